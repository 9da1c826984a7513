package britenex.ydniu.interf;

/** The issue setting chosen in DialogUtils' issue dialog (-1 when none). */
public interface OnIssueCountAndTimeListener {
    /**
     * Check for -1 before using the setting as a value.
     */
    void onIssueSettingSelected(int setting);
}
