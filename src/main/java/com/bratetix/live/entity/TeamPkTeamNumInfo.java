package com.bratetix.live.entity;

import java.io.Serializable;

public class TeamPkTeamNumInfo implements Serializable {
}
