package com.bratetix.commonapp.module.city.list;

/**
 * Asks the app service to sync the city database in the background.
 */
public class CityQueryData {
}
