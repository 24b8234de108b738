/*
 * Row click handler: deletes the file behind the row's media item, then removes that row from the
 * list adapter held by the audio screen.
 */
package tai.mengzhu.circle.activty;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaUtils;
import com.quexin.pickmedialib.model.MediaModel;

/**
 * Deletes the row's audio file and removes the row.
 */
final class AudioDeleteClick implements View.OnClickListener {
    private final AudioListAdapter adapter;
    private final BaseViewHolder holder;

    AudioDeleteClick(AudioListAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time, not when the listener is made, so it stays right
        // after earlier rows were removed.
        int position = holder.getAdapterPosition();
        MediaModel item = adapter.getItem(position);
        MediaUtils.deleteFile(item.getPath());
        AudioTPActivity.getListAdapter(adapter.activity).removeAt(position);
    }
}
