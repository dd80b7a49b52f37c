/*
 * Runs a two-step form for applying as a shop. Step one collects the area, legal person, shop age,
 * identity, address and business scope; step two collects the business-licence and ID-card photos
 * and the clause agreement. Next validates step one and swaps the two layouts. Submit checks step
 * two, fills a YuShangInfoParam from fields stored during validation, and hands it to
 * SubmitInfoTask on a shared cached thread pool. Area data, saved bitmaps, area choices and user
 * updates arrive through pool tasks and EventBus events handled on the main thread. Once
 * submitted, leaving through back press, the back icon or the OK text logs the user out before
 * finishing.
 */
package com.bratetix.commonapp.module.login.role;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.city.cityjson.AreaJson;
import com.bratetix.commonapp.module.city.cityjson.CityJson;
import com.bratetix.commonapp.module.city.cityjson.ProvinceJson;
import com.bratetix.commonapp.module.city.db.CityDatabase;
import com.bratetix.commonapp.module.city.db.table.AreaTable;
import com.bratetix.commonapp.module.city.db.table.CityDao;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceDao;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.dialog.AddressPickerDialog;
import com.bratetix.commonapp.module.editinfo.dialog.CityPickerDialog;
import com.bratetix.commonapp.module.login.role.dialog.IdentityDialog;
import com.bratetix.commonapp.module.personalfunc.shangjia.YuShangNextBitmapData;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.UserOutData;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.commonbase.config.UrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoleYuShangNextActivity extends BaseRouterActivity {

    private ImageView backImage;
    private EditText legalPersonEdit;
    private EditText shopAgeEdit;
    private TextView areaText;
    /**
     * Package-private, like identityCode, businessLicenseText and businessLicenseImage, because
     * RoleChooseListener writes them when an identity is chosen.
     */
    TextView identityText;

    private String legalPerson;
    private String shopAge;
    /**
     * Local path of the chosen licence photo; the matching FileName field holds the upload name
     * built in onActivityResult, and the ID-card path and name pairs below follow the same
     * pattern.
     */
    String businessLicensePath;
    String businessLicenseFileName;
    /**
     * Area part of the address; validateStepOne requires it, and submitInfo puts it in front of
     * the typed detail.
     */
    String areaAddress;
    /**
     * Area code taken from onXiaQuResult; an empty code blocks step one, and the code is sent as
     * infoParam.place.
     */
    private String cityCode;
    TextView addressText;
    private EditText addressDetailEdit;
    private String addressDetail;
    private EditText businessScopeEdit;
    private String businessScope;
    private TextView nextButton;
    /**
     * Key from the identity dialog; "0" hides the licence fields, and "1" makes the licence photo
     * mandatory in submitInfo.
     */
    String identityCode;
    ImageView businessLicenseImage;

    private TextView submitButton;
    private UserManager uploader;
    private RelativeLayout submitTipLayout;
    private TextView submitOkText;
    /**
     * Set by submitInfo before the upload starts; from then on handleExit logs out instead of only
     * finishing.
     */
    private boolean submitted = false;

    private AddressPickerDialog addressPicker;
    private CityPickerDialog threeLevelAddressPicker;
    private IdentityDialog identityDialog;


    private LinearLayout step1Layout;
    private LinearLayout step2Layout;
    String idCardFrontPath;
    String idCardFrontFileName;
    String idCardBackPath;
    String idCardBackFileName;
    private ImageView idCardFrontImage;
    private ImageView idCardBackImage;
    TextView businessLicenseText;
    private YuShangInfoParam infoParam;

    private ImageView clauseStatusImage;
    private TextView clauseText;

    /**
     * Created lazily by whichever of startAreaLoad, loadSavedBitmaps or startSubmit runs first,
     * then shared by all three.
     */
    private ExecutorService executor;

    /**
     * In this class it is read only by recycleBitmaps, which frees its bitmaps in onDestroy.
     */
    YuShangNextBitmapData bitmapData;

    /**
     * Filled by loadAreasFromDb or loadAreaJson. Only loadAreaJson sets cityAreaMap, and
     * cityAreaMap being non-null makes showAddressPicker open the three-level picker.
     */
    private ArrayList<ProvinceTable> provinceTables;
    private HashMap<ProvinceTable, ArrayList<CityTable>> provinceCityMap;
    private HashMap<CityTable, ArrayList<AreaTable>> cityAreaMap;
    private ArrayList<ProvinceJson> provinceJsons;

    /**
     * Each flag lets onLoadBitmap set its image at most once, so a later event cannot overwrite a
     * slot that is already filled.
     */
    private boolean bitmap1Loaded = false;
    private boolean bitmap2Loaded = false;
    private boolean bitmap3Loaded = false;


    /**
     * Needs the layout from setContentLayout to be set already, because findViewById returns null
     * otherwise. The clause views may be absent from the layout, so later code null-checks them.
     */
    @Override
    protected void findViews(Bundle savedInstanceState) {
        backImage = (ImageView) findViewById(R.id.iv_back);
        legalPersonEdit = (EditText) findViewById(R.id.et_faren);
        shopAgeEdit = (EditText) findViewById(R.id.et_shopage);
        areaText = (TextView) findViewById(R.id.tv_xiaqu);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        submitTipLayout = (RelativeLayout) findViewById(R.id.submittipRL);
        submitOkText = (TextView) findViewById(R.id.tv_submit_ok);
        businessLicenseImage = (ImageView) findViewById(R.id.iv_yyzz);
        idCardFrontImage = (ImageView) findViewById(R.id.iv_frsfz_1);
        idCardBackImage = (ImageView) findViewById(R.id.iv_frsfz_2);
        clauseText = (TextView) findViewById(R.id.tv_clause);
        clauseStatusImage = (ImageView) findViewById(R.id.iv_clause_status);
        step1Layout = (LinearLayout) findViewById(R.id.step_1_LL);
        step2Layout = (LinearLayout) findViewById(R.id.step_2_LL);
        identityText = (TextView) findViewById(R.id.tv_shenfen);
        addressText = (TextView) findViewById(R.id.tv_address);
        addressDetailEdit = (EditText) findViewById(R.id.et_address_detail);
        nextButton = (TextView) findViewById(R.id.tv_next);
        businessLicenseText = (TextView) findViewById(R.id.tv_yyzz);
        businessScopeEdit = (EditText) findViewById(R.id.et_fanwei);
    }

    /**
     * Starts on step one with step two INVISIBLE rather than GONE, so step two keeps its layout
     * space. The clause box starts checked.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (clauseText != null) {
            clauseText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        }
        if (clauseStatusImage != null) {
            clauseStatusImage.setSelected(true);
        }

        step1Layout.setVisibility(View.VISIBLE);
        step2Layout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yushang_renzheng);
    }

    /**
     * Every clickable view routes to onClick below; the clause views are wired only when the
     * layout contains them.
     */
    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backImage.setOnClickListener(this);
        areaText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        submitTipLayout.setOnClickListener(this);
        submitOkText.setOnClickListener(this);
        businessLicenseImage.setOnClickListener(this);
        idCardFrontImage.setOnClickListener(this);
        idCardBackImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        addressText.setOnClickListener(this);
        identityText.setOnClickListener(this);
        if (clauseText != null) {
            clauseText.setOnClickListener(this);
        }
        if (clauseStatusImage != null) {
            clauseStatusImage.setOnClickListener(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both tasks share one cached thread pool; the area lists stay null until CityLoader
        // finishes, so the address picker may open with the two-level dialog if tapped early.
        startAreaLoad();
        loadSavedBitmaps();
    }

    /**
     * Both loaders create the shared pool lazily, so either one can run first.
     */
    private void startAreaLoad() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new CityLoader(this));
    }


    private void loadSavedBitmaps() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new BitmapsLoadTask(this));
    }

    /**
     * Back press goes through the same exit logic as the OK text, so an applicant who has
     * submitted is logged out.
     */
    @Override
    public void onBackPressed() {
        handleExit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_submit_ok:
                handleExit();
                break;
            case R.id.iv_back:
                // On step two the back icon returns to step one; it leaves the page only from step
                // one.
                if (step2Layout.getVisibility() == View.VISIBLE) {
                    step1Layout.setVisibility(View.VISIBLE);
                    step2Layout.setVisibility(View.INVISIBLE);
                } else {
                    handleExit();
                }

                break;
            case R.id.tv_xiaqu:
                // No request code is passed here; areaText and cityCode change only in
                // onXiaQuResult.
                PageRouter.build("XIAQUCHOOSEACTIVITY").navigate(this, null);
                break;
            case R.id.tv_submit:
                submitInfo();
                break;
            case R.id.iv_clause_status:
                // Toggles the agreement box; checkClauseAgreed reads this selected state at submit
                // time.
                if (clauseStatusImage.isSelected()) {
                    clauseStatusImage.setSelected(false);
                } else {
                    clauseStatusImage.setSelected(true);
                }
                break;
            case R.id.iv_yyzz:
                // Request codes 12, 13 and 26 are matched in onActivityResult to decide which
                // photo slot is filled.
                SysUtil.choosePhoto(this, 12);
                break;
            case R.id.tv_clause:
                Intent intent = new Intent();
                String url = getResources().getString(R.string.flav_yushang_clause_url);
                // Falls back to a built-in help page when the flavour string is empty; either way
                // the URL then goes through UrlBuilder.build with the web host.
                if (StringUtil.isEmptyOrNull(url)) {
                    url = ApiUrls.WEB_HOST + "iumobile_beibei/apis/help_page.php?id=7&type=new";
                }
                url = UrlBuilder.build(ApiUrls.WEB_HOST, url);
                intent.putExtra("URL", url);
                intent.putExtra("TITLE", getResources().getString(R.string.yushang_renzheng_clause_name));
                PageRouter.build("WEBACTIVITY").navigate(this, intent);
                break;
            case R.id.tv_next:
                // Step two is shown only when step one is fully valid; on failure validateStepOne
                // has already shown a toast.
                if (validateStepOne()) {
                    step1Layout.setVisibility(View.INVISIBLE);
                    step2Layout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.iv_frsfz_1:
                SysUtil.choosePhoto(this, 13);
                break;
            case R.id.iv_frsfz_2:
                SysUtil.choosePhoto(this, 26);
                break;
            case R.id.tv_address:
                showAddressPicker();
                break;
            case R.id.tv_shenfen:
                showIdentityDialog();
                break;
        }
    }

    /**
     * 检查扶持条款是否同意
     */
    private boolean checkClauseAgreed() {
        if (clauseStatusImage == null) { //哪个版本没有条款需要签署，就不显示并不做检测
            return true;
        }
        // Otherwise the box must be checked; an unchecked box shows an error and blocks
        // submission.
        if (clauseStatusImage.isSelected()) {
            return true;
        }
        String msg = getResources().getString(R.string.yushang_clause_agree_tip);
        showError(msg);
        return false;
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, so at most one toast
     * appears. Each step-one field is copied from its edit text only when its check is reached,
     * and submitInfo later sends these copies. For example, with cityCode empty only the area
     * toast shows, and legalPerson keeps its old value.
     */
    private boolean validateStepOne() {
        boolean checkOk = true;
        if (StringUtil.isEmptyOrNull(cityCode)) {
            String msg = getResources().getString(R.string.zhengwu_renzheng_xiaqu_no_tip);
            showToast(msg);
            checkOk = false;
        }
        if (checkOk) {
            legalPerson = legalPersonEdit.getText().toString();
            if (StringUtil.isEmptyOrNull(legalPerson)) {
                String msg = getResources().getString(R.string.zhengwu_renzheng_faren_no_tip);
                showToast(msg);
                checkOk = false;
            }
        }

        if (checkOk) {
            shopAge = shopAgeEdit.getText().toString();
            if (StringUtil.isEmptyOrNull(shopAge)) {
                String msg = getResources().getString(R.string.zhengwu_shop_age_no_tip);
                showToast(msg);
                checkOk = false;
            }
        }

        if (checkOk && StringUtil.isEmptyOrNull(identityCode)) {
            String msg = getResources().getString(R.string.zhengwu_shop_sf_no_tip);
            showToast(msg);
            checkOk = false;
        }

        if (checkOk && StringUtil.isEmptyOrNull(areaAddress)) {
            String msg = getResources().getString(R.string.zhengwu_shop_address_no_tip);
            showToast(msg);
            checkOk = false;
        }
        if (checkOk) {
            addressDetail = addressDetailEdit.getText().toString();
            if (StringUtil.isEmptyOrNull(addressDetail)) {
                String msg = getResources().getString(R.string.zhengwu_shop_address_detail_no_tip);
                showToast(msg);
                checkOk = false;
            }
        }

        if (checkOk) {
            businessScope = businessScopeEdit.getText().toString();
            if (StringUtil.isEmptyOrNull(businessScope)) {
                String msg = getResources().getString(R.string.zhengwu_shop_fanwei_no_tip);
                showToast(msg);
                checkOk = false;
            }
        }

        return checkOk;
    }

    /**
     * Checks step two in order (clause agreement, licence photo when identityCode is "1", ID-card
     * front, ID-card back) and returns after the first failure. Only after all checks pass does it
     * build the parameters from values stored by validateStepOne and the photo pickers.
     */
    private void submitInfo() {
        if (!checkClauseAgreed()) {
            return;
        }
        // The licence photo is required only for identity "1". Key "0" hides the licence fields
        // through RoleChooseListener, and other keys show them without requiring a photo.
        if (identityCode.equals("1") && StringUtil.isEmptyOrNull(businessLicensePath)) {
            String msg = getResources().getString(R.string.zhengwu_renzheng_yyzz_no_tip);
            showToast(msg);
            return;
        }
        if (StringUtil.isEmptyOrNull(idCardFrontPath)) {
            String msg = getResources().getString(R.string.zhengwu_renzheng_sfz_no_tip);
            showToast(msg);
            return;
        }
        if (StringUtil.isEmptyOrNull(idCardBackPath)) {
            String msg = getResources().getString(R.string.zhengwu_renzheng_sfz_no_tip);
            showToast(msg);
            return;
        }
        // Marked before the background task runs, so from this point leaving the page logs out
        // whatever the upload's outcome.
        submitted = true;

        // One parameter object is reused, so a second submit overwrites every field set below.
        if (infoParam == null) {
            infoParam = new YuShangInfoParam();
        }
        infoParam.business_license = businessLicenseFileName;
        infoParam.legal_person = legalPerson;
        infoParam.shop_age = shopAge;
        infoParam.place = cityCode;
        infoParam.sfz_zm = idCardFrontFileName;
        infoParam.sfz_fm = idCardBackFileName;
        // Plain concatenation with no separator: area "X" and detail "12 Road" give "X12 Road".
        infoParam.address = areaAddress + addressDetail;
        infoParam.shenfen = identityCode;
        infoParam.fanwei = businessScope;

        startSubmit();
    }

    /**
     * Uses the same pool as the loaders, and SubmitInfoTask receives this activity.
     */
    private void startSubmit() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new SubmitInfoTask(this));
    }

    /**
     * Sets player to "4" on the shared infoParam and passes it to applyShoper with the upload
     * message. infoParam must already have been built by submitInfo.
     */
    final void uploadInfo() {
        if (uploader == null) {
            uploader = new UserManager(getApplication());
        }
        infoParam.player = String.valueOf(4);
        String msg = getResources().getString(R.string.yushang_role_upload);
        uploader.applyShoper(this, msg, infoParam);
    }

    /**
     * Single exit point for back press, the back icon on step one, and the OK text.
     */
    private void handleExit() {
        if (submitted) {
            logout();
        } else {
            finish();
        }
    }

    /**
     * Calls loginOut on a new UserOutData, then closes this page.
     */
    private void logout() {
        UserOutData data = new UserOutData();
        data.loginOut();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        recycleBitmaps();
        super.onDestroy();
    }

    /**
     * Recycles bitmap1 and bitmap2 from bitmapData when they are present and not already recycled,
     * then drops the reference. A null bitmapData makes this a no-op.
     */
    private void recycleBitmaps() {
        if (bitmapData == null) {
            return;
        }
        Bitmap bitmap1 = bitmapData.bitmap1;
        if (bitmap1 != null) {
            if (!bitmap1.isRecycled()) {
                bitmap1.recycle();
            }
        }
        Bitmap bitmap2 = bitmapData.bitmap2;
        if (bitmap2 != null) {
            if (!bitmap2.isRecycled()) {
                bitmap2.recycle();
            }
        }
        bitmapData = null;
    }

    /**
     * Fills each of the three photo slots from the event at most once, skipping null or recycled
     * bitmaps; a slot left empty can still be filled by a later event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(YuShangNextBitmapData data) {
        if (!bitmap1Loaded) {
            Bitmap bitmap1 = data.bitmap1;
            if (bitmap1 != null) {
                if (!bitmap1.isRecycled()) {// 位图已被回收就不处理
                    businessLicenseImage.setImageBitmap(bitmap1);
                    bitmap1Loaded = true;
                }
            }
        }

        if (!bitmap2Loaded) {
            Bitmap bitmap2 = data.bitmap2;
            if (bitmap2 != null) {
                if (!bitmap2.isRecycled()) {
                    idCardFrontImage.setImageBitmap(bitmap2);
                    bitmap2Loaded = true;
                }
            }
        }

        if (!bitmap3Loaded) {
            Bitmap bitmap3 = data.bitmap3;
            if (bitmap3 != null) {
                if (!bitmap3.isRecycled()) {
                    idCardBackImage.setImageBitmap(bitmap3);
                    bitmap3Loaded = true;
                }
            }
        }
    }

    /**
     * Shows the submit tip only when the cached user's role is 6; any other role leaves the layout
     * as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoNotify(NotifyUserData data) {
        if (UserCache.getInstance().getCache().user_role == 6) {
            submitTipLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the area only when the event is marked chosen and both code and name are non-empty;
     * otherwise the previous choice stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaQuResult(XiaQuData xiaQuData) {
        if (xiaQuData.isChoosed) {
            if (!StringUtil.isEmptyOrNull(xiaQuData.cityCode)) {
                if (!StringUtil.isEmptyOrNull(xiaQuData.cityName)) {
                    areaText.setText(xiaQuData.cityName);
                    cityCode = xiaQuData.cityCode;
                }
            }

        }

    }

    /**
     * Cancelled or failed picks are ignored. Each accepted pick replaces the slot's path, builds a
     * new upload name from the prefix and the current milliseconds (prefix + "1000.jpg" at 1000
     * ms), and previews the file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 12) {//营业执照
                businessLicensePath = SysUtil.getRealpathFromUri(this, data.getData());
                businessLicenseFileName = AppConfig.UPLOAD_PATH_PREFIX + DateUtil.getCurrentMS() + ".jpg";
                ImageLoader.loadImage((Object) this, businessLicenseImage, businessLicensePath);
            } else if (requestCode == 13) { // 正面身份证
                idCardFrontPath = SysUtil.getRealpathFromUri(this, data.getData());
                idCardFrontFileName = AppConfig.UPLOAD_PATH_PREFIX + DateUtil.getCurrentMS() + ".jpg";
                ImageLoader.loadImage((Object) this, idCardFrontImage, idCardFrontPath);
            } else if (requestCode == 26) { // 反面身份证
                idCardBackPath = SysUtil.getRealpathFromUri(this, data.getData());
                idCardBackFileName = AppConfig.UPLOAD_PATH_PREFIX + DateUtil.getCurrentMS() + ".jpg";
                ImageLoader.loadImage((Object) this, idCardBackImage, idCardBackPath);
            }
        }
    }


    /**
     * Picks the dialog by whether cityAreaMap exists. Each dialog is built once with the
     * collections present at that moment, so a later load that replaces the fields does not change
     * a dialog already built.
     */
    private void showAddressPicker() {
        if (cityAreaMap != null) {//显示 省 市 县 选择
            if (threeLevelAddressPicker == null) {
                threeLevelAddressPicker = new CityPickerDialog(this);
                threeLevelAddressPicker.setData(provinceTables, provinceCityMap, cityAreaMap);
                threeLevelAddressPicker.setOnCityPickedListener(new CityPickedListener(this));
            }
            threeLevelAddressPicker.show();
        } else {
            if (addressPicker == null) {
                addressPicker = new AddressPickerDialog(this);
                addressPicker.setData(provinceTables, provinceCityMap);
                addressPicker.setListener(new AddressPickedListener(this));
            }
            addressPicker.show();
        }
    }

    /**
     * The identity dialog is built once and reused; RoleChooseListener writes its choice back into
     * this activity.
     */
    private void showIdentityDialog() {
        if (identityDialog == null) {
            identityDialog = new IdentityDialog(this);
            identityDialog.setIdentityChooseListener(new RoleChooseListener(this));
        }
        identityDialog.show();
    }

    /**
     * Builds the two-level province-to-city data from the database. An empty province table leaves
     * the fields untouched, and cityAreaMap is never set here.
     */
    final void loadAreasFromDb() {
        ProvinceDao provinceDao = CityDatabase.getInstance(getApplication()).getDatabase().provinceDao();
        CityDao cityDao = CityDatabase.getInstance(getApplication()).getDatabase().cityDao();

        // These casts require the DAOs to return ArrayList instances.
        ArrayList<ProvinceTable> provinceTables = (ArrayList<ProvinceTable>) provinceDao.findAll();
        ArrayList<CityTable> cityTables = (ArrayList<CityTable>) cityDao.findAll();
        if (provinceTables == null || provinceTables.size() == 0) {
            return;
        }
        this.provinceTables = new ArrayList<>();
        this.provinceCityMap = new HashMap<>();

        for (ProvinceTable p : provinceTables) {
            boolean add = false;
            ArrayList<CityTable> items = new ArrayList<>();

            // Collects the cities whose province_id equals this province's id.
            for (CityTable c : cityTables) {
                try {
                    if (c.province_id == p.id) {
                        items.add(c);
                        add = true;
                    }
                } catch (Exception e) {

                }
            }
            // Every province gets a map entry, even with an empty list, but only provinces that
            // have cities are added to provinceTables.
            this.provinceCityMap.put(p, items);
            // Matched cities are removed so that later provinces scan a shorter list; each city
            // goes to the first province whose id matches.
            cityTables.removeAll(items);
            if (add) { // 只保留有城市的省份
                this.provinceTables.add(p);
            }
        }
    }

    /**
     * Parses the three-level JSON. A null or empty result returns early and keeps any earlier
     * data; a non-empty one replaces all three collections and switches showAddressPicker to the
     * three-level picker.
     */
    final void loadAreaJson(String json) {
        provinceJsons = new Gson().fromJson(json, new ProvinceListType(this).getType());
        if (ListUtil.isEmptyOrNull(provinceJsons)) {
            return;
        }
        provinceTables = new ArrayList<>();
        provinceCityMap = new HashMap<>();
        cityAreaMap = new HashMap<>();

        for (ProvinceJson item : provinceJsons) {
            ProvinceTable provinceTable = new ProvinceTable();
            provinceTable.code = item.code;
            provinceTable.name = item.name;

            provinceTables.add(provinceTable);
            ArrayList<CityJson> cities = item.cityList;

            // A province without cities gets one city with empty code and name, so every province
            // maps to at least one city.
            if (ListUtil.isEmptyOrNull(cities)) {
                cities = new ArrayList<>();
                CityJson city = new CityJson();
                city.code = "";
                city.name = "";
                cities.add(city);
            }
            ArrayList<CityTable> cityTables = new ArrayList<>();
            for (CityJson city : cities) {
                CityTable cityTable = new CityTable();
                cityTable.code = city.code;
                cityTable.name = city.name;
                cityTables.add(cityTable);

                ArrayList<AreaJson> areaJsons = city.areaList;
                // The same placeholder rule applies one level down: every city maps to at least
                // one area.
                if (ListUtil.isEmptyOrNull(areaJsons)) {
                    areaJsons = new ArrayList<>();
                    AreaJson area = new AreaJson();
                    area.code = "";
                    area.name = "";
                    areaJsons.add(area);
                }
                ArrayList<AreaTable> areaTables = new ArrayList<>();
                for (AreaJson a : areaJsons) {
                    AreaTable areaTable = new AreaTable();
                    areaTable.code = a.code;
                    areaTable.name = a.name;
                    areaTables.add(areaTable);
                }
                cityAreaMap.put(cityTable, areaTables);

            }
            provinceCityMap.put(provinceTable, cityTables);
        }
    }

    /**
     * Without area data it formats only province and city and ignores area; with area data it
     * joins the non-empty parts exactly as given.
     */
    final String buildFullAddress(String province, String city, String area) {
        String res = "";
        if (cityAreaMap == null) {
            String provinceName;
            // Province must be non-null here. Province 广东 with city 广州 gives 广东省广州市, province 北京
            // with city 北京 gives 北京市, and an empty city gives just 广东省.
            if (province.endsWith("省")) {
                provinceName = province;
            } else {
                provinceName = province + "省";
            }
            if (!StringUtil.isEmptyOrNull(city)) {
                if (province.equals(city)) {
                    if (!city.endsWith("市")) { // 省市同名时只显示市
                        res = city + "市";
                    } else {
                        res = city;
                    }
                } else {
                    if (!city.endsWith("市")) {
                        res = provinceName + city + "市";
                    } else {
                        res = provinceName + city;
                    }
                }
            } else {
                res = provinceName;
            }
        } else {
            // Example: 广东, 广州 and 天河 give 广东广州天河, with no suffixes added.
            if (!StringUtil.isEmptyOrNull(province)) {
                res += province;
            }
            if (!StringUtil.isEmptyOrNull(city)) {
                res += city;
            }
            if (!StringUtil.isEmptyOrNull(area)) {
                res += area;
            }
        }
        return res;
    }
}
