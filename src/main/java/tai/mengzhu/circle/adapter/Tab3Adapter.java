package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rgndf.nsdet.dsrfhy.R;

import java.util.List;

import tai.mengzhu.circle.entity.VideoModel;

/**
 * Picture and name of each video of a category grid.
 */
public class Tab3Adapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {
    public Tab3Adapter(int layoutResId, @Nullable List<VideoModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VideoModel item) {
        Glide.with(getContext()).load(item.img).placeholder(R.mipmap.ic_launcher).into((ImageView) helper.getView(R.id.item_img));
        helper.setText(R.id.item_title, item.name);
    }
}
