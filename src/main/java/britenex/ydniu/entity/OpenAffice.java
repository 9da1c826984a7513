/*
 * Holds the draw notice of one issue together with its prize tiers as OPen_winType rows. The
 * per-row total fields of those tiers are separate from the totals held here.
 */
package britenex.ydniu.entity;

/**
 * Draw notice of one issue (get_open_affiche): open number, sales, prize pool and prize tiers.
 */
public class OpenAffice {

    private int lotteryId;
    private String openNumber;
    /**
     * Draw-level totals as doubles; they are not recomputed from the tiers.
     */
    private double sumSales;
    private double prizePool;
    /**
     * Null until it is set. The getter and setter hand over the list itself without copying it, so
     * changes through either show up here.
     */
    private java.util.List<OPen_winType> t_WinType;

    public int getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(int value) {
        this.lotteryId = value;
    }

    public String getOpenNumber() {
        return openNumber;
    }

    public void setOpenNumber(String value) {
        this.openNumber = value;
    }

    public double getSumSales() {
        return sumSales;
    }

    public void setSumSales(double value) {
        this.sumSales = value;
    }

    public double getPrizePool() {
        return prizePool;
    }

    public void setPrizePool(double value) {
        this.prizePool = value;
    }

    public java.util.List<OPen_winType> getT_WinType() {
        return t_WinType;
    }

    public void setT_WinType(java.util.List<OPen_winType> value) {
        this.t_WinType = value;
    }
}
