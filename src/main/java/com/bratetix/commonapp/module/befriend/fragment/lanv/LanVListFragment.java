package com.bratetix.commonapp.module.befriend.fragment.lanv;

/**
 * The list of users nearby by LAN V, as the discover page names it.
 */
public class LanVListFragment extends OnlineListFragment {
}
