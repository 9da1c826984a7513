package britenex.ydniu.fragment.talk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.BaseFragment;
import britenex.ydniu.R;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.Common;
import britenex.ydniu.common.FaceConversionUtil;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.db.dao.Talk_ReplyDao;
import britenex.ydniu.entity.Talk_Reply;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.fragment.adapter.NewTalkFragmentAdapter;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.member.MessageCenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.britenex.common.AppStr;
import com.britenex.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewTalkModules extends BaseFragment {
    public static final String ACTION_TALK = "britenex.ydniu.fragment.talk.NewTalkModules";
    public static final String POSITION_KEY = "position_key";
    private static final String TAG = "NewTalkModules";

    ViewPager viewPager;
    ImageView msgIcon;
    TextView unreadView;
    XTabLayout tabLayout;
    Talk_ReplyDao replyDao;
    int unreadCount = 0;
    private static final String[] TITLES = new String[]{"推荐", "福彩乐园", "体彩乐园", "足彩乐园"};
    private List<String> titles = Arrays.asList(TITLES);
    List<Fragment> fragments = new ArrayList<>();
    Boolean talkLoaded = false;
    private BroadcastReceiver notifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.log(TAG, "onReceive:" + action);
            if (ACTION_TALK.equals(action)) {
                if (viewPager != null) {
                    int position = intent.getIntExtra(POSITION_KEY, 0);
                    viewPager.setCurrentItem(position);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = View.inflate(getActivity(), R.layout.talk_layout, null);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_TALK);
        getContext().registerReceiver(notifyReceiver,intentFilter);
        loadFaces();
        createFragments();
        adjustStatusBarSign(root);
        setupTabs(root);
        initReplyDao();
        return root;
    }

    private void loadFaces() {
        new Thread(this::loadFaceConversion).start();
    }

    private void loadFaceConversion() {
        FaceConversionUtil.getInstance().load(getContext());
    }


    private void adjustStatusBarSign(View root) {
        viewPager = root.findViewById(R.id.view_pager);
        msgIcon = root.findViewById(R.id.msg);
        unreadView = root.findViewById(R.id.num);
        unreadView.setVisibility(View.GONE);
        msgIcon.setOnClickListener(this::onMsgClick);
    }

    private void onMsgClick(View view) {
        if (UserInfo.isLogin()) {
            unreadView.setVisibility(View.GONE);
            unreadCount = 0;
            replyDao.markAllRead();
            startActivity(new Intent(getContext(), MessageCenter.class));
        } else {
            UMengOneLogin.getInstance().startLoginIntent(getContext(), (OnGetDataListener) this::onLoginComplete);
        }
    }

    private void onLoginComplete(Object result) {
        requestNotices();
    }

    private void createFragments() {
        fragments.clear();
        for (int i = 0; i < titles.size(); i++) {
            switch (i) {
                case 0:
                    fragments.add(FragmentTalkTJ.newInstanceWithType(titles.get(i), i));
                    break;
                case 1:
                    fragments.add(FragmentTalkFC.newInstanceWithType(titles.get(i), i));
                    break;
                case 2:
                    fragments.add(FragmentTalkTC.newInstanceWithType(titles.get(i), i));
                    break;
                case 3:
                    fragments.add(FragmentTalkZC.newInstanceWithType(titles.get(i), i));
                    break;
            }
        }
    }

    private void setupTabs(View root) {

        NewTalkFragmentAdapter adapter = new NewTalkFragmentAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout = (XTabLayout) root.findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

    }

    private void initReplyDao() {
        replyDao = new Talk_ReplyDao(getContext());
        if (UserInfo.isLogin()) {
            requestNotices();
        }
    }

    private void requestNotices() {
        int userId = UserInfoHelper.getInstance().getUserInfo().Id;
        GqlQueryAsy.query(getContext(), GqlRequest.getTalkNoticesQuery(userId, 1), this::handleNotices);
    }


    private void handleNotices(String json) {
        try {
            JSONObject res = JSON.parseObject(json).getJSONObject("data").getJSONObject("talk_get_notices");
            res.getString("Error");
            JSONArray rows = res.getJSONObject("Result").getJSONArray("Rows");
            PreferencesUtil.getString(getContext(), AppStr.TALK_NOTICE_KEY);
            Talk_Reply reply = null;
            for (int i = 0; i < rows.size(); i++) {
                reply = JSON.parseObject(rows.getString(i), Talk_Reply.class);
                if (reply != null) {
                    replyDao.save(reply);
                }
            }
            unreadCount = replyDao.queryUnreadByUserId(UserInfoHelper.getInstance().getUserInfo().Id).size();
            if (unreadCount > 0) {
                unreadView.setVisibility(View.VISIBLE);
                unreadView.setText("" + unreadCount);
            }
            Intent intent = new Intent();
            intent.setAction("android.H5Fragment.talkCount");
            intent.putExtra("talkCount", unreadCount);
            getContext().sendBroadcast(intent);
        } catch (Exception e) {
            LogUtils.log(TAG, e.getMessage());
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        resumeState = -1;
    }

    private int resumeState = 0;

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log(TAG, "onResume");
        if (!talkLoaded) {
            if (resumeState == -1) {
                resumeState = 1;
                Common.setLightStatusBar(getActivity(), true);
                if (UserInfo.isLogin()) {
                    requestNotices();
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Common.setLightStatusBar(getActivity(), true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销广播
        getContext().unregisterReceiver(notifyReceiver);
    }
}
