// Stand-in for the meeting SDK's recipient chip: a span over a recipient's name in the To field, holding the recipient.
package us.zoom.proguard;

import android.content.Context;
import android.text.style.BackgroundColorSpan;

import com.belrozo.videobox.view.sip.sms.PBXMessageContact;

public class RecipientSpan extends BackgroundColorSpan {
    private final PBXMessageContact item;
    private final boolean valid;

    public RecipientSpan(Context context, PBXMessageContact item, boolean valid) {
        super(valid ? 0x3300AAFF : 0x33FF0000);
        this.item = item;
        this.valid = valid;
    }

    public PBXMessageContact getItem() { return item; }
    public boolean isValid() { return valid; }
}
