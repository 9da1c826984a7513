/*
 * Holds one selectable match option: a type code, an index, a display title and its sp as text.
 * LotteryBiaoBean reads these package-private fields directly to build bets, option maps and its
 * text summary.
 */
package britenex.ydniu.calculator;

import java.util.Objects;

public class PlayItemBean {
    public static final String TYPE_CODE_7201 = "7201";
    public static final String TYPE_CODE_7202 = "7202";
    public static final String TYPE_CODE_7203 = "7203";
    public static final String TYPE_CODE_7204 = "7204";
    public static final String TYPE_CODE_7206 = "7206";
    String type;
    int index;
    String title;
    String sp;

    public PlayItemBean(String type, int index, String fieldName, String sp) {
        this.type = type;
        this.index = index;
        this.title = fieldName;
        this.sp = sp;
    }

    public String getTitle() {
        return title;
    }

    private double parsedSp;

    public double getParsedSp() {
        // Parses sp on the first call and caches the result, using 0 as "not parsed", so an sp of
        // "0" is parsed again on every call.
        if (parsedSp == 0)
            parsedSp = Double.parseDouble(sp);
        return parsedSp;
    }

    @Override
    public String toString() {
        return "PlayItemBean{" + "type='" + type + '\'' + ", index=" + index + ", title='" + title + '\'' + ", sp='" + sp
                + '\'' + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        PlayItemBean that = (PlayItemBean)o;
        // Equality and the hash depend on index alone, so options that differ only in type, title
        // or sp count as equal in sets and maps.
        return index == that.index;
    }

    @Override
    public int hashCode() {
        return Objects.hash(index);
    }
}
