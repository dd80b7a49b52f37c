/*
 * Handles a folder pick from the popup: clears every folder's selected flag, marks the chosen one,
 * filters the grid to it and shows its name.
 */
package com.bratetix.commonapp.widget.activity.multipick;

class FolderSelectListener implements FolderPopup.OnFolderSelectedListener {
    final MultiVideoPickActivity activity;

    FolderSelectListener(MultiVideoPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderSelected(VFolder f) {
        for (VFolder folder : activity.folders) {
            folder.isselected = false;
        }
        f.isselected = true;
        activity.selectFolder(f);
        activity.folderView.setText(f.name);
    }
}
