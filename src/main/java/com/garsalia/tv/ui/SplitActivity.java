/*
 * Reads Source parcelables from the intent extra "sources", builds the wall from the first four,
 * and then handles D-pad keys itself instead of relying on default view focus. rows mirrors the
 * on-screen grid as one list of SourceHolder per row, and tiles holds the same holders in a flat
 * list. selectedRow and selectedCol index into rows and are changed only by selectCell(), which
 * also moves sound and restarts the hint timer. inWebFocus switches key handling between moving
 * the selection and passing keys to the selected WebView until Back is pressed. onStop, onStart
 * and onDestroy walk tiles to pause, resume and release each cell's player or WebView.
 */
package com.garsalia.tv.ui;

import app.split.DispatchTask;
import app.split.SourceHolder;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;

import com.garsalia.tv.R;
import com.garsalia.tv.data.Source;
import com.garsalia.tv.data.SourceKind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/// Up to four sources at once, presented as a wall. The grid layout
/// adapts: 1 source fills the screen, 2 sit side-by-side, 3 put two
/// cells on top and one below, 4 make a 2x2 grid. Each cell is a
/// FrameLayout wrapping either a WebView (web sources) or an ExoPlayer
/// (everything else). Audio focus tracks the currently-selected cell:
/// only the focused tile plays its sound, every other tile is muted.
///
/// Each cell owns an ExoPlayer (or a WebView) which holds decoders and
/// native resources; the Activity releases them in onDestroy().
public final class SplitActivity extends FragmentActivity {

