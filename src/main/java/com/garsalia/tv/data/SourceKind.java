/*
 * Three source kinds with a fallback lookup. Companion.from matches names exactly and
 * case-sensitively and returns WEB for any other input, including null. For example, "MEDIA" gives
 * MEDIA but "media" gives WEB.
 */
package com.garsalia.tv.data;

import java.util.Iterator;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.text.StringsKt;

public enum SourceKind {
    WEB,
    MEDIA,
    FILM;

    private static final EnumEntries entries;
    public static final Companion Companion;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final SourceKind from(String name) {
            Object match;
            kotlin.collections.AbstractList entries = (kotlin.collections.AbstractList) SourceKind.getEntries();
            Iterator iterator = entries.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }
                match = iterator.next();
                // The third argument is ignoreCase, and it is false here.
                if (StringsKt.equals(((SourceKind) match).name(), name, false)) {
                    break;
                }
            }
            SourceKind sourceKind = (SourceKind) match;
            return sourceKind == null ? SourceKind.WEB : sourceKind;
        }
    }

    static {
        Companion = new Companion((DefaultConstructorMarker) null);
        // Built once from values(), so from checks WEB, MEDIA and FILM in declaration order.
        entries = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries getEntries() {
        return entries;
    }
}
