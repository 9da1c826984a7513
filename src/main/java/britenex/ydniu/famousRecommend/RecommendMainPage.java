/*
 * Shows a page whose header holds a grid of top entries and three sort tabs, followed by a list of
 * records for the selected tab, with pull-to-refresh. The grid loads from
 * Unscramble.getHotAuthorExpert and the list from Unscramble.getUnscrambleByType. Both calls run
 * on an io thread, report on the main thread, and have their subscriptions collected in
 * disposables. Choosing a tab sets sortType and calls adjustStatusBarPadding, which marks the tab,
 * empties the list and schedules loadPageData. loadPageData serves the tab's static cache when it
 * has rows and otherwise requests them; showPageData then fills both the list and that cache.
 */
package britenex.ydniu.famousRecommend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.UnscrambleInfo;
import britenex.ydniu.entity.UrscrambleFamous;
import britenex.ydniu.famousRecommend.adapter.FamousAdapter;
import britenex.ydniu.famousRecommend.adapter.FamousTopAdapter;
import britenex.ydniu.http.Unscramble;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class RecommendMainPage extends BaseActivity {

  /**
   * These header views are found by hand in onCreate because the header is inflated on its own,
   * outside the layout that ButterKnife binds.
   */
  TextView hitPriorityView;
  TextView profitPriorityView;
  TextView redPriorityView;
  View tabIndicator1;
  View tabIndicator2;
  View tabIndicator3;
  RecyclerView famousTopList;
  @BindView(R.id.famousList)
  RecyclerView famousList;
  private FamousAdapter adapter;
  @BindView(R.id.swipeLayout)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.top_title)
  LinearLayout topTitle;
  /**
   * topItems feeds the grid and pageItems the list for the current tab; showTopList and
   * showPageData clear and refill them on each reply.
   */
  private List<UnscrambleInfo> topItems = new ArrayList<>();//top item
  private List<UrscrambleFamous> pageItems = new ArrayList<>();//page item

  private FamousTopAdapter topAdapter;
  CompositeDisposable disposables=new CompositeDisposable();

  /**
   * Static per-tab caches that outlive this activity. Once a tab's cache is non-empty,
   * loadPageData serves it without a request; swipe refresh empties the caches first.
   */
  private static List<UrscrambleFamous> hitList=new ArrayList<>(),profitList=new ArrayList<>(),redList=new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recommend_main);
    ButterKnife.bind(this);

    // The dialog is dismissed by showPageData, by a cache hit in loadPageData or by onLoadError;
    // showTopList does not dismiss it.
    this.loadingDialog.showLoading();

    topAdapter = new FamousTopAdapter(this);

    adapter = new FamousAdapter(this);
    LinearLayoutManager plm = new LinearLayoutManager(this);
    famousList.setLayoutManager(plm);
    plm.setOrientation(LinearLayoutManager.VERTICAL);
    famousList.setAdapter(adapter);

    //锚的头部view
    View header=View.inflate(this,R.layout.layout_famous_main_page_header,null);
    // The header is added to the list adapter, so the tabs and the top grid scroll together with
    // the records.
    famousTopList = header.findViewById(R.id.famousTopList);
    adapter.addHeaderView(header);

    hitPriorityView=header.findViewById(R.id.hit_priority);
    profitPriorityView=header.findViewById(R.id.profit_priority);
    redPriorityView=header.findViewById(R.id.red_priority);
    tabIndicator1=header.findViewById(R.id.tabIndicator_1);
    tabIndicator2=header.findViewById(R.id.tabIndicator_2);
    tabIndicator3=header.findViewById(R.id.tabIndicator_3);

    hitPriorityView.setOnClickListener(this::onHitPriorityClick);
    profitPriorityView.setOnClickListener(this::onProfitPriorityClick);
    redPriorityView.setOnClickListener(this::onRedPriorityClick);
    header.findViewById(R.id.moreFamous).setOnClickListener(this::openMoreFamous);

    // Top entries are laid out four per row.
    GridLayoutManager glm = new GridLayoutManager(this, 4);
    famousTopList.setLayoutManager(glm);
    famousTopList.setAdapter(topAdapter);

    swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

    // This call marks tab 1 and schedules the first list load, while loadTopList starts the grid
    // load; the two requests run independently.
    adjustStatusBarPadding();
    loadTopList();
  }

  /**
   * The values 1, 2 and 3 select the hit, profit and red tabs and the matching static cache; the
   * default is 1.
   */
  private int sortType=1;

  /**
   * Each tab handler only sets sortType and leaves the rest to adjustStatusBarPadding. Tapping the
   * current tab also clears the list and reloads it, from the cache if that is filled.
   */
  private void onHitPriorityClick(View view){
    sortType=1;
    adjustStatusBarPadding();
  }
  private void onProfitPriorityClick(View view){
    sortType=2;
    adjustStatusBarPadding();
  }
  private void onRedPriorityClick(View view){
    sortType=3;
    adjustStatusBarPadding();
  }

  private void openMoreFamous(View view){
    startActivity(new Intent(this,FamousAllNews.class));
  }
  /**
   * Clearing the caches first makes loadPageData go to the network instead of returning cached
   * rows. The refresh spinner is stopped by showTopList or onLoadError, not by the list reply.
   */
  private void onRefresh(){
    hitList.clear();
    profitList.clear();
    redList.clear();
    pageItems.clear();
    adapter.setItems(pageItems);
    loadTopList();
    loadPageData();
  }

  /**
   * Updates the tab header from sortType: every indicator is hidden and deselected, then only the
   * chosen one is shown, so any other value leaves none selected.
   */
  private void adjustStatusBarPadding() {

    tabIndicator1.setVisibility(View.GONE);
    tabIndicator2.setVisibility(View.GONE);
    tabIndicator3.setVisibility(View.GONE);
    hitPriorityView.setSelected(false);
    profitPriorityView.setSelected(false);
    redPriorityView.setSelected(false);

    switch (sortType){
      case 1:
        tabIndicator1.setVisibility(View.VISIBLE);
        hitPriorityView.setSelected(true);
        break;
      case 2:
        tabIndicator2.setVisibility(View.VISIBLE);
        profitPriorityView.setSelected(true);
        break;
      case 3:
        tabIndicator3.setVisibility(View.VISIBLE);
        redPriorityView.setSelected(true);
        break;
    }
    // Cleared so the old tab's rows are not shown while the new tab loads.
    pageItems.clear();
    adapter.setItems(pageItems);
    // The load runs 50 ms later on the main thread. reloadAfterDelay reads sortType only when it
    // runs, so two quick taps both load the tab tapped last.
    new Handler().postDelayed(RecommendMainPage.this::reloadAfterDelay,50);
  }

  private void reloadAfterDelay(){
    LogUtils.logChunk("","");
    loadPageData();
  }
  private void loadTopList() {

    disposables.add(
            new Observable<AppCall>() {
              @Override
              protected void subscribeActual(Observer<? super AppCall> observer) {
                try {
                  // An exception is passed on as an error, so onLoadError stops the indicators.
                  observer.onNext(Unscramble.getHotAuthorExpert());
                } catch (Exception e) {
                  e.printStackTrace();
                  observer.onError(e);
                }
              }
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showTopList, this::onLoadError));
  }

  private void onLoadError(Throwable e){
    loadingDialog.dismissLoading();
    swipeRefreshLayout.setRefreshing(false);
    ToastyUtil.showPlainToastOnUi(this, "加载失败");
  }
  private void showTopList(AppCall appCall) throws Exception {
    swipeRefreshLayout.setRefreshing(false);
    if (appCall != null&& appCall.Result != null) {
        String strResult = JSON.toJSONString(appCall.Result);
        JSONArray rows = new JSONArray(strResult);
        topItems.clear();
        for (int i = 0; i < rows.length(); i++) {
          String rowContent = rows.getString(i);
          UnscrambleInfo row = JSON.parseObject(rowContent, UnscrambleInfo.class);
          topItems.add(row);
        }
        topAdapter.setData(topItems);
    }
  }

  private void loadPageData() {
    // A cache hit hands the static list itself to the adapter and skips the request. An empty
    // cache, as after a refresh or on a first visit, falls through to the network.
    if(sortType==1&&hitList.size()>0){
      adapter.setItems(hitList);
      loadingDialog.dismissLoading();
      return;
    }
    if(sortType==2&&profitList.size()>0){
      adapter.setItems(profitList);
      loadingDialog.dismissLoading();
      return;
    }
    if(sortType==3&&redList.size()>0){
      adapter.setItems(redList);
      loadingDialog.dismissLoading();
      return;
    }
    // type fixes the tab for this request, so the reply can be matched against whichever tab is
    // selected by the time it arrives.
    final int type=sortType;
    disposables.add(
            new Observable<AppCall>() {
              @Override
              protected void subscribeActual(Observer<? super AppCall> observer) {
                try {
                  // The sort type is taken when the request is created.
                  observer.onNext(Unscramble.getUnscrambleByType(1,0L,type));
                } catch (Exception e) {
                  e.printStackTrace();
                  observer.onError(e);
                }
              }
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(appCall -> {
                      // A reply for a tab that is no longer selected is dropped, so it neither
                      // replaces the list nor fills that tab's cache.
                      if (type == sortType) {
                        showPageData(appCall);
                      }
                    }, this::onLoadError)
    );

  }
  private void showPageData(AppCall appCall) throws Exception {
    loadingDialog.dismissLoading();
    try {
      if (appCall != null) {
        // An error text is toasted, but any rows in Result are still shown.
        if (appCall.Error != null && appCall.Error.length() > 0) {
          ToastyUtil.showPlainToastOnUi(this, appCall.Error);
        }
        if (appCall.Result != null) {
          String strResult = JSON.toJSONString(appCall.Result);
          JSONArray rows = new JSONArray(strResult);
          // A second reply for the same tab replaces the rows, not adds to them.
          pageItems.clear();
          for (int i = 0; i < rows.length(); i++) {
            String rowContent = rows.getString(i);
            UrscrambleFamous row = JSON.parseObject(rowContent, UrscrambleFamous.class);
            pageItems.add(row);
          }
          // sortType equals the request's type here, because loadPageData only calls this method
          // on a match. The rows are copied, so later clears of pageItems leave the cache intact.
          if(sortType==1){
            hitList.clear();
            hitList.addAll(pageItems);
          }else if(sortType==2){
            profitList.clear();
            profitList.addAll(pageItems);
          }else if(sortType==3){
            redList.clear();
            redList.addAll(pageItems);
          }
          adapter.setItems(pageItems);
        }
      }
    } catch (Exception e) {
      // A parse failure is only printed; the cache and the adapter are updated only after every
      // row has parsed.
      e.printStackTrace();
    }

  }
  /**
   * Back closes the page; the other three buttons open the search, the about page and the read
   * list.
   */
  @OnClick({R.id.top_ll_back, R.id.top_search, R.id.top_more_function,R.id.famous_record})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.top_ll_back:
        finish();
        break;
      case R.id.top_search:
        startActivity(new Intent(this, SearchFamous.class));
        break;
      case R.id.top_more_function:
        startActivity(new Intent(this,AboutFamous.class));
        break;
      case R.id.famous_record:
        startActivity(new Intent(this,FamousReadList.class));
        break;
    }
  }

}
