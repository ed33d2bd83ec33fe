package com.cylero.user.ohi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cylero.user.ohi.Activity.BaseActivity;
import com.cylero.user.ohi.Client.ApiClient;
import com.cylero.user.ohi.Interface.ApiInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the backend stand-in (stubs/server) once for all tests, on the ports that the pom's
 * ohi.api.host / ohi.socket.host settings name, keeps what its console prints, and lets a test
 * wait for the app's answers.
 */
public final class BackendStandIn {

    public static final int HTTP_PORT = Integer.getInteger("backend.port", 39000);
    public static final int SOCKET_PORT = Integer.getInteger("backend.socket.port", 39001);

    private static final StringBuffer console = new StringBuffer();
    private static boolean started;
    private static Process server;

    private BackendStandIn() {
    }

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        if (listening(HTTP_PORT)) {
            throw new IllegalStateException("port " + HTTP_PORT + " is taken: another backend stand-in is running");
        }
        started = true;
        String cp = "target/classes" + File.pathSeparator
                + new String(Files.readAllBytes(Paths.get("target/classpath.txt")), StandardCharsets.UTF_8).trim();
        server = new ProcessBuilder("java", "-cp", cp, "-Dserver.port=" + HTTP_PORT,
                "-Dsocket.port=" + SOCKET_PORT, "com.cylero.stubs.server.Server")
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        String line;
        while ((line = out.readLine()) != null && !line.startsWith("READY")) {
            System.out.println("[server] " + line);
        }
        new Thread(() -> {
            try {
                for (String l; (l = out.readLine()) != null; ) {
                    console.append(l).append('\n');
                }
            } catch (Exception ignored) {
            }
        }).start();
    }

    /** Waits for a line of the server's console that matches regex, and returns its first group. */
    public static String serverLine(String regex) throws Exception {
        Pattern p = Pattern.compile(regex);
        String[] found = new String[1];
        waitFor(() -> {
            Matcher m = p.matcher(console);
            if (m.find()) {
                found[0] = m.group(1);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Types an operator command on the server's console (its standard input). */
    public static void operator(String line) throws Exception {
        server.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
        server.getOutputStream().flush();
    }

    private static boolean listening(int port) {
        try (Socket s = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The app's socket reports its user (as the home screen does), so the server's events reach it. */
    public static void bindSocket(BaseActivity screen, String userId, String token) throws Exception {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        waitFor(() -> {
            if (screen.mSocket.connected()) {
                screen.appDelegate.emit("UpdateSocket", "{\"user_id\":\"" + userId + "\",\"auth_token\":\"" + token + "\"}", screen.mSocket.id());
            }
            return !api.UpdateSocket(userId, token).execute().body().getAsJsonObject("payload").get("socket_id").getAsString().isEmpty();
        });
    }

    /** Runs the main looper (where Retrofit hands its answers) until the condition holds, for 10 s at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met within 10 s");
    }
}
