/*
 * Shows one tab of an expert prediction list. Each instance reads a type, a sort name and a
 * competition id from its arguments, fetches matching predictions with query strings built by
 * MatchGql, and renders them through the inner ItemAdapter. Control runs from refreshExperts to
 * fetchExperts, whose response callback merges parsed beans into expertList and calls
 * ItemAdapter.refreshItems; that method copies them, plus an optional header marker, into
 * displayItems and notifies the view. Type 0 lists followed experts only, needs a logged-in user,
 * sends two queries and re-fetches on login changes. The header tabs, the query and the row
 * binding all share the sortPosition field, and each adapter refresh stores an estimated list
 * height through ExpertHelper.setListHeight under this fragment's type.
 */
package britenex.ydniu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseFragment;
import britenex.ydniu.BaseRecyclerViewHolder;
import britenex.ydniu.R;
import britenex.ydniu.adapter.MainExpertAdapter;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.bean.ExpertsHomePredictionBean;
import britenex.ydniu.bean.PredictionViewBean;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.dialog.MoreExpertDialog;
import britenex.ydniu.helper.ExpertHelper;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.widget.NoLineColorSpan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.global.Latte;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.HttpsAsync;
import com.britenex.common.http.MatchGql;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.interf.ItemClickListener;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.CommonUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.YDNEventUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The same class serves types 0 through 5. The types differ in game type, default sort, whether a
 * sort header row appears and whether login is required.
 */
public class ExpertChichFragment extends BaseFragment {

    /**
     * Set in onCreateView. getListHeight tolerates null here, but isListAtTop and refreshItems
     * dereference it directly, so they must only run after the view exists.
     */
    private RecyclerView recyclerView;
    private ItemAdapter adapter;
    /**
     * Registered only for type 0. It is kept in a field so the same instance can be removed before
     * a new one is added, and again in onDestroy.
     */
    private UserInfoHelper.OnLoginStateChange loginStateListener;

    /**
     * 获取列表显示高度
     */
    public int getListHeight() {
        // With no experts, a fixed 300 dp is reported, converted to pixels for the current
        // density.
        if (CollationUtils.isEmpty(expertList)) {
            return ScreenUtils.dpToPx(Latte.getApplicationContext(), 300);
        }
        // Uses the first fully visible adapter position as a child index of the RecyclerView and
        // multiplies that child's measured height by the expert count. For example, 150 px with 8
        // experts gives 1200 px; a header row, when present, is not added.
        if (recyclerView != null) {
            int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
            View firstVisibleItemView = recyclerView.getChildAt(firstVisibleItem);
            if (firstVisibleItemView != null) {
                return firstVisibleItemView.getMeasuredHeight() * expertList.size();
            }
        }
        // Falls back to the full screen height when the view is not built yet or no child sits at
        // that index. This happens before the first layout pass, or when no row is fully visible
        // and the position is -1.
        return ScreenUtils.getScreenHeight(Latte.getApplicationContext());

    }

    /**
     * 列表是否滑至顶部
     */
    public boolean isListAtTop() {
        // True only when adapter position 0 is fully visible. When no row is fully visible, the
        // layout manager reports NO_POSITION (-1) and the result is false.
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;
    }

    /**
     * Experts merged from the latest responses. refreshExperts clears it before each request; the
     * adapter and every holder read it.
     */
    private List<ExpertsHomePredictionBean> expertList = new ArrayList<>();

    /**
     * These keys are used both for the creation arguments and for saved instance state.
     */
    public static final String KEY_TYPE = "type_key";
    public static final String KEY_SORT_POSITION = "sort_position";
    public static final String KEY_COMPETITION_ID = "competition_id_key";

    /**
     * Backing list of the adapter: an optional Integer header marker followed by the expert beans.
     * It is rebuilt only in refreshItems.
     */
    private List<Object> displayItems = new ArrayList<>();
    /**
     * Stays -1 until arguments are read. onCreateView defaults a missing KEY_TYPE to 0, while
     * onVisibilityChanged defaults it to -1 and then skips all work.
     */
    private int type = -1;
    /**
     * Sort name sent in the query and matched by the header and row holders against fixed
     * literals. A value outside those literals leaves the row metrics hidden and selects the first
     * header tab.
     */
    private String sortPosition = "正确";
    /**
     * Passed to the query builder; onCreateView derives it from type.
     */
    private int gameType = 0; // 玩法
    private int competitionId = 0; //赛事id
    /**
     * Last hidden flag passed to onVisibilityChanged. It starts true, so the replay in onResume
     * does not refresh before a visible state has been reported.
     */
    private boolean hidden = true;

    @Override
    public void onResume() {
        super.onResume();

        // Replays the last reported visibility, so a fragment that is showing when resumed
        // refreshes its list.
        onVisibilityChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mCurrentView = inflater.inflate(R.layout.fragment_expert_chich, container, false);

        recyclerView = mCurrentView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // noDataLayout is declared in BaseFragment; refreshItems switches between it and the list.
        noDataLayout = mCurrentView.findViewById(R.id.ll_no_data);

        // The adapter's constructor captures getContext(), so it must be created while the
        // fragment is attached.
        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);

