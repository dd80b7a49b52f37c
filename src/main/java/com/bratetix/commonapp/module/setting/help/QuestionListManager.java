/*
 * Loads the help question list and turns the server response into display items. loadQuestionList
 * creates the shared result object once and sends a request with no parameters. Its callback calls
 * buildItems and posts that object, and buildItems joins each question with its category name.
 */
package com.bratetix.commonapp.module.setting.help;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.setting.help.QuestionCate;
import com.bratetix.commonapp.pojo.setting.help.QuestionData;
import com.bratetix.commonapp.pojo.setting.help.QuestionItem;
import com.bratetix.commonapp.pojo.setting.help.QuestionListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

public class QuestionListManager {

    /**
     * Reused across loads and written by QuestionListCallback; null until the first load.
     */
    QuestionListData questionListData;

    Application application;

    public QuestionListManager(Application application) {
        this.application = application;
    }

    public void loadQuestionList() {
        if (questionListData == null) {
            questionListData = new QuestionListData();
        }
        HttpHelper.getInstance(application).request(ApiUrls.WEB_HOST + "v5/help/list?", null, new QuestionListCallback(this));
    }

    final ArrayList<QuestionItem> buildItems(QuestionListResponse body) {
        ArrayList<QuestionItem> items = new ArrayList<>();
        // A null body or an empty data list gives an empty list, never null.
        if (body != null) {
            ArrayList<QuestionData> dataList = body.data;
            ArrayList<QuestionCate> cateList = body.cate;

            if (dataList == null || dataList.size() == 0) {
                return items;
            }
            for (QuestionData data : dataList) {
                QuestionItem item = new QuestionItem();
                item.id = data.id;
                item.title = data.title;
                item.typeid = data.type;
                item.url = data.url;
                // Take the name of the first category matching the question's type
                if (cateList != null && cateList.size() != 0) {
                    for (QuestionCate cate : cateList) {
                        // Example: a question of type 2, with categories whose cateid are 1 and 2,
                        // takes the second category's name; when nothing matches, typename stays
                        // unset.
                        if (data.type.equals(cate.cateid)) {
                            item.typename = cate.name;
                            break;
                        }
                    }
                }
                items.add(item);
            }
        }
        return items;
    }

}
