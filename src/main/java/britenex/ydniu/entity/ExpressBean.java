/*
 * Holds one selectable item (a number, a rate, a flag, a name and a chosen state) as a
 * Serializable bean with getters and setters only.
 */
package britenex.ydniu.entity;

import java.io.Serializable;

public class ExpressBean implements Serializable {

    private String express_num;
    private String express_rate;

    private String item_flag;

    private String item_name;

    /**
     * Defaults to false; its getter isIf_choise gives the bean property name if_choise.
     */
    private boolean if_choise;

    public String getItem_flag() {
        return item_flag;
    }

    public void setItem_flag(String item_flag) {
        this.item_flag = item_flag;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public boolean isIf_choise() {
        return if_choise;
    }

    public void setIf_choise(boolean if_choise) {
        this.if_choise = if_choise;
    }

    public String getExpress_num() {
        return express_num;
    }

    public void setExpress_num(String express_num) {
        this.express_num = express_num;
    }

    public String getExpress_rate() {
        return express_rate;
    }

    public void setExpress_rate(String express_rate) {
        this.express_rate = express_rate;
    }
}
