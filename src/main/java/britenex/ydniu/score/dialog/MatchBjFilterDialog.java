/*
 * Shows a grid dialog of match filter options built from a list of matches, and reports one chosen
 * game name to a callback when the user confirms. onCreate calls buildFilters, which joins the
 * fixed counts from countStats with the per-game counts from groupByGameName into one flat list.
 * That list is passed to both the adapter and the span lookup, so header entries of type 1 fill a
 * whole row of the 12-column grid and every other entry takes a third of a row. Confirm scans the
 * same list for the first entry flagged as selected, and cancel only closes the dialog.
 */
package britenex.ydniu.score.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.adapter.MatchFilterAdapter;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.MatchFilter;
import britenex.ydniu.entity.Match_filter;
import britenex.ydniu.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 场次筛选
 */
public class MatchBjFilterDialog extends Dialog {

    /**
     * Kept for the dialog sizing call in onCreate; the other calls there use getContext().
     */
    private Context context;
    /**
     * Receives the game name of the first selected entry when confirm is pressed.
     */
    private DialogMessageClick listener;
    /**
     * Its size is shown as the total match count and is also the count of the all-matches entry.
     */
    private List<Match> matches;

    public interface DialogMessageClick{
        void onGameSelected(String gameName);
        void onGameDeselected(String gameName);
    }

