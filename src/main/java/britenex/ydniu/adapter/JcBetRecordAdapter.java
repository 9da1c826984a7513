/*
 * Renders one list row per bet match of a lottery order. Each row shows the match number, with a
 * "胆" tag when IsDan is set, and the two teams. Between the teams it shows either the kickoff time
 * or the live state and full-time score. Below that, addPlayViews builds a nested list of the
 * plays bet on that match into vsLayout. The singles list is used only for lottery types 45 and
 * 93, where getSinglePrintSp appends a bracketed print value to the highlighted content. Tapping a
 * row opens FootBallDataByH5 for that match's InfoId.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.entity.BetMatchPlays;
import britenex.ydniu.entity.BetMatches;
import britenex.ydniu.entity.BetSingles;
import britenex.ydniu.matchData.FootBallDataByH5;

import com.britenex.common.AppStr;
import com.britenex.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞彩订单页面列表适配器
 *
 */
public class JcBetRecordAdapter extends BaseAdapter {
    /**
     * The constructor replaces this list with the caller's list by reference, without copying it,
     * so getCount needs that list to be non-null.
     */
    private List<BetMatches> matches = new ArrayList<>();
    private Context context;
    private int lotteryType;
    /**
     * Per-selection records, read only by getSinglePrintSp; a null or empty list makes that method
     * return "".
     */
    List<BetSingles> singles;

    public JcBetRecordAdapter(Context context, int lotteryType, List<BetMatches> list, List<BetSingles> singles) {
        this.context = context;
        this.lotteryType = lotteryType;
        this.matches = list;
        this.singles = singles;

    }

