/*
 * A live list event subclass used as a separate post type.
 */
package com.bratetix.commonapp.module.livelist.oto;

import com.bratetix.commonapp.module.livelist.LiveListEvent;

public class OtoListStatus extends LiveListEvent {
}
