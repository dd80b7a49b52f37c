package com.bratetix.commonapp.pojo.dynamic;

import java.io.Serializable;

public class CommentItem implements Serializable {
}
