package com.bratetix.commonapp.rank;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Hands a rank reply to the loader: the parsed list, or null on any failure, goes to every holder.
 */
class RankCallback extends HttpCallback {
    final RankListLoader loader;

    RankCallback(RankListLoader loader) {
        this.loader = loader;
    }

    /**
     * A failed request dispatches null without looking at the error, so dispatchRankList must
     * accept null as well as a list.
     */
    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        loader.dispatchRankList(null);
    }

    /**
     * The loader parses the reply, so both outcomes reach dispatchRankList.
     */
    @Override
    public void onSuccess(CallMessage callMessage, String data) {
        loader.dispatchRankList(loader.parseRankList(callMessage, data));
    }
}
