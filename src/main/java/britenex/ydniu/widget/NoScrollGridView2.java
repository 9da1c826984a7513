package britenex.ydniu.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 选号盘用的 GridView, 放在滚动容器里: 按全部条目的高度展开, 自身不滚动 (同 NoScrollGridView)。
 */
public class NoScrollGridView2 extends NoScrollGridView {

    public NoScrollGridView2(Context context, AttributeSet attrs) {
        // Adds no behaviour of its own and measures exactly as NoScrollGridView.
        super(context, attrs);
    }
}
