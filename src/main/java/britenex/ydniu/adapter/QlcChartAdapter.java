/*
 * Fills a RecyclerView with rows of a thirty-column number chart, one row per SsqChartInfo entry.
 * onCreateViewHolder inflates a row and binds its views. onBindViewHolder then sets the issue
 * label and passes each of the thirty values to bindBall, which shows either a highlighted
 * numbered ball or a plain gray value. Each holder also listens to the scroll view given to the
 * constructor and copies its offsets onto the row's own scroll view, so every row scrolls
 * horizontally with it.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.SsqChartInfo;
import britenex.ydniu.widget.chart.MyHScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

/**
 * Declared with the generic ViewHolder type and cast in onBindViewHolder, which relies on
 * onCreateViewHolder only ever creating the inner ViewHolder.
 */
public class QlcChartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	/**
	 * The shared scroll view that each newly created holder subscribes to. It must be non-null
	 * before the first holder is built.
	 */
	MyHScrollView scrollView;
	/**
	 * May be null, which getItemCount reports as an empty list. Each entry must supply an issue
	 * string and at least thirty chart values.
	 */
	List<SsqChartInfo> chartInfos;

	public QlcChartAdapter(Context context, MyHScrollView scrollView, List<SsqChartInfo> chartInfos) {
		this.context = context;
		this.scrollView = scrollView;
		this.chartInfos = chartInfos;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflated without a parent, so the row's root layout parameters are not resolved against
		// the RecyclerView.
		View view = View.inflate(context, R.layout.item_qlc_ball, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		ViewHolder holder = (ViewHolder)viewHolder;
		SsqChartInfo chartInfo = chartInfos.get(i);
		// One value per ball column. Indexes 0 to 29 are read below, so a shorter array throws
		// during binding.
		String[] reds = chartInfo.getRedChart();
		// Rows whose issue text contains any of three marker strings are summary rows. Their text
		// is shown whole at the smaller 9sp size.
		if (chartInfo.getIssue().contains("总次数") || chartInfo.getIssue().contains("遗漏值") || chartInfo.getIssue().contains("连出值")) {
			holder.txt_issue.setText(chartInfo.getIssue());
			holder.txt_issue.setTextSize(9);
		} else {
			// Ordinary rows drop the first four characters and append the R.string.qi text. For
			// example, "1234567" shows "567" followed by that text. An issue shorter than four
			// characters throws here.
			holder.txt_issue.setText(chartInfo.getIssue().substring(4) + context.getString(R.string.qi));
			holder.txt_issue.setTextSize(12);
		}
		// The column number i is passed so that a "0" value can display it inside the ball.
		bindBall(reds[0], holder.txt1, 1, R.drawable.circle_ball_blue);
		bindBall(reds[1], holder.txt2, 2, R.drawable.circle_ball_blue);
		bindBall(reds[2], holder.txt3, 3, R.drawable.circle_ball_blue);
		bindBall(reds[3], holder.txt4, 4, R.drawable.circle_ball_blue);
		bindBall(reds[4], holder.txt5, 5, R.drawable.circle_ball_blue);
		bindBall(reds[5], holder.txt6, 6, R.drawable.circle_ball_blue);
		bindBall(reds[6], holder.txt7, 7, R.drawable.circle_ball_blue);
		bindBall(reds[7], holder.txt8, 8, R.drawable.circle_ball_blue);
		bindBall(reds[8], holder.txt9, 9, R.drawable.circle_ball_blue);
		bindBall(reds[9], holder.txt10, 10, R.drawable.circle_ball_blue);
		// Columns 11 to 20 use the circle_ball_zs background, while columns 1 to 10 and 21 to 30
		// use circle_ball_blue.
		bindBall(reds[10], holder.txt11, 11, R.drawable.circle_ball_zs);
		bindBall(reds[11], holder.txt12, 12, R.drawable.circle_ball_zs);
		bindBall(reds[12], holder.txt13, 13, R.drawable.circle_ball_zs);
		bindBall(reds[13], holder.txt14, 14, R.drawable.circle_ball_zs);
		bindBall(reds[14], holder.txt15, 15, R.drawable.circle_ball_zs);
		bindBall(reds[15], holder.txt16, 16, R.drawable.circle_ball_zs);
		bindBall(reds[16], holder.txt17, 17, R.drawable.circle_ball_zs);
		bindBall(reds[17], holder.txt18, 18, R.drawable.circle_ball_zs);
		bindBall(reds[18], holder.txt19, 19, R.drawable.circle_ball_zs);
		bindBall(reds[19], holder.txt20, 20, R.drawable.circle_ball_zs);
		bindBall(reds[20], holder.txt21, 21, R.drawable.circle_ball_blue);
		bindBall(reds[21], holder.txt22, 22, R.drawable.circle_ball_blue);
		bindBall(reds[22], holder.txt23, 23, R.drawable.circle_ball_blue);
		bindBall(reds[23], holder.txt24, 24, R.drawable.circle_ball_blue);
		bindBall(reds[24], holder.txt25, 25, R.drawable.circle_ball_blue);
		bindBall(reds[25], holder.txt26, 26, R.drawable.circle_ball_blue);
		bindBall(reds[26], holder.txt27, 27, R.drawable.circle_ball_blue);
		bindBall(reds[27], holder.txt28, 28, R.drawable.circle_ball_blue);
		bindBall(reds[28], holder.txt29, 29, R.drawable.circle_ball_blue);
		bindBall(reds[29], holder.txt30, 30, R.drawable.circle_ball_blue);
	}

	/**
	 * A num of exactly "0" marks the cell as a ball and shows its column number i in white over
	 * the drawable id. Any other value, including null, is shown as given in gray.
	 */
	public void bindBall(String num, TextView textView, int i, int id) {
		if ("0".equals(num)) {
			textView.setText(i + "");
			textView.setTextColor(Color.WHITE);
			textView.setBackgroundResource(id);
		} else {
			textView.setText(num);
			textView.setTextColor(Color.GRAY);
			// Resource 0 removes the background. Setting text, color and background in both
			// branches matters because a recycled cell may still carry another row's ball styling.
			textView.setBackgroundResource(0);
		}
	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows rather than throwing.
		return chartInfos == null ? 0 : chartInfos.size();
	}

	/**
	 * Holds the issue label, the thirty ball cells and the row's scroll view, all filled by
	 * ButterKnife from the ids below.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.textView1) TextView txt_issue;
		@BindView(R.id.textView2) TextView txt1;
		@BindView(R.id.textView3) TextView txt2;
		@BindView(R.id.textView4) TextView txt3;
		@BindView(R.id.textView5) TextView txt4;
		@BindView(R.id.textView6) TextView txt5;
		@BindView(R.id.textView7) TextView txt6;
		@BindView(R.id.textView8) TextView txt7;
		@BindView(R.id.textView9) TextView txt8;
		@BindView(R.id.textView10) TextView txt9;
		@BindView(R.id.textView11) TextView txt10;

		@BindView(R.id.textView12) TextView txt11;
		@BindView(R.id.textView13) TextView txt12;
		@BindView(R.id.textView14) TextView txt13;
		@BindView(R.id.textView15) TextView txt14;
		@BindView(R.id.textView16) TextView txt15;
		@BindView(R.id.textView17) TextView txt16;
		@BindView(R.id.textView18) TextView txt17;
		@BindView(R.id.textView19) TextView txt18;
		@BindView(R.id.textView20) TextView txt19;
		@BindView(R.id.textView21) TextView txt20;

		@BindView(R.id.textView22) TextView txt21;
		@BindView(R.id.textView23) TextView txt22;
		@BindView(R.id.textView24) TextView txt23;
		@BindView(R.id.textView25) TextView txt24;
		@BindView(R.id.textView26) TextView txt25;
		@BindView(R.id.textView27) TextView txt26;
		@BindView(R.id.textView28) TextView txt27;
		@BindView(R.id.textView29) TextView txt28;
		@BindView(R.id.textView30) TextView txt29;
		@BindView(R.id.textView31) TextView txt30;

		@BindView(R.id.horizontalScrollView1) MyHScrollView scrollView;

		public ViewHolder(View itemView) {
			super(itemView);
			// Must run before the listener is built, because the listener captures the scrollView
			// field that this call fills.
			ButterKnife.bind(this, itemView);
			// the adapter's header scroll view drives each row's scroll view
			QlcChartAdapter.this.scrollView
					.addOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView));
		}
	}

	/**
	 * Mirrors each scroll change from the header onto the single row scroll view it was created
	 * with.
	 */
	class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView scrollView;

		public OnScrollChangedListenerImp(MyHScrollView scrollView) {
			this.scrollView = scrollView;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			// Uses only the new left and top offsets and ignores the old ones. smoothScrollTo
			// animates the row toward the header's position rather than jumping to it.
			scrollView.smoothScrollTo(l, t);
		}
	}
}
