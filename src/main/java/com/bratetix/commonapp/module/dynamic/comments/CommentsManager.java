package com.bratetix.commonapp.module.dynamic.comments;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

/**
 * Loads, adds, deletes and approves the comments of a post; every reply is posted on the event
 * bus.
 */
public class CommentsManager {
    Application application;
    /**
     * Set by each add, delete or approve; a reply reports errors to whichever activity asked last.
     */
    BaseActivity activity;

    public CommentsManager(Application application) {
        this.application = application;
    }

    /**
     * Index of the next page to load: the number of full pages held, e.g. 45 comments in pages of
     * 20 give 2; an empty or null list gives 0.
     */
    public static int getPageCount(ArrayList<CommentItem> list, int pageSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        // Integer division drops a partial page; pageSize must be above zero.
        return list.size() / pageSize;
    }

    public void loadComments(int page, int pageSize, String dynamicid) {
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(pageSize));
        String url = ApiUrls.WEB_HOST + ApiUrls.V5_PREFIX + ApiUrls.COMMENT_LIST_POST_URL + dynamicid + "?";
        HttpHelper.getInstance(application).getAsync(url, param, new CommentListCallback(this, dynamicid));
    }

    /**
     * replyName, when given, names the user the comment answers.
     */
    public void addComment(BaseActivity activity, String dynamicid, String content, String replyName) {
        this.activity = activity;
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.add("content", content);
        // An empty or null name sends no refer_nickname at all.
        if (!StringUtil.isEmptyOrNull(replyName)) {
            param.add("refer_nickname", replyName);
        }
        String url = ApiUrls.WEB_HOST + ApiUrls.V5_PREFIX + ApiUrls.COMMENT_ADD_POST_URL + dynamicid + "?";
        // No comment id is known before the reply, so null.
        HttpHelper.getInstance(application).getAsync(url, param, new CommentActionCallback(this, CommentActionCallback.ADD, dynamicid, null));
    }

    public void deleteComment(BaseActivity activity, String dynamicid, String commentid) {
        this.activity = activity;
        String url = ApiUrls.WEB_HOST + ApiUrls.V5_PREFIX + ApiUrls.COMMENT_DELETE_URL + commentid + "?";
        // The comment id goes in the path; no parameters are sent.
        HttpHelper.getInstance(application).getAsync(url, null, new CommentActionCallback(this, CommentActionCallback.DELETE, dynamicid, commentid));
    }

    /**
     * Lets a held-back comment show under the post.
     */
    public void passComment(BaseActivity activity, String dynamicid, String commentid) {
        this.activity = activity;
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        // Unlike delete, the id goes as a parameter, not in the path.
        param.add("commentid", commentid);
        String url = ApiUrls.WEB_HOST + ApiUrls.V5_PREFIX + ApiUrls.PASS_COMMENT_URL;
        HttpHelper.getInstance(application).getAsync(url, param, new CommentActionCallback(this, CommentActionCallback.PASS, dynamicid, commentid));
    }
}
