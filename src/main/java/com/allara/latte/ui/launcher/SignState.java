/*
 * Two-valued sign state, SIGNED or NOT_SIGNED, passed to SignCallback.onSignResult.
 */
package com.allara.latte.ui.launcher;

public enum SignState {
    SIGNED,
    NOT_SIGNED
}
