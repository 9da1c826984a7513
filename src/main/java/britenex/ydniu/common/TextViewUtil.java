/*
 * Renders chat, reply, link and rich HTML text into TextViews by building Spanned text with
 * Html.fromHtml and then adjusting its spans. Emoticon markup is first turned into HTML by the
 * shared expressionParser, and the inline image getters read each image source back as a drawable
 * resource id. After parsing, setLinkText swaps link spans for in-app handlers, while
 * setRichHtmlText rebuilds the spans from scratch. The remaining helpers are small formatters for
 * lottery names, issue hints, numbers and plain text, and each works only on its arguments.
 */
package britenex.ydniu.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.entity.TalkReply;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.widget.GlideImageGetter;

import com.britenex.common.AppStr;
import com.britenex.common.utils.FormatterUtils;
import com.britenex.common.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

public class TextViewUtil {
    /**
     * One parser instance is reused by setExpressionText and setReplyText for every call.
     */
    public static ExpressionParser4Html expressionParser = new ExpressionParser4Html();

    public static void setExpressionText(TextView textView, String comment, Context context) {
        if (comment == null) return;
        // Newlines become <br> before parsing because Html.fromHtml treats a raw newline as plain
        // whitespace, so line breaks would otherwise be lost.
        final String html = expressionParser.parseExpressions(context, comment.replaceAll("\n", "<br>"), 0);
        // Each image source is read as a drawable resource id. A non-numeric or unknown source
        // yields no drawable.
        CharSequence charSequence = Html.fromHtml(html, s -> {
            try {
                int id1 = Integer.parseInt(s);
                Drawable drawable1 = context.getResources().getDrawable(id1);
                // Every emoticon is drawn as a 19dp square, whatever the resource's own size.
                drawable1.setBounds(0, 0, ScreenUtils.dpToPx(context, 19), ScreenUtils.dpToPx(context, 19));
                return drawable1;
            } catch (Exception e) {
                return null;
            }
        }, null);
        LogUtils.logMessage("AAA", "text1:" + charSequence);
        textView.setText(charSequence);

        // The text is read back from the view because TextView may store it as a different object;
        // the instanceof check skips the link pass when the stored text is not a Spannable.
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL(), context);
                // Each link range also gets a MyURLSpan built from its URL and the context; style
                // is a copy that keeps the existing spans, and it replaces the view's text only
                // after the loop.
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            textView.setText(style);
        }
    }

    /**
     * Shows one reply as a colored sender name, the parsed content and a small grey relative time,
     * all built as one HTML string.
     */
    public static void setReplyText(TextView textView, TalkReply reply, Context context) {
        LogUtils.logMessage("adapter.refresh", " userInfoName setText" + TrimStr.getDisplayName(reply.getNickName(), reply.getName()) + "包含手机号: " + UserUtil.isPhoneNumber(TrimStr.getDisplayName(reply.getNickName(), reply.getName())));

        String currentUserName = TrimStr.getDisplayName(reply.getNickName(), reply.getName());
        // A display name that looks like a phone number, or is empty, is replaced by a fixed
        // prefix plus userId % 10000, e.g. id 1234567 gives the suffix 4567, so the number itself
        // is never shown.
        if (UserUtil.isPhoneNumber(currentUserName) || android.text.TextUtils.isEmpty(currentUserName)) {
            currentUserName = "一个低调的彩友" + reply.getUserId() % 10000;
        }
        CharSequence sequence = Html.fromHtml("<font color='#8B9CCA'>" + currentUserName + ":  </font>" + expressionParser.parseExpressions(context, reply.getContent(), 0) + "<font color='#ababab'>  <small>" + FormatterUtils.getRelativeTime(reply.getDateTime()) + "</small></font>", s -> {
            try {
                int id = Integer.parseInt(s);
                Drawable drawable = context.getResources().getDrawable(id);
                drawable.setBounds(0, 0, ScreenUtils.dpToPx(context, 19), ScreenUtils.dpToPx(context, 19));
                return drawable;
            } catch (Exception e) {
                return null;
            }
        }, null);
        textView.setText(sequence);
    }

    /**
     * Renders comment HTML whose links open in an in-app page; images resolve from resource ids,
     * and a source containing http, or one that fails to load, shows the emoji_1 drawable instead.
     */
    public static void setLinkText(TextView hyperlink_text, String comment, Context context) {
        Spanned span;
        span = Html.fromHtml(comment, s -> {
            try {
                if (!s.contains("http")) {
                    int id1 = Integer.parseInt(s);
                    Drawable drawable1 = context.getResources().getDrawable(id1);
                    int width = drawable1.getIntrinsicWidth();
                    int height = drawable1.getIntrinsicHeight();
                    // Large resources are shrunk: wider than 200px to a third, wider than 100px to
                    // half, e.g. 300x240 becomes 100x80 and 150x90 becomes 75x45; 100px or
                    // narrower keeps its size.
                    if (width > 200) {
                        width = width / 3;
                        height = height / 3;
                    } else if (width > 100) {
                        width = width / 2;
                        height = height / 2;
                    }
                    drawable1.setBounds(0, 0, width, height);
                    return drawable1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return context.getResources().getDrawable(R.drawable.emoji_1);
        }, null);

        hyperlink_text.setText(makeLinksClickable(context, span));
        // LinkMovementMethod is what delivers taps to the ClickableSpans set by
        // makeLinksClickable; without it they never fire.
        hyperlink_text.setMovementMethod(LinkMovementMethod.getInstance());
        //告诉textview控件在包含链接的TextView上调用此方法使其可点击。
        hyperlink_text.setLinksClickable(true);
    }

    /**
     * Copies the spanned text and swaps every URLSpan in it for an in-app ClickableSpan through
     * replaceLinkSpan.
     */
    private static CharSequence makeLinksClickable(Context context, Spanned text) {
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(text);
        URLSpan[] spans = strBuilder.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan span : spans) {
            replaceLinkSpan(context, strBuilder, span);
        }
        return strBuilder;
    }

    private static void replaceLinkSpan(Context context, SpannableStringBuilder strBuilder, URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        // Start, end and flags are read before the new span is set, so the replacement covers
        // exactly the same range and behaves the same way when the text is edited.
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A tap records an analytics event and opens H5NoTitleHtml with the link URL under
                // AppStr.pathKey.
                MobclickAgent.onEvent(context, "直播间连接");
                Intent intent = new Intent(context, H5NoTitleHtml.class);
                intent.putExtra(AppStr.pathKey, span.getURL());
                context.startActivity(intent);
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        // The URLSpan is removed so a tap runs only the ClickableSpan, not the default URLSpan
        // handling that opens the URL outside the app.
        strBuilder.removeSpan(span);
    }

    public static void setPlainText(TextView textView, String comment) {
        textView.setText(comment);
    }

    /**
     * When the lottery is not on sale, its name is followed by the stop-sale string in small light
     * grey.
     */
    public static void setLotteryStatus(Context context, TextView textView, int lotteryId, boolean isSaled) {
        if (isSaled) {
            textView.setText(Html.fromHtml(LotteryUtils.getLotteryName(context, lotteryId)));
        } else {
            textView.setText(Html.fromHtml(LotteryUtils.getLotteryName(context, lotteryId) + " <font color='#CFCFCF'><small>" + context.getString(R.string.stop_sale) + "</small></font>"));
        }
    }

    /**
     * Returns HTML markup, so the issue number appears colored only when the caller renders the
     * result as HTML.
     */
    public static String getExpiredIssueHint(String issueId) {
        return "第<font color='#e26b1b'>" + issueId + "期</font>已截止,请注意投注期号!";
    }

    /**
     * Removes one leading zero and parses the rest, returning 0 for null, empty or unparseable
     * input; e.g. "08" gives 8, while "0" becomes an empty string that fails to parse and also
     * gives 0.
     */
    public static int parseNumberIgnoringZero(String str) {
        if (android.text.TextUtils.isEmpty(str)) {
            return 0;
        }
        if (str.startsWith("0")) {
            str = str.substring(1);
        }
        try {
            return Integer.parseInt(str);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * A null view is ignored, and null or empty text clears the view to an empty string.
     */
    public static void setTextOrEmpty(TextView textView, String text) {
        if (textView == null) return;
        if (android.text.TextUtils.isEmpty(text)) {
            textView.setText("");
        } else {
            textView.setText(text);
        }
    }

    /**
     * A new GlideImageGetter bound to this view is created on each call.
     */
    public static Drawable getGlideDrawable(String path, TextView textView) {
        GlideImageGetter imageGetter = new GlideImageGetter(textView.getContext(), textView);
        Drawable drawable = imageGetter.getDrawable(path);
        return drawable;
    }

    /**
     * Shows HTML as selectable text with tappable links, then rebuilds the spans so that only
     * links, images, style spans and text colors remain.
     */
    public static void setRichHtmlText(TextView textView, String html) {
        Spanned span = Html.fromHtml(html);
        textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textView.setTextIsSelectable(true);
        textView.setText(span);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            ImageSpan[] images = sp.getSpans(0, end, ImageSpan.class);
            StyleSpan[] styleSpans = sp.getSpans(0, end, StyleSpan.class);
            ForegroundColorSpan[] colorSpan = sp.getSpans(0, end, ForegroundColorSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans empties the copy, and only the four span kinds collected above are added
            // back, so every other span produced by fromHtml is dropped.
            style.clearSpans();

            for (URLSpan url : urls) {
                style.setSpan(url, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Each link range is also painted a fixed blue.
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF12ADFA")), sp.getSpanStart(url),
                        sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for (ImageSpan image : images) {
                // Images with no source are not added back and so disappear; each of the others
                // gets a drawable from getGlideDrawable with the same source.
                if (image.getSource() != null) {
                    Drawable image1 = getGlideDrawable(image.getSource(), textView);
                    ImageSpan span1 = new ImageSpan(image1, image.getSource());
                    style.setSpan(span1, sp.getSpanStart(image), sp.getSpanEnd(image), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            for (StyleSpan span1 : styleSpans) {
                style.setSpan(span1, sp.getSpanStart(span1), sp.getSpanEnd(span1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            for (ForegroundColorSpan span1 : colorSpan) {
                style.setSpan(span1, sp.getSpanStart(span1), sp.getSpanEnd(span1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(style);
        }
    }
}
