/*
 * Shows match-event bars for goals, yellow cards and red cards inside a caller-supplied
 * LinearLayout, plays a matching sound for each and clears old bars. One shared instance holds the
 * container last passed to show, the slide animations, the SoundPool and a Timer started in the
 * constructor. show adds a bar built by createWarnView and trims older ones through
 * removeWarnView. The timer checks every second for bars older than eight seconds. Each bar's tag
 * holds its start time in milliseconds, and that tag is the only link between creation and the
 * timer.
 */
package britenex.ydniu.score;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.score.bean.IncidentBean;
import britenex.ydniu.score.bean.MatchBeanModel;

import com.alibaba.fastjson.JSON;
import com.britenex.common.interf.OnResultListener;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.SpUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 消息弹出框管理类
 */
public class MessageWarnManage {
    public static final String TAG = "MessageWarnManage";
    private Context context;
    private TranslateAnimation inAnimation;
    private TranslateAnimation outAnimation;
    /**
     * Only stored and returned through its setter and getter; show does not read it.
     */
    private int displayCount = 1;

    private static MessageWarnManage instance;

    private LinearLayout container;
    /**
     * Both strings go to Color.parseColor when a bar is built. hostColor is reassigned in each of
     * the three event branches of createWarnView and, being a field, carries over to later bars.
     */
    private String hostColor = "";
    private String guestColor = "";


