// Stand-in for the meeting SDK's invite chooser: hands the invitation (subject, e-mail text, the ICS file) to the
// system's share chooser.
package us.zoom.uicommon.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import us.zoom.proguard.ActivityLauncher;

public class InviteChooserFragment extends ZMFragment {
    public static void show(Context context, FragmentManager fm, String[] emails, String[] phoneNumbers, String subject,
            String content, String smsContent, String icsFileUrl, String title, int requestCode) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, content)
                .putExtra("sms_body", smsContent);
        if (icsFileUrl != null) send.putExtra(Intent.EXTRA_STREAM, Uri.parse(icsFileUrl));
        ActivityLauncher.startActivity(context, Intent.createChooser(send, title));
    }
}
