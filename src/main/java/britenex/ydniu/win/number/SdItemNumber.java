/*
 * Holds one three-position ticket and tests it against another ticket according to a play type.
 */
package britenex.ydniu.win.number;

import com.britenex.common.utils.ArrayUtils;

/**
 * <p/>
 * 独立一注的单号
 */

public class SdItemNumber {

    private int[] numbers = new int[3];

    public SdItemNumber(int n1, int n2, int n3) {
        numbers[0] = n1;
        numbers[1] = n2;
        numbers[2] = n3;
    }

    public SdItemNumber(int[] numbers) {
        this.numbers = numbers;
    }

    public int[] getNumbers() {
        return numbers;
    }

    public boolean matchesByType(int winningtype, SdItemNumber sdItemNumber) {
        // Type 0 needs every position to be equal, checked through equals. Types 1 and 2 both pass
        // only when ArrayUtils.countCommon returns 3, and this method checks no positions for
        // them. Any other type returns false.
        switch (winningtype) {
            case 0:
                return this.equals(sdItemNumber);
            case 1:
                return ArrayUtils.countCommon(sdItemNumber.getNumbers(), this.numbers) == 3;
            case 2:
                return ArrayUtils.countCommon(sdItemNumber.getNumbers(), this.numbers) == 3;
            default:
                return false;
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;

        if (o instanceof SdItemNumber) {
            SdItemNumber that = (SdItemNumber) o;
            isEqual = true;

            // Loops over this ticket's length and stops at the first differing position. An
            // argument that is not an SdItemNumber gives false.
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
