package com.zero.magicshow.stickers;

import android.graphics.BitmapFactory;
import android.graphics.Typeface;

/**
 * Stands in for the sticker library's helper (com.zero.magicshow.stickers is not served): adds a
 * picture or a text to a sticker view.
 */
public class StickerHelper {

    public static void addImageSticker(StickerView view, int resId) {
        StickerView.Sticker sticker = new StickerView.Sticker();
        sticker.bitmap = BitmapFactory.decodeResource(view.getResources(), resId);
        view.addSticker(sticker);
    }

    // The alpha runs from 0 (clear) to 255 (opaque).
    public static void addTextSticker(StickerView view, String text, int color, Typeface typeface, int alpha) {
        StickerView.Sticker sticker = new StickerView.Sticker();
        sticker.text = text;
        sticker.paint.setColor(color);
        sticker.paint.setTypeface(typeface);
        sticker.paint.setAlpha(alpha);
        sticker.paint.setTextSize(48 * view.getResources().getDisplayMetrics().density / 2);
        view.addSticker(sticker);
    }
}
