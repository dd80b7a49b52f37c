/*
 * Builds the hot page out of a pull-to-refresh container, two banners, two mini rank views, a
 * LaBaFlyView and four list-section views, all taken from one layout. The base fragment's hooks
 * drive the work: setupViews hands the activity to each view, and bindListeners wires
 * pull-to-refresh to reloadData. reloadData runs on first show and again on each refresh. Pause
 * and resume stop and restart banner autoplay and the fly view, and destroy unregisters or
 * releases every view. Each field is null-checked before use, so the layout can leave out any of
 * these views.
 */
package com.bratetix.commonapp.module.hot;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.hot.bannerview.SuperBannerView;
import com.bratetix.commonapp.module.hot.special.oto.SimpleOtoView;
import com.bratetix.commonapp.module.hot.special.rec.RecLiveView;
import com.bratetix.commonapp.module.hot.special.simple.SimpleLiveView;
import com.bratetix.commonapp.module.hot.special.users.RecUsersView;
import com.bratetix.commonapp.widget.view.laba.LaBaFlyView;
import com.bratetix.commonapp.widget.view.rank.MiniRankView;
import com.bratetix.commonbase.ui.fragment.BaseFragment;

import lib.pulllayout.PullLayout;

public class HotFragment2 extends BaseFragment implements HotListCallback {

    /**
     * findViewById returns null when the inflated layout has no view with that id, so every field
     * below may stay null for the fragment's whole life.
     */
    private PullLayout pullLayout;
    private SuperBannerView topBanner;
    private SuperBannerView extraBanner;
    private MiniRankView contributionRank;
    private MiniRankView charmRank;
    private LaBaFlyView flyView;
    private RecLiveView recLiveView;
    private SimpleLiveView simpleLiveView;
    private SimpleOtoView otoView;
    private RecUsersView recUsersView;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        // The casts assume each id maps to the named view class in fragment_oto_live; a view of
        // another type under the same id would throw ClassCastException here.
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        topBanner = (SuperBannerView) findViewById(R.id.hotBannerView);
        extraBanner = (SuperBannerView) findViewById(R.id.extraBannerView);
        contributionRank = (MiniRankView) findViewById(R.id.minirank_contri);
        charmRank = (MiniRankView) findViewById(R.id.minirank_meili);
        flyView = (LaBaFlyView) findViewById(R.id.laBaFlyView);
        recLiveView = (RecLiveView) findViewById(R.id.recliveView);
        simpleLiveView = (SimpleLiveView) findViewById(R.id.simpleliveView);
        otoView = (SimpleOtoView) findViewById(R.id.simpleotoView);
        recUsersView = (RecUsersView) findViewById(R.id.recusersView);

    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        // Only the head refresh gesture is left active here, and the 150 distance is passed
        // through as given.
        if (pullLayout != null) {
            pullLayout.setDelayDist(150.0F);
            pullLayout.setCanPullFoot(false);
        }

        // bindActivity and attach hand each view the hosting activity; the same views are
        // unregistered or released again in onDestroy.
        if (topBanner != null) {
            topBanner.bindActivity(getActivity());
        }
        if (extraBanner != null) {
            extraBanner.bindActivity(getActivity());
        }

        if (contributionRank != null) {
            contributionRank.attach(getActivity());
        }
        if (charmRank != null) {
            charmRank.attach(getActivity());
        }
        if (flyView != null) {
            flyView.attachActivity(getActivity());
        }
        if (recLiveView != null) {
            recLiveView.attach(getActivity());
        }
        if (simpleLiveView != null) {
            simpleLiveView.attach(getActivity());
        }
        if (otoView != null) {
            otoView.attach(getActivity());
        }
        if (recUsersView != null) {
            recUsersView.attach(getActivity());
        }
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        // Inflates the layout whose ids findViews looks up; without it every field would come back
        // null.
        setContentView(R.layout.fragment_oto_live);
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);

        if (pullLayout != null) {
            // The listener keeps a reference to this fragment and calls reloadData on each
            // pull-to-refresh.
            pullLayout.setPullListener(new HotPullListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Undoes the bindActivity and attach calls made in setupViews: the banners and rank views
        // are unregistered, and the fly view and list sections are released.
        super.onDestroy();
        if (topBanner != null) {
            topBanner.unregister();
        }
        if (extraBanner != null) {
            extraBanner.unregister();
        }
        if (contributionRank != null) {
            contributionRank.unregister();
        }
        if (charmRank != null) {
            charmRank.unregister();
        }
        if (flyView != null) {
            flyView.release();
        }
        if (recLiveView != null) {
            recLiveView.release();
        }
        if (simpleLiveView != null) {
            simpleLiveView.release();
        }
        if (otoView != null) {
            otoView.release();
        }
        if (recUsersView != null) {
            recUsersView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner autoplay and the fly view run only while the fragment is visible;
        // onFragmentResume starts them again.
        if (topBanner != null) {
            topBanner.stopAutoPlay();
        }
        if (extraBanner != null) {
            extraBanner.stopAutoPlay();
        }
        if (flyView != null) {
            flyView.pause();
        }
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        if (topBanner != null) {
            topBanner.startAutoPlay();
        }
        if (extraBanner != null) {
            extraBanner.startAutoPlay();
        }
        if (flyView != null) {
            flyView.resume();
        }
    }

    @Override
    protected void onFirstShow(Bundle savedInstanceState) {
        // The first load runs when the fragment is first shown, not in onCreate; after that, only
        // a pull-to-refresh reloads data.
        reloadData();
    }

    @Override
    public void resetFragment() {
        super.resetFragment();
    }

    /**
     * Package-private so HotPullListener can call it. It asks each present view to fetch again:
     * banner ads, both rank lists, the fly view's list and the four sections.
     */
    final void reloadData() {

        if (topBanner != null) {
            topBanner.loadAdv();
        }
        if (extraBanner != null) {
            extraBanner.loadAdv();
        }

        if (contributionRank != null) {
            contributionRank.loadRank();
        }
        if (charmRank != null) {
            charmRank.loadRank();
        }
        if (flyView != null) {
            flyView.loadList();
        }

        if (recLiveView != null) {
            recLiveView.reload();
        }
        if (simpleLiveView != null) {
            simpleLiveView.reload();
        }

        if (otoView != null) {
            otoView.reload();
        }

        if (recUsersView != null) {
            recUsersView.reload();
        }
    }

}
