/*
 * Shows one expert's detail page. A header built from the intent extras (photo, name, tag, hit
 * record, ratios and description) sits above a list of that expert's posts, which is loaded once
 * from the server. onCreate inflates the header and finds its views, then calls
 * adjustStatusBarPadding. That method reads the extras into fields, fills the header through
 * bindAuthor and starts fetchDetails. The request runs on an io thread and its reply is handled on
 * the main thread, where it replaces famousItems and passes them to newsAdapter. The loading
 * dialog shown in onCreate is hidden on both success and error.
 */
package britenex.ydniu.famousRecommend;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.common.HtmlStr;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.OpenResult;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.UrscrambleFamous;
import britenex.ydniu.famousRecommend.adapter.ExpertDetailAdapter;
import britenex.ydniu.famousRecommend.adapter.FamousNewsAdapter;
import britenex.ydniu.http.Unscramble;
import britenex.ydniu.widget.RoundImage;
import britenex.ydniu.widget.SpaceItemDecoration;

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
 * 名家详情
 */
public class Famous extends BaseActivity {


    @BindView(R.id.famousList)
    RecyclerView famousDetailsList;
    @BindView(R.id.top_back_text)
    TextView topBackText;

    /**
     * Holds both the header view and the post rows; the header is attached to it in onCreate.
     */
    FamousNewsAdapter newsAdapter;

    RoundImage authorPhoto;

    TextView authorName, authorTag, recommendContent, authorHistory, winRate,winReturn,maxCount;
    TextView advantageView;
    LinearLayout headerLayout, noDataLayout;
    private TextView bottomView;
    RecyclerView recordList;

