/*
 * Builds the rows of a RecyclerView discussion feed, where each TalkInfo's talk type chooses both
 * the row layout and how the row is filled. The setters replace the backing lists.
 * onCreateViewHolder inflates a holder for the type, and onBindViewHolder fills it, passing the
 * two question types to bindBestAnswer and bindQuestionNoAnswer. Row clicks open detail screens,
 * send a like mutation whose result updates the stored TalkInfo and rebinds that row, or load and
 * grab a red packet through RedPacketAsync and dialogs. Every room-list row shares roomDetails and
 * every module row shares talkModules, while AnswerDao stores best answers locally so later binds
 * and clicks can look them up.
 */
package britenex.ydniu.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.adapter.RoomListAdapter;
import britenex.ydniu.adapter.TalkModuleAdapter;
import britenex.ydniu.adapter.TalkSchemeAdapter;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.async.RedPacketAsync;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.CheckUtils;
import britenex.ydniu.common.DensityUtil;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.LotteryState;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.common.TalkUtils;
import britenex.ydniu.common.TextViewUtil;
import britenex.ydniu.common.TrimStr;
import britenex.ydniu.db.dao.AnswerDao;
import britenex.ydniu.db.dao.RpShareDao;
import britenex.ydniu.entity.AnswerComment;
import britenex.ydniu.entity.BetMatches;
import britenex.ydniu.entity.RedPacketInfo;
import britenex.ydniu.entity.RoomDetails;
import britenex.ydniu.entity.TalkInfo;
import britenex.ydniu.entity.TalkModule;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.fragment.adapter.RoomListGridAdapter;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.html.NewsH5;
import britenex.ydniu.http.Mutation;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.question.AnswerQuestionActivity;
import britenex.ydniu.question.QuestionAnswerDetails;
import britenex.ydniu.question.QuestionCommentDetail;
import britenex.ydniu.question.QuestionModuleActivity;
import britenex.ydniu.talk.TalkDetail;
import britenex.ydniu.talk.adapter.TalkDetailImages;
import britenex.ydniu.view.RoundAngleImageView;
import britenex.ydniu.widget.LinearLayoutList;
import britenex.ydniu.widget.LoadingDialog;

import com.alibaba.fastjson.JSON;
import com.britenex.common.AppStr;
import com.britenex.common.utils.FormatterUtils;
import com.britenex.common.utils.LogUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Row count and order come only from talkInfos; roomDetails and talkModules add no rows of their
 * own and only fill the single row whose type asks for them.
 */
