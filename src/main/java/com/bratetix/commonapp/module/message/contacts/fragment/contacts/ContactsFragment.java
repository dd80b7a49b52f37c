/*
 * Shows a pull-to-refresh list of contacts-based users for the contacts page or, when a subclass
 * makes isTuiJian return true, the recommendation page. A load reads the phone book on a new
 * thread and hands the numbers to ContactsRequest. Results return as EventBus events on the main
 * thread, and each page takes only the event type for its own mode. The list manager owns the
 * adapters and receives each result through replaceContacts.
 */
package com.bratetix.commonapp.module.message.contacts.fragment.contacts;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.contacts.ContactsListManager;
import com.bratetix.commonapp.module.message.contacts.ContactsRequest;
import com.bratetix.commonapp.module.message.contacts.fragment.tuijian.TuiJianListData;
import com.bratetix.commonapp.pojo.contacts.ContactsItem;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.contacts.entity.ContactUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通讯录里已注册的用户：读手机通讯录（需已有权限），按手机号向服务器查，按拼音分组显示。
 */
public class ContactsFragment extends BaseFragment {
    private MyRecyclerView recyclerView;
    private PullLayout pullLayout;
    private ContactsListManager listManager;
    private ContactsRequest request;
    /**
     * The same list instance is given to the list manager at setup and passed to replaceContacts
     * again with each result.
     */
    private final ArrayList<ContactsItem> contacts = new ArrayList<>();

    //推荐页为 true
    protected boolean isTuiJian() {
        return false;
    }

    @Override
    protected void setContentLayout(Bundle bundle) {
        setContentView(R.layout.fragment_contacts_list);
    }

    @Override
    protected void findViews(Bundle bundle) {
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        pullLayout = (PullLayout) findView(R.id.pullView);
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        pullLayout.setPullableView(recyclerView);
        // Footer pull is off; only pull-down refresh triggers a reload.
        pullLayout.setCanPullFoot(false);
        pullLayout.setPullListener(new PullLayout.PullListener() {
            @Override
            public void onRefresh(PullLayout layout) {
                loadContacts();
            }
        });
        listManager = new ContactsListManager(getActivity());
        // The recommendation page passes view type 0 and the contacts page 27.
        listManager.setViewType(isTuiJian() ? 0 : 27);
        listManager.setContacts(contacts);
        listManager.setRecyclerView(recyclerView);
        listManager.initAdapters();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        loadContacts();
    }

    private void loadContacts() {
        // The request is built on the first load and reused afterwards.
        if (request == null) {
            request = new ContactsRequest(getActivity().getApplication());
        }
        // Reading contacts and sending the request run off the main thread; results come back
        // through the event handlers below.
        new Thread(() -> {
            ArrayList<ContactUser> users = readPhoneContacts();
            if (isTuiJian()) {
                request.requestNextFav(users);
            } else {
                request.requestFavPhoneList(users);
            }
        }).start();
    }

    //手机通讯录里的姓名和号码；没有权限时为空
    private ArrayList<ContactUser> readPhoneContacts() {
        ArrayList<ContactUser> users = new ArrayList<>();
        // Without permission the list is empty, and the request in loadContacts is still sent with
        // it.
        if (getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return users;
        }
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // try-with-resources closes the cursor; a null cursor from the resolver ends the loop with
        // no rows.
        try (Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                ContactUser user = new ContactUser();
                user.name = cursor.getString(0);
                user.mobile = cursor.getString(1);
                users.add(user);
            }
        }
        return users;
    }

    private void showResult(ArrayList<ContactsItem> list) {
        listManager.replaceContacts(contacts, list);
        // finishPull also runs for loads started by lazyLoad, not only by a pull.
        pullLayout.finishPull();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactsList(ContactsListData data) {
        // Both pages receive both events; the mode check keeps each page to its own list, and the
        // null check drops results that arrive before initViews.
        if (!isTuiJian() && listManager != null) {
            showResult(data.list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTuiJianList(TuiJianListData data) {
        if (isTuiJian() && listManager != null) {
            showResult(data.list);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Registering in onCreate and unregistering in onDestroy keeps the subscription for the
        // fragment's whole life, covering loads started from lazyLoad.
        EventBus.getDefault().register(this);
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
