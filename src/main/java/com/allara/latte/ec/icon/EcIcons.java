/*
 * Lists the app's icon keys, each with the font character it draws, for the icon module that reads
 * values().
 */
package com.allara.latte.ec.icon;

import com.joanzapata.iconify.Icon;

/**
 * Icon keys of EcFontModule and their characters in iconfont.ttf.
 */
public enum EcIcons implements Icon {
    icon_back('\u276e'),
    icon_aboutus('\u2139'),
    icon_help('?'),
    icon_my_buy('\u21e9'),
    icon_my_collect('\u2605'),
    icon_my_get_comment('\u2709'),
    icon_my_money('\u00a5'),
    icon_my_sell('\u21e7'),
    icon_my_send_comment('\u270e'),
    icon_my_shopping('\u2630'),
    icon_online_cust('\u260e'),
    icon_setting('\u2699');

    /**
     * The glyph drawn from the font file for this key.
     */
    private final char character;

    EcIcons(char character) {
        this.character = character;
    }

    @Override
    public String key() {
        // Icons are looked up by key, so underscores become hyphens: icon_my_buy is written
        // {icon-my-buy} in texts.
        return name().replace('_', '-');
    }

    @Override
    public char character() {
        return character;
    }
}
