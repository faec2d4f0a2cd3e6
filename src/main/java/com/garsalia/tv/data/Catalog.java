/*
 * Holds the film catalog read from the catalog.json asset and answers queries over it. load parses
 * the JSON once into Film records and an ordered list of strand names, then publishes each through
 * a volatile field. The other methods only read those fields, so until load has run they see empty
 * lists.
 */
package com.garsalia.tv.data;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.comparisons.ComparisonsKt;
import kotlin.io.CloseableKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Catalog {
    public static final Catalog INSTANCE = new Catalog();
    /**
     * load assigns a fully built list here, and volatile makes the new list visible to readers on
     * other threads.
     */
    private static volatile List<Film> films = CollectionsKt.emptyList();
    /**
     * Strand names in file order; strands uses this order for its groups.
     */
    private static volatile List<String> strandOrder = CollectionsKt.emptyList();

    private Catalog() {
    }

    /**
     * Returns a new sorted list and leaves films unchanged. The sort is stable, so titles with
     * equal keys keep their catalog order.
     */
    public final List<Film> alphabetical() {
        // Sort by title, case-insensitively, ignoring a leading "The ".
        return CollectionsKt.sortedWith(films, new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
                String title = ((Film) first).getTitle();
                String article = "The ";
                // The prefix match is case-sensitive: "The General" becomes "General", but "the
                // General" keeps its article.
                String stripped = StringsKt.removePrefix(title, article);
                // The root locale keeps lowercasing the same on every device language.
                Locale locale = Locale.ROOT;
                String checkName = "toLowerCase(...)";
                String lowerCase = stripped.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, checkName);
                String lowerCase2 = StringsKt.removePrefix(((Film) second).getTitle(), article).toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, checkName);
                return ComparisonsKt.compareValues(lowerCase, lowerCase2);
            }
        });
    }

    /**
     * A linear scan that returns the first film with an equal id. If ids repeat, the earliest
     * entry wins; it returns null if nothing matches or before load.
     */
    public final Film byId(String id) {
        Object match;
        Intrinsics.checkNotNullParameter(id, "id");
        Iterator iterator = films.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
            if (Intrinsics.areEqual(((Film) match).getId(), id)) {
                break;
            }
        }
        return (Film) match;
    }

    public final List<Film> getAll() {
        return films;
    }

    /**
     * A catalog whose films array is empty leaves this false.
     */
    public final boolean isLoaded() {
        return !films.isEmpty();
    }

    /**
     * Synchronized so that concurrent callers parse the file at most once.
     */
    public final synchronized void load(Context context) {
        try {
            String text;
            Intrinsics.checkNotNullParameter(context, "context");
            // If the parsed films array was empty, a later call reads the asset again.
            if (films.isEmpty()) {
                InputStream input = context.getAssets().open("catalog.json");
                try {
                    Intrinsics.checkNotNull(input);
                    // available() is only a hint, so the buffer starts at the larger of 8192 and
                    // that hint and grows as needed.
                    int max = Math.max(8192, input.available());
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream(max);
                    byte[] chunk = new byte[8192];
                    // read returns -1 at end of stream, which ends the loop. Only the count
                    // actually read is copied, so a short read adds no stale bytes.
                    for (int read = input.read(chunk); read >= 0; read = input.read(chunk)) {
                        buffer.write(chunk, 0, read);
                    }
                    byte[] bytes = buffer.toByteArray();
                    Intrinsics.checkNotNullExpressionValue(bytes, "toByteArray(...)");
                    text = new String(bytes, Charsets.UTF_8);
                } catch (Throwable th) {
                    // On failure the stream is closed with the original error kept and then
                    // rethrown; the normal path closes it after the loop.
                    CloseableKt.closeFinally(input, th);
                    throw th;
                }
                CloseableKt.closeFinally(input, null);
                JSONObject root = new JSONObject(text);
                // A missing or mistyped "strands" or "films" key throws JSONException.
                JSONArray strandArray = root.getJSONArray("strands");
                IntRange strandRange = RangesKt.until(0, strandArray.length());
                ArrayList strandNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(strandRange, 10));
                Iterator strandIndices = strandRange.iterator();
                while (strandIndices.hasNext()) {
                    strandNames.add(strandArray.getString(((IntIterator) strandIndices).nextInt()));
                }
                String getStringCall = "getString(...)";
                // This is assigned before any film is parsed, so a bad film entry leaves the new
                // strand names next to an empty film list.
                strandOrder = strandNames;
                JSONArray filmArray = root.getJSONArray("films");
                IntRange filmRange = RangesKt.until(0, filmArray.length());
                ArrayList loaded = new ArrayList(CollectionsKt.collectionSizeOrDefault(filmRange, 10));
                Iterator filmIndices = filmRange.iterator();
                while (filmIndices.hasNext()) {
                    JSONObject entry = filmArray.getJSONObject(((IntIterator) filmIndices).nextInt());
                    String id = entry.getString("id");
                    Intrinsics.checkNotNullExpressionValue(id, getStringCall);
                    String title = entry.getString("title");
                    Intrinsics.checkNotNullExpressionValue(title, getStringCall);
                    // id, title, year, strand, note and videoUrl are required, and getString or
                    // getInt throws if one is absent.
                    int year = entry.getInt("year");
                    String strand = entry.getString("strand");
                    Intrinsics.checkNotNullExpressionValue(strand, getStringCall);
                    String note = entry.getString("note");
                    Intrinsics.checkNotNullExpressionValue(note, getStringCall);
                    // optInt yields 0 when runtimeMin or sizeMb is missing or not numeric.
                    int runtimeMin = entry.optInt("runtimeMin");
                    int sizeMb = entry.optInt("sizeMb");
                    String quality = entry.optString("quality", "");
                    String optStringCall = "optString(...)";
                    Intrinsics.checkNotNullExpressionValue(quality, optStringCall);
                    String licence = entry.optString("licence", "PUBLIC DOMAIN");
                    Intrinsics.checkNotNullExpressionValue(licence, optStringCall);
                    String source = entry.optString("source", "Internet Archive");
                    Intrinsics.checkNotNullExpressionValue(source, optStringCall);
                    String videoUrl = entry.getString("videoUrl");
                    Intrinsics.checkNotNullExpressionValue(videoUrl, getStringCall);
                    // Without a mirrorUrl, the mirror falls back to the same entry's videoUrl, so
                    // the two are then equal.
                    String mirrorUrl = entry.optString("mirrorUrl", entry.getString("videoUrl"));
                    Intrinsics.checkNotNullExpressionValue(mirrorUrl, optStringCall);
                    String detailsUrl = entry.optString("detailsUrl", "");
                    Intrinsics.checkNotNullExpressionValue(detailsUrl, optStringCall);
                    loaded.add(new Film(id, title, year, strand, note, runtimeMin, sizeMb, quality, licence, source, videoUrl, mirrorUrl, detailsUrl));
                }
                // Published only after every entry has parsed; one bad entry throws first and
                // films stays as it was.
                films = loaded;
            }
        } catch (Throwable thrown) {
            // The original exception, including IOException, propagates unchanged rather than
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * For each strand name, collects the films with that strand in catalog order and adds a (name,
     * films) pair only if the list is non-empty. Example: strands [A, B] with films only in A give
     * a single pair for A. Films whose strand is not listed appear in no pair.
     */
    public final List<Pair> strands() {
        List<Pair> result = new ArrayList();
        for (String strandName : strandOrder) {
            List all = films;
            ArrayList members = new ArrayList();
            for (Object film : all) {
                if (Intrinsics.areEqual(((Film) film).getStrand(), strandName)) {
                    members.add(film);
                }
            }
            if (members.isEmpty()) {
                members = null;
            }
            Pair strand = members != null ? new Pair(strandName, members) : null;
            if (strand != null) {
                result.add(strand);
            }
        }
        return result;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so no throws clause is needed there;
        // this method never returns normally.
        throw (T) thrown;
    }
}
