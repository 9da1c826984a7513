/*
 * Builds the user center screen as a fragment. onCreateView binds the views with ButterKnife, then
 * sets up three lists: a promotion grid, a common-function grid, and a two-column action list that
 * may gain a partner tile. It also registers a receiver for unread-message counts. Each resume or
 * re-show posts a 50 ms delayed refresh. That refresh first draws from cached user info through
 * refreshUserUi; when logged in, it then runs loadUserInfo, which stores server data in
 * UserInfoHelper and SoftApplication and redraws. Clicks pass through login checks, with
 * requireLogin starting login and redrawing afterwards, and most destinations are H5 pages under
 * the native API host.
 */
package britenex.ydniu.fragment;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseFragment;
import britenex.ydniu.BaseRecyclerViewHolder;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.activity.CommitSuggestActivity;
import britenex.ydniu.activity.NumberBookActivity;
import britenex.ydniu.adapter.ItemAdapter;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.bean.VipLevelBean;
import britenex.ydniu.common.Common;
import britenex.ydniu.common.DataSetUtils;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.IntentUtils;
import britenex.ydniu.common.LoginUtils;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.entity.MemberAction;
import britenex.ydniu.entity.MineAction;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.entity.virtual_Account;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.interf.OnPositionListener;
import britenex.ydniu.live800.Live800Activity;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.member.BindList;
import britenex.ydniu.member.UserPersonalData;
import britenex.ydniu.more.More;
import britenex.ydniu.view.RoundAngleImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.Base64Util;
import com.britenex.common.utils.FilesUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.ToastyUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UserCenter extends BaseFragment {

    public static final String TAG = "UserCenter";
    @BindView(R.id.member_txt_balance)
    TextView txt_balance;
    @BindView(R.id.member_txt_balance_unit)
    TextView txt_balance_unit;
    @BindView(R.id.member_name)
    TextView txt_name;
    @BindView(R.id.member_des_text)
    TextView txt_des;
    @BindView(R.id.member_photo)
    ImageView member_photo;
    @BindView(R.id.user_bind_msg)
    ConstraintLayout user_bind_msg;
    @BindView(R.id.vip_wx_rl)
    RelativeLayout vip_wx_rl;
    @BindView(R.id.vip_member)
    TextView vip_member;
    @BindView(R.id.wx)
    TextView wx;
    @BindView(R.id.wx_line)
    TextView wx_line;

    @BindView(R.id.vip_time_tv)
    TextView vip_time_tv;
    @BindView(R.id.vip_statue_tv)
    TextView vip_statue_tv;
    @BindView(R.id.vip_statue_bg_iv)
    ImageView vip_statue_bg_iv;
    @BindView(R.id.vip_info_tv)
    TextView vip_info_tv;

    @BindView(R.id.user_eshop_ll)
    View mEShopLl;
    @BindView(R.id.member_recycler)
    RecyclerView memberRecycler;
    /**
     * Adapter for the common-function grid, backed by memberActions. onHaomabenCount edits that
     * list and pushes it back through setActions.
     */
    ItemAdapter memberAdapter; //常用功能

    /**
     * Four-column promotion grid built in onCreateView. Its clicks go through handleMemberAction,
     * the same handler the common-function grid uses.
     */
    private RecyclerView memberRecycler2; //推荐位


    /**
     * Backing list of Adapter3, held by reference. refreshUserUi adds or removes cpsAction in this
     * list and then notifies actionAdapter, so the list and the adapter must keep sharing the same
     * object.
     */
    private List<MineAction> actions; //提建议、在线客服

    String userCode;

    @BindView(R.id.msg_count_tv)
    TextView mMsgCountTv;
    @BindView(R.id.mine_guanzhu_count_tv)
    TextView mine_guanzhu_count_tv;
    @BindView(R.id.mine_fensi_count_tv)
    TextView mine_fensi_count_tv;
    @BindView(R.id.mine_dongtai_count_tv)
    TextView mine_dongtai_count_tv;
    @BindView(R.id.mine_huozhan_count_tv)
    TextView mine_huozhan_count_tv;

    private RecyclerView actionRecycler; // 常用功能3
    /**
     * Created once in onCreateView but not put into actions there. refreshUserUi decides whether
     * it appears, and its contains() checks keep it in the list at most once.
     */
    private MineAction cpsAction; //合伙人
    private Adapter3 actionAdapter;

    /**
     * Replaced in onCreateView by the list from DataSetUtils.getMemberActions. Its entry at index
     * 3 gets the count text from onHaomabenCount.
     */
    private List<MemberAction> memberActions = new ArrayList<>();

    private int selectedIndex = 0;

    /**
     * Registered in onCreateView, then unregistered and set to null in onDestroyView, so each
     * created view has exactly one live registration.
     */
    private BroadcastReceiver br;

    /**
     * Routes every ButterKnife-bound click by view id. The header views, message icon, forum
     * counters and VIP area check login first and call requireLogin otherwise. Settings, the bind
     * list, the WeChat copy and the four cps links open without a login check.
     */
    @OnClick({R.id.user_bind_msg, R.id.vip_wx_rl, R.id.member_des_text,
            R.id.member_name, R.id.member_photo, R.id.text_setting,
            R.id.img_message, R.id.mine_guanzhu_tv, R.id.mine_guanzhu_count_tv, R.id.mine_fensi_count_tv,
            R.id.mine_fensi_tv, R.id.mine_dongtai_tv, R.id.mine_huozhan_tv, R.id.mine_dongtai_count_tv, R.id.mine_huozhan_count_tv,
            R.id.user_woderuzhu_ll, R.id.user_yonghuguanli_ll, R.id.user_yongjinqianbao_ll, R.id.user_zhuanyongjin_ll, R.id.layout_vip_desc_reform})
    void onClick(View view) {
        String h5url;
        switch (view.getId()) {
            //头像和名称点击：未登录时去登录，已登录时进入个人资料
            case R.id.member_photo:
            case R.id.member_des_text:
            case R.id.member_name:
                MobclickAgent.onEvent(getContext(), "img_user_center");
                if (!UserInfo.isLogin()) {
                    requireLogin();
                } else {
                    startActivity(new Intent(getActivity(), UserPersonalData.class));
                }
                break;
            case R.id.text_setting:
                MobclickAgent.onEvent(getContext(), "user_center", "click_setting");
                startActivity(new Intent(getActivity(), More.class));
                break;
            case R.id.vip_wx_rl: //微信复制
                MobclickAgent.onEvent(getContext(), "user_center", "click_weixin");
                // Reads the "weixin" preference at click time instead of using the field, so a
                // value written after the last refreshUserUi is still copied.
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                weixinNumber = PreferencesUtil.getString(getActivity(), "weixin");
                ClipData mClipData = ClipData.newPlainText("text", weixinNumber);
                cmb.setPrimaryClip(mClipData);
                ToastyUtil.showPlainToastOnUi(getContext(), "复制成功");
                break;
            //绑定信息
            case R.id.user_bind_msg:
                MobclickAgent.onEvent(getContext(), "safe_center");
                startActivity(new Intent(getActivity(), BindList.class));
                break;
            // The message center URL is the native API host plus "forum/msg"; guests are sent to
            // login instead.
            case R.id.img_message:
            {
                if (UserInfoHelper.isLogin()) {
                    MobclickAgent.onEvent(getContext(), "user_center", "click_message_center");
                    Intent intent = new Intent(getActivity(), H5NoTitleHtml.class);
                    intent.putExtra(AppStr.URL, ServerUrl.getNativeApiHost() + "forum/msg");
                    startActivity(intent);
                } else {
                    requireLogin();
                }
            }
                break;
            // Each counter and its label share one target. Follow passes action id "1" and fans
            // passes "2". The post and huozhan entries pass an empty string, which openForumPage
            // turns into a URL without action_id.
            case R.id.mine_guanzhu_tv:
            case R.id.mine_guanzhu_count_tv:
                openForumPage("1");
                break;
            case R.id.mine_fensi_tv:
            case R.id.mine_fensi_count_tv:
                openForumPage("2");
                break;
            case R.id.mine_dongtai_tv:
            case R.id.mine_dongtai_count_tv:
            case R.id.mine_huozhan_tv:
            case R.id.mine_huozhan_count_tv:
                openForumPage("");
                break;
            // The VIP area opens the VIP H5 page with a from tag only for logged-in users.
            case R.id.vip_statue_tv:
            case R.id.layout_vip_desc_reform:
                if (UserInfo.isLogin()) {
                    MobclickAgent.onEvent(getContext(), "user_center", "click_vip");
                    IntentUtils.startH5NoTitle(getContext(), "user/vip?vip_type=1&from=vip_list_myvip");
                } else {
                    requireLogin();
                }
                break;
            // Each of the four cps entries below logs its own event and opens H5NoTitleHtml with
            // the native API host plus a path, for example host + "cps/wallet".
            case R.id.user_woderuzhu_ll:
                MobclickAgent.onEvent(getContext(), "user_center", "click_cps/apply");
                h5url = ServerUrl.getNativeApiHost() + "cps/apply";
                // url跳转
                Intent applyIntent = new Intent(getContext(), H5NoTitleHtml.class);
                applyIntent.putExtra(AppStr.URL, h5url);
                startActivity(applyIntent);
                break;
            case R.id.user_yonghuguanli_ll:
                MobclickAgent.onEvent(getContext(), "user_center", "click_cps/users");
                h5url = ServerUrl.getNativeApiHost() + "cps/users";
                // url跳转
                Intent userIntent = new Intent(getContext(), H5NoTitleHtml.class);
                userIntent.putExtra(AppStr.URL, h5url);
                startActivity(userIntent);
                break;
            case R.id.user_yongjinqianbao_ll:
                MobclickAgent.onEvent(getContext(), "user_center", "click_cps/wallet");
                h5url = ServerUrl.getNativeApiHost() + "cps/wallet";
                // url跳转
                Intent walletIntent = new Intent(getContext(), H5NoTitleHtml.class);
                walletIntent.putExtra(AppStr.URL, h5url);
                startActivity(walletIntent);
                break;
            case R.id.user_zhuanyongjin_ll:
                MobclickAgent.onEvent(getContext(), "user_center", "click_cps/share");
                h5url = ServerUrl.getNativeApiHost() + "cps/share";
                // url跳转
                Intent shareIntent = new Intent(getContext(), H5NoTitleHtml.class);
                shareIntent.putExtra(AppStr.URL, h5url);
                startActivity(shareIntent);
                break;
            default:
                break;
        }

    }

    /**
     * 打开论坛页面
     */
    private void openForumPage(String action) {
        // Login is required because the URL carries the user's Id and Name taken from
        // UserInfoHelper.
        if (!UserInfoHelper.isLogin()) {
            requireLogin();
        } else {
            String h5url;
            Intent intent = new Intent(getContext(), H5NoTitleHtml.class);
            // 用户标识：URL编码后再Base64编码
            String name = UserInfoHelper.getInstance().getUserInfo().Id + ":" + UserInfoHelper.getInstance().getUserInfo().Name;
            try {
                // The "Id:Name" string is URL-encoded, and the UTF-8 bytes of that result are
                // Base64-encoded into user_code. Example: Id 12 and Name "ab" give "12:ab", which
                // URL-encoding turns into "12%3Aab" before the Base64 step.
                String decode = URLEncoder.encode(name, "utf-8");
                LogUtils.logMessage(TAG, "decode:" + decode);

                String s = Base64Util.encode(decode.getBytes(StandardCharsets.UTF_8));
                LogUtils.logMessage(TAG, "s:" + s);

                // A non-empty action adds &action_id=<action>; an empty one leaves the parameter
                // out entirely.
                if (!TextUtils.isEmpty(action)) {

                    h5url = ServerUrl.getNativeApiHost() + "forum/user/index?sx=0&user_code=" + s + "&action_id=" + action;
                } else {

                    h5url = ServerUrl.getNativeApiHost() + "forum/user/index?sx=0&user_code=" + s;
                }
                // url跳转
                intent.putExtra(AppStr.URL, h5url);
                startActivity(intent);
                MobclickAgent.onEvent(getContext(), "user_center", "click_forum/user/index");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the login flow on the hosting activity and hands its callback to onLoginCompleted.
     */
    private void requireLogin() {
        UMengOneLogin.getInstance().startLoginIntent(
                getActivity(), result -> onLoginCompleted(result));
    }

    /**
     * Ignores the login result and redraws only from local user info. It does not call
     * loadUserInfo, so the forum counters stay as they were until the next resume or show.
     */
    private void onLoginCompleted(Object result) {
        refreshUserUi();
    }

    /**
     * Inflates with no parent and binds views before touching any bound field. The receiver
     * registered here is paired with the unregister in onDestroyView, because every new view
     * creation registers a fresh receiver.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.activity_user, null);
        ButterKnife.bind(this, view);
        // 初始化控件
        userCode = PreferencesUtil.getString(getActivity(), "UserCode");
        memberRecycler2 = view.findViewById(R.id.member_recycler_2);
        // 推荐位
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        memberRecycler2.setLayoutManager(gridLayoutManager1);
        ItemAdapter adapter = new ItemAdapter(getContext(),
                DataSetUtils.getPromotionActions(getActivity()), 2);
        memberRecycler2.setAdapter(adapter);
        adapter.setTextSize(14);
        adapter.setPositionListener(new OnPositionListener() {
            @Override
            public void onPositionListener(int position) {
                handleMemberAction(position);
            }
        });
        //actions

        actionRecycler = view.findViewById(R.id.recycler_view_3);
        // Two-column action list. It starts with the suggestion and customer-service entries only;
        // the partner entry is added later by refreshUserUi when its conditions hold.
        GridLayoutManager layoutManager11 = new GridLayoutManager(getActivity(), 2);
        actionRecycler.setLayoutManager(layoutManager11);
        actions = new ArrayList<>();
        actions.add(new MineAction("提建议", R.mipmap.ic_person_tijianyi, R.mipmap.pic_person_tijianyi, "可定制您的需求"));
        actions.add(new MineAction("在线客服", R.mipmap.ic_person_zaixiankefu, R.mipmap.pic_person_zaixiankefu, "客服接待服务"));
        cpsAction = new MineAction("合伙人", R.mipmap.ic_hehuoren, R.mipmap.pic_person_hehuoren, "可获得佣金奖励");
        actionAdapter = new Adapter3(actions);
        actionRecycler.setAdapter(actionAdapter);

        // 常用功能 矩阵
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        memberActions = DataSetUtils.getMemberActions(getContext());
        memberAdapter = new ItemAdapter(getContext(), memberActions, 1);
        memberAdapter.setPositionListener(position -> onItemClick(position));

        //监听未读消息数量
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action) && action.equals("android.H5Fragment.talkCount")) {
                    int talkCount = intent.getIntExtra("talkCount", 0);
                    if (talkCount > 0) {
                        mMsgCountTv.setVisibility(View.VISIBLE);
                        mMsgCountTv.setText(talkCount + "");
                    } else {
                        mMsgCountTv.setVisibility(View.GONE);
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        //action与接收器中的action要对应
        intentFilter.addAction("android.H5Fragment.talkCount");
        // Registered on the fragment's context, which is non-null while onCreateView runs.
        getContext().registerReceiver(br, intentFilter);

        memberRecycler.setLayoutManager(gridLayoutManager);
        memberRecycler.setAdapter(memberAdapter);
        memberRecycler.setFocusable(false);
        return view;
    }

    /**
     * Click target of the common-function grid; it forwards the reported position to
     * handleMemberAction.
     */
    private void onItemClick(int position) {
        LogUtils.logMessage("", "");
        handleMemberAction(position);
    }

    /**
     * Both grids report a position value that selects the destination. Values 8 and 103 pass
     * without login; every other value calls requireLogin for a guest and returns before the
     * analytics event. Values with no case below, 8 and 103 included, only log
     * "click_id_<position>".
     */
    private void handleMemberAction(int position) {
        if (!UserInfo.isLogin() && position != 8 && position != 103) {
            requireLogin();
            return;
        }
        MobclickAgent.onEvent(getContext(), "user_center", "click_id_" + position);
        switch (position) {
            case 101: //我的订单
                IntentUtils.startH5NoTitle(getContext(), "user/orders");
                break;
            case 102: //我的优惠券
                IntentUtils.startH5NoTitle(getContext(), "user/coupons?from=app");
                break;
            case 105: //我的关注
                IntentUtils.startH5NoTitle(getContext(), "user/attention");
                break;
            // 201 logs an extra event named after its path before opening the cps share page. 202
            // and 203 start through getActivity() and log after starting.
            case 201:
                MobclickAgent.onEvent(getContext(), "user_center", "cps/v2/share?from=app");
                Intent intent = new Intent(getContext(), H5NoTitleHtml.class);
                intent.putExtra(AppStr.URL, ServerUrl.getNativeApiHost() + "cps/v2/share?from=app");
                startActivity(intent);
                break;
            case 202:
                intent = new Intent(getContext(), H5NoTitleHtml.class);
                intent.putExtra(AppStr.URL, ServerUrl.getNativeApiHost() + "user/qiandao?zq");
                getActivity().startActivity(intent);
                MobclickAgent.onEvent(getContext(), "user_center", "user/qiandao?zq");
                break;
            case 203:
                intent = new Intent(getContext(), H5NoTitleHtml.class);
                intent.putExtra(AppStr.URL, ServerUrl.getNativeApiHost() + "forum/bets");
                getActivity().startActivity(intent);
                MobclickAgent.onEvent(getContext(), "user_center", "forum/bets");
                break;
            case 4: {
                startActivity(new Intent(getActivity(), BindList.class));
            }
                break;
            // 204 is the one value that opens a native activity rather than an H5 page or the bind
            // list.
            case 204: //号码本
                startActivity(new Intent(getActivity(), NumberBookActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters before super.onDestroyView. Nulling br stops a second call from unregistering a
     * receiver that is no longer registered, which Android rejects with IllegalArgumentException.
     */
    @Override
    public void onDestroyView() {
        if (br != null) {
            getContext().unregisterReceiver(br);
            br = null;
        }
        super.onDestroyView();
    }

    /**
     * Marks the fragment as having gone to the background, so the next onResume knows it is a
     * return rather than the first show.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumeState = -1;
    }

    /**
     * resumeState 为 -1 表示从后台切回前台，页面未隐藏时重新设置状态栏
     */
    @Override
    public void onResume() {
        super.onResume();

        // Only a resume that follows onPause while the fragment is visible resets the status bar
        // and sets resumeState to 1. The very first resume sees resumeState 0 and skips this step,
        // and so does a hidden fragment.
        if (!hiddenFlag && resumeState == -1) {
            resumeState = 1;
            Common.setLightStatusBar(getActivity(), true);

        }
        // 延时50ms后执行刷新
        new Handler().postDelayed(() -> refreshData(), 50);
    }

    /**
     * Draws from cached user info first; loadUserInfo then queries the server and redraws when the
     * response arrives. A guest gets the guest layout and no request is sent.
     */
    private void refreshData() {
        if (UserInfo.isLogin()) {
            refreshUserUi();
            loadUserInfo();
        } else {
            refreshUiForGuest();
        }
    }

    /**
     * Mirrors the last onHiddenChanged value. It starts false, so a fragment that was never hidden
     * counts as visible in onResume.
     */
    Boolean hiddenFlag = false;

    /**
     * 页面显示/隐藏切换时记录状态，显示时刷新数据
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Records the hidden state. On show, it calls setLightStatusBar with false and posts the
        // same 50 ms delayed refresh as onResume; hiding does nothing else.
        super.onHiddenChanged(hidden);
        hiddenFlag = hidden;
        if (!hidden) {
            Common.setLightStatusBar(getActivity(), false);
            // 延时50ms后执行刷新
            new Handler().postDelayed(() -> refreshDataAfterShow(), 50);
        }
    }

    /**
     * Same steps as refreshData, but run when the fragment is shown again rather than resumed.
     */
    private void refreshDataAfterShow() {
        if (UserInfo.isLogin()) {
            refreshUserUi();
            loadUserInfo();
        } else {
            refreshUiForGuest();
        }
    }

    /**
     * Simply calls refreshUserUi, which checks login itself. That is why loadUserInfo can call it
     * after a successful fetch and still draw the logged-in state.
     */
    private void refreshUiForGuest() {
        refreshUserUi();
    }

    private int resumeState = 0;//0 初始化 1:正常切换回来 -1:从前台切换到后台

    /**
     * Renders the shared actions list without copying it. Adds and removes made in refreshUserUi
     * appear only after the notifyDataSetChanged calls there.
     */
    class Adapter3 extends RecyclerView.Adapter<ViewHolder3> {
        private List<MineAction> items;

        public Adapter3(List<MineAction> items) {
            this.items = items;
        }

        @Override
        public ViewHolder3 onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item is inflated without a parent, so its layout params are set by hand: full
            // width, wrap height, 8dp top margin and 9dp right margin.
            View view = View.inflate(getContext(), R.layout.mine_aciton_item_layout, null);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = ScreenUtils.dpToPx(getContext(), 8);
            params.rightMargin = ScreenUtils.dpToPx(getContext(), 9);
            view.setLayoutParams(params);
            return new ViewHolder3(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder3 holder, int position) {
            holder.bindData(items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Holder for one action tile: icon, title, description and a rounded background image.
     */
    class ViewHolder3 extends BaseRecyclerViewHolder<MineAction> {
        private final ImageView icon;
        private final TextView titleView;
        private final TextView descView;
        private final RoundAngleImageView background;

        public ViewHolder3(View view) {
            super(view);
            icon = view.findViewById(R.id.item_iv);
            background = view.findViewById(R.id.item_bg_iv);
            titleView = view.findViewById(R.id.item_title_tv);
            descView = view.findViewById(R.id.item_desc_tv);
        }

        @Override
        public void bindData(MineAction action, int position) {
            super.bindData(action, position);
            titleView.setText(action.getName());
            descView.setText(action.getDesc());
            icon.setImageResource(action.getDrawableId());
            background.setImageResource(action.getBgDrawableId());
            // Rounds all four corners of the background by 8dp, converted to pixels for the
            // current screen.
            int rh = ScreenUtils.dpToPx(getContext(), 8);
            background.setRadius(rh, rh, rh, rh);

            // The listener is replaced on every bind, so a recycled holder always acts on the item
            // it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The case strings must equal the names given to the MineAction objects in
                    // onCreateView; a renamed entry falls through to default and its click does
                    // nothing.
                    switch (action.getName()) { //更好的做法是不使用名称
                        case "提建议":
                            // Only the suggestion entry requires login; it opens
                            // CommitSuggestActivity with the extra Page = 1. Customer service and
                            // the partner page open for anyone.
                            if (UserInfoHelper.isLogin()) {
                                MobclickAgent.onEvent(getContext(), "user_center", "click_suggest");
                                Intent intent = new Intent(getActivity(), CommitSuggestActivity.class);
                                intent.putExtra("Page", 1);
                                startActivity(intent);
                            } else {
                                requireLogin();
                            }
                            break;
                        case "在线客服":
                            MobclickAgent.onEvent(getContext(), "user_center", "click_live_kefu");
                            Intent intent2 = new Intent(getActivity(), Live800Activity.class);
                            startActivity(intent2);
                            break;
                        case "合伙人":
                            MobclickAgent.onEvent(getContext(), "user_center", "click_cps/join_rule");
                            String h5url = ServerUrl.getNativeApiHost() + "cps/join_rule";
                            Intent intent3 = new Intent(getContext(), H5NoTitleHtml.class);
                            intent3.putExtra(AppStr.URL, h5url);
                            startActivity(intent3);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Sends the user-info-and-counts query tied to this fragment and handles the raw response text
     * in the listener. onResult returns false on every path.
     */
    private void loadUserInfo() {
        HttpResultCacheHelper.getInstance().createHttpsAsyncForFragment(this, GqlRequest.getUserInfoAndCountsQuery())
                .setOnRequestResultListener(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean success, String result) {
                        try {
                            // Any exception thrown while reading the response, such as a missing
                            // key, is caught at the end of onResult and leaves the screen as it
                            // was last drawn.
                            if (result.contains("未登录")) {
                                // 当前是未登录状态，尝试重新登录
                                LoginUtils.autoLogin(getContext(), new OnGetDataListener() {
                                    @Override
                                    public void onGetData(Object loginResult) {
                                        // Only a String result that again contains the
                                        // not-logged-in text clears the stored login and draws the
                                        // guest layout. Any other result from the auto-login
                                        // leaves the screen unchanged.
                                        if (loginResult instanceof String) {
                                            String tempStr = (String) loginResult;

                                            if (tempStr.contains("未登录")) {
                                                UserInfoHelper.getInstance().clearLoginInfo();
                                                refreshUiForGuest();
                                            }
                                        }
                                    }
                                });
                            } else {
                                // The data object carries four parts. GetLoginedUserInfo holds
                                // Error, Result as a JSON string, and VipLevel.
                                // get_logined_virtual_account holds Result.
                                // forum_get_my_base_count is an array, and
                                // forum_get_my_unread_msg_count is a number.
                                JSONObject jsonObject = JSON.parseObject(result);
                                JSONObject jsonObjData = jsonObject.getJSONObject("data");

                                JSONObject GetLoginedUserInfo = jsonObjData.getJSONObject("GetLoginedUserInfo"); //用户信息
                                String error = GetLoginedUserInfo.getString("Error");
                                // An empty Error selects the success path; otherwise the error
                                // text is shown as a toast. Either way, refreshUiForGuest redraws
                                // afterwards.
                                if (TextUtils.isEmpty(error)) {
                                    String userInfo = GetLoginedUserInfo.getString("Result");
                                    UserInfo uInfo = JSON.parseObject(userInfo, UserInfo.class);
                                    Integer vipLevle = GetLoginedUserInfo.getInteger("VipLevel");

                                    // ["get_logined_virtual_account"]
                                    JSONObject getLoginedVirtualAccount = jsonObjData.getJSONObject("get_logined_virtual_account");//用户虚拟账户信息
                                    String virtualAccountString = getLoginedVirtualAccount.getString("Result");
                                    virtual_Account virtualAccount = JSON.parseObject(virtualAccountString, virtual_Account.class);
                                    // When the account parses, it becomes
                                    // SoftApplication.currentAccount, which refreshUserUi reads
                                    // for the balance. Its balance, nickname, vip_level and user
                                    // name also overwrite the matching fields of uInfo before
                                    // uInfo is stored.
                                    if (virtualAccount != null) {
                                        SoftApplication.currentAccount = virtualAccount;
                                        uInfo.Virtual_account_Balance = virtualAccount.getBalance();
                                        uInfo.NickName = virtualAccount.getNick_name();
                                        uInfo.vip_level = virtualAccount.getVip_level();
                                        uInfo.Name = virtualAccount.getUser_name();
                                    }
                                    UserInfoHelper.getInstance().updateUserInfo(uInfo);
                                    // VipLevel is set on the stored instance after updateUserInfo,
                                    // and a missing value becomes 0.
                                    UserInfoHelper.getInstance().getUserInfo().VipLevel = vipLevle != null ? vipLevle : 0;
                                    // ["forum_get_my_base_count"]
                                    JSONArray forumGetMyBaseCount = jsonObjData.getJSONArray("forum_get_my_base_count");//论坛计数

                                    // Array positions map to views as follows: 0 is the follow
                                    // count, 1 fans, 2 huozhan and 3 dongtai. A null entry leaves
                                    // that view's previous text.
                                    Integer countDongTai = forumGetMyBaseCount.getInteger(3);
                                    if (countDongTai != null) {
                                        mine_dongtai_count_tv.setText(countDongTai.toString());
                                    }

                                    Integer countFans = forumGetMyBaseCount.getInteger(1);
                                    if (countFans != null) {
                                        mine_fensi_count_tv.setText(countFans.toString());
                                    }

                                    Integer countFocus = forumGetMyBaseCount.getInteger(0);
                                    if (countFocus != null) {
                                        mine_guanzhu_count_tv.setText(countFocus.toString());
                                    }

                                    Integer countPosts = forumGetMyBaseCount.getInteger(2);
                                    if (countPosts != null) {
                                        mine_huozhan_count_tv.setText(countPosts.toString());
                                    }

                                    //["forum_get_my_unread_msg_count"]
                                    Integer forumGetMyUnreadMsgCount = jsonObjData.getInteger("forum_get_my_unread_msg_count");
                                    // Sets the badge directly, then broadcasts the count on the
                                    // action br listens for, so br and any other receiver of that
                                    // action get the same number.
                                    if (forumGetMyUnreadMsgCount != null) {
                                        if (forumGetMyUnreadMsgCount > 0) {
                                            mMsgCountTv.setVisibility(View.VISIBLE);
                                            mMsgCountTv.setText(forumGetMyUnreadMsgCount + "");
                                        } else {
                                            mMsgCountTv.setVisibility(View.GONE);
                                        }
                                        //聊天消息数量
                                        Intent intent2 = new Intent();
                                        //action与接收器中的action要对应
                                        intent2.setAction("android.H5Fragment.talkCount");
                                        intent2.putExtra("talkCount", forumGetMyUnreadMsgCount);
                                        getContext().sendBroadcast(intent2);
                                    }
                                    // The haomaben count is fetched only after user info has
                                    // loaded without an Error.
                                    loadHaomabenCount();
                                } else {
                                    ToastyUtil.showPlainToastOnUi(getContext(), error);
                                }
                                // Runs in both the success and the Error case. Because
                                // refreshUserUi checks login itself, it redraws from the freshly
                                // stored user info.
                                refreshUiForGuest();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return false;
                    }
                });
    }

    /**
     * 号码本数量
     */
    private void loadHaomabenCount() {
        // GqlQueryAsy runs the haomaben count query and hands the raw result string to
        // onHaomabenCount.
        new GqlQueryAsy(getContext(), GqlRequest.getHaomabenCountQuery(), result -> onHaomabenCount(result));
    }

    /**
     * Writes into the fourth memberActions entry (index 3). A count of 0 clears its description,
     * and 5 gives "5个方案". The list is then pushed back to memberAdapter. A missing count throws
     * when unboxed into int; the catch absorbs it and the description stays unchanged.
     */
    private void onHaomabenCount(String result) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(result);
            JSONObject data = jsonObject.getJSONObject("data");
            int haomabenCount = data.getInteger("caiminbao_get_haomaben_count");
            if (haomabenCount == 0) {
                memberActions.get(3).setDesc("");
            } else {
                memberActions.get(3).setDesc(haomabenCount + "个方案");
            }
            memberAdapter.setActions(memberActions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新用户UI
     */
    public void refreshUserUi() {
        // Login callbacks, network responses and delayed handlers can arrive after the fragment is
        // detached. getString and the context lookups below need an attached fragment.
        if (!isAdded()) {
            return;
        }
        // Sets the default label first; every branch below overwrites it except the
        // expired-reminder path, which also rewrites it.
        vip_statue_tv.setText(getString(R.string.vip_open));
        if (UserInfoHelper.isLogin()) {
            txt_des.setText("分析用我一个就够了");
            txt_name.setText(UserInfoHelper.getInstance().getUserInfo().getName());
            // Prefers a local avatar file whose path is stored in preferences under the user's
            // Code. If that file does not exist, it uses the remote URL built from FaceImageCode,
            // with user_un_login as the placeholder.
            String url = ImageLoadUtils.getPreference(getContext(),
                    UserInfoHelper.getInstance().getUserInfo().Code);
            String userAvatarUrl = ImageLoadUtils.getUserAvatarUrl(
                    UserInfoHelper.getInstance().getUserInfo().FaceImageCode);
            if (!FilesUtils.fileExists(url)) {
                url = userAvatarUrl;
            }
            ImageLoadUtils.loadCircleImage(getContext(), member_photo, url, R.mipmap.user_un_login);

            // A positive balance is shown rounded to a whole number with Locale.ENGLISH, so 12.6
            // shows as "13". Zero or a negative balance hides both the number and its unit.
            double account = SoftApplication.currentAccount.getBalance();
            if (account > 0) {
                txt_balance.setVisibility(View.VISIBLE);
                txt_balance_unit.setVisibility(View.VISIBLE);
                txt_balance.setText(String.format(Locale.ENGLISH, "%.0f", account));
            } else {
                txt_balance.setVisibility(View.GONE);
                txt_balance_unit.setVisibility(View.GONE);
            }

            VipLevelBean vip_level = UserInfoHelper.getInstance().getUserInfo().vip_level;
            if (vip_level != null) {
                try {

                    // Active member: the name turns red, the button style depends on how close
                    // vipEnd is, the WeChat row is shown, the near-expiry reminder is checked, and
                    // the expiry time is displayed.
                    if (VipLevelBean.isVip(vip_level)) {
                        long vipEnd = VipLevelBean.vipEndTime(vip_level);
                        String vipTime = "有效期:" + TimeUtils.formatMonthDayMinute(vipEnd);
                        txt_name.setTextColor(Color.parseColor("#d23338"));

                        // 72 hours is 259,200,000 ms, which fits in int. Example: a vipEnd 48
                        // hours away leaves 172,800,000 ms, so the renewal style is used; 4 days
                        // away uses the opened style.
                        if ((vipEnd - System.currentTimeMillis()) <= 72 * 60 * 60 * 1000) {
                            vip_statue_tv.setText("去续费");
                            vip_statue_tv.setTextColor(Color.parseColor("#6D3B10"));
                            vip_statue_tv.setBackgroundResource(R.drawable.open_vip_btn_bg);
                            vip_statue_bg_iv.setImageResource(R.mipmap.pic_beijing);
                            vip_info_tv.setText("即将失去会员专属特权");
                            vip_info_tv.setTextColor(Color.parseColor("#CABBA1"));
                        } else {
                            vip_statue_tv.setText("已开通");
                            vip_statue_tv.setTextColor(Color.parseColor("#F9F3E4"));
                            vip_statue_tv.setBackgroundResource(R.drawable.open_vip_btn_bg2);
                            vip_statue_bg_iv.setImageResource(R.mipmap.pic_yikaitong);
                            vip_info_tv.setText("选号工具免费用");
                            vip_info_tv.setTextColor(Color.parseColor("#856340"));
                        }
                        // The WeChat row is made visible only on this active-member path; every
                        // other path hides it.
                        showWeixinInfo(); //显示微信信息

                        //会员即将到期提醒
                        checkVipExpiryReminder(vipEnd);

                        vip_time_tv.setText(vipTime);

                    } else {
                        txt_name.setTextColor(Color.parseColor("#333333"));

                        //已到期3天内弹出会员到期提醒，每天最多一次
                        long vipEnd = VipLevelBean.vipEndTime(vip_level);

                        // Expired reminder: vipEnd must be positive and at most 3 days
                        // (259,200,000 ms) in the past. "end_time" stores the day of year of the
                        // last dialog, and a differing value is overwritten before the dialog
                        // shows, so it appears at most once per calendar day. Example: expired 1
                        // day ago, stored 150, today 151, so the dialog shows and 151 is saved.
                        if (getContext() != null && vipEnd > 0 && ((System.currentTimeMillis() - vipEnd) <= 3 * 24 * 60 * 60 * 1000)) {
                            if (PreferencesUtil.getInt(getContext(), "end_time") != java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_YEAR)) {
                                if (getContext() != null) {
                                    PreferencesUtil.putInt(getContext(), "end_time", java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_YEAR));
                                }
                                // Choosing the dialog action opens the VIP page through
                                // openVipXunfei.
                                DialogUtils.showVipOutTimeDialog(getContext(), 2, result -> openVipXunfei(result));
                            }
                        }


                        // This non-member styling is repeated in the no-vip_level branch and in
                        // the guest branch; a change to one should be made in all three.
                        vip_statue_tv.setText("去开通");
                        vip_statue_tv.setTextColor(Color.parseColor("#6D3B10"));
                        vip_statue_tv.setBackgroundResource(R.drawable.open_vip_btn_bg);
                        vip_statue_bg_iv.setImageResource(R.mipmap.pic_beijing);
                        vip_info_tv.setText("开通会员  预计每天可省150元");
                        vip_info_tv.setTextColor(Color.parseColor("#CABBA1"));
                        vip_time_tv.setText(getString(R.string.vip_desc1));
                        vip_wx_rl.setVisibility(View.GONE);
                        vip_member.setVisibility(View.GONE);
                        wx_line.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // No vip_level: same styling as an expired member, with no reminder check.
                txt_name.setTextColor(Color.parseColor("#333333"));
                vip_statue_tv.setText("去开通");
                vip_statue_tv.setTextColor(Color.parseColor("#6D3B10"));
                vip_statue_tv.setBackgroundResource(R.drawable.open_vip_btn_bg);
                vip_statue_bg_iv.setImageResource(R.mipmap.pic_beijing);
                vip_info_tv.setText("开通会员  预计每天可省150元");
                vip_info_tv.setTextColor(Color.parseColor("#CABBA1"));
                vip_time_tv.setText(getString(R.string.vip_desc1));
                vip_wx_rl.setVisibility(View.GONE);
                vip_member.setVisibility(View.GONE);
                wx_line.setVisibility(View.GONE);
            }
            // Since && binds tighter than ||, the tile logic applies when is_show_cps is set, or
            // when CpsStatus is non-null and at least -1. Status 2 shows the eshop block and
            // removes the partner tile. Other qualifying cases hide the block and append the tile.
            // Example: flag false and status -2 hide the block and remove the tile.
            boolean showCpsFlag = PreferencesUtil.getBoolean(getContext(), "is_show_cps", false);
            Integer cpsStauts = UserInfoHelper.getInstance().getUserInfo().CpsStatus;
            if (showCpsFlag || cpsStauts != null && cpsStauts >= -1) {
                if (cpsStauts != null && cpsStauts == 2) {
                    mEShopLl.setVisibility(View.VISIBLE);
                    if (actions.contains(cpsAction)) {
                        actions.remove(cpsAction);
                        actionAdapter.notifyDataSetChanged();
                    }
                } else {
                    mEShopLl.setVisibility(View.GONE);
                    if (!actions.contains(cpsAction)) {
                        actions.add(cpsAction);
                        actionAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                mEShopLl.setVisibility(View.GONE);
                if (actions.contains(cpsAction)) {
                    actions.remove(cpsAction);
                    actionAdapter.notifyDataSetChanged();
                }
            }

        } else {
            // Guest layout: counters show "-", the badge and balance are hidden, the non-member
            // VIP styling is applied, and the avatar and name show the login prompt.
            mine_dongtai_count_tv.setText("-");
            mine_fensi_count_tv.setText("-");
            mine_guanzhu_count_tv.setText("-");
            mine_huozhan_count_tv.setText("-");
            mMsgCountTv.setVisibility(View.GONE);
            txt_balance.setVisibility(View.GONE);
            txt_balance_unit.setVisibility(View.GONE);
            vip_statue_tv.setText("去开通");
            vip_statue_tv.setTextColor(Color.parseColor("#6D3B10"));
            vip_statue_tv.setBackgroundResource(R.drawable.open_vip_btn_bg);
            vip_statue_bg_iv.setImageResource(R.mipmap.pic_beijing);
            vip_info_tv.setText("开通会员  预计每天可省150元");
            vip_info_tv.setTextColor(Color.parseColor("#CABBA1"));
            vip_time_tv.setText(getString(R.string.vip_desc1));
            ImageLoadUtils.loadAvatar(getActivity(), member_photo, "", "");
            txt_name.setText("登录/注册");
            txt_name.setTextColor(Color.parseColor("#333333"));
            txt_des.setText("欢迎来到一定牛");
            vip_wx_rl.setVisibility(View.GONE);
            vip_member.setVisibility(View.GONE);
            wx_line.setVisibility(View.GONE);
            // For guests the partner tile depends only on the is_show_cps flag, and the eshop
            // block is always hidden.
            boolean showCpsFlag = PreferencesUtil.getBoolean(getContext(), "is_show_cps", false);
            if (showCpsFlag || showCpsFlag) {
                mEShopLl.setVisibility(View.GONE);
                if (!actions.contains(cpsAction)) {
                    actions.add(cpsAction);
                    actionAdapter.notifyDataSetChanged();
                }
            } else {
                mEShopLl.setVisibility(View.GONE);
                if (actions.contains(cpsAction)) {
                    actions.remove(cpsAction);
                    actionAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Dialog callback for expired members; it ignores the callback value and opens the VIP page
     * with its own from tag.
     */
    private void openVipXunfei(String result) {
        IntentUtils.startH5NoTitle(getContext(), "user/vip?vip_type=1&from=vip_list_myvip_xunfei");
    }

    /**
     * Set from the "weixin" preference both in showWeixinInfo and in the WeChat copy click.
     */
    String weixinNumber;

    /**
     * 检查会员到期提醒
     */
    private void checkVipExpiryReminder(long endTime) {
        // Compares only the month and day of month of vipEnd with those of a stored anchor,
        // "last_3_days_time", which is now if nothing is stored. Example: anchor June 10, end June
        // 13, difference 3, so the dialog shows and the anchor moves 2 days to June 12. On the
        // next call the difference is 1, so nothing shows.
        try {
            Calendar endCalendar = Calendar.getInstance();
            Date endTimeDate = new Date(endTime);
            endCalendar.setTime(endTimeDate);
            // 获取日和月
            int endMonth = endCalendar.get(Calendar.MONTH) + 1;
            int endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
            long last3DaysTime = PreferencesUtil.getLong(getContext(), "last_3_days_time");
            Calendar current3DaysTimeCalendar = Calendar.getInstance();
            if (last3DaysTime == 0) {
                last3DaysTime = System.currentTimeMillis();
            }
            current3DaysTimeCalendar.setTimeInMillis(last3DaysTime);
            int month = current3DaysTimeCalendar.get(Calendar.MONTH) + 1; // 月份从0开始，所以要加1
            int day = current3DaysTimeCalendar.get(Calendar.DAY_OF_MONTH);
            // When the months differ, no dialog is shown and the anchor is not saved.
            if (month == endMonth) {
                // 同月且距到期日相差2~3天时弹框
                if (endDay - day > 1 && endDay - day <= 3) {
                    // 2 days is 172,800,000 ms, which fits in int. Saving the moved anchor takes
                    // the next comparison outside the 2-to-3-day window.
                    last3DaysTime = last3DaysTime + 2 * 24 * 60 * 60 * 1000;
                    PreferencesUtil.putLong(getContext(), "last_3_days_time", last3DaysTime);
                    DialogUtils.showVipTipsDialog(getContext(), 1, "", s -> openVipFromDialog(s));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback of the near-expiry dialog; its value is unused, and it opens the same VIP page as
     * openVipXunfei.
     */
    private void openVipFromDialog(String s) {
        IntentUtils.startH5NoTitle(getContext(), "user/vip?vip_type=1&from=vip_list_myvip_xunfei");
    }

    /**
     * 显示微信信息
     */
    private void showWeixinInfo() {
        // The row is made visible, then hidden again when no number is stored; the text and the
        // member label are set either way.
        wx.setVisibility(View.VISIBLE);
        vip_wx_rl.setVisibility(View.VISIBLE);
        wx_line.setVisibility(View.VISIBLE);
        weixinNumber = PreferencesUtil.getString(getActivity(), "weixin");
        if (TextUtils.isEmpty(weixinNumber)) {
            vip_wx_rl.setVisibility(View.GONE);
        }

        wx.setText(weixinNumber);
        vip_member.setVisibility(View.VISIBLE);
    }
}