        // get args
        sortPosition = getArguments() != null ? getArguments().getString(KEY_SORT_POSITION, "正确") : "正确";
        // A missing KEY_TYPE gives 0 here, but having no arguments at all gives -1.
        type = getArguments() != null ? getArguments().getInt(KEY_TYPE, 0) : -1;

        // The log tag includes the type so log lines from sibling tabs can be told apart.
        tag = "ExpertChichFragment" + type;

        competitionId = getArguments() != null ? getArguments().getInt(KEY_COMPETITION_ID, 0) : 0;

        // Maps type to the game type sent in the query. Type 1 also forces the "最新" sort, and any
        // type outside 0 to 5 keeps game type 0.
        switch (type) {
            case 0:
                gameType = 0;
                break;
            case 1:
                gameType = 0;
                sortPosition = "最新";
                break;
            case 2:
                gameType = 72;
                break;
            case 3:
                gameType = 45;
                break;
            case 4:
                gameType = 74;
                break;
            case 5:
                gameType = 0;
                break;
        }

        // Only the followed-experts tab reacts to login changes. The previous listener is removed
        // first, so a recreated view does not leave a second one registered.
        if (type == 0) {
            UserInfoHelper.getInstance().removeLoginStateChangeListener(loginStateListener);
            loginStateListener = new UserInfoHelper.OnLoginStateChange() {
                @Override
                public void onLoginStateChanged(boolean isLogin) {
                    // On login this fetches the followed list; on logout, refreshExperts takes its
                    // early branch and shows the login prompt instead.
                    refreshExperts();
                }
            };
            UserInfoHelper.getInstance().addLoginStateChangeListener(loginStateListener);
        }

