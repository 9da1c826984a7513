/*
 * Represents one in-site message and turns a JSON array of messages into a list of these objects.
 * getStationList walks the org.json array in order, turns each element into JSON text and hands it
 * to fastjson, which builds a new StationMsg from it. The plain getters and setters pass values
 * through unchanged.
 */
package britenex.ydniu.entity;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@DatabaseTable(tableName="StationMsg")
public class StationMsg {
    /**
     * Type;消息类型，1=普通消息，
     * 5=方案追单人数提醒，6=登录提醒，7=认证提醒，8=充值提醒，9=提款提醒，
     * 10=积分提醒，11=返点提醒，12=邀请人提醒，13=彩种期号提醒，15=网方明细，
     *                  16=邮箱激活提醒，17=管理员操作账户提醒，18=方案订单提醒，19方案待购买提醒，20=方案未满员提醒，
     *                  21=方案截止提醒，22=完成出票返点，23=追号撤单
     * DateTime;
     *Body;
     *IsRead;是否已读
     *IsShow;是否显示
     *
     * */
    private int Id;
    private int Type;
    private String DateTime;
    private String Body;
    private boolean IsRead;
    private boolean IsShow;
    /**
     * state is separate from Type and IsRead, and this class gives its values no meaning.
     */
    private int state;

    public int getState() {
        return state;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public boolean isIsRead() {
        return IsRead;
    }

    /**
     * 站内信状态
     */
    public void setIsRead(boolean isRead) {
        IsRead = isRead;
    }

    public boolean isIsShow() {
        return IsShow;
    }

    public void setIsShow(boolean isShow) {
        IsShow = isShow;
    }

    /**
     * FastJson 解析成对象
     * */
    public static List<StationMsg> getStationList(JSONArray messageObj)throws Exception{
        // An empty array yields an empty list. If any element fails to parse, the exception
        // propagates and no partial list is returned.
        List<StationMsg> messageInfos = new ArrayList<StationMsg>();
        for (int i =0; i < messageObj.length();i++)
        {
            // Going through toString bridges the org.json element into fastjson, which matches
            // JSON keys to this class's bean properties.
            StationMsg info = JSON.parseObject(messageObj.get(i).toString(),StationMsg.class);
            messageInfos.add(info);
        }
        return messageInfos;
    }
}
