/*
 * Checks the my-QR-code fragment under Robolectric, with the holder's messenger holding a
 * signed-in user and supplying that user's contact link. The QR image is turned back into text
 * with ZXing and compared with the link. The share button's ContextMenuDialog is used to copy the
 * link to the clipboard. A reset through the activity-scoped ContactLinkViewModel must make the
 * image carry the messenger's new link.
 */
package us.zoom.zimmsg.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.proguard.ContextMenuDialog;
import us.zoom.proguard.MessengerHolder;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;

/**
 * My QR code: the screen shows the signed-in user from the messenger and a QR code of their contact link; the
 * share menu copies the link; resetting the link draws the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class MyQrCodeTest {

    @Test
    public void qrCodeCarriesTheContactLink() throws Exception {
        ZoomBuddy me = new ZoomBuddy("jid-qr-ram", "Ram Sharma");
        me.setJobTitle("Class XI student");
        // The user is set on the holder's shared messenger, which this class does not reset.
        MessengerHolder.getInstance().getZoomMessenger().setMyself(me);
        // The link is read from the messenger before the fragment exists, so the later checks
        // compare what the fragment draws with the messenger's own value.
        String link = MessengerHolder.getInstance().getZoomMessenger().getMyContactLink();

        ZMActivity activity = Robolectric.setupActivity(ZMActivity.class);
        ShowMyQrCodeFragment fragment = ShowMyQrCodeFragment.newInstance();
        // commitNow adds the fragment synchronously, so requireView works on the following lines.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("Ram Sharma", ((TextView) fragment.requireView().findViewById(R.id.txtScreenName)).getText().toString());
        assertEquals("Class XI student", ((TextView) fragment.requireView().findViewById(R.id.txtJobTitle)).getText().toString());
        assertEquals(link, decode(fragment));

        // share menu: "Copy invite link" (the second item)
        fragment.requireView().findViewById(R.id.btn_share).performClick();
        ShadowLooper.idleMainLooper();
        ContextMenuDialog menu = (ContextMenuDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ContextMenuDialog.class.getName());
        assertNotNull(menu);
        AlertDialog dialog = (AlertDialog) menu.getDialog();
        // Position 1 is the copy-link entry; the clipboard check below depends on that order.
        dialog.getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, cm.getPrimaryClip().getItemAt(0).getText().toString());

        // reset: a new link, a new code
        new ViewModelProvider(activity).get(ContactLinkViewModel.class).resetContactLink();
        ShadowLooper.idleMainLooper();
        String newLink = MessengerHolder.getInstance().getZoomMessenger().getMyContactLink();
        // The new link is read after idling, and the redrawn image must decode to it.
        assertEquals(newLink, decode(fragment));
    }

    /**
     * Copies the bitmap into an int array of ARGB pixels, binarizes it with HybridBinarizer and
     * decodes it with QRCodeReader; decode throws if no readable code is found, which fails the
     * test.
     */
    private static String decode(ShowMyQrCodeFragment fragment) throws Exception {
        ImageView image = fragment.requireView().findViewById(R.id.qrCodeImage);
        // The cast assumes that the image view holds a BitmapDrawable.
        Bitmap bmp = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), pixels)));
        return new QRCodeReader().decode(binary).getText();
    }
}
