package com.bratetix.commonapp.module.room;

import com.bratetix.commonapp.Phone;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import server.LiveServer;
import server.Payments;
import server.Store;

/**
 * A second user's phone in a room: the room websocket as the app on another phone uses it (the
 * "into" frame on open, the frames it then sends), keeping every frame the server sends it.
 */
public final class RoomPhone extends WebSocketClient {
    /** The phones not yet hung up: those a test left open (a failed step skips its close()) leave as it ends. */
    private static final List<RoomPhone> OPEN = new CopyOnWriteArrayList<>();
    /**
     * Kept in arrival order. The socket's thread appends while the test thread reads through
     * last(), hence a copy-on-write list.
     */
    public final List<JsonObject> frames = new CopyOnWriteArrayList<>();
    private final Store.User user;
    private final String room;

    public RoomPhone(Store.User user, String room) throws Exception {
        super(new URI("ws://" + LiveServer.HOST + ":" + LiveServer.ROOM_WS_PORT));
        this.user = user;
        this.room = room;
        // Registered before connecting, so closeAll still hangs up a phone whose connect or first
        // step failed.
        OPEN.add(this);
        // Returns once the handshake is done; onOpen has then sent the "into" frame.
        connectBlocking();
    }

    /** Every phone still in a room hangs up, each waiting for its close to go through: as each test ends (TestApp). */
    public static void closeAll() {
        for (RoomPhone phone : OPEN) {
            try {
                phone.closeBlocking();
            } catch (InterruptedException e) {
                // The interrupt flag is set again and the loop goes on, so the other phones are
                // still closed.
                Thread.currentThread().interrupt();
            }
        }
        OPEN.clear();
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        send("into", "roomnumber", room, "nickname", user.get("nickname"), "token", user.token,
                "usernumber", user.get("haoma"), "userid", user.id, "version", "1");
    }

    /**
     * A top-up the phone's user has paid (the money's worth in coins): the store confirms the purchase and the
     * phone reports it, as the app does once the store's payment went through.
     */
    public static void charge(Phone phone, String amount) {
        // The same user and amount always give the same token.
        String token = "room-" + phone.user.id + "-" + amount;
        Payments.markPaid(token);
        phone.get("apis/googlepay/index.php", "skuId", "pay_" + amount, "packageName", "app", "purchaseToken", token);
    }

    /** A frame with its action2 and the pairs of keys and values. */
    public void send(String action2, String... keysAndValues) {
        JsonObject frame = new JsonObject();
        frame.addProperty("action2", action2);
        // Pairs are read two at a time: an odd count throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            frame.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        send(frame.toString());
    }

    /** The last frame of this action2 that matches, or null. */
    public JsonObject last(String action2, Predicate<JsonObject> match) {
        JsonObject found = null;
        for (JsonObject frame : frames) {
            // Every frame is read as having an action2; one without it throws here. The loop runs
            // to the end, so the newest match wins.
            if (action2.equals(frame.get("action2").getAsString()) && match.test(frame)) {
                found = frame;
            }
        }
        return found;
    }

    @Override
    public void onMessage(String message) {
        JsonObject frame = JsonParser.parseString(message).getAsJsonObject();
        // A ping is sent back as received and is still kept in frames like any other frame.
        if ("ping".equals(frame.get("action2").getAsString())) {
            send(message);
        }
        frames.add(frame);
    }

    /**
     * Closes and errors are ignored: a broken connection shows up only as frames that never
     * arrive, and the waiting step then times out.
     */
    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }
}
