/*
 * Builds a lookup table from source kinds to switch cases when the class is first loaded.
 */
package app.split;

import com.garsalia.tv.data.SourceKind;

// Maps SourceKind ordinals to switch case numbers.
public abstract class SourceKindMapping {
    /**
     * Indexed by ordinal: WEB holds 1 and every other kind holds 0, meaning no case.
     */
    public static final int[] $SwitchMap$com$garsalia$tv$data$SourceKind;

    static {
        int[] mapping = new int[SourceKind.values().length];
        try {
            mapping[SourceKind.WEB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$garsalia$tv$data$SourceKind = mapping;
    }
}
