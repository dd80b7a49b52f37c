/*
 * Shows one picture of the large-picture pager and, for remote images, a progress ring while it
 * loads. loadImage either loads a local path straight away or loads the server URL with a load
 * listener and a progress listener given this fragment. Load state reaches the fragment as
 * PicLoadEvent posts on EventBus, handled on the main thread. Every page's fragment is registered
 * at once, so each one checks that an event belongs to its own picture.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.ui.fragment.BaseFragment;

import lib.progressbar.circleprogressbar.CircleProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment takes its picture through the constructor, which also keeps it in the arguments
 * so a fragment the system recreates gets it back.
 */
@SuppressLint("ValidFragment")
public class LargePicFragment extends BaseFragment {

    PicItem picItem;


    private ImageView imageView;
    private CircleProgressBar progressBar;
    PicLoadEvent loadEvent;

    /**
     * Android recreates fragments through a public no-argument constructor; picItem is then
     * restored by readArguments.
     */
    public LargePicFragment() {
    }

    public LargePicFragment(PicItem item) {
        picItem = item;
        Bundle args = new Bundle();
        // The "PICITEM" key must match the one read back in readArguments.
        args.putSerializable("PICITEM", item);
        setArguments(args);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        imageView = (ImageView) findView(R.id.iv_photo);
        progressBar = (CircleProgressBar) findView(R.id.cpb_progress);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_largepic);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadImage();
    }

    private void loadImage() {
        // The ring's range is 0 to 100 and it starts hidden; with no picture or an empty large
        // URL, the method stops there and the image view keeps its layout state.
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        if (picItem == null) {
            return;
        }
        String url = picItem.large;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String ext = Environment.getExternalStorageDirectory().getAbsolutePath();
        // A path containing the external storage root is loaded directly with no progress.
        // Anything else is resolved through ApiUrls.getImgUrl, and the image stays invisible
        // behind a ring at 0 until a load event arrives.
        if (url.contains(ext)) {
            ImageLoader.loadImage((Object) getContext(), imageView, url);
        } else {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);

            ImageLoader.loadImageWithListeners(getContext(), imageView, ApiUrls.getImgUrl(url), new PicLoadListener(this), new PicLoadProgressListener(this));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate so the fragment is already a subscriber while the base
        // onCreate runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        picItem = (PicItem) bundle.getSerializable("PICITEM");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadStatusChange(PicLoadEvent event) {
        // Compares by identity, so only the exact PicItem instance this fragment holds matches.
        // Status 3 shows the ring with the given progress, 2 reveals the image and shows the
        // no-picture tip, and 1 hides the ring and reveals the image; any other status is ignored.
        if (event.picItem == picItem) {
            if (event.status == 3) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(event.progress);
            } else if (event.status == 2) {
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                showToastShort(getResources().getString(R.string.largepic_nopic_tip));
            } else if (event.status == 1) {
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
