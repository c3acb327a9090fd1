// Stand-in for the meeting SDK's contact details screen: opening it starts its intent with the contact.
package com.belrozo.videobox;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class AddrBookItemDetailsActivity extends androidx.fragment.app.FragmentActivity {
    public static void show(Fragment fragment, Object contact, int requestCode) {
        if (fragment == null || fragment.getContext() == null || contact == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), AddrBookItemDetailsActivity.class);
        intent.putExtra("contact", String.valueOf(contact));
        fragment.startActivityForResult(intent, requestCode);
    }
}
