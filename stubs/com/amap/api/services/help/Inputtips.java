// Stand-in for the AMap search SDK (com.amap.api.services, a client of AMap's web service, which can't be had here):
// not the real library; only the members the project calls. Input tips: the stand-in server's place
// service gives the places whose name holds the typed words, in any city (the real service's tips are not kept to
// the query's city).
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.WebService;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public final class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public final void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public final void requestInputtipsAsyn() {
        WebService.ask("v3/place/text", answer -> {
            List<Tip> tips = new ArrayList<>();
            JSONArray places = answer.getJSONArray("data");
            for (int i = 0; i < places.length(); i++) {
                tips.add(new Tip(places.getJSONObject(i).getString("name")));
            }
            return tips;
        }, (tips, code) -> {
            if (listener != null) {
                listener.onGetInputtips(tips, code);
            }
        }, "keywords", query.keyword);
    }
}
