/*
 * Lets the user pick or record one or more videos, attach text, a tag, a charge flag, a comment
 * setting and chosen products, then uploads the video and publishes it as a post. Two layouts
 * share this code: one shows a single preview image, the other a grid of videos with an "add"
 * cell, so many view fields may be null and each step checks them. Video frames are extracted on a
 * background thread and come back through EventBus, as do tag lists, location, upload results and
 * publish results. The fields videoPath, photoItems, tempName and tempNames carry state from
 * picking through upload to the final publish call.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.upload.FileUploader;
import com.bratetix.commonapp.module.dynamic.cache.YSCateCache;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.personalfunc.lanv.UploadVideoData;
import com.bratetix.commonapp.module.record.RecordVideoPreActivity;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.dynamictag.PublishTagStatus;
import com.bratetix.commonapp.module.yushang.user.event.AddToCartEvent;
import com.bratetix.commonapp.module.yushang.user.event.H5ProductChooseEvent;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.multipick.MultiVideoPickActivity;
import com.bratetix.commonapp.widget.activity.videopreview.VideoPreviewActivity;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonapp.widget.layout.AttrConstraintLayout;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the text watcher for the content field, so each edit re-checks whether submit is
 * allowed.
 */
public class PublishVideoActivity extends BaseTitleActivity implements TextWatcher {

    /**
     * MODE_AUTH selects the auth layout, marks submit as selected rather than enabled, and locks
     * the list after publishing.
     */
    public static final int MODE_AUTH = 1;
    public static final int MODE_DEFAULT = 0;
    /**
     * Path of the first chosen video. When it is empty, initData opens the picker, and
     * validateAndUpload refuses to submit in the single-preview layout.
     */
    String videoPath;
    String picPath;
    private LinearLayout tagLayout;
    private ImageView backView;
    TextView tagText;
    TagItem selectedTag;
    private TextView submitView;
    private EditText editText;
    ImageView photoView;
    MyRecyclerView photoRecyclerView;
    private ArrayList<TagItem> tagList;
    private TagListManager tagLoader;
    private TagPickerDialog tagDialog;
    private String cityCode;
    private String cityName;
    /**
     * Sent as the max parameter of the product library page; nothing here changes it from 1.
     */
    private int maxCount = 1;
    private LinearLayout chargeLayout;
    private TextView chargeText;
    private boolean charge = false;
    /**
     * Holds the chosen videos (isPhoto true) plus at most one placeholder add cell, which
     * updatePhotoPlaceholder keeps at the end.
     */
    private ArrayList<PhotoDataItem> photoItems;
    /**
     * Upper bound on the list size used by refreshPhotoList; it is also passed to the picker as
     * its COUNT.
     */
    private int maxPhotoCount = 1;
    private com.tbruyelle.rxpermissions2.RxPermissions permissions;
    private PhotoPickDialog publishDialog;
    private PhotoTypeDialog selectDialog;
    private LinearLayout commentLayout;
    private TextView commentText;
    private CommentSettingData commentSetting;
    private String lat;
    private String lng;
    /**
     * Reused carrier for extracted frames; it is posted to EventBus, and its bitmap is recycled in
     * onDestroy.
     */
    BitmapData uploader;
    /**
     * Duration in milliseconds from the video metadata, or 0 when it can't be parsed.
     */
    private long videoDuration;
    private int mode;
    private PhotoAdapter photoAdapter;
    private LinearLayout goodsLayout;
    private TextView goodsText;
    private PhotoDataItem pendingDeletePhoto;
    /**
     * Server-side names from the multi-file API upload; submitPublish uses them only when tempName
     * is empty.
     */
    private ArrayList<String > tempNames;
    private String tempName;
    private DynamicPublisher publisher;
    private int publishMode = 1;
    HashMap<String, String> params;

