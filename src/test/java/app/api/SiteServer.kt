package app.api

import java.io.File
import java.nio.file.Files

/**
 * Test helper: the stand-in site server (stubs/site-server) on a free loopback port, serving a
 * copy of its data that a test may change.
 */
class SiteServer : AutoCloseable {
    val data: File = Files.createTempDirectory("site-data").toFile().also {
        File("stubs/site-server/data").copyRecursively(it)
    }
    private val process = ProcessBuilder("python3", "stubs/site-server/server.py", "--port", "0", "--data", data.path)
        .redirectErrorStream(true).start()

    /** The server's root URL, without the trailing slash. */
    val url: String = process.inputStream.bufferedReader().readLine().substringAfter("on ").trimEnd('/')

    override fun close() {
        process.destroy()
        data.deleteRecursively()
    }
}
