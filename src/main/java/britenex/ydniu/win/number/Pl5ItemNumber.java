/*
 * Holds one five-position ticket and compares it with others position by position.
 */
package britenex.ydniu.win.number;

import java.util.Arrays;

/**
 * <p/>
 * 独立一注的单号
 */

public class Pl5ItemNumber {

    /**
     * The five-int constructor fills these default five slots, and the array constructor replaces
     * the array outright.
     */
    private int[] numbers = new int[5];

    public Pl5ItemNumber(int n1, int n2, int n3, int n4, int n5) {
        numbers[0] = n1;
        numbers[1] = n2;
        numbers[2] = n3;
        numbers[3] = n4;
        numbers[4] = n5;
    }

    public Pl5ItemNumber(int[] numbers) {
        this.numbers = numbers;
    }

    public int[] getNumbers() {
        return numbers;
    }

    public boolean matches(SdItemNumber sdItemNumber) {

        // Arrays.equals needs the same length and the same order, so a five-value array never
        // matches a three-value array.
        return Arrays.equals(numbers, sdItemNumber.getNumbers());
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;

        if (o instanceof Pl5ItemNumber) {
            Pl5ItemNumber that = (Pl5ItemNumber) o;
            isEqual = true;

            // Walks this ticket's length and stops at the first mismatch, so {1,2,3,4,5} and
            // {1,2,3,4,6} differ at index 4. An argument of any other type gives false.
            for (int i = 0; i < numbers.length; i++) {
                int value = numbers[i];
                int value1 = that.numbers[i];

                if (value != value1) {
                    isEqual = false;
                    break;
                }
            }
        }

        return isEqual;
    }
}
