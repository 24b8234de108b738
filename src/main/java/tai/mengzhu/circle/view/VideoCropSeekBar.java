package tai.mengzhu.circle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The range of a video to keep: a strip over the video's length with a left and a right handle
 * that a finger drags; the two ends are read in milliseconds.
 */
public class VideoCropSeekBar extends View {
    private final Paint paint = new Paint();
    private Bitmap frame;
    private long maxInterval;
    /**
     * The ends are in milliseconds, within 0..maxInterval. After any touch, left is never greater
     * than right.
     */
    private long leftSlideSecond;
    private long rightSlideSecond;
    private boolean draggingLeft;

    public VideoCropSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The video's first frame becomes the strip's background.
    public void setVideoUri(Uri uri) {
        // The frame is read off the UI thread. It is handed back through post, so only the UI
        // thread sets frame and draws it.
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(getContext(), uri);
                Bitmap first = retriever.getFrameAtTime(0);
                post(() -> {
                    frame = first;
                    invalidate();
                });
            } catch (RuntimeException ignored) {
                // No picture: the strip stays plain.
            } finally {
                // Release runs on success and on failure, and its own failure is swallowed so it
                // cannot mask the outcome.
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    // The whole length, in milliseconds; the range starts as all of it.
    public void setCropMaxInterval(long maxInterval) {
        this.maxInterval = maxInterval;
        leftSlideSecond = 0;
        rightSlideSecond = maxInterval;
        invalidate();
    }

    public long getLeftSlideSecond() {
        return leftSlideSecond;
    }

    public long getRightSlideSecond() {
        return rightSlideSecond;
    }

    private float toX(long millis) {
        // A length of 0 maps every time to x 0, so nothing divides by zero. For example, width 400
        // and length 10000 put 2500 ms at x 100.
        return maxInterval == 0 ? 0 : getWidth() * millis / (float) maxInterval;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame != null) {
            canvas.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        // Translucent black dims the parts outside the kept range.
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, toX(leftSlideSecond), getHeight(), paint);
        canvas.drawRect(toX(rightSlideSecond), 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.YELLOW);
        // Each 8-pixel handle is drawn inside the kept range, at its own edge.
        canvas.drawRect(toX(leftSlideSecond), 0, toX(leftSlideSecond) + 8, getHeight(), paint);
        canvas.drawRect(toX(rightSlideSecond) - 8, 0, toX(rightSlideSecond), getHeight(), paint);
    }

    // The handle nearer the finger follows it; neither passes the other.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout the width is 0, and the conversion below would divide by it.
        if (getWidth() == 0) {
            return false;
        }
        // The finger's x is clamped to 0..width, so the time stays within 0..maxInterval. For
        // example, width 400, length 10000 and x 100 give 2500 ms.
        long millis = (long) (Math.max(0, Math.min(getWidth(), event.getX())) * maxInterval / getWidth());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The handle is chosen on ACTION_DOWN only and kept for the rest of the gesture. A
            // tie, such as both handles at one spot, goes to the right handle.
            draggingLeft = Math.abs(event.getX() - toX(leftSlideSecond)) < Math.abs(event.getX() - toX(rightSlideSecond));
        }
        if (draggingLeft) {
            // Clamping to the other end keeps left no greater than right.
            leftSlideSecond = Math.min(millis, rightSlideSecond);
        } else {
            rightSlideSecond = Math.max(millis, leftSlideSecond);
        }
        invalidate();
        return true;
    }
}
