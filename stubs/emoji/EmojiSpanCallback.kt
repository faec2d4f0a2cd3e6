// Stand-in for emoji2's EmojiProcessor.MarkExclusionCallback: marks the emoji that spans the
// whole excluded sequence (flag 4) and stops there.
package emoji

class EmojiSpanCallback(private val exclusion: String, @Suppress("UNUSED_PARAMETER") unused: Int) : EmojiCallback {
    override fun handleEmoji(text: CharSequence, start: Int, end: Int, metadata: EmojiMetadata): Boolean {
        if (text.subSequence(start, end).toString() == exclusion) {
            metadata.glyphFlags = metadata.glyphFlags or 4
            return false
        }
        return true
    }

    override fun getResult(): Any? = this
}
