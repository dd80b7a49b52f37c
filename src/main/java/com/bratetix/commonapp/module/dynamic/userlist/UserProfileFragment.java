/*
 * Shows one user's profile: initViews looks up the child views, and each non-null user passed to
 * onUserChanged is bound to them before three loads start, for the guard list, the voice data and
 * the received gifts. Each load answers through a subscriber method that checks the result's user
 * id or room number and then fills the matching child view. EventBus registration lasts from
 * onCreate to onDestroy, longer than the view, so handlers check views for null or test
 * viewCreated. After a tag is added, a flag makes the next onUserChanged rebuild only the
 * impression list.
 */
package com.bratetix.commonapp.module.dynamic.userlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.level.LevelCache;
import com.bratetix.commonapp.cache.level.UserLevel;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.user.view.UserWoShiView;
import com.bratetix.commonapp.module.gift.GiftManager;
import com.bratetix.commonapp.module.user.AddZhuBoTagEvent;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.UserVideoVoiceData;
import com.bratetix.commonapp.module.user.gift.InfoGiftListView;
import com.bratetix.commonapp.module.user.gift.UserGiftPhotoData;
import com.bratetix.commonapp.module.user.guard.InfoGuardListView;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserRepository;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.videovoice.VideoVoiceData;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.user.befriend.adapter.YingXiangAdapter;
import com.bratetix.commonapp.widget.view.number.NumTextView;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.AddBiaoQianView;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;
import com.bratetix.commonapp.widget.view.user.detail.uservoice.UserVoiceView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile tab for one user. The user arrives through onUserChanged, the id through setUserId.
 * Results come back as EventBus events, which reach every registered instance, so each handler
 * filters by this fragment's user before touching views.
 */
public class UserProfileFragment extends DynamicBaseFragment {
    private View rootView;
    /**
     * Request helpers are created on first use by the request methods and then reused. userApi is
     * shared by requestUserInfo and requestUserDetail, so whichever runs first picks the context
     * it is built with.
     */
    private UserManager userApi;
    private RoomUserRepository roomUserApi;
    private GiftManager giftApi;
    /**
     * Set by setUserId. It is passed to every request and compared in onUserChanged and
     * onGiftListResult. equals on a null receiver throws, so it must be set before either runs.
     */
    private String userId;
    /**
     * Last non-null user given to onUserChanged; null until then. onClick and onGuardListResult do
     * nothing while it is null.
     */
    private User user;

    /**
     * Kept so onRefresh can point it at scrollView and stopRefresh can end its refresh.
     */
    private PullLayout pullLayout;
    private TextView heightText;//身高
    private TextView characterText;//性格
    private TextView summaryText;//个人简介
    private TextView constellationText;//星座
    private TextView birthdayText;//出生日期
    private NumTextView pointView;
    private NestedScrollView scrollView;
    private TextView pointNameText;//积分叫什么名字
    private TextView dynamicNumText;
    /**
     * Last non-empty count from setDynamicNum, starting at "0". It is held here because the User
     * object carries no such count, and bindUserInfo shows it again on every rebind.
     */
    private String dynamicNum = "0";
    private TextView fansNumText;
    private TextView followNumText;
    private TextView userNumberText;//用户号码
    private TextView genderText;//性别
    private TextView ageText;//年龄
    private TextView levelText;//等级
    private TextView cityText;//城市
    private TextView emotionText;//情感状态
    private TextView weightText;//体重
    private TextView incomeText;//收入
    private InfoGuardListView guardListView;
    /**
     * Given physique and character; desireView is given want_to, like_character and like_physique,
     * in that order.
     */
    private UserWoShiView personalityView;
    private UserWoShiView desireView;
    private InfoGiftListView giftListView;
    private UserVoiceView voiceView;
    private MyRecyclerView yinxiangRecyclerView;
    private TextView addYinxiangText;
    /**
     * Replaced with a new adapter each time onUserChanged sees a non-empty impression list.
     */
    private YingXiangAdapter yinxiangAdapter;
    private BiaoQianView biaoQianView;
    private AddBiaoQianView addBiaoQianView;
    /**
     * Set by onAddZhuBoTagEvent and consumed by the next onUserChanged. For that one reload, only
     * the impression list is rebuilt and the remaining rebinding and requests are skipped.
     */
    private boolean zhuBoTagAdded = false;

