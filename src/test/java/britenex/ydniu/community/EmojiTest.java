/*
 * Checks emoji handling against the faces listed in assets/emoji.txt. FaceConversionUtil loads the
 * faces into pages for the panel and turns known "[token]"s in a string into ImageSpans.
 * ExpressionParser4Html rewrites known tokens and VIP tags as <img> tags whose src is a resource
 * id. Unknown tokens stay as plain text in both paths.
 */
package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;


import britenex.ydniu.R;
import britenex.ydniu.common.ExpressionParser4Html;
import britenex.ydniu.common.FaceConversionUtil;
import britenex.ydniu.entity.ChatEmoji;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The emoji panel pages and the two ways a "[token]" of assets/emoji.txt turns into its picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EmojiTest {
    /**
     * A plain Application is configured, so this is a bare Robolectric context and the app's own
     * application class never runs.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void panelPagesHoldTwentyFacesAndTheDeleteKey() {
        // getInstance() returns one shared instance, so the second test can load into an instance
        // that is already loaded.
        FaceConversionUtil util = FaceConversionUtil.getInstance();
        util.load(ctx);
        util.load(ctx); // a second load does not add pages
        List<List<ChatEmoji>> pages = util.pages;
        // 30 faces at 20 per page give two pages. Each page holds 21 entries: 20 face slots and
        // then the delete key at index 20.
        assertEquals(2, pages.size()); // 30 faces: 30/20 + 1
        for (List<ChatEmoji> page : pages) {
            assertEquals(21, page.size());
            assertEquals(R.drawable.face_del_icon, page.get(20).getId());
        }
        assertEquals("[微笑]", pages.get(0).get(0).getCharacter());
        // The second page starts with face 21, so it begins with emoji_21.
        assertEquals(R.drawable.emoji_21, pages.get(1).get(0).getId());
        // Faces 21 to 30 fill indices 0 to 9 of page two. Index 10 is the first padding slot,
        // which has no character.
        assertNull(pages.get(1).get(10).getCharacter()); // padding after the 30th face
    }

    @Test
    public void knownTokensBecomeImageSpans() {
        FaceConversionUtil util = FaceConversionUtil.getInstance();
        util.load(ctx);
        // "[没有这个]" is not in the list, so only two spans result. The first span starts at index 1,
        // right after "好".
        SpannableString s = util.toSpannable(ctx, "好[微笑]球[没有这个][撇嘴]");
        ImageSpan[] spans = s.getSpans(0, s.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        assertEquals(1, s.getSpanStart(spans[0]));
        assertEquals("[撇嘴]", s.subSequence(s.getSpanStart(spans[1]), s.getSpanEnd(spans[1])).toString());
    }

    @Test
    public void htmlParserWritesResourceIdsAndVipIcons() {
        ExpressionParser4Html parser = new ExpressionParser4Html();
        // Null input gives an empty string.
        assertEquals("", parser.parseExpressions(ctx, null, 0));
        // A known token becomes an img tag whose src is the drawable's integer id; the unknown
        // "[无此表情]" is left as it is.
        assertEquals("a<img src=\"" + R.drawable.emoji_2 + "\"/>b[无此表情]",
                parser.parseExpressions(ctx, "a[撇嘴]b[无此表情]", 0));
        // Both "[大盘VIP]" and "[竞彩VIP]" map to dpvip, "[豪华VIP]" maps to hhvip, "[高频VIP]" maps to
        // gpvip, and "[普通]" is left as it is.
        assertEquals("<img src=\"" + R.mipmap.dpvip + "\"/>张三<img src=\"" + R.mipmap.dpvip
                        + "\"/><img src=\"" + R.mipmap.hhvip + "\"/><img src=\"" + R.mipmap.gpvip + "\"/>[普通]",
                parser.parseVipIcons("[大盘VIP]张三[竞彩VIP][豪华VIP][高频VIP][普通]", 0));
        // With 1 as the second argument, this input is returned unchanged.
        assertEquals("[豪华VIP]x", parser.parseVipIcons("[豪华VIP]x", 1));
    }
}
