/*
 * An agent's user id, user number and nickname.
 */
package com.bratetix.commonapp.pojo.iden;

import java.io.Serializable;

public class Agent implements Serializable {
    public String userid;
    public String usernumber;
    public String nickname;
}
