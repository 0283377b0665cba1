package analytics;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;

/**
 * The local Parse server (parse/server.sh) for tests that read what the app saved. While in use it
 * holds a machine-wide lock, so that builds of other checkouts wait for it; it starts the server
 * only when none answers, and stops only one it started.
 */
public final class ParseServer extends ExternalResource {
    private static final String URL = "http://127.0.0.1:1337/parse";
    private RandomAccessFile lockFile;
    private FileLock lock;
    private boolean started;
    /** Not inherited: the server would share the test JVM's stdin, surefire's command channel. */
    private static final ProcessBuilder.Redirect LOG = ProcessBuilder.Redirect.appendTo(new File("target/parse-server.log"));

    @Override
    protected void before() throws Exception {
        lockFile = new RandomAccessFile(new File(System.getProperty("java.io.tmpdir"), "tordelor-parse.lock"), "rw");
        lock = lockFile.getChannel().lock();
        if (!answers()) {
            started = true;
            if (new ProcessBuilder("parse/server.sh", "start").redirectErrorStream(true).redirectOutput(LOG).start().waitFor() != 0) {
                throw new IllegalStateException("parse/server.sh start failed");
            }
        }
    }

    @Override
    protected void after() {
        try {
            if (started) {
                new ProcessBuilder("parse/server.sh", "stop").redirectErrorStream(true).redirectOutput(LOG).start().waitFor();
            }
            lock.release();
            lockFile.close();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean answers() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(URL + "/health").openConnection();
            return connection.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The saved objects of a class that match a query, such as {"message": {"$regex": "x"}}; none
     * when the class does not exist yet.
     */
    public static JSONArray find(String className, String where) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(URL + "/classes/" + className
                + "?where=" + URLEncoder.encode(where, "UTF-8")).openConnection();
        connection.setRequestProperty("X-Parse-Application-Id", "tordelor");
        connection.setRequestProperty("X-Parse-Master-Key", "tordelor-master");
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next())
                    .getJSONArray("results");
        }
    }
}
