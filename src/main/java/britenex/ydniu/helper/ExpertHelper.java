/*
 * Keeps one process-wide record of followed expert codes and per-tab list heights, and tells
 * registered listeners when either changes. loadFollowedExperts replaces the codes from the server
 * and addExperts adds to them; both notify with tab 0, while setListHeight notifies with its own
 * tab. Each notice carries the current count of distinct followed codes, read under the set's
 * lock.
 */
package britenex.ydniu.helper;

import android.util.SparseIntArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.global.Latte;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.MatchGql;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 关注的足球专家（AI解球）：已关注专家的编号，各标签页列表的高度，以及关注变化的监听
 */
public class ExpertHelper {
    public static final String TAG = "ExpertHelper";
    private static ExpertHelper instance;

    /**
     * Insertion-ordered and free of duplicates, so adding a code twice doesn't raise the count;
     * all access locks on this set.
     */
    private final Set<String> followedCodes = new LinkedHashSet<>();
    /**
     * Heights by tab type; a type never set reads as -1.
     */
    private final SparseIntArray listHeights = new SparseIntArray();
    private final List<OnFollowExpertListener> followExpertListeners = new ArrayList<>();

    /**
     * 关注专家或标签页列表变化的回调
     */
    public interface OnFollowExpertListener {
        /**
         * @param type  标签页（0 关注）
         * @param count 已关注的专家数
         */
        void onFollowChanged(int type, int count);
    }

    public static ExpertHelper getInstance() {
        if (instance == null) {
            synchronized (ExpertHelper.class) {
                if (instance == null) {
                    instance = new ExpertHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 加载已关注专家（登录用户），记下专家编号
     */
    public void loadFollowedExperts() {
        String query = MatchGql.getFollowedExpertsPrediction(false, true);
        HttpResultCacheHelper.getInstance().createHttpsAsync(Latte.getApplicationContext(), query).request(new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean isSuccess, String result) {
                try {
                    JSONObject data = JSON.parseObject(result).getJSONObject("data");
                    // A reply without data or without the expert array returns false and keeps the
                    // codes already held.
                    JSONArray experts = data == null ? null : data.getJSONArray("get_experts_home_prediction");
                    if (experts == null) {
                        return false;
                    }
                    synchronized (followedCodes) {
                        // Cleared and refilled under one lock, so isFollowed never sees a
                        // half-built set; entries without a code are skipped.
                        followedCodes.clear();
                        for (int i = 0; i < experts.size(); i++) {
                            String code = experts.getJSONObject(i).getString("expert_safe_code");
                            if (code != null) {
                                followedCodes.add(code);
                            }
                        }
                    }
                    notifyFollowChanged(0);
                    return true;
                } catch (Exception e) {
                    LogUtils.logMessage(TAG, "loadFollowedExperts:" + e.getMessage());
                    return false;
                }
            }
        });
    }

    public boolean isFollowed(String safeCode) {
        synchronized (followedCodes) {
            return safeCode != null && followedCodes.contains(safeCode);
        }
    }

    /**
     * 记下新关注的专家
     */
    public void addExperts(List<String> safeCodes) {
        if (safeCodes == null) {
            return;
        }
        synchronized (followedCodes) {
            followedCodes.addAll(safeCodes);
        }
        // Notifies even when every code was already held, since the count isn't compared.
        notifyFollowChanged(0);
    }

    /**
     * 标签页列表的显示高度，变化时通知监听者
     */
    public void setListHeight(int type, int height) {
        // An unchanged height sends no notice; setting tab 1 to 300 twice notifies once.
        if (listHeights.get(type, -1) == height) {
            return;
        }
        listHeights.put(type, height);
        notifyFollowChanged(type);
    }

    public void addFollowExpertListener(OnFollowExpertListener listener) {
        if (listener != null && !followExpertListeners.contains(listener)) {
            followExpertListeners.add(listener);
        }
    }

    public void removeFollowExpertListener(OnFollowExpertListener listener) {
        followExpertListeners.remove(listener);
    }

    private void notifyFollowChanged(int type) {
        int count;
        synchronized (followedCodes) {
            count = followedCodes.size();
        }
        // Iterates a copy, so a listener may add or remove listeners during its callback without
        // breaking the loop.
        for (OnFollowExpertListener listener : new ArrayList<>(followExpertListeners)) {
            listener.onFollowChanged(type, count);
        }
    }
}
