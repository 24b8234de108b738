package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stands in for the XPopup library's popup (com.lxj.xpopup is not served): show() shows the
 * getImplLayoutId() layout over the activity's content, onCreate() runs once it is created,
 * dismiss() closes it.
 */
public abstract class BasePopupView extends FrameLayout {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setOnClickListener(v -> {
            if (dismissOnTouchOutside) {
                dismiss();
            }
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    // Where the content sits over the screen.
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    // Runs once, after the content is inflated.
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (!created) {
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            content.setClickable(true);
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, getContentGravity()));
            created = true;
            onCreate();
        }
        if (getParent() == null) {
            ((ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content)).addView(this);
            setFocusableInTouchMode(true);
            requestFocus();
        }
        return this;
    }

    /**
     * Removes the view at once, with no closing animation, unlike XPopup, whose dismiss plays its
     * animation before removing the popup.
     */
    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && dismissOnBackPressed) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
