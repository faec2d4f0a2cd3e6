/*
 * Keeps the user's sources as one JSON array string under KEY, in a private SharedPreferences file
 * named "sources". all() parses that string back into Source objects. add() and remove() each read
 * the current list through all(), change it, and pass the whole list to save(), which overwrites
 * the stored array. A stored value that fails to parse reads as an empty list rather than an
 * error.
 */
package com.garsalia.tv.data;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/// Persists the sources the user has added, as JSON in SharedPreferences,
/// so the Add screen can list them.
public final class SourceStore {

    @Deprecated
    public static final String KEY = "user_sources";

    private static final Companion Companion = new Companion();

    private final SharedPreferences prefs;

    public SourceStore(Context context) {
        // The application context is kept, so the store holds no reference to the Activity that
        // created it.
        this.prefs = context.getApplicationContext()
                .getSharedPreferences("sources", Context.MODE_PRIVATE);
    }

    /**
     * Any parse failure, including a missing "id", "label" or "url" key (getString throws for
     * those), discards the whole list, not just the bad entry. A missing "kind" reaches
     * SourceKind.Companion.from as an empty string.
     */
    public List<Source> all() {
        String raw = prefs.getString(KEY, null);
        // Nothing has been saved yet. Collections.emptyList() is immutable, as is the list
        // returned by the catch below.
        if (raw == null) return Collections.emptyList();
        try {
            JSONArray arr = new JSONArray(raw);
            List<Source> out = new ArrayList<>(arr.length());
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                String id = o.getString("id");
                String label = o.getString("label");
                SourceKind kind = SourceKind.Companion.from(o.optString("kind"));
                String url = o.getString("url");
                // save() writes an empty string for a null film id; this read turns that back into
                // null through StringsKt.isBlank.
                String fid = o.optString("filmId");
                if (StringsKt.isBlank(fid)) fid = null;
                out.add(new Source(id, label, kind, url, fid));
            }
            return out;
        } catch (Throwable t) {
            return Collections.emptyList();
        }
    }

    public Source add(String label, SourceKind kind, String url) {
        // The id is "user:" followed by the current millisecond clock value.
        String id = "user:" + System.currentTimeMillis();
        // A blank label falls back to the normalised URL, so a label of "   " shows the URL
        // instead.
        String trimmed = StringsKt.trim(label).toString();
        Source s = new Source(
                id,
                trimmed.isEmpty() ? Source.Companion.normaliseUrl(url) : trimmed,
                kind,
                Source.Companion.normaliseUrl(url),
                null);
        // CollectionsKt.plus builds a new list with s appended, which also works when all()
        // returned an immutable empty list.
        List<Source> all = CollectionsKt.plus(all(), s);
        save(all);
        return s;
    }

    /**
     * Drops every entry whose id matches. An unknown id rewrites the list unchanged.
     */
    public void remove(String id) {
        List<Source> filtered = new ArrayList<>();
        for (Source s : all()) {
            if (!s.getId().equals(id)) filtered.add(s);
        }
        save(filtered);
    }

    /**
     * The "filmId" key is always written, with an empty string for null, which all() reads back as
     * null. apply() writes to disk asynchronously.
     */
    private void save(List<Source> sources) {
        try {
            JSONArray arr = new JSONArray();
            for (Source s : sources) {
                JSONObject o = new JSONObject()
                        .put("id", s.getId())
                        .put("label", s.getLabel())
                        .put("kind", s.getKind().name())
                        .put("url", s.getUrl());
                String fid = s.getFilmId();
                o.put("filmId", fid != null ? fid : "");
                arr.put(o);
            }
            prefs.edit().putString(KEY, arr.toString()).apply();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows the original throwable unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generics are erased, so the cast to T does nothing at runtime and the original throwable
        // propagates as is. The RuntimeException return type only lets callers write "throw
        // rethrow(t)".
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {}
    }
}