    /**
     * Ragged by design: with three sources this holds [[a, b], [c]].
     */
    public final ArrayList<ArrayList<SourceHolder>> rows = new ArrayList<>();
    /**
     * The same holders as rows, in creation order, used where row and column do not matter.
     */
    public final ArrayList<SourceHolder> tiles = new ArrayList<>();
    /**
     * After selectCell() these always index an existing cell in rows.
     */
    public int selectedRow = 0;
    public int selectedCol = 0;
    /**
     * While true, key events go to the selected WebView. Back clears it.
     */
    public boolean inWebFocus = false;
    public TextView hint;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted on handler by selectCell() with a 4000 ms delay, and removed in onDestroy.
     */
    public final DispatchTask hideHintTask = new DispatchTask(0, this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        java.util.List<Source> raw = getIntent().getParcelableArrayListExtra("sources");
        if (raw == null) raw = Collections.emptyList();
        // A missing or empty extra leaves nothing to show, so the activity closes before inflating
        // any layout.
        if (raw.isEmpty()) {
            finish();
            return;
        }
        // Stops the screen from sleeping while the wall plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_split);
        hint = (TextView) findViewById(R.id.split_hint);

        // Sources beyond the fourth are dropped.
        java.util.List<Source> picks = CollectionsKt.take(raw, 4);
        LinearLayout grid = (LinearLayout) findViewById(R.id.split_grid);

        // Counts picks consumed across all rows, so the cells are filled left to right, top to
        // bottom.
        int take = 0;
        java.util.List<Integer> cols;
        // Column counts per row. For example, 3 picks give [2, 1]. The default branch only ever
        // sees 4, since 0 returned earlier and take() caps the size at 4.
        switch (picks.size()) {
            case 1: cols = CollectionsKt.listOf(1); break;
            case 2: cols = CollectionsKt.listOf(2); break;
            case 3: cols = CollectionsKt.listOf(new Integer[]{2, 1}); break;
            default: cols = CollectionsKt.listOf(new Integer[]{2, 2}); break;
        }
        for (int n : cols) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Zero height with weight 1 splits the grid's height equally between rows.
            row.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            ArrayList<SourceHolder> rowTiles = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                if (take >= picks.size()) continue;
                Source src = picks.get(take++);

                View cell = LayoutInflater.from(this).inflate(R.layout.split_cell, row, false);
                // Zero width with weight 1 splits the row's width equally between its cells.
                cell.setLayoutParams(new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                FrameLayout frame = (FrameLayout) cell.findViewById(R.id.cell_frame);
                View overlay = cell.findViewById(R.id.cell_overlay);
                TextView badge = (TextView) cell.findViewById(R.id.cell_badge);
                View focusBorder = cell.findViewById(R.id.cell_focus_border);
                // The holder starts with neither webView nor player. Exactly one of them is set by
                // the switch below.
                SourceHolder holder = new SourceHolder(src, cell, frame, overlay, badge, focusBorder);
                badge.setText(src.getLabel());
                row.addView(cell);
                rowTiles.add(holder);
                tiles.add(holder);

                // Build the player surface for this cell.
                switch (src.getKind()) {
                    case WEB: {
                        WebView wv = new WebView(this);
                        wv.getSettings().setJavaScriptEnabled(true);
                        wv.getSettings().setDomStorageEnabled(true);
                        wv.getSettings().setLoadWithOverviewMode(true);
                        wv.getSettings().setUseWideViewPort(true);
                        wv.getSettings().setBuiltInZoomControls(false);
                        wv.getSettings().setDisplayZoomControls(false);
                        // Lets page media start without a tap, which a remote control cannot give.
                        wv.getSettings().setMediaPlaybackRequiresUserGesture(false);
                        // A plain WebViewClient keeps link navigation inside this WebView instead
                        // of handing it to another app.
                        wv.setWebViewClient(new WebViewClient());
                        wv.setWebChromeClient(new WebChromeClient());
                        wv.setBackgroundColor(ContextCompat.getColor(this, R.color.rh_ink));
                        // Needed so requestFocus() succeeds when Enter puts the cell into web
                        // focus.
                        wv.setFocusable(true);
                        wv.setFocusableInTouchMode(true);
                        wv.loadUrl(src.getUrl());
                        holder.webView = wv;
                        frame.addView(wv, new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
                        break;
                    }
                    default: {
                        // Other sources play through ExoPlayer, starting muted;
                        // selectCell() gives sound to the focused cell.
                        DefaultHttpDataSource.Factory httpFactory =
                                new DefaultHttpDataSource.Factory()
                                        .setUserAgent("GarsaLia/1.0 (Android TV)")
                                        .setAllowCrossProtocolRedirects(true)
                                        .setConnectTimeoutMs(20_000)
                                        .setReadTimeoutMs(20_000);
                        // The HTTP factory allows redirects between http and https and times out
                        // connects and reads after 20 seconds each.
                        ExoPlayer player = new ExoPlayer.Builder(this)
                                .setMediaSourceFactory(new DefaultMediaSourceFactory(httpFactory))
                                .build();
                        player.setMediaItem(MediaItem.fromUri(src.getUrl()));
                        // Playback starts once enough is buffered. The volume is 0 until
                        // selectCell() picks this cell.
                        player.prepare();
                        player.setPlayWhenReady(true);
                        player.setVolume(0f);
                        holder.player = player;

                        PlayerView pv = new PlayerView(this);
                        // No on-screen controls. Play and pause come only from this activity's key
                        // handling.
                        pv.setUseController(false);
                        pv.setShutterBackgroundColor(ContextCompat.getColor(this, R.color.rh_ink));
                        pv.setPlayer(player);
                        frame.addView(pv, new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
                        break;
                    }
                }
            }
            grid.addView(row);
            rows.add(rowTiles);
        }

        // The top-left cell starts selected and audible.
        selectCell(0, 0);
        updateHint();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes the WebViews paused in onStop. Players are not restarted here; they play again
        // only after a key press on their cell.
        for (SourceHolder h : tiles) {
            if (h.webView != null) h.webView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (SourceHolder h : tiles) {
            // Pauses every player and WebView while the activity is not visible.
            if (h.player != null) h.player.pause();
            if (h.webView != null) h.webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The pending hint task is removed first, so it cannot run after the cells are torn down.
        handler.removeCallbacks(hideHintTask);
        for (SourceHolder h : tiles) {
            if (h.player != null) h.player.release();
            h.player = null;
            if (h.webView != null) {
                // The WebView is detached from its frame before stopLoading() and destroy().
                h.container.removeView(h.webView);
                h.webView.stopLoading();
                h.webView.destroy();
            }
            h.webView = null;
        }
        // After clearing, currentTile() returns null because selectedRow no longer indexes rows.
        tiles.clear();
        rows.clear();
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key-up and other non-down events reach the views only in web focus and only when the key
        // is not Back. Everything else is consumed, so the Back key-up that follows leaving web
        // focus is never delivered to a WebView.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return inWebFocus && event.getKeyCode() != KeyEvent.KEYCODE_BACK ? super.dispatchKeyEvent(event) : true;
        }

        if (inWebFocus) {
            // Back leaves web focus without closing the activity. All other keys go to the WebView
            // through super.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                inWebFocus = false;
                SourceHolder t = currentTile();
                if (t != null && t.webView != null) t.webView.clearFocus();
                updateHint();
                return true;
            }
            return super.dispatchKeyEvent(event);
        }

        switch (event.getKeyCode()) {
            // Out-of-range targets are clamped by selectCell(), so LEFT at column 0 asks for -1
            // and stays at 0.
            case KeyEvent.KEYCODE_DPAD_LEFT:  selectCell(selectedRow, selectedCol - 1); return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT: selectCell(selectedRow, selectedCol + 1); return true;
            // The column is kept and then clamped to the new row. In the three-source layout, DOWN
            // from row 0, column 1 lands on row 1, column 0.
            case KeyEvent.KEYCODE_DPAD_UP:    selectCell(selectedRow - 1, selectedCol); return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:  selectCell(selectedRow + 1, selectedCol); return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER: {
                SourceHolder t = currentTile();
                if (t != null) {
                    // A web cell enters web focus. Any other kind toggles its player between
                    // playing and paused.
                    switch (t.source.getKind()) {
                        case WEB:
                            inWebFocus = true;
                            if (t.webView != null) t.webView.requestFocus();
                            break;
                        default:
                            if (t.player != null) {
                                if (t.player.isPlaying()) t.player.pause();
                                else t.player.play();
                            }
                            break;
                    }
                    updateHint();
                }
                return true;
            }
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
                // Affects only player cells. On a web cell the key is consumed and does nothing.
                SourceHolder t = currentTile();
                if (t != null && t.player != null) {
                    if (t.player.isPlaying()) t.player.pause();
                    else t.player.play();
                }
                return true;
            }
            // Outside web focus, Back closes the wall.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /// Move the selection to (row, col), clamped to the grid, and give
    /// audio to the selected cell only.
    public void selectCell(int row, int col) {
        // rows must not be empty, because coerceIn throws when the upper bound (lastIndex -1) is
        // below 0. onCreate always adds at least one row before the first call.
        selectedRow = RangesKt.coerceIn(row, 0, CollectionsKt.getLastIndex(rows));
        java.util.List<SourceHolder> r = rows.get(selectedRow);
        selectedCol = RangesKt.coerceIn(col, 0, CollectionsKt.getLastIndex(r));
        SourceHolder focused = currentTile();
        for (SourceHolder t : tiles) {
            // Holders are compared by reference, so each holder is matched only to itself.
            boolean isFocused = t == focused;
            t.overlay.setSelected(isFocused);
            // Only the focused cell's badge is visible. The others get alpha 0.
            t.badge.setAlpha(isFocused ? 1f : 0f);

            // Only the focused cell is audible: ExoPlayer volume, or
            // muting the page's media elements in a WebView.
            if (t.player != null) {
                t.player.setVolume(isFocused ? 1f : 0f);
            }
            if (t.webView != null) {
                // The page script sets muted=true on every video and audio element of an unfocused
                // cell, and muted=false on the focused one, for the elements present when the
                // script runs.
                String js = "document.querySelectorAll('video,audio').forEach(function(m){m.muted=" + (!isFocused) + ";});";
                t.webView.evaluateJavascript(js, null);
            }

            // Show the border again at full opacity.
            View border = t.focusBorder;
            // Any running border animation is cancelled, and every tile's border, focused or not,
            // goes back to full opacity.
            border.animate().cancel();
            border.setAlpha(1f);
        }
        // The 4-second timer restarts on every move, so steady navigation keeps pushing the hint
        // task back.
        handler.removeCallbacks(hideHintTask);
        handler.postDelayed(hideHintTask, 4000);
    }

    public SourceHolder currentTile() {
        // Returns null instead of throwing when either index is out of range, for example after
        // onDestroy has cleared rows.
        java.util.List<SourceHolder> r = selectedRow >= 0 && selectedRow < rows.size() ? rows.get(selectedRow) : null;
        if (r == null) return null;
        return selectedCol >= 0 && selectedCol < r.size() ? r.get(selectedCol) : null;
    }

    /**
     * With web focus but no current tile, the web hint is formatted with an empty label.
     */
    public void updateHint() {
        // While a web cell has focus, name it; otherwise show the default hint.
        hint.setText(inWebFocus
                ? getString(R.string.split_hint_web, currentTile() != null ? currentTile().source.getLabel() : "")
                : getString(R.string.split_hint_default));
    }
}
