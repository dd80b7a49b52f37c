package com.bratetix.commonapp.profile;

import com.bratetix.commonapp.pojo.user.User;

import java.util.Comparator;

import lib.util.pinyin4j.PinYinUtil;

/**
 * Orders users by the first pinyin letter of their nickname, ignoring case; a user without a
 * nickname counts as equal to any other.
 */
class UserComparator implements Comparator<User> {
    @Override
    public int compare(User o1, User o2) {
        try {
            // substring(0, 1) throws on an empty pinyin; the catch turns that into equal.
            String str1 = PinYinUtil.toPinYin(o1.nickname).substring(0, 1);
            String str2 = PinYinUtil.toPinYin(o2.nickname).substring(0, 1);
            // Both sides are lowercased, so "A" and "a" sort together.
            return str1.toLowerCase().compareTo(str2.toLowerCase());
        } catch (Exception e) {
            return 0;
        }
    }
}
