/*
 * Starts the HTTP requests for skill types, one user's skills, a skill's comment list and the full
 * skill type list through the shared HttpHelper. Each request gets a callback built with this
 * presenter. Before sending, each load method creates its data holder lazily and, where it has
 * them, copies the query arguments into that holder, so the holder always reflects the most recent
 * request. The static helpers work only on list sizes: they report whether a list fills an exact
 * number of pages and how many full pages it holds.
 */
package com.bratetix.commonapp.module.user.skill;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.dynamic.user.skill.UserSkillListData;
import com.bratetix.commonapp.module.dynamic.user.skill.comment.SkillCommentListData;
import com.bratetix.commonapp.module.skilluser.view.AllSkillTypeData;
import com.bratetix.commonapp.module.user.skill.mineedit.SkillTypesData;
import com.bratetix.commonapp.pojo.user.skill.SkillCommentItem;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class SkillPresenter {

    BaseActivity activity;
    SkillTypesData skillTypesData;
    UserSkillListData userSkillData;
    SkillCommentListData skillCommentData;
    AllSkillTypeData allSkillTypeData;
    Application application;

    public SkillPresenter(Application application) {
        this.application = application;
    }

    /**
     * Returns true only for a non-empty list whose size is an exact multiple of pageSize. For
     * example, with pageSize 10, 20 items gives true, 25 gives false, and an empty or null list
     * gives false. A pageSize of zero throws ArithmeticException at the modulo.
     */
    public static boolean isCommentDivisible(ArrayList<SkillCommentItem> list, int pageSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        if (list.size() % pageSize == 0) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same rule as isCommentDivisible, applied to skill edit items.
     */
    public static boolean isSkillEditDivisible(ArrayList<SkillEditItem> list, int pageSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        if (list.size() % pageSize == 0) {
            return true;
        }
        return false;
    }

    /**
     * Integer division counts only full pages: 25 items with pageSize 10 gives 2, and a null or
     * empty list gives 0.
     */
    public static int getSkillEditPageCount(ArrayList<SkillEditItem> list, int pageSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        return list.size() / pageSize;
    }

    /**
     * Uses the same full-page count as getSkillEditPageCount, applied to comments.
     */
    public static int getCommentPageCount(ArrayList<SkillCommentItem> list, int pageSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        return list.size() / pageSize;
    }

    /**
     * Keeps the activity in a field, so it can be reached through the presenter handed to the
     * callback. The request carries no query parameters because param stays null.
     */
    public void loadSkillTypes(BaseActivity activity) {
        this.activity = activity;
        if (skillTypesData == null) {
            skillTypesData = new SkillTypesData();
        }
        RequestParam param = null;
        String url = ApiUrls.WEB_HOST + "v5/skill/type?";
        HttpHelper.getInstance(application).request(url, param, new MySkillEditCallback(this));
    }

    /**
     * showerid is always sent, but skill_type only when typeid is non-empty. Both values overwrite
     * the ones stored in userSkillData before the request goes out.
     */
    public void loadUserSkills(String userid, String typeid) {
        RequestParam param = new HttpClient.ActionParam();
        param.add("showerid", userid);
        if (!StringUtil.isEmptyOrNull(typeid)) {
            param.add("skill_type", typeid);
        }
        if (userSkillData == null) {
            userSkillData = new UserSkillListData();
        }
        userSkillData.userid = userid;
        userSkillData.skilltype = typeid;
        String url = ApiUrls.WEB_HOST + "v5/skill/detail?";
        HttpHelper.getInstance(application).request(url, param, new UserSkillListCallback(this));
    }

    /**
     * page and num are sent as decimal strings. skill_type and showerid are sent unconditionally,
     * even when empty, and are also recorded in skillCommentData.
     */
    public void loadSkillComments(int page, int num, String skillType, String userId) {
        if (skillCommentData == null) {
            skillCommentData = new SkillCommentListData();
        }
        skillCommentData.skill = skillType;
        skillCommentData.userid = userId;
        RequestParam param = new HttpClient.ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(num));
        param.add("skill_type", skillType);
        param.add("showerid", userId);

        String url = ApiUrls.WEB_HOST + "v5/skillorder/commentlist?";
        HttpHelper.getInstance(application).request(url, param, new SkillCommentCallback(this));
    }

    /**
     * Requests the whole type list with no parameters. The data holder is created once and reused
     * on later calls.
     */
    public void loadAllSkillTypes() {
        if (allSkillTypeData == null) {
            allSkillTypeData = new AllSkillTypeData();
        }
        String url = ApiUrls.WEB_HOST + "v5/skill/typelist?";
        HttpHelper.getInstance(application).request(url, null, new AllSkillCallback(this));
    }

}
