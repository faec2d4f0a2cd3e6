// Stand-in for emoji2's EmojiProcessor.ProcessorSm: the walk through a MetadataRepo tree.
package emoji;

import java.nio.ByteBuffer;

public final class EmojiMatcher {
    public final MetadataRepo.Node rootNode;
    public int state = 1;
    public MetadataRepo.Node currentNode;
    public MetadataRepo.Node flushNode;
    public int matchedCount;
    public int lastCodepoint;

    public EmojiMatcher(MetadataRepo.Node rootNode) {
        this.rootNode = rootNode;
        this.currentNode = rootNode;
    }

    public void reset() {
        state = 1;
        currentNode = rootNode;
        matchedCount = 0;
    }

    /** True for an emoji drawn as emoji by default, or followed by the emoji variation selector. */
    public boolean isEmojiPresentation() {
        EmojiMetadata.Item item = currentNode.data.metadataItem();
        int field = item.offset(6);
        boolean defaultEmoji = field != 0 && ((ByteBuffer) item.buffer).get(field + item.position) != 0;
        // No emoji-as-default-style option here, unlike emoji2's matcher.
        return defaultEmoji || lastCodepoint == 0xFE0F;
    }
}
