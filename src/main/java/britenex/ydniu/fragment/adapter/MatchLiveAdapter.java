/*
 * Shows a list of live match scores in a RecyclerView and opens an analysis web page when a row is
 * tapped. replaceLiveScores swaps the whole backing list and redraws. onBindViewHolder then fills
 * each row from one LiveScoreInfo, formats the state text through formatMinute and isNumeric, and
 * sets a click listener that calls openMatchAnalysis. Rows with lottery id 73 swap the team name
 * positions and open a basketball page built from the native API host, while other rows use the
 * situation URL that ServerUrl builds. Only rows with lottery id 72 load team logos, read from the
 * parsed team JSON.
 */
package britenex.ydniu.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.entity.LiveScoreInfo;
import britenex.ydniu.html.H5NoTitleHtml;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;

public class MatchLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows, load images with Glide, log analytics events and start the web page
     * activity.
     */
    private Context context;

    private List<LiveScoreInfo> liveScores;

    public MatchLiveAdapter(Context context) {
        liveScores = new ArrayList<>();
        this.context = context;
    }

    /**
     * The given list is copied into the adapter's own list, so later changes to scores show only
     * after another call; a null argument throws from addAll.
     */
    public void replaceLiveScores(List<LiveScoreInfo> scores) {
        liveScores.clear();
        liveScores.addAll(scores);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so layout params declared on the row root in the
        // XML are not applied.
        return new ViewHolder(View.inflate(context, R.layout.item_live_score_details, null));
    }

    /**
     * Turns a state string into status text: a numeric value is a minute count and gets a trailing
     * apostrophe, so "67" becomes "67'"; the not-started marker becomes empty; anything else
     * passes through unchanged. A null input makes the matcher throw, which is caught here, and
     * null is returned.
     */
    private String formatMinute(String minString) {

        try {
            if (isNumeric(minString)) {
                return minString + "'";
            } else if ("未".equals(minString)) {
                return "";
            } else {
                return minString;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return minString;
        }
    }

    /**
     * 判断是否为整数
     *
     * @param str 传入的字符串
     * @return 是整数返回true, 否则返回false
     */
    private boolean isNumeric(String str) {
        // The digit run may be empty, so an empty string or a lone sign also counts as numeric and
        // gets the apostrophe; the pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("^[-+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        LiveScoreInfo info = liveScores.get(position);
        ViewHolder holder = (ViewHolder) holder1;
        holder.gameName.setText(info.getGameName());
        //篮球主客队位置互换
        if (info.getLotteryId() == 73) {
            // Only the name views swap here; the scores below still go host to hostScore and guest
            // to guestScore.
            holder.guestTeam.setText(info.getHostName());
            holder.hostTeam.setText(info.getGuestName());
        } else {
            holder.guestTeam.setText(info.getGuestName());
            holder.hostTeam.setText(info.getHostName());
        }


        // A state containing the not-started marker shows the kick-off time, converted from UTC to
        // local, and a dash for each score.
        if (info.getMatchState().contains("未")) {
            holder.status.setText(TimeUtils.utcToLocalFormatted(info.getMatchTime()));
            holder.guestScore.setText("-");
            holder.hostScore.setText("-");
        } else {
            String score = info.getQcBf();
            // The full score is split on '-' as host then guest, so "2-1" puts 2 in hostScore and
            // 1 in guestScore; a score with no dash leaves both score views unchanged.
            String[] scores = score.split("-");
            if (scores.length > 1) {
                holder.guestScore.setText(scores[1]);
                holder.hostScore.setText(scores[0]);
            }
            String matchState = formatMinute(info.getMatchState());
            holder.status.setText(matchState);
        }

        // When a host team object exists, its toString output and the guest team's are parsed as
        // JSON for lottery id 72, and each LogoFullPath field is passed to Glide; other ids hide
        // both image views.
        if (info.getHostTeam() != null) {
            if (info.getLotteryId() == 72) {
                JSONObject hostTeam = JSON.parseObject(info.getHostTeam().toString());
                Glide.with(context)
                        .load(hostTeam.getString("LogoFullPath"))
                        .into(holder.hostImage);

                JSONObject guestTeam = JSON.parseObject(info.getGuestTeam().toString());
                Glide.with(context)
                        .load(guestTeam.getString("LogoFullPath"))
                        .into(holder.guestImage);
            } else {
                holder.guestImage.setVisibility(View.GONE);
                holder.hostImage.setVisibility(View.GONE);
            }

        }


        // The lambda captures this row's info, so each rebind replaces the listener with one for
        // the current item.
        holder.container.setOnClickListener(v -> {
            openMatchAnalysis(info, v);
        });
    }


    /**
     * 打开比赛分析
     */
    private void openMatchAnalysis(LiveScoreInfo info, View v) {
        // A match id of 0 leaves gameId empty, so the URL ends up with "gameid=&infoid=" followed
        // by the info id.
        String gameId = info.getSportsdtMatchId() != 0 ?
                info.getSportsdtMatchId() + "" : "";

        if (info.getLotteryId() == 73) {

            MobclickAgent.onEvent(context, "item_live_basketball_data");

            //篮球分析页面
            try {
                String host = ServerUrl.getNativeApiHost();
                // The page depends on the is_use_graphql_h5 config flag. When it is non-zero,
                // not-started matches open the analysis page and others open the situation page.
                // When the config is null or the flag is 0, the analysis page opens with the
                // native header color extra set to 1.
                if (SoftApplication.configJson != null && SoftApplication.configJson.getInt("is_use_graphql_h5") != 0) {

                    if (info.getMatchState().contains("未")) {
                        Intent intent1 = new Intent(context, H5NoTitleHtml.class);
                        intent1.putExtra(AppStr.pathKey, host + "basketball/game/match_analysis?gameid="
                                + gameId + "&infoid=" + info.getInfoId());
                        intent1.putExtra(AppStr.titleKey, info.getGameName() + "");
                        context.startActivity(intent1);
                    } else {
                        Intent intent1 = new Intent(context, H5NoTitleHtml.class);
                        // replaceAll applies only to the string literal, before concatenation,
                        // giving host + "basketball/game/match_situation?gameid=" + gameId +
                        // "&infoid=" + info id.
                        intent1.putExtra(AppStr.pathKey, host + "basketball/game/match_analysis?gameid="
                                .replaceAll("match_analysis", "match_situation") + gameId + "&infoid=" + info.getInfoId());
                        intent1.putExtra(AppStr.titleKey, info.getGameName() + "");
                        context.startActivity(intent1);
                    }
                } else {
                    Intent intent = new Intent(context, H5NoTitleHtml.class);
                    intent.putExtra(AppStr.nativeHeadColorKey, 1);
                    intent.putExtra(AppStr.pathKey, host + "basketball/game/match_analysis?gameid=" + gameId + "&infoid=" + info.getInfoId());

                    intent.putExtra(AppStr.titleKey, info.getGameName() + "");
                    context.startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Other lotteries get their URL from ServerUrl; an empty result opens nothing and logs
            // no event.
            String url = ServerUrl.getInstance().buildSituationUrl(info.getMatchTime(), info.getYiqiuMatchId(), info.getInfoId(), info.getSportsdtMatchId());
            if (!TextUtils.isEmpty(url)) {
                MobclickAgent.onEvent(context, "item_live_footBall_data");

                Intent intent2 = new Intent(context, H5NoTitleHtml.class);
                intent2.putExtra(AppStr.pathKey, url);
                intent2.putExtra(AppStr.titleKey, info.getGameName() + "");
                context.startActivity(intent2);
            }
        }
    }

    @Override
    public int getItemCount() {
        return liveScores.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView status;
        TextView gameName;
        TextView hostTeam;
        TextView guestTeam;
        TextView hostScore;
        ImageView hostImage;
        ImageView guestImage;
        TextView guestScore;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            hostTeam = (TextView) itemView.findViewById(R.id.item_host_team);
            guestTeam = (TextView) itemView.findViewById(R.id.item_guest_team);
            status = (TextView) itemView.findViewById(R.id.item_status);
            gameName = (TextView) itemView.findViewById(R.id.item_game_name);
            guestScore = (TextView) itemView.findViewById(R.id.item_guest_score);
            hostScore = (TextView) itemView.findViewById(R.id.item_host_score);
            hostImage = (ImageView) itemView.findViewById(R.id.item_host_image);
            guestImage = (ImageView) itemView.findViewById(R.id.item_guest_image);
            container = (LinearLayout) itemView.findViewById(R.id.linear_layout);
        }
    }
}
