package com.bratetix.commonapp.pojo.message;

import java.io.Serializable;

public class GroupMemberItem implements Serializable {
}
