/*
 * Shows the user's saved number-book records in a scrolling list, with a no-data view when there
 * is nothing to show. onCreate wires the RecyclerView to its adapter, then loadNumberBooks sends a
 * query string and, in its listener, replaces the shared numberBooks list that the adapter reads
 * for item count and binding. Each row shows the record's name, issue, time, notes, bet numbers
 * and winning status, and offers copy, delete and detail actions. A successful delete re-runs
 * loadNumberBooks, so the list always reflects the server's latest response.
 */
package britenex.ydniu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.bean.NumberBookBean;
import britenex.ydniu.common.HtmlStr;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.common.Tools;
import britenex.ydniu.helper.NumberBooHelper;
import britenex.ydniu.http.Mutation;
import britenex.ydniu.view.OnMultiClickListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.ToastyUtil;

import java.util.List;

public class NumberBookActivity extends BaseActivity {

    public static final String TAG = "NumberBookActivity";


    private RecyclerView recyclerView;

    /**
     * Holds the most recently parsed server list; it stays null until a response arrives, which
     * getItemCount reports as zero rows.
     */
    private List<NumberBookBean> numberBooks;

    private NumberBookAdapter adapter;
    /**
     * Shown in place of the list whenever the response carries no data object, no list field, or
     * an empty list.
     */
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_book);
        setTitleName("我的号码本");
        recyclerView = findViewById(R.id.number_book_recycler_view);
        emptyView = findViewById(R.id.ll_no_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NumberBookAdapter();
        recyclerView.setAdapter(adapter);

        loadNumberBooks();

    }


    /**
     * Builds the request body as a JSON object whose "query" field is a GraphQL-style query for
     * the number-book list; on any exception it returns an empty string instead.
     */
    private String adjustStatusBarPadding() {
        try {
            JSONObject jsonObject = new JSONObject();
            String bodyQuery = "query{\ncaiminbao_get_haomaben_list\n}";
            jsonObject.fluentPut("query", bodyQuery);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only empty or null results are ignored; every parsed response decides again whether the list
     * or the empty view is visible, so the two views are never shown together after a response.
     */
    private void loadNumberBooks() {
        HttpResultCacheHelper.getInstance().request(this, adjustStatusBarPadding()).setOnRequestResultListener(new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean isFromCache, String result) {

                // An empty result leaves the current list and views untouched.
                if (TextUtils.isEmptyOrNull(result)) {
                    return false;
                }
                // The payload sits under a top-level "data" object; when that object is missing,
                // the screen falls back to the empty view.
                JSONObject jsonObject = JSON.parseObject(result).getJSONObject("data");
                if (jsonObject == null) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    return false;
                } else {

                    // If reading the list field throws, data stays null and the else branch below
                    // shows the empty view.
                    JSONArray data = null;
                    try {
                        data = jsonObject.getJSONArray("caiminbao_get_haomaben_list");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (data != null) {
                        // The JSON array is re-serialised and mapped onto NumberBookBean,
                        // replacing the whole list rather than merging into it.
                        numberBooks = JSON.parseArray(data.toJSONString(), NumberBookBean.class);
                        if (CollationUtils.isCollectionEmpty(numberBooks)) {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // The whole adapter is refreshed because the backing list object
                            // itself has been replaced.
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                }


                return false;
            }
        });
    }


    /**
     * The adapter reads the outer activity's numberBooks directly, so it holds no copy of the
     * data.
     */
    class NumberBookAdapter extends RecyclerView.Adapter {

        /**
         * Created once per adapter and reused for every row to draw that row's bet numbers.
         */
        private NumberBooHelper helper;

        public NumberBookAdapter() {
            helper = new NumberBooHelper(NumberBookActivity.this);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return inflateItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((NumberBookViewHolder) holder, position);
        }

        public NumberBookViewHolder inflateItemView(ViewGroup parent, int viewType) {
            // The row is inflated without a parent, so full width and wrap-content height are set
            // explicitly for the list to size it.
            View view = View.inflate(getApplicationContext(), R.layout.number_book_item_layout, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new NumberBookViewHolder(view);
        }


        /**
         * Rows are recycled, so every field set here has to be reset on each bind; only the issue
         * text is skipped when empty, and it can then keep an earlier row's value.
         */
        public void bindItem(NumberBookViewHolder holder, int position) {

            NumberBookBean data = numberBooks.get(position);
            holder.nameText.setText(data.name);
            if (!TextUtils.isEmptyOrNull(data.issue)) {
                // An issue of "105" is shown as "105期".
                holder.issueText.setText(data.issue + "期");
            }
            // Formats the record's millisecond time as month-day and hour:minute:second, followed
            // by a fixed suffix.
            String time = TimeUtils.formatMillisWithPattern(data.time, "MM-dd HH:mm:ss 记录");
            holder.timeText.setText(time);
            holder.notesText.setText(data.notes);
            // Clears numbers left by a recycled row before the helper adds this record's numbers;
            // a failure in the helper is caught so the rest of the row still binds.
            holder.numbersLayout.removeAllViews();
            try {
                helper.populateBet(holder.numbersLayout, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the issue text is set because it may overwrite that text with the opened
            // issue's name.
            holder.bindWinningInfo(data);


            // The copy action puts the record's tip string on the clipboard and confirms with a
            // toast.
            holder.copyButton.setOnClickListener(new OnMultiClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tools.copyToClipboard(NumberBookActivity.this, data.getTipString());
                    ToastyUtil.showPlainToastOnUi(NumberBookActivity.this, "复制成功");
                }
            }));
            holder.deleteButton.setOnClickListener(new OnMultiClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record's time value serves as the key that identifies which entry the
                    // server should delete.
                    deleteNumberBook(data.time);


                }
            }));
            holder.lookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NumberBookActivity.this, NumberDetailsActivity.class);
                    intent.putExtra("data_key", data);
                    startActivity(intent);
                }
            });

        }


        /**
         * Sends a delete mutation keyed by time, so a time of 42 is sent as "42"; the server
         * answers with a count under data.caiminbao_del_haomaben.
         */
        private void deleteNumberBook(long time) {

            HttpResultCacheHelper.getInstance().request(NumberBookActivity.this, Mutation.deleteHaomaben(time + "")).setOnRequestResultListener(new OnRequestResultListener() {
                @Override
                public boolean onResult(boolean b, String result) {
                    if (!TextUtils.isEmptyOrNull(result)) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(result).getJSONObject("data");
                            if (jsonObject != null) {
                                Integer value = jsonObject.getInteger("caiminbao_del_haomaben");
                                // Only a count of exactly 1 counts as success; any other value
                                // shows the failure toast.
                                if (value == 1) {
                                    ToastyUtil.showPlainToastOnUi(NumberBookActivity.this, "删除成功");
                                    // Reloads the list from the server rather than removing the
                                    // row locally.
                                    loadNumberBooks();
                                } else {
                                    ToastyUtil.showPlainToastOnUi(NumberBookActivity.this, "删除失败");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        ToastyUtil.showPlainToastOnUi(NumberBookActivity.this, "删除失败");
                    }
                    return false;
                }
            });
        }


        @Override
        public int getItemCount() {
            // Zero rows until the first successful load assigns the list.
            return numberBooks != null ? numberBooks.size() : 0;
        }


        /**
         * Caches the row's child views once so that binding does not look them up again on every
         * scroll.
         */
        class NumberBookViewHolder extends RecyclerView.ViewHolder {

            TextView nameText;
            TextView issueText;
            TextView timeText;
            View copyButton;
            View deleteButton;
            View lookButton;
            LinearLayout numbersLayout;
            private final TextView winningInfoText;
            ImageView winningIcon;
            TextView notesText;

            public NumberBookViewHolder(@NonNull View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.number_book_name_tv);
                issueText = itemView.findViewById(R.id.number_book_issue_tv);
                timeText = itemView.findViewById(R.id.number_book_item_time_tv);
                copyButton = itemView.findViewById(R.id.number_book_item_copy);
                deleteButton = itemView.findViewById(R.id.number_book_item_delete);
                lookButton = itemView.findViewById(R.id.number_book_item_look);
                numbersLayout = itemView.findViewById(R.id.number_book_number_ll);
                winningInfoText = itemView.findViewById(R.id.number_book_winning_info_tv);
                winningIcon = itemView.findViewById(R.id.zhong_jiang_iv);
                notesText = itemView.findViewById(R.id.number_book_notes);
            }

            /**
             * Chooses one of three states: drawn, where openNumber is set; waiting, where
             * openIssue exists but has no number; and no draw info, where openIssue is null.
             */
            public void bindWinningInfo(NumberBookBean data) {
                NumberBookBean.OpenIssueDTO openIssue = data.openIssue;
                // A drawn issue also replaces the issue label with the opened issue's name when
                // that name is present.
                if (openIssue != null && !TextUtils.isEmptyOrNull(openIssue.openNumber)) {

                    if (!TextUtils.isEmptyOrNull(openIssue.name)) {
                        issueText.setText(openIssue.name + "期");
                    }
                    String bonus = data.getBonus();
                    // A bonus of "12.5" parses above zero, so the icon shows and the amount
                    // appears in the text; a bonus of "0" hides the icon and reports no win.
                    if (Float.parseFloat(bonus) > 0) {
                        winningIcon.setVisibility(View.VISIBLE);
                    } else {
                        winningIcon.setVisibility(View.GONE);
                    }
                    if (Float.parseFloat(bonus) <= 0) {
                        winningInfoText.setText(HtmlStr.fromHtml("共<font color='#ED6331'>" + data.betcount + "</font>注，金额<font color='#ED6331'>" + data.betmoney + "</font>元，未中奖"));
                    } else {
                        winningInfoText.setText(HtmlStr.fromHtml("共<font color='#ED6331'>" + data.betcount + "</font>注，金额<font color='#ED6331'>" + data.betmoney + "</font>元，中奖<font color='#ED6331'>" + bonus + "</font>元"));
                    }
                } else {
                    // Without a drawn number the icon is always hidden, so a recycled row never
                    // keeps a winning icon.
                    winningIcon.setVisibility(View.GONE);
                    // A present issue with no open number means the draw has not happened yet, so
                    // the text ends with a waiting note; a null issue shows only the bet count and
                    // amount.
                    if (openIssue != null && TextUtils.isEmptyOrNull(openIssue.openNumber)) {
                        winningInfoText.setText(HtmlStr.fromHtml("共<font color='#ED6331'>" + data.betcount + "</font>注，金额<font color='#ED6331'>" + data.betmoney + "</font>元，等待开奖"));
                    } else {
                        winningInfoText.setText(HtmlStr.fromHtml("共<font color='#ED6331'>" + data.betcount + "</font>注，金额<font color='#ED6331'>" + data.betmoney + "</font>元"));
                    }
                }


            }
        }

    }
}
