/*
 * Carries one bookmaker's spread and over/under odds for a basketball match, opening and current
 * side by side. Each "first" field pairs with a current field of the same suffix (firstHostOdds
 * with hostOdds, and so on). Values are stored as set, with no comparison or change computed here.
 */
package britenex.ydniu.entity;

/**
 * 篮球让分/大小分赔率：一家公司的初盘与即时盘（主客赔率、盘口、大小分赔率），变化明细为 JSON 文本；title 行只有公司名。
 */
public class BasketBall_odds {
    private String company;
    /**
     * Opening odds for the guest side. The name keeps its "Quest" spelling, and so does questOdds.
     */
    private double firstHostOdds;
    private double firstQuestOdds;
    /**
     * Opening handicap line as a double. The current line is plate.
     */
    private double firstPlate;
    private double firstBigOdds;
    private double firstSmallOdds;
    /**
     * Current host odds. Compare with firstHostOdds to see movement; nothing here does that.
     */
    private double hostOdds;
    private double questOdds;
    private double plate;
    private double bigOdds;
    private double smallOdds;
    /**
     * Change history kept as raw JSON text and parsed elsewhere, if at all.
     */
    private String details;
    /**
     * When true, only company is meaningful and every double stays at 0.0 unless set.
     */
    private boolean title;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public double getFirstHostOdds() {
        return firstHostOdds;
    }

    public void setFirstHostOdds(double firstHostOdds) {
        this.firstHostOdds = firstHostOdds;
    }

    public double getFirstQuestOdds() {
        return firstQuestOdds;
    }

    public void setFirstQuestOdds(double firstQuestOdds) {
        this.firstQuestOdds = firstQuestOdds;
    }

    public double getFirstPlate() {
        return firstPlate;
    }

    public void setFirstPlate(double firstPlate) {
        this.firstPlate = firstPlate;
    }

    public double getFirstBigOdds() {
        return firstBigOdds;
    }

    public void setFirstBigOdds(double firstBigOdds) {
        this.firstBigOdds = firstBigOdds;
    }

    public double getFirstSmallOdds() {
        return firstSmallOdds;
    }

    public void setFirstSmallOdds(double firstSmallOdds) {
        this.firstSmallOdds = firstSmallOdds;
    }

    public double getHostOdds() {
        return hostOdds;
    }

    public void setHostOdds(double hostOdds) {
        this.hostOdds = hostOdds;
    }

    public double getQuestOdds() {
        return questOdds;
    }

    public void setQuestOdds(double questOdds) {
        this.questOdds = questOdds;
    }

    public double getPlate() {
        return plate;
    }

    public void setPlate(double plate) {
        this.plate = plate;
    }

    public double getBigOdds() {
        return bigOdds;
    }

    public void setBigOdds(double bigOdds) {
        this.bigOdds = bigOdds;
    }

    public double getSmallOdds() {
        return smallOdds;
    }

    public void setSmallOdds(double smallOdds) {
        this.smallOdds = smallOdds;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }
}
