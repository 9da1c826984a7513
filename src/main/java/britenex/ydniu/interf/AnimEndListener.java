package britenex.ydniu.interf;

/** Told when an animation has ended. */
public interface AnimEndListener {
    /**
     * No arguments are passed, so the listener must know its animation.
     */
    void onAnimEnd();
}
