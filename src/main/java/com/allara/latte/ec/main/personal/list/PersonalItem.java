/*
 * Holds the data for one row of the personal list: its layout type, icon, label, value, notify
 * type, divider flag and a LatteDelegate. Builder gathers these through chainable setters, and
 * build() passes them to the constructor. getText and getValue turn null into an empty string, so
 * the adapter can always set them as text.
 */
package com.allara.latte.ec.main.personal.list;

import android.widget.CompoundButton;

import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ui.widget.IOSSwitchView;

public class PersonalItem implements com.chad.library.adapter.base.entity.MultiItemEntity {
    /**
     * Returned by getItemType, which the adapter uses to pick the layout; the default 0 matches
     * none of the adapter's registered codes.
     */
    private int itemType = 0;
    private String icon = null;
    private String text = null;
    private String value = null;
    /**
     * For switch rows this selects the preference key: 1, 2 or 3, while 0 matches none of them.
     */
    private int notifyType = 0;
    /**
     * Whether the divider under the row shows; the adapter reads it for item types 23 and 24.
     */
    private boolean lineVisible;
    private LatteDelegate delegate = null;
    private CompoundButton.OnCheckedChangeListener checkedListener = null;
    private IOSSwitchView.OnSwitchStateChangeListener switchListener = null;

    public PersonalItem(int itemType, String icon, String text, String value, int notifyType, boolean lineVisible, LatteDelegate delegate, CompoundButton.OnCheckedChangeListener checkedListener, IOSSwitchView.OnSwitchStateChangeListener switchListener) {
        this.itemType = itemType;
        this.icon = icon;
        this.text = text;
        this.value = value;
        this.notifyType = notifyType;
        this.lineVisible = lineVisible;
        this.delegate = delegate;
        this.checkedListener = checkedListener;
        this.switchListener = switchListener;
    }



    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * The only setter on the item, so a row's value can change after build; the adapter shows the
     * new value on its next bind.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Unlike text and value, icon is returned as stored and may be null.
     */
    public String getIcon() {
        return icon;
    }

    public String getText() {
        // null becomes "" so callers never pass null text to a view.
        if (text == null) {
            return "";
        }
        return text;
    }

    public String getValue() {
        if (value == null) {
            return "";
        }
        return value;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public LatteDelegate getDelegate() {
        return delegate;
    }

    public boolean isLineVisible() {
        return lineVisible;
    }

    /**
     * Each field starts at the same default as in PersonalItem, so anything left unset builds as
     * 0, null or false.
     */
    public static final class Builder {
        private int notifyType = 0;
        private int itemType = 0;
        private String icon = null;
        private String text = null;
        private String value = null;
        private boolean lineVisible = false;
        private CompoundButton.OnCheckedChangeListener checkedListener = null;
        private IOSSwitchView.OnSwitchStateChangeListener switchListener = null;
        private LatteDelegate delegate = null;
        private IOSSwitchView switchView = null;


        public Builder setNotifyType(int notifyType) {
            this.notifyType = notifyType;
            return this;
        }

        public Builder setDelegate(LatteDelegate delegate) {
            this.delegate = delegate;
            return this;
        }

        public Builder setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        public Builder setLineVisible(boolean lineVisible) {
            this.lineVisible = lineVisible;
            return this;
        }

        /**
         * Each call creates a new item from the current settings, so one Builder can produce
         * several rows that differ in only a few setters.
         */
        public PersonalItem build() {
            return new PersonalItem(
                    itemType,
                    icon,
                    text,
                    value,
                    notifyType,
                    lineVisible,
                    delegate,
                    checkedListener,
                    switchListener);
        }

        public Builder setItemType(int itemType) {
            this.itemType = itemType;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }
   }
}
