/*
 * Lists football matches, one row each, with the match name, the two team names, the full-time
 * score and several play rows that each pair a result with its odds. The constructor fixes an
 * ordered list of play codes from the lottery type (72, 45 or any other value), and the
 * `ViewHolder` relabels its column headers from the same type when it is created. On bind, the
 * match's results string is parsed as a JSON object, and `fillOddsRow` uses a row's position in
 * the code list to pick the JSON key. It shows the first array entry as the result and the second,
 * formatted to two decimals, as the odds. `setData` replaces the whole list and redraws.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.LiveScoreInfo;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Owned copy of the rows; `setData` refills it in place and never replaces the list object.
     */
    private List<LiveScoreInfo> scoreInfoList = new ArrayList<>();
    private int lotteryType;
    /**
     * Order matters: `fillOddsRow` takes an index into this list, not a code, so index 0 feeds the
     * first play row, index 1 the second, and so on. It holds five codes for types 72 and 45 and
     * four for any other type.
     */
    private List<Integer> playCodes = new ArrayList<>();

    public LotteryDetailAdapter(Context context, int lotteryType) {
        this.context = context;
        this.lotteryType = lotteryType;
        if (lotteryType == 72){
            playCodes.clear();
            playCodes.add(7206);
            playCodes.add(7201);
            playCodes.add(7202);
            playCodes.add(7203);
            playCodes.add(7204);
        }else if (lotteryType == 45){
            playCodes.clear();
            playCodes.add(4501);
            playCodes.add(4502);
            playCodes.add(4503);
            playCodes.add(4504);
            playCodes.add(4505);
        }else {
            // In this branch index 2 is 7304 and index 3 is 7303, so the third play row reads key
            // "7304".
            playCodes.add(7301);
            playCodes.add(7302);
            playCodes.add(7304);
            playCodes.add(7303);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with no parent, so the root's layout parameters from the XML are
        // not applied.
        View view = View.inflate(context, R.layout.item_lottery_detail, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        LiveScoreInfo matchInfo = scoreInfoList.get(position);
        // `formatMatchNumber` parses the match number as an `int`, so a null or non-numeric number
        // throws here; that call sits outside the try below and is not caught.
        viewHolder.tv_match_name.setText(matchInfo.getGameName() + formatMatchNumber(matchInfo.getMatchNumber()));
        viewHolder.tv_host_name.setText(matchInfo.getHostName());
        viewHolder.tv_guest_name.setText(matchInfo.getGuestName());
        viewHolder.tv_bf_result.setText(matchInfo.getQcBf());
        int index = lotteryType;

        String jsonContent = matchInfo.getResults();
        // With no results string, all ten play views are blanked so a recycled row does not keep
        // the previous match's values.
        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                // If the string is not a valid JSON object, the constructor throws, the catch
                // below swallows it, and none of the play rows are filled.
                JSONObject jsonObject = new JSONObject(jsonContent);
                fillOddsRow(viewHolder.tv_spf_result, viewHolder.tv_spf_odds, jsonObject, 0);
                fillOddsRow(viewHolder.tv_rq_spf_result, viewHolder.tv_rq_spf_odds, jsonObject, 1);
                fillOddsRow(viewHolder.tv_bf_num, viewHolder.tv_bf_odds, jsonObject, 2);
                // For type 73 only four codes exist, so index 3 goes to the bcq row and the goal
                // row is not filled. For other types the bcq row reads index 4 and the goal row
                // index 3; for type 72, for example, bcq shows key "7204" and goal shows "7203".
                if (lotteryType != 73){
                    fillOddsRow(viewHolder.tv_bcq_result, viewHolder.tv_bcq_odds, jsonObject,4 );
                    fillOddsRow(viewHolder.tv_goal_num, viewHolder.tv_goal_odds, jsonObject, 3);
                }else {
                    fillOddsRow(viewHolder.tv_bcq_result, viewHolder.tv_bcq_odds, jsonObject, 3);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }else {
            viewHolder.tv_spf_result.setText("");
            viewHolder.tv_spf_odds.setText("");
            viewHolder.tv_rq_spf_result.setText("");
            viewHolder.tv_rq_spf_odds.setText("");
            viewHolder.tv_bf_num.setText("");
            viewHolder.tv_bf_odds.setText("");
            viewHolder.tv_goal_num.setText("");
            viewHolder.tv_goal_odds.setText("");
            viewHolder.tv_bcq_result.setText("");
            viewHolder.tv_bcq_odds.setText("");

        }
        // Runs after either branch and removes every "分" from the bcq result, e.g. "3分" becomes
        // "3".
        String bcq = viewHolder.tv_bcq_result.getText().toString();
        if (!TextUtils.isEmpty(bcq)){
            if (bcq.contains("分")){
                String s = bcq.replace("分", "");
                viewHolder.tv_bcq_result.setText(s);
            }
        }

        //条目点击不做处理
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Both views are blanked first, so any failure below leaves them empty instead of stale.
     * `getJSONArray` throws if the key is missing or its value is not an array; the outer catch
     * swallows that. Only entries 0 and 1 reach the screen: entry 0 as the result, entry 1 as the
     * odds.
     */
    private void fillOddsRow(TextView tvResult, TextView tvOdds, JSONObject jsonObject, int type) {

        tvResult.setText("");
        tvOdds.setText("");
        try {
            String key = "" + playCodes.get(type);
            JSONArray array = jsonObject.getJSONArray(key);
            StringBuilder builder = new StringBuilder();
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    builder.append(array.getString(i));
                    if (i == 0) {
                        tvResult.setText(array.getString(i));
                    } else if (i == 1) {
                        try {
                            // The pattern "#.00" always gives two decimals but no leading zero:
                            // "2.5" shows "2.50", "0.5" shows ".50". Text that does not parse as a
                            // double falls to the catch and is shown unchanged.
                            tvOdds.setText(new DecimalFormat( "#.00").format(Double.parseDouble(array.getString( i ))));

                        } catch (Exception e) {
                            e.printStackTrace();
                            tvOdds.setText(array.getString(i));
                        }
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left-pads to three digits by value: "7" gives "007", "42" gives "042", and "123" is returned
     * as given. The input goes through `Integer.parseInt`, so null or non-integer text throws
     * `NumberFormatException`.
     */
    public String formatMatchNumber(String number) {
        int matchNumber = Integer.parseInt(number);
        if (matchNumber < 10) {
            return "00" + matchNumber;
        } else if (matchNumber < 100) {
            return "0" + matchNumber;
        } else {
            return number;
        }
    }

    /**
     * Null or empty gives ""; otherwise the first four chars, e.g. "Manchester" gives "Manc".
     */
    public String shortenName(String teamName) {
        if (TextUtils.isEmpty(teamName)) {
            return "";
        }
        if (teamName.length() > 4) {
            return teamName.substring(0, 4);
        } else {
            return teamName;
        }
    }

    @Override
    public int getItemCount() {
        if (scoreInfoList == null) {
            return 0;
        } else {
            return scoreInfoList.size();
        }
    }

    /**
     * The argument is copied into the owned list, so it must not be null (`addAll` would throw),
     * and later changes to it are not seen by the adapter.
     */
    public void setData(List<LiveScoreInfo> scoreInfoList) {
        this.scoreInfoList.clear();
        this.scoreInfoList.addAll(scoreInfoList);
        notifyDataSetChanged();

    }


    /**
     * Inner, not static, because it reads the outer `lotteryType` and `context`. Headers are set
     * only once, at creation, which holds up because `lotteryType` never changes after the
     * adapter's constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_match_name)
        TextView tv_match_name;
        @BindView(R.id.tv_host_name)
        TextView tv_host_name;
        @BindView(R.id.tv_guest_name)
        TextView tv_guest_name;
        @BindView(R.id.tv_bf_result)
        TextView tv_bf_result;
        @BindView(R.id.tv_spf_result)
        TextView tv_spf_result;
        @BindView(R.id.tv_spf_odds)
        TextView tv_spf_odds;
        @BindView(R.id.tv_rq_spf_result)
        TextView tv_rq_spf_result;
        @BindView(R.id.tv_rq_spf_odds)
        TextView tv_rq_spf_odds;
        @BindView(R.id.tv_bf_num)
        TextView tv_bf_num;
        @BindView(R.id.tv_bf_odds)
        TextView tv_bf_odds;
        @BindView(R.id.tv_bcq_result)
        TextView tv_bcq_result;
        @BindView(R.id.tv_bcq_odds)
        TextView tv_bcq_odds;
        @BindView(R.id.tv_goal_num)
        TextView tv_goal_num;
        @BindView(R.id.tv_goal_odds)
        TextView tv_goal_odds;
        @BindView(R.id.tv_rq_state)
        TextView tv_rq_state;


        @BindView(R.id.tv_01)
        TextView tv01;
        @BindView(R.id.tv_02)
        TextView tv02;
        @BindView(R.id.tv_03)
        TextView tv03;
        @BindView(R.id.tv_04)
        TextView tv04;
        @BindView(R.id.rl_05)
        View rl_05;
        @BindView(R.id.ll_05)
        View ll_05;

        View rootView;

        public ViewHolder(View view) {
            super(view);
            // Binding must come before the header code below, which writes to the bound fields.
            ButterKnife.bind(this, view);
            rootView = view;
            // Types 72 and 45 use string resources and show the fifth column (`rl_05` and
            // `ll_05`). Any other type uses literal labels, blanks `tv04` and removes the fifth
            // column from layout with `GONE`.
            if (lotteryType == 72){
                tv01.setText( context.getString( R.string.bf_spf ) );
                tv_rq_state.setText( context.getString( R.string.bf_rq ) );
                tv02.setText( context.getString( R.string.jczq_bf ) );
                tv03.setText( context.getString( R.string.bf_bcq ) );
                tv04.setText( context.getString( R.string.jczq_jq ) );
                rl_05.setVisibility(View.VISIBLE);
                ll_05.setVisibility(View.VISIBLE);
            }else if (lotteryType == 45){
                tv_rq_state.setText(context.getString( R.string.jczq_jq ) );
                tv04.setText( context.getString( R.string.jczq_bf ));
                tv01.setText( context.getString( R.string.match_rq ) );
                tv02.setText( context.getString( R.string.One_single_double ) );
                tv03.setText( context.getString( R.string.jczq_bqc ) );
                rl_05.setVisibility(View.VISIBLE);
                ll_05.setVisibility(View.VISIBLE);
            }else {
                tv01.setText("胜负");
                tv_rq_state.setText("让分");
                tv02.setText("大小分");
                tv03.setText("胜分差");
                tv04.setText("");
                rl_05.setVisibility(View.GONE);
                ll_05.setVisibility(View.GONE);
            }
        }
    }
}
