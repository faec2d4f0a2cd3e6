/*
 * Leanback card that shows an icon, a label and a subtitle for one source, with a highlight view
 * that fades in when the card is selected. The constructor inflates the layout and looks up the
 * four child views once; bind fills them and setSelected animates the highlight.
 */
package app.split;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;

import kotlin.jvm.internal.Intrinsics;

public final class SourceCardView extends BaseCardView {

    public final ImageView icon;

    public final View highlight;

    public final TextView label;

    public final TextView subtitle;

    public SourceCardView(Context context) {
        super(context, null, 0);
        setCardType(0);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // The card takes focus itself, and its children never do, so D-pad navigation moves from
        // card to card.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        LayoutInflater.from(context).inflate(2131623971, this);
        this.icon = (ImageView) findViewById(2131427777);
        this.highlight = findViewById(2131427776);
        this.label = (TextView) findViewById(2131427779);
        this.subtitle = (TextView) findViewById(2131427778);
    }

    public final void bind(String str, String str2, int i2) {
        Intrinsics.checkNotNullParameter(str, "label");
        Intrinsics.checkNotNullParameter(str2, "subtitle");
        this.label.setText(str);
        this.subtitle.setText(str2);
        this.icon.setImageResource(i2);
        // Screen readers announce both lines together; for example, label Camera and subtitle Live
        // give "Camera, Live".
        setContentDescription(str + ", " + str2);
    }

    @Override
    public void setSelected(boolean z) {
        super.setSelected(z);
        View view = this.highlight;
        // The running fade is cancelled first, so quick selection changes do not leave two
        // animations fighting over alpha.
        view.animate().cancel();
        // Fades in over 140 ms when selected and out over 90 ms when deselected.
        view.animate().alpha(z ? 1.0f : 0.0f).setDuration(z ? 140L : 90L).start();
    }
}
