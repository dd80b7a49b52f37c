/*
 * Adds no members; its own class marks which page's boards are posted.
 */
package com.bratetix.commonapp.module.rank.subtopview;

public class WeekSubTopData extends SubTopData {
}
