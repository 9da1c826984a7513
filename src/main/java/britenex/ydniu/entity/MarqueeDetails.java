/*
 * Holds one ticker line. equals and hashCode use the same three fields (content, url and lot_id),
 * so the contract between them holds and lines can be deduplicated in a HashSet or compared in a
 * List. id and sort take no part in either.
 */
package britenex.ydniu.entity;

import java.io.Serializable;
import java.util.Objects;

/** One line of the home notice ticker (ydn_marquee_list): its text, where a tap goes, its lottery. */
public class MarqueeDetails implements Serializable {
    private int id;
    private String content;
    private String url;
    private String lot_id;
    private int sort;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLot_id() {
        return lot_id;
    }

    public void setLot_id(String lot_id) {
        this.lot_id = lot_id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /** Lines with the same text, target and lottery are the same line. */
    @Override
    public boolean equals(Object o) {
        // Same instance: equal without comparing fields.
        if (this == o) {
            return true;
        }
        // This also returns false for null. Subclass instances still pass the instanceof check.
        if (!(o instanceof MarqueeDetails)) {
            return false;
        }
        MarqueeDetails other = (MarqueeDetails) o;
        // Objects.equals counts two nulls as equal. For example, {id 1, "A", url null, lot "5"}
        // equals {id 2, "A", url null, lot "5"}, even though the ids differ.
        return Objects.equals(content, other.content) && Objects.equals(url, other.url)
                && Objects.equals(lot_id, other.lot_id);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal lines always land in the same
        // hash bucket.
        return Objects.hash(content, url, lot_id);
    }
}
