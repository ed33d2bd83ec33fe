// Part of the backend stand-in for the app's HTTP API (stubs/server): saved payment cards.
package com.cylero.stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * api/user_save_card takes the card as the app encrypts it (Global_ServiceApi.EncryptCard: a
 * 16-character IV, then Base64 AES/CBC/PKCS5 under the first 32 hex characters of
 * SHA-256(IV + "user_save_card"), with the IV as the cipher's IV). Only the owner's name, the last
 * four digits, the expiry and the type are kept; the number and CVC are dropped.
 */
final class CardApi {
    private CardApi() {
    }

    static void register(Server server) {
        Store store = server.store;

        server.route("user_save_card", f -> {
            if (store.user(f.get("user_id")) == null) return Server.reply("0", "Unknown user");
            JsonObject card;
            try {
                card = new JsonParser().parse(decrypt(f.getOrDefault("data", ""), "user_save_card")).getAsJsonObject();
            } catch (Exception e) {
                return Server.reply("0", "The card data could not be read");
            }
            String number = Store.str(card, "card_number").replaceAll("\\s", "");
            String month = Store.str(card, "card_expiry_month"), year = Store.str(card, "card_expiry_year");
            if (!number.matches("\\d{12,19}") || !month.matches("\\d{1,2}") || Integer.parseInt(month) < 1
                    || Integer.parseInt(month) > 12 || !year.matches("\\d{4}") || !Store.str(card, "cvc").matches("\\d{3,4}")) {
                return Server.reply("0", "Please check the card number, expiry and CVV");
            }
            JsonObject c = new JsonObject();
            c.addProperty("card_id", store.nextId());
            c.addProperty("user_id", f.get("user_id"));
            c.addProperty("card_type", "1".equals(f.get("card_type")) ? "1" : "0");
            c.addProperty("created_date", Store.now());
            c.addProperty("status", "1");
            c.addProperty("card_expiry_month", month);
            c.addProperty("card_expiry_year", year);
            c.addProperty("card_name", Store.str(card, "card_name"));
            c.addProperty("last_digit", number.substring(number.length() - 4));
            c.addProperty("stripe_card_id", "card_" + store.token());
            store.table("cards").add(c);
            return Server.reply("1", "Card saved");
        });

        server.route("user_save_card_list", f -> {
            List<JsonObject> cards = store.all("cards", "user_id", f.get("user_id"));
            return cards.isEmpty() ? Server.reply("0", "No saved cards") : Server.ok("Card list", Store.array(cards));
        });

        server.route("user_save_card_delete", f -> {
            for (JsonObject c : store.all("cards", "user_id", f.get("user_id"))) {
                if (Store.str(c, "card_id").equals(f.get("card_id"))) {
                    store.table("cards").remove(c);
                    return Server.reply("1", "Card deleted");
                }
            }
            return Server.reply("0", "No such card");
        });
    }

    /** Reverses Global_ServiceApi.EncryptCard for the given key word. */
    static String decrypt(String data, String keyWord) throws Exception {
        String iv = data.substring(0, 16);
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((iv + keyWord).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) hex.append(String.format("%02x", b));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hex.substring(0, 32).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(data.substring(16))), StandardCharsets.UTF_8);
    }
}
