/*
 * Counts tickets as C(total, 6 − danCount) times multiple; both fields are overwritten on each
 * call, so concurrent calls on one instance share them.
 */
package britenex.ydniu.common;

public class SsqDismountTicket {
    private int danCount = 0;
    private long result = 1;

    public long countTickets(int total, int multiple, int danCount) {
        this.danCount = danCount;
        result = 1;
        // 无胆：C(total, 6) 乘以 multiple
        if (this.danCount == 0 && total > 6 && multiple >= 1) {
            // Example: total 8 gives 8·7·6·5·4·3 / 720 = 28.
            for (int i = total; i > total - 6; i--) {
                result *= i;
            }
            for (int i = 2; i <= 6; i++) {
                result /= i;
            }
            result *= multiple;
        } else if (this.danCount == 0 && total == 6 && multiple >= 1) {
            result = multiple;
        } else if (this.danCount >= 1 && this.danCount <= 5 && danCount + total >= 6 && multiple >= 1) {
            // 有胆：C(total, 6 - danCount) 乘以 multiple
            for (int i = 0; i < 6 - this.danCount; i++) {
                result *= total - i;
            }
            int st = 1;
            for (int i = 1; i < 7 - this.danCount; i++) {
                st *= i;
            }
            result = result / st;
            result *= multiple;
        } else {
            // Any other input combination counts as zero tickets.
            result = 0;
        }
        return result;
    }
}
