/*
 * Checks small library pieces in isolation under Robolectric: locale list parsing and comparison,
 * locale matching, a ready gate, view measuring for Coil, emoji sequence lookup in a metadata
 * tree, a chained toString, Coil request options against network state, and the onCancellation
 * calls of f_2. Each test builds its inputs by hand. The emoji test assembles its tree through the
 * metadata and child helpers.
 */
package app.split;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;


import app.compat.LocaleListCompat;
import app.compat.LocaleUtils;
import app.compat.ReadyGate;
import app.compat.ViewHelper;

import c1.b_2;
import c1.e_2;
import c1.f_2;

import coil.Coil;
import coil.request.CachePolicy;
import coil.request.ImageRequest;
import coil.request.Options;
import coil.size.Dimension;
import coil.size.Scale;
import coil.size.Size;
import coil.size.ViewSizeResolvers;

import emoji.EmojiCallback;
import emoji.EmojiMetadata;
import emoji.GlyphChecker;
import emoji.MetadataRepo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tostring.ValueHolder;

import util.SystemCallbacks;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void localeListsParseTagsAndCompareInOrder() {
        LocaleListCompat list = LocaleListCompat.forTags("en-US,fr");
        assertEquals("en-US,fr", list.impl.getLanguageTags());
        // Equal to the list built from Locale.US and Locale.FRENCH, but not to the same tags
        // reversed, since comparison follows order.
        assertEquals(LocaleListCompat.create(Locale.US, Locale.FRENCH), list);
        assertNotEquals(LocaleListCompat.forTags("fr,en-US"), list);
        assertSame(LocaleListCompat.EMPTY, LocaleListCompat.forTags(""));
    }

    @Test
    public void sameLocaleNeedsLanguageAndScriptAndNoPseudoLocale() {
        // US and UK share language and script, so country alone doesn't separate them; en-XA is
        // rejected as a pseudo-locale, and sr-Latn against sr-Cyrl as different scripts.
        assertTrue(LocaleUtils.isSameLocale(Locale.US, Locale.UK));
        assertFalse(LocaleUtils.isSameLocale(new Locale("en", "XA"), Locale.ENGLISH));
        assertFalse(LocaleUtils.isSameLocale(Locale.forLanguageTag("sr-Latn"), Locale.forLanguageTag("sr-Cyrl")));
        assertFalse(LocaleUtils.isSameLocale(Locale.FRENCH, Locale.ENGLISH));
    }

    @Test
    public void readyGateCallsItsListenerOnceWhenReady() {
        ReadyGate gate = new ReadyGate();
        int[] calls = {0};
        app.compat.ReadyCallback listener = () -> calls[0]++;
        gate.setListener(listener);
        assertEquals(0, calls[0]);
        gate.ready = true;
        // Once ready, each new listener is called as it is set: 10 and then 1 give 11, and setting
        // the same listener again adds nothing.
        gate.setListener(() -> calls[0] += 10);
        gate.setListener(listener);
        gate.setListener(listener);
        assertEquals(11, calls[0]);
        gate.setListener(null);
        assertNull(gate.listener);
    }

    @Test
    public void measureViewTakesLayoutSizeLessPadding() {
        View view = new View(context);
        view.setPadding(10, 5, 10, 5);
        view.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Width 100 less 10 plus 10 of padding gives 80 when padding is taken off, and 100 when it
        // isn't; the WRAP_CONTENT height stays undefined.
        assertEquals(new Size(new Dimension.Pixels(80), Dimension.Undefined.INSTANCE), ViewHelper.measureView(ViewSizeResolvers.create(view, true)));
        assertEquals(new Size(new Dimension.Pixels(100), Dimension.Undefined.INSTANCE), ViewHelper.measureView(ViewSizeResolvers.create(view, false)));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
        assertNull("no width before layout", ViewHelper.measureView(ViewSizeResolvers.create(view, true)));
    }

    /** A flatbuffer record whose emoji-style field is set or absent. */
    static EmojiMetadata metadata(boolean defaultEmoji) {
        ByteBuffer buffer = ByteBuffer.allocate(16);
        // A fixed 16-byte buffer; the two kinds of record differ only in the short written at
        // offset 6.
        buffer.putShort(0, (short) 8).putShort(2, (short) 8).putShort(6, (short) (defaultEmoji ? 4 : 0));
        buffer.putInt(8, 8).put(12, (byte) 1);
        return new EmojiMetadata(new EmojiMetadata.Item(buffer, 8));
    }

    static MetadataRepo.Node child(MetadataRepo.Node parent, int codePoint, EmojiMetadata data) {
        // Creates the child map on first use, then maps the code point to a new node that holds
        // data.
        if (parent.children == null) parent.children = new SparseArray<>();
        MetadataRepo.Node node = new MetadataRepo.Node();
        node.data = data;
        parent.children.put(codePoint, node);
        return node;
    }

    @Test
    public void processFindsEmojiSequencesInTheTree() {
        MetadataRepo repo = new MetadataRepo();
        EmojiMetadata smile = metadata(true);
        child(repo.rootNode, 0x1F600, smile);
        child(repo.rootNode, '#', metadata(false));
        // Set.of holds a single int array, the one-code-point sequence 0x1F600.
        ObjectHolder processor = new ObjectHolder(repo, rasterizer -> null, new GlyphChecker(), Set.of(new int[]{0x1F600}));
        assertEquals("the excluded sequence is marked", 4, smile.glyphFlags & 4);

        List<String> found = new ArrayList<>();
        EmojiCallback record = new EmojiCallback() {
            @Override
            public boolean handleEmoji(CharSequence text, int start, int end, EmojiMetadata metadata) {
                found.add(start + "-" + end);
                return true;
            }

            @Override
            public Object getResult() {
                return found;
            }
        };
        // UTF-16 indices: a at 0, the smile pair at 1 to 3, b at 3, a bare # at 4, a space, # with
        // the variation selector at 6 to 8, and the smile again at 8 to 10; the bare # is not
        // reported.
        String text = "a\uD83D\uDE00b# #\uFE0F\uD83D\uDE00";
        // process returns whatever the callback's getResult gives, here the found list itself.
        assertSame(found, processor.process(text, 0, text.length(), 10, true, record));
        assertEquals(List.of("1-3", "6-8", "8-10"), found);
        found.clear();
        // A fourth argument of 1 stops after the first match, where 10 allowed all three.
        processor.process(text, 0, text.length(), 1, true, record);
        assertEquals(List.of("1-3"), found);
    }

    @Test
    public void toStringHolderPrintsItsValues() {
        ObjectHolder holder = new ObjectHolder("Foo");
        // With nothing chained after the head, the braces stay empty.
        assertEquals("Foo{}", holder.toString());
        ValueHolder one = new ValueHolder();
        one.value = 1;
        ValueHolder array = new ValueHolder();
        array.value = new int[]{2, 3};
        ((ValueHolder) holder.second).next = one;
        // Values follow the chain from holder.second through next, and the int array prints by its
        // elements.
        one.next = array;
        assertEquals("Foo{1, [2, 3]}", holder.toString());
    }

    @Test
    public void requestOptionsRefuseHardwareAndNetworkWhenNotAllowed() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        android.net.NetworkCapabilities internet = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        // The active network reports internet capability, so the first SystemCallbacks is built
        // while the device is online.
        shadowOf(internet).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        SystemCallbacks callbacks = new SystemCallbacks(Coil.imageLoader(context), context);
        ObjectHolder service = new ObjectHolder(Coil.imageLoader(context), callbacks);
        ImageRequest request = new ImageRequest.Builder(context).data("x").bitmapConfig(Bitmap.Config.HARDWARE).allowHardware(false).scale(Scale.FILL).build();
        Options options = service.createOptions(request, new Size(Dimension.Undefined.INSTANCE, new Dimension.Pixels(10)));
        // HARDWARE was requested, but allowHardware(false) forbids it, so the config drops to
        // ARGB_8888.
        assertEquals(Bitmap.Config.ARGB_8888, options.getConfig());
        // FILL was requested, but with an undefined width the options carry FIT.
        assertEquals("an undefined side fits", Scale.FIT, options.getScale());
        assertSame("online: nothing changes", options, service.adjustOptions(options));

        // After all networks are cleared, a new SystemCallbacks and a new holder are built for the
        // offline case.
        shadowOf(connectivity).clearAllNetworks();
        SystemCallbacks offline = new SystemCallbacks(Coil.imageLoader(context), context);
        Options adjusted = new ObjectHolder(Coil.imageLoader(context), offline).adjustOptions(options);
        // Offline, network caching is turned off while disk caching stays on.
        assertEquals(CachePolicy.DISABLED, adjusted.getNetworkCachePolicy());
        assertEquals(CachePolicy.ENABLED, adjusted.getDiskCachePolicy());
    }

    @Test
    public void aSegmentWhoseSlotsAreAllCancelledLeavesTheList() {
        f_2 first = new f_2(0, null, 0);
        f_2 second = (f_2) b_2.i.invoke(1L, first);
        first.trySetNext(second);
        first.onCancellation(3, null, EmptyCoroutineContext.INSTANCE);
        // Cancelling index 3 stores e_2.e there, but first is not removed.
        assertSame(e_2.e, first.e.get(3));
        assertFalse(first.isRemoved());
        // Every other index below e_2.f is cancelled, and only then is first removed.
        for (int i = 0; i < e_2.f; i++) if (i != 3) first.onCancellation(i, null, EmptyCoroutineContext.INSTANCE);
        assertTrue(first.isRemoved());
        assertTrue(second.toString().startsWith("SemaphoreSegment[id=1,"));
    }
}
