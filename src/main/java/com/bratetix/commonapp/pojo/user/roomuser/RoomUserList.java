package com.bratetix.commonapp.pojo.user.roomuser;

import java.io.Serializable;

public class RoomUserList implements Serializable {
}
