/*
 * Shows media items as center-cropped Glide thumbnails from their paths and mixes in
 * LoadMoreModule support for paged loading.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.model.MediaModel;
import com.rgndf.nsdet.dsrfhy.R;

public class Tab2Adapter2 extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements LoadMoreModule {
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MediaModel item) {
        // Here the placeholder is launcher_icon, not ic_launcher as in the other adapters.
        RequestBuilder requestBuilder = (RequestBuilder) (Glide.with(getContext()).load(item.getPath()).placeholder(R.mipmap.launcher_icon)).centerCrop();
        requestBuilder.into((ImageView) helper.getView(R.id.item_img));
    }

    /**
     * Protected, so only subclasses or code in this package can create it.
     */
    protected Tab2Adapter2() {
        super(0);
    }
}
