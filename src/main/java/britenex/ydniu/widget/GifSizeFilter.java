/*
 * Image picker filter where returning null lets an item be picked and returning an IncapableCause
 * blocks it, showing a dialog with the message. Pixel size comes from decoding the image bounds
 * through the content resolver, and byte size from the item.
 */
package britenex.ydniu.widget;

import android.content.Context;
import android.graphics.Point;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.EnumSet;
import java.util.Set;

/**
 * Picker filter for GIFs only: a GIF smaller than minWidth x minHeight pixels, or larger than
 * maxSize bytes, cannot be picked. Other image types pass.
 */
public class GifSizeFilter extends Filter {

    private final int minWidth;
    private final int minHeight;
    private final int maxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // needFiltering matches the item's type against constraintTypes, so only GIFs go on to be
        // measured.
        if (!needFiltering(context, item)) {
            return null;
        }
        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // Each limit is checked on its own: a 200x90 GIF fails a 100x100 minimum on height alone,
        // and a size exactly equal to maxSize passes.
        if (size.x < minWidth || size.y < minHeight || item.size > maxSize) {
            return new IncapableCause(IncapableCause.DIALOG, "GIF 图片至少 " + minWidth + "x" + minHeight
                    + " 像素，且不大于 " + PhotoMetadataUtils.getSizeInMB(maxSize) + "M");
        }
        return null;
    }
}
