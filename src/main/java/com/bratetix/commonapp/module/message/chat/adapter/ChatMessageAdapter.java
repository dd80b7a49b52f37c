/*
 * Renders one conversation's ChatTable rows in a RecyclerView and turns taps on them into
 * navigation, media playback and EventBus events. getItemViewType folds each row's type and issend
 * flag into a view type, and createItemView inflates the matching layout for it.
 * afterBindViewHolder binds the shared avatar, time and resend parts, then a per-type bind method
 * fills the content and attaches fresh click and long-click listeners. Those listeners share
 * adapter state: a voice click records the playing holder, row and animation that startVoicePlay,
 * stopVoice and bindVoice later use, and a long click records selectedItem for copyText and
 * forwardMessage.
 */
package com.bratetix.commonapp.module.message.chat.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.chat.GiftItemEvent;
import com.bratetix.commonapp.module.message.chat.PicReviewCountItem;
import com.bratetix.commonapp.module.message.chat.emoji.EmojiParser;
import com.bratetix.commonapp.module.message.chat.event.VoiceCallData;
import com.bratetix.commonapp.module.message.plus.MoreMenuDialog;
import com.bratetix.commonapp.module.yushang.YuShangDataManager;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.largepic.LocationItem;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonapp.widget.activity.videopreview.VideoPreviewActivity;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.xml.InviteInfoXML;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.DateUtil;
import lib.util.MediaPlayerUtil;
import lib.util.StringUtil;

/**
 * Most taps hand the stored activity to the page router, a dialog or a request, so setActivity is
 * expected before rows can be tapped; only showMoreMenu checks it for null.
 */
public class ChatMessageAdapter extends BaseRecyclerAdapter<ChatViewHolder, ChatTable> {

    /**
     * Set only by the three-argument constructor; with the two-argument one it stays null and text
     * rows are shown without emoji parsing.
     */
    private HashMap<String, String> emojiMap;
    private String myAvatar;
    /**
     * When empty or null, received rows fall back to an avatar URL built from each row's own
     * remoteid and remoteavatar.
     */
    private String otherAvatar;
    private Activity activity;
    /**
     * Created on the first long press and reused afterwards, with only its menu type changed per
     * press.
     */
    private MoreMenuDialog moreMenu;
    /**
     * Written by showMoreMenu and read by copyText and forwardMessage, so those two assume a menu
     * has already been shown.
     */
    private ChatTable selectedItem;
    private ResendListener listener;
    private MessageController inviteHelper;
    /**
     * Frame animation of the last clicked voice row; startVoicePlay starts it and stopVoice stops
     * it, rewinds it and clears it.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * Kept after stopVoice so bindVoice can still spot a recycled playing holder.
     */
    private ChatViewHolder playingHolder;
    /**
     * Paired with playingHolder so bindVoice can tell whether the holder still shows the row that
     * was playing.
     */
    private ChatTable playingItem;
    /**
     * Copied into the voice-call event on every voice-call bubble tap.
     */
    private int idCode;
    /**
     * One event object reused for every voice-call tap; only idCode is written before each post.
     */
    private VoiceCallData voiceCallData;

    public ChatMessageAdapter(Context context, ArrayList<ChatTable> datas) {
        super(context, datas);
    }

    public void setIdCode(int idCode) {
        this.idCode = idCode;
    }

