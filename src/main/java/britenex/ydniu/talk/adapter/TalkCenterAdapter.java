/*
 * Binds a list of TalkInfo posts into recycled rows. Each row shows the author, text and source
 * module, plus an optional red packet, an optional shared betting scheme with an expand/collapse
 * toggle, one image or a grid of images, and up to two latest replies rendered as HTML. setTalks
 * copies the data in and refreshes, then getView resets every optional section of the reused row
 * before turning on only what the current post carries. Scheme expansion state is kept on the
 * TalkInfo itself, so the toggle's state is not lost when the row is reused. Image taps go through
 * openImageViewer, and grid taps also register a return callback with ImageTranHelper that maps
 * the shared-element transition back to the thumbnail the viewer ended on.
 */
package britenex.ydniu.talk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;

import britenex.ydniu.R;
import britenex.ydniu.adapter.TalkSchemeAdapter;
import britenex.ydniu.common.ExpressionParser4Html;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.BallUtils;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.common.TrimStr;
import britenex.ydniu.common.UtilInstance;
import britenex.ydniu.entity.BetMatches;
import britenex.ydniu.entity.TalkInfo;
import britenex.ydniu.entity.TalkReply;
import britenex.ydniu.helper.ImageTranHelper;
import britenex.ydniu.talk.TalkDetail;
import britenex.ydniu.widget.NoScrollGridView;
import britenex.ydniu.widget.NoScrollListView;

