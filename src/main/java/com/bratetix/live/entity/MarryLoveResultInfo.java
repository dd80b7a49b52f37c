/*
 * Lists each pair as a LoverInfo holding two UserInfo entries, each with a user id and gender. All
 * fields are public and read directly.
 */
package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The pairs of the dating game.
 */
public class MarryLoveResultInfo implements Serializable {
    public ArrayList<LoverInfo> lovers;

    public static class UserInfo implements Serializable {
        public String userid;
        public String gender;
    }

    public static class LoverInfo implements Serializable {
        public UserInfo userA;
        public UserInfo userB;
    }
}
