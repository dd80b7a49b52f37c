/*
 * Builds the menu afresh on every show from the flags set beforehand. Each visible entry adds its
 * text and a matching Runnable at the same index, so onChoice can run actions.get(index). The
 * runnables call the listener only when chosen, using the target and flags as they were at show
 * time. Which entries appear depends first on whether a target is set, then on anchor and
 * roomFang.
 */
package com.bratetix.commonapp.module.room.manage;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomChoiceDialog;

import java.util.ArrayList;

import lib.util.StringUtil;

/**
 * A manager's menu for one user of the room (given by id, or by number): make or unmake him
 * admin, take him off the mic, kick him out (not during a PK), write to him or call him; the
 * anchor also reaches the admin list and the blacklist, and a room owner can clear the chat.
 */
public class ManageDialog extends RoomChoiceDialog {
    private ManageListener listener;
    /**
     * Holds the id or the number, whichever setter was called last.
     */
    private String target;
    private boolean targetAdmin;
    private ArrayList<String> admins;
    private boolean anchor;
    private boolean micUser;
    private boolean pk;
    private boolean roomFang;
    private boolean sendSms;
    private boolean hasVideo;
    private boolean hasAudio;
    private String roomExtra;
    /**
     * Parallel to the item texts passed to setItems; show clears and refills it.
     */
    private final ArrayList<Runnable> actions = new ArrayList<>();

    public ManageDialog(Context context) {
        super(context);
    }

    public void setListener(ManageListener listener) {
        this.listener = listener;
    }

    public void setUserId(String userId) {
        target = userId;
    }

    public void setUserNumber(String userNumber) {
        target = userNumber;
    }

    /**
     * Whether the user is admin; also known from the admin list when that is set.
     */
    public void setIsAdmin(boolean admin) {
        targetAdmin = admin;
    }

    public void setAdmins(ArrayList<String> admins) {
        this.admins = admins;
    }

    public void setIsAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public void setIsMicUser(boolean micUser) {
        this.micUser = micUser;
    }

    public void setPk(boolean pk) {
        this.pk = pk;
    }

    public void setRoomFang(boolean roomFang) {
        this.roomFang = roomFang;
    }

    public void setSendSms(boolean sendSms) {
        this.sendSms = sendSms;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    /**
     * The room (its number) the menu is opened in.
     */
    public void setRoomExtra(String roomExtra) {
        this.roomExtra = roomExtra;
    }

    boolean isTargetAdmin() {
        // Either the flag or the admin list can make the target an admin: with admins holding 1001
        // and target 1001, this is true even after setIsAdmin(false).
        return targetAdmin || (admins != null && target != null && admins.contains(target));
    }

    @Override
    public void show() {
        actions.clear();
        ArrayList<String> texts = new ArrayList<>();
        // With no target, only the anchor and room-owner entries can appear, and if neither
        // applies the menu has no items.
        if (!StringUtil.isEmptyOrNull(target)) {
            boolean admin = isTargetAdmin();
            texts.add(getContext().getString(admin ? R.string.manage_admin_off : R.string.manage_admin_on));
            // admin is fixed at show time, so the entry offers the opposite: an admin target gets
            // the off text and onSetAdmin(target, false).
            actions.add(() -> listener.onSetAdmin(target, !admin));
            if (micUser) {
                texts.add(getContext().getString(R.string.seat_op_kick));
                actions.add(() -> listener.onOffMic(target));
            }
            if (!pk) {
                texts.add(getContext().getString(R.string.manage_kick));
                // Kicking calls onKickOut and then onKickOutUser with the same target.
                actions.add(() -> {
                    listener.onKickOut(target);
                    listener.onKickOutUser(target);
                });
            }
            if (sendSms) {
                texts.add(getContext().getString(R.string.manage_message));
                // Messaging likewise calls onMessage and then onSwitchChat.
                actions.add(() -> {
                    listener.onMessage(target);
                    listener.onSwitchChat(target);
                });
            }
            if (hasAudio) {
                texts.add(getContext().getString(R.string.manage_voice_chat));
                // Voice chat passes video as false; video chat below passes true.
                actions.add(() -> listener.onPrivateChat(target, false));
            }
            if (hasVideo) {
                texts.add(getContext().getString(R.string.manage_video_chat));
                actions.add(() -> listener.onPrivateChat(target, true));
            }
        }
        // Entries keep this order: admin toggle, off mic, kick, message, voice, video, admin list,
        // blacklist, clear chat. Take a target with micUser, pk, sendSms, audio and video all off
        // and anchor on: the items are admin toggle, kick, admin list and blacklist, so index 1
        // kicks.
        if (anchor) {
            texts.add(getContext().getString(R.string.manage_admin_list));
            actions.add(() -> listener.onAdminList());
            texts.add(getContext().getString(R.string.manage_black_list));
            actions.add(() -> listener.onBlackList());
        }
        if (roomFang) {
            texts.add(getContext().getString(R.string.manage_clear_chat));
            actions.add(() -> listener.onClearMessages());
        }
        setItems(texts);
        super.show();
    }

    @Override
    protected void onChoice(int index) {
        // With no listener, any choice does nothing; index is taken to lie within the list built
        // by the last show.
        if (listener != null) {
            actions.get(index).run();
        }
    }

    /**
     * target is the user's id, or his number when the dialog was given a number.
     */
    public static class ManageListener {
        /**
         * Every method is an empty default, so a subclass overrides only the calls it handles.
         */
        public void onSetAdmin(String target, boolean admin) {
        }

        public void onOffMic(String target) {
        }

        public void onKickOut(String target) {
        }

        public void onMessage(String target) {
        }

        public void onPrivateChat(String target, boolean video) {
        }

        public void onAdminList() {
        }

        public void onBlackList() {
        }

        public void onClearMessages() {
        }

        public void onAdminClick() {
        }

        public void onAdminListClick() {
        }

        public void onAddAdmin(String numberText) {
        }

        public void onRemoveAdmin(String adminNumber) {
        }

        public void onClearAdmins() {
        }

        public void onKickOutUser(String userid) {
        }

        public void onSwitchChat(String chatId) {
        }

        public void onRefreshMessages() {
        }

        public void onUserAdd(String userid) {
        }

        public void onUserRemove(String userid) {
        }

        public void onListOpen() {
        }

        public void onListClose() {
        }

        public void onUserListChanged(String uid, boolean add) {
        }
    }
}
