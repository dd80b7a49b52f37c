package com.bratetix.commonapp.pojo.shop.avatar;

import java.io.Serializable;

public class MyAvatarItem implements Serializable {
}
