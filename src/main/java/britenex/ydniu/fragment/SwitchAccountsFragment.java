/*
 * Lists the stored login tokens and lets the user switch to one, delete stored ones, or start
 * adding another. onCreateView loads them from UserInfoHelper, reads showTitle from the arguments
 * to choose the full list or a one-row mini list, and hands a list to the inner ItemAdapter. While
 * binding, the holders read two pieces of fragment state: showTitle for layout and styling, and
 * manageButton's selected flag, which makes a row's button either delete or use the account. A use
 * tap checks login status, logs out, then logs in with the row's token.
 */
package britenex.ydniu.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseFragment;
import britenex.ydniu.BaseRecyclerViewHolder;
import britenex.ydniu.ContainerActivity;
import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.bean.UserTokenBean;
import britenex.ydniu.common.Common;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.LoginUtils;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.login.NewLoginActivity;
import britenex.ydniu.widget.LoadingDialog;

import com.britenex.common.interf.OnMultiClickListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.FilesUtils;
import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换用户Fragment
 */
public class SwitchAccountsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Also passed as the "type_key" extra when the mini list's more icon opens ContainerActivity.
     * The key below is read once in onCreateView; only a stored false switches to mini mode.
     */
    public static final String TAG = "SwitchAccountsFragment";

    /**
     * 控制是迷你版本还是完整版用户管理首页用户选择
     */
    public static final String SHOW_TITLE_KEY_NAME = "SHOW_TITLE_KEY";

    /**
     * 切换用户 item
     */
    class ItemAdapter extends RecyclerView.Adapter {

        /**
         * Holds the list object passed in, not a copy. In full mode it is the fragment's own
         * accounts list; in mini mode it is a separate one-element list, so removals here reach
         * the fragment's count only in full mode.
         */
        private List<UserTokenBean> accounts;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createHolder only returns this adapter's ViewHolder.
            bindHolder((BaseRecyclerViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public ItemAdapter(List<UserTokenBean> accounts) {
            this.accounts = accounts;
        }

        /**
         * 即将检索其内容的 View 存入该 ViewHolder
         */
        public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
            // showTitle is read from the enclosing fragment each time a holder is created, so it
            // must be set before setAdapter, as onCreateView does.
            if (showTitle) {
                // The view is inflated with a null parent, so it gets no layout params from XML.
                // Explicit MATCH_PARENT/WRAP_CONTENT params are set here with a 16 dp top gap, or
                // 8 dp in mini mode.
                View view = View.inflate(getContext(), R.layout.switch_account_item_layout, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int topMargin = ScreenUtils.dpToPx(getContext(), 16.0F);
                params.topMargin = topMargin;
                view.setLayoutParams(params);
                ViewHolder viewHolder = new ViewHolder(view);
                return viewHolder;
            } else {
                View view = View.inflate(getContext(), R.layout.switch_account_mini_item_layout, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int topMargin = ScreenUtils.dpToPx(getContext(), 8.0F);
                params.topMargin = topMargin;
                view.setLayoutParams(params);
                ViewHolder viewHolder = new ViewHolder(view);
                return viewHolder;
            }
        }

        /**
         * 给 View 和 ViewHolder 绑定数据
         */
        public void bindHolder(final BaseRecyclerViewHolder holder, final int position) {

            // Binding is delegated to the holder, which reads accounts.get(position) itself.
            holder.onPositionBound(position);

        }

        @Override
        public int getItemCount() {
            return accounts.size();
        }

        class ViewHolder extends BaseRecyclerViewHolder {

            private final ImageView headerImage;

            private final TextView nameText;

            private final TextView statusText;

            private final TextView status2Text;

            /**
             * Each holder has its own dialog. A use tap shows it, and loginWithToken's callback
             * dismisses it.
             */
            private final LoadingDialog loadingDialog;

            public ViewHolder(View view) {
                super(view);

                loadingDialog = new LoadingDialog(view.getContext());

                headerImage = (ImageView) view.findViewById(R.id.user_header_iv);
                nameText = (TextView) view.findViewById(R.id.user_name_tv);
                statusText = (TextView) view.findViewById(R.id.user_status_tv);
                status2Text = (TextView) view.findViewById(R.id.user_status2_tv);

                // Only the mini layout wires the more icon; in full mode more_iv is never looked
                // up.
                if (!showTitle) {
                    view.findViewById(R.id.more_iv).setOnClickListener(
                            new OnMultiClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens ContainerActivity with this fragment's TAG as "type_key"; the
                            // listener is wrapped in OnMultiClickListener.
                            Intent intent = new Intent(v.getContext(), ContainerActivity.class);
                            intent.putExtra("type_key", TAG);
                            startActivity(intent);
                        }
                    }));
                }
            }

            @Override
            public void onPositionBound(final int position) {
                final UserTokenBean account = accounts.get(position);
                // The nickname is shown when it is non-empty; otherwise the account name is shown.
                nameText.setText(TextUtils.isEmpty(account.getNickName()) ? account.getName() : account.getNickName());

                String code = account.getCode();
                // A local avatar path is stored under the account code. If no file exists there,
                // the remote avatar URL is loaded instead, with user_un_login as the placeholder.
                String filePath = ImageLoadUtils.getPreference(getContext(), code);
                String url = ImageLoadUtils.getUserAvatarUrl(account.getFaceImageCode());
                if (!FilesUtils.fileExists(filePath)) {
                    filePath = url;
                }
                ImageLoadUtils.loadCircleImage(getContext(),
                        headerImage,
                        filePath,
                        R.mipmap.user_un_login);

                if (manageButton.isSelected()) {
                    statusText.setVisibility(View.VISIBLE);
                    status2Text.setVisibility(View.GONE);
                }

                UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
                // The signed-in account shows statusText and gets no action button. Every other
                // row shows status2Text, which deletes in manage mode and switches accounts
                // otherwise.
                if (userInfo != null && userInfo.getId() == account.getId()) {
                    statusText.setVisibility(View.VISIBLE);
                    status2Text.setVisibility(View.GONE);
                } else {
                    statusText.setVisibility(View.GONE);
                    status2Text.setVisibility(View.VISIBLE);
                    if (manageButton.isSelected()) {
                        status2Text.setText("删除");
                        status2Text.setBackgroundResource(R.drawable.white_radius_50);
                        status2Text.setTextColor(Color.parseColor("#FF7339"));
                    } else {
                        status2Text.setText("使用");
                        // In mini mode outside manage mode only the text is set; the color and
                        // background are left as they were.
                        if (showTitle) {
                            status2Text.setTextColor(Color.WHITE);
                            status2Text.setBackgroundResource(R.drawable.linear_ff6ff38_ffa04b_r21_bg);
                        }
                    }
                    // A new listener is set on each bind, so it captures the account of the row
                    // currently bound.
                    status2Text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // In manage mode the tap only drops the stored token bean and redraws,
                            // with no network call.
                            if (manageButton.isSelected()) { //删除缓存
                                UserInfoHelper.getInstance().removeTokenBean(account);
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            // Otherwise the dialog shows and the login-status request runs. Its
                            // callback logs out, waits 100 ms, then logs in with this account's
                            // token.
                            loadingDialog.showLoading();

                            LoginUtils.requestLoginStatus(view.getContext(),
                                    new OnGetDataListener(){

                                        @Override
                                        public void onGetData(Object data) {
                                            // The callback ignores data, so the current user is
                                            // logged out whatever the status result was.
                                            UserInfoHelper.getInstance().logout();

                                            // Blocks the calling thread for 100 ms before the
                                            // token login starts.
                                            SystemClock.sleep(100);

                                            loginWithToken(view.getContext(), account);
                                        }
                                    });

                        }
                    });
                }
            }

            /**
             * 使用token登录
             */
            private void loginWithToken(Context context, final UserTokenBean account) {
                // A null or empty result finishes every activity except MainActivity, provided the
                // fragment still has an activity. Any other text is shown as a toast, and the
                // account is removed from both the stored tokens and the list.
                LoginUtils.loginByToken(context,
                        account.getToken(),
                        new OnGetDataListener() {

                            @Override
                            public void onGetData(Object data) {
                                // Dismissed first, so the dialog closes on both outcomes.
                                loadingDialog.dismissLoading();

                                if (data == null || TextUtils.isEmpty(data.toString())) {
                                    if(getActivity() != null){
                                        SoftApplication.getInstance().finishActivitiesExcept(MainActivity.class);
                                    }

                                    return;
                                }

                                UserInfoHelper.getInstance().removeTokenBean(account);
                                // In full mode this list is the fragment's accounts, so the
                                // add-account limit and onResume's count both see the removal.
                                accounts.remove(account);
                                adapter.notifyDataSetChanged();
                                ToastyUtil.showPlainToastOnUi(getContext(), data.toString());

                            }
                        });
            }
        }
    }

    private RecyclerView recyclerView;

    private ItemAdapter adapter;

    private List<UserTokenBean> accounts;

    /**
     * 管理按钮
     */
    private TextView manageButton;

    /**
     * Defaults to full mode; only an argument value of false turns it off.
     */
    private boolean showTitle = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_switch_accounts, container, false);

        Common.setLightStatusBar(getActivity(), true);

        view.findViewById(R.id.title_back_iv).setOnClickListener(this);

        recyclerView = view.findViewById(R.id.switch_accounts_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Loaded once per view creation; onResume does not reload the list, it only rebinds the
        // rows.
        accounts = UserInfoHelper.getInstance().loadTokenBeans();

        // Must be read before the adapter is built, because the holders read showTitle.
        Bundle arguments = getArguments();
        if (arguments != null) {
            showTitle = arguments.getBoolean(SHOW_TITLE_KEY_NAME, true);
        }

        View titleTV = view.findViewById(R.id.title_layout);
        View signV = view.findViewById(R.id.status_bar_sign);
        View addAccountLl = view.findViewById(R.id.add_account_ll);
        if (!showTitle) {
            // Mini mode hides the title, the status bar sign and the add-account row. It also
            // zeroes the recycler's top margin, a cast that needs the recycler's parent to be a
            // LinearLayout.
            titleTV.setVisibility(View.GONE);
            signV.setVisibility(View.GONE);
            addAccountLl.setVisibility(View.GONE);

            ((LinearLayout.LayoutParams)(recyclerView.getLayoutParams())).topMargin = 0;

            // Only the first stored account is listed; an empty store gives an empty list.
            List<UserTokenBean> list = new ArrayList<>();
            if (!CollationUtils.isCollectionEmpty(accounts)) {
                list.add(accounts.get(0));
            }
            adapter = new ItemAdapter(list);
        } else {
            titleTV.setVisibility(View.VISIBLE);
            signV.setVisibility(View.VISIBLE);
            addAccountLl.setVisibility(View.VISIBLE);

            // Full mode shares the fragment's own list with the adapter.
            adapter = new ItemAdapter(accounts);
        }

        recyclerView.setAdapter(adapter);

        addAccountLl.setOnClickListener(
                new OnMultiClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts the full stored list. For example, with 3 accounts a tap only shows a
                // toast, and with 2 it opens NewLoginActivity with "finish_key" set to true.
                if (accounts.size() >= 3) {
                    ToastyUtil.showPlainToastOnUi(
                            v.getContext(), "最多添加3个账号,请删除多余账号");
                    return;
                }
                Intent intent = new Intent(getContext(), NewLoginActivity.class);
                intent.putExtra("finish_key", true);
                v.getContext().startActivity(intent);
            }
        }));

        manageButton = view.findViewById(R.id.title_right_tv);
        // The selected state is the manage-mode flag every holder reads while binding.
        // notifyDataSetChanged rebinds all rows, so their buttons switch between delete and use.
        manageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!manageButton.isSelected()) {
                    manageButton.setText("完成");
                    manageButton.setSelected(true);
                } else {
                    manageButton.setText("管理");
                    manageButton.setSelected(false);
                }
                adapter.notifyDataSetChanged();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With 1 stored account the button is hidden; with 2 or more it is shown.
        if (accounts.size() < 2) {
            manageButton.setVisibility(View.GONE);
        } else {
            manageButton.setVisibility(View.VISIBLE);
        }
        // Rebinding re-reads the signed-in user and the avatar paths, since each bind queries them
        // afresh.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener.
        switch (view.getId()) {
            case R.id.title_back_iv:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
        }
    }
}
