/*
 * Shows one tab of a match schedule as a scrolling list. Its order, sticky date header and live
 * updates depend on the type and tab position read from the fragment arguments. Data arrives
 * through onMatchTypesLoaded, which keeps the caller's list and sorts it in place with one of
 * three comparators; the adapter only receives it when onVisibilityChanged(false) calls
 * refreshData. While the tab is shown, a listener on the "match_live_date" event re-sorts the list
 * when a listed match reports a status change and redraws rows flagged as changed; hiding the tab
 * or destroying the view unregisters it. A scroll listener drives the go-to-top button and the
 * header above the list, whose text comes from the match at the first visible position.
 */
package britenex.ydniu.score;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseFragment;
import britenex.ydniu.BaseRecyclerViewHolder;
import britenex.ydniu.R;
import britenex.ydniu.activity.MatchDetailsHtml;
import britenex.ydniu.score.adapter.ScheduleAdapter;
import britenex.ydniu.score.bean.MatchBeanModel;
import britenex.ydniu.score.helper.MyDiffUtilCallback;
import britenex.ydniu.score.interf.OnMatchTypeCallback;

import com.britenex.common.event.EventHelper;
import com.britenex.common.event.EventListener;
import com.britenex.common.interf.ItemClickListener;
import com.britenex.common.interf.OnHideListener;
import com.britenex.common.interf.OnMultiClickListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.CommonUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnMatchTypeCallback to receive the match list or an error, and OnHideListener to
 * learn when its tab is shown or hidden.
 */
public class ScoreTypeFragment extends BaseFragment implements OnMatchTypeCallback, OnHideListener {


