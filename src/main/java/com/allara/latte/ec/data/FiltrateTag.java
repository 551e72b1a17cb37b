package com.allara.latte.ec.data;

/**
 * One tag of a filter list.
 */
public class FiltrateTag {

    public String mId;

    public String mName;

    public boolean mIsSelected;
}
