/*
 * Shows one post with its threaded replies and lets the user reply, praise, tip and view the
 * post's images. The post is shown in a header view inflated into the reply ListView, filled from
 * a serialized TalkInfo passed in the intent or else fetched by id through GqlQueryAsy. Replies
 * arrive in pages of 20, are saved through TalkReplyDao, then re-read from that local store and
 * merged into replyItems, which the adapter displays. A submitted reply is sent as a mutation; on
 * success a local TalkReply is built, saved, and either attached under the reply it answers or put
 * at the top of the list. The public static targetReplyId and replyMode fields, together with a
 * delayed Handler message, decide where a reply goes and where the list scrolls so the chosen row
 * sits above the keyboard.
 */
package britenex.ydniu.talk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.async.RewardUtils;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.PopUtils;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.common.SoftInputUtils;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.common.UserUtil;
import britenex.ydniu.common.UtilInstance;
import britenex.ydniu.common.Utils;
import britenex.ydniu.db.dao.TalkInfoDao;
import britenex.ydniu.db.dao.TalkReplyDao;
import britenex.ydniu.db.dao.UseTalkInfoDao;
import britenex.ydniu.entity.TalkInfo;
import britenex.ydniu.entity.TalkReply;
import britenex.ydniu.entity.UseTalkInfo;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.entity.attention_class;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.http.Mutation;
import britenex.ydniu.interf.SoftKeyBoardListener;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.member.BindStatus;
import britenex.ydniu.talk.adapter.TalkDetailListViewAdapter;
import britenex.ydniu.talk.view.FaceRelativeLayout2;
import britenex.ydniu.widget.InputMethodLayout;
import britenex.ydniu.widget.NoScrollListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.utils.FormatterUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 说说详情
 * <p>
 * 查看说说详情/评论、回复列表
 */
public class TalkDetail extends BaseActivity {

