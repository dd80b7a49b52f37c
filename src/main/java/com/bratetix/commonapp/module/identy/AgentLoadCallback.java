/*
 * Handles the agent list request for AgentChooseActivity. Both outcomes first dismiss the
 * progress. A failure shows the network error. A reply parsed with Gson whose api code is "200"
 * replaces allAgents and redraws the list, while any other code shows the server message. A parse
 * error shows the JSON error and logs the call with its raw response.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.iden.Agent;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Fills the agent list from the server and shows all of it; the progress shown by initData is
 * dismissed on every outcome.
 */
class AgentLoadCallback extends HttpCallback {
    final AgentChooseActivity activity;

    AgentLoadCallback(AgentChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        activity.dismissProgress();
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        // Dismissing before parsing closes the progress even when parsing throws.
        activity.dismissProgress();
        try {
            AgentListResponse result = new Gson().fromJson(response, AgentListResponse.class);
            // If the parse yields null, or the api code is null, the exception lands in the catch
            // below.
            if (result.getApi_code().equals("200")) {
                // The old agents are cleared before adding, so a reply with null data leaves the
                // list empty.
                activity.allAgents.clear();
                if (result.data != null) {
                    activity.allAgents.addAll(result.data);
                }
                activity.refreshAgentList();
            } else {
                activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            activity.showJsonException();
            HttpHelper.getInstance(activity.getApplication()).logParseError(call, response);
        }
    }

    /**
     * Gson fills data from the reply's "data" field; the api code and message come from
     * ResponseResult.
     */
    static class AgentListResponse extends ResponseResult {
        ArrayList<Agent> data;
    }
}
