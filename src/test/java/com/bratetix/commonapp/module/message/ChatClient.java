package com.bratetix.commonapp.module.message;

import com.bratetix.commonapp.Phone;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

import server.LiveServer;

/**
 * The chat of a second user's phone: its own connection to the chat websocket, which announces
 * the user, keeps every frame the server sends and sends frames as the app does (gzip JSON).
 */
public final class ChatClient extends WebSocketClient {
    public final Phone phone;
    /**
     * Frames are added on the websocket's thread while the test thread iterates them, hence a
     * copy-on-write list.
     */
    public final List<JsonObject> frames = new CopyOnWriteArrayList<>();

    private ChatClient(Phone phone) {
        // Connects to the chat port of the live test server.
        super(URI.create("ws://" + LiveServer.HOST + ":" + LiveServer.CHAT_WS_PORT + "/"));
        this.phone = phone;
    }

    /** Connects and announces the phone's user. */
    public static ChatClient connect(Phone phone) throws InterruptedException {
        ChatClient client = new ChatClient(phone);
        // connectBlocking waits for the handshake. False means the connection failed or was
        // refused.
        if (!client.connectBlocking()) {
            throw new IllegalStateException("the chat websocket refused the connection");
        }
        // The presence frame goes first, so the server knows the user and token before any chat
        // frame.
        client.send("action", "presence", "userid", phone.user.id, "token", phone.user.token);
        return client;
    }

    /** Sends one frame of the keys and values. */
    public void send(String... keysAndValues) {
        JsonObject frame = new JsonObject();
        // Arguments are taken as key, value pairs. ("action", "presence", "userid", "7") gives
        // {"action":"presence","userid":"7"}, and an odd count throws on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            frame.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        send(frame);
    }

    public void send(JsonObject frame) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the gzip stream writes its trailer, so the bytes are read only after the try
        // block.
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(frame.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Sent as a binary websocket frame.
        send(bytes.toByteArray());
    }

    /** A chat frame from this user as the app writes it: to, userinfo and the body's text. */
    public void say(String action, String to, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("content", text);
        say(action, to, "body", body);
    }

    /** A chat frame from this user as the app writes it: to, userinfo and the part of this key (body, locationinfo ...). */
    public void say(String action, String to, String key, JsonObject part) {
        JsonObject frame = new JsonObject();
        frame.addProperty("action", action);
        frame.addProperty("to", to);
        JsonObject info = new JsonObject();
        info.addProperty("userid", phone.user.id);
        info.addProperty("name", phone.user.get("nickname"));
        info.addProperty("avatar", phone.user.get("update_avatar_time"));
        // The send time in milliseconds, as a string.
        info.addProperty("time", String.valueOf(System.currentTimeMillis()));
        frame.add("userinfo", info);
        frame.add(key, part);
        send(frame);
    }

    /** The first frame received of the action whose text (the whole frame) holds the words, or null. */
    public JsonObject received(String action, String words) {
        for (JsonObject frame : frames) {
            // Matches the words against the frame's whole JSON text, so they may sit in any field,
            // userinfo included.
            if (action.equals(frame.get("action").getAsString()) && frame.toString().contains(words)) {
                return frame;
            }
        }
        return null;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onMessage(String message) {
        // Only text frames are kept; the binary handler is not overridden.
        frames.add(JsonParser.parseString(message).getAsJsonObject());
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }
}
