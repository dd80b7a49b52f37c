package com.bratetix.commonapp.module.room.seat;

public class SeatHelper {
}
