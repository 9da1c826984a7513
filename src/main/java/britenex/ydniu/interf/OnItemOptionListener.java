/*
 * Callback contract passing a match position and a chosen source value string.
 */
package britenex.ydniu.interf;

/**
 * Description:item中选的内容
 */

public interface OnItemOptionListener {
    void onItemClicked(int matchPosition,String sourceValue);
}
