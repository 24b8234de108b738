package tai.mengzhu.circle.activty;

import android.view.View;

import com.quexin.pickmedialib.model.MediaModel;

/**
 * Casts the row's audio.
 */
final class AudioTPActivity$initAdapter$1$ProjectClick implements View.OnClickListener {
    private final AudioTPActivity$initAdapter$1 adapter;
    private final MediaModel item;

    AudioTPActivity$initAdapter$1$ProjectClick(AudioTPActivity$initAdapter$1 adapter, MediaModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        AudioTPActivity.callOpenTpActivity(adapter.activity, item);
    }
}
