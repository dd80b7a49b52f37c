package com.bratetix.commonapp.module.clan.detail;

/**
 * Outcome of joining or leaving the clan clanid.
 */
public class JoinExitStatus {
    public String clanid;
    /**
     * False when the join or leave did not go through.
     */
    public boolean success;
}
