package britenex.ydniu.common;

import android.content.res.Resources;

/**
 * DESC: 密度，像素转换
 */


public class DensityUtil {
	/**
	 * Density is read once here, so toPx and toDp keep this value for the object's life.
	 */
	public DensityUtil() {
		density = Resources.getSystem().getDisplayMetrics().density;
	}

	/**
	 * 像素转换
	 * @param dpValue dp值
	 * @return int
	 */
	public static int dpToPx(float dpValue) {
		// Uses system density, not an app context's. Adding 0.5 rounds half up, e.g. 3 dp × 1.5 =
		// 4.5 becomes 5.
		final float scale = Resources.getSystem().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	public static float dpToPxFloat(float dpValue) {
		final float scale = Resources.getSystem().getDisplayMetrics().density;
		return  (dpValue * scale + 0.5f);
	}
	/**
	 * 转换像素值
	 * @param px 像素值
	 * @return float
	 */
	public static float pxToDp(int px) {
		return px / android.content.res.Resources.getSystem().getDisplayMetrics().density;
	}
	public float density;


	/**
	 * 按当前 density 将 dp 转为像素
	 *
	 * @param dp dp值
	 * @return 像素值
	 */
	public int toPx(float dp) {
		return (int) ((dp * density) + 0.5f);
	}

	/**
	 * 转换像素值
	 *
	 * @param px 像素值
	 * @return dp值
	 */
	public float toDp(int px) {
		return px / density;
	}
}
