/*
 * Shows the user's avatar frames: the frame in use goes in a card at the top, and the rest go in a
 * three-column grid run by AvatarListManager. onLoadData creates the AvatarRequest and the manager
 * and asks the server for the list. Results are handled as EventBus events on the main thread. A
 * MyAvatarListData event rebuilds displayAvatars and pulls the active item out of it. An
 * ActiveAvatarData event, posted after a use or cancel request succeeds, moves items between the
 * card and the grid.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.avatar;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.shop.avatar.MyAvatarItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class MyAvatarFragment extends BaseFragment {
    /**
     * Applied as the root view's top padding in findViews. It stays 0 when the no-argument
     * constructor is used, as when the system recreates the fragment.
     */
    private int topPadding;
    private View rootView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private AvatarListManager viewManager;
    /**
     * The frame in use, shown in the card and kept out of displayAvatars; null when no frame is
     * active.
     */
    private MyAvatarItem activeItem;
    private AvatarRequest request;
    private AvatarListManager avatarManager;
    private ArrayList<MyAvatarItem> avatars;
    /**
     * The same list instance that AvatarListManager and its adapters hold, so it is only changed
     * in place after initManager.
     */
    private ArrayList<MyAvatarItem> displayAvatars;
    // equipCL相关视图
    private View carInfoView;
    private ImageView carImage;
    private TextView carNameText;
    private TextView carDateText;
    private View renewButton;
    private View cancelButton;
    private View equipView;

    public MyAvatarFragment() {
    }

    public MyAvatarFragment(int topPadding) {
        this.topPadding = topPadding;
    }

    private void buyAvatar(String avatarId) {
        if (request == null) {
            request = new AvatarRequest(getActivity().getApplication());
        }
        request.buyFrame((BaseActivity) getActivity(), avatarId);
    }

    /**
     * A value with a date and a time separated by whitespace yields just the date. A value without
     * whitespace comes back whole, and one starting with whitespace yields an empty string.
     */
    private String getExpirationDate(String expirationTime) {
        // 从完整时间字符串中取第一个空白之前的日期部分
        String[] parts = expirationTime.split("\\s+");
        return parts[0];
    }

    private void showEquipView() {
        if (equipView != null) {
            equipView.setVisibility(View.VISIBLE);
        }
    }

    private MyAvatarItem findActiveItem() {
        for (MyAvatarItem item : avatars) {
            if (item != null && item.active == 1) {
                return item;
            }
        }
        return null;
    }

    /**
     * Builds the manager only once, in grid mode at size 74, bound to displayAvatars and the
     * current request. loadAvatarData creates the request before calling here, so the manager
     * receives a non-null one.
     */
    private void initManager() {
        // 确保 displayAvatars 不为 null
        if (displayAvatars == null) {
            displayAvatars = new ArrayList<>();
        }

        if (avatarManager == null) {
            // 创建并配置AvatarListManager
            avatarManager = new AvatarListManager((BaseActivity) getActivity());
            avatarManager.setGridSize(74);  // 头像大小为74，并切换为网格模式
            avatarManager.setAvatarList(displayAvatars);
            avatarManager.setRecyclerView(recyclerView);
            avatarManager.setRequest(request);
            avatarManager.init();
        }
    }

    private void hideEquipView() {
        if (equipView != null) {
            equipView.setVisibility(View.GONE);
        }
    }

    private void loadAvatarData() {
        if (request == null) {
            request = new AvatarRequest(getActivity().getApplication());
        }
        initManager();
        request.loadAvatarList();
    }

    final void reload() {
        loadAvatarData();
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Relies on findViews having already assigned pullLayout.
        pullLayout.setNeedHeader(false);
        pullLayout.setNeedFooter(false);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        rootView = findView(R.id.rl_parent);
        rootView.setPadding(0, topPadding, 0, 0);
        pullLayout = findView(R.id.pullView);

        // 获取MyRecyclerView实例
        recyclerView = findView(R.id.rv_horselist);

        // 初始化equipCL相关视图
        carInfoView = findView(R.id.rl_my_car_now);
        equipView = findView(R.id.equipCL);;
        carImage = findView(R.id.iv_my_car_now);
        carNameText = findView(R.id.tv_my_car_name);
        carDateText = findView(R.id.tv_my_car_indate);
        renewButton = findView(R.id.btn_my_car_renew);
        cancelButton = findView(R.id.tv_cancel);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_avatarlist);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();

        // Both buttons act on activeItem and do nothing when no frame is in use.
        if (viewId == R.id.btn_my_car_renew) {
            if (activeItem != null) {
                buyAvatar(activeItem.id);
            }
        } else if (viewId == R.id.tv_cancel) {
            // 取消当前使用的头像框
            if (activeItem != null) {
                cancelAvatar(activeItem.id);
            }
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);


    }


    @Override
    public void onDestroy() {
        // equipView is shown again here because an empty list hides it in onListDataChange.
        EventBus.getDefault().unregister(this);
        // 在Fragment销毁时恢复equipCL的显示状态
        showEquipView();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if( viewManager != null ) {
            viewManager = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(MyAvatarListData event) {
        pullLayout.finishRefresh();
        pullLayout.finishLoadMore();

        // 清除旧数据
        displayAvatars.clear();

        // 检查API返回的是否为空
        if (!ListUtil.isEmptyOrNull(event.list)) {
            // displayAvatars is filled here only to find the active index. refreshList at the end
            // clears it and refills it from event.list, so the null added below for an empty
            // result does not reach the adapters.
            displayAvatars.addAll(event.list);
        }

        // 检查最终的显示数据是否为空
        boolean hasNoData = displayAvatars == null || displayAvatars.size() == 0;

        if (hasNoData) {
            // 空状态处理
            displayAvatars.add(null);
            hideEquipView();
        } else {
            // 有数据状态处理
            showEquipView();
        }

        // 仅在有数据时查找活跃项
        if (!hasNoData) {
            // Finds the last item with active == 1; indices match event.list because the list was
            // just copied from it. For example, with [A, B(active), C], activeIndex is 1, B goes
            // to the card, event.list becomes [A, C], and the grid then shows A and C.
            int activeIndex = -1;
            for (int i = 0; i < displayAvatars.size(); i++) {
                if (displayAvatars.get(i).active == 1) {
                    activeIndex = i;
                }
            }

            if (activeIndex != -1) {
                // Removed from event.list rather than displayAvatars, because refreshList rebuilds
                // displayAvatars from event.list.
                activeItem = event.list.remove(activeIndex);
                showActiveItem(activeItem);

                // 根据剩余数据量决定是否显示pullLayout
                if (event.list.size() > 0) {
                    pullLayout.setVisibility(View.VISIBLE);
                } else {
                    pullLayout.setVisibility(View.GONE);
                }
            }
        }

        // With a non-empty event.list the grid shows it; with an empty one the manager attaches
        // its placeholder adapter.
        avatarManager.refreshList(pullLayout, displayAvatars, event.list);
    }


    /**
     * A null item clears the card and the equip view's selected state. Otherwise the card shows
     * the frame image, the name, and the my_daoju_indate string followed by the date part of
     * expiration.
     */
    private void showActiveItem(MyAvatarItem activeItem) {
        if (activeItem != null) {
            if (equipView != null) {
                equipView.setSelected(true);
            }
            carInfoView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(getContext(), carImage, ApiUrls.getImgUrl(activeItem.frame.images));
            carNameText.setText(activeItem.frame.name);
            String dateStr = getContext().getResources().getString(R.string.my_daoju_indate) + getExpirationDate(activeItem.expiration);
            carDateText.setText(dateStr);
        } else {
            if (equipView != null) {
                equipView.setSelected(false);
            }
            carInfoView.setVisibility(View.GONE);
        }
    }

    private void cancelAvatar(String avatarId) {
        if (request == null) {
            request = new AvatarRequest(getActivity().getApplication());
        }
        request.cancelFrame((BaseActivity) getActivity(), avatarId);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new AvatarPullListener(this));
        // 添加点击监听器
        renewButton.setOnClickListener(this);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
    }


    @Override
    protected void onLoadData() {
        super.onLoadData();
        reload();
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ActiveAvatarData event) {
        // 首先将旧的activeItem添加到displayAvatars中（如果存在）
        if (activeItem != null) {
            // The old active frame goes back to the end of the list first. In the use branch it is
            // then reset to active 0, like every item that does not match.
            displayAvatars.add(activeItem);
        }

        // 检查是否为取消使用操作
        if (event.isCancel) {
            // 取消使用操作：重置状态并更新UI
            activeItem = null;
            // After a cancel no frame is active, so the card hides and every frame, including the
            // one just cancelled, shows in the grid.
            showActiveItem(activeItem);
            avatarManager.refresh();
            pullLayout.setVisibility(View.VISIBLE);
        } else {
            // 启用操作：更新状态并更新UI
            if (!ListUtil.isEmptyOrNull(displayAvatars)) {
                int activeIndex = -1;
                for (int i = 0; i < displayAvatars.size(); i++) {
                    // Only the item whose id equals the event's zuojiaid is marked active. For
                    // example, with [A, C] and old active B, using C gives [A, C, B] after the
                    // re-add; C becomes activeItem, and the grid keeps [A, B].
                    if (event.zuojiaid.equals(displayAvatars.get(i).id)) {
                        displayAvatars.get(i).active = 1;
                        activeIndex = i;
                    } else {
                        displayAvatars.get(i).active = 0;
                    }
                }

                if (activeIndex != -1) {
                    activeItem = displayAvatars.get(activeIndex);
                    showActiveItem(activeItem);
                    displayAvatars.remove(activeIndex);

                    if (displayAvatars.size() > 0) {
                        pullLayout.setVisibility(View.VISIBLE);
                    } else {
                        pullLayout.setVisibility(View.GONE);
                    }
                }
                // Rebinds the grid with the changed active flags even when no id matched.
                avatarManager.refresh();
            }

        }    }


}
