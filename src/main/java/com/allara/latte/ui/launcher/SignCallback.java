/*
 * Callback that receives a SignState, SIGNED or NOT_SIGNED, through onSignResult.
 */
package com.allara.latte.ui.launcher;

public interface SignCallback {

    void onSignResult(SignState signState);

}
