/*
 * A separate live list event type that carries the inherited list and tag fields.
 */
package com.bratetix.commonapp.module.livelist.city;

import com.bratetix.commonapp.module.livelist.LiveListEvent;

public class NearLiveStatus extends LiveListEvent {
}
