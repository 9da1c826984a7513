/*
 * Provides a three-page ViewPager whose pages are built once in the constructor and reused. Pages
 * 0 and 1 each hold a RecyclerView driven by a Fc3DZuXSpanAdapter, of type 0 and type 1, and page
 * 2 holds one driven by a Fc3DZuXAdapter. setData pushes three lists to those adapters, while
 * instantiateItem and destroyItem only attach and detach the cached views, so the same views and
 * adapters come back each time a page is shown.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import britenex.ydniu.R;
import britenex.ydniu.entity.Fc3dChartInfo;

import java.util.ArrayList;
import java.util.List;

public class Fc3DZuXPageAdapter extends PagerAdapter {
    
    private Context context;
    private List<View> pages = new ArrayList<>();
    
    private RecyclerView firstRecycler;
    private RecyclerView secondRecycler;
    private RecyclerView oddRecycler;    //大小/奇偶
    
    private Fc3DZuXSpanAdapter firstSpanAdapter;
    private Fc3DZuXSpanAdapter secondSpanAdapter;
    private Fc3DZuXAdapter comboAdapter;
    
    public Fc3DZuXPageAdapter(Context context) {
        this.context = context;
        // Pages must exist before the lookups below, which index pages 0 to 2.
        initPages();
    
        firstSpanAdapter = new Fc3DZuXSpanAdapter(context, new ArrayList<>(), 0);
        secondSpanAdapter = new Fc3DZuXSpanAdapter(context, new ArrayList<>(), 1);
        comboAdapter = new Fc3DZuXAdapter(context);
        
        firstRecycler = pages.get(0).findViewById(R.id.recyclerView_3d_chart);
        secondRecycler = pages.get(1).findViewById(R.id.recyclerView_3d_chart);
        oddRecycler = pages.get(2).findViewById(R.id.odd_recyclerView);
    
        // Each RecyclerView gets its own manager, because a LayoutManager can be attached to only
        // one RecyclerView at a time.
        firstRecycler.setLayoutManager(createLayoutManager());
        secondRecycler.setLayoutManager(createLayoutManager());
        oddRecycler.setLayoutManager(createLayoutManager());
    
        firstRecycler.setAdapter(firstSpanAdapter);
        secondRecycler.setAdapter(secondSpanAdapter);
        
        oddRecycler.setAdapter(comboAdapter);
    }
    
    public LinearLayoutManager createLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        // Stacks items from the bottom, so the end of the list is in view when it first lays out.
        manager.setStackFromEnd(true);
        return manager;
    }
    
    private void initPages() {
        pages.clear();
        //两页号码图
        for (int i = 0; i <= 1; i++) {
            // Both chart pages share one layout and one recycler id, and are told apart only by
            // their index in pages.
            View view = View.inflate(context, R.layout.layout_3d_zhix, null);
            hideBottomBar(view);
            pages.add(view);
        }
        //大小/奇偶
        View view = View.inflate(context, R.layout.layout_3d_zuxuandajo, null);
        hideBottomBar(view);
        pages.add(view);
    }
    
    private void hideBottomBar(View view) {
        // Every page layout must contain ll_item_bottom, or setVisibility below throws a
        // NullPointerException.
        LinearLayout ll_bom = view.findViewById(R.id.ll_item_bottom);
        ll_bom.setVisibility(View.GONE);
    }
    
    
    public void setData(List<Fc3dChartInfo> firstChart, List<Fc3dChartInfo> secondChart, List<Fc3dChartInfo> comboChart) {
        // Returns without touching any adapter if there are no pages.
        if (pages == null || pages.size() <= 0) {
            return;
        }
        
        firstSpanAdapter.setData(firstChart);
        secondSpanAdapter.setData(secondChart);
        comboAdapter.setData(comboChart);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position);
        // Inserted at index 0; the view is the cached page, so it must not still be attached to
        // another parent.
        container.addView(view, 0);
        return view;
    }

    @Override
    public int getCount() {
        // Fixed at 3 to match the pages built in initPages.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity comparison is enough.
        return view == object;
    }
}