    public MatchBjFilterDialog(Context context, List<Match> matches, DialogMessageClick listener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.matches = matches;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(getContext(), R.layout.dialog_match_filter, null);
        TextView jcMatchCount = view.findViewById(R.id.jc_match_count);
        TextView commitBtn = view.findViewById(R.id.match_text_commit);
        TextView cancelBtn = view.findViewById(R.id.match_text_cancel);

        // 生成筛选数据
        List<Match_filter> filters = buildFilters(getContext(), matches);
        // 获取recyclerview引用并设置参数
        RecyclerView recyclerView = view.findViewById(R.id.recycle_match_filter);
        // 设置固定大小
        recyclerView.setHasFixedSize(true);
        // 添加recyclerview item间距
        recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(getContext(), 6f)));
        // 总列数为12：标题项占满一行，其余每项占4列
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 12);
        // Looks up the type by position in filters. Type 1 marks the three section headers added
        // by buildFilters and spans all 12 columns; every other type spans 4, so three options fit
        // in each row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (filters.get(position).getType()) {
                    case 1:
                        return 12;
                    default:
                        return 4;
                }
            }
        });
        recyclerView.setLayoutManager(manager);
        // 比赛场次数量
        jcMatchCount.setText("共" + matches.size() + "场");
        MatchFilterAdapter adapter = new MatchFilterAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setFilters(filters);

        // 设置dialog属性
        setContentView(view);
        setCancelable(true);
        if (null != getWindow()) {
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        CommonPopupUtils.setDialogSize(context, 0.9, 0.7, this);

        // Both handlers capture the filters list built above, so confirm reads the selection flags
        // of these same entries at the moment of the click.
        commitBtn.setOnClickListener(v -> this.confirm(filters, v));
        cancelBtn.setOnClickListener(v -> onCancelClicked(v));
    }

    /**
     * Reports only the first selected item and closes the dialog. Each unselected item before it
     * calls dismiss as well, so the dialog closes in either case.
     */
    private void confirm(List<Match_filter> filters, View v) {
        for (Match_filter filter : filters) {
            if (filter.isSelector()) {
                listener.onGameSelected(filter.getGameName());
                dismiss();
                break;
            } else {
                dismiss();
            }
        }

    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    /**
     * Builds a fixed block of 15 entries and then appends one entry per distinct game name.
     * Position 0 is the all-matches entry, whose count is matches.size(). Positions 1 to 5 take
     * countStats indices 0 to 4. Position 6 is a type-1 header, and positions 7 to 9 take indices
     * 5 to 7. Position 10 is a header, and positions 11 to 13 take indices 8 to 10. Position 14 is
     * a header placed before the per-game entries. Headers get no count, and reordering entries
     * here changes which grid rows span the full width.
     */
    public static List<Match_filter> buildFilters(Context context, List<Match> matches) {
        List<Match_filter> filters = new ArrayList<>();
        // countStats always returns 11 values, so indices 0 to 10 below stay in range even when
        // matches is empty or counting stops early.
        List<Integer> countStats = countStats(matches);
        Match_filter filter0 = new Match_filter();
        filter0.setGameName(context.getString(R.string.allMatch));
        filter0.setGameCount(matches.size());
        filters.add(filter0);

        Match_filter filter1 = new Match_filter();
        filter1.setGameName(context.getString(R.string.match_rq));// 让球
        filter1.setGameCount(countStats.get(0));
        filters.add(filter1);
        Match_filter filter2 = new Match_filter();
        filter2.setGameName(context.getString(R.string.match_vs));// 让球 vs
        filter2.setGameCount(countStats.get(1));
        filters.add(filter2);

        Match_filter filter3 = new Match_filter();
        filter3.setGameName(context.getString(R.string.less_sp_bj1));
        filter3.setGameCount(countStats.get(2));
        filters.add(filter3);
        Match_filter filter4 = new Match_filter();
        filter4.setGameName(context.getString(R.string.less_sp_bj2));
        filter4.setGameCount(countStats.get(3));
        filters.add(filter4);
        Match_filter filter5 = new Match_filter();
        filter5.setGameName(context.getString(R.string.less_sp_bj3));
        filter5.setGameCount(countStats.get(4));
        filters.add(filter5);

        // 主队
        Match_filter filter6 = new Match_filter();
        filter6.setType(1);
        filter6.setGameName(context.getString(R.string.host_result_with2));
        filters.add(filter6);

        Match_filter filter7 = new Match_filter();
        filter7.setGameName(context.getString(R.string.host_win2));// 主胜
        filter7.setGameCount(countStats.get(5));
        filters.add(filter7);
        Match_filter filter8 = new Match_filter();
        filter8.setGameName(context.getString(R.string.host_tie2));// 主平
        filter8.setGameCount(countStats.get(6));
        filters.add(filter8);
        Match_filter filter9 = new Match_filter();
        filter9.setGameName(context.getString(R.string.host_lose2));// 主负
        filter9.setGameCount(countStats.get(7));
        filters.add(filter9);

        // 客队
        Match_filter filter10 = new Match_filter();
        filter10.setType(1);
        filter10.setGameName(context.getString(R.string.guest_result_with2));
        filters.add(filter10);
        Match_filter filter11 = new Match_filter();
        filter11.setGameName(context.getString(R.string.guest_win2));// 客胜
        filter11.setGameCount(countStats.get(8));
        filters.add(filter11);
        Match_filter filter12 = new Match_filter();
        filter12.setGameName(context.getString(R.string.guest_tie2));// 客平
        filter12.setGameCount(countStats.get(9));
        filters.add(filter12);
        Match_filter filter13 = new Match_filter();
        filter13.setGameName(context.getString(R.string.guest_lose2));// 客负
        filter13.setGameCount(countStats.get(10));
        filters.add(filter13);

        // 自定义赛事
        Match_filter filter14 = new Match_filter();
        filter14.setType(1);
        filter14.setGameName(context.getString(R.string.match_filter2));

        filters.add(filter14);

        // Per-game entries start unselected and keep the order in which names first appear.
        filters.addAll(groupByGameName(matches, false));

        return filters;
    }

    /**
     * 按赛事名称分组，统计每个赛事的场次数量
     */
    public static List<Match_filter> groupByGameName(List<Match> stringList, boolean isSelector) {
        // Keeps one entry per distinct GameName, in first-appearance order, and counts repeats by
        // scanning the entries gathered so far. For names A, B, A the result is A with 2 and B
        // with 1. Every entry gets the given selector flag, and empty input returns an empty list.
        List<Match_filter> result = new ArrayList<>();
        for (Match match : stringList) {
            boolean isAdd = false;

            String gameName = match.GameName;
            Match_filter filter = new Match_filter();
            filter.setGameName(gameName);
            filter.setSelector(isSelector);
            filter.setGameCount(1);

            // The first match always starts a new entry. Each later match either raises an
            // existing count or is appended.
            if (result.size() == 0) {

                result.add(filter);
            } else if (result.size() > 0) {

                for (Match_filter filter1 : result) {
                    // A name is only added when no entry has it, so names in result are distinct
                    // and at most one entry matches here.
                    if (filter1.getGameName().equals(gameName)) {
                        filter1.setGameCount(filter1.getGameCount() + 1);
                        isAdd = true;
                    }
                }

                if (!isAdd) {
                    result.add(filter);
                }
            }
        }

        return result;
    }

    /***
     * 统计 玩法的比赛数量
     */
    public static List<Integer> countStats(List<Match> list) {
        // Returns 11 counts in a fixed order: non-positive let score, positive let score, the
        // three odds bands, then three host and three guest flags taken from each match's filter.
        // The loop sits inside one try block, so the first match whose bet data fails to parse or
        // lacks the array stops all counting. The counts gathered up to that point are still
        // returned, and an empty list gives eleven zeros.
        List<Integer> result = new ArrayList<>();
        int matchCount1 = 0;
        int matchCount2 = 0;
        int matchCount3 = 0; // 赔率小于1.50的比赛总数
        int matchCount4 = 0; // 赔率不小于1.50并小于2.00的比赛总数
        int matchCount5 = 0; // 其余比赛总数

        int num1 = 0;
        int num2 = 0;
        int num3 = 0;
        int num4 = 0;
        int num5 = 0;
        int num6 = 0;
        try {
            for (Match match : list) {
                JSONObject object = new JSONObject(match.getBetSps());
                // Only elements 0 and 2 of this array are compared, and each match lands in
                // exactly one band. It goes below 1.5 if either value is below 1.5, otherwise to
                // 1.5 up to 2 if either value is in that range, otherwise to the last band. For
                // example, [1.4, x, 2.5] is first band, [1.8, x, 2.5] second, and [2.1, x, 2.3]
                // third.
                JSONArray rfsfArray = object.getJSONArray("4501");
                if (rfsfArray.getDouble(0) < 1.5 || rfsfArray.getDouble(2) < 1.5) {
                    matchCount3++;
                } else if ((rfsfArray.getDouble(0) >= 1.5 && rfsfArray.getDouble(0) < 2) || (rfsfArray.getDouble(2) >= 1.5 && rfsfArray.getDouble(2) < 2)) {
                    matchCount4++;
                } else {
                    matchCount5++;
                }

                // An empty let score, or one of zero or below, counts toward the first value,
                // while a positive one such as 1.5 counts toward the second. A non-numeric value
                // throws, and the catch below then ends the counting.
                if (match.getLetScore().length() > 0 && Double.parseDouble(match.getLetScore()) > 0) {
                    matchCount2++;
                } else {
                    matchCount1++;
                }


                // A match without filter data still adds to the five counts above but is left out
                // of the six team counts.
                MatchFilter matchFilter = match.getMatchsFilter();
                if (null == matchFilter) {
                    continue;
                }

                // 主队
                num1 += toInt(matchFilter.isZls());
                num2 += toInt(matchFilter.isZlp());
                num3 += toInt(matchFilter.isZlf());
                // 客队
                num4 += toInt(matchFilter.isKls());
                num5 += toInt(matchFilter.isKlp());
                num6 += toInt(matchFilter.isKlf());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The order of these adds sets the indices that buildFilters reads.
        result.add(matchCount1); //让球
        result.add(matchCount2); // 让球vs
        result.add(matchCount3); // sp小于1.50
        result.add(matchCount4); // sp小于2.00大于1.50
        result.add(matchCount5); // sp大于2.00


        // 主队
        result.add(num1);
        result.add(num2);
        result.add(num3);
        // 客队
        result.add(num4);
        result.add(num5);
        result.add(num6);
        return result;
    }

    /**
     * Turns a flag into 1 or 0, so each true flag adds one match to its total.
     */
    private static int toInt(boolean bol) {
        return bol ? 1 : 0;
    }
}
