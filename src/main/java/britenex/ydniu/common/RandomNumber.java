/*
 * Draws distinct random integers by rejection: each loop redraws the current slot until it differs
 * from every earlier slot, and only then advances. Two variants then sort the draws ascending with
 * a shared bubble sort that works in place, and one of them returns the result as zero-padded
 * text. joinNumbers formats a zero-based array as one-based two-digit numbers joined by commas or
 * hashes.
 */
package britenex.ydniu.common;

import com.britenex.common.utils.LogUtils;

import java.util.Arrays;
import java.util.Random;

public class RandomNumber {
    /**
     * 随机生成一个 n 长度的随机数（升序排列）字符串，拼接规则：前边不足两位补零
     */
    public static String randomNumberString(int topBoundary, int size) {
        int[] tr = new int[size];
        tr[0] = (int) (Math.random() * topBoundary + 1);
        String reString = "";
        // 仅当新数字与之前的都不重复时才前进
        for (int i = 0; i < size; ) {
            tr[i] = (int) (Math.random() * topBoundary + 1);
            boolean same = true;
            for (int k = 0; k < i; k++) {
                if (tr[i] == tr[k]) {
                    same = false;
                }
            }
            if (same == true) {
                i++;
            }
        }
        int[] nums = sortAscending(tr);
        for (int i = 0; i < nums.length; i++) {
            // Numbers under 10 get a leading zero, and every entry, including the last, is
            // followed by a comma: 3 and 12 give "03,12,".
            reString += ((nums[i] >= 10) ? (nums[i] + "") : ("0" + nums[i])) +
                    ",";
        }
        return reString;
    }

    /**
     * 随机生成一个 n 长度的随机数
     *
     * @param topBoundary 上界
     * @param size        个数
     * @return 升序
     */
    public static int[] randomDistinctInRange(int bottomBoundary,
                                              int topBoundary, int size) {
        int[] nums = new int[size];
        Random random = new Random();
        // nextInt(top - bottom + 1) + bottom spans bottom..top inclusive: bottom 1 and top 33 draw
        // from 1 to 33.
        nums[0] = random.nextInt(topBoundary
                - bottomBoundary + 1) + bottomBoundary;
        for (int i = 0; i < size; ) {
            nums[i] = random.nextInt(topBoundary
                    - bottomBoundary + 1) + bottomBoundary;
            boolean same = true;
            for (int k = 0; k < i; k++) {
                if (nums[i] == nums[k]) {
                    same = false;
                }
            }
            if (same == true) {
                i++;
            }
        }
        int[] data = sortAscending(nums);
        LogUtils.logMessage("GetRandomNumber1_Atlantis",
                "[" + bottomBoundary + "," + topBoundary + "]" + Arrays.toString(data));

        return data;
    }

    /**
     * 随机生成一个n长度的数字
     */
    public static int[] randomDistinctBelow(int topBoundary, int size) {
        int[] nums = new int[size];
        nums[0] = (int) (Math.random() * topBoundary);
        for (int i = 0; i < nums.length; ) {
            nums[i] = (int) (Math.random() * topBoundary);
            boolean same = true;
            for (int k = 0; k < i; k++) {
                if (nums[i] == nums[k]) {
                    same = false;
                }
            }
            if (same == true) {
                i++;
            }

        }
        return nums;
    }

    /**
     * Bubble sort that reorders the given array itself and returns that same array, so the
     * caller's array also comes back sorted.
     */
    private static int[] sortAscending(int[] source) {
        for (int i = 0; i < source.length - 1; i++) {
            for (int j = 0; j < source.length - i - 1; j++) {
                if (source[j] > source[j + 1]) {
                    int temp = source[j];
                    source[j] = source[j + 1];
                    source[j + 1] = temp;
                }
            }
        }
        return source;
    }

    /**
     * 将存有随机码的数组按照机选规则拼装成字符串
     */
    public static String joinNumbers(int[] num, int betType) {
        String j = "";
        String[] joinNums = new String[num.length];
        for (int i = 0; i < num.length; i++) {
            // Each value is shifted up by one before padding: 0 becomes "01", 8 becomes "09" and 9
            // becomes "10".
            joinNums[i] = num[i] < 9 ? ("0" + (num[i] + 1)) : (num[i] + 1 + "");
        }
        if (betType == 8|| betType == 10) {
            for (int i = 0; i < num.length; i++) {
                j += joinNums[i] + "#";
            }
        } else {
            for (int i = 0; i < num.length; i++) {
                j += joinNums[i] + ",";
            }
        }
        // Drops the trailing separator; an empty num array makes this substring call throw.
        j = j.substring(0, j.length() - 1);
        return j;
    }
}
