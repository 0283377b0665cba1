package app.storage;

import app.io.InputFile;
import app.io.OutputFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The file operations of FileStorage on the device's own file system (java.io).
 */
public final class DefaultFileStorage implements FileStorage {

    /**
     * Deletes the file, or the directory with everything under it; a missing file is no error.
     */
    @Override
    public void deleteRecursively(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        if (!file.delete() && file.exists()) {
            throw new IOException("failed to delete " + file);
        }
    }

    @Override
    public boolean exists(File file) {
        return file.exists();
    }

    /**
     * Makes the directory with its parents; throws when it cannot, or when a file is in the way.
     */
    @Override
    public void ensureDirectory(File file) throws IOException {
        if (!file.isDirectory() && !file.mkdirs()) {
            throw new IOException("failed to create directory " + file);
        }
    }

    @Override
    public InputFile openRead(File file) throws FileNotFoundException {
        return new InputFile(file);
    }

    @Override
    public OutputFile openWrite(File file) throws FileNotFoundException {
        return new OutputFile(file, false);
    }

    @Override
    public OutputFile openAppend(File file) throws FileNotFoundException {
        return new OutputFile(file, true);
    }

    /**
     * Moves the file by renaming it; an existing target is replaced.
     */
    @Override
    public void moveFile(File from, File to) throws IOException {
        if (to.exists()) {
            deleteRecursively(to);
        }
        if (!from.renameTo(to)) {
            throw new IOException("failed to move " + from + " to " + to);
        }
    }

    /**
     * The file's size in bytes, 0 when it is missing.
     */
    @Override
    public long length(File file) {
        return file.length();
    }
}
