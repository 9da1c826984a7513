/*
 * Supplies three fixed ViewPager pages, one per tab title, each holding a trend chart list and a
 * row of number balls. The pages are built once in initPages and reused by instantiateItem. Each
 * chart RecyclerView gets its own Fc3DZhiXAdapter, with playType 0, 1 or 2. Ball taps add or
 * remove numbers in hundredNums, tenNums or unitNums, and refreshSelection then rewrites the
 * shared tip text. updateData hands one chart list to all three adapters, and getSelectedLists
 * exposes the live selection lists.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import britenex.ydniu.R;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.common.Utils;
import britenex.ydniu.entity.Fc3dChartInfo;

import java.util.ArrayList;
import java.util.List;

public class Fc3DZhiXPageAdapter extends PagerAdapter {

    private Context context;
    private List<View> pages = new ArrayList<>();
    private RecyclerView hundredRecycler, tenRecycler, unitRecycler;
    TextView tipText;
    LinearLayout tipLayout;
    /**
     * Live selection lists: the click listeners change them directly, and getSelectedLists returns
     * them uncopied.
     */
    List<Integer> hundredNums = new ArrayList<>();
    List<Integer> tenNums = new ArrayList<>();
    List<Integer> unitNums = new ArrayList<>();
    private Fc3DZhiXAdapter hundredAdapter, tenAdapter, unitAdapter;

    public Fc3DZhiXPageAdapter(Context context, TextView tipText, LinearLayout tipLayout) {
        this.context = context;
        this.tipText = tipText;
        this.tipLayout = tipLayout;
        // Must run before the findViewById calls below, which read pages 0 to 2; it can use the
        // number lists because field initializers have already run.
        initPages();
        hundredAdapter = new Fc3DZhiXAdapter(context, new ArrayList<Fc3dChartInfo>(), 0);
        tenAdapter = new Fc3DZhiXAdapter(context, new ArrayList<Fc3dChartInfo>(), 1);
        unitAdapter = new Fc3DZhiXAdapter(context, new ArrayList<Fc3dChartInfo>(), 2);
        hundredRecycler = (RecyclerView) pages.get(0).findViewById(R.id.recyclerView_3d_chart);
        tenRecycler = (RecyclerView) pages.get(1).findViewById(R.id.recyclerView_3d_chart);
        unitRecycler = (RecyclerView) pages.get(2).findViewById(R.id.recyclerView_3d_chart);
        // Each RecyclerView gets a fresh manager, since one LayoutManager cannot be attached to
        // two RecyclerViews.
        hundredRecycler.setLayoutManager(createLayoutManager());
        tenRecycler.setLayoutManager(createLayoutManager());
        unitRecycler.setLayoutManager(createLayoutManager());
        hundredRecycler.setAdapter(hundredAdapter);
        tenRecycler.setAdapter(tenAdapter);
        unitRecycler.setAdapter(unitAdapter);
    }


    public LinearLayoutManager createLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // stackFromEnd anchors content at the bottom, so the last rows are in view when the list
        // first lays out.
        linearLayoutManager.setStackFromEnd(true);
        return linearLayoutManager;
    }

    private void initPages() {
        pages.clear();
        int padding = ScreenUtils.dpToPx(context, 70);
        int screenWidth = ScreenUtils.getRealScreenSize(context).x;
        // One tenth of the width after the 70dp padding, plus 4dp. For example, 1080px with 210px
        // of padding, where 4dp converts to 12px, gives 87 + 12 = 99.
        int itemHeight = (int) (((screenWidth - padding) * 1.0f / 10) + Utils.dpToPx(context, 4));
        // 选择的百十个三个不同的号码 标题
        String[] tabTitles = new String[3];
        tabTitles[0] = context.getResources().getString(R.string.pick_hundred);
        tabTitles[1] = context.getResources().getString(R.string.pick_ten);
        tabTitles[2] = context.getResources().getString(R.string.pick_unit);
        for (int i = 0; i <= 2; i++) {
            View page = View.inflate(context, R.layout.layout_3d_zhix, null);
            TextView titleView = (TextView) page.findViewById(R.id.tv_title);
            LinearLayout ballListLayout = (LinearLayout) page.findViewById(R.id.ll_item_bottom);
            ballListLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
            titleView.setText(tabTitles[i]);
            LinearLayout bottomListLayout = (LinearLayout) page.findViewById(R.id.ll_container);
            List<Integer> temp;
            if (i == 0) {
                temp = hundredNums;
            } else if (i == 1) {
                temp = tenNums;
            } else {
                temp = unitNums;
            }
            // The page index i doubles as the position argument, and the list chosen above is the
            // one this page's balls toggle.
            bindBallViews(bottomListLayout, temp, i);
            pages.add(page);
        }
    }

    private void bindBallViews(LinearLayout ballListLayout, final List<Integer> ballList, final int
            position) {
        for (int j = 0; j < ballListLayout.getChildCount(); j++) {
            View view = ballListLayout.getChildAt(j);
            // Only direct TextView children become balls; other children get no listener.
            if (view instanceof TextView) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView ballView = (TextView) v;
                        String tag = ballView.getText().toString();
                        // Each ball's text must parse as an integer, and that integer becomes the
                        // stored value.
                        int value = Integer.parseInt(tag);
                        if (ballList.contains(value)) {
                            // The Integer cast makes remove drop the matching value instead of the
                            // element at that index.
                            ballList.remove((Integer) value);
                            ballView.setBackgroundResource(R.drawable.circle_ball_white);
                            ballView.setTextColor(ContextCompat.getColor(context, R.color.color_99));
                        } else {
                            ballList.add(value);
                            ballView.setTextColor(ContextCompat.getColor(context, R.color.white));
                            ballView.setBackgroundResource(R.drawable.circle_ball_red);
                        }
                        refreshSelection();
                    }
                });
            }
        }
    }

    private void refreshSelection() {
        String hundredStr = Utils.formatNumbersWithPosition(hundredNums, 0);
        String tenStr = Utils.formatNumbersWithPosition(tenNums, 1);
        String unitStr = Utils.formatNumbersWithPosition(unitNums, 2);
        // The tip area is hidden only when all three places format to empty strings.
        tipLayout.setVisibility(TextUtils.isEmpty(hundredStr + tenStr + unitStr) ? View.GONE : View.VISIBLE);
        // Only the tens part is wrapped in a blue font tag; the hundreds and units strings are
        // inserted as returned.
        tipText.setText(Html.fromHtml("<font color='#999999'>百十千位各一个</font>" +
                hundredStr + "<font color='#3E65E6'>" + tenStr+"</font>" + unitStr));
    }

    public void updateData(List<Fc3dChartInfo> chartInfos) {
        // Pages exist from construction, so this guard only skips work if initPages produced none.
        if (pages == null || pages.size() <= 0) {
            return;
        }
        // Scrolls each list near its end before the new data is set; e.g. 30 rows target position
        // 26.
        hundredRecycler.scrollToPosition(chartInfos.size() - 4);
        tenRecycler.scrollToPosition(chartInfos.size() - 4);
        unitRecycler.scrollToPosition(chartInfos.size() - 4);
        // All three adapters share the same list reference.
        hundredAdapter.setChartInfos(chartInfos);
        tenAdapter.setChartInfos(chartInfos);
        unitAdapter.setChartInfos(chartInfos);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position);
        // Reuses the prebuilt page, added at index 0; destroyItem only detaches it, so ball
        // selections survive paging.
        container.addView(view, 0);
        return view;
    }

    public List<Integer>[] getSelectedLists() {
        return new List[]{hundredNums, tenNums, unitNums};
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
