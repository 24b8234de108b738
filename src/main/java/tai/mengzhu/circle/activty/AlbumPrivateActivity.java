/*
 * Shows the videos kept in the app's own video folder, newest first, and lets the user import more
 * from the phone. Startup and each import run the folder scan on a worker thread while a loading
 * dialog is shown. The scan rebuilds the shared videoList on the UI thread, and a second posted
 * task then hides the dialog and refreshes the adapter. Tapping a row plays that file, and the
 * picker result arrives through pickerLauncher, which init registers.
 */
package tai.mengzhu.circle.activty;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.data.MediaPickerResult;
import com.quexin.pickmedialib.model.MediaModel;
import com.quexin.pickmedialib.model.MediaPickerParameter;
import com.quexin.pickmedialib.result.contract.MediaPickerContract;
import com.rgndf.nsdet.dsrfhy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.adapter.AlbumAdapter;
import tai.mengzhu.circle.entity.LocalVideoInfo;

public class AlbumPrivateActivity extends AdActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list)
    RecyclerView list;
    private AlbumAdapter adapter;
    /**
     * The same list object is given to the adapter in init; each load clears and refills it rather
     * than assigning a new list.
     */
    private List<LocalVideoInfo> videoList;
    private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;

    //重新加载数据
    // Runs on a background thread, one load at a time, so a later load hands on a later listing.
    private synchronized void loadLocalVideos() {
        File folder = new File(App.getContext().getVideoPath());
        File[] files = folder.listFiles();

        List<File> fs = new ArrayList<>();
        for (File f : files) {
            fs.add(f);
        }

        // Orders by last-modified time, newest first: a file at 200 against one at 100 returns -1,
        // so the 200 file comes first. Equal times keep their listing order, because
        // Collections.sort is stable.
        Collections.sort(fs, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                if (o1.lastModified() < o2.lastModified()) {
                    return 1;
                } else if (o1.lastModified() == o2.lastModified()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

        List<LocalVideoInfo> loaded = new ArrayList<>();
        for (File file : fs) {
            // Every entry is set to show a create time, and its duration field is filled with the
            // file's last-modified time in milliseconds.
            LocalVideoInfo videoInfo = new LocalVideoInfo();
            videoInfo.setShowCreateTime(true);
            videoInfo.setUrl(file.getPath());
            videoInfo.setName(file.getName());
            videoInfo.setSize(file.length());
            videoInfo.setDuration(file.lastModified());
            loaded.add(videoInfo);
        }
        // The list the adapter shows changes only on the UI thread, before the refresh posted next.
        runOnUiThread(() -> {
            videoList.clear();
            videoList.addAll(loaded);
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void openMediaPicker(View view) {
        MediaPickerParameter parameter = new MediaPickerParameter();
        parameter.setBackIcon(R.mipmap.media_picker_back);
        parameter.setStatusBarColor(R.color.black);
        parameter.setTopBarColor(R.color.black);
        // Caps a single pick at nine items.
        parameter.setMaxSelectCount(9);
        parameter.showVideo();
        parameter.setMaxVideoDuration(0);
        // The result comes back through onMediaPicked, via the launcher registered in init.
        pickerLauncher.launch(parameter);
    }

    /**
     * Plays the tapped row by passing its file name and full path to the player.
     */
    private void onItemClick(BaseQuickAdapter quickAdapter,View view,int position) {
        LocalVideoInfo videoInfo = adapter.getItem(position);
        SimplePlayer.playVideo(activity, videoInfo.getName(), videoInfo.getUrl());
    }
    private void refreshAfterImport() {
        hideLoading();//隐藏加载框
        adapter.notifyDataSetChanged();
    }
    //手机中选择的视频导入自己的目录
    private void importPickedMedia(MediaPickerResult pickerBean) {
        // Runs on the worker thread started in onMediaPicked, so the copies and the rescan stay
        // off the UI thread.
        List<MediaModel> pickerMediaList = pickerBean.getMediaList();
        for (MediaModel mediaBean : pickerMediaList) {
            String path = mediaBean.getPath();
            // Each copy is named by the current millisecond time, moved on past a name already
            // taken, so two files copied within the same millisecond both stay.
            long name = System.currentTimeMillis();
            String extension = "." + com.quexin.pickmedialib.MediaUtils.getExtension(path);
            // Example: if a file named 1000 with this extension already exists, the loop tries
            // 1001 and so on until a name is free. A file with another extension does not count as
            // a clash.
            while (new File(App.getContext().getVideoPath() + name + extension).exists()) {
                name++;
            }
            com.quexin.pickmedialib.MediaUtils.copyFile(path, App.getContext().getVideoPath() + name + extension);
        }

        // Rescans the whole folder, so the new copies take their place in date order with the rest
        // instead of being appended.
        loadLocalVideos();
        runOnUiThread(
                ()->refreshAfterImport()
        );
    }
    private void onMediaPicked(MediaPickerResult result) {
        if (result.isPicked()) {//媒体选择器是否正确返回
            // Only results of type 0 are imported. Any other type, or a pick that did not return,
            // leaves the list unchanged and shows no dialog.
            if (result.getType() == 0) {
                showLoading("正在导入...");//显示加载框
                // The copy runs off the UI thread, and the loading dialog stays up until
                // refreshAfterImport hides it.
                new Thread(() -> importPickedMedia(result)).start();
            }
        }
    }
    private void refreshAfterLoad() {
        hideLoading();//隐藏加载框
        adapter.notifyDataSetChanged();
    }
    private void loadInBackground(){
        loadLocalVideos();
        runOnUiThread(
                ()->refreshAfterLoad()
        );
    }
    /**
     * The dialog shown here is hidden by refreshAfterLoad once the worker thread's scan is done.
     */
    private void startLoading() {
        //异步任务加载数据
        showLoading("加载中...");
        new Thread(()->loadInBackground()).start() ;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_private;
    }

    @Override
    protected void init() {
        topBar.setTitle("视频私密箱");
        topBar.addLeftBackImageButton().setOnClickListener(
                view -> onBackClick(view)
        );
        topBar.addRightTextButton("添加", R.id.top_bar_right_text).setOnClickListener(
                view -> openMediaPicker(view)
        );
        list.setLayoutManager(new LinearLayoutManager(this));
        // Keeps an existing list if init runs again, so the list is only created the first time.
        if (videoList == null) {
            videoList = new ArrayList<>();
        }
        adapter = new AlbumAdapter(videoList);

        list.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_view);
        adapter.setOnItemClickListener(
                (quickAdapter,view,position) -> onItemClick(quickAdapter,view,position)
        );
        // The launcher has to be registered here before openMediaPicker can launch it.
        pickerLauncher =
                registerForActivityResult(
                        new MediaPickerContract(),
                        result -> onMediaPicked(result)
                );
        //开始加载数据
        startLoading();
    }
}
