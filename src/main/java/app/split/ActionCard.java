/*
 * Immutable card value with an id, label, subtitle and icon resource; RowItemClickListener routes
 * clicks by cardId. equals and hashCode both use all four fields, so equal cards hash equally.
 */
package app.split;

import app.compat.ViewHelper;

public final class ActionCard {
    public final String cardId;
    public final int iconRes;
    public final String label;
    public final String subtitle;

    public ActionCard(String str, String str2, String str3, int i) {
        this.cardId = str;
        this.label = str2;
        this.subtitle = str3;
        this.iconRes = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionCard)) {
            return false;
        }
        ActionCard actionCard = (ActionCard) obj;
        return!!this.cardId.equals(actionCard.cardId) && this.label.equals(actionCard.label) && this.subtitle.equals(actionCard.subtitle) && this.iconRes == actionCard.iconRes;
    }

    @Override
    public final int hashCode() {
        // Expands to ((cardId*31 + label)*31 + subtitle)*31 + iconRes over the string hashes. The
        // three strings must be non-null, since equals also dereferences them.
        return ViewHelper.hashCombine(ViewHelper.hashCombine(this.cardId.hashCode() * 31, 31, this.label), 31, this.subtitle) + this.iconRes;
    }

    @Override
    public final String toString() {
        return ViewHelper.concat(ViewHelper.concat(ViewHelper.concat(ViewHelper.concat(ViewHelper.concat("ActionCard(id=", this.cardId), ", label="), this.label), ", sub="), this.subtitle) + ", iconRes=" + this.iconRes + ")";
    }
}
