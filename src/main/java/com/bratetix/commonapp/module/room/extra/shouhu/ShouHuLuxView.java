/*
 * Plays queued KaiShouHuInfo announcements one at a time: it fills in both users' names and
 * avatars, then decodes an SVGA animation from assets. enqueue adds entries in arrival order, and
 * tryPlayNext starts playback only when nothing is playing. The playing flag stays set from
 * playNext until the queue runs dry or stop is called. A single SVGAParser, parse callback and
 * playback callback are created lazily and reused, and the decoded videoEntity is released when
 * the queue empties or the view is cleared.
 */
package com.bratetix.commonapp.module.room.extra.shouhu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.live.entity.KaiShouHuInfo;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.ArrayList;

public class ShouHuLuxView extends RelativeLayout {


    SVGAImageView svgaView;

    /**
     * Created by the first enqueue, so enqueue must run before tryPlayNext.
     */
    private ArrayList<KaiShouHuInfo> queue;
    private SVGAParser.ParseCompletion parseCallback;
    private SVGACallback svgaCallback;
    private boolean playing = false;
    private SVGAParser parser;
    private ImageView senderAvatar;
    private ImageView receiverAvatar;
    private TextView senderName;
    private TextView receiverName;
    SVGAVideoEntity videoEntity;

    public ShouHuLuxView(Context context) {
        super(context);
        initView();
    }

    /**
     * Built once and reused for every decode, holding a reference to this view.
     */
    private SVGAParser.ParseCompletion getParseCallback() {
        if (parseCallback == null) {
            parseCallback = new SvgaParseCallback(this);
        }
        return parseCallback;
    }

    final SVGACallback getSvgaCallback() {
        if (svgaCallback == null) {
            svgaCallback = new SvgaPlayCallback(this);
        }
        return svgaCallback;
    }

    /**
     * Sets playing first. With an empty queue it releases the last animation, hides the view and
     * clears the flag; otherwise it takes the oldest entry.
     */
    final void playNext() {
        playing = true;
        // 队列播完：释放动画资源并隐藏
        if (queue.size() == 0) {
            if (videoEntity != null) {
                videoEntity.release();
                videoEntity = null;
            }
            setVisibility(INVISIBLE);
            playing = false;
            return;
        }
        // Removing index 0 gives first-in, first-out order: entries A then B play A first.
        KaiShouHuInfo info = queue.remove(0);
        senderName.setText(info.fromnickname);
        receiverName.setText(info.tonickname);
        ImageLoader.loadImage(getContext(), senderAvatar, ApiUrls.getAvatarUrl(info.fromuserid, info.fromavatarupdatetime));
        ImageLoader.loadImage(getContext(), receiverAvatar, ApiUrls.getAvatarUrl(info.touserid, info.toavatarupdatetime));
        playAnimation();
    }

    private void playAnimation() {
        if (parser == null) {
            parser = new SVGAParser(getContext());
        }
        // Every entry decodes the same asset file, and the result comes back through the cached
        // parse callback.
        parser.decodeFromAssets("marry/marry_wedding.svga", getParseCallback());
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_shouhu_lux, this, true);
        svgaView = rootView.findViewById(R.id.shouhu_svga);
        senderAvatar = rootView.findViewById(R.id.iv_shouhulux_sender);
        receiverAvatar = rootView.findViewById(R.id.iv_shouhulux_receiver);
        senderName = rootView.findViewById(R.id.tv_shouhulux_sender);
        receiverName = rootView.findViewById(R.id.tv_shouhulux_receiver);
        setVisibility(INVISIBLE);
    }

    public void tryPlayNext() {
        if (!playing) {
            playNext();
        }
    }

    public void enqueue(KaiShouHuInfo item) {
        if (queue == null) {
            queue = new ArrayList<>();
        }
        queue.add(item);
    }

    public ShouHuLuxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Leaves playing unchanged, so after clear alone tryPlayNext still does nothing if a play was
     * in progress. stop also resets the flag and hides the view.
     */
    public void clear() {
        if (queue != null) {
            queue.clear();
        }
        svgaView.stopAnimation(true);
        if (videoEntity != null) {
            videoEntity.release();
            videoEntity = null;
        }
    }

    public ShouHuLuxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ShouHuLuxView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Drops the queue, stops the animation and hides the view; the next entry starts afresh.
     */
    public void stop() {
        clear();
        playing = false;
        setVisibility(INVISIBLE);
    }
}
