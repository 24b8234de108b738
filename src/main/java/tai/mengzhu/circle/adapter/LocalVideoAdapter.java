/*
 * Binds picked-media items to item_local_video rows with name, size text, duration text and a
 * Glide thumbnail of the file path.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.model.MediaModel;
import com.rgndf.nsdet.dsrfhy.R;

public class LocalVideoAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    public LocalVideoAdapter() {
        super(R.layout.item_local_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        helper.setText(R.id.title, item.getName());
        helper.setText(R.id.size, item.getSizeText());
        helper.setText(R.id.time, item.getDurationText());
        // Glide loads straight from the local path, so the thumbnail comes from the media file
        // itself.
        Glide.with(getContext()).load(item.getPath()).into((ImageView) helper.getView(R.id.iv));
    }
}
