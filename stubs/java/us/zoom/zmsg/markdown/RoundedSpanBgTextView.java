// Stand-in for the meeting SDK's message text view: a TextView whose URL spans report taps to its link listener.
package us.zoom.zmsg.markdown;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RoundedSpanBgTextView extends AppCompatTextView {
    public interface LinkListener {
        boolean onLinkClick(String url);

        boolean onLinkLongClick(String url);
    }

    public static class LinkTouchMovementMethod extends LinkMovementMethod {
        private static LinkTouchMovementMethod instance;

        public static LinkTouchMovementMethod getInstance() {
            if (instance == null) instance = new LinkTouchMovementMethod();
            return instance;
        }
    }

    private LinkListener linkListener;

    public RoundedSpanBgTextView(Context context) { super(context); }

    public RoundedSpanBgTextView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setmLinkListener(LinkListener listener) { linkListener = listener; }
}
