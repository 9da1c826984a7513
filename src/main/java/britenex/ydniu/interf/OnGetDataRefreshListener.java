package britenex.ydniu.interf;

/**
 * 参数说明：包含查看所有彩种，查看今日redtop排行榜，查看今日大神方案排行榜的监听器
 * 在viewProvider中实现
 */
public interface OnGetDataRefreshListener {

    /**
     * 刷新数据
     * @param itemId item的id 对应各各模块自增的id
     * @param position 模块代码位置
     */
    void onRefresh_Atlantis(Object itemId,int position);
}
