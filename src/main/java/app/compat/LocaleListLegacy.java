/*
 * Holds locales in an ArrayList for devices below API 24, joins their language tags with commas,
 * and counts as equal to any LocaleListSource whose wrapped object equals this list, so order
 * matters.
 */
package app.compat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java.util.Locale;

/**
 * Array-backed locale list for API levels below 24; equal when the locales are equal in order.
 */
public final class LocaleListLegacy implements LocaleListSource {
    public final List<Locale> locales;

    public LocaleListLegacy(Locale[] locales) {
        // The array is copied into a new list, so later writes to the caller's array don't show
        // here.
        this.locales = new ArrayList<>(Arrays.asList(locales));
    }

    @Override
    public final String getLanguageTags() {
        StringBuilder tags = new StringBuilder();
        for (Locale locale : locales) {
            // A comma goes only between tags, so en-US then fr gives en-US,fr.
            if (tags.length() > 0) {
                tags.append(',');
            }
            tags.append(locale.toLanguageTag());
        }
        return tags.toString();
    }

    @Override
    public final Object getWrapped() {
        return locales;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof LocaleListSource && locales.equals(((LocaleListSource) obj).getWrapped());
    }

    @Override
    public final int hashCode() {
        return locales.hashCode();
    }

    @Override
    public final String toString() {
        return locales.toString();
    }
}
