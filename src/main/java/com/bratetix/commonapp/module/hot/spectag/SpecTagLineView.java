/*
 * Renders one category row of a special-tag list: a header with the category or skill name, and up
 * to three live entries. Each entry shows a cover, title, icons, status, voice type, viewer count,
 * gender and nickname. setTagData selects one SpecTagItem from the list, binds its live items and
 * rebuilds the TagItem list that the header click hands on. Clicks on the header, covers and user
 * areas are routed to a SpecTagListener set by setListener. The type string "live_skillcatelist"
 * switches the row into skill mode, which changes the header text, the title text, and which
 * listener methods the header and cover clicks call.
 */
package com.bratetix.commonapp.module.hot.spectag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.room.extra.audio.type.VoiceTypeView;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.livelist.SpecTagItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.live.LiveTitleView;
import com.bratetix.commonapp.widget.view.live.StatusView;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

public class SpecTagLineView extends LinearLayout implements View.OnClickListener {

    private LinearLayout cateLinearLayout;
    private TextView cateText;

    /**
     * Each slot 1 to 3 has an outer container, a clickable cover area and a clickable user area;
     * slot n shows liveItems index n-1.
     */
    private LinearLayout user1PLinearLayout;
    private RelativeLayout cover1RelativeLayout;
    private ImageView cover1Image;
    private CoverIconsView icons1;
    private StatusView status1;
    private RelativeLayout user1RelativeLayout;
    private LiveTitleView title1;
    private TextView num1;
    private VoiceTypeView voice1;

    private LinearLayout user2PLinearLayout;
    private RelativeLayout cover2RelativeLayout;
    private ImageView cover2Image;
    private CoverIconsView icons2;
    private StatusView status2;
    private RelativeLayout user2RelativeLayout;
    private LiveTitleView title2;
    private TextView num2;
    private VoiceTypeView voice2;

    private LinearLayout user3PLinearLayout;
    private RelativeLayout cover3RelativeLayout;
    private ImageView cover3Image;
    private CoverIconsView icons3;
    private StatusView status3;
    private RelativeLayout user3RelativeLayout;
    private LiveTitleView title3;
    private TextView num3;
    private VoiceTypeView voice3;

    private GenderView gender1, gender2, gender3;
    private TextView name1, name2, name3;

    /**
     * Null until setListener is called; until then clicks go no further than their bounds checks.
     */
    private SpecTagListener listener;