        return mCurrentView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys as the arguments so onViewStateRestored can read them back.
        outState.putString(KEY_SORT_POSITION, sortPosition);
        outState.putInt(KEY_TYPE, type);
        outState.putInt(KEY_COMPETITION_ID, competitionId);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs after onCreateView, so restored values override those just read from the
        // arguments. onVisibilityChanged still re-reads type from the arguments each time.
        if (savedInstanceState != null) {
            sortPosition = savedInstanceState.getString(KEY_SORT_POSITION, "正确");
            type = savedInstanceState.getInt(KEY_TYPE, 0);
            competitionId = savedInstanceState.getInt(KEY_COMPETITION_ID, 0);
        }
    }

    @Override
    public void onVisibilityChanged(boolean hidden) {
        // Re-reads the type on every call, defaulting to -1. A fragment created without KEY_TYPE
        // therefore never refreshes from here.
        type = getArguments() != null ? getArguments().getInt(KEY_TYPE, -1) : -1;

        LogUtils.d(tag, "onHide:" + hidden + "--" + this.hidden + "--" + this.hashCode() + "--:" + this.type + "--:");

        // Stored before the early returns, so onResume replays the latest state even when nothing
        // could be refreshed now.
        this.hidden = hidden;
        if (type == -1) {
            return;
        }
        // Visibility can be reported before onCreateView has built the list and adapter.
        // Refreshing then would dereference the missing adapter.
        if (recyclerView == null) {
            LogUtils.e(tag, hashCode() + "mRecyclerView is null");
            return;
        }
        if (!hidden) {
            // when not hidden ,refresh list
            refreshExperts();
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        // Refreshes unconditionally whenever BaseFragment triggers its deferred load, without
        // checking the hidden flag.
        refreshExperts();
    }

    /**
     * 刷新专家信息
     */
    private void refreshExperts() {
        // The followed tab has nothing to show a logged-out user. The list is emptied and the
        // adapter shows the login prompt without sending any request.
        if (type == 0 && !UserInfoHelper.isLogin()) {
            expertList.clear();
            adapter.refreshItems();
            return;
        }

        // Cleared before the requests so responses rebuild it from scratch. The view keeps showing
        // the old displayItems until a response calls refreshItems.
        expertList.clear();

        // type 1 固定按最新排序
        if (type == 1) {
            sortPosition = "最新";
        }

        // 重新请求刷新接口数据
        String qraphql = MatchGql.getExpertsHomePrediction(gameType, sortPosition, competitionId, type == 5, type == 0);

        // Type 0 sends two followed-expert queries that differ only in their second flag. Both
        // responses merge into the same expertList.
        if (type == 0) {
            // 关注专家
            fetchExperts(MatchGql.getFollowedExpertsPrediction(false, true));
            fetchExperts(MatchGql.getFollowedExpertsPrediction(false, false));
        } else {
            // Every other type sends one query built from game type, sort name, competition id,
            // the type-5 flag and the type-0 flag.
            fetchExperts(qraphql);
        }

        LogUtils.e(tag, "requestExpertsHomePrediction:" + type);

        // The loading state is shown after the requests start. Each response callback hides it, so
        // with two requests the first answer ends it.
        showLoading();
    }

    /**
     * Sends one query through HttpResultCacheHelper, bound to this fragment. The response is
     * merged into expertList and the adapter is refreshed on every outcome.
     */
    private void fetchExperts(String qraphql) {
        HttpsAsync httpsAsync = HttpResultCacheHelper.getInstance().create(ExpertChichFragment.this, qraphql);
        // The cache time is 3,600,000 ms, which is one hour, and force refresh is requested on
        // every call.
        httpsAsync.setCacheEnabled(type != 0 || type != 1)
                .setCacheTime(3600000L)
                .setForceRefresh(true)
                .request(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean isSuccess, String retJson) {
                        // Hidden on every response, successful or not, before any parsing.
                        hideLoading();

                        LogUtils.e(tag, "refresh size:" + isSuccess);

                        JSONObject jsonObject = JSON.parseObject(retJson);
                        // A missing data object or a missing get_experts_home_prediction array
                        // leaves experts null, which sends control to the empty branch below.
                        JSONObject dataObject = jsonObject == null ? null : jsonObject.getJSONObject("data");
                        JSONArray experts = dataObject == null ? null : dataObject.getJSONArray("get_experts_home_prediction");
                        if (experts != null) {
                            List<ExpertsHomePredictionBean> expertsList = JSON.parseArray(experts.toJSONString(),
                                    ExpertsHomePredictionBean.class);
                            for (ExpertsHomePredictionBean expertsHomePredictionBean : expertsList) {
                                String expertSafeCode = expertsHomePredictionBean.expert_safe_code;
                                // 用户登录成功之后，需要过滤掉没关注的专家
                                if (!(type == 0 && !ExpertHelper.getInstance().isFollowed(expertSafeCode))) {
                                    // Entries already present by equals are skipped. This way a
                                    // second response does not add a bean that compares equal to
                                    // one already merged.
                                    if (!expertList.contains(expertsHomePredictionBean)) {
                                        expertList.add(expertsHomePredictionBean);
                                    }
                                }
                            }

                            // Sorted after every merge, so the order holds whichever of the two
                            // type-0 responses arrives last.
                            if (type == 0) {
                                // 关注专家做个排序（关注时间由近及远）
                                Collections.sort(expertList, new Comparator() {
                                    @Override
                                    public int compare(Object o1, Object o2) {
                                        return compareByAttentionTime((ExpertsHomePredictionBean) o1, (ExpertsHomePredictionBean) o2);
                                    }

                                    private int compareByAttentionTime(ExpertsHomePredictionBean o1, ExpertsHomePredictionBean o2) {
                                        // A missing attention time counts as 0, so it sorts after
                                        // all dated entries. The swapped arguments give newest
                                        // first: with times 2000 and 1000, the 2000 entry comes
                                        // first.
                                        long time1 = o1.attention_time == null ? 0 : TimeUtils.toMillis(o1.attention_time);
                                        long time2 = o2.attention_time == null ? 0 : TimeUtils.toMillis(o2.attention_time);
                                        return Long.compare(time2, time1);
                                    }
                                });
                            }

                            adapter.refreshItems();
                            // Returns true only when the merged list holds at least one expert. An
                            // empty array returns false after showing the empty state.
                            return !CollationUtils.isEmpty(expertList);
                        } else {
                            // The adapter still refreshes here. It shows whatever expertList
                            // already holds, which may be the other type-0 response, or the empty
                            // state.
                            adapter.refreshItems();
                            return false;
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the login listener added for type 0.
        UserInfoHelper.getInstance().removeLoginStateChangeListener(loginStateListener);
    }

    /**
     * 专家列表适配器
     */
    class ItemAdapter extends RecyclerView.Adapter {

        /**
         * View type codes. TYPE_HEADER and TYPE_FOOTER are also stored as Integer markers in
         * displayItems, and getItemViewType compares entries against them.
         */
        public static final int TYPE_EXPERT = 2;
        public static final int TYPE_ITEM = 4;
        public static final int TYPE_FOOTER = 5;
        public static final int TYPE_HEADER = 6;

        /**
         * Captured once from getContext() when the adapter is built. It is used for resources,
         * dialogs, image loading and starting activities.
         */
        private Context context;

        public ItemAdapter() {
            context = getContext();
        }

        @SuppressLint("NotifyDataSetChanged")
        public void refreshItems() {
            // Does nothing once the fragment is detached, because the empty-state branch needs a
            // context and resources.
            if (!isAdded()) return;

            // Cleared first so the adapter always mirrors the current expertList.
            displayItems.clear();

            if (CollationUtils.isEmpty(expertList)) {
                // Reports the fixed empty height for this type before the views are switched.
                ExpertHelper.getInstance().setListHeight(type, getListHeight());

                recyclerView.setVisibility(View.GONE);

                if (noDataLayout != null) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }

                // Only the followed tab customises the empty state; other types show the no-data
                // layout as it is.
                if (type == 0) {
                    if (!UserInfoHelper.isLogin()) {
                        TextView mNoDataTv = (TextView) noDataLayout.findViewById(R.id.no_data_content_tv);
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        // Offsets 2 to 4 of the prompt, end exclusive, get a span that starts
                        // one-tap login and a span in the main colour.
                        spannableStringBuilder.append("请先登录后再查看");
                        spannableStringBuilder.setSpan(new NoLineColorSpan() {
                            @Override
                            public void onClick(View widget) {
                                UMengOneLogin.getInstance().startLoginIntent(context, (OnGetDataListener) null); // 一键登录
                            }
                        }, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        mNoDataTv.setText(spannableStringBuilder);
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_color)), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置颜色
                        // LinkMovementMethod routes taps on the text to clickable spans. Without
                        // it, the login span would not react to a tap.
                        mNoDataTv.setMovementMethod(LinkMovementMethod.getInstance()); //响应点击事件的
                        mNoDataTv.setText(spannableStringBuilder);

                        // The follow prompt belongs to the logged-in empty state, so it is removed
                        // while the login prompt is shown.
                        View followWarnLayout = noDataLayout.findViewById(R.id.follow_expert_layout_tv);
                        if (followWarnLayout != null) {
                            noDataLayout.removeView(followWarnLayout);
                        }
                    } else {
                        // A logged-in user with no followed experts sees the no-data text plus a
                        // follow prompt below it.
                        setNoDataContent("暂无数据");
                        if (noDataLayout != null) {
                            // 无数据，那么我的专家就谁也没有关注
                            View followWarnLayout = noDataLayout.findViewById(R.id.follow_expert_layout_tv);
                            // Looked up by id first; a new prompt is inflated and added only when
                            // none is found. It is centred with a 12 dp top margin.
                            if (followWarnLayout == null) {
                                followWarnLayout = View.inflate(context, R.layout.follow_warn_layout, null);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.topMargin = ScreenUtils.dpToPx(context, 12);
                                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                                noDataLayout.addView(followWarnLayout, layoutParams);
                            }

                            // The click listener is rebound on every refresh and opens the dialog
                            // for following more experts.
                            View finalFollowWarnLayout = followWarnLayout;
                            // 关注更多专家按钮事件绑定
                            finalFollowWarnLayout.setOnClickListener(this::showMoreExpertDialog);
                        }

                    }

                }
            } else {
                // Types 2, 3 and 4 get a sort-tab header as the first row, represented by the
                // TYPE_HEADER Integer.
                if (type == 2 || type == 3 || type == 4) {
                    displayItems.add(TYPE_HEADER);
                }
                displayItems.addAll(expertList);
                recyclerView.setVisibility(View.VISIBLE);
                if (noDataLayout != null) {
                    noDataLayout.setVisibility(View.GONE);
                }

                // 正在计算布局时延迟刷新
                if (recyclerView.isComputingLayout()) {
                    // Calling notifyDataSetChanged during a layout pass throws
                    // IllegalStateException, so the call is posted 100 ms later instead.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    }, 100);
                } else {
                    notifyDataSetChanged();
                }

                // Recorded right after notifying, so the height is measured from the rows
                // currently attached, which may not yet show the new data.
                ExpertHelper.getInstance().setListHeight(type, getListHeight());

                LogUtils.d(tag, "refreshExpertData: " + displayItems.size());
            }
        }

        /**
         * 关注更多专家弹窗
         */
        private void showMoreExpertDialog(View v) {
            // Dismissing the dialog refetches the list, so any change to the follow state made
            // there is picked up.
            MoreExpertDialog mDialog = new MoreExpertDialog(context);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    refreshExperts();
                }
            });
            mDialog.show();
        }

        @Override
        public int getItemViewType(int position) {
            // Integer markers map to their own codes. Every other entry, experts included, becomes
            // TYPE_ITEM.
            Object o = displayItems.get(position);
            if (o instanceof Integer && ((Integer) o) == TYPE_FOOTER) {
                return TYPE_FOOTER;
            }
            if (o instanceof Integer && ((Integer) o) == TYPE_HEADER) {
                return TYPE_HEADER;
            }
            return TYPE_ITEM;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each holder created below extends BaseRecyclerViewHolder, so this cast holds for
            // every view type this adapter creates.
            bindItemViewHolder((BaseRecyclerViewHolder<Object>) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public BaseRecyclerViewHolder<Object> createItemViewHolder(ViewGroup parent, int viewType) {
            // Expert holder: a five-column grid inside its own layout, filled to the row width.
            if (viewType == TYPE_EXPERT) {
                View v = View.inflate(getContext(), R.layout.main_item4_type_layout, null);
                v.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ExpertViewHolder(v);
            } else if (viewType == TYPE_FOOTER) {
                // The footer is a blank spacer 30 dp tall.
                View v = new View(getContext());
                v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtils.dpToPx(getContext(), 30)));
                return new FooterViewHolder(v);
            } else if (viewType == TYPE_HEADER) {
                // The header holder reads sortPosition when it is built to preselect a tab.
                View v = View.inflate(getContext(), R.layout.expert_header_layout, null);
                v.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new HeadlerViewHolder(v);
            } else {
                // Rows are inflated with the adapter's captured context and get no explicit layout
                // params.
                View v = View.inflate(context, R.layout.item_ai_layout, null);
                return new ItemViewHolder(v);
            }
        }

        public void bindItemViewHolder(BaseRecyclerViewHolder<Object> holder, int position) {
            LogUtils.d(tag, "XXXX  onBindViewHolder: " + position);
            // Passes the raw display entry; each holder casts it to the type it expects.
            holder.bindData(displayItems.get(position), position);
        }

        @Override
        public int getItemCount() {
            return CollationUtils.isEmpty(displayItems) ? 0 : displayItems.size();
        }

        class FooterViewHolder extends BaseRecyclerViewHolder<Object> {
            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Sort tab header. Its initial selection and its clicks read and write the fragment's
         * sortPosition.
         */
        class HeadlerViewHolder extends BaseRecyclerViewHolder<Object> implements View.OnClickListener {

            private TextView tabOne;
            private TextView tabTwo;
            private TextView tabThree;
            private TextView tabFour;
            private View resultSelectLayout;

            public HeadlerViewHolder(View itemView) {
                super(itemView);
                tabOne = itemView.findViewById(R.id.info_tab_one);
                tabTwo = itemView.findViewById(R.id.info_tab_two);
                tabThree = itemView.findViewById(R.id.info_tab_three);
                tabFour = itemView.findViewById(R.id.info_tab_four);
                resultSelectLayout = itemView.findViewById(R.id.result_select_cl);

                tabOne.setOnClickListener(this::onClick);
                tabTwo.setOnClickListener(this::onClick);
                tabThree.setOnClickListener(this::onClick);
                tabFour.setOnClickListener(this::onClick);

                // Converts the sort name to a tab index: "人气" gives 3, "连红" gives 1, "红利" gives 2,
                // and "正确", "最新" or an unknown name gives 0. Traced: a 0 becomes 3, a 3 becomes 2,
                // and anything other than 1 becomes 0.
                int index = -1;
                switch (sortPosition) {
                    case "人气":
                        index = 0;
                        break;
                    case "连红":
                        index = 1;
                        break;
                    case "正确":
                        index = 2;
                        break;
                    case "红利":
                        index = 3;
                        break;
                    case "最新":
                        index = 4;
                        break;
                }
                // 排序方式转换为选中的标签位置
                if (index == 0) {
                    index = 3;
                } else if (index == 3) {
                    index = 2;
                } else if (index != 1) {
                    index = 0;
                }
                // Highlights a tab once at construction; later changes come from onClick.
                CommonUtils.selectTab(index, tabOne, tabTwo, tabThree, tabFour);
            }

            @Override
            public void onClick(View v) {
                // Tab one always stands for "正确", whatever its label says. The other tabs use
                // their trimmed label text as the sort name, so those labels must match the
                // literals the row holder switches on.
                String textStr = "正确";
                int id = v.getId();
                if (id == R.id.info_tab_one) {
                    CommonUtils.selectTab(0, tabOne, tabTwo, tabThree, tabFour);
                } else if (id == R.id.info_tab_two) {
                    textStr = ((TextView) v).getText().toString().trim();
                    CommonUtils.selectTab(1, tabOne, tabTwo, tabThree, tabFour);
                } else if (id == R.id.info_tab_three) {
                    textStr = ((TextView) v).getText().toString().trim();
                    CommonUtils.selectTab(2, tabOne, tabTwo, tabThree, tabFour);
                } else if (id == R.id.info_tab_four) {
                    textStr = ((TextView) v).getText().toString().trim();
                    CommonUtils.selectTab(3, tabOne, tabTwo, tabThree, tabFour);
                }
                // Only a change of sort name triggers a refetch; tapping the current tab just
                // re-highlights it.
                if (!textStr.equals(sortPosition)) { // 刷新专家
                    // 刷新玩法下数据
                    sortPosition = textStr;

                    refreshExperts();
                }
            }
        }

        /**
         * Holder for a five-column expert grid, set up once in the constructor and filled in
         * bindData.
         */
        class ExpertViewHolder extends BaseRecyclerViewHolder<Object> implements View.OnClickListener {

            private RecyclerView expertRecyclerView;
            private MainExpertAdapter expertAdapter;

            public ExpertViewHolder(View itemView) {
                super(itemView);

                expertRecyclerView = itemView.findViewById(R.id.main_expert_recycler_view);
                expertRecyclerView.setLayoutManager(new GridLayoutManager(context, 5));
                // Each grid cell logs an event tagged with this fragment's type and the cell
                // position, then opens the expert's page.
                expertAdapter = new MainExpertAdapter(context, 5, new ItemClickListener<ExpertsHomePredictionBean>() {
                    @Override
                    public void onItemClick(int position, ExpertsHomePredictionBean bean) {
                        // 进入专家详情
                        YDNEventUtils.onEvent(context, type + "->" + "One_Expert:" + position);

                        Intent expertIntent = new Intent(context, H5NoTitleHtml.class);
                        // The URL is built from the API host, the expert code and a fixed path
                        // suffix with a from parameter.
                        String expertPath = ServerUrl.getNativeApiHost() + "jczq/expert-" + bean.expert_safe_code + "-top10?from=paihang";
                        expertIntent.putExtra(AppStr.pathKey, expertPath);
                        context.startActivity(expertIntent);
                    }
                });
                expertRecyclerView.setAdapter(expertAdapter);
            }

            @Override
            public void onClick(View v) {

            }

            @Override
            public void bindData(Object bean, int position) {
                super.bindData(bean, position);
                LogUtils.d(tag, "ExpertViewHolder onBindViewHolder:" + expertList.size());

                // The grid is hidden when there are no experts and for types 0 and 5. Otherwise
                // the remapped index below is passed to setExperts.
                if (CollationUtils.isEmpty(expertList)) {
                    expertRecyclerView.setVisibility(View.GONE);
                } else {
                    if (type == 0 || type == 5) {
                        expertRecyclerView.setVisibility(View.GONE);

                        return;
                    }

                    int index = -1;
                    switch (sortPosition) {
                        case "人气":
                            index = 0;
                            break;
                        case "连红":
                            index = 1;
                            break;
                        case "正确":
                            index = 2;
                            break;
                        case "红利":
                            index = 3;
                            break;
                        case "最新":
                            index = 4;
                            break;
                    }
                    // This holder uses its own remap, separate from the header's. 人气 becomes 3, 连红
                    // 0, 正确 1 and 红利 2. 最新 stays 4 and falls through to the case that skips
                    // setExperts, so the grid keeps whatever data it had before.
                    if(index == 0){
                        index = 3;
                    }else if(index == 1){
                        index = 0;
                    }else if(index == 2){
                        index = 1;
                    }else if(index == 3){
                        index = 2;
                    }

                    // Index 4, and -1 from an unknown name, leave the grid data unchanged. The
                    // grid is made visible in every non-empty case that reaches this switch.
                    switch (index) {
                        case 0: // 连红
                        case 1: // 正确
                        case 2: // 红利
                        case 3: // 人气
                            expertAdapter.setExperts(expertList, index);
                            break;
                        case 4: // 最新
                            break;
                        default:
                            break;
                    }

                    expertRecyclerView.setVisibility(View.VISIBLE);
                }
            }

        }

        /**
         * Row holder for one expert prediction. Views are looked up once here and reused across
         * binds.
         */
        class ItemViewHolder extends BaseRecyclerViewHolder<Object> {

            ImageView expertHeaderImage, headerTagImage;
            TextView expertNameText, rankLianhongText, rankJinzhongText, winInfoOneText,
                    winInfoTwoText, mingZhongText, lianHongText, priceText, yinLiText,
                    winInfoHostNameText, winInfoGuestNameText, playTypeText, itemTimeText,
                    descText, renShuText, messageNumberText, newTimeText, huoCountText, winLoseText, winInfoText;
            private LinearLayout lianHongLayout, yinLiLayout, renShuLayout;
            private View matchInfoLayout; // 比赛信息布局

            public ItemViewHolder(View itemView) {
                super(itemView);

                expertHeaderImage = itemView.findViewById(R.id.ai_expert_header_iv);
                expertNameText = itemView.findViewById(R.id.ai_expert_name_tv);
                rankJinzhongText = itemView.findViewById(R.id.rank_jinzhong_tv);
                rankLianhongText = itemView.findViewById(R.id.rank_lianhong_tv);
                lianHongLayout = itemView.findViewById(R.id.lian_hong_ll);
                lianHongText = itemView.findViewById(R.id.lian_hong_tv);
                yinLiLayout = itemView.findViewById(R.id.yin_li_ll);
                yinLiText = itemView.findViewById(R.id.yin_li_tv);
                mingZhongText = itemView.findViewById(R.id.ming_zhong_tv);
                newTimeText = itemView.findViewById(R.id.new_time_tv);

                renShuLayout = itemView.findViewById(R.id.ren_shu_ll);
                renShuText = itemView.findViewById(R.id.ren_shu_tv);
                descText = itemView.findViewById(R.id.ai_expert_desc_tv);
                winLoseText = itemView.findViewById(R.id.ai_expert_win_lose_tv);
                winInfoText = itemView.findViewById(R.id.ai_expert_win_info_tv);

                winInfoOneText = itemView.findViewById(R.id.ai_expert_win_info_one_tv);
                winInfoTwoText = itemView.findViewById(R.id.ai_expert_win_info_two_tv);
                winInfoHostNameText = itemView.findViewById(R.id.ai_expert_win_info_host_name_tv);
                winInfoGuestNameText = itemView.findViewById(R.id.ai_expert_win_info_guest_name_tv);

                // 所有比赛信息的布局
                matchInfoLayout = itemView.findViewById(R.id.match_info_ll);

                playTypeText = itemView.findViewById(R.id.expert_play_type_tv);
                itemTimeText = itemView.findViewById(R.id.ai_item_time_tv);
                priceText = itemView.findViewById(R.id.ai_expert_price_tv);
                messageNumberText = itemView.findViewById(R.id.message_number_tv);
                headerTagImage = itemView.findViewById(R.id.ai_expert_header_tag_iv);
                huoCountText = itemView.findViewById(R.id.huo_count_tv);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void bindData(Object bean, int position) {
                super.bindData(bean, position);

                ExpertsHomePredictionBean expertsBean = (ExpertsHomePredictionBean) bean;

                // A null entry returns early, leaving the recycled row showing its previous
                // content.
                if (expertsBean == null) {
                    return;
                }
                expertNameText.setText(expertsBean.expert_nick_name);
                Glide.with(context).load(expertsBean.expert_face_image).into(expertHeaderImage);

                //标签
                if (CollationUtils.isEmpty(expertsBean.expert_tag)) {
                    // INVISIBLE keeps the frame's space in the layout. Tags that contain neither
                    // "资深" nor "大V" also hide it.
                    headerTagImage.setVisibility(View.INVISIBLE);
                } else {
                    headerTagImage.setVisibility(View.VISIBLE);
                    if (expertsBean.expert_tag.contains("资深")) {
                        headerTagImage.setImageResource(R.mipmap.pic_touxiangkuang_zishen);
                    } else if (expertsBean.expert_tag.contains("大V")) {
                        headerTagImage.setImageResource(R.mipmap.pic_touxiangkuang_dav);
                    } else {
                        headerTagImage.setVisibility(View.INVISIBLE);
                    }
                }

                winLoseText.setText(expertsBean.prediction_type);
                // Every metric view is reset to GONE on each bind because holders are recycled.
                // The sort switch below turns on only the views its mode needs.
                renShuLayout.setVisibility(View.GONE);
                lianHongLayout.setVisibility(View.GONE);
                mingZhongText.setVisibility(View.GONE);
                yinLiLayout.setVisibility(View.GONE);
                newTimeText.setVisibility(View.GONE);

                //人气 最新 正确 红利 连红
                List<Integer> currentHitList = expertsBean.current_hit;
                // This binding uses its own order: "人气" 0, "最新" 1, "正确" 2, "红利" 3, "连红" 4. An
                // unmatched name hits default, and the metric views stay hidden.
                int index = -1;
                switch (sortPosition) {
                    case "人气":
                        index = 0;
                        break;
                    case "最新":
                        index = 1;
                        break;
                    case "正确":
                        index = 2;
                        break;
                    case "红利":
                        index = 3;
                        break;
                    case "连红":
                        index = 4;
                        break;
                }
                switch (index) {
                    case 0: // 人气
                        renShuLayout.setVisibility(View.VISIBLE);
                        // A null hot count shows as 0.
                        renShuText.setText(String.format("%s查看", expertsBean.hot_count == null ? 0 : expertsBean.hot_count));

                        // 近二十单红单
                        if (currentHitList != null && currentHitList.get(0) > 0) {
                            // current_hit is read as a pair. When the first value is positive,
                            // both values fill the text, so [10, 7] gives "近10红7"; this needs at
                            // least two entries.
                            rankJinzhongText.setText(String.format("近%s红%s", currentHitList.get(0), currentHitList.get(1)));
                            rankJinzhongText.setVisibility(View.VISIBLE);
                        } else {
                            rankJinzhongText.setVisibility(View.GONE);
                        }
                        // 最近多少连红
                        if (expertsBean.current_win_count != null && expertsBean.current_win_count > 2) {
                            // The streak badge appears only above 2; a count of 3 shows "3连红".
                            rankLianhongText.setVisibility(View.VISIBLE);
                            rankLianhongText.setText(expertsBean.current_win_count + "连红");
                        } else {
                            rankLianhongText.setVisibility(View.GONE);
                        }

                        break;
                    case 1: // 最新 显示最后发布时间
                        newTimeText.setText(TimeUtils.formatDate(expertsBean.created_at, "yyyy-MM-dd HH:mm:ss"));
                        newTimeText.setVisibility(View.GONE);

                        // 近二十单红单
                        if (currentHitList != null && currentHitList.get(0) > 0) {
                            rankJinzhongText.setText(String.format("近%s红%s", currentHitList.get(0), currentHitList.get(1)));
                            rankJinzhongText.setVisibility(View.VISIBLE);
                        } else {
                            rankJinzhongText.setVisibility(View.GONE);
                        }
                        // 最近多少连红
                        if (expertsBean.current_win_count != null && expertsBean.current_win_count > 2) {
                            rankLianhongText.setVisibility(View.VISIBLE);
                            rankLianhongText.setText(expertsBean.current_win_count + "连红");
                        } else {
                            rankLianhongText.setVisibility(View.GONE);
                        }

                        break;
                    case 2: // 正确
                        mingZhongText.setVisibility(View.GONE);
                        if (currentHitList != null && currentHitList.size() > 0) {
                            // Here the second hit value decides: [10, 6] reads "10红6", and a value
                            // below 2 keeps the text hidden. This step needs at least two entries.
                            int hitCountMax = currentHitList.get(1);
                            if (hitCountMax >= 2) {
                                mingZhongText.setVisibility(View.VISIBLE);
                                mingZhongText.setText(String.format("%s红%s", currentHitList.get(0), hitCountMax));
                            }
                        }
                        // 最近多少连红
                        if (expertsBean.current_win_count != null && expertsBean.current_win_count > 0) {
                            // In this mode the streak shows from 1 upward in the rankJinzhongText
                            // slot. rankLianhongText then carries the win rate, so 35 gives
                            // "+35%近5单".
                            rankJinzhongText.setText(expertsBean.current_win_count + "连红");
                            rankJinzhongText.setVisibility(View.VISIBLE);
                        } else {
                            rankJinzhongText.setVisibility(View.GONE);
                        }


                        // top20_win_rate
                        if (expertsBean.top_20_win_rate != null && expertsBean.top_20_win_rate > 0) {
                            rankLianhongText.setVisibility(View.VISIBLE);
                            rankLianhongText.setText("+" + expertsBean.top_20_win_rate + "%近5单");
                        } else {
                            rankLianhongText.setVisibility(View.GONE);
                        }
                        break;
                    case 3: // 红利
                        yinLiLayout.setVisibility(View.VISIBLE);
                        // The win rate shows in its own layout, so 35 gives "+35%". In this mode
                        // the streak threshold is above 0.
                        yinLiText.setText("+" + expertsBean.top_20_win_rate + "%");

                        // 近二十单红单
                        if (currentHitList != null && currentHitList.get(0) > 0) {
                            rankJinzhongText.setText(String.format("近%s红%s", currentHitList.get(0), currentHitList.get(1)));
                            rankJinzhongText.setVisibility(View.VISIBLE);
                        } else {
                            rankJinzhongText.setVisibility(View.GONE);
                        }
                        // 最近多少连红
                        if (expertsBean.current_win_count != null && expertsBean.current_win_count > 0) {
                            rankLianhongText.setVisibility(View.VISIBLE);
                            rankLianhongText.setText(expertsBean.current_win_count + "连红");
                        } else {
                            rankLianhongText.setVisibility(View.GONE);
                        }
                        break;
                    case 4: // 连红
                        // The streak needs more than 2 to show in its own layout, as a bare
                        // number.
                        if (expertsBean.current_win_count != null && expertsBean.current_win_count > 2) {
                            lianHongLayout.setVisibility(View.VISIBLE);
                            lianHongText.setText(expertsBean.current_win_count + "");
                        } else {
                            lianHongLayout.setVisibility(View.GONE);
                        }

                        // 近二十单红单
                        if (currentHitList != null && currentHitList.get(0) > 0) {
                            rankJinzhongText.setText(String.format("近%s红%s", currentHitList.get(0), currentHitList.get(1)));
                            rankJinzhongText.setVisibility(View.VISIBLE);
                        } else {
                            rankJinzhongText.setVisibility(View.GONE);
                        }
                        // top20_win_rate
                        if (expertsBean.top_20_win_rate != null && expertsBean.top_20_win_rate > 0) {
                            rankLianhongText.setVisibility(View.VISIBLE);
                            rankLianhongText.setText("+" + expertsBean.top_20_win_rate + "%近5单");
                        } else {
                            rankLianhongText.setVisibility(View.GONE);
                        }

                        break;
                    default:
                        break;
                }

                // after refresh other text view
                PredictionViewBean predictionBean = JSON.parseObject(expertsBean.prediction_value_text, PredictionViewBean.class);

                // This local tag shadows the fragment's log tag inside this method and holds the
                // creation time string. The title and team names come from prediction_value_text,
                // parsed above into a PredictionViewBean.
                String tag = expertsBean.created_at;
                descText.setText(predictionBean.getTitle());

                long createTime = TimeUtils.parseTime(tag);
                // The creation time becomes a relative label followed by "发布".
                itemTimeText.setText(TimeUtils.getFriendlyTime(createTime) + "发布");

                StringBuilder sb = new StringBuilder();
                // The play type decides the match number. 竞足 rows join the formatted issue name
                // and number; 北单 rows use the beidan number. With neither, the number text is
                // empty.
                if (expertsBean.isJinCai()) {
                    playTypeText.setText("竞足");
                    sb.append(TimeUtils.formatIssueName(expertsBean.sporttery_issue_name)).append(expertsBean.sporttery_number);
                } else if (expertsBean.isBeidan()) {
                    playTypeText.setText("北单");
                    sb.append(expertsBean.beidan_number);
                }
                huoCountText.setText("" + expertsBean.hot_count);
                winInfoOneText.setText(sb.toString());
                winInfoTwoText.setText(predictionBean.getYiqiuCompetitionShortName());
                winInfoHostNameText.setText(predictionBean.getYiqiuHostTeamShortName());
                winInfoGuestNameText.setText(predictionBean.getYiqiuGuestTeamShortName());
                // A missing price falls back to "38牛宝".
                priceText.setText(expertsBean.price != null ? expertsBean.price : "38牛宝");

                // The message badge shows only for a positive tj_num.
                if (expertsBean.tj_num != null && expertsBean.tj_num > 0) {
                    // messages
                    messageNumberText.setText(expertsBean.tj_num + "");
                    messageNumberText.setVisibility(View.VISIBLE);
                } else {
                    messageNumberText.setVisibility(View.GONE);
                }

                // item click event
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // jczq/scheme-专家ID-赛事ID
                        Intent expertIntent = new Intent(getContext(), H5NoTitleHtml.class);
                        // Tapping the row opens the scheme page built from the expert code and
                        // yiqiu_id.
                        String expertPath = ServerUrl.getNativeApiHost() + "jczq/scheme-" + expertsBean.expert_safe_code + "-" + expertsBean.yiqiu_id;
                        expertIntent.putExtra(AppStr.pathKey, expertPath);
                        context.startActivity(expertIntent);
                    }
                });

                // expert click event
                View.OnClickListener headerClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent expertIntent = new Intent(context, H5NoTitleHtml.class);
                        // The avatar, tag frame and name share one listener that opens the same
                        // expert page the grid cells use.
                        String expertPath = ServerUrl.getNativeApiHost() + "jczq/expert-" + expertsBean.expert_safe_code + "-top10" + "?from=paihang";
                        expertIntent.putExtra(AppStr.pathKey, expertPath);

                        context.startActivity(expertIntent);
                    }
                };
                expertHeaderImage.setOnClickListener(headerClickListener);
                headerTagImage.setOnClickListener(headerClickListener);
                expertNameText.setOnClickListener(headerClickListener);
            }

        }

    }

}
