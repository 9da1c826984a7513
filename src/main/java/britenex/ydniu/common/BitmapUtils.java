/*
 * Looks up images in the Universal Image Loader caches: isCached scans the memory-cache keys, and
 * getCachedFileUri turns a disk-cache entry into a file URI.
 */
package britenex.ydniu.common;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class BitmapUtils {

    /**
     * 内存缓存中是否有该图片
     *
     * @param imageUrl 文件名
     * @return true 表示有
     */
    public static boolean isCached(String imageUrl) {
        if (android.text.TextUtils.isEmpty(imageUrl))
            return false;
        // Matches by substring, so any key that contains imageUrl counts as a hit.
        for (String temp : ImageLoader.getInstance().getMemoryCache().keys()) {
            if (temp.contains(imageUrl))
                return true;
        }
        return false;
    }

    /**
     * 获取缓存在本地硬盘的文件Uri
     *
     * @param name 文件名
     * @return 该文件的uri 可直接当图片使用
     */
    public static String getCachedFileUri(String name) {
        if (android.text.TextUtils.isEmpty(name))
            return "";
        if (ImageLoader.getInstance().getDiskCache().get(name) != null) {
            String path = "";
            path += ImageLoader.getInstance().getDiskCache().get(name).getPath();
            if (new File(path).exists()) {
                path = "file://" + path;
                return path;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }
}
