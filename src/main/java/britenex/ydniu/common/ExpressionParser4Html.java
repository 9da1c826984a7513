/*
 * Rewrites bracketed tags such as [name] in a message into HTML img tags that carry a drawable
 * resource id. The id comes either from an emoji list loaded once into a static cache or from a
 * fixed table of four VIP tags. Tags that start before the given offset are left as text.
 */
package britenex.ydniu.common;

import android.content.Context;

import britenex.ydniu.R;

import com.britenex.common.utils.FilesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情解析
 */
public class ExpressionParser4Html {
	/**
	 * Maps tag text to a drawable id. It is filled on the first lookup and shared by all
	 * instances.
	 */
	private static HashMap<String, Integer> rs = new HashMap<String, Integer>();

	public String parseExpressions(Context context, String msg, int length) {
		// 解析[crab]为特定的图片.
		if (msg == null)
			return "";
		Pattern p = Pattern.compile("\\[(\\S+?)\\]"); // 正则表达式查找emoji

		Matcher m = p.matcher(msg);
		while (m.find()) {
			String str = m.group();
			// The matcher keeps scanning the original text, so start offsets are positions in the
			// input, not in the rewritten msg.
			if (m.start() < length) {
				continue;
			}
			int id = getResourceId(context, str);
			if (id != 0) {
				// replace rewrites every occurrence of this tag in msg.
				msg = msg.replace(str, "<img src=\"" + id + "\"/>");
			}
		}
		return msg;
	}

	/**
	 * 解析VIP 表情
	 * 
	 * @param msg
	 *            消息
	 * @param length
	 *            从该位置开始解析
	 * @return
	 */

	public String parseVipIcons(String msg, int length) {
		if (msg == null)
			return "";
		Pattern p = Pattern.compile("\\[(\\S+?)\\]");
		// 正则表达式查找emoji
		Matcher m = p.matcher(msg);
		while (m.find()) {
			String str = m.group();
			if (m.start() < length) {
				continue;
			}
			int id = 0;
			switch (str) {
			case "[大盘VIP]":
				id = R.mipmap.dpvip;
				break;
			case "[豪华VIP]":
				id = R.mipmap.hhvip;
				break;
			case "[高频VIP]":
				id = R.mipmap.gpvip;
				break;
			case "[竞彩VIP]":
				id = R.mipmap.dpvip;
				break;
			default:
				break;
			}
			if (id != 0) {
				msg = msg.replace(str, "<img src=\"" + id + "\"/>");
			}
		}
		return msg;
	}

	public int getResourceId(Context context, String resName) {
		// Once the cache has entries it is never reloaded, so an unknown tag returns 0 without
		// rereading the list.
		if (rs.size() > 0) {
			if (rs.containsKey(resName))
				return rs.get(resName);
		} else {
			try {
				List<String> emojis = FilesUtils.readEmojiList(context);
				if (emojis == null) {
					return 0;
				}
				for (String str : emojis) {
					// Each line is "drawableName,tag"; a name with no matching drawable stores 0.
					String[] emoji = str.split(",");
					int rid = context.getResources().getIdentifier(emoji[0],
							"drawable", context.getPackageName());
					rs.put(emoji[1], rid);
				}
				if (rs.containsKey(resName))
					return rs.get(resName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
}
