package streams;

import java.io.IOException;
import java.io.InputStream;

/**
 * A source of bytes that can be read, each time from its start, through a new stream.
 */
public interface ByteSource {

    /**
     * Opens a new stream over the bytes; the caller closes it.
     */
    InputStream openStream() throws IOException;
}
