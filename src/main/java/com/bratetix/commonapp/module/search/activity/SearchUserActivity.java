/*
 * Builds a user search from two inputs. A keyword typed in the search box is shown in a
 * SearchUserListFragment inside the framelayout container. A filter set (gender, last-active time,
 * age, star, city) is kept in the shared params object and sent to SearchResultActivity on submit.
 * Age and star filters need the search VIP flag read from UserCache in onInitData; without it a
 * SearchVipDialog is shown instead. City and star choices come back from other screens as EventBus
 * events, so the activity registers in onCreate and unregisters in onDestroy. Listener helper
 * classes reach back through package-private fields such as params, ageView and searchEdit.
 */
package com.bratetix.commonapp.module.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.city.activity.ChooseCityData;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonapp.module.search.activity.star.StarResultData;
import com.bratetix.commonapp.module.search.dialog.AgeDialog;
import com.bratetix.commonapp.module.search.dialog.SearchVipDialog;
import com.bratetix.commonapp.module.search.fragment.SearchUserListFragment;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.helper.FragmentSwitcher;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchUserActivity extends BaseTitleActivity {
    private ImageView backView;
    private TextView backTextView;
    private TextView submitView;
    private TextView starView;
    /**
     * Package-private so SearchUserAgeListener can show the chosen age label.
     */
    TextView ageView;

    private TextView cityView;
    private TextView time3dView;
    private TextView time1dView;
    private TextView time1hView;
    private TextView time15mView;
    private TextView timeNowView;
    private TextView genderGirlView;
    private TextView genderBoyView;
    private TextView genderAllView;
    /**
     * Package-private so the editor listener can pass it to hideKeyboard.
     */
    EditText searchEdit;

    private SearchVipDialog vipDialog;
    private AgeDialog ageDialog;

    /**
     * Created in onInitData; performSearch and cancelSearch need it to exist.
     */
    private FragmentSwitcher frameHelper;
    /**
     * Created on the first keyword search and reused afterwards, with only its keyword changed.
     */
    private SearchUserListFragment searchRequest;
    /**
     * Read once in onInitData. The age and star clicks use this value and do not re-check the
     * cache.
     */
    private boolean isVip;



    private String starId;
    private String starName;
    private String cityId;
    private String cityName;

    /**
     * Holds the filter values set by the clicks and chooser callbacks. The same object is passed
     * whole to the result screen.
     */
    SearchParams params = new SearchParams();

    long debounceDelay = 1000;
    private final int zero = 0;
    /**
     * Created while the activity is constructed, so its messages are handled on the looper of the
     * thread that builds the activity.
     */
    SearchUserHandler handler = new SearchUserHandler(this);


    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = findViewById(R.id.iv_back);
        backTextView = findViewById(R.id.tv_back);
        submitView = findViewById(R.id.tv_submit);
        starView = findViewById(R.id.tv_star);
        ageView = findViewById(R.id.tv_age);
        cityView = findViewById(R.id.tv_city);
        time3dView = findViewById(R.id.tv_time_3d);
        time1dView = findViewById(R.id.tv_time_1d);
        time1hView = findViewById(R.id.tv_time_1h);
        time15mView = findViewById(R.id.tv_time_15m);
        timeNowView = findViewById(R.id.tv_time_now);
        genderGirlView = findViewById(R.id.tv_gender_girl);
        genderBoyView = findViewById(R.id.tv_gender_boy);
        genderAllView = findViewById(R.id.tv_gender_all);
        searchEdit = findViewById(R.id.et_search);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        TxtCache cache = TxtCache.getCache(getApplication());
        // The hint string resource is a format pattern taking one argument, filled here with the
        // cached usernumber_name.
        searchEdit.setHint(String.format(getResources().getString(R.string.SearchUser_search_hint), cache.usernumber_name));
    }

    private void showVipDialog() {
        // The dialog and its confirm listener are built once and reused on later clicks.
        if (vipDialog == null) {
            vipDialog = new SearchVipDialog(this);
            vipDialog.setConfirmListener(new SearchUserVipListener(this));
        }
        vipDialog.show();
    }
    private void showAgeChooser() {
        // Built once; later clicks reopen the same dialog, and the chosen age is delivered through
        // SearchUserAgeListener.
        if (ageDialog == null) {
            ageDialog = new AgeDialog(this);
            ageDialog.setListener(new SearchUserAgeListener(this));
        }
        ageDialog.show();
    }


    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_searchuser);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Either view may be absent from the layout, so each is wired only when findViewById
        // returned it.
        if (backView != null) {
            backView.setOnClickListener(this);
        }
        if (backTextView != null) {
            backTextView.setOnClickListener(this);
        }
        cityView.setOnClickListener(this);
        genderAllView.setOnClickListener(this);
        genderBoyView.setOnClickListener(this);
        genderGirlView.setOnClickListener(this);
        timeNowView.setOnClickListener(this);
        time15mView.setOnClickListener(this);
        time1hView.setOnClickListener(this);
        time1dView.setOnClickListener(this);
        time3dView.setOnClickListener(this);
        ageView.setOnClickListener(this);
        starView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new SearchUserEditorListener(this));
        searchEdit.addTextChangedListener(new SearchUserTextWatcher(this));
    }

    /**
     * Requires onInitData to have created frameHelper. It reuses one fragment, updates its keyword
     * with the current box text and shows it over the framelayout container.
     */
    final void performSearch() {
        if (searchRequest == null) {
            searchRequest = new SearchUserListFragment();
        }
        searchRequest.setKeyword(searchEdit.getText().toString());
        frameHelper.showFragment(searchRequest);
    }

    final void cancelSearch() {
        // Hides the same fragment instance; it is null if no keyword search has run yet.
        frameHelper.hideFragment(searchRequest);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChooseResult(ChooseCityData info) {
        if (info.isChoosed) {
            cityId = info.cityCode;
            cityName = info.cityName;
            cityView.setText(cityName);
            params.city = cityId;
        } else {
            cityId = "";
            cityName = "";
            cityView.setText(cityName);
            params.city = cityId;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back || id == R.id.tv_back) {
            finish();
            return;
        } else if (id == R.id.tv_city) {
            // The chosen city comes back later as a ChooseCityData event, not as an activity
            // result.
            PageRouter.getActivity("CITYCHOOSEACTIVITY").startActivity(this, null);
            return;
        } else if (id == R.id.tv_gender_all) {
            genderAllView.setSelected(true);
            genderBoyView.setSelected(false);
            genderGirlView.setSelected(false);
            params.gender = "-1";
            return;
        } else if (id == R.id.tv_gender_boy) {
            genderAllView.setSelected(false);
            genderBoyView.setSelected(true);
            genderGirlView.setSelected(false);
            params.gender = "1";
            return;
        } else if (id == R.id.tv_gender_girl) {
            genderAllView.setSelected(false);
            genderBoyView.setSelected(false);
            genderGirlView.setSelected(true);
            params.gender = "0";
            return;
        } else if (id == R.id.tv_time_now) {
            timeNowView.setSelected(true);
            time15mView.setSelected(false);
            time1hView.setSelected(false);
            time1dView.setSelected(false);
            time3dView.setSelected(false);
            params.time = "1";
            return;
        } else if (id == R.id.tv_time_15m) {
            timeNowView.setSelected(false);
            time15mView.setSelected(true);
            time1hView.setSelected(false);
            time1dView.setSelected(false);
            time3dView.setSelected(false);
            params.time = "2";
            return;
        } else if (id == R.id.tv_time_1h) {
            timeNowView.setSelected(false);
            time15mView.setSelected(false);
            time1hView.setSelected(true);
            time1dView.setSelected(false);
            time3dView.setSelected(false);
            params.time = "3";
            return;
        } else if (id == R.id.tv_time_1d) {
            timeNowView.setSelected(false);
            time15mView.setSelected(false);
            time1hView.setSelected(false);
            time1dView.setSelected(true);
            time3dView.setSelected(false);
            params.time = "4";
            return;
        } else if (id == R.id.tv_time_3d) {
            timeNowView.setSelected(false);
            time15mView.setSelected(false);
            time1hView.setSelected(false);
            time1dView.setSelected(false);
            time3dView.setSelected(true);
            params.time = "5";
            return;
        } else if (id == R.id.tv_age) {
            if (isVip) {
                showAgeChooser();
                return;
            }
            showVipDialog();//提示充值会员
            return;
        } else if (id == R.id.tv_star) {
            if (isVip) {
                openStarMatch();
                return;
            }
            showVipDialog();//提示充值会员
            return;
        } else if (id == R.id.tv_submit) {
            openSearchResult();
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so city and star events are received from the start.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStarResult(StarResultData info) {
        if (info.isChoosed) {
            starId = info.starId;
            starName = info.starName;
            starView.setText(starName);
            params.star = starId;
        } else {
            starId = "";
            starName = "";
            starView.setText(starName);
            params.star = starId;
        }
    }

    private void openStarMatch() {
        Intent intent = new Intent();
        // starId is null until the first StarResultData event arrives.
        intent.putExtra("STARID", starId);
        PageRouter.getActivity("STARMATCHACTIVITY").startActivity(this, intent);
    }

    private void openSearchResult() {
        Intent intent = new Intent();
        // SearchResultActivity reads this extra under the same key and closes itself if it is
        // missing.
        intent.putExtra("SEARCHKEY", params);
        PageRouter.getActivity("SEARCHRESULTACTIVITY").startActivity(this, intent);
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // Must run before any keyword search, since performSearch and cancelSearch use
        // frameHelper.
        frameHelper = new FragmentSwitcher(this, R.id.framelayout);
        // These defaults match the all-gender and now-time branches of onClick, so the selected
        // views and params agree before any tap.
        genderAllView.setSelected(true);
        timeNowView.setSelected(true);
        params.gender = "-1";
        params.time = "1";

        UserCache userCache = UserCache.getInstance().getCache();
        // Without a valid cached user, the VIP-only filters stay locked.
        if (userCache.validUser()) {
            isVip = userCache.isSearchVip();
        } else {
            isVip = false;
        }
    }

    /**
     * Only message code 0 triggers a keyword search; any other code is ignored.
     */
    private void dispatchMessage(Message msg) {
        if (msg.what == 0) {
            performSearch();
        }
    }

    // Forwards messages to the activity only while it is still alive
    class SearchUserHandler extends Handler {
        /**
         * Weak, so a queued message does not keep a finished activity reachable through this
         * field.
         */
        private WeakReference<SearchUserActivity> activityRef;

        public SearchUserHandler(SearchUserActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (activityRef == null) {
                return;
            }
            final SearchUserActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.dispatchMessage(msg);
        }
    }


}
