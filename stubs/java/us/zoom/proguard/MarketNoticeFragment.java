// Stand-in for the meeting SDK's full-screen market notice: shows the notice's title and text.
package us.zoom.proguard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.fragment.marketnotice.MarketNoticeMgr;

public class MarketNoticeFragment extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return MarketNoticeMgr.createNoticeView(inflater.getContext(), getArguments());
    }
}
