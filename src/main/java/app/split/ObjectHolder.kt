/*
 * Packs several unrelated helpers into one class: each constructor stores up to three references
 * in first, second and third and records its choice in kind, and the methods cast those fields
 * back to the types their matching constructor stored, so calling a method on an instance built by
 * a different constructor fails on a cast. The groups are Coil decode-option building with
 * hardware-bitmap gating, a connectivity observer that registers itself on construction and needs
 * shutdown to unregister, a ViewModel lookup over a store and factory, TypedArray attribute
 * readers that need recycle when done, emoji sequence matching with glyph checks, and a toString
 * that prints a linked list of values. The companion object holds static helpers for styled
 * attributes, emoji span deletion, network refresh, error results and hardware-config checks.
 */
package app.split

import android.content.ClipDescription
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.text.Editable
import android.text.Selection
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import bitmaps.BitmapConfigs
import com.garsalia.tv.data.Film
import daynight.TwilightState
import emoji.EmojiCallback
import emoji.EmojiMatcher
import emoji.EmojiMetadata
import androidx.emoji2.text.EmojiSpan
import emoji.EmojiSpanCallback
import androidx.emoji2.text.EmojiCompat.SpanFactory as EmojiSpanFactory
import emoji.GlyphChecker
import emoji.MetadataRepo
import androidx.core.util.Pair as RectPair
import inputcontent.InputContentInfoImpl
import coil.ImageLoader
import network.NetworkObserver
import network.NetworkObserverCallback
import paint.GlyphApi23
import paint.PaintHelper
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.NullRequestDataException as MissingDataException
import coil.request.Options
import res.FontLoader
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import coil.target.Target
import coil.target.ViewTarget
import tostring.ValueHolder
import util.ConstantHardwareBitmapService
import util.HardwareBitmapBlocklist
import util.HardwareBitmapService
import util.LimitedHardwareBitmapService
import util.Requests
import util.SystemCallbacks
import androidx.appcompat.widget.AppCompatDrawableManager as DrawableManager
import androidx.core.content.res.ResourcesCompat.FontCallback as TextFontCallback
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Represents an object retaining strong references to up to three fields.
 * This is used generically for thin "holder" classes.
 *
 * The meaning and types of the fields are defined by the [kind] tag.
 */
class ObjectHolder : Target, InputContentInfoImpl, NetworkObserver {
    /**
     * Set by the constructors: 1 callback, 3 emoji matching, 4 ViewModel lookup, 5 twilight, 6
     * network observer, 7 styled attributes, 8 image options, 9 toString, or any value the general
     * constructor is given; only toString reads it, to pick the kind 9 format.
     */
    @JvmField
    var kind: Int

    /**
     * The slots are untyped and mean whatever their constructor put there; only third can be
     * reassigned, which getFont uses to cache a TypedValue.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    var third: Any?

    constructor(first: Any?, second: Any?, third: Parcelable?, kind: Int) {
        // General constructor: the caller supplies the three slots and the tag, and only slots
        // filled this way can satisfy the casts in getDescription, getContentUri, getLinkUri,
        // onSuccess and onError.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Image-options setup: third becomes the hardware-bitmap service that createOptions and
     * adjustOptions consult, and second the SystemCallbacks that adjustOptions asks for online
     * state.
     */
    constructor(imageLoader: ImageLoader, systemCallbacks: SystemCallbacks) {
        kind = 8
        first = imageLoader
        second = systemCallbacks
        val sdk = Build.VERSION.SDK_INT
        // Hardware bitmaps need SDK 26 or later and a device the blocklist does not block; SDK 26
        // and 27 get the limited service, later releases a constant service built with true. For
        // example an unblocked SDK 28 device gets ConstantHardwareBitmapService(true), while SDK
        // 25 gets ConstantHardwareBitmapService(false).
        third = if (sdk >= 26 && !HardwareBitmapBlocklist.isBlocked) {
            if (sdk != 26 && sdk != 27) ConstantHardwareBitmapService(true) else LimitedHardwareBitmapService()
        } else {
            ConstantHardwareBitmapService(false)
        }
    }

