/*
 * Refilters the agent list after every edit of the search text; text that is blank after trimming
 * restores the full list.
 */
package com.bratetix.commonapp.module.identy;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the agent list as the search text changes; an empty search shows every agent.
 */
class AgentNameWatcher implements TextWatcher {
    final AgentChooseActivity activity;

    AgentNameWatcher(AgentChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes "  " count as empty, so spaces alone show every agent.
        String query = s.toString().trim();
        if (query.isEmpty()) {
            activity.refreshAgentList();
        } else {
            // The trimmed query is passed on, so leading and trailing spaces never reach the
            // filter.
            activity.filterAgents(query);
        }
    }
}
