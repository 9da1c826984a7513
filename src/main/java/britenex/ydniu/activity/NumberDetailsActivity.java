/*
 * Shows one saved bet record passed in the launching intent: its title, record time, a copy
 * action, the drawn numbers once the issue is drawn, a bet and prize summary, and a list of the
 * bet's number items. onCreate reads the bean, builds ItemAdapter over it, then looks up the
 * header views before calling showWinningInfo, which relies on those view fields. Balls and labels
 * are built in code by createBall and createLabel and packed into horizontal rows through
 * addBallLimited, which both the header and the adapter use. The bean's lotid picks how items are
 * grouped and drawn, and checkWinning decides which balls show as selected.
 */
package britenex.ydniu.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.bean.NumberBookBean;
import britenex.ydniu.common.HtmlStr;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.common.Tools;
import britenex.ydniu.widget.CircleNumberView;
import britenex.ydniu.win.WinningUtils;
import britenex.ydniu.win.number.DltMultipleNumber;
import britenex.ydniu.win.number.INumberInfo;
import britenex.ydniu.win.number.Pl5ItemNumber;
import britenex.ydniu.win.number.QxcItemNumber;
import britenex.ydniu.win.number.SdItemNumber;

import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NumberDetailsActivity extends BaseActivity {
    public static final String TAG = NumberDetailsActivity.class.getSimpleName();
    /**
     * Intent key under which the caller must put a parcelable NumberBookBean; without it the
     * activity closes at once.
     */
    public static final String EXTRA_DATA_KEY = "data_key";

    private RecyclerView recyclerView;

    /**
     * The record shown; set once in onCreate and handed to the adapter, whose constructor calls
     * init() on it.
     */
    private NumberBookBean bookBean;
    private TextView winningInfoTv;
    private TextView issueTv;
    private TextView timeTv;

    /**
     * Holds the row layouts of drawn-number balls; showWinningInfo fills it through
     * addBallLimited.
     */
    private LinearLayout openNumberLayout;
    private TextView openNumberTv;
    /**
     * The whole drawn-number block, hidden when there is no issue or no drawn number yet.
     */
    private View openContainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_number_details);

        bookBean = getIntent().getParcelableExtra(EXTRA_DATA_KEY);
        // A missing extra ends the screen before any view lookup, so the rest of onCreate can
        // assume a non-null bean.
        if (bookBean == null) {
            this.finish();
            return;
        }

        setTitleName(bookBean.name);

        recyclerView = findViewById(R.id.number_book_item_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter constructor calls bookBean.init() before grouping items, so init has run by
        // the time showWinningInfo reads the bean below.
        ItemAdapter adapter = new ItemAdapter(this, bookBean);
        recyclerView.setAdapter(adapter);

        winningInfoTv = findViewById(R.id.number_book_winning_info_tv);
        issueTv = findViewById(R.id.number_book_issue_tv);
        timeTv = findViewById(R.id.number_book_time_tv);
        // Record time shown as month-day and time, followed by a fixed suffix.
        String time = TimeUtils.formatMillisWithPattern(bookBean.time, "MM-dd HH:mm:ss 记录");
        timeTv.setText(time);

        findViewById(R.id.number_book_copy).setOnClickListener(v -> {
            // Copies the bean's tip string to the clipboard, then confirms with a toast.
            Tools.copyText(this, bookBean.getTipString());
            ToastyUtil.showPlainToastOnUi(this, "复制成功");
        });

        openNumberLayout = findViewById(R.id.open_number_ll);
        openContainLayout = findViewById(R.id.open_contain_ll);
        openNumberTv = findViewById(R.id.open_number_tv);

        // Must stay after the findViewById calls above, since showWinningInfo writes to
        // openContainLayout, openNumberTv and the other header views.
        showWinningInfo(bookBean);
    }

    /**
     * Fills the header from the open issue. With no issue it shows only bet count and money; with
     * an issue but no drawn number, the issue name and a waiting text; with a drawn number, the
     * numbers as balls plus a win or no-win text. The bonus is read from the activity's field.
     */
    public void showWinningInfo(NumberBookBean bookBean) {
        NumberBookBean.OpenIssueDTO openIssue = bookBean.openIssue;
        if (openIssue == null) {
            openContainLayout.setVisibility(View.GONE);
            // With no issue the summary ends after the amount, with no draw status, and the issue
            // line keeps its layout text.
            winningInfoTv.setText(HtmlStr.fromHtml("共<font color='#ED6331'>" + bookBean.betcount + "</font>注，金额<font color='#ED6331'>" + bookBean.betmoney + "</font>元"));
            return;
        }

        if (!TextUtils.isEmptyOrNull(openIssue.name)) {
            issueTv.setText(openIssue.name + "期");
        }

        String openNumberStr = openIssue.openNumber;
        if (TextUtils.isEmptyOrNull(openNumberStr)) {
            openContainLayout.setVisibility(View.GONE);
        } else {
            try {
                openContainLayout.setVisibility(View.VISIBLE);
                // 期号 + 开奖日期（星期）
                if (!TextUtils.isEmptyOrNull(openIssue.endTime)) {
                    // Only the text before the first space is kept as the date, and the weekday
                    // name is derived from that string by TimeUtils.
                    String[] split = openIssue.endTime.split(" ");
                    String dateStr = split[0];
                    openNumberTv.setText(openIssue.name + "期开奖号" + " | " + dateStr + "（" + TimeUtils.getShortWeekdayName(dateStr) + ")");
                } else {
                    openNumberTv.setText(openIssue.name + "期开奖号");
                }
                // The drawn string is parsed with DltMultipleNumber whatever the lotid. Only its
                // back and extra back numbers are drawn: back ones red, extra back ones blue, all
                // selected.
                INumberInfo openNumberInfo = new DltMultipleNumber(openNumberStr);

                String[] backNumbers = openNumberInfo.getBackNumbers();
                String[] extraBackNumbers = openNumberInfo.getExtraBackNumbers();

                for (int i = 0; i < backNumbers.length; i++) {
                    View view = createBall(true, true, backNumbers[i]);
                    // Ten balls per row here, so 12 drawn numbers give one row of 10 and one of 2.
                    addBallLimited(openNumberLayout, view, 10);
                }
                for (int i = 0; i < extraBackNumbers.length; i++) {
                    View view = createBall(false, true, extraBackNumbers[i]);
                    addBallLimited(openNumberLayout, view, 10);
                }

            } catch (Exception e) {
                // Any parse or layout failure here finishes the activity, so a malformed
                // openNumber ends the activity rather than showing a partial result.
                e.printStackTrace();
                this.finish();
                return;
            }
        }

        // An empty drawn number means the draw is still pending.
        if (TextUtils.isEmptyOrNull(openNumberStr)) {
            winningInfoTv.setText(HtmlStr.fromHtml("共<font color='#ED6331'>" + bookBean.betcount + "</font>注，金额<font color='#ED6331'>" + bookBean.betmoney + "</font>元，等待开奖"));
        } else {
            String bonus = this.bookBean.getBonus();
            // A bonus of zero or less, such as "0", counts as no win; a positive value such as
            // "12.5" is shown in the prize text.
            if (Float.parseFloat(bonus) <= 0F) {
                winningInfoTv.setText(HtmlStr.fromHtml("共<font color='#ED6331'>" + bookBean.betcount + "</font>注，金额<font color='#ED6331'>" + bookBean.betmoney + "</font>元，未中奖"));
            } else {
                winningInfoTv.setText(HtmlStr.fromHtml("共<font color='#ED6331'>" + bookBean.betcount + "</font>注，金额<font color='#ED6331'>" + bookBean.betmoney + "</font>元，中奖<font color='#ED6331'>" + bonus + "</font>元"));
            }
        }
    }

    /**
     * Default row width of nine views, used by the label-and-ball layout in bindHolder.
     */
    public boolean addBall(LinearLayout layout, View ballView) {
        return addBallLimited(layout, ballView, 9);
    }

    /**
     * Appends a view to the last child row of layout, starting a new row when there are none or
     * the last row already holds maxSize views. Every child of layout is cast to LinearLayout, so
     * layout must hold only rows made here. With maxSize 9, the 10th view opens a second row.
     * Always returns true.
     */
    public boolean addBallLimited(LinearLayout layout, View ballView, int maxSize) {
        LinearLayout lastRow;

        int childCount = layout.getChildCount();
        if (childCount <= 0) {
            lastRow = createRowLayout();
            layout.addView(lastRow);
        } else {
            lastRow = (LinearLayout) layout.getChildAt(childCount - 1);
            if (lastRow.getChildCount() >= maxSize) {
                lastRow = createRowLayout();
                layout.addView(lastRow);
            }
        }

        lastRow.addView(ballView);

        return true;
    }

    /**
     * A horizontal, wrap-content row with vertically centred children. createNumberRow later edits
     * these same LayoutParams.
     */
    public LinearLayout createRowLayout() {
        LinearLayout rowLayout = new LinearLayout(this);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return rowLayout;
    }

    /**
     * Builds a 33dp square ball showing the number text. isRedNumber picks orange-red over blue.
     * isSelect comes from checkWinning in the adapter and is always true for drawn numbers in the
     * header.
     */
    public View createBall(boolean isRedNumber, boolean isSelect, String number) {
        CircleNumberView numberView = new CircleNumberView(this);
        int sizePx = ScreenUtils.dpToPxRounded(this, 33f);
        numberView.setLayoutParams(new LinearLayout.LayoutParams(sizePx, sizePx));
        numberView.setText(number);
        numberView.setSelect(isSelect);

        if (isRedNumber) {
            numberView.setColor(Color.parseColor("#ED6331"));
        } else {
            numberView.setColor(Color.parseColor("#4D85FF"));
        }
        return numberView;
    }

    /**
     * Builds one horizontal row of red balls for an int array, checking each number against its
     * position index i, so the same digit can be selected at one place and not another. Adds 4dp
     * side margins by changing the params object that createRowLayout set.
     */
    public LinearLayout createNumberRow(NumberBookBean bean, int[] numbers) {
        LinearLayout rowLayout = createRowLayout();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rowLayout.getLayoutParams();
        layoutParams.leftMargin = ScreenUtils.dpToPxRounded(this, 4f);
        layoutParams.rightMargin = ScreenUtils.dpToPxRounded(this, 4f);

        for (int i = 0; i < numbers.length; i++) {
            String number = "" + numbers[i];
            boolean isSelect = bean.checkWinning(i, number);
            View ballView = createBall(true, isSelect, number);
            rowLayout.addView(ballView);
        }
        return rowLayout;
    }

    /**
     * Bold black text label, the same 33dp size as a ball, so labels line up with balls in a row.
     */
    public View createLabel(String text) {
        TextView labelView = new TextView(this);
        int sizePx = ScreenUtils.dpToPxRounded(this, 33f);
        labelView.setLayoutParams(new LinearLayout.LayoutParams(sizePx, sizePx));
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextSize(16);
        labelView.setText(text);
        labelView.setTextColor(Color.BLACK);
        labelView.setTypeface(null, Typeface.BOLD);
        return labelView;
    }


    /**
     * Item shape depends on bookBean.lotid. For 3 there is one number item per row; for 6 or 63,
     * lists of up to three items; for 64, lists of up to two; for any other lotid, the raw
     * betnumber strings. bindHolder casts each item by the same lotid test, so the constructor and
     * bindHolder branches must stay in step.
     */
    class ItemAdapter extends RecyclerView.Adapter {

        private Context context;
        private NumberBookBean bookBean;
        private List items;

        public void setBookBean(NumberBookBean bookBean) {
            this.bookBean = bookBean;
        }

        public ItemAdapter(Context context, NumberBookBean bookBean) {
            this.context = context;
            this.bookBean = bookBean;

            // init() must run before getNumberItemList is read.
            bookBean.init();

            if (bookBean.lotid == 3) {
                items = bookBean.getNumberItemList();
            } else if (bookBean.lotid == 6 || bookBean.lotid == 63) {
                List numberItemList = bookBean.getNumberItemList();
                items = new ArrayList<>();

                // Groups the flat list into chunks of three. An index divisible by 3 opens a new
                // chunk and each item joins the last chunk, so seven items give chunks of 3, 3 and
                // 1.
                for (int i = 0; i < numberItemList.size(); i++) {
                    if ((i % 3) == 0) {
                        items.add(new ArrayList());
                    }
                    ((List) items.get(items.size() - 1)).add(numberItemList.get(i));
                }

            } else if (bookBean.lotid == 64) {
                List pl5NumberList = bookBean.getNumberItemList();
                items = new ArrayList();
                // Same grouping in pairs, so five items give chunks of 2, 2 and 1.
                for (int i = 0; i < pl5NumberList.size(); i++) {
                    if ((i % 2) == 0) {
                        items.add(new ArrayList());
                    }
                    ((List) items.get(items.size() - 1)).add(pl5NumberList.get(i));
                }
            } else {
                items = bookBean.betnumber;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindHolder((NumberBookItemViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return (items != null) ? items.size() : 0;
        }

        /**
         * The holder view is a vertical column given the id number_book_number_ll, so the holder's
         * findViewById returns the column itself. Its children are the rows that bindHolder fills.
         */
        public NumberBookItemViewHolder createHolder(ViewGroup parent, int viewType) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = ScreenUtils.dpToPxRounded(context, 3f);
            rowParams.bottomMargin = ScreenUtils.dpToPxRounded(context, 3f);
            rowParams.gravity = Gravity.CENTER;

            rowLayout.setId(R.id.number_book_number_ll);
            rowLayout.setLayoutParams(rowParams);

            return new NumberBookItemViewHolder(rowLayout);
        }

        public void bindHolder(NumberBookItemViewHolder holder, int position) {

            LinearLayout numberLayout = holder.numberLayout;
            // Holders are recycled, so old rows must be cleared before new content is bound.
            numberLayout.removeAllViews();

            if (bookBean.lotid == 3) {
                QxcItemNumber qxcItemNumber = (QxcItemNumber) items.get(position);
                int[] numbers = qxcItemNumber.getNumbers();

                for (int i = 0; i < numbers.length; i++) {
                    int number = numbers[i];
                    String numString = "" + number;
                    boolean isRedNumber = true;

                    boolean isSelect = bookBean.checkWinning(i, numString);

                    View ballView = createBall(isRedNumber, isSelect, numString);
                    // Passing numbers.length as the row limit keeps every ball of the item on one
                    // row.
                    addBallLimited(numberLayout, ballView, numbers.length);
                }

            } else if (bookBean.lotid == 6 || bookBean.lotid == 63) {
                List rows = (List) items.get(position);

                for (int valueIndex = 0; valueIndex < rows.size(); valueIndex++) {
                    SdItemNumber valueObj = (SdItemNumber) rows.get(valueIndex);
                    LinearLayout rowLayout = createNumberRow(bookBean, valueObj.getNumbers());
                    // Each added view is a whole number row. With a limit of 3, the rows of one
                    // chunk sit side by side inside one wrapper row, and since a chunk holds at
                    // most three they never wrap.
                    addBallLimited(numberLayout, rowLayout, 3);
                }
            } else if (bookBean.lotid == 64) {
                List<Pl5ItemNumber> rows = (List<Pl5ItemNumber>) items.get(position);

                for (int valueIndex = 0; valueIndex < rows.size(); valueIndex++) {
                    Pl5ItemNumber valueObj = rows.get(valueIndex);
                    LinearLayout rowLayout = createNumberRow(bookBean, valueObj.getNumbers());
                    // With a limit of 1, each number row gets its own wrapper row, so the two rows
                    // of a chunk stack vertically.
                    addBallLimited(numberLayout, rowLayout, 1);
                }
            } else {
                String value = (String) items.get(position);

                try {
                    // Parses the bet string for the lotid. Front numbers sit between a "胆" and a
                    // "拖" label and are followed by the back numbers, all red and checked at index
                    // 0. Extra front numbers get the same labels and are followed by the extra
                    // back numbers, all blue and checked at index 1. addBall wraps at nine views,
                    // labels included.
                    INumberInfo number = WinningUtils.createNumberInfo(bookBean.lotid, value);
                    String[] danBackNumbers = number.getFrontNumbers();
                    String[] tuoBackNumbers = number.getBackNumbers();
                    String[] danExtraBackNumbers = number.getExtraFrontNumbers();
                    String[] tuoExtraBackNumbers = number.getExtraBackNumbers();

                    LogUtils.i(TAG, "Dan:" + (Arrays.toString(danBackNumbers) + "-" + Arrays.toString(tuoBackNumbers) + "-" + Arrays.toString(danExtraBackNumbers) + "-" + Arrays.toString(tuoExtraBackNumbers)));

                    for (int i = 0; i < danBackNumbers.length; i++) {
                        // The "胆" label goes before the first front number and the "拖" label after
                        // the last, so an empty front list adds neither label.
                        if (i == 0) {
                            addBall(numberLayout, createLabel("胆"));
                        }

                        // 中奖：未开奖/开奖号码/其他
                        boolean isSelect = bookBean.checkWinning(0, danBackNumbers[i]);

                        View backBall = createBall(true, isSelect, danBackNumbers[i]);
                        addBall(numberLayout, backBall);
                        if (i == (danBackNumbers.length - 1)) {
                            addBall(numberLayout, createLabel("拖"));
                        }
                    }

                    for (int i = 0; i < tuoBackNumbers.length; i++) {
                        // 中奖：未开奖/开奖号码/其他
                        boolean isSelect = bookBean.checkWinning(0, tuoBackNumbers[i]);

                        addBall(numberLayout, createBall(true, isSelect, tuoBackNumbers[i]));
                    }

                    for (int i = 0; i < danExtraBackNumbers.length; i++) {
                        // 中奖：未开奖/开奖号码/其他
                        if (i == 0) {
                            addBall(numberLayout, createLabel("胆"));
                        }

                        boolean isSelect = bookBean.checkWinning(1, danExtraBackNumbers[i]);

                        View backBall = createBall(false, isSelect, danExtraBackNumbers[i]);
                        addBall(numberLayout, backBall);

                        if (i == (danExtraBackNumbers.length - 1)) {
                            addBall(numberLayout, createLabel("拖"));
                        }
                    }

                    for (int i = 0; i < tuoExtraBackNumbers.length; i++) {
                        boolean isSelect = bookBean.checkWinning(1, tuoExtraBackNumbers[i]);

                        addBall(numberLayout, createBall(false, isSelect, tuoExtraBackNumbers[i]));
                    }

                } catch (Exception e) {
                    // A parse failure is only logged; the row keeps whatever views were added
                    // before it, possibly none.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holder for the column built by createHolder; numberLayout is that column itself.
     */
    class NumberBookItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout numberLayout;

        public NumberBookItemViewHolder(View itemView) {
            super(itemView);

            numberLayout = itemView.findViewById(R.id.number_book_number_ll);
            // Centers the added rows inside the full-width column.
            numberLayout.setGravity(Gravity.CENTER);
        }
    }

}
