package britenex.ydniu.interf;

import britenex.ydniu.entity.MatchFiltration;

/**
 *  参数说明:专家方案界面点击玩法筛选的Item
 */
public interface ConditionClickListener {
    /**
     * 方案界面玩法筛选
     * @param position Item位置
     * @param matchFiltration 筛选实体类
     */
    void onItemClick(int position, MatchFiltration matchFiltration);
}
