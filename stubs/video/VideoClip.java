package video;

/**
 * Stands in for the video editor's overlay (package video is not served): a PNG drawn over the
 * video at x, y with the size w x h.
 */
public class VideoClip {
    final String png;
    final int x;
    final int y;
    final int w;
    final int h;
    final boolean animated;

    public VideoClip(String png, int x, int y, int w, int h, boolean animated) {
        this.png = png;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.animated = animated;
    }
}
