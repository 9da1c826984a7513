/*
 * Shows the football matches picked on the Lottery_14C screen, lets the user change win, tie or
 * lose options per match, and submits the bet. The list, order string and bet count all read the
 * shared matches list, and each option change recounts bets through MatchTicket.countOptions and
 * sets the total to bets times 2 times the multiple. Confirming checks the amount and login, may
 * ask for a payment password, then shows a commit dialog whose choices feed CommitTask. CommitTask
 * builds the order string and calls Lottery.buy in the background, and handleResult shows success
 * or error dialogs on the UI thread.
 */
package britenex.ydniu.lottery.lotteryList;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.CheckUtils;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.MatchTicket;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.http.Lottery;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.lottery.Lottery_14C;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class Rx14CList extends BaseActivity{
	private ListView numberList;
	private TextView investNumText;
	private TextView countMoneyText;
	private TextView confirmText;
	private EditText multipleEdit;
	private TextView numerousText;
	private ProgressDialog progressDialog;
	private LinearLayout backLayout;
	/**
	 * Holds the same Match objects as Lottery_14C.matches, so option changes made here also change
	 * the selections stored there.
	 */
	private List<Match> matches = new ArrayList<Match>();
	/**
	 * Sent to Lottery.buy as the play type.
	 */
	private int schemeId = 0;
	private String issueName = "";
	/**
	 * Set to true inside the background task and cleared in handleResult; while it is true, the
	 * confirm button does nothing.
	 */
	private boolean committing = false;
	/**
	 * The next three fields are set by the password and commit dialogs before CommitTask reads
	 * them in doCommit.
	 */
	String paymentPassword = "";
	boolean confirmFlag = true;
	int optionIndex = 0;
	/**
	 * Kept current by updateMoney and read by the option listeners when they recompute the total.
	 */
	int multiple = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zc_list);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Views must be found before listeners are bound and intent data is loaded, because both
		// of those steps use the view fields.
		initViews();
		bindListeners();
		loadIntentData();
	}

	private void loadIntentData() {
		Intent intent = getIntent();
		// Without extras, matches stays empty and the bet count text stays unset, but the adapter
		// and total are still refreshed below.
		if (intent.getExtras() != null) {
			matches.clear();
			Bundle extras = intent.getExtras();
			// Keeps only the matches with at least one outcome selected.
			for (Match m : Lottery_14C.matches) {
				if (m.isTieSelected() || m.isWinSelected() || m.isLoseSelected()) {
					matches.add(m);
				}
			}
			investNumText.setText(extras.getString("number"));
			schemeId = extras.getInt("schemeID");
			issueName = extras.getString("issueName");
		}
		initListAdapter();
		updateMoney();
	}

	private void initViews() {
		numberList = (ListView) findViewById(R.id.rx9c_listNumber_list);
        investNumText = (TextView) findViewById(R.id.list_Txt_InvestNum);
		countMoneyText = (TextView) findViewById(R.id.rx9c_ListNumber_Txt_CountMoney);
		multipleEdit = (EditText) findViewById(R.id.list_Edt_multiple);
		confirmText = (TextView) findViewById(R.id.list_Txt_Confirm);
		numerousText = (TextView) findViewById(R.id.list_txt_numerous);
		backLayout = (LinearLayout) findViewById(R.id.top_ll_back);
        TextView titleText=findViewById(R.id.top_back_text);
		titleText.setText(getString(R.string.sf14Order));
	}

	//点击事件
	private void bindListeners() {
		confirmText.setOnClickListener(new onclick());
		numerousText.setOnClickListener(new onclick());
		multipleEdit.addTextChangedListener(new textWatch());
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	//监听
	class onclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {  
			switch (v.getId()) {
			case R.id.list_txt_numerous:
				// Returns early when CheckUtils shows a startup message instead.
				if (CheckUtils.showStartupMessage(Rx14CList.this)) {
					return;
				}
				// The total text is always digits when written by updateMoney or the listeners;
				// this branch only shows warnings and starts no bet.
				if(Integer.parseInt(countMoneyText.getText().toString())>100000){
					Toast.makeText(getApplicationContext(),"投注金额不能超过100000元", Toast.LENGTH_SHORT).show();
				}else if(matches.size()<=0){
					Toast.makeText(getApplicationContext(),"请选择注数", Toast.LENGTH_SHORT).show();
				}
				break;
			//确认投注
			case R.id.list_Txt_Confirm:
				if (CheckUtils.showStartupMessage(Rx14CList.this)) {
					return;
				}
				if(Integer.parseInt(countMoneyText.getText().toString())==0){
					Toast.makeText(getApplicationContext(),"投注金额不能为0", Toast.LENGTH_SHORT).show();
				}else if(Integer.parseInt(countMoneyText.getText().toString())>100000){
					Toast.makeText(getApplicationContext(),"投注金额不能超过100000元", Toast.LENGTH_SHORT).show();
				}else if(matches.size()<=0){
					Toast.makeText(getApplicationContext(),"请选择注数", Toast.LENGTH_SHORT).show();
				}else{
					//判断是否登录,如果没有登录就转到登录界面
					if (UserInfo.isLogin()) {
						//判断是否连续点击
						if (!committing) {
							// When privacy has been accepted, the payment password is asked for
							// first and the commit dialog opens only after it is confirmed.
							// Otherwise the commit dialog opens directly, leaving paymentPassword
							// at its previous value.
							if(SoftApplication.isPrivacyAccepted()) {
								DialogUtils.showPayPwdDialog(Rx14CList.this, new DialogUtils.DialogMessageClick() {
									@Override
									public void onConfirmMessage(String paymentPasswordString) {
										paymentPassword = paymentPasswordString;
										showCommitDialog();
									}

									@Override
									public void onCancelMessage(String paymentPasswordString) {
										return;
									}
								});
							}else {
								showCommitDialog();
							}
						}
					}else{

						// A user who is not logged in is sent to the login flow, and no bet is
						// placed.
						UMengOneLogin.getInstance().startLoginIntent((Context) Rx14CList.this, (OnGetDataListener) null);
					}
				}
				break;
			}
			
		}
		
	}
	/**
	 * 请求服务器
	 * 
	 */
	class CommitTask extends AsyncTask<Object,Void,Object> {
		private Integer resultCode = 0;
		String errorMsg = "";

		@Override
		protected Object doInBackground(Object... params) {
			// executeOnExecutor is passed a String array, so this cast holds.
			return doCommit((String[])params);
		}
		@Override
		protected void onPostExecute(Object response) {
			handleResult((Integer)response);			
		}
		
		protected Integer doCommit(String...arg0) {
			// The result code starts at 0. If anything throws, -10000 is returned with a message
			// telling the user that the outcome of the bet is uncertain.
			committing = true;
			try {
				int playType = schemeId;
				String content = buildOrderString();
				// The three arguments come in this order: bet count, multiple, total money, as
				// given in showCommitDialog.
				int betCount = Integer.parseInt(arg0[0]);
				int multiple = Integer.parseInt(arg0[1]);
				int accountPayment = Integer.parseInt(arg0[2]);
				// confirmFlag, optionIndex and paymentPassword carry what the user chose in the
				// dialogs.
				AppCall result = Lottery.buy(74,0,playType, 0, content, betCount, multiple, accountPayment, 1,1,accountPayment,1, 0, 0, "",
						1,0,confirmFlag,optionIndex,0,"",1,true,paymentPassword);
				if (result != null) {
					if("".equals(result.Error)){
						// The result is parsed as a double and then truncated, so "12.0" becomes
						// 12, and any value above 0 means success.
						resultCode = (int) Double.parseDouble(result.Result.toString());
					}else{
						errorMsg = result.Error;
						resultCode = Integer.valueOf(-10000);
					}
				} else {
					// A null response gives -1, and handleResult shows no dialog for it.
					resultCode = Integer.valueOf(-1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				errorMsg = "投注提交异常，请在投注记录中确认是否投注成功";
				resultCode = Integer.valueOf(-10000);
			}
			return resultCode;
		}
		
		protected void handleResult(Integer result) {			
			// Runs on the UI thread after doCommit, so it closes the progress dialog and clears
			// the committing guard before showing any dialog.
			progressDialog.cancel();
			committing = false;
			if(result.intValue() > 0 ){
				// Clearing the list and resetting the adapter empties the screen after a
				// successful bet.
				matches.clear();
				initListAdapter();
				//查看方案
				DialogUtils.showTipsDialogWithImage(Rx14CList.this, "投注成功！"," 查看方案","确定",1,isFinishing(), new DialogUtils.DialogTextClick() {
					@Override
					public void onConfirm() {
						Intent intent=new Intent(Rx14CList.this,Lottery_14C.class);
						intent.putExtra("flag",1);
						startActivity(intent);
						Rx14CList.this.finish();
					}

					@Override
					public void onCancel() {
						if(resultCode==1)
						{
						}
					
					}
				});
			}else if(result.intValue() < 0){
				// Only -10000 carries errorMsg, either from the server or from an exception; other
				// negative codes show nothing.
				if(result.intValue()==-10000){
					// Messages that mention recharge or insufficient balance open the recharge
					// dialog instead of a plain message box.
					if(errorMsg.contains("充值") || errorMsg.contains("余额不足")){
						DialogUtils.showGoRechargeDialog(Rx14CList.this, errorMsg,isFinishing());
					} else {
		        		DialogUtils.showMessageBox(Rx14CList.this, errorMsg, isFinishing(), new DialogUtils.DialogConfirmClick() {
							@Override
							public void confirm() {}
						});
		        	}
				}		
			}			
		}
	}
	
	

	

	/**
	 * 构造要投注的号码
	 * 
	 */
	private String buildOrderString() {
		try {
			StringBuilder sb = new StringBuilder();
			String amChooseNum = "";
			StringBuilder result = new StringBuilder();
			boolean flag = false;
			// Builds one slot for each match number from 1 to 14. A found match writes its
			// selected outcomes in the order 3 (win), 1 (tie), 0 (lose), and a missing number
			// writes "-". For example, match 1 with win and tie and no match 2 gives "31,-,...".
			for (int i = 1; i <= 14; i++) {
				for (Match m : matches) {
					// flag is reset for each candidate, so after the loop it reflects only the
					// match that caused the break. If none matched, it is false.
					flag = false;
					if (m.getMatchNumber().equals(i + "")) {
						if (m.isWinSelected()) {
							sb.append("3");
							flag = true;
						}
						if (m.isTieSelected()) {
							sb.append("1");
							flag = true;
						}
						if (m.isLoseSelected()) {
							sb.append("0");
							flag = true;
						}
						sb.append(",");
						break;
					}
				}
				if (!flag) {
					sb.append("-").append(",");
				}
			}
			// Drops the trailing comma, then appends the 7401 code and the bet count, giving
			// "31,-,...,0|7401|2".
			amChooseNum = sb.toString().substring(0, sb.length() - 1);
			result.append(amChooseNum).append("|").append(7401).append("|")
					.append(investNumText.getText().toString());
			// Any exception, including from encoding, makes the method return an empty string.
			return URLEncoder.encode(result.toString(), "utf-8");
		} catch (Exception e) {
			return "";
		}
	}

	// listView控件填充数据
	public void initListAdapter() {
		// A new adapter is created each time, which rebuilds every row from the current matches.
		rx9c_listNumber_listAdapter adapter = new rx9c_listNumber_listAdapter();
		numberList.setAdapter(adapter);
        numberList.setDivider(null);
	}
	//相应的投注信息显示
	public void updateMoney(){
		try {
			// An empty multiple box counts as 1.
			if(!multipleEdit.getText().toString().equals("")){
				multiple = Integer.parseInt(multipleEdit.getText()+"");
			}else{
				multiple = 1;
			}
			// Bet count times multiple times 2. For example, 6 bets at multiple 3 gives 36. A
			// parse failure only prints a trace and leaves the old total.
			String money = (Integer.parseInt(investNumText.getText().toString()) * multiple * 2)+"";		
			countMoneyText.setText(money);	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//倍数监听事件
	class textWatch implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			updateMoney();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try {
				// Values above 99 are replaced with 99.
				if(multipleEdit.getText().toString().length()>0){
					int multiple = Integer.parseInt(multipleEdit.getText()+"");
					if(multiple>99){
						// setText fires the watcher again, so afterTextChanged then recalculates
						// the total with 99.
						multipleEdit.setText(99+"");
						Toast.makeText(Rx14CList.this, "最高为99倍", Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * 
	 * 列表适配器
	 * 
	 */
	class rx9c_listNumber_listAdapter extends BaseAdapter {

		ViewHolder holder;
		@Override
		public int getCount() {
			return matches.size();
		}
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			final Match match = matches.get(position);
			// A fresh row is inflated only when there is no view to recycle; otherwise the
			// ViewHolder stored in the tag is reused.
			if (convertView == null) {
				convertView = View.inflate(Rx14CList.this,
						R.layout.rx9c_listnumberitem, null);
				holder = new ViewHolder();
				holder.mainTeamText = (TextView) convertView.findViewById(R.id.rx9c_item_mainTeam);
				holder.guestTeamText = (TextView) convertView.findViewById(R.id.rx9c_item_keTeam);
				holder.winLayout = (LinearLayout) convertView.findViewById(R.id.rx9c_item_txt_win);
				holder.tieLayout = (LinearLayout) convertView.findViewById(R.id.rx9c_item_txt_tie);
				holder.loseLayout = (LinearLayout) convertView.findViewById(R.id.rx9c_item_txt_lose);
				holder.noText = (TextView) convertView.findViewById(R.id.rx9c_item_txt_no);
				holder.loseSpText = (TextView) convertView.findViewById(R.id.rx9c_item_txt_loseSp);
				holder.tieSpText = (TextView) convertView.findViewById(R.id.rx9c_item_txt_tieSp);
				holder.winSpText = (TextView) convertView.findViewById(R.id.rx9c_item_txt_winSp);
				holder.bileText = (TextView) convertView.findViewById(R.id.match_bile);
				holder.bileText.setText(getString(R.string.all));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.mainTeamText.setText(match.getHostName());
			holder.guestTeamText.setText(match.getGuestName());
			// Recycled rows may still carry selections from another match, so all three are
			// cleared before this match's state is applied.
			holder.winLayout.setSelected(false);
			holder.tieLayout.setSelected(false);
			holder.loseLayout.setSelected(false);
			// avgOdds is read as three comma-separated parts in win, tie, lose order.
			if(match.getAvgOdds()!=null&&!"".equals(match.getAvgOdds())){
				String[] dan =  match.getAvgOdds().split(",");			
				holder.winSpText.setText(dan[0]);
				holder.tieSpText.setText(dan[1]);
				holder.loseSpText.setText(dan[2]);
			}
			String matchNumberString = match.getMatchNumber() + " "
					+ match.getGameName();
			holder.noText.setText(matchNumberString);
			if (match.isWinSelected())
				holder.winLayout.setSelected(true); 
			if (match.isTieSelected())
				holder.tieLayout.setSelected(true);
			if (match.isLoseSelected())
				holder.loseLayout.setSelected(true);
			// The "all" button shows as selected only when all three outcomes are chosen.
			holder.bileText.setSelected(isFullySelected(match));
			holder.bileText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Selects every outcome for this match, then recounts bets and the total with
					// the current multiple.
					match.setIsWinSelected(true);
					match.setIsTieSelected(true);
					match.setIsLoseSelected(true);
					int noOfOptions = MatchTicket.countOptions(matches);
					investNumText.setText(String.valueOf(noOfOptions));
					countMoneyText.setText(String.valueOf(noOfOptions*2*multiple));
					notifyDataSetChanged();
				}
			});
			// Each listener keeps the row position it was bound with. notifyDataSetChanged rebinds
			// them, so positions stay correct after a removal.
			holder.winLayout.setOnClickListener(new onclick(position,1,holder.winLayout));
			holder.tieLayout.setOnClickListener(new onclick(position,2,holder.tieLayout));
			holder.loseLayout.setOnClickListener(new onclick(position,3,holder.loseLayout));							
			return convertView;
		}

		class ViewHolder {
			TextView mainTeamText, guestTeamText, noText;
			LinearLayout winLayout,tieLayout,loseLayout;
			TextView winSpText, tieSpText, loseSpText;
			TextView bileText;	
		}
		/**
		 * 胜平负选项的监听事件
		 */
		class onclick implements View.OnClickListener{
			int position;
			int type;
			LinearLayout layout;
			boolean removed = false;
			

			public onclick(int position, int type, LinearLayout layout) {
				super();
				this.position = position;
				this.type = type;
				this.layout = layout;
			}

			@Override
			public void onClick(View v) {
				final Match match = matches.get(position);
				//胜平负
				switch (type) {
				case 1:
					// Unselecting an outcome is allowed only when another outcome remains
					// selected. If it is the last one, the match is removed from the list, but
					// only while more than 14 matches remain; otherwise a toast says there cannot
					// be fewer than 14.
					if (match.isWinSelected()) {  //胜选中
						if (match.isTieSelected() || match.isLoseSelected()) {
							match.setIsWinSelected(false);
							layout.setSelected(false);
						} else {
							if (matches.size() > 14) {
								matches.remove(position);
								removed = true;
							} else {
								Toast.makeText(getApplicationContext(), "不能少于14场", Toast.LENGTH_SHORT).show();
							}
						}
					} else { 
						match.setIsWinSelected(true);
						layout.setSelected(true);
					}
					break;
				case 2:
					if (match.isTieSelected()) { 
						if (match.isWinSelected() || match.isLoseSelected()) {
							match.setIsTieSelected(false);
							layout.setSelected(false);
						} else {
							if (matches.size() > 14) {
								matches.remove(position);
								removed = true;
							} else {
								Toast.makeText(getApplicationContext(), "不能少于14场", Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						match.setIsTieSelected(true);
						layout.setSelected(true);
					}
					break;
				case 3:
					if (match.isLoseSelected()) { 
						if (match.isWinSelected() || match.isTieSelected()) {
							match.setIsLoseSelected(false);
							layout.setSelected(false);
						} else {
							if (matches.size() > 14) {
								removed = true;
								matches.remove(position);
							} else {
								Toast.makeText(getApplicationContext(), "不能少于14场", Toast.LENGTH_SHORT).show();								
							}
						}
					} else { 
						match.setIsLoseSelected(true);
						layout.setSelected(true);
					}
					break;
				}
				// The list is refreshed before recounting, so the removed rows and new selections
				// are shown alongside the new bet count and the total of bets times 2 times
				// multiple.
				rx9c_listNumber_listAdapter.this.notifyDataSetChanged();
				int noOfOptions = MatchTicket.countOptions(matches);
				investNumText.setText(String.valueOf(noOfOptions));
				countMoneyText.setText(String.valueOf(noOfOptions*2*multiple));
			};	
		}

		/**
		 * True only when win, tie and lose are all selected.
		 */
		private boolean isFullySelected(Match m) {
			return m.isWinSelected() && m.isTieSelected() && m.isLoseSelected();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	private void showCommitDialog() {
		DialogUtils.showMatchCommitDialog(getString(R.string.lottery_14c),  countMoneyText.getText().toString(),
				"", this, new DialogUtils.BtnCopyClick() {
					@Override
					public void onConfirmClicked(boolean flag, int index) {
						// Stores the dialog's choices for doCommit, then shows a progress dialog
						// that cannot be dismissed by touching outside it.
						confirmFlag = flag;
						optionIndex = index;
						progressDialog = new ProgressDialog(Rx14CList.this);
						progressDialog.setMessage("正在提交，请稍后...");
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.show();
						CommitTask task = new CommitTask();
						// Each submit runs on a newly created cached thread pool and passes bet
						// count, multiple and total as strings, in the order doCommit expects.
						task.executeOnExecutor(Executors.newCachedThreadPool(), new String[]{
								investNumText.getText().toString(), multiple + "" , countMoneyText.getText().toString()});
					}

					@Override
					public void onCancelClicked() {

					}
				});
	}
}
