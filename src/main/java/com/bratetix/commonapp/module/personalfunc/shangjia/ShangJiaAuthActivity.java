/*
 * Collects a merchant verification form: legal person, shop age, identity type, region, detailed
 * address, business scope, and photos of the business license and both sides of an ID. It then
 * compresses the photos and passes the form to UserManager.applyShoper. Region data comes either
 * from the city database through loadCityDb (province and city only) or from city JSON through
 * parseCityJson (province, city and area). Whether areaMap is set decides which picker opens and
 * how formatAddress joins the names. The listener and task classes in this package read and write
 * the package-private fields directly, so those fields are the state shared between the dialogs,
 * the background tasks and this screen. Submission runs validateInput, then submitAuth, then
 * BitmapCompressTask on the executor, which ends in uploadAuthInfo.
 */
package com.bratetix.commonapp.module.personalfunc.shangjia;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class ShangJiaAuthActivity extends BaseRouterActivity {
    private TextView submitText;
    private String title;
    private ImageView backButton;
    /**
     * Package-private so RoleSelectListener can hide or show it by identity type.
     */
    ImageView bizLicenseImage;
    private TextView titleText;
    private EditText legalPersonEdit;
    private EditText shopAgeEdit;
    private TextView submitOkText;
    private RelativeLayout submitTipLayout;
    private ImageView frontIdImage;
    private ImageView backIdImage;
    private ImageView clauseStatusImage;
    TextView identityText;
    /**
     * Can be null in layouts without a region row; validateInput and submitAuth then skip the
     * region entirely.
     */
    TextView addressText;
    private EditText addressDetailEdit;
    private EditText businessScopeEdit;
    /**
     * Three-level dialog, created on first use only when area data exists, then reused.
     */
    private CityPickerDialog addressPicker;

    /**
     * Each path/dest pair is set together when a photo is chosen. The path is the picked file, and
     * the dest is a cache-dir .jpg that BitmapCompressTask writes and the param sends.
     */
    String frontIdPath;
    String frontIdDest;
    String backIdPath;
    String backIdDest;
    String businessLicensePath;
    String businessLicenseDest;
    /**
     * Null until an identity is picked, which validateInput rejects. Type "1" makes the business
     * license photo mandatory in submitAuth.
     */
    String identityType;
    /**
     * Formatted region text written by the picker listeners. validateInput checks this value, not
     * the text of the view.
     */
    String address;
    private String addressDetail;
    private String businessScope;

    private String legalPerson;
    private String shopAge;

    private ShangJiaInfoParam param;
    private IdentityDialog roleDialog;
    private UserManager userManager;
    TextView yyzzText;
    private TextView clauseText;
    /**
     * Two-level fallback dialog, used while areaMap is null.
     */
    private AddressPickerDialog cityPicker;

    YuShangNextBitmapData bitmapData;

    /**
     * One cached pool, created by whichever of loadCityJson, loadUserInfo or compressImages runs
     * first, and shared by all background tasks.
     */
    private ExecutorService executor;

    /**
     * provinces feeds the pickers, cityMap lists the cities of each province and areaMap lists the
     * areas of each city. Only parseCityJson sets areaMap.
     */
    private HashMap<ProvinceTable, ArrayList<CityTable>> cityMap;
    private ArrayList<ProvinceTable> provinces;
    private HashMap<CityTable, ArrayList<AreaTable>> areaMap;
    private ArrayList<ProvinceJson> provinceJsons;
    /**
     * Make onLoadBitmap fill each image view at most once, even if more events arrive.
     */
    private boolean bitmap1Loaded = false;
    private boolean bitmap2Loaded = false;
    private boolean bitmap3Loaded = false;

    private boolean submitting = false;

    private void closeSelf() {
        finish();
    }

    @Override
    public void onBackPressed() {
        closeSelf();
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for clicks the base activity handles. Ids not listed below fall
        // through with no action here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_submit_ok:
                closeSelf();
                break;
            case R.id.iv_clause_status:
                // Toggles the agreement checkbox; the selected state is what checkClauseAgreed
                // reads.
                if (clauseStatusImage.isSelected()) {
                    clauseStatusImage.setSelected(false);
                } else {
                    clauseStatusImage.setSelected(true);
                }
                break;
            case R.id.tv_clause:
                Intent intent = new Intent();
                String clauseUrl = getResources().getString(R.string.flav_yushang_clause_url);
                // When the flavor resource gives no URL, the built-in help page path is used.
                // Either value is then combined with WEB_HOST by UrlBuilder.buildUrl.
                if (StringUtil.isEmptyOrNull(clauseUrl)) {
                    clauseUrl = ApiUrls.WEB_HOST + "iumobile_beibei/apis/help_page.php?id=7&type=new";
                }
                intent.putExtra("URL", UrlBuilder.buildUrl(ApiUrls.WEB_HOST, clauseUrl));
                intent.putExtra("TITLE", getResources().getString(R.string.yushang_renzheng_clause_name));
                PageRouter.getActivity("WEBACTIVITY").navigate(this, intent);
                break;
            case R.id.tv_submit:
                // validateInput must pass before submitAuth, because submitAuth calls
                // identityType.equals and uses the field values captured here.
                if (!validateInput()) {
                    return;
                }
                submitAuth();
                break;
            case R.id.tv_address:
                showAddressPicker();
                break;
            case R.id.tv_shenfen:
                showRolePicker();
                break;
            case R.id.iv_yyzz:
                // Request codes 12, 13 and 26 come back in onActivityResult and route the photo to
                // the license, the ID front or the ID back.
                SysUtil.choosePhoto(this, 12);
                break;
            case R.id.iv_frsfz_1:
                SysUtil.choosePhoto(this, 13);
                break;
            case R.id.iv_frsfz_2:
                SysUtil.choosePhoto(this, 26);
                break;
        }
    }

    private void showAddressPicker() {
        // A non-null areaMap means the JSON data loaded, so the three-level picker opens.
        // Otherwise the province and city picker opens.
        if (areaMap != null) {
            if (addressPicker == null) {
                addressPicker = new CityPickerDialog(this);
                // Data is passed only when the dialog is first built, so a dialog keeps the lists
                // it was created with.
                addressPicker.setData(provinces, cityMap, areaMap);
                addressPicker.setOnCityPickedListener(new AddressSelectListener(this));
            }
            addressPicker.show();
        } else {
            if (cityPicker == null) {
                cityPicker = new AddressPickerDialog(this);
                cityPicker.setData(provinces, cityMap);
                cityPicker.setListener(new CitySelectListener(this));
            }
            cityPicker.show();
        }

    }

    private void showRolePicker() {
        // Built once and reused; RoleSelectListener writes the choice back into this activity.
        if (roleDialog == null) {
            roleDialog = new IdentityDialog(this);
            roleDialog.setListener(new RoleSelectListener(this));
        }
        roleDialog.show();
    }

    private boolean checkClauseAgreed() {
        // A layout without the checkbox counts as agreed.
        if (clauseStatusImage == null) {
            return true;
        }
        if (clauseStatusImage.isSelected()) {
            return true;
        }
        showToastShort(getResources().getString(R.string.yushang_clause_agree_tip));
        return false;
    }

    private boolean validateInput() {
        // Checks run in form order and stop at the first empty field with a toast. Each value is
        // stored in a field that submitAuth later copies into the param.
        legalPerson = legalPersonEdit.getText().toString();
        if (StringUtil.isEmptyOrNull(legalPerson)) {
            showToast(getResources().getString(R.string.zhengwu_renzheng_faren_no_tip));
            return false;
        }

        // Optional views are null-checked, so layouts without them skip that requirement.
        if (shopAgeEdit != null) {
            shopAge = shopAgeEdit.getText().toString();
            if (StringUtil.isEmptyOrNull(shopAge)) {
                showToast(getResources().getString(R.string.zhengwu_shop_age_no_tip));
                return false;
            }
        }


        if (StringUtil.isEmptyOrNull(identityType)) {
            showToast(getResources().getString(R.string.zhengwu_shop_sf_no_tip));
            return false;
        }
        if (addressText != null) {
            if (StringUtil.isEmptyOrNull(address)) {
                showToast(getResources().getString(R.string.zhengwu_shop_address_no_tip));
                return false;
            }
        }

        if (addressDetailEdit != null) {
            addressDetail = addressDetailEdit.getText().toString();
            if (StringUtil.isEmptyOrNull(addressDetail)) {
                showToast(getResources().getString(R.string.zhengwu_shop_address_detail_no_tip));
                return false;
            }
        }

        if (businessScopeEdit != null) {
            businessScope = businessScopeEdit.getText().toString();
            if (StringUtil.isEmptyOrNull(businessScope)) {
                showToast(getResources().getString(R.string.zhengwu_shop_fanwei_no_tip));
                return false;
            }
        }
        return true;
    }


    private void refreshSubmitTip() {
        // Role 6 shows the submit tip layout. This runs on load and again on each NotifyUserData
        // event, so it follows changes to the cached user.
        if (UserCache.getInstance().getCache().user_role == 6) {
            submitTipLayout.setVisibility(View.VISIBLE);
        }else{
            submitTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; both @Subscribe methods below depend on this
        // registration.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        // Unregistering before recycleBitmaps stops further onLoadBitmap deliveries before the
        // bitmaps are released.
        EventBus.getDefault().unregister(this);
        recycleBitmaps();
        super.onDestroy();
    }

    private void recycleBitmaps() {
        if (bitmapData != null) {
            if (bitmapData.bitmap1 != null && !bitmapData.bitmap1.isRecycled()) {
                bitmapData.bitmap1.recycle();
            }
            if (bitmapData.bitmap2 != null && !bitmapData.bitmap2.isRecycled()) {
                bitmapData.bitmap2.recycle();
            }
            bitmapData = null;
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the image views can be set directly. Null or
     * recycled bitmaps are skipped, leaving their slot open for a later event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(YuShangNextBitmapData bitmapData) {
        if (!bitmap1Loaded && bitmapData.bitmap1 != null && !bitmapData.bitmap1.isRecycled()) {
            bizLicenseImage.setImageBitmap(bitmapData.bitmap1);
            bitmap1Loaded = true;
        }
        if (!bitmap2Loaded && bitmapData.bitmap2 != null && !bitmapData.bitmap2.isRecycled()) {
            frontIdImage.setImageBitmap(bitmapData.bitmap2);
            bitmap2Loaded = true;
        }
        if (!bitmap3Loaded && bitmapData.bitmap3 != null && !bitmapData.bitmap3.isRecycled()) {
            backIdImage.setImageBitmap(bitmapData.bitmap3);
            bitmap3Loaded = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoNotify(NotifyUserData n) {
        refreshSubmitTip();
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        legalPersonEdit = (EditText) findViewById(R.id.et_faren);
        shopAgeEdit = (EditText) findViewById(R.id.et_shopage);
        submitText = (TextView) findViewById(R.id.tv_submit);
        submitTipLayout = (RelativeLayout) findViewById(R.id.submittipRL);
        submitOkText = (TextView) findViewById(R.id.tv_submit_ok);
        bizLicenseImage = (ImageView) findViewById(R.id.iv_yyzz);
        frontIdImage = (ImageView) findViewById(R.id.iv_frsfz_1);
        backIdImage = (ImageView) findViewById(R.id.iv_frsfz_2);
        clauseText = (TextView) findViewById(R.id.tv_clause);
        clauseStatusImage = (ImageView) findViewById(R.id.iv_clause_status);
        identityText = (TextView) findViewById(R.id.tv_shenfen);
        addressText = (TextView) findViewById(R.id.tv_address);
        addressDetailEdit = (EditText) findViewById(R.id.et_address_detail);
        yyzzText = (TextView) findViewById(R.id.tv_yyzz);
        businessScopeEdit = (EditText) findViewById(R.id.et_fanwei);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (!StringUtil.isEmptyOrNull(title)) {
            titleText.setText(title);
        }

        if (clauseText != null) {
            clauseText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        if (clauseStatusImage != null) {
            clauseStatusImage.setSelected(true);
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shangjia_renzheng);
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        submitText.setOnClickListener(this);
        submitTipLayout.setOnClickListener(this);
        submitOkText.setOnClickListener(this);
        bizLicenseImage.setOnClickListener(this);
        frontIdImage.setOnClickListener(this);
        backIdImage.setOnClickListener(this);
        if (addressText != null) {
            addressText.setOnClickListener(this);
        }
        identityText.setOnClickListener(this);
        if (clauseText != null) {
            clauseText.setOnClickListener(this);
        }
        if (clauseStatusImage != null) {
            clauseStatusImage.setOnClickListener(this);
        }
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadUserInfo();
        loadCityJson();
        refreshSubmitTip();
    }

    private void loadCityJson() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new LoadCityJsonTask(this));
    }

    private void logoutAndExit() {
        // Logs the user out through UserOutData, then closes this screen.
        UserOutData outData = new UserOutData();
        outData.loginOut();
        finish();
    }

    /**
     * Joins province, city and area names into one display string. Without area data, the province
     * gets a 省 suffix unless it already has one. Example: 广东 and 广州 give 广东省广州市. When the province
     * equals the city, as with 北京 and 北京, the result is 北京市. With area data, the non-empty parts
     * are joined as given, so the empty placeholder names from parseCityJson add nothing. In the
     * first branch, name must be non-null.
     */
    final String formatAddress(String name, String name1, String name2) {
        if (areaMap == null) {
            String address = name;
            if (!name.endsWith("省")) {
                address = address + "省";
            }
            if (!StringUtil.isEmptyOrNull(name1)) {
                if (name.equals(name1)) {
                    name = name1;
                    if (!name.endsWith("市")) {
                        name = name + "市";
                    }
                } else if (name1.endsWith("市")) {
                    name = address + name1;
                } else {
                    name = address + name1 + "市";
                }
            } else {
                name = address;
            }
        } else {
            String result = "";
            if (!StringUtil.isEmptyOrNull(name)) {
                result = "" + name;
            }
            if (!StringUtil.isEmptyOrNull(name1)) {
                result = result + name1;
            }
            if (!StringUtil.isEmptyOrNull(name2)) {
                result = result + name2;
            }
            name = result;
        }
        return name;
    }


    private void loadUserInfo() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new LoadBitmapsTask(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 12) {
                bizLicensePhotoChoosed(data);
            } else if (requestCode == 13) {
                frontIdPhotoChoosed(data);
            } else if (requestCode == 26) {
                backIdPhotoChoosed(data);
            }
        }
    }

    private void bizLicensePhotoChoosed(Intent data) {
        // The target name uses the current millisecond count. The preview loads the original file,
        // not the compressed copy.
        businessLicensePath = SysUtil.getRealpathFromUri(this, data.getData());
        businessLicenseDest = AppConfig.CACHE_DIR + DateUtil.getCurrentMS() + ".jpg";
        ImageLoader.loadImage((Object) this, bizLicenseImage, businessLicensePath);
    }

    private void frontIdPhotoChoosed(Intent data) {
        frontIdPath = SysUtil.getRealpathFromUri(this, data.getData());
        frontIdDest = AppConfig.CACHE_DIR + DateUtil.getCurrentMS() + ".jpg";
        ImageLoader.loadImage((Object) this, frontIdImage, frontIdPath);
    }

    private void backIdPhotoChoosed(Intent data) {
        backIdPath = SysUtil.getRealpathFromUri(this, data.getData());
        backIdDest = AppConfig.CACHE_DIR + DateUtil.getCurrentMS() + ".jpg";
        ImageLoader.loadImage((Object) this, backIdImage, backIdPath);
    }

    /**
     * Precondition: validateInput returned true. The license photo is required only for identity
     * type "1", and both sides of the ID are always required; both ID checks show the same tip.
     */
    private void submitAuth() {
        if (!checkClauseAgreed()) {
            return;
        }
        if (identityType.equals("1")) { //企业才需要营业执照
            if (StringUtil.isEmptyOrNull(businessLicensePath)) {
                showToast(getResources().getString(R.string.zhengwu_renzheng_yyzz_no_tip));
                return;
            }
        }

        if (StringUtil.isEmptyOrNull(frontIdPath)) {
            showToast(getResources().getString(R.string.zhengwu_renzheng_sfz_no_tip));
            return;
        }

        if (StringUtil.isEmptyOrNull(backIdPath)) {
            showToast(getResources().getString(R.string.zhengwu_renzheng_sfz_no_tip));
            return;
        }
        submitting = true;
        // The param object is reused across submissions, and each field is overwritten below.
        if (param == null) {
            param = new ShangJiaInfoParam();
        }
        param.business_license = businessLicenseDest;
        param.legal_person = legalPerson;
        param.shop_age = shopAge;
        param.sfz_zm = frontIdDest;
        param.sfz_fm = backIdDest;
        if (addressText != null) {
            // Region and detail are joined with no separator, and only when the region row exists.
            param.address = address + addressDetail;
        }
        param.shenfen = identityType;
        param.fanwei = businessScope;
        // The upload happens later, inside BitmapCompressTask, once compression finishes.
        compressImages();
    }

    private void compressImages() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new BitmapCompressTask(this));
    }

    /**
     * Called from BitmapCompressTask on an executor thread, after the param has been filled by
     * submitAuth. player is always sent as "4".
     */
    final void uploadAuthInfo() {
        if (userManager == null) {
            userManager = new UserManager(getApplication());
        }
        param.player = String.valueOf(4);
        String flag = getResources().getString(R.string.yushang_role_upload);
        userManager.applyShoper(this, flag, param);
    }

    /**
     * Builds province and city lists from the database. An empty province table returns early and
     * leaves the existing lists untouched. Each city is matched by province_id. Matched cities are
     * removed from temp2, so later provinces scan fewer rows. A province with no cities still gets
     * an empty cityMap entry but is left out of provinces, so the picker never lists it.
     * Exceptions during a comparison are swallowed and only skip that city.
     */
    final void loadCityDb() {
        ProvinceDao provinceDao = CityDatabase.getInstance(getApplication()).getDatabase().provinceDao();
        CityDao cityDao = CityDatabase.getInstance(getApplication()).getDatabase().cityDao();
        ArrayList<ProvinceTable> temp1 = (ArrayList<ProvinceTable>) provinceDao.findAll();
        ArrayList<CityTable> temp2 = (ArrayList<CityTable>) cityDao.findAll();
        if (temp1 == null || temp1.size() == 0) {
            return;
        }
        provinces = new ArrayList<ProvinceTable>();
        cityMap = new HashMap<ProvinceTable, ArrayList<CityTable>>();
        for (ProvinceTable table : temp1) {
            boolean isHasCity = false;
            ArrayList<CityTable> citys = new ArrayList<>();
            for (CityTable cityTable : temp2) {
                try {
                    if (cityTable.province_id == table.id) {
                        citys.add(cityTable);
                        isHasCity = true;
                    }
                } catch (Exception e) {
                }
            }
            cityMap.put(table, citys);
            temp2.removeAll(citys);
            if (isHasCity) {
                provinces.add(table);
            }
        }
    }

    /**
     * Builds all three lists from JSON and sets areaMap, which switches the picker and
     * formatAddress to three levels. An empty or null result leaves the fields unchanged.
     */
    void parseCityJson(String data) {
        Gson gson = new Gson();
        provinceJsons = gson.fromJson(data, new CityListTypeToken(this).getType());
        if (!ListUtil.isEmptyOrNull(provinceJsons)) {
            provinces = new ArrayList<>();
            cityMap = new HashMap<>();
            areaMap = new HashMap<>();
            for (ProvinceJson p : provinceJsons) {
                ProvinceTable t = new ProvinceTable();
                t.code = p.code;
                t.name = p.name;
                provinces.add(t);

                ArrayList<CityJson> cityList = p.cityList;
                // A province without cities gets one city with empty code and name, so every
                // province has at least one picker entry.
                if (ListUtil.isEmptyOrNull(cityList)) {//设置一个为空的
                    cityList = new ArrayList<>();
                    CityJson cj = new CityJson();
                    cj.code = "";
                    cj.name = "";
                    cityList.add(cj);
                }
                ArrayList<CityTable> cs = new ArrayList<>();
                for (CityJson c : cityList) {
                    CityTable table = new CityTable();
                    table.code = c.code;
                    table.name = c.name;
                    cs.add(table);

                    ArrayList<AreaJson> areaList = c.areaList;
                    // A city without areas likewise gets one empty area, which keeps the third
                    // picker column non-empty.
                    if (ListUtil.isEmptyOrNull(areaList)) {//设置一个为空的
                        areaList = new ArrayList<>();
                        AreaJson aj = new AreaJson();
                        aj.code = "";
                        aj.name = "";
                        areaList.add(aj);
                    }
                    ArrayList<AreaTable> as = new ArrayList<>();
                    for (AreaJson aj : areaList) {
                        AreaTable areaTable = new AreaTable();
                        areaTable.code = aj.code;
                        areaTable.name = aj.name;
                        as.add(areaTable);
                    }
                    areaMap.put(table, as);
                }
                cityMap.put(t, cs);
            }
        }
    }
}
