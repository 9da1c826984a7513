package britenex.ydniu.interf;

/** Told when a dialog or popup was dismissed. */
public interface OnDialogDismissListener {
    /**
     * No arguments are passed; how the dialog closed is not told.
     */
    void onDismiss();
}
