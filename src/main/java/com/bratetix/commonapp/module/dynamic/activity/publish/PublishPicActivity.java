/*
 * Screen for composing a post of text and images, or for uploading verification photos when the
 * MODE extra is MODE_AUTH. Views absent from the chosen layout stay null and are skipped. The
 * photos list, shared with PhotoAdapter, holds the chosen images plus a trailing add tile, which
 * refreshPhotos keeps in step with maxPhotos and the submit button. Tags arrive as
 * PublishTagStatus and products as H5ProductChooseEvent. Comment settings, album picks and camera
 * shots come through onActivityResult. Submitting runs a PublishTask on a pool thread,
 * publishDynamic hands the fields to DynamicPublisher, and the AddDynamicData reply is matched to
 * this instance by hash code.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.cache.YSCateCache;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.dynamictag.PublishTagStatus;
import com.bratetix.commonapp.module.yushang.user.event.AddToCartEvent;
import com.bratetix.commonapp.module.yushang.user.event.H5ProductChooseEvent;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonapp.widget.layout.AttrConstraintLayout;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishPicActivity extends BaseTitleActivity implements TextWatcher {

    private ImageView backView;
    private LinearLayout photoTagLayout;
    TextView tagText;
    private LinearLayout goodsLayout;
    private TextView goodsText;
    private TextView submitText;
    private EditText contentEdit;
    private MyRecyclerView photoList;
    /**
     * Backs the adapter directly. Image items come first and at most one non-photo add tile sits
     * at the end, so size() counts that tile while getPhotoCount does not.
     */
    ArrayList<PhotoDataItem> photos;
    private PhotoAdapter adapter;

    private ArrayList<TagItem> tags;
    private TagPickerDialog tagPicker;
    TagItem selectedTag;

    String location;

    private LinearLayout paidLayout;
    private TextView paidText;
    private LinearLayout commentLayout;
    private TextView commentText;

    /**
     * Its default is set in initData only when the comment row exists. It is replaced by the
     * COMMENTSETTING extra on return from CommentSettingActivity, and its type becomes
     * comment_type in publishDynamic.
     */
    private CommentSettingData commentSetting;

    /**
     * Passed as the max parameter in the product library URL built by openGoodsPage.
     */
    private int maxCount = 1;

    private boolean paid;

    private String productIds;

    /**
     * Request codes that onActivityResult uses to tell album, camera and comment-setting results
     * apart.
     */
    private final int REQCODE_PHOTOS = 2;
    private final int REQCODE_CAMERA = 3;
    private final int REQCODE_COMMENT_SETTING = 20;

    private TagListManager tagLoader;


    private String cameraImagePath;

    private PhotoDataItem selectedPhoto;

    private PhotoPickDialog menuDialog;
    private PhotoTypeDialog optionDialog;

    private RxPermissions permissions;

    private ArrayList<String> picPaths;

    private ExecutorService executor;

    /**
     * Minimum number of real photos before submitting; initAfterViews overrides it from
     * attrLayout's attributes when that layout exists.
     */
    private int minPhotos = 1;
    /**
     * Upper bound on list size in updateAddItem, counting the add tile when present; also the
     * COUNT sent to the multi-image picker.
     */
    private int maxPhotos = 9;
    /**
     * Post text, refreshed from contentEdit by updateSubmitState and checkAndPublish and read by
     * publishDynamic.
     */
    private String content;
    /**
     * Listeners cached by item hash code so rebinding reuses them. Emptied when an album result
     * replaces the list, and on destroy.
     */
    private HashMap<Integer, PhotoClickListener> clickListeners;

    /**
     * Tag read from YSCateCache in readIntent; it becomes the default selection when a loaded tag
     * has the same id.
     */
    private TagItem cachedTag;

    private View submitTipLayout;
    private View topDesView;

    public static final int MODE_NORMAL = 0;/*普通的*/
    public static final int MODE_AUTH = 1;/*实名认证的*/
    private int mode;
    private AttrConstraintLayout attrLayout;
     /**
      * Created on first publish and reused afterward, so the owner hash code and auth mode are set
      * only once.
      */
     private DynamicPublisher publisher;

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        // An absent MODE means MODE_NORMAL. mode must be set before initLayout picks a layout from
        // it.
        mode = intent.getIntExtra("MODE", MODE_NORMAL);
        cachedTag = YSCateCache.getCache(getApplication());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Any of these can be null if the chosen layout lacks it. Later code null-checks
        // photoTagLayout, tagText, goodsLayout, goodsText, commentText, paidLayout, contentEdit
        // and attrLayout before use.
        backView = (ImageView) findViewById(R.id.iv_back);
        photoTagLayout = (LinearLayout) findViewById(R.id.phototagLL);
        tagText = (TextView) findViewById(R.id.tv_tag);
        goodsLayout = (LinearLayout) findViewById(R.id.goodsLL);
        goodsText = (TextView) findViewById(R.id.tv_goods);
        submitText = (TextView) findViewById(R.id.tv_submit);
        contentEdit = (EditText) findViewById(R.id.et_text);
        photoList = (MyRecyclerView) findViewById(R.id.rv_photo);

        paidLayout = (LinearLayout) findViewById(R.id.publishshoufeiLL);
        paidText = (TextView) findViewById(R.id.tv_publish_shoufei);
        commentLayout = (LinearLayout) findViewById(R.id.publishcommentLL);
        commentText = (TextView) findViewById(R.id.tv_publish_comment);
        attrLayout = (AttrConstraintLayout) findViewById(R.id.attrCL);
        submitTipLayout = findViewById(R.id.submit_tipCL);
        topDesView = findViewById(R.id.tv_top_des);
        super.initViews(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The comment setting starts at type 0 with the publish_comment_all label, and only on
        // layouts that have the comment row.
        if (commentText != null) {
            commentSetting = new CommentSettingData();
            commentSetting.typename = getResources().getString(R.string.publish_comment_all);
            commentSetting.type = 0;
            commentText.setText(commentSetting.typename);
        }
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        if (mode == MODE_AUTH) {
            setContentView(R.layout.activity_auth_upphotos);
        } else {
            setContentView(R.layout.activity_publish_pic);
        }
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        // Only back and submit are bound unconditionally; the rest are bound only when their view
        // exists in the layout.
        backView.setOnClickListener(this);
        submitText.setOnClickListener(this);

        if (photoTagLayout != null) {
            photoTagLayout.setOnClickListener(this);
        }
        if (tagText != null) {
            tagText.setOnClickListener(this);
        }
        if (goodsLayout != null) {
            goodsLayout.setOnClickListener(this);
        }
        if (goodsText != null) {
            goodsText.setOnClickListener(this);
        }
        if (commentLayout != null) {
            commentLayout.setOnClickListener(this);
        }
        if (paidLayout != null) {
            paidLayout.setOnClickListener(this);
        }
        if (contentEdit != null) {
            // Each text edit re-runs updateSubmitState through afterTextChanged.
            contentEdit.addTextChangedListener(this);
        }
    }

    @Override
    protected void initAfterViews(Bundle savedInstanceState) {
        // Without attrLayout, minPhotos keeps its default of 1.
        if (attrLayout != null) {
            minPhotos = attrLayout.getAttrs().getMinPhotoCount();
        }
        initPhotoList();
        initTagLoader();
    }

    private void initTagLoader() {
        // The list and loader are created once and reused if this runs again; onTagsResult refills
        // tags from PublishTagStatus events.
        if (tags == null) {
            tags = new ArrayList<>();
        }
        if (tagLoader == null) {
            tagLoader = new TagListManager(getApplication());
        }
        tagLoader.loadPublishTags();
    }

    private void initPhotoList() {
        // The list starts with one empty item that serves as the add tile, so the three-column
        // vertical grid first shows only the add button.
        photos = new ArrayList<>();
        photos.add(new PhotoDataItem());
        adapter = new PhotoAdapter(this, photos);
        AutoMeasureGrideLayoutManager manager = new AutoMeasureGrideLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        photoList.setLayoutManager(manager);
        photoList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.phototagLL:/*修图标签*/
            case R.id.tv_tag:
                showTagPicker();
                break;
            case R.id.goodsLL:
            case R.id.tv_goods:/*商品*/
                openGoodsPage();
                break;
            case R.id.tv_submit:
                // In auth mode the button stays clickable, and its selected state, set by
                // updateSubmitState, decides between publishing and showing a hint. In normal mode
                // updateSubmitState enables or disables the button instead.
                if (mode == MODE_AUTH) {
                    if (submitText.isSelected()) {
                        checkAndPublish();
                    } else {
                        showMessageRes(R.string.auth_hint_click_photo_submit);
                    }
                } else {
                    checkAndPublish();
                }
                break;
            case R.id.publishcommentLL:
                Intent intent = new Intent(this, CommentSettingActivity.class);
                startActivityForResult(intent, REQCODE_COMMENT_SETTING);
                break;
            case R.id.publishshoufeiLL:
                // Each tap flips paid and relabels the row; the flag goes to publish as it stands.
                paid = !paid;
                if (paid) {
                    paidText.setText(getResources().getString(R.string.publishvideo_shoufei_on));
                } else {
                    paidText.setText(getResources().getString(R.string.publishvideo_shoufei_no));
                }
                break;
            default:
                break;
        }
    }

    private void checkAndPublish() {
        // Text is required only on layouts that have an edit box.
        if (contentEdit != null) {/*有编辑框，需要输入内容*/
            hideKeyboard(contentEdit);
            content = contentEdit.getText().toString();
            if (StringUtil.isEmptyOrNull(content)) {
                showToast(getResources().getString(R.string.publish_edit_hint));
                return;
            }
        }

        // The flav_pub_can_no_pic flag skips the photo check. Otherwise size counts the trailing
        // add tile, hence minPhotos + 1: with minPhotos 1, [photo, add] has size 2 and passes,
        // while [add] alone has size 1 and shows publish_tip_no_pic.
        boolean canStartPublish = false;
        if (getResources().getBoolean(R.bool.flav_pub_can_no_pic)) {
            canStartPublish = true;
        }
        if (photos.size() >= minPhotos + 1) {
            canStartPublish = true;
        }
        if (!canStartPublish) {
            showToast(getResources().getString(R.string.publish_tip_no_pic));
            return;
        }
        startPublish();
    }

    private void showTagPicker() {
        // With no tags loaded yet, only a toast is shown.
        if (ListUtil.isEmptyOrNull(tags)) {
            showToast(getResources().getString(R.string.publish_tip_no_tag));
            return;
        }
        // The dialog is built once with the tags list object; onTagsResult refills that same
        // object in place rather than replacing it.
        if (tagPicker == null) {
            tagPicker = new TagPickerDialog(this);
            tagPicker.setTags(tags);
            tagPicker.setSelectListener(new TagSelectListener(this));
        }
        tagPicker.show();
    }

    public void openGoodsPage() {
        Intent intent = new Intent();
        // Builds the product library URL with the max limit and the cached user's token, then
        // opens it in the WEBACTIVITY page. Product choices are received separately in
        // onH5ProductChooseEvent.
        String url = ApiUrls.WEB_HOST + "iumobile/h5/templates/mall/product_library.html?&platform=android&max=" + maxCount;
        url = UrlBuilder.appendToken(url, UserCache.getInstance().getCache().token);
        intent.putExtra("URL", url);
        PageRouter.getActivity("WEBACTIVITY").open(this, intent);
    }

    /**
     * Runs on the main thread, as it may set tagText and changes tags, which the tag picker dialog
     * also uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagsResult(PublishTagStatus status) {
        // Clearing first means an empty or null result leaves no tags, though selectedTag keeps
        // any earlier value. When tags arrive, the cached tag wins if its id is present, and that
        // path also sets tagText. Otherwise the first tag is selected without touching tagText.
        tags.clear();
        if (!ListUtil.isEmptyOrNull(status.tags)) {
            tags.addAll(status.tags);
            if (!selectDefaultTag(tags)) {
                selectedTag = tags.get(0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Drops the last item, which is where the add tile sits, and appends the shot at
            // cameraImagePath. refreshPhotos then re-adds a tile if the list is below maxPhotos.
            if (requestCode == REQCODE_CAMERA) {/*拍照返回*/
                PhotoDataItem item = new PhotoDataItem();
                item.path = cameraImagePath;
                item.isPhoto = true;
                photos.remove(photos.size() - 1);
                photos.add(item);
                refreshPhotos();
            } else if (requestCode == REQCODE_PHOTOS) {/*相册返回*/
                // An album result replaces the whole list with one item per returned path. Cached
                // click listeners are cleared because they hold the old items. A null or empty
                // PICS leaves the list empty until refreshPhotos adds the tile.
                ArrayList<String> pics = data.getStringArrayListExtra("PICS");
                photos.clear();
                clearClickListeners();
                if (pics != null && pics.size() != 0) {
                    Iterator<String> iterator = pics.iterator();
                    while (iterator.hasNext()) {
                        PhotoDataItem photo = new PhotoDataItem(iterator.next());
                        photos.add(photo);
                    }
                }
                refreshPhotos();
            } else if (requestCode == REQCODE_COMMENT_SETTING) {
                if (commentText != null) {
                    // Read only when the layout has the comment row.
                    commentSetting = (CommentSettingData) data.getSerializableExtra("COMMENTSETTING");
                    commentText.setText(commentSetting.typename);
                }
            }
        }
    }

    private void clearClickListeners() {
        if (clickListeners != null) {
            clickListeners.clear();
        }
    }


    final void publishDynamic() {
        // Paths are rebuilt from the current photos on each publish, in list order, skipping the
        // add tile.
        picPaths = getPicPaths();

        // The owner hash code lets onAddDynamic tell this screen's success event apart from those
        // of other screens.
        if (publisher == null) {
            publisher = new DynamicPublisher(getApplication());
            publisher.setOwnerHashCode(this.hashCode());
            if (mode == MODE_AUTH) {
                publisher.setAuthMode();
            }
        }

        // tag_id is empty when no tag is selected, and comment_type stays null without a comment
        // setting.
        String tag_id = "";
        if (selectedTag != null) {
            tag_id = selectedTag.id;
        }

        String comment_type = null;
        if (commentSetting != null) {
            comment_type = String.valueOf(commentSetting.type);
        }

        publisher.publish(this, content, tag_id, picPaths, comment_type, location, paid, productIds);
    }

    private ArrayList<String> getPicPaths() {
        ArrayList<String> ps = new ArrayList<>();
        Iterator<PhotoDataItem> iterator = photos.iterator();
        while (iterator.hasNext()) {
            PhotoDataItem item = iterator.next();
            if (item.isPhoto) {
                ps.add(item.path);
            }
        }
        return ps;
    }

    private void startPublish() {
        // The pool is created lazily and shut down in onDestroy. PublishTask runs on one of its
        // threads, off the main thread.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new PublishTask(this));
    }


    final void requestCameraPermission() {
        // RxPermissions is created once; the grant result goes to CameraPermissionObserver.
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        permissions.request(Manifest.permission.CAMERA).subscribe(new CameraPermissionObserver(this));
    }

    private void showMenuDialog() {
        if (menuDialog == null) {
            // Built once and reused; picks go to PhotoPickListener.
            menuDialog = new PhotoPickDialog(this);
            menuDialog.setPickListener(new PhotoPickListener(this));
        }
        menuDialog.show();
    }

    public void startCamera() {
        // Naming the file by the current milliseconds keeps shots apart. The path is kept in
        // cameraImagePath so the REQCODE_CAMERA result can add it.
        cameraImagePath = AppConfig.IMAGE_CACHE_DIR + DateUtil.getCurrentMS() + ".jpg";
        SysUtil.startCamera(this, new File(cameraImagePath), REQCODE_CAMERA);
    }

    private void showOptionDialog() {
        if (optionDialog == null) {
            // Shown when the add tile is tapped; choices go to PhotoTypeListener.
            optionDialog = new PhotoTypeDialog(this);
            optionDialog.setListener(new PhotoTypeListener(this));
        }
        optionDialog.show();
    }

    final void pickPhotos() {
        // Sends the limit as COUNT and the current photo paths, add tile excluded, as PICS. The
        // reply arrives in onActivityResult under REQCODE_PHOTOS.
        Intent intent = new Intent(PublishPicActivity.this, MultiImagePickActivity.class);
        intent.putExtra("COUNT", maxPhotos);

        ArrayList<String> picpaths = new ArrayList<>();
        Iterator<PhotoDataItem> iterator = photos.iterator();
        while (iterator.hasNext()) {
            PhotoDataItem item = iterator.next();
            if (item.isPhoto) {
                picpaths.add(item.path);
            }
        }
        intent.putExtra("PICS", picpaths);
        startActivityForResult(intent, REQCODE_PHOTOS);
    }

    final void deleteSelectedPhoto() {
        // PhotoClickListener sets selectedPhoto just before calling this. refreshPhotos restores
        // the add tile when below maxPhotos and recomputes the submit state.
        photos.remove(selectedPhoto);
        refreshPhotos();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscriber methods are already live during the
        // base class's setup.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (executor != null) {
            // Stops the publish pool; shutdownNow also tries to interrupt a running PublishTask.
            executor.shutdown();
            executor.shutdownNow();
        }
        clearClickListeners();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onH5ProductChooseEvent(H5ProductChooseEvent event) {
        // Product ids are kept for publishDynamic. An empty or null name falls back to the
        // publish_dy_product_hint label.
        productIds = event.product_ids;
        if (!StringUtil.isEmptyOrNull(event.name)) {
            goodsText.setText(event.name);
        } else {
            goodsText.setText(getResources().getString(R.string.publish_dy_product_hint));
        }
        AddToCartEvent addToCartEvent = new AddToCartEvent();
        addToCartEvent.isOk = true;
        EventBus.getDefault().post(addToCartEvent);
    }

    /**
     * Binds photos items: view type 0 shows an image with a delete icon, and type 1 uses the add
     * tile layout.
     */
    private class PhotoAdapter extends BaseRecyclerAdapter<PhotoViewHolder, PhotoDataItem> {

        public PhotoAdapter(Context context, ArrayList<PhotoDataItem> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View itemView = null;
            switch (viewType) {
                case 0: {
                    itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_up_photo, parent, false);
                    break;
                }
                case 1: {
                    itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_up_photo_add, parent, false);
                    break;
                }
            }
            return itemView;
        }

        @Override
        protected PhotoViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new PhotoViewHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(PhotoViewHolder holder, int position) {
            PhotoDataItem item = getItem(position);
            if (item.isPhoto) {
                ImageLoader.load((Object) getContext(), holder.photoImage, item.path);
            }
            // The item and its delete icon share one cached listener, which switches on the
            // clicked view's id.
            holder.itemView.setOnClickListener(getClickListener(item.hashCode(), item));

            if (holder.deleteButton != null) {
                // INVISIBLE rather than GONE keeps the cell layout when lockPhotos disables an
                // item.
                if (item.enable) {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteButton.setVisibility(View.INVISIBLE);
                }

                holder.deleteButton.setOnClickListener(getClickListener(item.hashCode(), item));
            }
        }

        @Override
        public int getItemViewType(int position) {
            PhotoDataItem item = getItem(position);
            // isPhoto alone decides the type, so any non-photo item is shown as the add tile.
            if (item.isPhoto) {
                return 0;
            }
            return 1;
        }
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView photoImage;
        public ImageView deleteButton;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoImage = itemView.findViewById(R.id.iv_image);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * The key named position is actually the item's hash code, as passed by afterBindViewHolder. A
     * listener is made on first lookup and reused afterward.
     */
    private PhotoClickListener getClickListener(int position, PhotoDataItem item) {
        if (clickListeners == null) {
            clickListeners = new HashMap<>();
        }
        PhotoClickListener listener = clickListeners.get(position);
        if (listener == null) {
            listener = new PhotoClickListener(item);
            clickListeners.put(position, listener);
        }
        return listener;
    }

    private class PhotoClickListener implements View.OnClickListener {
        private PhotoDataItem item;

        public PhotoClickListener(PhotoDataItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Delete acts only on photos. A tap anywhere else opens the photo source dialog only
            // for the add tile, so tapping a photo does nothing.
            switch (v.getId()) {
                case R.id.iv_delete: {
                    if (item.isPhoto) {
                        selectedPhoto = item;
                        deleteSelectedPhoto();
                    }
                    break;
                }
                default: {
                    if (!item.isPhoto) {
                        showOptionDialog();
                    }
                    break;
                }
            }

        }
    }

    /**
     * Order matters: the add tile is settled first so the adapter and the submit check both see
     * the final list.
     */
    private void refreshPhotos() {
        updateAddItem();
        adapter.notifyDataSetChanged();
        updateSubmitState();
    }

    private void updateAddItem() {
        // Size includes any tile already present. With maxPhotos 9, eight photos (size 8) get a
        // tile appended, while nine photos get none.
        if (photos.size() < maxPhotos) {
            updateAddItem(true);
        } else {
            updateAddItem(false);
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

    private void updateSubmitState() {
        // Without an edit box, text counts as present.
        boolean hasText = true;
        if (contentEdit != null) {
            content = contentEdit.getText().toString();
            if (StringUtil.isEmptyOrNull(content)) {
                hasText = false;
            }
        }

        boolean hasPhotoValid = true;
        // The photo minimum applies only when flav_pub_can_no_pic is false and text is present.
        // getPhotoCount ignores the add tile, so with minPhotos 1, some text and no photos, the
        // button is off.
        if (!getResources().getBoolean(R.bool.flav_pub_can_no_pic)) {

            if (hasText) {/*只有有内容的时候才需要判断*/
                if (getPhotoCount() < minPhotos) {
                    hasPhotoValid = false;
                }
            }
        }

        if (mode == MODE_AUTH) {
            submitText.setSelected(hasText && hasPhotoValid);
        } else {
            submitText.setEnabled(hasText && hasPhotoValid);
        }

    }

    public int getPhotoCount() {
        // Returns zero before initPhotoList has created the list.
        if (photos == null) {
            return 0;
        }

        int photoCount = 0;
        Iterator<PhotoDataItem> iterator = photos.iterator();
        while (iterator.hasNext()) {
            PhotoDataItem item = iterator.next();
            if (item.isPhoto) {
                photoCount++;
            }
        }
        return photoCount;
    }

    private void updateAddItem(boolean add) {
        PhotoDataItem addItem = null;
        Iterator<PhotoDataItem> iterator = photos.iterator();
        while (iterator.hasNext()) {
            PhotoDataItem item = iterator.next();
            if (!item.isPhoto) {
                addItem = item;
                break;
            }
        }
        // Adding is skipped if a tile already exists. Removal drops the last element, since that
        // is where tiles are appended.
        if (add) {
            if (addItem == null) {
                photos.add(new PhotoDataItem());
            }
        }

        if (!add) {
            if (addItem != null) {
                photos.remove(photos.size() - 1);
            }
        }

    }

    private boolean selectDefaultTag(ArrayList<TagItem> items) {
        // With no cached tag, or no tag with a matching id, this returns false so the caller falls
        // back to the first tag. A match selects the cached object itself, not the list item.
        if (cachedTag == null) {
            return false;
        }
        Iterator<TagItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            TagItem item = iterator.next();
            if (item.id.equals(cachedTag.id)) {
                selectedTag = cachedTag;
                if (tagText != null) {
                    tagText.setText(selectedTag.name);
                }
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        // Only the instance whose hash code the publisher carried reacts. In auth mode the screen
        // stays open, swaps the submit button for the tip, locks the photos and reports RESULT_OK.
        // In normal mode the publish callback finishes the screen.
        if (data.hashCode == this.hashCode()) {
            if (mode == MODE_AUTH) {
                if (submitTipLayout != null) {
                    submitTipLayout.setVisibility(View.VISIBLE);
                }
                if (topDesView != null) {
                    topDesView.setVisibility(View.INVISIBLE);
                }
                submitText.setVisibility(View.INVISIBLE);

                lockPhotos();
                setResult(RESULT_OK);
            }
        }
    }

    private void lockPhotos() {
        if (photos != null) {
            int size = photos.size();
            // The removal at i == size - 1 happens only on the last pass, so the fixed size never
            // runs the loop past the end. Only a tile in last position is removed.
            for (int i = 0; i < size; i++) {
                PhotoDataItem item = photos.get(i);
                if (item.isPhoto) {
                    item.enable = false;
                } else {
                    if (i == size - 1) {/*去除加号*/
                        photos.remove(i);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public static void start(Context context, Intent intent) {
        // A caller's intent keeps its extras, such as MODE, and only has its target class set.
        if (intent == null) {
            intent = new Intent(context, PublishPicActivity.class);
        } else {
            intent.setClass(context, PublishPicActivity.class);
        }
        context.startActivity(intent);
    }
}
