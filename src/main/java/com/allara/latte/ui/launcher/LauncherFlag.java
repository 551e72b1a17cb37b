/*
 * Enum with one constant, HAS_FIRST_LAUNCHER_APP, and no fields or behaviour.
 */
package com.allara.latte.ui.launcher;

public enum LauncherFlag {
    HAS_FIRST_LAUNCHER_APP
}
