/*
 * Drives a form that publishes a new product or, when a product ID arrives in the intent, edits an
 * existing one. Text fields, a category wheel in a slide-up sheet, a cropped cover image and a
 * grid of detail photos feed refreshSubmitState, which enables the submit button only when every
 * required input is present and snapshots the photos to send. Submitting uploads the cover, then
 * each detail photo one at a time, with each step continued by an EventBus upload result, and
 * finally saves the product. Results of the category, detail, upload and save requests are handled
 * in main-thread EventBus subscribers, so the activity stays registered from onCreate to
 * onDestroy.
 */
package com.bratetix.commonapp.module.yushang.activity.product;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.activity.publish.PhotoPickDialog;
import com.bratetix.commonapp.module.editinfo.dialog.AgeDatePickerDialog;
import com.bratetix.commonapp.module.yushang.YuShangDataManager;
import com.bratetix.commonapp.module.yushang.view.cateview.CateListData;
import com.bratetix.commonapp.pojo.yushang.ProductDetailInfo;
import com.bratetix.commonapp.pojo.yushang.YSCateItem;
import com.bratetix.commonapp.upload.FileUploader;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.oss.UpLoadFileOssData_lib;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;
import lib.wheelview.one.adapter.WheelBaseAdapter;
import lib.wheelview.one.widget.WheelItemView;
import lib.wheelview.one.widget.WheelView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品发布页
 */
public class FaBuActivity extends BaseRouterActivity implements TextWatcher {

    private ImageView backIcon;
    private TextView submitText;
    private TextView titleText;
    private EditText nameEdit;
    private EditText profileEdit;
    private TextView cateText;
    private EditText unitEdit;
    private EditText priceEdit;
    private EditText numEdit;
    private EditText actPriceEdit;// 优惠价（活动价）

    private LinearLayout priceEndtimeLayout;// 活动价结束时间
    TextView endTimeText;

    private ImageView coverImage;
    private EditText detailEdit;
    private MyRecyclerView detailRecycler;// 串图
    RelativeLayout cateChooseLayout;
    private View maskView;// 遮罩
    private LinearLayout cateContentLayout;
    private TextView confirmText;
    private TextView cancelText;
    private WheelView cateWheel;// 分类选择滚轴

    /**
     * Duration in milliseconds shared by the show and hide animations of the category sheet, for
     * both the mask fade and the slide.
     */
    private int animDuration = 250;
    /**
     * Set while the hide animation runs so hideCateChooser ignores further taps; showCateChooser
     * resets it to false.
     */
    boolean animating = false;

    YSCateItem selectedCate;// 选中的分类（滚轴滚动到）
    private boolean coverIsNew = true;// 封面图是否是新的。新的需要上传oss，旧的不用
    private String coverPath;
    String actEndtime;// 活动价结束时间

    /**
     * Backs the photo grid; photo items come first and one non-photo item, the add tile, is kept
     * at the end.
     */
    ArrayList<PhotoDataItem> photoItems;
    /**
     * Snapshot of every photo item, remote ones included, taken by refreshSubmitState; the upload
     * chain walks it by index.
     */
    private ArrayList<PhotoDataItem> localPhotos;
    FaBuActivity.PhotoAdapter photoAdapter;
    /**
     * Photo the user last tapped; the photo dialog's delete action removes this item.
     */
    PhotoDataItem clickedPhoto;

    private PhotoPickDialog photoPickDialog;

    private String productId;// 修改商品的ID

    private YuShangDataManager productRequester;

    private YuShangDataManager uploadRequester;

    private FileUploader ossUploader;
    private OssCache ossCache;

    /**
     * File name sent as the product cover: newly generated for a new cover, or taken from the
     * existing path when editing. Upload results are matched against it.
     */
    private String coverName;
    /**
     * Names of detail photos already handled, in order; its size is the index of the next
     * localPhotos item to process.
     */
    private ArrayList<String> imageNames;
    /**
     * Name of the detail photo being uploaded, used to recognize its upload result.
     */
    private String currentDetailName;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backIcon = findViewById(R.id.iv_back);
        submitText = findViewById(R.id.tv_submit);
        titleText = findViewById(R.id.tv_title);
        nameEdit = findViewById(R.id.et_name);
        profileEdit = findViewById(R.id.et_profile);
        cateText = findViewById(R.id.tv_cate);
        unitEdit = findViewById(R.id.et_unit);
        priceEdit = findViewById(R.id.et_price);
        numEdit = findViewById(R.id.et_num);
        actPriceEdit = findViewById(R.id.et_act_price);
        priceEndtimeLayout = findViewById(R.id.ll_price_endtime);
        endTimeText = findViewById(R.id.tv_price_endtime);
        coverImage = findViewById(R.id.iv_cover);
        detailEdit = findViewById(R.id.et_detail);
        detailRecycler = findViewById(R.id.rv_details);

