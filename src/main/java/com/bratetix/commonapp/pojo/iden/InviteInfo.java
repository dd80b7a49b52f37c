package com.bratetix.commonapp.pojo.iden;

import java.io.Serializable;

public class InviteInfo implements Serializable {
}
