// Stand-in for the meeting SDK's keyboard detector: an empty view that reports the soft keyboard as open when the window's visible height shrinks by more than a quarter.
// It tells its keyboard listener when that changes on a layout.
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ZMKeyboardDetector extends View {
    public ZMKeyboardDetector(Context context) {
        super(context);
    }

    public ZMKeyboardDetector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isKeyboardOpen() {
        View root = getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        return root.getHeight() > 0 && root.getHeight() - visible.height() > root.getHeight() / 4;
    }

    public interface KeyboardListener {
        void onKeyboardOpen();

        void onKeyboardClosed();
    }

    private KeyboardListener keyboardListener;
    private boolean keyboardOpen;

    public void setKeyboardListener(KeyboardListener listener) {
        keyboardListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        boolean open = isKeyboardOpen();
        if (open == keyboardOpen || keyboardListener == null) return;
        keyboardOpen = open;
        if (open) keyboardListener.onKeyboardOpen(); else keyboardListener.onKeyboardClosed();
    }
}
