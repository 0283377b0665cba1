package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** Runs the stand-in site server (stubs/site-server/server.py) on a free loopback port. */
public final class SiteServer {
    private final Process process;
    public final String url;

    public SiteServer() throws IOException {
        process = new ProcessBuilder("python3", "stubs/site-server/server.py", "--port", "0").start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).readLine();
        url = line.substring(line.indexOf("http://")).replaceAll("/$", "");
    }

    public void stop() {
        process.destroy();
    }
}
