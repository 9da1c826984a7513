/*
 * Shows one tab's paged list of expert commentary. The tab position and type come from the
 * arguments set in newInstance. onCreateView builds the list and requests page 1, and a scroll
 * listener requests the next page when the end of the list is near. Each reply is parsed on the
 * main thread and its rows are appended to items, which is handed whole to FamousAdapter. The
 * hasMore and loading flags decide whether another request may start.
 */
package britenex.ydniu.famousRecommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.NewsInfo;
import britenex.ydniu.entity.UrscrambleFamous;
import britenex.ydniu.famousRecommend.adapter.FamousAdapter;
import britenex.ydniu.http.Unscramble;
import britenex.ydniu.widget.ScrollTabHolderFragment;

import com.alibaba.fastjson.JSON;
import com.britenex.common.utils.ToastyUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 名家解说列表
 */
public class FamousFragment extends ScrollTabHolderFragment implements AbsListView.OnScrollListener
{


	private static final String ARG_POSITION = "position";

	private int position;

	private static final String ARG_TYPE = "type";

	private int type;

	public static List<NewsInfo> newsList = new ArrayList<>();

	/**
	 * Packs position and type into the arguments so that onCreate can read them back. It also
	 * empties the static newsList, which all instances share.
	 */
	public static Fragment newInstance(int position, int type)
	{
		newsList.clear();
		FamousFragment f = new FamousFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		b.putInt(ARG_TYPE, type);
		f.setArguments(b);
		return f;
	}

	private LinearLayout noDataLayout;
	/**
	 * True when the last page came back full (pageSize rows); a shorter page ends paging.
	 */
	private boolean hasMore;
	/**
	 * True while a page request is in flight.
	 */
	private boolean loading;
	/**
	 * Grows across pages and is never cleared, so each page's rows are added after the earlier
	 * ones.
	 */
	private List<UrscrambleFamous> items = new ArrayList<>();
	private FamousAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
		{
			position = getArguments().getInt(ARG_POSITION);
			type = getArguments().getInt(ARG_TYPE);
		}
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_home_new, null);
		RecyclerView newsList = view.findViewById(R.id.recycleList);
		noDataLayout=view.findViewById(R.id.ll_no_data);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		newsList.setLayoutManager(linearLayoutManager);
		// Fires on scroll state changes, not on every scroll offset. For example, with 30 items
		// the next page is requested once the last visible position is 25 or more, but only if
		// more pages remain and no request is in flight.
		newsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				int total = recyclerView.getAdapter().getItemCount();
				int lastPosition = layoutManager.findLastVisibleItemPosition();
				int visibleChildCount = recyclerView.getChildCount();
				if (lastPosition >= total - 5 && visibleChildCount > 0 && hasMore && !loading) {
					page++;
					loadData();
				}
			}
		});
		adapter=new FamousAdapter(getContext());
		newsList.setAdapter(adapter);

		loadData();
        return view;
    }
	int page=1,pageSize=15;
	CompositeDisposable disposables=new CompositeDisposable();
	private void loadData() {
		// Request exceptions are printed and passed on as errors; the list stays as it was and
		// the page is rolled back.
		loading = true;
		Disposable disposable=new Observable<AppCall>(){

			@Override
			protected void subscribeActual(Observer<? super AppCall> observer) {
				try {
					// This blocking call runs on an io thread because of subscribeOn below.
					observer.onNext(Unscramble.getUnscrambleLotteryTypeInfo(type,page,pageSize));
				} catch (Exception e) {
					e.printStackTrace();
					observer.onError(e);
				}
			}
		}.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer() {
					@Override
					public void accept(Object o) throws Exception {
						// Cleared before parsing. If handleResult throws, RxJava passes the
						// exception to the error consumer below, which rolls the page back.
						loading = false;
						handleResult((AppCall) o);
					}

					// An Error message is shown as a toast, yet Result is still read if present.
					// Result must be an object whose Rows field holds the page's array. For
					// example, 15 rows with pageSize 15 keep hasMore true, while 9 rows set it
					// false.
					public void handleResult(AppCall call) throws Exception {
						JSONArray array;
						if (call != null) {
							if (call.Error != null && call.Error.length() > 0) {
								ToastyUtil.showError(getContext(), call.Error);
							}

							if (call.Result != null) {
								String result = JSON.toJSONString(call.Result);
								JSONObject jsonObject = new JSONObject(result);
								array = new JSONArray(jsonObject.getString("Rows"));
								hasMore=array.length()==pageSize;
								for (int i = 0; i < array.length(); i++) {
									UrscrambleFamous item = JSON.parseObject(array.getString(i), UrscrambleFamous.class);
									items.add(item);
								}
								adapter.setItems(items);
							}
					// Runs for any non-null reply, so the empty view shows only while no rows have
					// been loaded at all.
					noDataLayout.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						loading = false;
						// Page 1 is never stepped below 1. A failure on page 3 returns page to 2,
						// so the next qualifying scroll requests page 3 again.
						if (page > 1) {
							page--;
						}
						if (throwable.getMessage() != null) {
							ToastyUtil.showError(getContext(), throwable.getMessage());
						}
					}
				});
		disposables.add(disposable);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

    @Override
    public void onPause() {
		super.onPause();
    }


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Forwards list scroll events, with this tab's position, to the tab holder when one has
		// been set.
		if(scrollTabHolder != null) {
			scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, position);
		}
	}

	@Override
	public void adjustScroll(int scrollHeight) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
