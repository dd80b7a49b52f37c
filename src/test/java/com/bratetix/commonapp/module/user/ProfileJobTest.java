package com.bratetix.commonapp.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.message.Views;
import com.bratetix.commonapp.module.message.chat.ChatActivity;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.module.search.activity.SearchUserWithHotActivity;
import com.bratetix.commonapp.module.setting.SettingActivity;
import com.bratetix.commonapp.module.user.activity.UserInfoActivity;
import com.bratetix.commonapp.module.personalfunc.friend.FriendListSingleActivity;
import com.bratetix.commonapp.module.userlist.black.BlackListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** Profiles, follows, friends, search and the blacklist from the start, with a second user's phone. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    /** Searches users from the home screen and opens the one shown under the name. */
    private static Activity searchAndOpen(AppHost host, String words, String name) {
        host.click(host.waitFor(HomeActivity.class).findViewById(R.id.rightRL));
        TextView search = host.waitFor(SearchUserWithHotActivity.class).findViewById(R.id.et_search);
        host.type(search, words);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Views.tap(host, name);
        return host.waitFor(UserInfoActivity.class);
    }

    /** Back from a profile opened by search to the home screen. */
    private static void backHome(AppHost host) {
        host.screen().onBackPressed();
        host.waitFor(SearchUserWithHotActivity.class).onBackPressed();
    }

    private static Activity myPage(AppHost host) {
        host.click(host.waitFor(HomeActivity.class).findViewById(R.id.iv_plus_more));
        host.click(host.screen().findViewById(R.id.tv_rb));
        return host.waitFor(PersonalActivity.class);
    }

    @Test
    public void followMakesFansAndFriendsSearchFindsByNameAndNumberAndTheBlacklistTakesAndGives() {
        AppHost host = AppHost.start();
        Phone gus = Phone.register("13800000501", "secret1");
        gus.get("v5/users/save", "nickname", "Gus");
        host.registerAndLogin("13800000502", "secret2");
        Store.User me = Store.byLogin("13800000502");

        Activity profile = searchAndOpen(host, "Gus", "Gus");
        host.click(profile.findViewById(R.id.tv_follow));
        host.until(() -> "Following".contentEquals(((TextView) profile.findViewById(R.id.tv_follow)).getText()), "followed");
        assertEquals(me.id, gus.get("v5/fans", "target_id", gus.user.id).getAsJsonArray("data").get(0)
                .getAsJsonObject().getAsJsonObject("user").get("id").getAsString());
        gus.get("v5/follow/" + me.id);// Gus follows back: friends
        backHome(host);

        Activity mine = myPage(host);
        host.click(mine.findViewById(R.id.friendLL));
        host.waitFor(FriendListSingleActivity.class);
        Views.tap(host, "Gus");
        Activity friend = host.waitFor(UserInfoActivity.class);
        host.until(() -> "Following".contentEquals(((TextView) friend.findViewById(R.id.tv_follow)).getText()), "shown as followed");
        host.click(friend.findViewById(R.id.tv_follow));
        host.until(() -> "Follow".contentEquals(((TextView) friend.findViewById(R.id.tv_follow)).getText()), "unfollowed");

        host.click(friend.findViewById(R.id.iv_more));
        host.click(AppHost.dialog().findViewById(R.id.tv_black));
        host.until(() -> AppHost.toast().contains("Added to your blacklist"), "blacklisted");
        friend.onBackPressed();
        host.waitFor(FriendListSingleActivity.class).onBackPressed();
        host.click(host.waitFor(PersonalActivity.class).findViewById(R.id.iv_setting));
        host.click(host.waitFor(SettingActivity.class).findViewById(R.id.blackLL));
        Activity blacklist = host.waitFor(BlackListActivity.class);
        TextView listed = Views.waitForText(host, "Gus");
        host.click(((View) listed.getParent()).findViewById(R.id.iv_status));
        host.until(() -> Views.find(blacklist.getWindow().getDecorView(), "Gus") == null, "removed from the blacklist");

        blacklist.onBackPressed();
        host.waitFor(SettingActivity.class).onBackPressed();
        host.click(host.waitFor(PersonalActivity.class).findViewById(R.id.aLL));
        Activity found = searchAndOpen(host, gus.user.get("haoma"), "Gus");

        gus.get("v5/blacklist/add/" + me.id);// now Gus blocks the app's user: a chat with him closes
        Views.tap(host, "Message");
        host.until(() -> AppHost.toast().contains("This user is blocked"), "the chat refused");
        assertEquals(ChatActivity.class.getSimpleName(), host.shown.get(host.shown.size() - 1));
        assertEquals(found, host.waitFor(UserInfoActivity.class));// the chat has closed
    }
}
