/*
 * Abstracts file operations behind one interface so callers can work with InputFile and OutputFile
 * streams and swap implementations. DEFAULT gives a shared instance.
 */
package app.storage;

import app.io.InputFile;
import app.io.OutputFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public interface FileStorage {
    /**
     * Interface fields are implicitly static and final, so this single instance is shared by all
     * callers.
     */
    DefaultFileStorage DEFAULT = new DefaultFileStorage();

    void deleteRecursively(File file) throws IOException;

    boolean exists(File file);

    void ensureDirectory(File file) throws IOException;

    InputFile openRead(File file) throws FileNotFoundException;

    OutputFile openWrite(File file) throws FileNotFoundException;

    OutputFile openAppend(File file) throws FileNotFoundException;

    void moveFile(File from, File to) throws IOException;

    long length(File file);
}
