/*
 * Builds the record screen's tab response from labels in the given Resources, with code "200". The
 * response holds three entries, for top-up, sent and received records, in that order. The first
 * entry is marked default with defaulton "1".
 */
package com.bratetix.commonapp.flavors;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.record.RecordTopItem;
import com.bratetix.commonapp.pojo.record.RecordTopListResponse;

import java.util.ArrayList;

public class RecordTopData2 {
    public static RecordTopListResponse buildRecordTopList(Resources resources) {
        RecordTopListResponse listResponse = new RecordTopListResponse();

        listResponse.setCode("200");
        ArrayList<RecordTopItem> itemArrayList = new ArrayList<>();


        RecordTopItem consumRecord = new RecordTopItem();
        consumRecord.name = resources.getString(R.string.Record_subtitle_chongzhi);//充值
        // The type strings used here, "attention", "hot" and "near", are what identifies each
        // entry in the response, separately from the label shown.
        consumRecord.type = "attention";
        consumRecord.defaulton = "1";

        RecordTopItem givenRecord = new RecordTopItem();
        givenRecord.name = resources.getString(R.string.Record_subtitle_send);//送出
        givenRecord.type = "hot";

        RecordTopItem takenRecord = new RecordTopItem();
        takenRecord.name = resources.getString(R.string.Record_subtitle_receive);//收到
        takenRecord.type = "near";


        RecordTopItem gameBet = new RecordTopItem();
        gameBet.name = resources.getString(R.string.Record_subtitle_game);
        gameBet.type = "webview";
        gameBet.url = ApiUrls.WEB_HOST + "iumobile/h5/game_bet.php?";


        // Only these three entries are appended, so the top-up entry with defaulton "1" is at
        // index 0.
        itemArrayList.add(consumRecord);
        itemArrayList.add(givenRecord);
        itemArrayList.add(takenRecord);

        listResponse.data = itemArrayList;
        return listResponse;
    }
}
