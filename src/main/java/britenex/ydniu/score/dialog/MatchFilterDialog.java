/*
 * Shows the same 12-column filter grid as the other match filter dialog, but fills it through
 * MatchUtils.buildBasketballFilters. It reports the chosen game name through an optional
 * ResultListener that is set after construction. Type-1 entries take a full row and the rest take
 * a third of a row. Confirm reports the first selected entry, and cancel only closes the dialog.
 */
package britenex.ydniu.score.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.adapter.MatchFilterAdapter;
import britenex.ydniu.common.MatchUtils;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.Match_filter;
import britenex.ydniu.widget.SpaceItemDecoration;

import com.britenex.common.interf.ResultListener;

import java.util.List;

/**
 * 场次筛选
 */
public class MatchFilterDialog extends Dialog {

    private final List<Match> matches;
    /**
     * Can stay null, in which case confirm never reports anything and only dismisses.
     */
    private ResultListener resultListener;

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public MatchFilterDialog(Context context, List<Match> matches) {
        super(context, R.style.Dialog);
        this.matches = matches;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_match_filter, null);
        TextView jcMatchCount = view.findViewById(R.id.jc_match_count);
        TextView commitBtn = view.findViewById(R.id.match_text_commit);
        TextView cancelBtn = view.findViewById(R.id.match_text_cancel);

        // 生成筛选数据
        List<Match_filter> filters = MatchUtils.buildBasketballFilters(getContext(), matches);
        // 获取recyclerview引用并设置参数
        RecyclerView recyclerView = view.findViewById(R.id.recycle_match_filter);
        // 设置固定大小
        recyclerView.setHasFixedSize(true);
        // 添加recyclerview item间距
        recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(getContext(), 6f)));
        // 总列数为12：标题项占满一行，其余每项占4列
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 12);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (filters.get(position).getType()) {
                    case 1:
                        return 12;
                    default:
                        return 4;
                }
            }
        });
        recyclerView.setLayoutManager(manager);
        // 比赛场次数量
        jcMatchCount.setText("共" + matches.size() + "场");
        MatchFilterAdapter adapter = new MatchFilterAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setFilters(filters);

        // 设置dialog属性
        setContentView(view);
        setCancelable(true);
        if (null != getWindow()) {
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        CommonPopupUtils.setDialogSize(getContext(), 0.9, 0.7, this);

        // The handler captures this filters list, so confirm reads the selection flags of these
        // entries at click time.
        commitBtn.setOnClickListener(v -> this.confirm(filters, v));
        cancelBtn.setOnClickListener(v -> onCancelClicked(v));
    }

    /**
     * Walks filters in order. When it reaches a selected entry and a listener is set, it reports
     * that name and returns without calling dismiss. Every entry visited before that point calls
     * dismiss, and so does every selected entry when no listener is set.
     */
    private void confirm(List<Match_filter> filters, View v) {
        for (Match_filter filter : filters) {
            if (filter.isSelector()) {
                if (resultListener != null) {
                    resultListener.onResult(filter.getGameName());
                    return;
                }
            }
            dismiss();
        }

    }

    private void onCancelClicked(View v) {
        dismiss();
    }
}
