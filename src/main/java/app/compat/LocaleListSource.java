/*
 * Common view of a locale list: its language tags and the backing object.
 */
package app.compat;

public interface LocaleListSource {
    String getLanguageTags();

    Object getWrapped();
}
