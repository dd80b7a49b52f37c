package com.bratetix.commonapp.api;

/**
 * Base of the app's build-time configuration classes (keys, hosts, switches).
 */
public class BaseConfig {
}