    @Override
    public int getItemViewType(int position) {
        ChatTable chatTable = getItem(position);
        if (chatTable.issend) {
            if (chatTable.type == 0) {
                return 0;
            } else if (chatTable.type == 1) {
                return 1;
            } else if (chatTable.type == 2) {
                return 2;
            } else if (chatTable.type == 3) {
                return 3;
            } else if (chatTable.type == 4) {
                return 8;
            } else if (chatTable.type == 5) {
                return 10;
            } else if (chatTable.type == 6) {
                return 12;
            } else if (chatTable.type == 8) {
                return 14;
            } else if (chatTable.type == 9) {
                return 15;
            } else if (chatTable.type == 10) {
                return 17;
            } else if (chatTable.type == 11) {
                return 18;
            } else if (chatTable.type == 13) {
                return 19;
            } else if (chatTable.type == 12) {
                return 20;
            } else if (chatTable.type == 14) {
                return 21;
            } else if (chatTable.type == 19) {
                return 23;
            } else if (chatTable.type == 20 || chatTable.type == 21) {
                return 24;
            }
            // Fallback for sent rows whose type matches no branch above.
            return 0;
        } else {
            if (chatTable.type == 0) {
                return 4;
            } else if (chatTable.type == 1) {
                return 5;
            } else if (chatTable.type == 2) {
                return 6;
            } else if (chatTable.type == 3) {
                return 7;
            } else if (chatTable.type == 4) {
                return 9;
            } else if (chatTable.type == 5) {
                return 11;
            } else if (chatTable.type == 6) {
                return 13;
            } else if (chatTable.type == 8) {
                return 14;
            } else if (chatTable.type == 9) {
                return 16;
            } else if (chatTable.type == 10) {
                return 17;
            } else if (chatTable.type == 11) {
                return 18;
            } else if (chatTable.type == 13) {
                return 19;
            } else if (chatTable.type == 12) {
                return 20;
            } else if (chatTable.type == 14) {
                return 22;
            } else if (chatTable.type == 19) {
                return 23;
            } else if (chatTable.type == 20 || chatTable.type == 21) {
                return 24;
            }
        }
        // Fallback for received rows whose type matches no branch above.
        return 4;
    }

    /**
     * The cache becomes the emoji lookup passed to EmojiParser for every text row.
     */
    public ChatMessageAdapter(Context context, ArrayList<ChatTable> datas, HashMap<String, String> cache) {
        super(context, datas);
        emojiMap = cache;
    }

    public void setMyAvatar(String myAvatar) {
        this.myAvatar = myAvatar;
    }

