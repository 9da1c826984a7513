/*
 * Builds a table of parlay tickets for the selected football matches and lets the user spread a
 * stake over them. On creation the fragment reads its arguments. On an io thread it then lists
 * every combination of match positions for the requested pass sizes, keeping each match flagged by
 * isBile in every combination. Each combination expands into one Optimization per choice of
 * outcomes, and each ticket's prize is the product of its odds times 2. Back on the main thread an
 * even split is applied; the average, hot and cold buttons, or a target prize in the other mode,
 * later rewrite each ticket's multiple and the stake held in money. ItemAdapter shows one flat
 * items list of match rows, one control row and ticket rows, and its holders write multiples
 * straight into the shared Optimization objects before refreshing the control row.
 */
package britenex.ydniu.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseFragment;
import britenex.ydniu.BaseRecyclerViewHolder;
import britenex.ydniu.R;
import britenex.ydniu.common.ParlayCalculate;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.common.SoftInputUtils;
import britenex.ydniu.common.Tools;
import britenex.ydniu.config.PlayWays;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.Optimization;
import britenex.ydniu.lottery.lotteryList.FootBallList;
import britenex.ydniu.widget.WrapView;

import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.ToastyUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 自定义的子优化方案
 */
public class ChildOptimizeFragment extends BaseFragment implements View.OnClickListener {


	public static final String TAG = "ChildOptimizeFragment";
	public static final String TYPE_KEY = "type_Key";//0买入方案 1 反推方案
	private List<Match> matches = new ArrayList<>();
	private List<String> plays = new ArrayList<>();
	private int lotteryType;
	private int matchCount;
	/**
	 * Each entry lists positions in matches joined by "-", e.g. "0-2"; with no isBile matches and
	 * a pass size of 1 entries look like "null-3", which buildOptimizations strips.
	 */
	private List<String> combinations = new ArrayList<>();
	private List<Optimization> optimizations = new ArrayList<>();
	/**
	 * Used both to round each ticket's prize to two decimals when it is built and to print row
	 * prizes.
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

	/**
	 * Adapter over the fragment's items list; it reads and writes the fragment's fields (money,
	 * strategy, showAll, optimizations) directly, so rows and calculations share the same
	 * Optimization objects.
	 */
	class ItemAdapter extends RecyclerView.Adapter {
		public static final int TYPE_MATCH = 1;
		public static final int TYPE_OPTIMIZATION = 2;
		public static final int TYPE_TAB = 3;
		//点击的位置
		private int selectedPosition = -1;

		//过关子显示的开始位置
		private int optimizationStart = -1;
		
		private Context context;

		public ItemAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getItemViewType(int position) {
			Object item = items.get(position);

			if (item instanceof Match) {
				return TYPE_MATCH;
			} else if (item instanceof Optimization) {
				return TYPE_OPTIMIZATION;
			} else {
				// Any item that is neither a Match nor an Optimization is the control row; its
				// position is recorded here as a side effect, and ticket rows subtract it to
				// number themselves and pass it to notifyItemChanged to refresh the stake.
				optimizationStart = position;
				return TYPE_TAB;
			}

		}


		public void refreshData() {
			LogUtils.logMessage(TAG, "refreshData");
			items.clear();
			//如果没选择查看全部，显示前两场
			if (!showAll && matches.size() > 2) {
				items.add(matches.get(0));
				items.add(matches.get(1));
			} else {
				items.addAll(matches);
			}
			// A plain Object marks the control row between match rows and ticket rows. Example:
			// five matches with showAll false give items [match0, match1, marker, tickets…], so
			// the marker sits at 2.
			items.add(new Object());
			items.addAll(optimizations);

			notifyDataSetChanged();
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			bindHolder((BaseRecyclerViewHolder) holder, position);
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return createHolder(parent, viewType);
		}

		@NonNull
		public BaseRecyclerViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
			if (viewType == TYPE_MATCH) {
				View rootView = View.inflate(getContext(), R.layout.optimize_one_item_layout, null);
				// A view inflated with a null parent gets no layout params from its XML root, so
				// full width is set here explicitly.
				rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				return new ChildOptimizeFragment.ItemAdapter.MatchViewHolder(rootView);
			} else if (viewType == TYPE_OPTIMIZATION) {
				View rootView = View.inflate(getContext(), R.layout.item_prize_opz, null);
				rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				return new ChildOptimizeFragment.ItemAdapter.OptimizationViewHolder(rootView);
			} else {
				View rootView = View.inflate(getContext(), R.layout.option_tab_item_layout, null);
				rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				return new ChildOptimizeFragment.ItemAdapter.TabViewHolder(rootView);
			}
		}

		public void bindHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
			holder.onPositionBound(position);
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		/**
		 * Control row: an amount field plus either the three strategy buttons (type 0) or a single
		 * commit button (any other type), and the show-all toggle for match rows.
		 */
		class TabViewHolder extends BaseRecyclerViewHolder implements TextWatcher, View.OnClickListener {
			private EditText moneyEdit;
			private TextView commitText;
			private TextView avgText;
			private TextView hotText;
			private TextView coldText;


			private View lookAllLayout;
			private View lookAllIcon;
			private final TextView lookAllText;

