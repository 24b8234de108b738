/*
 * Fills each audio row with the item's name and duration text, and gives its delete, tp and rename
 * icons their own click listeners. Each listener is built with this adapter and the row's holder
 * or item.
 */
package tai.mengzhu.circle.activty;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.model.MediaModel;
import com.rgndf.nsdet.dsrfhy.R;

public final class AudioListAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    final AudioTPActivity activity;
    AudioListAdapter(AudioTPActivity activity, int layoutResId) {
        // Starts with no data; the activity supplies rows later through setList and addData.
        super(layoutResId,null);
        this.activity = activity;
    }
    @Override
    protected void convert(BaseViewHolder holder,  MediaModel item) {
        holder.setText(R.id.tv_name,item.getName());
        // Duration is shown as mm:ss.
        holder.setText(R.id.tv_time,item.getDurationText());


        ((ImageView) holder.getView(R.id.iv_delete)).setOnClickListener(
                new AudioDeleteClick(this, holder)
        );

        ((ImageView) holder.getView(R.id.iv_tp)).setOnClickListener(
                new AudioProjectClick(this, item)
        );


        ((ImageView) holder.getView(R.id.iv_rename)).setOnClickListener(
                new AudioRenameClick(this, item,holder)
        );
    }


}
