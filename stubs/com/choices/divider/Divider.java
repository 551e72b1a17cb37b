// Stand-in for the RecyclerView divider library (com.choices.divider.Divider): one divider's size, colour and end margins.
package com.choices.divider;

import android.support.annotation.ColorInt;

public class Divider {

    final int size;
    final int marginStart;
    final int marginEnd;
    @ColorInt
    final int color;

    private Divider(Builder builder) {
        this.size = builder.size;
        this.marginStart = builder.marginStart;
        this.marginEnd = builder.marginEnd;
        this.color = builder.color;
    }

    public static class Builder {
        private int size;
        private int marginStart;
        private int marginEnd;
        @ColorInt
        private int color;

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        /**
         * Space left free at the start and at the end of the line (left/right for a horizontal line).
         */
        public Builder margin(int marginStart, int marginEnd) {
            this.marginStart = marginStart;
            this.marginEnd = marginEnd;
            return this;
        }

        public Builder color(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public Divider build() {
            return new Divider(this);
        }
    }
}
