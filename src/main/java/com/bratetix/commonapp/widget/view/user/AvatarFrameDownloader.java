/*
 * Runs on its own thread to fetch one avatar-frame animation file and refresh the owning
 * AvatarView. It waits until AvatarFrameCache.addLoading accepts the file name, downloads into the
 * download directory, then copies into the lot directory. On success it posts setLotUrl to the
 * view, and removeLoading finally releases the name.
 */
package com.bratetix.commonapp.widget.view.user;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.avatarframe.AvatarFrameCache;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.config.AppConfig;

import java.io.File;

import lib.util.FileUtil;

class AvatarFrameDownloader extends Thread{
    final AvatarView avatarView;
    final String fileName;
    AvatarFrameDownloader(AvatarView avatarView,String fileName){
        this.avatarView = avatarView;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // Polls every 500 ms while addLoading refuses this name; interrupts are swallowed, so the
        // thread keeps waiting.
        while (!AvatarFrameCache.getInstance().addLoading(this.fileName)) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
        }
        boolean result = false;
        File lotFile = new File(AppConfig.lotDir + this.fileName);
        // 文件不存在时下载到临时目录再拷贝过去
        if (!lotFile.exists()) {
            if (HttpHelper.getInstance(App.getApp()).downloadFile(this.avatarView.lotUrl, AppConfig.downloadDir + this.fileName, null)) {
                if (FileUtil.copyFileResult(AppConfig.downloadDir + this.fileName, AppConfig.lotDir + this.fileName)) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        // Refreshes only if the view still wants this same file, since its lotFileName can change
        // during the download; when the file already existed, result stays false and nothing is
        // posted.
        if (result && this.fileName.equals(this.avatarView.lotFileName)) {
            AvatarView avatarView = this.avatarView;
            avatarView.post(() -> avatarView.setLotUrl(avatarView.lotUrl));
        }
        AvatarFrameCache.getInstance().removeLoading(this.fileName);
    }
}
