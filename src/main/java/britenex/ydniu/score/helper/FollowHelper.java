/*
 * A lazily created singleton keeps the followed matches in an insertion-ordered map keyed by match
 * id. Following the same id again replaces the stored match but keeps its first position. Map
 * access is synchronized on the instance, and the change event is sent after the lock is released.
 */
package britenex.ydniu.score.helper;

import britenex.ydniu.score.bean.MatchBeanModel;

import com.britenex.common.event.EventHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注的比赛（内存中）：关注/取消关注时由列表更新，关注列表请求成功时整批加入。
 * 每次变化后发出 SELECT_BTN_SHOW_EVENT_KEY(1)，比分页据此更新“关注”tab 的角标。
 */
public class FollowHelper {
    private static FollowHelper INSTANCE;

    public static FollowHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (FollowHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FollowHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * LinkedHashMap keeps the order of first insertion, which getFollowedMatches returns.
     */
    private final Map<Integer, MatchBeanModel> followedMatches = new LinkedHashMap<>();

    private FollowHelper() {
    }

    public synchronized boolean isFollowed(int id) {
        return followedMatches.containsKey(id);
    }

    public void addMatch(MatchBeanModel match) {
        if (match != null) {
            synchronized (this) {
                // A second match with the same id replaces the stored one; no duplicate entry is
                // added.
                followedMatches.put(match.id, match);
            }
            // Dispatched outside the lock, so a listener that reads back through this helper
            // cannot block on it.
            notifyChanged();
        }
    }

    public void removeMatch(MatchBeanModel match) {
        if (match != null) {
            synchronized (this) {
                followedMatches.remove(match.id);
            }
            notifyChanged();
        }
    }

    public void addMatches(List<MatchBeanModel> matches) {
        // An empty list still sends a change event, and null entries are skipped.
        if (matches != null) {
            synchronized (this) {
                for (MatchBeanModel match : matches) {
                    if (match != null) {
                        followedMatches.put(match.id, match);
                    }
                }
            }
            notifyChanged();
        }
    }

    private void notifyChanged() {
        // The event carries 1 as its value.
        EventHelper.getInstance().dispatch(FOLLOW_CHANGED_EVENT_KEY, Integer.valueOf(1));
    }

    /**
     * LiveScoreActivity.SELECT_BTN_SHOW_EVENT_KEY, index 1: recount the badge of the followed tab.
     */
    private static final String FOLLOW_CHANGED_EVENT_KEY = "SELECT_BTN_SHOW_EVENT_KEY";

    /**
     * 关注的比赛，按关注的先后顺序；返回新的列表。
     */
    public synchronized List<MatchBeanModel> getFollowedMatches() {
        // Returns a copy, so callers may iterate over it or change it without holding the lock.
        return new ArrayList<>(followedMatches.values());
    }
}
