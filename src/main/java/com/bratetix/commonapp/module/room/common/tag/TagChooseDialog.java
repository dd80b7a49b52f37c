/*
 * Shows a choice list of tag names only after they arrive. show() registers for StartShowTagStatus
 * and starts the load, and the subscriber fills the list and opens the dialog. The picked index
 * maps back to the tag's name and id for the listener.
 */
package com.bratetix.commonapp.module.room.common.tag;

import android.content.Context;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomChoiceDialog;
import com.bratetix.commonapp.module.taglist.StartShowTagStatus;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.pojo.tag.TagItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Lets the anchor pick the show tag before starting. The tags under pid are requested when the
 * dialog is shown, and the list opens with the answer.
 */
public class TagChooseDialog extends RoomChoiceDialog {
    private TagChooseListener listener;
    private String pid;
    private ArrayList<TagItem> tags;

    public TagChooseDialog(Context context) {
        super(context);
    }

    public void setListener(TagChooseListener listener) {
        this.listener = listener;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setHeadText(getContext().getString(R.string.room_tag_choose));
    }

    @Override
    public void show() {
        // The check stops a second show() before the answer from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        new TagListManager(getActivity().getApplication()).loadStartShowTags(pid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagsLoaded(StartShowTagStatus status) {
        // Unregisters first so that later tag answers do not reopen the dialog.
        EventBus.getDefault().unregister(this);
        // A null tag list becomes empty, so the dialog still opens, with no items.
        tags = status.tags == null ? new ArrayList<TagItem>() : status.tags;
        ArrayList<String> names = new ArrayList<>();
        for (TagItem tag : tags) {
            names.add(tag.name);
        }
        setItems(names);
        // Calls super.show() rather than this class's show(), so the dialog opens without sending
        // another request.
        super.show();
    }

    @Override
    protected void onChoice(int index) {
        if (listener != null) {
            listener.onTagSelected(tags.get(index).name, tags.get(index).id);
        }
    }
}
