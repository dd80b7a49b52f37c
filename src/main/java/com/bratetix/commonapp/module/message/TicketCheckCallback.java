/*
 * Reads a ticket-check response. On a 200 code it records the returned room number and
 * success=true on the shared ticketCheck object. Any other code shows the server message as a
 * toast and sets success=false. The object is posted only after a parsed response. A network
 * failure or parse error shows a notice through owner.activity and posts nothing.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.chat.TicketCheckResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class TicketCheckCallback extends HttpCallback {

    final MessageController owner;

    TicketCheckCallback(MessageController owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson gson = new Gson();
            TicketCheckResponse response = gson.fromJson(result, TicketCheckResponse.class);
            if (response.getApi_code().equals("200")) {
                // roomnumber is written only on success, so after a failed check it still holds
                // the value from an earlier one.
                owner.ticketCheck.roomnumber = response.roomnumber;
                owner.ticketCheck.success = true;
            } else {
                owner.activity.showToastShort(response.getApi_msg());
                owner.ticketCheck.success = false;
            }
            EventBus.getDefault().post(owner.ticketCheck);
        } catch (Exception e) {
            owner.activity.showParseError();
            (HttpHelper.getInstance(owner.application)).handleError(callMessage);
        }
    }
}
