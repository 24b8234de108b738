/*
 * Lists the preset icon resources from PresetResourceLists, one per item_watermark cell.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rgndf.nsdet.dsrfhy.R;

import tai.mengzhu.circle.resource.PresetResourceLists;

public class WatermarkAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public WatermarkAdapter() {
        super(R.layout.item_watermark, PresetResourceLists.getDaIcons());
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer icon) {
        // Each item is a drawable resource id, set directly without Glide.
        helper.setImageResource(R.id.iv_item, icon);
    }
}
