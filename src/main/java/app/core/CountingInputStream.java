/*
 * Wraps a buffered stream and adds up, in the public count field, how many bytes have been read
 * through it.
 */
package app.core;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

public final class CountingInputStream extends FilterInputStream {
    public long count;
    public final long limit;

    public CountingInputStream(BufferedInputStream bufferedInputStream, long limit) {
        super(bufferedInputStream);
        this.limit = limit;
    }

    @Override
    public final int read() throws IOException {
        int read = super.read();
        // A -1 result marks end of stream and is not counted.
        if (read != -1) {
            count++;
        }
        return read;
    }

    @Override
    public final int read(byte[] buffer, int off, int len) throws IOException {
        int read = super.read(buffer, off, len);
        // A -1 end-of-stream result adds nothing; a zero-length read adds 0, and a partial read
        // adds only the bytes actually returned.
        if (read != -1) {
            this.count += read;
        }
        return read;
    }
}
