/*
 * Pairs a NewsInfo with an int item_type; serializing a FirstPage also serializes its NewsInfo,
 * which fails with NotSerializableException unless that object is serializable or null.
 */
package britenex.ydniu.entity;

import java.io.Serializable;

public class FirstPage implements Serializable{

    private NewsInfo news_info;
    private int item_type;

    public NewsInfo getNews_info() {
        return news_info;
    }

    public void setNews_info(NewsInfo news_info) {
        this.news_info = news_info;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

}
