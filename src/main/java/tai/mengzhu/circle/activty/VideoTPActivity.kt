/*
 * Lets the user preview a picked video, trim it, add image and text stickers and mute it, then
 * opens TPActivity with the result for casting. init takes the first MediaModel from the intent
 * and saves it to a persisted recent list. It then starts looping playback and wires the toolbar,
 * the crop bar and two slide-up panels. startProcessing picks one of three paths: pass the
 * original through, trim only, or render the sticker layer to a PNG on a worker thread and add it
 * as a clip. Both edit paths end in exportVideo, which writes a new MP4 and rewrites model before
 * launching TPActivity.
 */
package tai.mengzhu.circle.activty

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.MediaPlayer
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.SeekBar

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.quexin.pickmedialib.MediaUtils
import com.quexin.pickmedialib.model.MediaModel
import com.rgndf.nsdet.dsrfhy.R
import com.zero.magicshow.stickers.StickerHelper

import java.io.File
import java.io.FileOutputStream

import kotlinx.android.synthetic.main.activity_video_tp.*
import org.jetbrains.anko.startActivity
import kotlin.math.abs

import tai.mengzhu.circle.App
import tai.mengzhu.circle.ad.AdActivity
import tai.mengzhu.circle.adapter.ColorAdapter
import tai.mengzhu.circle.adapter.WatermarkAdapter
import tai.mengzhu.circle.resource.BigDecimalUtil
import tai.mengzhu.circle.resource.PresetResourceLists
import video.VideoClip
import video.VideoEditor
import video.VideoTask
import video.VideoCallback

class VideoTPActivity : AdActivity() {

    /**
     * Set in init from the first list entry; a successful export replaces its name and path, so a
     * later export starts from the exported file.
     */
    private lateinit var model: MediaModel
    /**
     * Null until the VideoView reports prepared, so mute and resume calls do nothing before then.
     */
    private var player: MediaPlayer? = null

    /**
     * The crop bar's slide values are later divided by 1000 and compared with video_view.duration,
     * so they are handled as milliseconds.
     */
    private fun setupVideoSource() {
        video_crop_seek_bar.setVideoUri(Uri.parse(model.path))
        video_crop_seek_bar.setCropMaxInterval(model.duration)
    }

    override fun getLayoutId(): Int = R.layout.activity_video_tp

