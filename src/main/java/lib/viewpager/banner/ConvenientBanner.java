/*
 * A RelativeLayout holding a ViewPager and a row of indicator dots. With a BaseListAdapter, an
 * inner ListPagerAdapter makes one page per item; when looping is on and there is more than one
 * item, it claims LOOP_PAGES pages and maps each one to an item with modulo, and the pager starts
 * near the middle. realPosition does that mapping for every position reported to the page
 * listener, the dots and the click listener, and setCurrentItem maps the other way. The turn
 * runnable, posted on this view, moves one page per interval and is removed on detach and reposted
 * on reattach while turning is on.
 */
package lib.viewpager.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonbase.adapter.base.BaseListAdapter;

import java.util.ArrayList;

/**
 * A paged banner (T: the type of its items): pages come from a BaseListAdapter (views, which can loop round and turn by
 * themselves) or from a PagerAdapter (fragments), with a row of dots showing the page. Positions
 * given and reported are those of the adapter's items.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * Constant order must match the rule array in setPageIndicatorAlign, which is indexed by
     * ordinal.
     */
    public enum PageIndicatorAlign {
        TOP, BOTTOM, LEFT, RIGHT, CENTER_HORIZONTAL, CENTER_VERTICAL
    }

    public enum PageIndicatorOrientation {
        HORIZONTAL, VERTICAL
    }

    /**
     * Told which item's page was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Page count claimed while looping; item i appears at every page p with p % count == i.
     */
    private static final int LOOP_PAGES = 10000;

    private final BannerViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final ArrayList<ImageView> dots = new ArrayList<>();
    /**
     * Two drawables: index 0 for the other pages, index 1 for the page shown.
     */
    private int[] dotRes;
    private BaseListAdapter listAdapter;
    private boolean canLoop = true;
    private long turningTime;
    private boolean turning;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnItemClickListener itemClickListener;
    /**
     * Moves one page forward and wraps to page 0 at the pager adapter's end (LOOP_PAGES when
     * looping), then reposts itself; it stops when turning is cleared or there is at most one
     * page.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (turning && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < viewPager.getAdapter().getCount() ? next : 0);
                postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        viewPager = new BannerViewPager(context);
        // The pager gets a generated id because fragment adapters need their container to have
        // one.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // These defaults run after addView, which gives the dot row the
        // RelativeLayout.LayoutParams that both methods cast to.
        setPageIndicatorAlign(PageIndicatorAlign.BOTTOM, PageIndicatorAlign.CENTER_HORIZONTAL);
        setIndicatorPadding(8);
        // Turns raw pager positions into item positions before they reach the outside listener and
        // the dots.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(realPosition(position), offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The dots follow each selected page even while the outside listener is cleared.
                showDot(realPosition(position));
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(realPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Pages made by a list adapter; with looping on, turning past the last page comes back to the
     * first.
     */
    public void setAdapter(BaseListAdapter adapter) {
        listAdapter = adapter;
        // a change of the list builds the pages again from the first
        adapter.setChangeListener(() -> {
            // Rebuilds only while this adapter is still the one shown, so a replaced adapter's
            // changes are ignored.
            if (listAdapter == adapter) {
                setAdapter(adapter);
            }
        });
        // A new pager adapter each time, because the page count can switch between the item count
        // and LOOP_PAGES.
        viewPager.setAdapter(new ListPagerAdapter());
        if (canLoop && adapter.getCount() > 1) {
            // start mid-way so the banner can turn either way; the listener hears no page change
            ViewPager.OnPageChangeListener listener = pageChangeListener;
            pageChangeListener = null;
            // Picks the page near the middle that maps to item 0: with 3 items, 5000 - 5000 % 3 =
            // 4998, and 4998 % 3 = 0.
            viewPager.setCurrentItem(LOOP_PAGES / 2 - LOOP_PAGES / 2 % adapter.getCount(), false);
            pageChangeListener = listener;
        }
    }

    /**
     * Pages of a pager adapter (fragments); these do not loop.
     */
    public void setAdapter(PagerAdapter adapter) {
        // Clearing listAdapter turns off looping and the position mapping, so positions are the
        // pager's own.
        listAdapter = null;
        viewPager.setAdapter(adapter);
    }

    public void setCanLoop(boolean canLoop) {
        if (this.canLoop == canLoop) {
            return;
        }
        // The item position is read before canLoop changes, since realPosition depends on it.
        int current = getCurrentItem();
        this.canLoop = canLoop;
        if (listAdapter != null) {
            // The page count changes with canLoop, so a new pager adapter is set and the same item
            // selected again.
            viewPager.setAdapter(new ListPagerAdapter());
            setCurrentItem(current);
        }
    }

    /**
     * Whether the user may swipe the pages (turning by code still works).
     */
    public void setCanScroll(boolean canScroll) {
        // Only touch handling is switched; setCurrentItem and the turn runnable still move pages.
        viewPager.canScroll = canScroll;
    }

    public int getCurrentItem() {
        return realPosition(viewPager.getCurrentItem());
    }

    public void setCurrentItem(int position) {
        if (looping()) {
            int current = viewPager.getCurrentItem();
            // Moves within the current block of items: with 3 items and pager page 5001 (item 0),
            // item 2 goes to page 5003, two pages away.
            viewPager.setCurrentItem(current - realPosition(current) + position);
        } else {
            viewPager.setCurrentItem(position);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setPageTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
    }

    /**
     * Turns to the next page every interval ms until stopTurning.
     */
    public void startTurning(long interval) {
        // Cancels any pending turn first, so calling this again never leaves two chains running.
        stopTurning();
        turningTime = interval;
        turning = true;
        // The first turn comes after a full interval, not at once.
        postDelayed(turn, interval);
    }

    public void stopTurning() {
        turning = false;
        // Clears the flag as well, so a later reattach does not restart turning.
        removeCallbacks(turn);
    }

    /**
     * One dot per page: res[0] for the other pages, res[1] for the page shown.
     */
    public void setPageIndicator(int[] res, int count) {
        // The count is the caller's and is not checked against the adapter; a dot index that
        // matches no item is never shown as current.
        dotRes = res;
        indicatorLayout.removeAllViews();
        dots.clear();
        // 3 dp of space on each side of every dot.
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            indicatorLayout.addView(dot);
            dots.add(dot);
        }
        // Marks the current item at once instead of waiting for the next page change.
        showDot(getCurrentItem());
    }

    public void setPointViewVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPageIndicatorOrientation(PageIndicatorOrientation orientation) {
        indicatorLayout.setOrientation(orientation == PageIndicatorOrientation.HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
    }

    public void setPageIndicatorAlign(PageIndicatorAlign... aligns) {
        // All six rules are removed first, so alignments from a previous call do not remain
        // alongside the new ones.
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        for (int rule : new int[]{ALIGN_PARENT_TOP, ALIGN_PARENT_BOTTOM, ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL, CENTER_VERTICAL}) {
            params.removeRule(rule);
        }
        for (PageIndicatorAlign align : aligns) {
            // Each align adds the rule at its ordinal: BOTTOM is ordinal 1, giving
            // ALIGN_PARENT_BOTTOM.
            params.addRule(new int[]{ALIGN_PARENT_TOP, ALIGN_PARENT_BOTTOM, ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL, CENTER_VERTICAL}[align.ordinal()]);
        }
        indicatorLayout.setLayoutParams(params);
    }

    public void setIndicatorBackground(int resId) {
        indicatorLayout.setBackgroundResource(resId);
    }

    /**
     * Space (dp) between the dots and the banner's edge.
     */
    public void setIndicatorPadding(int dp) {
        // dp is turned into pixels by screen density and truncated: 8 dp at density 2.75 gives 22
        // px.
        int px = (int) (dp * getResources().getDisplayMetrics().density);
        ((LayoutParams) indicatorLayout.getLayoutParams()).setMargins(px, px, px, px);
        indicatorLayout.requestLayout();
    }

    private void showDot(int position) {
        // Without set drawables the dots are left blank.
        if (dotRes == null) {
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(dotRes[i == position ? 1 : 0]);
        }
    }

    private boolean looping() {
        // One item never loops, so a single page cannot be swiped to copies of itself.
        return listAdapter != null && canLoop && listAdapter.getCount() > 1;
    }

    private int realPosition(int position) {
        // Outside looping the position is returned unchanged, so for a PagerAdapter it is the
        // pager's own.
        return looping() ? position % listAdapter.getCount() : position;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending turn is removed while off screen, but the turning flag stays so
        // onAttachedToWindow can resume.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            // Resumes with the same interval, counted from the reattach.
            startTurning(turningTime);
        }
    }

    private class ListPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Looping claims LOOP_PAGES pages, so the pager reaches an end only after thousands of
            // swipes in one direction.
            return looping() ? LOOP_PAGES : listAdapter.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the views themselves, as instantiateItem returns.
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Computed once and captured by the click handler, so the handler reports the item and
            // not the pager page.
            final int real = realPosition(position);
            // A new view and holder are made and bound for every page the pager creates; none are
            // reused.
            View view = listAdapter.createItemView(container, 0);
            Object holder = listAdapter.createViewHolder(container, view, 0);
            listAdapter.bindViewHolder(holder, real);
            // The click listener is read when the page is made, so a listener set later does not
            // reach pages that already exist.
            if (itemClickListener != null) {
                view.setOnClickListener(v -> itemClickListener.onItemClick(real));
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned for this page.
            container.removeView((View) object);
        }
    }

    /**
     * A ViewPager whose touch handling can be switched off through canScroll, which the banner
     * sets.
     */
    static class BannerViewPager extends ViewPager {
        boolean canScroll = true;

        BannerViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // While canScroll is false, touches are neither taken from the children nor handled,
            // so taps still reach the page views.
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }
}
