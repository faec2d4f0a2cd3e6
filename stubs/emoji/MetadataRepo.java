// Stand-in for emoji2's MetadataRepo: the tree of code point sequences that are emoji.
package emoji;

import android.util.SparseArray;

public final class MetadataRepo {
    public final Node rootNode = new Node();

    public static final class Node {
        public SparseArray<Node> children;
        public EmojiMetadata data;
    }
}
