/*
 * Gives each red-packet server method a typed wrapper that passes its fixed method name and
 * arguments, in parameter order, to PostData.post. Each wrapper returns the resulting AppCall,
 * which is null when the request or parsing fails.
 */
package britenex.ydniu.http;

import britenex.ydniu.entity.AppCall;

public class RedPacket {
    /**
     * The seven values follow the method name in this exact order, so reordering the parameters
     * changes what the server receives.
     */
    public static AppCall initRedPacket(int redPacketType, int maxGrabber, int totalPrice, int minGrabPrice,
                                        int maxGrabPrice, String name, int dueTime) {
        return PostData.post
                ("RedPacket.InitRedPacket", redPacketType, maxGrabber, totalPrice, minGrabPrice, maxGrabPrice, name,
                        dueTime);
    }

    public static AppCall getGrabRedPacketDetail(String redPacketCode, int pageIndex) {
        return PostData.post("RedPacket.GetGrabRedPacketDetail", redPacketCode, pageIndex);
    }

    public static AppCall getRedPacketInfo(String redPacketCode) {
        return PostData.post("RedPacket.RedPacketInfo", redPacketCode);
    }

    public static AppCall grabRedPacket(String redPacketCode) {
        return PostData.post("RedPacket.GrabRedPacket", redPacketCode);
    }

    /**
     * These three list calls send the same type, page index and page size triple and differ only
     * in method name.
     */
    public static AppCall getMyGrabRedPacketList(int redPacketType, int pageIndex, int pageSize) {
        return PostData.post("RedPacket.GetMyGrabRedPacketList", redPacketType, pageIndex, pageSize);
    }

    public static AppCall getMyRedPacketList(int redPacketType, int pageIndex, int pageSize) {
        return PostData.post("RedPacket.GetMyRedPacketList", redPacketType, pageIndex, pageSize);
    }

    public static AppCall getMyRedPacketAndGrabRedPacketList(int redPacketType, int pageIndex, int pageSize) {
        return PostData.post("RedPacket.GetMyRedPacketAndGrabRedPacketList", redPacketType, pageIndex, pageSize);
    }
}
