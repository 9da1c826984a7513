/*
 * Builds the league filter data for each page type from the current match list and remembers which
 * leagues the user turned off. updateSelectData groups matches by league in order of first
 * appearance and makes one entry per league in the all tab. Where the league qualifies it also
 * gets an entry in the level-one tab and in the tabs driven by countJingcaiByCompetition and
 * countBeidanByCompetition, and hot leagues are linked to their all-tab entries. Each page type
 * has its own holder, created on first use; getSelectData returns that holder's latest result, and
 * save on the holder records unselected entries so the next rebuild starts them off.
 */
package britenex.ydniu.score.helper;

import android.text.TextUtils;

import britenex.ydniu.score.bean.MatchBeanModel;
import britenex.ydniu.score.bean.SelectionTabBean;
import britenex.ydniu.score.db.CompetitionBeanModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 赛事筛选的数据：按页面类型（重要/未来/过去）把当前日期的比赛按联赛分组，
 * 分成 全部/一级/竞足/单场 四个tab和热门赛事；提交过的选择在下次打开时保留。
 */
public class SelectionHelper {
    private static SelectionHelper INSTANCE;

    public static SelectionHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (SelectionHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SelectionHelper();
                }
            }
        }
        return INSTANCE;
    }

    public final SelectDataHolder infoTypeZeroData = new SelectDataHolder();
    public final SelectDataHolder infoTypeOneData = new SelectDataHolder();
    public final SelectDataHolder infoTypeTwoData = new SelectDataHolder();
    /**
     * Holders for any page type other than 0, 1 and 2, created on demand by getHolder.
     */
    private final Map<Integer, SelectDataHolder> otherData = new HashMap<>();

    private SelectionHelper() {
    }

    /**
     * Synchronized so that two callers asking for the same new type get one shared holder instead
     * of each creating its own.
     */
    private synchronized SelectDataHolder getHolder(int infoType) {
        switch (infoType) {
            case 0:
                return infoTypeZeroData;
            case 1:
                return infoTypeOneData;
            case 2:
                return infoTypeTwoData;
            default:
                SelectDataHolder holder = otherData.get(infoType);
                if (holder == null) {
                    holder = new SelectDataHolder();
                    otherData.put(infoType, holder);
                }
                return holder;
        }
    }

    /**
     * 当前筛选页面编辑的数据（由 updateSelectData 生成）。
     */
    public SelectData getSelectData(int infoType) {
        return getHolder(infoType).current;
    }

    /**
     * 由比赛列表重新生成筛选数据，已提交过的取消选择保留。
     */
    public void updateSelectData(List<MatchBeanModel> matches, int infoType) {
        SelectDataHolder holder = getHolder(infoType);
        SelectData data = new SelectData();
        // League records keyed by yiqiu_id; if the same id appears twice, the later record wins.
        Map<Integer, CompetitionBeanModel> competitions = new HashMap<>();
        for (CompetitionBeanModel competition : MatchDataHelper.getInstance().getCompetitions()) {
            competitions.put(competition.yiqiu_id, competition);
        }
        // 按联赛出现的先后顺序
        Map<Integer, MatchBeanModel> firstMatches = new LinkedHashMap<>();
        if (matches != null) {
            for (MatchBeanModel match : matches) {
                // Only the first match of each league is kept; it supplies the display name, and
                // null matches are skipped.
                if (match != null && !firstMatches.containsKey(match.yiqiu_competition_id)) {
                    firstMatches.put(match.yiqiu_competition_id, match);
                }
            }
        }
        MatchDataHelper helper = MatchDataHelper.getInstance();
        List<CompetitionBeanModel> hotCompetitions = new ArrayList<>();
        Map<Integer, SelectionTabBean> allById = new HashMap<>();
        for (Map.Entry<Integer, MatchBeanModel> entry : firstMatches.entrySet()) {
            int competitionId = entry.getKey();
            CompetitionBeanModel competition = competitions.get(competitionId);
            String name = entry.getValue().getCompetitionName();
            // The group letter is the upper-cased first character of first_letter, e.g. "abc"
            // gives "A"; leagues with no record or an empty first_letter go under OTHER_GROUP.
            String groupName = competition != null && !TextUtils.isEmpty(competition.first_letter)
                    ? competition.first_letter.substring(0, 1).toUpperCase(Locale.ROOT) : OTHER_GROUP;

            SelectionTabBean all = createTab(0, competitionId, name, groupName,
                    helper.countByCompetition(competitionId, matches), holder);
            data.allTabs.add(all);
            allById.put(competitionId, all);
            if (competition != null && competition.level == 1) {
                // A level-one tab reuses the all tab's count rather than counting again.
                data.levelOneTabs.add(createTab(1, competitionId, name, groupName, all.count, holder));
            }
            int jingcaiCount = helper.countJingcaiByCompetition(competitionId, matches);
            // Leagues with no games of that kind get no tab at all, so these lists can be shorter
            // than allTabs.
            if (jingcaiCount > 0) {
                data.goalTabs.add(createTab(2, competitionId, name, groupName, jingcaiCount, holder));
            }
            int beidanCount = helper.countBeidanByCompetition(competitionId, matches);
            if (beidanCount > 0) {
                data.streakTabs.add(createTab(3, competitionId, name, groupName, beidanCount, holder));
            }
            if (competition != null && competition.is_hot == 1) {
                hotCompetitions.add(competition);
            }
        }
        // 热门赛事按热门顺序，与“全部”共用同一条目，选择状态一致
        Collections.sort(hotCompetitions, (a, b) -> Integer.compare(a.hot_order, b.hot_order));
        for (CompetitionBeanModel competition : hotCompetitions) {
            // Never null here, because a league is added to hotCompetitions in the same loop that
            // fills allById.
            SelectionTabBean bean = allById.get(competition.yiqiu_id);
            // The bean is shared, so marking it here also marks the entry in allTabs.
            bean.isRemen = true;
            data.hotTabs.add(bean);
        }
        // The finished data replaces the holder's previous data in one assignment.
        holder.current = data;
    }

    private SelectionTabBean createTab(int type, int competitionId, String name, String groupName, int count, SelectDataHolder holder) {
        SelectionTabBean bean = new SelectionTabBean();
        bean.type = type;
        bean.competitionId = competitionId;
        bean.name = name;
        bean.groupName = groupName;
        bean.count = count;
        // New leagues start selected; only a pair of tab type and league id that was unselected at
        // the last save starts off, so choices carry over by league id across rebuilds.
        bean.isSelect = !holder.isUnselected(type, competitionId);
        return bean;
    }

    /**
     * 没有首字母的联赛的分组名。
     */
    public static final String OTHER_GROUP = "其他";

    /**
     * Tab lists for one page type; extraTabs is never filled by updateSelectData but is still
     * saved, and hotTabs holds the same objects as allTabs.
     */
    public static class SelectData {
        public List<SelectionTabBean> allTabs = new ArrayList<>();
        public List<SelectionTabBean> levelOneTabs = new ArrayList<>();
        public List<SelectionTabBean> goalTabs = new ArrayList<>();
        public List<SelectionTabBean> streakTabs = new ArrayList<>();
        public List<SelectionTabBean> extraTabs = new ArrayList<>();
        public List<SelectionTabBean> hotTabs = new ArrayList<>();

        @Override
        public String toString() {
            return "SelectData{all=" + allTabs.size() + ", levelOne=" + levelOneTabs.size() + ", goal=" + goalTabs.size()
                    + ", streak=" + streakTabs.size() + ", hot=" + hotTabs.size() + '}';
        }
    }

    /**
     * 一种页面类型的筛选数据，以及提交时保存的取消选择（tab类型 -> 联赛id）。
     */
    public static class SelectDataHolder {
        private SelectData current = new SelectData();
        /**
         * Tab type mapped to the league ids that were unselected when save last ran.
         */
        private final Map<Integer, List<Integer>> unselected = new HashMap<>();

        public synchronized void save(SelectData data) {
            // Cleared first so that a league switched back on is forgotten; hotTabs is not walked
            // because its entries are the allTabs objects.
            unselected.clear();
            saveTabs(data.allTabs);
            saveTabs(data.levelOneTabs);
            saveTabs(data.goalTabs);
            saveTabs(data.streakTabs);
            saveTabs(data.extraTabs);
        }

        private void saveTabs(List<SelectionTabBean> tabs) {
            for (SelectionTabBean tab : tabs) {
                // Only unselected tabs are recorded, each under its own tab type, so turning a
                // league off in one tab leaves it on in the others.
                if (tab != null && !tab.isSelect) {
                    List<Integer> ids = unselected.get(tab.type);
                    if (ids == null) {
                        ids = new ArrayList<>();
                        unselected.put(tab.type, ids);
                    }
                    ids.add(tab.competitionId);
                }
            }
        }

        /**
         * Linear search of the list for that type; a type with no list means nothing of that type
         * was unselected.
         */
        synchronized boolean isUnselected(int type, int competitionId) {
            List<Integer> ids = unselected.get(type);
            return ids != null && ids.contains(competitionId);
        }
    }
}