    /**
     * Tracks whether the description shows six lines (true) or two lines (false).
     */
    private boolean expanded = false;
    /**
     * Read from the ExpertId extra and is the only value fetchDetails sends to identify the
     * expert. It stays 0 when there are no extras or the key is absent.
     */
    long expertId;
    /**
     * Kept as text and parsed into a percentage in bindAuthor; it defaults to 0 when the extra is
     * missing.
     */
    String winRatio;
    String authorAdvantage;
    int maxLzCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous);
        ButterKnife.bind(this);
        topBackText.setText("名家详情");
        loadingDialog.showLoading();
        LinearLayoutManager famousDetailsLayout = new LinearLayoutManager(this);
        famousDetailsLayout.setOrientation(LinearLayoutManager.VERTICAL);
        famousDetailsList.setLayoutManager(famousDetailsLayout);

        newsAdapter = new FamousNewsAdapter(this);
        famousDetailsList.setAdapter(newsAdapter);
        // Most header views are looked up inside this inflated header rather than the activity
        // layout. Only noDataLayout comes from the activity's own views.
        View header = View.inflate(this, R.layout.layout_famous_header, null);
        authorPhoto = header.findViewById(R.id.details_user_photo);
        authorName = header.findViewById(R.id.details_name);
        authorTag = header.findViewById(R.id.details_tag);
        headerLayout = header.findViewById(R.id.famous_header);
        noDataLayout = findViewById(R.id.ll_no_data);
        authorHistory = header.findViewById(R.id.author_history);
        winReturn=header.findViewById(R.id.win_return);
        maxCount=header.findViewById(R.id.max_count);
        advantageView = header.findViewById(R.id.text_author_advantage);
        recommendContent=header.findViewById(R.id.text_recommend_content);
        winRate = header.findViewById(R.id.win_rate);
        recordList = header.findViewById(R.id.recycler_view);


        //加载字体
        AssetManager mgr=getAssets();
        //加载字体
        Typeface tf=Typeface.createFromAsset(mgr, "font/bebasneue1.ttf");

        // 设置字体
        maxCount.setTypeface(tf);

        // 设置字体
        winRate.setTypeface(tf);

        // 设置字体
        winReturn.setTypeface(tf);
        // The arrow under the description changes how many lines it shows; see toggleRecommend.
        bottomView = (TextView) header.findViewById(R.id.bottom_view);
        bottomView.setOnClickListener(
            (view) -> {
              toggleRecommend(view);
            });
        // From here the header belongs to newsAdapter, which shows it above the post rows.
        newsAdapter.setHeaderView(header);

        // Must run after the header views above have been found, because it fills them through
        // bindAuthor and then starts the request.
        adjustStatusBarPadding();
    }

    /**
     * Each tap switches the description between two and six visible lines and swaps the arrow
     * image to match. Because expanded starts false, the first tap expands it.
     */
    private void toggleRecommend(View view) {
        if (expanded){
            recommendContent.setMaxLines(2);
            bottomView.setBackgroundResource(R.mipmap.bottom);
            expanded = false;
        }else {
            recommendContent.setMaxLines(6);
            bottomView.setBackgroundResource(R.mipmap.top);
            expanded = true;
        }
    }

    private void adjustStatusBarPadding() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the header is left unfilled and expertId stays 0, but the request is
        // still made.
        if (bundle != null) {
            expertId = bundle.getLong("ExpertId");
            String AuthorPhoto = bundle.getString("Author_headImgUrl");
            String name = bundle.getString("Author_name");
            String tag = bundle.getString("Author_tag");
            String description = bundle.getString("Author_description");
            String advantage = bundle.getString("Author_advantage");
            // These defaults keep bindAuthor working when extras are missing. An empty record
            // gives an empty grid, and a winRatio of 0 is shown as 0.
            String record= bundle.getString("Author_record","");
            winRatio= bundle.getString("winRatio","0");
            authorAdvantage=bundle.getString("author_advantage","");
            maxLzCount=bundle.getInt("maxLzCount",0);
            bindAuthor(AuthorPhoto, name, tag, description, advantage,record);
        }

        fetchDetails();



    }

    /**
     * Fills the header. The advantage line falls back to a dash when empty. The record string
     * drives both the hit text and a seven-column grid of its single characters, and winRatio is
     * shown as a whole-number percentage.
     */
    private void bindAuthor(String AuthorPhoto, String author_name, String author_tag, String description, String advantage, String record) {
        if (!TextUtils.isEmpty(advantage))
        {
            advantage = "擅长联赛: " + advantage;
            advantageView.setText(advantage);
        }
        else {
            advantage = "擅长联赛: " + "-";
            advantageView.setText(advantage);
        }

        ImageLoadUtils.loadImage(this, authorPhoto, AuthorPhoto);
        authorName.setText(author_name);
        authorTag.setText(author_tag);
        String hit=OpenResult.formatHitStats(record);
        authorHistory.setText(HtmlStr.fromHtml(hit));
        winRate.setText(OpenResult.hitRatePercent(record));
        List<String> recentParts = new ArrayList<>();
        // Splits the record into one character per cell; for example 3101 becomes the four cells
        // 3, 1, 0, 1. With seven columns, fourteen characters fill two rows.
        for (int i = 0; i < record.length(); i++) recentParts.add(record.substring(i, i + 1));
        ExpertDetailAdapter adapter = new ExpertDetailAdapter(this);
        SpaceItemDecoration decoration = new SpaceItemDecoration(8);
        GridLayoutManager layoutManager = new GridLayoutManager(this,7);
        recordList.setLayoutManager(layoutManager);
        recordList.addItemDecoration(decoration);
        recordList.setAdapter(adapter);
        adapter.updateData(recentParts);
        authorHistory.setVisibility(View.VISIBLE);
        recommendContent.setText(description);
        headerLayout.setVisibility(View.VISIBLE);
        // Scales and then truncates rather than rounds: 0.654 becomes 65.4 and then 65, and the
        // default 0 stays 0.
        String ratio = String.valueOf((int) (Double.parseDouble(winRatio) * 100));
        winReturn.setText(ratio);

        maxCount.setText(String.valueOf(maxLzCount));
    }

    int page = 1;

    /**
     * Makes one request keyed by expertId. The blocking call runs on an io thread and the reply is
     * handled on the main thread, where the views can be updated.
     */
    private void fetchDetails() {
        Observable.create((ObservableOnSubscribe<Object>) emitter -> emitRequest(emitter))
                .subscribeOn(Schedulers.io())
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
                        // A failed request leaves any posts already shown in place and shows the
                        // empty view only when none were loaded.
                        loadingDialog.hideLoading();
                        if (famousItems.size() == 0) {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // A non-empty Error is shown as a toast and the list is left alone. Otherwise
                    // Result is serialised back to JSON text and read as an array, and each entry
                    // is parsed into a UrscrambleFamous that replaces the previous list.
                    public void handleResult(AppCall call) {
                        loadingDialog.hideLoading();
                        JSONArray array;
                        try {

                            if (call != null) {
                                if (call.Error.length() > 0) {
                                    ToastyUtil.showError(Famous.this, call.Error);
                                } else {
                                    if (call.Result != null) {
                                        String result = JSON.toJSONString(call.Result);
                                        // Result must serialise to a JSON array; any other shape
                                        // throws here and is caught below, before the list is
                                        // cleared.
                                        array = new JSONArray(result);

                                        famousItems.clear();
                                        if (page == 1) {
                                            famousItems.clear();
                                        }
                                        for (int i = 0; i < array.length(); i++) {
                                            UrscrambleFamous item = JSON.parseObject(array.getString(i), UrscrambleFamous.class);
                                            famousItems.add(item);
                                        }
                                        newsAdapter.setData(famousItems);
                                    }
                                }

                                // Runs for any non-null reply, including one that carries an
                                // Error, so the empty view matches whatever the list now holds.
                                if (famousItems.size() == 0) {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                } else {
                                    noDataLayout.setVisibility(View.GONE);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Shared by the fetchDetails callbacks and newsAdapter; it is cleared and refilled on each
     * successful reply.
     */
    private List<UrscrambleFamous> famousItems = new ArrayList<>();

    /**
     * Emits the single reply as one item; an exception thrown here reaches onError, which hides
     * the loading dialog and shows the empty view when nothing has loaded.
     */
    private void emitRequest(ObservableEmitter emitter) throws Exception {
        emitter.onNext(Unscramble.getUnscrambleByType(0, expertId, 0));
    }

    @OnClick(R.id.top_ll_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.top_ll_back) {
            finish();
        }
    }

}