public class TalkTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for every row, read by position in getItemViewType, onBindViewHolder and the
     * click handlers. setData copies into this list, while setTalkInfos and setTalkInfosAndRooms
     * swap in the caller's own list object, so later changes the caller makes to that list are
     * seen here.
     */
    List<TalkInfo> talkInfos = new ArrayList<>();

    /**
     * Shared by every type 4 row; its size alone decides whether such a row shows nothing, one
     * banner, a two-column grid or a horizontal strip.
     */
    List<RoomDetails> roomDetails = new ArrayList<>();
    /**
     * Shared by every type 5 row, which shows all of these modules in a four-column grid.
     */
    List<TalkModule> talkModules = new ArrayList<>();
    Context        context;
    RequestOptions requestOptions;
    /**
     * Pixel width used to size the image grid of standard posts: one third of it per image.
     */
    int            itemWidth;
    AnswerDao      answerDao;

    public TalkTypeAdapter(Context context) {
        this.context = context;
        // Real screen width minus 45dp and 23dp of margins. For example, a 1080px-wide screen at
        // density 3 gives 1080 - 135 - 69 = 876px.
        itemWidth = ScreenUtils.getRealScreenSize(context).x - ScreenUtils.dpToPx(context, 45f) - ScreenUtils.dpToPx(context, 23f);
        // Glide options with 6px rounded corners and a 300x300 decode size.
        requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(6))
                .override(300, 300);
        // Local store of answers that the question rows read and write on every bind and click.
        answerDao = new AnswerDao(context);
    }

    /**
     * Replaces all three lists by clearing the existing objects and then adding, so calling it
     * again never stacks old and new rows. The list objects keep their identity, and a null
     * argument would make ArrayList.addAll throw.
     */
    public void setData(List<TalkInfo> talkInfos, List<RoomDetails> roomDetails,
                        List<TalkModule> talkModules) {
        this.talkInfos.clear();
        this.roomDetails.clear();
        this.talkModules.clear();
        this.talkModules.addAll(talkModules);
        this.roomDetails.addAll(roomDetails);
        this.talkInfos.addAll(talkInfos);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list object itself and leaves roomDetails and talkModules as they were.
     */
    public void setTalkInfos(List<TalkInfo> talkInfos) {
        this.talkInfos = talkInfos;
        notifyDataSetChanged();
    }

    /**
     * Swaps both list references, then redraws everything; talkModules is not touched.
     */
    public void setTalkInfosAndRooms(List<TalkInfo> talkInfos, List<RoomDetails> roomDetails) {
        this.talkInfos = talkInfos;
        this.roomDetails = roomDetails;
        notifyDataSetChanged();
    }

    /**
     * The talk type is used as the view type with no mapping. 0, 1, 2, 4, 5, 6, 8 and 9 have their
     * own holders, and any other value, such as 3, gets the normal holder.
     */
    @Override
    public int getItemViewType(int position) {
        return talkInfos.get(position).getTalkType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Most rows inflate with View.inflate and a null root, so their item views start without
        // parent layout params.
        if (viewType == 0) {
            return new ViewHolder(View.inflate(context, R.layout.item_talk, null));
        } else if (viewType == 1) {
            return new ViewHolder_Suggest(View.inflate(context, R.layout.item_talk_suggest, null));
        } else if (viewType == 2) {
            return new ViewHolder_Live(View.inflate(context, R.layout.item_talk_live, null));
        } else if (viewType == 4) {
            return new ViewHolder_RoomList(View.inflate(context, R.layout.item_talk_room_list, null));
        } else if (viewType == 5) {
            return new ViewHolder_Module(View.inflate(context,
                                                      R.layout.item_talk_module_list,
                                                      null));
        } else if (viewType == 6) {
            return new ViewHolder_Top(View.inflate(context, R.layout.item_talk_top_order, null));
        } else if (viewType == QUESTION_BEST) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_question_best_answer_shadow,
                             parent,
                             false);
            return new ViewHolderBestAnswer(view);
        } else if (viewType == QUESTION_NO_ANSWER) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_talk_question_answer_type2,
                             parent,
                             false);
            return new ViewHolderQuestionNoAnswer(view);
        } else {
            return new ViewHolder_Normal(View.inflate(context, R.layout.item_talk_normal, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TalkInfo talkInfo = talkInfos.get(position);
        // Type 0 is a standard post. It can carry a bet scheme, a red packet, images, a like
        // button and a group-buy offer, and each part is reset or reshown on every bind because
        // holders are recycled between posts.
        if (getItemViewType(position) == 0) {
            ViewHolder    holder1 = (ViewHolder) holder;
            final TalkInfo talkinfo = talkInfos.get(position);
            String        content = talkinfo.getContent();
            // Filled from the scheme's matches below and captured by the expand/collapse listener,
            // so a toggle works on this bind's matches.
            List<BetMatches> list = new ArrayList<>();

            //--讨论合买
            holder1.bagLine.setVisibility(View.GONE);
            holder1.adapterState.setVisibility(View.GONE);
            holder1.schemeWinMoney.setVisibility(View.GONE);
            holder1.lotListView.setVisibility(View.GONE);
            // Formatting errors only log. The time text is then whatever the recycled view last
            // showed, and a null date time also leaves it unchanged.
            try {
                if (talkInfo.getDateTime() != null) {
                    holder1.time.setText(FormatterUtils.getRelativeTime(talkInfo.getDateTime()));
                }
            } catch (Exception e) {
                LogUtils.debug(TAG + "PublishedActivity", "");
            }
            // A tap on the scheme match list opens the same detail screen as a tap on the row.
            holder1.lotListView.setOnClickListener((view) -> {
                onItemClick(talkinfo, view);
            });

            // betSimples is a JSON object holding a pass-type array and a matches array. Any parse
            // error is caught and printed, and the rest of the row is still bound.
            if (!TrimStr.isEmptyOrNullString(talkinfo.getBetSimples())) {
                LogUtils.debug(TAG, "176");
                try {
                    holder1.lotListView.setVisibility(View.VISIBLE);

                    JSONObject jsonobject = new JSONObject(talkinfo.getBetSimples());

                    TalkSchemeAdapter adapter;
                    JSONArray         jsonArry  = jsonobject.getJSONArray(AppStr.BET_PASS_TYPE);
                    JSONArray         jsonArry2 = jsonobject.getJSONArray(AppStr.BET_MATCHES);
                    StringBuilder strPlayType = new StringBuilder();
                    strPlayType.append("过关方式:");
                    // Each pass type has "*" replaced by "串" and a space appended. For example,
                    // ["2*1","3*1"] gives "过关方式:2串1 3串1 ".
                    for (int i = 0; i < jsonArry.length(); i++) {
                        strPlayType.append(jsonArry.getString(i).replace("*", "串"))
                                .append(" ");
                    }
                    // The show/hide toggle appears only when there are more than two matches. Its
                    // label follows the post's stored adapterState, where 0 shows the schemeShow
                    // text.
                    if (jsonArry2.length() > 2) {
                        holder1.adapterState.setVisibility(View.VISIBLE);
                        if (talkinfo.getAdapterState() == 0) {
                            holder1.adapterState.setText(context.getString(R.string.schemeShow));
                        } else {
                            holder1.adapterState.setText(context.getString(R.string.schemeHide));
                        }
                    } else {
                        holder1.adapterState.setVisibility(View.GONE);
                    }
                    // Each match is read as a string from the org.json array and re-parsed by
                    // fastjson into a BetMatches.
                    for (int i = 0; i < jsonArry2.length(); i++) {
                        list.add(JSON.parseObject(jsonArry2.getString(i), BetMatches.class));
                    }

                    holder1.schemeLayout.setVisibility(View.VISIBLE);
                    holder1.passType.setVisibility(View.VISIBLE);
                    // The total "共N元" is appended only when the bet money is positive; otherwise
                    // nothing is added.
                    strPlayType.append(talkinfo.getBetMoney() > 0 ? "共" + talkinfo.getBetMoney() + "元" : "");
                    holder1.passType.setText(strPlayType.toString());
                    // A positive win amount appears in two places, winMoney and schemeWinMoney;
                    // schemeWinMoney was already hidden above for the zero case.
                    if (talkinfo.getWinMoney() > 0) {
                        String strWinMoney = "中奖:" + talkinfo.getWinMoney() + "元";
                        holder1.winMoney.setText(strWinMoney);
                        holder1.winMoney.setVisibility(View.VISIBLE);
                        holder1.schemeWinMoney.setVisibility(View.VISIBLE);
                        holder1.schemeWinMoney.setText(strWinMoney);
                    } else {
                        holder1.winMoney.setVisibility(View.GONE);
                    }
                    // A recycled row reuses its existing TalkSchemeAdapter instead of building a
                    // new one.
                    if (holder1.lotListView.getAdapter() == null) {
                        adapter = new TalkSchemeAdapter(context);
                    } else {
                        adapter = (TalkSchemeAdapter) holder1.lotListView.getAdapter();
                    }

                    // Binding always passes state 0 to the scheme adapter; only toggleScheme
                    // passes the stored state.
                    adapter.setData(list, 0);
                    holder1.lotListView.setAdapter(adapter);

                    holder1.adapterState.setOnClickListener((view) -> {
                        toggleScheme(talkinfo, adapter, list, holder1, view);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder1.passType.setVisibility(View.GONE);
            }

            // The avatar is looked up by face image code and user code, and the last argument is a
            // log tag.
            ImageLoadUtils.loadAvatarSimple(context,
                                         holder1.photo,
                                         talkinfo.getFaceImageCode(),
                                         talkinfo.getCode(),
                                         TAG + "246");
            String nickName = talkinfo.getNickName();
            // A missing nickname becomes "低调的彩友-" plus the last four digits of the user id. For
            // example, user id 1234567 gives "低调的彩友-4567".
            if (TextUtils.isEmpty(nickName)) {
                nickName = "低调的彩友-"+talkinfo.getUserId()%10000;
            }

            holder1.userName.setText(nickName);

            // Clear the red-packet views and the texts that only some posts set, so values from a
            // recycled row do not show through.
            holder1.redBagLayout.setVisibility(View.GONE);
            holder1.isRedBag.setVisibility(View.GONE);
            holder1.bagGetType.setText("");
            holder1.quashStatus.setText("");
            // Posts with a positive scheme id show the scheme-share badge. The bag line appears
            // only when rpCode is present but empty, and a nonzero quash status shows its name
            // from LotteryState.
            if (talkinfo.getSchemeId() > 0) {
                LogUtils.debug(TAG, "252");
                holder1.isSchemeShare.setVisibility(View.VISIBLE);
                if (talkinfo.getRpCode() != null && talkinfo.getRpCode().length() == 0) {
                    holder1.bagLine.setVisibility(View.VISIBLE);
                }
                if (talkinfo.getQuashStatus() != 0) {
                    holder1.quashStatus.setText(LotteryState.getQuashStatusName(talkinfo.getQuashStatus()));
                }
            } else {
                LogUtils.debug(TAG, "263");
                // Posts without a scheme also hide the scheme layout that the bet parsing above
                // may have shown.
                holder1.isSchemeShare.setVisibility(View.GONE);
                holder1.schemeLayout.setVisibility(View.GONE);
            }
            //--红包
            if (talkinfo.getRpCode() != null && talkinfo.getRpCode().length() > 1) {
                LogUtils.debug(TAG, "269");
                holder1.isRedBag.setVisibility(View.VISIBLE);
                holder1.redBagLayout.setVisibility(View.VISIBLE);
                holder1.bagMsg.setText(talkinfo.getContent());
                // For a 51-character rpCode, the first character must be a digit that indexes the
                // getPacketWay string array. For example, a code starting with "1" shows element 1
                // followed by "领取". Any other first character makes parseInt throw here.
                if (talkinfo.getRpCode().length() == 51) {
                    String parseInt = talkinfo.getRpCode().substring(0, 1);
                    String[] getPacketWay = context.getResources()
                            .getStringArray(R.array.getPacketWay);
                    String getRedBagWay = getPacketWay[Integer.parseInt(parseInt)] + "领取";
                    holder1.bagGetType.setText(getRedBagWay);

                }
                holder1.content.setVisibility(View.GONE);
            } else {
                holder1.content.setVisibility(View.VISIBLE);

                TextViewUtil.setExpressionText(holder1.content, content, context);
            }

            // picId is a comma-separated list of image ids, and empty segments are dropped. For
            // example, "a,,b," gives [a, b]: split drops the trailing empty string and the loop
            // skips the inner one.
            ArrayList<String> images = new ArrayList<>();
            if (talkinfo.getPicId() != null && !"".equals(talkinfo.getPicId())) {
                String[] split = talkinfo.getPicId()
                        .split(",");
                if (split.length > 0) {
                    for (String s : split) {
                        if (!"".equals(s)) {
                            images.add(s);
                        }
                    }
                }
            }
            // The grid uses one column per image, with at least one because GridLayoutManager
            // rejects a span below 1.
            holder1.imageRecycler.setLayoutManager(new GridLayoutManager(context,
                                                                         images.size() == 0 ? 1 : images.size()));
            ViewGroup.LayoutParams params = holder1.imageRecycler.getLayoutParams();
            if (images.size() > 0) {
                holder1.imageRecycler.setVisibility(View.VISIBLE);
                // One image gets two thirds of itemWidth and 105dp of height. More images get a
                // third each at 83dp. With itemWidth 876, one image is 876/3*2 = 584px and three
                // images are 292*3 = 876px, because the division is done first as an integer
                // division.
                if (images.size() == 1) {
                    params.width = itemWidth / 3 * 2;
                    params.height = DensityUtil.dpToPx(105f);
                } else {
                    params.width = itemWidth / 3 * images.size();
                    params.height = DensityUtil.dpToPx(83f);
                }
                holder1.imageRecycler.setLayoutParams(params);
                TalkDetailImages detailImages = new TalkDetailImages(context, images);
                holder1.imageRecycler.setAdapter(detailImages);
            } else {
                holder1.imageRecycler.setVisibility(View.GONE);
            }

            // The post is stored as the row's tag so code holding only the view can recover it.
            holder1.itemView.setTag(talkinfo);

            // The content area, reply area, content text and the whole row all use OnClick, which
            // opens the detail and also records an analytics event.
            holder1.contentLayout.setOnClickListener(new OnClick(talkinfo));
            holder1.replyLayout.setOnClickListener(new OnClick(talkinfo));
            holder1.content.setOnClickListener(new OnClick(talkinfo));
            holder1.praiseCount.setText(String.valueOf(talkinfo.getPc()));
            try {
                holder1.praiseImage.setSelected(talkinfo.getIsPraise());
            } catch (Exception e) {
                LogUtils.debug(TAG, "" + e.getMessage());
            }
            // The listener captures the position of this bind; onLikeResult later changes the
            // TalkInfo at that index and rebinds it.
            holder1.praiseImage.setOnClickListener((view) -> {
                onPraiseClick(talkinfo, position, view);
            });
            holder1.redBagLayout.setOnClickListener((view) -> {
                onRedPacketClick(talkinfo, view);
            });
            holder1.replyCount.setText(String.valueOf(talkinfo.getReplyCount()));
            // Group-buy posts show the follow button, the deadline and the expected return. The
            // deadline string is converted from dateTimeFormat to monthDayTimeFormat.
            if (talkinfo.isCanBuy()) {
                holder1.follow.setVisibility(View.VISIBLE);
                holder1.joinEndTime.setVisibility(View.VISIBLE);
                holder1.preBonus.setVisibility(TextUtils.isEmpty(talkinfo.getPreBonus()) ||
                                                       TextUtils.isEmpty(talkinfo.getPreBonus()) ?
                                                       View.GONE :
                                                       View.VISIBLE);
                String preBonusText = "预计回报: " + talkinfo.getPreBonus() + "元";
                holder1.preBonus.setText(preBonusText);

                String joinEndTimeText = "截止时间: " + FormatterUtils.convertDateFormat(talkinfo.getJoinEndTime(),
                                                                    FormatterUtils.dateTimeFormat,
                                                                    FormatterUtils.monthDayTimeFormat);
                holder1.joinEndTime.setText(joinEndTimeText);
            } else {
                holder1.preBonus.setVisibility(View.GONE);
                holder1.joinEndTime.setVisibility(View.GONE);
                holder1.follow.setVisibility(View.GONE);
            }
            // The official mark is shown only for user type 1.
            if (talkinfo.getUserType() != 1) {
                holder1.officialMark.setVisibility(View.GONE);
            } else {
                holder1.officialMark.setVisibility(View.VISIBLE);
            }

            holder1.itemView.setOnClickListener(new OnClick(talkinfo));

        } else if (getItemViewType(position) == 1) {
            ViewHolder_Suggest holder2 = (ViewHolder_Suggest) holder;
            //设置热门提案
            holder2.contentText.setText("希望做一个全屏比较全面的电视走势图，可以自定义需要显示哪些走势，一屏展示的那种");
            holder2.title.setText("热门提案");
            //设置JointUser
            holder2.jointCount.setText("x人参与此提案");
            TalkUtils.addUserAvatars(context, holder2.jointUser, talkInfo.getPicId());
        } else if (getItemViewType(position) == 2) {
            ViewHolder_Live holder3 = (ViewHolder_Live) holder;
            holder3.userName.setText(talkInfo.getNickName());
            holder3.content.setText(talkInfo.getContent());
            holder3.time.setText(FormatterUtils.getRelativeTime(talkInfo.getDateTime()));
            TalkUtils.addTalkTags(context, holder3.tagList, "高频,11选5");
            holder3.likeCount.setText(String.valueOf(talkInfo.getPc()));
            holder3.readCount.setText("");
            holder3.replayCount.setText(String.valueOf(talkInfo.getReplyCount()));
            try {
                if (!TextUtils.isEmpty(talkInfo.getRoom())) {
                    RoomDetails roomDetails = JSON.parseObject(talkInfo.getRoom(), RoomDetails.class);
                    holder3.stateText.setText(roomDetails.getVideo_status());

                    holder3.liveLayout.setOnClickListener((view) -> {
                        onLiveRoomClick(view);
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getItemViewType(position) == 3) {
            LogUtils.info("", "");
        } else if (getItemViewType(position) == 4) {
            ViewHolder_RoomList holder5 = (ViewHolder_RoomList) holder;
            if (roomDetails.size() == 0) {
                holder5.roomRecycler.setVisibility(View.GONE);
                holder5.homeLiveLayout.setVisibility(View.GONE);
            } else if (roomDetails.size() == 1) {
                holder5.roomRecycler.setVisibility(View.GONE);
                holder5.homeLiveLayout.setVisibility(View.VISIBLE);

                holder5.homeLiveLayout.setOnClickListener((view) -> {
                    onRoomListClick(view);
                });
                ImageLoadUtils.loadImageWithDefault(context,
                                         roomDetails.get(0).getImage_url(),
                                         holder5.liveImage);
                ImageLoadUtils.loadResourceWithDefault(context, R.mipmap.icon_top_shadow2, holder5.liveShadow);
                holder5.currentIssue.setText(roomDetails.get(0).getShort_title());
            } else if (roomDetails.size() == 2) {
                holder5.roomRecycler.setVisibility(View.VISIBLE);
                RoomListGridAdapter roomAdapter = new RoomListGridAdapter(context);
                GridLayoutManager   layoutManager = new GridLayoutManager(context, 2);
                holder5.roomRecycler.setLayoutManager(layoutManager);
                holder5.roomRecycler.setAdapter(roomAdapter);
                roomAdapter.setRooms(roomDetails);
            } else {
                holder5.roomRecycler.setVisibility(View.VISIBLE);
                RoomListAdapter   roomAdapter    = new RoomListAdapter(context);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder5.roomRecycler.setLayoutManager(layoutManager);
                holder5.roomRecycler.setAdapter(roomAdapter);
                roomAdapter.setRooms(roomDetails);

            }
        } else if (getItemViewType(position) == 5) {
            ViewHolder_Module holder6 = (ViewHolder_Module) holder;
            if (talkModules.size() == 0) {
                holder6.moduleRecycler.setVisibility(View.GONE);
            } else {
                holder6.moduleRecycler.setVisibility(View.VISIBLE);
                TalkModuleAdapter   moduleAdapter = new TalkModuleAdapter(context);
                GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
                holder6.moduleRecycler.setLayoutManager(layoutManager);
                holder6.moduleRecycler.setAdapter(moduleAdapter);
                moduleAdapter.setData(talkModules);
            }
        } else if (getItemViewType(position) == 6) {
            final ViewHolder_Top holder7 = (ViewHolder_Top) holder;
            holder7.contentText.setText(talkInfo.getContent());
            holder7.orderLayout.setOnClickListener((view) -> {
                onTopItemClick(talkInfo, view);
            });
        } else if (getItemViewType(position) == 8) {
            bindBestAnswer(holder, position);
        } else if (getItemViewType(position) == 9) {
            bindQuestionNoAnswer(holder, position);
        } else {
            ViewHolder_Normal holder1 = (ViewHolder_Normal) holder;
            holder1.userName.setText(talkInfo.getNickName());
            holder1.content.setText(talkInfo.getContent());
            TalkUtils.addTalkTags(context, holder1.tagList, "高频,11选5");
            TalkUtils.addTalkImages(context, holder1.imgList, talkInfo.getPicId());
        }
    }

    /**
     * Used by the scheme match list so that a tap there behaves like a tap on the post.
     */
    private void onItemClick(TalkInfo talkinfo, View view) {
        openTalkDetail(talkinfo);
    }

    /**
     * Flips adapterState between 0 and 1 on the TalkInfo itself, so the state stays with the post.
     * It pushes the new state into the scheme adapter, sets the adapter on the list again, and
     * sets the label so that 1 shows the schemeHide text.
     */
    private void toggleScheme(TalkInfo talkinfo, TalkSchemeAdapter adapter,
                              List<BetMatches> list,
                              ViewHolder holder1, View view) {
        talkinfo.setAdapterState(talkinfo.getAdapterState() == 0 ? 1 : 0);
        adapter.setData(list, talkinfo.getAdapterState());
        holder1.lotListView.setAdapter(adapter);
        holder1.adapterState.setText(talkinfo.getAdapterState() == 1 ? context.getString(R.string.schemeHide) : context.getString(R.string.schemeShow));
        adapter.setData(list, talkinfo.getAdapterState());
    }

    /**
     * Likes or unlikes the post by its id; the position is carried through so the answer can
     * update the right row.
     */
    private void onPraiseClick(TalkInfo talkinfo, int position, View view) {
        likeTalk(talkinfo.getId(), position);

    }

    /**
     * Shows a loading dialog while the packet info for this rpCode is fetched; the callback
     * dismisses it and then decides which dialog follows.
     */
    private void onRedPacketClick(TalkInfo talkinfo, View view) {
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage("加载中..");
        dialog.show();
        final RedPacketAsync redPacketAsync = new RedPacketAsync(context);
        redPacketAsync.getRedPacketInfo(talkinfo.getRpCode(),
                                        (RedPacketAsync.GrabInfo) (redPacketInfo) -> onRedPacketInfoLoaded(dialog,
                                                                                                           talkinfo,
                                                                                                           redPacketAsync,
                                                                                                           redPacketInfo));

    }

    private void onRedPacketInfoLoaded(LoadingDialog dialog, TalkInfo talkinfo,
                                       RedPacketAsync redPacketAsync,
                                       RedPacketInfo redPacketInfo) {
        dialog.dismiss();
        showRedPacketDialog(context, talkinfo, redPacketAsync, redPacketInfo);
    }

    private void onRoomListClick(View view) {
        if (roomDetails.size() == 0) ;
    }

    private void onTopItemClick(TalkInfo talkInfo, View view) {
        openTalkDetail(talkInfo);
    }

    /**
     * One row per TalkInfo; the room and module lists are not counted.
     */
    @Override
    public int getItemCount() {
        return talkInfos.size();
    }

    /**
     * If the user has already received money, or every packet has been taken, only the details
     * dialog is shown. For example, 3 of 10 taken gives a title starting "已领取3/10个, 共", followed
     * by the formatted taken money and the total. A null info shows nothing.
     */
    private void showRedPacketDialog(Context context, TalkInfo talkinfo,
                                     RedPacketAsync redPacketAsync,
                                     RedPacketInfo redPacketInfo) {
        // && binds tighter than ||, so each side makes its own null check before reading the info.
        if (redPacketInfo != null && redPacketInfo.getMyMoney() > 0 || redPacketInfo != null && redPacketInfo.getFinishCount() == redPacketInfo.getTotal()) {

            String title = "已领取" + redPacketInfo.getFinishCount() + "/" + redPacketInfo.getTotal() + "个, " + "共" + FormatterUtils.formatTwoDecimals(redPacketInfo.getFinishMoney()) + "/" + redPacketInfo.getMoney() + "元";
            DialogUtils.showRedBagDetailsDialog(context,
                                            talkinfo.getCode(),
                                            talkinfo.getFaceImageCode(),
                                            talkinfo.getRpCode(),
                                            talkinfo.getName(),
                                            talkinfo.getContent(),
                                            "" + redPacketInfo.getMyMoney(),
                                            title);

        } else if (redPacketInfo != null) {
            // Packets whose code starts with QUESTION_ANSWER_PACK require, when the WeChat config is
            // present, that this user has already shared the packet. If not, nothing is shown.
            final String substring = talkinfo.getRpCode()
                    .substring(0, 1);
            if (QUESTION_ANSWER_PACK.equals(substring) && !CheckUtils.isWexConfigMissing(context)) {
                RpShareDao rpShareDao = new RpShareDao(context);
                if (rpShareDao.exists(UserInfoHelper.getInstance().getUserInfo().Code,
                                         talkinfo.getRpCode())) {
                    grabRedPacket(context, talkinfo, redPacketAsync, redPacketInfo);
                }
            } else {
                grabRedPacket(context, talkinfo, redPacketAsync, redPacketInfo);
            }
        }
    }

    /**
     * Nothing is requested until the user confirms in the open-packet dialog; only its callback
     * starts the grab.
     */
    private void grabRedPacket(Context context, TalkInfo talkinfo,
                               RedPacketAsync redPacketAsync, RedPacketInfo redPacketInfo) {
        DialogUtils.showOpenRedBagDialog(context, () -> {
            requestGrabMoney(redPacketAsync, talkinfo, redPacketInfo, context);
        });
    }

    /**
     * The grab uses the post's rpCode, and the amount won is handed on with the info fetched
     * before the grab.
     */
    private static void requestGrabMoney(RedPacketAsync redPacketAsync, TalkInfo talkinfo,
                                         RedPacketInfo redPacketInfo, Context context) {
        redPacketAsync.grabRedPacket(talkinfo.getRpCode(),
                                 (RedPacketAsync.GrabRedPacketMoney) (money) -> showGrabResult(redPacketInfo,
                                                                                              context,
                                                                                              talkinfo,
                                                                                              money));
    }

    /**
     * The summary is worked out locally from the info fetched before the grab plus this grab, not
     * fetched again. For example, 3/10 taken and 12.5 collected, followed by a grab of 2.3, shows
     * 4/10 and 14.8 collected.
     */
    private static void showGrabResult(RedPacketInfo redPacketInfo, Context context,
                                       TalkInfo talkinfo, double money) {
        String title = "已领取" + (redPacketInfo.getFinishCount() + 1) + "/" + redPacketInfo.getTotal() + "个, "
                + "共" + FormatterUtils.formatTwoDecimals(redPacketInfo.getFinishMoney() + money) + "/" + redPacketInfo.getMoney() + "元";
        DialogUtils.showRedBagDetailsDialog(context,
                                        talkinfo.getCode(),
                                        talkinfo.getFaceImageCode(),
                                        talkinfo.getRpCode(),
                                        talkinfo.getName(),
                                        talkinfo.getContent(),
                                        "" + money,
                                        title);
    }

    /**
     * A post with no URL opens the native TalkDetail screen with its id, code and the whole
     * TalkInfo under "info". A post with a URL opens that page in NewsH5 titled "详情".
     */
    private void openTalkDetail(TalkInfo talkinfo) {
        if (britenex.ydniu.common.TextUtils.isEmptyOrNull((CharSequence) talkinfo.getUrl())) {
            LogUtils.debug(TAG, "574");
            Intent intent = new Intent(context, TalkDetail.class);
            intent.putExtra(AppStr.TALK_ID, talkinfo.getId());
            intent.putExtra(AppStr.TALK_CODE, talkinfo.getCode());
            intent.putExtra("info", talkinfo);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, NewsH5.class);
            intent.putExtra(AppStr.TITLE, "详情");
            intent.putExtra(AppStr.URL, talkinfo.getUrl());
            context.startActivity(intent);

        }
    }

    /**
     * A user who is not logged in is sent to the login flow and no request is made. Otherwise a
     * GraphQL like mutation is sent with the user's Code and the post id as a string, and the
     * response string is passed to onLikeResult.
     */
    private void likeTalk(long id, int position) {
        if (!UserInfo.isLogin()) {
            UMengOneLogin.getInstance().startLoginIntent(context, (OnGetDataListener) null);
            return;
        }
        new GqlQueryAsy(context, Mutation.pointLikeTalk(UserInfoHelper.getInstance().getUserInfo().Code, id + ""), (s) -> {
            onLikeResult(position, s);
        });
    }

    /**
     * Reads data.talk_point_like from the response. Result true means the post is now liked, so
     * isPraise is set and the count goes up by one; false means it was unliked and the count goes
     * down by one. The row is then rebound. An Error key only shows a toast, and any missing level
     * or parse failure is caught, leaving the row unchanged.
     */
    private void onLikeResult(int position, String s) {

        try {
            com.alibaba.fastjson.JSONObject data = JSON.parseObject(s)
                    .getJSONObject("data")
                    .getJSONObject("talk_point_like");
            if (data.containsKey("Result")) {
                if (data.getBooleanValue("Result")) {
                    talkInfos.get(position)
                            .setIsPraise(true);
                    talkInfos.get(position)
                            .setPc(talkInfos.get(position)
                                           .getPc() + 1);
                    Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    talkInfos.get(position)
                            .setIsPraise(false);
                    talkInfos.get(position)
                            .setPc(talkInfos.get(position)
                                           .getPc() - 1);
                    Toast.makeText(context, "成功取消点赞", Toast.LENGTH_SHORT)
                            .show();
                }
                notifyItemChanged(position);
            } else if (data.containsKey("Error")) {
                Toast.makeText(context, data.getString("Error"), Toast.LENGTH_SHORT)
                        .show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a question row that has no best answer shown. The title gets four leading spaces, and
     * the view count is followed by a grey "浏览" rendered from HTML. The write/my-answer button
     * text depends on the best answer and on any local answer by the current account.
     */
    private void bindQuestionNoAnswer(RecyclerView.ViewHolder holder, int position) {
        ViewHolderQuestionNoAnswer answer = (ViewHolderQuestionNoAnswer) holder;
        try {
            String s = "    " + talkInfos.get(position)
                    .getContent();
            answer.title.setText(s);
            String ss = talkInfos.get(position)
                    .getReadCount() + "人" + "<font color='#666666'>浏览</font>";
            answer.watchCount.setText(Html.fromHtml(ss));
            boolean isEmptyBestAnswer = TextUtils.isEmpty(talkInfos.get(position)
                                                                  .getBest_answer());
            // Looks up a locally stored answer by the current account in this question's
            // discussion; null means none is stored.
            AnswerComment answerByMe = answerDao.queryByDiscussUuidAndUser(talkInfos.get(position)
                                                                     .getUuid(),
                                                             SoftApplication.currentAccount.getUser_id());
            // isEmptyArray already includes isEmptyBestAnswer, and a best answer of "[]" also
            // counts as none.
            boolean       isEmptyArray = isEmptyBestAnswer || talkInfos.get(position)
                    .getBest_answer()
                    .equals("[]");
            if (isEmptyBestAnswer || isEmptyArray) {
                answer.writeAnswerImage.setVisibility(View.VISIBLE);
                answer.writeAnswer.setText(R.string.write_reply);
            } else {
                AnswerComment answerBest = JSON.parseObject(talkInfos.get(position)
                                                                    .getBest_answer(),
                                                            AnswerComment.class);
                // When a best answer exists, the user is invited to write one only if they neither
                // wrote the best answer nor have a local answer; otherwise the button reads "my
                // answer" without the pen icon.
                if (SoftApplication.currentAccount.getUser_id() != answerBest.getUser_id() &&
                        answerByMe == null) {
                    answer.writeAnswerImage.setVisibility(View.VISIBLE);
                    answer.writeAnswer.setText(R.string.write_reply);
                } else {
                    answer.writeAnswerImage.setVisibility(View.GONE);
                    answer.writeAnswer.setText(R.string.my_answer);
                }
            }
            // The flags and local answer computed for this bind are passed to the click, so the
            // click goes to the screen that matches the button text.
            answer.addAnswerLayout.setOnClickListener((view) -> {
                onQuestionAnswerClick(isEmptyBestAnswer,
                                      isEmptyArray,
                                      position,
                                      answerByMe,
                                      view);
            });
            answer.removeLayout.setOnClickListener((view) -> {
                removeItem(position, view);
            });
            answer.seeMore.setOnClickListener((view) -> {
                openQuestionModule(view);
            });
            answer.contentLayout.setOnClickListener((view) -> {
                openQuestionDetail(position, view);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has three outcomes: with no best answer it opens the answer editor; with a best answer not
     * by this user and no local answer it also opens the editor; otherwise it opens the comment
     * detail. The best answer is saved to AnswerDao before choosing.
     */
    private void onQuestionAnswerClick(boolean isEmptyBestAnswer, boolean isEmptyArray,
                                       int position, AnswerComment answerByMe, View view) {
        if (isEmptyBestAnswer || isEmptyArray) {
            //写答案
            Intent intent = new Intent(context, AnswerQuestionActivity.class);
            intent.putExtra(AppStr.DISCUSS_UUID, talkInfos.get(position)
                    .getUuid());
            intent.putExtra(AppStr.TITLE, talkInfos.get(position)
                    .getContent());
            intent.putExtra(AppStr.TYPE, "3");
            context.startActivity(intent);
        } else {
            AnswerComment answerBest = JSON.parseObject(talkInfos.get(position)
                                                                .getBest_answer(),
                                                        AnswerComment.class);
            answerDao.save(answerBest);
            if (SoftApplication.currentAccount.getUser_id() != answerBest.getUser_id() &&
                    answerByMe == null) {
                Intent intent = new Intent(context, AnswerQuestionActivity.class);
                intent.putExtra(AppStr.DISCUSS_UUID, talkInfos.get(position)
                        .getUuid());
                intent.putExtra(AppStr.TITLE, talkInfos.get(position)
                        .getContent());
                intent.putExtra(AppStr.TYPE, "3");
                context.startActivity(intent);
            } else {
                //进入回答详情
                Intent intent = new Intent(context, QuestionCommentDetail.class);
                // The user's own local answer is preferred over the best answer when choosing
                // which comment detail to open.
                if (answerByMe != null) {
                    intent.putExtra(AppStr.COMMENT_UUID, answerByMe.getUuid());
                    intent.putExtra(AppStr.DISCUSS_UUID, answerByMe.getDiscuss_uuid());
                } else {
                    intent.putExtra(AppStr.COMMENT_UUID, answerBest.getUuid());
                    intent.putExtra(AppStr.DISCUSS_UUID, answerBest.getDiscuss_uuid());
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Removes the row from the local list only. The rows after it are rebound because their
     * listeners captured their old positions. For example, removing position 5 from 10 rows leaves
     * 9 and rebinds 5 rows starting at 4.
     */
    private void removeItem(int position, View view) {
        talkInfos.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position - 1, getItemCount() - position + 1);
    }

    private void openQuestionModule(View view) {
        Intent intent = new Intent(context, QuestionModuleActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the question detail keyed by the post's uuid.
     */
    private void openQuestionDetail(int position, View view) {
        Intent intent = new Intent(context, QuestionAnswerDetails.class);
        intent.putExtra("uuid", talkInfos.get(position)
                .getUuid());
        context.startActivity(intent);
    }

    /**
     * The bottom divider shows only on the last row. The best answer is parsed and saved to
     * AnswerDao on every bind.
     */
    private void bindBestAnswer(RecyclerView.ViewHolder holder, int position) {

        ViewHolderBestAnswer answer = (ViewHolderBestAnswer) holder;
        if (position == getItemCount() - 1) {
            answer.bottomLine.setVisibility(View.VISIBLE);
        } else {
            answer.bottomLine.setVisibility(View.GONE);
        }
        try {
            AnswerComment answerBest = JSON.parseObject(talkInfos.get(position)
                                                                .getBest_answer(),
                                                        AnswerComment.class);
            answerDao.save(answerBest);
            answer.title.setText("　  " + talkInfos.get(position)
                    .getContent());
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) answer.itemView
                    .getLayoutParams();

            // If the current user wrote the best answer, the row shrinks to 0x0 and its content is
            // hidden. Otherwise the size captured when the holder was created is restored, which a
            // recycled holder that was shrunk before needs to be seen again.
            if (answerBest.getUser_id() == SoftApplication.currentAccount.getUser_id()) {
                layoutParams.width = 0;
                layoutParams.height = 0;
                answer.contentLayout.setVisibility(View.GONE);
            } else {
                layoutParams.width = answer.rowWidth;
                layoutParams.height = answer.rowHeight;
                answer.contentLayout.setVisibility(View.VISIBLE);
                if (answerBest != null && !TextUtils.isEmpty(answerBest.getContent())) {
                    // Concatenating the result of Html.fromHtml with a String keeps only its plain
                    // text, after the full-width space indent.
                    answer.content.setText("　　　" + Html.fromHtml(answerBest.getContent()));
                } else {
                    answer.content.setText("");
                }
                answer.hostView.setVisibility(View.GONE);
                answer.guestView.setVisibility(View.GONE);
                answer.contentLayout.setOnClickListener((view) -> {
                    openBestAnswerComment(answerBest, position, view);
                });
                answer.handpick.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the best answer's comment detail and also passes how many answers to this discussion
     * are stored locally.
     */
    private void openBestAnswerComment(AnswerComment answerBest, int position, View view) {
        Intent intent = new Intent(context, QuestionCommentDetail.class);
        intent.putExtra(AppStr.COMMENT_UUID, answerBest.getUuid());
        intent.putExtra(AppStr.DISCUSS_UUID, talkInfos.get(position)
                .getUuid());
        int count = answerDao.countByDiscussUuid(talkInfos.get(position)
                                                     .getUuid());
        intent.putExtra(AppStr.ANSWER_COUNT, count);
        context.startActivity(intent);
    }

    /**
     * Holder for type 0 posts; all its views are looked up once here and then reused across binds.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView         userName;
        TextView         praiseCount;
        ImageView        praiseImage;
        TextView         time;
        TextView         content;
        TextView         replyCount;
        RecyclerView     imageRecycler;
        LinearLayout     replyLayout;
        ImageView        photo;
        View             contentLayout;
        TextView         bagMsg;
        TextView         bagGetType;
        RelativeLayout   redBagLayout;
        TextView         isRedBag;
        TextView         isSchemeShare;
        LinearLayoutList lotListView;
        TextView         passType;
        TextView         winMoney;
        View             bagLine;
        LinearLayout     schemeLayout;
        TextView         adapterState;
        TextView         schemeWinMoney;
        TextView         preBonus;
        TextView         joinEndTime;
        TextView         follow;
        View             officialMark;
        TextView         quashStatus;
        View             rootView;


        public ViewHolder(View view) {
            super(view);
            rootView = view;
            userName = (TextView) view.findViewById(R.id.item_user_name);
            praiseCount = (TextView) view.findViewById(R.id.item_Praise);
            praiseImage = (ImageView) view.findViewById(R.id.talk_praise_img);
            time = (TextView) view.findViewById(R.id.item_talk_time);
            content = (TextView) view.findViewById(R.id.item_talk_content);
            replyCount = (TextView) view.findViewById(R.id.item_reply_count);
            imageRecycler = (RecyclerView) view.findViewById(R.id.recycler_image);
            replyLayout = (LinearLayout) view.findViewById(R.id.talk_reply);
            photo = (ImageView) view.findViewById(R.id.item_talk_photo);
            contentLayout = view.findViewById(R.id.ll_content);
            bagMsg = (TextView) view.findViewById(R.id.bag_msg);
            bagGetType = (TextView) view.findViewById(R.id.bag_get_type);
            redBagLayout = (RelativeLayout) view.findViewById(R.id.item_red_bag);
            isRedBag = (TextView) view.findViewById(R.id.item_is_redBag);
            isSchemeShare = (TextView) view.findViewById(R.id.item_is_schemeShare);
            lotListView = (LinearLayoutList) view.findViewById(R.id.bag_lotListView);
            passType = (TextView) view.findViewById(R.id.talk_item_passType);
            winMoney = (TextView) view.findViewById(R.id.talk_item_winMoney);
            bagLine = view.findViewById(R.id.bag_line);
            schemeLayout = (LinearLayout) view.findViewById(R.id.talk_scheme_layout);
            adapterState = (TextView) view.findViewById(R.id.talk_adapter_state);
            schemeWinMoney = (TextView) view.findViewById(R.id.item_scheme_winMoney);
            preBonus = (TextView) view.findViewById(R.id.tv_PreBonus);
            joinEndTime = (TextView) view.findViewById(R.id.tv_JoinEndTime);
            follow = (TextView) view.findViewById(R.id.tv_follow);
            officialMark = view.findViewById(R.id.is_official);
            quashStatus = (TextView) view.findViewById(R.id.tv_quashStatus);

        }
    }

    /**
     * Holder for type 1 suggestion rows.
     */
    static class ViewHolder_Suggest extends RecyclerView.ViewHolder {
        TextView   title;
        TextView   contentText;
        FrameLayout jointUser;
        TextView   jointCount;

        private ViewHolder_Suggest(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.item_suggest_title);
            contentText = (TextView) view.findViewById(R.id.text_suggest_content);
            jointUser = (FrameLayout) view.findViewById(R.id.text_suggest_joint_user);
            jointCount = (TextView) view.findViewById(R.id.text_joint_count);
        }
    }

    /**
     * Holder for type 2 live rows.
     */
    static class ViewHolder_Live extends RecyclerView.ViewHolder {
        ImageView      image;
        LinearLayout   tagList;
        TextView       userName;
        TextView       likeCount;
        TextView       readCount;
        TextView       replayCount;
        TextView       content;
        TextView       time;
        RelativeLayout liveLayout;
        TextView       stateText;

        private ViewHolder_Live(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.item_live_img);
            tagList = (LinearLayout) view.findViewById(R.id.item_live_tag_list);
            userName = (TextView) view.findViewById(R.id.item_live_user_name);
            likeCount = (TextView) view.findViewById(R.id.item_live_like_count);
            readCount = (TextView) view.findViewById(R.id.item_live_read_count);
            replayCount = (TextView) view.findViewById(R.id.item_live_replay_count);
            content = (TextView) view.findViewById(R.id.item_live_content);
            time = (TextView) view.findViewById(R.id.item_live_time);
            liveLayout = (RelativeLayout) view.findViewById(R.id.relayout_live);
            stateText = (TextView) view.findViewById(R.id.item_live_text_state);
        }
    }

    /**
     * Holder for fallback rows, including type 3.
     */
    static class ViewHolder_Normal extends RecyclerView.ViewHolder {
        LinearLayout tagList;
        LinearLayout imgList;
        TextView     userName;
        TextView     likeCount;
        TextView     readCount;
        TextView     replayCount;
        TextView     content;
        TextView     time;

        private ViewHolder_Normal(View view) {
            super(view);
            tagList = (LinearLayout) view.findViewById(R.id.item_normal_tag_list);
            imgList = (LinearLayout) view.findViewById(R.id.item_normal_img_list);
            userName = (TextView) view.findViewById(R.id.item_normal_user_name);
            likeCount = (TextView) view.findViewById(R.id.item_normal_like_count);
            readCount = (TextView) view.findViewById(R.id.item_normal_read_count);
            replayCount = (TextView) view.findViewById(R.id.item_normal_replay_count);
            content = (TextView) view.findViewById(R.id.item_normal_content);
            time = (TextView) view.findViewById(R.id.item_normal_time);
        }
    }

    /**
     * Holder for type 5 rows; the single grid is refilled on every bind.
     */
    static class ViewHolder_Module extends RecyclerView.ViewHolder {
        RecyclerView moduleRecycler;

        private ViewHolder_Module(View view) {
            super(view);
            moduleRecycler = (RecyclerView) view.findViewById(R.id.talk_module_recycle);
        }
    }

    /**
     * Holder for type 4 rows; it holds both the single-room banner and the multi-room list.
     */
    static class ViewHolder_RoomList extends RecyclerView.ViewHolder {
        RecyclerView       roomRecycler;
        LinearLayout       homeLiveLayout;
        RoundAngleImageView liveImage;
        RoundAngleImageView liveShadow;
        TextView           currentIssue;

        private ViewHolder_RoomList(View view) {
            super(view);
            roomRecycler = (RecyclerView) view.findViewById(R.id.talk_live_room_recycle);
            homeLiveLayout = (LinearLayout) view.findViewById(R.id.layout_item_home_live);
            liveImage = (RoundAngleImageView) view.findViewById(R.id.item_live_img);
            liveShadow = (RoundAngleImageView) view.findViewById(R.id.item_live_shadow);
            currentIssue = (TextView) view.findViewById(R.id.text_curr_issue);
        }
    }

    /**
     * Holder for type 6 pinned rows.
     */
    static class ViewHolder_Top extends RecyclerView.ViewHolder {
        TextView     contentText;
        LinearLayout orderLayout;

        private ViewHolder_Top(View view) {
            super(view);
            contentText = (TextView) view.findViewById(R.id.talk_text_content);
            orderLayout = (LinearLayout) view.findViewById(R.id.item_talk_type_order);
        }
    }

    /**
     * Holder for type 8 best-answer rows.
     */
    static class ViewHolderBestAnswer extends RecyclerView.ViewHolder {
        TextView       title, content, watchCount, commentsCount, likeCount;
        LinearLayout   contentLayout, likeLayout;
        View           bottomLine;
        RelativeLayout guestView;
        LinearLayout   hostView;
        TextView       answerCount;
        LinearLayout   addAnswerLayout;
        TextView       handpick;
        int            rowWidth;
        int            rowHeight;

        public ViewHolderBestAnswer(View itemView) {
            super(itemView);
            // Saves the size the layout params had at inflation so bindBestAnswer can restore it
            // after shrinking a row to 0x0. This needs the parent-based inflation in
            // onCreateViewHolder, because getLayoutParams would be null with a null root.
            rowWidth = itemView.getLayoutParams().width;
            rowHeight = itemView.getLayoutParams().height;
            title = (TextView) itemView.findViewById(R.id.question_best_answer_title);
            content = (TextView) itemView.findViewById(R.id.news_content);
            watchCount = (TextView) itemView.findViewById(R.id.watch_count);
            commentsCount = (TextView) itemView.findViewById(R.id.comments_count);
            likeCount = (TextView) itemView.findViewById(R.id.like_count);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_content);
            likeLayout = (LinearLayout) itemView.findViewById(R.id.like_layout);
            bottomLine = itemView.findViewById(R.id.layout_bottom_line);
            guestView = (RelativeLayout) itemView.findViewById(R.id.guest_view);
            hostView = (LinearLayout) itemView.findViewById(R.id.host_view);
            answerCount = (TextView) itemView.findViewById(R.id.textView_question_answer_count);
            addAnswerLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout_question_add_answer);
            handpick = (TextView) itemView.findViewById(R.id.handpick);
        }
    }

    /**
     * Holder for type 9 question rows without a shown best answer.
     */
    static class ViewHolderQuestionNoAnswer extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;
        TextView     title, watchCount;
        LinearLayout addAnswerLayout, removeLayout;
        ImageView    writeAnswerImage;
        TextView     writeAnswer;
        TextView     seeMore;


        public ViewHolderQuestionNoAnswer(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.layout_item_content);
            title = (TextView) itemView.findViewById(R.id.question_best_answer_title);
            watchCount = (TextView) itemView.findViewById(R.id.textView_question_answer_watch_count);
            addAnswerLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout_question_add_answer);
            removeLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout_question_remove);
            writeAnswerImage = (ImageView) itemView.findViewById(R.id.write_answer_image);
            writeAnswer = (TextView) itemView.findViewById(R.id.write_answer);
            seeMore = (TextView) itemView.findViewById(R.id.textView_question_see_more);

        }
    }

    /**
     * Click listener bound to one post. It opens that post's detail and sends the "btn_talk_item"
     * analytics event with the post's MID as its value.
     */
    private class OnClick implements View.OnClickListener {

        TalkInfo talkInfo;

        public OnClick(TalkInfo talkInfo) {
            this.talkInfo = talkInfo;
        }

        @Override
        public void onClick(View v) {
            openTalkDetail(talkInfo);
            MobclickAgent.onEvent(context, "btn_talk_item", talkInfo.getMID() + "");
        }
    }

    private static void onLiveRoomClick(View view) {
    }

    /**
     * QUESTION_BEST and QUESTION_NO_ANSWER must stay equal to the literals 8 and 9 that
     * onBindViewHolder checks. QUESTION_ANSWER_PACK is compared with the first character of a
     * red-packet code.
     */
    private static final String TAG                  = "TalkTypeAdapter";
    private static final int    QUESTION_BEST        = 8;
    private static final int    QUESTION_NO_ANSWER   = 9;
    private static final String QUESTION_ANSWER_PACK = "2";
}
