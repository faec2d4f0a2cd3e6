// Stand-in for emoji2's TypefaceEmojiRasterizer: one emoji's cached flags and its flatbuffer
// metadata record.
package emoji;

import java.nio.ByteBuffer;

public final class EmojiMetadata {
    public int glyphFlags;
    public final Item item;

    public EmojiMetadata(Item item) {
        this.item = item;
    }

    public Item metadataItem() {
        return item;
    }

    /** A flatbuffer table: a record at position whose fields are found through its vtable. */
    public static final class Item {
        public final ByteBuffer buffer;
        public final int position;

        public Item(ByteBuffer buffer, int position) {
            this.buffer = buffer;
            this.position = position;
        }

        /** Where the field at vtableOffset lies from position, or 0 when the record lacks it. */
        public int offset(int vtableOffset) {
            int vtable = position - buffer.getInt(position);
            return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
        }
    }
}
