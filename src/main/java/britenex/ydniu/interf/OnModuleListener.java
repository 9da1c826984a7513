/*
 * Callback contract reporting the selected module as one integer id.
 */
package britenex.ydniu.interf;

/**
 *  模块选择回调
 */

public interface OnModuleListener {
    void onModuleSelected(int moduleId);

}
