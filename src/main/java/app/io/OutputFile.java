package app.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * A file opened for writing, either from its start (its old content is dropped) or at its end.
 */
public final class OutputFile extends FileOutputStream {

    /**
     * Opens the file, creating it when missing; with append, writes go after its old content.
     */
    public OutputFile(File file, boolean append) throws FileNotFoundException {
        super(file, append);
    }
}
