// Stand-in for the meeting SDK's tip fragment: shown with show() it is a tip (its onCreateTip view in a tip layer,
// added over the page or into the layer id its arguments name) that dismiss() removes; otherwise a plain page.
package us.zoom.uicommon.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.widget.view.ZMTip;
import us.zoom.uicommon.widget.view.ZMTipLayer;

public class ZMTipFragment extends ZMFragment {
    private boolean showsTip;
    private ZMTip tip;

    public ZMTip onCreateTip(Context context, LayoutInflater inflater, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!showsTip) return null;
        ZMTipLayer layer = new ZMTipLayer(requireContext());
        tip = onCreateTip(requireContext(), inflater, savedInstanceState);
        if (tip != null) layer.addView(tip);
        return layer;
    }

    public void show(FragmentManager fragmentManager, String tag) {
        showsTip = true;
        Bundle args = getArguments();
        int layerId = args != null ? args.getInt("ARG_TIP_LAYER_ID") : 0;
        fragmentManager.beginTransaction().add(layerId > 0 ? layerId : android.R.id.content, this, tag).commitNow();
    }

    public boolean getShowsTip() {
        return showsTip;
    }

    public LinearLayout getTip() {
        return tip;
    }

    public void dismiss() {
        if (isAdded()) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
