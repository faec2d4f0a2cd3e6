package app.compat;

import android.os.LocaleList;

import java.util.Locale;

/**
 * The platform LocaleList, which needs API 24 or later.
 */
public final class LocaleListApi {
    private LocaleListApi() {
    }

    /**
     * Call only on API 24 or later, since LocaleList does not exist below it.
     */
    public static Object toLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }
}