        cateChooseLayout = findViewById(R.id.cateChooseRL);
        maskView = findViewById(R.id.v_bg);
        cateContentLayout = findViewById(R.id.cateContentLL);
        confirmText = findViewById(R.id.tv_confirm);
        cancelText = findViewById(R.id.tv_cancel);
        cateWheel = findViewById(R.id.wv_cates);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The titles are right only if initIntent has already read the product ID extra.
        if (StringUtil.isEmptyOrNull(productId)) {
            titleText.setText(getResources().getString(R.string.yuxutong_product_fb_title));
            submitText.setText(getResources().getString(R.string.yuxutong_product_fb_btn));
        } else {
            titleText.setText(getResources().getString(R.string.yuxutong_product_edit_title));
            submitText.setText(getResources().getString(R.string.yuxutong_product_edit_btn));
        }
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_fb);
    }

    @Override
    protected void initViewListeners(Bundle savedInstanceState) {
        super.initViewListeners(savedInstanceState);
        backIcon.setOnClickListener(this);
        submitText.setOnClickListener(this);
        cateText.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        nameEdit.addTextChangedListener(this);
        priceEdit.addTextChangedListener(this);
        profileEdit.addTextChangedListener(this);
        unitEdit.addTextChangedListener(this);
        detailEdit.addTextChangedListener(this);
        // numEdit, actPriceEdit and priceEndtimeLayout are treated as optional: each is
        // null-checked here and wherever else it is read.
        if (numEdit != null) {
            numEdit.addTextChangedListener(this);
        }
        if (actPriceEdit != null) {
            actPriceEdit.addTextChangedListener(this);
        }

        cateChooseLayout.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        // Scrolling only records selectedCate; the category label changes when the user confirms.
        cateWheel.setOnWheelItemSelectedListener(new CateWheelSelectListener(this));
        if (priceEndtimeLayout != null) {
            priceEndtimeLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping the chooser's root layout dismisses it without changing the category label.
            case R.id.cateChooseRL:
                hideCateChooser();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_cover:
                // Request 12 picks one image for the cover; its result goes on to the crop screen,
                // whose result returns as request 9.
                SysUtil.choosePhoto(this, 12);
                break;
            case R.id.tv_cate:
                hideKeyboard(getCurrentFocus());// 隐藏软件盘
                showCateChooser();
                break;
            case R.id.tv_confirm:
                confirmCate();
                break;
            case R.id.tv_submit:
                startUpload();// 上传oss并提交
                break;
            case R.id.ll_price_endtime:
                showTimePicker();
                break;
        }
    }

    private void showTimePicker() {
        // The dialog is created once and reused; ExpireTimeListener stores the chosen time and
        // updates the label.
        if (timePicker == null) {
            timePicker = new AgeDatePickerDialog(this, true);
            timePicker.setOnDateSelectedListener(new ExpireTimeListener(this));
        }
        timePicker.show();
    }

    private AgeDatePickerDialog timePicker;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled pick or crop leaves the form unchanged.
        if (resultCode == RESULT_OK) {
            // Request 2 returns the multi-picker's full local selection. Example while editing:
            // remote A, B, local c and the add tile, with picker result c, d, become A, B, c, d
            // and the add tile; for a new product every item is replaced.
            if (requestCode == 2) {
                ArrayList<String> strArr = data.getStringArrayListExtra("PICS");
                if (StringUtil.isEmptyOrNull(productId)) {
                    photoItems.clear();
                } else {
                    // 编辑时保留已上传的图片，其余重新按选择结果添加
                    ArrayList<PhotoDataItem> dels = new ArrayList<>();
                    for (PhotoDataItem photoDataItem : photoItems) {
                        if (photoDataItem.isLocal || !photoDataItem.isPhoto) {
                            dels.add(photoDataItem);
                        }
                    }
                    photoItems.removeAll(dels);
                }

                if (strArr != null && strArr.size() != 0) {
                    for (String str : strArr) {
                        photoItems.add(new PhotoDataItem(str));
                    }
                }
                // The add tile is appended last so it stays after all photos.
                photoItems.add(new PhotoDataItem());
                photoAdapter.notifyDataSetChanged();
                refreshSubmitState();
            } else if (requestCode == 12) {
                // Request 12: the picked URI is turned into a file path and handed to the crop
                // screen.
                Uri uri = data.getData();
                String oldpath = SysUtil.getRealpathFromUri(this, uri);
                cropCover(oldpath);
            } else if (requestCode == 9) {
                // Request 9: the cropped file becomes a new cover, so it will be uploaded on
                // submit.
                coverPath = data.getStringExtra("PICPATH");
                coverIsNew = true;
                ImageLoader.loadFile((Object) this, coverImage, coverPath);
                refreshSubmitState();
            }
        }
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        productId = intent.getStringExtra("PRODUCTID");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initPhotoList must run first because later steps and the detail result use photoItems
        // and photoAdapter; refreshSubmitState then disables the button while the form is empty.
        initPhotoList();
        refreshSubmitState();
        requestUploadToken();
        loadProductDetail();
    }

    private void initPhotoList() {
        photoItems = new ArrayList<>();
        // The grid starts with only the add tile, laid out four columns wide, vertically.
        photoItems.add(new PhotoDataItem());
        photoAdapter = new FaBuActivity.PhotoAdapter(this, photoItems);
        AutoMeasureGrideLayoutManager glm = new AutoMeasureGrideLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        detailRecycler.setLayoutManager(glm);
        detailRecycler.setAdapter(photoAdapter);
    }


    private void requestUploadToken() {
        if (uploadRequester == null) {
            // Uses its own data manager, separate from productRequester, and issues loadCateList
            // with type set to upload.
            uploadRequester = new YuShangDataManager(getApplication());
        }
        HttpClient.ActionParam params = new HttpClient.ActionParam();
        params.add("type", "upload");
        uploadRequester.loadCateList(params);
    }

    private void loadProductDetail() {
        // Only in edit mode; the detail is applied when a ProductDetailData event reaches
        // onProductDetailResult.
        if (StringUtil.isEmptyOrNull(productId)) {
            return;
        }
        if (productRequester == null) {
            productRequester = new YuShangDataManager(getApplication());
        }
        productRequester.loadProductDetail(productId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYSCateListResult(CateListData data) {
        // An empty or null list leaves the wheel untouched, as showCates checks.
        showCates(data.list);
    }

    // 商品详情回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductDetailResult(ProductDetailData productDetailData) {
        ProductDetailInfo info = productDetailData.info;
        // A result without info is ignored, so the form keeps its current contents.
        if (info != null) {
            fillProduct(info);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadFileResult(UpLoadFileOssData_lib upLoadFileData) {
        // Results are matched by temp name and a name matching neither is ignored. A finished
        // cover starts the detail chain; a finished detail photo is recorded first, so
        // imageNames.size() advances by one before the next step.
        if (upLoadFileData.tempname.equals(coverName)) {
            // 封面图上传完成
            uploadNextDetail();
        } else if (upLoadFileData.tempname.equals(currentDetailName)) {
            // 细节图片上传完成
            imageNames.add(currentDetailName);
            uploadNextDetail();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaBuResult(ProductFBData data) {
        // Closes the page only on success; otherwise the form stays open with its input.
        if (data.success) {
            finish();
        }
    }


    /**
     * 展示所有分类
     */
    private void showCates(ArrayList<YSCateItem> arr) {
        if (!ListUtil.isEmptyOrNull(arr)) {
            // Shows five rows of the wheel at a time.
            cateWheel.setWheelSize(5);
            CateWheelAdapter adapter = new CateWheelAdapter(this);
            cateWheel.setWheelAdapter(adapter);
            // setWheelData reports the wheel's first item as selected, so a category already set
            // (such as one loaded for editing) is kept aside and put back. Otherwise the first
            // category is treated as selected even if the user never scrolls, which matches the
            // wheel's initial position of index 0.
            YSCateItem loadedCate = selectedCate;
            cateWheel.setWheelData(arr);
            selectedCate = loadedCate != null ? loadedCate : arr.get(0);
            cateWheel.setSelection(0);
            // Transparent background, with separate colors for the selected row and the other
            // rows.
            WheelView.WheelStyle style = new WheelView.WheelStyle();
            style.backgroundColor = getResources().getColor(R.color.transparent);
            style.selectedTextColor = getResources().getColor(R.color.common_dialog_selector_txt);
            style.textColor = getResources().getColor(R.color.common_txt_2);
            cateWheel.setStyle(style);
        }
    }

    private void cropCover(String oldpath) {
        // Opens the crop screen with the picked path and TYPE 0; the cropped path comes back under
        // PICPATH as request 9.
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("PICPATH", oldpath);
        intent.putExtra("TYPE", 0);
        startActivityForResult(intent, 9);
    }


    /**
     * Binds photoItems into the grid; each cell shows a local file, a server image or the add
     * drawable, and gets a click listener bound to its item.
     */
    class PhotoAdapter extends BaseRecyclerAdapter<PhotoViewHolder, PhotoDataItem> {

        public PhotoAdapter(Context context, ArrayList<PhotoDataItem> data) {
            super(context, data);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_yxt_product_up_pics, parent, false);
        }

        @Override
        protected FaBuActivity.PhotoViewHolder createViewHolder(ViewGroup parent, View v, int viewType) {
            return new PhotoViewHolder(v);
        }

        @Override
        protected void afterBindViewHolder(PhotoViewHolder holder, int position) {
            PhotoDataItem item = getItem(position);
            if (item.isPhoto) {
                // Local items hold a file path; remote ones hold a server name that
                // ApiUrls.getImgUrl turns into a URL.
                if (item.isLocal) {
                    ImageLoader.loadFile((Object) getContext(), holder.imageView, item.path);
                } else {
                    ImageLoader.loadUrl(getContext(), holder.imageView, ApiUrls.getImgUrl(item.path));
                }
            } else {
                holder.imageView.setImageResource(R.drawable.de_yxt_product_up_pic);
            }
            // A new listener on each bind captures the item at this position, so a recycled cell
            // acts on its current item.
            holder.itemView.setOnClickListener(new FaBuActivity.PhotoItemClickListener(item));
        }
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
        }
    }

    private class PhotoItemClickListener implements View.OnClickListener {

        private PhotoDataItem photoItem;

        public PhotoItemClickListener(PhotoDataItem item) {
            photoItem = item;
        }


        @Override
        public void onClick(View v) {
            // Tapping a photo remembers it and opens the photo dialog, whose delete removes it;
            // tapping the add tile opens the multi-picker.
            if (photoItem.isPhoto) {
                clickedPhoto = photoItem;
                showPhotoPicker();
            } else {
                pickPhotos();
            }
        }
    }

    private void showPhotoPicker() {
        // The dialog is created once; PhotoDeleteListener reads clickedPhoto when delete fires, so
        // one dialog serves every photo.
        if (photoPickDialog == null) {
            photoPickDialog = new PhotoPickDialog(this);
            photoPickDialog.setActionListener(new PhotoDeleteListener(this));
        }
        photoPickDialog.show();
    }

    private class CateWheelAdapter extends WheelBaseAdapter<YSCateItem> {
        private Context context;

        public CateWheelAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public View bindView(int position, View itemView, ViewGroup parent) {
            // A passed-in view is reused; otherwise a WheelItemView is created, which the cast
            // below relies on.
            if (itemView == null) {
                itemView = new WheelItemView(context);
            }
            YSCateItem item = (YSCateItem) getItem(position);
            ((WheelItemView) itemView).setText(item.catename);
            return itemView;
        }
    }


    private void showCateChooser() {
        // Starts from a transparent mask and the content shifted down by its own height, then
        // animates both into place.
        maskView.setAlpha(0);
        float t = cateContentLayout.getHeight();
        cateContentLayout.setTranslationY(t);
        maskView.animate().alpha(1).setDuration(animDuration).start();
        // setListener(null) drops the hide listener left on this view's animator, so it does not
        // run when the show animation ends.
        cateContentLayout.animate().translationY(0).setDuration(animDuration).setListener(null).start();
        cateChooseLayout.setVisibility(View.VISIBLE);
        // Cleared so the next hideCateChooser call is not ignored.
        animating = false;
    }

    private void hideCateChooser() {
        // Ignores repeated taps while the hide animation runs. The flag is cleared by
        // CateHideAnimListener once the animation ends.
        if (animating) {
            return;
        }
        animating = true;
        maskView.animate().alpha(0).setDuration(animDuration).start();
        cateContentLayout.animate().translationY(cateContentLayout.getHeight()).setDuration(animDuration).setListener(new CateHideAnimListener(this)).start();
    }

    private void confirmCate() {
        // selectedCate is already set by the wheel listener, so closing the sheet without
        // confirming still keeps the scrolled choice; only the label waits for confirm.
        if (selectedCate != null) {
            cateText.setText(selectedCate.catename);
        }
        hideCateChooser();
    }


    private void submitProduct() {
        // 发布。编辑
        ProductParams params = new ProductParams();
        params.name = nameEdit.getText().toString();
        params.profile = profileEdit.getText().toString();
        params.price = priceEdit.getText().toString();
        params.unit = unitEdit.getText().toString();
        // selectedCate is non-null here because the submit button is enabled only when it is set.
        params.cate = selectedCate.id;
        if (actPriceEdit != null) {
            params.act_price = actPriceEdit.getText().toString();
        }
        // Seconds as a string; null when no end time was chosen or loaded.
        params.act_endtime = actEndtime;
        if (numEdit != null) {
            params.num = numEdit.getText().toString();
        }
        params.detail = detailEdit.getText().toString();
        // cover and imgs are file names from the upload chain, not local paths.
        params.cover = coverName;
        params.imgs = imageNames;

        // 请求接口.发布或编辑
        if (productRequester == null) {
            productRequester = new YuShangDataManager(getApplication());
        }
        // productId is passed through; it is null for a new product.
        productRequester.saveProduct(this, params, productId);
    }

    private void startUpload() {
        // Creates the uploader and OSS cache on the first submit, then starts the chain: cover,
        // each detail photo in order, then submitProduct.
        if (ossUploader == null) {
            ossUploader = new FileUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
        }
        uploadCover();
    }

    private void uploadCover() {
        if (coverIsNew) {
            // A new cover is named user ID, underscore, current milliseconds and .jpg, e.g. user
            // 42 at 1000 ms gives 42_1000.jpg; the upload result carrying this name continues the
            // chain.
            coverName = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ".jpg";
            ossUploader.uploadFileOss(this, coverPath, null, ossCache, coverName, getResources().getString(R.string.yxt_product_up_cover));
        } else {
            // An unchanged cover is not uploaded again; its existing file name is reused and the
            // detail photos start at once.
            coverName = StringUtil.splitFileName(coverPath);
            uploadNextDetail();
        }
    }

    private void uploadNextDetail() {
        if (imageNames == null) {
            imageNames = new ArrayList<>();
        }
        // imageNames.size() is the cursor into localPhotos. Example with localPhotos [remote R,
        // local L]: R's name is added and the method recurses; L is uploaded labeled (2/2), and
        // its result adds its name, making the size 2, which leads to submitProduct.
        int uploaded = imageNames.size();
        int needup = localPhotos.size();
        if (uploaded < needup) {
            // 需要上传一张图片
            PhotoDataItem item = localPhotos.get(uploaded);
            uploaded++;
            // Progress label shown with the upload, e.g. (2/3) for the second of three photos.
            String flag = "(" + uploaded + "" + "/" + needup + ")";

            if (item.isLocal) {
                String name = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ".jpg";
                currentDetailName = name;
                ossUploader.uploadFileOss(this, item.path, null, ossCache, name, getResources().getString(R.string.yxt_product_up_detail) + flag);
            } else {
                // A remote photo is already on the server, so only its file name is recorded and
                // the next item is handled at once, without waiting for an event.
                String name = StringUtil.splitFileName(item.path);
                imageNames.add(name);
                currentDetailName = name;
                uploadNextDetail();//递归
            }
        } else {
            // 后续流程
            submitProduct();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate so events posted during the rest of creation already
        // reach the subscribers; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void pickPhotos() {
        // Only local photo paths are sent under PICS; remote photos stay in the grid and are kept
        // when the result returns as request 2.
        Intent intent = new Intent(this, MultiImagePickActivity.class);
        intent.putExtra("COUNT", -1);
        ArrayList<String> list = new ArrayList<>();
        for (PhotoDataItem item : photoItems) {
            if (item.isPhoto && item.isLocal) {
                list.add(item.path);
            }
        }
        intent.putExtra("PICS", list);
        startActivityForResult(intent, 2);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every change in a watched field re-evaluates the submit button.
        refreshSubmitState();
    }

    final void refreshSubmitState() {
        // Required: name, price, profile, unit, detail, a category, the quantity when that field
        // exists, a cover and at least one photo; the sale price and end time are optional. Each
        // check runs only while enable is still true.
        boolean enable = true;
        if (enable && StringUtil.isEmptyOrNull(nameEdit.getText().toString())) {
            enable = false;
        }
        if (enable && StringUtil.isEmptyOrNull(priceEdit.getText().toString())) {
            enable = false;
        }
        if (enable && StringUtil.isEmptyOrNull(profileEdit.getText().toString())) {
            enable = false;
        }
        if (enable && StringUtil.isEmptyOrNull(unitEdit.getText().toString())) {
            enable = false;
        }
        if (enable && StringUtil.isEmptyOrNull(detailEdit.getText().toString())) {
            enable = false;
        }
        if (enable && selectedCate == null) {
            enable = false;
        }
        if (numEdit != null && enable && StringUtil.isEmptyOrNull(numEdit.getText().toString())) {
            enable = false;
        }
        if (enable && StringUtil.isEmptyOrNull(coverPath)) {
            enable = false;
        }
        if (enable) {
            // Also refreshes localPhotos, which the upload chain reads, so this must run after any
            // change to photoItems; it is skipped once an earlier check fails.
            localPhotos = mPhotoItems();
            if (ListUtil.isEmptyOrNull(localPhotos)) {
                enable = false;
            }
        }
        submitText.setEnabled(enable);
    }

    /**
     * 获取加号以外的图片
     */
    private ArrayList<PhotoDataItem> mPhotoItems() {
        // Returns a new list of the photo items in grid order, remote and local alike, without the
        // add tile.
        ArrayList<PhotoDataItem> items = new ArrayList<>();
        for (PhotoDataItem item : photoItems) {
            if (item.isPhoto) {
                items.add(item);
            }
        }
        return items;
    }


    private void fillProduct(ProductDetailInfo info) {
        // Server fields map onto the form as title to profile, sku to unit, product_num to
        // quantity and intro to detail.
        nameEdit.setText(info.name);
        profileEdit.setText(info.title);
        priceEdit.setText(info.price);
        unitEdit.setText(info.sku);
        cateText.setText(info.catename);
        if (numEdit != null) {
            numEdit.setText(info.product_num);
        }
        if (actPriceEdit != null) {
            actPriceEdit.setText(info.act_price);
        }
        actEndtime = info.act_endtime;
        if (endTimeText != null && !StringUtil.isEmptyOrNull(actEndtime)) {
            // act_endtime is in seconds and is multiplied by 1000 to get milliseconds. A null or
            // empty value is skipped; a non-numeric value throws NumberFormatException here.
            endTimeText.setText(DateUtil.formatDate(Long.valueOf(actEndtime) * 1000, "yyyy-MM-dd HH:mm:ss"));
        }

        // A category built from the detail lets a later showCates keep it and satisfies the
        // category check for submitting.
        selectedCate = new YSCateItem();
        selectedCate.id = info.cateid;
        selectedCate.catename = info.catename;
        ImageLoader.loadUrl(this, coverImage, ApiUrls.getImgUrl(info.image));
        // The server cover counts as already uploaded; coverPath holds its server name, which
        // uploadCover reuses.
        coverIsNew = false;
        coverPath = info.image;
        detailEdit.setText(info.intro);
        // Only a non-empty image list replaces the grid; its items are marked non-local so they
        // load by URL and skip upload.
        if (!ListUtil.isEmptyOrNull(info.intro_images)) {
            photoItems.clear();
            for (String name : info.intro_images) {
                PhotoDataItem item = new PhotoDataItem(name);
                item.isLocal = false;
                photoItems.add(item);
            }
            photoItems.add(new PhotoDataItem());
            photoAdapter.notifyDataSetChanged();
        }
        // Re-checks the form, since the loaded values and photos may now complete it.
        refreshSubmitState();
    }
}
