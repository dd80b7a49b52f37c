package com.bratetix.commonapp.pojo.shop.avatar;

import java.io.Serializable;

public class AvatarGroup implements Serializable {
}
