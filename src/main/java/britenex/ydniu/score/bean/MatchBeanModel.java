/*
 * Models one football match for list display. Server fields arrive as public members, and the
 * class derives display strings, a live minute clock and a status that is forced to 14 once the
 * match looks stale. All clock math subtracts MatchDataHelper's time difference, in seconds, from
 * the device clock, so startTime and long_match_time must sit on the server's timeline. Odds index
 * values live in a nested type→subType map, and a parallel map of change flags reads as true until
 * updateIndex stores a value. updateData copies a freshly received model into this instance, so
 * the id and the per-match UI state survive a refresh.
 */
package britenex.ydniu.score.bean;

import android.text.TextUtils;

import britenex.ydniu.score.helper.FollowHelper;
import britenex.ydniu.score.helper.MatchDataHelper;

import com.alibaba.fastjson.JSON;
import com.britenex.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MatchBeanModel {
    public int id;
    /**
     * 联赛名称
     */
    public String competition_name;
    /**
     * 联赛简短名称
     */
    public String competition_short_name;
    /**
     * 联赛颜色
     */
    public String competition_color;
    /**
     * 主队名字
     */
    public String host_name;
    /**
     * 主队简短名称
     */
    public String host_short_name;
    /**
     * 主队排名
     */
    public String host_rank;
    /**
     * 主队logo
     */
    public String host_photo;
    /**
     * 客队名字
     */
    public String away_name;
    /**
     * 客队简短名字
     */
    public String away_short_name;
    /**
     * 客队排名
     */
    public String away_rank;
    /**
     * 客队logo
     */
    public String away_photo;
    /**
     * 比赛场次编号
     */
    public int n;
    /**
     * 比赛状态
     */
    private int status;
    /**
     * 全场比赛比分
     */
    public int[] score;
    /**
     * 红牌
     */
    public int[] red_card;
    /**
     * 黄牌
     */
    public int[] yellow_card;
    /**
     * 联赛轮次
     */
    public String note;
    /**
     * 全场总数比分
     */
    public int[] score_all;
    /**
     * 全场场次比分
     */
    public int[] score_point;
    /**
     * 角球
     */
    public int[] corner_kicks;
    /**
     * 主队阵型
     */
    public String host_formation;
    /**
     * 客队阵型
     */
    public String guest_formation;
    /**
     * 半场比分
     */
    public int[] half;
    /**
     * 让球
     */
    public String handicap;
    /**
     * 频道
     */
    public String channel;
    /**
     * 天气
     */
    public String weather;
    /**
     * 比赛场地
     */
    public String stadium;
    /**
     * 北京时间
     */
    public String local_time;
    /**
     * 裁判
     */
    public String referee;
    /**
     * 是否是北单的比赛
     */
    public boolean is_beidan;

    /**
     * 是否是竞彩的比赛
     */
    public boolean is_jingcai;
    /**
     * 是否是足彩的比赛
     */
    public boolean is_zucai;
    /**
     * 北单序号，例如：13+序号即为竞彩编号
     */
    public String sporttery_id;
    /**
     * 竞彩期号
     */
    public String sporttery_issue_name;
    /**
     * 竞彩编号，格式：周+数字，例如周三001
     */
    public String sporttery_number;
    /**
     * 北单期号
     */
    public String beidan_issue_name;
    /**
     * 北单编号，从1到14排序
     */
    public int beidan_number;
    /**
     * 足彩期号
     */
    public String zucai_issue_name;
    /**
     * 足彩编号，从1到14排序
     */
    public int zucai_number;
    /**
     * 开赛时间
     */
    public String match_time;
    /**
     * 雷速Id
     */
    public int leisu_match_id;
    /**
     * 雷速联赛id
     */
    public int leisu_competition_id;
    /**
     * 一球代码联赛id
     */
    public int yiqiu_competition_id;
    /**
     * 联赛资讯数量
     */
    public int info_count;
    /**
     * 即时的赔率
     */
    public List<String> odds;
    /**
     * 大小球即时赔率
     */
    public List<String> oddsOu;
    /**
     * 赛事专家数量
     */
    public int experts_count;
    /**
     * 是否为一级关注（热门关注）
     */
    public boolean isOneLevel;
    /**
     * 关注热度
     */
    public int hot_count;

    /**
     * Last text produced by getStateInfo; a status outside 0–14 leaves the previous text in place.
     */
    public String mStateInfo;
    /**
     * JSON text that getInfoTag parses into a MatchInfoBean.TagsDTO on each call; the parsed
     * result is not cached.
     */
    public String mTagString;
    public String mZhiBaoUrl;
    /**
     * 开始时间
     */
    public int startTime = -1;
    /**
     * 比赛时间
     */
    public long long_match_time = -1;
    /**
     * 是否显示背景颜色
     * 0：不显示
     * 1：绿色背景
     * 2：红色背景
     * 当状态变化的时候，对应变化
     */
    public int showBg = 0;
    /**
     * 显示背景颜色的开始时间
     */
    public long showBgStartTime = -1;

    /**
     * Only stored and read back here, and updateData leaves it unchanged.
     */
    private boolean isCurrentTab = false;

    /**
     * Built lazily by getAnalysisBeansInfo in a fixed display order. The list and mAnalysisBeanMap
     * hold the same AnalysisBean instances, so an update made through the map shows in the list.
     */
    private List<AnalysisBean> analysisBeans;
    /**
     * Keyed by AnalysisBean.type; updateAnalysisBeans finds the bean to overwrite through this
     * map.
     */
    private Map<Integer, AnalysisBean> mAnalysisBeanMap;
    /**
     * 示例数据
     * 分别是 0、1、2、3
     */
    private Map<Integer, Map<Integer, Integer>> mIndexMap;
    /**
     * 是否发生变化的数据
     */
    private Map<Integer, Map<Integer, Boolean>> mIndexChangeMap = new HashMap<>();

    /**
     * 状态ID是否发生变化
     */
    private boolean isStatusChange = false;

    /**
     * Runs checkDateStatus first, so reading the status can itself rewrite it to 14. getStateInfo
     * and getStatusTime read the field directly and skip that check.
     */
    public int getStatus() {
        checkDateStatus();
        return status;
    }

    /**
     * Assigns without any staleness check; the next getStatus call may still override the value.
     */
    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * Asks the FollowHelper singleton by id on every call instead of storing a flag.
     */
    public boolean isFollow() {
        return FollowHelper.getInstance().isFollowed(id);
    }

    public void setIsCurrentTab(boolean b) {
        isCurrentTab = b;
    }

    public boolean isCurrentTab() {
        return isCurrentTab;
    }

    /**
     * 判断是否发生变化
     * 1、欧赔变化
     * 2、亚盘和大小变化
     */
    public boolean isChange(int type, int subType) {
        Map<Integer, Boolean> booleanMap = mIndexChangeMap.get(type);
        // A missing type map and a missing subType entry both count as changed, so an index never
        // set through updateIndex reports true. Only an explicit false makes this return false.
        boolean isc = false;
        if (booleanMap != null) {
            Boolean ischange = booleanMap.get(subType);
            if (ischange == null) {
                isc = true;
            } else {
                isc = Boolean.TRUE.equals(ischange);
            }
        } else {
            isc = true;
        }

        return isc;
    }

    public void setChange(int type, int subType, boolean isChang) {
        if (mIndexChangeMap == null) {
            mIndexChangeMap = new HashMap<>();
        }
        // Creates the type's inner map on first use, then overwrites any earlier flag for that
        // subType.
        Map<Integer, Boolean> booleanMap = mIndexChangeMap.get(type);
        if (booleanMap == null) {
            booleanMap = new HashMap<>();
            mIndexChangeMap.put(type, booleanMap);
        }
        booleanMap.put(subType, isChang);
    }

    /**
     * 把变化的状态都重置
     *
     * @param isChang
     */
    public void setChange(boolean isChang) {
        if (mIndexChangeMap == null) {
            mIndexChangeMap = new HashMap<>();
        }

        // Writes the same flag for types 0–3 and subTypes 0–4, 20 entries in all, which covers the
        // types and subTypes documented on updateIndex. Entries outside that grid keep their old
        // flag.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 5; j++) {
                setChange(i, j, isChang);
            }
        }
    }

    public boolean isStatusChange() {
        return isStatusChange;
    }

    public void setStatusChange(boolean statusChange) {
        isStatusChange = statusChange;
    }

    /**
     * @param type    1:欧赔;2:亚盘;3:大小
     * @param subType 0:胜，3：客
     * @param value   0、1、2
     */
    public void updateIndex(int type, int subType, int value) {
        if (mIndexMap == null) {
            mIndexMap = new HashMap<>();
        }
        Map<Integer, Integer> integerMap = mIndexMap.get(type);
        if (integerMap == null) {
            integerMap = new HashMap<>();
            mIndexMap.put(type, integerMap);
        }
        integerMap.put(subType, value);
        // Marks this type/subType as unchanged right after storing it, so isChange returns false
        // for it until setChange sets it back to true.
        setChange(type, subType, false);
    }

    public void checkDateStatus(){
        // Status 14 is final here: the method returns at once, and nothing in it moves a match
        // back to another status.
        if(status==14){
            return;
        }
        // Gives the match age in milliseconds: device time, minus the server offset (getTimeDiff
        // is in seconds, hence ×1000), minus kickoff. With no offset and kickoff four hours ago,
        // lo is 14,400,000, which is above the 10,800,000 limit below. While long_match_time keeps
        // its default of -1, lo is about the current epoch milliseconds, so any status from 2 to 7
        // counts as stale.
        long lo = System.currentTimeMillis() - MatchDataHelper.getInstance().getTimeDiff() * 1000L - long_match_time;

        // Logs on every call, which includes every getStatus call.
        LogUtils.logMessage("checkDateStatus", "diffTime:" + lo + "--:" + host_name + "--" + status);
        // 进行中的比赛超过3小时视为待定
        if (status != 1 && status >= 2 && status < 8 && lo > 3 * 3600 * 1000) {
            // Reached only for statuses 2 through 7; statuses 8 to 13 are left as they are.
            status = 14;
        }
        // Statuses 2 and 4 drive the minute clock from startTime, so without a positive startTime
        // they also become 14. startTime starts at -1, and getStateInfo sets it to 0 at status 3.
        if ((status == 2 || status == 4) && startTime <= 0) {
            status = 14;
        }
    }

    public boolean isShowUser(){
        // True only after updateIndex has stored at least one value; a null or empty index map
        // gives false.
        if (mIndexMap != null&&!mIndexMap.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 1:欧赔;2:亚盘;3:大小
     *
     * @param type    1、2、3
     * @param subType 0、3
     */
    public int getTypeIndex(int type, int subType) {
        // -1 comes back when there is no map, no entry for the type, or no entry for the subType.
        int value = -1;
        if (mIndexMap != null) {
            Map<Integer, Integer> integerMap = mIndexMap.get(type);
            if (integerMap != null) {
                Integer index = integerMap.get(subType);
                if (index != null) {
                    value = index;
                }
            }
        }
        return value;
    }

    public boolean updateAnalysisBeans(AnalysisBean newBean) {
        // A null bean changes nothing and returns false.
        if (newBean == null) {
            return false;
        }
        if (mAnalysisBeanMap == null) {
            // Building the defaults here means an update can only change one of the five preset
            // types (25, 24, 23, 21, SHEMEN_COUNT). Any other type finds no bean and returns
            // false.
            getAnalysisBeansInfo();
        }
        AnalysisBean analysisBean = mAnalysisBeanMap.get(newBean.type);
        // Only away and home are copied, and true is returned only when the values differ. For
        // example, a stored (40, 60, type 25) against a new (45, 55, 25) takes 45/55 and returns
        // true, while an identical bean returns false.
        if (analysisBean != null && !analysisBean.equals(newBean)) {
            analysisBean.away = newBean.away;
            analysisBean.home = newBean.home;
            return true;
        }
        return false;
    }

    public List<AnalysisBean> getAnalysisBeansInfo() {
        if (analysisBeans == null) {
            // Both sides start at 0. The insertion order 25, 24, 23, 21, SHEMEN_COUNT is the order
            // callers get, and every later call returns this same list object.
            analysisBeans = new ArrayList<>();

            mAnalysisBeanMap = new HashMap<>();
            AnalysisBean bean = new AnalysisBean(0, 0, 25);
            analysisBeans.add(bean);
            mAnalysisBeanMap.put(25, bean);
            bean = new AnalysisBean(0, 0, 24);
            mAnalysisBeanMap.put(24, bean);
            analysisBeans.add(bean);
            bean = new AnalysisBean(0, 0, 23);
            mAnalysisBeanMap.put(23, bean);
            analysisBeans.add(bean);
            bean = new AnalysisBean(0, 0, 21);
            mAnalysisBeanMap.put(21, bean);
            analysisBeans.add(bean);
            bean = new AnalysisBean(0, 0, AnalysisBean.SHEMEN_COUNT);
            mAnalysisBeanMap.put(AnalysisBean.SHEMEN_COUNT, bean);
            analysisBeans.add(bean);
        }
        return analysisBeans;
    }

    /**
     * 获取比赛进行的总时间
     */
    public int getStatusTime() {
        // Server-adjusted current time in seconds; startTime is subtracted from it, so it must use
        // the same seconds scale.
        long currentSecond = System.currentTimeMillis() / 1000 - MatchDataHelper.getInstance().getTimeDiff();
        long diff = 0;
        switch (status) {
            // Gives whole minutes since startTime plus one; 600 s elapsed gives 600/60+1 = 11.
            case 2:
                diff = (currentSecond - startTime) / 60 + 1;
                break;
            // 600 s after startTime gives 45+10+1 = 56.
            case 4:
                // 下半场从45分钟开始计算
                diff = 45 + (currentSecond - startTime) / 60 + 1;
                break;
            // Any other status, including 14, yields 0. The field is read without running
            // checkDateStatus.
            default:
                return 0;
        }
        return (int) diff;
    }

    /**
     * Maps the raw status field to display text and caches it in mStateInfo. checkDateStatus is
     * not run here, so a stale match shows 待定 only after getStatus or checkDateStatus has
     * rewritten its status.
     */
    public String getStateInfo() {

        switch (status) {
            case 0:
                mStateInfo = "异常";
                break;
            case 1:
                mStateInfo = "";
                break;
            case 2:
                long currentSecond = System.currentTimeMillis() / 1000 - MatchDataHelper.getInstance().getTimeDiff();
                long secondDiff = (currentSecond - startTime) / 60 + 1;
                // Uses the same minute formula as getStatusTime. Integer division truncates toward
                // zero, so 上半场 appears only when startTime is at least 120 s ahead (−120/60+1 =
                // −1), while −119 s still gives 0'.
                if (secondDiff < 0) {
                    mStateInfo = "上半场";
                } else if (secondDiff < 45) {
                    mStateInfo = secondDiff + "'";
                } else {
                    mStateInfo = "45+";
                }
                break;
            case 3:
                mStateInfo = "中场";
                // Half-time resets startTime to 0, so a later status 2 or 4 becomes 14 in
                // checkDateStatus unless a positive startTime is set again.
                startTime = 0;
                break;
            case 4:
                long currentSecond1 = System.currentTimeMillis() / 1000 - MatchDataHelper.getInstance().getTimeDiff();
                long secondDiff1 = 45 + (currentSecond1 - startTime) / 60 + 1;
                // Because of the 45-minute offset, this goes negative only when startTime is at
                // least 2,820 s ahead (45 − 47 + 1 = −1). Below 90 the minute is shown, such as
                // 56'; from 90 on it shows 90+.
                if (secondDiff1 < 0) {
                    mStateInfo = "下半场";
                } else if (secondDiff1 < 90) {
                    mStateInfo = secondDiff1 + "'";
                } else {
                    mStateInfo = "90+";
                }
                break;
            case 5:
            case 6:
                mStateInfo = "加";
                break;
            case 7:
                mStateInfo = "点球决战";
                break;
            case 8:
                mStateInfo = "完";
                break;
            case 9:
                mStateInfo = "推迟";
                break;
            case 10:
                mStateInfo = "中断";
                break;
            case 11:
                mStateInfo = "腰斩";
                break;
            case 12:
                mStateInfo = "取消";
                break;
            case 13:
                mStateInfo = "待定";
                break;
            case 14:
                mStateInfo = "待定";
                break;
            // Unknown codes keep the previous mStateInfo, which is null if it was never set.
            default:
                break;
        }
        return mStateInfo;
    }

    public MatchInfoBean.TagsDTO getInfoTag() {

        // Parses mTagString with fastjson on every call.
        return JSON.parseObject(mTagString, MatchInfoBean.TagsDTO.class);
    }

    public String getHostName() {
        // The short name wins when non-empty; otherwise the full name comes back, which may itself
        // be empty or null.
        if (!TextUtils.isEmpty(host_short_name)) {
            return host_short_name;
        }
        return host_name;
    }

    public String getGuestName() {
        if (!TextUtils.isEmpty(away_short_name)) {
            return away_short_name;
        }
        return away_name;
    }

    public String getCompetitionName() {

        if (!TextUtils.isEmpty(competition_short_name)) {
            return competition_short_name;
        }
        return competition_name;
    }

    /**
     * Overwrites this model's fields with newBean's. Arrays and lists are shared by reference, so
     * later changes to newBean's arrays show here as well. id, startTime, showBgStartTime,
     * isOneLevel, mStateInfo, the tab and status-change flags and the index and change maps are
     * left as they were.
     */
    public void updateData(MatchBeanModel newBean) {
        n = newBean.n;
        // Copied raw; the staleness rule applies on the next getStatus call.
        status = newBean.status;
        is_beidan = newBean.is_beidan;
        is_jingcai = newBean.is_jingcai;
        is_zucai = newBean.is_zucai;
        beidan_number = newBean.beidan_number;
        zucai_number = newBean.zucai_number;
        leisu_match_id = newBean.leisu_match_id;
        leisu_competition_id = newBean.leisu_competition_id;
        info_count = newBean.info_count;
        experts_count = newBean.experts_count;
        hot_count = newBean.hot_count;
        // long_match_time is taken from newBean but startTime is not, so the live clock keeps this
        // instance's startTime.
        long_match_time = newBean.long_match_time;
        showBg = newBean.showBg;


        competition_name = newBean.competition_name;
        competition_short_name = newBean.competition_short_name;
        competition_color = newBean.competition_color;
        host_name = newBean.host_name;
        host_short_name = newBean.host_short_name;
        host_rank = newBean.host_rank;
        host_photo = newBean.host_photo;
        away_name = newBean.away_name;
        away_short_name = newBean.away_short_name;
        away_rank = newBean.away_rank;
        away_photo = newBean.away_photo;
        score = newBean.score;
        red_card = newBean.red_card;
        yellow_card = newBean.yellow_card;
        note = newBean.note;
        score_all = newBean.score_all;
        score_point = newBean.score_point;
        corner_kicks = newBean.corner_kicks;
        host_formation = newBean.host_formation;
        guest_formation = newBean.guest_formation;
        half = newBean.half;
        handicap = newBean.handicap;
        channel = newBean.channel;
        weather = newBean.weather;
        stadium = newBean.stadium;
        local_time = newBean.local_time;
        referee = newBean.referee;
        sporttery_id = newBean.sporttery_id;
        sporttery_issue_name = newBean.sporttery_issue_name;
        sporttery_number = newBean.sporttery_number;
        beidan_issue_name = newBean.beidan_issue_name;
        zucai_issue_name = newBean.zucai_issue_name;
        match_time = newBean.match_time;
        mTagString = newBean.mTagString;
        // Takes the other model's list together with its lookup map, so later updateAnalysisBeans
        // calls change the beans in the newly shown list.
        analysisBeans = newBean.analysisBeans;
        mAnalysisBeanMap = newBean.mAnalysisBeanMap;
        mZhiBaoUrl = newBean.mZhiBaoUrl;
        odds = newBean.odds;
        oddsOu = newBean.oddsOu;
    }

    @Override
    public String toString() {
        // Array fields go through Object.toString, so they print as a type and hash code rather
        // than their elements.
        return "MatchBeanModel{" +
                "id=" + id +
                ", competition_name='" + competition_name + '\'' +
                ", competition_short_name='" + competition_short_name + '\'' +
                ", competition_color='" + competition_color + '\'' +
                ", host_name='" + host_name + '\'' +
                ", host_short_name='" + host_short_name + '\'' +
                ", host_rank='" + host_rank + '\'' +
                ", host_photo='" + host_photo + '\'' +
                ", away_name='" + away_name + '\'' +
                ", away_short_name='" + away_short_name + '\'' +
                ", away_rank='" + away_rank + '\'' +
                ", away_photo='" + away_photo + '\'' +
                ", n=" + n +
                ", status=" + status +
                ", score='" + score + '\'' +
                ", red_card='" + red_card + '\'' +
                ", yellow_card='" + yellow_card + '\'' +
                ", note='" + note + '\'' +
                ", score_all='" + score_all + '\'' +
                ", score_point='" + score_point + '\'' +
                ", corner_kicks='" + corner_kicks + '\'' +
                ", host_formation='" + host_formation + '\'' +
                ", guest_formation='" + guest_formation + '\'' +
                ", half='" + half + '\'' +
                ", handicap='" + handicap + '\'' +
                ", channel='" + channel + '\'' +
                ", weather='" + weather + '\'' +
                ", stadium='" + stadium + '\'' +
                ", local_time='" + local_time + '\'' +
                ", referee='" + referee + '\'' +
                ", is_beidan=" + is_beidan +
                ", is_jingcai=" + is_jingcai +
                ", is_zucai=" + is_zucai +
                ", sporttery_id='" + sporttery_id + '\'' +
                ", sporttery_issue_name='" + sporttery_issue_name + '\'' +
                ", sporttery_number='" + sporttery_number + '\'' +
                ", beidan_issue_name='" + beidan_issue_name + '\'' +
                ", beidan_number=" + beidan_number +
                ", zucai_issue_name='" + zucai_issue_name + '\'' +
                ", zucai_number=" + zucai_number +
                ", match_time='" + match_time + '\'' +
                ", leisu_match_id=" + leisu_match_id +
                ", leisu_competition_id=" + leisu_competition_id +
                ", info_count=" + info_count +
                ", experts_count=" + experts_count +
                ", startTime=" + startTime +
                ", long_match_time=" + long_match_time +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MatchBeanModel that = (MatchBeanModel) o;
        // Equality and hashCode use only id, so two snapshots of the same match are equal even
        // when scores or status differ, and they collide as set members or map keys.
        return id == that.id;
    }

    @Override
    public int hashCode() {

        return Objects.hash(id);
    }
}