    @Override
    public void setPullLayout(PullLayout pullLayout) {
        super.setPullLayout(pullLayout);
        this.pullLayout = pullLayout;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        this.rootView = view;
    }

    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        // A refresh requested before the lazy load runs is replayed here. The user already held,
        // possibly null, is then bound; onUserChanged ignores null.
        if (pendingRefresh) {
            onRefresh();
        }
        onUserChanged(user);
    }

    /**
     * Retargets pulling at the scroll view. Both must exist, so a refresh before initViews or
     * setPullLayout changes nothing here.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        if (pullLayout != null && scrollView != null) {
            pullLayout.setPullableView(scrollView);
        }

    }


    @Override
    public void stopRefresh() {
        super.stopRefresh();
        if (pullLayout != null) {
            pullLayout.finishRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Voice playback listening is stopped whenever the tab is hidden. It is registered again
        // only by the next onUserChanged.
        if (hidden) {
            if (voiceView != null) {
                voiceView.unregister();
            }
        }
    }

    /**
     * Later code checks each of these fields for null, so binding or events that come before this
     * method leave the views untouched.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        scrollView = (NestedScrollView) findView(R.id.scrollview);
        voiceView = (UserVoiceView) findView(R.id.userVoiceView);

        yinxiangRecyclerView = (MyRecyclerView) findView(R.id.rv_yinxiang);
        addYinxiangText = (TextView) findView(R.id.tv_add_yinxiang);

        biaoQianView = (BiaoQianView) findView(R.id.biaoqianView);
        addBiaoQianView = (AddBiaoQianView) findView(R.id.addBiaoQianView);

        birthdayText = (TextView) findView(R.id.tv_birth);
        constellationText = (TextView) findView(R.id.tv_xingzuo);
        summaryText = (TextView) findView(R.id.tv_sumary);
        characterText = (TextView) findView(R.id.tv_xingge);
        heightText = (TextView) findView(R.id.tv_shengao);
        pointNameText = (TextView) findView(R.id.tv_pointname);
        pointView = (NumTextView) findView(R.id.tv_point);
        dynamicNumText = (TextView) findView(R.id.tv_dynamicnum);
        fansNumText = (TextView) findView(R.id.tv_fannum);
        followNumText = (TextView) findView(R.id.tv_favnum);
        userNumberText = (TextView) findView(R.id.tv_usernumber);
        genderText = (TextView) findView(R.id.tv_gender);
        ageText = (TextView) findView(R.id.tv_age);
        levelText = (TextView) findView(R.id.tv_level);
        cityText = (TextView) findView(R.id.tv_city);
        emotionText = (TextView) findView(R.id.tv_emotion);
        weightText = (TextView) findView(R.id.tv_tizhong);
        incomeText = (TextView) findView(R.id.tv_income);
        guardListView = (InfoGuardListView) findView(R.id.ugListView);
        personalityView = (UserWoShiView) findView(R.id.woshiView);
        desireView = (UserWoShiView) findView(R.id.wozhaoView);
        giftListView = (InfoGiftListView) findView(R.id.ugfitListView);

    }


    /**
     * Stops voice listening as onHiddenChanged does; only the next onUserChanged registers it
     * again.
     */
    @Override
    public void onPauseVoice() {
        super.onPauseVoice();
        if (voiceView != null) {
            voiceView.unregister();
        }
    }


    @Override
    public void setUserId(String userId) {
        super.setUserId(userId);
        this.userId = userId;
    }

    /**
     * The impression list is rebuilt first so that the tag flag can return early right after it.
     * The flag is only read when yinxiangRecyclerView exists, and onAddZhuBoTagEvent only sets it
     * in that case. Example: a tag is added, the flag becomes true, the reload arrives here, the
     * list is rebuilt, the flag returns to false, and the requests below are not sent again.
     */
    @Override
    public void onUserChanged(User user) {
        super.onUserChanged(user);

        if (user == null) {
            return;
        }
        this.user = user;

        if (yinxiangRecyclerView != null) {
            if (!ListUtil.isEmptyOrNull(this.user.yinxiang)) {
                yinxiangRecyclerView.setVisibility(View.VISIBLE);
                // A new adapter over the current user's list replaces the old one, so an updated
                // list shows without notifying the previous adapter.
                yinxiangAdapter = new YingXiangAdapter(getContext(), this.user.yinxiang);
                yinxiangAdapter.setLayoutStyle(63);
                // 0 = horizontal
                LinearLayoutManager manager = new LinearLayoutManager(getActivity(), 0, false);
                yinxiangRecyclerView.setLayoutManager(manager);
                yinxiangRecyclerView.setAdapter(yinxiangAdapter);
            } else {
                yinxiangRecyclerView.setVisibility(View.GONE);
            }

            if (zhuBoTagAdded) { //主播刚添加完tag成功 ，从新拉去并显示成功据可以了
                zhuBoTagAdded = false;
                return;
            }

        }

        setVoiceUser();
        setYingXiangs();
        bindUserInfo();

        if (guardListView != null) {
            guardListView.setTartetUser(user);
            guardListView.setActivity(getActivity());
            // Marks the list as the viewer's own when userId matches the id of the user held in
            // UserCache.
            guardListView.setIsSelf(userId.equals(UserCache.getInstance().getCache().userid));

            // Loads guards by the user's room number; the answer reaches onGuardListResult.
            requestRoomUser();
        }

        if (voiceView != null) {
            // Listening is switched on before the voice load, so this is also the point where a
            // tab hidden earlier starts listening again.
            voiceView.register();

            // The answer reaches onVoiceResult, which is matched against userId.
            requestUserDetail();
        }

        if (giftListView != null) {
            giftListView.setActivity(getActivity());
            // The answer reaches onGiftListResult.
            requestGiftList();
        }
    }

    /**
     * Gives the tag view the same impression list used for the recycler, or null when no user is
     * held.
     */
    private void setYingXiangs() {

        if (biaoQianView != null) {
            if (user != null) {
                biaoQianView.setYingXiang(user.yinxiang);
            } else {
                biaoQianView.setYingXiang(null);
            }

        }

    }

    private void setVoiceUser() {
        if (voiceView != null) {
            if (user != null) {
                voiceView.setUser(user);
            }

        }
    }

    /**
     * 绑定用户详细信息
     */
    private void bindUserInfo() {
        if (heightText != null) {
            heightText.setText(user.getShenGao());
        }
        if (characterText != null) {
            if (!StringUtil.isEmptyOrNull(user.character)) {
                characterText.setText(user.character);
            } else {
                characterText.setText(getResources().getString(R.string.user_profile_baomi));
            }

        }
        if (birthdayText != null) {
            if (!StringUtil.isEmptyOrNull(user.birthday)) {
                birthdayText.setText(user.getFormatBirthDay());
            } else {
                birthdayText.setText(getResources().getString(R.string.user_profile_baomi));
            }

        }

        if (constellationText != null) {
            if (!StringUtil.isEmptyOrNull(user.constellation)) {
                constellationText.setText(user.getConstellation());
            } else {
                constellationText.setText(getResources().getString(R.string.user_profile_baomi));
            }

        }
        if (summaryText != null && !StringUtil.isEmptyOrNull(user.summary)) {
            summaryText.setText(user.summary);
        }
        if (pointView != null) {
            pointView.setWanText(user.total_ticket);
        }
        if (dynamicNumText != null) {
            // Taken from the field set by setDynamicNum, not from the user.
            dynamicNumText.setText(dynamicNum);
        }
        if (fansNumText != null) {
            fansNumText.setText(user.fans_num);
        }
        if (followNumText != null) {
            followNumText.setText(user.follow_num);
        }
        if (userNumberText != null) {
            userNumberText.setText(user.haoma);
        }
        if (genderText != null) {
            genderText.setText(user.getGender());
        }
        if (ageText != null) {
            ageText.setText(user.getAge());
        }
        if (weightText != null) {
            weightText.setText(user.getTiZhong());
        }
        if (incomeText != null) {
            incomeText.setText(user.getIncome());
        }

        if (emotionText != null) {
            if (!StringUtil.isEmptyOrNull(user.emotion)) {
                emotionText.setText(user.emotion);
            } else {
                emotionText.setText(getResources().getString(R.string.user_profile_baomi));
            }

        }

        if (levelText != null) {
            // Looks the level up in LevelCache by rank_id. When there is no entry, "--" is shown.
            UserLevel userLevel = LevelCache.getInstance().getLevel(user.rank_id);
            if (userLevel != null) {
                // Fills the user_profile_level_fromat string with the cached level.
                levelText.setText(String.format(getActivity().getResources().getString(R.string.user_profile_level_fromat), userLevel.level));
            } else {
                levelText.setText("--");
            }

        }
        if (cityText != null) {
            cityText.setText(user.getHometown_city());
        }

        if (personalityView != null) {
            personalityView.setData(new String[]{user.physique, user.character});
        }

        if (desireView != null) {
            desireView.setData(new String[]{user.want_to, user.like_character, user.like_physique});
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceResult(UserVideoVoiceData data) {
        // Results for other users are ignored, since every registered instance receives them.
        if (data.userid.equals(userId)) {
            VideoVoiceData videoVoiceData = data.data;
            if (videoVoiceData != null) {
                if (voiceView != null) {
                    // Only the record part of the voice/video data is passed on, together with
                    // this fragment's id.
                    voiceView.setVoiceData(userId, videoVoiceData.record);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardListResult(GuardListData data) {
        // Guard results are matched by room number, not user id. Results that arrive before a
        // user is loaded are ignored.
        if (user != null && user.haoma.equals(data.roomnumber)) {
            if (guardListView != null) {
                guardListView.setIsGuard(data.isGuard);
                // Passes the view's current width, which Android reports as 0 before the view's
                // first layout pass.
                guardListView.setGuardList(data.list, guardListView.getWidth());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftListResult(UserGiftPhotoData data) {
        // Gift results can arrive while no view exists, because registration outlives the view.
        if (!viewCreated) {
            return;
        }
        // Matched by user id, unlike guard results, which are matched by room number.
        if (userId.equals(data.userid)) {
            if (giftListView != null) {
                giftListView.setGiftList(data.gifts, giftListView.getWidth());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddZhuBoTagEvent(AddZhuBoTagEvent event) {

        if (yinxiangRecyclerView == null) {
            return;
        }
        zhuBoTagAdded = true;
        // Reloads the user detail. The resulting onUserChanged sees zhuBoTagAdded and rebuilds only
        // the impression list.
        requestUserInfo();

    }


    /**
     * Called from onDestroyView so that listening ends before the view is torn down.
     */
    private void stopVoice() {
        if (voiceView != null) {
            voiceView.unregister();
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_userprofile);
    }

    /**
     * Both tag-adding views send their clicks to this fragment's onClick.
     */
    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        if (addBiaoQianView != null) {
            addBiaoQianView.setOnClickListener(this);
        }
        if (addYinxiangText != null) {
            addYinxiangText.setOnClickListener(this);
        }
    }

    /**
     * Either view opens the add-impression page, routed by name, with the user's room number under
     * "ROOMNUMBER". Nothing happens before a user is loaded.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.addBiaoQianView || id == R.id.tv_add_yinxiang) {
            if (user == null) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", user.haoma);
            PageRouter.getActivity("ADDYINXIANGACTIVITY").startActivity(getActivity(), intent);
        }
    }

    /**
     * Labels the points figure with the point_name text from TxtCache.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (pointNameText != null) {
            TxtCache cache = TxtCache.getCache(getActivity().getApplication());
            pointNameText.setText(cache.point_name);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate and lasts until onDestroy, across view
        // recreations. Events can therefore reach this instance while it has no view.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches this instance after
        // destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        stopVoice();
        super.onDestroyView();
    }

    /**
     * A null or empty value keeps the previous count. Example: setDynamicNum("12") then
     * setDynamicNum("") still shows "12". Before the view exists only the field changes, and
     * bindUserInfo shows it later.
     */
    public void setDynamicNum(String num) {
        if (!StringUtil.isEmptyOrNull(num)) {
            dynamicNum = num;
        }
        if (dynamicNumText != null) {
            dynamicNumText.setText(dynamicNum);
        }
    }

    /**
     * Builds its helper from App.getApp() rather than the activity, so it does not need an
     * attached activity. It reloads the user detail, which ends in onUserChanged.
     */
    private void requestUserInfo() {
        if (userApi == null) {
            userApi = new UserManager(App.getApp());
        }
        userApi.requestUserDetail(userId);
    }

    /**
     * Needs a held user for its room number and an attached activity for the application context.
     */
    private void requestRoomUser() {
        if (roomUserApi == null) {
            roomUserApi = new RoomUserRepository(getActivity().getApplication());
        }
        roomUserApi.requestGuardList(user.haoma);
    }

    /**
     * Loads the user's voice/video data for userId, not the profile fields. The answer reaches
     * onVoiceResult.
     */
    private void requestUserDetail() {
        if (userApi == null) {
            userApi = new UserManager(getActivity().getApplication());
        }
        userApi.loadUserVideo(userId);
    }

    /**
     * Loads the gifts this user received; the answer reaches onGiftListResult.
     */
    private void requestGiftList() {
        if (giftApi == null) {
            giftApi = new GiftManager(getActivity().getApplication());
        }
        giftApi.loadMyGifts(userId);
    }

}
