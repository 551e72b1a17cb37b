/*
 * Holds one discount row: its type, two description lines and a validity period kept as display
 * text.
 */
package com.allara.latte.ec.data;

import com.allara.latte.ec.util.DateUtils;

/**
 * One discount row: type 1 full reduction, type 2 registration activity.
 */
public class DIscountBean {

    public int type;

    public String mDescipionOne;

    public String mDescipionTwo;

    private String mDeadlineTime;

    /**
     * Each time is passed through DateUtils.formatDate and the two are joined by a dash. Only the
     * formatted text is kept; the raw times are not stored.
     */
    public void setDeadlineTime(long startTime, long endTime) {
        mDeadlineTime = DateUtils.formatDate(startTime) + "—" + DateUtils.formatDate(endTime);
    }

    public String getDeadlineTime() {
        return mDeadlineTime;
    }
}
