// Stand-in for the AMap search SDK (com.amap.api.services, a client of AMap's web service, which can't be had here):
// not the real library; only the members the project calls. Keyword search: the stand-in server's place
// service finds the places of the query's city whose name holds the keyword, a page at a time; when the city has
// none, it suggests the other cities that have some.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.WebService;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** What to look for: the keyword in the city; the page (from 0) and its size. */
    public static class Query {
        final String keyword;
        final String city;
        int pageSize = 20;
        int pageNum;

        /**
         * The category (ctgr) is ignored here; the real SDK narrows the search to it.
         */
        public Query(String query, String ctgr, String city) {
            this.keyword = query;
            this.city = city;
        }

        public void setPageSize(int size) {
            pageSize = size;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        WebService.ask("v3/place/text", answer -> new PoiResult(query, WebService.pois(answer.getJSONArray("data")),
                        WebService.cities(answer.getJSONArray("suggestion_cities"))),
                (result, code) -> {
                    if (listener != null) {
                        listener.onPoiSearched(result, code);
                    }
                }, "keywords", query.keyword, "city", query.city, "page", query.pageNum, "num", query.pageSize);
    }
}