    /**
     * ViewModel lookup: the store and factory used by getViewModel, plus default creation extras
     * that it copies for each new model.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, defaultCreationExtras: CreationExtras) {
        kind = 4
        first = store
        second = factory
        third = defaultCreationExtras
    }

    /**
     * Without extras CreationExtras.Empty is used, so a new model sees only the key that
     * getViewModel adds.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory) :
        this(store, factory, CreationExtras.Empty)

    /**
     * Stores the Runnable in first together with a fresh copy-on-write list and hash map.
     */
    constructor(callback: Runnable) {
        kind = 1
        second = CopyOnWriteArrayList<Any>()
        third = HashMap<Any, Any>()
        first = callback
    }

    /**
     * Styled-attribute reader: first is the TypedArray, second the Context used to resolve
     * resource ids, and third stays null until getFont fills it; call recycle when finished.
     */
    constructor(context: Context, typedArray: TypedArray) {
        kind = 7
        second = context
        first = typedArray
        third = null
    }

    /**
     * Twilight helper: holds the location manager, the context and a fresh TwilightState.
     */
    constructor(context: Context, locationManager: LocationManager) {
        kind = 5
        third = TwilightState()
        second = context
        first = locationManager
    }

    /**
     * Network observer: it registers for networks with capability 12 as soon as it is built, so
     * shutdown must be called to unregister it.
     */
    constructor(connectivityManager: ConnectivityManager, systemCallbacks: SystemCallbacks) {
        kind = 6
        first = connectivityManager
        second = systemCallbacks
        // The callback is kept in third before registering so shutdown can pass this same instance
        // to unregisterNetworkCallback.
        val callback = NetworkObserverCallback(this)
        third = callback
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder().addCapability(12).build(), callback)
    }

    constructor(
        metadataRepo: MetadataRepo,
        spanFactory: EmojiSpanFactory,
        glyphChecker: GlyphChecker,
        codepointSequences: Set<IntArray>,
    ) {
        // The slots are filled before the loop because process reads the metadata tree from second
        // and, without replaceAll, the glyph checker from third.
        kind = 3
        first = spanFactory
        second = metadataRepo
        third = glyphChecker
        // Each sequence runs through process with maxEmojiCount 1 and replaceAll true, so at most
        // one emoji per sequence reaches an EmojiSpanCallback and no glyph check runs.
        if (!codepointSequences.isEmpty()) {
            for (codepoints in codepointSequences) {
                val string = String(codepoints, 0, codepoints.size)
                process(string, 0, string.length, 1, true, EmojiSpanCallback(string, 0))
            }
        }
    }

    /**
     * first is the class name, and second and third both point at the same empty head node;
     * toString starts printing at head.next, so the head itself never appears.
     */
    constructor(className: String) {
        kind = 9
        val head = ValueHolder()
        second = head
        third = head
        first = className
    }

    override fun getInputContentInfo(): Any? = null

    /**
     * The description, content Uri and link Uri come from second, first and third; a null slot
     * gives null, and a slot of another type fails on the cast.
     */
    override fun getDescription() = second as ClipDescription?

    override fun requestPermission() {}

    /**
     * Online when any current network reports capability 12; a network whose capabilities come
     * back null counts as offline.
     */
    override fun isOnline() = (first as ConnectivityManager).run {
                allNetworks.any {
                    val nc = getNetworkCapabilities(it)
                    nc != null && nc.hasCapability(12)
                }
            }

    override fun getContentUri(): Uri? = first as Uri?

    override fun onStart(placeholder: Drawable?) {}

    override fun getLinkUri(): Uri? = third as Uri?

    override fun onSuccess(result: Drawable) {
            // The image becomes the fragment background only while the fragment is added and the
            // film in third is still its lastTitle, so a result for a film no longer current is
            // dropped; a drawable that is not a BitmapDrawable is ignored.
            val vf = first as BrowseFragment
            if (vf.isAdded && (third as Film).id == vf.lastTitle) {
                val bmap = (result as? BitmapDrawable)?.bitmap ?: return
                val background = vf.backgroundManager
                background.setBitmap(bmap)
            }
    }

    /**
     * On failure a detached fragment is left alone; an added one gets a solid color from a
     * resource resolved through the Context in second.
     */
    override fun onError(error: Drawable?) {
        val fragment = first as BrowseFragment
        if (fragment.isAdded) {
            val background = fragment.backgroundManager
            background.setColor(ContextCompat.getColor(second as Context, 2131099716))
        }
    }

    /**
     * Unregisters the callback that the network constructor registered and stored in third.
     */
    override fun shutdown() {
        (first as ConnectivityManager).unregisterNetworkCallback(third as NetworkObserverCallback)
    }

    override fun toString(): String {
        return when (kind) {
            // Output looks like Name{a, b, c}: values are read from the node after the head
            // onward, separated by ", ", and a null value prints as null.
            9 -> {
                val builder = StringBuilder(32)
                builder.append(first as String?)
                builder.append('{')
                var holder = (second as ValueHolder).next as ValueHolder?
                var separator = ""
                while (holder != null) {
                    val value = holder.value
                    builder.append(separator)
                    // Arrays are printed by content, without the surrounding brackets of the wrapper.
                    if (value != null && value.javaClass.isArray) {
                        // Wrapping the array lets deepToString format any primitive or nested
                        // array; trimming the first and last characters removes the wrapper's
                        // brackets, so an IntArray of 1 and 2 yields "[[1, 2]]" trimmed to "[1,
                        // 2]".
                        val arrayString = Arrays.deepToString(arrayOf(value))
                        builder.append(arrayString, 1, arrayString.length - 1)
                    } else {
                        builder.append(value)
                    }
                    holder = holder.next as ValueHolder?
                    separator = ", "
                }
                builder.append('}').toString()
            }
            else -> super.toString()
        }
    }

    /**
     * Returns the model stored under key when it is an instance of modelClass; otherwise creates
     * one through the factory and puts it under key, replacing any model of another class stored
     * there.
     */
    fun <T : ViewModel> getViewModel(modelClass: Class<T>, key: String): T {
        val store = first as ViewModelStore
        val viewModel = store.get(key)
        val factory = second as ViewModelProvider.Factory
        if (modelClass.isInstance(viewModel)) {
            if (factory is SavedStateViewModelFactory) {
                // A reused model is passed to onRequery only when the factory is a
                // SavedStateViewModelFactory.
                factory.onRequery(viewModel!!)
            }
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
        // The defaults are copied into a mutable set, so the shared extras stay unchanged while
        // the key is added under VIEW_MODEL_KEY.
        val extras = MutableCreationExtras(third as CreationExtras)
        extras[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY] = key
        // A factory lacking the two-argument create throws AbstractMethodError, and the
        // one-argument create is used instead.
        val viewModel2 = try {
            factory.create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            factory.create(modelClass)
        }
        store.put(key, viewModel2)
        return viewModel2
    }

    /**
     * Tries AppCompat with the attribute's resource id first, and uses the TypedArray's own value
     * when the attribute is absent, its id is 0, or AppCompat returns null.
     */
    fun getColorStateList(index: Int): ColorStateList? {
        val tav = first as TypedArray
        if (tav.hasValue(index)) {
            val resourceId = tav.getResourceId(index, 0)
            if (resourceId != 0) {
                val value = AppCompatResources.getColorStateList(second as Context, resourceId)
                if (value != null) {
                    return value
                }
            }
        }
        return tav.getColorStateList(index)
    }

    /**
     * Same order as getColorStateList, except that a non-zero resource id returns AppCompat's
     * result directly, even when it is null.
     */
    fun getDrawable(index: Int): Drawable? {
        val tav = first as TypedArray
        if (tav.hasValue(index)) {
            var resourceId = tav.getResourceId(index, 0)
            if (resourceId != 0) {
                return AppCompatResources.getDrawable(second as Context, resourceId)
            }
        }
        return (first as TypedArray).getDrawable(index)
    }

    /**
     * Unlike getDrawable there is no TypedArray fallback: a missing attribute or a zero id gives
     * null, and the shared drawable manager is locked while it loads.
     */
    fun getDrawableIfKnown(index: Int): Drawable? {
        return  if ((first as TypedArray).hasValue(index)) {
            val resourceId = (first as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                val rg = DrawableManager.get()
                val context = second as Context
                synchronized(rg) {
                    rg.getDrawable(context, resourceId)
                }
            } else null
        } else null
    }

    /**
     * Loads the font named by the attribute and reuses one TypedValue cached in third across
     * calls; it returns null when the attribute has no resource id or the Context is restricted.
     */
    fun getFont(index: Int, style: Int, fontCallback: TextFontCallback?): Typeface? {
        val id = (first as TypedArray).getResourceId(index, 0)
        if (id != 0) {
            val vl: TypedValue = third as TypedValue?
                ?: TypedValue().also { third = it }
            val context = second as Context
            if (!context.isRestricted) {
                return FontLoader.loadFont(
                    context,
                    id,
                    vl,
                    style,
                    fontCallback,
                    true,
                )
            }
        }
        return null
    }

    /**
     * Caches its answer in the low two bits of glyphFlags: when both are clear the test runs once
     * and stores 2 for present or 1 for absent while keeping the bit of value 4, and later calls
     * only read the bits, returning true exactly when they equal 2.
     */
    fun hasGlyph(text: CharSequence, index: Int, endIndex: Int, metadata: EmojiMetadata): Boolean {
        if ((metadata.glyphFlags and 3) == 0) {
            val checker = third as GlyphChecker
            val item = metadata.metadataItem()
            // Reads a 16-bit field from the metadata's flat buffer: offset(8) gives its position
            // relative to the item, and an offset of 0 means the field is absent and counts as 0.
            val emojiCompatVersion = item.offset(8)
                .let { if (it != 0) (item.buffer as ByteBuffer).getShort(it + item.position).toInt() else 0 }
            // Below SDK 23, a sequence whose emojiCompatVersion exceeds the running SDK counts as
            // missing without any measuring.
            val hasGlyph =
                if (Build.VERSION.SDK_INT < 23 && emojiCompatVersion > Build.VERSION.SDK_INT) false
                else {
                    // The chars from index up to endIndex are copied into a StringBuilder reused
                    // per thread and cleared before each use.
                    val sb = GlyphChecker.stringBuilders.get()
                        ?: run { StringBuilder().also { GlyphChecker.stringBuilders.set(it) } }
                    sb.setLength(0)
                    for (i in index until endIndex) {
                        sb.append(text[i])
                    }
                    val paint = checker.paint
                    val string = sb.toString()
                    // From SDK 23 GlyphApi23 asks the Paint directly.
                    if (Build.VERSION.SDK_INT >= 23) GlyphApi23.hasGlyph(paint, string)
                    else {
                        // Before API 23, compare widths and bounds against the missing-glyph character.
                        if (string.length == 1 && Character.isWhitespace(string[0])) {
                            true
                        } else {
                            // Zero width means missing; a sequence of two or more code points
                            // measuring wider than two "m" characters, or at least the sum of its
                            // code points' separate widths, also counts as missing, and any other
                            // width that differs from the reference character counts as present.
                            val missingGlyphWidth = paint.measureText("\uDB3F\uDFFD")
                            val mWidth = paint.measureText("m")
                            val glyphWidth = paint.measureText(string)
                            if (glyphWidth == 0.0f) {
                                false
                            } else if (string.codePointCount(0, string.length) > 1 &&
                                (glyphWidth > mWidth * 2 || glyphWidth >= run {
                                    var widthSum = 0.0f
                                    var start = 0
                                    while (start < string.length) {
                                        val end = start + Character.charCount(
                                            string.codePointAt(start)
                                        )
                                        widthSum += paint.measureText(string, start, end)
                                        start = end
                                    }
                                    widthSum
                                })
                            ) {
                                false
                            } else if (glyphWidth == missingGlyphWidth) {
                                // An equal width is ambiguous, so bounds decide: a per-thread pair
                                // of Rects is reused, cleared when it already exists, and bounds
                                // differing from the reference character mean the glyph is
                                // present.
                                val rectPairs = PaintHelper.rectPairs
                                var pair = rectPairs.get()
                                if (pair == null) {
                                    pair = RectPair(Rect(), Rect())
                                    rectPairs.set(pair)
                                } else {
                                    pair.first.setEmpty()
                                    pair.second.setEmpty()
                                }
                                val missingBounds = pair.first
                                paint.getTextBounds("\uDB3F\uDFFD", 0, 2, missingBounds)
                                val glyphBounds = pair.second
                                paint.getTextBounds(string, 0, string.length, glyphBounds)
                                missingBounds != glyphBounds
                            } else {
                                true
                            }
                        }
                    }
                }
            val otherFlags = metadata.glyphFlags and 4
            metadata.glyphFlags = if (hasGlyph) otherFlags or 2 else otherFlags or 1
        }
        return (metadata.glyphFlags and 3) == 2
    }

    fun createOptions(request: ImageRequest, size: Size): Options {
        val c = request.bitmapConfig
        val config = if (BitmapConfigs.isHardware(c) &&
            (!allowsHardwareConfig(request, c) || !(third as HardwareBitmapService).allowHardwareWorkerThread(size))
        ) Bitmap.Config.ARGB_8888 else c
        val scale = if (!size.width.equals(Dimension.Undefined) && !size.height.equals(Dimension.Undefined)) {
            request.scale
        } else Scale.FIT
        val allowRgb565 = if (request.allowRgb565) {
            config != Bitmap.Config.ALPHA_8
        } else false

        return  Options(
            request.context,
            config,
            null,
            size,
            scale,
            Requests.allowInexactSize(request),
            allowRgb565,
            request.premultipliedAlpha,
            null,
            request.headers,
            request.tags,
            request.parameters,
            request.memoryCachePolicy,
            request.diskCachePolicy,
            request.networkCachePolicy,
        )
    }

    /** Walks [text] matching emoji sequences against the metadata tree and reports them to [callback]. */
    fun process(text: CharSequence, start: Int, end: Int, maxEmojiCount: Int, replaceAll: Boolean, callback: EmojiCallback): Any? {
        // A fresh matcher starts at the root of the metadata tree, so no match state carries over
        // between calls.
        val processor = EmojiMatcher((second as MetadataRepo).rootNode)
        var codePoint = Character.codePointAt(text, start)
        var start1 = start
        var end1 = start
        var emojiCount = 0
        var keepGoing = true
        // Scanning stops at end, once maxEmojiCount emoji have been reported, or when handleEmoji
        // returns false.
        while (end1 < end && emojiCount < maxEmojiCount && keepGoing) {
            // Each code point yields one action: 1 drops the candidate and moves on, 2 extends the
            // current match, 3 reports the match that ended just before this code point.
            val node = processor.currentNode.children?.get(codePoint)
            val action: Int
            if (processor.state != 2) {
                if (node == null) {
                    processor.reset()
                    action = 1
                } else {
                    processor.state = 2
                    processor.currentNode = node
                    processor.matchedCount = 1
                    action = 2
                }
            } else if (node != null) {
                processor.currentNode = node
                processor.matchedCount++
                action = 2
            } else if (codePoint == 65038) {
                processor.reset()
                action = 1
            } else if (codePoint != 65039) {
                val current = processor.currentNode
                if (current.data != null) {
                    // A one-code-point match is reported only when isEmojiPresentation holds; a
                    // longer match is reported whenever its node carries data, and a node without
                    // data drops the candidate.
                    if (processor.matchedCount == 1) {
                        if (processor.isEmojiPresentation()) {
                            processor.flushNode = processor.currentNode
                            processor.reset()
                            action = 3
                        } else {
                            processor.reset()
                            action = 1
                        }
                    } else {
                        processor.flushNode = current
                        processor.reset()
                        action = 3
                    }
                } else {
                    processor.reset()
                    action = 1
                }
            } else {
                action = 2
            }
            processor.lastCodepoint = codePoint
            when (action) {
                1 -> {
                    // The candidate is dropped by one code point from where it started, not from
                    // the current position: for a failed candidate starting at index 0 with a
                    // two-char first code point, scanning resumes at index 2.
                    end1 = start1 + Character.charCount(Character.codePointAt(text, start1))
                    if (end1 < end) {
                        codePoint = Character.codePointAt(text, end1)
                    }
                    start1 = end1
                }

                2 -> {
                    // Extending adds the current code point's length and reads the next code point
                    // only while still before end.
                    end1 += Character.charCount(codePoint)
                    if (end1 < end) {
                        codePoint = Character.codePointAt(text, end1)
                    }
                }

                // The current code point is not consumed: start1 moves to end1 and the same
                // codePoint is matched again from the root on the next pass.
                3 -> {
                    // Unless replaceAll is set, emoji the font can already draw are skipped and do
                    // not count toward maxEmojiCount.
                    if (replaceAll || !hasGlyph(text, start1, end1, processor.flushNode.data)) {
                        keepGoing = callback.handleEmoji(
                            text,
                            start1,
                            end1,
                            processor.flushNode.data
                        )
                        emojiCount++
                    }
                    start1 = end1
                }
            }
        }
        // A match still open when scanning ends is reported under the same rules as action 3,
        // provided the limit and keepGoing allow it.
        if (processor.state == 2 && processor.currentNode.data != null &&
            (processor.matchedCount > 1 || processor.isEmojiPresentation()) &&
            emojiCount < maxEmojiCount && keepGoing && (replaceAll || !hasGlyph(
                text,
                start1,
                end1,
                processor.currentNode.data
            ))
        ) {
            callback.handleEmoji(text, start1, end1, processor.currentNode.data)
        }
        return callback.getResult()
    }

    /**
     * Releases the TypedArray from the styled-attribute constructor; the attribute readers must
     * not be called afterwards.
     */
    fun recycle() {
        (first as TypedArray).recycle()
    }

    /**
     * Downgrades a hardware config to ARGB_8888 when allowHardwareMainThread refuses and disables
     * network reads while offline; a new Options is built only when one of these changed,
     * otherwise the same instance is returned.
     */
    fun adjustOptions(options: Options): Options {
        var config = options.config
        var networkCachePolicy = options.networkCachePolicy
        var changed = false

        if (BitmapConfigs.isHardware(config) && !(third as HardwareBitmapService).allowHardwareMainThread()) {
            config = Bitmap.Config.ARGB_8888
            changed = true
        }

        if (options.networkCachePolicy.readEnabled) {
            val callbacks = second as SystemCallbacks
            // Registration and the isOnline read share the callbacks' lock, the same lock
            // refreshNetworkState holds while it writes isOnline.
            val online = synchronized(callbacks) {
                callbacks.ensureRegistered()
                callbacks.isOnline
            }
            if (!online) {
                networkCachePolicy = CachePolicy.DISABLED
                changed = true
            }
        }

        if (changed) {
            return Options(
                options.context,
                config,
                options.colorSpace,
                options.size,
                options.scale,
                options.allowInexactSize,
                options.allowRgb565,
                options.premultipliedAlpha,
                options.diskCacheKey,
                options.headers,
                options.tags,
                options.parameters,
                options.memoryCachePolicy,
                options.diskCachePolicy,
                networkCachePolicy,
            )
        }
        return options
    }

    companion object {
        @JvmField
        var sharedInstance: ObjectHolder? = null

        /** Wraps the styled attributes of [context] for [attrs] in an [ObjectHolder]. */
        @JvmStatic
        fun obtain(context: Context, attrs: AttributeSet?, styleable: IntArray, defStyle: Int) =
            ObjectHolder(
                context,
                context.obtainStyledAttributes(
                    attrs, styleable, defStyle, 0
                )
            )

        /** Deletes the whole emoji span the collapsed cursor touches. */
        @JvmStatic
        fun deleteSpanAtCursor(editable: Editable, keyEvent: KeyEvent, externalDraw: Boolean): Boolean {
            // Acts only with no modifier keys and a collapsed selection; in every other case it
            // returns false and leaves the text alone.
            val metaStateHasNoModifiers =
                KeyEvent.metaStateHasNoModifiers(keyEvent.metaState)
            if (metaStateHasNoModifiers) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    editable.getSpans(selectionStart, selectionEnd, EmojiSpan::class.java)?.let {
                        for (span in it) {
                        val spanStart = editable.getSpanStart(span)
                        val spanEnd = editable.getSpanEnd(span)

                        // With externalDraw a cursor at the span's start deletes it, otherwise a
                        // cursor at its end; a cursor strictly inside deletes it in both modes.
                        // Example: span 3..5 with cursor 4 is deleted; with cursor 5, only when
                        // externalDraw is false.
                        if ((externalDraw && spanStart == selectionStart)
                            || (!externalDraw && spanEnd == selectionStart)
                            || (selectionStart in (spanStart + 1..<spanEnd))
                        ) {
                            editable.delete(spanStart, spanEnd)
                            // Only the first matching span is deleted, and true tells the caller
                            // the key was handled.
                            return true
                        }
                    }
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun refreshNetworkState(holder: ObjectHolder, network: Network?, networkCapabilitiesChanged: Boolean) {
            // For the network that just changed, the passed flag counts instead of its queried
            // capabilities; every other network counts when it reports capability 12.
            val cm = holder.first as ConnectivityManager
            val s = cm.allNetworks
                .any {
                    val hasInternet = if (it == network) networkCapabilitiesChanged
                    else {
                        val capabilities = cm.getNetworkCapabilities(it)
                        capabilities != null && capabilities.hasCapability(12)
                    }
                    hasInternet
                }
            val st = (holder.second as SystemCallbacks)

            // If imageLoaderRef no longer yields a loader, the callbacks are shut down instead of
            // updated.
            synchronized(st) {
                val loader = st.imageLoaderRef.get()
                if (loader != null) {
                    st.isOnline = s
                } else {
                    st.shutdown()
                }
            }
        }

        @JvmStatic
        fun createErrorResult(request: ImageRequest, throwable: Throwable): ErrorResult {
            // A missing-data error shows the defaults' fallback drawable, or the error drawable if
            // there is none; every other error shows the error drawable.
            return ErrorResult(
                if (throwable is MissingDataException) {
                    request.defaults.fallback ?: request.error
                } else request.error,
                request,
                throwable,
            )
        }

        @JvmStatic
        fun allowsHardwareConfig(request: ImageRequest, config: Bitmap.Config): Boolean {
            // A non-hardware config always passes; a hardware one needs allowHardware, and a
            // ViewTarget whose view is attached to a window that is not hardware accelerated
            // rejects it, while a detached view passes.
            return if (!BitmapConfigs.isHardware(config)) true
            else if (!request.allowHardware) false
            else {
                val target = request.target
                if (target is ViewTarget<*>) {
                    val view = target.view
                    if (view.isAttachedToWindow && !view.isHardwareAccelerated) {
                        return false
                    }
                }
                true
            }
        }
    }
}
