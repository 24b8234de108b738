/*
 * Shows a list of picked images one at a time so the user can add image and text stickers before
 * casting them. The list arrives in the "MODEL_LIST" intent extra, and imagePosition selects the
 * current entry. loadImage fetches that path with Glide, and once the bitmap is ready it sizes the
 * image and sticker layer to the editor frame and wires the watermark and text panels. Any action
 * that leaves the current image (arrows, a new pick, casting) first requires an empty sticker
 * layer; otherwise showApplyDialog merges or discards the stickers. The chosen auto-play entry's
 * index travels to TPActivity with TYPE 1.
 */
package tai.mengzhu.circle.activty

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.MediaUtils
import com.quexin.pickmedialib.model.MediaModel
import com.quexin.pickmedialib.model.MediaPickerParameter
import com.quexin.pickmedialib.result.contract.MediaPickerContract
import com.zero.magicshow.stickers.StickerHelper
import com.zero.magicshow.stickers.StickerView

import org.jetbrains.anko.startActivity

import java.util.ArrayList

import tai.mengzhu.circle.App
import com.rgndf.nsdet.dsrfhy.R
import tai.mengzhu.circle.ad.AdActivity
import tai.mengzhu.circle.adapter.BaseCheckPositionAdapter
import tai.mengzhu.circle.adapter.ColorAdapter
import tai.mengzhu.circle.adapter.WatermarkAdapter
import tai.mengzhu.circle.resource.BigDecimalUtil
import tai.mengzhu.circle.resource.PresetResourceLists

class ImageTPActivity : AdActivity() {
    /**
     * Index into modelList; the arrow handlers keep it within 0..size-1 and a new pick resets it
     * to 0.
     */
    private var imagePosition = 0
    /**
     * Index into the six-entry interval list built in initAdapters, not a number of seconds; 0 is
     * the first entry, "关闭", and stays the default until the user taps another.
     */
    private var autoPlayPosition = 0
    /**
     * Assigned in initAdapters; while it is still null, the add-image edit item does nothing.
     */
    private var mediaPickerLauncher: ActivityResultLauncher<MediaPickerParameter>? = null
    /**
     * Replaced wholesale by a new pick, while showApplyDialog rewrites single paths in place, so
     * the list sent to TPActivity carries merged images.
     */
    private var modelList = ArrayList<MediaModel>()

    override fun getLayoutId(): Int {
        return R.layout.activity_image_tp
    }

