/*
 * Lets the user pick up to maxCount device videos from the media store, browsed by folder, and
 * returns their paths. initData creates empty lists and a three-column grid, then starts the
 * LOADER_ALL query. onLoadFinished fills allVideos, builds the folder list with an all-videos
 * entry first and re-marks videos chosen earlier. Folder picks reach selectFolder, which filters
 * displayedVideos by path. Grid taps go through cached VideoClickListener instances that keep
 * selectedVideos and selectedPaths in step and enforce the count, size and duration limits. The OK
 * button returns selectedPaths as the VIDEOS extra.
 */
package com.bratetix.commonapp.widget.activity.multipick;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.util.BitmapHelper;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.GridLayoutManager;
import lib.util.DisplayUtil;
import lib.util.FileUtil;

public class MultiVideoPickActivity extends BaseTitleActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * LOADER_FOLDER expects args carrying a "path" string, which becomes a LIKE filter in
     * onCreateLoader; initData starts only LOADER_ALL.
     */
    private static final int LOADER_ALL = 0;
    private static final int LOADER_FOLDER = 1;
    /**
     * Columns are later addressed by index: 0 file path, 1 display name, 2 date added in seconds
     * (used for sorting), 3 id.
     */
    private final String[] projection = new String[]{
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media._ID
    };
    /**
     * Default limit of 9, replaced by the COUNT extra when present.
     */
    private int maxCount = 9;
    private ImageView backView;
    private TextView okView;
    TextView folderView;
    TextView timeView;
    MyRecyclerView recyclerView;
    View bottomView;
    /**
     * This is the intent's own list, changed in place by selection taps and returned as-is on OK.
     */
    private ArrayList<String> selectedPaths; // 这是要返回的选中路径
    private ArrayList<Video> selectedVideos; // 界面上已选中的
    /**
     * Once any video has loaded, entry 0 is the all-videos pseudo-folder whose path equals
     * allFolderTitle, which is how filterByPath recognises it.
     */
    ArrayList<VFolder> folders;
    ArrayList<Video> allVideos; // 全部视频
    ArrayList<Video> displayedVideos; // 当前界面展示的视频
    private String allFolderTitle; // 文件夹里全部的显示标题
    private VideoGridAdapter gridAdapter;
    /**
     * The key is the position in initialPaths, so onLoadFinished can add preselected videos back
     * in their original order.
     */
    private HashMap<Integer, Video> selectedByIndex; // 已选择的视频在initialPaths里的index
    private FolderPopup folderPopup;
    /**
     * Holds the same list object as selectedPaths, so taps that change selectedPaths change this
     * too.
     */
    private ArrayList<String> initialPaths;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        okView = (TextView) findViewById(R.id.tv_ok);
        folderView = (TextView) findViewById(R.id.tv_folder);
        timeView = (TextView) findViewById(R.id.tv_time);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_photos);
        bottomView = findViewById(R.id.bottomview);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_multivideopick);
    }

    /**
     * Limits come from integer resources in megabytes and seconds; a limit of 0 or less turns that
     * check off. For example, 20 becomes 20 × 1024 × 1024 = 20971520 bytes, and 15 becomes 15000,
     * compared with what FileUtil.getVideoFileTime returns. A failing check shows a toast naming
     * the limit and returns false.
     */
    private boolean checkVideoLimits(Video v) {
        int maxSize = getResources().getInteger(R.integer.video_max_size);
        int maxTime = getResources().getInteger(R.integer.video_max_time);
        long videoMaxSize = maxSize * 1024 * 1024;
        long videoMaxTime = maxTime * 1000;
        if (videoMaxSize > 0) {
            long fileSize = FileUtil.getFileSize(v.path);
            if (fileSize > videoMaxSize) {
                String size = String.valueOf(maxSize);
                String tip = String.format(getResources().getString(R.string.video_check_size_hint), size);
                showToastShort(tip);
                return false;
            }
        }

        if (videoMaxTime > 0) {
            long fileTime = FileUtil.getVideoFileTime(v.path);
            if (fileTime > videoMaxTime) {
                String tstr = String.valueOf(maxTime);
                String tip = String.format(getResources().getString(R.string.video_check_time_hint), tstr);
                showToastShort(tip);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        okView.setOnClickListener(this);
        folderView.setOnClickListener(this);

        recyclerView.addOnScrollListener(new GridScrollListener(this));
    }

    @Override
    protected void parseIntent(Intent intent) {
        // Uses the current maxCount as the fallback, so a missing extra keeps 9.
        maxCount = intent.getIntExtra("COUNT", maxCount);
        selectedPaths = intent.getStringArrayListExtra("VIDEOS");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initialPaths and the lists must exist before the loader starts, because onLoadFinished
        // writes into them and into the adapter.
        allFolderTitle = getResources().getString(R.string.MultiPick_txt_5);
        setInitialPaths(selectedPaths);
        initList();
        timeView.setVisibility(View.INVISIBLE);
        getSupportLoaderManager().initLoader(LOADER_ALL, null, this);
    }

    private void initList() {
        folders = new ArrayList<>();
        allVideos = new ArrayList<>();
        displayedVideos = new ArrayList<>();
        selectedByIndex = new HashMap<>();
        gridAdapter = new VideoGridAdapter(this, displayedVideos);
        // Three columns; afterBindViewHolder makes each cell a third of the screen width tall to
        // match.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(gridAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The back button finishes without setting a result; only OK returns the paths.
            case R.id.tv_ok: {
                Intent intent = new Intent();
                intent.putExtra("VIDEOS", selectedPaths);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
            case R.id.tv_folder:
                showFolderPopup();
                break;
        }
    }

    /**
     * Does nothing until folders have loaded. The popup is built once and reuses the same folders
     * list.
     */
    private void showFolderPopup() {
        if (folders == null || folders.size() == 0) {
            return;
        }
        if (folderPopup == null) {
            folderPopup = new FolderPopup(this);
            folderPopup.setFolders(folders);
            folderPopup.setOnFolderSelectedListener(new FolderSelectListener(this));
        }
        // The height is capped at 7 rows of 40 dp: 3 folders give 120 dp and 12 give 280 dp. The
        // popup is then shifted up by its own height plus the button's height, so it opens above
        // the folder button.
        int maxCount = folders.size();
        if (maxCount > 7) {
            maxCount = 7;
        }
        int h = maxCount * 40;
        int ph = DisplayUtil.dip2px(h, this);
        folderPopup.setPopupHeight(ph);
        int offy = ph + folderView.getHeight();
        folderPopup.showAsDropDownOffset(folderView, 0, -offy);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == LOADER_ALL) {
            return new CursorLoader(this,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    projection[2] + " DESC");
        } else if (id == LOADER_FOLDER) {
            return new CursorLoader(this,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    projection[0] + " like ?",
                    new String[]{"%" + args.getString("path") + "%"},
                    projection[2] + " DESC");
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Drops the popup's listeners and the cached grid listeners before the activity goes away.
        if (folderPopup != null) {
            folderPopup.clearClickListeners();
        }
        clearClickListeners();
        super.onDestroy();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null or empty cursor leaves the lists untouched, but the OK label is still refreshed
        // below.
        if (data != null && data.getCount() > 0) {
            allVideos.clear();
            data.moveToFirst();
            do {
                String path = data.getString(data.getColumnIndexOrThrow(projection[0]));
                File file = new File(path);
                // In a do-while, continue jumps to the while condition, so moveToNext still runs
                // and the missing file is simply skipped.
                if (!file.exists()) {
                    // 文件已不存在则跳过
                    continue;
                }
                String name = data.getString(data.getColumnIndexOrThrow(projection[1]));
                long dateTime = data.getLong(data.getColumnIndexOrThrow(projection[2]));
                // MediaStore stores the date in seconds; it is turned into milliseconds here.
                Video video = new Video(path, name, dateTime * 1000);
                allVideos.add(video);

                // Each index of initialPaths matching this path records the video, so a path
                // listed twice maps two indices to the same video.
                if (initialPaths != null && initialPaths.size() != 0) {
                    for (int i = 0; i < initialPaths.size(); i++) {
                        if (initialPaths.get(i).equals(video.path)) {
                            video.selected = true;
                            selectedByIndex.put(i, video);
                        }
                    }
                }

                File videoFile = file.getParentFile();
                // The first surviving video creates the all-videos entry with count 1 and, given
                // the newest-first sort, becomes its cover; later videos just add to its count.
                if (folders.size() == 0) {
                    //“全部文件夹”,放入第一项
                    VFolder allFolder = new VFolder();
                    allFolder.name = allFolderTitle;
                    allFolder.path = allFolder.name;
                    allFolder.cover = video;
                    allFolder.isselected = true;
                    allFolder.count = 1;
                    folders.add(allFolder);
                } else {
                    VFolder allFolder = folders.get(0);
                    allFolder.count++;
                }
                // A probe holding only the parent path is matched with contains and indexOf, so
                // matching depends on VFolder.equals. A match has its count raised; otherwise the
                // probe is completed and added. For example, /a/x.mp4, /a/y.mp4 and /b/z.mp4 give
                // All(3), a(2), b(1).
                VFolder folder = new VFolder();
                folder.path = videoFile.getAbsolutePath();

                if (folders.contains(folder)) {
                    folders.get(folders.indexOf(folder)).count++;
                } else {
                    folder.name = videoFile.getName();
                    folder.cover = video;
                    folder.isselected = false;
                    folders.add(folder);
                }

            } while (data.moveToNext());
            // Preselected videos are added in initialPaths order, and addSelected ignores repeats
            // from duplicate paths.
            if (initialPaths != null && initialPaths.size() != 0) {
                for (int i = 0; i < initialPaths.size(); i++) {
                    Video selectedB = selectedByIndex.get(i);
                    if (selectedB != null) {
                        addSelected(selectedB);
                    }
                }
            }
            displayedVideos.clear();
            // The listener cache is cleared because positions now map to different videos.
            clearClickListeners();
            displayedVideos.addAll(allVideos);
            gridAdapter.notifyDataSetChanged();
        }
        // The label shows the count over the limit, for example (2/9).
        okView.setText(getResources().getString(R.string.MultiPick_txt_3) + "(" + getSelectedCount() + "/" + maxCount + ")");
        if (folders == null || folders.size() == 0) {
            return;
        }
        // The folder button shows entry 0, the all-videos pseudo-folder.
        folderView.setText(folders.get(0).name);
        folders.get(0).isselected = true;
    }

    void selectFolder(VFolder f) {
        filterByPath(f.path);
    }

    /**
     * A video stays when its path contains the given path as a substring; the listener cache is
     * cleared because positions change.
     */
    private void filterByPath(String path) {
        displayedVideos.clear();
        clearClickListeners();
        if (path.equals(allFolderTitle)) {
            //“全部文件夹”
            displayedVideos.addAll(allVideos);
        } else {
            for (Video video : allVideos) {
                if (video.path.contains(path)) {
                    displayedVideos.add(video);
                }
            }
        }
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Creates the list lazily and never adds the same video twice.
     */
    private void addSelected(Video b) {
        if (selectedVideos == null) {
            selectedVideos = new ArrayList<>();
        }
        if (selectedVideos.contains(b)) {
            return;
        }
        selectedVideos.add(b);
    }

    private void removeSelected(Video b) {
        if (selectedVideos == null) {
            return;
        }
        if (selectedVideos.contains(b)) {
            selectedVideos.remove(b);
        }
    }

    /**
     * Returns 0 before anything has been selected, while selectedVideos is still null.
     */
    private int getSelectedCount() {
        int count = 0;
        if (selectedVideos == null) {
            return count;
        }
        count = selectedVideos.size();
        return count;
    }

    private void setInitialPaths(ArrayList<String> initialPaths) {
        this.initialPaths = initialPaths;
    }

    private ArrayList<VFolder> getFolders() {
        return folders;
    }

    /**
     * Keyed by adapter position, so it must be cleared whenever displayedVideos changes; otherwise
     * a position would keep a listener bound to the video shown there before.
     */
    private HashMap<Integer, VideoClickListener> clickListeners;

    private void clearClickListeners() {
        if (clickListeners != null) {
            clickListeners.clear();
        }
    }

    /**
     * The video argument is only used when a position has no listener yet; a cached listener is
     * returned as it is.
     */
    private VideoClickListener getClickListener(int position, Video bp) {
        if (clickListeners == null) {
            clickListeners = new HashMap<>();
        }
        VideoClickListener listener = clickListeners.get(position);
        if (listener == null) {
            listener = new VideoClickListener(bp);
            clickListeners.put(position, listener);
        }
        return listener;
    }

    private class VideoClickListener implements View.OnClickListener {
        private Video video;

        public VideoClickListener(Video video) {
            this.video = video;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.checkRL:
                case R.id.iv_photo:
                    // Deselecting clears the flag, removes the video from both lists and refreshes
                    // the count label.
                    if (video.selected) {
                        video.selected = false;
                        removeSelected(video);
                        selectedPaths.remove(video.path);
                        int count = getSelectedCount();
                        okView.setText(getResources().getString(R.string.MultiPick_txt_3) + "(" + count + "/" + maxCount + ")");
                    } else {
                        int count = getSelectedCount();
                        // Selecting silently stops at the limit. It also stops when
                        // checkVideoLimits fails, after that method has shown its own toast.
                        if (count >= maxCount) {
                            return;
                        }
                        if (!checkVideoLimits(video)) {
                            return;
                        }
                        video.selected = true;
                        addSelected(video);
                        selectedPaths.add(video.path);
                        count = getSelectedCount();
                        okView.setText(getResources().getString(R.string.MultiPick_txt_3) + "(" + count + "/" + maxCount + ")");
                    }
                    // A full refresh redraws every check mark and overlay.
                    gridAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private class VideoGridAdapter extends BaseRecyclerAdapter<VideoViewHolder, Video> {


        public VideoGridAdapter(Context context, ArrayList<Video> data) {
            super(context, data);
        }

        @Override
        protected void afterBindViewHolder(final VideoViewHolder holder, int position) {
            Video bp = getItem(position);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
            // Cells are a third of the screen width tall; on a 1080 px wide screen that is 360 px.
            lp.height = dm.widthPixels / 3;
            // Loads a 200×200 centre-cropped thumbnail from the file path and caches the
            // transformed result on disk.
            Glide.with(getContext()).load(bp.path).override(200, 200).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(holder.imageView);
            // A selected video shows the checked icon and the overlay view; an unselected one
            // shows the unchecked icon with the overlay removed.
            if (bp.selected) {
                holder.switchView.setImageBitmap(BitmapHelper.getInstance(getApplication()).getBitmap(R.drawable.multi_check_on));
                holder.transView.setVisibility(View.VISIBLE);
            } else {
                holder.switchView.setImageBitmap(BitmapHelper.getInstance(getApplication()).getBitmap(R.drawable.multi_check_no));
                holder.transView.setVisibility(View.GONE);
            }

            // The picture and the check area share one listener, so tapping either toggles the
            // same video.
            holder.imageView.setOnClickListener(getClickListener(position, bp));
            holder.checkLayout.setOnClickListener(getClickListener(position, bp));

        }

        @Override
        protected VideoViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new VideoViewHolder(view);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext())
                    .inflate(R.layout.item_multipick_grid, parent, false);
        }
    }

    private class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView switchView;
        public RelativeLayout checkLayout;
        public View transView;


        public VideoViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_photo);
            switchView = (ImageView) itemView.findViewById(R.id.iv_switch);
            checkLayout = (RelativeLayout) itemView.findViewById(R.id.checkRL);
            transView = itemView.findViewById(R.id.v_trans);

        }
    }


}
