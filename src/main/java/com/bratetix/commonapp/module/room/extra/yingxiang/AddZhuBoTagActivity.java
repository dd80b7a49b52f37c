/*
 * Lets the user pick impression tags for a room and upload them. loadTags requests the room's
 * tags. Each TagListData event posted to the default EventBus then renders them, either as rows of
 * three and two in tagsContainer or as a RecyclerView list, or both. Selection is kept on each
 * YXItem's ischoose field and in selectedTags, whose insertion order decides which tag is dropped
 * when the list view goes past three. The custom-tag button opens an EditInfoDialog whose callback
 * appends a tag with id -1. Submit uploads the chosen ids and custom names, sets the result and
 * closes the screen.
 */
package com.bratetix.commonapp.module.room.extra.yingxiang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.setting.help.adapter.BaseViewHolder;
import com.bratetix.commonapp.pojo.room.YXItem;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.dialog.EditInfoDialog;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddZhuBoTagActivity extends BaseTitleActivity {
    /**
     * Created only once by setupTagList over the tags list; AddTagDialogCallback calls
     * notifyDataSetChanged on it after appending.
     */
    TagListAdapter adapter;

    /**
     * Marks user-entered tags: AddTagDialogCallback assigns -1, and submitTags sends such tags by
     * name instead of by id.
     */
    private static final int CUSTOM_ID = -1;

    private ImageView backButton;
    private TextView submitButton;
    private LinearLayout tagsContainer;
    /**
     * The row that is receiving horizontal tag views; addTagViews replaces it each time it starts
     * a row of three or a row of two.
     */
    private LinearLayout currentRow;
    private ConstraintLayout customTagButton;
    private MyRecyclerView tagRecyclerView;

    private String roomNumber = ""; // 房间号码
    /**
     * Replaced by an empty list in loadTags; read by both renderers and appended to by
     * AddTagDialogCallback.
     */
    ArrayList<YXItem> tags; // 数据源
    EditInfoDialog editDialog; // 编辑标签弹窗
    /**
     * Selected items in the order they were first chosen, so the oldest is at index 0; created
     * lazily.
     */
    ArrayList<YXItem> selectedTags; // 选中数据源
    TagListData tagListData = new TagListData();

    /**
     * Filled by addTagViews for items that are already selected; each list skips values it already
     * holds, so the lists need not have the same length.
     */
    ArrayList<TextView> selectedViews; // 选中的 tagview 列表
    ArrayList<String> selectedStyles; // 选中的 tag 样式

    /**
     * Called on the main thread for each posted TagListData; a renderer runs only if its view was
     * found in the layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagChange(TagListData tagListData) {
        // 横向标签渲染
        if (tagsContainer != null) {
            addTagViews();
        }

        // 竖向标签列表渲染
        if (tagRecyclerView != null) {
            setupTagList();
        }
    }

    /**
     * 渲染横向标签
     */
    private void addTagViews() {
        int tagCount = tags.size(); // 标签的总数量
        for (int i = 0; i < tagCount; i++) {
            // Example with eight tags: the rows come out as [0,1,2], [3,4], [5,6,7].
            int index = i % 5; //当前标签在每组5个中的位置，每组分两行（3个+2个）
            if (index == 0) {//每一行的第一个元素，新建一个水平的LinearLayout
                LinearLayout lineLayout = new LinearLayout(this); // 横向标签的每一行
                lineLayout.setGravity(Gravity.CENTER_VERTICAL);
                lineLayout.setPadding(10, 0, 10, 0);
                ViewGroup.LayoutParams lineLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(70, this));
                tagsContainer.addView(lineLayout, lineLP);
                currentRow = lineLayout;
            } else if ((i - 3) % 5 == 0) {//每组第4个元素，新建第二行
                LinearLayout lineLayout = new LinearLayout(this); // 横向标签的每一行
                lineLayout.setGravity(Gravity.CENTER_VERTICAL);
                lineLayout.setPadding(10, 0, 10, 0);
                LinearLayout.LayoutParams lineLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(70, this));
                tagsContainer.addView(lineLayout, lineLP);
                currentRow = lineLayout;
            }
            if (currentRow != null) {
                YXItem item = tags.get(i);

                TextView tagItemView = new TextView(this); // 横向标签的每个item
                tagItemView.setGravity(Gravity.CENTER);
                tagItemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(50, this));
                int pH = DisplayUtil.dip2px(25, this);
                tagItemView.setPadding(pH, 0, pH, 0);
                // Spacers are zero-size views whose weights share out the row's spare width;
                // first-row items get a weight-1 spacer before them, and index 2 adds one after,
                // so a full row reads 1 A 1 B 1 C 1.
                if (index == 0 || index == 1 || index == 2) {
                    View gap = new View(this);
                    LinearLayout.LayoutParams gapLayoutParams = new LinearLayout.LayoutParams(0, 0, 1);
                    currentRow.addView(gap, gapLayoutParams);
                } else if ((i - 3) % 5 == 0) {//每一行留第一个元素或者第二个元素的时候预留一个靠左放置
                    View gap = new View(this);
                    LinearLayout.LayoutParams gapLayoutParams = new LinearLayout.LayoutParams(0, 0, 4);
                    currentRow.addView(gap, gapLayoutParams);
                }else if ((i - 3) % 5 == 1) {//每一行留第一个元素或者第二个元素的时候预留一个靠左放置
                    View gap = new View(this);
                    LinearLayout.LayoutParams gapLayoutParams = new LinearLayout.LayoutParams(0, 0, 1);
                    currentRow.addView(gap, gapLayoutParams);
                }
                currentRow.addView(tagItemView, itemLayoutParams);
                // 行末元素之后补一个间隔
                if (index == 2) {
                    View gap = new View(this);
                    LinearLayout.LayoutParams gapLayoutParams = new LinearLayout.LayoutParams(0, 0, 1);
                    currentRow.addView(gap, gapLayoutParams);
                } else {
                    if ((i - 3) % 5 == 1) {
                        View gap = new View(this);
                        LinearLayout.LayoutParams gapLayoutParams = new LinearLayout.LayoutParams(0, 0, 4);
                        currentRow.addView(gap, gapLayoutParams);
                    } else if (index != 0 && index != 1) {
                        // A fourth item that is the last tag closes its row with a weight-4
                        // spacer, giving 4 D 4.
                        if ((i-3)%5 == 0 && i == tagCount - 1) {
                            View gap = new View(this);
                            LinearLayout.LayoutParams gapLayoutParams = new LinearLayout.LayoutParams(0, 0, 4);
                            currentRow.addView(gap, gapLayoutParams);
                        }
                    } else if (i == tagCount-1){
                        View gap = new View(this);
                        LinearLayout.LayoutParams gapLayoutParams = new LinearLayout.LayoutParams(0, 0, 1);
                        currentRow.addView(gap, gapLayoutParams);
                    }
                }
                tagItemView.setText(item.name);
                // Style numbers cycle from 1 to 12 by overall position (i = 13 gives "2"); they
                // pick the shape_tag_N colour and the shape_tag_N_on and shape_tag_N_no drawables,
                // which are looked up by name at run time.
                String styleName = String.valueOf((i % 12) + 1);
                // Already selected tags get white text and the _on background and are recorded in
                // the three selection lists, each of which is created on first need.
                if ("1".equals(item.ischoose)) { // 当前tag 选中
                    if (selectedViews == null) {
                        selectedViews = new ArrayList<>();
                    }
                    if (selectedTags == null) {
                        selectedTags = new ArrayList<>();
                    }
                    if (selectedStyles == null) {
                        selectedStyles = new ArrayList<>();
                    }
                    tagItemView.setTextColor(Color.parseColor("#ffffff"));
                    tagItemView.setBackgroundResource(getResources().getIdentifier("shape_tag_" + styleName + "_on", "drawable", getPackageName()));
                    if (!selectedTags.contains(item)) {
                        selectedTags.add(item);
                    }
                    if (!selectedViews.contains(tagItemView)) {
                        selectedViews.add(tagItemView);
                    }
                    if (!selectedStyles.contains(styleName)) {
                        selectedStyles.add(styleName);
                    }
                } else {
                    tagItemView.setTextColor(getResources().getColor(getResources().getIdentifier("shape_tag_" + styleName, "color", getPackageName())));
                    tagItemView.setBackgroundResource(getResources().getIdentifier("shape_tag_" + styleName + "_no", "drawable", getPackageName()));
                }
                // Each view gets its own listener, which holds the item, the view and the style
                // name.
                tagItemView.setOnClickListener(new TagViewClickListener(this, item, tagItemView, styleName));
            }
        }
    }

    /**
     * 渲染竖向列表
     */
    private void setupTagList() {
        // Built only on the first call; later calls reuse the same adapter.
        if (adapter == null) {
            adapter = new TagListAdapter(this, tags);
        }

        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        }
        // Collects marked items in list order and caps them at three: each addition past three
        // removes and unmarks the oldest. For example, if items 1 to 5 are all marked, 1 and 2 are
        // unmarked and 3, 4 and 5 remain.
        for (YXItem item : tags) {
            if ("1".equals(item.ischoose)) {
                addSelectedTag(item);
                if (selectedTags.size() > 3) {
                    YXItem removedItem = selectedTags.remove(0);
                    removedItem.ischoose = "0";
                }
            }
        }

        tagRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        tagRecyclerView.setAdapter(adapter);
    }

    private void removeSelectedTag(YXItem item) {
        // Membership and removal go through YXItem.equals.
        if (selectedTags.contains(item)){
            selectedTags.remove(item);
        }
    }

    private void addSelectedTag(YXItem item) {
        // Skipping duplicates keeps each tag once, so its position still reflects when it was
        // first chosen.
        if (!selectedTags.contains(item)){
            selectedTags.add(item);
        }
    }


    @Override
    protected void findViews(Bundle savedInstanceState) {
        // tagsContainer, customTagButton and tagRecyclerView are null-checked before use, so the
        // layout may omit them; the back and submit buttons are used without a check.
        backButton = findViewById(R.id.iv_back);
        submitButton = findViewById(R.id.tv_submit);
        tagsContainer = findViewById(R.id.tagsLL);
        customTagButton = findViewById(R.id.cl_add_tag_custom);
        tagRecyclerView = findViewById(R.id.rv_list);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_zhubo_tag);
    }

    @Override
    protected void setViewListeners(Bundle savedInstanceState) {
        super.setViewListeners(savedInstanceState);
        // The activity is the listener for all three buttons, and onClick dispatches by view id.
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        if (customTagButton != null) {
            customTagButton.setOnClickListener(this);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadTags();
    }

    /**
     * 拉取主播个人标签
     */
    private void loadTags() {
        // tags becomes a new empty list before the request is sent.
        tags = new ArrayList<>();
        RequestParam param = new HttpClient.ActionParam();
        // roomNumber holds the ROOMNUMBER extra read in handleIntent; until then it is the empty
        // string.
        param.add("roomnumber", roomNumber);
        HttpHelper.getInstance(getApplication()).request(ApiUrls.WEB_HOST + "v5/zhuboyingxiang?", param, new LoadTagsCallback(this));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submitTags();
                // RESULT_OK (-1) is set and the screen is closed right after the request is
                // issued, without waiting for SubmitTagsCallback.
                setResult(-1);
                finish();
                break;
            case R.id.cl_add_tag_custom:
                showEditDialog();
                break;
        }
    }

    /**
     * 点击确认按钮后标签上传接口
     */
    private void submitTags() {
        RequestParam param = new HttpClient.ActionParam();
        param.add("roomnumber", roomNumber);
        String selectedTagIds = "";
        String diyNames = "";
        if (selectedTags != null) {
            // Tags with CUSTOM_ID go by name into diyNames and all others by id into
            // selectedTagIds, each followed by a comma; for example, ids 3 and 7 plus custom "abc"
            // give "3,7," and "abc,".
            for (YXItem item : selectedTags) {
                if (item.id == CUSTOM_ID) {
                    diyNames += item.name + ",";
                    continue;
                }
                selectedTagIds += item.id + ",";
            }
            int index = selectedTagIds.length();
            if (index % 2 == 0 && index > 0) { // index是偶数并且不是0
                selectedTagIds = selectedTagIds.substring(0, index - 1); // 删除最后一个字符
            }
        }
        // yinxiang is sent even when empty; diy_name is sent only when at least one custom tag is
        // selected.
        param.add("yinxiang", selectedTagIds); // 选中的非自定义标签 id
        if (!StringUtil.isEmptyOrNull(diyNames)) {
            param.add("diy_name", diyNames);
        }
        HttpHelper.getInstance(getApplication()).request(ApiUrls.WEB_HOST + "v5/zhuboyingxiang_set?", param, new SubmitTagsCallback(this));
    }

    /**
     * 展示编辑标签 Dialog
     */
    private void showEditDialog() {
        // The dialog and its callback are created once and then reused; AddTagDialogCallback
        // closes the dialog through the editDialog field after a valid entry.
        if (editDialog == null) {
            editDialog = new EditInfoDialog(this);
            editDialog.setTitle(getResources().getString(R.string.Dialog_edit_tag_title));
            editDialog.setHint(getResources().getString(R.string.Dialog_edit_tag_et_hint));
            editDialog.setListener(new AddTagDialogCallback(this));
        }
        editDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration here is paired with unregistration in onDestroy, so TagListData events
        // reach this activity only between the two.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        roomNumber = intent.getStringExtra("ROOMNUMBER");
    }


    // 非 ASCII 字符按 2 个长度计算
    boolean isNameTooLong(String name, int noChineseWordMaxLen) {
        // The count is per UTF-16 char, so a character stored as a surrogate pair adds 4; the
        // result is true only when the total strictly exceeds the limit.
        int len = 0;
        int wordLen = name.length();
        for (int i = 0; i < wordLen; i++) {
            char c = name.charAt(i);
            if (c < 128) {
                len++;
            } else {
                len += 2;
            }
        }
        return len > noChineseWordMaxLen;
    }

    /**
     * Holds one list row's name text and check image; checkView may be absent, and
     * afterBindViewHolder allows for that.
     */
    private class TagViewHolder extends BaseViewHolder {
        public TextView nameView;
        public ImageView checkView;

        public TagViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            checkView = view.findViewById(R.id.iv_check);
        }
    }

    /**
     * Toggles one item's selection; position is captured at bind time and used to redraw that row
     * afterwards.
     */
    private class TagClickListener implements View.OnClickListener {
        private YXItem item;
        private int position;

        public TagClickListener(YXItem item, int position) {
            this.item = item;
            this.position = position;
        }


        @Override
        public void onClick(View v) {
            // Both cases run the same toggle whatever the clicked view's id.
            switch (v.getId()) {
                case R.id.tv_name:
                    if (item.ischoose.equals("1")) {  // 已经选中的标签再次被点击，需要解除选中状态
                        item.ischoose = "0";
                        removeSelectedTag(item);
                    } else { // 一次添加一个最新选中的标签
                        item.ischoose = "1";
                        addSelectedTag(item);

                        // 选中标签超过三个处理
                        if (selectedTags.size() > 3) {
                            YXItem removedItem = selectedTags.remove(0);
                            int indexOf = tags.indexOf(removedItem);
                            tags.get(indexOf).ischoose = "0";
                            adapter.notifyItemChanged(indexOf);
                        }
                    }
                    break;
                default:
                    if (item.ischoose.equals("1")) {  // 已经选中的标签再次被点击，需要解除选中状态
                        item.ischoose = "0";
                        removeSelectedTag(item);
                    } else { // 一次添加一个最新选中的标签
                        item.ischoose = "1";
                        addSelectedTag(item);

                        // 选中标签超过三个处理
                        if (selectedTags.size() > 3) {
                            YXItem removedItem = selectedTags.remove(0);
                            int indexOf = tags.indexOf(removedItem);
                            tags.get(indexOf).ischoose = "0";
                            adapter.notifyItemChanged(indexOf);
                        }
                    }
                    break;
            }
            // The clicked row is redrawn last, so it shows its new state.
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Binds each YXItem to a row: the name text, a check image that is selected when ischoose is
     * "1", and a click listener on the whole row.
     */
    class TagListAdapter extends BaseRecyclerAdapter<TagViewHolder, YXItem> {

        public TagListAdapter(Context context, ArrayList<YXItem> mDatas) {
            super(context, mDatas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_add_zhubo_tag_list, parent, false);
        }

        @Override
        protected TagViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new TagViewHolder(convertView);
        }

        @Override
        protected void afterBindViewHolder(TagViewHolder holder, int position) {
            YXItem item = getItem(position);
            holder.nameView.setText(item.name);
            if (holder.checkView != null) {
                if ("1".equals(item.ischoose)) {
                    holder.checkView.setSelected(true);
                } else {
                    holder.checkView.setSelected(false);
                }
            }
            // A new listener on every bind carries the current item and position, so a recycled
            // row does not act on an earlier item.
            holder.itemView.setOnClickListener(new TagClickListener(item, position));
        }
    }
}
