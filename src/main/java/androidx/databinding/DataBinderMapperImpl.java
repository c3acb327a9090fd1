/*
 * The mapper DataBindingUtil looks up at run time (normally generated from the layouts): it maps each
 * data-bound layout of the app to its binding class, checking the layout's root tag "layout/<name>_0".
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.alridex.st_josephs_higher_secondary_school.R;

import com.alridex.veda.databinding.ActivityClubBindingImpl;
import com.alridex.veda.databinding.ActivityEateryBindingImpl;
import com.alridex.veda.databinding.ActivityEateryNewBindingImpl;
import com.alridex.veda.databinding.ActivityEateryOnboardBindingImpl;
import com.alridex.veda.databinding.ActivityHamroHealthBindingImpl;
import com.alridex.veda.databinding.ActivityStudentClubsBaseBindingImpl;
import com.alridex.veda.databinding.ActivityYoutubePlayerBindingImpl;
import com.alridex.veda.databinding.DialogLoadDetailBindingImpl;
import com.alridex.veda.databinding.DialogTransactionDetailBindingImpl;
import com.alridex.veda.databinding.FragmentLoadBalanceHolderBindingImpl;
import com.alridex.veda.databinding.FragmentLoadWalletBottomSheetBindingImpl;
import com.alridex.veda.databinding.FragmentPaymentDocumentBindingImpl;
import com.alridex.veda.databinding.FragmentScanToPayBindingImpl;
import com.alridex.veda.databinding.FragmentTransactionBindingImpl;
import com.alridex.veda.databinding.ToolbarNewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Two static tables, filled once when the class loads, drive every lookup: one turns an R.layout
 * id into a private index from 1 to 15, and the other turns a root-view tag string back into its
 * R.layout id. getDataBinder uses the first table to choose a switch case, then checks the view's
 * tag before it constructs the matching binding. getLayoutId reads the second table. A layout id
 * or tag that is not in the tables gives null or 0 rather than an exception. No other mappers are
 * reported, and the only binding id with a name is 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * These are private indexes, not resource ids. They start at 1 because SparseIntArray.get
   * returns 0 for a missing key, so 0 can mean the layout is not known here. Adding a layout takes
   * a new constant, a put into both tables and a new switch case.
   */
  private static final int LAYOUT_ACTIVITYCLUB = 1;
  private static final int LAYOUT_ACTIVITYEATERY = 2;
  private static final int LAYOUT_ACTIVITYEATERYNEW = 3;
  private static final int LAYOUT_ACTIVITYEATERYONBOARD = 4;
  private static final int LAYOUT_ACTIVITYHAMROHEALTH = 5;
  private static final int LAYOUT_ACTIVITYSTUDENTCLUBSBASE = 6;
  private static final int LAYOUT_ACTIVITYYOUTUBEPLAYER = 7;
  private static final int LAYOUT_DIALOGLOADDETAIL = 8;
  private static final int LAYOUT_DIALOGTRANSACTIONDETAIL = 9;
  private static final int LAYOUT_FRAGMENTLOADBALANCEHOLDER = 10;
  private static final int LAYOUT_FRAGMENTLOADWALLETBOTTOMSHEET = 11;
  private static final int LAYOUT_FRAGMENTPAYMENTDOCUMENT = 12;
  private static final int LAYOUT_FRAGMENTSCANTOPAY = 13;
  private static final int LAYOUT_FRAGMENTTRANSACTION = 14;
  private static final int LAYOUT_TOOLBARNEW = 15;

  /**
   * Maps each R.layout id to its private index. The initial capacity of 15 matches the number of
   * entries put in the static block, and a missing key reads as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  /**
   * Maps a tag string to its R.layout id, the reverse direction, and getLayoutId uses it. Its keys
   * must stay in step with the literals compared in the getDataBinder cases.
   */
  private static final HashMap<String, Integer> LAYOUT_ID_BY_TAG = new HashMap<>(15);

  static {
    // Static initialisation finishes before any method of the class can run, so both tables are
    // complete before the first lookup. Nothing in the class writes to them afterwards.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_club, LAYOUT_ACTIVITYCLUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_eatery, LAYOUT_ACTIVITYEATERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_eatery_new, LAYOUT_ACTIVITYEATERYNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_eatery_onboard, LAYOUT_ACTIVITYEATERYONBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hamro_health, LAYOUT_ACTIVITYHAMROHEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_student_clubs_base, LAYOUT_ACTIVITYSTUDENTCLUBSBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_youtube_player, LAYOUT_ACTIVITYYOUTUBEPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_load_detail, LAYOUT_DIALOGLOADDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_transaction_detail, LAYOUT_DIALOGTRANSACTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_load_balance_holder, LAYOUT_FRAGMENTLOADBALANCEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_load_wallet_bottom_sheet, LAYOUT_FRAGMENTLOADWALLETBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_document, LAYOUT_FRAGMENTPAYMENTDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan_to_pay, LAYOUT_FRAGMENTSCANTOPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transaction, LAYOUT_FRAGMENTTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_new, LAYOUT_TOOLBARNEW);
    // Each key is the same string that the matching switch case compares with equals, so renaming
    // a layout means changing it here, in the first table and in its case.
    LAYOUT_ID_BY_TAG.put("layout/activity_club_0", R.layout.activity_club);
    LAYOUT_ID_BY_TAG.put("layout/activity_eatery_0", R.layout.activity_eatery);
    LAYOUT_ID_BY_TAG.put("layout/activity_eatery_new_0", R.layout.activity_eatery_new);
    LAYOUT_ID_BY_TAG.put("layout/activity_eatery_onboard_0", R.layout.activity_eatery_onboard);
    LAYOUT_ID_BY_TAG.put("layout/activity_hamro_health_0", R.layout.activity_hamro_health);
    LAYOUT_ID_BY_TAG.put("layout/activity_student_clubs_base_0", R.layout.activity_student_clubs_base);
    LAYOUT_ID_BY_TAG.put("layout/activity_youtube_player_0", R.layout.activity_youtube_player);
    LAYOUT_ID_BY_TAG.put("layout/dialog_load_detail_0", R.layout.dialog_load_detail);
    LAYOUT_ID_BY_TAG.put("layout/dialog_transaction_detail_0", R.layout.dialog_transaction_detail);
    LAYOUT_ID_BY_TAG.put("layout/fragment_load_balance_holder_0", R.layout.fragment_load_balance_holder);
    LAYOUT_ID_BY_TAG.put("layout/fragment_load_wallet_bottom_sheet_0", R.layout.fragment_load_wallet_bottom_sheet);
    LAYOUT_ID_BY_TAG.put("layout/fragment_payment_document_0", R.layout.fragment_payment_document);
    LAYOUT_ID_BY_TAG.put("layout/fragment_scan_to_pay_0", R.layout.fragment_scan_to_pay);
    LAYOUT_ID_BY_TAG.put("layout/fragment_transaction_0", R.layout.fragment_transaction);
    LAYOUT_ID_BY_TAG.put("layout/toolbar_new_0", R.layout.toolbar_new);
  }

  /**
   * Instances hold no state of their own; everything lives in the static tables, so every instance
   * answers the same way.
   */
  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id missing from the table gives 0, the if below is skipped and null is returned.
    // For example, R.layout.toolbar_new gives 15 and reaches the last case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to this mapper, so views of other layouts
      // never need one.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is an error, not an unknown layout: it throws a
      // RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each index from 1 to 15 has its own case, and every case either returns a new binding or
      // throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCLUB: {
          // Calling equals on the literal also handles a tag that is not a String, which simply
          // does not match. Any other tag, such as the tag of a different layout, reaches the
          // throw, and the received value goes into the message.
          if ("layout/activity_club_0".equals(tag)) {
            // Each call constructs a new binding object; nothing is cached between calls.
            return new ActivityClubBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_club is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEATERY: {
          if ("layout/activity_eatery_0".equals(tag)) {
            return new ActivityEateryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_eatery is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEATERYNEW: {
          if ("layout/activity_eatery_new_0".equals(tag)) {
            return new ActivityEateryNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_eatery_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEATERYONBOARD: {
          if ("layout/activity_eatery_onboard_0".equals(tag)) {
            return new ActivityEateryOnboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_eatery_onboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHAMROHEALTH: {
          if ("layout/activity_hamro_health_0".equals(tag)) {
            return new ActivityHamroHealthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hamro_health is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTUDENTCLUBSBASE: {
          if ("layout/activity_student_clubs_base_0".equals(tag)) {
            return new ActivityStudentClubsBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_student_clubs_base is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYYOUTUBEPLAYER: {
          if ("layout/activity_youtube_player_0".equals(tag)) {
            return new ActivityYoutubePlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_youtube_player is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOADDETAIL: {
          if ("layout/dialog_load_detail_0".equals(tag)) {
            return new DialogLoadDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_load_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTRANSACTIONDETAIL: {
          if ("layout/dialog_transaction_detail_0".equals(tag)) {
            return new DialogTransactionDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_transaction_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOADBALANCEHOLDER: {
          if ("layout/fragment_load_balance_holder_0".equals(tag)) {
            return new FragmentLoadBalanceHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_load_balance_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOADWALLETBOTTOMSHEET: {
          if ("layout/fragment_load_wallet_bottom_sheet_0".equals(tag)) {
            return new FragmentLoadWalletBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_load_wallet_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTDOCUMENT: {
          if ("layout/fragment_payment_document_0".equals(tag)) {
            return new FragmentPaymentDocumentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_document is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCANTOPAY: {
          if ("layout/fragment_scan_to_pay_0".equals(tag)) {
            return new FragmentScanToPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan_to_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSACTION: {
          if ("layout/fragment_transaction_0".equals(tag)) {
            return new FragmentTransactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARNEW: {
          if ("layout/toolbar_new_0".equals(tag)) {
            return new ToolbarNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_new is invalid. Received: " + tag);
        }
      }
    }
    // Only a layout id with no entry in the table comes this far.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array is answered before any lookup, which also keeps views[0] below in
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same lookup as the single-view method, but no binding is built here. A known
    // layout whose first view has a tag still gets null, and one without a tag throws.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views are not looked at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag, so callers cannot tell the two apart.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/activity_club_0" returns R.layout.activity_club, while
    // "layout/activity_club_1" is not a key, so tmpVal is null and the result is 0.
    Integer tmpVal = LAYOUT_ID_BY_TAG.get(tag);
    // The null check must come before unboxing, because unboxing a null Integer throws a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name; every other id gives null.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is new and empty on each call, so no other mapper is consulted after this one.
    return new ArrayList<DataBinderMapper>(0);
  }
}
