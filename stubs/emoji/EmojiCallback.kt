// Stand-in for emoji2's EmojiProcessor.EmojiProcessCallback: told of each emoji found.
package emoji

interface EmojiCallback {
    fun handleEmoji(text: CharSequence, start: Int, end: Int, metadata: EmojiMetadata): Boolean

    fun getResult(): Any?
}