    public SpecTagLineView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Inflates the row with this view as root, then wires the three cover areas, the three user
     * areas and the header to onClick. Each registration is null-checked, so a child missing from
     * the layout just gets no click.
     */
    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_spec_tagline, this, true);
        cateLinearLayout = (LinearLayout) v.findViewById(R.id.cateLL);
        cateText = (TextView) v.findViewById(R.id.tv_cate);

        user1PLinearLayout = (LinearLayout) v.findViewById(R.id.user1PLL);
        cover1RelativeLayout = (RelativeLayout) v.findViewById(R.id.cover1RL);
        cover1Image = (ImageView) v.findViewById(R.id.iv_cover1);
        icons1 = (CoverIconsView) v.findViewById(R.id.coverIconsView1);
        status1 = (StatusView) v.findViewById(R.id.statusView1);
        user1RelativeLayout = (RelativeLayout) v.findViewById(R.id.user1RL);
        title1 = (LiveTitleView) v.findViewById(R.id.livetitleView1);
        num1 = (TextView) v.findViewById(R.id.tv_num1);
        voice1 = (VoiceTypeView) v.findViewById(R.id.voiceTypeView1);

        user2PLinearLayout = (LinearLayout) v.findViewById(R.id.user2PLL);
        cover2RelativeLayout = (RelativeLayout) v.findViewById(R.id.cover2RL);
        cover2Image = (ImageView) v.findViewById(R.id.iv_cover2);
        icons2 = (CoverIconsView) v.findViewById(R.id.coverIconsView2);
        status2 = (StatusView) v.findViewById(R.id.statusView2);
        user2RelativeLayout = (RelativeLayout) v.findViewById(R.id.user2RL);
        title2 = (LiveTitleView) v.findViewById(R.id.livetitleView2);
        num2 = (TextView) v.findViewById(R.id.tv_num2);
        voice2 = (VoiceTypeView) v.findViewById(R.id.voiceTypeView2);

        user3PLinearLayout = (LinearLayout) v.findViewById(R.id.user3PLL);
        cover3RelativeLayout = (RelativeLayout) v.findViewById(R.id.cover3RL);
        cover3Image = (ImageView) v.findViewById(R.id.iv_cover3);
        icons3 = (CoverIconsView) v.findViewById(R.id.coverIconsView3);
        status3 = (StatusView) v.findViewById(R.id.statusView3);
        user3RelativeLayout = (RelativeLayout) v.findViewById(R.id.user3RL);
        title3 = (LiveTitleView) v.findViewById(R.id.livetitleView3);
        num3 = (TextView) v.findViewById(R.id.tv_num3);
        voice3 = (VoiceTypeView) v.findViewById(R.id.voiceTypeView3);

        gender1 = (GenderView) v.findViewById(R.id.iv_gender1);
        gender2 = (GenderView) v.findViewById(R.id.iv_gender2);
        gender3 = (GenderView) v.findViewById(R.id.iv_gender3);

        name1 = (TextView) v.findViewById(R.id.tv_name1);
        name2 = (TextView) v.findViewById(R.id.tv_name2);
        name3 = (TextView) v.findViewById(R.id.tv_name3);

        if (cover1RelativeLayout != null) {
            cover1RelativeLayout.setOnClickListener(this);
        }
        if (cover2RelativeLayout != null) {
            cover2RelativeLayout.setOnClickListener(this);
        }
        if (cover3RelativeLayout != null) {
            cover3RelativeLayout.setOnClickListener(this);
        }
        if (user1RelativeLayout != null) {
            user1RelativeLayout.setOnClickListener(this);
        }
        if (user2RelativeLayout != null) {
            user2RelativeLayout.setOnClickListener(this);
        }
        if (user3RelativeLayout != null) {
            user3RelativeLayout.setOnClickListener(this);
        }
        if (cateLinearLayout != null) {
            cateLinearLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Header clicks read listType, currentTag and tags, so they rely on a prior setTagData
        // call. Slot clicks map cover or user area n to list index n-1.
        switch (view.getId()) {
            case R.id.cateLL:
                if(listener==null){
                    return;
                }
                // Skill mode passes the current tag's cover_bg, skill_name and skill_cateid.
                // Otherwise the tag list built in setTagData goes out with this row's index in it.
                if(listType.equals("live_skillcatelist")){
                    listener.onSkillCateClick(currentTag.cover_bg,currentTag.skill_name,currentTag.skill_cateid);
                }else{//正常跳转
                    listener.onCateListClick(tags, tagIndex);
                }
                break;
            case R.id.cover1RL:
                onCoverClick(0);
                break;
            case R.id.user1RL:
                onUserClick(0);
                break;
            case R.id.cover2RL:
                onCoverClick(1);
                break;
            case R.id.user2RL:
                onUserClick(1);
                break;
            case R.id.cover3RL:
                onCoverClick(2);
                break;
            case R.id.user3RL:
                onUserClick(2);
                break;
        }
    }

    /**
     * Ignores the click when no items are bound or the slot index is past the end, e.g. index 2
     * with two items. Otherwise it passes that LiveItem to onUserItemClick in either mode.
     */
    private void onUserClick(int index) {
        if (ListUtil.isEmptyOrNull(liveItems)) {
            return;
        }
        if (index >= liveItems.size()) {
            return;
        }
        if (listener != null) {
            listener.onUserItemClick(liveItems.get(index));
        }
    }

    /**
     * Same bounds rules as onUserClick. In skill mode it reports the anchor id with the tag's
     * skill_cateid instead of the whole item.
     */
    private void onCoverClick(int index) {
        if (ListUtil.isEmptyOrNull(liveItems)) {
            return;
        }
        if (index >= liveItems.size()) {
            return;
        }
        if (listener != null) {
            if(listType.equals("live_skillcatelist")){
                listener.onAnchorSkillClick(liveItems.get(index).anchor.id,currentTag.skill_cateid);
            }else{
                listener.onLiveItemClick(liveItems.get(index));
            }
        }
    }

    public SpecTagLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SpecTagLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SpecTagLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * State set by setTagData: the full tag list, the selected tag and that tag's live items,
     * which drive binding and the click lookups.
     */
    private SpecTagItem currentTag;
    private ArrayList<SpecTagItem> tagItems;
    private ArrayList<LiveItem> liveItems;

    /**
     * Index of currentTag within tagItems, plus a TagItem copy (cateid, catename) of every tag; a
     * normal-mode header click sends both.
     */
    private int tagIndex;
    private ArrayList<TagItem> tags;
    private String listType;
    /**
     * tagItem must be non-null with index in range, because get(index) runs before any check.
     * listType is stored before the empty check because the header text and later clicks read it.
     * A tag without live items hides the whole row with GONE, taking no space, and returns before
     * tagIndex and tags are rebuilt, so those keep values from any earlier call.
     */
    public void setTagData(ArrayList<SpecTagItem> tagItem, int index, String type) {
        this.tagItems = tagItem;
        currentTag = tagItems.get(index);
        liveItems = currentTag.data;
        this.listType = type;
        if (ListUtil.isEmptyOrNull(liveItems)) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        if (cateText != null) {
            if(listType.equals("live_skillcatelist")){
                cateText.setText(currentTag.skill_name);
            }else{
                cateText.setText(currentTag.catename);
            }
        }
        bindLiveItems();
        tagIndex = index;
        // Every tag is converted, not only the current one, and cateid and catename are used even
        // in skill mode.
        tags = new ArrayList<>();
        for (SpecTagItem slt : tagItems) {
            TagItem item = new TagItem();
            item.id = slt.cateid;
            item.name = slt.catename;
            tags.add(item);
        }
    }

    /**
     * Fills the slots for the first min(size, 3) items, then hides the slots past the end of the
     * list. setTagData only calls this when size is at least 1.
     */
    private void bindLiveItems() {
        int size = liveItems.size();
        for (int i = 0; i < size && i < 3; i++) {
            LiveItem item = liveItems.get(i);
            String balance2 ;
            // An empty or null balance2 falls back to the default_balance2 string resource; the
            // value only appears in skill-mode titles.
            if(StringUtil.isEmptyOrNull(item.anchor.balance2)){
                balance2=getResources().getString(R.string.default_balance2);
            }else{
                balance2 = item.anchor.balance2;
            }
            if (i == 0) {
                user1PLinearLayout.setVisibility(VISIBLE);
                ImageLoader.loadImage(getContext(), cover1Image, ApiUrls.getImgUrl(item.getAnchor().live_banner));
                if(listType.equals("live_skillcatelist")){
                    // The skill-mode title is skill_price + balance2 + "/" + unit_num +
                    // skill_price_unit, e.g. "30", "B", "1" and "h" give "30B/1h".
                    title1.setLiveTitle(item.anchor.skill_price+balance2+"/"+item.anchor.unit_num+item.anchor.skill_price_unit);
                }else{
                    title1.setLiveTitle(item.showtitle);
                }
                // Width 0 is passed for the icons, whereas the simple list cell passes its own
                // width.
                icons1.showIcons(0, item.img1, item.img2, item.img3, item.img4);
                status1.setData(item);
                if (voice1 != null) {
                    voice1.setVoiceType(item.voice_type);
                    voice1.setCategory(item.showcatename, item.cate_bg_color);
                    voice1.setVisibility(VISIBLE);
                }
                if (num1 != null) {
                    // people_num is shown bare here, with no unit string appended.
                    num1.setText(item.people_num);
                }
                if (gender1 != null) {
                    gender1.setGender(item.getAnchor().gender);
                }
                if (name1 != null) {
                    name1.setText(item.getAnchor().nickname);
                }
            } else if (i == 1) {
                user2PLinearLayout.setVisibility(VISIBLE);
                ImageLoader.loadImage(getContext(), cover2Image, ApiUrls.getImgUrl(item.getAnchor().live_banner));
                if(listType.equals("live_skillcatelist")){
                    title2.setLiveTitle(item.anchor.skill_price+balance2+"/"+item.anchor.unit_num+item.anchor.skill_price_unit);
                }else{
                    title2.setLiveTitle(item.showtitle);
                }
                icons2.showIcons(0, item.img1, item.img2, item.img3, item.img4);
                status2.setData(item);
                if (voice2 != null) {
                    voice2.setVoiceType(item.voice_type);
                    voice2.setCategory(item.showcatename, item.cate_bg_color);
                    voice2.setVisibility(VISIBLE);
                }
                if (num2 != null) {
                    num2.setText(item.people_num);
                }
                if (gender2 != null) {
                    gender2.setGender(item.getAnchor().gender);
                }
                if (name2 != null) {
                    name2.setText(item.getAnchor().nickname);
                }
            } else if (i == 2) {
                user3PLinearLayout.setVisibility(VISIBLE);

                ImageLoader.loadImage(getContext(), cover3Image, ApiUrls.getImgUrl(item.getAnchor().live_banner));
                if(listType.equals("live_skillcatelist")){
                    title3.setLiveTitle(item.anchor.skill_price+balance2+"/"+item.anchor.unit_num+item.anchor.skill_price_unit);
                }else{
                    title3.setLiveTitle(item.showtitle);
                }
                icons3.showIcons(0, item.img1, item.img2, item.img3, item.img4);
                status3.setData(item);
                if (voice3 != null) {
                    voice3.setVoiceType(item.voice_type);
                    voice3.setCategory(item.showcatename, item.cate_bg_color);
                    voice3.setVisibility(VISIBLE);
                }
                if (num3 != null) {
                    num3.setText(item.people_num);
                }
                if (gender3 != null) {
                    gender3.setGender(item.getAnchor().gender);
                }
                if (name3 != null) {
                    name3.setText(item.getAnchor().nickname);
                }
            }
        }
        // Runs from size up to 5, but only indices 0 to 2 match a slot, so it hides exactly the
        // unused slots. With size 1, slots 2 and 3 become INVISIBLE and keep their space; with
        // size 3 or more nothing is hidden. This also undoes a VISIBLE left by an earlier binding
        // with more items.
        for (int i = size; i < 6; i++) {
            if (i == 0) {
                user1PLinearLayout.setVisibility(INVISIBLE);
            } else if (i == 1) {
                user2PLinearLayout.setVisibility(INVISIBLE);
            } else if (i == 2) {
                user3PLinearLayout.setVisibility(INVISIBLE);
            }
        }
    }

    public void setListener(SpecTagListener listener) {
        this.listener = listener;
    }

    /**
     * Callback holder whose methods do nothing by default, so a caller subclasses it and overrides
     * only the events it handles.
     */
    public static class SpecTagListener {
        public void onCateListClick(ArrayList<TagItem> tags, int tagIndex) {

        }
        //技能分类的点击事件
        public void onSkillCateClick(String imgUrl,String skillName,String skillId) {

        }

        public void onUserItemClick(LiveItem item) {

        }

        public void onLiveItemClick(LiveItem item) {

        }
        /**
         * uid is the anchor id of the clicked cover; skillId is the current tag's skill_cateid.
         */
        public void onAnchorSkillClick(String uid,String skillId) {

        }
    }
}
