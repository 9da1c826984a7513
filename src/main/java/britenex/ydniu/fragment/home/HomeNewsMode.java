/*
 * Shows a vertical list of news rows on the home screen, loaded by a news query for a fixed id
 * list. initView creates the adapter and list. Every onResume and reload fetch page 1 with 30 rows
 * and hand the parsed rows to the adapter. loadTalks fills the adapter's head and tail talk slots
 * from a second query.
 */
package britenex.ydniu.fragment.home;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.NewsInfo;
import britenex.ydniu.entity.TalkInfo;
import britenex.ydniu.fragment.adapter.NewAdapter;
import britenex.ydniu.http.GqlRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.interf.OnRequestResultListener;

import java.util.List;
import java.util.Random;

public class HomeNewsMode implements IHomeMode {
    protected Context context;
    RecyclerView recyclerView;

    public HomeNewsMode(Context context){
        this.context = context;
    }
    @Override
    public void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.best_goods_content);
        LinearLayoutManager mManager1 = new LinearLayoutManager(context);
        mManager1.setOrientation(RecyclerView.VERTICAL);
        adapter = new NewAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(mManager1);
        // Nested scrolling is turned off, so this list does not take part in a parent's nested
        // scroll.
        recyclerView.setNestedScrollingEnabled(false);
    }
    private int page = 1;
    private final int pageSize = 30;
    private List<NewsInfo> newsList;
    NewAdapter adapter;
    @Override
    public void onResume() {
        // Runs on every resume, so coming back to the screen fetches the list again.
        loadNews();
    }
    @Override
    public void reload() {
        loadNews();
    }
    public void loadNews() {
        HttpResultCacheHelper.getInstance().createHttpsAsync(context, GqlRequest.getNewsForAppQuery("5,6,8,39,64", page, pageSize ,5)).setUseCache(true).setSaveCache(true).request(new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean fromCache, final String result) {
                try {
                    if (result != null && result.length() > 0) {
                        JSONObject jo = JSON.parseObject(result);

                        JSONObject dataObject = jo.getJSONObject("data");
                        JSONObject getNewsForApp = dataObject.getJSONObject("getNewsForApp");

                        // A non-empty Error leaves newsList as it was, so the adapter gets the
                        // previous rows, or null before any success. A missing Error field throws
                        // and the callback returns false.
                        if (getNewsForApp.getString("Error").length() == 0) {
                            JSONObject Result = getNewsForApp.getJSONObject("Result");
                            newsList = JSON.parseArray(Result.getString("Rows"), NewsInfo.class);
                        }

                        adapter.setNews(newsList);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    private void loadTalks() {
        // Cached results up to 60*1000 ms old may be used.
        HttpResultCacheHelper.getInstance().createHttpsAsync(context, GqlRequest.getTalkBestQuery()).setUseCache(true).setCacheTime(60*1000).request(new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean fromCache, final String result) {
                try {
                    if (result != null && result.length() > 0) {
                        // A missing key along either path throws and the callback returns false;
                        // the head is set before the tail path is read, so it stays set even then.
                        List<TalkInfo> talkHead = JSON.parseArray(JSON.parseObject(result).getJSONObject("data").getJSONObject("talk_get_best1").getJSONArray("Rows").toString(), TalkInfo.class);
                        if(talkHead!=null && talkHead.size()>0) {
                            adapter.setHeadTalk(talkHead.get(0));
                        }
                        List<TalkInfo> talkTail = JSON.parseArray(JSON.parseObject(result).getJSONObject("data").getJSONObject("talk_get_best2").getJSONArray("Rows").toString(), TalkInfo.class);
                        if(talkTail!=null && talkTail.size()>0) {
                            Random random = new Random();
                            // The tail slot takes a random row; nextInt(size) picks an index from
                            // 0 to size-1, e.g. 0 to 2 for three rows.
                            adapter.setTailTalk(talkTail.get(random.nextInt(talkTail.size())));
                        }
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }
    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

}
