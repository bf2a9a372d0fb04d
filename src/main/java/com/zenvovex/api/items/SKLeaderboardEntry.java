package com.zenvovex.api.items;

import java.util.Date;

/**
 * Fields are private and have no setters, so the values are fixed at construction.
 */
public final class SKLeaderboardEntry {

    public SKLeaderboardEntry(final double p_score, final int p_position, final Date p_report_date, final SKUser p_user)
    {
        score_value = p_score;
        position = p_position;
        user = p_user;
    }

    public double getScoreValue() {
         return score_value;
    }

    public int getPosition() {
        return position;
    }

    public SKUser getUser() {
        return user;
    }
    
    private double score_value;
    private int position;
    private SKUser user;
}
