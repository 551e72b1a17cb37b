/*
 * Keys for action time and action content in certification list rows.
 */
package com.allara.latte.ec.main.personal.message.field;

public enum MessageKey {

    ACITON_TIME,

    ACTION_CONTENT,
}
