/*
 * Groups ten public String fields with no behaviour; even the time-named values are kept as text.
 */
package com.allara.latte.ec.data;

public class MessageProgressBean {

    public String mResId;

    public String mDescipionOne;
    public String mDescipionTwo;

    public String mDeadlineTime;
    public String mActionTime;
    public String mTime;
    public String mEnd;
    public String mEndTo;

    public String mActionContent;

    public String mContent;

}
