package tai.mengzhu.circle.adapter;

import androidx.annotation.Nullable;

import java.util.List;

import tai.mengzhu.circle.entity.VideoModel;

/**
 * Picture and name of each video of a category grid, bound as on the home page.
 */
public class Tab3Adapter extends HomeContentAdapter {
    /**
     * Adds no behaviour; HomeContentAdapter does all the binding.
     */
    public Tab3Adapter(int layoutResId, @Nullable List<VideoModel> data) {
        super(layoutResId, data);
    }
}
