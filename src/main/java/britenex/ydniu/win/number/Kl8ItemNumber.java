/*
 * Wraps the picked numbers of one ticket. getCount is the array length, and toString prints the
 * numbers the way Arrays.toString does, such as "[1, 5, 9]".
 */
package britenex.ydniu.win.number;

import java.util.Arrays;

/**
 * <p/>
 * 独立一注的单号
 */

public class Kl8ItemNumber {

    private int[] numbers;

    public Kl8ItemNumber(int[] numbers) {
        this.numbers = numbers;
    }

    public int getCount() {
        return numbers.length;
    }

    public int[] getNumbers() {
        return numbers;
    }

    @Override
    public String toString() {
        return Arrays.toString(numbers);
    }
}
