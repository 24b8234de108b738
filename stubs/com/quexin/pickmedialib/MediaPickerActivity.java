package com.quexin.pickmedialib;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quexin.pickmedialib.model.MediaModel;
import com.quexin.pickmedialib.model.MediaPickerParameter;
import com.quexin.pickmedialib.utils.MediaLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Stands in for the media picker library's screen (com.quexin.pickmedialib is not served): lists
 * the device's images or videos from MediaStore; the user ticks items and confirms with 确定.
 */
public class MediaPickerActivity extends AppCompatActivity {
    public static final String PARAMETER = "parameter";
    public static final String TYPE = "type";
    public static final String PICKED = "picked";

    private ArrayList<MediaModel> items;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaPickerParameter parameter = (MediaPickerParameter) getIntent().getSerializableExtra(PARAMETER);
        boolean video = parameter.mediaOption == MediaPickerParameter.OPTION_VIDEO;
        items = MediaLoader.query(this, video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (video && parameter.maxVideoDuration > 0) {
            items.removeIf(item -> item.getDuration() > parameter.maxVideoDuration * 1000L);
        }

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(parameter.topBarColor != 0 ? getColor(parameter.topBarColor) : Color.DKGRAY);
        if (parameter.statusBarColor != 0) {
            getWindow().setStatusBarColor(getColor(parameter.statusBarColor));
        }
        ImageButton back = new ImageButton(this);
        back.setImageResource(parameter.backIcon);
        back.setOnClickListener(v -> finish());
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(v -> confirm(parameter.mediaOption));
        bar.addView(back);
        bar.addView(done);

        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        ArrayList<String> names = new ArrayList<>();
        for (MediaModel item : items) {
            names.add(item.getName());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < items.size(); i++) {
            list.setItemChecked(i, parameter.selectedList.contains(items.get(i)));
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.getCheckedItemCount() > parameter.maxSelectCount) {
                list.setItemChecked(position, false);
                Toast.makeText(this, "最多选择" + parameter.maxSelectCount + "个", Toast.LENGTH_SHORT).show();
            }
        });
        if (parameter.preview) {
            list.setOnItemLongClickListener((parent, view, position, id) -> {
                startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(
                        Uri.fromFile(new File(items.get(position).getPath())), video ? "video/*" : "image/*"));
                return true;
            });
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(list);
        setContentView(root);
    }

    private void confirm(int type) {
        ArrayList<MediaModel> picked = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < items.size(); i++) {
            if (checked.get(i)) {
                picked.add(items.get(i));
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(TYPE, type).putParcelableArrayListExtra(PICKED, picked));
        finish();
    }
}