    override fun init() {
        topBar.setTitle("视频投屏")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        topBar.addRightTextButton("投屏", R.id.topbar_right_btn).setOnClickListener { startProcessing() }

        // A missing extra is treated like an empty list, which closes the screen.
        val list = intent.getParcelableArrayListExtra<MediaModel>("MODEL_LIST")
            ?: arrayListOf()
        if (list.size == 0) {
            ToastUtils.showShort("请选择视频")
            finish()
            return
        }
        model = list[0]
        // When the stored JSON parses to null, it starts from an empty list.
        val recentList: MutableList<MediaModel> =
            GsonUtils.fromJson<MutableList<MediaModel>>(
                SPUtils.getInstance().getString("recentList"),
                object : TypeToken<List<MediaModel>>() {}.type
            ) ?: arrayListOf()


        // Duplicates are skipped by MediaModel equality, new entries are appended, and the list is
        // never trimmed.
        if (!recentList.contains(model)) {
            recentList.add(model)
            SPUtils.getInstance().put("recentList", GsonUtils.toJson(recentList))
        }
        // start() is called before preparation; the prepared listener starts again, turns on
        // looping and keeps the MediaPlayer for volume control.
        video_view.setVideoPath(model.path)
        video_view.start()
        video_view.setOnPreparedListener {
            player = it
            it.start()
            it.isLooping = true
        }
        iv_start.setOnClickListener {
            if (video_view.isPlaying) {
                video_view.pause()
                iv_start.setImageResource(R.mipmap.ic_play)
            } else {
                video_view.start()
                iv_start.setImageResource(R.mipmap.ic_pause)
            }
        }

        // This only shows or hides the bar; its slide values are still read at processing time
        // when it is hidden.
        iv_cut.setOnClickListener {
            video_crop_seek_bar.visibility =
                if (video_crop_seek_bar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }


        iv_water.setOnClickListener {
            rl_watermark.slideIn()
        }

        iv_text_chart.setOnClickListener {
            rl_text.slideIn()
        }

        // The selected state doubles as the mute flag passed as IS_MUTE; setVolume only affects
        // this preview.
        iv_mute.setOnClickListener {
            if (player != null) {
                iv_mute.isSelected = if (iv_mute.isSelected) {
                    ToastUtils.showShort("取消静音")
                    player!!.setVolume(1F, 1F)
                    false
                } else {
                    ToastUtils.showShort("已静音")
                    player!!.setVolume(0F, 0F)
                    true
                }
            }
        }

        setupVideoSource()
        setupWatermarkPanel()
        setupTextPanel()
        showBannerAds(fl_video_vip, fl_video_free)
    }


    /**
     * Example: with left 2000, right 10000 and duration 60000, the trim path calls trim(2.0, 8.0),
     * which is a start and a length in seconds.
     */
    private fun startProcessing() {
        // Playback is paused while processing. It is resumed only on failure paths.
        player?.pause()
        showLoading("正在处理视频")
        if (!sticker_view.isNoneSticker()) {
            rl_watermark.slideOut()
            rl_text.slideOut()
            // Capturing and writing the PNG runs off the main thread, and the worker posts UI work
            // back with runOnUiThread.
            Thread(Runnable { applyStickerToVideo() }).start()
        } else {
            // Nothing to draw and no trimming: hand over the original video
            if (video_crop_seek_bar.leftSlideSecond <= 0 && abs(video_crop_seek_bar.rightSlideSecond - video_view.duration) <= 10) {
                hideLoading()
                startActivity<TPActivity>(
                    "MODEL" to model,
                    "TYPE" to 2,
                    "IS_MUTE" to iv_mute.isSelected
                )
            } else {
                val videoTask = VideoTask(model.path)
                videoTask.trim(
                    (video_crop_seek_bar.leftSlideSecond.toFloat() / 1000f),
                    (video_crop_seek_bar.rightSlideSecond.toFloat() / 1000f) - (video_crop_seek_bar.leftSlideSecond.toFloat() / 1000f)
                )
                exportVideo(videoTask)
            }
        }
    }

    /**
     * On success this continues on the UI thread into exportVideo; on any exception it unlocks the
     * stickers, hides loading and resumes playback.
     */
    private fun applyStickerToVideo() {
        try {
            // Locked while the sticker layer is captured so it cannot be edited mid-capture. It is
            // unlocked once the PNG is written, or when that fails.
            sticker_view.setLocked(true)
            val bitmap: Bitmap = sticker_view.createBitmap()
            val matrix: Matrix = Matrix()
            // Scale the sticker layer to the video's resolution
            val scaleWidth: Float = (model.width * 1.0f) / bitmap.width
            val scaleHeight: Float = (model.height * 1.0f) / bitmap.height
            matrix.postScale(scaleWidth, scaleHeight)
            val newbitmap: Bitmap =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            // Named by the current time in milliseconds and written to the app's image directory;
            // no path here deletes it.
            val picPath: String = System.currentTimeMillis().toString() + ".png"
            val file =
                File(App.getContext().getImagePath(), picPath)
            FileOutputStream(file).use { fileOutputStream ->
                newbitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                fileOutputStream.flush()
            }
            sticker_view.setLocked(false)
            runOnUiThread {
                val videoTask = VideoTask(model.path)
                // The PNG is placed at 0,0 and spans the full video width and height.
                videoTask.addClip(VideoClip(file.absolutePath, 0, 0, model.width, model.height, false))
                // This is the inverse of the passthrough test in startProcessing, so a
                // sticker-only edit skips trimming.
                if (video_crop_seek_bar.leftSlideSecond > 0 || abs(
                        video_crop_seek_bar.rightSlideSecond - video_view.duration
                    ) > 10
                ) {
                    videoTask.trim(
                        (video_crop_seek_bar.leftSlideSecond.toFloat() / 1000f),
                        (video_crop_seek_bar.rightSlideSecond.toFloat() / 1000f) - (video_crop_seek_bar.leftSlideSecond.toFloat() / 1000f)
                    )
                }
                exportVideo(videoTask)
            }
        } catch (e: Exception) {
            sticker_view.setLocked(false)
            runOnUiThread {
                hideLoading()
                ToastUtils.showShort("视频编辑失败")
                player?.start()
            }
        }
    }

    /**
     * The output goes to the app video directory under a generated name. onFailure removes the
     * partial file, and onSuccess passes the new file to TPActivity.
     */
    private fun exportVideo(videoTask: VideoTask) {
        val fileName: String = "video_${MediaUtils.createName()}.mp4"
        val outputPath: String = "${App.getContext().getVideoPath()}/$fileName"
        VideoEditor.execute(
            videoTask,
            VideoEditor.OutputPath(outputPath),
            object : VideoCallback {
                override fun onFailure() {
                    MediaUtils.deleteFile(outputPath)
                    // Both callbacks wrap their UI work in runOnUiThread before touching views.
                    runOnUiThread {
                        hideLoading()
                        ToastUtils.showShort("视频编辑失败")
                        player?.start()
                    }
                }

                override fun onSuccess() {
                    runOnUiThread {
                        hideLoading()
                        // Mutating model makes the casting screen and any later export use the
                        // exported file.
                        model.name = fileName
                        model.path = outputPath
                        this@VideoTPActivity.startActivity<TPActivity>(
                            "MODEL" to model,
                            "TYPE" to 2,
                            "IS_MUTE" to iv_mute.isSelected
                        )
                    }
                }

                // Progress is ignored; only the loading dialog shows that work is running.
                override fun onProgress(progress: Float) {
                }
            })
    }

    private fun setupWatermarkPanel() {
        iv_close_water.setOnClickListener {
            rl_watermark.slideOut()
        }
        iv_done_water.setOnClickListener {
            rl_watermark.slideOut()
        }
        val mAdapter = WatermarkAdapter()
        // The tapped position indexes the watermark list, so the adapter and getDaIcons must
        // stay in the same order.
        mAdapter.setOnItemClickListener { _, _, position ->
            StickerHelper.addImageSticker(sticker_view, PresetResourceLists.getDaIcons()[position])
        }
        recycler_watermark.layoutManager = GridLayoutManager(this, 5)
        recycler_watermark.adapter = mAdapter
    }


    /**
     * tv_text is a live preview, and its color, typeface and alpha become the text sticker's style
     * when the user taps done.
     */
    private fun setupTextPanel() {
        iv_close_chart.setOnClickListener {
            QMUIKeyboardHelper.hideKeyboard(et_text)
            rl_text.slideOut()
        }
        iv_done_chart.setOnClickListener {
            val s = et_text.text.toString()
            // Empty input shows the field's hint as the error tip and keeps the panel open.
            if (s.isEmpty()) {
                showErrorTip(topBar, et_text.hint.toString())
            } else {
                QMUIKeyboardHelper.hideKeyboard(et_text)
                rl_text.slideOut()
                StickerHelper.addTextSticker(
                    sticker_view,
                    s,
                    tv_text.currentTextColor,
                    tv_text.typeface,
                    (tv_text.alpha * 255).toInt()
                )
            }
        }
        val mAdapter = ColorAdapter()
        mAdapter.setOnItemClickListener { _, _, position ->
            if (mAdapter.updateCheckPosition(position)) {
                tv_text.setTextColor(mAdapter.getItem(position))
            }
        }
        recycler_text.layoutManager = GridLayoutManager(activity, 10)
        recycler_text.adapter = mAdapter
        (recycler_text.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        et_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The preview mirrors the input on every edit, including deletions.
            override fun afterTextChanged(s: Editable?) {
                tv_text.text = et_text.text
            }
        })
        sb_chart.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The value is rounded to one decimal: progress 128 gives 128/255 = 0.502, shown
                // and applied as 0.5.
                val alpha: Float = BigDecimalUtil.div(progress, 255, 1).toFloat()
                tv_alpha.text = "透明度:$alpha"
                tv_text.alpha = alpha
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    /**
     * Both panels slide over 200 ms, entering from the bottom and leaving downward.
     */
    private fun View.slideIn() {
        QMUIViewHelper.slideIn(this, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
    }

    private fun View.slideOut() {
        QMUIViewHelper.slideOut(this, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
    }
}
