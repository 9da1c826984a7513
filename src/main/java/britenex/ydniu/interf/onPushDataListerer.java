/*
 * Callback contract pushing one untyped object to the implementer through pushData.
 */
package britenex.ydniu.interf;

public interface onPushDataListerer {
    void pushData(Object s);
}
