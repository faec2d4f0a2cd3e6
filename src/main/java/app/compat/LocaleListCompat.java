/*
 * Holds an ordered list of locales behind a LocaleListSource. create picks a wrapper around the
 * platform LocaleList on API 24 and above, and LocaleListLegacy below that. forTags turns a
 * comma-separated tag string into locales and hands them to create. equals, hashCode and toString
 * all defer to the held source.
 */
package app.compat;

import android.os.Build;

import java.util.Locale;

public final class LocaleListCompat {
    /**
     * Built once at class load through create, so its backing type also follows the running SDK.
     */
    public static final LocaleListCompat EMPTY = create(new Locale[0]);
    public final LocaleListSource impl;

    public LocaleListCompat(LocaleListSource localeListSource) {
        this.impl = localeListSource;
    }

    public static LocaleListCompat create(Locale... localeArr) {
        LocaleListSource localeListLegacy;
        if (Build.VERSION.SDK_INT >= 24) {
            localeListLegacy = new LocaleListWrapper(LocaleListApi.toLocaleList(localeArr));
        } else {
            localeListLegacy = new LocaleListLegacy(localeArr);
        }
        return new LocaleListCompat(localeListLegacy);
    }

    public static LocaleListCompat forTags(String str) {
        if (str == null || str.isEmpty()) {
            return EMPTY;
        }
        // The -1 limit keeps trailing empty pieces, so "en," yields two entries and the second one
        // is parsed as well.
        String[] strArrSplit = str.split(",", -1);
        Locale[] localeArr = new Locale[strArrSplit.length];
        for (int i = 0; i < localeArr.length; i++) {
            localeArr[i] = LocaleUtils.parseLanguageTag(strArrSplit[i]);
        }
        return create(localeArr);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof LocaleListCompat) && this.impl.equals(((LocaleListCompat) obj).impl);
    }

    @Override
    public final int hashCode() {
        return this.impl.hashCode();
    }

    @Override
    public final String toString() {
        return this.impl.toString();
    }
}
