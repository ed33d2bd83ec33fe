// Part of the backend stand-in for the app's HTTP API (stubs/server): HTTP and socket.io servers, dispatch and operator console.
package com.cylero.stubs.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import javax.imageio.ImageIO;

/**
 * Start: java -cp <classes and jars> com.cylero.stubs.server.Server, with the system properties
 * server.port (3000), socket.port (3001), server.seed (stubs/server/seed.json) and
 * server.stdin.exit (false: keep running at the end of standard input). Prints
 * "READY http=<port> socket=<port>" once both listen. Each area registers its endpoints, GET
 * paths, socket events and operator commands through route, get, onSocket and command; every
 * handler runs holding the Store's lock.
 */
public final class Server {
    /** An endpoint: the form fields (or query parameters) in, the JSON reply out. */
    public interface Handler {
        JsonObject handle(Map<String, String> f) throws Exception;
    }

    /** An operator command: the words typed after its name. */
    public interface Command {
        void run(String[] args) throws Exception;
    }

    /** A socket.io event from the app: the sender's socket id and the event's data as JSON. */
    public interface SocketHandler {
        void handle(String socketId, JsonObject data) throws Exception;
    }

    public final Store store;
    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private final Map<String, Handler> gets = new HashMap<String, Handler>();
    private final Map<String, Command> commands = new TreeMap<String, Command>();
    private final Map<String, String> helps = new TreeMap<String, String>();
    /** user_id to the socket id the app last reported. */
    private final Map<String, String> userSockets = new HashMap<String, String>();
    /** Endpoint to the HTTP status its next call answers (operator command fail). */
    private final Map<String, Integer> failing = new HashMap<String, Integer>();
    private final SocketIOServer io;
    private final ObjectMapper mapper = new ObjectMapper();
    private byte[] png;
    int httpPort;

