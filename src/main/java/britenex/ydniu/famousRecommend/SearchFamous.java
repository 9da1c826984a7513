/*
 * Lets the user search experts by name and show the matches in a list. The search button and the
 * keyboard search action both call search(), which rejects a blank name and otherwise starts one
 * SearchTask. The task calls the server off the main thread and turns any exception into a null
 * result. On the main thread the result is then checked for failure, converted into UnscrambleInfo
 * items and handed to the shared FamousListAdapter, and the empty-state text shows when nothing
 * matched.
 */
package britenex.ydniu.famousRecommend;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.UnscrambleInfo;
import britenex.ydniu.famousRecommend.adapter.FamousListAdapter;
import britenex.ydniu.http.Unscramble;

import com.alibaba.fastjson.JSON;
import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索专家: 按名字查专家 (Unscramble.GetAuthorExpertByName), 结果同专家列表, 点一位打开他的主页 (Famous)。
 */
public class SearchFamous extends BaseActivity {
    /** 一次最多取的专家个数 */
    static final int SEARCH_SIZE = 20;

    private EditText searchEdit;
    private TextView emptyText;
    private FamousListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_famous);
        setTitleName(getString(R.string.search_famous));
        searchEdit = findViewById(R.id.search_famous_edit);
        emptyText = findViewById(R.id.search_famous_empty);
        RecyclerView list = findViewById(R.id.search_famous_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FamousListAdapter(this);
        list.setAdapter(adapter);
        findViewById(R.id.search_famous_button).setOnClickListener(v -> search());
        // Returns true only for the IME search action, which consumes it; other actions such as
        // done or next return false so the system handles them as usual.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    private void search() {
        // Trimmed first, so input made only of spaces counts as empty and shows the hint instead
        // of searching.
        String name = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastyUtil.showPlainToastOnUi(this, getString(R.string.search_famous_hint));
            return;
        }
        new SearchTask().execute(name);
    }

    /**
     * An inner, non-static AsyncTask, so it holds the activity; onPostExecute therefore checks
     * isFinishing before touching views.
     */
    private class SearchTask extends AsyncTask<String, Void, AppCall> {
        @Override
        protected AppCall doInBackground(String... params) {
            try {
                // Always asks for the first SEARCH_SIZE (20) results with both trailing arguments
                // 0; any exception, including network failure, becomes a null result.
                return Unscramble.getAuthorExpertByName(params[0], SEARCH_SIZE, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(AppCall call) {
            if (isFinishing()) {
                return;
            }
            // null here comes only from the exception path in doInBackground, hence the generic
            // network message.
            if (call == null) {
                ToastyUtil.showPlainToastOnUi(SearchFamous.this, "网络有点慢哦，稍后重试！");
                return;
            }
            // Only an Error equal to the empty string counts as success; any other value,
            // including null, is shown as a toast and leaves the list as it was.
            if (!"".equals(call.Error)) {
                ToastyUtil.showPlainToastOnUi(SearchFamous.this, call.Error);
                return;
            }
            // Starts empty, so a success with a null Result clears any previous list and shows the
            // empty text.
            List<UnscrambleInfo> found = new ArrayList<>();
            if (call.Result != null) {
                // Serialises Result back to JSON and parses it as a list, turning whatever generic
                // structure the call returned into typed UnscrambleInfo objects.
                found = JSON.parseArray(JSON.toJSONString(call.Result), UnscrambleInfo.class);
            }
            adapter.setData(found);
            emptyText.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
