// Stand-in for the meeting SDK's market-notice bottom sheet: shows the notice's title and text.
package com.belrozo.videobox.fragment.marketnotice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class MarketNoticeBottomSheet extends BottomSheetDialogFragment {
    public static void show(FragmentManager fm, Bundle args) {
        MarketNoticeBottomSheet sheet = new MarketNoticeBottomSheet();
        sheet.setArguments(args);
        sheet.show(fm, MarketNoticeBottomSheet.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return MarketNoticeMgr.createNoticeView(inflater.getContext(), getArguments());
    }
}
