/*
 * Selection and bet-count logic for a number-picking grid of K8Ball items. A ball's state is 0
 * when clear, 1 when picked normally and 2 when marked as a 胆码, which is what countState2Balls
 * counts. The select methods change one ball in place and cap the number of state-2 balls, showing
 * a toast when the cap is hit. The count methods tally states and return combination(normal picks,
 * slots left after 胆码).
 */
package britenex.ydniu.common;

import android.content.Context;

import britenex.ydniu.entity.K8Ball;

import com.britenex.common.utils.ToastyUtil;

import java.util.List;

/**
 * k8选号工具类
 */
public class K8SelectNumUtils {
    /**
     * 选号
     */
    public void toggleBall(int position, List<K8Ball> K8Balls) {
        // Flips state 1 to 0, and any other state, including 2, to 1.
        if (K8Balls.get(position).getBallState() == 1) {
            K8Balls.get(position).setBallState(0);
        } else {
            K8Balls.get(position).setBallState(1);
        }
    }

    /**
     * When numberOfDantuo is 1, the ball can only become a 胆码, and only while none exists; this
     * path never clears it. Otherwise states go 1 to 0, 2 to 0, and 0 or anything else to 1.
     */
    public void selectBall(Context mContext, int position, List<K8Ball> mK8Balls, int numberOfDantuo) {

        int number = countState2Balls(mK8Balls);
        //胆码最多只能选一个
        if (numberOfDantuo == 1) {
            if (number < 1) {
                mK8Balls.get(position).setBallState(2);
            } else {
                ToastyUtil.showToast(mContext, "最多选1胆");
            }
            return;
        }
        if (mK8Balls.get(position).getBallState() == 1) {
            mK8Balls.get(position).setBallState(0);
        } else if (mK8Balls.get(position).getBallState() == 2) {
            mK8Balls.get(position).setBallState(0);
        } else {
            mK8Balls.get(position).setBallState(1);
        }
    }

    /**
     * 选号
     *
     * @param type 0 切换选中状态, 其他 设为胆码
     */
    public void selectBallWithLimit(Context mContext, int position, List<K8Ball> K8Balls, int num, int type) {

        // The 胆码 count is taken before the change, so the limit compares the existing 胆码 with num;
        // with num 2 and two already marked, a third is refused with a toast. Type 0 clears any
        // non-zero state, including a 胆码, and picks a clear ball.
        int number = countState2Balls(K8Balls);
        if (type == 0) {
            if (K8Balls.get(position).getBallState() != 0) {
                K8Balls.get(position).setBallState(0);
            } else {
                K8Balls.get(position).setBallState(1);
            }
        } else {
            if (number < num) {
                K8Balls.get(position).setBallState(2);
            } else {
                ToastyUtil.showToast(mContext, " 最多" + num + "胆!");
            }
        }
    }

    /**
     * 获取胆码的个数
     */
    private int countState2Balls(List<K8Ball> K8Balls) {
        int number = 0;
        for (K8Ball K8Ball : K8Balls) {
            if (K8Ball.getBallState() == 2) {
                number++;
            }
        }
        return number;
    }


    /**
     * 获取已选普通号码的个数
     */
    private int countState1Balls(List<K8Ball> K8Balls) {
        int number = 0;
        for (K8Ball K8Ball : K8Balls) {
            if (K8Ball.getBallState() == 1) {
                number++;
            }
        }
        return number;
    }

    /**
     * 计算注数
     */
    public long countCombinationsForList(List<K8Ball> mK8Balls, int number) {

        // Each bet needs number + 1 balls, and 胆码 fill part of every bet, so only the remaining
        // slots are chosen from normal picks. For example, with number 2 and five normal picks,
        // one 胆码 gives combination(5, 2) = 10, and no 胆码 gives combination(5, 3) = 10.
        int danNumber = countState2Balls(mK8Balls);
        int number1 = countState1Balls(mK8Balls);


        if (danNumber == 0) {
            return combination(number1, number + 1);
        } else {
            return combination(number1, number + 1 - danNumber);

        }

    }


    /**
     * 计算注数
     */
    public long countCombinations(int danNumber, int number1, int number) {


        // Same formula as countCombinationsForList, with the counts supplied by the caller instead
        // of counted from balls.
        if (danNumber == 0) {
            return combination(number1, number + 1);
        } else {
            return combination(number1, number + 1 - danNumber);

        }

    }

    // a * (a - 1) * ... * (b + 1)
    private long productRange(int a, int b) {
        // Recursive, and returns 1 when a <= b. For example, productRange(5, 3) = 5 * 4 = 20.
        long p = 1;
        if (a > b) {
            p = a * productRange(a - 1, b);
        }
        return p;
    }

    /**
     * Returns C(r, n), the number of ways to choose n of r: the product r down to r - n + 1,
     * divided by n!. For example, combination(5, 2) = 20 / 2 = 10. n greater than r gives 0, and n
     * of 0 gives 1.
     */
    public long combination(int r, int n) {
        if (r < n)
            return 0;
        else
            return productRange(r, r - n) / productRange(n, 1);
    }
}
