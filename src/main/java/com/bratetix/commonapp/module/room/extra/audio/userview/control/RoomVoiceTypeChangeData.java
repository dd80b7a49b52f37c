/*
 * Declares an empty type with no fields or methods, so an instance carries only its class.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview.control;

public class RoomVoiceTypeChangeData {
}
