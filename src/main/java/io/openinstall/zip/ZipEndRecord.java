/*
 * Models a ZIP end of central directory record as public mutable fields and writes it out in
 * little-endian byte order. toByteBuffer writes the fixed fields, then the comment bytes, and
 * returns a buffer ready for reading; copyRecord and clone give a shallow copy.
 */
package io.openinstall.zip;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ZipEndRecord implements Cloneable {
    private static final byte[] EMPTY_COMMENT = new byte[0];

    public long centralDirOffset;
    public long centralDirSize;
    public long archiveOffset;
    public int diskNumber, centralDirDisk, entriesOnDisk, totalEntries;
    public byte[] comment = EMPTY_COMMENT;

    public int getRecordSize() {
        // fixed 22-byte part of the end of central directory record plus the comment
        return 22 + comment.length;
    }

    /**
     * Allocates exactly getRecordSize() bytes, so a 3-byte comment gives 25. Casts narrow counts
     * to 16 bits and sizes to 32 bits, keeping only the low bits of larger values; the fileLength
     * argument fills the 4-byte slot after the central directory size.
     */
    public ByteBuffer toByteBuffer(long fileLength) {
        ByteBuffer buffer = ByteBuffer.allocate(getRecordSize());
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // end of central directory signature
        buffer.putInt(101010256);
        buffer.putShort((short) diskNumber);
        buffer.putShort((short) centralDirDisk);
        buffer.putShort((short) entriesOnDisk);
        buffer.putShort((short) totalEntries);
        buffer.putInt((int) centralDirSize);
        buffer.putInt((int) fileLength);
        buffer.putShort((short) comment.length);
        buffer.put(comment);
        ((Buffer) buffer).flip();
        return buffer;
    }

    public void setComment(byte[] comment) {
        // Null or empty becomes the shared EMPTY_COMMENT, keeping comment.length usable; a
        // non-empty array is stored by reference, not copied.
        this.comment = comment == null || comment.length == 0 ? EMPTY_COMMENT
                : comment;
    }

    /**
     * Object.clone copies each field, so the copy shares the comment array with this record.
     */
    public ZipEndRecord copyRecord() {
        try {
            return (ZipEndRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            // Can't happen since we implement Cloneable
            throw new Error(e);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyRecord();
    }
}
