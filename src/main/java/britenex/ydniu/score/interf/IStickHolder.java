package britenex.ydniu.score.interf;

public interface IStickHolder {
    /**
     * 返回是header item 还是其他item
     *
     * @return StickHolder.TYPE_HEADER or StickHolder.TYPE_ITEM or StickHolder.TYPE_TOP
     */
    public int getStickType();

    /**
     * Implementations decide how to read position and data; StickHolder treats position 0 as the
     * top row.
     */
    public void bind(int position, Object data); //需要传position或Object 自己确定类型
}
