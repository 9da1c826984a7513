/*
 * Lists bet entries, each with its play type name and its numbers. When a lot code is given, one
 * of four OpenResult methods formats the numbers into HTML for the HTML view, chosen by words
 * found in the game name. Without a lot code, the raw numbers go to the plain text view and the
 * HTML view is hidden. The constructor copies the bets.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.common.HtmlStr;
import britenex.ydniu.common.OpenResult;
import britenex.ydniu.entity.SzcBetSimples;
import britenex.ydniu.widget.AdaptableTextView;

import java.util.ArrayList;
import java.util.List;

public class NumberContentAdapter extends BaseAdapter {
    private List<SzcBetSimples> betList = new ArrayList<SzcBetSimples>();
    private Context context;
    private String lotCode;
    private int lotId;
    private String gameName;

    public NumberContentAdapter(Context context, List<SzcBetSimples> betSimplesList, String LotCode,String gameName,int lotId) {
        this.context = context;
        betList.clear();
        this.lotCode=LotCode;
        this.gameName=gameName;
        this.lotId=lotId;
        betList.addAll(betSimplesList);
    }

    @Override
    public int getCount() {
        // Caps the row count at 100, so with 250 bets only the first 100 appear.
        if (betList.size() < 100) {
            return betList.size();
        }
        return 100;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holder = new HolderView();
        SzcBetSimples bet = betList.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_number_content, null);
            holder.contentView = (AdaptableTextView) convertView.findViewById(R.id.item_content_str);
            holder.playTypeView = (TextView) convertView.findViewById(R.id.item_content_playType);
            holder.htmlView = (TextView) convertView.findViewById(R.id.item_content_HtmlStr);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        holder.htmlView.setVisibility(View.VISIBLE);
        if (lotCode != null && lotCode.length() != 0)  {
            String htmlString = "";
            try {
                String openResult="";
                // The checks run in order and the first match wins, so a name containing "11"
                // takes this branch even if it also contains another key word. A null gameName
                // throws here, and the catch below turns that into an empty HTML line.
                if(gameName.contains("11选5")||gameName.contains("11"))
                {
                    openResult = OpenResult.formatByBetType(bet.PlayTypeName,bet.BetNumber,lotCode);
                }
                else if(gameName.contains("快3")||gameName.contains("快三"))
                {
                    openResult= OpenResult.formatByPlayKind(bet.PlayTypeName,bet.BetNumber,lotCode);
                }
                else if(gameName.contains("3D")||gameName.contains("排列3")||gameName.contains("排列三"))
                {
                    openResult= OpenResult.formatByPlayType(bet.PlayTypeName,bet.BetNumber,lotCode);
                }
                else
                {
                    // Names that match none of the words fall back to highlighting by lot id.
                    openResult= OpenResult.highlightByLotteryType(lotId,bet.BetNumber,lotCode);
                }
                // A colon in the result splits two groups of numbers. For example, "01,02:03,04"
                // becomes " 胆 01,02 拖 03,04".
                if (openResult.contains(":")) {
                    openResult = openResult.replace(":", " 拖 ");
                    openResult=" 胆 "+openResult;
                }
                htmlString = openResult + "<br>";
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // If any step failed, htmlString is still empty and the view shows nothing for this
            // row.
            holder.htmlView.setText(HtmlStr.fromHtml(htmlString));
            holder.htmlView.setVisibility(View.VISIBLE);
        } else {
            // This branch is the only place contentView is written. The HTML branch leaves it as
            // inflated or as last set.
            String content = bet.BetNumber;
            if (content.contains(":")) {
                content = content.replace(":", " 拖 ");
                // Same colon rewrite as the HTML branch, but here the prefix has no leading space.
                content="胆 "+content;
            }
            holder.htmlView.setVisibility(View.GONE);
            holder.contentView.setText(content);
        }
        holder.playTypeView.setText(bet.PlayTypeName);
        return convertView;
    }

    private class HolderView {
        AdaptableTextView contentView;
        TextView htmlView;
        TextView playTypeView;
    }
}
