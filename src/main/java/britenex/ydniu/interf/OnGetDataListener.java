package britenex.ydniu.interf;

/**
 * 参数说明：通过网络获得数据的监听器
 */
public abstract class OnGetDataListener {

    /**
     * 当数据加载完后 交给外面处理
     * @param erroeMsgCode 错误信息
     * @param sucOrFail 是否成功
     * @param data 从网络或文件获得的数据
     */
    public void onDataLoaded(String erroeMsgCode,int sucOrFail,String data) {}

    /**
     * 当数据加载完后 交给外面处理
     *
     * @param errorMessage 错误信息
     * @param data 从网络或文件获得的数据
     */
    public void onDataLoadedMessage(String errorMessage,String data) {}
}
