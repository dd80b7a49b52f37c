package com.bratetix.commonapp.pojo.shop.avatar;

import java.io.Serializable;

public class AvatarItem implements Serializable {
}
