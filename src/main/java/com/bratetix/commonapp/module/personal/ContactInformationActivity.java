/*
 * Collects a phone number and an email address and submits them as a special authentication
 * request. Both fields share one text watcher that sets the submit button's selected state by
 * whether both are filled, and that state decides whether a click submits or shows a hint. The
 * reply arrives later as an event matched by this activity's hash code, which locks the form and
 * sets an OK result.
 */
package com.bratetix.commonapp.module.personal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.identy.merge.auth.SpecialSubmitData;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.UserSaveParams;
import com.bratetix.commonapp.util.EmailValidator;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联系方式
 */
public class ContactInformationActivity extends BaseTitleActivity implements TextWatcher {

    private ImageView backButton;
    private EditText phoneEdit;
    private EditText emailEdit;
    private TextView submitButton;
    /**
     * Hint shown when submit is clicked while not allowed; it starts as the default hint until the
     * watcher picks a field-specific one.
     */
    private int submitHintResId = R.string.auth_hint_click_default;
    /**
     * Created on the first submit that passes email validation, then reused for later submits.
     */
    private UserManager userInfoManager;

    @Override
    public void afterTextChanged(Editable editable) {
        updateSubmitState();
    }

    // Enables submit only when both fields are filled; otherwise remembers which hint to show
    private void updateSubmitState() {
        boolean canSubmit = true;
        if (phoneEdit != null) {
            boolean phoneEmpty = StringUtil.isEmptyOrNull(phoneEdit.getText().toString());
            if (phoneEmpty) {
                canSubmit = false;
                submitHintResId = R.string.auth_hint_click_contact_submit_1;
            }
        }
        if (emailEdit != null) {
            boolean emailEmpty = StringUtil.isEmptyOrNull(emailEdit.getText().toString());
            // The canSubmit check gives the phone hint priority: with both fields empty the hint
            // stays on the phone message, and the email hint is chosen only when the phone is
            // filled.
            if (canSubmit && emailEmpty) {
                canSubmit = false;
                submitHintResId = R.string.auth_hint_click_contact_submit_2;
            }
        }
        if (submitButton != null) {
            // The selected flag serves as the enabled state that onClick reads before submitting.
            submitButton.setSelected(canSubmit);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        emailEdit = (EditText) findViewById(R.id.et_email);
        submitButton = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contact_information);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        if (submitButton != null) {
            submitButton.setOnClickListener(this);
        }
        if (emailEdit != null) {
            emailEdit.addTextChangedListener(this);
        }
        if (phoneEdit != null) {
            phoneEdit.addTextChangedListener(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                if (submitButton.isSelected()) {
                    submit();
                } else {
                    showMessageRes(submitHintResId);
                }
                break;
        }
    }

    private void submit() {
        String emailStr = emailEdit.getText().toString();
        // Email format is checked only here, not while typing, so a filled but malformed email
        // still selects the button and is rejected on click.
        boolean validateEmail = EmailValidator.isEmail(emailStr);
        if (!validateEmail) {
            showMessageRes(R.string.email_format_error_hint);
            return;
        }

        if (userInfoManager == null) {
            userInfoManager = new UserManager(getApplication());
            // The hash code tags the request so that onSubmitResult can match the result event
            // back to this activity instance.
            userInfoManager.setRequestHashCode(this.hashCode());
        }
        UserSaveParams params = new UserSaveParams();

        if (phoneEdit != null) {
            params.mobile = phoneEdit.getText().toString();
        }
        if (emailEdit != null) {
            params.email = emailEdit.getText().toString();
        }

        // No result is returned here; the outcome arrives later as a SpecialSubmitData event.
        userInfoManager.submitSpecialAuth(ContactInformationActivity.this, params, null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration lasts until onDestroy unregisters it, so result events stop reaching the
        // activity once it is destroyed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitResult(SpecialSubmitData data) {
        // Events carrying another instance's hash code are ignored, so another open copy of this
        // screen is not locked by this one's submit.
        if (data.hashCode == this.hashCode()) {
            // After success the button is hidden but keeps its layout space, and both fields are
            // disabled so the data cannot be edited or sent again.
            submitButton.setVisibility(View.INVISIBLE);
            if (phoneEdit != null) {
                phoneEdit.setEnabled(false);
            }
            if (emailEdit != null) {
                emailEdit.setEnabled(false);
            }
            this.setResult(RESULT_OK);
        }
    }
}
