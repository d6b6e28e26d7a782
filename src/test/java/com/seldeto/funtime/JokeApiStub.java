package com.seldeto.funtime;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowChoreographer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Runs stubs/JokeApi.java for the tests and points this JVM's HTTP proxy at it.
 */
public final class JokeApiStub {
    private static Process process;
    /** The lines that the stub printed: one a request, with its apikey. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    public static void start() throws Exception {
        if (process != null && process.isAlive()) {
            return;
        }
        // Port 0 lets the OS pick a free port. The socket is closed before the stub binds that
        // port.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The path is relative, so the tests must run from the project root.
        process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/JokeApi.java", String.valueOf(port)).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        // Blocks until the stub prints its first line, so no request goes out before it listens.
        out.readLine(); // the stub says that it listens
        Thread reader = new Thread(() -> out.lines().forEach(requests::add));
        reader.setDaemon(true);
        reader.start();
        // Set only after the stub listens. From then on every plain-HTTP URL the app fetches goes
        // to the stub.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * Leaves process set. A later start() launches a new one because isAlive() is then false.
     */
    public static void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }

    /** Runs the main looper until the condition holds or 20 seconds pass; returns the condition. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        ShadowChoreographer.setPaused(true); // else the pull's endless spinner animation never lets idling end
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Also sleeps in real time, because answers arrive on Volley's own threads and not on
            // looper time.
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
