/*
 * Pairs a byte source with a mutable buffer size, 262144 (256 × 1024) by default.
 */
package app.stream;

import streams.ByteSource;

public final class ReaderConfig {
    public long bufferSize;
    public final ByteSource source;

    public ReaderConfig(final ByteSource source) {
        this.source = source;
        this.bufferSize = 262144L;
    }
}
