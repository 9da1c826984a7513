/*
 * Holds one attention item and its AttentionBean list, and derives money when setLocalPlayId runs.
 * The constructor fixes type, which chooses where money comes from. playId must be set before
 * setLocalPlayId for that choice to use it.
 */
package britenex.ydniu.entity;

import android.content.Context;

import britenex.ydniu.R;

import java.util.List;

public class WorthAttentionBean {

    public String name;
    public String code;
    public int type;
    public int playId;
    public int money;
    public int localPlayId;
    public List<AttentionBean> attentionBeans;

    public int getPlayId() {
        return playId;
    }

    public WorthAttentionBean(int type) {
        this.type = type;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    public int getLocalPlayId() {
        return localPlayId;
    }

    /**
     * Type 0 parses the entry at localPlayId in R.array.syx5_prize, so an index past the array's
     * end or non-numeric text throws. Any other type maps playId: 1 and 9 give 40, 2 gives 80 and
     * 6 gives 240. Any other playId, such as 3, leaves money at its previous value, which is 0 on
     * a new object. A later setPlayId call does not recompute money.
     */
    public void setLocalPlayId(Context context, int localPlayId) {
        this.localPlayId = localPlayId;
        if (type == 0) {
            String[] money5 = context.getResources().getStringArray(R.array.syx5_prize);
            money = Integer.parseInt(money5[localPlayId]);
        } else {
            switch (playId) {
                case 1:
                    money = 40;
                    break;
                case 2:
                    money = 80;
                    break;
                case 6:
                    money = 240;
                    break;
                case 9:
                    money = 40;
                    break;
            }
        }
    }

    public int getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<AttentionBean> getAttentionBeans() {
        return attentionBeans;
    }

    public void setAttentionBeans(List<AttentionBean> attentionBeans) {
        this.attentionBeans = attentionBeans;
    }
}