    private MessageWarnManage(Context context) {
        this.context = context;
        // Both animations are loaded once and reused for every bar; the cast requires these anim
        // resources to produce a TranslateAnimation.
        inAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_in);
        outAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_out);

        // Up to 10 sounds can play at once. soundIds maps a raw resource id to the pool's sound
        // id, so playSound can be called with R.raw values. SoundPool.load works asynchronously,
        // so a play issued before loading finishes can return 0.
        soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        soundIds = new SparseIntArray();
        soundIds.put(R.raw.goal, soundPool.load(context, R.raw.goal, 1));
        int load = soundPool.load(context, R.raw.yellow, 1);
        LogUtils.d(TAG, "load:" + load);
        soundIds.put(R.raw.yellow, load);
        soundIds.put(R.raw.red, soundPool.load(context, R.raw.red, 1));

        // The timer starts with the first getInstance, runs on its own Timer thread and is never
        // cancelled here.
        startAutoRemoveTimer();
    }

    /**
     * Double-checked locking creates the instance once; the context from that first call is kept,
     * and contexts passed later are ignored.
     */
    public static MessageWarnManage getInstance(Context context) {
        if (instance == null) {
            synchronized (MessageWarnManage.class) {
                if (instance == null) {
                    instance = new MessageWarnManage(context);
                }
            }
        }
        return instance;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public int getDisplayCount() {
        return displayCount;
    }


    /**
     * Fills names, scores and status from the match, then picks sound, icon and icon size by event
     * type: 1 is a goal, 3 a yellow card and 4 a red card. Any other type plays nothing and keeps
     * the layout's default icon. Position 1 marks a host event with the left background; any other
     * value is treated as a guest event with the right background. With either argument null, only
     * the tag is set.
     */
    private View createWarnView(IncidentBean giftMsg, MatchBeanModel gift) {

        View giftItemView = LayoutInflater.from(context).inflate(R.layout.message_warn_layout, null);
        if (gift != null && giftMsg != null) {
            View parentCl = giftItemView.findViewById(R.id.message_cl);
            TextView scoreTv = giftItemView.findViewById(R.id.match_host_score_tv);
            TextView matchHostGuestScoreTv = giftItemView.findViewById(R.id.match_guest_score_tv);
            TextView statusTv = giftItemView.findViewById(R.id.match_status_tv);
            TextView matchHostNameTv = giftItemView.findViewById(R.id.match_host_name_tv);
            TextView matchGuestNameTv = giftItemView.findViewById(R.id.match_guest_name_tv);
            TextView messageName = giftItemView.findViewById(R.id.match_type_tv);
            ImageView ivType = giftItemView.findViewById(R.id.match_type_iv);


            String hostName = gift.getHostName();
            // Names longer than five characters are cut to their first five, so a seven-character
            // name shows characters 0 to 4.
            matchHostNameTv.setText(hostName.length() > 5 ? hostName.substring(0, 5) : hostName);
            String guestName = gift.getGuestName();
            matchGuestNameTv.setText(guestName.length() > 5 ? guestName.substring(0, 5) : guestName);


            scoreTv.setText(gift.score[0] + "");
            matchHostGuestScoreTv.setText(gift.score[1] + "");
            LogUtils.d(TAG, "createGiftView:" + gift.id + "--" + giftMsg.type + "--" + JSON.toJSONString(giftMsg));
            statusTv.setText(gift.getStateInfo());
            switch (giftMsg.type) {
                //进球
                case 1:
                    playSound(R.raw.goal);
                    messageName.setText("");
                    ViewGroup.LayoutParams lp = ivType.getLayoutParams();
                    // The goal icon is a 16 by 16 dp square; card icons below are 12 dp wide and
                    // 16 dp high.
                    lp.height = ScreenUtils.dpToPx(context, 16);
                    lp.width = ScreenUtils.dpToPx(context, 16);
                    ivType.setLayoutParams(lp);
                    ivType.setImageResource(R.mipmap.qiuqiu);
                    ivType.startAnimation(createRotateAnimation());
                    hostColor = "";
                    break;
                //黄牌
                case 3:
                    playSound(R.raw.yellow);
                    messageName.setText("");
                    ViewGroup.LayoutParams lp1 = ivType.getLayoutParams();
                    lp1.height = ScreenUtils.dpToPx(context, 16);
                    lp1.width = ScreenUtils.dpToPx(context, 12);
                    ivType.setLayoutParams(lp1);
                    hostColor = "";
                    ivType.setImageResource(R.color.yellow_pai);
                    break;
                //红牌
                case 4:
                    playSound(R.raw.red);
                    messageName.setText("");
                    ViewGroup.LayoutParams lp2 = ivType.getLayoutParams();
                    lp2.height = ScreenUtils.dpToPx(context, 16);
                    lp2.width = ScreenUtils.dpToPx(context, 12);
                    ivType.setLayoutParams(lp2);
                    ivType.setImageResource(R.color.reb_pai);
                    hostColor = "";
                    break;
            }


            messageName.setTextColor(Color.parseColor(hostColor));
            //主队事件
            if (giftMsg.position == 1) {
                parentCl.setBackgroundResource(R.drawable.message_warn_bg_left_r30);
                matchHostNameTv.setTextColor(Color.parseColor(hostColor));
                // For a host event, only a goal gives the host score hostColor; for a card, both
                // scores use guestColor.
                if (giftMsg.type == 1) {
                    scoreTv.setTextColor(Color.parseColor(hostColor));
                    matchHostGuestScoreTv.setTextColor(Color.parseColor(guestColor));
                } else {
                    scoreTv.setTextColor(Color.parseColor(guestColor));
                    matchHostGuestScoreTv.setTextColor(Color.parseColor(guestColor));
                }
                matchGuestNameTv.setTextColor(Color.parseColor(guestColor));

            }
            //客队事件
            else {
                parentCl.setBackgroundResource(R.drawable.message_warn_bg_right_r30);
                // For a guest event the scheme mirrors: the host name takes guestColor, the guest
                // name takes hostColor, and on a goal the guest score takes hostColor.
                matchHostNameTv.setTextColor(Color.parseColor(guestColor));
                if (giftMsg.type == 1) {
                    scoreTv.setTextColor(Color.parseColor(guestColor));
                    matchHostGuestScoreTv.setTextColor(Color.parseColor(hostColor));
                } else {
                    scoreTv.setTextColor(Color.parseColor(guestColor));
                    matchHostGuestScoreTv.setTextColor(Color.parseColor(guestColor));
                }
                matchGuestNameTv.setTextColor(Color.parseColor(hostColor));
            }
        }


        // The timer casts every child's tag to long, so each bar must carry a Long. A positive
        // showBgStartTime from the match is used, otherwise the current time, and either one
        // starts the eight-second clock.
        if (gift != null && gift.showBgStartTime > 0) {
            giftItemView.setTag(gift.showBgStartTime);
        } else {
            giftItemView.setTag(System.currentTimeMillis());
        }
        return giftItemView;
    }

    private Animation createRotateAnimation() {
        // Turns once around its own centre every 500 ms, linearly and without end.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(500);
        return rotateAnimation;
    }

    private final SoundPool soundPool;
    private SparseIntArray soundIds;

    //播放声音
    public void playSound(int rawId) {
        try {
            //1.获取AudioManager管理音频设备
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Sound is on unless the preference has been set to false.
            boolean is_open = SpUtils.getBoolean("WARN_VOICE_SWITCH_KEY", true);

            if (audioManager != null && is_open) {
                //2.获取当前音量大小
                //streamType: AudioManager.STREAM_MUSIC  音乐音量
                float audioMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                float audioCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Follows the music stream: a current volume of 5 out of a maximum of 15 gives
                // about 0.33 for both channels.
                float volumeRatio = audioCurrentVolume / audioMaxVolume;
                //3.播放音频
                int play = soundPool.play(soundIds.get(rawId), volumeRatio, volumeRatio, 1, 0, 1);
                LogUtils.i(TAG, "play:" + play);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 添加消息条
     */
    public synchronized void show(LinearLayout container, IncidentBean giftMsg, MatchBeanModel gift) {
        // Synchronized, so calls from different threads add bars one at a time. Passing a
        // different container clears the previous one first.
        if (this.container != null && this.container != container) {
            this.container.removeAllViews();
        }
        this.container = container;
        final LinearLayout giftContainer = container;
        // With four or more bars, the new event is dropped without a bar or a sound.
        int childCount = giftContainer.getChildCount();
        //如果大于3个直接忽略显示
        if (childCount > 3) {
            return;
        }
        // With two or three bars, the oldest one at index 0 slides out. The callback asks for
        // another removal at index 0 while the count it sees is still two or more.
        if (childCount >= 2) {
            removeWarnView(0, new OnResultListener<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (giftContainer.getChildCount() >= 2) {
                        removeWarnView(0, this);
                    }
                }
            });
        }
        View giftItemView = createWarnView(giftMsg, gift);
        giftContainer.addView(giftItemView);
        giftItemView.startAnimation(inAnimation);
    }

    /**
     * Slides the child at index out, then removes whatever child sits at that index. A missing
     * child returns at once without calling callback. The shared outAnimation keeps only the
     * listener set by the latest call.
     */
    private void removeWarnView(final int index, final OnResultListener<Boolean> callback) {
        final View childAt = container.getChildAt(index);
        if (childAt == null) {
            return;
        }
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null) {
                    // The callback runs before removeViewAt, so a child count read inside it still
                    // includes the departing bar.
                    callback.onResult(true);
                }
                try {
                    // Removes by index, not by the animated view; an index that no longer exists
                    // throws, and the catch prints it.
                    container.removeViewAt(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // View.post queues the start on the UI thread, so the animation begins when that queued
        // message is handled.
        container.post(new Runnable() {
            @Override
            public void run() {
                childAt.startAnimation(outAnimation);
            }
        });
    }


    private void startAutoRemoveTimer() {
        // Runs first at once and then every 1000 ms.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (container != null) {
                        int childCount = container.getChildCount();
                        long currentTimeMillis = System.currentTimeMillis();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = container.getChildAt(i);
                            if (childAt == null) {
                                continue;
                            }
                            long timeMillis = (long) childAt.getTag();
                            // Each child shown for 8000 ms or more triggers removal of index 0,
                            // the oldest bar, not child i. A bar tagged at t is due at the first
                            // tick at or after t + 8000, for example at t + 8200.
                            long showTime = currentTimeMillis - timeMillis;
                            // 显示超过8秒后移除
                            if (showTime >= 8000L) {
                                removeWarnView(0, null);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, 1000);
    }


}
