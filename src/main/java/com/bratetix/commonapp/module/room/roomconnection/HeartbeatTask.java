package com.bratetix.commonapp.module.room.roomconnection;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.roomconnection.event.RepushStatusData;

import org.greenrobot.eventbus.EventBus;

import lib.util.DateUtil;

/**
 * Runs every few seconds while a room is joined. It reconnects a socket that dropped, and once a
 * broken push stream has waited REPUSH_DELAY_MS it asks the anchor screen to push again; after
 * MAX_REPUSH tries the screen is told it may show the close message instead.
 */
public class HeartbeatTask implements Runnable {
    private static final long RETRY_MS = 5 * 1000;
    private static final long REPUSH_DELAY_MS = 3 * 1000;
    private static final int MAX_REPUSH = 3;

    final RoomService service;
    private volatile boolean active;
    private volatile boolean needReconnect;
    private volatile boolean needResend;
    private volatile boolean roomOver;
    private volatile long connectTime;
    private volatile long lastSendTime;
    private int repushCount;

    public HeartbeatTask(RoomService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // While inactive, every tick is skipped, pending reconnects and repushes included.
        if (!active) {
            return;
        }
        long now = DateUtil.getCurrentMS();
        // A dropped socket is connected again at most once per RETRY_MS (5 s), and never once the
        // room is over; lastSendTime marks each try.
        if (needResend && !roomOver && now - lastSendTime >= RETRY_MS) {
            lastSendTime = now;
            service.connect();
        }
        // One repush per break: the flag is cleared here and must be set again for the next one.
        if (needReconnect && now - connectTime >= REPUSH_DELAY_MS) {
            needReconnect = false;
            RepushStatusData data = new RepushStatusData();
            // The count only grows while the room is not over, because of the short-circuit; with
            // MAX_REPUSH 3, the third repush is the first that may show close.
            data.canShowClose = roomOver || ++repushCount >= MAX_REPUSH;
            EventBus.getDefault().post(data);
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * The time the push stream broke; the repush is asked for REPUSH_DELAY_MS later.
     */
    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public void setLastSendTime(long lastSendTime) {
        this.lastSendTime = lastSendTime;
    }

    /**
     * False means the stream is up again, which also resets the repush count.
     */
    public void setNeedReconnect(boolean needReconnect) {
        this.needReconnect = needReconnect;
        if (!needReconnect) {
            repushCount = 0;
        }
    }

    /**
     * Same flag as setNeedReconnect; true keeps the repush count, false resets it.
     */
    public void setNeedRepush(boolean needRepush) {
        setNeedReconnect(needRepush);
    }

    /**
     * True while the socket is down and should be connected again.
     */
    public void setNeedResend(boolean needResend) {
        this.needResend = needResend;
    }

    public void setRoomOver(boolean roomOver) {
        this.roomOver = roomOver;
    }
}
