/*
 * A further live list event type, adding nothing to LiveListEvent.
 */
package com.bratetix.commonapp.module.livelist.hot;

import com.bratetix.commonapp.module.livelist.LiveListEvent;

public class HotRecStatus extends LiveListEvent {
}
