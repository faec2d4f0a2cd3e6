/*
 * Holds the views of one source tile together with its source, plus the player or web view that
 * shows its content. The views are fixed at construction; player and webView are left null here
 * and can be set later.
 */
package app.split;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.internal.Intrinsics;

import com.garsalia.tv.data.Source;

public final class SourceHolder {

    public final Source source;
    public final View tile;
    public final FrameLayout container;
    public final View focusBorder;
    public final View overlay;
    public final TextView badge;
    public ExoPlayer player;
    public WebView webView;

    /**
     * The argument order differs from the field order: the fourth argument becomes overlay and the
     * sixth becomes focusBorder.
     */
    public SourceHolder(Source source, View view, FrameLayout frameLayout, View view2, TextView textView, View view3) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
        this.tile = view;
        this.container = frameLayout;
        this.overlay = view2;
        this.badge = textView;
        this.focusBorder = view3;
    }
}