    /**
     * Click listeners keyed by item hashCode, so rebinding reuses one listener per item; cleared
     * whenever photoItems is rebuilt.
     */
    private HashMap<Integer, PhotoClickListener> holderCache;
    private ExecutorService executor;
    private TagItem defaultTag;
    private FileUploader uploaderRef;
    private String content;
    /**
     * Snapshot of the real videos taken at submit time; uploadByApi reads it for multi-file
     * uploads.
     */
    private ArrayList<PhotoDataItem> selectedPhotos;
    private View submitTipView;
    private View topDesView;
    private String productIds;
    private AttrConstraintLayout attrLayout;

    /**
     * Counts only real videos and skips the placeholder. For example, [v1, v2, add] gives 2.
     * Returns 0 in the layout without a grid, where the list is null.
     */
    public int countPhotos() {
        if (photoItems == null) {
            return 0;
        }
        int count = 0;
        for (PhotoDataItem item : photoItems) {
            if (item.isPhoto) {
                count++;
            }
        }
        return count;
    }

    /**
     * Opens the web product library with the caller's token appended; the selection comes back
     * later as an H5ProductChooseEvent.
     */
    public void openGoods() {
        Intent intent = new Intent();
        String url = ApiUrls.WEB_HOST + "iumobile/h5/templates/mall/product_library.html?&platform=android&max=" + maxCount;
        UserCache userCache = UserCache.getInstance();
        String q_url = UrlBuilder.buildWithToken(url, userCache.getCache().token);
        intent.putExtra("URL", q_url);

        PageRouter.build("WEBACTIVITY").navigate(this, intent);
    }

