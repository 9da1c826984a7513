package britenex.ydniu.bean;

/**
 * One of my suggestions: its id and the thread loaded by getSuggestById.
 */
public class MySuggestBean {

    private int id;
    /**
     * The thread is held as a whole MySuggestDetailsBean, so its list is data.getData().
     */
    private MySuggestDetailsBean data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public MySuggestDetailsBean getData() {
        return data;
    }

    public void setData(MySuggestDetailsBean data) {
        this.data = data;
    }
}
