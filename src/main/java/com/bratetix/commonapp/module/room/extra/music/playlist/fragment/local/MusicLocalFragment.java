/*
 * Shows the locally saved music playlist: it loads the list from MusicPlayCache and hands it to a
 * MusicLocalListManager, which drives the RecyclerView, while a label shows the count. The
 * fragment is registered on the default EventBus from create to destroy and handles four posts.
 * Cloud downloads and scan results append entries, play-list changes flip the playing flags of two
 * rows, and a show-more post opens a dialog for one item. The same musicList object is mutated in
 * place, and each change is followed by a notify call on the manager.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import android.os.Bundle;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.music.MusicPlayCache;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.MusicCloudResult;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.dialog.MusicLocalShowMore;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.dialog.MusicLocalShowMoreDialog;
import com.bratetix.commonapp.module.room.extra.music.scan.MusicScanItem;
import com.bratetix.commonapp.module.room.extra.music.scan.MusicScanResult;
import com.bratetix.commonapp.pojo.music.MusicItem;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicLocalFragment extends BaseFragment {
    private TextView countText;
    private MyRecyclerView recyclerView;

    /**
     * listManager keeps the reference given to setMusicList, so the two stay in step only while
     * this field is changed in place rather than reassigned.
     */
    ArrayList<MusicPlayItem> musicList;
    MusicLocalListManager listManager;

    private MusicLocalShowMoreDialog moreDialog;

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        countText = (TextView) findView(R.id.tv_num);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadLocalMusic();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_playlist);
    }

    /**
     * A missing cache gives an empty list so the handlers below can add to it. The manager is
     * built only on the first load. setItemSize also forces list mode, and initAdapters reads
     * itemSize, so the size must be set before initAdapters runs.
     */
    private void loadLocalMusic() {
        musicList = MusicPlayCache.getCache(App.getApp());
        if (musicList == null) {
            musicList = new ArrayList<>();
        }
        updateCountText();
        if (listManager == null) {
            listManager = new MusicLocalListManager(getActivity());
            listManager.setItemSize(52);
            listManager.setMusicList(musicList);
            listManager.setRecyclerView(recyclerView);
            listManager.initAdapters();
        }
        listManager.refresh();
    }

    /**
     * Falls back to 0 when no list is loaded; the count is passed as a string into the format
     * resource, so five entries substitute "5".
     */
    final void updateCountText() {
        int count = 0;
        if (musicList != null) {
            count = musicList.size();
        }
        countText.setText(String.format(getResources().getString(R.string.music_local_scan_num_format), String.valueOf(count)));
    }

    /**
     * Adds a downloaded cloud track unless an entry with the same download URL already exists.
     * With 4 entries the new row is announced as one insert at index 4, then the list is saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloudResult(MusicCloudResult result) {
        if (musicList == null) {
            musicList = new ArrayList<>();
        }
        MusicItem item = result.item;
        int oldSize = musicList.size();
        boolean borrow = true;
        for (MusicPlayItem looper : musicList) {
            if (item.address.equals(looper.download_url)) {
                borrow = false;
                break;
            }
        }
        if (!borrow) {
            return;
        }

        MusicPlayItem playItem = new MusicPlayItem();
        playItem.file = item.getFilePath();
        playItem.download_url = item.address;
        playItem.musicname = item.name;
        playItem.singer = item.singer;
        playItem.isplaying = false;
        musicList.add(playItem);
        listManager.notifyItemsInserted(oldSize, 1);
        MusicPlayCache.saveCache(App.getApp(), musicList);
        updateCountText();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limits the subscribers below to the
        // fragment's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The dialog and its callback are created once and reused; each post only swaps in the item
     * and its index before showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicMoreShow(MusicLocalShowMore post) {
        if (moreDialog == null) {
            moreDialog = new MusicLocalShowMoreDialog(getActivity());
            moreDialog.setListener(new MusicLocalMoreCallback(this));
        }
        moreDialog.setData(post.item, post.index);
        moreDialog.show();
    }

    /**
     * Clears the previous row and marks the new one, each only when its index lies inside the
     * list, so -1 or a stale index is ignored. When old and new are equal the clearing step is
     * skipped, leaving one update for that row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayListChange(PlayListChangeData post) {
        if (!ListUtil.isEmptyOrNull(musicList)) {
            int listSize = musicList.size();
            int old_index = post.old_index;
            if (old_index != post.new_index && old_index < listSize && old_index >= 0) {
                MusicPlayItem item = musicList.get(old_index);
                item.isplaying = false;
                item.ispause = false;
                if (listManager != null) {
                    listManager.notifyItemChanged(post.old_index);
                }
            }
            int new_index = post.new_index;
            if (new_index < listSize && new_index >= 0) {
                MusicPlayItem item = musicList.get(new_index);
                item.isplaying = true;
                item.ispause = false;
                if (listManager != null) {
                    listManager.notifyItemChanged(post.new_index);
                }
            }
        }
    }

    /**
     * Merges scanned files, keyed by file path. When the list is empty the map is empty and every
     * scanned item is appended. With 3 rows and 2 new paths the manager gets an insert of 2 at
     * index 3. Count and cache are updated even for an empty scan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanResult(MusicScanResult result) {
        if (!ListUtil.isEmptyOrNull(result.list)) {
            HashMap<String, MusicPlayItem> map = new HashMap<>();
            int oldSize = 0;
            if (!ListUtil.isEmptyOrNull(musicList)) {
                oldSize = musicList.size();
                for (MusicPlayItem item : musicList) {
                    map.put(item.file, item);
                }
            }

            int added = 0;
            for (MusicScanItem scanItem : result.list) {
                boolean borrow = true;
                if (map.size()!=0) {
                     borrow = !map.containsKey(scanItem.filepath);
                }
                if (!borrow) {
                    continue;
                }
                MusicPlayItem playItem = new MusicPlayItem();
                playItem.musicname = scanItem.musicname;
                playItem.singer = scanItem.singer;
                playItem.isplaying = false;
                playItem.file = scanItem.filepath;
                musicList.add(playItem);
                added++;
            }
            listManager.notifyItemsInserted(oldSize, added);
        }

        updateCountText();
        MusicPlayCache.saveCache(App.getApp(), musicList);
    }

}