    /**
     * The empty-list check must run before loadImage, since loadImage indexes modelList by
     * imagePosition.
     */
    override fun init() {
        val topBarLayout = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBarLayout.setTitle("图片投屏")
        topBarLayout.addLeftBackImageButton().setOnClickListener { finish() }
        // With stickers present, casting only shows the apply dialog; the user must press the
        // button again after applying or discarding.
        topBarLayout.addRightTextButton("投屏", R.id.topbar_right_btn).setOnClickListener {
            if (findViewById<StickerView>(R.id.sticker_view).isNoneSticker()) {
                startActivity<TPActivity>(
                    "MODEL_LIST" to modelList, "TYPE" to 1, "AUTO_PLAY" to autoPlayPosition
                )
            } else {
                showApplyDialog()
            }
        }
        // A missing extra becomes an empty list, which falls into the toast-and-finish branch
        // below.
        modelList = intent.getParcelableArrayListExtra<MediaModel>("MODEL_LIST") ?: arrayListOf()
        if (modelList.size == 0) {
            ToastUtils.showShort("请选择图片")
            finish()
            // Returning here keeps the rest of init from loading an image out of an empty list.
            return
        }
        // The previous and next arrows are hidden for a single image, since there is nothing to
        // step to; a new pick sets them again.
        findViewById<ImageView>(R.id.iv_up).visibility = if (modelList.size > 1) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iv_next).visibility = if (modelList.size > 1) View.VISIBLE else View.GONE
        loadImage()
        findViewById<ImageView>(R.id.iv_up).setOnClickListener {
            if (!findViewById<StickerView>(R.id.sticker_view).isNoneSticker()) {
                showApplyDialog()
                return@setOnClickListener
            }
            // Stops at the first image instead of letting the index go to -1.
            if (imagePosition == 0) {
                ToastUtils.showShort("没有上一张了")
                return@setOnClickListener
            }
            imagePosition--
            loadImage()
        }
        findViewById<ImageView>(R.id.iv_next).setOnClickListener {
            if (!findViewById<StickerView>(R.id.sticker_view).isNoneSticker()) {
                showApplyDialog()
                return@setOnClickListener
            }
            // With three images the last index is 2, so a tap there only shows the toast.
            if (imagePosition == modelList.size - 1) {
                ToastUtils.showShort("没有下一张了")
                return@setOnClickListener
            }
            imagePosition++
            loadImage()
        }
        // The two tab handlers below keep exactly one of tv_auto_play and tv_edit selected and
        // show only that tab's recycler view; auto-play starts as the selected one.
        findViewById<TextView>(R.id.tv_auto_play).isSelected = true
        findViewById<TextView>(R.id.tv_auto_play).setOnClickListener {
            // Tapping the tab that is already active changes nothing.
            if (findViewById<TextView>(R.id.tv_auto_play).isSelected) return@setOnClickListener
            findViewById<TextView>(R.id.tv_auto_play).isSelected = true
            findViewById<TextView>(R.id.tv_edit).isSelected = false
            findViewById<RecyclerView>(R.id.recycler_view_auto_play).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycler_view_edit).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            if (findViewById<TextView>(R.id.tv_edit).isSelected) return@setOnClickListener
            findViewById<TextView>(R.id.tv_auto_play).isSelected = false
            findViewById<TextView>(R.id.tv_edit).isSelected = true
            findViewById<RecyclerView>(R.id.recycler_view_auto_play).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recycler_view_edit).visibility = View.VISIBLE
        }
        initAdapters()
        showBannerAds(findViewById<FrameLayout>(R.id.bannerView), findViewById<FrameLayout>(R.id.bannerView2))
    }

    private fun slideInPanel(view: View) {
        QMUIViewHelper.slideIn(
            view,
            200,
            null,
            true,
            QMUIDirection.BOTTOM_TO_TOP
        )
    }

    private fun slideOutPanel(view: View) {
        QMUIViewHelper.slideOut(
            view,
            200,
            null,
            true,
            QMUIDirection.TOP_TO_BOTTOM
        )
    }

    /**
     * Glide loads asynchronously, so everything that depends on the bitmap happens in
     * onResourceReady rather than after this call returns.
     */
    private fun loadImage() {
        Glide.with(this).asBitmap().load(modelList[imagePosition].path).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
            ) {
                hideLoading()
                findViewById<ImageView>(R.id.iv_image).setImageBitmap(resource)
                // Posting defers the fit until the frame has handled pending layout, so its width
                // and height can be read for the ratio.
                findViewById<FrameLayout>(R.id.fl_picture_editor).post { fitImageToEditor(resource.width, resource.height) }
                // Both editors are wired again on every successful load, so their listeners are
                // set after an image is shown.
                initWatermarkEditor()
                initTextEditor()
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    // Scales the image and the sticker layer to fit inside the editor while keeping the aspect ratio.
    private fun fitImageToEditor(imageWidth: Int, imageHeight: Int) {
        val imageView = findViewById<ImageView>(R.id.iv_image)
        val viewLayoutParams = imageView.layoutParams

        // Example: a 1000x500 image (ratio 2.0) in an 800x800 frame (ratio 1.0) takes the first
        // branch and becomes 800x400; a 500x1000 image (ratio 0.5) takes the second and becomes
        // 400x800.
        val imageViewRatio = imageWidth.toFloat() / imageHeight.toFloat()
        val adaptiveViewRatio = findViewById<FrameLayout>(R.id.fl_picture_editor).width.toFloat() / findViewById<FrameLayout>(R.id.fl_picture_editor).height.toFloat()
        if (imageViewRatio > adaptiveViewRatio) {
            viewLayoutParams.width = findViewById<FrameLayout>(R.id.fl_picture_editor).width
            viewLayoutParams.height = (findViewById<FrameLayout>(R.id.fl_picture_editor).width / imageViewRatio).toInt()
        } else {
            viewLayoutParams.width = (findViewById<FrameLayout>(R.id.fl_picture_editor).height * imageViewRatio).toInt()
            viewLayoutParams.height = findViewById<FrameLayout>(R.id.fl_picture_editor).height
        }
        imageView.layoutParams = viewLayoutParams

        // The sticker layer gets the same size as the image, so the two bitmaps merged in
        // showApplyDialog line up.
        val stickerLayoutParams = findViewById<StickerView>(R.id.sticker_view).layoutParams
        stickerLayoutParams.width = viewLayoutParams.width
        stickerLayoutParams.height = viewLayoutParams.height
        findViewById<StickerView>(R.id.sticker_view).layoutParams = stickerLayoutParams
    }

    private fun initAdapters() {
        // convert highlights the row whose adapter position equals checkPosition; the click
        // handler below stores autoPlayPosition only when updateCheckPosition returns true.
        val autoPlayAdapter = object : BaseCheckPositionAdapter<String, BaseViewHolder>(
            R.layout.item_image_tp,
            ArrayList<String>().apply {
                // Positions 0 to 5 in this order are what autoPlayPosition refers to; reordering
                // the entries changes what TPActivity receives.
                add("关闭")
                add("3S")
                add("5S")
                add("8S")
                add("10S")
                add("15S")
            }
        ) {
            override fun convert(helper: BaseViewHolder, item: String) {
                helper.getView<TextView>(R.id.tv_title).text = item
                helper.getView<TextView>(R.id.tv_title).isSelected = this.checkPosition == helper.adapterPosition
            }
        }.apply {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    if (updateCheckPosition(position))
                        autoPlayPosition = position
                }
            })
        }
        findViewById<RecyclerView>(R.id.recycler_view_auto_play).adapter = autoPlayAdapter
        // Three columns lay the six entries out in two rows.
        findViewById<RecyclerView>(R.id.recycler_view_auto_play).layoutManager = GridLayoutManager(activity, 3)


        // Items are drawable ids only; their order fixes what positions 0, 1 and 2 mean in the
        // click handler below.
        val editAdapter = object : BaseQuickAdapter<Int, BaseViewHolder>(
            R.layout.item_image_edit,
            ArrayList<Int>().apply {
                add(R.mipmap.ic_image_icon_add)
                add(R.mipmap.ic_image_icon_stickers)
                add(R.mipmap.ic_image_icon_text)
            }
        ) {
            override fun convert(helper: BaseViewHolder, item: Int) {
                helper.setImageResource(R.id.iv_image, item)
            }
        }.apply {

            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    when (position) {
                        0 -> {
                            if (!findViewById<StickerView>(R.id.sticker_view).isNoneSticker()) {
                                showApplyDialog()
                            } else {
                                if (mediaPickerLauncher != null) {
                                    // The picker opens with the current list preselected and a
                                    // limit of 20; its result arrives in the callback registered
                                    // further down.
                                    mediaPickerLauncher!!.launch(MediaPickerParameter().apply {
                                        canPreview()
                                        setMaxSelectCount(20)
                                        setSelectedList(modelList)
                                        setMediaOption(1)
                                    })
                                }
                            }
                        }
                        // Opens the watermark panel; its image stickers are added directly on each
                        // tap.
                        1 -> slideInPanel(findViewById(R.id.rl_watermark))
                        2 -> {
                            // The keyboard is hidden before the text panel slides in.
                            QMUIKeyboardHelper.hideKeyboard(findViewById(R.id.et_text))
                            slideInPanel(findViewById(R.id.rl_text))
                        }
                    }
                }
            })
        }
        findViewById<RecyclerView>(R.id.recycler_view_edit).adapter = editAdapter
        findViewById<RecyclerView>(R.id.recycler_view_edit).layoutManager = GridLayoutManager(activity, 3)
        // The callback accepts only picked results of type 1; it replaces the list, returns to the
        // first image and updates the arrows the same way init does.
        mediaPickerLauncher = registerForActivityResult(
            MediaPickerContract()
        ) { result ->
            if (result.isPicked && result.type == 1) {
                modelList = result.mediaList
                imagePosition = 0
                findViewById<ImageView>(R.id.iv_up).visibility = if (modelList.size > 1) View.VISIBLE else View.GONE
                findViewById<ImageView>(R.id.iv_next).visibility = if (modelList.size > 1) View.VISIBLE else View.GONE
                loadImage()
            }
        }
    }

    private fun initWatermarkEditor() {
        // Cancel and confirm both just close the panel, since each watermark tap has already added
        // its sticker.
        findViewById<QMUIAlphaImageButton>(R.id.qib_cancel_watermark).setOnClickListener { slideOutPanel(findViewById(R.id.rl_watermark)) }
        findViewById<QMUIAlphaImageButton>(R.id.qib_sure_watermark).setOnClickListener { slideOutPanel(findViewById(R.id.rl_watermark)) }
        findViewById<RecyclerView>(R.id.recycler_watermark).layoutManager = GridLayoutManager(this, 5)
        findViewById<RecyclerView>(R.id.recycler_watermark).adapter =
            WatermarkAdapter().apply {
                setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        // The tapped position indexes PresetResourceLists.getDaIcons(), so the
                        // adapter's items must line up with that list.
                        StickerHelper.addImageSticker(findViewById(R.id.sticker_view), PresetResourceLists.getDaIcons()[position])
                    }
                })
            }
    }

    private fun initTextEditor() {
        findViewById<QMUIAlphaImageButton>(R.id.qib_cancel_text).setOnClickListener {
            QMUIKeyboardHelper.hideKeyboard(findViewById(R.id.et_text))
            slideOutPanel(findViewById(R.id.rl_text))
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_sure_text).setOnClickListener {
            // Empty input adds no sticker; instead the field's hint is shown as an error tip under
            // the top bar.
            if ((findViewById<EditText>(R.id.et_text).text).toString().isEmpty()) {
                showErrorTip(findViewById(R.id.topBar), findViewById<EditText>(R.id.et_text).hint.toString())
                return@setOnClickListener
            }
            QMUIKeyboardHelper.hideKeyboard(findViewById(R.id.et_text))
            slideOutPanel(findViewById(R.id.rl_text))
            // The sticker copies the preview's colour, typeface and alpha; alpha 0.0..1.0 is
            // scaled to 0..255, so 0.5 becomes 127.
            StickerHelper.addTextSticker(
                findViewById(R.id.sticker_view),
                (findViewById<EditText>(R.id.et_text).text).toString(),
                findViewById<TextView>(R.id.tv_text).currentTextColor,
                findViewById<TextView>(R.id.tv_text).typeface,
                (findViewById<TextView>(R.id.tv_text).alpha * 255).toInt()
            )
        }
        val colorAdapter = ColorAdapter().apply {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // The colour is applied only when updateCheckPosition returns true;
                    // getItem(position)!! assumes the tapped item is not null.
                    if (updateCheckPosition(position)) {
                        findViewById<TextView>(R.id.tv_text).setTextColor(getItem(position)!!)
                    }
                }
            })
        }
        findViewById<RecyclerView>(R.id.recycler_text).layoutManager = GridLayoutManager(activity, 10)
        findViewById<RecyclerView>(R.id.recycler_text).adapter = colorAdapter
        (findViewById<RecyclerView>(R.id.recycler_text).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        findViewById<EditText>(R.id.et_text).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Mirrors the typed text into the preview, which the confirm button reads when it
                // builds the sticker.
                findViewById<TextView>(R.id.tv_text).text = findViewById<EditText>(R.id.et_text).text
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        findViewById<SeekBar>(R.id.seek_bar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Divides progress by 255 through BigDecimalUtil, so progress 0 gives 0.0 and
                // progress 255 gives 1.0; the preview's alpha feeds the text sticker later.
                val alpha = BigDecimalUtil.div(progress, 255, 1).toFloat()
                findViewById<TextView>(R.id.tv_alpha).text = "透明度:$alpha"
                findViewById<TextView>(R.id.tv_text).alpha = alpha
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    // Asks whether the stickers should be merged into the current image before leaving it.
    private fun showApplyDialog() {
        // Cancel throws the stickers away, and confirm merges them into the current image; both
        // leave the layer empty so the blocked action can go ahead next time.
        QMUIDialog.MessageDialogBuilder(this@ImageTPActivity).apply {
            setMessage("是否应用当前修改？")
            addAction("取消") { dialog, _ ->
                dialog.dismiss()
                // The image itself stays as it was; only the stickers are discarded.
                findViewById<StickerView>(R.id.sticker_view).removeAllStickers()
            }
            addAction("确定") { dialog, _ ->
                showLoading("正在保存")
                dialog.dismiss()
                // The sticker view is locked while its bitmap is captured and unlocked again once
                // the merged image is shown.
                findViewById<StickerView>(R.id.sticker_view).setLocked(true)
                val bitmap = MediaUtils.mergeBitmap(
                    MediaUtils.getBitmapFromView(findViewById<ImageView>(R.id.iv_image)),
                    findViewById<StickerView>(R.id.sticker_view).createBitmap()
                )
                // The merged bitmap is written under the app's image path, and the returned path
                // is used from here on.
                val path = MediaUtils.saveBitmap(activity, bitmap, App.getContext().getImagePath())
                // Pointing the current model at the saved file means later loads and the cast list
                // use the merged image instead of the original.
                modelList[imagePosition].path = path
                findViewById<ImageView>(R.id.iv_image).setImageBitmap(bitmap)
                findViewById<StickerView>(R.id.sticker_view).setLocked(false)
                // Clearing the stickers makes isNoneSticker true, so the next navigation, pick or
                // cast goes through.
                findViewById<StickerView>(R.id.sticker_view).removeAllStickers()
                hideLoading()
            }
            show()
        }
    }
}
