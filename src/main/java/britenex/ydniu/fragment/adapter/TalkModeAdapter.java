/*
 * Drives the talk feed list, choosing a row layout from each TalkInfo's talk type: a redesigned
 * post card, a suggestion, a module grid, a pinned post, a header of topic tiles, or a plain post
 * for any other type. Callers hand in the talk list, optionally with header topics, and the
 * adapter keeps that reference, so its size is the item count. On the post card, praise state
 * merges the server's flags with a local UseTalkInfoDao record; tapping praise updates the local
 * record, rebinds the row, then sends a like mutation whose response only produces a toast. Taps
 * on posts notify the optional ResultListener and open either the detail screen or a web page.
 */
package britenex.ydniu.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.adapter.TalkModuleAdapter;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.DensityUtil;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.common.TalkUtils;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.config.LotteryID;
import britenex.ydniu.db.dao.TalkInfoDao;
import britenex.ydniu.db.dao.UseTalkInfoDao;
import britenex.ydniu.entity.TalkHeadModule;
import britenex.ydniu.entity.TalkInfo;
import britenex.ydniu.entity.TalkModule;
import britenex.ydniu.entity.UseTalkInfo;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.html.NewsH5;
import britenex.ydniu.http.Mutation;
import britenex.ydniu.interf.ResultListener;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.talk.TalkDetail;
import britenex.ydniu.talk.adapter.TalkDetailImages;
import britenex.ydniu.view.OnMultiClickListener;
import britenex.ydniu.widget.RoundImage;
import britenex.ydniu.widget.SpaceItemDecoration2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.utils.FormatterUtils;
import com.britenex.common.utils.LogUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TalkModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final String TAG = "TalkModeAdapter";
	Context context;
	List<TalkHeadModule> headModules = new ArrayList<>();
	List<TalkInfo> talks = new ArrayList<>();
	List<TalkModule> moduleList = new ArrayList<>();
	int itemWidth;
	RequestOptions requestOptions;
	int offset = 0;
	TalkInfoDao talkInfoDao;
	UseTalkInfoDao useTalkInfoDao;
	ResultListener resultListener;

	public TalkModeAdapter(Context context) {
		this.context = context;
		Point point = ScreenUtils.getRealScreenSize(context);
		// Width available to a post's image strip: the real screen width minus 68dp in total (45 +
		// 23); onBindViewHolder splits it into thirds.
		itemWidth = point.x - ScreenUtils.dpToPx(context, 45) - ScreenUtils.dpToPx(context, 23);
		RoundedCorners roundedCorners = new RoundedCorners(6);

		// Glide options with 6px rounded corners, decoded at 300 by 300.
		requestOptions = RequestOptions.bitmapTransform(roundedCorners)
				.override(300, 300);
		talkInfoDao = new TalkInfoDao(context);
		useTalkInfoDao = new UseTalkInfoDao(context);
	}

	/**
	 * Same setup as the one-argument constructor, plus a listener that openTalk notifies before
	 * each navigation.
	 */
	public TalkModeAdapter(Context context, ResultListener resultListener) {
		this.context = context;
		Point point = ScreenUtils.getRealScreenSize(context);
		itemWidth = point.x - ScreenUtils.dpToPx(context, 45) - ScreenUtils.dpToPx(context, 23);
		RoundedCorners roundedCorners = new RoundedCorners(6);

		requestOptions = RequestOptions.bitmapTransform(roundedCorners)
				.override(300, 300);
		talkInfoDao = new TalkInfoDao(context);
		useTalkInfoDao = new UseTalkInfoDao(context);
		this.resultListener = resultListener;
	}


	public void setTalks(List<TalkInfo> talks) {
		// Keeps the caller's list rather than a copy, so changes to it must be followed by a
		// refresh; getItemViewType and binding index straight into it.
		this.talks = talks;
		notifyDataSetChanged();
	}

	public void setTalksWithOffset(List<TalkInfo> talks, int offset) {
		this.talks = talks;
		this.offset = offset;
		notifyDataSetChanged();
	}

	public void setTalksWithHeads(List<TalkInfo> talks, List<TalkHeadModule> heads) {
		this.talks = talks;
		// The head list is read when a type-10 row binds, and handed to a new TalkHeadGridAdapter
		// each time.
		this.headModules = heads;
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// The view type is the talk's own talkType, so the same values pick both the layout in
		// onCreateViewHolder and the branch in onBindViewHolder.
		return talks.get(position).getTalkType();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Types 0 and 6 inflate against the parent without attaching; the others use View.inflate
		// with no parent. Any type other than 0, 1, 5, 6 and 10 falls back to the plain post
		// layout.
		if (viewType == 0) {
			// 普通帖子布局
			return new ViewHolder_Reform_0(LayoutInflater.from(context).inflate(R.layout.item_talk_reform, parent, false));
		} else if (viewType == 1) {
			return new ViewHolder_Suggest(View.inflate(context, R.layout.item_talk_suggest, null));
		} else if (viewType == 5) {
			// 首页模块布局
			return new ViewHolder_Module(View.inflate(context, R.layout.item_talk_module_list, null));
		} else if (viewType == 6) {
			// 置顶帖子布局
			return new ViewHolder_Top(LayoutInflater.from(context).inflate(R.layout.item_talk_top_order, parent, false));
		} else if (viewType == 10) {
			//头部分类布局
			return new ViewHolderHeader(View.inflate(context, R.layout.item_talk_module_list, null));
		} else {
			return new ViewHolder_Normal(View.inflate(context, R.layout.item_talk_normal, null));
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		TalkInfo talk = talks.get(position);
		if (getItemViewType(position) == 0) {
			ViewHolder_Reform_0 holder1 = (ViewHolder_Reform_0) holder;
			// The last row gets a bottom-rounded background and row 1 a top-rounded one; row 1 is
			// checked second, so when row 1 is also the last row it ends with the top background.
			if (position == getItemCount() - 1) {
				holder1.layout.setBackgroundResource(R.drawable.radius_10_bottom);
			}
			if (position == 1) {
				holder1.layout.setBackgroundResource(R.drawable.radius_10_top);
			}
			TalkInfo talkInfo = talks.get(position);
			String content = talkInfo.getContent();
			holder1.praiseImg.setImageResource(R.drawable.anim_praise);
			holder1.time.setText(FormatterUtils.getRelativeTime(talk.getDateTime()));
			ImageLoadUtils.loadAvatarSimple(context, holder1.photo, talkInfo.getFaceImageCode(), talkInfo.getCode(), TAG + "246");

			String nickName = talkInfo.getNickName();
			if (TextUtils.isEmpty(nickName)) {
				// Nameless posters get a fixed prefix plus the user id modulo 10000, with no zero
				// padding: user id 1234567 gives 4567, and 1000123 gives 123.
				nickName = "低调的彩友-" + talkInfo.getUserId() % 10000;
			}
			holder1.userName.setText(nickName);
			holder1.content.setVisibility(View.VISIBLE);
			// 设置文本显示内容
			TextViewUtil.setExpressionText(holder1.content, content, context);
			ArrayList<String> pics = new ArrayList<>();
			// Picture ids arrive as one comma-separated string; empty pieces are dropped, so
			// "a,,b" yields two pictures.
			if (talkInfo.getPicId() != null && !"".equals(talkInfo.getPicId())) {
				String[] picIds = talkInfo.getPicId().split(",");
				if (picIds.length > 0) {
					for (String id : picIds) {
						if (!"".equals(id)) {
							pics.add(id);
						}
					}
				}
			}
			// One grid column per picture; with no pictures the span is 1 because
			// GridLayoutManager rejects a span below 1.
			holder1.recyclerImages.setLayoutManager(new GridLayoutManager(context, pics.size() == 0 ? 1 : pics.size()));
			ViewGroup.LayoutParams layoutParams = holder1.recyclerImages.getLayoutParams();
			if (pics.size() > 0) {
				holder1.recyclerImages.setVisibility(View.VISIBLE);
				if (pics.size() == 1) {
					// A single picture gets two thirds of itemWidth at 105dp high, several get one
					// third each at 83dp, e.g. itemWidth 900 with 3 pictures gives 900px.
					// itemWidth is divided by 3 first, so 901 also gives 300 per third.
					layoutParams.width = itemWidth / 3 * 2;
					layoutParams.height = DensityUtil.dpToPx(105);
				} else {
					layoutParams.width = itemWidth / 3 * pics.size();
					layoutParams.height = DensityUtil.dpToPx(83);
				}
				holder1.recyclerImages.setLayoutParams(layoutParams);

				TalkDetailImages imagesAdapter = new TalkDetailImages(context, pics);
				holder1.recyclerImages.setAdapter(imagesAdapter);
			} else {
				holder1.recyclerImages.setVisibility(View.GONE);
			}
			holder1.itemView.setTag(talkInfo);
			holder1.content.setOnClickListener(new OnClick(talkInfo));
			// 设置点赞状态
			try {
				// A local record for this talk adds to the server's flag: the row shows as praised
				// if either says so, and when a record exists its praise count is shown instead of
				// the server count.
				UseTalkInfo useTalkInfo = useTalkInfoDao.queryByJointId(talkInfo.getId());
				if ((useTalkInfo != null && useTalkInfo.isPraise()) || talkInfo.getIsPraise()) {
					holder1.praiseImg.setImageResource(R.drawable.praise_6);
					if (useTalkInfo != null) {
						holder1.praiseCount.setText(useTalkInfo.getPraiseNum() + "");
					} else {
						holder1.praiseCount.setText(talkInfo.getPc() + "");
					}
					// A local count above the server count means a praise was just saved; pc is
					// raised to match and the animation plays once, e.g. pc 4 with a local 5
					// animates and sets pc to 5, so the next bind shows the static image.
					if (useTalkInfo != null && useTalkInfo.getPraiseNum() > talkInfo.getPc()) {
						talkInfo.setPc(useTalkInfo.getPraiseNum());
						holder1.praiseImg.setImageResource(R.drawable.anim_praise);
						AnimationDrawable animationDrawable = (AnimationDrawable) holder1.praiseImg.getDrawable();
						animationDrawable.start();
					}
				} else {
					if (useTalkInfo != null) {
						if (useTalkInfo.getPraiseNum() > 0) {
							holder1.praiseCount.setText(useTalkInfo.getPraiseNum() + "");
						} else {
							holder1.praiseCount.setText("0");
						}
					} else {
						holder1.praiseCount.setText(talkInfo.getPc() + "");
					}
					holder1.praiseImg.setImageResource(R.drawable.praise_0);
				}
			} catch (Exception e) {
				// Any failure in the praise lookup or display is only logged; the row keeps
				// whatever image and count were set before it.
				LogUtils.logMessage(TAG, e.getMessage() + "");
			}
			// OnMultiClickListener wraps the praise tap; the position captured here is used to
			// update this row afterwards.
			holder1.praiseImg.setOnClickListener(new OnMultiClickListener(v -> onPraiseClick(talkInfo, holder1, position, v)));
			/* 来自 - */
			if (talkInfo.getMID() == 9) {
				holder1.source.setText("来自福彩3D");
			} else if (talkInfo.getMID() == 6) {
				holder1.source.setText("来自大乐透");
			} else if (talkInfo.getMID() == 5) {
				holder1.source.setText("来自双色球");
			} else if (talkInfo.getMID() == 13 || talkInfo.getMID() == 63) {
				holder1.source.setText("来自排列3");
			} else if (talkInfo.getMID() == 109 || talkInfo.getMID() == LotteryID.selectedId) {
				holder1.source.setText("来自快乐8");
			} else if (talkInfo.getMID() == 4 || talkInfo.getMID() == 64) {
				holder1.source.setText("来自排列5");
			} else if (talkInfo.getMID() == 105) {
				holder1.source.setText("来自足球");
			} else {
				holder1.source.setText("");
			}
			// With no replies the counter reads as a reply prompt and opens the post; with replies
			// it shows the number and its own click listener is removed.
			if (talkInfo.getReplyCount() == 0) {
				holder1.replyCount.setText("回复");
				holder1.replyCount.setOnClickListener(new OnClick(talkInfo));
			} else {
				holder1.replyCount.setText(String.valueOf(talkInfo.getReplyCount()));
				holder1.replyCount.setOnClickListener(null);
				holder1.replyCount.setClickable(false);
			}
			holder1.itemView.setOnClickListener(new OnClick(talkInfo));
		} else if (getItemViewType(position) == 5) {
			ViewHolder_Module holder1 = (ViewHolder_Module) holder;
			// When moduleList is empty the module grid is hidden; otherwise a new four-column
			// TalkModuleAdapter is built on every bind.
			if (moduleList.size() == 0) {
				holder1.moduleList.setVisibility(View.GONE);
			} else {
				holder1.moduleList.setVisibility(View.VISIBLE);
				TalkModuleAdapter adapter = new TalkModuleAdapter(context);
				GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
				holder1.moduleList.setLayoutManager(layoutManager);
				holder1.moduleList.setAdapter(adapter);
				adapter.setData(moduleList);
			}
		} else if (getItemViewType(position) == 6) {
			ViewHolder_Top holder1 = (ViewHolder_Top) holder;
			holder1.content.setText(talk.getContent());
			// Pinned posts show only their text; tapping the layout opens the post without the
			// analytics event that OnClick sends.
			holder1.orderLayout.setOnClickListener(v -> onTalkClick(talk, v));
		} else if (getItemViewType(position) == 10) {
			GridLayoutManager manager = new GridLayoutManager(context, 3);
			ViewHolderHeader headerHolder = (ViewHolderHeader) holder;
			headerHolder.moduleList.setLayoutManager(manager);
			// Holders are recycled, so the spacing decoration is added only on the first bind;
			// without this check each rebind would stack another spacing on the grid.
			if (headerHolder.moduleList.getItemDecorationCount() == 0) {
				RecyclerView.ItemDecoration spaceItemDecoration = new SpaceItemDecoration2(context, 3);
				headerHolder.moduleList.addItemDecoration(spaceItemDecoration);
			}
			TalkHeadGridAdapter headGridAdapter = new TalkHeadGridAdapter(context);
			headerHolder.moduleList.setAdapter(headGridAdapter);
			headGridAdapter.setModules(headModules);
		} else if (getItemViewType(position) == 1) {
			ViewHolder_Suggest holder1 = (ViewHolder_Suggest) holder;
			holder1.contentText.setText(talk.getContent());
		} else {
			ViewHolder_Normal holder1 = (ViewHolder_Normal) holder;
			holder1.userName.setText(talk.getNickName());
			holder1.content.setText(talk.getContent());
			// Tags come from a fixed string, the same for every plain post; images come from the
			// talk's picId.
			TalkUtils.addTalkTags(context, holder1.tagList, "高频,11选5");
			TalkUtils.addTalkImages(context, holder1.imgList, talk.getPicId());
		}
	}

	/**
	 * 点赞事件
	 */
	private void onPraiseClick(TalkInfo talk, ViewHolder_Reform_0 holder, int position, View v) {
		// Logged-out users are sent to the login flow and nothing else happens.
		if (!UserInfo.isLogin()) {
			UMengOneLogin.getInstance().startLoginIntent(context, (OnGetDataListener) null);
		} else {
			UseTalkInfo useTalkInfo = useTalkInfoDao.queryByJointId(talk.getId());
			// A praised state from either source means this tap cancels: pc drops by one and the
			// local record is saved as not praised with that lowered count, e.g. 5 becomes 4.
			if ((useTalkInfo != null && useTalkInfo.isPraise()) || talk.getIsPraise()) {
				// 取消点赞
				talk.setIsPraise(false);
				holder.praiseImg.setImageDrawable(context.getResources().getDrawable(R.drawable.praise_0));
				talks.get(position).setPc(talks.get(position).getPc() - 1);
				savePraiseState(talks.get(position), false);
				notifyItemChanged(position);
			} else if (useTalkInfo != null && !useTalkInfo.isPraise()) {
				// Praising leaves pc as is while the local record stores pc + 1, so the next bind
				// sees the higher local count, raises pc and plays the animation.
				talk.setIsPraise(true);
				savePraiseState(talks.get(position), true);
				notifyItemChanged(position);
			} else if (!talk.getIsPraise()) {
				talk.setIsPraise(true);
				savePraiseState(talks.get(position), true);
				notifyItemChanged(position);
			}
			// The same mutation is sent for praise and cancel; onPraiseResult tells which happened
			// from the response.
			requestPraise(talk.getId(), position);
		}
	}

	private void onTalkClick(TalkInfo talk, View v) {
		openTalk(talk);
	}

	@Override
	public int getItemCount() {
		return talks.size();
	}

	private void openTalk(TalkInfo talk) {
		// The listener is told before every navigation, always with an empty string.
		if (this.resultListener != null) {
			this.resultListener.resultData("");
		}
		// Talks without a url open the detail screen with id, code and the whole TalkInfo as an
		// extra; talks with a url open that url in the web page.
		if (britenex.ydniu.common.TextUtils.isEmptyOrNull(talk.getUrl())) {
			Intent talkDetail = new Intent(context, TalkDetail.class);
			talkDetail.putExtra(AppStr.TALK_ID, talk.getId());
			talkDetail.putExtra(AppStr.TALK_CODE, talk.getCode());
			talkDetail.putExtra("info", talk);
			context.startActivity(talkDetail);
		} else {
			// 跳转到新闻页面
			Intent news = new Intent(context, NewsH5.class);
			news.putExtra(AppStr.H5_TITLE, "详情");
			news.putExtra(AppStr.H5_URL, talk.getUrl());
			context.startActivity(news);
		}
	}

	static class ViewHolder_Top extends RecyclerView.ViewHolder {
		LinearLayout orderLayout;
		TextView content;

		private ViewHolder_Top(View itemView) {
			super(itemView);
			content = itemView.findViewById(R.id.talk_text_content);
			orderLayout = itemView.findViewById(R.id.item_talk_type_order);
		}
	}

	/**
	 * 首页模块布局
	 */
	static class ViewHolder_Module extends RecyclerView.ViewHolder {
		RecyclerView moduleList;

		private ViewHolder_Module(View view) {
			super(view);
			moduleList = view.findViewById(R.id.talk_module_recycle);
		}
	}

	/**
	 * 头部分类布局
	 */
	static class ViewHolderHeader extends RecyclerView.ViewHolder {
		RecyclerView moduleList;

		public ViewHolderHeader(@NonNull View itemView) {
			super(itemView);
			moduleList = itemView.findViewById(R.id.talk_module_recycle);
		}
	}

	/*用戶建議*/
	static class ViewHolder_Suggest extends RecyclerView.ViewHolder {
		TextView title;
		TextView contentText; //建議 內容
		FrameLayout jointUser; //參與者頭像展示模塊
		TextView jointCount; // XX人參與中

		private ViewHolder_Suggest(View view) {
			super(view);
			title = view.findViewById(R.id.item_suggest_title);
			contentText = view.findViewById(R.id.text_suggest_content);
			jointUser = view.findViewById(R.id.text_suggest_joint_user);
			jointCount = view.findViewById(R.id.text_joint_count);
		}
	}

	/*普通帖子*/
	static class ViewHolder_Normal extends RecyclerView.ViewHolder {
		LinearLayout tagList;
		LinearLayout imgList;
		TextView userName; //发帖用户名
		TextView likeCount; //点赞数
		TextView readCount; //阅读数
		TextView replyCount; //评论数
		TextView content; //帖子 内容
		TextView time;

		private ViewHolder_Normal(View view) {
			super(view);
			tagList = view.findViewById(R.id.item_normal_tag_list);
			imgList = view.findViewById(R.id.item_normal_img_list);
			userName = view.findViewById(R.id.item_normal_user_name);
			likeCount = view.findViewById(R.id.item_normal_like_count);
			readCount = view.findViewById(R.id.item_normal_read_count);
			replyCount = view.findViewById(R.id.item_normal_replay_count);
			content = view.findViewById(R.id.item_normal_content);
			time = view.findViewById(R.id.item_normal_time);
		}
	}

	/**
	 * 重构后布局ViewHolder
	 */
	static class ViewHolder_Reform_0 extends RecyclerView.ViewHolder {
		View root;
		RoundImage photo;
		TextView userName;
		TextView time;
		TextView source;
		TextView content;
		RecyclerView recyclerImages;
		TextView praiseCount;
		TextView replyCount;
		ImageView praiseImg;
		static RelativeLayout layout;

		public ViewHolder_Reform_0(View view) {
			super(view);
			root = view;
			photo = view.findViewById(R.id.item_talk_photo);
			userName = view.findViewById(R.id.item_user_name);
			praiseCount = view.findViewById(R.id.item_Praise);
			praiseImg = view.findViewById(R.id.talk_praise_img);
			time = view.findViewById(R.id.item_talk_time);
			source = view.findViewById(R.id.source);
			content = view.findViewById(R.id.item_talk_content);
			replyCount = view.findViewById(R.id.item_reply_count);
			recyclerImages = view.findViewById(R.id.recycler_image);
			layout = view.findViewById(R.id.item_talk_layout);

		}
	}

	/**
	 * 发送点赞请求
	 *
	 * @param talkID 帖子ID
	 */
	private void requestPraise(long talkID, int position) {
		// Sends the like mutation with the logged-in user's Code; onPraiseClick only calls this
		// after its login check.
		new GqlQueryAsy(context, Mutation.pointLikeTalk(UserInfoHelper.getInstance().getUserInfo().Code, talkID + ""), this::onPraiseResult);
	}

	private void onPraiseResult(String result) {
		try {
			// Reads data.talk_point_like from the response: a Result key picks the success or
			// cancel toast, an Error key shows its text, and any parse failure, including missing
			// keys, is caught and printed.
			JSONObject data = JSON.parseObject(result);
			data = data.getJSONObject("data");
			data = data.getJSONObject("talk_point_like");
			if (data.containsKey("Result")) {
				if (data.getBooleanValue("Result")) {
					Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(context, "成功取消点赞", Toast.LENGTH_SHORT).show();
				}
			} else if (data.containsKey("Error")) {
				Toast.makeText(context, data.getString("Error"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void savePraiseState(TalkInfo talkInfo, Boolean isPraise) {
		UseTalkInfo useTalkInfo = new UseTalkInfo();
		// The record id combines the talk id and the current user's id; the row with that id is
		// deleted before saving, so the save replaces it.
		useTalkInfo.setId(talkInfo.getId() + UserInfoHelper.getInstance().getUserInfo().getId());
		useTalkInfo.setTalkId(talkInfo.getId());
		useTalkInfo.setUserId(UserInfoHelper.getInstance().getUserInfo().getId());
		if (isPraise) {
			useTalkInfo.setPraise(true);
			// Praising stores pc + 1 because the caller has not raised pc yet; cancelling stores
			// pc as given, since the caller has already lowered it.
			useTalkInfo.setPraiseNum(talkInfo.getPc() + 1);
		} else {
			useTalkInfo.setPraise(false);
			useTalkInfo.setPraiseNum(talkInfo.getPc());
		}
		useTalkInfoDao.deleteById(useTalkInfo.getId());
		useTalkInfoDao.save(useTalkInfo);
	}


	/**
	 * Click handler for a post card's body, reply prompt and row: opens the talk and logs an
	 * analytics event tagged with its MID.
	 */
	private class OnClick implements View.OnClickListener {

		TalkInfo talk;

		public OnClick(TalkInfo talkInfo) {
			this.talk = talkInfo;
		}

		@Override
		public void onClick(View v) {
			openTalk(this.talk);
			MobclickAgent.onEvent(context, "btn_talk_item", this.talk.getMID() + "");
		}
	}
}
