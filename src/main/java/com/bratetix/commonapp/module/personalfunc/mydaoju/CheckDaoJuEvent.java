package com.bratetix.commonapp.module.personalfunc.mydaoju;

/**
 * Asks the service to check whether any of the user's props expires soon.
 */
public class CheckDaoJuEvent {
}
