package britenex.ydniu.listener;

import britenex.ydniu.entity.BannerInfo;

import java.util.ArrayList;

/**
 * images is the full banner list, so the receiver can look up any entry by position.
 */
public interface OnBannerItemClickListener {
    /**
     * Banner 的点击回调
     * @param position 点击的Item位置
     * @param images Banner的数据源
     */
    void onBannerItemClick(int position,ArrayList<BannerInfo> images);

}