    public static final String TAG = "ScoreTypeFragment";
    /**
     * Shared by the live listener, the header update and the sort. It is the caller's list object,
     * not a copy, so sorting here reorders it for the caller too. It is null until
     * onMatchTypesLoaded runs.
     */
    private List <MatchBeanModel> matches;
    /**
     * type and tabPosition stay -1 until read from the arguments. Together they choose the
     * comparator in sortMatches, the adapter's list mode and which change flags the live listener
     * consumes.
     */
    private               int                    type              = -1;
    private               int                    tabPosition       = -1;
    private               ScheduleAdapter        adapter;
    private               RecyclerView           recyclerView;
    private EventListener liveListener;
    /**
     * Written by the scroll listener and read by updateHeaderText to pick the match whose date the
     * header shows.
     */
    private int firstVisiblePosition = 0;
    /**
     * The header drawn over the list; updateHeaderOffset translates it and updateHeaderText shows
     * or hides it.
     */
    private LinearLayout headerLayout;
    private TextView headerTextView;
    private ImageView goToTopView;
    /**
     * Starts true, so the tab counts as hidden until onVisibilityChanged says otherwise; onResume
     * replays the last value.
     */
    private boolean hidden = true;
    /**
     * Creates the listener only for types 0 and 3, so it must run after type is read; for other
     * types liveListener stays null. onVisibilityChanged adds it again when the tab is shown, and
     * it is removed when the tab is hidden and in onDestroyView.
     */
    private void registerLiveListener() {
        if (type == 0 || type==3) {

            liveListener = new EventListener() {
                @Override public void onEvent(String eventName, Object... obj) {
                    if (CollationUtils.isCollectionEmpty(matches)) {
                        return;
                    }


                    if (adapter != null) {


                        // The first event argument is treated as the list of changed match ids.
                        // Other payloads skip the re-sort but still reach the per-row refresh
                        // below.
                        if (obj[0] instanceof  ArrayList) {
                            List <String> ids = ((List <String>) obj[0]);
                            boolean isMatchStatus = false;
                            // Stops at the first listed match whose status changed, since one is
                            // enough to need a re-sort.
                            for (MatchBeanModel model : matches) {
                                if (ids.contains(model.id)) {
                                    if (model.isStatusChange()) {
                                        isMatchStatus = true;
                                        break;
                                    }

                                }
                            }


                            if (isMatchStatus) {
                                // Records the first visible position before the reorder so the
                                // same rows can be put back on screen afterwards.
                                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                int pos = layoutManager.findFirstVisibleItemPosition();
                                View firstChild = layoutManager.getChildAt(0);
                                // Offset of that row's top edge from the top padding. Example: a
                                // row scrolled 30px under the padding gives -30, and
                                // scrollToPositionWithOffset(pos, -30) restores the same partial
                                // view.
                                int itemHeight = (firstChild != null) ? (firstChild.getTop() - layoutManager.getPaddingTop()) : 0;

                                // The copy is needed because sortMatches reorders matches in
                                // place. DiffUtil compares the old and new order and dispatches
                                // moves and changes to the adapter instead of a full reload.
                                List<MatchBeanModel> oldList = new ArrayList<>(matches);
                                sortMatches(matches);
                                MyDiffUtilCallback callback = new MyDiffUtilCallback(oldList, matches);
                                DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
                                result.dispatchUpdatesTo(adapter);

                                // Re-anchors the view on the position that was first before the
                                // moves, so the list does not jump.
                                layoutManager.scrollToPositionWithOffset(pos,itemHeight);
                            }
                        }


                        // Runs whether or not a re-sort happened. Each match flagged as changed
                        // for this type and tab is redrawn at its index in this list, and its flag
                        // is then cleared so the next event does not redraw it again.
                        for (MatchBeanModel model : matches) {
                            if (model.isChange(type, tabPosition)) {
                                int position = model.getTypeIndex(type, tabPosition);

                                // A negative index means the match has no row in this list; its
                                // flag then stays set.
                                if (position >= 0) {
                                    adapter.notifyItemChanged(position);
                                    model.setChange(type, tabPosition, false);
                                    LogUtils.logChunk(TAG,
                                            "Live type:" + type + "--" + tabPosition + "--:" + position + "--" + model.host_name);
                                }
                            }
                        }
                    }
                }
            };

            EventHelper.getInstance().addListener("match_live_date", liveListener);
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type_score, container, false);

        recyclerView = view.findViewById(R.id.match_recycler_view);

        headerLayout = view.findViewById(R.id.header_ll);
        headerTextView = view.findViewById(R.id.header_item_tv);
        LogUtils.logMessage(TAG, "onCreateView:RecyclerView" + recyclerView + "--" + type + "--" + tabPosition);

        // Arguments are read before registerLiveListener and the adapter setup because both depend
        // on type and tabPosition; missing arguments give 0 here.
        type = (getArguments() != null ? getArguments().getInt("type_key", 0) : 0);
        tabPosition = (getArguments() != null ? getArguments().getInt("tab_position", 0) : 0);
        registerLiveListener();
        // Tapping a row opens MatchDetailsHtml with a URL built from the match time and id, the
        // match id, and auto refresh switched off.
        adapter = new ScheduleAdapter(getContext(), new ItemClickListener<MatchBeanModel>() {
            @Override public void onItemClick(int position, MatchBeanModel data) {
                Context context = getContext();


                String url = CommonUtils.getSituationUrl(data.long_match_time, data.id);
                LogUtils.logChunk(TAG, "start H5NoTitleHtml");

                Intent intent = new Intent(context, MatchDetailsHtml.class);

                intent.putExtra("url_key", url);
                intent.putExtra("yiqiu_id", data.id);
                intent.putExtra("auto_refresh_key", false);

                context.startActivity(intent);

            }
        });
        // Stable ids let RecyclerView follow rows across the DiffUtil moves. setListMode passes
        // the adapter the same type and tab pair that the sort uses.
        adapter.setHasStableIds(true);
        adapter.setListMode(type, tabPosition);

        goToTopView = view.findViewById(R.id.go_to_top_iv);
        // The handler hides the button at once and smooth-scrolls the list to position 0, snapping
        // that row to the top edge.
        goToTopView.setOnClickListener(new OnMultiClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (recyclerView != null) {
                    goToTopView.setVisibility(View.GONE);
                    final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    final LinearSmoothScroller linearSmoothScroller =
                            new LinearSmoothScroller(getContext()) {
                                // 返回：滑过1px时经历的时间(ms)。
                                @Override protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                    // The per-pixel time shrinks as the distance grows, so long
                                    // jumps do not take proportionally longer. Example: first
                                    // visible item 20 gives ratio 100/20 = 5, and 5*5/480 ≈ 0.052
                                    // ms per pixel on a 480 dpi screen; from item 10 it is 0.104.
                                    int targetPosition = 0;
                                    int firstVisibleItemPosition = Math.abs(
                                            targetPosition - layoutManager.findFirstVisibleItemPosition());
                                    float ratio = (float) 100 / firstVisibleItemPosition;
                                    float millisecondsPerInch =
                                            ratio * 5 / displayMetrics.densityDpi;
                                    return millisecondsPerInch;
                                }

                                @Override protected int getVerticalSnapPreference() {
                                    return LinearSmoothScroller.SNAP_TO_START;
                                }
                            };
                    linearSmoothScroller.setTargetPosition(0);
                    layoutManager.startSmoothScroll(linearSmoothScroller);
                }
            }
        }));


        setupRecyclerView();
        return view;
    }

    /**
     * Must run after the adapter is built. The LinearLayoutManager set here is cast back in the
     * live listener, the scroll listener and the go-to-top handler.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // With no item animator, DiffUtil moves and notifyItemChanged redraws apply without
        // animation.
        recyclerView.setItemAnimator(null);



        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);



                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                 LogUtils.logChunk(TAG, "scrollToPosition: Scroll:" + firstVisiblePosition);
                // The button appears once the first visible row is at position 8 or beyond. The
                // GONE check keeps the fade-in from restarting on every scroll event once the
                // button is showing.
                if (firstVisiblePosition > 7) {

                    if (goToTopView.getVisibility() == View.GONE) {
                        goToTopView.setVisibility(View.VISIBLE);
                        adjustStatusBarSign(goToTopView);
                    }
                } else {
                    if (goToTopView.getVisibility() == View.VISIBLE) {
                        fadeOutView(goToTopView);
                    }
                }


                // Both header updates run on every scroll event: the text from the first visible
                // match, and the translation from the row just below the header.
                if(headerLayout!=null){
                    updateHeaderText();
                    updateHeaderOffset();
                }


            }
        });
    }

    private void updateHeaderOffset() {
        View header = headerLayout;
        RecyclerView  list =recyclerView;
        // Find the child view right below the sticky header.
        float x = 0;
        // Probes one pixel below the header's bottom edge at x 0 to find the row meeting the
        // header. If no row is there, the current translation is left as it is.
        float y = header.getMeasuredHeight() + 1;

        View view = list.findChildViewUnder(x, y);
         if (view == null) {
            return;
        }


        final RecyclerView.ViewHolder holder = list.getChildViewHolder(view);
        // Holders of other classes leave the translation unchanged. A BaseRecyclerViewHolder whose
        // position value is not 333 resets it to 0.
        if (holder instanceof BaseRecyclerViewHolder) {
            BaseRecyclerViewHolder vh = (BaseRecyclerViewHolder) holder;

            // 333: the item type of a date header row
            if (vh.getItemPosition() == 333) {
                // Push the sticky header up as the next date header reaches it.
                int top = view.getTop();
               // Example: a header 60px high with the row below it at top 40 gives sy = -20,
               // lifting the header 20px. Once the row's top is 0 or less, sy is 0.
               float sy = (top > 0) ? (top - header.getMeasuredHeight()) : 0;

                        header.setTranslationY(sy);

            }else {
                header.setTranslationY(0);
            }
        }
    }

    private void updateHeaderText() {
        // The row at the top-left corner only decides whether the header is shown; the text comes
        // from matches by index, not from that row.
        View view = recyclerView.findChildViewUnder(0, 0);

        if (view == null||headerLayout==null) {
            headerLayout.setVisibility(View.INVISIBLE);
            return;
        }

        if(matches.isEmpty()){
            headerLayout.setVisibility(View.INVISIBLE);
            return;
        }
        headerLayout.setVisibility(View.VISIBLE);

        // Clamps a stale index, for example one left from a longer list before a reload. With 5
        // matches and firstVisiblePosition 5, the header falls back to the first match.
        if(matches.size()<=firstVisiblePosition){
            firstVisiblePosition = 0;
        }


        MatchBeanModel matchBeanModel = matches.get(firstVisiblePosition);
        Date matchBeanDate = new Date(matchBeanModel.long_match_time);

        // The header text is the match's date followed by its weekday name, both from TimeUtils.
        headerTextView.setText(String.format("%s %s", TimeUtils.formatDateOnly(matchBeanDate), TimeUtils.getWeekdayNameOfDate(matchBeanDate)));


    }

    /**
     * Fades the view in from transparent to opaque over 300 ms; the caller sets it VISIBLE first.
     */
    private void adjustStatusBarSign(View statusBarSign) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(statusBarSign, "alpha", 0, 1);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Fades to transparent over 300 ms and only then sets GONE, so the view stays VISIBLE during
     * the fade.
     */
    private void fadeOutView(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        animator.setDuration(300);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Sorts the list in place with a comparator chosen by type: 0 and 3 share one, 2 and 1 each
     * have their own, and any other type leaves the order as it is. Null or empty lists return at
     * once. Collections.sort is stable, so items that compare equal keep their incoming order.
     */
    private void sortMatches(List<MatchBeanModel> temp) {
        LogUtils.logMessage(TAG, "matchSort:" + type + ":" + tabPosition + "--:" + temp.size());
        if (CollationUtils.isCollectionEmpty(temp)) {
            return;
        }


        if (type == 0 || type==3) {
            Collections.sort(temp, new Comparator() {
                @Override public int compare(Object o1, Object o2) {
                    return compareModels((MatchBeanModel) o1, (MatchBeanModel) o2);
                }

                public int compareModels(MatchBeanModel a, MatchBeanModel b) {
                    int statusA = a.getStatus();
                    int statusB = b.getStatus();

                    // Statuses 2 through 7 go before all others, in their current order. Example:
                    // statuses 9, 3, 0, 5 come out as 3, 5, 0, 9.
                    if (statusA > 1 && statusA < 8 && statusB > 1 && statusB < 8) {
                        // 两场比赛状态都在 2~7 之间，直接返回相等，不进行其他比较
                        return 0;
                    } else if (statusA > 1 && statusA < 8) {
                        return -1;
                    } else if (statusB > 1 && statusB < 8) {
                        return 1;
                    }

                    // 两场比赛状态都不在 2~7 之间，先根据状态进行排序
                    int statusComparison = Integer.compare(statusA, statusB);
                    if (statusComparison != 0) {
                        return statusComparison;
                    }

                    // Here both matches have the same status, outside 2 to 7. Year and day of year
                    // from a default-zone Calendar group matches by local calendar day, so the
                    // serial numbers below only decide order within one day.
                    Calendar calendarA = Calendar.getInstance();
                    calendarA.setTime(new Date(a.long_match_time));


                    Calendar calendarB = Calendar.getInstance();
                    calendarB.setTime(new Date(b.long_match_time));
                    // Since the statuses are equal here, statusA >= 8 means both are. This branch
                    // puts later days, higher serials and later times first; the else branch uses
                    // the same keys ascending.
                    if (statusA >= 8) {

                        int lastYearComparison =
                                Integer.compare(calendarB.get(Calendar.YEAR), calendarA.get(Calendar.YEAR));
                        if (lastYearComparison != 0) {
                            return lastYearComparison;
                        }

                        int lastDayOfYearComparison =
                                Integer.compare(calendarB.get(Calendar.DAY_OF_YEAR), calendarA.get(Calendar.DAY_OF_YEAR));
                        if (lastDayOfYearComparison != 0) {
                            return lastDayOfYearComparison;
                        }

                        // 序列号比较逻辑
                        if (tabPosition == 3) {
                            // Within one day, tab 3 orders by zucai_number and tab 2 by
                            // beidan_number, before the match time is looked at.
                            int comparison = Integer.compare(b.zucai_number, a.zucai_number);
                            if (comparison != 0) {
                                return comparison;
                            }
                        } else if (tabPosition == 2) {
                            int comparison = Integer.compare(b.beidan_number, a.beidan_number);
                            if (comparison != 0) {
                                return comparison;
                            }
                        }

                        // Times are compared as whole milliseconds after the day-level keys. The
                        // tab 1 issue and number keys below therefore only matter for matches at
                        // the same instant.
                        int comparison = Long.compare(b.long_match_time, a.long_match_time);
                        if (comparison != 0) {
                            return comparison;
                        }

                        // 竞彩赛事序列号比较逻辑
                        if (tabPosition == 1) {
                            if (!TextUtils.isEmpty(a.sporttery_issue_name) && !TextUtils.isEmpty(b.sporttery_issue_name)) {
                                // An issue name that fails to parse as yyyy-MM-dd is logged and
                                // skipped, so the order falls through to sporttery_number and then
                                // host_name.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                try {
                                    Date dateA = dateFormat.parse(a.sporttery_issue_name);
                                    int dateComparison = dateFormat.parse(b.sporttery_issue_name)
                                            .compareTo(dateA);
                                    if (dateComparison != 0) {
                                        return dateComparison;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (!TextUtils.isEmpty(a.sporttery_number) && !TextUtils.isEmpty(b.sporttery_number)) {
                                // sporttery_number is compared as text, character by character;
                                // ascending, "10" comes before "9", and this branch reverses that.
                                int numberComparison = b.sporttery_number.compareTo(a.sporttery_number);
                                if (numberComparison != 0) {
                                    return numberComparison;
                                }
                            }
                        }

                    } else {

                        int lastYearComparison =
                                Integer.compare(calendarA.get(Calendar.YEAR), calendarB.get(Calendar.YEAR));
                        if (lastYearComparison != 0) {
                            return lastYearComparison;
                        }

                        int lastDayOfYearComparison =
                                Integer.compare(calendarA.get(Calendar.DAY_OF_YEAR), calendarB.get(Calendar.DAY_OF_YEAR));
                        if (lastDayOfYearComparison != 0) {
                            return lastDayOfYearComparison;
                        }

                        // 序列号比较逻辑
                        if (tabPosition == 3) {
                            int comparison = Integer.compare(a.zucai_number, b.zucai_number);
                            if (comparison != 0) {
                                return comparison;
                            }
                        } else if (tabPosition == 2) {
                            int comparison = Integer.compare(a.beidan_number, b.beidan_number);
                            if (comparison != 0) {
                                return comparison;
                            }
                        }

                        int comparison = Long.compare(a.long_match_time, b.long_match_time);
                        if (comparison != 0) {
                            return comparison;
                        }

                        // 竞彩赛事序列号比较逻辑
                        if (tabPosition == 1) {
                            if (!TextUtils.isEmpty(a.sporttery_issue_name) && !TextUtils.isEmpty(b.sporttery_issue_name)) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                try {
                                    int dateComparison = dateFormat.parse(a.sporttery_issue_name)
                                            .compareTo(dateFormat.parse(b.sporttery_issue_name));
                                    if (dateComparison != 0) {
                                        return dateComparison;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (!TextUtils.isEmpty(a.sporttery_number) && !TextUtils.isEmpty(b.sporttery_number)) {
                                int numberComparison = a.sporttery_number.compareTo(b.sporttery_number);
                                if (numberComparison != 0) {
                                    return numberComparison;
                                }
                            }
                        }
                    }

                    // The last tie-break for every path through this comparator: host_name
                    // ascending.
                    return a.host_name.compareTo(b.host_name);

                }
            });
        } else if (type == 2) {
            // Type 2 sorts by status ascending first, with no special group, then newest day
            // first. Within a day the tab decides the key. Unlike the type 0 and 3 comparator, tab
            // 1's issue date and number come before the match time.
            Collections.sort(temp, new Comparator() {
                @Override public int compare(Object o1, Object o2) {
                    return compareModels((MatchBeanModel) o1, (MatchBeanModel) o2);
                }

                public int compareModels(MatchBeanModel a, MatchBeanModel b) {
                    int statusComparison = Integer.compare(a.getStatus(), b.getStatus());
                    if (statusComparison != 0) {
                        return statusComparison;
                    }

                    Calendar calendarA = Calendar.getInstance();
                    calendarA.setTime(new Date(a.long_match_time));


                    Calendar calendarB = Calendar.getInstance();
                    calendarB.setTime(new Date(b.long_match_time));


                    int lastYearComparison =
                            Integer.compare(calendarB.get(Calendar.YEAR), calendarA.get(Calendar.YEAR));
                    if (lastYearComparison != 0) {
                        return lastYearComparison;
                    }
                    int lastDayOfYearComparison =
                            Integer.compare(calendarB.get(Calendar.DAY_OF_YEAR), calendarA.get(Calendar.DAY_OF_YEAR));
                    if (lastDayOfYearComparison != 0) {
                        return lastDayOfYearComparison;
                    }

                    // 序列号比较逻辑
                    if (tabPosition == 3) {
                        int comparison = Integer.compare(b.zucai_number, a.zucai_number);
                        if (comparison != 0) {
                            return comparison;
                        }
                    } else if (tabPosition == 2) {
                        int comparison = Integer.compare(b.beidan_number, a.beidan_number);
                        if (comparison != 0) {
                            return comparison;
                        }
                    }else if (tabPosition == 1) {
                        if (!TextUtils.isEmpty(a.sporttery_issue_name) && !TextUtils.isEmpty(b.sporttery_issue_name)) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            try {
                                Date dateA = dateFormat.parse(a.sporttery_issue_name);
                                Date dateB = dateFormat.parse(b.sporttery_issue_name);
                                int dateComparison = dateB.compareTo(dateA);
                                if (dateComparison != 0) {
                                    return dateComparison;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!TextUtils.isEmpty(a.sporttery_number) && !TextUtils.isEmpty(b.sporttery_number)) {
                            int numberComparison = b.sporttery_number.compareTo(a.sporttery_number);
                            if (numberComparison != 0) {
                                return numberComparison;
                            }
                        }
                    }

                    // Then later times first, with host_name ascending as the last key.
                    int comparison = Long.compare(b.long_match_time, a.long_match_time);
                    if (comparison != 0) {
                        return comparison;
                    }

                    return a.host_name.compareTo(b.host_name);
                }
            });
        } else if (type == 1) {
            // Type 1 ignores status: oldest day first, then the tab's serial key ascending, then
            // match time ascending, then host_name. Example for tab 3 on one day: zucai_number 2
            // at 20:00 comes before zucai_number 5 at 18:00.
            Collections.sort(temp, new Comparator() {
                @Override public int compare(Object o1, Object o2) {
                    return compareModels((MatchBeanModel) o1, (MatchBeanModel) o2);
                }

                public int compareModels(MatchBeanModel a, MatchBeanModel b) {
                    Calendar calendarA = Calendar.getInstance();
                    calendarA.setTime(new Date(a.long_match_time));


                    Calendar calendarB = Calendar.getInstance();
                    calendarB.setTime(new Date(b.long_match_time));

                    int lastYearComparison =
                            Integer.compare(calendarA.get(Calendar.YEAR), calendarB.get(Calendar.YEAR));
                    if (lastYearComparison != 0) {
                        return lastYearComparison;
                    }
                    int lastDayOfYearComparison =
                            Integer.compare(calendarA.get(Calendar.DAY_OF_YEAR), calendarB.get(Calendar.DAY_OF_YEAR));
                    if (lastDayOfYearComparison != 0) {
                        return lastDayOfYearComparison;
                    }

                    // 序列号比较逻辑
                    if (tabPosition == 3) {
                        int comparison = Integer.compare(a.zucai_number, b.zucai_number);
                        if (comparison != 0) {
                            return comparison;
                        }
                    } else if (tabPosition == 2) {
                        int comparison = Integer.compare(a.beidan_number, b.beidan_number);
                        if (comparison != 0) {
                            return comparison;
                        }
                    } else if (tabPosition == 1) {
                        if (!TextUtils.isEmpty(a.sporttery_issue_name) && !TextUtils.isEmpty(b.sporttery_issue_name)) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            try {
                                Date dateA = dateFormat.parse(a.sporttery_issue_name);
                                Date dateB = dateFormat.parse(b.sporttery_issue_name);
                                int dateComparison = dateA.compareTo(dateB);
                                if (dateComparison != 0) {
                                    return dateComparison;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!TextUtils.isEmpty(a.sporttery_number) && !TextUtils.isEmpty(b.sporttery_number)) {
                            int numberComparison = a.sporttery_number.compareTo(b.sporttery_number);
                            if (numberComparison != 0) {
                                return numberComparison;
                            }
                        }
                    }

                    int comparison = Long.compare(a.long_match_time, b.long_match_time);
                    if (comparison != 0) {
                        return comparison;
                    }


                    return a.host_name.compareTo(b.host_name);
                }
            });
        }
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
        // Re-reads the arguments with default 0, then replays the last known hidden state, so the
        // listener registration and the list content are applied again.
        type = (getArguments() != null ? getArguments().getInt("type_key", 0) : 0);
        tabPosition = (getArguments() != null ? getArguments().getInt("tab_position", 0) : 0);
        onVisibilityChanged(hidden);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.logMessage(TAG, hashCode() + "onSaveInstanceState:" + type + "--" + tabPosition);
        // Saves the pair so onViewStateRestored can put it back; onVisibilityChanged later
        // overwrites both from the arguments.
        outState.putInt("type_key", type);
        outState.putInt("tab_position", tabPosition);
    }

    @Override public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Missing keys read as 0.
            type = savedInstanceState.getInt("type_key");
            tabPosition = savedInstanceState.getInt("tab_position");
        }
        LogUtils.logMessage(TAG, hashCode() + "onViewStateRestored:" + type + "--" + tabPosition);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener uses this view's recyclerView and adapter, so it is removed and cleared
        // together with the view.
        if (liveListener != null) {
            EventHelper.getInstance().removeListener("match_live_date", liveListener);
            liveListener = null;
        }
    }

    @Override public void onMatchTypesLoaded(List<MatchBeanModel> data) {
        // Only sorts the list; the adapter receives it when onVisibilityChanged runs with hidden
        // false.
        matches = data;
        LogUtils.logMessage(TAG,
                hashCode() + "onMatchType:" + isVisible() + "--" + type + "--" + tabPosition + "--" + matches.size());


        sortMatches(matches);
    }

    @Override public void onError(String error) {
        // noDataLayout comes from BaseFragment, and when it is null nothing changes. Otherwise the
        // list and header are hidden and the error text is shown.
        if (noDataLayout != null) {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            setNoDataContent(error);
            headerLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onVisibilityChanged(boolean hidden) {
        // Re-read with default -1. No comparator handles -1, so without arguments a later sort
        // leaves the order unchanged.
        type = (getArguments() != null ? getArguments().getInt("type_key", -1) : -1);
        tabPosition = (getArguments() != null ? getArguments().getInt("tab_position", -1) : -1);
        LogUtils.logMessage(TAG,
                hashCode() + "onHide:" + hidden + "--" + this.hidden + "--" + hashCode() + "--:" + type);

        this.hidden = hidden;

        if (!CollationUtils.isCollectionEmpty(matches)) {
            for (MatchBeanModel model : matches) {
                // Every match is told whether its tab is the current one.
                model.setIsCurrentTab(!this.hidden);
            }
        }

        // Hiding stops live events for this tab; showing adds the listener again under the same
        // event name.
        if (this.hidden) {
            EventHelper.getInstance().removeListener("match_live_date", liveListener);
        } else {
            EventHelper.getInstance().addListener("match_live_date", liveListener);



            if (recyclerView == null) {
                LogUtils.logChunk(TAG, hashCode() + "mRecyclerView is null");
                return;
            }

            // With data, the adapter gets the full list and the header text is recomputed. Without
            // data, the list and header are hidden and a fixed message is shown in the no-data
            // layout.
            if (!CollationUtils.isCollectionEmpty(matches)) {
                recyclerView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                adapter.refreshData(matches);
                updateHeaderText();
            } else {
                recyclerView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                setNoDataContent("暂无数据,下拉刷新");
                headerLayout.setVisibility(View.GONE);
            }
        }
    }
}
