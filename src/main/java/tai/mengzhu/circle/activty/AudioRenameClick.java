/*
 * Row click handler: opens a RenameDialog filled with the item's name and, when a name comes back,
 * renames the file inside its own folder, then updates the item and redraws the row.
 */
package tai.mengzhu.circle.activty;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaUtils;
import com.quexin.pickmedialib.model.MediaModel;

import java.io.File;

import tai.mengzhu.circle.view.dialog.RenameDialog;

/**
 * Asks for a new name and renames the row's file to it, keeping its extension.
 */
final class AudioRenameClick implements View.OnClickListener {
    private final AudioListAdapter adapter;
    private final MediaModel item;
    private final BaseViewHolder holder;

    AudioRenameClick(AudioListAdapter adapter, MediaModel item, BaseViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        new RenameDialog(AudioTPActivity.getContext(adapter.activity), item.getName(), name -> {
            File file = new File(item.getPath());
            // If getExtension gives "mp3" for "/x/song.mp3", the extension is ".mp3", so "a"
            // becomes "a.mp3" and "a.mp3" stays as it is.
            String extension = "." + MediaUtils.getExtension(file.getPath());
            File renamed = new File(file.getParent(), name.endsWith(extension) ? name : name + extension);
            // renameTo returns false when the rename fails; the item and the row are then left
            // unchanged.
            if (file.renameTo(renamed)) {
                item.setName(renamed.getName());
                item.setPath(renamed.getPath());
                // The position is looked up now because rows may have moved since binding.
                adapter.notifyItemChanged(holder.getAdapterPosition());
            }
        }).show();
    }
}
