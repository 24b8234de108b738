/*
 * Row click handler that passes the media item captured when the row was bound to
 * AudioTPActivity.callOpenTpActivity, along with the adapter's activity.
 */
package tai.mengzhu.circle.activty;

import android.view.View;

import com.quexin.pickmedialib.model.MediaModel;

/**
 * Casts the row's audio.
 */
final class AudioProjectClick implements View.OnClickListener {
    private final AudioListAdapter adapter;
    private final MediaModel item;

    AudioProjectClick(AudioListAdapter adapter, MediaModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        AudioTPActivity.callOpenTpActivity(adapter.activity, item);
    }
}
