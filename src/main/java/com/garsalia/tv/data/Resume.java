/*
 * Stores each film's playback progress in the "resume" SharedPreferences under three id-based
 * keys: position, duration and a last-seen wall-clock time. save either writes all three or, near
 * the start or end, clears them. The read methods turn those values into a recency-ordered list
 * and a progress fraction, and the companion formats positions as clock text.
 */
package com.garsalia.tv.data;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.comparisons.ComparisonsKt;

public final class Resume {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Positions within the last two minutes count as finished.
     */
    private static final long FINISHED_TAIL_MS = 120000;
    /**
     * Positions under 30 seconds count as not started.
     */
    private static final long MIN_KEEP_MS = 30000;
    private final SharedPreferences prefs;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Sub-second parts are truncated and minutes are padded only when hours are shown.
         * Example: 3725000 ms is 3725 s, which gives "1:02:05"; 65000 ms gives "1:05" and 600000
         * ms gives "10:00".
         */
        public final String formatPosition(long millis) {
            long totalSeconds = millis / ((long) 1000);
            long hours = totalSeconds / 3600;
            long secondsInHour = totalSeconds % 3600;
            long sixty = 60;
            long minutes = secondsInHour / sixty;
            // totalSeconds % 60 equals secondsInHour % 60 because 3600 is a multiple of 60.
            long seconds = totalSeconds % sixty;
            if (hours > 0) {
                return String.format("%d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3));
            }
            return String.format("%d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2));
        }
    }

    public Resume(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The application context avoids holding on to an activity; mode 0 is MODE_PRIVATE.
        this.prefs = context.getApplicationContext().getSharedPreferences("resume", 0);
    }

    private final String durationKey(Film film) {
        return "dur_" + film.getId();
    }

    private final String key(Film film) {
        return "pos_" + film.getId();
    }

    private final String seenKey(Film film) {
        return "seen_" + film.getId();
    }

    public final void clear(Film film) {
        Intrinsics.checkNotNullParameter(film, "film");
        this.prefs.edit().remove(key(film)).remove(durationKey(film)).remove(seenKey(film)).apply();
    }

    public final long durationOf(Film film) {
        Intrinsics.checkNotNullParameter(film, "film");
        return this.prefs.getLong(durationKey(film), 0);
    }

    /**
     * Keeps the given films whose stored position is above zero. Because save clears early
     * positions, these are films stopped partway through.
     */
    public final List<Film> inProgress(List<Film> list) {
        Intrinsics.checkNotNullParameter(list, "catalog");
        ArrayList started = new ArrayList();
        Iterator iterator = list.iterator();
        while (true) {
            boolean hasPosition = true;
            if (!iterator.hasNext()) {
                break;
            }
            Object film = iterator.next();
            if (positionOf((Film) film) <= 0) {
                hasPosition = false;
            }
            if (hasPosition) {
                started.add(film);
            }
        }
        // Most recently watched first.
        return CollectionsKt.sortedWith(started, new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
                // The arguments are swapped so that newer seen times sort first; a film without a
                // seen time counts as 0 and sorts last.
                return ComparisonsKt.compareValues(Long.valueOf(Resume.this.prefs.getLong(Resume.this.seenKey((Film) second), 0)), Long.valueOf(Resume.this.prefs.getLong(Resume.this.seenKey((Film) first), 0)));
            }
        });
    }

    public final long positionOf(Film film) {
        Intrinsics.checkNotNullParameter(film, "film");
        return this.prefs.getLong(key(film), 0);
    }

    /**
     * Example: 45 minutes into a 90-minute film gives 0.5. With no stored duration the result is
     * 0, and results are clamped to the range 0 to 1.
     */
    public final float progressFraction(Film film) {
        Intrinsics.checkNotNullParameter(film, "film");
        long durationOf = durationOf(film);
        if (durationOf <= 0) {
            return 0.0f;
        }
        float positionOf = ((float) positionOf(film)) / ((float) durationOf);
        if (positionOf < 0.0f) {
            return 0.0f;
        }
        return positionOf > 1.0f ? 1.0f : positionOf;
    }

    public final void save(Film film, long position, long duration) {
        Intrinsics.checkNotNullParameter(film, "film");
        // A non-positive duration, as when the length is unknown, writes nothing and keeps any
        // earlier entry.
        if (duration > 0) {
            // Positions in the final stretch or too close to the start are not kept.
            boolean forget = true;
            // Example: for a 6000000 ms film, positions from 30000 ms up to but not including
            // 5880000 ms are kept; any other position clears the film's keys.
            if (position < duration - FINISHED_TAIL_MS && position >= MIN_KEEP_MS) {
                forget = false;
            }
            if (forget) {
                clear(film);
                return;
            }
            // apply writes in the background; the current time stamped here orders inProgress.
            this.prefs.edit().putLong(key(film), position).putLong(durationKey(film), duration).putLong(seenKey(film), System.currentTimeMillis()).apply();
        }
    }
}
