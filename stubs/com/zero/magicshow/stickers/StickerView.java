package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the sticker library's view (com.zero.magicshow.stickers is not served): holds image
 * and text stickers, draws them, lets a finger drag them while unlocked, and renders them alone into
 * a bitmap of its size.
 */
public class StickerView extends View {
    // A picture or a line of text, placed by its top-left corner.
    static class Sticker {
        Bitmap bitmap;
        String text;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float x;
        float y;

        RectF bounds() {
            if (bitmap != null) {
                return new RectF(x, y, x + bitmap.getWidth(), y + bitmap.getHeight());
            }
            Paint.FontMetrics metrics = paint.getFontMetrics();
            return new RectF(x, y, x + paint.measureText(text), y + metrics.descent - metrics.ascent);
        }
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint border = new Paint();
    private boolean locked;
    private Sticker dragged;
    private float lastX;
    private float lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
        border.setStrokeWidth(2);
    }

    // A new sticker starts in the middle.
    void addSticker(Sticker sticker) {
        RectF bounds = sticker.bounds();
        sticker.x = (getWidth() - bounds.width()) / 2;
        sticker.y = (getHeight() - bounds.height()) / 2;
        stickers.add(sticker);
        invalidate();
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    public void removeAllStickers() {
        stickers.clear();
        invalidate();
    }

    // While locked, stickers can't be moved and show no frame.
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawStickers(new Canvas(bitmap), false);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStickers(canvas, !locked);
    }

    private void drawStickers(Canvas canvas, boolean framed) {
        for (Sticker sticker : stickers) {
            if (sticker.bitmap != null) {
                canvas.drawBitmap(sticker.bitmap, sticker.x, sticker.y, sticker.paint);
            } else {
                canvas.drawText(sticker.text, sticker.x, sticker.y - sticker.paint.getFontMetrics().ascent, sticker.paint);
            }
            if (framed) {
                canvas.drawRect(sticker.bounds(), border);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                // The topmost sticker under the finger.
                for (Sticker sticker : stickers) {
                    if (sticker.bounds().contains(event.getX(), event.getY())) {
                        dragged = sticker;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.x += event.getX() - lastX;
                    dragged.y += event.getY() - lastY;
                    invalidate();
                }
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return dragged != null;
    }
}
