/*
 * Manages one child JVM that runs the server source file, together with a temporary allow-list
 * file whose path is passed in the TV_STUB_ALLOW_FILE environment variable. start rewrites the
 * allow list, launches the process if none is alive and polls the port until it accepts
 * connections; stop ends the process and waits for it to exit. allow changes the file's content
 * and can be called between starts. All three are synchronized on the class, and a shutdown hook
 * stops the process when the test JVM exits.
 */
package com.soldavex.television;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Runs the server stand-in (stubs/server/TvServer.java) as its own process on this machine, with
 * an allow list that the tests set.
 */
public final class StubServer {

    private static final int PORT = 8765;
    /**
     * Created on the first allow call and reused for the rest of the JVM's life.
     */
    private static Path allowFile;
    private static Process process;

    static {
        // Keeps the child process from outliving the test JVM.
        Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop));
    }

    private StubServer() {
    }

    /** Starts the stand-in unless it runs, and lets loopback callers pass is_valid. */
    public static synchronized void start() throws Exception {
        // Runs before the alive check, so a server that is already running also gets the loopback
        // list back, e.g. after LocalDatabaseTest emptied it.
        allow(true);
        if (process != null && process.isAlive()) return;
        // The java launcher given a .java file compiles and runs it in one step; its output is
        // appended to target/stub-server.log.
        ProcessBuilder builder = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/server/TvServer.java")
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/stub-server.log")));
        // allowFile is non-null here because allow ran above.
        builder.environment().put("TV_STUB_ALLOW_FILE", allowFile.toString());
        process = builder.start();
        long deadline = System.currentTimeMillis() + 30_000;
        while (!listening()) {
            // Fails at once if the child exits early; otherwise the polling gives up after 30 s.
            if (!process.isAlive() || System.currentTimeMillis() > deadline)
                throw new IllegalStateException("server stand-in did not start");
            Thread.sleep(100);
        }
    }

    public static synchronized void stop() {
        if (process == null) return;
        // waitFor after destroy makes sure the process has exited before a later start tries
        // again.
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that waitFor cleared.
            Thread.currentThread().interrupt();
        }
        process = null;
    }

    /** is_valid answers true for this machine's callers, or false for everyone. */
    public static synchronized void allow(boolean loopback) throws IOException {
        if (allowFile == null) {
            allowFile = Files.createTempFile("tv-allow", ".txt");
            allowFile.toFile().deleteOnExit();
        }
        // true writes the IPv4 and IPv6 loopback addresses, one per line; false leaves the file
        // empty.
        Files.writeString(allowFile, loopback ? "127.0.0.1\n::1\n" : "");
    }

    private static boolean listening() {
        try (Socket socket = new Socket()) {
            // A connection within 200 ms means the server is listening; a refusal or timeout
            // returns false.
            socket.connect(new InetSocketAddress("127.0.0.1", PORT), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
