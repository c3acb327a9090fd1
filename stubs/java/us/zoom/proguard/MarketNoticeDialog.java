// Stand-in for the meeting SDK's market-notice dialog: an alert with the notice's title and text.
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.fragment.marketnotice.MarketNoticeMgr;

public class MarketNoticeDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(MarketNoticeMgr.ARG_TITLE))
                .setMessage(args.getString(MarketNoticeMgr.ARG_CONTENT))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