    Server(Store store, int socketPort) {
        this.store = store;
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(socketPort);
        c.getSocketConfig().setReuseAddress(true);
        io = new SocketIOServer(c);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Store store = Store.load(System.getProperty("server.seed", "stubs/server/seed.json"));
        Server s = new Server(store, Integer.getInteger("socket.port", 3001));
        AuthApi.register(s);
        AccountApi.register(s);
        BookingApi.register(s);
        GoogleApi.register(s);
        RideApi.register(s);
        SupportApi.register(s);
        SubscriptionApi.register(s);
        CardApi.register(s);
        ReferralApi.register(s);
        RentalApi.register(s);
        // The other areas register here: BookingApi, RideApi, RentalApi, CardApi, ReferralApi, SubscriptionApi, SupportApi,
        // GoogleApi (GET /maps/api/geocode/json and /maps/api/directions/json through server.get).
        try {
            s.start(Integer.getInteger("server.port", 3000));
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1); // a port in use: do not linger with the socket server's threads
        }
        s.console();
    }

    /** Registers POST (or GET) /api/<name>; the name is matched ignoring case. */
    public void route(String name, Handler h) {
        routes.put(name.toLowerCase(), h);
    }

    /** Registers a GET path such as /maps/api/geocode/json; the handler gets the query parameters. */
    public void get(String path, Handler h) {
        gets.put(path, h);
    }

    /** Registers an operator command typed on standard input as "<name> <args...>". */
    public void command(String name, String help, Command c) {
        commands.put(name, c);
        helps.put(name, help);
    }

    /** Registers a socket.io event the app emits; the data may come as JSON text or as an object. */
    public void onSocket(String event, final SocketHandler h) {
        io.addEventListener(event, Object.class, (client, data, ack) -> {
            System.out.println("SOCKET " + client.getSessionId() + " " + event + " " + data);
            synchronized (store) {
                try {
                    JsonObject json = data instanceof String ? new JsonParser().parse((String) data).getAsJsonObject()
                            : data == null ? new JsonObject() : new Gson().toJsonTree(data).getAsJsonObject();
                    h.handle(client.getSessionId().toString(), json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Remembers the app's socket for the user (socket_id sent at sign-in and with other calls). */
    public void bindSocket(String userId, String socketId) {
        if (userId != null && !userId.isEmpty() && socketId != null && !socketId.isEmpty()) {
            userSockets.put(userId, socketId);
        }
    }

    /** The user's socket id, "" when none. */
    public String socketOf(String userId) {
        String sid = userSockets.get(userId);
        return sid == null ? "" : sid;
    }

    /** Sends an event to the user's app; false when the user has no connected socket. */
    public boolean emitToUser(String userId, String event, Object data) {
        String sid = userSockets.get(userId);
        boolean sent = sid != null && emitToSocket(sid, event, data);
        if (!sent) System.out.println("EMIT " + event + " to user " + userId + ": no socket");
        return sent;
    }

    /** Sends an event to one socket. A Gson value arrives in the app as a JSON object or array. */
    public boolean emitToSocket(String socketId, String event, Object data) {
        SocketIOClient client;
        try {
            client = io.getClient(UUID.fromString(socketId));
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (client == null) return false;
        try {
            Object wire = data instanceof JsonElement ? mapper.readTree(data.toString()) : data;
            client.sendEvent(event, wire);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.out.println("EMIT " + event + " to " + socketId + " " + data);
        return true;
    }

    /** A reply {success, status, message}: success is "false" for status "0", else "true". */
    public static JsonObject reply(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "0".equals(status) ? "false" : "true");
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    /** A reply with status "1" and the given payload. */
    public static JsonObject ok(String message, JsonElement payload) {
        JsonObject o = reply("1", message);
        o.add("payload", payload);
        return o;
    }

    void start(int httpPort) throws Exception {
        io.addConnectListener(client -> System.out.println("SOCKET connect " + client.getSessionId()));
        io.addDisconnectListener(client -> {
            System.out.println("SOCKET disconnect " + client.getSessionId());
            synchronized (store) {
                userSockets.values().remove(client.getSessionId().toString());
            }
        });
        io.start();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::serve);
        http.start();
        this.httpPort = http.getAddress().getPort();
        command("fail", "fail <endpoint> [code]: the next call of api/<endpoint> answers HTTP <code> (500)",
                a -> failing.put(a[0].toLowerCase(), a.length > 1 ? Integer.parseInt(a[1]) : 500));
        command("help", "list the commands", a -> {
            for (Map.Entry<String, String> e : helps.entrySet()) System.out.println("  " + e.getKey() + ": " + e.getValue());
        });
        System.out.println("READY http=" + this.httpPort + " socket=" + io.getConfiguration().getPort());
    }

    /** Reads operator commands, one a line, until standard input ends. */
    void console() throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) continue;
            Command c = commands.get(words[0]);
            if (c == null) {
                System.out.println("Unknown command " + words[0] + " (try help)");
                continue;
            }
            synchronized (store) {
                try {
                    c.run(Arrays.copyOfRange(words, 1, words.length));
                } catch (Exception e) {
                    System.out.println("Command failed: " + e);
                }
            }
        }
        if (Boolean.getBoolean("server.stdin.exit")) {
            io.stop();
            System.exit(0);
        }
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> f = parse(ex.getRequestURI().getRawQuery());
            f.putAll(parse(readBody(ex.getRequestBody())));
            System.out.println(ex.getRequestMethod() + " " + path + " " + masked(f));
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png());
                return;
            }
            Handler h = path.toLowerCase().startsWith("/api/") ? routes.get(path.substring(5).toLowerCase()) : gets.get(path);
            JsonObject out;
            int code = 200;
            if (h == null) {
                code = 404;
                out = reply("0", "Unknown endpoint " + path);
            } else {
                synchronized (store) {
                    bindSocket(f.get("user_id"), f.get("socket_id"));
                    Integer fail = failing.remove(path.substring(5).toLowerCase());
                    try {
                        if (fail != null) {
                            code = fail;
                            out = reply("0", "Server error");
                        } else out = h.handle(f);
                    } catch (Exception e) {
                        e.printStackTrace();
                        code = 500;
                        out = reply("0", "Server error: " + e);
                    }
                }
            }
            send(ex, code, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static String masked(Map<String, String> f) {
        Map<String, String> m = new LinkedHashMap<String, String>(f);
        for (Iterator<Map.Entry<String, String>> it = m.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> e = it.next();
            if (e.getKey().contains("password")) e.setValue("***");
        }
        return m.toString();
    }

    private static String readBody(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String form) throws Exception {
        Map<String, String> f = new LinkedHashMap<String, String>();
        if (form == null || form.isEmpty()) return f;
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            f.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return f;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    /** The placeholder served for every /img/ file: a solid teal square. */
    private synchronized byte[] png() throws Exception {
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x00, 0x96, 0x88));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ImageIO.write(img, "png", b);
            png = b.toByteArray();
        }
        return png;
    }
}
