/*
 * Shows the odds detail of one basketball match: a list of companies and the change history of the
 * selected company. The Flag extra picks the market, 1, 2 or any other value, which sets the
 * header labels, the endpoint getPlateDetails calls, and the adapter that lists the history. After
 * the background load fills basketball_odds, onPostExecute hands it to the company adapter and
 * shows the history of the entry at the static selectedIndex.
 */
package britenex.ydniu.matchData;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.adapter.BasketOddsChangeAdapter;
import britenex.ydniu.adapter.BasketOddsSfChangeAdapter;
import britenex.ydniu.adapter.Basket_oddsDetailAdapter;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.BasketBall_odds;
import britenex.ydniu.http.Info;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 篮球 指数 详细
 * 
 */

public class Basket_OddsDetail extends BaseActivity {
	private LinearLayout backLayout;
	private TextView titleText, hostText, guestText, plateText;
	private ListView companyList, oddsList;
	private Basket_oddsDetailAdapter detailAdapter;
	private BasketOddsChangeAdapter oddsChangeAdapter;
	private BasketOddsSfChangeAdapter sfChangeAdapter;
	/**
	 * Public and static, so other classes can change it and it keeps its value across instances of
	 * this screen rather than resetting to 0.
	 */
	public static int selectedIndex = 0;
	private String infoId = "";
	/**
	 * Appended only by the background task, then read on the main thread from onPostExecute
	 * onward.
	 */
	private List<BasketBall_odds> basketball_odds = new ArrayList<BasketBall_odds>();
	private int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_odds_details);
		initViews();
		initPlateLabels();
	}

	private void initPlateLabels() {
		// Requires extras; a null getExtras() throws here.
		infoId = getIntent().getExtras().getString("InfoId");
		// getInt gives 0 when the key is missing, which selects the win/lose labels and endpoint.
		flag = getIntent().getExtras().getInt("Flag");
		if (flag == 1) {
			titleText.setText("让分盘");
			hostText.setText("主");
			guestText.setText("客");
		} else if (flag == 2) {
			titleText.setText("大小盘");
			hostText.setText("大");
			guestText.setText("小");
		}else{
			titleText.setText("胜负");
			hostText.setText("客");
			guestText.setText("主");
			plateText.setText("");
		}
		// Started after flag and infoId are set, since the background thread reads both.
		new getPlateDetails().execute();
	}

	/**
	 * 初始化各个组件
	 */
	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.top_ll_back);
		titleText = (TextView) findViewById(R.id.top_back_text);
		plateText = (TextView) findViewById(R.id.odds_plaente);
		plateText.setText("指数");
		hostText = (TextView) findViewById(R.id.odds_plaente_host);
		guestText = (TextView) findViewById(R.id.odds_plaente_guest);
		companyList = (ListView) findViewById(R.id.list_company);
		oddsList = (ListView) findViewById(R.id.list_odds);
		detailAdapter = new Basket_oddsDetailAdapter(this, 0);
		companyList.setAdapter(detailAdapter);
		oddsChangeAdapter = new BasketOddsChangeAdapter(this);
		sfChangeAdapter=new BasketOddsSfChangeAdapter(this);
		oddsList.setAdapter(oddsChangeAdapter);
		oddsList.setDivider(null);
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * 显示选中公司的指数变化列表
	 */
	public void adjustStatusBarPadding() {
		// Turns the selected entry's details string, a JSON array, into one string per row.
		List<String> res = new ArrayList<String>();
		try {
			// With an empty list or an out-of-range selectedIndex this throws, is caught below,
			// and the history list stays unchanged.
			JSONArray ja = new JSONArray(basketball_odds.get(selectedIndex)
					.getDetails());
			for (int j = 0; j < ja.length(); j++) {
				String result = ja.getString(j);
				res.add(result);
			}
			// Flag 0 lists through sfChangeAdapter and any other value through oddsChangeAdapter;
			// the adapter is attached before its items are set.
			if(flag==0){
				oddsList.setAdapter(sfChangeAdapter);
				sfChangeAdapter.setItems(res);
			}else{
				oddsList.setAdapter(oddsChangeAdapter);
				oddsChangeAdapter.setItems(res);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 获得指数详情
	 * 
	 */
	class getPlateDetails extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			try {
				AppCall ap;
				// The endpoint matches the labels for 1 and 2; every other flag loads win/lose
				// odds.
				if (flag == 2) {
					ap = Info.getOddsBigSmallDetail(infoId);
				} else if (flag == 1) {
					ap = Info.getOddsLetScoreDetail(infoId);
				} else {
					ap = Info.getOddsSfDetail(infoId);
				}
				if (ap != null && "".equals(ap.Error)) {
					// Result is turned back into JSON text, then each array element is parsed on
					// its own into BasketBall_odds.
					String as = JSON.toJSONString(ap.Result);

					JSONArray ja = new JSONArray(as);
					for (int i = 0; i < ja.length(); i++) {
						BasketBall_odds odds = JSON.parseObject(ja.getString(i),
								BasketBall_odds.class);
						basketball_odds.add(odds);
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Always "", and onPostExecute does not read it.
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Runs even when loading failed, giving the company adapter the empty list.
			detailAdapter.setItems(basketball_odds);
			adjustStatusBarPadding();
		}
	}
}
