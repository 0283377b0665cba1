package app.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * A file opened for reading from its start.
 */
public final class InputFile extends FileInputStream {

    /**
     * Opens the file; throws when it is missing or is a directory.
     */
    public InputFile(File file) throws FileNotFoundException {
        super(file);
    }
}
