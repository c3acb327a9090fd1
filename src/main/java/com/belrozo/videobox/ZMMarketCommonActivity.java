/*
 * A host activity with no layout of its own: it opens with an enlarge animation, closes with a
 * shrink animation, and in onCreate picks how to present the notice from the "display_type" extra.
 * It closes at once when the main service is missing or its main board is not initialized. If the
 * display type is unknown or there are no extras, nothing is shown.
 */
package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.marketnotice.MarketNoticeBottomSheet;
import com.belrozo.videobox.fragment.marketnotice.MarketNoticeMgr;

import us.zoom.module.api.IMainService;
import us.zoom.proguard.MarketNoticeDialog;
import us.zoom.proguard.ModuleServiceLocator;
import us.zoom.proguard.MarketNoticeFragment;
import us.zoom.proguard.ActivityTransitionHelper;
import us.zoom.proguard.ActivityLauncher;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Shows a market notice as a fragment, dialog or bottom sheet.
 */
public class ZMMarketCommonActivity extends ZMActivity {

  /**
   * The given bundle becomes the intent's extras, and the same bundle is later handed to the
   * notice as its arguments.
   */
  public static void show(@NonNull ZMActivity activity, Bundle bundle) {
    Intent intent = new Intent(activity, ZMMarketCommonActivity.class);
    intent.putExtras(bundle);
    ActivityLauncher.startActivity(activity, intent);
    // Called right after the start, so the enlarge animation applies to this launch.
    ActivityTransitionHelper.overridePendingTransition(activity, R.anim.zm_enlarge_in, R.anim.zm_enlarge_out);
  }

  @Override
  public void finish() {
    super.finish();
    // Applied after super.finish so the shrink animation replaces the default exit transition.
    ActivityTransitionHelper.overridePendingTransition(this, R.anim.zm_shrink_in, R.anim.zm_shrink_out);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    IMainService mainService = ModuleServiceLocator.getInstance().getService(IMainService.class);
    if (mainService == null || !mainService.isMainBoardInitialized()) {
      finish();
      return;
    }

    Bundle bundle = getIntent().getExtras();
    // Only on first creation: after recreation the fragment manager restores the notice it was
    // already showing, so adding it again would give two copies.
    if (savedInstanceState == null && bundle != null) {
      String displayType = getIntent().getStringExtra("display_type");
      if (MarketNoticeMgr.DisplayType.SHOW_TYPE_FRAGMENT.getStrValue().equals(displayType)) {
        FragmentManager fm = getSupportFragmentManager();
        MarketNoticeFragment marketNoticeFragment = new MarketNoticeFragment();
        marketNoticeFragment.setArguments(bundle);
        marketNoticeFragment.show(fm, MarketNoticeFragment.class.getName());
      } else if (MarketNoticeMgr.DisplayType.SHOW_TYPE_DIALOG.getStrValue().equals(displayType)) {
        FragmentManager fm = getSupportFragmentManager();
        MarketNoticeDialog marketNoticeDialog = new MarketNoticeDialog();
        marketNoticeDialog.setArguments(bundle);
        marketNoticeDialog.show(fm, MarketNoticeDialog.class.getName());
      } else if (MarketNoticeMgr.DisplayType.SHOW_TYPE_BOTTOMSHEET.getStrValue().equals(displayType)) {
        MarketNoticeBottomSheet.show(getSupportFragmentManager(), bundle);
      }
    }
  }
}
