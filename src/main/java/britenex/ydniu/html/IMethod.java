package britenex.ydniu.html;

/**
 * One handler in the chain that Android2Js.jump2Native(mode, data) walks: setMode picks what the
 * handler will do with the data, handle does it and tells whether the call was handled.
 */
public interface IMethod {
    boolean setMode(int mode);

    /**
     * Called after setMode; false means the call was not handled here.
     */
    boolean handle(String data);
}
