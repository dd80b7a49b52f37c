/*
 * A live list event subtype that adds no fields of its own.
 */
package com.bratetix.commonapp.module.livelist.clan;

import com.bratetix.commonapp.module.livelist.LiveListEvent;

public class ClanListStatus extends LiveListEvent {
}
