package com.bratetix.commonapp.module.identy;

/**
 * Signal that the filtered agent list changed; it carries no data.
 */
class AgentListData {
}
