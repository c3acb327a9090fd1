/*
 * Brings up the backend stand-in (SchoolBackend) for the tests and the start command. It runs as a separate
 * java process, because Robolectric loads test classes in several sandbox class loaders and static state
 * here would start it more than once; "is something listening on 127.0.0.1:443" is the one shared fact.
 * The process is ended when this JVM exits. reset() reloads the data file, so each test starts from it;
 * state() gives what the backend holds now (including what the app sent), for assertions.
 */
package stub.backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class Backend {
    private static final String ADMIN = "http://127.0.0.1:80";

    private Backend() {
    }

    /** Starts the backend stand-in unless something already listens on 127.0.0.1:443; waits until it is ready. */
    public static synchronized void ensureRunning() {
        if (listening()) return;
        Path root = projectRoot();
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        ProcessBuilder pb = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "stub.backend.SchoolBackend", "stubs/backend/data", "target/backend.p12")
                .directory(root.toFile()).redirectErrorStream(true);
        try {
            Process p = pb.start();
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            CountDownLatch ready = new CountDownLatch(1);
            boolean[] started = {false};
            StringBuilder early = new StringBuilder();
            Path log = root.resolve("target/backend.log");
            Thread drain = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
                     PrintStream out = new PrintStream(Files.newOutputStream(log), true, StandardCharsets.UTF_8)) {
                    for (String line; (line = in.readLine()) != null; ) {
                        out.println(line);
                        if (ready.getCount() > 0) early.append(line).append('\n');
                        if (line.equals("backend ready")) {
                            started[0] = true;
                            ready.countDown();
                        }
                    }
                } catch (IOException ignored) {
                } finally {
                    ready.countDown(); // the process ended
                }
            }, "backend-output");
            drain.setDaemon(true);
            drain.start();
            if (!ready.await(60, TimeUnit.SECONDS) || !started[0]) {
                p.destroy();
                throw new IllegalStateException("backend stand-in did not start:\n" + early);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** Reloads the data file: everything stored since (logins, what the app sent) is forgotten. */
    public static void reset() {
        ensureRunning();
        call("POST", "/__reset", "");
    }

    /** The backend's whole state as JSON text (the data file plus what the app stored). */
    public static String state() {
        ensureRunning();
        return call("GET", "/__state", null);
    }

    /** Changes one value of the state, e.g. set("students/username=ram.sharma/disabled", "true");
     *  value is JSON text. */
    public static void set(String path, String value) {
        ensureRunning();
        call("POST", "/__admin/set", "path=" + URLEncoder.encode(path, StandardCharsets.UTF_8)
                + "&value=" + URLEncoder.encode(value, StandardCharsets.UTF_8));
    }

    private static String call(String method, String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(ADMIN + path).openConnection();
            c.setRequestMethod(method);
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            String body = new String((code < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
            if (code != 200) throw new IllegalStateException(method + " " + path + " → " + code + " " + body);
            return body;
        } catch (IOException e) {
            throw new IllegalStateException(method + " " + path + " failed", e);
        }
    }

    private static boolean listening() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", 443), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The project root: user.dir or the first parent holding stubs/backend/data. */
    private static Path projectRoot() {
        for (Path p = Path.of(System.getProperty("user.dir")).toAbsolutePath(); p != null; p = p.getParent())
            if (Files.isDirectory(p.resolve("stubs/backend/data"))) return p;
        throw new IllegalStateException("no stubs/backend/data above " + System.getProperty("user.dir"));
    }
}
