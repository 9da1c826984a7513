/*
 * Maps release velocity to animation length: below 1000 gives Slow (500 ms), below 5000 gives
 * Normal (200 ms), anything else gives Fast (100 ms).
 */
package britenex.ydniu.view.cardstackview;

/**
 * 卡片动画时长 (毫秒), 手动划走时按松手速度选取
 */
public enum Duration {
    Fast(100), Normal(200), Slow(500);

    public final int duration;

    Duration(int duration) {
        this.duration = duration;
    }

    public static Duration fromVelocity(int velocity) {
        if (velocity < 1000) {
            return Slow;
        } else if (velocity < 5000) {
            return Normal;
        }
        return Fast;
    }
}
