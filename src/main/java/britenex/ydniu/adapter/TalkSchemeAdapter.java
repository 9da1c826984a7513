/*
 * List adapter that shows the matches of a betting scheme. Each row gives the match number, the
 * two team names, an optional marker when IsDan is set, and one chip per bet item. Bet items are
 * nested lists turned into JSON with fastjson and read back with org.json and fastjson into
 * BetMatchPlays. Their PlayTypeId picks a label prefix, and their OpenItem decides which chips are
 * marked selected. setData sets the display mode and replaces the list, and getCount uses the mode
 * to cut the summary view to two rows.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.entity.BetMatchPlays;
import britenex.ydniu.entity.BetMatches;
import britenex.ydniu.widget.WrapView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TalkSchemeAdapter extends BaseAdapter {

    private List<BetMatches> matches = new ArrayList<>();

    private Context context;

    private int displayMode;

    public TalkSchemeAdapter(Context context) {
        this.context = context;
    }

    /**
     * data must not be null; its entries are copied into the adapter's own list.
     */
    public void setData(List<BetMatches> data, int displayMode) {
        this.displayMode = displayMode;
        matches.clear();
        matches.addAll(data);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        //displayMode 0 摘要  1 详情
        if (displayMode > 0) {
            return matches.size();
        } else {
            // In summary mode, five matches still show only two rows, and one match shows one.
            return matches.size() > 2 ? 2 : matches.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        HolderView holderView = new HolderView();

        final BetMatches betMatches = matches.get(position);

        // A new row stores its holder as the tag; a reused row takes the holder from the tag
        // instead of the one built above.
        if (view == null) {
            view = View.inflate(context, R.layout.item_talk_shceme, null);

            holderView.teamInfo = view.findViewById(R.id.text_team_information);
            holderView.valueWrap = view.findViewById(R.id.wrapView_value);
            holderView.bileText = view.findViewById(R.id.talk_item_txt_bile);
            view.setTag(holderView);
        } else {
            holderView = (HolderView) view.getTag();
        }

        String teamInfoText = "<font color='#656565'>" + betMatches.MatchNumber + "</font>" + "     " + betMatches.HostName + " VS " + betMatches.GuestName;
        holderView.teamInfo.setText(Html.fromHtml(teamInfoText));
        // Removes chips from a recycled row before new ones are added; without this, chips would
        // pile up.
        holderView.valueWrap.removeAllViews();

        if (betMatches.IsDan) {
            holderView.bileText.setVisibility(View.VISIBLE);
        } else {
            holderView.bileText.setVisibility(View.GONE);
        }



        try {
            // BetItems is serialised with fastjson and parsed back as an org.json array, so each
            // element can be read as a string and parsed into BetMatchPlays.
            JSONArray betMatchPlays = new JSONArray(JSON.toJSONString(betMatches.BetItems));
            for (int i = 0; i < betMatchPlays.length(); i++) {
                String betItemStr = betMatchPlays.getString(i);
                BetMatchPlays matchPlay = JSON.parseObject(betItemStr, BetMatchPlays.class);
                JSONArray betItems = new JSONArray(JSON.toJSONString(matchPlay.BetItems));
                String openItem = matchPlay.OpenItem;
                int playId = matchPlay.PlayTypeId;
                for (int j = 0; j < betItems.length(); j++) {
                    View betChildView = View.inflate(context, R.layout.item_match_view2, null);
                    TextView betChildText = betChildView.findViewById(R.id.text_plays2);

                    String tempStr = "";
                    // Play type 7201 adds the prefix "让" and 7302 adds "让分", so item "3" shows as
                    // "让3" or "让分3"; other types show the item as it is.
                    switch (playId) {
                        case 7201:
                            tempStr = "让" + betItems.getString(j);
                            break;
                        case 7302:
                            tempStr = "让分" + betItems.getString(j);
                            break;
                        default:
                            tempStr = betItems.getString(j);
                    }
                    betChildText.setText(tempStr);
                    // Matching is by substring, so any bet item whose text contains OpenItem is
                    // marked; a null OpenItem marks none.
                    if (openItem != null && betItems.getString(j).contains(openItem)) {
                        betChildView.setSelected(true);
                    }

                    holderView.valueWrap.addView(betChildView);
                }
            }
        } catch (Exception e) {
            // Any parse failure is printed, and the row is returned with whatever chips were added
            // before the failure.
            e.printStackTrace();
        }

        return view;
    }

    class HolderView {

        TextView teamInfo;
        WrapView valueWrap;
        TextView bileText;
    }
}
