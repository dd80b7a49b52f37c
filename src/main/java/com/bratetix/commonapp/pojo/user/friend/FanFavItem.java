package com.bratetix.commonapp.pojo.user.friend;

import java.io.Serializable;

public class FanFavItem implements Serializable {
}
