/*
 * Queries all external images through a CursorLoader, keeps those whose file exists, groups them
 * into folders and shows the chosen folder in a three-column grid. allImages holds every picture
 * and shownImages the current folder's ones, which the adapter reads. folders starts with an entry
 * for all pictures, followed by one per parent directory. selectedPaths is the single record of
 * what is picked: each reload marks images from it, toggle keeps it and the item flags in step,
 * and OK returns it.
 */
package com.bratetix.commonapp.widget.activity.multipick;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;
import lib.util.DisplayUtil;

/**
 * Picks pictures from MediaStore, newest first, optionally by folder. COUNT is the most that may
 * be picked (-1 for no limit) and PICS the pictures picked already; the picked paths come back in
 * PICS, in the order they were picked.
 */
public class MultiImagePickActivity extends BaseTitleActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Columns by index: 0 is the file path, 1 the name and 2 the time added. onLoadFinished and
     * the sort order read them by these positions.
     */
    private final String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
    /**
     * This stays 9 when COUNT is missing; a negative value removes the limit.
     */
    private int maxCount = 9;
    private TextView okView;
    private TextView folderView;
    private MyRecyclerView recyclerView;
    /**
     * Paths passed in but not found on the device stay in this list, count toward the limit and
     * come back with the result.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private final ArrayList<Video> allImages = new ArrayList<>();
    private final ArrayList<Video> shownImages = new ArrayList<>();
    private final ArrayList<VFolder> folders = new ArrayList<>();
    private ImageAdapter adapter;
    private FolderPopup folderPopup;

    @Override
    protected void parseIntent(Intent intent) {
        maxCount = intent.getIntExtra("COUNT", maxCount);
        ArrayList<String> picked = intent.getStringArrayListExtra("PICS");
        if (picked != null) {
            // This is a copy, so picking and unpicking do not change the list in the caller's
            // intent.
            selectedPaths = new ArrayList<>(picked);
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_multivideopick);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        okView = (TextView) findViewById(R.id.tv_ok);
        folderView = (TextView) findViewById(R.id.tv_folder);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_photos);
        // The shared layout's date label stays hidden here; nothing on this screen shows it.
        findViewById(R.id.tv_time).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        okView.setOnClickListener(this);
        folderView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new ImageAdapter(this, shownImages);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        updateOkText();
        // The loader delivers its cursor to onLoadFinished, and delivers again when the media
        // store changes.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_ok) {
            Intent data = new Intent();
            data.putExtra("PICS", selectedPaths);
            setResult(RESULT_OK, data);
            finish();
        } else if (id == R.id.tv_folder && !folders.isEmpty()) {
            if (folderPopup == null) {
                // The popup is built on the first tap and reused on later taps.
                folderPopup = new FolderPopup(this);
                folderPopup.setFolders(folders);
                folderPopup.setOnFolderSelectedListener(new FolderPopup.OnFolderSelectedListener() {
                    @Override
                    public void onFolderSelected(VFolder item) {
                        showFolder(item);
                    }
                });
            }
            // The popup has up to 7 rows of 40 dp, so 3 folders give 120 dp and 10 folders give
            // 280 dp. A negative y offset of height plus the button's height puts it above the
            // button instead of below.
            int height = DisplayUtil.dip2px(Math.min(folders.size(), 7) * 40, this);
            folderPopup.setPopupHeight(height);
            folderPopup.showAsDropDownOffset(folderView, 0, -(height + folderView.getHeight()));
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, projection[2] + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Each delivery rebuilds both lists from scratch, so a reload does not duplicate entries.
        allImages.clear();
        folders.clear();
        while (data != null && data.moveToNext()) {
            String path = data.getString(0);
            File file = path == null ? null : new File(path);
            // Rows with no path, or whose file is gone, are left out of the grid and out of every
            // count.
            if (file == null || !file.exists()) {
                continue;
            }
            // DATE_ADDED is in seconds; multiplying by 1000 gives milliseconds.
            Video image = new Video(path, data.getString(1), data.getLong(2) * 1000);
            // Selection is taken from selectedPaths, so picks survive a reload.
            image.selected = selectedPaths.contains(path);
            allImages.add(image);
            addToFolder(image, file.getParentFile());
        }
        // Index 0 is the all-pictures entry and is shown first. With no pictures the grid is
        // emptied and no folder is marked.
        showFolder(folders.isEmpty() ? null : folders.get(0));
    }

    private void addToFolder(Video image, File dir) {
        // The first image creates the all-pictures entry. Rows come newest first, so its cover is
        // the newest picture.
        if (folders.isEmpty()) {
            VFolder all = new VFolder();
            all.name = getResources().getString(R.string.MultiPick_txt_5);
            all.path = all.name;
            all.cover = image;
            folders.add(all);
        }
        // Every kept image counts toward the all-pictures entry.
        folders.get(0).count++;
        VFolder folder = new VFolder();
        folder.path = dir == null ? "" : dir.getAbsolutePath();
        // indexOf uses VFolder's equals to find a folder already listed. Index 0 is the
        // all-pictures entry, so only a match from 1 on updates an existing folder.
        int index = folders.indexOf(folder);
        if (index > 0) {
            folders.get(index).count++;
        } else {
            folder.name = dir == null ? "" : dir.getName();
            // The first image met in a folder, which is its newest, becomes its cover.
            folder.cover = image;
            folder.count = 1;
            folders.add(folder);
        }
    }

    final void showFolder(VFolder folder) {
        shownImages.clear();
        for (VFolder f : folders) {
            // Only the shown folder is marked; null unmarks every folder.
            f.isselected = f == folder;
        }
        if (folder != null) {
            folderView.setText(folder.name);
            boolean all = folder == folders.get(0);
            for (Video image : allImages) {
                // The separator stops folder /a/b from matching /a/bc/x.jpg. Pictures in folders
                // below /a/b still match.
                if (all || image.path.startsWith(folder.path + File.separator)) {
                    shownImages.add(image);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    final void toggle(Video image) {
        if (image.selected) {
            image.selected = false;
            selectedPaths.remove(image.path);
        } else {
            // A new pick past the limit is ignored: with COUNT 9 and 9 picked, a tap on an
            // unpicked picture changes nothing. Unpicking always works.
            if (maxCount >= 0 && selectedPaths.size() >= maxCount) {
                return;
            }
            image.selected = true;
            selectedPaths.add(image.path);
        }
        updateOkText();
        // The whole grid is redrawn so the changed check mark and overlay show.
        adapter.notifyDataSetChanged();
    }

    private void updateOkText() {
        String ok = getResources().getString(R.string.MultiPick_txt_3);
        // The count shows as (3) without a limit and as (3/9) with a limit of 9.
        okView.setText(maxCount < 0 ? ok + "(" + selectedPaths.size() + ")" : ok + "(" + selectedPaths.size() + "/" + maxCount + ")");
    }

    private class ImageAdapter extends BaseRecyclerAdapter<ImageHolder, Video> {
        ImageAdapter(Context context, ArrayList<Video> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_multipick_grid, parent, false);
        }

        @Override
        protected ImageHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new ImageHolder(view);
        }

        @Override
        protected void afterBindViewHolder(ImageHolder holder, int position) {
            final Video image = getItem(position);
            // A third of the screen width matches the three columns, which keeps each cell square.
            holder.itemView.getLayoutParams().height = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 3;
            // Thumbnails are decoded at 200x200, center-cropped and cached at that size.
            Glide.with(getContext()).load(image.path).override(200, 200).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.imageView);
            holder.switchView.setImageResource(image.selected ? R.drawable.multi_check_on : R.drawable.multi_check_no);
            holder.transView.setVisibility(image.selected ? View.VISIBLE : View.GONE);
            // The listener is set on each bind, so a recycled cell toggles the picture it now
            // shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(image);
                }
            });
        }
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final ImageView switchView;
        final View transView;

        ImageHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_photo);
            switchView = (ImageView) itemView.findViewById(R.id.iv_switch);
            transView = itemView.findViewById(R.id.v_trans);
        }
    }
}
