/*
 * Holds one ball entry as a Serializable bean: the ball number as text, an int state, a miss value
 * kept as a String and an int play code, each reached through a plain getter and setter.
 */
package britenex.ydniu.entity;

import java.io.Serializable;

public class K8Ball implements Serializable {
    /**
     * Ball : 01
     * BallState : 1
     * Miss : 0
     * Play : 2
     */

    private String ball;
    private int ballState;
    private String miss;
    private int play;

    public String getBall() {
        return ball;
    }

    public void setBall(String ball) {
        this.ball = ball;
    }

    public int getBallState() {
        return ballState;
    }

    public void setBallState(int ballState) {
        this.ballState = ballState;
    }

    public String getMiss() {
        return miss;
    }

    public void setMiss(String miss) {
        this.miss = miss;
    }

    public int getPlay() {
        return play;
    }

    public void setPlay(int play) {
        this.play = play;
    }
}
