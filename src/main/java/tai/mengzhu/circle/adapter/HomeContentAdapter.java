/*
 * Binds VideoModel items to the layout given by the caller, loading img center-cropped into
 * item_img with the launcher icon as placeholder, and setting item_title from name.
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

public class HomeContentAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {
    public HomeContentAdapter(int layoutResId, @Nullable List<VideoModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VideoModel item) {
        // The placeholder shows until the image loads, and again if img is null.
        RequestBuilder requestBuilder = (RequestBuilder) Glide.with(getContext()).load(item.img).centerCrop();
        ((RequestBuilder) requestBuilder.placeholder(R.mipmap.ic_launcher)).into((ImageView) helper.findView(R.id.item_img));
        // Sets the title after the image request has started, so it does not wait for the image to
        // load.
        helper.setText(R.id.item_title, item.name);
    }
}