			public TabViewHolder(View view) {
				super(view);
				moneyEdit = view.findViewById(R.id.optimiza_edit_money);
				commitText = view.findViewById(R.id.optimiza_text_commit);
				avgText = view.findViewById(R.id.optimiza_text_avg);
				hotText = view.findViewById(R.id.optimiza_text_hot);
				coldText = view.findViewById(R.id.optimiza_text_cold);

				commitText.setOnClickListener(this::onClick);
				avgText.setOnClickListener(this::onClick);
				hotText.setOnClickListener(this::onClick);
				coldText.setOnClickListener(this::onClick);

				lookAllLayout = view.findViewById(R.id.look_all_ll);
				lookAllIcon = view.findViewById(R.id.look_all_iv);
				lookAllText = view.findViewById(R.id.look_all_tv);

				moneyEdit.addTextChangedListener(this);

				setTabSelected(0);
				// type comes from the arguments; with 0 the field holds a stake to spread,
				// otherwise it holds a prize target for optimizeForPrize.
				if (type == 0) {
					moneyEdit.setHint("请输入期望投入金额");
					commitText.setVisibility(View.GONE);
					avgText.setVisibility(View.VISIBLE);
					hotText.setVisibility(View.VISIBLE);
					coldText.setVisibility(View.VISIBLE);

				} else {
					moneyEdit.setHint("请输入期望回报金额");
					commitText.setVisibility(View.VISIBLE);
					avgText.setVisibility(View.GONE);
					hotText.setVisibility(View.GONE);
					coldText.setVisibility(View.GONE);

				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void onPositionBound(int position) {
				// Runs on every refreshData or notifyItemChanged of this row, so the highlight and
				// amount follow strategy and the current multiples rather than what was last
				// typed.
				setTabSelected(strategy);
				updateMoneyFromTotal();

				// In type 0 money was just recomputed from the multiples; in other types it keeps
				// the last value set by a calculation or the arguments. Moving the caret to the
				// end keeps typing appended.
				moneyEdit.setText(String.valueOf(money));
				moneyEdit.setSelection(moneyEdit.getText().length());
				//查看全部
				lookAllLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showAll = !showAll;
						if (showAll) {
							lookAllText.setText("收起全部");
							lookAllIcon.setRotation(180);
						} else {
							lookAllText.setText("查看全部");
							lookAllIcon.setRotation(0);
						}
						ItemAdapter.this.refreshData();
					}
				});
				// With two matches or fewer refreshData already shows them all, so the toggle is
				// hidden.
				if (matches.size() <= 2) {
					lookAllLayout.setVisibility(View.GONE);
				} else {
					lookAllLayout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onClick(View v) {

				// Each action first rejects an empty field and amounts above 100000, then hides
				// the keyboard and runs one calculation that ends in refreshData (for the commit
				// button, after the io-thread work completes).
				if (v.getId() == R.id.optimiza_text_avg) {
					if (moneyEdit.getText().length() == 0) {
						ToastyUtil.showPlainToastOnUi(getContext(), "请输入牛宝");
						return;
					}
					if (Double.parseDouble(moneyEdit.getText().toString()) > 100000) {
						ToastyUtil.showPlainToastOnUi(getContext(), "暂不支持100000以上优化");
						return;
					}
					SoftInputUtils.hideSoftInput(getContext(), moneyEdit);
					setTabSelected(0);
					calculateAverage(Double.parseDouble(moneyEdit.getText().toString()));
				} else if (v.getId() == R.id.optimiza_text_hot) {
					if (moneyEdit.getText().length() == 0) {
						ToastyUtil.showPlainToastOnUi(getContext(), "请输入牛宝");
						return;
					}
					if (Double.parseDouble(moneyEdit.getText().toString()) > 100000) {
						ToastyUtil.showPlainToastOnUi(getContext(), "暂不支持100000以上优化");
						return;
					}
					SoftInputUtils.hideSoftInput(getContext(), moneyEdit);
					setTabSelected(2);
					calculateHot(Double.parseDouble(moneyEdit.getText().toString()));
				} else if (v.getId() == R.id.optimiza_text_cold) {
					if (moneyEdit.getText().length() == 0) {
						ToastyUtil.showPlainToastOnUi(getContext(), "请输入牛宝");
						return;
					}
					if (Double.parseDouble(moneyEdit.getText().toString()) > 100000) {
						ToastyUtil.showPlainToastOnUi(getContext(), "暂不支持100000以上优化");
						return;
					}
					setTabSelected(1);
					calculateCold(Double.parseDouble(moneyEdit.getText().toString()));
					SoftInputUtils.hideSoftInput(getContext(), moneyEdit);
				} else if (v.getId() == R.id.optimiza_text_commit) {
					if (moneyEdit.getText().length() == 0) {
						ToastyUtil.showPlainToastOnUi(getContext(), "请输入预计回报");
						return;
					}
					if (Double.parseDouble(moneyEdit.getText().toString()) > 100000) {
						ToastyUtil.showPlainToastOnUi(getContext(), "暂不支持100000以上优化");
						return;
					}
					SoftInputUtils.hideSoftInput(getContext(), moneyEdit);
					optimizeForPrize(Double.parseDouble(moneyEdit.getText().toString()));
				}
			}

			/**
			 * Clears all three strategy views, then selects one: 0 the average view, 1 the hot
			 * view, 2 the cold view; any other value leaves none selected.
			 */
			private void setTabSelected(int position) {
				avgText.setSelected(false);
				coldText.setSelected(false);
				hotText.setSelected(false);
				switch (position) {
					case 0:
						avgText.setSelected(true);
						break;
					case 1:
						hotText.setSelected(true);
						break;
					case 2:
						coldText.setSelected(true);
						break;
				}
			}

			/**
			 * 更新金额
			 */
			public void updateMoneyFromTotal() {
				//更新金额
				int total = 0;
				for (Optimization optimization : optimizations) {
					total += optimization.getMulitpe();
				}
				// Only type 0 derives the stake from the multiples, at two per unit: multiples 4,
				// 3, 3 give money 20.
				if (type == 0) {
					money = total * 2;
					moneyEdit.setText("" + money);
				}
			}
		}

