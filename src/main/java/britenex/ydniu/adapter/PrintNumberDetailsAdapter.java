/*
 * Shows the bet lines of an order and, when a drawn number string is given, colours red every bet
 * number that appears in it. The constructor splits numberText once into a front list and a back
 * list at '+' and ','. onBindViewHolder splits each bet number the same way and rebuilds it as
 * HTML with the matched numbers in red font tags. Rows also show the play type, the bet amount and
 * the win amount, which turns red when above zero. The list starts empty until setDetails fills
 * it.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.PrintDetail2;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrintNumberDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The adapter owns this list; setDetails replaces its contents instead of keeping the caller's
     * list.
     */
    private List<PrintDetail2> details = new ArrayList<>();//订单详情
    private String numberText;
    private List<String> firstNumbers;
    private List<String> secondNumbers;

    public PrintNumberDetailsAdapter(Context context, String numberText) {
        this.context = context;
        this.numberText = numberText;
        // This is null when numberText is empty, which leaves both number lists null so binding
        // skips highlighting.
        List[] lists = splitNumbers();
        if (lists != null && lists.length > 0) {
            firstNumbers = lists[0];
            // splitNumbers returns exactly two lists whenever it returns any.
            secondNumbers = lists[1];
        }
    }

    public void setDetails(List<PrintDetail2> details) {
        this.details.clear();
        this.details.addAll(details);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_print_number, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        PrintDetail2 detail = details.get(position);
        // The plain text is set first, so the row still shows the bet if highlighting is skipped
        // or throws below.
        holder1.txt_Content.setText(detail.getBetNumber());
        holder1.txt_plays.setText(detail.getPlayTypeName());
        try {
            if (!TextUtils.isEmpty(numberText)) {
                StringBuilder stringBuilder = new StringBuilder();
                if (firstNumbers != null && firstNumbers.size() > 0) {
                    String betNumber = detail.getBetNumber();
                    // Example: drawn "01,05+09" and bet "01,02+09,10" give 01 and 09 wrapped in
                    // red font tags, with 02 and 10 left plain. A bet without '+' throws on
                    // split[1]; the catch keeps the plain text.
                    String[] split = betNumber.split("\\+");
                    List<String> oldFirst = Arrays.asList(split[0].split(","));
                    List<String> oldSecond = Arrays.asList(split[1].split(","));
                    for (int i = 0; i < oldFirst.size(); i++) {
                        String string = oldFirst.get(i);
                        // Matching is exact string equality, so "1" and "01" do not match.
                        if (firstNumbers.contains(string)) {
                            stringBuilder.append("<font color='#FF0000'>" + string + "</font>");
                        } else {
                            stringBuilder.append(string);
                        }
                        if (i != oldFirst.size() - 1) {
                            stringBuilder.append(",");
                        }
                    }
                    stringBuilder.append("+");
                    for (int i = 0; i < oldSecond.size(); i++) {
                        String string = oldSecond.get(i);
                        if (secondNumbers.contains(string)) {
                            stringBuilder.append("<font color='#FF0000'>" + string + "</font>");
                        } else {
                            stringBuilder.append(string);
                        }
                        if (i != oldSecond.size() - 1) {
                            stringBuilder.append(",");
                        }
                    }
                    holder1.txt_Content.setText(Html.fromHtml(stringBuilder.toString()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder1.txt_money.setText(String.valueOf(detail.getBetMoney()));
        // The colour is reset on every bind because holders are recycled.
        holder1.txt_winState.setTextColor(ContextCompat.getColor(context,R.color.color_44));
        try {
            // The amount is truncated to int before the test, so "0.5" keeps the default colour
            // and "12.3" turns red. An unparsable value throws, the exception is ignored and the
            // default colour stays.
            if (!TextUtils.isEmpty(detail.getWinMoney()) &&(int)Double.parseDouble(detail.getWinMoney())>0){
                holder1.txt_winState.setTextColor(Color.RED);
            }
        } catch (Exception e) {
        }
        holder1.txt_winState.setText(detail.getWinMoney());
    }


    @Override
    public int getItemCount() {
        return details.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_match_lot_content)
        TextView txt_Content;
        @BindView(R.id.item_play_type)
        TextView txt_plays;
        @BindView(R.id.item_money)
        TextView txt_money;
        @BindView(R.id.item_print_states)
        TextView txt_winState;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Precondition: a non-empty numberText must contain '+', or split[1] throws
     * ArrayIndexOutOfBoundsException, which nothing in the constructor catches.
     */
    public List[] splitNumbers() {
        List<String> firstNumberList, secondNumberList;
        List[] numberLists;
        if (TextUtils.isEmpty(numberText)) {
            return null;
        }

        String[] split = numberText.split("\\+");
        firstNumberList = Arrays.asList(split[0].split(","));
        secondNumberList = Arrays.asList(split[1].split(","));

        numberLists = new List[]{firstNumberList, secondNumberList};
        return numberLists;
    }

}
