/*
 * Four String arrays that each bet parser fills from its number text.
 */
package britenex.ydniu.win.number;

public interface INumberInfo {
    String[] getFrontNumbers();

    String[] getBackNumbers();

    String[] getExtraFrontNumbers();

    String[] getExtraBackNumbers();
}
