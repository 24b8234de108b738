package tai.mengzhu.circle.adapter;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rgndf.nsdet.dsrfhy.R;

import java.util.HashMap;
import java.util.List;

import tai.mengzhu.circle.entity.VideoBean;

/**
 * Grid tile adapter that shows each video's first frame as its cover.
 */
public class VideoBottomAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    public VideoBottomAdapter(@Nullable List<VideoBean> data) {
        super(R.layout.item_video_bottom, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VideoBean item) {
        // A recycled holder drops the earlier item's cover, and a late frame of an earlier item is
        // not shown, because the result is checked against the item the view now holds.
        ImageView iv = helper.getView(R.id.icon);
        iv.setImageDrawable(null);
        iv.setTag(item);

        // The cover frame is read off the main thread and shown on it afterwards
        Thread thread = new Thread(() -> {
            Bitmap bitmap = getFirstFrame(item.getUrl());
            if (bitmap != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (iv.getTag() == item) {
                        iv.setImageBitmap(bitmap);
                    }
                });
            }
        });
        thread.start();
    }

    // Returns the first frame of the video, or null if it can't be read
    private static Bitmap getFirstFrame(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Passing a headers map lets this overload accept network URLs as well as local paths.
            retriever.setDataSource(url, new HashMap<>());
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // Release can itself throw, and that must not replace the frame or null already
                // being returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
