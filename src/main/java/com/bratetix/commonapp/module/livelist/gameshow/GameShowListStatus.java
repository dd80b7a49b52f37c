/*
 * A distinct live list event, keeping LiveListEvent's list and hashCode fields.
 */
package com.bratetix.commonapp.module.livelist.gameshow;

import com.bratetix.commonapp.module.livelist.LiveListEvent;

public class GameShowListStatus extends LiveListEvent {
}
