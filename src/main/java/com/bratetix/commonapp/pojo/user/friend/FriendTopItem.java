package com.bratetix.commonapp.pojo.user.friend;

import java.io.Serializable;

public class FriendTopItem implements Serializable {
}
