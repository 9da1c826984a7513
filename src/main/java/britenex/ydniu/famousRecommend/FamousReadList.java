/*
 * Shows a paged, vertically scrolling list of records fetched from
 * Unscramble.unscrambleBuyDetails, with an empty-state layout when nothing has loaded. onCreate
 * binds the views, shows the loading dialog, installs the adapter and requests page 1. A scroll
 * listener then requests the next page when the user nears the end. Each request runs on an io
 * thread, and its reply is handled on the main thread by handleResult, which appends rows to items
 * and hands the whole list to the adapter. The fields pageIndex and hasMore are shared between the
 * scroll listener and handleResult: the first is the paging cursor and the second gates the next
 * request.
 */
package britenex.ydniu.famousRecommend;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.UrscrambleFamous;
import britenex.ydniu.famousRecommend.adapter.FamousReadListAdapter;
import britenex.ydniu.http.Unscramble;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.britenex.common.utils.ToastyUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FamousReadList extends BaseActivity {

    @BindView(R.id.top_back_text)
    TextView topBackText;
    @BindView(R.id.famous_list)
    RecyclerView famousList;
    @BindView(R.id.ll_no_data)
    LinearLayout layoutNodata;
    /**
     * Only ever appended to, so the adapter always receives every row loaded so far, across all
     * pages.
     */
    private List<UrscrambleFamous> items = new ArrayList<>();//存储主要内容
    FamousReadListAdapter adapter;

    /**
     * pageSize is both the request size and the full-page test. pageIndex starts at 1 and only
     * advances from the scroll listener. hasMore starts false and becomes true only when a reply
     * fills a whole page.
     */
    int pageSize=20;
    int pageIndex=1;
    boolean hasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_list);
        ButterKnife.bind(this);
        this.topBackText.setText("解说记录");
        this.loadingDialog.showLoading();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        famousList.setLayoutManager(linearLayoutManager);
        adapter = new FamousReadListAdapter(this);
        famousList.setAdapter(adapter);
        loadFamousList();
        adjustStatusBarPadding();
    }
    /**
     * Registers the load-more scroll listener; it is installed after the first request has already
     * started.
     */
    private void adjustStatusBarPadding() {
        famousList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int allItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                // Fires when the last visible row is within 10 of the end: with 40 rows, position
                // 30 or more qualifies (30 >= 40 - 10). hasMore is cleared before loading so later
                // scroll events cannot start a second request while this one is in flight. If that
                // request fails or returns no value, hasMore stays false and scrolling requests
                // nothing more.
                if (lastVisibleItemPosition >= allItemCount - 10 && visibleItemCount > 0 && hasMore) {
                    hasMore = false;
                    pageIndex++;
                    loadFamousList();
                }
            }
        });
    }

    @OnClick({R.id.top_ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_ll_back:
                finish();
                break;
        }

    }


    private void loadFamousList() {
        // pageSize and pageIndex are read when the io thread runs the call, so the page fetched is
        // whatever pageIndex holds at that moment.
        Observable.create(new ObservableOnSubscribe<AppCall>() {
            @Override
            public void subscribe(ObservableEmitter<AppCall> observableEmitter) {
                try {
                    // On an exception or a null result no value is emitted, so handleResult does
                    // not run for this request; the loading dialog is still dismissed.
                    AppCall appCall = Unscramble.unscrambleBuyDetails(pageSize,pageIndex,"Month|3");
                    if (appCall != null) {
                        observableEmitter.onNext(appCall);
                    }
                    observableEmitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    observableEmitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppCall>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(AppCall appCall) {
                        handleResult(appCall);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        loadingDialog.dismissLoading();
                    }

                    // After a successful reply, handleResult has already dismissed the dialog
                    // before this runs.
                    @Override
                    public void onComplete() {
                        loadingDialog.dismissLoading();

                    }
                });

    }
    /**
     * hasMore is reset first, so any path that does not parse a full page leaves paging stopped.
     */
    private void handleResult(AppCall appCall) {
        hasMore=false;
        loadingDialog.dismissLoading();
        if (appCall != null) {
            // An error text is toasted and no rows are read from this reply.
            if (appCall.Error.length() > 0) {
                ToastyUtil.showPlainToastOnUi(this, appCall.Error);
            } else {
                try {
                    if (appCall.Result != null) {
                        // Result is serialized to a string with fastjson and re-parsed with
                        // org.json to read its "Rows" field. Each row is then parsed again into
                        // UrscrambleFamous.
                        String strResult = JSON.toJSONString(appCall.Result);
                        JSONObject jsonObj = new JSONObject(strResult);
                        JSONArray rows = new JSONArray(jsonObj.getString("Rows"));
                        // With pageSize 20, a reply of 20 rows allows another page and a reply of
                        // 13 marks the end.
                        hasMore=rows.length()==pageSize;
                        for (int i = 0; i < rows.length(); i++) {
                            String rowContent = rows.getString(i);

                            UrscrambleFamous row = JSON.parseObject(rowContent, UrscrambleFamous.class);
                            items.add(row);
                        }

                        adapter.setData(items);
                    }

                } catch (Exception e) {
                    // A parse failure is only printed; rows added before it stay in items, but the
                    // adapter is not refreshed here.
                    e.printStackTrace();
                }
            }
        }
        // The empty state depends on all rows loaded so far, not on this reply, so a failed later
        // page keeps earlier rows showing.
        if (items.size()>0){
            layoutNodata.setVisibility(View.GONE);
        }else{
            layoutNodata.setVisibility(View.VISIBLE);
        }
    }

}
