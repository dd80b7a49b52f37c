/*
 * Shows a room's hobbies as colored tags and sends the chosen ones back to the server. loadData
 * requests the hobby list for the room number taken from the intent. Each TagListData event
 * rebuilds the whole tag area through buildTags on the main thread; onCreate registers with the
 * default EventBus and onDestroy unregisters. buildTags records items already marked chosen in
 * three lazily created lists, and submitHobbies reads chosenItems to build the set request, whose
 * reply SetHobbyCallback reports.
 */
package com.bratetix.commonapp.module.editinfo.widget.hobby;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.pojo.room.YXItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.HttpClient;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfHobbyActivity extends BaseTitleActivity {

    private ImageView ivBack;
    private TextView submitView;
    private LinearLayout tagsLayout;
    ArrayList<YXItem> hobbyList;
    /**
     * Created on first need in buildTags, so it stays null until some item is marked chosen;
     * submitHobbies treats null the same as no hobbies.
     */
    ArrayList<YXItem> chosenItems;
    /**
     * Row that buildTags is filling; position 0 always opens a new row, so a rebuild never writes
     * into a row already removed from tagsLayout.
     */
    private LinearLayout currentRow;
    ArrayList<TextView> chosenViews;
    /**
     * Color indices ("1" to "12") of chosen tags, each held once, so two chosen items whose
     * positions differ by 12 share one entry.
     */
    ArrayList<String> chosenKeys;
    /**
     * Sent as the roomnumber parameter by both requests; parseIntent replaces the empty default
     * with the ROOMNUMBER extra, which is null when that extra is missing.
     */
    private String roomNumber = "";
    TagListData tagData = new TagListData();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        submitView = (TextView) findViewById(R.id.tv_submit);
        tagsLayout = (LinearLayout) findViewById(R.id.tagsLL);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_self_hobby);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        ivBack.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // finish follows at once without waiting for the reply, so the outcome is shown
                // only through SetHobbyCallback.
                submitHobbies();
                finish();
                break;
        }
    }

    private void loadHobbies() {
        // Replaced by a fresh empty list on every request, so after loadData buildTags starts from
        // a non-null list.
        hobbyList = new ArrayList<>();
        RequestParam p = new HttpClient.ActionParam();
        p.add("roomnumber", roomNumber);
        HttpHelper.getInstance(getApplication()).request(ApiUrls.WEB_HOST + "v5/hobby/list?", p, new HobbyListCallback(this));
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        roomNumber = intent.getStringExtra("ROOMNUMBER");
    }

    @Override
    protected void loadData(Bundle data) {
        loadHobbies();
    }

    //每行交替放三个和两个标签，用带权重的空View做间隔
    void buildTags() {
        // Every call rebuilds from scratch, so the tags reflect hobbyList and each item's ischoose
        // as they are when the event arrives.
        tagsLayout.removeAllViews();
        int size = hobbyList.size();
        for (int i = 0; i < size; i++) {
            int modRow = i % 5;
            // Position 0 of each group of five opens a three-tag row and position 3 a two-tag row;
            // for i below 3, (i - 3) % 5 is negative in Java, so only modRow 0 opens those rows.
            // Example: i = 8 gives modRow 3 and (8 - 3) % 5 = 0, opening the fourth row.
            if (modRow == 0 || ((i - 3) % 5 == 0)) {//创建新横排
                LinearLayout llChild = new LinearLayout(this);
                llChild.setGravity(Gravity.CENTER_VERTICAL);
                // This row padding is in raw pixels, unlike the dip-converted sizes used for rows
                // and tags.
                llChild.setPadding(10, 0, 10, 0);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(70, this));
                tagsLayout.addView(llChild, llp);
                currentRow = llChild;
            }
            if (currentRow != null) {
                YXItem item = hobbyList.get(i);

                TextView tv = new TextView(this);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(50, this));
                int padding = DisplayUtil.dip2px(25, this);
                tv.setPadding(padding, 0, padding, 0);
                // Spacers are zero-sized views whose weights share out the row's free width: a
                // three-tag row becomes 1,tag,1,tag,1,tag,1 so its gaps are equal, and a two-tag
                // row becomes 4,tag,1,tag,4 so the pair sits near the middle.
                if (modRow == 0 || modRow == 1 || modRow == 2) {
                    View view = new View(this);
                    LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(0, 0, 1);
                    currentRow.addView(view, llp1);
                } else if ((i - 3) % 5 == 0) {
                    View view = new View(this);
                    LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(0, 0, 4);
                    currentRow.addView(view, llp1);
                } else if ((i - 3) % 5 == 1) {
                    View view = new View(this);
                    LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(0, 0, 1);
                    currentRow.addView(view, llp1);
                }
                currentRow.addView(tv, llp);
                if (modRow == 2) {
                    View view = new View(this);
                    LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(0, 0, 1);
                    currentRow.addView(view, llp1);
                } else if ((i - 3) % 5 == 1) {
                    View view = new View(this);
                    LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(0, 0, 4);
                    currentRow.addView(view, llp1);
                } else if (modRow == 0 || modRow == 1) {
                    // When the list ends inside a three-tag row a closing weight-1 spacer is
                    // added, so a shorter last row is still spaced evenly; with 7 items, i = 6 is
                    // modRow 1 and gets it.
                    if (i == size - 1) {
                        View view = new View(this);
                        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(0, 0, 1);
                        currentRow.addView(view, llp1);
                    }
                } else {
                    // A two-tag row that ends after its first tag gets the closing weight-4
                    // spacer; with 4 items, i = 3 ends up as 4,tag,4.
                    if (((i - 3) % 5 == 0) && i == size - 1) {
                        View view = new View(this);
                        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(0, 0, 4);
                        currentRow.addView(view, llp1);
                    }
                }
                tv.setText(item.name);
                // Colors cycle through twelve resource sets by position: i = 13 gives index "2",
                // the same as i = 1.
                String index = String.valueOf(i%12 + 1);
                if ("1".equals(item.ischoose)) {//已选择
                    if (chosenViews == null) {
                        chosenViews = new ArrayList<>();
                    }
                    if (chosenItems == null) {
                        chosenItems = new ArrayList<>();
                    }
                    if (chosenKeys == null) {
                        chosenKeys = new ArrayList<>();
                    }
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    // Resources are found by name at run time and getIdentifier returns 0 when no
                    // such name exists, so each index 1 to 12 needs an _on drawable, a _no
                    // drawable and a plain color.
                    tv.setBackgroundResource(getResources().getIdentifier("shape_tag_" + index + "_on", "drawable", getPackageName()));
                    // buildTags never clears these lists, so the contains checks keep a rebuild
                    // from adding the same item or key twice.
                    if (!chosenItems.contains(item)) {
                        chosenItems.add(item);
                    }
                    if (!chosenViews.contains(tv)) {
                        chosenViews.add(tv);
                    }
                    if (!chosenKeys.contains(index)) {
                        chosenKeys.add(index);
                    }
                } else {
                    tv.setTextColor(getResources().getColor(getResources().getIdentifier("shape_tag_" + index, "color", getPackageName())));
                    tv.setBackgroundResource(getResources().getIdentifier("shape_tag_" + index + "_no", "drawable", getPackageName()));
                }
                // Each tag gets its own listener holding its item, view and color index, so a
                // click can be tied to that one tag.
                tv.setOnClickListener(new HobbyClickListener(this, item, tv, index));
            }
        }
    }

    private void submitHobbies() {
        RequestParam p = new HttpClient.ActionParam();
        p.add("roomnumber", roomNumber);
        // Names are joined with commas and the trailing comma cut off, e.g. Music and Film give
        // "Music,Film"; with no chosen items an empty hobby value is sent.
        String hobby = "";
        if (chosenItems != null) {
            for (YXItem item : chosenItems) {
                hobby += item.name + ",";
            }
            int len = hobby.length();
            if (len > 0) {
                hobby = hobby.substring(0, len - 1);
            }
        }
        p.add("hobby", hobby);
        HttpHelper.getInstance(getApplication()).request(ApiUrls.WEB_HOST + "v5/hobby/set?", p, new SetHobbyCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate and unregistering before super.onDestroy keeps the
        // activity subscribed for its whole lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The event's contents are not read; it only triggers a full rebuild on the main thread, where
     * views may be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagChange(TagListData data) {
        buildTags();
    }

}
