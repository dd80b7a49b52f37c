/*
 * Hosts a paged contacts screen with a tab strip on top and an optional main bottom bar. loadData
 * asks a ContactsTopPresenter for the tab items. The answer arrives as a ContactsTopData event on
 * the main thread, which fills the tab strip, stores the items and requests READ_CONTACTS through
 * RxPermissions with a ContactsPermissionCallback. Pages are built from the stored items only when
 * rebuildFragments runs, one fragment for each item of type "tuijian" or "contacts", and they are
 * shown in the banner's pager. A tab tap (ItemSelectData) moves the pager and a page change moves
 * the tab selection, and the activity stays on the EventBus from onCreate until onDestroy.
 */
package com.bratetix.commonapp.module.message.contacts;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.message.contacts.fragment.contacts.ContactsFragment;
import com.bratetix.commonapp.module.message.contacts.fragment.tuijian.TuiJianFragment;
import com.bratetix.commonapp.module.message.contacts.topview.ContactsTopData;
import com.bratetix.commonapp.module.message.contacts.topview.ContactsTopPresenter;
import com.bratetix.commonapp.module.message.contacts.topview.ContactsTopView;
import com.bratetix.commonapp.module.message.contacts.topview.ItemSelectData;
import com.bratetix.commonapp.pojo.contacts.ContactsTopItem;
import com.bratetix.commonbase.adapter.pager.BaseFragmentPagerAdapter;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {
    private ImageView backButton;
    private MainBottomView mainBottom;
    private ContactsTopView topView;
    private ConvenientBanner banner;
    private ContactsTopPresenter topPresenter;
    private ContactsPagerAdapter pagerAdapter;
    private ArrayList<BaseFragment> mFragments;
    private ArrayList<ContactsTopItem> topItems;
    /**
     * Index of the last item flagged selected during setupFragments; it keeps its earlier value, 0
     * at first, when no item is selected.
     */
    private int currentPosition;
    private RxPermissions permissions;

    private class ContactsPagerAdapter extends BaseFragmentPagerAdapter<BaseFragment> {

        public ContactsPagerAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> fragments) {
            super(context, fm, fragments);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadTopView();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        // Every later use of mainBottom checks for null, so the bottom bar is optional, but
        // backButton, topView and banner are used without checks.
        mainBottom = (MainBottomView) findViewById(R.id.mainBottom);
        backButton = (ImageView) findViewById(R.id.iv_back);
        topView = (ContactsTopView) findViewById(R.id.contactsTopView);
        banner = (ConvenientBanner) findViewById(R.id.cb_banner);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (mainBottom != null) {
            mainBottom.init(getApplication(), this);
            mainBottom.applyTabState(0);
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contacts);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        if (mainBottom != null) {
            mainBottom.setClickListeners();
        }
        backButton.setOnClickListener(this);
        // The banner's page changes are routed to onPageSelected below.
        banner.setOnPageChangeListener(this);
    }


    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        if (mainBottom != null) {
            // Unread counts are queried on each resume only when there is a bottom bar to show
            // them.
            MessageController.queryUnRead();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate so the subscriber is in place while the base
        // class sets up, and the unregister in onDestroy releases the activity from the default
        // bus.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(ContactsTopData contactsTopData) {
        // topItems is kept so that rebuildFragments can later build pages for the same items. The
        // permission request is made again each time a tab list arrives.
        topView.setItems(this, contactsTopData.items);
        topItems = contactsTopData.items;
        requestContactsPermission();

    }


    @Override
    public void onPageSelected(int currentIndex) {
        // A page index matches its tab index only while every top item has type "tuijian" or
        // "contacts", because items of other types add no page.
        topView.selectItem(currentIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData onItemSelect) {
        // A tab tap, posted as ItemSelectData, moves the pager to the tapped position.
        banner.setCurrentItem(onItemSelect.position);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (mainBottom != null) {
            mainBottom.setMsgUnRead(data.unread);
        }
    }


    private void setupFragments(ArrayList<ContactsTopItem> items) {
        // The list is created once and then appended to, so each call adds a new set of fragments
        // after any already held.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        for (int i = 0; i < items.size(); i++) {
            ContactsTopItem item = items.get(i);
            // When several items are flagged selected, the last one wins; for example, with items
            // 0 and 2 both selected, the pager opens at index 2.
            if (item.selected) {
                currentPosition = i;
            }
            if ("tuijian".equals(item.type)) {
                TuiJianFragment tuijian = new TuiJianFragment();
                mFragments.add(tuijian);
            } else if ("contacts".equals(item.type)) {
                ContactsFragment contacts = new ContactsFragment();
                mFragments.add(contacts);
            }

        }

        // A new adapter is built on each call. An offscreen limit of 1 keeps one page on either
        // side of the current one alive.
        pagerAdapter = new ContactsPagerAdapter(this, getSupportFragmentManager(), mFragments);
        banner.setAdapter(pagerAdapter);
        banner.getViewPager().setOffscreenPageLimit(1);
        banner.setCurrentItem(currentPosition);
    }

    private void loadTopView() {
        // The presenter is created on first use and reused, and each call queries the tab items
        // again.
        if (topPresenter == null) {
            topPresenter = new ContactsTopPresenter(getApplication(), this);
        }
        topPresenter.queryTopItems();
    }


    public void rebuildFragments() {
        // Uses the items stored by onGetTopList, so it must run after that event has arrived;
        // before then topItems is null.
        setupFragments(topItems);
    }

    private void requestContactsPermission() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        // The result of the request goes to ContactsPermissionCallback, which is given this
        // activity.
        permissions.request(Manifest.permission.READ_CONTACTS)
                .subscribe(new ContactsPermissionCallback(this));// 申请权限
    }
}
