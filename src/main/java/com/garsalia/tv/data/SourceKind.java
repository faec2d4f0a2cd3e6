package com.garsalia.tv.data;

import D0.b_2;

import J0.a_2;

import P0.e_2;

import U0.m_2;

import l1.d_2;

public enum SourceKind {
    WEB,
    MEDIA,
    FILM;

    private static final a_2 entries;
    public static final Companion Companion;

    public static final class Companion {
        public Companion(e_2 marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Exact, case-sensitive name match over the entries; an unknown name falls back to WEB
         * instead of throwing.
         */
        public final SourceKind from(String name) {
            Object match;
            D0.e_2 entries = (D0.e_2) SourceKind.getEntries();
            b_2 iterator = new b_2(0, entries);
            while (true) {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }
                match = iterator.next();
                if (m_2.V(((SourceKind) match).name(), name)) {
                    break;
                }
            }
            SourceKind sourceKind = (SourceKind) match;
            return sourceKind == null ? SourceKind.WEB : sourceKind;
        }
    }

    static {
        Companion = new Companion((e_2) null);
        // Entries are built once from values() in declaration order, so from returns the first
        // match in that order.
        entries = d_2.r(values());
    }

    public static a_2 getEntries() {
        return entries;
    }
}
