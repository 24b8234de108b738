package com.quexin.pickmedialib.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.quexin.pickmedialib.MediaPickerActivity;
import com.quexin.pickmedialib.data.MediaPickerResult;
import com.quexin.pickmedialib.model.MediaPickerParameter;

/**
 * Stands in for the media picker library's contract (com.quexin.pickmedialib is not served):
 * opens the picker screen with the request and reads back what was picked.
 */
public class MediaPickerContract extends ActivityResultContract<MediaPickerParameter, MediaPickerResult> {

    @Override
    public Intent createIntent(Context context, MediaPickerParameter parameter) {
        return new Intent(context, MediaPickerActivity.class).putExtra(MediaPickerActivity.PARAMETER, parameter);
    }

    @Override
    public MediaPickerResult parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return new MediaPickerResult(-1, null);
        }
        return new MediaPickerResult(intent.getIntExtra(MediaPickerActivity.TYPE, -1),
                intent.getParcelableArrayListExtra(MediaPickerActivity.PICKED));
    }
}
