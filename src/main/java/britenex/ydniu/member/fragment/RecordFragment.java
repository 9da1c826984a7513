/*
 * Hosts a two-page ViewPager with a tab strip, where each page is an InputExpenditure built from
 * this fragment's type and uses its page position as the direction. MyPageAdapter creates pages
 * lazily and keeps them in pages, so each position's view and loaded data are reused whenever the
 * pager asks again. The pages report their totals back through setLeftSummary and setRightSummary.
 * setTypeId passes a new category to every page already created.
 */
package britenex.ydniu.member.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.R;
import britenex.ydniu.widget.PagerSlidingTabStrip;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

public class RecordFragment extends Fragment {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Keyed by position 0 or 1; entries are never removed.
     */
    HashMap<Integer, InputExpenditure> pages = new HashMap<>();
    public int type;//来源  0 红包 其他 讨论区
    String[] titles;
    @BindView(R.id.zjtj_tab)
    PagerSlidingTabStrip tab;

    @BindView(R.id.tv_left_explain)
    public TextView tv_left_explain;
    @BindView(R.id.tv_left_money)
    public TextView tv_left_money;
    @BindView(R.id.tv_right_explain)
    public TextView tv_right_explain;
    @BindView(R.id.tv_right_money)
    public TextView tv_right_money;
    /**
     * Passed to pages created later; pages that already exist get it through setTypeId.
     */
    public int typeId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding "type"; without arguments, getArguments() returns null and
        // this line throws.
        type = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_record1, null);
        ButterKnife.bind(this, view);

        // The array length fixes the page count at two, and positions 0 and 1 are also the
        // directions given to InputExpenditure.
        titles = new String[]{"", ""};
        viewPager.setAdapter(new MyPageAdapter());
        tab.setViewPager(viewPager);
        tab.setSelectedPosition(0);
        return view;
    }

    @OnClick({R.id.ll_left, R.id.ll_right})
    public void onClick(View view) {
        // The two summary blocks act as tab buttons: the left one selects page 0 and the right one
        // page 1.
        switch (view.getId()) {
            case R.id.ll_left://收到
                tab.setSelectedPosition(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_right://发出
                tab.setSelectedPosition(1);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Called by the direction-0 page; the count is shown in parentheses only when type is 0, and
     * the money always gets a unit suffix.
     */
    public void setLeftSummary(String rpCount, String sumMoney) {
        if (type == 0) {
            tv_left_explain.setText("共收到" + "(" + rpCount + "个)");
        } else {
            tv_left_explain.setText("共收到");
        }
        tv_left_money.setText(sumMoney + "元");
    }

    /**
     * Called by the direction-1 page, with the same type-0 rule for showing the count.
     */
    public void setRightSummary(String rpCount, String sumMoney) {
        if (type == 0) {
            tv_right_explain.setText("共发出" + "(" + rpCount + "个)");
        } else {
            tv_right_explain.setText("共打赏");
        }
        tv_right_money.setText(sumMoney + "元");
    }


    public void setTypeId(int typeId) {
        this.typeId = typeId;
        // Before any page exists, this only records typeId for pages created later.
        if (pages.size() > 0) {
            for (InputExpenditure inputExpenditure : pages.values()) {
                inputExpenditure.reload(typeId);
            }
        }

    }

    class MyPageAdapter extends PagerAdapter {

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page is built once per position; later calls reuse it and keep its data.
            if (!pages.containsKey(position)) {
                pages.put(position, new InputExpenditure(getContext(), type, position, typeId, RecordFragment.this));
            }
            InputExpenditure page = pages.get(position);
            // The cached view may still sit in a parent from an earlier instantiate, so it is
            // detached first; addView throws for a view that already has a parent.
            ViewGroup parent = (ViewGroup) page.getView().getParent();
            if (parent != null) {
                parent.removeView(page.getView());
            }
            container.addView(page.getView());
            return page.getView();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the view itself as the key object, so an identity comparison
            // matches the two.
            return obj == view;
        }

    }

}
