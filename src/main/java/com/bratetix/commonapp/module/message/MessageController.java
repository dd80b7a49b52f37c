/*
 * Serves the message screens from two sources: the per-user local chat database reached through
 * XmppManager, and async GET requests to ApiUrls.WEB_HOST whose callbacks are handed this
 * controller. Each result goes out as an EventBus post of a data object kept in a field, created
 * lazily once and then reused, so every post of one kind carries the same instance with its fields
 * overwritten. Before a request, methods store context on the controller, such as the activity,
 * helpHash, a list or count mode, or an order step, so the callback can read it back. If a second
 * request of the same kind starts before the first answers, it overwrites that shared context.
 */
package com.bratetix.commonapp.module.message;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.AllConversationData;
import com.bratetix.commonapp.module.message.activity.group.entity.GroupDetailData;
import com.bratetix.commonapp.module.message.activity.group.entity.GroupMembersData;
import com.bratetix.commonapp.module.message.chat.UserChatData;
import com.bratetix.commonapp.module.message.chat.UserNewChatData;
import com.bratetix.commonapp.module.message.chat.event.ChatOrderInfoData;
import com.bratetix.commonapp.module.message.chat.event.OrderConfirmData;
import com.bratetix.commonapp.module.message.chat.event.TicketCheckData;
import com.bratetix.commonapp.module.message.fragment.dynamictip.DynamicTipListData;
import com.bratetix.commonapp.module.message.fragment.dynamictip.NoticeUnreadData;
import com.bratetix.commonapp.module.message.yuxun.YuXunHelpListData;
import com.bratetix.commonapp.module.message.yuxun.YuXunListData;
import com.bratetix.commonapp.pojo.message.NoticeItem;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.HttpClient.ActionParam;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.smack.XmppManager;
import com.bratetix.smack.db.XmppDataBase;
import com.bratetix.smack.db.table.ChatDao;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.db.table.ConversationDao;
import com.bratetix.smack.db.table.FollowDao;
import com.bratetix.smack.db.table.FollowTable;
import com.bratetix.smack.db.table.FriendDao;
import com.bratetix.smack.db.table.FriendTable;
import com.bratetix.smack.event.NewXmppMessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class MessageController {
    /**
     * Public so that callbacks can reach HttpHelper and XmppManager through the controller, as
     * OrderFinishCallback does.
     */
    public Application application;
    private UnReadChatTotalData unReadChatTotal;
    private AllConversationData allConversation;
    private UserChatData userChat;
    private UserNewChatData userNewChat;
    DynamicTipListData dynamicTipList;
    NoticeUnreadData noticeUnread;

    /**
     * Set by checkChatRoomValid, finishOrder and confirmOrder, and read by their callbacks to show
     * errors and toasts; the most recent of these calls decides which activity is used.
     */
    BaseActivity activity;

    SysMsgListData sysMsgList;
    YuXunListData yuXunList;
    YuXunHelpListData yuXunHelpList;
    /**
     * Stored by setHelpHash and copied into yuXunHelpList.hashCode on each loadHelpMessages call,
     * so it must be set before that request.
     */
    private int helpHash;
    TicketCheckData ticketCheck;

    OrderConfirmData orderConfirm;

    ChatOrderInfoData chatOrderInfo;
    NewXmppMessageEvent newMessageEvent;
    GroupDetailData groupDetail;
    GroupMembersData groupMembers;

    public MessageController(Application application) {
        this.application = application;
    }

    /**
     * Static and stateless: each call posts a new QueryUnReadData over EventBus, and subscribers
     * do the actual work.
     */
    public static void queryUnRead() {
        QueryUnReadData data = new QueryUnReadData();
        EventBus.getDefault().post(data);
    }

    private void prepareTypeThree() {
        ActionParam actionParam = new ActionParam();
        String action = "3";
        actionParam.add("type", action);

    }

    private void prepareTypeTwo() {
        ActionParam actionParam = new ActionParam();
        String action = "2";
        actionParam.add("type", action);

    }


    /**
     * Page 0 with size 1 is the one pair that makes loadSysNotices set isOnlyLast.
     */
    public void loadLastSysMsg() {
        loadSysNotices(0, 1);
    }


    /**
     * Counts only full pages by integer division, for example 25 items with pagesize 10 give 2. A
     * null or empty list gives 0, and a pagesize of 0 throws ArithmeticException.
     */
    public static int sysPageCount(ArrayList<SysNewItem> list, int pagesize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        int data = list.size() / pagesize;
        return data;
    }

    /**
     * 加载本地资讯
     */
    public void loadLocalNews(int page, int pagesize, String boatid, String placename) {
        if (yuXunList == null) {
            yuXunList = new YuXunListData();
        }
        HttpHelper client = HttpHelper.getInstance(application);
        RequestParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(pagesize));
        // Example: placename "A区" with boatid "7" sends place=7; placename "B" replaces it and
        // sends place=B; if both are empty, no place parameter is sent.
        if (!StringUtil.isEmptyOrNull(placename) && !placename.endsWith("区")) {
            boatid = placename;//地名不以区结尾时优先使用地名
        }
        if (!StringUtil.isEmptyOrNull(boatid)) {
            param.add("place", boatid);
        }
        String action = "v5/localnews/list?";
        client.getAsync(ApiUrls.WEB_HOST + action, param, new SysNewsListCallback(this));
    }

    /**
     * 加载系统消息
     */
    public void loadSysNotices(int page, int pagesize) {
        if (sysMsgList == null) {
            sysMsgList = new SysMsgListData();
        }
        // Only the exact pair (0, 1) from loadLastSysMsg sets the flag, so page 0 with size 20
        // counts as a normal page load.
        if (page == 0 && pagesize == 1) {
            sysMsgList.isOnlyLast = true;
        } else {
            sysMsgList.isOnlyLast = false;
        }
        HttpHelper client = HttpHelper.getInstance(application);
        RequestParam param = new ActionParam();
        param.add("page", page + "");
        param.add("num", pagesize + "");
        String action = "v5/system/notice?";
        client.getAsync(ApiUrls.WEB_HOST + action, param, new SysNewsCacheCallback(this));
    }

    /**
     * Tests the total list size, not the last page: 20 items with pagesize 10 give true, 25 give
     * false, and null or empty gives false. A pagesize of 0 throws ArithmeticException.
     */
    public static boolean isFullSysPage(ArrayList<SysNewItem> list, int pagesize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        if (list.size() % pagesize == 0) {
            return true;
        }
        return false;
    }

    public void loadLocalNewsPage(int page, int pagesize) {
        // No boat id and no place name, so the request carries no place filter.
        loadLocalNews(page, pagesize, null, null);
    }

    /**
     * Opens the database for whichever user is cached at the time of the call, so after a user
     * switch it reaches the new user's data. The same holds for the other DAO getters.
     */
    public FriendDao getFriendDao() {
        UserCache userCache = UserCache.getInstance().getCache();
        XmppDataBase smackDB = XmppManager.getInstance(application).getDatabase(userCache.userid);
        FriendDao dao = smackDB.friendDao();
        return dao;
    }

    /**
     * The DAO results are cast to ArrayList, so the DAO has to return that type or the cast throws
     * ClassCastException.
     */
    public void loadConversations() {
        if (allConversation == null) {
            allConversation = new AllConversationData();
        }

        ArrayList<Conversation> friendlist = new ArrayList<>();
        ArrayList<Conversation> nofriendlist = new ArrayList<>();

        ArrayList<Conversation> list = (ArrayList<Conversation>) getConversationDao().getConversationList();
        Conversation group = getConversationDao().getGroupConversation();
        // A null result is replaced so the group conversation can still be placed first and
        // subscribers never receive a null list.
        if(list==null){
            list = new ArrayList<>();
        }
        if(group!=null){
            // The group conversation always goes to index 0, ahead of the other conversations in
            // DAO order.
            list.add(0,group);
        }
        allConversation.list = list;
        // Both split lists are posted empty and the non-friend unread count is reset to 0 on every
        // load.
        allConversation.friendlist = friendlist;
        allConversation.nofriendlist = nofriendlist;
        allConversation.nofriendunread = 0;
        EventBus.getDefault().post(allConversation);
    }

    /**
     * 获取圈子列表
     */
    public void loadGroupList() {
        HttpHelper client = HttpHelper.getInstance(application);
        RequestParam param = new ActionParam();
        param.add("type", "1");
        String action = "v5/group/list?";
        client.getAsync(ApiUrls.WEB_HOST + action, param, new GroupListCallback(this));
    }

    public void loadNoticeCount() {
        if (noticeUnread == null) {
            noticeUnread = new NoticeUnreadData();
        }
        // numMode tags the shared noticeUnread with the request that was issued: 0 for all
        // notices, 1 for fav, 2 for post.
        noticeUnread.numMode = 0;
        loadNoticeNum(new ActionParam());
    }

    public void loadFavNoticeCount() {
        if (noticeUnread == null) {
            noticeUnread = new NoticeUnreadData();
        }
        noticeUnread.numMode = 1;
        ActionParam param = new ActionParam();
        String type = "fav";
        param.add("notice_type", type);
        loadNoticeNum(param);
    }

    public void loadPostNoticeCount() {
        if (noticeUnread == null) {
            noticeUnread = new NoticeUnreadData();
        }
        noticeUnread.numMode = 2;
        ActionParam param = new ActionParam();
        String type = "post";
        param.add("notice_type", type);
        loadNoticeNum(param);
    }

    public void release() {

    }


    public void setHelpHash(int hashCode) {
        this.helpHash = hashCode;
    }

    public FollowDao getFollowDao() {
        UserCache userCache = UserCache.getInstance().getCache();
        XmppDataBase smackDB = XmppManager.getInstance(application).getDatabase(userCache.userid);
        FollowDao dao = smackDB.followDao();
        return dao;
    }

    public void loadHelpList(int page, int pagesize, String boatid) {
        // Sends boatid to the local news endpoint as the place filter, with no place name to
        // override it.
        loadLocalNews(page, pagesize, boatid, null);
    }

    public void loadHelpMessages(int page, int pagesize, String boatid, String personno) {
        if (yuXunHelpList == null) {
            yuXunHelpList = new YuXunHelpListData();
        }
        // Copies the hash from setHelpHash onto the shared result object before the request goes
        // out.
        yuXunHelpList.hashCode = helpHash;
        HttpHelper client = HttpHelper.getInstance(application);
        RequestParam param = new ActionParam();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(pagesize));
        // Both filters are optional; an empty or null value leaves its parameter out of the query.
        if (!StringUtil.isEmptyOrNull(boatid)) {
            param.add("boatid", boatid);
        }
        if (!StringUtil.isEmptyOrNull(personno)) {
            param.add("person_no", personno);
        }
        String action = "v5/help/msg?";
        client.getAsync(ApiUrls.WEB_HOST + action, param, new SysNewsFeedCallback(this));
    }

    public ChatDao getChatDao() {
        UserCache userCache = UserCache.getInstance().getCache();
        XmppDataBase smackDB = XmppManager.getInstance(application).getDatabase(userCache.userid);
        ChatDao dao = smackDB.chatDao();
        return dao;
    }

    /**
     * listMode 2 marks a post-notice list; loadDynamicTips uses 0 and loadFavNotices uses 1. All
     * three share dynamicTipList.
     */
    public void loadPostTips(int page, int num) {
        if (dynamicTipList == null) {
            dynamicTipList = new DynamicTipListData();
        }
        dynamicTipList.listMode = 2;

        ActionParam param = new ActionParam();
        String type = "post";
        param.add("notice_type", type);
        loadNoticeList(page, num, param);
    }

    /**
     * Same rule as sysPageCount, for notices: full pages only, 0 when null or empty, and a
     * pagesize of 0 throws.
     */
    public static int noticePageCount(ArrayList<NoticeItem> list, int pagesize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        int data = list.size() / pagesize;
        return data;
    }

    public void loadChatOrderStatus(String userid) {

        if (chatOrderInfo == null) {
            chatOrderInfo = new ChatOrderInfoData();
        }
        // The remote user id is stored first so the callback can link the order status to that
        // chat.
        chatOrderInfo.remoteuserid = userid;

        HttpHelper client = HttpHelper.getInstance(application);
        RequestParam param = new ActionParam();
        param.add("withuserid", userid);
        String action = "v5/skillorder/status?";
        client.getAsync(ApiUrls.WEB_HOST + action, param, new PaiDanItemCallback(this));
    }

    /**
     * Same multiple-of-pagesize test as isFullSysPage; null or empty gives false.
     */
    public static boolean isFullNoticePage(ArrayList<NoticeItem> list, int pagesize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        if (list.size() % pagesize == 0) {
            return true;
        }
        return false;
    }

    public ConversationDao getConversationDao() {
        UserCache userCache = UserCache.getInstance().getCache();
        XmppDataBase smackDB = XmppManager.getInstance(application).getDatabase(userCache.userid);
        ConversationDao dao = smackDB.conversationDao();
        return dao;
    }

    /**
     * Sums unreadcount over every stored conversation, for example 3, 0 and 5 give 8. With no
     * conversations the total 0 is still posted.
     */
    public void countUnread() {
        if (unReadChatTotal == null) {
            unReadChatTotal = new UnReadChatTotalData();
        }

        ArrayList<Conversation> list = (ArrayList<Conversation>) getConversationDao().getAll();
        int count = 0;
        if (!ListUtil.isEmptyOrNull(list)) {
            for (Conversation conversation : list) {
                count += conversation.unreadcount;
            }
        }

        unReadChatTotal.unread = count;
        EventBus.getDefault().post(unReadChatTotal);
    }


    public boolean removeConversation(Conversation conversation) {
        // True only when the DAO reports at least one deleted row.
        return getConversationDao().delete(conversation) > 0;
    }

    public void removeFollow(FollowTable user) {
        // Deletes the stored row that findFollow matches by userid or usernumber, not the passed
        // object, so a caller only needs to fill one of those fields.
        FollowTable f = findFollow(user);
        if (f != null) {
            getFollowDao().delete(f);
        }
    }

    /**
     * Returns false only when there was nothing to delete; otherwise it deletes rows one by one
     * and returns true without checking each delete count.
     */
    public boolean removeAllConversations() {
        ArrayList<Conversation> list = (ArrayList<Conversation>) getConversationDao().getAll();
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        for (Conversation conversation : list) {
            getConversationDao().delete(conversation);
        }
        return true;
    }

    public void loadOlderChats(String userid, long start, int limit) {
        if (userChat == null) {
            userChat = new UserChatData();
        }
        // loadOlderChats and loadChats post the same userChat instance, so a subscriber cannot
        // tell from the event type which query produced it.
        ArrayList<ChatTable> list = (ArrayList<ChatTable>) getChatDao().queryOlderChats(userid, start, limit);
        userChat.list = list;
        EventBus.getDefault().post(userChat);
    }

    public void loadChats(String userid, long start, int limit) {
        if (userChat == null) {
            userChat = new UserChatData();
        }
        ArrayList<ChatTable> list = (ArrayList<ChatTable>) getChatDao().queryChats(userid, start, limit);
        userChat.list = list;
        EventBus.getDefault().post(userChat);
    }

    public void loadOlderNewChats(String userid, long timestamp) {
        if (userNewChat == null) {
            userNewChat = new UserNewChatData();
        }
        // loadOlderNewChats and loadNewChats share userNewChat in the same way.
        ArrayList<ChatTable> list = (ArrayList<ChatTable>) getChatDao().queryOlderNewChats(userid, timestamp);
        userNewChat.list = list;
        EventBus.getDefault().post(userNewChat);
    }

    public void loadNewChats(String userid, long timestamp) {
        if (userNewChat == null) {
            userNewChat = new UserNewChatData();
        }
        ArrayList<ChatTable> list = (ArrayList<ChatTable>) getChatDao().queryNewChats(userid, timestamp);
        userNewChat.list = list;

        EventBus.getDefault().post(userNewChat);
    }

    public void replaceFriends(ArrayList<FanFavItem> list) {
        // The table is cleared first, so null or empty input leaves it empty. Rows get ids 1..n in
        // list order. An item whose getUser() is null throws partway through and keeps the rows
        // inserted so far.
        getFriendDao().clear();
        if (ListUtil.isEmptyOrNull(list)) {
            return;
        }
        int index = 1;
        for (FanFavItem item : list) {
            FriendTable table = new FriendTable();
            table.id = index;
            table.userid = item.getUser().id;
            table.usernumber = item.getUser().haoma;
            table.nickname = item.getUser().nickname;
            getFriendDao().insert(table);
            index++;
        }
    }


    public void loadDynamicTips(int page, int num) {
        if (dynamicTipList == null) {
            dynamicTipList = new DynamicTipListData();
        }
        dynamicTipList.listMode = 0;
        ActionParam param = new ActionParam();
        loadNoticeList(page, num, param);
    }

    /**
     * Adds page and num to the caller's param object, so the caller's instance is changed. The
     * lazy creation covers direct calls that skip the mode setters.
     */
    public void loadNoticeList(int page, int num, ActionParam param) {
        if (dynamicTipList == null) {
            dynamicTipList = new DynamicTipListData();
        }
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(num));

        HttpHelper client = HttpHelper.getInstance(application);
        String action = "v5/notice/list?";
        client.getAsync(ApiUrls.WEB_HOST + action, param, new NoticeListCallback(this));
    }

    public void loadFavNotices(int page, int num) {
        if (dynamicTipList == null) {
            dynamicTipList = new DynamicTipListData();
        }
        dynamicTipList.listMode = 1;

        ActionParam param = new ActionParam();
        String type = "fav";
        param.add("notice_type", type);
        loadNoticeList(page, num, param);
    }

    private void loadNoticeNum(ActionParam param) {
        HttpHelper client = HttpHelper.getInstance(application);
        String action = "v5/notice/num?";
        client.getAsync(ApiUrls.WEB_HOST + action, param, new NoticeNumCallback(this));
    }

    /**
     * 检测聊天室是否有效
     */
    public void checkChatRoomValid(BaseActivity activity, String roomid, long chat_id) {
        // The activity and chat_id are stored on the controller for TicketCheckCallback, which
        // gets only this controller.
        this.activity = activity;
        if (ticketCheck == null) {
            ticketCheck = new TicketCheckData();
        }
        ticketCheck.chat_id = chat_id;
        HttpHelper client = HttpHelper.getInstance(application);
        RequestParam param = new ActionParam();
        param.add("id", roomid);
        String action = "v5/chatroom/vaild?";
        client.getAsync(ApiUrls.WEB_HOST + action, param, new TicketCheckCallback(this));
    }

    public void finishOrder(BaseActivity activity, String orderid) {
        this.activity = activity;
        if (orderConfirm == null) {
            orderConfirm = new OrderConfirmData();
        }
        orderConfirm.orderid = orderid;
        // finishOrder sets step 1 and confirmOrder sets step 0 on the same orderConfirm, so a
        // later call changes what an earlier pending callback posts.
        orderConfirm.step = 1;//完成
        HttpHelper client = HttpHelper.getInstance(application);
        RequestParam param = new ActionParam();
        param.add("orderid", orderid);
        String action = "v5/skillorder/finish?";
        client.getAsync(ApiUrls.WEB_HOST + action, param, new OrderFinishCallback(this));
    }

    public void confirmOrder(BaseActivity activity, String orderid) {
        this.activity = activity;
        if (orderConfirm == null) {
            orderConfirm = new OrderConfirmData();
        }
        orderConfirm.orderid = orderid;
        orderConfirm.step = 0;//接单
        HttpHelper client = HttpHelper.getInstance(application);
        RequestParam param = new ActionParam();
        param.add("orderid", orderid);
        String action = "v5/skillorder/confirm?";
        // Confirm answers go to ResultCallback, while finish answers go to OrderFinishCallback.
        client.getAsync(ApiUrls.WEB_HOST + action, param, new ResultCallback(this));
    }


    /**
     * 获取群成员列表
     */
    public void loadGroupMembersById(String group_id) {
        // selfId is left null when no admin id is known.
        loadGroupMembers(group_id, null);
    }

    /**
     * 获取群成员列表
     */
    public void loadGroupMembers(String group_id, String admin_id) {
        RequestParam param = new ActionParam();
        param.add("groupid", group_id);
        if (groupMembers == null) {
            groupMembers = new GroupMembersData();
        }
        // Group and self ids are stored on the shared result before the request so the callback
        // can tell which group the members belong to.
        groupMembers.groupId = group_id;
        groupMembers.selfId = admin_id;
        HttpHelper client = HttpHelper.getInstance(application);
        String action = "v5/group/members?";
        client.getAsync(ApiUrls.WEB_HOST + action, param, new GroupMembersCallback(this));
    }


    /**
     * 直接获取群详情
     */
    public void loadGroupDetailById(String group_id) {
        // Same as loadGroupDetail with selfId left null.
        loadGroupDetail(group_id, null);
    }

    /**
     * 获取群详情
     */
    public void loadGroupDetail(String group_id, String admin_id) {
        RequestParam param = new ActionParam();
        param.add("groupid", group_id);
        if (groupDetail == null) {
            groupDetail = new GroupDetailData();
        }
        groupDetail.selfId = admin_id;
        groupDetail.groupId = group_id;
        HttpHelper client = HttpHelper.getInstance(application);
        String action = "v5/group/detail?";
        client.getAsync(ApiUrls.WEB_HOST + action, param, new GroupDetailCallback(this));
    }


    /**
     * Scans every stored follow in order and returns the first whose userid matches or, failing
     * that, whose usernumber matches. Null fields never match. For example, a probe with only
     * usernumber set can still find a row. The argument itself must not be null.
     */
    public FollowTable findFollow(FollowTable table) {
        ArrayList<FollowTable> list = (ArrayList<FollowTable>) getFollowDao().getAll();
        if (list != null) {
            for (FollowTable f : list) {
                String id = f.userid;
                if (id != null && table.userid != null && id.equals(table.userid)) {
                    return f;
                }
                String usernum = f.usernumber;
                if (usernum != null && table.usernumber != null && usernum.equals(table.usernumber)) {
                    return f;
                }
            }
        }
        return null;
    }

    public void replaceFollows(ArrayList<FanFavItem> list) {
        getFollowDao().clear();
        if (ListUtil.isEmptyOrNull(list)) {
            return;
        }
        // Unlike replaceFriends, no id is assigned here, and the table is cleared even when the
        // new list is empty.
        for (FanFavItem item : list) {
            FollowTable table = new FollowTable();
            table.userid = item.getUser().id;
            table.usernumber = item.getUser().haoma;
            table.nickname = item.getUser().nickname;
            getFollowDao().insert(table);
        }
    }

    public void addFollow(FollowTable table) {
        // Inserts only when no stored row shares the userid or usernumber, which prevents
        // duplicate follows.
        FollowTable f = findFollow(table);
        if (f == null) {
            getFollowDao().insert(table);
        }
    }
}
