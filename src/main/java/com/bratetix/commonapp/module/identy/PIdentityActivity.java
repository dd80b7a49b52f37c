/*
 * Screen for filling in personal contact details: the user enters QQ, WeChat, phone, SMS code and
 * email, picks up to two tags, then submits everything as one GET request. A CodeManager sends the
 * SMS code and reports its progress back as CodeStatusData events. A TagListManager loads the
 * selectable tags, which arrive as a PIdenTagStatus event and fill a horizontal list. Selection
 * state lives in selectedTags, which the adapter reads to colour each tag and submitIdentity reads
 * to build the tag parameters.
 */
package com.bratetix.commonapp.module.identy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.getcode.CodeManager;
import com.bratetix.commonapp.module.getcode.CodeStatusData;
import com.bratetix.commonapp.module.taglist.PIdenTagStatus;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.RequestParam;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//个人信息填写，身份认证
public class PIdentityActivity extends BaseTitleActivity implements TextWatcher {
    private ImageView backButton;
    private TextView titleView;

    private EditText qqEdit;
    private EditText mobileEdit;
    private EditText codeEdit;
    private EditText wxEdit;
    private EditText emailEdit;
    private TextView sendCodeView;
    private TextView submitView;
    private MyRecyclerView tagsView;
    /**
     * Optional title from the TITLE intent extra, read in readIntent and applied in showTitle only
     * when it is non-empty.
     */
    private String title;
    private CodeManager verifyCodeSender;
    private TagListManager tagListLoader;
    /**
     * Backing list shared with tagAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list.
     */
    private ArrayList<TagItem> tagItems;
    private int selectedTagColor;
    private int unselectedTagColor;
    /**
     * Ids of the selected tags in selection order, never more than two; the oldest is dropped
     * first when a third is picked.
     */
    private ArrayList<String> selectedTags;
    private PIdentityActivity.TagAdapter tagAdapter;

