/*
 * Callback from the hosting activity, run after a successful sign-in.
 */
package com.allara.latte.ec.sign;

public interface SignListener {
    void initStubViews();
}
