/*
 * Wraps one PopupWindow that the Builder configures call by call. build hands that window to a
 * CustomPopup, which only shows it under an anchor and dismisses it.
 */
package com.zenmero.leque.common.views.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow set up by its Builder. showAsDropDown returns the popup itself so that building
 * and showing can be one chain.
 */
public class CustomPopup {

    private final PopupWindow popupWindow;

    private CustomPopup(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * Offsets are in pixels from the anchor's bottom-left corner, as PopupWindow.showAsDropDown
     * takes them.
     */
    public CustomPopup showAsDropDown(View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class Builder {

        /**
         * Every setter changes this one window directly, so calling build twice gives two
         * CustomPopups sharing it.
         */
        private final PopupWindow popupWindow;

        public Builder(Context context) {
            popupWindow = new PopupWindow(context);
            // A transparent background lets the content view draw itself.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        public Builder setContentView(View contentView) {
            popupWindow.setContentView(contentView);
            return this;
        }

        /**
         * A focusable popup receives key events, including back.
         */
        public Builder setFocusable(boolean focusable) {
            popupWindow.setFocusable(focusable);
            return this;
        }

        /**
         * true dismisses the popup when the user touches outside it.
         */
        public Builder setOutsideTouchable(boolean touchable) {
            popupWindow.setOutsideTouchable(touchable);
            return this;
        }

        /**
         * false lets touches pass through the popup to the window beneath.
         */
        public Builder setTouchable(boolean touchable) {
            popupWindow.setTouchable(touchable);
            return this;
        }

        /**
         * Width and height are in pixels or ViewGroup.LayoutParams constants such as WRAP_CONTENT.
         */
        public Builder setSize(int width, int height) {
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            return this;
        }

        public CustomPopup build() {
            return new CustomPopup(popupWindow);
        }
    }
}
