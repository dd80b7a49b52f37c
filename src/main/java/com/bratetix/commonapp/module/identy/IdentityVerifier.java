/*
 * Sends identity verification requests to the web host. Each entry method stores the calling
 * activity in the shared activity field, builds its parameters and starts an asynchronous request
 * whose callback object is handed this verifier. startAliAuth launches Ali face verification, and
 * its result codes decide whether the server is queried for the outcome. The rpbStarted and
 * alipayJumped flags are set when the app hands off to another screen, and the consume methods
 * read and clear them so a caller reacts only once. requestHash is copied into the data objects
 * sent as events, so subscribers can match each reply to the screen that asked.
 */
package com.bratetix.commonapp.module.identy;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.bratetix.alihuoti.AliRPBCallBack;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.identy.merge.assist.AnswerParams;
import com.bratetix.commonapp.module.identy.merge.assist.QuestionsData;
import com.bratetix.commonapp.module.identy.merge.assist.ReplySetData;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.List;

import lib.okhttp.simple.RequestParam;
import lib.util.IntentUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class IdentityVerifier {
    Application application;
    /**
     * Stays 0 until setRequestHash is called, and is stamped onto questionsData, replySetData and
     * statusData before their requests.
     */
    private int requestHash;//请求code
    /**
     * Set by startRealNameVerify, added to the getalirpb request, and cleared by queryRpbResult
     * once it has been sent there.
     */
    private String memberId;//接口需要的参数
    /**
     * Overwritten by every entry method, so callbacks use whichever activity made the latest call.
     */
    BaseActivity activity;
    IdentityStatusData statusData;
    String verifyUrl;
    private boolean rpbStarted = false;
    private boolean alipayJumped = false;
    QuestionsData questionsData;
    ReplySetData replySetData;
    BankListData bankListData;

    public IdentityVerifier(Application application) {
        this.application = application;
    }

    /**
     * member_id is sent only when present, then cleared, so a later result query without a new
     * startRealNameVerify omits it.
     */
    private void queryRpbResult(BaseActivity activity) {
        this.activity = activity;
        RequestParam actionParam = new HttpClient.ActionParam();
        if (!StringUtil.isEmptyOrNull(memberId)) {
            actionParam.add("member_id", memberId);
            memberId = null;
        }
        HttpHelper httpHelper = HttpHelper.getInstance(application);
        httpHelper.getAsync(ApiUrls.WEB_HOST + "v5/ali/getalirpbresult?", actionParam, new RpbResultCallback(this));
    }

    //加载问题列表
    public void loadQuestions(BaseActivity activity) {
        this.activity = activity;
        // Created once and reused, and its hashCode is refreshed on every load.
        if (questionsData == null) {
            questionsData = new QuestionsData();
        }
        questionsData.hashCode = requestHash;

        HttpHelper.getInstance(application).postAsync(ApiUrls.WEB_HOST + "v5/reply/questions?", null, new QuestionListCallback(this));
    }

    public void requestCertification(BaseActivity activity) {
        this.activity = activity;
        RequestParam actionParam = new HttpClient.ActionParam();
        // Asks for the reply in base64, which DecodedStringCallback receives.
        actionParam.add("encode", "base64");
        HttpHelper.getInstance(application).getAsync(ApiUrls.WEB_HOST + "v5/certification?", actionParam, new DecodedStringCallback(this));
    }


    public void setRequestHash(int hashCode) {
        this.requestHash = hashCode;
    }

    /**
     * memberId is stored before verifyRealName runs so the getalirpb request carries member_id; it
     * stays set until queryRpbResult clears it.
     */
    public void startRealNameVerify(BaseActivity activity, String name, String idCard, String memberIdArg) {
        memberId = memberIdArg;
        verifyRealName(activity, name, idCard);
    }

    //判断是否跳转到支付宝认证,并消费这个状态
    public boolean consumeAlipayJumped() {
        if (alipayJumped) {
            alipayJumped = false;
            return true;
        }
        return false;
    }


    // 加载银行列表
    public void loadBankList() {
        if (bankListData == null) {
            bankListData = new BankListData();
        }
        HttpHelper.getInstance(application).getAsync(ApiUrls.WEB_HOST + "v5/config/bank", null, new BankListCallback(this));
    }


    private boolean isAlipayInstalled() {
        PackageManager packageManager = application.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }

    /**
     * 实名认证(支付宝扫脸认证)
     */
    public void verifyRealName(BaseActivity activity, String truename, String idcard) {
        this.activity = activity;
        RequestParam actionParam = new HttpClient.ActionParam();
        actionParam.add("truename", truename);
        actionParam.add("idcard", idcard);
        if (!StringUtil.isEmptyOrNull(memberId)) {
            //如果有所给的id，就添加
            actionParam.add("member_id", memberId);
        }
        HttpHelper.getInstance(application).getAsync(ApiUrls.WEB_HOST + "v5/ali/getalirpb?", actionParam, new RpbVerifyCallback(this));
    }

    /**
     * 打开支付宝授权界面
     */
    final void openAlipayAuth(BaseActivity activity, final String url) {
        this.activity = activity;
        if (isAlipayInstalled()) {
            // The target URL is URL-encoded because it travels as a query parameter inside the
            // Alipay scheme link.
            Intent intent = IntentUtil.getExplorerIntent("alipays://platformapi/startapp?appId=20000067&url=" + StringUtil.encodeURL(url));
            this.activity.startActivity(intent);
            // Set only on the branch that actually leaves the app; the install dialog branch
            // leaves the flag unchanged.
            alipayJumped = true;
        } else {
            // Without Alipay, the user is offered an install or a cancel, and both listeners
            // receive this verifier.
            AlertDialog.Builder mDialog = new AlertDialog.Builder(this.activity);
            mDialog.setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的",
                            new AlipayInstallListener(this))
                    .setNegativeButton("算了",
                            new AlipayCancelListener(this)).show();
        }
    }

    //判断是否正在跳转到实人认证,并消费这个状态
    public boolean consumeRpbStarted() {
        if (rpbStarted) {
            rpbStarted = false;
            return true;
        }
        return false;
    }

    void startAliAuth(BaseActivity activity, String code) {
        this.activity = activity;
        // Set before launching, so a later consumeRpbStarted returns true once, whatever result
        // arrives.
        rpbStarted = true;
        // 启动阿里实人认证
        com.bratetix.alihuoti.AliRPBHelper.startAuth(code, this.activity, new AliRPBCallBack() {
            @Override
            public void onAuthResult(int code) {
                super.onAuthResult(code);
                // Codes 0, 1 and 2 all ask the server for the outcome, 3 and 4 only show a toast,
                // and any other code is ignored. The activity used is the one stored when the
                // result arrives.
                switch (code) {
                    case 0:
                        queryRpbResult(IdentityVerifier.this.activity);
                        break;
                    case 1:
                        queryRpbResult(IdentityVerifier.this.activity);
                        break;
                    case 2:
                        queryRpbResult(IdentityVerifier.this.activity);
                        break;
                    case 3:
                        IdentityVerifier.this.activity.showToast("您取消了实人认证");
                        break;
                    case 4:
                        IdentityVerifier.this.activity.showToast("验证系统异常！");
                        break;
                    default:
                        break;
                }
            }
        });

    }


    //查询认证状态   v5/certification_query?
    public void queryCertificationStatus(BaseActivity activity) {
        this.activity = activity;
        HttpHelper.getInstance(application).getAsync(ApiUrls.WEB_HOST + "v5/certification_query?", null, new ResponseCallback(this));
    }

    /**
     * Reuses the single statusData instance, marks it as an Ali result and posts it. Its hashCode
     * is whatever submitIdentity last stamped, or 0 if submitIdentity was never called.
     */
    void postAuthStatus(boolean success) {
        if (statusData == null) {
            statusData = new IdentityStatusData();
        }
        statusData.isAli = true;
        statusData.success = success;
        EventBus.getDefault().post(statusData);
    }


    //提交答案设置
    public void submitAnswers(BaseActivity activity, AnswerParams answerParams) {
        this.activity = activity;
        if (replySetData == null) {
            replySetData = new ReplySetData();
        }
        replySetData.hashCode = requestHash;
        RequestParam actionParam = new HttpClient.ActionParam();
        // With null answerParams the request goes out without an answer parameter.
        if (answerParams != null) {
            actionParam.add("answer", answerParams.st_answer);
        }
        HttpHelper.getInstance(application).getAsync(ApiUrls.WEB_HOST + "v5/reply/setting?", actionParam, new NotifyCallback(this));
    }


    public void setVerifyUrl(String verifyUrl) {
        this.verifyUrl = verifyUrl;
    }


    public void submitIdentity(BaseActivity activity, IdenSaveParam saveParam) {
        this.activity = activity;
        if (statusData == null) {
            statusData = new IdentityStatusData();
        }
        // The hashCode is stamped before posting so the IdentityStatusData event can be matched by
        // the requesting screen.
        statusData.hashCode = requestHash;
        HttpClient.ActionParam actionParam = new HttpClient.ActionParam();
        if (saveParam != null) {
            // showProgress is true only when a non-null saveParam reports a file; a null
            // saveParam, as passed by MergeAuthActivity, gives false.
            statusData.showProgress = saveParam.hasFile();
        } else {
            statusData.showProgress = false;
        }
        HttpHelper.getInstance(application).postAsync(ApiUrls.WEB_HOST + "v5/userVerify?", actionParam, new UploadProgressCallback(this));
    }

}
