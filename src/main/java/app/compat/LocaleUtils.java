/*
 * Parses language tags and judges whether two locales are close enough to count as one.
 */
package app.compat;

import java.util.Locale;

import androidx.core.text.ICUCompat;

public abstract class LocaleUtils {
    public static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

    public static Locale parseLanguageTag(String str) {
        return Locale.forLanguageTag(str);
    }

    /**
     * Equal locales match, and different languages never do. en-XA or ar-XB on either side never
     * matches. After that the likely scripts decide, so en-US and en-GB (both Latn) match. If the
     * first locale has no script, it matches when it has no country or when both countries are
     * equal.
     */
    public static boolean isSameLocale(Locale locale, Locale locale2) {
        if (locale.equals(locale2)) {
            return true;
        }
        if (!locale.getLanguage().equals(locale2.getLanguage())) {
            return false;
        }
        for (Locale locale3 : PSEUDO_LOCALES) {
            if (locale3.equals(locale) || locale3.equals(locale2)) {
                return false;
            }
        }
        String script = ICUCompat.maximizeAndGetScript(locale);
        if (script.isEmpty()) {
            String country = locale.getCountry();
            return country.isEmpty() || country.equals(locale2.getCountry());
        }
        return script.equals(ICUCompat.maximizeAndGetScript(locale2));
    }
}
