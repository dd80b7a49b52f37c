/*
 * Adds no members; its own class marks the page the tapped board belongs to.
 */
package com.bratetix.commonapp.module.rank.subtopview;

public class TuHaoSubItemSelectData extends SubItemSelectData {
}
