/*
 * Binds a mixed feed of talk posts to list rows, choosing a layout per talk type and filling full
 * posts with avatar, name, text, a nine-image grid, a like state, a source label and a reply
 * count. Like taps update the row and a local like record first, then send the like mutation to
 * the server. The list handed to the constructor is shared with the base adapter and read again by
 * the top-order counting and the refresh methods. Thumbnail taps open an image pager and register
 * a result listener that maps the shared-element return transition back onto the tapped thumbnail.
 */
package britenex.ydniu.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.adapter.NineGridAdapter;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.common.UtilInstance;
import britenex.ydniu.config.LotteryID;
import britenex.ydniu.db.dao.TalkInfoDao;
import britenex.ydniu.db.dao.UseTalkInfoDao;
import britenex.ydniu.entity.TalkHeadModule;
import britenex.ydniu.entity.TalkInfo;
import britenex.ydniu.entity.UseTalkInfo;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.helper.ImageTranHelper;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.html.NewsH5;
import britenex.ydniu.http.Mutation;
import britenex.ydniu.interf.OnItemClickListener2;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.talk.TalkDetail;
import britenex.ydniu.view.RoundAngleImageView;
import britenex.ydniu.widget.NineGridlayout;
import britenex.ydniu.widget.SpaceItemDecoration2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.FilesUtils;
import com.britenex.common.utils.FormatterUtils;
import com.britenex.common.utils.LogUtils;
import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GDTalkFragmentAdapter extends SuperBaseAdapter<TalkInfo> {

    /**
     * Told about the tapped position before the detail screen opens; it may be null, and each
     * click checks for that.
     */
    OnItemClickListener2 itemClickListener;

    private static final String TAG = GDTalkFragmentAdapter.class.getSimpleName();

    private Context context;

    UseTalkInfoDao useTalkInfoDao;

    TalkInfoDao talkInfoDao;
    String sourceName;
    /**
     * Same list object as the one given to the base adapter, so the index checks in the refresh
     * methods match the rows it binds.
     */
    List<TalkInfo> talkList = new ArrayList();
    /**
     * Starts as an empty list, so the second constructor leaves size checks working; when
     * non-empty, head content takes the first position and the rounded-corner and top-order index
     * logic shifts by one.
     */
    List<TalkHeadModule> headModules = new ArrayList();
    int lastPosition;

    /**
     * Full constructor, used when the feed has head modules; name is only written into image load
     * error logs.
     */
    public GDTalkFragmentAdapter(Context context, List<TalkInfo> data, List<TalkHeadModule> headModules, String name, OnItemClickListener2 clickListener) {
        super(context, data);

        talkList = data;
        this.headModules = headModules;
        this.context = context;
        useTalkInfoDao = new UseTalkInfoDao(context);
        talkInfoDao = new TalkInfoDao(context);
        sourceName = name;
        itemClickListener = clickListener;

    }

    /**
     * Constructor without head modules: headModules stays the empty default and sourceName stays
     * null.
     */
    public GDTalkFragmentAdapter(Context context, List<TalkInfo> data, OnItemClickListener2 clickListener) {
        super(context, data);

        talkList = data;
        this.context = context;
        useTalkInfoDao = new UseTalkInfoDao(context);
        talkInfoDao = new TalkInfoDao(context);
        itemClickListener = clickListener;

    }

    /**
     * Picks the row layout from the talk type: 0 full post, 1 suggestion, 5 and 10 share the
     * module list layout, 6 top order, and every other type falls back to the normal layout.
     */
    @Override
    protected int getItemViewLayoutId(int viewType, TalkInfo data) {
        if (data.getTalkType() == 0) {
            return R.layout.item_talk_reform;
        } else if (data.getTalkType() == 1) {
            return R.layout.item_talk_suggest;
        } else if (data.getTalkType() == 5) {
            return R.layout.item_talk_module_list;
        } else if (data.getTalkType() == 6) {
            return R.layout.item_talk_top_order;
        } else if (data.getTalkType() == 10) {
            return R.layout.item_talk_module_list;
        }
        return R.layout.item_talk_normal;
    }

    /**
     * Counts type 6 rows over the whole list on each call, so binding n top-order rows costs n
     * full passes; the count decides which top-order row gets the bottom corners.
     */
    private int countTopOrderItems() {
        int count = 0;
        for (TalkInfo info : talkList) {
            if (info.getTalkType() == 6) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void convert(BaseViewHolder holder, final TalkInfo info, int position) {

        if (info.getTalkType() == 0) {

            int itemCount = getItemCount();

            // Corner rules by position: with 3 items, position 2 gets bottom corners, position 0
            // gets top corners and position 1 gets neither here; a single item matches only the
            // third test and gets all four corners.
            if (position == itemCount - 1 && position != 0) {
                holder.setBackgroundRes(R.id.item_talk_layout, R.drawable.radius_10_bottom);
            }

            // Position 1 also counts as the first post when head modules take position 0.
            if ((position == 0 && position != itemCount - 1) || (position == 1 && headModules.size() > 0)) {

                holder.setBackgroundRes(R.id.item_talk_layout, R.drawable.radius_10_top);
            }

            if (position == itemCount - 1 && position == 0) {
                holder.setBackgroundRes(R.id.item_talk_layout, R.drawable.radius_10);
            }

            holder.setText(R.id.item_talk_time, FormatterUtils.getRelativeTime(info.getDateTime()));
            // Prefers a locally stored avatar file keyed by the user code and falls back to the
            // remote avatar URL when that file does not exist.
            String address = ImageLoadUtils.getPreference(context, info.getCode());
            String Avatar = ImageLoadUtils.getUserAvatarUrl(info.getFaceImageCode());
            if (!FilesUtils.fileExists(address)) address = Avatar;
            ImageLoadUtils.loadCircleImage(context, (ImageView) holder.getView(R.id.item_talk_photo), address, R.mipmap.user_un_login);

            holder.setOnClickListener(R.id.item_talk_photo, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtilInstance.getInstance().openUserTalks(context, info.getCode(), info.getFaceImageCode(), info.getName());
                }
            });

            String Name = info.getNickName();
            // Users without a nickname get a fixed prefix plus the last four digits of their id,
            // e.g. user id 123456 shows as "低调的彩友-3456".
            Name = TextUtils.isEmptyOrNull(Name) ? "低调的彩友-" + (info.getUserId() % 10000) : Name;
            holder.setText(R.id.item_user_name, Name);

            TextViewUtil.setExpressionText(holder.getView(R.id.item_talk_content), info.getContent(), context);

            String[] PicList;
            final ArrayList<String> pics = new ArrayList();

            // The picture ids arrive as one comma-separated string; empty pieces such as those
            // from "a,,b" or a trailing comma are dropped so the grid never gets a blank cell.
            if (info.getPicId() != null && !"".equals(info.getPicId())) {
                PicList = info.getPicId().split(",");

                if (PicList.length > 0) {
                    for (String PicId : PicList) {
                        if (!"".equals(PicId)) pics.add(PicId);
                    }
                }
            }

            if (pics.size() > 0) {

                NineGridlayout photo = holder.getView(R.id.item_photo);
                // The grid click hands over the image list, the grid and the tapped cell so the
                // preview can find the thumbnail again on return.
                photo.setOnItemClickListerner((view, position1) -> {
                    openImagePreview(pics, photo, view, position1);
                });
                photo.setAdapter(new NineGridAdapter(context, pics) {

                    @Override
                    public int getCount() {
                        return pics.size();
                    }

                    @Override
                    public String getText(int i) {
                        return pics.get(i);
                    }

                    @Override
                    public Object getItem(int i) {
                        return pics.get(i);
                    }

                    @Override
                    public long getItemId(int i) {
                        return i;
                    }


                    @Override
                    public View getView(final int index, View view) {
                        // A new rounded image view is built on every call, with the 5dp radius
                        // converted to pixels for the screen density.
                        RoundAngleImageView iv = new RoundAngleImageView(context);
                        int radius = ScreenUtil.dip2px(context, 5f);
                        iv.setRadius(radius, radius, radius, radius);
                        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Every thumbnail shares one transition name; the index tag set next is
                        // what tells them apart when the pager returns.
                        iv.setTransitionName(context.getString(R.string.transition_name));

                        iv.setTag(index);

                        LogUtils.logMessage(TAG, "iv:" + iv);

                        iv.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

                        try {

                            // Values containing "content" are treated as ready-made URIs and
                            // loaded as they are; any other value is an id turned into a
                            // small-size remote URL, and the full-size image is preloaded for the
                            // pager.
                            if (pics.get(index).contains("content")) {

                                Glide.with(context).load(pics.get(index)).placeholder(R.mipmap.talk_lod_data).error(R.mipmap.talk_lod_data).transition(DrawableTransitionOptions.withCrossFade(500)).into(iv);
                            } else {

                                Glide.with(context).load("https://img.talkpics.example/talk/" + pics.get(index) + ".jpg/small").placeholder(R.mipmap.talk_lod_data).error(R.mipmap.talk_lod_data).transition(DrawableTransitionOptions.withCrossFade(500)).into(iv);
                                ImageLoadUtils.preloadImage(context, "https://img.talkpics.example/talk/" + pics.get(index) + ".jpg");
                            }

                        } catch (Exception e) {
                            // Load failures are only logged, together with the source name, and
                            // the view is still returned, showing its background color.
                            LogUtils.logMessage(TAG, "168 " + e.getMessage() + "  " + sourceName);
                        }


                        return iv;
                    }

                });
                holder.setVisible(R.id.item_photo, true);

            } else {
                holder.setVisible(R.id.item_photo, false);
            }

            // Looks up the local like record for this talk to reconcile it with the server flag
            // and count.
            UseTalkInfo useTalkInfo = useTalkInfoDao.queryByJointId(info.getId());
            ImageView praiseImg = (ImageView) holder.getView(R.id.talk_praise_img);
            TextView praiseText = (TextView) holder.getView(R.id.item_Praise);
            try {
                if (useTalkInfo != null) {
                    // When both sides agree the icon follows them; when they disagree the local
                    // record wins and its like count overwrites the model count, so the shown
                    // number matches what the user last did.
                    if (useTalkInfo.isPraise() && info.getIsPraise()) {
                        praiseImg.setImageResource(R.drawable.praise_6);
                    } else if (!useTalkInfo.isPraise() && !info.getIsPraise()) {
                        praiseImg.setImageResource(R.drawable.praise_0);
                    } else {
                        // 本地记录与服务端数据不一致时以本地为准
                        info.setPc(useTalkInfo.getPraiseNum());
                        info.setIsPraise(useTalkInfo.isPraise());
                        if (useTalkInfo.isPraise()) {
                            praiseImg.setImageResource(R.drawable.praise_6);
                        } else {
                            praiseImg.setImageResource(R.drawable.praise_0);
                        }
                    }
                    if (info.getPc() > 0) {
                        praiseText.setText(String.valueOf(info.getPc()));
                    } else {
                        praiseText.setText("点赞");
                    }
                } else {
                    // With no local record the liked icon appears only if the server flag is set
                    // and the count is above zero; a zero count shows the "点赞" label instead of a
                    // number.
                    if (info.getIsPraise() && info.getPc() > 0) {
                        praiseImg.setImageResource(R.drawable.praise_6);
                    } else {
                        praiseImg.setImageResource(R.drawable.praise_0);
                    }
                    if (info.getPc() > 0) {
                        praiseText.setText(String.valueOf(info.getPc()));
                    } else {
                        praiseText.setText("点赞");
                    }
                }
            } catch (Exception e) {
                LogUtils.logMessage(TAG, "207 " + e.getMessage());
            }

            bindItemClicks(holder, info, position);


            // Maps the lottery id to a source label; LotteryID.selectedId is also shown as 快乐8,
            // and unknown ids clear the label so a reused row shows no old text.
            if (info.getMID() == 9) {
                holder.setText(R.id.source, "来自福彩3D");
            } else if (info.getMID() == 6) {
                holder.setText(R.id.source, "来自大乐透");
            } else if (info.getMID() == 5) {
                holder.setText(R.id.source, "来自双色球");
            } else if (info.getMID() == 13 || info.getMID() == 63) {
                holder.setText(R.id.source, "来自排列3");
            } else if (info.getMID() == 109 || info.getMID() == LotteryID.selectedId) {
                holder.setText(R.id.source, "来自快乐8");
            } else if (info.getMID() == 4 || info.getMID() == 64) {
                holder.setText(R.id.source, "来自排列5");
            } else if (info.getMID() == 105) {
                holder.setText(R.id.source, "来自足球");
            } else {
                holder.setText(R.id.source, "");
            }

            // Zero replies show the "回复" label instead of a count.
            if (info.getReplyCount() == 0) {
                holder.setText(R.id.item_reply_count, "回复");
            } else {
                holder.setText(R.id.item_reply_count, String.valueOf(info.getReplyCount()));
            }

        } else if (info.getTalkType() == 1) {

            LogUtils.logMessage(TAG, "1");

        } else if (info.getTalkType() == 5) {

            LogUtils.logMessage(TAG, "5");

        } else if (info.getTalkType() == 6) {

            // Top-order rows form one rounded card: the first gets the top corners, the last gets
            // the bottom corners and the rest are white strips with a 1px gap.
            int count = countTopOrderItems();

            LinearLayout linearLayout = holder.getView(R.id.item_talk_type_order);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) linearLayout.getLayoutParams();

            // Turns the adapter position into an index among the top-order rows by skipping the
            // head slot, e.g. with head modules and three type 6 rows at positions 1 to 3,
            // position 3 gives index 2 and takes the bottom corners.
            int position2 = CollationUtils.isCollectionEmpty(headModules) ? position : position - 1;
            int margin = ScreenUtils.dpToPx(context, 15);
            int margin2 = ScreenUtils.dpToPx(context, 5);

            if (position2 == 0) {
                layoutParams.topMargin = ScreenUtils.dpToPx(context, 5);

                // A lone top-order row is both first and last, so it gets all corners and the full
                // 15dp padding and bottom margin.
                if (count == 1) {
                    linearLayout.setBackgroundResource(R.drawable.radius_10);

                    layoutParams.bottomMargin = margin;
                    linearLayout.setPadding(0, margin, 0, margin);
                } else {
                    layoutParams.bottomMargin = ScreenUtils.dpToPx(context, 0);

                    linearLayout.setBackgroundResource(R.drawable.radius_10_top);

                    linearLayout.setPadding(0, margin, 0, margin2);
                }

            } else if (position2 != 0 && position2 == count - 1) {

                layoutParams.topMargin = 1;
                linearLayout.setBackgroundResource(R.drawable.radius_10_bottom);

                layoutParams.bottomMargin = margin;
                linearLayout.setPadding(0, margin2, 0, margin);

            } else {

                layoutParams.topMargin = 1;
                linearLayout.setBackgroundColor(Color.WHITE);

                layoutParams.bottomMargin = ScreenUtils.dpToPx(context, 0);
                linearLayout.setPadding(0, margin2, 0, margin2);
            }

            // The changed margins apply only once the layout params are set again.
            linearLayout.setLayoutParams(layoutParams);

            TextViewUtil.setExpressionText(holder.getView(R.id.talk_text_content), info.getContent(), context);

            LogUtils.logMessage(TAG, "6");
        } else if (info.getTalkType() == 10) {

            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            RecyclerView talk_module_recycle = holder.getView(R.id.talk_module_recycle);
            talk_module_recycle.setLayoutManager(gridLayoutManager);

            // Holders are reused, so the spacing decoration is added only when none exists to keep
            // gaps from stacking up.
            if (talk_module_recycle.getItemDecorationCount() == 0)
                talk_module_recycle.addItemDecoration(new SpaceItemDecoration2(context, 3));

            // A new grid adapter is created on every bind and fed the shared head modules.
            TalkHeadGridAdapter gridAdapter = new TalkHeadGridAdapter(context);
            talk_module_recycle.setAdapter(gridAdapter);

            gridAdapter.setModules(headModules);
        }

        // Set for every talk type, so even rows with no other binding open the detail screen on
        // tap.
        holder.itemView.setOnClickListener(new OnClick(info, position));

    }

    private void openImagePreview(ArrayList<String> pics, NineGridlayout gridlayout, View view, int position) {

        // The context must be an Activity here; any other context makes this cast throw.
        Activity nowActivity = (Activity) context;
        UtilInstance.getInstance().openImagePagerNoLoading(nowActivity, position, pics, 0, view);

        // The listener waits for the pager's result, which carries the index of the image the user
        // ended on.
        ImageTranHelper.getInstance().addListener(new ImageTranHelper.OnActivityResultListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, Intent data) {

                int CURRENT_POSITION = data.getIntExtra("IMG_CURRENT_POSITION", -1);

                LogUtils.logMessage(TAG, "onActivityReenter:" + CURRENT_POSITION);

                // Thumbnails are tagged with their index, so the returned index finds the cell
                // that should receive the return animation; -1 or a missing cell skips the mapping
                // and the default transition runs.
                View exitView = gridlayout.findViewWithTag(CURRENT_POSITION);

                LogUtils.logMessage(TAG, "exitView:" + exitView);

                if (null != exitView) {

                    ActivityCompat.setExitSharedElementCallback(activity, new SharedElementCallback() {
                        @Override
                        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {

                            // The default mapping is cleared so the shared transition name, used
                            // by every thumbnail, binds only to the cell found.
                            names.clear();
                            sharedElements.clear();

                            names.add(ViewCompat.getTransitionName(exitView));
                            sharedElements.put(Objects.requireNonNull(ViewCompat.getTransitionName(exitView)), exitView);

                            // After this one mapping the activity gets an empty exit callback, so
                            // later transitions do not keep pointing at this cell.
                            activity.setExitSharedElementCallback(new android.app.SharedElementCallback() {
                            });
                        }
                    });
                }


            }
        });

    }

    /**
     * Talks without a URL open the native detail screen with id, code and the whole talk; talks
     * with a URL open in the web page screen titled "详情".
     */
    private void openTalkDetail(TalkInfo data) {

        if (TextUtils.isEmptyOrNull(data.getUrl())) {
            Intent intent = new Intent(context, TalkDetail.class);
            intent.putExtra(AppStr.TALK_ID, data.getId());
            intent.putExtra(AppStr.TALK_CODE, data.getCode());
            intent.putExtra("info", data);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, NewsH5.class);
            intent.putExtra(AppStr.titleKey, "详情");
            intent.putExtra(AppStr.pathKey, data.getUrl());
            context.startActivity(intent);
        }
    }


    /**
     * 更新点赞状态
     */
    private void updatePraiseState(BaseViewHolder holder, final TalkInfo talkInfo) {
        // Toggles the like on the row at once from the local record and the model flag; the server
        // call comes afterwards from onPraiseClick.
        UseTalkInfo useTalkInfo = useTalkInfoDao.queryByJointId(talkInfo.getId());


        if (useTalkInfo != null) {

            // Both sides say liked, so this is an unlike: a count of 1 drops to 0 and the label
            // shows "点赞" instead of a number.
            if (useTalkInfo.isPraise() && talkInfo.getIsPraise()) {

                int c = talkInfo.getPc() - 1;

                if (c > 0) {
                    holder.setText(R.id.item_Praise, "" + c);
                } else {
                    holder.setText(R.id.item_Praise, "点赞");
                }

                talkInfo.setPc(c);
                talkInfo.setIsPraise(false);
                ((ImageView) holder.getView(R.id.talk_praise_img)).setImageDrawable(context.getResources().getDrawable(R.drawable.praise_0));

                // The record key is built from the talk id and the current user id, matching the
                // id given to new records below.
                useTalkInfoDao.updatePraiseWithNum(talkInfo.getId() + UserInfoHelper.getInstance().getUserInfo().getId(), talkInfo.getPc(), false);
                LogUtils.logMessage(TAG, "460  取消点赞");

            } else if (!useTalkInfo.isPraise() && !talkInfo.getIsPraise()) {

                // Both sides say not liked, so this is a like: the count goes up by one and the
                // icon plays the like animation.
                int c = talkInfo.getPc() + 1;
                talkInfo.setPc(c);
                talkInfo.setIsPraise(true);

                holder.setText(R.id.item_Praise, "" + c);
                ((ImageView) holder.getView(R.id.talk_praise_img)).setImageResource(R.drawable.anim_praise);
                ((AnimationDrawable) ((ImageView) holder.getView(R.id.talk_praise_img)).getDrawable()).start();

                useTalkInfoDao.updatePraiseWithNum(talkInfo.getId() + UserInfoHelper.getInstance().getUserInfo().getId(), talkInfo.getPc(), true);
                LogUtils.logMessage(TAG, "470  点赞");

            } else {
                // When the two sides disagree the tap only syncs the model to the local record and
                // leaves the row as it is, though onPraiseClick still sends the request.
                LogUtils.logMessage(TAG, "466 调整本地数据 " + useTalkInfo.isPraise() + talkInfo.getIsPraise());
                talkInfo.setIsPraise(useTalkInfo.isPraise());
                talkInfo.setPc(useTalkInfo.getPraiseNum());
            }

        } else {

            // With no local record yet, one is built for this user and talk and saved once the
            // toggle is known.
            UseTalkInfo info = new UseTalkInfo();
            info.setId(talkInfo.getId() + UserInfoHelper.getInstance().getUserInfo().getId());
            info.setTalkId(talkInfo.getId());
            info.setUserId(UserInfoHelper.getInstance().getUserInfo().getId());

            // Without a local record the server flag alone decides the direction, e.g. liked with
            // count 3 becomes unliked with count 2.
            if (talkInfo.getIsPraise()) {

                int count = talkInfo.getPc() - 1;

                if (count > 0) {
                    holder.setText(R.id.item_Praise, "" + count);

                } else {
                    holder.setText(R.id.item_Praise, "点赞");

                }

                info.setPraiseNum(count);
                info.setPraise(false);

                talkInfo.setIsPraise(false);
                talkInfo.setPc(count);
                ((ImageView) holder.getView(R.id.talk_praise_img)).setImageDrawable(context.getResources().getDrawable(R.drawable.praise_0));
                LogUtils.logMessage(TAG, "491  取消点赞");
            } else {


                int count = talkInfo.getPc() + 1;
                holder.setText(R.id.item_Praise, "" + count);

                info.setPraiseNum(count);
                info.setPraise(true);
                talkInfo.setIsPraise(true);
                talkInfo.setPc(count);
                LogUtils.logMessage(TAG, "499  点赞");
                ((ImageView) holder.getView(R.id.talk_praise_img)).setImageResource(R.drawable.anim_praise);
                ((AnimationDrawable) ((ImageView) holder.getView(R.id.talk_praise_img)).getDrawable()).start();
            }

            useTalkInfoDao.save(info);

        }
    }


    /**
     * 发送点赞请求
     */
    private void sendPraiseRequest(long talkInfoId) {
        LogUtils.logMessage(TAG, "310 更新服务端数据");


        // Sends the like mutation with the user code and talk id; the reply goes to
        // handlePraiseResponse, and the row already shows the new state.
        new GqlQueryAsy(context, Mutation.pointLikeTalk(UserInfoHelper.getInstance().getUserInfo().Code, "" + talkInfoId), res -> {

            handlePraiseResponse(res);

        });

    }

    private void handlePraiseResponse(String res) {
        try {

            // Reads data.talk_point_like from the reply; only an Error field reaches the user, as
            // a toast, and parse failures or missing objects are just logged.
            JSONObject object = JSON.parseObject(res).getJSONObject("data").getJSONObject("talk_point_like");
            if (object.containsKey("Result")) {
                boolean isSuccess = object.getBoolean("Result");

            } else if (object.containsKey("Error")) {
                String errorStr = object.getString("Error");
                Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            LogUtils.logMessage(TAG, "325 " + e.getMessage());
        }
    }

    private void bindItemClicks(BaseViewHolder holder, TalkInfo info, int position) {
        // The like area gets its own handler so tapping it does not also open the detail screen.
        holder.getView(R.id.talk_praise_layout).setOnClickListener(view -> {
            onPraiseClick(holder, info, view);
        });
        // The reply label gets a detail-opening click only while there are no replies.
        if (info.getReplyCount() == 0) {
            holder.getView(R.id.item_reply_count).setOnClickListener(new OnClick(info, position));
        }
        holder.itemView.setOnClickListener(new OnClick(info, position));
    }

    private void onPraiseClick(BaseViewHolder holder, TalkInfo info, View view) {
        // Users who are not logged in are sent to login, and nothing changes locally or on the
        // server.
        if (!UserInfo.isLogin()) {
            UMengOneLogin.getInstance().startLoginIntent(context, (OnGetDataListener) null);
            return;
        }
        updatePraiseState(holder, info);
        sendPraiseRequest(info.getId());
    }

    /**
     * Rechecks that the row still holds the same talk id before copying the reply count from the
     * talk database and the like flag from the local record.
     */
    public void refreshItemState(int position, TalkInfo talkInfo) {
        if (position < 0 || position >= talkList.size()) {
            return; // 位置无效就直接返回
        }

        if (talkList.get(position).getId() == talkInfo.getId()) {
            try {
                // A missing database entry throws inside the try and is only logged, so the row
                // keeps its old values.
                TalkInfo tt = talkInfoDao.selectById(talkInfo.getId());
                talkList.get(position).setReplyCount(tt.getReplyCount());

                LogUtils.logMessage(TAG, "FragmentTalkFC  " + talkInfo.getContent() + "\n" + position);

                UseTalkInfo useTalkInfo = useTalkInfoDao.queryByJointId(talkInfo.getId());

                if (useTalkInfo != null) {
                    if (useTalkInfo.isPraise()) {
                        talkList.get(position).setIsPraise(true);
                    } else {
                        talkList.get(position).setIsPraise(false);
                    }
                }

                // Notifies position + 1 instead of the list index itself.
                notifyItemChanged(position + 1);
            } catch (Exception e) {
                LogUtils.logMessage(TAG, "" + e.getMessage());
            }
        }
    }

    /**
     * Refreshes only the reply count; unlike refreshItemState it checks only the upper bound of
     * the position.
     */
    public void refreshReplyCount(int position, TalkInfo talkInfo) {
        if (position >= talkList.size()) {
            return; // 位置无效就直接返回
        }

        if (talkList.get(position).getId() == talkInfo.getId()) {
            try {
                TalkInfo tt = talkInfoDao.selectById(talkInfo.getId());
                talkList.get(position).setReplyCount(tt.getReplyCount());

                LogUtils.logMessage(TAG, "FragmentTalkFC  " + talkInfo.getContent() + "\n" + position);

                notifyItemChanged(position + 1);
            } catch (Exception e) {
                LogUtils.logMessage(TAG, "refreshTJItem" + e.getMessage());
            }
        }

    }

    /**
     * Shared click handler for a row; the default position of -1 from the one-argument constructor
     * means the outside listener is not notified.
     */
    private class OnClick implements View.OnClickListener {

        int position = -1;
        TalkInfo talkInfo;

        public OnClick(TalkInfo talkInfo) {
            this.talkInfo = talkInfo;
        }

        public OnClick(TalkInfo talkInfo, int position) {
            this.talkInfo = talkInfo;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The outside listener hears about the position before the detail screen starts.
            if (position != -1 && itemClickListener != null) {
                itemClickListener.onItemRefresh(position, talkInfo);
            }
            openTalkDetail(talkInfo);

        }
    }
}
