/*
 * Searches experts by name while the user types, and keeps a search history. History strings are
 * saved as a JSON array in SpUtils under HISTORY_KEY, newest first, and are shown as tappable
 * chips in a WrapView. Every text change, editor action or chip tap leads to searchExperts, which
 * replaces the experts list that the inner Adapter reads directly. Tapping a result saves the
 * current query to history and opens the expert's page in H5NoTitleHtml.
 */
package britenex.ydniu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.BaseRecyclerViewHolder;
import britenex.ydniu.R;
import britenex.ydniu.common.Common;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.SoftInputUtils;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.score.bean.ExpertSearchBean;
import britenex.ydniu.view.OnMultiClickListener;
import britenex.ydniu.widget.WrapView;

import com.alibaba.fastjson.JSON;
import com.britenex.common.AppStr;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.query.QueryGql;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家搜索
 */

public class ExpertSearchActivity extends BaseActivity implements View.OnClickListener {


    public static final String TAG = "ExpertSearchActivity";
    public static final String HISTORY_KEY = "HISTORY_DATA_KEY";

    /**
     * An optional intent extra used as the search box hint. When the box is empty, the editor
     * action searches this hint instead.
     */
    public static final String HINT_KEY = "HINT_DATA";

    private EditText searchEdit;
    private WrapView historyWrapView;
    /**
     * New entries are inserted at index 0, and the whole list is saved again after each insert.
     * Duplicates are checked with contains before adding.
     */
    private List<String> historyList = new ArrayList<>();
    private RecyclerView searchList;
    private TextView historyTitle;
    private Adapter adapter;
    private List<ExpertSearchBean> experts = new ArrayList<>();
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_search);
        Common.setLightStatusBar(this, true);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        searchEdit = findViewById(R.id.search_edit_tv);
        searchList = findViewById(R.id.search_recycler_view);
        historyTitle = findViewById(R.id.history_search_tv);
        emptyView = findViewById(R.id.empty_search_tv);
        searchList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter();
        searchList.setAdapter(adapter);
        // Restores the saved history. An empty or missing value leaves the list empty.
        String json = SpUtils.getString(HISTORY_KEY, "");
        if (!TextUtils.isEmpty(json)){
            List<String> temp = JSON.parseArray(json,String.class);
            historyList.addAll(temp);
        }

        searchEdit.requestFocus();
        SoftInputUtils.showSoftInput(this, searchEdit);

        String hintData = getIntent().getStringExtra(HINT_KEY);
        if (!TextUtils.isEmpty(hintData)){
            searchEdit.setHint(hintData);
        }

        // On the keyboard action, a non-empty query is added to history (if new) and searched.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String query = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(query)) {
                    if (!historyList.contains(query)) {
                        // The chip is appended to the end of the wrap view although the entry goes
                        // to the front of the list. After a restart the chips are rebuilt in list
                        // order, so the new entry then appears first.
                        historyList.add(0,query);
                        SpUtils.putString(HISTORY_KEY,JSON.toJSONString(historyList));
                        addHistoryView(query);
                    }
                    searchExperts(query);
                }else {
                    // empty input: fall back to the hint text
                    String hint = searchEdit.getHint().toString().trim();
                    if (!TextUtils.isEmpty(hint)){
                        if (!historyList.contains(hint)) {
                            historyList.add(0,hint);
                            SpUtils.putString(HISTORY_KEY,JSON.toJSONString(historyList));
                            addHistoryView(hint);
                        }
                        // setText also fires the text watcher below, which starts its own search
                        // for the same text.
                        searchEdit.setText(hint);
                        searchExperts(hint);
                    }else{
                        searchList.setVisibility(View.GONE);
                        historyWrapView.setVisibility(View.VISIBLE);
                    }

                }
                SoftInputUtils.hideSoftInput(ExpertSearchActivity.this,searchEdit);
                // Returning false leaves the event unconsumed, so the default editor action
                // handling still runs.
                return false;
            }
        });

        // This watcher and the editor listener use historyWrapView, which is assigned further down
        // in onCreate. That works only because neither fires before onCreate finishes.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = searchEdit.getText().toString().trim();
                // Each change to non-empty text sends a new search request, so fast typing sends
                // one request per edit.
                if (!TextUtils.isEmpty(query)){
                    historyWrapView.setVisibility(View.GONE);
                    historyTitle.setVisibility(View.GONE);
                    searchList.setVisibility(View.VISIBLE);
                    searchExperts(query);
                }else {
                    searchList.setVisibility(View.GONE);
                    historyWrapView.setVisibility(View.VISIBLE);
                    // Clearing the text brings back the history chips, but the history title stays
                    // hidden.
                    historyTitle.setVisibility(View.GONE);
                }
            }
        });

        historyWrapView = findViewById(R.id.history_search_wrap_view);

        // The title is shown only when there is saved history. addHistoryView also turns it on for
        // the first new chip.
        if (!historyList.isEmpty()){
            historyTitle.setVisibility(View.VISIBLE);
            for (String history : historyList) {
                addHistoryView(history);
            }
        }else {
            historyTitle.setVisibility(View.GONE);
        }

        // The result list starts hidden, so history is what the user sees first.
        searchList.setVisibility(View.GONE);

    }

    /**
     * Inflates one history chip and appends it to the wrap view. Tapping the chip puts its text in
     * the box and moves the cursor to the end. That setText triggers the text watcher, which runs
     * the search.
     */
    private void addHistoryView(final String text){
        View v = View.inflate(this,R.layout.item_history_search, null);
        ((TextView)v.findViewById(R.id.tv)).setText(text);

        historyTitle.setVisibility(View.VISIBLE);
        v.setOnClickListener(new OnMultiClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText(text);
                searchEdit.setSelection(text.length());
                searchEdit.requestFocus();
            }
        }));
        historyWrapView.addView(v);
    }

    private void searchExperts(String query){
        if (TextUtils.isEmpty(query)){
            return;
        }
        // The request skips the cache and forces a refresh, so every search goes to the server.
        String gql = QueryGql.getQhExperts(query);
        HttpResultCacheHelper.getInstance().request(this, gql)
                .setUseCache(false)
                .setForceRefresh(true)
                .execute(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean success, String data) {
                        try {
                            // A missing data or qh_experts object throws, and the catch below only
                            // prints it, leaving the shown results unchanged.
                            String error = JSON.parseObject(data).getJSONObject("data").getJSONObject("qh_experts").getString("error");
                            if (TextUtils.isEmpty(error)){
                                List<ExpertSearchBean> temp = JSON.parseObject(data).getJSONObject("data").getJSONObject("qh_experts").getJSONArray( "experts").toJavaList(ExpertSearchBean.class);
                                experts.clear();
                                experts.addAll(temp);
                                // When there are no results, the list is hidden and the empty view
                                // is shown without notifying the adapter. It is notified only when
                                // there are results to show.
                                if (experts.isEmpty()){
                                    searchList.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }else {
                                    searchList.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                    adapter.notifyDataSetChanged();
                                }
                            }else {
                                Toast.makeText(ExpertSearchActivity.this,error,Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The listener returns false in every path.
                        return false;
                    }
                });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_tv){
            finish();
        }
    }


    /**
     * Reads the activity's experts list directly, so replacing that list's contents and notifying
     * is all a new search needs.
     */
    class Adapter extends RecyclerView.Adapter{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // This cast holds because createHolder returns only ViewHolder instances.
            bindHolder((BaseRecyclerViewHolder<ExpertSearchBean>) holder, position);
        }

        @Override
        public int getItemCount() {
            return (experts != null)? experts.size() : 0;
        }

        public BaseRecyclerViewHolder<ExpertSearchBean> createHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(View.inflate(parent.getContext(), R.layout.item_expert_search, null));
        }


        public void bindHolder(BaseRecyclerViewHolder<ExpertSearchBean> holder, int position) {
            holder.bindData(experts.get(position), position);
        }

        class ViewHolder extends BaseRecyclerViewHolder<ExpertSearchBean>{

            private final ImageView headerImage ;
            private final ImageView headerTagImage;

            public ViewHolder(View rootView) {
                super(rootView);

                headerImage = rootView.findViewById(R.id.expert_header_iv);
                headerTagImage = rootView.findViewById(R.id.expert_header_tag_iv);
            }

            @Override
            public void bindData(final ExpertSearchBean mData, int position) {
                super.bindData(mData, position);
                ImageLoadUtils.loadImageWithDefault(itemView.getContext(), mData.face_image, headerImage);
                if (!CollationUtils.isEmpty(mData.tag)) {
                    headerTagImage.setVisibility(View.VISIBLE);
                    // "资深" is checked before "大V", so a tag containing both gets the 资深 frame.
                    if (mData.tag.contains("资深")) {
                        headerTagImage.setImageResource(R.mipmap.pic_touxiangkuang_zishen);
                    } else if (mData.tag.contains("大V")) {
                        headerTagImage.setImageResource(R.mipmap.pic_touxiangkuang_dav);
                    } else {
                        // Tags matching neither word use INVISIBLE, so the frame's space is kept
                        // and the rows stay aligned.
                        headerTagImage.setVisibility(View.INVISIBLE);
                    }
                } else {
                    headerTagImage.setVisibility(View.INVISIBLE);
                }
                setText2(R.id.expert_name_tv, mData.nick_name);
                setText2(R.id.expert_content_tv, mData.user_desc);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // What is saved to history is the current search text, not the tapped
                        // expert's name.
                        String query = searchEdit.getText().toString().trim();

                        if (!historyList.contains(query)) {
                            historyList.add(0,query);
                            SpUtils.putString(HISTORY_KEY,JSON.toJSONString(historyList));
                            addHistoryView(query);
                        }

                        Intent intent = new Intent(ExpertSearchActivity.this, H5NoTitleHtml.class);
                        // The expert's page field is passed as the web URL without any change.
                        intent.putExtra(AppStr.WEB_URL, mData.page);
                        startActivity(intent);
                    }
                });
            }
        }
    }


}