    private static final String logTag = TalkDetail.class.getSimpleName() + "data";
    @BindView(R.id.talk_reply_txt)
    TextView txt_reply;
    @BindView(R.id.swipe_target)
    ListView listView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.top_back_text)
    TextView tv_top_title;
    @BindView(R.id.talk_detail_reply_edit)
    EditText edit_reply;
    @BindView(R.id.FaceRelativeLayout_publish)
    FaceRelativeLayout2 faceRelativeLayout2;
    @BindView(R.id.ss_input_soft)
    InputMethodLayout inputMethodLayout;
    /**
     * The three DAOs are created in onCreate before initData runs, because initData and the
     * callbacks read and write through them.
     */
    TalkReplyDao talkReplyDao;
    TalkInfoDao talkInfoDao;
    UseTalkInfoDao useTalkInfoDao;
    /**
     * Snapshot of every stored reply for this post, re-read after each page; replyItems, not this
     * list, is what the adapter shows.
     */
    List<TalkReply> replyList;
    ImageView userPhoto;
    TextView nameText;
    TextView timeText;
    TextView replyCountText;
    LinearLayout imageContainer;
    TextView contentText;
    TextView rewardPeopleText;
    private View officialView;
    private TextView followText;
    private View operationView;

    /**
     * Id of the reply being answered; 0 means the reply goes to the post itself. It is sent with
     * the reply mutation, stored as the local reply's target, and reset to 0 in bindViews and
     * after a successful submit.
     */
    public static long targetReplyId = 0;
    /**
     * Reply mode shared through a static field; the shown code treats -1 as answering a reply and
     * resets it to 0 in bindViews or when the input is empty on keyboard state -2.
     */
    public static int replyMode = 0;
    /**
     * Guards the scroll-triggered page load so only one request runs at a time; cleared on both
     * the success and the exception path of onRepliesLoaded.
     */
    private boolean isLoadingMore;
    /**
     * Pixel height left for the list above the keyboard and input bar, set by computeReplyHeight;
     * it stays 0 until the first scroll message is handled.
     */
    private int replyAreaHeight;
    private TalkReply pendingReply;
    /**
     * Prevents a second reply mutation while one is in flight; set in onClick and cleared in every
     * branch of the submit callback.
     */
    private boolean isSubmitting = false;
    private TextView schemeShareText;
    private TextView redBagText;
    private TextView rewardText;
    private RelativeLayout redBagLayout;
    private TextView bagGetTypeText;
    private TextView commitText;
    private TextView bagMsgText;
    private NoScrollListView lotList;
    private TextView talkTimeText;
    private TextView praiseCountText;
    private ImageView praiseImage;
    private LinearLayout schemeLayout;
    private TextView passTypeText;
    private TextView winMoneyText;
    private TextView schemeWinMoneyText;
    int unusedCount = 0;
    /**
     * Soft keyboard height in pixels; 0 means unknown. The first measured opening is stored in
     * preferences under "keyboardHeight" and restored in bindViews, so later screens know it
     * before the keyboard appears.
     */
    public int keyboardHeight;
    public int statusBarHeight;
    public int screenHeight;
    private boolean replyFlag;
    private long talkId;
    private String pendingText = "";
    private TalkInfo talkInfo = new TalkInfo();
    private TalkDetailListViewAdapter adapter;
    private int replyAreaHeightUnused;
    private View headerView;
    /**
     * Gate for checkKeyboardLayout; it only appends pendingReply while this is true.
     */
    private boolean pendingScroll = false;
    /**
     * Time of the last handled scroll message; checkKeyboardLayout ignores layout passes within
     * 1000 ms of it.
     */
    private long lastUpdateTime = 0;
    /**
     * Row to scroll to: set by scheduleScroll from the adapter, then raised by the header count in
     * computeReplyHeight and by one more in the handler.
     */
    public int scrollPosition = 0;
    /**
     * Runs the delayed scroll on the looper of the thread that builds the activity; the message
     * content is ignored, only its arrival matters.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            lastUpdateTime = System.currentTimeMillis();
            // Without a keyboard height the target offset cannot be computed, so the scroll is
            // skipped.
            if (keyboardHeight == 0)  //keyboard height unknown
            {
                return;
            }
            // computeReplyHeight must run before the increment below because it also shifts
            // scrollPosition by the header count.
            int replyHeight = computeReplyHeight();
            // Example with one header and 5 replies: adapter position 3 becomes 4, then 5, which
            // differs from 5 + 1 = 6, so the row is placed by offset; position 4 becomes 6 and
            // matches, so it is treated as the last row.
            scrollPosition++;

            int replyIndex = adapter.getCount() + listView.getHeaderViewsCount();
            if (replyIndex == scrollPosition) {
                // Last row: the list is pinned to its end with transcript mode 2 (always scroll)
                // so new content keeps it at the bottom.
                listView.setSelection(listView.getBottom());
                listView.setTranscriptMode(2);
            } else {
                pendingScroll = false;
                pendingReply = null;
                // Other rows: the target row is placed replyHeight pixels from the top so it sits
                // just above the keyboard and input panel, and transcript mode 1 (normal) is
                // restored.
                listView.setSelectionFromTop(scrollPosition, replyHeight);
                listView.setTranscriptMode(1);
            }
        }

    };
    /**
     * Set from the "type" extra in onNewIntent; value 2 makes submitReply send the ids of users
     * selected on the @-user screen.
     */
    private int replyType = 0;
    /**
     * One-based page number of the next request; incremented after each parsed response and reset
     * to 1 by reloadReplies and onNewIntent.
     */
    int pageNo = 1;

    /**
     * Rows handed to the adapter; duplicates are skipped with contains, so they depend on
     * TalkReply equality.
     */
    List<TalkReply> replyItems = new ArrayList<>();
    /**
     * True while the last page came back with a full 20 rows; gates scroll-triggered loading.
     */
    private Boolean hasMore = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_detail);
        // DAOs are built before ButterKnife.bind and initData, which use both the bound views and
        // the DAOs.
        talkReplyDao = new TalkReplyDao(TalkDetail.this);
        talkInfoDao = new TalkInfoDao(TalkDetail.this);
        useTalkInfoDao = new UseTalkInfoDao(TalkDetail.this);
        ButterKnife.bind(this);
        initData();

    }

    /**
     * Also rerun from onNewIntent, so any earlier header is removed first; otherwise a second
     * header would stack above the list.
     */
    private void initData() {
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        }
        try {
            // Missing extras fall back to id 0 and a null code; a failure while reading them is
            // only logged.
            talkId = getIntent().getLongExtra(AppStr.TALK_ID, 0);
            talkInfo.setId(talkId);
            talkInfo.setCode(getIntent().getStringExtra(AppStr.TALK_CODE));
        } catch (Exception ex) {
            LogUtils.log(logTag, "122 error" + ex.getMessage());
        }
        tv_top_title.setText(getString(R.string.detail));

        // The header is inflated without a parent and added to the list before bindViews looks up
        // its child views.
        headerView = View.inflate(this, R.layout.layout_talk_detali_content, null);

        listView.addHeaderView(headerView);

        bindViews(headerView);

        // A TalkInfo passed under "info" is shown at once; otherwise the post is fetched by id and
        // shown when the response arrives.
        TalkInfo passedInfo = (TalkInfo) getIntent().getSerializableExtra("info");
        if (passedInfo == null) {
            loadTalkDetail(talkId);
        } else {
            talkInfo = passedInfo;
            //update praise state
            UseTalkInfo useTalkInfo = useTalkInfoDao.queryByJointId(talkId);
            // Only when the local record and the passed post disagree (exactly one of them
            // praised) does the local flag and count win; for example local praised with count 6
            // and server not praised gives praised with 6.
            if (useTalkInfo != null)
                if (!useTalkInfo.isPraise() || !talkInfo.getIsPraise()) {
                    if (useTalkInfo.isPraise() || talkInfo.getIsPraise()) {
                        talkInfo.setIsPraise(useTalkInfo.isPraise());
                        talkInfo.setPc(useTalkInfo.getPraiseNum());
                    }
                }
            bindTalkInfo(talkInfo, "145");
        }

        // Status bar and screen heights feed computeReplyHeight.
        statusBarHeight = Utils.getStatusBarHeight(this);
        screenHeight = Utils.getScreenSize(this).y;
        SoftKeyBoardListener.attach(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardStateChanged(boolean isOpen, int height) {


                // Only the first opening while the height is unknown is recorded; later heights
                // are ignored.
                if (keyboardHeight == 0 && isOpen) {
                    keyboardHeight = height;
                    PreferencesUtil.putInt(TalkDetail.this, "keyboardHeight", keyboardHeight);
                }
            }

            @Override
            public void onKeyboardHidden(int currentHeight) {


            }
        });
        // The adapter is created in bindViews, so this must follow it; the adapter reports a
        // tapped row's position, which starts the delayed scroll.
        adapter.setPositionListener(TalkDetail.this::scheduleScroll);
        // Requests the first page of replies.
        loadReplies();

    }


    /**
     * Stores the adapter position and posts the scroll 100 ms later, so the handler works on a
     * later message rather than inside the adapter's call.
     */
    private void scheduleScroll(int position) {
        scrollPosition = position;
        mHandler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * Resets the static reply target so state left by an earlier screen does not make the first
     * reply go to a stale reply.
     */
    private void bindViews(View headerView) {
        targetReplyId = 0;
        replyMode = 0;
        // Restores the height measured on an earlier visit only when none is known yet.
        if (keyboardHeight == 0)
            keyboardHeight = PreferencesUtil.getInt(this, "keyboardHeight");

        userPhoto = headerView.findViewById(R.id.user_photo);
        nameText = headerView.findViewById(R.id.txt_ss_detail_name);
        timeText = headerView.findViewById(R.id.txt_ss_detail_time);
        replyCountText = headerView.findViewById(R.id.item_reply_count);
        talkTimeText = headerView.findViewById(R.id.item_talk_time);
        praiseCountText = headerView.findViewById(R.id.item_Praise);
        schemeShareText = headerView.findViewById(R.id.details_is_schemeShare);
        redBagText = headerView.findViewById(R.id.details_is_redBag);
        imageContainer = headerView.findViewById(R.id.image_content);
        contentText = headerView.findViewById(R.id.txt_ss_detail_content);
        rewardPeopleText = headerView.findViewById(R.id.reward_people);
        bagMsgText = headerView.findViewById(R.id.bag_msg);
        bagGetTypeText = headerView.findViewById(R.id.bag_get_type);
        redBagLayout = headerView.findViewById(R.id.item_red_bag);
        commitText = headerView.findViewById(R.id.talk_reb_commit);
        lotList = headerView.findViewById(R.id.bag1_lotList);
        passTypeText = headerView.findViewById(R.id.talk_item_passType1);
        winMoneyText = headerView.findViewById(R.id.talk_item_winMoney1);
        schemeLayout = (LinearLayout) headerView.findViewById(R.id.talk_scheme_layout1);
        praiseImage = headerView.findViewById(R.id.talk_praise_img);
        schemeWinMoneyText = headerView.findViewById(R.id.item_scheme_winMoney2);
        officialView = headerView.findViewById(R.id.is_official);
        followText = headerView.findViewById(R.id.text_follow);

        listView.setDivider(null);

        // The adapter receives the reply field so it can work with the same input; it must exist
        // before initData attaches the position listener.
        adapter = new TalkDetailListViewAdapter(this, edit_reply);

        userPhoto.setOnClickListener(new ViewClick());
        followText.setOnClickListener(new ViewClick());
        listView.setAdapter(adapter);

        edit_reply.requestFocus();
        // Both gestures start disabled; onRepliesLoaded re-enables pull-to-refresh, while further
        // pages come from the scroll listener instead of the load-more gesture.
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setLoadMoreEnabled(false);


        rewardText = headerView.findViewById(R.id.text_reward);
        rewardText.setOnClickListener(new ViewClick());
        redBagLayout.setOnClickListener(new ViewClick());
        commitText.setOnClickListener(new ViewClick());
        praiseImage.setOnClickListener(new ViewClick());

        // Pull-to-refresh restarts paging from the first page.
        swipeToLoadLayout.setOnRefreshListener(this::reloadReplies);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Loads the next page when scrolling stops within 5 rows of the end; for example
                // 25 rows with the last visible at 21 gives 4, which triggers a load. Transcript
                // mode is disabled so appended rows do not move the list.
                if (i == SCROLL_STATE_IDLE && !isLoadingMore && absListView.getCount() - absListView.getLastVisiblePosition() <= 5
                        && TalkDetail.this.hasMore) {
                    isLoadingMore = true;
                    listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
                    loadReplies();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });


        // Keyboard state changes reported by the input layout go to onKeyboardStateChanged.
        inputMethodLayout.setOnKeyBoardStateListener(this::onKeyboardStateChanged);

        operationView = findViewById(R.id.talk_operation_iv);
        // Logged-in users with VipLevel 9 get the options popup; INVISIBLE keeps the icon's space
        // for everyone else.
        if (UserInfo.isLogin() && UserInfoHelper.getInstance().getUserInfo().VipLevel == 9) {
            operationView.setVisibility(View.VISIBLE);
            operationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopUtils.showTalkOptionPopup(TalkDetail.this, operationView, talkInfo);
                }
            });
        } else {
            operationView.setVisibility(View.INVISIBLE);
        }
        addLayoutListener();
    }

    /**
     * Resets paging to page 1, which makes onRepliesLoaded clear replyItems, and calls
     * deleteOthersByTalkId on the reply store before refetching.
     */
    private void reloadReplies() {
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
        pageNo = 1;
        talkReplyDao.deleteOthersByTalkId(talkId);
        loadReplies();
    }

    private void onKeyboardStateChanged(int state) {
        // Only state -2 is handled: with mode -1 and no text typed, the hint and mode go back to
        // replying to the post.
        if (state == -2) {

            if (replyMode == -1 && edit_reply.getText().length() == 0) {
                edit_reply.setHint("我来说一句");
                replyMode = 0;
            }
        }
    }


    private void addLayoutListener() {
        // The listener runs on every layout pass of the list's tree, including passes caused by
        // the keyboard resizing the window.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(() -> checkKeyboardLayout());
    }

    private void checkKeyboardLayout() {

        // Appends pendingReply only when the space outside the list is below replyAreaHeight, more
        // than a second has passed since the last scroll message, pendingScroll is set and a reply
        // is waiting; pendingScroll is then cleared so it is added once.
        if ((listView.getRootView().getHeight() - listView.getHeight()) < replyAreaHeight) {
            if (System.currentTimeMillis() - lastUpdateTime > 1000) {
                if (!pendingScroll)
                    return;
                if (pendingReply != null) {


                    replyItems.add(pendingReply);
                    adapter.notifyDataSetChanged();
                    pendingScroll = false;


                }
            }
        }
    }


    /**
     * Example with a 2340 px screen, 900 px keyboard, 150 px input panel, 42 dp = 126 px at
     * density 3 and an 80 px status bar: 2340 - 900 - 150 - 126 - 80 = 1084 px. The method also
     * shifts scrollPosition by the header count.
     */
    private int computeReplyHeight() {
        replyAreaHeight = (int) (screenHeight - keyboardHeight - faceRelativeLayout2.getHeight() - Utils.dpToPx(this, 42.0F) - statusBarHeight);


        scrollPosition = scrollPosition + listView.getHeaderViewsCount();
        return replyAreaHeight;

    }

    /**
     * Handles back, send and @-user taps bound through ButterKnife.
     */
    @OnClick({R.id.top_ll_back, R.id.talk_reply_txt, R.id.shuoshuodetail_at})
    public

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_ll_back:
                finish();
                break;
            case R.id.talk_reply_txt:
                // The send checks run in order: non-empty text, at most 20000 characters, network,
                // login, real-name fields, then no submission already running.
                if (edit_reply.getText().length() > 0) {
                    if (edit_reply.getText().length() > 20000) {
                        Toast.makeText(TalkDetail.this, "字数不要超过20000", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        if (!SoftApplication.isNetworkConnected()) {
                            Toast.makeText(TalkDetail.this, "请检查网络!", Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            if (!UserInfo.isLogin()) {
                                UMengOneLogin.getInstance().startLoginIntent((Context) this, (OnGetDataListener) null);
                                Toast.makeText(TalkDetail.this, "请先登录!", Toast.LENGTH_SHORT).show();
                            } else {
                                UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
                                // Posting requires both RealName and IdCard to be non-empty;
                                // otherwise a dialog offers to open BindStatus.
                                if (userInfo.RealName == null || userInfo.IdCard == null || userInfo.RealName.length() <= 0 ||
                                        userInfo.IdCard.length() <= 0) {
                                    DialogUtils.showTipsDialog(TalkDetail.this, "发帖必须先实名认证!", "我知道了", "去实名", new DialogUtils.DialogTextClick() {
                                        @Override
                                        public void onConfirm() {
                                            Intent intent = new Intent(TalkDetail.this, BindStatus.class);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                    break;

                                } else {
                                    if (!isSubmitting) {
                                        isSubmitting = true;


                                        submitReply();
                                        // The send button is disabled and greyed until the
                                        // mutation callback restores it to orange.
                                        txt_reply.setClickable(false);
                                        txt_reply.setBackgroundColor(Color.rgb(150, 150, 150));


                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(TalkDetail.this, "不能为空!", Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            case R.id.shuoshuodetail_at:
                if (UserInfo.isLogin()) {
                    Intent intent = new Intent(this, Talk_atUser.class);
                    startActivity(intent);
                } else {
                    // Not logged in: the login flow starts and its result callback does nothing.
                    UMengOneLogin.getInstance().startLoginIntent(this, (OnGetDataListener) o -> onLoginCallback(o));
                }
                break;
        }

    }

    private static void onLoginCallback(Object o) {
    }

    /**
     * Three cases when a local record exists: both praised means un-praise, neither praised means
     * praise, and disagreement only copies the local flag and count to the screen. Without a
     * record the in-memory flag is flipped and a new record is saved. The like mutation is sent in
     * every case.
     */
    private void togglePraise() {
        UseTalkInfo useTalkInfo = useTalkInfoDao.queryByJointId(talkId);
        if (useTalkInfo != null) {
            if (useTalkInfo.isPraise() && talkInfo.getIsPraise()) {
                talkInfo.setPc(talkInfo.getPc() - 1);
                talkInfo.setIsPraise(false);
                praiseImage.setSelected(false);
                LogUtils.log(logTag, "668 prizeImg false");
                if (talkInfo.getPc() > 0) {
                    praiseCountText.setText(String.valueOf(talkInfo.getPc()));
                } else {
                    praiseCountText.setText("");
                }
                // The record key is the post id plus the user id, the same sum used when the
                // record is inserted below.
                useTalkInfoDao.updatePraiseWithNum(talkId + UserInfoHelper.getInstance().getUserInfo().getId(), talkInfo.getPc(), false);
                LogUtils.log(logTag, "453 本地存在-设置为false");
            } else if (!useTalkInfo.isPraise() && !talkInfo.getIsPraise()) {
                talkInfo.setPc(talkInfo.getPc() + 1);
                talkInfo.setIsPraise(true);
                praiseImage.setSelected(true);
                LogUtils.log(logTag, "465 prizeImg true");
                if (talkInfo.getPc() > 0) {
                    praiseCountText.setText(String.valueOf(talkInfo.getPc()));
                } else {
                    praiseCountText.setText(("") + "");
                }
                useTalkInfoDao.updatePraiseWithNum((talkId + UserInfoHelper.getInstance().getUserInfo().getId()), talkInfo.getPc(), true);
                LogUtils.log(logTag, "459 本地存在-设置为true");
            } else {
                LogUtils.log(logTag, "462" + useTalkInfo.isPraise() + talkInfo.getIsPraise());

                talkInfo.setIsPraise(useTalkInfo.isPraise());
                talkInfo.setPc(useTalkInfo.getPraiseNum());
                praiseImage.setSelected(useTalkInfo.isPraise());
                LogUtils.log(logTag, "478 prizeImg " + useTalkInfo.isPraise());
                if (talkInfo.getPc() > 0) {
                    praiseCountText.setText(String.valueOf(talkInfo.getPc()));
                } else {
                    praiseCountText.setText(("") + "");
                }
            }

        } else {
            useTalkInfo = new UseTalkInfo();
            // A new record uses the same post-id-plus-user-id key that queryByJointId is later
            // called with.
            useTalkInfo.setId(talkId + UserInfoHelper.getInstance().getUserInfo().getId());
            useTalkInfo.setTalkId(talkId);
            useTalkInfo.setUserId(UserInfoHelper.getInstance().getUserInfo().getId());
            if (talkInfo.getIsPraise()) {
                talkInfo.setPc(talkInfo.getPc() - 1);
                talkInfo.setIsPraise(false);
                praiseImage.setSelected(false);
                LogUtils.log(logTag, "prizeImg false");
                if (talkInfo.getPc() > 0) {
                    praiseCountText.setText(String.valueOf(talkInfo.getPc()));
                } else {
                    praiseCountText.setText(("") + "");
                }
                useTalkInfo.setPraise(false);
                LogUtils.log(logTag, "472 插入本地设置为false");
            } else {

                talkInfo.setPc(talkInfo.getPc() + 1);
                talkInfo.setIsPraise(true);
                praiseImage.setSelected(true);
                LogUtils.log(logTag, "prizeImg true");
                praiseCountText.setText(String.valueOf(talkInfo.getPc()));
                useTalkInfo.setPraise(true);
                LogUtils.log(logTag, "479 插入本地设置为true");
            }

            useTalkInfo.setPraiseNum(talkInfo.getPc());
            useTalkInfoDao.save(useTalkInfo);
        }
        // The same mutation is sent for praise and un-praise; a Result flag is only logged, while
        // an Error string is shown as a toast. Parse failures are logged.
        new GqlQueryAsy(this, Mutation.pointLikeTalk(UserInfoHelper.getInstance().getUserInfo().Code, "" + talkId),
                result -> {
                    try {
                        JSONObject data = JSON.parseObject(result).getJSONObject("data");
                        JSONObject talkReplyTalkAt = data.getJSONObject("talk_point_like");
                        if (talkReplyTalkAt.containsKey("Result")) {
                            LogUtils.log(logTag, "" + talkReplyTalkAt);
                            if (talkReplyTalkAt.getBooleanValue("Result")) {
                                LogUtils.log(logTag, "498-FragmentTalkFC-点赞成功!");
                            } else {
                                LogUtils.log(logTag, "50- FragmentTalkFC -取消点赞!");
                            }
                        } else if (talkReplyTalkAt.containsKey("Error")) {
                            Toast.makeText(TalkDetail.this, talkReplyTalkAt.getString("Error"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        LogUtils.log(logTag, "" + e.getMessage());
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes initData read the new extras instead of the ones the activity started
        // with.
        setIntent(intent);
        if (intent.getExtras() != null) {
            // A non-zero type marks a return from the @-user picker: each selected user's name is
            // appended as "@name", so picking A and B adds "@A@B", and the cursor moves to the
            // end.
            if (intent.getExtras().getInt("type", 0) != 0) {
                replyType = intent.getExtras().getInt("type");

                String userName = "";
                for (attention_class userInfo : Talk_atUser.attentionUsers) {
                    if (userInfo.isSelect()) {
                        userName += "@" + userInfo.getName();
                    }
                }

                String replyContent = edit_reply.getText() + userName;

                edit_reply.setText(replyContent);

                edit_reply.setSelection(edit_reply.getText().length());
            } else {
                // Any other new intent reloads the whole screen from page 1 with an empty list.
                pageNo = 1;
                hasMore = true;
                replyItems.clear();
                initData();
            }

        }
    }


    /**
     * Shows body only when the activity is not finishing, message is the empty string and body is
     * not; used for reward results.
     */
    public void showMessage(String message, String body) {
        if (!isFinishing()) {
            if ("".equals(message)) {
                if (!"".equals(body)) {
                    ToastyUtil.showPlainToastOnUi(this, body);
                }
            }
        }
    }

    /**
     * 绑定晒单内容
     *
     * @param talkInfo
     */
    private void bindTalkInfo(TalkInfo talkInfo, String tag) {
        // The tag only identifies the caller in the log.
        LogUtils.log(logTag, "设置说说内容----" + tag);
        setTalkContent(talkInfo);


    }

    /**
     * 绑定发表的内容
     *
     * @param talkInfo 说说内容
     */
    private void setTalkContent(TalkInfo talkInfo) {
        LogUtils.log(logTag, "setTalkContent:" + talkInfo.getContent());
        replyCountText.setText(String.valueOf(talkInfo.getReplyCount()));
        TextViewUtil.setExpressionText(contentText, talkInfo.getContent(), this);
        talkTimeText.setText(FormatterUtils.getRelativeTime(talkInfo.getDateTime()));
        schemeLayout.setVisibility(View.GONE);

        schemeWinMoneyText.setVisibility(View.GONE);
        // A praise count of 0 is shown as blank text rather than "0".
        if (talkInfo.getPc() == 0) {
            praiseCountText.setText(("") + "");
        } else {
            praiseCountText.setText(talkInfo.getPc() + "");
        }
        praiseImage.setSelected(talkInfo.getIsPraise());
        LogUtils.log(logTag, "671 prizeImg " + talkInfo.getIsPraise());
        redBagText.setVisibility(View.GONE);
        redBagLayout.setVisibility(View.GONE);


        // A positive scheme id shows the shared-scheme marker.
        if (talkInfo.getSchemeId() > 0) {
            schemeShareText.setVisibility(View.VISIBLE);
        } else {
            schemeShareText.setVisibility(View.GONE);
        }


        String firstName = talkInfo.getFirstName();
        // Posts without a first name show a fallback with the last four digits of the user id;
        // user id 1234567 gives the suffix 4567.
        if (TextUtils.isEmpty(firstName)) {
            firstName = "低调的彩友-" + talkInfo.getUserId() % 10000;
        }
        nameText.setText(firstName);
        // User type 1 shows the official badge.
        officialView.setVisibility(talkInfo.getUserType() == 1 ? View.VISIBLE : View.GONE);


        ImageLoadUtils.loadAvatarSimple(this, userPhoto, talkInfo.getFaceImageCode(), talkInfo.getCode(), "TalkDetail2");
        timeText.setText(FormatterUtils.shortDateTime(talkInfo.getDateTime()));
        showImages(talkInfo);


    }

    private void showImages(TalkInfo talkInfo) {
        //add image
        imageContainer.removeAllViews();
        ArrayList<String> images = new ArrayList<>();
        // picId is a comma-separated list; empty entries are dropped, so "a,,b" yields a and b,
        // and a null or empty id shows no images.
        if (talkInfo.getPicId() != null && !"".equals(talkInfo.getPicId())) {
            String[] imageArray = talkInfo.getPicId().split(",");
            if (imageArray.length > 0) {
                for (var image :
                        imageArray) {
                    if (!"".equals(image))
                        images.add(image);
                }
            }
        }
        if (images.size() > 0) {


            for (int i = 0; i < images.size(); i++) {
                View itemImage = View.inflate(this, R.layout.item_talk_detail_image, null);
                ImageView ss_image = itemImage.findViewById(R.id.ss_image);

                // Entries containing "content:" are used as given; others are built into a remote
                // image URL ending with AppStr.IMAGE_URL_SUFFIX.
                String url = images.get(i).contains("content:") ? images.get(i) :
                        "https://img2.imagehost.example/talk/" + images.get(i) + AppStr.IMAGE_URL_SUFFIX;

                Glide.with(this).load(url)
                        .placeholder(R.mipmap.talk_lod_data)
                        .error(R.mipmap.talk_lod_data)
                        .dontAnimate()
                  .into(ss_image);


                // The tag holds the image's index, which openImageViewer uses as the pager's
                // starting page.
                itemImage.setTag(i);
                imageContainer.addView(itemImage);

                itemImage.setOnClickListener(v -> openImageViewer(itemImage, images, ss_image, v));

            }


        }
    }


    /**
     * Opens the pager at the tapped image and passes that thumbnail's view along with the full
     * list.
     */
    private void openImageViewer(View itemImage, ArrayList<String> images, ImageView ss_image, View v) {
        int currentPosition = (int) itemImage.getTag();
        UtilInstance.getInstance().openImagePagerNoLoading(this, currentPosition, images, 0, ss_image);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        // The viewer returns its last page under IMG_CURRENT_POSITION; the default -1 or any index
        // past the last child makes getChildAt return null, so no mapping is set.
        if (resultCode == RESULT_OK && data != null) {
            final int newIndex = data.getIntExtra("IMG_CURRENT_POSITION", -1);

            View postImageContainer = imageContainer.getChildAt(newIndex);

            if (postImageContainer != null) {
                final ImageView sharedImage = postImageContainer.findViewById(R.id.ss_image);
                ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        // The shared element is remapped to the thumbnail of the page the user
                        // ended on, so the return transition lands on that image rather than the
                        // one first tapped.
                        names.clear();
                        sharedElements.clear();
                        names.add(ViewCompat.getTransitionName(sharedImage));
                        sharedElements.put(Objects.requireNonNull(ViewCompat.getTransitionName(sharedImage)), sharedImage);
                        // After this mapping an empty framework callback replaces the compat one,
                        // so the remapping is applied to this return only.
                        TalkDetail.this.setExitSharedElementCallback(new android.app.SharedElementCallback() {
                        });
                    }


                });
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadReplies() {
        // The page size of 20 must match the full-page check in onRepliesLoaded, which decides
        // hasMore.
        LogUtils.log(logTag, "talk_get_reply_data_new   TalkDetaildatadao TalkId: " + GqlRequest.getTalkReplyDataQuery(talkId, 20, pageNo));

        new GqlQueryAsy(this, GqlRequest.getTalkReplyDataQuery(talkId, 20, pageNo),
                result -> onRepliesLoaded(result));
    }

    private void onRepliesLoaded(String result) {
        try {
            if (pageNo == 1)
                replyItems.clear();

            LogUtils.log(logTag, "talk_get_reply_data_new  result : " + result);


            // A page is processed only when the response has an Error key holding an empty string;
            // other responses skip to the paging bookkeeping below.
            JSONObject data = JSON.parseObject(result).getJSONObject("data").getJSONObject("talk_get_reply_data_new");

            if (data.containsKey("Error")) {
                if (data.getString("Error").length() == 0) {
                    JSONArray rows = data.getJSONObject("Result").getJSONArray("Rows");

                    if (pageNo == 1)
                        replyItems.clear();

                    // A full page of 20 rows means another page may exist; a shorter page stops
                    // scroll-triggered loading.
                    hasMore = rows.size() >= 20;


                    // Counts top-level rows plus their sub replies on this page; 3 rows with 2, 0
                    // and 1 sub replies give 6.
                    int totalReply = 0 + rows.size();
                    //save to local
                    for (int i = 0; i < rows.size(); i++) {
                        JSONArray reply_subs = JSON.parseArray(rows.getJSONObject(i).getString("SubReplys"));


                        TalkReply topTalk = JSON.parseObject(rows.get(i).toString(), TalkReply.class);
                        var subReplies = new ArrayList<TalkReply>();


                        totalReply += reply_subs.size();
                        for (int j = 0; j < reply_subs.size(); j++) {


                            TalkReply talkReply = JSON.parseObject(reply_subs.get(j).toString(), TalkReply.class);
                            LogUtils.log(logTag, talkReply.getContent() + "   " + talkReply.getNickName() + talkReply.getName());
                            // Sub replies are saved first so the local query below returns them
                            // together with any locally created replies to the same row.
                            talkReplyDao.save(talkReply);
                        }


                        // Each top-level reply's reply_sub is rebuilt as JSON from everything
                        // stored under its id, then the top-level row itself is saved.
                        List<TalkReply> localTalkReplies = talkReplyDao.queryByTargetMsgId(topTalk.getId());
                        if (reply_subs.size() == 0 && localTalkReplies == null) {

                            LogUtils.log(logTag, "TalkDetaildatadao 回复的回复列表为null" + "本地数据库大小" + 0 + "回复的id:" + topTalk.getId() + "回复的内容:" + topTalk.getContent());

                        } else {
                            subReplies.addAll(localTalkReplies);
                        }
                        topTalk.setReply_sub(JSON.toJSON(subReplies).toString());
                        talkReplyDao.save(topTalk);

                    }


                    //sync replyCount here
                    if (totalReply > 0) {
                        // A non-zero count is written to the stored post, the in-memory post and
                        // the header text.
                        talkInfoDao.updateReplyCount(talkId, totalReply);
                        talkInfo.setReplyCount(totalReply);
                        replyCountText.setText(String.valueOf(talkInfo.getReplyCount()));
                    }


                    // The full reply list for this post is re-read from the store, and the post
                    // itself is reloaded from talkInfoDao before being handed to the adapter.
                    replyList = talkReplyDao.queryByTalkId(talkInfo.getId());

                    talkInfo = talkInfoDao.selectById(talkInfo.getId());


                    for (var reply : replyList) {
                        // Only rows not yet present are appended, so rows kept from earlier pages
                        // are not duplicated.
                        if (!replyItems.contains(reply)) {
                            replyItems.add(reply);
                        }
                    }

                    if (replyList.size() > 0) {

                        adapter.setData(replyItems, talkInfo);
                    } else {
                        LogUtils.log(logTag, "访问本地数据异常 859");
                    }
                }
            }
            // The end-of-list toast appears only for pages after the first.
            if (pageNo > 1 && !hasMore) {
                ToastyUtil.showPlainToastOnUi(this, "已加载全部数据!");
            }

            // Refresh is re-enabled once data has been processed; load-more stays off because the
            // scroll listener drives paging.
            swipeToLoadLayout.setRefreshEnabled(true);
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
            swipeToLoadLayout.setLoadMoreEnabled(false);

            isLoadingMore = false;
            // The page number advances only when no exception occurred, so a failed page is
            // requested again on the next trigger.
            pageNo++;
        } catch (Exception e) {

            // On failure the spinners stop and the loading flag is cleared so the next scroll can
            // retry.
            LogUtils.log(logTag, "831" + e.getMessage());
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
            isLoadingMore = false;
        }
    }

    /**
     * 网络获取说说详情
     */
    private void loadTalkDetail(long talkId) {


        new GqlQueryAsy(this, GqlRequest.getTalkByIdQuery(talkId),
                result -> onTalkDetailLoaded(result));
    }

    private void onTalkDetailLoaded(String result) {
        try {
            JSONObject data = JSON.parseObject(result).getJSONObject("data").getJSONObject("talk_get_by_id_new");

            // An empty or null Error means success; the parsed post is shown first and then
            // becomes the screen's current post.
            if (britenex.ydniu.common.TextUtils.isEmptyOrNull(data.getString("Error"))) {
                TalkInfo talk = JSON.parseObject(data.getString("Result"), TalkInfo.class);
                var tag = "919";
                bindTalkInfo(talk, tag);
                talkInfo = talk;


            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.log(logTag, "" + ex.getMessage());
        }
        LogUtils.log(logTag, logTag + "826" + result);
    }


    private void submitReply() {

        // For reply type 2 the selected users' ids are joined with a trailing comma, so ids 7 and
        // 9 give "7,9,". The target reply id is sent as text, "0" for a reply to the post.
        final String inputText = edit_reply.getText().toString();
        String array = "";
        if (replyType == 2) {
            for (attention_class info : Talk_atUser.attentionUsers) {
                if (info.isSelect()) {
                    array += (info.getId() + ",");
                }
            }
        }
        new GqlQueryAsy(this, Mutation.replyTalkAt(UserInfoHelper.getInstance().getUserInfo().Code,
                "" + talkId, inputText,
                array, "" + targetReplyId),
                result -> {
                    try {
                        JSONObject data = JSON.parseObject(result).getJSONObject("data");
                        JSONObject talkReplyTalkAt = data.getJSONObject("talk_reply_talk_at");
                        String resultStatus = talkReplyTalkAt.getString("result");
                        // Any non-empty "result" string counts as success.
                        if (!britenex.ydniu.common.TextUtils.isEmptyOrNull(resultStatus)) {

                            Toast.makeText(this, "回复成功!", Toast.LENGTH_SHORT).show();
                            faceRelativeLayout2.hideFaceView();
                            SoftInputUtils.hideSoftInput(TalkDetail.this, edit_reply);


                            TalkReply localReply = new TalkReply();
                            // The local display name is NickName unless it looks like a phone
                            // number, then Name under the same check, else empty text.
                            if (!UserUtil.isPhoneNumber(UserInfoHelper.getInstance().getUserInfo().NickName)) {
                                localReply.setName("" + UserInfoHelper.getInstance().getUserInfo().NickName);
                                LogUtils.log(logTag, "userInfoName NickName" + UserInfoHelper.getInstance().getUserInfo().NickName);
                            } else {
                                if (!UserUtil.isPhoneNumber(UserInfoHelper.getInstance().getUserInfo().Name)) {
                                    localReply.setName(UserInfoHelper.getInstance().getUserInfo().Name);
                                    LogUtils.log(logTag, "userInfoName Name " + UserInfoHelper.getInstance().getUserInfo().Name);
                                } else {
                                    localReply.setName("");
                                }
                            }
                            localReply.setFaceImageCode("" + UserInfoHelper.getInstance().getUserInfo().FaceImageCode);
                            localReply.setCode(UserInfoHelper.getInstance().getUserInfo().Code);
                            localReply.setDateTime(FormatterUtils.currentDateTime());
                            localReply.setContent(inputText);
                            localReply.setTalkId(talkId);
                            long curTime = System.currentTimeMillis() / 1000;
                            // The local id is the time of day as HHMMSS from epoch seconds (UTC):
                            // 13:05:09 gives 9 + 500 + 130000 = 130509.
                            long replyId = (curTime % 60) + (curTime / 60 % 60 * 100) + (curTime / 3600 % 24 * 10000);
                            localReply.setId(replyId);
                            localReply.setUserId(UserInfoHelper.getInstance().getUserInfo().Id);


                            localReply.setTargetMsgId(targetReplyId);
                            // Marks the row as created on this device rather than loaded from the
                            // server.
                            localReply.setNative_data(true);
                            localReply.setReply(new ArrayList<>());

                            LogUtils.log(logTag, "TalkDetaildatadao " + localReply.getId());
                            LogUtils.log(logTag, "TalkDetaildatadao " + localReply.getTargetMsgId());
                            talkReplyDao.save(localReply);
                            edit_reply.setText("");
                            edit_reply.setHint("我来说一句");
                            // When answering a reply, the target row's sub replies are re-read
                            // from the store, now including the saved local reply; otherwise the
                            // new reply goes to the top of the list.
                            if (replyMode == -1 && targetReplyId > 0) {
                                for (int i = 0; i < replyItems.size(); i++) {
                                    if (replyItems.get(i).getId() == targetReplyId) {

                                        var replies = talkReplyDao.queryByTargetMsgId(replyItems.get(i).getId());
                                        replyItems.get(i).setReply_sub(JSON.toJSON(replies).toString());
                                        break;
                                    }
                                }

                            } else {
                                replyItems.add(0, localReply);
                            }
                            // Resets the target so the next reply goes to the post unless another
                            // reply is chosen.
                            targetReplyId = 0;

                            // The reply count is raised by one locally, without waiting for a
                            // reload.
                            int talkCount = talkInfo.getReplyCount();
                            talkCount++;
                            talkInfo.setReplyCount(talkCount);
                            LogUtils.log(logTag, "setSelection" + talkInfo.getReplyCount());
                            adapter.setData(replyItems, talkInfo);
                            replyCountText.setText(String.valueOf(talkInfo.getReplyCount()));
                            // Position 1 is the first row after the header, where a new top-level
                            // reply was placed.
                            listView.setSelection(1);


                        } else {
                            ToastyUtil.showPlainToastOnUi(this, "回复失败");
                        }
                        // The send button is restored on success, on a failed result and in the
                        // exception path below.
                        isSubmitting = false;
                        txt_reply.setClickable(true);
                        txt_reply.setBackgroundColor(Color.rgb(231, 130, 13));

                    } catch (
                            Exception e) {
                        //进行错误处理
                        isSubmitting = false;
                        txt_reply.setClickable(true);
                        txt_reply.setBackgroundColor(Color.rgb(231, 130, 13));
                        LogUtils.log(logTag, "" + e.getMessage());
                    }
                });


    }


    /**
     * One listener class handles the header's avatar, praise, reward, red-bag and commit views;
     * ids it does not list fall to the default and do nothing.
     */
    class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {


                // Opens the author's posts using the post's code, face image code and name.
                case R.id.user_photo:   //作者
                    if (talkInfo != null)
                        UtilInstance.getInstance().openUserTalks(TalkDetail.this,
                                talkInfo.getCode(),
                                talkInfo.getFaceImageCode(),
                                talkInfo.getName()
                        );
                    break;
                case R.id.talk_praise_img:  //点赞
                    LogUtils.log(logTag, "prizeImg 点赞-434");
                    togglePraise();
                    break;
                // Hides the keyboard and starts the reward flow with the post id narrowed to int,
                // or 0 when no post is loaded; its messages go to showMessage.
                case R.id.text_reward: {

                    //打赏
                    var talkId = 0;
                    if (talkInfo != null)
                        talkId = (int) talkInfo.getId();
                    SoftInputUtils.hideSoftInput(TalkDetail.this, edit_reply);
                    new RewardUtils(TalkDetail.this, listView, talkId, new britenex.ydniu.interf.OnGetDataListener() {
                        @Override
                        public void onDataLoadedMessage(String type, String body) {

                            showMessage(type, body);
                        }

                    });
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Builds a fresh record with the same post-id-plus-user-id key and saves it with the new flag
     * and a count one above or below the post's current count.
     */
    private void updatePraiseState(TalkInfo talk, Boolean isPraise) {
        UseTalkInfo useTalkInfo = new UseTalkInfo();
        useTalkInfo.setId(talk.getId() + UserInfoHelper.getInstance().getUserInfo().getId());
        useTalkInfo.setTalkId(talk.getId());
        useTalkInfo.setUserId(UserInfoHelper.getInstance().getUserInfo().getId());
        if (isPraise) {
            talk.setIsPraise(true);
            useTalkInfo.setPraise(true);
            int pc = talk.getPc() + 1;
            useTalkInfo.setPraiseNum(pc);
            LogUtils.log(logTag, "点赞成功 pc: " + pc);
            talk.setPc(pc);
        } else {
            talk.setIsPraise(false);
            useTalkInfo.setPraise(false);
            int pc = talk.getPc() - 1;

            LogUtils.log(logTag, "成功取消点赞 pc: " + pc);
            useTalkInfo.setPraiseNum(pc);
        }
        useTalkInfoDao.save(useTalkInfo);
    }


}
