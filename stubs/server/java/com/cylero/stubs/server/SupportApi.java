// Part of the backend stand-in for the app's HTTP API (stubs/server): the chats, with the support desk (send_id "1") and with a ride's driver (send_id its driver_id), and the operator command "chat" that answers them.
package com.cylero.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.Iterator;

/**
 * Messages are the table "chats": {chat_id, user_id, send_id (the other side), sender_id,
 * message, created_date ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", UTC)}. The app reloads a chat when the
 * socket event "support_message" brings {status "1", payload:[message]}.
 */
final class SupportApi {
    private SupportApi() {
    }

    static void register(final Server server) {
        final Store store = server.store;

        server.route("support_connect", f -> {
            JsonObject other = other(store, f.get("send_id"));
            if (other == null) return Server.reply("0", "Unknown chat");
            JsonArray messages = new JsonArray();
            for (JsonObject m : store.all("chats", "user_id", f.get("user_id"))) {
                if (Store.str(m, "send_id").equals(f.get("send_id"))) messages.add(m);
            }
            JsonArray info = new JsonArray();
            info.add(other);
            JsonObject p = new JsonObject();
            p.add("messages", messages);
            p.add("send_user_info", info);
            return Server.ok("Chat", p);
        });

        server.route("support_message", f -> {
            if (other(store, f.get("send_id")) == null) return Server.reply("0", "Unknown chat");
            String text = f.getOrDefault("message", "").trim();
            if (text.isEmpty()) return Server.reply("0", "Please type a message");
            JsonObject m = message(store, f.get("user_id"), f.get("send_id"), f.get("user_id"), text);
            System.out.println("CHAT from user " + f.get("user_id") + " to " + f.get("send_id") + ": " + text
                    + "  (answer: chat " + f.get("user_id") + " " + f.get("send_id") + " <text>)");
            JsonArray p = new JsonArray();
            p.add(m);
            server.emitToUser(f.get("user_id"), "support_message", Server.ok("New message", p)); // the user's other chat screens
            return Server.ok("Message sent", p);
        });

        server.route("support_message_clear", f -> {
            for (Iterator<JsonObject> it = store.table("chats").iterator(); it.hasNext(); ) {
                JsonObject m = it.next();
                if (Store.str(m, "user_id").equals(f.get("user_id")) && Store.str(m, "send_id").equals(f.get("send_id"))) it.remove();
            }
            return Server.reply("1", "Chat cleared");
        });

        server.command("chat", "chat <user_id> <send_id: 1 support desk, or a driver_id> <text>: answer a user's chat", a -> {
            if (a.length < 3 || other(store, a[1]) == null) {
                System.out.println("Usage: chat <user_id> <send_id> <text>");
                return;
            }
            StringBuilder text = new StringBuilder(a[2]);
            for (int i = 3; i < a.length; i++) text.append(' ').append(a[i]);
            JsonArray p = new JsonArray();
            p.add(message(store, a[0], a[1], a[1], text.toString()));
            server.emitToUser(a[0], "support_message", Server.ok("New message", p));
        });
    }

    /** The other side of a chat: the support desk ("1") or a driver; null when neither. */
    private static JsonObject other(Store store, String sendId) {
        if ("1".equals(sendId)) {
            JsonObject desk = new JsonObject();
            desk.addProperty("name", "Support");
            desk.addProperty("image", "support.png");
            return desk;
        }
        JsonObject d = store.find("drivers", "driver_id", sendId);
        return d == null ? null : Store.pick(d, "firstname", "image");
    }

    private static JsonObject message(Store store, String userId, String sendId, String senderId, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("chat_id", store.nextId());
        m.addProperty("user_id", userId);
        m.addProperty("send_id", sendId);
        m.addProperty("sender_id", senderId);
        m.addProperty("message", text);
        m.addProperty("created_date", RideApi.iso(new Date()));
        store.table("chats").add(m);
        return m;
    }
}