    @Override
    public int getCount() {

        return matches.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listitem_jcdetail, null);
            viewHolder.matchNoText = (TextView) convertView.findViewById(R.id.item_match_no);
            viewHolder.teamText = (TextView) convertView.findViewById(R.id.record_team);
            viewHolder.vsLayout = (LinearLayout) convertView.findViewById(R.id.record_vs);
            viewHolder.detailLayout = convertView.findViewById(R.id.layout_detail_list);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final BetMatches match = matches.get(position);
        // Alternates row backgrounds by parity: even positions use white_f9_selector and odd
        // positions use f9_white_selector.
        viewHolder.detailLayout.setBackgroundResource(position % 2 == 0 ?
                R.drawable.white_f9_selector : R.drawable.f9_white_selector);
        /**初始化场次*/
        String str = "";
        // The tag starts on a new line, so it sits under the match number.
        String tagHtml = matches.get(position).IsDan ? "<br/><font color='#E26B1B'>胆</font>" : "";
        // A number such as "周一001" (length 6) is split after two characters into "周一<br/>001",
        // giving two lines; any other value is shown unchanged; this runs outside the try block,
        // so MatchNumber must be non-null.
        if (matches.get(position).MatchNumber.contains("周") && matches.get(position).MatchNumber.length() > 2) {
            str = matches.get(position).MatchNumber.substring(0, 2) + "<br/>" + matches.get(position).MatchNumber.substring(2, matches.get(position).MatchNumber.length()) + tagHtml;
            viewHolder.matchNoText.setText(Html.fromHtml(str));
        } else {
            str = matches.get(position).MatchNumber + tagHtml;
            viewHolder.matchNoText.setText(Html.fromHtml(str));
        }
        /**初始化球队*/
        try {
            String color;
            String QcBf = "";
            // Any state other than "完" is drawn green with a trailing apostrophe, and "完" is drawn
            // dark grey; a null state leaves color empty.
            if (matches.get(position).ResultState != null) {
                LogUtils.logChunk("ResultState", matches.get(position).ResultState);
                if (!"完".equals(matches.get(position).ResultState)) {
                    color = "<font color=\"#3ba409\"><small>" + matches.get(position).ResultState + "'</small></font>";
                } else {
                    color = "<font color=\"#333333\"><small>" + matches.get(position).ResultState + " </small></font>";
                }
            } else {
                color = "";
            }
            // Falls back to showing the time when the score is null or at most one character long,
            // when the state text contains "推迟", or when splitting leaves nothing (for example
            // "--" splits into zero parts).
            if (match.QcBf == null || match.QcBf.length() <= 1 || color.contains("推迟") || match.QcBf.split("-").length == 0) {
                String timeHtml;
                if (match.MatchTime != null && match.MatchTime.length() > 0) {
                    // Keeps characters 5 to 15, so a "yyyy-MM-dd HH:mm:ss" value becomes "MM-dd
                    // HH:mm"; values shorter than 16 characters are shown whole.
                    if (match.MatchTime.length() >= 16) {
                        timeHtml = "<small>" + match.MatchTime.substring(5, 16) + "</small>";
                    } else {
                        timeHtml = "<small>" + match.MatchTime + "</small>";
                    }
                } else {
                    timeHtml = "VS";
                }
                // Lottery type 73 puts the guest team on top and the host at the bottom; every
                // other type puts the host first.
                if (lotteryType == 73) {
                    viewHolder.teamText.setText(Html.fromHtml("<font>" + match.GuestName + "<br>" + timeHtml + "<br>" + match.HostName + "</font>"));
                } else {
                    viewHolder.teamText.setText(Html.fromHtml(match.HostName + "<font color='#A58471'><br>" + timeHtml + "<br></font>" + match.GuestName));
                }
            } else {
                // The score colour compares the two halves: "2-1" is red, "1-1" green and "0-2"
                // blue; "3-" splits to ["3"], is padded to ["3","0"] and turns red; "-2" has an
                // empty first part and falls through to blue.
                if (match.QcBf.contains("-")) {
                    String[] QcBfs = match.QcBf.split("-");
                    if (QcBfs.length == 1
                            ) {
                        QcBfs = new String[]{QcBfs[0],
                                "0"};
                    }
                    // A non-numeric half makes parseDouble throw; the catch below swallows it, and
                    // teamText is then not set for this row.
                    if (!"".equals(QcBfs[0]) && !"".equals(QcBfs[1]) && Double.parseDouble(QcBfs[0])
                            > Double.parseDouble(QcBfs
                            [1])
                            ) {
                        QcBf = "<font color='#ff0000'>" + match.QcBf
                                + "</font>";
                    } else if (!"".equals(QcBfs[0]
                    ) && !"".equals(QcBfs[1]) && Double.parseDouble(QcBfs[0]) == Double.parseDouble(QcBfs[1]
                    )) {
                        QcBf = "<font color='#3ba409'>" + match.QcBf
                                + "</font>";
                    } else {
                        QcBf = "<font color='#296bf0'>" + match.QcBf
                                + "</font>";
                    }
                } else {
                    // A score without a dash is shown as-is, with no colour.
                    QcBf = match.QcBf;
                }
                if (lotteryType == 73) {
                    viewHolder.teamText.setText(Html.fromHtml(match.GuestName + "<br>" + color.toString() + "  " + QcBf + "<br>" + match.HostName));
                } else {
                    viewHolder.teamText.setText(Html.fromHtml(match.HostName + "<br>" + color.toString() + "</font>  " + QcBf + "<br>" + match.GuestName));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**初始化content  result*/
        viewHolder.vsLayout.removeAllViews();
        // The plays shown are those that BetMatchPlays.getMatch derives from this match's BetItems
        // and Id.
        addPlayViews(BetMatchPlays.getMatch(match.BetItems, match.Id), viewHolder.vsLayout, match);
        // A new listener is set on each bind and captures this row's match, so a recycled view
        // opens the match it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FootBallDataByH5.class);
                intent.putExtra(AppStr.INFO_ID, match.InfoId + "");
                intent.putExtra(AppStr.LOTTERY_TYPE, lotteryType);
                intent.putExtra(AppStr.TAB_POSITION, 0);
                context.startActivity(intent);
            }
        });
        return convertView;

    }

    /**
     * Inflates a fresh item_match_content view for each play and appends it to parent, so colours
     * set here never carry over from an earlier bind.
     */
    private void addPlayViews(List<BetMatchPlays> plays, LinearLayout parent, BetMatches betMatches) {
        for (int i = 0; i < plays.size(); i++) {
            final BetMatchPlays PlaysItem = plays.get(i);
            View view = View.inflate(context, R.layout.item_match_content, null);
            View lineView = view.findViewById(R.id.listView_line);
            // Hides the divider under the last play only.
            if ((i + 1) == plays.size()) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            TextView listViewPlays = (TextView) view
                    .findViewById(R.id.listView_plays);
            TextView listViewscore = (TextView) view
                    .findViewById(R.id.listView_content);
            TextView listViewResult = (TextView) view
                    .findViewById(R.id.listView_result);
            // For these four play ids the label is the first two characters of PlayTypeName plus
            // the handicap LetScore: "1" becomes green "主+1", "+1" also becomes "主+1" with no
            // extra plus, "-1" becomes red "主-1", and zero is shown red on the same line.
            if (PlaysItem.PlayTypeId == 7201 || PlaysItem.PlayTypeId == 7302 || PlaysItem.PlayTypeId == 9301 || PlaysItem.PlayTypeId == 4501) {

                if (!"".equals(betMatches.LetScore) && Double.parseDouble(betMatches.LetScore) > 0) {
                    String SS = "+";
                    if (betMatches.LetScore.contains("+")) {
                        SS = "";
                    }
                    listViewPlays.setText(Html.fromHtml(PlaysItem.PlayTypeName.substring(0, 2) + " <font color=\"#3AA509\"><br>主" + SS + betMatches.LetScore + "</font>"));

                } else if (!"".equals(betMatches.LetScore) && Double.parseDouble(betMatches.LetScore) < 0) {
                    listViewPlays.setText(Html.fromHtml(PlaysItem.PlayTypeName.substring(0, 2) + " <font color=\"#ff0000\"><br>主" + betMatches.LetScore + "</font>"));
                } else {
                    listViewPlays.setText(Html.fromHtml(PlaysItem.PlayTypeName.substring(0, 2) + " <font color=\"#ff0000\">" + betMatches.LetScore + "</font>"));
                }
            } else if (PlaysItem.PlayTypeId == 7304) {
                listViewPlays.setText(Html.fromHtml(PlaysItem.PlayTypeName + "<br><font color=\"#3AA509\">" + betMatches.PreTotalScore + "</font>"));

            } else {
                listViewPlays.setText(PlaysItem.PlayTypeName);
            }
            /*****初始化比分*****/
            String content = BetMatchPlays.getContent(PlaysItem.BetItems.toString(), "");
            listViewscore.setText(content);
            // With no result, either null or the literal text "null", the result cell shows "*"
            // and the content stays plain.
            if (PlaysItem.OpenItem == null || "null".equals(PlaysItem.OpenItem)
                    ) {
                listViewResult.setText("*");
            } else {
                // A hit means the BetItems text contains the OpenItem. It turns the result red and
                // redraws the content through getContent, or through getContent1 with the print
                // value from singles for types 45 and 93. A miss only turns the result grey
                // (102,102,102).
                if ((PlaysItem.BetItems.toString()).contains(PlaysItem.OpenItem
                )) {
                    listViewResult.setTextColor(Color.RED);
                    if (lotteryType != 45 && lotteryType != 93) {
                        listViewscore.setText(Html.fromHtml(BetMatchPlays.getContent(PlaysItem.BetItems.toString(), PlaysItem.OpenItem)));
                    } else {
                        listViewscore.setText(Html.fromHtml(BetMatchPlays.getContent1(PlaysItem.BetItems.toString(), PlaysItem.OpenItem, getSinglePrintSp(PlaysItem, singles))));
                    }
                } else {
                    listViewResult.setTextColor(Color.rgb(102, 102,
                            102));
                }
                // For play 7304 the full-time total goes above the result: QcBf "3-2" gives "总分5"
                // and then the OpenItem. A null or non-integer score throws, and the catch shows
                // the plain OpenItem instead.
                if (PlaysItem.PlayTypeId == 7304) {
                    try {
                        String total = "";
                        String[] str = null;
                        if (betMatches.QcBf.contains("-")) {
                            str = betMatches.QcBf.split("-");
                        }
                        if (str != null && str.length == 2) {
                            total = "<font><small>总分" + (Integer.parseInt(str[0]) + Integer.parseInt(str[1])) + "</small><br/></font>" + PlaysItem.OpenItem;
                        } else {
                            total = PlaysItem.OpenItem;
                        }
                        listViewResult.setText(Html.fromHtml(total));
                    } catch (Exception e) {
                        e.printStackTrace();
                        listViewResult.setText(PlaysItem.OpenItem);
                    }

                } else {
                    listViewResult.setText(PlaysItem.OpenItem);
                }
            }
            parent.addView(view);
        }
    }

    /**
     * Caches the four row views that getView fills on each bind.
     */
    private class ViewHolder {
        TextView matchNoText;
        TextView teamText;
        LinearLayout vsLayout;
        LinearLayout detailLayout;
    }

    /**
     * Returns "(sp)" from the first single whose Id equals the play's Id, whose BetItem equals its
     * OpenItem and whose print value is non-empty; a print value of "1.85" yields "(1.85)". It
     * returns "" for a null or empty list, a null play, Id 0, an empty OpenItem or no match.
     */
    private String getSinglePrintSp(BetMatchPlays playsItem, List<BetSingles> singlesList) {
        if (singlesList == null || singlesList.isEmpty() || playsItem == null ||
                playsItem.Id == 0 || TextUtils.isEmpty(playsItem.OpenItem)) {
            return "";
        }
        for (BetSingles single : singlesList) {
            if (single.Id == playsItem.Id && playsItem.OpenItem.equals(single.BetItem)) {
                if (!TextUtils.isEmpty(single.getPrintSp())) {
                    return "(" + single.getPrintSp() + ")";
                }
            }
        }
        return "";
    }

}