    /**
     * Keyed by tag id, filled lazily in getTagClickListener and emptied in onDestroy.
     */
    private HashMap<String, PIdentityActivity.TagClickListener> tagClickListeners; // 避免重复创建 标签监听器

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        qqEdit = (EditText) findViewById(R.id.et_qq);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        codeEdit = (EditText) findViewById(R.id.et_code);
        wxEdit = (EditText) findViewById(R.id.et_wx);
        emailEdit = (EditText) findViewById(R.id.et_email);
        sendCodeView = (TextView) findViewById(R.id.tv_sendcode);
        submitView = (TextView) findViewById(R.id.tv_submit);
        tagsView = (MyRecyclerView) findViewById(R.id.rv_tags);
    }

    @Override
    protected void showTitle(Bundle savedInstanceState) {
        super.showTitle(savedInstanceState);
        // Both checks matter: with no TITLE extra the title set by the base class is kept, and the
        // title view may be absent from the layout.
        if (!StringUtil.isEmptyOrNull(title) && titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pidentity);
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        // The activity itself handles the clicks and text changes, so every edit in a watched
        // field re-runs updateSubmitEnabled.
        backButton.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        codeEdit.addTextChangedListener(this);
        qqEdit.addTextChangedListener(this);
        wxEdit.addTextChangedListener(this);
        mobileEdit.addTextChangedListener(this);
        emailEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sendcode:
                requestVerifyCode();
                break;
            case R.id.tv_submit:
                submitIdentity();
                break;
        }
    }

    // 请求验证码
    private void requestVerifyCode() {
        // Does nothing until initData has created the CodeManager.
        if (verifyCodeSender == null) {
            return;
        }
        String phone = mobileEdit.getText().toString();
        // The phone is sent as typed, and the outcome comes back asynchronously through
        // onCodeStatus.
        verifyCodeSender.sendLoginCode(phone);
    }

    // 提交认证信息
    private void submitIdentity() {
        // The progress dialog opens before the request is built, and IdentitySaveCallback receives
        // this activity to handle the reply.
        showProgress(getResources().getString(R.string.Iden_tip_5));

        // Each field is put as typed, even when it is empty.
        RequestParam actionParam = new HttpClient.ActionParam();
        actionParam.put("qq", qqEdit.getText().toString());
        actionParam.put("phone", mobileEdit.getText().toString());
        actionParam.put("token", codeEdit.getText().toString());
        actionParam.put("email", emailEdit.getText().toString());
        actionParam.put("weixin", wxEdit.getText().toString());

        // 标签
        if (!ListUtil.isEmptyOrNull(selectedTags)) {
            // Tags become indexed keys in selection order: for example, ["a","b"] is sent as
            // tags[0]=a and tags[1]=b. With no selection, no tag key is sent.
            int i = 0;
            for (String tag : selectedTags) {
                actionParam.put("tags[" + i + "]", tag);
                i++;
            }
        }

        HttpHelper.getInstance(getApplication()).getAsync(ApiUrls.WEB_HOST + "v5/beibeiVerify?", actionParam, new IdentitySaveCallback(this));
    }

    //text 内容改变 设置提交 按钮
    private void updateSubmitEnabled() {
        // Disabled first, then re-enabled only when QQ or WeChat is filled and both phone and code
        // are filled; email is never required. Example: WeChat, phone and code filled with QQ
        // empty enables the button.
        submitView.setEnabled(false);
        if ((!TextUtils.isEmpty(qqEdit.getText().toString()) || !TextUtils.isEmpty(wxEdit.getText().toString())) &&
                !TextUtils.isEmpty(mobileEdit.getText().toString())
                && !TextUtils.isEmpty(codeEdit.getText().toString())) {
            submitView.setEnabled(true);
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
        // Runs after each edit in any of the five watched fields.
        updateSubmitEnabled();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeStatus(CodeStatusData data) {
        // Status codes from CodeManager: 0 and 1 show the mobile and code-sent tips, 2 shows the
        // countdown text on the send button and 3 restores its label. Codes 4 to 6 show network,
        // API and parse errors; any other value is ignored.
        if (data.status == 0) {
            showToast(getResources().getString(R.string.Regist_tip_mobile));
        } else if (data.status == 1) {
            showToast(getResources().getString(R.string.Regist_tip_codeok));
        } else if (data.status == 2) {
            sendCodeView.setText(data.time);
        } else if (data.status == 3) {
            sendCodeView.setText(getResources().getString(R.string.Regist_txt_getcode));
        } else if (data.status == 4) {
            showNetError();
        } else if (data.status == 5) {
            showApiError(data.msg);
        } else if (data.status == 6) {
            showParseError();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate puts the subscribers in place before anything the base
        // class runs during creation can post.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (verifyCodeSender != null) {
            // Stops the code countdown before unregistering from EventBus and clearing the cached
            // tag listeners.
            verifyCodeSender.stopCountdown();
        }
        EventBus.getDefault().unregister(this);
        clearTagClickListeners();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPidenTags(PIdenTagStatus data) {
        // Relies on initTagList having created tagItems and tagAdapter; a null or empty tag list
        // leaves the list cleared.
        tagItems.clear();
        if (!ListUtil.isEmptyOrNull(data.tags)) {
            tagItems.addAll(data.tags);
        }
        tagAdapter.notifyDataSetChanged();
    }

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        title = intent.getStringExtra("TITLE");
    }

    public static void start(Context context, Intent intent) {
        // Reusing the caller's intent keeps its extras, such as TITLE, while pointing it at this
        // activity.
        if (intent == null) {
            intent = new Intent(context, PIdentityActivity.class);
        } else {
            intent.setClass(context, PIdentityActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The CodeManager is created once and its resend timer started. After that the tag list
        // and adapter are set up before loadTags, so the loaded tags have a list to land in.
        if (verifyCodeSender == null) {
            verifyCodeSender = new CodeManager(getApplication());
        }
        verifyCodeSender.startResendTimer();
        initTagList();
        loadTags();
    }

    private void initTagList() {
        // Without the tag view nothing tag-related is created, and loadTags returns early for the
        // same reason.
        if (tagsView == null) {
            return;
        }
        selectedTagColor = getResources().getColor(R.color.piden_tag_txt_on);
        unselectedTagColor = getResources().getColor(R.color.piden_tag_txt_no);
        tagItems = new ArrayList<>();
        selectedTags = new ArrayList<>();
        tagAdapter = new PIdentityActivity.TagAdapter(this, tagItems);
        // 0: 横向排列
        tagsView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        tagsView.setAdapter(tagAdapter);
    }

    // 加载可选标签
    private void loadTags() {
        if (tagsView == null) {
            return;
        }
        if (tagListLoader == null) {
            // Created once and reused for later loads; the result arrives as a PIdenTagStatus
            // event in onPidenTags.
            tagListLoader = new TagListManager(getApplication());
        }
        tagListLoader.loadIdentityTags();
    }

    // 清除标签监听器
    private void clearTagClickListeners() {
        if (tagClickListeners != null) {
            tagClickListeners.clear();
        }
    }

    private PIdentityActivity.TagClickListener getTagClickListener(String id) {
        // Creates the cache lazily and returns the same listener for an id on every rebind, so
        // rebinding rows does not create new listeners.
        if (tagClickListeners == null) {
            tagClickListeners = new HashMap<>();
        }
        PIdentityActivity.TagClickListener listener = tagClickListeners.get(id);
        if (listener == null) {
            listener = new PIdentityActivity.TagClickListener(id);
            tagClickListeners.put(id, listener);
        }
        return listener;
    }

    private class TagAdapter extends BaseRecyclerAdapter<PIdentityActivity.TagViewHolder, TagItem> {

        public TagAdapter(Context mContext, ArrayList<TagItem> mDataList) {
            super(mContext, mDataList);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_piden_tag, parent, false);
        }

        @Override
        protected PIdentityActivity.TagViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new PIdentityActivity.TagViewHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(PIdentityActivity.TagViewHolder holder, int position) {
            TagItem itemData = getItem(position);
            holder.tagText.setText(itemData.name);
            // The colour shows whether this tag's id is in selectedTags; the click listener cached
            // for the same id toggles that state.
            if (selectedTags.contains(itemData.id)) {
                holder.tagText.setTextColor(selectedTagColor);
            } else {
                holder.tagText.setTextColor(unselectedTagColor);
            }
            holder.itemView.setOnClickListener(getTagClickListener(itemData.id));
        }
    }

    private class TagClickListener implements View.OnClickListener {
        /**
         * Holds the id passed from afterBindViewHolder, which is the value stored in and removed
         * from selectedTags.
         */
        private String tagName;

        public TagClickListener(String tagName) {
            this.tagName = tagName;
        }

        @Override
        public void onClick(View view) {
            // Example: with [a, b] selected, tapping c removes a and leaves [b, c]; tapping b
            // after that leaves [c].
            if (selectedTags.contains(tagName)) {
                // 取消选中
                selectedTags.remove(tagName);
            } else {
                // 选中标签，最多2个
                while (selectedTags.size() >= 2) {
                    selectedTags.remove(0);
                }
                selectedTags.add(tagName);
            }
            // Rebinds every row so all tag colours match the new selection.
            tagAdapter.notifyDataSetChanged();
        }
    }

    private class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView tagText;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }
}
