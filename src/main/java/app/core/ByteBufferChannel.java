/*
 * Copies bytes from a private view of a ByteBuffer into caller buffers and hands out bounded
 * slices of it. Only read moves this view's position; slice puts it back afterwards.
 */
package app.core;

import java.io.Closeable;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferChannel implements Closeable {
    public final ByteBuffer buffer;

    public ByteBufferChannel(ByteBuffer buffer) {
        // The duplicate shares the bytes but has its own position and limit, so reads here leave
        // the caller's buffer position alone.
        this.buffer = buffer.duplicate();
    }

    @Override public final void close() { }

    // Returns -1 once the source is exhausted while the target still has room.
    public final int read(ByteBuffer target) {
        if (buffer.remaining() == 0 && target.remaining() > 0) return -1;
        // With 5 bytes left and room for 3 in target, 3 bytes are copied and 3 returned. An empty
        // target returns 0, not -1.
        int toRead = Math.min(target.remaining(), buffer.remaining());
        byte[] tmp = new byte[toRead];
        buffer.get(tmp);
        target.put(tmp);
        return toRead;
    }

    public final long position() { return buffer.position(); }

    public final ByteBuffer slice(long startIdx, long length) {
        int originalPosition = buffer.position();
        ((Buffer) buffer).position((int) startIdx);
        ByteBuffer slice = buffer.slice();
        ((Buffer) slice).limit((int) length);
        ((Buffer) buffer).position(originalPosition);
        return slice;
    }
}
