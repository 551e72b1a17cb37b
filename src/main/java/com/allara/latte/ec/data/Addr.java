package com.allara.latte.ec.data;

import java.io.Serializable;

/**
 * A chosen delivery address, passed in arguments and posted on the EventBus.
 */
public class Addr implements Serializable {

    public String mId;

    public String mName;

    public String mPhone;

    public String mAddr;

    public boolean mIsDefault;
}
