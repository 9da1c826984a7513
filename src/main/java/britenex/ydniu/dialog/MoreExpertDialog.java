/*
 * Bottom sheet that offers up to six randomly chosen experts from a prediction list in a
 * three-column grid, and follows the ones the user leaves selected. onCreate wires the views and
 * calls loadExperts, whose listener fills expertList from the top20 array and calls
 * refreshDisplayList. That method shuffles, shows the first six and marks every shown expert as
 * selected. Tapping a cell toggles its safe code, change_tv reshuffles and reselects, and
 * follow_tv sends all selected codes in one request, dismissing on success. An empty expert list
 * closes the dialog with a toast.
 */
package britenex.ydniu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseRecyclerViewHolder;
import britenex.ydniu.R;
import britenex.ydniu.bean.LianHongBean;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.helper.ExpertHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.MatchGql;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MoreExpertDialog extends Dialog implements View.OnClickListener {
    public static final String TAG = "MoreExpertDialog";
    private Context context;
    /**
     * top20 entries that carry a non-null expert object; refreshDisplayList shuffles this list in
     * place.
     */
    private List<LianHongBean> expertList = new ArrayList<>();
    private RecyclerView recyclerView;
    private ItemAdapter adapter;
    /**
     * Safe codes to follow. Each refresh resets it to the codes of the displayed experts, and cell
     * taps add or remove one code at a time; a tap adds a code only when it is absent, so taps
     * create no duplicates.
     */
    private List<String> selectedSafeCodes = new ArrayList<>();

    public MoreExpertDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(getContext(), R.layout.more_expert_dialog, null);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Three columns, so a full page of six experts fills two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);
        rootView.findViewById(R.id.change_tv).setOnClickListener(this);
        rootView.findViewById(R.id.follow_tv).setOnClickListener(this);
        rootView.findViewById(R.id.close_iv).setOnClickListener(this);
        rootView.findViewById(R.id.bg_iv).setOnClickListener(this);

        setCanceledOnTouchOutside(true);
        setContentView(rootView);
        // The expert request is sent each time onCreate runs; until its listener calls
        // refreshDisplayList, the grid has no rows.
        loadExperts();
        setCancelable(true);
    }

    private void loadExperts() {
        OnRequestResultListener requestResultListener = new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean success, String data) {
                // A cached reply comes with success false, so data is read whatever the flag. An
                // empty reply, or a missing "data" or "sports_game_predict_list" object, is
                // treated as having no data.
                JSONObject jsonObject = JSON.parseObject(data);
                JSONObject dataObject = jsonObject == null ? null : jsonObject.getJSONObject("data");
                JSONObject sportsPredictList = dataObject == null ? null : dataObject.getJSONObject("sports_game_predict_list");
                JSONObject predictionData = sportsPredictList == null ? null : sportsPredictList.getJSONObject("inner_prediction_data");
                // Only a reply that reaches inner_prediction_data replaces the list. top20 entries
                // whose expert is null are dropped, so every kept bean has an expert for the
                // safe-code lookups in refreshDisplayList and bindData.
                if(predictionData != null) {
                    predictionData.getJSONArray("top10").toJSONString();
                    JSONArray top20Arr = predictionData.getJSONArray("top20");
                    List<LianHongBean> data1 = JSON.parseArray(top20Arr.toJSONString(), LianHongBean.class);
                    expertList.clear();
                    for (LianHongBean bean : data1) {
                        if(bean.getExpert() != null) {
                            expertList.add(bean);
                        }
                    }
                    predictionData.getJSONArray("max10").toJSONString();
                    adapter.refreshDisplayList();
                    return true;
                } else if (!success && !expertList.isEmpty()) {
                    // A failed refresh after the cached reply keeps the rows it showed.
                    return false;
                } else {
                    // With no usable data and nothing shown, the list is cleared and
                    // refreshDisplayList then shows the no-data toast and dismisses the dialog.
                    expertList.clear();
                    adapter.refreshDisplayList();
                    return false;
                }
            }
        };

        // The same listener handles each reply this request delivers, whether it comes from the
        // cache or from the network.
        String query = MatchGql.buildSportsPredictListQuery();
        HttpResultCacheHelper.getInstance().createHttpsAsync(getContext(),query).readCache(true).saveCache(true).request(requestResultListener);

    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
    }

    private void followSelectedExperts() {
        // Nothing is sent when no expert is selected; a toast asks the user to choose one instead.
        if (CollationUtils.isCollectionEmpty(selectedSafeCodes)) {
            ToastyUtil.showPlainToastOnUi(getContext(),"请选择关注的专家");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the codes with commas and no trailing comma: for example, codes a, b and c give
        // a,b,c.
        for (Iterator<String> iterator = selectedSafeCodes.iterator(); iterator.hasNext();) {
            String safeCode = iterator.next();
            stringBuilder.append(safeCode);
            if(iterator.hasNext()) {
                stringBuilder.append(",");
            }
        }
        String query = MatchGql.buildUpdateAttentionQuery(72, 1,  stringBuilder.toString(), "rx1");
        HttpResultCacheHelper
                .getInstance()
                .createHttpsAsync(getContext(), query)
                .request(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean success, String data) {
                        // A failed request yields no JSON. Success requires
                        // data.update_attention_status to be an object, and only then are the
                        // codes passed to ExpertHelper and the dialog closed. On failure the
                        // dialog stays open with the selection unchanged.
                        JSONObject jsonObject = success ? JSON.parseObject(data) : null;
                        JSONObject dataObject = jsonObject == null ? null : jsonObject.getJSONObject("data");
                        JSONObject bigExpertList = dataObject == null ? null : dataObject.getJSONObject("update_attention_status");
                        if(bigExpertList != null) {
                            ExpertHelper.getInstance().addExperts(selectedSafeCodes);
                            ToastyUtil.showPlainToastOnUi(getContext(),"关注成功");
                            dismiss();
                            return true;
                        } else {
                            ToastyUtil.showPlainToastOnUi(getContext(),"关注失败");
                            return false;
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.change_tv) {
            // Reshuffles the list and resets the selection to the new six, discarding any earlier
            // taps.
            adapter.refreshDisplayList();
        } else if(view.getId() == R.id.follow_tv) {
            followSelectedExperts();
        } else if(view.getId() == R.id.bg_iv) {
            dismiss();
        } else if(view.getId() == R.id.close_iv) {
            dismiss();
        }
    }

    /**
     * Shows displayList, which refreshDisplayList points either at a subList view of expertList or
     * at expertList itself, so the adapter holds no separate copy of the rows.
     */
    class ItemAdapter extends RecyclerView.Adapter {
        private List<LianHongBean> displayList = new ArrayList<>();

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Holders come from createItemViewHolder, which always returns the ViewHolder subclass
            // of BaseRecyclerViewHolder, so this cast holds.
            bindItem((BaseRecyclerViewHolder)holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
            return createItemViewHolder(group, viewType);
        }

        public ItemAdapter() {
        }

        public BaseRecyclerViewHolder<LianHongBean> createItemViewHolder(ViewGroup group, int viewType) {
            // Inflating with no parent drops the root's layout_ attributes, so size and margins
            // are set here: full cell width, 4dp on each side and 6dp on top.
            View rootView = View.inflate(getContext(), R.layout.more_expert_item_layout, null);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.rightMargin = ScreenUtils.dpToPx(getContext(), 4.0F);
            layoutParams.leftMargin = ScreenUtils.dpToPx(getContext(), 4.0F);
            layoutParams.topMargin = ScreenUtils.dpToPx(getContext(), 6.0F);
            rootView.setLayoutParams(layoutParams);

            return new ViewHolder(rootView);
        }
        public void bindItem(BaseRecyclerViewHolder<LianHongBean> holder, int position) {
            holder.bindData(displayList.get(position), position);
        }
        @Override
        public int getItemCount() {
            return displayList != null ? displayList.size() : 0;
        }

        public void refreshDisplayList() {
            // An empty list ends the dialog with a toast and dismiss, so both the load listener
            // and change_tv can close it this way.
            if(CollationUtils.isCollectionEmpty(expertList)) {
                ToastyUtil.showPlainToastOnUi(getContext(), "暂无数据");
                dismiss();
                return;
            }
            // Shuffling in place and then taking the head picks experts at random: with 10
            // experts, six are shown and four are hidden; with 4 experts, all four are shown.
            Collections.shuffle(expertList);
            if(expertList.size() >= 6) {
                displayList = expertList.subList(0, 6);
            } else {
                displayList = expertList;
                System.out.println("集合中比赛数量不足6个");
            }
            // Every displayed expert starts selected, so following without any taps follows all of
            // them.
            selectedSafeCodes.clear();
            for (LianHongBean bean : displayList) {
                selectedSafeCodes.add(bean.getExpert().getSafeCode());
            }
            // A full rebind makes every check mark match the rebuilt selectedSafeCodes.
            adapter.notifyDataSetChanged();
        }

        class ViewHolder extends BaseRecyclerViewHolder<LianHongBean> {
            ImageView rankIcon;
            TextView rankNameText;
            TextView rankInfoText;
            TextView messageNumberText;
            ImageView aiTagIcon;

            private final ImageView selectIcon;

            public ViewHolder(View inflate) {
                super(inflate);
                rankIcon = inflate.findViewById(R.id.rank_icon);
                rankNameText = inflate.findViewById(R.id.rank_name_tv);
                rankInfoText = inflate.findViewById(R.id.rank_info_tv);
                messageNumberText = inflate.findViewById(R.id.message_number_tv);
                aiTagIcon = inflate.findViewById(R.id.ai_expert_header_tag_iv);
                selectIcon = inflate.findViewById(R.id.select_cb);
            }
            @Override
            public void bindData(LianHongBean bean, int position) {
                super.bindData(bean, position);
                LogUtils.logMessage(TAG, "onBindViewHolder:"+position);
                LianHongBean.ExpertDTO expert = bean.getExpert();
                if (bean != null) {
                    Glide.with(this.context)
                            .load(expert.getFaceImage())
                            .into(rankIcon);
                    rankNameText.setText(expert.getNickName());

                    // 资深 is checked before 大V, so a tag list containing both shows the 资深 frame;
                    // any other non-empty tag list hides the icon. Visibility is set in every
                    // branch, so a recycled cell keeps no stale icon.
                    if(!CollationUtils.isCollectionEmpty(expert.getTag())) {
                        aiTagIcon.setVisibility(View.VISIBLE);
                        if(expert.getTag().contains("资深")) {
                            aiTagIcon.setImageResource(R.mipmap.pic_touxiangkuang_zishen);
                        } else if(expert.getTag().contains("大V")) {
                            aiTagIcon.setImageResource(R.mipmap.pic_touxiangkuang_dav);
                        } else {
                            aiTagIcon.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        aiTagIcon.setVisibility(View.INVISIBLE);
                    }
                }
                // Examples: a count of 5 shows 5连红. Failing that, a currentHit of [7, 5] shows
                // 7红5; this needs at least two entries, both above zero. Failing that, a
                // top20WinRate of 65 shows 65%. With none of these, the text is hidden but keeps
                // its space.
                Integer currentWinCount = bean.getCurrentWinCount();
                // A null currentWinCount counts as no streak. More than two consecutive wins
                // outranks the hit and win-rate text.
                if(currentWinCount != null && currentWinCount > 2) {
                    rankInfoText.setVisibility(View.VISIBLE);
                    rankInfoText.setText(String.format("%s连红", currentWinCount));
                } else {
                    List<Integer> currentHit = bean.getCurrentHit();
                    if(!CollationUtils.isCollectionEmpty(currentHit) && currentHit.get(0) > 0 && currentHit.get(1) > 0) {
                        rankInfoText.setVisibility(View.VISIBLE);
                        rankInfoText.setText(String.format("%s红%s", currentHit.get(0), currentHit.get(1)));
                    }
                    else if(bean.getTop20WinRate() > 0) {
                        rankInfoText.setVisibility(View.VISIBLE);
                        rankInfoText.setText(bean.getTop20WinRate() + "%");
                    } else {
                        rankInfoText.setVisibility(View.INVISIBLE);
                    }
                }
                Integer tjNum = bean.getTjNum();
                // A null or zero count hides the badge with GONE, which also frees the space it
                // took.
                if(tjNum != null && tjNum > 0){
                    messageNumberText.setText(tjNum + "");
                    messageNumberText.setVisibility(View.VISIBLE);
                } else {
                    messageNumberText.setVisibility(View.GONE);
                }
                String safeCode = bean.getExpert().getSafeCode();
                // The check mark mirrors the code's membership in selectedSafeCodes at bind time.
                selectIcon.setSelected(selectedSafeCodes.contains(safeCode));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!selectedSafeCodes.contains(safeCode)){
                            selectedSafeCodes.add(safeCode);
                        } else {
                            boolean remove = selectedSafeCodes.remove(safeCode);
                            LogUtils.logChunk(TAG, remove+"safeCode:" +safeCode);
                        }
                        // Rebinding the cell at its bound position redraws its check mark from the
                        // updated list.
                        notifyItemChanged(position);
                    }
                });
            }
        }

    }
}
