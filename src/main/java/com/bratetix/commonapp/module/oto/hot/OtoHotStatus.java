/*
 * Adds nothing to LiveListEvent; its own type lets subscribers tell these events apart.
 */
package com.bratetix.commonapp.module.oto.hot;

import com.bratetix.commonapp.module.livelist.LiveListEvent;

public class OtoHotStatus extends LiveListEvent {
}
