/*
 * Shows news pagers in a ViewPager under a tab strip: page 0 aggregates every selected column and
 * page n shows selected column n-1. Columns come from NewsColumnBeanDao. With a lotteryId extra, a
 * background task makes sure that lottery is among the selected columns and opens its page.
 * Without one, the columns are read synchronously. Four type buttons set playType to 5, 2, 3 or 7
 * and reload only the visible pager. Pagers are cached per column bean in pagerCache, and the edit
 * screen is opened for a result so the pager can be rebuilt on return.
 */
package britenex.ydniu.news;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.db.dao.NewsColumnBeanDao;
import britenex.ydniu.entity.NewsColumnBean;
import britenex.ydniu.widget.PagerSlidingTabStrip;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;
import java.util.WeakHashMap;

public class ExpertsRecommendActivity extends BaseActivity {
    int lotteryId;
    /**
     * Starts at 5, which updateTabSelection maps to tvFirst, and is passed to every pager created
     * afterwards.
     */
    private int playType = 5;
    private final int editRequestCode = 100;
    @BindView(R.id.zjtj_tab)
    PagerSlidingTabStrip tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.text_first)
    TextView tvFirst;
    @BindView(R.id.text_second)
    TextView tvSecond;
    @BindView(R.id.text_three)
    TextView tvThree;
    @BindView(R.id.text_four)
    TextView tvFour;
    public  NewsColumnBeanDao columnDao;
    private NewsColumnBean defaultColumn;
    private List<NewsColumnBean> columns;
    // 缓存所有pager
    public WeakHashMap<NewsColumnBean, NewsPager> pagerCache = new WeakHashMap<>();
    /**
     * Maps a joined id string to the single bean used for page 0, so the same id set keeps hitting
     * the same pagerCache entry.
     */
    public WeakHashMap<String, NewsColumnBean> columnByKey = new WeakHashMap<>();

    private MyPagerAdapter pagerAdapter;
    /**
     * ViewPager position, not a list index: 0 is the aggregate page and n is columns.get(n-1).
     */
    private int currentPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experts_recommend);
        ButterKnife.bind(this);
        columnDao = new NewsColumnBeanDao(this);
        // Runs after ButterKnife.bind, because the no-extras branch builds the pager from the
        // bound views at once.
        loadColumns();
        updateTabSelection();
    }

    /**
     * Clears all four tabs and then selects the one that matches playType. Any other value leaves
     * none selected.
     */
    private void updateTabSelection(){
        tvFirst.setSelected(false);
        tvSecond.setSelected(false);
        tvThree.setSelected(false);
        tvFour.setSelected(false);
        switch (playType){
        case 7:
            tvFour.setSelected(true);
            break;
        case 5:
            tvFirst.setSelected(true);
            break;
        case 3:
            tvThree.setSelected(true);
            break;
        case 2:
            tvSecond.setSelected(true);
            break;
        default:
            break;
        }
    }

    private void refreshCurrentPager() {
        // Nothing to refresh until instantiateItem has built a pager and columns is non-empty.
        if( pagerCache.isEmpty() || columns.isEmpty() ) {
            return;
        }

        loadingDialog.show();
        NewsPager currentPager;

        if(currentPosition==0){
            currentPager = pagerCache.get(defaultColumn);
        }else {
            // Maps the position to its column. For example, currentPosition 3 gives
            // columns.get(2), and 0 gives the bean recorded by instantiateItem.
            currentPager = pagerCache.get(columns.get(currentPosition - 1));
        }

        if( currentPager != null ) {
            currentPager.reloadWithType(playType,loadingDialog);
        } else {
            // A pager that was dropped from the weak cache cannot reload, so the dialog is closed
            // here instead of being left open.
            loadingDialog.dismiss();
        }
    }


    private void loadColumns(){
        Intent intent = getIntent()   ;
        if(intent.getExtras()!=null) {
            // getInt returns 0 when the key is absent. The pager is built in
            // GetDataFromDb.onPostExecute once the lookup has run off the main thread.
            lotteryId = intent.getExtras().getInt("lotteryId");
            new GetDataFromDb().execute();
        }else {
            // With no extras, the read happens on the main thread and the pager is built at once,
            // keeping the current currentPosition.
            reloadColumns();
            adjustStatusBarPadding();
        }
    }

    private void reloadColumns() {
        columns = columnDao.getSelected();
    }

    @OnClick({R.id.text_first, R.id.text_second, R.id.text_three, R.id.text_four, R.id.top_pay_return
            , R.id.zjtuijian_show_edit_columns})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_pay_return:
                finish();
                break;
            case R.id.zjtuijian_show_edit_columns:
                startActivityForResult(new Intent(this, EditNewsColumnActivity.class), editRequestCode);
                break;
            case R.id.text_first:
                playType = 5;
                updateTabSelection();
                refreshCurrentPager();
                break;
            case R.id.text_second:
                playType = 2;
                updateTabSelection();
                refreshCurrentPager();
                break;
            case R.id.text_three:
                playType = 3;
                updateTabSelection();
                refreshCurrentPager();
                break;
            case R.id.text_four:
                playType = 7;
                updateTabSelection();
                refreshCurrentPager();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the pager UI despite its name. It sets a new adapter over columns, links the tab
     * strip with 6dp spacing and 14sp text, and selects currentPosition on both. The page listener
     * records later selections for refreshCurrentPager.
     */
    public void adjustStatusBarPadding() {

            pagerAdapter = new MyPagerAdapter(columns);

            viewPager.setAdapter(pagerAdapter);

            tab.tabSpacing= ScreenUtils.dpToPx(this, 6);

            tab.setViewPager(viewPager);
            tab.setSelectedPosition(currentPosition);
            viewPager.setCurrentItem(currentPosition);
            tab.setTextSize(ScreenUtils.spToPx(this,14), true);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class MyPagerAdapter extends PagerAdapter {
        private List<NewsColumnBean> columns;

        public MyPagerAdapter(List<NewsColumnBean> columns) {
            this.columns = columns;
        }

        public void setColumns(List<NewsColumnBean> columns) {
            this.columns = columns;
            notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            // Page 0 gets a fixed title and every other page gets its column's name.
            if (columns == null)
                return "";

            if (position == 0) {
                return "";
            } else {
                return columns.get(position - 1).getName();
            }
        }

        @Override
        public int getCount() {
            // Adds one page for the aggregate view. For example, three columns give four pages.
            return columns == null ? 0 : columns.size() + 1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            NewsColumnBean column;
            if (position == 0) {
                // Reads the activity's list rather than this adapter's own. onActivityResult keeps
                // the two the same by passing the same list to setColumns.
                List<NewsColumnBean> allColumns = ExpertsRecommendActivity.this.columns;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < allColumns.size(); i++) {
                    sb.append(allColumns.get(i).getLottery_id());
                    if (i != allColumns.size() - 1) {
                        sb.append(",");
                    }
                }
                // Joins the lottery ids with commas, so ids 10, 22 and 31 give the key 10,22,31. A
                // bean is created only for a new key, which keeps page 0's pagerCache key stable.
                if (!columnByKey.containsKey(sb.toString())) {
                    column = new NewsColumnBean("", sb.toString(),playType,true);
                    columnByKey.put(sb.toString(), column);
                }
                column = columnByKey.get(sb.toString());
                // Recorded so refreshCurrentPager can find page 0's pager.
                defaultColumn = column;
            } else {
                column = columns.get(position - 1);
            }
            if (pagerCache.get(column) == null) {
                // A pager is created with the current playType only on a cache miss. A cached
                // pager keeps its state until reloadWithType is called.
                NewsPager pager = new NewsPager(ExpertsRecommendActivity.this, playType, column.getLottery_id());
                pagerCache.put(column, pager);
            }

            NewsPager pager = pagerCache.get(column);
            ViewGroup parent = (ViewGroup) pager.getRootView().getParent();
            // A view can have only one parent, and addView throws if it already has one. A cached
            // root still attached elsewhere is therefore detached first.
            if( parent != null ) {
                parent.removeView(pager.getRootView());
            }

            container.addView(pager.getRootView());
            // The root view itself is the page key, which is why isViewFromObject compares by
            // identity.
            return pager.getRootView();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    public int indexOfLottery(List<NewsColumnBean> columnBeans){
        for (int i = 0; i<columnBeans.size(); i++){
            // Compares lotteryId as a string against each lottery id and returns the first match.
            // For example, lotteryId 22 with ids 10 and 22 gives 1. No match gives -1.
            if((lotteryId + "").equals(columnBeans.get(i).getLottery_id())){
                return i;
            }
        }
        return -1;
    } 
        
    private class GetDataFromDb extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... voids) {
            try {
                List<NewsColumnBean> columnBeens = columnDao.getSelected();
                int index = indexOfLottery(columnBeens);
                if(index != -1){
                    columns = columnBeens;
                    // The +1 skips the aggregate page 0.
                    currentPosition = index+1;
                }else {
                    // When the lottery is not selected, the DAO reorders with it and the list is
                    // read again. The screen then opens on page 1.
                    columnDao.updateOrder(lotteryId,columnBeens);
                    columns = columnDao.getSelected();
                    currentPosition = 1;
                }
            }catch (Exception e){
                // A failure is only printed, and onPostExecute still builds the pager from
                // whatever columns holds.
                e.printStackTrace();
            }
            return "success";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            adjustStatusBarPadding();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads on this request code whatever the result code. A new adapter is set so the
        // ViewPager rebuilds every page, and the view returns to page 0. An empty list leaves the
        // adapter on its old columns.
        if (editRequestCode == requestCode) {
            reloadColumns();
            if (columns != null && columns.size() > 0) {
                pagerAdapter.setColumns(columns);
                viewPager.setAdapter(pagerAdapter);
                tab.notifyDataSetChanged();
                viewPager.setCurrentItem(0);
                currentPosition = 0;
                tab.setSelectedPosition(0);
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored Intent, so loadColumns reads the new extras rather than those from
        // the first launch.
        setIntent(intent);
        loadColumns();
    }
}
