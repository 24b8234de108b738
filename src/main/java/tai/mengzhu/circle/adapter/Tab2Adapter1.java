/*
 * Binds VideoModel items to a caller-chosen layout, loading only img into item_img,
 * center-cropped, with the launcher icon as placeholder.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rgndf.nsdet.dsrfhy.R;

import java.util.List;

import tai.mengzhu.circle.entity.VideoModel;

public class Tab2Adapter1 extends BaseQuickAdapter<VideoModel, BaseViewHolder> {
    public Tab2Adapter1(int layoutResId, @Nullable List<VideoModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VideoModel item) {
        // The cast is needed because centerCrop returns the base request options type rather than
        // RequestBuilder.
        RequestBuilder requestBuilder = (RequestBuilder) Glide.with(getContext()).load(item.img).centerCrop();
        ((RequestBuilder) requestBuilder.placeholder(R.mipmap.ic_launcher)).into((ImageView) helper.findView(R.id.item_img));
    }
}