		/**
		 * Ticket row: shows the ticket number, per-match selections and the payout for its
		 * multiple, and edits the multiple through the field or the plus/minus buttons.
		 */
		class OptimizationViewHolder extends BaseRecyclerViewHolder implements TextWatcher {
			View rootView;
			private final TextView indexText;
			private final WrapView detailsWrap;
			TextView matchDetailsText;
			TextView winPrizeText;
			EditText multiEdit;
			View addButton;
			View reduceButton;

			public OptimizationViewHolder(View view) {
				super(view);
				rootView = view;
				indexText = view.findViewById(R.id.opz_index_tv);
				detailsWrap = view.findViewById(R.id.opz_details_wrap_view);
				matchDetailsText = view.findViewById(R.id.text_match_details);
				winPrizeText = view.findViewById(R.id.opz_winprize);
				multiEdit = view.findViewById(R.id.opz_multi);
				addButton = view.findViewById(R.id.opt_multi_add);
				reduceButton = view.findViewById(R.id.opt_multi_reduce);
				multiEdit.addTextChangedListener(this);

			}


			@Override
			public void onPositionBound(int position) {
				LogUtils.logMessage(TAG, "bindHolder:" + position);
				// The tag must be set before the setText below, because setText fires
				// afterTextChanged, which uses the tag to find this row's Optimization.
				multiEdit.setTag(position);
				Optimization optimization = (Optimization) items.get(position);
				rootView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (optimization.getState() == 0) {
							optimization.setState(1);
						} else {
							optimization.setState(0);
						}
						notifyDataSetChanged();
					}
				});
				// Numbers tickets from 1: with the control row at position 2, the ticket at
				// position 3 shows 1.
				indexText.setText("" + (position - optimizationStart));
				detailsWrap.removeAllViews();
				LogUtils.logMessage(TAG, "bindHolder:" + optimization.toString());
				String[] split = optimization.getTeamSelect().split(",");
				String[] spSplit = optimization.getTeamSp().split(",");
				List<String> matchTitle = optimization.getTeamName();

				// One chip per team name; split[i] is read by the same position, so teamSelect
				// needs at least as many comma-separated entries as the team name list has names.
				for (int i = 0; i < matchTitle.size(); i++) {
					View rootView = View.inflate(getContext(), R.layout.item_match_view5, null);
					TextView teamText = rootView.findViewById(R.id.text_plays);
					TextView playText = rootView.findViewById(R.id.text_plays_sp);
					teamText.setText(matchTitle.get(i));
					playText.setText(split[i]);
					detailsWrap.addView(rootView);

				}

