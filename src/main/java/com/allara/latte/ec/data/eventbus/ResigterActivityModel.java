/*
 * Carries one flag, set once at construction, as a public field.
 */
package com.allara.latte.ec.data.eventbus;

public class ResigterActivityModel {
    public boolean isClickAcitivity;
    public ResigterActivityModel(boolean isClickAcitivity) {
        this.isClickAcitivity = isClickAcitivity;
    }

}