    /**
     * Reads launch extras: VIDEOPATH and PICPATH may be absent, and MODE defaults to MODE_DEFAULT.
     * The cached default tag is kept for selectDefaultTag once tags load.
     */
    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        videoPath = intent.getStringExtra("VIDEOPATH");
        picPath = intent.getStringExtra("PICPATH");
        publishMode = intent.getIntExtra("PUBLISHVIDEOMODE", 1);
        mode = intent.getIntExtra("MODE", MODE_DEFAULT);
        defaultTag = YSCateCache.getCache(getApplication());
    }

    /**
     * Each layout contains only some of these ids, so fields such as photoView, photoRecyclerView
     * or goodsText may stay null.
     */
    @Override
    protected void findViews(Bundle bundle) {
        backView = (ImageView) findViewById(R.id.iv_back);
        tagLayout = (LinearLayout) findViewById(R.id.phototagLL);
        tagText = (TextView) findViewById(R.id.tv_tag);
        submitView = (TextView) findViewById(R.id.tv_submit);
        editText = (EditText) findViewById(R.id.et_text);
        photoView = (ImageView) findViewById(R.id.iv_photo);
        photoRecyclerView = (MyRecyclerView) findViewById(R.id.rv_photo);
        chargeLayout = (LinearLayout) findViewById(R.id.publishshoufeiLL);
        chargeText = (TextView) findViewById(R.id.tv_publish_shoufei);
        commentLayout = (LinearLayout) findViewById(R.id.publishcommentLL);
        commentText = (TextView) findViewById(R.id.tv_publish_comment);
        attrLayout = (AttrConstraintLayout) findViewById(R.id.attrCL);
        submitTipView = (View) findViewById(R.id.submit_tipCL);
        topDesView = (View) findViewById(R.id.tv_top_des);
        goodsLayout = (LinearLayout) findViewById(R.id.goodsLL);
        goodsText = (TextView) findViewById(R.id.tv_goods);
    }

    /**
     * Starts with comment type 0 and its "all" label; CommentSettingActivity can replace this
     * through request code 20.
     */
    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        if (commentText != null) {
            commentSetting = new CommentSettingData();
            commentSetting.typename = getResources().getString(R.string.publish_comment_all);
            commentSetting.type = 0;
            commentText.setText(commentSetting.typename);
        }
    }

    /**
     * Relies on mode having been read from the intent, since it picks which layout is inflated.
     */
    @Override
    protected void initContentView(Bundle bundle) {
        if (mode == MODE_AUTH) {
            setContentView(R.layout.activity_auth_upvideos);
        } else {
            setContentView(R.layout.activity_publish_video);
        }
    }

    /**
     * The back and submit views are assumed present in both layouts; every other listener is
     * attached only when its view exists.
     */
    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        if (tagLayout != null) {
            tagLayout.setOnClickListener(this);
        }
        if (tagText != null) {
            tagText.setOnClickListener(this);
        }
        if (photoView != null) {
            photoView.setOnClickListener(this);
        }
        if (chargeLayout != null) {
            chargeLayout.setOnClickListener(this);
        }
        if (commentLayout != null) {
            commentLayout.setOnClickListener(this);
        }
        if (editText != null) {
            editText.addTextChangedListener(this);
        }
        if (goodsLayout != null) {
            goodsLayout.setOnClickListener(this);
        }
        if (goodsText != null) {
            goodsText.setOnClickListener(this);
        }
    }

    /**
     * The size limit comes from the layout's attributes when present, otherwise from a resource.
     * With no video path, the single-preview layout opens the picker at once; otherwise a frame is
     * extracted from the given path.
     */
    @Override
    protected void initData(Bundle bundle) {
        if (attrLayout != null) {
            maxPhotoCount = attrLayout.getAttrs().getVideoPubSize();
        } else {
            maxPhotoCount = getResources().getInteger(R.integer.flav_video_pub_size);
        }
        initPhotoList();
        initTagList();
        if (StringUtil.isEmptyOrNull(videoPath)) {
            if (photoView != null) {
                photoView.setImageResource(R.drawable.add_upphoto);
                pickVideos();
            }
        } else {
            loadVideoFrame();
        }
    }

    /**
     * Starts the tag request; its result arrives asynchronously in onTagsResult, which fills
     * tagList.
     */
    private void initTagList() {
        if (tagList == null) {
            tagList = new ArrayList<>();
        }
        if (tagLoader == null) {
            tagLoader = new TagListManager(getApplication());
        }
        tagLoader.loadPublishTags();
    }

    /**
     * Uses two view types: 0 is a chosen video cell and 1 is the add cell, matching
     * getItemViewType.
     */
    private class PhotoAdapter extends BaseRecyclerAdapter<PhotoViewHolder, PhotoDataItem> {

        public PhotoAdapter(Context context, ArrayList<PhotoDataItem> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View v = null;
            switch (viewType) {

                case 0:
                    v = LayoutInflater.from(getContext()).inflate(R.layout.item_up_photo, parent, false);
                    break;
                case 1:
                    v = LayoutInflater.from(getContext()).inflate(R.layout.item_up_photo_add, parent, false);
                    break;
            }
            return v;
        }

        @Override
        public int getItemViewType(int position) {
            // The placeholder item is the only one with isPhoto false, so it alone gets the add
            // layout.
            PhotoDataItem item = getItem(position);
            if (item.isPhoto) {
                return 0;
            }
            return 1;
        }

        @Override
        protected PhotoViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new PhotoViewHolder(view);
        }

        @Override
        protected void afterBindViewHolder(PhotoViewHolder holder, int position) {
            // The item view and its delete button share one listener; PhotoClickListener tells
            // them apart by view id. The delete button is hidden, not removed, when the item is
            // disabled, so the cell keeps its size.
            PhotoDataItem item = getItem(position);
            if (item.isPhoto) {
                ImageLoader.loadImage((Object) getContext(), holder.imageView,item.path);
            }
            holder.itemView.setOnClickListener(getPhotoClickListener(item.hashCode(), item));

            if (holder.deleteView != null) {
                if (item.enable) {
                    holder.deleteView.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteView.setVisibility(View.INVISIBLE);
                }
                holder.deleteView.setOnClickListener(getPhotoClickListener(item.hashCode(), item));
            }
        }
    }

    // 删除的 photo item
    final void removePendingPhoto() {
        photoItems.remove(pendingDeletePhoto);
        refreshPhotoList();
        photoAdapter.notifyDataSetChanged();
    }

    private void clearHolderCache() {
        if (holderCache != null) {
            holderCache.clear();
        }
    }

    /**
     * Runs after an auth-mode publish: it disables deletion on every video and drops the
     * placeholder only if it is the last element. For example, [v1, add] becomes [v1] with v1
     * disabled. A removal can only happen on the final iteration, so the loop never reads past the
     * shrunken list.
     */
    private void resetPhotoItems() {
        if(photoItems!=null){
            int size = photoItems.size();
            for(int i=0;i<size;i++){
                PhotoDataItem photoDataItem = photoItems.get(i);
                if(photoDataItem.isPhoto){
                    photoDataItem.enable = false;
                }else {
                    if(i==size-1){
                        photoItems.remove(i);
                    }
                }
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Bound to a single item when created; getPhotoClickListener hands the same instance to both
     * the cell and its delete button.
     */
    private class PhotoClickListener implements View.OnClickListener {
        private PhotoDataItem photoItem;

        public PhotoClickListener(PhotoDataItem item) {
            photoItem = item;
        }

        @Override
        public void onClick(View v) {
            // Delete acts only on real videos. A plain tap previews the video file, or on the add
            // cell offers record-or-pick.
            if (v.getId() == R.id.iv_delete) {
                if (photoItem.isPhoto) {
                    pendingDeletePhoto = photoItem;//保存删除的item
                    removePendingPhoto();
                }
            } else {
                if (photoItem.isPhoto) {
                   VideoPreviewActivity.start(PublishVideoActivity.this,photoItem.file);
                } else {
                    showSelectDialog();
                }
            }
        }

    }

    /**
     * The position parameter actually receives item.hashCode(). Returns the cached listener for
     * that key, or creates one bound to the given item.
     */
    private PhotoClickListener getPhotoClickListener(int position, PhotoDataItem item) {
        if (holderCache == null) {
            holderCache = new HashMap<>();
        }
        PhotoClickListener holder = holderCache.get(position);
        if (holder == null) {
            holder = new PhotoClickListener(item);
            holderCache.put(position, holder);
        }
        return holder;
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView deleteView;

        public PhotoViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv_image);
            deleteView = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Does nothing in the single-preview layout, leaving photoItems null. Otherwise it starts with
     * just the add cell in a three-column grid.
     */
    private void initPhotoList() {
        if (photoRecyclerView == null) {
            return;
        }
        photoItems = new ArrayList<>();
        photoItems.add(new PhotoDataItem());
        photoAdapter = new PhotoAdapter(this, photoItems);
        AutoMeasureGrideLayoutManager mr = new AutoMeasureGrideLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        photoRecyclerView.setLayoutManager(mr);
        photoRecyclerView.setAdapter(photoAdapter);
    }

    /**
     * MediaMetadataRetriever work runs off the main thread; the result is posted so that
     * onLoadBitmap applies it on the main thread.
     */
    private void loadVideoFrame() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Bitmap b = extractFrame(videoPath);
                if (uploader == null) {
                    uploader = new BitmapData();
                }
                uploader.bitmap = b;
                EventBus.getDefault().post(uploader);
            }
        });
    }

    /**
     * In auth mode the submit view stays clickable and uses its selected state as the gate, so a
     * hint can be shown instead of silently ignoring the tap.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                if(mode == MODE_AUTH){
                   if(!submitView.isSelected()){
                       showMessageRes(R.string.auth_hint_click_video_submit);
                       return;
                   }
                }
                validateAndUpload();
                break;
            case R.id.phototagLL:
            case R.id.tv_tag:
                showTagDialog();
                break;
            case R.id.iv_photo:
                if (StringUtil.isEmptyOrNull(videoPath)) {
                    pickVideos();
                } else {
                    VideoPreviewActivity.start(this,videoPath);
                }
                break;
            case R.id.publishshoufeiLL:
                // Toggles between free and charged; the current value is sent as the charge flag
                // in submitPublish.
                charge = !charge;
                if (charge) {
                    chargeText.setText(getResources().getString(R.string.publishvideo_shoufei_on));
                } else {
                    chargeText.setText(getResources().getString(R.string.publishvideo_shoufei_no));
                }
                break;
            case R.id.publishcommentLL:
                Intent intent = new Intent(PublishVideoActivity.this, CommentSettingActivity.class);
                // Request code 20 is handled in onActivityResult, which reads back the
                // COMMENTSETTING extra.
                startActivityForResult(intent, 20);
                break;
            case R.id.tv_goods:
            case R.id.goodsLL:
                openGoods();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//此处可以修改线程，查看EventBus接口及源码
    public void onLoadBitmap(BitmapData bd) {
        if (bd == null) {
            return;
        }
        Bitmap b = bd.bitmap;
        if (b != null && !b.isRecycled()) {
            if (photoView != null) {
                photoView.setImageBitmap(b);
            }
        }

        checkVideoDuration();

        if (photoRecyclerView != null) {
            refreshPhotoList();
        }
    }

    // 解析配置的小视频时长，解析失败时忽略
    private void checkVideoDuration() {
        if (StringUtil.isEmptyOrNull(videoPath)) {
            return;
        }
        try {
            Long aLong = Long.valueOf(ConfigCache.getCache(getApplication()).little_video_time);

        } catch (Exception e) {

        }
    }

    /**
     * 重新录制
     */
    final void startRecordVideo() {
        Intent intent = new Intent();
        intent.putExtra("from", String.valueOf(hashCode()));
        RecordVideoPreActivity.startFrom(this, intent);
    }

    /**
     * Because && binds tighter than ||, this rejects submit when the single-preview layout has no
     * path, or when the grid layout has no real videos. Text is required only when the edit field
     * exists. Any upload type other than "api", including "aliyun" or an unset value, goes through
     * OSS.
     */
    private void validateAndUpload() {
        selectedPhotos = getPhotoItems();
        if (photoView != null && StringUtil.isEmptyOrNull(videoPath) || photoRecyclerView != null && ListUtil.isEmptyOrNull(selectedPhotos)) {
            showToast(getResources().getString(R.string.publish_tip_no_video));
            return;
        }

        if (editText != null) {
            hideKeyboard(editText);
            content = editText.getText().toString();
            if (StringUtil.isEmptyOrNull(content)) {
                showToast(getResources().getString(R.string.publish_edit_hint));
                return;
            }
        }
        //检查 是否需要使用api上传 还是ali oss
        OssCache cache = OssCache.getCache(getApplication());

        if ("aliyun".equals(cache.upload_file_type)) {
            uploadByOss(cache);
        } else if ("api".equals(cache.upload_file_type)) {
            uploadByApi(cache);
        } else {
            uploadByOss(cache);
        }
    }

    /**
     * Example with a limit of 1: [v1] has size 1, which is not below 1, so no add cell is shown.
     * An empty list has size 0, so a placeholder is appended.
     */
    private void refreshPhotoList() {
        if (photoItems == null) {
            return;
        }
        if (photoAdapter == null) {
            return;
        }

        if (photoItems.size() < maxPhotoCount) {
            updatePhotoPlaceholder(true);
        } else {
            updatePhotoPlaceholder(false);
        }
        photoAdapter.notifyDataSetChanged();
        updateSubmitState();
    }

    /**
     * Only the first non-video item counts as the placeholder. Removal drops the last element, on
     * the assumption that the placeholder sits there, as the append here keeps it.
     */
    private void updatePhotoPlaceholder(boolean needAdd) {
        Iterator<PhotoDataItem> iterator = photoItems.iterator();
        PhotoDataItem hasPlaceHolder = null;
        while (iterator.hasNext()) {
            PhotoDataItem item = iterator.next();
            if (!item.isPhoto) {
                hasPlaceHolder = item;
                break;
            }
        }
        if (needAdd && hasPlaceHolder == null) {
            photoItems.add(new PhotoDataItem());
        }
        if (!needAdd && hasPlaceHolder != null) {
            int size = photoItems.size();
            photoItems.remove(size - 1);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSubmitState();
    }


    /**
     * Submit needs non-empty text (when the field exists), at least minPhotoCount videos (grid
     * layout) and a video path (single-preview layout). Auth mode shows the result through the
     * selected state, the default mode through enabled.
     */
    private void updateSubmitState() {
        boolean old = true;
        if (editText != null) {
            content = editText.getText().toString();
            if (StringUtil.isEmptyOrNull(content)) {
                old = false;
            }
        }
        //判断图片数量
        if (photoRecyclerView != null && old) {
            if (countPhotos() < minPhotoCount) {
                old = false;
            }
        }
        if (photoView != null && old) {
            if (StringUtil.isEmptyOrNull(videoPath)) {
                old = false;
            }
        }
        if (mode == MODE_AUTH) {
            submitView.setSelected(old);
        } else {
            submitView.setEnabled(old);
        }
    }

    /**
     * Sends the current video paths so the picker can show what is already chosen; the result
     * returns with request code 17.
     */
    final void pickVideos() {
        Intent intent = new Intent(this, MultiVideoPickActivity.class);
        intent.putExtra("COUNT", maxPhotoCount);

        ArrayList<String> photoPaths = new ArrayList<>();
        if (photoItems != null) {
            for (PhotoDataItem item : photoItems) {
                if (item.isPhoto) {
                    photoPaths.add(item.file);
                }
            }
        }

        intent.putExtra("VIDEOS", photoPaths);
        startActivityForResult(intent, 17);
    }

    private int minPhotoCount = 1;

    /**
     * Assumes data is non-null whenever the result is OK. For request 17, the single-preview
     * layout takes only the first path, while the grid layout replaces the whole list with the
     * picked paths and re-adds the placeholder later in onLoadBitmap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 17) {
                ArrayList<String> paths = data.getStringArrayListExtra("VIDEOS");
                if (photoView != null) {
                    if (paths != null && paths.size() != 0) {
                        videoPath = paths.get(0);
                        loadVideoFrame();
                    }
                    updateSubmitState();
                } else if (photoRecyclerView != null) {
                    photoItems.clear();
                    clearHolderCache();
                    if (paths != null && paths.size() != 0) {
                        for (String p : paths) {
                            photoItems.add(new PhotoDataItem("", p));
                        }
                        videoPath = paths.get(0);
                    }
                    loadVideoFrame();
                }
            } else if (requestCode == 20) {
                if (commentText != null) {
                    commentSetting = (CommentSettingData) data.getSerializableExtra("COMMENTSETTING");
                    commentText.setText(commentSetting.typename);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//此处可以修改线程，查看EventBus接口及源码
    public void onLocationResult(LocationResult result) {
        if (result.isSuccess) {
            cityCode = result.cityCode;
            cityName = result.cityName;
            lat = result.lat;
            lng = result.lng;
        }
    }

    /**
     * Delivered on the main thread, as it may set tagText and fills tagList, which showTagDialog
     * reads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//此处可以修改线程，查看EventBus接口及源码
    public void onTagsResult(PublishTagStatus tagStatus) {
        // Replaces the tag list in place. If the cached default tag is not among the new tags, the
        // first tag is selected without updating tagText.
        tagList.clear();
        if (!ListUtil.isEmptyOrNull(tagStatus.tags)) {
            tagList.addAll(tagStatus.tags);
            boolean hasDefault = selectDefaultTag(tagList);
            if (!hasDefault) {
                selectedTag = tagList.get(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//此处可以修改线程，查看EventBus接口及源码
    public void onUpLoadAliOssResult(UpLoadVideoOssData data) {
        tempName = data.tempname;
        submitPublish();
    }

    /**
     * The publisher is created once and tagged with this activity's hashCode so that onAddDynamic
     * can recognise its own result. The tag id is empty when no tag is chosen, and the comment
     * type is null without a setting. A single tempName takes priority over tempNames.
     */
    private void submitPublish() {
        if (publisher == null) {
            publisher = new DynamicPublisher(getApplication());
            publisher.setHashCode(hashCode());
            if (mode == MODE_AUTH) {
                publisher.setAuthMode();
            }
        }
        String tagid = "";
        if (selectedTag != null) {
            tagid = selectedTag.id;
        }
        String comment = null;
        if (commentSetting != null) {
            comment = String.valueOf(commentSetting.type);
        }
        if (!StringUtil.isEmptyOrNull(tempName)) {
            publisher.publishVideo(this, content, tagid, tempName, charge, comment,productIds);
        } else if (!ListUtil.isEmptyOrNull(tempNames)) {
            publisher.publishVideos(this, content, tagid, tempNames, charge, comment,productIds);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//此处可以修改线程，查看EventBus接口及源码
    public void onUpLoadApiResult(UpLoadVideoApiData data) {
        tempName = data.tempname;
        tempNames = data.tempnames;
        submitPublish();
    }

    private void initLocation() {
        cityCode = "0";
        cityName = getResources().getString(R.string.default_location_name);
    }

    /**
     * The multi-file endpoint is used only when more than one video is allowed and its address is
     * configured. Otherwise the single videoPath is sent with picPath as its cover, or a hint is
     * shown when the path is empty.
     */
    private void uploadByApi(OssCache cache) {
        if (uploaderRef == null) {
            uploaderRef = new FileUploader(getApplication());
        }
        if (maxPhotoCount != 1 && !StringUtil.isEmptyOrNull(cache.upload_mult_file_api_address)) {
            ArrayList<String> paths = new ArrayList<>();
            for (PhotoDataItem item : selectedPhotos) {
                paths.add(item.file);
            }
            uploaderRef.uploadVideoList(this, paths, cache.upload_mult_file_api_address);
        } else {
            if (!StringUtil.isEmptyOrNull(videoPath)) {
                uploaderRef.uploadVideo(this, videoPath, picPath, cache.upload_file_api_address);
            } else {
                showMessageRes(R.string.video_path_null_hint);
            }
        }
    }

    /**
     * Always uploads just videoPath with its cover, even when the grid holds several videos.
     */
    private void uploadByOss(OssCache cache) {
        if (uploaderRef == null) {
            uploaderRef = new FileUploader(getApplication());
        }
        uploaderRef.uploadVideoOss(this, videoPath, picPath, cache);
    }

    private void showPublishDialog() {
        if (publishDialog == null) {
            publishDialog = new PhotoPickDialog(this);
            publishDialog.setListener(new PhotoPickDialog.PhotoTypeSelectListener() {
                @Override
                public void onCamera() {
                    startRecordVideo();
                }

                @Override
                public void onGalley() {
                    pickVideos();
                }
            });
        }
        publishDialog.show();
    }

    /**
     * Created once and reused. Type 1 records a new video; any other type opens the picker.
     */
    private void showSelectDialog() {
        if (selectDialog == null) {
            selectDialog = new PhotoTypeDialog(this);
            selectDialog.setListener(new PhotoTypeDialog.PhotoTypeSelectListener() {
                @Override
                public void onSelect(int type) {
                    if (type == 1) {
                        startRecordVideo();
                    } else {
                        pickVideos();
                    }
                }
            });
        }
        selectDialog.show();
    }

    /**
     * Shows a toast until onTagsResult has delivered at least one tag. The dialog receives tagList
     * only when it is first created.
     */
    private void showTagDialog() {
        if (ListUtil.isEmptyOrNull(tagList)) {
            showToast(getResources().getString(R.string.publish_tip_no_tag));
            return;
        }
        if (tagDialog == null) {
            tagDialog = new TagPickerDialog(this);
            tagDialog.setTags(tagList);
            tagDialog.setListener(new AbsTagPickerDialogListener() {
                @Override
                public void onSelect(TagItem item) {
                    selectedTag = item;
                    if (tagText != null) {
                        tagText.setText(selectedTag.name);
                    }
                }
            });
        }
        tagDialog.show();
    }

    /**
     * Returns null when the source can't be read, since the RuntimeException is swallowed.
     * Duration falls back to 0 if the metadata is missing or not numeric. The retriever is
     * released in every case.
     */
    private Bitmap extractFrame(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
            try {
                videoDuration = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (Exception e) {
                videoDuration = 0;
            }
        } catch (RuntimeException ex) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
            }
        }
        return bitmap;
    }

    /**
     * Matches by id. On a match it stores the cached defaultTag object rather than the list entry,
     * and shows its name.
     */
    private boolean selectDefaultTag(ArrayList<TagItem> list) {
        if (defaultTag == null) {
            return false;
        }
        for (TagItem tag : list) {
            if (tag.id.equals(defaultTag.id)) {
                selectedTag = defaultTag;
                if (tagText != null) {
                    tagText.setText(selectedTag.name);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // 注册
        EventBus.getDefault().register(this);
        super.onCreate(arg0);
    }


    /**
     * Unregistering first stops a late frame event from reaching a finishing activity. The last
     * extracted bitmap is then recycled and the reference dropped.
     */
    @Override
    protected void onDestroy() {
        // 取消注册
        EventBus.getDefault().unregister(this);
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        if (uploader != null) {
            Bitmap b = uploader.bitmap;
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
            uploader = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//此处可以修改线程，查看EventBus接口及源码
    public void onAddDynamic(AddDynamicData data) {
        if (data.hashCode != hashCode()) {
            return;
        }
        if (mode == MODE_AUTH) {
            if (submitTipView != null) {
                submitTipView.setVisibility(View.VISIBLE);
            }
            if (topDesView != null) {
                topDesView.setVisibility(View.INVISIBLE);
            }
            submitView.setVisibility(View.INVISIBLE);
            resetPhotoItems();
            setResult(Activity.RESULT_OK);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//此处可以修改线程，查看EventBus接口及源码
    public void onVideoLoad(UploadVideoData data) {
        String from = String.valueOf(hashCode());
        if (from.equals(data.from)) {
            videoPath = data.path;
            ArrayList<PhotoDataItem> old = getPhotoItems();
            photoItems.clear();
            clearHolderCache();
            if (old != null && old.size() != 0) {
                for (PhotoDataItem item : old) {
                    photoItems.add(item);
                }
            }
            photoItems.add(new PhotoDataItem("", data.path));
            loadVideoFrame();
        }
    }

    /**
     * Returns a new list of the real videos only, with the placeholder excluded, or null in the
     * single-preview layout.
     */
    private ArrayList<PhotoDataItem> getPhotoItems() {
        if (photoItems == null) {
            return null;
        }
        ArrayList<PhotoDataItem> result = new ArrayList<>();
        for (PhotoDataItem item : photoItems) {
            if (item.isPhoto) {
                result.add(item);
            }
        }
        return result;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onH5ProductChooseEvent(H5ProductChooseEvent event) {
        productIds = event.product_ids;
        if (!StringUtil.isEmptyOrNull(event.name)) {
            goodsText.setText(event.name);
        } else {
            goodsText.setText(getResources().getString(R.string.publish_dy_product_hint));
        }
        //H5商品选择结束
        AddToCartEvent addToCartEvent = new AddToCartEvent();
        addToCartEvent.isOk = true;
        EventBus.getDefault().post(addToCartEvent);
    }
}
