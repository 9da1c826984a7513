/*
 * Holds one seven-position ticket, split into six main positions and a special one at index 6.
 */
package britenex.ydniu.win.number;

import java.util.Arrays;

/**
 * <p/>
 * 独立一注的单号
 */

public class QxcItemNumber {

    private int[] numbers;

    public QxcItemNumber(int[] numbers) {
        this.numbers = numbers;
    }

    public int[] getNumbers() {
        return numbers;
    }

    public int[] getMainNumbers() {
        // Arrays.copyOf returns a new array and pads it with zeros when fewer than six values are
        // stored.
        return Arrays.copyOf(numbers, 6);
    }

    public int getSpecialNumber() {
        return numbers[6];
    }

    public void setNumber(int position, int value) {
        // Lets a ticket built with null be filled position by position.
        if(numbers == null) {
            numbers = new int[7];
        }
        numbers[position] = value;
    }
}
