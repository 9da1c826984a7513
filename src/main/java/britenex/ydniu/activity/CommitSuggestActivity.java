/*
 * Lets the user send a suggestion and lists the ones they sent before. loadMySuggests fetches a
 * page of suggestion ids, and loadSuggest then fetches each id's details, adds it to the shared
 * list suggests and refreshes the adapter. The no-data view and the list views switch visibility
 * from the size of that list. A successful submit calls loadMySuggests again, and ids already in
 * the list are skipped, so only new ones are fetched.
 */
package britenex.ydniu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.adapter.MySuggestAdapter;
import britenex.ydniu.bean.MySuggestBean;
import britenex.ydniu.bean.MySuggestDetailsBean;
import britenex.ydniu.bean.SuggestResultBean;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.http.GqlRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 提建议
 */

public class CommitSuggestActivity extends BaseActivity {

    private EditText inputEdit;
    private RecyclerView suggestList;
    private MySuggestAdapter suggestAdapter;
    private View noDataView;
    private View contentView;
    private View titleView;
    /**
     * The same page size and page number are sent on every load, so only the first 30 ids are ever
     * requested.
     */
    private int pageSize = 30;
    private int pageNum = 1;
    /**
     * This is the list shown by the adapter and is also used to skip duplicate ids. Entries are
     * only ever added, never removed.
     */
    private List<MySuggestBean> suggests = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_commit_suggest);

        setTitleNameText("提建议",18);
        setTitleRightText("提交",16);

        contentView = findViewById(R.id.mine_suggest_content_fl);
        titleView = findViewById(R.id.mine_suggest_title_tv);

        setTitleRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSuggest();
            }
        });

        noDataView = findViewById(R.id.ll_no_data);
        inputEdit = findViewById(R.id.ls_edit_content);
        suggestList = findViewById(R.id.my_suggest_list);
        suggestList.setLayoutManager(new LinearLayoutManager(this));
        suggestAdapter = new MySuggestAdapter(this);
        suggestList.setAdapter(suggestAdapter);
        suggestAdapter.setItems(suggests);

        // On a freshly created activity this list is still empty, so this always shows the no-data
        // state until loadSuggest adds an entry.
        if (suggests.size() > 0){
            noDataView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
        }else {
            noDataView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
        }
        loadMySuggests();
    }


    private void loadMySuggests(){
        // The filter string "Month|3" is passed to the query builder as written.
        String st = GqlRequest.getMySuggestQuery(pageSize, pageNum,"Month|3");
        HttpResultCacheHelper.getInstance().request(this, st)
                .execute(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean success, String data) {
                        // An empty reply returns false without changing the screen.
                        if (TextUtils.isEmpty((CharSequence) data)) {
                            return false;
                        }
                        // This expects the response to have "data" and "getMySuggest" objects. If
                        // either is missing, the reply is ignored.
                        JSONObject dataObj = JSON.parseObject(data).getJSONObject("data");
                        JSONObject arrayObj = dataObj == null ? null : dataObj.getJSONObject("getMySuggest");
                        if (arrayObj == null) {
                            return false;
                        }
                        // A non-empty Error field is shown as a toast, and none of the result rows
                        // are used.
                        String error = arrayObj.getString("Error");
                        if (!TextUtils.isEmpty((CharSequence) error)){
                            ToastyUtil.showToast(CommitSuggestActivity.this,error);
                            return false;
                        }
                        // Each row returned starts a separate detail request. Rows whose id is
                        // already in the list are dropped inside loadSuggest.
                        SuggestResultBean suggestMes = JSON.parseObject(arrayObj.getJSONObject("Result").toString(), SuggestResultBean.class);
                        for (SuggestResultBean.RowsDTO bean : suggestMes.getRows()){
                            loadSuggest(bean.getId());
                        }
                        return true;
                    }
                });
    }


    private void loadSuggest(int id){
        // This linear scan is the only guard against showing the same suggestion twice, for
        // example after a submit reloads the list.
        for (MySuggestBean bean : suggests) {
            if (bean.getId()== id) {
                return;
            }
        }
        String st = GqlRequest.getSuggestByIdQuery(id);
        HttpResultCacheHelper.getInstance().request(this, st)
                .execute(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean success, String data) {
                        if (TextUtils.isEmpty((CharSequence) data)) {
                            return false;
                        }
                        JSONObject dataObj = JSON.parseObject(data).getJSONObject("data");
                        JSONObject arrayObj = dataObj == null ? null : dataObj.getJSONObject("getSuggestById");
                        if (arrayObj == null) {
                            return false;
                        }
                        // On an error the toast is shown, but the visibility update below still
                        // runs.
                        String error = arrayObj.getString("Error");
                        if (!TextUtils.isEmpty((CharSequence) error)){
                            ToastyUtil.showToast(CommitSuggestActivity.this,error);
                        }else {
                            String json = arrayObj.getString("Result");
                            MySuggestDetailsBean bean = JSON.parseObject(json, MySuggestDetailsBean.class);
                            LogUtils.log("AAA", "JSON:"+JSON.toJSONString(bean));
                            // The id comes from the request argument, not from the parsed details.
                            MySuggestBean suggestBean  = new MySuggestBean();
                            suggestBean.setId(id);
                            suggestBean.setData(bean);
                            suggests.add(suggestBean);
                            suggestAdapter.notifyDataSetChanged();
                        }
                        // The listener returns true only when at least one suggestion is shown.
                        if (suggests.size() > 0){
                            noDataView.setVisibility(View.GONE);
                            titleView.setVisibility(View.VISIBLE);
                            contentView.setVisibility(View.VISIBLE);
                            return true;
                        }else {
                            noDataView.setVisibility(View.VISIBLE);
                            titleView.setVisibility(View.GONE);
                            contentView.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });
    }


    /**
     * Trims the input and rejects empty or short text before anything is sent to the server.
     */
    private void submitSuggest(){
        String info = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty((CharSequence) info)){
            ToastyUtil.showToast(this,"请输入内容");
            return;
        }else if (info.length() < 15){
            ToastyUtil.showToast(this,"问题或建议至少15个字");
            return;
        }

        String st = GqlRequest.addSuggestMutation(info);

        HttpResultCacheHelper.getInstance().request(CommitSuggestActivity.this, st)
                .execute(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean success, String data) {
                        if (TextUtils.isEmpty((CharSequence) data)) {
                            return false;
                        }
                        JSONObject dataObj = JSON.parseObject(data).getJSONObject("data");
                        JSONObject arrayObj = dataObj == null ? null : dataObj.getJSONObject("suggestAdd");
                        if (arrayObj == null) {
                            return false;
                        }
                        String error = arrayObj.getString("Error");
                        if (!TextUtils.isEmpty((CharSequence) error)) {
                            ToastyUtil.showToast(CommitSuggestActivity.this,error);
                            return false;
                        }
                        ToastyUtil.showToast(CommitSuggestActivity.this,"提交成功");
                        // Reloading after a successful add fetches the id list again. Ids already
                        // shown are skipped, so only the new suggestion gets a detail request.
                        loadMySuggests();
                        return true;
                    }
                });

    }

}
