/*
 * Binds LocalVideoInfo items to item_ablum rows, showing name, a time text and formatted size,
 * with the cover loaded by Glide from the item's URL.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaUtils;
import com.rgndf.nsdet.dsrfhy.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import tai.mengzhu.circle.entity.LocalVideoInfo;

public class AlbumAdapter extends BaseQuickAdapter<LocalVideoInfo, BaseViewHolder> {
    public AlbumAdapter(List<LocalVideoInfo> videoInfoList) {
        super(R.layout.item_ablum, videoInfoList);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalVideoInfo item) {
        helper.setText(R.id.title, item.getName());
        // When getShowCreateTime is true, the duration value is treated as epoch milliseconds and
        // printed as a date in the default time zone; otherwise it is formatted as a duration. A
        // new formatter is built on each bind.
        helper.setText(R.id.duration, item.getShowCreateTime() ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(item.getDuration())) : MediaUtils.formatDuration(item.getDuration()));
        helper.setText(R.id.size, MediaUtils.formatSize(item.getSize()));
        Glide.with(getContext()).load(item.getUrl()).into((ImageView) helper.getView(R.id.cover));
    }
}
