/*
 * Base for the pages of the live score screen. Most members are default hooks that a subclass may
 * override, and only switchLottery and getMatchCount must be implemented. getView falls back on
 * getRootView, which returns null by default. getLotteryId falls back on getLotteryId2, which
 * returns -1 by default, so a subclass can override either layer.
 */
package britenex.ydniu.matchLive.pager;

import android.view.View;

/**
 * 即时比分页（LiveScoreFragment）中的一个页面：未开始/进行中（MatchImmediatePager）或赛果（MatchResultPager）。
 * 宿主通过这些方法切换彩种、加载筛选后的比赛并转发生命周期。
 */
public abstract class MatchAbstractView {

    /**
     * 页面的根视图；默认取 getRootView()。
     */
    public View getView() {
        return getRootView();
    }

    /**
     * Default is null, so getView also returns null unless one of the two is overridden.
     */
    public View getRootView() {
        return null;
    }

    /**
     * 当前彩种（72 竞足、73 竞篮、45 北单、74 胜负彩）；默认取 getLotteryId2()。
     */
    public int getLotteryId() {
        return getLotteryId2();
    }

    public int getLotteryId2() {
        return -1;
    }

    public String getTabName() {
        return "";
    }

    public abstract void switchLottery(int lotteryId);

    /**
     * 未开始的比赛按筛选出的比赛id加载。
     */
    public void loadMatches(String matchIds) {
    }

    /**
     * 赛果按筛选出的比赛id加载。
     */
    public void loadMatchesByIds(String matchIds) {
    }

    /**
     * 当前期号（赛果页），没有期号时为空串。
     */
    public String getCurrIssueName() {
        return "";
    }

    public void refreshData() {
    }

    public abstract int getMatchCount();

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onDestroyView() {
    }
}
