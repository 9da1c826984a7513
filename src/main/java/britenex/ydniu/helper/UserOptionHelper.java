/*
 * Holds one shared option string for the whole process, saves it in preferences under a single
 * key, and tells registered listeners when it changes. setOption swaps the in-memory value,
 * notifies each listener with the old and new values, then saves the new one. getOption reloads
 * from preferences, or uses "home", whenever the in-memory value is empty.
 */
package britenex.ydniu.helper;

import britenex.ydniu.SoftApplication;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.common.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动能两栏选项
 *
 */
public class UserOptionHelper {
    public static final String PREFERENCES_KEY = "preferences";
    /**
     * An empty value means the option has not been loaded yet, so getOption will read preferences
     * on its next call.
     */
    private String currentOption = "";
    public interface OnOptionChangeListener {
        void onOptionChanged(String fromOption,String toOption);
    }

    private static UserOptionHelper instance;

    private List<OnOptionChangeListener> optionChangeListeners;

    public static UserOptionHelper getInstance() {
        if (instance == null) {
            synchronized (UserOptionHelper.class) {
                if (instance == null) {
                    instance = new UserOptionHelper();
                }
            }
        }
        return instance;
    }

    private UserOptionHelper() {
        optionChangeListeners = new ArrayList<>();
    }

    public synchronized void addOnOptionChangeListener(OnOptionChangeListener onOptionChangeListener) {
        if (onOptionChangeListener == null) {
            return;
        }
        // Duplicate registrations are ignored, so each listener is called once per change.
        if (!optionChangeListeners.contains(onOptionChangeListener)) {
            optionChangeListeners.add(onOptionChangeListener);
        }
    }

    public synchronized void removeOnOptionChangeListener(OnOptionChangeListener onOptionChangeListener) {
        if (onOptionChangeListener == null) {
            return;
        }
        if (optionChangeListeners.contains(onOptionChangeListener)) {
            optionChangeListeners.remove(onOptionChangeListener);
        }
    }

    /**
     * 设置动能选项
     * @param option
     */
    public synchronized void setOption(String option) {
        if (TextUtils.isEmptyOrNull(option)) {
            return;
        }
        // The check is against the in-memory value only: if getOption has not run yet, setting
        // "home" while "home" is stored still notifies listeners with ("", "home").
        if (!option.equals(currentOption))
        {
            try {
                String fromOption = currentOption;
                currentOption = option;
                // Listeners run while the lock is held; if one throws, later listeners and the
                // save are skipped, but currentOption keeps the new value.
                for (OnOptionChangeListener listener: optionChangeListeners) {
                    listener.onOptionChanged(fromOption, currentOption);
                }
                PreferencesUtil.putString(SoftApplication.getInstance(), PREFERENCES_KEY,option);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getOption() {
        if (TextUtils.isEmptyOrNull(currentOption)) {
            currentOption = PreferencesUtil.getString(SoftApplication.getInstance(), PREFERENCES_KEY,"home");
        }
        return currentOption;
    }

    public boolean setDefaultOptionIfEmpty() {
        String option = PreferencesUtil.getString(SoftApplication.getInstance(), PREFERENCES_KEY);
        // True only when nothing non-empty is stored, and in that case "home" is written.
        boolean isFirstLogin = TextUtils.isEmptyOrNull(option);
        if (isFirstLogin){
            PreferencesUtil.putString(SoftApplication.getInstance(), PREFERENCES_KEY,"home");
        }
        return isFirstLogin;
    }
}
