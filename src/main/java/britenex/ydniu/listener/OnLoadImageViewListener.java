package britenex.ydniu.listener;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Banner使用的图片加载器的回调
 * 包含 加载图片 和 自定义View
 */
public interface OnLoadImageViewListener {

    /**
     * 加载图片
     * @param imageView 图片控件
     * @param info 地址或是其他信息
     */
    void loadImage(ImageView imageView, Object info);

    /**
     * 创建ImageView
     * @param context 上下文
     * @param isCircle 是否是圆形图片
     * @return ImageView
     */
    View createImageView(Context context, boolean isCircle);

}
