package britenex.ydniu.entity;

/**
 * One expert entry of the "index_lottery_config" lists ("杀码", "推胆"): display name, play key
 * and issue count. Field names follow the JSON keys.
 */
public class ExpertInfoBean {

    /**
     * The names must match the JSON keys "name", "key" and "qs"; a renamed field stays unset after
     * parsing.
     */
    private String name;
    private String key;
    private int qs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getQs() {
        return qs;
    }

    public void setQs(int qs) {
        this.qs = qs;
    }
}
