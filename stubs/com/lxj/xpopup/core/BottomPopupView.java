package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/**
 * Stands in for the XPopup library's bottom popup (com.lxj.xpopup is not served): the content sits
 * at the bottom of the screen.
 */
public class BottomPopupView extends BasePopupView {

    /**
     * This stub has no drag to close, unlike XPopup, whose bottom popup can by default be dragged
     * down to dismiss it.
     */
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getContentGravity() {
        return Gravity.BOTTOM;
    }
}
