/*
 * A live list event type of its own, with the inherited fields.
 */
package com.bratetix.commonapp.module.livelist.near;

import com.bratetix.commonapp.module.livelist.LiveListEvent;

public class NewLiveListStatus extends LiveListEvent {
}
