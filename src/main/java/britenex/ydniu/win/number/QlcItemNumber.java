/*
 * Holds the numbers of one single ticket. The constructor argument replaces the default seven-slot
 * array.
 */
package britenex.ydniu.win.number;

/**
 * <p/>
 * 独立一注的单号
 */

public class QlcItemNumber {

    private int[] numbers = new int[7];

    public QlcItemNumber(int[] numbers) {
        this.numbers = numbers;
    }

    public int[] getNumbers() {
        return numbers;
    }
}
