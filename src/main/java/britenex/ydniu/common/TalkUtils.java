/*
 * Fills layout containers for community posts from comma-separated strings: tag chips, image
 * thumbnails and overlapping avatar views, plus a lookup from lottery id to a Chinese display
 * name. Each fill method returns at once on a null or empty string. Otherwise it first clears the
 * container, so repeated calls replace the old content instead of adding to it. It then inflates
 * one child layout per item; any exception is printed and swallowed, which can leave the container
 * partly filled.
 */
package britenex.ydniu.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;

import com.britenex.common.AppStr;

/**
 * 社区相关通用工具类
 */
public class TalkUtils {

    /**
     * 添加话题标签
     *
     * @param context 上下文
     * @param llAdd   容器
     * @param strTags 标签 以逗号分割
     */
    public static void addTalkTags(final Context context, final LinearLayout llAdd, final String strTags) {
        if (android.text.TextUtils.isEmpty(strTags)) return;
        try {
            llAdd.removeAllViews();
            // String.split drops trailing empty items but keeps inner ones, so "a,,b" shows an
            // empty middle tag as a lone #.
            String[] tags = strTags.split(",");
            for (int i = 0; i < tags.length; i++) {
                View view = View.inflate(context, R.layout.item_talk_tag, null);
                TextView tvTags = (TextView) view.findViewById(R.id.item_text_talk_tag);
                tvTags.setText("#" + tags[i]);
                // Even positions get the first colour pair and odd positions the second, so
                // neighbouring tags alternate.
                if (i % 2 == 0) {
                    tvTags.setBackground(context.getResources().getDrawable(R.drawable.radius_fff6f4));
                    tvTags.setTextColor(context.getResources().getColor(R.color.color_ff6661));
                } else {
                    tvTags.setBackground(context.getResources().getDrawable(R.drawable.radius_f0f9ff));
                    tvTags.setTextColor(context.getResources().getColor(R.color.color_0199fe));
                }
                llAdd.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 添加话题图片
     */
    public static void addTalkImages(Context context, LinearLayout linearLayout, String strImg) {
        if (android.text.TextUtils.isEmpty(strImg)) return;
        try {
            linearLayout.removeAllViews();
            String[] split = strImg.split(",");
            for (String s : split) {
                View itemView = View.inflate(context, R.layout.talk_item_img, null);
                ImageView ivTalkImg = (ImageView) itemView.findViewById(R.id.talk_list_iv);
                // Each item is joined to a fixed base address plus AppStr.smallImageSuffix, then
                // loaded with 16 as the rounding argument.
                ImageLoadUtils.loadRoundedImage(context, ivTalkImg, "https://img2.lottery-app.example/talk/" + s + AppStr.smallImageSuffix, 16);
                linearLayout.addView(itemView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 添加参与话题的用户
     */
    public static void addUserAvatars(Context context, FrameLayout layout, String strAvatars) {
        if (android.text.TextUtils.isEmpty(strAvatars)) return;
        try {
            layout.removeAllViews();
            String[] split = strAvatars.split(",");
            for (int i = 0; i < split.length; i++) {
                View itemView = View.inflate(context, R.layout.talk_joint_user_img, null);
                ImageView imageView = (ImageView) itemView.findViewById(R.id.talk_user_iv);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // Each view is pinned to the end edge and moved 10dp further in per index (0,
                // 10dp, 20dp …), so the views overlap in a row; views added later are drawn over
                // earlier ones.
                params.setMarginEnd(DensityUtil.dpToPx(10.0F) * i);
                params.gravity = Gravity.END;
                itemView.setLayoutParams(params);
                layout.addView(itemView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 彩种转汉字
     *
     * @param lotteryId 彩种编号
     */
    public static String getLotteryName(int lotteryId) {
        // Ids outside 1 to 11 match no case and return the empty string.
        String ball = "";
        switch (lotteryId) {
            case 1:
                ball = "足球";
                break;
            case 2:
                ball = "篮球";
                break;
            case 3:
                ball = "高频快三";
                break;
            case 4:
                ball = "高频11选5";
                break;
            case 5:
                ball = "大盘双色球";
                break;
            case 6:
                ball = "大盘大乐透";
                break;
            case 7:
                ball = "高频12选5";
                break;
            case 8:
                ball = "女神";
                break;
            case 9:
                ball = "大盘福彩3D";
                break;
            case 10:
                ball = "北单";
                break;
            case 11:
                ball = "高频快乐10分";
                break;
        }
        return ball;
    }
}
