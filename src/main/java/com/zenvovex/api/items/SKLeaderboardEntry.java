/*
 * Value holder for one leaderboard row: score, rank position, report date and user, all fixed by
 * the constructor because the fields are private and have no setters.
 */
package com.zenvovex.api.items;

import java.util.Date;

public final class SKLeaderboardEntry {

    public SKLeaderboardEntry(final double p_score, final int p_position, final Date p_report_date, final SKUser p_user)
    {
        score_value = p_score;
        position = p_position;
        report_date = p_report_date;
        user = p_user;
    }

    public double getScoreValue() {
         return score_value;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns the same Date object the constructor received, so a change made through either
     * reference shows in this entry.
     */
    public Date getReportDate() {
        return report_date;
    }

    public SKUser getUser() {
        return user;
    }
    
    private double score_value;
    private int position;
    private Date report_date;
    private SKUser user;
}