				// Builds the details line as "label selection sp" per match joined by "*"; team,
				// teamSelect and teamSp must line up by position.
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < optimization.getTeam().size(); i++) {
					builder.append(optimization.getTeam().get(i));
					builder.append(" ");
					builder.append(split[i]);
					builder.append(" ");
					builder.append(spSplit[i]);
					if (i != optimization.getTeam().size() - 1) {
						builder.append("*");
					}
				}
				// Writing the model's own value makes afterTextChanged find an equal multiple and
				// skip the update, so binding does not loop back into notifications.
				multiEdit.setText("" + optimization.getMulitpe());
				matchDetailsText.setText(builder.toString());

				//匹配详情
				if (optimization.getState() == 0) {
					matchDetailsText.setVisibility(View.GONE);
				} else {
					matchDetailsText.setVisibility(View.VISIBLE);
				}

				winPrizeText.setText("" + decimalFormat.format(optimization.getTotal_prize() * optimization.getMulitpe()));
				// Grey when the ticket would pay less than the stake, red otherwise. Example:
				// prize 6.30 × 3 = 18.90 against money 20 is grey.
				if (money > (optimization.getTotal_prize() * optimization.getMulitpe())) {
					winPrizeText.setTextColor(0xFF888888);
				} else {
					winPrizeText.setTextColor(0xFFFF0000);
				}
				addButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The new multiple is read back from the edit text, or from the model when
						// the text is empty. Both this row and the tab row are
						// refreshed, because the tab row recomputes the total stake.
						optimization.setMulitpe((multiEdit.getText().length() > 0 ? Integer.parseInt(multiEdit.getText().toString()) : optimization.getMulitpe()) + 1);
						notifyItemChanged(position);
						notifyItemChanged(optimizationStart);
					}
				});
				reduceButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reads the typed value like the add button; a multiple of 1 or less is
						// not reduced, and both rows are still refreshed.
						int current = multiEdit.getText().length() > 0 ? Integer.parseInt(multiEdit.getText().toString()) : optimization.getMulitpe();
						if (current > 1) {
							optimization.setMulitpe(current - 1);
						} else {
							Toast.makeText(getContext(), "最低1倍", Toast.LENGTH_SHORT).show();
						}
						notifyItemChanged(position);
						notifyItemChanged(optimizationStart);
					}
				});


				// Focus returns to the field only on the row whose position equals
				// selectedPosition; while it is -1 no field takes focus.
				multiEdit.clearFocus();
				if (selectedPosition != -1) {
					if (selectedPosition == position) {
						multiEdit.requestFocus();
						multiEdit.setSelection(multiEdit.getText().length());
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				LogUtils.logMessage(TAG, "afterTextChanged:" + multiEdit.getText().toString());

				if (multiEdit.getText().length() > 0) {
					int multi = Integer.parseInt(multiEdit.getText().toString());
					if (multi > 0 && multi <= 50000) {
						// The tag is the adapter position from this holder's latest bind, so a
						// recycled holder edits the ticket it currently shows.
						int position = (int) multiEdit.getTag();

						Optimization optimization = (Optimization) items.get(position);

						if (optimization.getMulitpe() != multi) {
							optimization.setMulitpe(multi);
							// Posting defers the notifications, because this watcher also fires
							// from setText during binding, when RecyclerView refuses change
							// notifications.
							recyclerView.post(new Runnable() {
								@Override
								public void run() {
									notifyItemChanged(position);
									notifyItemChanged(optimizationStart);
								}
							});
						}
					} else {
						ToastyUtil.showPlainToastOnUi(context, "单次最高50000倍");
					}
				}
			}
		}


		class MatchViewHolder extends BaseRecyclerViewHolder {
			private final View titleLayout;
			private final TextView changciText;
			private final TextView guestText;
			private final TextView hostText;
			private final LinearLayout playsLayout;

			public MatchViewHolder(View view) {
				super(view);
				titleLayout = view.findViewById(R.id.title_ll);
				changciText = view.findViewById(R.id.item_one_changci_tv);
				guestText = view.findViewById(R.id.item_one_guest_name_tv);
				hostText = view.findViewById(R.id.item_one_host_name_tv);
				playsLayout = view.findViewById(R.id.plays_ll);

			}

			@Override
			public void onPositionBound(int position) {
				// Only the first row shows the section title.
				if (position == 0) {
					titleLayout.setVisibility(View.VISIBLE);
				} else {
					titleLayout.setVisibility(View.GONE);
				}
				Match match = (Match) items.get(position);


				LogUtils.logMessage(TAG, "--" + match);
				String showDate = match.getIssueName();
				String replaceAll = match.getMatchNumber();
				String s = TimeUtils.getShortWeekdayName(showDate);
				String s1 = s + replaceAll;
				changciText.setText(s1);

				guestText.setText(match.getGuestName());
				hostText.setText(match.getHostName());

				playsLayout.removeAllViews();
				Map<String, List<Map<String, Object>>> map = new HashMap<>();
				for (Map<String, Object> stringObjectMap : match.getSelectItem()) {

					// Groups selections by index range: 0–2 胜平负, 3–5 让球, 6–14 半全场, 15–22 总进球, 23
					// and above 比分; e.g. index 4 goes to 让球. Each group list is created on first
					// use.
					Integer index = (Integer) stringObjectMap.get("index");

					if (index < 3) {
						List<Map<String, Object>> list = map.get("胜平负");
						if (list == null) {
							list = new ArrayList<>();
						}
						list.add(stringObjectMap);
						map.put("胜平负", list);
					} else if (index < 6) {
						List<Map<String, Object>> list = map.get("让球");
						if (list == null) {
							list = new ArrayList<>();
						}
						list.add(stringObjectMap);
						map.put("让球", list);
					} else if (index < 15) {
						List<Map<String, Object>> list = map.get("半全场");
						if (list == null) {
							list = new ArrayList<>();
						}
						list.add(stringObjectMap);
						map.put("半全场", list);
					} else if (index < 23) {
						List<Map<String, Object>> list = map.get("总进球");
						if (list == null) {
							list = new ArrayList<>();
						}
						list.add(stringObjectMap);
						map.put("总进球", list);
					} else {
						List<Map<String, Object>> list = map.get("比分");
						if (list == null) {
							list = new ArrayList<>();
						}
						list.add(stringObjectMap);
						map.put("比分", list);
					}

				}


				// Sections come out in HashMap iteration order, not in index-range order.
				for (Iterator<String> itrPlay = map.keySet().iterator(); itrPlay.hasNext(); ) {
					String play = itrPlay.next();

					View rootView = View.inflate(getContext(), R.layout.item_match_view3, null);
					TextView titleText = rootView.findViewById(R.id.play_name_tv);
					WrapView detailsWrap = rootView.findViewById(R.id.play_details_wrap_view);

					detailsWrap.removeAllViews();

					List<Map<String, Object>> selectPlays = map.get(play);
					for (int i = 0; i < selectPlays.size(); i++) {
						View selectView = View.inflate(getContext(), R.layout.item_match_view4, null);
						TextView selectNameText = selectView.findViewById(R.id.text_plays);
						TextView selectSpText = selectView.findViewById(R.id.text_plays_sp);
						selectNameText.setText("" + selectPlays.get(i).get("title") + " ");
						selectSpText.setText("" + selectPlays.get(i).get("sp"));
						detailsWrap.addView(selectView);

					}
					titleText.setText(play);
					playsLayout.addView(rootView);
					// A 1dp divider goes between sections, never after the last one.
					if (itrPlay.hasNext()) {
						View view = new View(getContext());
						view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(getContext(), 1.0F)));
						view.setBackgroundColor(Color.parseColor("#AAECC6"));
						playsLayout.addView(view);
					}

				}
			}


		}
	}

	private ItemAdapter adapter;
	/**
	 * Flat adapter data, filled only by refreshData: match rows, one marker Object, then every
	 * Optimization.
	 */
	private List<Object> items = new ArrayList<>();


	private RecyclerView recyclerView;
	/**
	 * The stake in currency units, two per unit of multiple; it also seeds the amount passed to
	 * calculateAverage once loading finishes.
	 */
	private int money;
	private int type;
	//优化方式，0 平均 1 热门 2 冷门
	private int strategy = 0;
	private boolean showAll = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_child_optimize, container, false);

		recyclerView = view.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

		adapter = new ItemAdapter(getContext());
		recyclerView.setAdapter(adapter);

		view.findViewById(R.id.save_programme_tv).setOnClickListener(this::onClick);
		view.findViewById(R.id.copy_programme_tv).setOnClickListener(this::onClick);


		readArguments();

		// readArguments must run first, since the background build reads lotteryType and plays.
		// prepareData only completes, so onNext never runs; completion applies the even split on
		// the main thread. An error only writes a log line and the list stays empty.
		Observable.create(new ObservableOnSubscribe<Object>() {
			@Override
			public void subscribe(ObservableEmitter<Object> e) throws Exception {
				prepareData(e);
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Object>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Object result) {
						onResult((String) result);
					}

					@Override
					public void onError(Throwable e) {
						LogUtils.logChunk("getResult", "onError");
					}

					@Override
					public void onComplete() {
						onDataLoaded();
					}

					public void onResult(String str) {
					}
				});

		return view;

	}


	private void prepareData(ObservableEmitter<Object> e) throws Exception {

		loadMatchesAndBuild();

		e.onComplete();
	}

	private void onDataLoaded() {
		currentIndex = 0;
		calculateAverage(money);
	}

	private void readArguments() {
		if (getArguments() != null) {
			plays = getArguments().getStringArrayList("plays");
			lotteryType = getArguments().getInt("Lottery");
			matchCount = getArguments().getInt("number");
			money = getArguments().getInt("money");
			type = getArguments().getInt(TYPE_KEY);
		}
	}

	private void loadMatchesAndBuild() {
		// Only lotteryType 72 loads matches and builds combinations; for any other type
		// combinations stays empty and no tickets are built.
		if (lotteryType == 72) {


			// Plain assignment, so this fragment reads the same list object FootBallList holds and
			// sees later changes to it.
			matches = FootBallList.selectedMatches;
			buildCombinations();
		}

		buildOptimizations();
	}

	private void buildOptimizations() {
		LogUtils.logChunk(TAG, "ListData" + combinations.toString());

		for (int k = 0; k < combinations.size(); k++) {
			// A leading "null" or empty part comes from a single-match combination without isBile
			// matches ("null-3"); only the second part is kept.
			String[] split = combinations.get(k).split("-");
			String[] newString = null;
			if (split[0] == null || "null".equals(split[0]) || "".equals(split[0])) {
				newString = new String[]{split[1]};
			}
			split = newString == null ? split : newString;
			int count = 1;
			String issueStr = "";
			List<String> list_k = new ArrayList<>();
			List<String> list_select = new ArrayList<>();
			List<String> list_sp = new ArrayList<>();
			List<String> list_selectvalue = new ArrayList<>();
			List<String> team = new ArrayList<>();
			for (int kp = 0; kp < split.length; kp++) {
				if ("".equals(split[kp])) continue;
				int index = Integer.parseInt(split[kp]);

				String date = matches.get(index).getIssueName();
				String changci = matches.get(index).getMatchNumber();
				String id = "" + matches.get(index).getId();
				list_k.add(TimeUtils.getShortWeekdayName(date) + changci);
				String[] selects = matches.get(index).getSelectShow().split(",");
				// List.toString separates values with ", ", so every sp after the first keeps a
				// leading space, which the prize loop trims. sps and indexSelect are read by
				// position in selectShow, so selectShow must list selections in selectItem order.
				String[] sps = extractSpValues(matches.get(index).getSelectItem()).toString().replace("[", "").replace("]", "")
						.split(",");
				String[] indexSelect = joinIndexes(matches.get(index).getSelectItem()).split(",");

				issueStr += date + "," + changci + "," + id + ":&";
				team.add(matches.get(index).getHostName());
				// count ends as the product of the matches' selection counts, e.g. 2 × 3 = 6
				// tickets.
				count *= selects.length;

				// Cross product of selections: the first match seeds the lists and each later
				// match appends each of its choices to every existing string. Example: [胜, 平] then
				// [负] give "胜,负" and "平,负"; sp and index strings are built the same way.
				if (list_select.size() == 0) {
					for (int k1 = 0; k1 < selects.length; k1++) {
						list_select.add(selects[k1]);
						list_sp.add(sps[k1]);
						list_selectvalue.add(indexSelect[k1]);
					}
				} else {
					List<String> temp_select = new ArrayList<>();
					List<String> temp_sp = new ArrayList<>();
					List<String> temp_ss = new ArrayList<>();

					for (int j = 0; j < list_select.size(); j++) {
						String item = list_select.get(j);
						String ss = list_sp.get(j);
						String sss = list_selectvalue.get(j);
						for (int k1 = 0; k1 < selects.length; k1++) {
							String asString = selects[k1];
							String sp = sps[k1];
							String ss1 = indexSelect[k1];
							asString = item + "," + asString;
							sp = ss + "," + sp;
							ss1 = sss + "," + ss1;

							LogUtils.logChunk("strK", asString);
							temp_select.add(asString);
							temp_sp.add(sp);
							temp_ss.add(ss1);

						}

					}
					list_select.clear();
					list_sp.clear();
					list_selectvalue.clear();
					list_select.addAll(temp_select);
					list_sp.addAll(temp_sp);
					list_selectvalue.addAll(temp_ss);

				}

			}

			LogUtils.logChunk(TAG, "list_select" + list_select.toString());
			LogUtils.logChunk(TAG, "list_select" + count);

			for (int i = 0; i < count; i++) {
				Optimization optimization = new Optimization();
				optimization.setPlays(PlayWays.getPassLabel(split.length));
				optimization.setTeamSelect(list_select.get(i));
				optimization.setTeamSp(list_sp.get(i));
				optimization.setMulitpe(1);
				// Every ticket from one combination holds the same team name list object.
				optimization.setTeamName(team);
				optimization.setSelectValue(list_selectvalue.get(i));
				// Drops the trailing "&", so the stored string ends with ":".
				optimization.setIssueStr(issueStr.substring(0, issueStr.length() - 1));
				optimization.setTeam(list_k);
				optimization.setSelect(true);

				String[] sps = list_sp.get(i).split(",");
				double total = 1;
				for (int k1 = 0; k1 < sps.length; k1++) {
					total *= Double.parseDouble(sps[k1].trim());
				}
				// Prize for one unit: product of the odds × 2, rounded to two decimals. Example:
				// 1.50 × 2.10 × 2 = 6.30.
				optimization.setTotal_prize(Double.parseDouble(decimalFormat.format(total * 2)));
				optimizations.add(optimization);
			}


		}
		// Optimization serves as its own Comparator here, so the build order is whatever that
		// class defines.
		Collections.sort(optimizations, new Optimization());

	}

	/**
	 * 平均优化：按投入金额平均分配倍数
	 *
	 * @param avgList
	 */

	public void calculateAverage(double avgList) {
		LogUtils.logMessage(TAG, "avgList:" + avgList);
		int total = 0;
		strategy = 0;
		// With no tickets nothing is refreshed and money keeps its value.
		if (optimizations.isEmpty()) {
			return;
		}

		//先均分
		int avg = (int) ((avgList / 2) / optimizations.size());

		// Even split: units per ticket = (budget / 2) / ticket count, truncated, at least 1.
		// Example: budget 20 over 3 tickets gives 3 each, total 9.
		for (Optimization optimization : optimizations) {
			optimization.setMulitpe(avg > 0 ? avg : 1);
			total += optimization.getMulitpe();
		}
		//剩余的牛宝，每个过关子分配
		Iterator<Optimization> iterator = optimizations.iterator();
		// Remaining units go one at a time round-robin, restarting the iterator at the end, until
		// total × 2 reaches the budget: 20 gives 4, 3, 3; 21 gives 4, 4, 3 and a stake of 22. A
		// budget under 2 per ticket leaves every ticket at 1, above the budget.
		while ((total * 2) < avgList) {
			Optimization optimization;
			if (!iterator.hasNext()) {
				iterator = optimizations.iterator();
				continue;
			}
			optimization = iterator.next();

			optimization.setMulitpe(optimization.getMulitpe() + 1);
			total += 1;
		}

		// Largest payout first, so the row order follows the new multiples.
		Collections.sort(optimizations, new sortList());
		money = total * 2;
		adapter.refreshData();
	}

	/**
	 * 使用方式，倍数有挂钩的
	 */
	class sortList implements Comparator<Optimization> {

		/**
		 * Orders by multiple × prize, descending: 3 × 10.00 = 30.00 comes before 4 × 6.30 = 25.20.
		 */
		@Override
		public int compare(Optimization o1, Optimization o2) {
			return comparePrize(o1, o2);
		}

		/**
		 * 按奖金大的排列
		 *
		 * @param o1
		 * @param o2
		 * @return
		 */
		public int comparePrize(Optimization o1, Optimization o2) {
			// Equal prizes compare as 0, so the ordering meets the Comparator contract.
			return Double.compare(o2.getMulitpe() * o2.getTotal_prize(), o1.getMulitpe() * o1.getTotal_prize());
		}
	}

	/**
	 * @param calculateCold 冷门
	 */
	public void calculateCold(double calculateCold) {
		LogUtils.logMessage(TAG, "coldList" + calculateCold);

		// Marks the cold mode so the control row highlights it on its next bind.
		strategy = 2;

		//先最低次数
		for (Optimization optimization : optimizations) {
			optimization.setMulitpe(1);
		}
		//购买的次数
		int startCut = 0;
		// Every selected ticket starts at 1 unit. Each pass adds the remaining units, (budget / 2)
		// − current total, to one chosen ticket and then re-sorts. The loop ends once the selected
		// total × 2 reaches the budget, or when a pass adds nothing. Unselected tickets are set to 0 afterwards.
		while ((startCut * 2) < calculateCold) {
			int total = 0;
			int index = 0;
			double maxPrize = 0;
			// index ends on the selected ticket with the strictly highest prize, the first one on
			// ties; a selected first ticket seeds maxPrize and unselected tickets never take over.
			for (int i = 0; i < optimizations.size(); i++) {
				if (optimizations.get(i).isSelect()) {
					total += optimizations.get(i).getMulitpe();
				}

				if (i == 0 && optimizations.get(i).isSelect()) {
					maxPrize = optimizations.get(i).getTotal_prize();
				} else if (!(maxPrize < optimizations.get(i).getTotal_prize()) || !optimizations.get(i).isSelect()) {

				} else if (optimizations.get(i).isSelect()) {
					maxPrize = optimizations.get(i).getTotal_prize();
					index = i;
				}
			}
			//剩余的牛宝
			int re = (int) calculateCold / 2 - total;
			// The cast binds to the budget before dividing, so an odd budget rounds down: 21 gives
			// 10 units. Example: budget 20 with three selected tickets at 1 leaves re = 7, so the
			// top-prize ticket rises to 8. A budget under 2 per ticket gives re ≤ 0 and nothing is
			// added.
			if (re > 0 && total > 0) {
				Optimization r = optimizations.get(index);
				r.setMulitpe(r.getMulitpe() + re);
			}
			Collections.sort(optimizations, new Optimization());

			int total2 = 0;
			for (Optimization optimization : optimizations) {
				if (optimization.isSelect()) {
					total2 += optimization.getMulitpe();
				}
			}
			startCut = total2;
			// After one addition the selected total equals budget / 2, so an even budget ends the
			// loop; an odd one takes a second pass that finds re = 0 and stops here.
			if (total2 == total) {
				break;
			}
		}


		// Final order is by payout; unselected tickets get multiple 0 and the stake counts
		// selected tickets only, e.g. 8 + 1 + 1 gives money 20.
		Collections.sort(optimizations, new sortList());
		int last1 = 0;
		for (Optimization optimization : optimizations) {
			if (optimization.isSelect()) {
				last1 += optimization.getMulitpe();
			} else {
				optimization.setMulitpe(0);
			}

		}

		money = last1 * 2;

		adapter.refreshData();
	}

	/**
	 * 热门优化
	 *
	 * @param calculateHot
	 */
	public void calculateHot(double calculateHot) {

		LogUtils.logMessage(TAG, "hotList" + calculateHot);

		// Same flow as calculateCold except for which ticket receives the remaining units, and re
		// is added without a positive-total check.
		strategy = 1;

		//先最低次数
		for (Optimization optimization : optimizations) {
			optimization.setMulitpe(1);
		}
		//购买的次数
		int startCut = 0;
		while ((startCut * 2) < calculateHot) {
			int total = 0;
			int index = 0;
			double maxPrize = 0;
			LogUtils.logMessage(TAG, "hotList" + optimizations.get(0).getMulitpe());
			// A selected ticket whose prize does not exceed maxPrize takes over, so maxPrize
			// tracks a running minimum: with a selected first ticket, index ends on the
			// lowest-prize selected ticket, the last one on ties.
			for (int i = 0; i < optimizations.size(); i++) {
				if (optimizations.get(i).isSelect()) {
					total += optimizations.get(i).getMulitpe();
				}

				if (i == 0 && optimizations.get(i).isSelect()) {
					maxPrize = optimizations.get(i).getTotal_prize();
				} else if ((!(maxPrize < optimizations.get(i).getTotal_prize()) || !optimizations.get(i).isSelect()) && optimizations.get(i).isSelect()) {
					maxPrize = optimizations.get(i).getTotal_prize();
					index = i;
				}

			}
			//剩余的牛宝
			int re = (int) calculateHot / 2 - total;
			if (re > 0) {
				Optimization r = optimizations.get(index);
				r.setMulitpe(r.getMulitpe() + re);
			}
			Collections.sort(optimizations, new Optimization());

			int total2 = 0;
			for (Optimization optimization : optimizations) {
				if (optimization.isSelect()) {
					total2 += optimization.getMulitpe();
				}
			}
			startCut = total2;
			if (total2 == total) {
				break;
			}
		}


		Collections.sort(optimizations, new sortList());
		int last1 = 0;
		for (Optimization optimization : optimizations) {
			if (optimization.isSelect()) {
				last1 += optimization.getMulitpe();
			} else {
				optimization.setMulitpe(0);
			}
		}

		money = last1 * 2;
		adapter.refreshData();
	}

	/**
	 * 根据 开奖金额来自动设置 倍数
	 */
	private void optimizeForPrize(double strategy) {
		LogUtils.logMessage(TAG, "opzPrizeList" + strategy);
		// The parameter named strategy is the target prize and hides the field of the same name,
		// which stays unchanged. Multiples are computed on an io thread and the list is refreshed
		// on completion; money is not changed here.
		Observable.create(new ObservableOnSubscribe<Object>() {
			@Override
			public void subscribe(ObservableEmitter<Object> e) throws Exception {
				applyPrizeTarget(strategy, e);
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Object>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Object result) {
						onResult((String) result);
					}

					@Override
					public void onError(Throwable e) {
						LogUtils.logChunk("getResult", "onError");
					}

					@Override
					public void onComplete() {
						adapter.refreshData();
					}

					public void onResult(String str) {
					}
				});

	}


	private void applyPrizeTarget(double strategy, ObservableEmitter<Object> e) throws Exception {
		// Every ticket restarts at multiple 1 before its own target multiple is searched.
		for (Optimization java : optimizations) {
			java.setMulitpe(1);
		}
		for (Optimization java : optimizations) {
			if (java.isSelect()) {
				// Finds the smallest multiple whose payout reaches the target, then keeps
				// whichever of it and the one below lies closer, the higher on ties. Example:
				// prize 6.30, target 20: 4 pays 25.20 (5.20 over), 3 pays 18.90 (1.10 under), so 3
				// is kept. A prize at or above the target stays at 1.
				int re = java.getMulitpe();
				//大于等于 获奖额度
				while (re * java.getTotal_prize() < strategy) {
					re = re + 1;
				}
				if (re > 1) {
					double abs = Math.abs(re * java.getTotal_prize() - strategy);
					//两个之间 比较，哪个更接近
					double abs2 = Math.abs(strategy - ((re - 1) * java.getTotal_prize()));
					if (abs > abs2) {
						java.setMulitpe(re - 1);
					} else {
						java.setMulitpe(re);
					}
				}
			} else {
				// Unselected tickets are set to multiple 0.
				java.setMulitpe(0);
			}
		}

		e.onComplete();
	}


	/**
	 * 得到sp
	 *
	 * @param aList
	 */
	private List<String> extractSpValues(List<Map<String, Object>> aList) {
		// One string per selection, from its "sp" value, in list order.
		List<String> spValues = new ArrayList<>();
		for (int i = 0; i < aList.size(); i++) {
			Map<String, Object> aMap = aList.get(i);
			spValues.add(aMap.get("sp").toString());
		}
		return spValues;
	}

	/**
	 * 用逗号拼接 index
	 *
	 * @param aList
	 */
	private String joinIndexes(List<Map<String, Object>> aList) {
		// Joins each "index" value, re-parsed as an int, with commas, e.g. "0,2". Cutting the
		// trailing comma needs at least one entry; an empty list makes substring(0, -1) throw.
		StringBuilder builder = new StringBuilder();
		for (Map<String, Object> theMap : aList) {
			builder.append(String.valueOf(Integer.parseInt(theMap.get("index").toString())));
			builder.append(",");
		}
		return builder.toString().substring(0, builder.toString().length() - 1);
	}

	/**
	 * 生成对应的组合
	 */
	private void buildCombinations() {
		// For each pass size from parsePassNumbers, every combination keeps all isBile matches and
		// picks the rest (pass size − isBile count) from the other matches.
		List<Integer> calList = ParlayCalculate.parsePassNumbers(plays);
		for (int k = 0; k < calList.size(); k++) {
			String bileString = "";
			int bileCount = 0;
			for (int j = 0; j < matches.size(); j++) {
				if (matches.get(j).isBile()) {
					bileCount++;
					bileString += j + "-";
				}
			}
			if (bileString.length() > 0) {
				bileString = bileString.substring(0, bileString.length() - 1);
			}

			// Positions of the matches without isBile, as strings, in match order.
			String[] strTag = new String[matches.size() - bileCount];
			int k1 = 0;
			for (int s = 0; s < matches.size(); s++) {
				if (!matches.get(s).isBile()) {
					strTag[k1] = s + "";
					k1++;
				}
			}
			// No isBile matches gives a null prefix, which shows up as "null" only when a single
			// match is picked at the top level.
			bileString = "".equals(bileString) ? null : bileString;
			//得到所有需要的组合

			generateCombinations(bileString, strTag, calList.get(k) - bileCount);


		}


	}

	/**
	 * 组合推荐
	 *
	 * @param index_R
	 * @param data
	 * @param start
	 */
	public void generateCombinations(String index_R, String[] data, int start) {

		// start ≤ 1, including 0 or below, appends one combination per remaining element, prefixed
		// with index_R. Example: data ["0","1","2"] with a null prefix gives "0-1", "0-2", "1-2"
		// for start 2 and "null-0", "null-1", "null-2" for start 1.
		if (start <= 1) {
			for (int i = 0; i < data.length; i++) {
				combinations.add(index_R + "-" + data[i]);
			}
		} else {
			// Stops at data.length − start so enough later elements remain to fill the
			// combination; recursion only takes elements after i, so no combination repeats.
			for (int i = 0; i <= data.length - start; i++) {
				String index = data[i];
				String[] childData = Arrays.copyOfRange(data, i + 1, data.length);
				String nextIndex = index_R == null ? index : index_R + "-" + index;
				//得到子子集
				generateCombinations(nextIndex, childData, start - 1);
			}
		}

	}


	private int currentIndex = 0;


	@Override
	public void onClick(View v) {

		// Lists every ticket with its label, multiple and per-match selections, ends with the
		// ticket count and stake (total multiples × 2), and copies the text.
		if (v.getId() == R.id.copy_programme_tv) {

			StringBuilder content = new StringBuilder();
			content.append("过关场次：");
			content.append("\n");
			int same = 0;
			int total = 0;
			int count = 0;
			for (int j = 0; j < optimizations.size(); j++) {
				Optimization contract = optimizations.get(j);
				content.append(String.format(Locale.ENGLISH, "第%d票 ", j + 1));
				content.append(contract.getPlays());
				content.append(" ");
				content.append(String.format(Locale.ENGLISH, "(%s倍)", contract.getMulitpe()));
				content.append("\n");

				List<String> names = contract.getTeam();
				String[] select = contract.getTeamSelect().split(",");
				for (int i = 0; i < names.size(); i++) {
					content.append(names.get(i));
					content.append(" ");
					content.append(select[i]);
					if (i != names.size() - 1) {
						content.append("\n");
					}
				}
				//所有倍数加上
				total += contract.getMulitpe();
				// same holds the shared multiple while all tickets agree and becomes -1 at the
				// first difference.
				if (same == 0) {
					same = contract.getMulitpe();
				} else {
					if (same != contract.getMulitpe()) {
						same = -1;
					}
				}

				content.append("\n").append("\n");
			}
			//判断是否是同一个倍数
			if (same > 0) {
				content.append(String.format("该选单共 %s票 总计金额：%s", optimizations.size(), total * 2 + ""));
			} else {
				content.append(String.format("该选单共 %s票 总计金额：%s", optimizations.size(), (total * 2) + ""));
			}
			Tools.copyToClipboard(getContext(), content.toString());
			ToastyUtil.showPlainToastOnUi(getContext(), "已复制到剪贴板");
		}


	}

}
