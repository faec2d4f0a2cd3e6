/*
 * Adapts android.os.LocaleList to LocaleListSource, and the constructor casts its argument to
 * LocaleList. Equality compares the held list with the other source's getWrapped result. Tags,
 * hash and text come straight from the list.
 */
package app.compat;

import android.os.LocaleList;

public final class LocaleListWrapper implements LocaleListSource {
    public final LocaleList list;

    public LocaleListWrapper(Object obj) {
        this.list = (LocaleList) obj;
    }

    @Override
    public final String getLanguageTags() {
        return this.list.toLanguageTags();
    }

    @Override
    public final Object getWrapped() {
        return this.list;
    }

    @Override
    public final boolean equals(Object obj) {
        return this.list.equals(((LocaleListSource) obj).getWrapped());
    }

    @Override
    public final int hashCode() {
        return this.list.hashCode();
    }

    @Override
    public final String toString() {
        return this.list.toString();
    }
}