import com.alibaba.fastjson.JSON;
import com.britenex.common.AppStr;
import com.britenex.common.utils.FormatterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class TalkCenterAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<TalkInfo> talkList = new ArrayList<>();
	private ExpressionParser4Html expressionParser;
	/**
	 * Maps a post's module id (getMID) to the "from" label shown on the row; ids not in the map
	 * fall back to a generic label in getView.
	 */
	private Map<Integer,String> sourceMap = new HashMap<>();
	/**
	 * 构造方法
	 *
	 * @param context
	 *            上下文
	 */
	public TalkCenterAdapter(Context context) {
		super();
		sourceMap.put(101,"出自推荐");
		sourceMap.put(109,"出自快乐8");
		sourceMap.put(102,"出自福彩乐园");
		sourceMap.put(5,"出自双色球");
		sourceMap.put(9,"出自福彩3D");
		sourceMap.put(103,"出自体彩乐园");
		sourceMap.put(6,"出自大乐透");
		sourceMap.put(13,"出自排列3");
		sourceMap.put(4,"出自排列5");
		sourceMap.put(105,"出自足球");
		inflater = LayoutInflater.from(context);
		this.context = context;
		expressionParser = new ExpressionParser4Html();
	}

	@Override
	public int getCount() {
		return talkList.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, not the TalkInfo at that position.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * 设置List
	 *
	 * @param talkList
	 *            List
	 */
	public void setTalks(List<TalkInfo> talkList) {
		// Copies the caller's elements into the adapter's own list, so later changes to the
		// caller's list are not seen until setTalks is called again.
		this.talkList.clear();
		this.talkList.addAll(talkList);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		View row = view;

		HolderView vHolder = new HolderView();
		final TalkInfo talkInfo;
		List<BetMatches> betMatchesList = new ArrayList<>();

		// Views are looked up only when a row is first inflated; a reused row gets its cached
		// HolderView back from the row tag.
		if (row == null) {
			row = inflater.inflate(R.layout.item_center_talk, viewGroup, false);
			// 昵称
			vHolder.nameText = row.findViewById(R.id.listItem_name);
			// 内容
			vHolder.contentText = row.findViewById(R.id.item_talk_content);
			// 时间
			vHolder.timeText = row.findViewById(R.id.item_talk_time2);
			// 点赞
			vHolder.praiseText = row.findViewById(R.id.listitem_ssPraise);
			// 用户等级
			vHolder.levelLayout = row.findViewById(R.id.item_talk_history);
			// 评论容器
			vHolder.replyLayout = row.findViewById(R.id.listitem_reply_layout);
			// 点赞图片
			vHolder.praiseImage = row.findViewById(R.id.listitem_ssimage_Praise);
			// 评论内容
			vHolder.replyText = row.findViewById(R.id.listitem_reply);
			// 回复2
			vHolder.replyTxtView = row.findViewById(R.id.listitem_reply_txt);
			vHolder.lineView = row.findViewById(R.id.listitem_view_line);
			// 评论数量
			vHolder.replyCountText = row.findViewById(R.id.item_reply_count);
			vHolder.replyLayout2 = row.findViewById(R.id.listitem_reply_layout2);
			vHolder.replyText2 = row.findViewById(R.id.listitem_reply2);
			vHolder.sourceText = row.findViewById(R.id.form_where);// 哪里来的
			vHolder.imageGrid = row.findViewById(R.id.gridView);
			// 红包
			vHolder.redBagLayout = row.findViewById(R.id.item_red_bag);
			vHolder.bagMsgText = row.findViewById(R.id.bag_msg);
			vHolder.bagGetTypeText = row.findViewById(R.id.bag_get_type);
			// 方案
			vHolder.schemeList = row.findViewById(R.id.bag_lotList);
			// 展开/收起
			vHolder.stateText = row.findViewById(R.id.talk_adapter_state);
			// 玩法
			vHolder.passTypeText = row.findViewById(R.id.talk_item_passType);
			// 中奖信息
			vHolder.winMoneyText = row.findViewById(R.id.item_scheme_winMoney2);
			vHolder.redBagTag = row.findViewById(R.id.item_is_redBag2);
			vHolder.schemeShareTag = row.findViewById(R.id.item_is_schemeShare2);
			vHolder.singleImage = row.findViewById(R.id.imageView);
			vHolder.bagLine = row.findViewById(R.id.bag_line);
			vHolder.avatarImage = row.findViewById(R.id.imgU);
			vHolder.mindText = row.findViewById(R.id.talk_mind);

			vHolder.schemeLayout = row.findViewById(R.id.talk_scheme_layout);
			row.setTag(vHolder);

		} else {
			vHolder = (HolderView) row.getTag();
		}


		talkInfo = talkList.get(i);
		// The tag is the post code plus the position; findViewWithTag matches on this same value
		// further down in this call.
		vHolder.stateText.setTag(talkInfo.getCode() + i);

		// 获取模块
		int source = talkInfo.getMID();
		// For example MID 5 is in the map and gets its label, while an id such as 7 is absent,
		// yields null and takes the else branch.
		String content=sourceMap.get(source);
		if (!TextUtils.isEmptyOrNull(content)){
			vHolder.sourceText.setText(content);
		}else {
			vHolder.sourceText.setText("出自其他模块");
		}

		// 红包
		vHolder.redBagLayout.setVisibility(View.GONE);
		vHolder.schemeLayout.setVisibility(View.GONE);
		vHolder.stateText.setVisibility(View.GONE);
		vHolder.winMoneyText.setVisibility(View.GONE);
		vHolder.redBagTag.setVisibility(View.GONE);
		vHolder.schemeShareTag.setVisibility(View.GONE);
		vHolder.bagGetTypeText.setText("");
		vHolder.contentText.setVisibility(View.VISIBLE);

		if (!TrimStr.isEmptyOrNullString(talkInfo.getRpCode())) {
			// 需要显示红包
			vHolder.redBagLayout.setVisibility(View.VISIBLE);
			vHolder.redBagTag.setVisibility(View.VISIBLE);
			vHolder.bagMsgText.setText(talkInfo.getContent());
			// Only a 51-character code is read for its claim condition: its first character is
			// parsed as an index into the getPacketWay string array, and that entry is wrapped
			// into the condition text.
			if (talkInfo.getRpCode().length() == 51) {// 红包情况
				String openType = talkInfo.getRpCode().substring(0, 1);
				String conditionText = "领取条件:"
						+ context.getResources().getStringArray(R.array.getPacketWay)[Integer.parseInt(openType)]
						+ "后领取";
				vHolder.bagGetTypeText.setText(conditionText);
			}
			// 展示了红包就不在展示动态内容了
			vHolder.contentText.setVisibility(View.GONE);

		}

		// 需要显示方案了
		if (talkInfo.getSchemeId() > 0) {
			// A positive scheme id marks the post as a shared scheme; the divider shows only when
			// there is no red packet, and the win amount shows only when above zero, e.g. 20
			// becomes "中奖:20元".
			vHolder.schemeShareTag.setVisibility(View.VISIBLE);
			if (TrimStr.isEmptyOrNullString(talkInfo.getRpCode())) {
				// 红包为空时显示竖线
				vHolder.bagLine.setVisibility(View.VISIBLE);
			} else {
				vHolder.bagLine.setVisibility(View.GONE);
			}
			if (talkInfo.getWinMoney() > 0) {
				// 中奖了，需要展示中奖信息
				String strWinMoney = "中奖:" + talkInfo.getWinMoney() + "元";
				vHolder.winMoneyText.setText(strWinMoney);
				vHolder.winMoneyText.setVisibility(View.VISIBLE);
			}
		}

		// The betSimples JSON must hold a pass-type array and a bet-match array under the AppStr
		// keys; a missing key or malformed JSON throws, which the catch below only prints while
		// the rest of the row still binds.
		if (!TrimStr.isEmptyOrNullString(talkInfo.getBetSimples())) {
			try {
				vHolder.schemeLayout.setVisibility(View.VISIBLE);
				vHolder.schemeList.setVisibility(View.VISIBLE);
				vHolder.schemeShareTag.setVisibility(View.VISIBLE);
				String strLotName = "";
				JSONObject jsonObject = new JSONObject(talkInfo.getBetSimples());
				JSONArray jsonArray = jsonObject.getJSONArray(AppStr.passTypesKey);
				for (int j = 0; j < jsonArray.length(); j++) {

					// Each pass type has '*' replaced by '串' and a space appended, so
					// ["2*1","3*1"] builds "2串1 3串1 ".
					strLotName = strLotName + jsonArray.getString(j).replace("*", "串") + " ";
				}
				JSONArray jsonArray2 = jsonObject.getJSONArray(AppStr.betMatchesKey);
				//只有大于2个才需要展开更多
				if (jsonArray2.length()>2){
					vHolder.stateText.setVisibility(View.VISIBLE);
					if (talkInfo.getAdapterState() == 0) {
						// 没展开的状态
						vHolder.stateText.setText(context.getString(R.string.schemeShow));
					} else {
						vHolder.stateText.setText(context.getString(R.string.schemeHide));
					}
				}else {
					vHolder.stateText.setVisibility(View.GONE);
				}
				// Each array entry is parsed with fastjson into a BetMatches; betMatchesList is
				// created fresh in each getView call and captured by the toggle listener below.
				for (int j = 0; j < jsonArray2.length(); j++) {
					BetMatches betMatches;
					betMatches = JSON.parseObject(jsonArray2.getString(j), BetMatches.class);
					betMatchesList.add(betMatches);
				}
				vHolder.passTypeText.setVisibility(View.VISIBLE);
				String strLot = "过关方式:" + strLotName;
				vHolder.passTypeText.setText(strLot);
				// A new scheme adapter is created and attached on every bind.
				final TalkSchemeAdapter schemeAdapter = new TalkSchemeAdapter(context);
				vHolder.schemeList.setAdapter(schemeAdapter);
				vHolder.schemeList.setVisibility(View.VISIBLE);
				schemeAdapter.setData(betMatchesList, 0);

				// A TextView has no children and its own tag equals the code-plus-position value
				// set earlier in this call, so this lookup returns stateText itself.
				final TextView stateLabel = vHolder.stateText.findViewWithTag(talkInfo.getCode() + i);
				vHolder.stateText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Flips the state stored on the TalkInfo, updates the label, and hands the
						// new state to the scheme adapter together with the same match list.
						if (talkInfo.getAdapterState() == 0) {
							// 没展开，点击后需要展开
							talkInfo.setAdapterState(1);
							stateLabel.setText(context.getString(R.string.schemeHide));
						} else {
							talkInfo.setAdapterState(0);
							stateLabel.setText(context.getString(R.string.schemeShow));
						}
						schemeAdapter.setData(betMatchesList, talkInfo.getAdapterState());
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			vHolder.schemeList.setVisibility(View.GONE);
		}

		// The click reads talkList when it fires, so after setTalks replaces the data it opens
		// whichever post is now at this position; the detail screen gets that post's id and code
		// as extras.
		row.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent(context, TalkDetail.class);
				intent.putExtra(AppStr.TALK_ID, talkList.get(i).getId());
				intent.putExtra(AppStr.TALK_CODE, talkList.get(i).getCode());
				context.startActivity(intent);

			}

		});
		vHolder.mindText.setVisibility(View.GONE);

		ImageLoadUtils.loadAvatar(context, vHolder.avatarImage, talkInfo.getFaceImageCode(), talkInfo.getCode());

		// picId is a comma-separated list: null or empty means no image, "a" gives one entry and
		// the single-image view, and "a,b" gives two entries and the grid.
		String[] picUrls = talkInfo.getPicId() == null || "".equals(talkInfo.getPicId()) ? null
				: talkInfo.getPicId().split(",");

		if (picUrls != null && picUrls.length > 1) {
			vHolder.singleImage.setVisibility(View.GONE);
			vHolder.imageGrid.setVisibility(View.VISIBLE);
			vHolder.imageGrid.setAdapter(new ImageGridAdapter2(picUrls, context));
			vHolder.imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			// vHolder is reassigned in this method, so a final copy is needed for the nested
			// anonymous classes to reach the grid.
			final HolderView gridHolder = vHolder;
			vHolder.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					View imgView = view.findViewById(R.id.talk_Detail_iv);
					openImageViewer(position, picUrls, imgView);
					// Each grid tap adds a listener to ImageTranHelper; when the viewer returns,
					// the listener reads the image position the viewer ended on and looks up that
					// grid child.
					ImageTranHelper.getInstance().addListener(new ImageTranHelper.OnActivityResultListener() {
						@Override
						public void onActivityResult(Activity resultActivity, int resultCode, Intent resultData) {
							// A missing extra gives -1, and getChildAt returns null for an
							// out-of-range index, so the callback stops without remapping
							// anything.
							int k = resultData.getIntExtra("IMG_CURRENT_POSITION", -1);
							View tempView = gridHolder.imageGrid.getChildAt(k);
							if (tempView == null) {
								return;
							}
							final View imgView = tempView.findViewById(R.id.talk_Detail_iv);
							if (imgView == null) {
								return;
							}
							// The exit callback swaps the shared-element mapping to the thumbnail
							// at the returned position, then replaces itself with an empty
							// callback so the remapping applies only once.
							ActivityCompat.setExitSharedElementCallback(resultActivity, new SharedElementCallback() {
								@Override
								public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
									names.clear();
									sharedElements.clear();
									names.add(ViewCompat.getTransitionName(imgView));
									sharedElements.put(Objects.requireNonNull(ViewCompat.getTransitionName(imgView)), imgView);
									resultActivity.setExitSharedElementCallback(new android.app.SharedElementCallback() {
									});
								}
							});
						}
					});
				}
			});
		} else if (picUrls != null && picUrls.length == 1) {
			vHolder.imageGrid.setVisibility(View.GONE);
			vHolder.singleImage.setVisibility(View.VISIBLE);
			ImageLoadUtils.loadTalkImage(context, vHolder.singleImage, picUrls[0]);
			vHolder.singleImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// picUrls has a single entry here, so the viewer starts at index 0.
					openImageViewer(0, picUrls, view);
				}
			});
		} else {
			vHolder.imageGrid.setVisibility(View.GONE);
			vHolder.singleImage.setVisibility(View.GONE);

		}

		vHolder.lineView.setTag(i + "");
		vHolder.nameText.setText(talkInfo.getFirstName());
		TextViewUtil.setExpressionText(vHolder.contentText, talkInfo.getContent(), context);
		String date = FormatterUtils.getRelativeTime(talkList.get(i).getDateTime());
		vHolder.timeText.setText(date);
		vHolder.praiseText.setText(String.valueOf(talkInfo.Pc));

		BallUtils.showHistoryImages(context, vHolder.levelLayout, talkInfo.getLevel());
		List<TalkReply> l = talkInfo.getReplyList();
		int replyCount = talkInfo.getReplyCount();
		vHolder.replyCountText.setText(replyCount + "");
		// With two or more replies, the last reply goes into replyText and the one before it into
		// replyText2; with one reply only replyText is filled, and its name comes from maskMobile
		// instead of getDisplayName.
		if (l.size() > 0) {
			String name;
			if (l.size() >= 2) {
				// Names and contents are HTML-escaped before they go into the colored font span,
				// so characters such as '<' display as text; the expression parser then runs on
				// the escaped content.
				name = "<font color='#879CCB'>"
						+ htmlEncode(TrimStr.getDisplayName(l.get(l.size() - 1).getNickName(), l.get(l.size() - 1).getName()))
						+ ":</font> " + expressionParser.parseExpressions(context, htmlEncode(l.get(l.size() - 1).getContent()), 0)
						+ " ";
				String name1 = "<font color='#879CCB'>"
						+ htmlEncode(TrimStr.getDisplayName(l.get(l.size() - 2).getNickName(), l.get(l.size() - 2).getName()))
						+ ":</font> " + expressionParser.parseExpressions(context, htmlEncode(l.get(l.size() - 2).getContent()), 0);

				vHolder.replyText2.setText(buildHtmlText(name1));
				vHolder.replyLayout2.setVisibility(View.VISIBLE);
			} else {
				name = "<font color='#879CCB'>" + htmlEncode(TrimStr.maskMobile(l.get(l.size() - 1).getName()))
						+ ":</font> " + expressionParser.parseExpressions(context, htmlEncode(l.get(l.size() - 1).getContent()), 0)
						+ " ";
				vHolder.replyLayout2.setVisibility(View.GONE);
			}

			vHolder.replyText.setText(buildHtmlText(name));
			vHolder.replyText.setVisibility(View.VISIBLE);
			vHolder.replyLayout.setVisibility(View.GONE);
		} else {
			vHolder.replyText.setVisibility(View.GONE);
			vHolder.replyLayout.setVisibility(View.GONE);
		}

		return row;
	}

	/**
	 * A null string becomes empty text, so a missing name or content still builds a valid span.
	 */
	private static String htmlEncode(String text) {
		return text == null ? "" : android.text.TextUtils.htmlEncode(text);
	}

	/**
	 * Parses the reply markup; each img source is read as a decimal drawable resource id and drawn
	 * as a 19dp square.
	 */
	private Spanned buildHtmlText(String name) {
		return Html.fromHtml(name, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				int resource;
				try {
					resource = Integer.parseInt(source);
				} catch (NumberFormatException e) {
					// A non-numeric source returns no drawable instead of throwing out of the HTML
					// parse.
					return null;
				}
				Drawable drawable = context.getResources().getDrawable(resource);
				if (drawable != null) {
					drawable.setBounds(0, 0, ScreenUtils.dpToPx(context, 19.0F), ScreenUtils.dpToPx(context, 19.0F));
				}
				return drawable;
			}
		}, null);
	}

	/**
	 * Copies the URL array into an ArrayList and opens the image pager at index i with the tapped
	 * view.
	 */
	private void openImageViewer(int i, String[] picUrls, View imgView) {
		ArrayList<String> imgUrlList = new ArrayList<>();

		for (String picUrl : picUrls) {
			imgUrlList.add(picUrl);
		}

		// 跳转
		UtilInstance.getInstance().openImagePagerNoLoading(context, i, imgUrlList, 0, imgView);
	}

	/**
	 * The Class refresh.
	 */
	public class refresh extends Thread {

		@Override
		public void run() {
			super.run();

			try {
				// With an empty list, get(0) throws IndexOutOfBoundsException, which is caught and
				// printed, so nothing is refreshed.
				talkList.get(0).setUnReadCount(0);
				// The list is told on the main thread, not on this worker thread.
				new Handler(Looper.getMainLooper()).post(TalkCenterAdapter.this::notifyDataSetChanged);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * The Class HolderView.
	 */
	class HolderView {
		TextView nameText, contentText, praiseText, timeText, replyText, replyTxtView, replyText2, replyCountText,
				sourceText, mindText, bagMsgText, bagGetTypeText, stateText, passTypeText, winMoneyText,
				redBagTag, schemeShareTag;
		LinearLayout levelLayout, replyLayout, replyLayout2, schemeLayout;
		ImageView praiseImage, avatarImage, singleImage;
		View lineView, bagLine;
		NoScrollGridView imageGrid;
		RelativeLayout redBagLayout;
		NoScrollListView schemeList;
	}
}
