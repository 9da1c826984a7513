package britenex.ydniu.interf;

/**
 * 参数说明: 适配器Item的点击回调接口
 */

public interface ItemClickListener<T> {
    /**
     * Item的点击事件回调
     * @param position 位置
     */
    void onItemClick(int position, T itemData);
}
