/*
 * Lets the user choose a payment method for one of several purchase kinds, then starts that
 * payment. onParseIntent uses PAYTYPE to read the matching serialized info extra and copies its
 * per-channel modes, price and kind-specific ids into fields. onUpdateView then shows only the
 * method rows that the info object asks for, or hides the chooser when canPayNow is set; in that
 * case onAfterInit clicks a row itself. A tap either hands an H5 channel to PayLauncher, requests
 * a server order for an SDK payment, or starts a Google purchase whose outcome this activity
 * receives as EventBus events. Starting a payment sets payStarted, and the activity then finishes
 * on its next resume.
 */
package com.bratetix.commonapp.widget.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.pojo.pay.HwPayResponse;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.PayLauncher;
import com.bratetix.commonbase.event.GooglePayResultData;
import com.bratetix.commonbase.event.GooglePayStatusData;
import com.bratetix.huawei.HuaweiPay;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.billing.helper.AlipayHelper;

import lib.okhttp.simple.RequestParam;
import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayChooseActivity extends BaseTransActivity {
    /**
     * Prefixes for the product string built by buildPayChannel, one for each purchase kind.
     */
    private static final String TYPE_PAY = "pay";
    private static final String TYPE_GUIZU = "guizu";
    private static final String TYPE_SHOUHU = "shouhu";
    private static final String TYPE_LIANGHAO = "lianghao";
    private static final String TYPE_LEQUAN = "lequan";
    private static final String TYPE_LETUI = "letui";
    private static final String TYPE_VIP = "vip";
    /**
     * Purchase kind read from the PAYTYPE extra; it decides which info object onParseIntent and
     * onUpdateView read.
     */
    private int payType;
    private RelativeLayout parentLayout;
    private LinearLayout payChooseLayout;
    private RelativeLayout wxLayout;
    private RelativeLayout hwLayout;
    private RelativeLayout aliLayout;
    private RelativeLayout googleLayout;

    /**
     * Set by addCommonParams and by buildPayChannel. Once it is true, returning to this activity
     * finishes it.
     */
    private boolean payStarted = false;
    private NormalPayInfo normalPayInfo;
    private VipPayInfo vipPayInfo;
    private FGPayInfo fgPayInfo;
    String price;
    private String guizuId;
    /**
     * Per-channel mode copied from the info object. "h5" goes through PayLauncher, "sdk" goes
     * through a server order request, and any other value makes the row do nothing when tapped.
     */
    private String alipayType;
    private String wxPayType;
    private String giftId;
    private String userId;
    private String normalPayType;
    private String vipPayType;
    private String shouhuType;
    private String shouhuId;
    private String zhuboId;

    private String chargePayType;
    private GuiZuPayInfo guiZuPayInfo;
    private ShouHuPayInfo shouhuPayInfo;
    private String liangHaoPayType;
    private LiangHaoPayInfo liangHaoPayInfo;
    private String chooseUserId;
    private String videoId;
    private String payId;
    private VideoTopPayInfo videoTopPayInfo;
    private String lqAdvId;
    private String lqZhuboId;
    private LQAdvPayInfo lqAdvPayInfo;
    private ChargePayInfo chargePayInfo;
    /**
     * When true, the chooser is hidden and onAfterInit clicks a method automatically.
     */
    private boolean canPayNow;//是否可以直接跳到支付
    private int choosePayType;//直接支付时的支付方式，0-微信，1-支付宝，2-华为
    private String hwPayType;

    private void payByWeixin() {
        payWithChannel("weixin");
    }


    IWXAPI wxApi;

    /**
     * Posts the amount plus the common parameters to the WeChat charge endpoint; WxPayCallback
     * receives the server's reply.
     */
    private void startWxChargeRequest() {
        HttpClient.ActionParam paramWx = new HttpClient.ActionParam();
        paramWx.add("amount", price);
        addCommonParams(paramWx);
        HttpHelper.getInstance(getApplication()).request(ApiUrls.WEB_HOST + "v5/charge/wx/android?", paramWx, new WxPayCallback(this));
    }

    private void payByAlipay() {
        payWithChannel("alipay");
    }

    /**
     * Same pattern as the WeChat request, sent to the Alipay endpoint, with AliPayCallback
     * receiving the reply.
     */
    private void startAlipayRequest() {
        HttpClient.ActionParam paramZfb = new HttpClient.ActionParam();
        paramZfb.add("amount", price);
        addCommonParams(paramZfb);
        HttpHelper.getInstance(getApplication()).request(ApiUrls.WEB_HOST + "v5/charge/zfb/android?", paramZfb, new AliPayCallback(this));
    }

    AlipayHelper alipayHelper;

    /**
     * Builds the Google product id as kind prefix, underscore and price. The checks run in a fixed
     * order and each non-empty id overwrites the earlier choice, so the last kind that is set
     * wins; with none set, the prefix stays "pay". For example, vipPayType set with price "6"
     * gives "vip_6", and with videoId also set the result is "letui_6".
     */
    private String buildPayChannel() {
        String payChannel = TYPE_PAY;
        if (!StringUtil.isEmptyOrNull(guizuId)) {
            payChannel = TYPE_GUIZU;
        }
        if (!StringUtil.isEmptyOrNull(vipPayType)) {
            payChannel = TYPE_VIP;
        }
        if (!StringUtil.isEmptyOrNull(shouhuId)) {
            payChannel = TYPE_SHOUHU;
        }
        if (!StringUtil.isEmptyOrNull(liangHaoPayType)) {
            payChannel = TYPE_LIANGHAO;
        }
        if (!StringUtil.isEmptyOrNull(lqAdvId)) {
            payChannel = TYPE_LEQUAN;
        }
        if (!StringUtil.isEmptyOrNull(videoId)) {
            payChannel = TYPE_LETUI;
        }
        payChannel += "_" + price;
        // Marks the payment as started, so the next resume finishes the activity.
        payStarted = true;
        return payChannel;
    }

    private void payByGoogle() {
        // Created on the first Google tap and reused for later ones.
        if (alipayHelper == null) {
            alipayHelper = new AlipayHelper(this);
        }

        alipayHelper.purchase(buildPayChannel());
    }

    private HuaweiPay huaweiPay;

    /**
     * A Huawei tap always starts with this server order request, whatever hwPayType holds;
     * HwPayCallback receives the reply.
     */
    private void startHuaweiRequest() {
        HttpClient.ActionParam paramWx = new HttpClient.ActionParam();
        paramWx.add("amount", price);
        addCommonParams(paramWx);
        HttpHelper.getInstance(getApplication()).request(ApiUrls.WEB_HOST + "v5/charge/hw/android?", paramWx, new HwPayCallback(this));
    }

    /**
     * Turns the server's Huawei order into the extras handed to HuaweiPay. Product name,
     * description, app id and pay id each fall back to a string resource when the response leaves
     * them empty, while the order id, sign and private key are passed on as received.
     */
    void startHuaweiPay(HwPayResponse response) {
        Intent intent = new Intent();
        intent.putExtra("price", price);
        intent.putExtra("paypubkey", "");//应用支付公钥
        String productName = response.productName;
        if (StringUtil.isEmptyOrNull(productName)) {
            productName = getResources().getString(R.string.HUAWEI_PRODUCT_NAME);
        }
        intent.putExtra("productName", productName);//商品名称
        String productDesc = response.productDesc;
        if (StringUtil.isEmptyOrNull(productDesc)) {
            productDesc = getResources().getString(R.string.HUAWEI_PRODUCT_DES);
        }
        intent.putExtra("productDesc", productDesc);//商品描述
        String appId = response.appId;
        if (StringUtil.isEmptyOrNull(appId)) {
            appId = getResources().getString(R.string.HUAWEI_APP_ID);
        }
        intent.putExtra("appId", appId);//华为账号的AppID
        intent.putExtra("orderId", response.orderid);
        String hwPayId = response.hwPayId;
        if (StringUtil.isEmptyOrNull(hwPayId)) {
            hwPayId = getResources().getString(R.string.HUAWEI_PAYID);
        }
        intent.putExtra("hwPayId", hwPayId);//Huawei Pay ID
        intent.putExtra("sign", response.hwsign);
        intent.putExtra("private", response.hwprivate_key);
        intent.putExtra("merchantName", getResources().getString(R.string.HUAWEI_merchantName));
        intent.putExtra("extReserved", getResources().getString(R.string.HUAWEI_extReserved));

        // A single HuaweiPay instance is kept and given a fresh intent for each payment.
        if (huaweiPay == null) {
            huaweiPay = new HuaweiPay();
        }

        huaweiPay.setPayIntent(intent);

        huaweiPay.pay(this);
    }


    /**
     * A row may be missing from the layout, so each visibility setter checks for null. GONE
     * removes the row from the chooser's layout rather than leaving a gap.
     */
    public void setAliVisible(boolean b) {
        if (aliLayout != null) {
            aliLayout.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    public void setHwVisible(boolean b) {
        if (hwLayout != null) {
            hwLayout.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    public void setWxVisible(boolean b) {
        if (wxLayout != null) {
            wxLayout.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        parentLayout = (RelativeLayout) findViewById(R.id.parentRL);
        payChooseLayout = (LinearLayout) findViewById(R.id.payChooseLL);
        wxLayout = (RelativeLayout) findViewById(R.id.wxRL);
        hwLayout = (RelativeLayout) findViewById(R.id.hwRL);
        aliLayout = (RelativeLayout) findViewById(R.id.aliRL);
        googleLayout = (RelativeLayout) findViewById(R.id.googleRL);
        // A layout with a Google row always takes the direct path: canPayNow keeps the chooser
        // hidden in onUpdateView, and onAfterInit then clicks the Google row.
        if (googleLayout != null) {
            canPayNow = true;
        }
    }

    @Override
    protected void onUpdateView(Bundle savedInstanceState) {
        super.onUpdateView(savedInstanceState);
        // On the direct path the chooser is invisible but still laid out. Otherwise each row is
        // shown only when the info object for this payType asks for that channel; a payType with
        // no branch here leaves the rows as the layout defines them.
        if (canPayNow) {
            payChooseLayout.setVisibility(View.INVISIBLE);
        } else {
            payChooseLayout.setVisibility(View.VISIBLE);
            if (payType == 2) {
                setAliVisible(chargePayInfo.needAliPay());
                setWxVisible(chargePayInfo.needWxPay());
                setHwVisible(chargePayInfo.needHwPay());
            } else if (payType == 0) {
                setAliVisible(guiZuPayInfo.needAliPay());
                setWxVisible(guiZuPayInfo.needWxPay());
                setHwVisible(guiZuPayInfo.needHwPay());
            } else if (payType == 8) {
                setAliVisible(vipPayInfo.needAliPay());
                setWxVisible(vipPayInfo.needWxPay());
                setHwVisible(vipPayInfo.needHwPay());
            } else if (payType == 7) {
                setAliVisible(normalPayInfo.needAliPay());
                setWxVisible(normalPayInfo.needWxPay());
                setHwVisible(normalPayInfo.needHwPay());
            } else if (payType == 6) {
                setAliVisible(fgPayInfo.needAliPay());
                setWxVisible(fgPayInfo.needWxPay());
                setHwVisible(fgPayInfo.needHwPay());
            } else if (payType == 1) {
                setAliVisible(shouhuPayInfo.needAliPay());
                setWxVisible(shouhuPayInfo.needWxPay());
                setHwVisible(shouhuPayInfo.needHwPay());
            } else if (payType == 3) {
                setAliVisible(liangHaoPayInfo.needAliPay());
                setWxVisible(liangHaoPayInfo.needWxPay());
                setHwVisible(liangHaoPayInfo.needHwPay());
            } else if (payType == 4) {
                setAliVisible(lqAdvPayInfo.needAliPay());
                setWxVisible(lqAdvPayInfo.needWxPay());
                setHwVisible(lqAdvPayInfo.needHwPay());
            }
        }

    }

    @Override
    protected void onSetLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_choose);
    }

    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        // Tapping the area around the chooser finishes the activity. Rows missing from the layout
        // get no listener.
        parentLayout.setOnClickListener(this);
        if (wxLayout != null) {
            wxLayout.setOnClickListener(this);
        }
        if (aliLayout != null) {
            aliLayout.setOnClickListener(this);
        }
        if (hwLayout != null) {
            hwLayout.setOnClickListener(this);
        }
        if (googleLayout != null) {
            googleLayout.setOnClickListener(this);
        }
    }

    @Override
    protected void onResumeCheck() {
        super.onResumeCheck();
        // Coming back after a payment was started closes the chooser, whatever the payment's
        // outcome was.
        if (payStarted) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.parentRL:
                finish();
                break;
            case R.id.wxRL:
                // callOnClick from onAfterInit arrives here as well, so the direct path follows
                // the same h5 or sdk choice as a real tap.
                if ("h5".equals(wxPayType)) {
                    payByWeixin();
                } else if ("sdk".equals(wxPayType)) {
                    startWxChargeRequest();
                }
                break;
            case R.id.hwRL:
                // Unlike the WeChat and Alipay rows, this branch does not look at a mode.
                startHuaweiRequest();
                break;
            case R.id.aliRL:
                if ("h5".equals(alipayType)) {
                    payByAlipay();
                } else if ("sdk".equals(alipayType)) {
                    startAlipayRequest();
                }
                break;
            case R.id.googleRL:
                // Sets payStarted through buildPayChannel, so returning here after the purchase
                // flow also finishes the activity.
                payByGoogle();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so that events raised during setup, such as the
        // immediate payment in onAfterInit, are delivered.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so the bus drops this activity when it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on a background thread and forwards the sku, package name and purchase token to the
     * server's googlepay endpoint; ResponseResultCallback handles the reply.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onGooglePayResult(GooglePayResultData googlePayResultData) {
        RequestParam paramParam = new HttpClient.ActionParam();
        paramParam.add("skuId", googlePayResultData.skuId);
        paramParam.add("packageName", googlePayResultData.packageName);
        paramParam.add("purchaseToken", googlePayResultData.purchaseToken);
        HttpHelper.getInstance(getApplication()).request(ApiUrls.WEB_HOST + "apis/googlepay/index.php?", paramParam, new ResponseResultCallback(this));
    }

    @Override
    protected void onParseIntent(Intent intent) {
        super.onParseIntent(intent);
        // Defaults are PAYTYPE 2, which reads ChargePayInfo, no direct payment, and choosePayType
        // 1, which selects Alipay.
        payType = intent.getIntExtra("PAYTYPE", 2);
        canPayNow = intent.getBooleanExtra("ISCANPAYNOW", false);
        choosePayType = intent.getIntExtra("CHOOSEPAYTYPE", 1);
        // Only the branch for payType runs, so only that kind's ids are set and the others stay
        // null; this is what lets addCommonParams and buildPayChannel tell the kinds apart. The
        // intent must carry the info extra named in the chosen branch, since its fields are read
        // at once.
        if (payType == 2) {
            chargePayInfo = (ChargePayInfo) intent.getSerializableExtra("CHARGEPAYINFO");
            alipayType = chargePayInfo.alipaytype;
            wxPayType = chargePayInfo.wxpaytype;
            hwPayType = chargePayInfo.hwpaytype;
            price = chargePayInfo.price;
            chargePayType = chargePayInfo.paytype;
        } else if (payType == 0) {
            guiZuPayInfo = (GuiZuPayInfo) intent.getSerializableExtra("GUIZUPAYINFO");
            alipayType = guiZuPayInfo.alipaytype;
            wxPayType = guiZuPayInfo.wxpaytype;
            hwPayType = guiZuPayInfo.hwpaytype;
            guizuId = guiZuPayInfo.guizuid;
            price = guiZuPayInfo.price;
        } else if (payType == 8) {
            vipPayInfo = (VipPayInfo) intent.getSerializableExtra("VIPPAYINFO");
            alipayType = vipPayInfo.alipaytype;
            wxPayType = vipPayInfo.wxpaytype;
            hwPayType = vipPayInfo.hwpaytype;
            vipPayType = vipPayInfo.paytype;
            price = vipPayInfo.price;
        } else if (payType == 7) {
            normalPayInfo = (NormalPayInfo) intent.getSerializableExtra("NORMALPAYINFO");
            alipayType = normalPayInfo.alipaytype;
            wxPayType = normalPayInfo.wxpaytype;
            hwPayType = normalPayInfo.hwpaytype;
            normalPayType = normalPayInfo.paytype;
            price = normalPayInfo.price;
        } else if (payType == 6) {
            fgPayInfo = (FGPayInfo) intent.getSerializableExtra("FGPAYINFO");
            alipayType = fgPayInfo.alipaytype;
            wxPayType = fgPayInfo.wxpaytype;
            hwPayType = fgPayInfo.hwpaytype;
            giftId = fgPayInfo.giftid;
            userId = fgPayInfo.userid;
            price = fgPayInfo.price;
        } else if (payType == 1) {
            shouhuPayInfo = (ShouHuPayInfo) intent.getSerializableExtra("SHOUHUPAYINFO");
            alipayType = shouhuPayInfo.alipaytype;
            wxPayType = shouhuPayInfo.wxpaytype;
            hwPayType = shouhuPayInfo.hwpaytype;
            shouhuId = shouhuPayInfo.shouhuid;
            shouhuType = shouhuPayInfo.shouhutype;
            zhuboId = shouhuPayInfo.zhuboid;
            price = shouhuPayInfo.price;
        } else if (payType == 4) {
            lqAdvPayInfo = (LQAdvPayInfo) intent.getSerializableExtra("LQADVPAYINFO");
            alipayType = lqAdvPayInfo.alipaytype;
            wxPayType = lqAdvPayInfo.wxpaytype;
            hwPayType = lqAdvPayInfo.hwpaytype;
            lqAdvId = lqAdvPayInfo.lqadvid;
            lqZhuboId = lqAdvPayInfo.zhuboid;
            price = lqAdvPayInfo.price;
        } else if (payType == 5) {
            videoTopPayInfo = (VideoTopPayInfo) intent.getSerializableExtra("VIDEOTOPPAYINFO");
            alipayType = videoTopPayInfo.alipaytype;
            wxPayType = videoTopPayInfo.wxpaytype;
            hwPayType = videoTopPayInfo.hwpaytype;
            payId = videoTopPayInfo.payid;
            videoId = videoTopPayInfo.videoid;
            price = videoTopPayInfo.price;
        } else if (payType == 3) {
            liangHaoPayInfo = (LiangHaoPayInfo) intent.getSerializableExtra("LIANGHAOINFO");
            alipayType = liangHaoPayInfo.alipaytype;
            wxPayType = liangHaoPayInfo.wxpaytype;
            hwPayType = liangHaoPayInfo.hwpaytype;
            liangHaoPayType = liangHaoPayInfo.paytype;
            chooseUserId = liangHaoPayInfo.chooseuserid;
            price = liangHaoPayInfo.price;
        }
    }

    private HttpClient.ActionParam addCommonParams(HttpClient.ActionParam paramZfb) {
        // Adds the current time in milliseconds, then each non-empty kind-specific field in a
        // fixed order. The various kind ids go under paytype, userId, zhuboId and lqZhuboId under
        // showuserid, shouhuId under agentid, chooseUserId under chooseuserid and videoId under
        // photoid.
        paramZfb.add("time_android", String.valueOf(DateUtil.getCurrentMS()));
        if (!StringUtil.isEmptyOrNull(normalPayType)) {
            paramZfb.add("paytype", normalPayType);
        }
        if (!StringUtil.isEmptyOrNull(vipPayType)) {
            paramZfb.add("paytype", vipPayType);
        }
        if (!StringUtil.isEmptyOrNull(giftId)) {
            paramZfb.add("paytype", giftId);
        }
        if (!StringUtil.isEmptyOrNull(userId)) {
            paramZfb.add("showuserid", userId);
        }
        if (!StringUtil.isEmptyOrNull(guizuId)) {
            paramZfb.add("paytype", guizuId);
        }
        if (!StringUtil.isEmptyOrNull(shouhuType)) {
            paramZfb.add("paytype", shouhuType);
        }
        if (!StringUtil.isEmptyOrNull(zhuboId)) {
            paramZfb.add("showuserid", zhuboId);
        }
        if (!StringUtil.isEmptyOrNull(shouhuId)) {
            paramZfb.add("agentid", shouhuId);
        }
        if (!StringUtil.isEmptyOrNull(liangHaoPayType)) {
            paramZfb.add("paytype", liangHaoPayType);
        }
        if (!StringUtil.isEmptyOrNull(chooseUserId)) {
            paramZfb.add("chooseuserid", chooseUserId);
        }
        if (!StringUtil.isEmptyOrNull(lqAdvId)) {
            paramZfb.add("paytype", lqAdvId);
        }
        if (!StringUtil.isEmptyOrNull(lqZhuboId)) {
            paramZfb.add("showuserid", lqZhuboId);
        }
        if (!StringUtil.isEmptyOrNull(videoId)) {
            paramZfb.add("photoid", videoId);
        }
        if (!StringUtil.isEmptyOrNull(payId)) {
            paramZfb.add("paytype", payId);
        }
        if (!StringUtil.isEmptyOrNull(chargePayType)) {
            paramZfb.add("paytype", chargePayType);
        }
        // Any request built from these parameters counts as a started payment.
        payStarted = true;
        return paramZfb;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGooglePayResult(GooglePayStatusData googlePayStatusData) {
        // Success closes the chooser; failure only shows a toast and leaves the chooser open for
        // another try.
        if (googlePayStatusData.success) {
            showToast(getResources().getString(R.string.google_pay_success));
            finish();
        } else {
            showToast(getResources().getString(R.string.google_pay_failure));
        }
    }

    /**
     * An H5 payment puts no amount into the parameters; the price is passed to PayLauncher next to
     * the channel id.
     */
    private void payWithChannel(String channelId) {
        HttpClient.ActionParam paramParam = new HttpClient.ActionParam();
        addCommonParams(paramParam);
        PayLauncher.launch(this, paramParam, channelId, price);
    }


    @Override
    protected void onAfterInit(Bundle savedInstanceState) {
        // On the direct path the Google row wins whenever the layout has it; otherwise
        // choosePayType picks the row, and Huawei is clicked only when its row exists. Any other
        // choosePayType value clicks nothing, and the invisible chooser stays open until its
        // background is tapped.
        if (canPayNow) {
            if (googleLayout != null) {
                googleLayout.callOnClick();
            } else {
                if (choosePayType == 1) {
                    aliLayout.callOnClick();
                } else if (choosePayType == 0) {
                    wxLayout.callOnClick();
                } else if (choosePayType == 2) {
                    if (hwLayout != null) {
                        hwLayout.callOnClick();
                    }
                }
            }
        }
    }
}
