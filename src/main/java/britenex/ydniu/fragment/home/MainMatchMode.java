/*
 * Shows up to four matches with status 1 in a two-column grid on the home screen, and requests
 * them again on every onResume or reload. loadMatches asks MatchDataHelper for the full list,
 * takes is_jingcai matches first, fills any remaining slots with is_beidan ones, and hands the
 * pick to showMatches. showMatches refills the matches list; after the first non-empty pick, the
 * inner ItemAdapter holds that same list object. initView must run before any load, because
 * showMatches uses the section view and adapter it creates.
 */
package britenex.ydniu.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseRecyclerViewHolder;
import britenex.ydniu.R;
import britenex.ydniu.activity.LiveScoreActivity;
import britenex.ydniu.activity.MatchDetailsHtml;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.score.bean.MatchBeanModel;
import britenex.ydniu.score.helper.MatchDataHelper;

import com.britenex.common.interf.OnResultListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.CommonUtils;
import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.YDNEventUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainMatchMode implements IHomeMode
{
    public static final String TAG = "MainMatchMode";

    private Context context;
    private RecyclerView recyclerView;
    private ItemAdapter itemAdapter;
    /**
     * Reused across loads: showMatches clears and refills it, and the adapter keeps a reference to
     * it rather than a copy.
     */
    private List<MatchBeanModel> matches = new ArrayList<>();
    private Fragment or;
    /**
     * The whole match section, shown only while at least one match is picked.
     */
    private View matchConstraint;
    
    public MainMatchMode(Context context, Fragment or)
    {
        this.context = context;
        this.or = or;
    }

    @Override
    public void initView(View rootView)
    {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        matchConstraint = rootView.findViewById(R.id.match_constraint);

        // Two columns, so the four-match cap fills at most two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        itemAdapter = new ItemAdapter();
        recyclerView.setAdapter(itemAdapter);

        //点击全部比场-----。
        View all_match_ll = rootView.findViewById(R.id.all_match_ll);
        // Logs an "AllMatch" home click, then opens LiveScoreActivity with no extras.
        all_match_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YDNEventUtils.logHomeClick(context, "AllMatch");
                Intent liveScoreIntent = new Intent(context, LiveScoreActivity.class);
                context.startActivity(liveScoreIntent);
            }
        });
    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onResume()
    {
        // Each resume sends a fresh request; no pick is kept from one resume to the next.
        loadMatches();
    }

    private void loadMatches()
    {
        // Every request passes an empty competition selection together with the same empty string
        // and 0.
        ArrayList<String> choosedCompetitions = new ArrayList<>();
        MatchDataHelper.getInstance().requestMatchList(context, "", choosedCompetitions, 0, new OnResultListener<List<MatchBeanModel>>(){
            @Override
            public void onResult(List<MatchBeanModel> result){
                // matchCount counts free slots, starting at four. For example, with 3 status-1
                // is_jingcai matches and 5 status-1 is_beidan matches, the first pass takes all 3
                // and leaves 1 slot, and the second pass fills it with the first is_beidan match
                // in list order.
                List<MatchBeanModel> filterMatches = new ArrayList<>();
                int matchCount = 4;
                for (int i = 0; i < result.size(); i++) {
                    MatchBeanModel matchBeanModel = result.get(i);
                    // Null entries in the result are skipped in both passes.
                    if (matchBeanModel == null){
                        continue;
                    }
                    if (matchBeanModel.getStatus() == 1 && matchBeanModel.is_jingcai && matchCount > 0){
                        matchCount--;
                        filterMatches.add(matchBeanModel);
                    }
                }
                // The second pass runs only when the first pass left free slots.
                if (matchCount > 0){
                    for (int i = 0; i < result.size(); i++) {
                        MatchBeanModel matchBeanModel = result.get(i);
                        if (matchBeanModel == null) {
                            continue;
                        }
                        // A match already taken in the first pass still uses up a slot here, but
                        // it is not added twice, so the pick can hold fewer than four matches.
                        if (matchBeanModel.getStatus() == 1 && matchBeanModel.is_beidan && matchCount > 0) {
                            matchCount--;
                            // contains relies on MatchBeanModel's equality to spot a match already
                            // taken.
                            if (!filterMatches.contains(matchBeanModel)){
                                filterMatches.add(matchBeanModel);
                            }
                        }
                    }
                }
                showMatches(filterMatches, false);
            }
        });
    }

    private void showMatches(List<MatchBeanModel> filterMatches, boolean is_closing){
        // Old picks are removed first, so the list shows only the latest result.
        if (!CollationUtils.isCollectionEmpty(matches)){
            matches.clear();
        }

        for (int i = 0; i < filterMatches.size(); i++) {
            matches.add(filterMatches.get(i));
        }

        // An empty pick hides the whole section. setItems below ignores an empty list, so hiding
        // is what clears the screen.
        if (!CollationUtils.isCollectionEmpty(matches)){
            matchConstraint.setVisibility(View.VISIBLE);
        }else {
            matchConstraint.setVisibility(View.GONE);
        }

        itemAdapter.setItems(matches);
    }

    @Override
    public void onPause()
    {

    }
    
    @Override
    public void reload()
    {
        loadMatches();
    }

    @Override
    public void onStop()
    {

    }
    
    /**
     * Every row uses the same item layout. Binding goes through bindHolder to the holder's
     * onPositionBound, which reads from items.
     */
    class ItemAdapter extends RecyclerView.Adapter
    {
        private List<MatchBeanModel> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            bindHolder((BaseRecyclerViewHolder) holder, position);
        }

        /**
         * A list that CollationUtils reports as empty keeps the current items and skips the
         * refresh. Otherwise the given list is stored by reference.
         */
        public void setItems(List<MatchBeanModel> items)
        {
            if (CollationUtils.isCollectionEmpty(items))
            {
                return;
            }
            this.items = items;
            notifyDataSetChanged();
        }

        public BaseRecyclerViewHolder createHolder(@NonNull ViewGroup parent, int viewType)
        {
            // The row is inflated without a parent, so the layout params from its XML root are not
            // applied; the ViewHolder constructor sets them.
            View view = View.inflate(context, R.layout.main_match_item_score, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        public void bindHolder(@NonNull BaseRecyclerViewHolder holder, int position)
        {
            holder.onPositionBound(position);
        }

        @Override
        public int getItemCount()
        {
            // An empty list shows no rows instead of failing.
            if (CollationUtils.isCollectionEmpty(items))
                return 0;
            return items.size();
        }

        class ViewHolder extends BaseRecyclerViewHolder
        {
            private final TextView hostNameView;
            private final TextView guestNameView;
            private final TextView titleView;
            private final TextView expertCountView;
            private final TextView timeView;

            public ViewHolder(View itemView)
            {
                super(itemView);
                // Each card fills its grid cell's width, wraps its height, and gets a 6dp margin
                // on all four sides.
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = ScreenUtils.dpToPx(context, 6.0F);
                lp.bottomMargin = ScreenUtils.dpToPx(context, 6.0F);
                lp.leftMargin = ScreenUtils.dpToPx(context, 6.0F);
                lp.rightMargin = ScreenUtils.dpToPx(context, 6.0F);
                itemView.setLayoutParams(lp);
                hostNameView = itemView.findViewById(R.id.item_host_name_tv);
                guestNameView = itemView.findViewById(R.id.item_guest_name_tv);
                titleView = itemView.findViewById(R.id.item_title_tv);
                expertCountView = itemView.findViewById(R.id.item_expert_count_tv);
                timeView = itemView.findViewById(R.id.item_time_tv);
            }

            @Override
            public void onPositionBound(int position)
            {
                // The match is looked up again on every bind, because recycled holders move
                // between positions.
                MatchBeanModel item = items.get(position);

                // The listener is replaced on every bind and captures this match and position. The
                // click builds the detail URL from the kickoff time and id, then opens
                // MatchDetailsHtml with auto refresh turned off.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YDNEventUtils.logHomeClick(context, "Match："+position);
                        String url = CommonUtils.getSituationUrl(item.long_match_time, item.id);
                        Intent liveScoreIntent = new Intent(context, MatchDetailsHtml.class);
                        liveScoreIntent.putExtra("yiqiu_id", item.id);
                        liveScoreIntent.putExtra("url_key",url);
                        liveScoreIntent.putExtra("auto_refresh_key", false);
                        context.startActivity(liveScoreIntent);
                    }
                });

                // 方案个数
                if (item.experts_count > 0) {
                    expertCountView.setVisibility(View.VISIBLE);
                    expertCountView.setText(item.experts_count + "个方案");
                } else {
                    expertCountView.setVisibility(View.GONE);
                }

                hostNameView.setText(item.getHostName());
                guestNameView.setText(item.getGuestName());
                // The day of year of now is compared with that of kickoff: the same day shows the
                // time as HH:mm, and any other day shows MM/dd instead.
                long long_match_time = item.long_match_time;
                Calendar calendar = Calendar.getInstance();
                int today = calendar.get(Calendar.DAY_OF_YEAR);
                calendar.setTime(new Date(long_match_time));
                int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
                String todayTime = TimeUtils.formatMillisWithPatternDefault(long_match_time, "HH:mm");
                String timeString = todayTime;
                if (today != dayOfYear){
                    timeString = TimeUtils.formatMillisWithPatternDefault(long_match_time, "MM/dd");
                }
                timeView.setText(timeString);

                // The card title is the competition name.
                titleView.setText(item.getCompetitionName());
            }
        }
    }
}
