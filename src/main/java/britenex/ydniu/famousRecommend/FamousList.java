/*
 * Shows a paged list of experts. onCreate sets up the list and adapter, shows the loading dialog
 * and requests page 1, then adjustStatusBarPadding attaches a scroll listener that requests
 * further pages. Each reply is parsed on the main thread, its rows are appended to items, and the
 * whole list is passed to FamousListAdapter. hasMore both records whether a full page arrived and
 * blocks repeat requests while one is pending.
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
import britenex.ydniu.entity.UnscrambleInfo;
import britenex.ydniu.famousRecommend.adapter.FamousListAdapter;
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

/**
 * 名家列表
 */
public class FamousList extends BaseActivity {
    @BindView(R.id.famous_list)
    RecyclerView famousList;
    @BindView(R.id.top_back_text)
    TextView topBackText;
    @BindView(R.id.ll_no_data)
    LinearLayout layoutNoData;

    FamousListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_list);
        ButterKnife.bind(this);
        topBackText.setText("名人列表");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        famousList.setLayoutManager(layoutManager);
        adapter=new FamousListAdapter(this);
        famousList.setAdapter(adapter);
        loadingDialog.showLoading();
        loadData();


        adjustStatusBarPadding();
    }

    private void adjustStatusBarPadding() {
        famousList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int total = recyclerView.getAdapter().getItemCount();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int visibleChildCount = recyclerView.getChildCount();
                // There is no separate loading flag; the listener clears hasMore before asking for
                // the next page, so further scrolls do nothing until a reply sets it again. For
                // example, with 40 items and page at 2, a scroll state change with the last
                // visible position at 30 or more requests page 3.
                if (lastPosition >= total - 10 && visibleChildCount > 0 && hasMore) {
                    hasMore = false;
                    page++;
                    loadData();
                }
            }
        });
    }

    /**
     * Starts false and becomes true only when a reply returns exactly pageSize rows.
     */
    boolean hasMore;

    private void loadData() {
        Observable.create(new ObservableOnSubscribe<AppCall>() {
            @Override
            public void subscribe(ObservableEmitter<AppCall> emitter) throws Exception {
                // This blocking call runs on the io scheduler and reads type, page and pageSize
                // from the fields when the request starts.
                emitter.onNext(Unscramble.getAuthorExpert(type, page, pageSize));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((AppCall) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Reuses handleResult with null to hide the dialog and keep hasMore false,
                        // which stops further paging.
                        handleResult(null);
                        ToastyUtil.showError(FamousList.this, "加载失败");
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Clears hasMore and hides the dialog first, so every reply, whether an error
                    // or not, ends the pending request. A non-empty Error is shown as a toast and
                    // the list is left as is. Otherwise Result must serialise to a JSON array
                    // whose entries become UnscrambleInfo rows; for example, 20 rows set hasMore
                    // true and 7 rows leave it false.
                    public void handleResult(AppCall call) {
                        JSONArray array;
                        hasMore=false;
                        loadingDialog.hideLoading();
                        if (call != null) {
                            if (call.Error.length() > 0) {
                                ToastyUtil.showError(FamousList.this, call.Error);
                            } else {
                                try {
                                    if (call.Result != null) {
                                        String result = JSON.toJSONString(call.Result);
                                        array = new JSONArray(result);
                                        hasMore=array.length()==pageSize;
                                        for (int i = 0; i < array.length(); i++) {
                                            UnscrambleInfo item = JSON.parseObject(array.getString(i), UnscrambleInfo.class);
                                            items.add(item);
                                        }
                                        adapter.setData(items);
                                    }
                                    // This sits inside the try, so a failure to read the array
                                    // skips the empty-view update and leaves the list as it was.
                                    layoutNoData.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                });
    }

    /**
     * Accumulates every page and is never cleared, so the adapter always receives the full list
     * loaded so far.
     */
    private List<UnscrambleInfo> items = new ArrayList<>();
    /**
     * A reply with fewer than 20 rows is treated as the last page.
     */
    int pageSize = 20;
    int page = 1;
    int type = 0;

    @OnClick(R.id.top_ll_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.top_ll_back) {
            finish();
        }
    }
}
