package com.garsalia.tv.data;

import C0.d_2;

import D0.j;
import D0.s_2;

import P0.h_2;

import R0.b_2;

import U0.a_2;
import U0.e_2;

import android.content.Context;
import android.support.v4.media.session.i_2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import l1.l_2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Catalog {
    public static final Catalog INSTANCE = new Catalog();
    private static volatile List<Film> films = s_2.a;
    private static volatile List<String> strandOrder = s_2.a;

    private Catalog() {
    }

    /**
     * Returns a sorted copy; "The Kid" sorts under K and is compared case-insensitively in the
     * root locale.
     */
    public final List<Film> alphabetical() {
        // Sort by title, case-insensitively, ignoring a leading "The ".
        return j.m0(films, new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
                String title = ((Film) first).getTitle();
                String article = "The ";
                String stripped = e_2.m0(title, article);
                Locale locale = Locale.ROOT;
                String checkName = "toLowerCase(...)";
                String lowerCase = stripped.toLowerCase(locale);
                h_2.d(checkName, lowerCase);
                String lowerCase2 = e_2.m0(((Film) second).getTitle(), article).toLowerCase(locale);
                h_2.d(checkName, lowerCase2);
                return l_2.r(lowerCase, lowerCase2);
            }
        });
    }

    /**
     * Linear scan that returns null when no film has this id.
     */
    public final Film byId(String id) {
        Object match;
        h_2.e("id", id);
        Iterator iterator = films.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
            if (h_2.a(((Film) match).getId(), id)) {
                break;
            }
        }
        return (Film) match;
    }

    public final List<Film> getAll() {
        return films;
    }

    /**
     * False both before load and after loading a catalog that holds no films.
     */
    public final boolean isLoaded() {
        return !films.isEmpty();
    }

    /**
     * Synchronized together with the emptiness check, so concurrent calls parse the file at most
     * once; an empty result leaves the next call free to try again.
     */
    public final synchronized void load(Context context) {
        try {
            String text;
            h_2.e("context", context);
            if (films.isEmpty()) {
                InputStream input = context.getAssets().open("catalog.json");
                try {
                    h_2.b(input);
                    // The buffer starts at 8192 bytes or the estimated stream size, whichever is
                    // larger.
                    int max = Math.max(8192, input.available());
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream(max);
                    byte[] chunk = new byte[8192];
                    // A negative read marks end of stream; reads of zero bytes loop again.
                    for (int read = input.read(chunk); read >= 0; read = input.read(chunk)) {
                        buffer.write(chunk, 0, read);
                    }
                    byte[] bytes = buffer.toByteArray();
                    h_2.d("toByteArray(...)", bytes);
                    text = new String(bytes, a_2.a);
                } catch (Throwable th) {
                    // The stream is closed with the failure attached before it is rethrown, and
                    // closed normally at the end.
                    l_2.p(input, th);
                    throw th;
                }
                l_2.p(input, null);
                JSONObject root = new JSONObject(text);
                JSONArray strandArray = root.getJSONArray("strands");
                R0.a_2 strandRange = i_2.Q(0, strandArray.length());
                ArrayList strandNames = new ArrayList(D0.l_2.c0(strandRange));
                Iterator strandIndices = strandRange.iterator();
                while (((b_2) strandIndices).c) {
                    strandNames.add(strandArray.getString(((b_2) strandIndices).a()));
                }
                String getStringCall = "getString(...)";
                // Strand order is published before the films are parsed, so a failure in a film
                // entry leaves new strands with the old film list.
                strandOrder = strandNames;
                JSONArray filmArray = root.getJSONArray("films");
                R0.a_2 filmRange = i_2.Q(0, filmArray.length());
                ArrayList loaded = new ArrayList(D0.l_2.c0(filmRange));
                Iterator filmIndices = filmRange.iterator();
                while (((b_2) filmIndices).c) {
                    JSONObject entry = filmArray.getJSONObject(((b_2) filmIndices).a());
                    String id = entry.getString("id");
                    h_2.d(getStringCall, id);
                    String title = entry.getString("title");
                    h_2.d(getStringCall, title);
                    int year = entry.getInt("year");
                    String strand = entry.getString("strand");
                    h_2.d(getStringCall, strand);
                    String note = entry.getString("note");
                    h_2.d(getStringCall, note);
                    // runtimeMin and sizeMb are 0 when missing; quality and detailsUrl fall back
                    // to an empty string.
                    int runtimeMin = entry.optInt("runtimeMin");
                    int sizeMb = entry.optInt("sizeMb");
                    String quality = entry.optString("quality", "");
                    String optStringCall = "optString(...)";
                    h_2.d(optStringCall, quality);
                    String licence = entry.optString("licence", "PUBLIC DOMAIN");
                    h_2.d(optStringCall, licence);
                    String source = entry.optString("source", "Internet Archive");
                    h_2.d(optStringCall, source);
                    String videoUrl = entry.getString("videoUrl");
                    h_2.d(getStringCall, videoUrl);
                    // Without a mirrorUrl the main videoUrl is used as the mirror.
                    String mirrorUrl = entry.optString("mirrorUrl", entry.getString("videoUrl"));
                    h_2.d(optStringCall, mirrorUrl);
                    String detailsUrl = entry.optString("detailsUrl", "");
                    h_2.d(optStringCall, detailsUrl);
                    loaded.add(new Film(id, title, year, strand, note, runtimeMin, sizeMb, quality, licence, source, videoUrl, mirrorUrl, detailsUrl));
                }
                // The finished list is assigned in one write to the volatile field, so readers see
                // the old list or the full new one.
                films = loaded;
            }
        } catch (Throwable thrown) {
            // Checked parse and IO failures leave without a throws clause; films stays empty on
            // failure.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Groups films in the strand order read from the file, drops strands with no films, and leaves
     * out films whose strand is not listed.
     */
    public final List<d_2> strands() {
        List<d_2> result = new ArrayList();
        for (String strandName : strandOrder) {
            List all = films;
            ArrayList members = new ArrayList();
            for (Object film : all) {
                if (h_2.a(((Film) film).getStrand(), strandName)) {
                    members.add(film);
                }
            }
            if (members.isEmpty()) {
                members = null;
            }
            d_2 strand = members != null ? new d_2(strandName, members) : null;
            if (strand != null) {
                result.add(strand);
            }
        }
        return result;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
