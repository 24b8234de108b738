/*
 * Shows the preset colors as round swatches whose border is always the color and whose fill
 * appears only at the checked position.
 */
package tai.mengzhu.circle.adapter;

import android.graphics.drawable.GradientDrawable;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rgndf.nsdet.dsrfhy.R;

import tai.mengzhu.circle.resource.PresetResourceLists;

public class ColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {
    public ColorAdapter() {
        super(R.layout.item_color, PresetResourceLists.getColors());
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer color) {
        // Mutated, so changing this stroke and fill does not alter the background drawable state
        // shared with other views.
        GradientDrawable gd = (GradientDrawable) helper.getView(R.id.iv_item).getBackground().mutate();
        gd.setStroke(SizeUtils.dp2px(1), color);
        gd.setCornerRadius(SizeUtils.dp2px(15));
        // Fill 0 is fully transparent. getItemPosition finds the first equal value, so a
        // duplicated color maps to its first position.
        gd.setColor(getItemPosition(color) == checkPosition ? color : 0);
    }
}
