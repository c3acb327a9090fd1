// Stand-in for the meeting SDK's confirm-dialog callback.
package us.zoom.proguard;

public interface ConfirmDialogListener {
    void onPositiveClick();

    default void onNegativeClick() {
    }
}
