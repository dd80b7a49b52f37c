/*
 * Pairs each emoji name with a drawable name and builds a shared list of all pairs from two
 * parallel string-array resources. A lookup map is then built from that list. Both caches are
 * static, built on first use and guarded by the class lock, so concurrent first calls build each
 * only once.
 */
package com.bratetix.commonapp.module.message.chat.emoji;

import android.content.Context;

import com.bratetix.commonapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 聊天表情：key 是写进文字里的 [名字]，img 是表情图的 drawable 名。
 * 表情表来自资源 chat_emoji_keys / chat_emoji_imgs，读一次后缓存。
 */
public class PlistQqEmojiInfo implements Serializable {
    public String key;
    public String img;

    private static ArrayList<PlistQqEmojiInfo> listCache;
    private static HashMap<String, String> hashCache;

    public ArrayList<PlistQqEmojiInfo> getEmojiListCache(Context context) {
        synchronized (PlistQqEmojiInfo.class) {
            if (listCache == null) {
                String[] keys = context.getResources().getStringArray(R.array.chat_emoji_keys);
                String[] imgs = context.getResources().getStringArray(R.array.chat_emoji_imgs);
                listCache = new ArrayList<>();
                // Pairs entries by index and stops at the shorter array; e.g. 40 keys and 38
                // images give 38 entries.
                for (int i = 0; i < keys.length && i < imgs.length; i++) {
                    PlistQqEmojiInfo info = new PlistQqEmojiInfo();
                    info.key = keys[i];
                    info.img = imgs[i];
                    listCache.add(info);
                }
            }
            return listCache;
        }
    }

    public HashMap<String, String> getEmojiHashCache(Context context) {
        synchronized (PlistQqEmojiInfo.class) {
            if (hashCache == null) {
                hashCache = new HashMap<>();
                for (PlistQqEmojiInfo info : getEmojiListCache(context)) {
                    // A key that appears twice keeps the image of its later entry.
                    hashCache.put(info.key, info.img);
                }
            }
            return hashCache;
        }
    }
}