    public void setOtherAvatar(String otherAvatar) {
        this.otherAvatar = otherAvatar;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(ResendListener listener) {
        this.listener = listener;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_right_txt, parent, false));
        } else if (viewType == 1) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_right_pic, parent, false));
        } else if (viewType == 2) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_right_voice, parent, false));
        } else if (viewType == 3) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_right_gift, parent, false));
        } else if (viewType == 4) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_txt, parent, false));
        } else if (viewType == 5) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_pic, parent, false));
        } else if (viewType == 6) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_voice, parent, false));
        } else if (viewType == 7) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_gift, parent, false));
        } else if (viewType == 8) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_right_location, parent, false));
        } else if (viewType == 9) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_location, parent, false));
        } else if (viewType == 10) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_right_inform, parent, false));
        } else if (viewType == 11) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_inform, parent, false));
        } else if (viewType == 12) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_right_invite_1v1, parent, false));
        } else if (viewType == 13) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_invite_1v1, parent, false));
        } else if (viewType == 14) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_tip, parent, false));
        } else if (viewType == 15) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_right_voice_call, parent, false));
        } else if (viewType == 16) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_voice_call, parent, false));
        } else if (viewType == 17) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_sys_product, parent, false));
        } else if (viewType == 18) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_sys_zuojia, parent, false));
        } else if (viewType == 19) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_sys_liang, parent, false));
        } else if (viewType == 20) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_sys_guizu, parent, false));
        } else if (viewType == 21) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_right_video, parent, false));
        }else if (viewType == 22) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_video, parent, false));
        }else if (viewType == 23) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_sys_product, parent, false));
        }else if (viewType == 24) {
            return (LayoutInflater.from(getContext()).inflate(R.layout.item_chat_left_sys_product, parent, false));
        }
        return null;
    }

    @Override
    protected ChatViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new ChatViewHolder(view);
    }

    @Override
    protected void afterBindViewHolder(ChatViewHolder holder, final int position) {
        final ChatTable chatTable = getItem(position);
        ItemClickListener clickListener = new ItemClickListener(chatTable, holder, position);
        ItemLongClickListener longClickListener = new ItemLongClickListener(chatTable, holder);
        if (chatTable.type != 5) {
            bindAvatarAndTime(holder, position, chatTable, clickListener, longClickListener);
        }
        if (chatTable.type == 0) {
            bindEmojiText(holder, position, chatTable, clickListener, longClickListener);
        } else if (chatTable.type == 1) {
            bindPic(holder, position, chatTable, clickListener, longClickListener);
        } else if (chatTable.type == 14) {
            // 小视频
            bindVideo(holder, position, chatTable, clickListener, longClickListener);
        } else if (chatTable.type == 2) {
            bindVoice(holder, position, chatTable, clickListener, longClickListener);
        } else if (chatTable.type == 3) {
            bindGift(holder, position, chatTable, clickListener, longClickListener);
        } else if (chatTable.type == 4) {
            bindFile(holder, position, chatTable, clickListener, longClickListener);
        } else if (chatTable.type == 5) {
            bindNothing(holder, chatTable, clickListener, longClickListener);
        } else if (chatTable.type == 6) {
            bindInvite(holder, chatTable, clickListener, longClickListener);
        } else if (chatTable.type == 9) {
            bindVoiceCall(holder, chatTable, clickListener, longClickListener);
        } else if (chatTable.type == 8) {
            bindPlainText(holder, chatTable, clickListener, longClickListener);
        } else if (chatTable.type == 10) {
            bindProduct(holder, position, chatTable, clickListener, longClickListener);
        } else if (chatTable.type == 11) {
            bindSysValid(holder, position, chatTable, clickListener, longClickListener);
        } else if (chatTable.type == 13) {
            bindSysNotice(holder, position, chatTable, clickListener, longClickListener);
        } else if (chatTable.type == 12) {
            bindSysTicket(holder, position, chatTable, clickListener, longClickListener);
        } else if (chatTable.type == 19) {
            bindProduct(holder, position, chatTable, clickListener, longClickListener);
        } else if (chatTable.type == 20 || chatTable.type == 21) {
            bindProduct(holder, position, chatTable, clickListener, longClickListener);
        }
    }


    /**
     * The emoji size is the text size times 1.5, truncated to int, so a 42 px text size gives 63
     * px emoji. When the map is missing or empty, or the parser returns null, the raw text is
     * shown. Only a long-click listener is attached, on the text view itself.
     */
    private void bindEmojiText(ChatViewHolder holder, int position, ChatTable chatTable, ItemClickListener listener, ItemLongClickListener longClickListener) {
        if (emojiMap != null && emojiMap.size() > 0) {
            SpannableString spannableStr = new SpannableString(chatTable.text);
            Spannable newSpannable = EmojiParser.parse(getContext(), spannableStr, chatTable.text, (int) (holder.text.getTextSize() * 1.5f), emojiMap);
            if (newSpannable != null) {
                holder.text.setText(newSpannable);
            } else {
                holder.text.setText(chatTable.text);
            }
        } else {
            holder.text.setText(chatTable.text);
        }
        holder.text.setOnLongClickListener(longClickListener);
    }

    private void bindNothing(ChatViewHolder holder, ChatTable chatTable, ItemClickListener listener, ItemLongClickListener longClickListener) {
    }


    /**
     * reviewcount works as a three-way switch. A negative count shows the picture itself, large
     * and masked, loaded from the local file. Zero shows the small destroyed placeholder. A
     * positive count shows the small tap-to-view placeholder. Every branch resets the size and
     * mask, because a recycled holder would otherwise keep the previous row's values.
     */
    private void bindPic(final ChatViewHolder holder, final int position, ChatTable chatTable, ItemClickListener listener, ItemLongClickListener longClickListener) {
        // The cast assumes the picture view sits inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.content.getLayoutParams();
        if (chatTable.reviewcount < 0) {
            layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.chat_item_pic_width_large);
            layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.chat_item_pic_height_large);
            holder.content.setLayoutParams(layoutParams);
            if (holder.content instanceof XfermodeImageView) {
                ((XfermodeImageView) holder.content).setNeedXfer(true);
            }
            ImageLoader.loadLocal(getContext(), holder.content, chatTable.file);
        } else if (chatTable.reviewcount == 0) {
            layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.chat_item_pic_width_small);
            layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.chat_item_pic_height_small);
            holder.content.setLayoutParams(layoutParams);
            if (holder.content instanceof XfermodeImageView) {
                ((XfermodeImageView) holder.content).setNeedXfer(false);
            }
            holder.content.setImageResource(R.drawable.chat_review_destroyed);
        } else if (chatTable.reviewcount > 0) {
            layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.chat_item_pic_width_small);
            layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.chat_item_pic_height_small);
            holder.content.setLayoutParams(layoutParams);
            if (holder.content instanceof XfermodeImageView) {
                ((XfermodeImageView) holder.content).setNeedXfer(false);
            }
            holder.content.setImageResource(R.drawable.chat_review_click);
        }
        // The caption appears only on screenshotted rows and is hidden otherwise, so a recycled
        // holder does not keep an old caption.
        TextView text = holder.text;
        if (text != null) {
            if (!chatTable.isScreenshoted) {
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                holder.text.setText(chatTable.text);
            }
        }
        holder.bubble.setOnClickListener(listener);
        holder.bubble.setOnLongClickListener(longClickListener);
    }

    /**
     * The thumbnail is loaded from the same local path that a tap passes to the video preview.
     */
    private void bindVideo(ChatViewHolder holder, int position, ChatTable item, ItemClickListener listener, ItemLongClickListener longClickListener) {
        if (holder.videoThumb != null) {
            ImageLoader.loadLocal(getContext(), holder.videoThumb, item.file);
        }
        holder.bubble.setOnClickListener(listener);
        holder.bubble.setOnLongClickListener(longClickListener);
    }


    /**
     * Used for type 4 (location) rows: shows the local image with the text, and a tap opens the
     * map page with the row's lat and lng.
     */
    private void bindFile(ChatViewHolder holder, int position, ChatTable chatTable, ItemClickListener listener, ItemLongClickListener longClickListener) {
        ImageLoader.loadLocal(getContext(), holder.content, chatTable.file);
        holder.text.setText(chatTable.text);
        holder.bubble.setOnClickListener(listener);
        holder.bubble.setOnLongClickListener(longClickListener);
    }

    private void bindVoice(ChatViewHolder holder, int position, ChatTable chatTable, ItemClickListener listener, ItemLongClickListener longClickListener) {
        // interval is in milliseconds and is truncated to whole seconds, e.g. 4500 gives 4 and the
        // label 4".
        long l = chatTable.interval / 1000;
        int i = (int) l;
        holder.duration.setText(i + "\"");

        // A recycled playing holder now shows another message, so return it to the idle state.
        if (holder == playingHolder && chatTable != playingItem) {
            // stopVoice resets this holder's animation views while playingHolder still points to
            // it. The two fields are cleared afterwards so later calls no longer touch this row.
            // Only the animation and views are reset here; the MediaPlayerUtil playback is not
            // touched.
            stopVoice();
            playingHolder = null;
            playingItem = null;
        }

        holder.bubble.setOnClickListener(listener);
        holder.bubble.setOnLongClickListener(longClickListener);
    }

    /**
     * Tip rows get text only, with no click or long-click listener.
     */
    private void bindPlainText(ChatViewHolder holder, ChatTable chatTable, ItemClickListener listener, ItemLongClickListener longClickListener) {
        holder.text.setText(chatTable.text);
    }

    private void bindGift(ChatViewHolder holder, int position, ChatTable chatTable, ItemClickListener listener, ItemLongClickListener longClickListener) {
        ImageLoader.loadUrl(getContext(), holder.content, ApiUrls.getImgUrl(chatTable.giftpic));
        // The label is the row text followed directly by the gift name, with no separator added.
        holder.text.setText(chatTable.text + chatTable.giftname);
        holder.bubble.setOnClickListener(listener);
        holder.bubble.setOnLongClickListener(longClickListener);
    }

    private void bindInvite(ChatViewHolder holder, ChatTable chatTable, ItemClickListener listener, ItemLongClickListener longClickListener) {
        if (holder.content != null) {
            // The same validity check also gates the ticket request in the click listener, so an
            // invalid ticket looks disabled and does nothing when tapped.
            if (InviteInfoXML.isValied(chatTable.valied)) {
                holder.content.setImageResource(R.drawable.invite_1v1_ticket_valid);
            } else {
                holder.content.setImageResource(R.drawable.invite_1v1_ticket_invalid);
            }
        }
        holder.bubble.setOnClickListener(listener);
        holder.bubble.setOnLongClickListener(longClickListener);
    }

    private void bindVoiceCall(ChatViewHolder holder, ChatTable chatTable, ItemClickListener listener, ItemLongClickListener longClickListener) {
        if (holder.text != null) {
            // "1" and "0" pick the valid and invalid tips; any other value, null included, shows
            // the third string. No long-click listener is set for these rows.
            if ("1".equals(chatTable.valied)) {
                holder.text.setText(getContext().getResources().getString(R.string.chat_tip_voice_call_valid));
            } else if ("0".equals(chatTable.valied)) {
                holder.text.setText(getContext().getResources().getString(R.string.chat_tip_voice_call_invalid));
            } else {
                holder.text.setText(getContext().getResources().getString(R.string.chat_tip_voice_call_jietong));
            }
        }
        holder.bubble.setOnClickListener(listener);
    }

    private void bindSysNotice(ChatViewHolder holder, int position, ChatTable chatTable, ItemClickListener listener, ItemLongClickListener longClickListener) {
        holder.text.setText(chatTable.text);
        if (StringUtil.isEmptyOrNull(chatTable.btnname)) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // between rows with and without a button.
            holder.button.setVisibility(View.INVISIBLE);
        } else {
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setText(chatTable.btnname);
        }
        holder.extraName.setText(chatTable.extraname);
        String str = getContext().getResources().getString(R.string.chat_sys_validtime_format);
        // validtime is passed as the single argument of the format string from resources.
        String format = String.format(str, chatTable.validtime);
        holder.validTime.setText(format);
        holder.bubble.setOnClickListener(listener);
    }

    private void bindSysTicket(ChatViewHolder holder, int position, ChatTable chatTable, ItemClickListener listener, ItemLongClickListener longClickListener) {
        holder.text.setText(chatTable.text);

        if (StringUtil.isEmptyOrNull(chatTable.btnname)) {
            holder.button.setVisibility(View.INVISIBLE);
        } else {
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setText(chatTable.btnname);
        }

        // The ticket picture comes from netimg through ApiUrls.getImgUrl, like the product and
        // validity rows.
        ImageLoader.loadUrl(getContext(), holder.content, ApiUrls.getImgUrl(chatTable.netimg));

        holder.extraName.setText(chatTable.extraname);
        String str = getContext().getResources().getString(R.string.chat_sys_validtime_format);
        String format = String.format(str, chatTable.validtime);
        holder.validTime.setText(format);
        holder.bubble.setOnClickListener(listener);
    }

    /**
     * Same binding as bindSysTicket; the two differ only in which shop tab a tap opens (0 here, 2
     * for tickets).
     */
    private void bindSysValid(ChatViewHolder holder, int position, ChatTable chatTable, ItemClickListener listener, ItemLongClickListener longClickListener) {
        holder.text.setText(chatTable.text);

        if (StringUtil.isEmptyOrNull(chatTable.btnname)) {
            holder.button.setVisibility(View.INVISIBLE);
        } else {
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setText(chatTable.btnname);
        }
        ImageLoader.loadUrl(getContext(), holder.content, ApiUrls.getImgUrl(chatTable.netimg));
        holder.extraName.setText(chatTable.extraname);
        String str = getContext().getResources().getString(R.string.chat_sys_validtime_format);
        String format = String.format(str, chatTable.validtime);
        holder.validTime.setText(format);
        holder.bubble.setOnClickListener(listener);
    }

    private void bindProduct(ChatViewHolder holder, int position, ChatTable table, ItemClickListener clickListener, ItemLongClickListener longClickListener) {
        ImageLoader.loadUrl(getContext(), holder.content, ApiUrls.getImgUrl(table.netimg));
        // price is the argument of a resource format string, so its rendering depends on that
        // string's format specifier.
        holder.price.setText(String.format(getContext().getResources().getString(R.string.chat_sys_product_price_format), table.price));
        holder.intro.setText(table.intro);
        if (StringUtil.isEmptyOrNull(table.btnname)) {
            holder.text.setText(table.text);
        } else {
            // 按钮文字接在正文后,着色并加下划线
            SpannableString spannableStr = new SpannableString(table.text + table.btnname);
            // The span covers exactly the appended button text. For text "Order shipped " (14
            // chars) and btnname "View", start is 14 and end is 18. SPAN_EXCLUSIVE_INCLUSIVE means
            // text inserted at the end would also take the color and underline.
            int start = table.text.length();
            int end = table.text.length() + table.btnname.length();
            spannableStr.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.chat_sys_product_btn)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStr.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.text.setText(spannableStr);
        }
        holder.bubble.setOnClickListener(clickListener);
    }

    /**
     * The first row always shows its time. Later rows show it only when they are more than 15
     * whole minutes from the previous row in either direction, since integer division drops
     * partial minutes. So 16 minutes apart shows the time, while 15 minutes 59 seconds gives 15
     * and hides it.
     */
    private boolean needShowTime(int position) {
        if (position == 0) {
            return true;
        }
        ChatTable item = getDatas().get(position - 1);
        long fir = item.time;
        item = getDatas().get(position);
        long sec = item.time;
        Long between_minutes = Math.abs(((sec - fir) / 1000) / 60);//得到两者的分钟差
        return between_minutes > 15;
    }

    /**
     * Sent rows always use myAvatar, while received rows prefer otherAvatar. The resend and avatar
     * views get the same click listener, which tells them apart by view id.
     */
    private void bindAvatarAndTime(ChatViewHolder holder, int position, ChatTable chatTable, ItemClickListener listener, ItemLongClickListener longClickListener) {
        if (chatTable.issend) {
            ImageLoader.loadUrl(getContext(), holder.avatar, myAvatar);
        } else {
            if (StringUtil.isEmptyOrNull(otherAvatar)) {
                ImageLoader.loadUrl(getContext(), holder.avatar, ApiUrls.getAvatarUrl(chatTable.remoteid, chatTable.remoteavatar));
            } else {
                ImageLoader.loadUrl(getContext(), holder.avatar, otherAvatar);
            }
        }
        if (holder.timeText != null) {
            if (needShowTime(position)) {
                // Formatted with the application's resources rather than the adapter's context,
                // using the pattern shown.
                String fixedTime = DateUtil.getFixedTime(App.getInstance().getResources(), chatTable.time, "MM-dd HH:mm");
                holder.timeText.setText(fixedTime);
                holder.timeText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the time row's height, so the spacing between bubbles stays the
                // same whether or not the time is shown.
                holder.timeText.setVisibility(View.INVISIBLE);
            }
        }
        if (holder.resendView != null) {
            if (chatTable.success) {
                // Hidden on success and shown on failure; it is still clickable either way, and
                // the click calls the ResendListener with the row.
                holder.resendView.setVisibility(View.INVISIBLE);
            } else {
                holder.resendView.setVisibility(View.VISIBLE);
            }
            holder.resendView.setOnClickListener(listener);
        }
        if (holder.avatar != null) {
            holder.avatar.setOnClickListener(listener);
        }
    }

    /**
     * Both axes shrink to 70% and back over 950 ms and repeat forever, since a repeat count of -1
     * is infinite. The set is not kept in a field, so nothing in this class can cancel it once
     * started.
     */
    private void pulseView(ImageView headview) {
        AnimatorSet pulse = new AnimatorSet();//组合动画
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(headview, "scaleX", 1.0f, 0.7f, 1.0f).setDuration(950);
        animator1.setRepeatMode(ValueAnimator.RESTART);
        animator1.setRepeatCount(-1);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(headview, "scaleY", 1.0f, 0.7f, 1.0f).setDuration(950);
        animator2.setRepeatMode(ValueAnimator.RESTART);
        animator2.setRepeatCount(-1);
        pulse.playTogether(animator1, animator2);
        pulse.start();
    }

    /**
     * Swaps the idle icon for the animated one on the holder recorded by the last voice click,
     * then starts that holder's animation. If no voice row has been clicked, both fields are null
     * and nothing happens.
     */
    public void startVoicePlay() {
        if (playingHolder != null && playingHolder.voiceAnim != null) {
            playingHolder.voiceAnim.setVisibility(View.VISIBLE);
        }
        if (playingHolder != null && playingHolder.voiceIdle != null) {
            playingHolder.voiceIdle.setVisibility(View.GONE);
        }
        if (voiceAnimation != null) {
            voiceAnimation.start();
        }
    }

    public AnimationDrawable getVoiceAnimation() {
        return voiceAnimation;
    }

    /**
     * Stops the animation and rewinds it to frame 0 so the idle frame shows next time, then drops
     * the reference. playingHolder is kept so its views can be reset here and later checked by
     * bindVoice.
     */
    public void stopVoice() {


        if (voiceAnimation != null) {
            voiceAnimation.stop();
            voiceAnimation.selectDrawable(0);
            voiceAnimation = null;
        }
        if (playingHolder != null && playingHolder.voiceAnim != null) {
            playingHolder.voiceAnim.setVisibility(View.GONE);
        }
        if (playingHolder != null && playingHolder.voiceIdle != null) {
            playingHolder.voiceIdle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One listener class serves the resend button, the avatar and the bubble, and onClick branches
     * on the clicked view's id. position is the bind-time adapter position and is only passed on
     * to the picture viewer.
     */
    private class ItemClickListener implements View.OnClickListener {
        private ChatTable item;
        private ChatViewHolder holder;
        private int position;

        public ItemClickListener(ChatTable chatTable, ChatViewHolder holder, int position) {
            this.item = chatTable;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.v_resend) {
                if (listener != null) {
                    listener.resend(item);
                }
            } else if (id == R.id.iv_avatar) {
                // Only received rows open a profile; tapping your own avatar does nothing.
                if (!item.issend) {
                    Intent intent = new Intent();
                    intent.putExtra("USERID", item.remoteid);
                    PageRouter.getActivity("USERINFOACTIVITY").start(activity, intent);
                }
            } else if (id == R.id.bubbleLL) {
                if (item.type == 1) {
                    // A destroyed picture (count 0) cannot be reopened.
                    if (item.reviewcount == 0) {
                        return;
                    }
                    Intent intent = new Intent();
                    PicItem picItem = new PicItem();
                    // Both the large and thumb paths point at the same local file.
                    picItem.large = picItem.thum = item.file;
                    intent.putExtra("PICPATH", picItem);
                    // The remaining view count travels with the row position so the viewer
                    // receives both.
                    PicReviewCountItem picReviewCountItem = new PicReviewCountItem();
                    picReviewCountItem.reviewCount = item.reviewcount;
                    picReviewCountItem.itemPosition = position;
                    intent.putExtra("reviewcount", picReviewCountItem);
                    PageRouter.getActivity("LARGEPICACTIVITY").start(activity, intent);
                }else if (item.type == 14) {
                    VideoPreviewActivity.start(activity,item.file);
                } else if (item.type == 2) {//语音

                    if (voiceAnimation != null) {// 还有其他正在播放的动画，
                        voiceAnimation.stop();
                        voiceAnimation.selectDrawable(0);
                    }

                    // Resets the previously playing row to its idle icon before switching, so only
                    // one row looks active at a time.
                    if (playingHolder != null) {
                        playingHolder.voiceAnim.setVisibility(View.GONE);
                        playingHolder.voiceIdle.setVisibility(View.VISIBLE);
                    }

                    // The drawable is expected to be an AnimationDrawable. It is only recorded
                    // here and is started later by startVoicePlay. Tapping the row that is already
                    // playing rewinds its animation and calls play again.
                    voiceAnimation = (AnimationDrawable) holder.voiceAnim.getDrawable();
                    playingHolder = holder;
                    playingItem = item;
                    MediaPlayerUtil.getInstance().play(item.file);
                } else if (item.type == 3) {
                    // 消息里的礼物,点击后显示
                    GiftItemEvent giftItemEvent = new GiftItemEvent();
                    giftItemEvent.giftId = item.giftid;
                    EventBus.getDefault().post(giftItemEvent);
                } else if (item.type == 4) {
                    Intent intent = new Intent();
                    LocationItem locationItem = new LocationItem();
                    locationItem.lat = item.lat;
                    locationItem.lng = item.lng;
                    intent.putExtra("ENABLELOCATION", locationItem);
                    intent.putExtra("MODE", 3);
                    PageRouter.getActivity("AMAPGETLOCATIONACTIVITY").start(activity, intent);
                } else if (item.type == 6) {
                    // 发送1v1的请求
                    if (InviteInfoXML.isValied(item.valied)) {
                        sendTicketRequest(item);
                    }
                } else if (item.type == 9) {
                    // The posted event carries only idCode and nothing from the tapped row.
                    if (voiceCallData == null) {
                        voiceCallData = new VoiceCallData();
                    }
                    voiceCallData.idCode = idCode;
                    EventBus.getDefault().post(voiceCallData);
                } else if (item.type == 10) {
                    Intent intent = new Intent();
                    // The product page URL is built from the row's productid and the logged-in
                    // user's token from UserCache.
                    String url = YuShangDataManager.productDetailUrl(item.productid, UserCache.getInstance().getCache().token);
                    intent.putExtra("URL", url);
                    YXTH5Activity.start(activity, intent);
                } else if (item.type == 11) {
                    Intent intent = new Intent();
                    // Types 11, 13 and 12 open the same page, on shop index 0, 1 and 2
                    // respectively.
                    intent.putExtra("from", 1);
                    intent.putExtra("SHOPINDEX", 0);
                    PageRouter.getActivity("MYDAOJUACTIVITY").start(activity, intent);
                } else if (item.type == 13) {
                    Intent intent = new Intent();
                    intent.putExtra("from", 1);
                    intent.putExtra("SHOPINDEX", 1);
                    PageRouter.getActivity("MYDAOJUACTIVITY").start(activity, intent);
                } else if (item.type == 12) {
                    Intent intent = new Intent();
                    intent.putExtra("from", 1);
                    intent.putExtra("SHOPINDEX", 2);
                    PageRouter.getActivity("MYDAOJUACTIVITY").start(activity, intent);
                } else if (item.type == 19) {
                    Intent intent = new Intent();
                    // Type 19 opens the assessment page for the product instead of its detail
                    // page.
                    String url = YuShangDataManager.productAssessUrl(item.productid, UserCache.getInstance().getCache().token);
                    intent.putExtra("URL", url);
                    YXTH5Activity.start(activity, intent);
                } else if (item.type == 20) {

                    Intent intent = new Intent();
                    // Type 20 opens the seller order list and type 21 the buyer order list;
                    // neither URL uses the row's own fields.
                    String url = YuShangDataManager.sellerOrdersUrl(UserCache.getInstance().getCache().token);
                    intent.putExtra("URL", url);
                    YXTH5Activity.start(activity, intent);

                } else if (item.type == 21) {
                    Intent intent = new Intent();
                    String url = YuShangDataManager.buyerOrdersUrl(UserCache.getInstance().getCache().token);
                    intent.putExtra("URL", url);
                    YXTH5Activity.start(activity, intent);
                }
            }
        }
    }


    /**
     * Chooses a menu layout from the pressed view and row type: 0 for text, 1 for a visible
     * picture, 2 for voice, 3 for location, 4 for video.
     */
    private class ItemLongClickListener implements View.OnLongClickListener {
        private ChatTable item;
        private ChatViewHolder holder;

        public ItemLongClickListener(ChatTable chatTable, ChatViewHolder holder) {
            this.item = chatTable;
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View v) {
            int id = v.getId();
            // A long press on the text view shows the text menu and then still runs the type
            // checks below, which match no branch for type 0 rows.
            if (id == R.id.tv_text) {
                showMoreMenu(item, 0);
            } else if (id != R.id.bubbleLL) {
                // Presses on views other than the text and the bubble are consumed without a menu.
                return true;
            }
            if (item.type == 1) {
                // Picture menus appear only while the picture itself is shown (count below zero),
                // never on placeholders.
                if (item.reviewcount < 0) {
                    showMoreMenu(item, 1);
                }
            } else if (item.type == 2) {
                showMoreMenu(item, 2);
            } else if (item.type == 14) {
                showMoreMenu(item, 4);
            } else if (item.type == 4) {
                showMoreMenu(item, 3);
            }
            // Always returns true, consuming the press so no click follows it.
            return true;
        }
    }

    final void copyText() {
        // Copies only for text rows; selectedItem must already be set by showMoreMenu.
        if (this.selectedItem.type == 0) {
            StringUtil.copyToClipBoard(activity, selectedItem.text);
        }
    }

    final void forwardMessage() {
        Intent intent = new Intent();
        // Passes the long-pressed row as a whole to the forwarding page.
        intent.putExtra("CHATMESSAGE", selectedItem);
        PageRouter.getActivity("ZHUANFACHOOSEACTIVITY").start(activity, intent);
    }

    private void showMoreMenu(ChatTable item, int type) {
        // With no activity set there is no window for the dialog, so the press is ignored and
        // selectedItem stays unchanged.
        if (activity == null) {
            return;
        }
        this.selectedItem = item;
        if (moreMenu == null) {
            moreMenu = new MoreMenuDialog(activity);
            // The menu's listener gets this adapter, which is how menu choices reach copyText and
            // forwardMessage.
            moreMenu.setListener(new MoreMenuListener(this));
        }
        moreMenu.setMenuType(type);
        moreMenu.show();
    }

    private void sendTicketRequest(ChatTable chatTable) {
        // Created once from the activity's Application and reused for later requests.
        if (inviteHelper == null) {
            inviteHelper = new MessageController(activity.getApplication());
        }
        // The cast requires the activity set through setActivity to be a BaseActivity; the request
        // uses the row's ticket_id and id.
        inviteHelper.checkChatRoomValid((BaseActivity) activity, chatTable.ticket_id, chatTable.id);
    }

}
