/*
 * Sends a gift drawn along a path, and makes the pager scrollable again and resets the right
 * surface when the drawing view hides.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;

import java.util.ArrayList;

class PathImageCallback extends PathImageTouchView.PathSendListener {
   final FullScreenPullActivity activity;

   PathImageCallback(FullScreenPullActivity a) {
      this.activity = a;
   }

   @Override
   public void onSend(String goodsid, String goodsimg, String goodsnumber, int price, int amount, ArrayList<ArrayList<Float>> lines) {
      super.onSend(goodsid, goodsimg, goodsnumber, price, amount, lines);
      // The gift goes through RoomService when it is running and through roomConnectHelper when
      // present, with the same arguments on both: the goods data, the viewer's id and nickname, an
      // empty string, the show id from roomInfo, the room number and the drawn lines as lists of
      // floats.
      if (RoomService.isRunning()) {
         RoomService.getInstance().sendGiftWithPath(goodsnumber, price, amount, goodsid, goodsimg, this.activity.userCache.userid, this.activity.userCache.nickname, "", this.activity.roomInfo.showid, this.activity.roomNumber, lines);
      }

      if (this.activity.roomConnectHelper != null) {
         this.activity.roomConnectHelper.sendGiftWithPath(goodsnumber, price, amount, goodsid, goodsimg, this.activity.userCache.userid, this.activity.userCache.nickname, "", this.activity.roomInfo.showid, this.activity.roomNumber, lines);
      }

   }

   @Override
   public void onHide() {
      super.onHide();
      this.activity.setPagerScrollable(true);
      this.activity.resetRightSurface();
   }
}
