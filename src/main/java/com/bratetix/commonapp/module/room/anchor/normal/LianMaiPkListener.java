/*
 * Turns clicks and countdown events from the team PK view into room commands. Every command goes
 * to RoomService when isServiceActive reports true and to the activity's roomConnectHelper when it
 * is non-null, so either, both or neither may fire. The activity's teamPkStartInfo supplies the PK
 * id. When it is absent, onPkStartClick and onPkCountdownEnd send nothing, and onTeamViewFinish
 * sends an end with a null id.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;

class LianMaiPkListener extends LianMaiPkView.LianMaiPkViewListener {
    final FullScreenPushActivity activity;

    LianMaiPkListener(
            FullScreenPushActivity activity
    ){

        this.activity=activity;
    }

    @Override
    public void onPkStartClick() {
        super.onPkStartClick();
        // Without a start record there is no PK id, so the click is ignored.
        if (activity.teamPkStartInfo != null) {
            // A pk_type of 1 treats the click as extending a running PK: the view continues and a
            // time-add is sent with the id. Any other type starts the team PK by id instead.
            if (activity.teamPkStartInfo.pk_type == 1) {
                activity.lianMaiPkView.continuePk();
                if (RoomService.isServiceActive()) {
                    RoomService.getInstance().sendTimeAdd(activity.roomNumber, activity.teamPkStartInfo.id);
                }
                if (activity.roomConnectHelper != null) {
                    activity.roomConnectHelper.sendTimeAdd(activity.roomNumber, activity.teamPkStartInfo.id);
                }
            } else {
                if (RoomService.isServiceActive()) {
                    RoomService.getInstance().startTeamPk(activity.roomNumber, activity.teamPkStartInfo.id);
                }
                if (activity.roomConnectHelper != null) {
                    activity.roomConnectHelper.startTeamPk(activity.roomNumber, activity.teamPkStartInfo.id);
                }
            }

        }
    }

    @Override
    public void onQuitClick() {
        super.onQuitClick();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendTeamPkOver();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendTeamPkOver();
        }
    }

    @Override
    public void onPkRequest() {
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().requestPkInfo("10", activity.roomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.requestPkInfo("10", activity.roomNumber);
        }
    }

    @Override
    public void onPkCountdownEnd() {
        super.onPkCountdownEnd();
        // A countdown that ends with no start record sends nothing.
        if (activity.teamPkStartInfo != null) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendTeamPkEnd(activity.teamPkStartInfo.id);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendTeamPkEnd(activity.teamPkStartInfo.id);
            }

        }
    }

    @Override
    public void onPkResultExit() {
        super.onPkResultExit();
        // Local PK state is cleared before the over message goes out on each channel.
        activity. resetPkState();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendTeamPkOver();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendTeamPkOver();
        }

    }

    @Override
    public void onAddLianMai(String userid, boolean addStringbr, boolean addOnetouser, int allPmLianMaiNodeNum) {
        super.onAddLianMai(userid, addStringbr, addOnetouser, allPmLianMaiNodeNum);
        // The four values pass unchanged to the activity's showLianMaiDialog.
        activity. showLianMaiDialog(userid, addStringbr, addOnetouser, allPmLianMaiNodeNum);
    }

    @Override
    public void onTeamViewFinish(boolean canceled, boolean error) {
        super.onTeamViewFinish(canceled, error);
        // With no start record there is no id, so an end is still sent with a null id, and the
        // method returns before the canceled and error checks.
        if (activity.teamPkStartInfo == null) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendTeamPkEnd((String) null);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendTeamPkEnd((String) null);
            }
            return;
        }
        // Canceled and error both send the same end with the PK id; a finish that is neither
        // canceled nor an error sends nothing.
        if (canceled) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendTeamPkEnd(activity.teamPkStartInfo.id);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendTeamPkEnd(activity.teamPkStartInfo.id);
            }
        } else if (error) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendTeamPkEnd(activity.teamPkStartInfo.id);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendTeamPkEnd(activity.teamPkStartInfo.id);
            }
        }
    }
}
