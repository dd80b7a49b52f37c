/*
 * Handles the reply to the dialog's greeting request. A "200" reply switches the dialog to its OK
 * state on the UI thread. Other codes show api_msg, and network or parse failures show the
 * matching error. Each step that touches the activity is skipped when the dialog has no activity
 * set.
 */
package com.bratetix.commonapp.module.user.dialog;

import com.google.gson.Gson;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class SayHelloCallback extends HttpCallback{

    final SayHelloDialog owner;

    SayHelloCallback(SayHelloDialog dialog) {
        super();
        owner=dialog;
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        super.onSuccess(call, result);
        try
        {
            Gson g = new Gson();
            ResponseResult responseResult = g.fromJson(result, ResponseResult.class);
            if (responseResult.getApi_code().equals("200"))
            {
                if(owner.mActivity!=null){
                    // showOkState changes views, so it runs through runOnUiThread. The other
                    // activity calls in this class are made directly.
                    owner.mActivity.runOnUiThread(() -> owner.showOkState());
                }
            }
            else
            {
                if(owner.mActivity!=null){
                    owner.mActivity.showErrorMessage(responseResult.getApi_msg());
                }
            }
        }
        catch (Exception e)
        {
            if(owner.mActivity!=null){
                owner.mActivity.showParseError();
            }
            // HttpHelper is reached through the App singleton, because this callback holds no
            // application reference.
            HttpHelper.getInstance(App.getApp()).handleError(call, result);
        }

    }

    @Override
    public void onFailure(CallMessage call, Throwable exception) {
        super.onFailure(call, exception);
        if(owner.mActivity!=null){
            owner.mActivity.showNetException();
        }
    }
}
