package com.belrozo.videobox.view.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import us.zoom.proguard.PhoneIndiaKycBinding;
import us.zoom.videomeetings.R;

/**
 * The India KYC alert shows the message it is given; with a link its "try" button opens that link in another app
 * (ACTION_VIEW), and dismissing it puts back the network-unavailable text and hides it.
 */
@RunWith(RobolectricTestRunner.class)
public class SipIndiaKycAlertTest {

    @Test
    public void alertShowsItsTextAndItsButtonOpensTheLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SipIndiaKYCConnectZMAlertView alert = new SipIndiaKYCConnectZMAlertView(activity);
        activity.setContentView(alert);
        TextView text = alert.findViewById(R.id.txtAlert);
        TextView tryButton = alert.findViewById(R.id.txt_try);
        assertEquals(View.GONE, tryButton.getVisibility());

        alert.dismiss(); // the host keeps it hidden until there is something to say
        assertEquals(View.GONE, alert.getVisibility());
        alert.show("Verify your identity to keep calling", "https://kyc.example/verify");
        assertEquals(View.VISIBLE, alert.getVisibility());
        assertEquals("Verify your identity to keep calling", text.getText().toString());
        assertEquals(View.VISIBLE, tryButton.getVisibility());

        tryButton.performClick();
        Intent opened = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://kyc.example/verify", opened.getDataString());

        alert.dismiss();
        assertEquals(View.GONE, alert.getVisibility());
        assertEquals(activity.getString(R.string.zm_sip_error_network_unavailable_99728), text.getText().toString());
        assertEquals(View.GONE, tryButton.getVisibility());

        // an empty message only dismisses
        alert.show("", "https://kyc.example/verify");
        assertEquals(View.GONE, alert.getVisibility());

        // the layout's binding finds the same views
        PhoneIndiaKycBinding binding = PhoneIndiaKycBinding.inflate(activity.getLayoutInflater());
        assertNotNull(binding.txtAlert);
        assertNotNull(binding.txtTry);
    }
}
