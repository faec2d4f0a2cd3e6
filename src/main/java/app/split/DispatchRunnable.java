/*
 * One Runnable type that runs one of several small jobs, picked by kind, on target with argument;
 * the casts in each case fix which types a kind expects. Kind 0 loads a film backdrop for
 * BrowseFragment and is posted by RowItemSelectListener. Kind 1 schedules profile installation.
 * The rest forward to media3, Guava future or font callbacks.
 */
package app.split;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.os.HandlerCompat;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerView;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.garsalia.tv.data.Film;

import java.util.Random;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import kotlin.jvm.internal.Intrinsics;

import coil.Coil;
import coil.request.ImageRequest;

import startup.ProfileInstallTask;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BrowseFragment fragment = (BrowseFragment) target;
                String lastTitle = fragment.lastTitle;
                Film film = (Film) argument;
                // Skips the work when this film id was the last one handled. The id is recorded
                // before the context check, so a detached fragment still records it.
                if (!Intrinsics.areEqual(lastTitle, film.getId())) {
                    fragment.lastTitle = film.getId();
                    Context context = fragment.getContext();
                    if (context != null) {
                        ImageRequest.Builder imageRequestBuilder = new ImageRequest.Builder(context);
                        // The backdrop is read from the app's assets. Hardware bitmaps are turned
                        // off, so the result is a software bitmap.
                        imageRequestBuilder.data("file:///android_asset/" + film.getBackdropAsset());
                        imageRequestBuilder.allowHardware(false);
                        imageRequestBuilder.target(new ObjectHolder(fragment, context, film, 0));
                        ImageRequest request = imageRequestBuilder.build();
                        Coil.imageLoader(context).enqueue(request);
                    }
                }
                return;
            case 1:
                ((ProfileInstallerInitializer) target).getClass();
                // API 28 and up gets an asynchronous main-looper handler, and older versions use a
                // plain one. nextInt(1000) adds 0 to 999 ms to the 5000 ms base.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? HandlerCompat.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Runs the task after 5 to 6 seconds.
                handler.postDelayed(new ProfileInstallTask((Context) argument, 0), new Random().nextInt(Math.max(1000, 1)) + 5000);
                return;
            // Kinds 2 and 7 only call getClass, so their sole effect is a NullPointerException on
            // a null target.
            case 2:
                ((SimpleBasePlayer) target).getClass();
                return;
            case 3:
                ((NetworkTypeObserver.Listener) argument).onNetworkTypeChanged(((NetworkTypeObserver) target).getNetworkType());
                return;
            case 4:
                // Cancellation flows from the settable future to the argument future.
                // cancel(false) does not interrupt a running task, and a future that was not
                // cancelled leaves argument untouched.
                if (((SettableFuture) target).isCancelled()) ((ListenableFuture) argument).cancel(false);
                return;
            case 5:
                ((AudioRendererEventListener.EventDispatcher) target).decoderReleased((String) argument);
                return;
            case 6:
                ((AudioSink.Listener) target).onAudioTrackReleased((AudioSink.AudioTrackConfig) argument);
                return;
            case 7:
                ((SphericalGLSurfaceView) target).getClass();
                return;
            // Wraps the bitmap in a drawable with the view's resources and sets it as the player's
            // default artwork.
            case 8:
                ((PlayerView) target).setDefaultArtwork(new BitmapDrawable(((PlayerView) target).getResources(), (Bitmap) argument));
                return;
            // Every kind not listed, including negatives, delivers the typeface to the font
            // callback.
            default:
                ((ResourcesCompat.FontCallback) target).onFontRetrieved((Typeface) argument);
                return;
        }
    }
}
