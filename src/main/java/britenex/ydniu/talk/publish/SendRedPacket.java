package britenex.ydniu.talk.publish;

/**
 * 发帖页的 "发红包": 红包分享页, 打开在红包标签, 板块与标题取自发帖页给的 AppStr.LOT_ID / AppStr.LOT_NAME。
 */
public class SendRedPacket extends RedPacketByShare {
}
