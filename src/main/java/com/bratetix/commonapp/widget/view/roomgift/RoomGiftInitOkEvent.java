package com.bratetix.commonapp.widget.view.roomgift;

import java.io.Serializable;

//房间礼物加载完毕事件
public class RoomGiftInitOkEvent implements Serializable {
}
