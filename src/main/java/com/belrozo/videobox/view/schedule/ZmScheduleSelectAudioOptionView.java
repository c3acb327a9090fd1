/*
 * Binds the schedule screen's audio-option row to a ScheduleAudioOptionData. initViewData fills its
 * AudioOptionParcelItem from user settings, from the edited meeting, or from account defaults.
 * updateOptionState then turns the selected audio type and dial-in countries into the row's
 * visibility, description and enabled flags. A click hands the parcel item to the view model, and
 * the picker result, arriving in handleActivityResult under request code 2005, replaces the item
 * and redraws the row. Data-region conflicts observed from the view model can trim the dial-in
 * countries, reset the audio type and raise a warning dialog. fillMeetingInfo finally writes
 * the audio type, self-telephony flag and dial-in countries into the meeting proto builder.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.business.jni.DialinCountryForConflictItem;
import us.zoom.proguard.MeetingOptionHelper;
import us.zoom.proguard.UserSettingHelper;
import us.zoom.proguard.ActivityUtil;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.DataRegionsConflictResult;
import us.zoom.proguard.ScheduleSelectOptionData;
import us.zoom.proguard.Logger;
import us.zoom.proguard.ActivityResultInfo;
import us.zoom.proguard.ScheduleAudioOptionData;
import us.zoom.proguard.CollectionUtils;
import us.zoom.proguard.LinkOpener;
import us.zoom.proguard.ZMAlertDialog;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmScheduleSelectAudioOptionView extends ZmBaseScheduleSelectOptionItemView {
   private static final String TAG = "ZmScheduleSelectAudioOptionView";
   /**
    * Applies data-region conflict results only while the sub-option row is visible, so a hidden
    * dial-in selection is never rewritten. It is registered with the activity as lifecycle owner
    * in observeDataRegions.
    */
   Observer<DataRegionsConflictResult> conflictObserver = new Observer<DataRegionsConflictResult>() {
      public void onChanged(@NonNull DataRegionsConflictResult result) {
         if (ZmScheduleSelectAudioOptionView.this.optionData instanceof ScheduleAudioOptionData && ((ScheduleAudioOptionData) ZmScheduleSelectAudioOptionView.this.optionData).isSubOptionVisible()) {
            ZmScheduleSelectAudioOptionView.this.applyConflictResult(result);
         }

      }
   };

   public ZmScheduleSelectAudioOptionView(Context context) {
      super(context);
   }

   public ZmScheduleSelectAudioOptionView(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
   }

   public ZmScheduleSelectAudioOptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   protected String getTAG() {
      return TAG;
   }

   /**
    * A restricted option is forced to audio type 0 and skips all setting lookups. Otherwise the
    * dial-in data comes from the account setting and is then overridden by the edited meeting's
    * values or by defaults. A null user setting returns early without calling updateOptionState,
    * so the row keeps its previous state.
    */
   @Override
   protected void initViewData() {
      if (this.optionData instanceof ScheduleAudioOptionData) {
         ScheduleAudioOptionData scheduleSelectOptionData = (ScheduleAudioOptionData)this.optionData;
         AudioOptionParcelItem audioOptionParcelItem = scheduleSelectOptionData.getAudioOptionItem();
         String meetingId = this.optionData.getUserId();
         MeetingInfoProtos.AvailableDialinCountry dialInCountries;
         if (this.optionData.isForceRestored()) {
            audioOptionParcelItem.setmSelectedAudioType(0);
         } else {
            PTUserSetting userSetting = UserSettingHelper.getUserSetting();
            if (userSetting == null) {
               return;
            }

            // The account-level dial-in countries supply the hash and the full country list. Their
            // selected list is only a starting point that later steps may replace.
            dialInCountries = userSetting.getAvailableDialinCountry(meetingId);
            if (dialInCountries != null) {
               audioOptionParcelItem.setHash(dialInCountries.getHash());
               audioOptionParcelItem.setmAllDialInCountries(dialInCountries.getAllCountriesList());
               audioOptionParcelItem.setmSelectedDialInCountries(dialInCountries.getSelectedCountriesList());
            }

            // When editing an existing meeting, the audio type comes from the meeting item. The
            // meeting's own selected countries override the account selection only when non-empty,
            // so an empty stored list keeps the account's selection.
            ScheduledMeetingItem editedMeeting = this.optionData.getScheduledMeeting();
            if (editedMeeting != null) {
               audioOptionParcelItem.setmSelectedAudioType(MeetingOptionHelper.getSelectedAudioType(editedMeeting, meetingId));
               MeetingInfoProtos.MeetingInfoProto meetingInfo = MeetingOptionHelper.getMeetingInfo(this.optionData.isPmi(), editedMeeting.getMeetingNo(), meetingId);
               if (meetingInfo != null) {
                  MeetingInfoProtos.AvailableDialinCountry miDialInCountries = meetingInfo.getAvailableDialinCountry();
                  if (miDialInCountries != null) {
                     audioOptionParcelItem.setIncludeTollFree(miDialInCountries.getIncludedTollfree());
                     if (!CollectionUtils.isEmpty(miDialInCountries.getSelectedCountriesList())) {
                        audioOptionParcelItem.setmSelectedDialInCountries(miDialInCountries.getSelectedCountriesList());
                     }
                  }
               }
            } else {
               // For a new meeting, the toll-free flag and the selected countries come from the
               // account setting, and the audio type is the account default.
               if (dialInCountries != null) {
                  audioOptionParcelItem.setIncludeTollFree(dialInCountries.getIncludedTollfree());
                  audioOptionParcelItem.setmSelectedDialInCountries(dialInCountries.getSelectedCountriesList());
               }

               audioOptionParcelItem.setmSelectedAudioType(MeetingOptionHelper.getDefaultAudioType(meetingId));
            }

            // With PMI in use, the PMI meeting's own audio type is stored separately on the option
            // data, and the parcel item's type is left unchanged.
            if (this.optionData.isPmi()) {
               ScheduledMeetingItem pmiItem = MeetingOptionHelper.getPmiMeetingItem(meetingId);
               if (pmiItem != null) {
                  scheduleSelectOptionData.setPmiAudioType(MeetingOptionHelper.getSelectedAudioType(pmiItem, meetingId));
               }
            }

            // Copies the parcel item's display text and dial-in proto onto the option data. This
            // runs only on the unrestricted path.
            scheduleSelectOptionData.setSelectedDialInCountries(audioOptionParcelItem.getmShowSelectedDialInCountries());
            scheduleSelectOptionData.setAvailableDialinCountry(audioOptionParcelItem.getAvailableDialinCountry());
         }

         // Reached on both the restricted and the unrestricted path, so the row is always
         // recomputed unless the user setting was missing.
         this.updateOptionState(scheduleSelectOptionData);
      }
   }

   /**
    * Re-applies the restriction rule whenever the check state flips: a restricted option is reset
    * to type 0 before its state and UI are recomputed.
    */
   @Override
   protected void onOptionCheckChanged() {
      if (this.optionData instanceof ScheduleAudioOptionData) {
         if (this.optionData.isForceRestored()) {
            ((ScheduleAudioOptionData)this.optionData).getAudioOptionItem().setmSelectedAudioType(0);
         }

         this.updateOptionState((ScheduleAudioOptionData)this.optionData);
         this.refreshViewUI();
      }
   }

   @Override
   protected ScheduleSelectOptionData getScheduleSelectOptionData() {
      return new ScheduleAudioOptionData();
   }

   @Override
   protected void setupClickListener() {
      this.setOnClickListener(this);
   }

   @Override
   public void onClick(View v) {
      this.applySelectedOption();
   }

   /**
    * Passes the current parcel item to the view model's setAudioOption. Without a view model,
    * the click does nothing.
    */
   private void applySelectedOption() {
      if (this.optionData instanceof ScheduleAudioOptionData) {
         ScheduleAudioOptionData scheduleSelectOptionData = (ScheduleAudioOptionData)this.optionData;
         if (this.viewModel == null) {
            return;
         }

         this.viewModel.setAudioOption(scheduleSelectOptionData.getAudioOptionItem());
      }
   }

   /**
    * Registers conflictObserver with the activity as lifecycle owner. Nothing is observed when the
    * view model is absent.
    */
   @Override
   protected void observeDataRegions(@NonNull ZMActivity activity) {
      if (this.viewModel == null) {
         return;
      }

      this.viewModel.getDataRegionsConflict().observe(activity, this.conflictObserver);
   }

   @Override
   protected void handleActivityResult(@NonNull ActivityResultInfo activityResultData) {
      // Only request code 2005 is handled. The parcel item under RESULT_SELECT_AUDIO_OPTION_ITEM
      // replaces the current one wholesale. onAudioOptionSelected still runs when that extra is
      // missing, as long as the intent itself is present.
      if (activityResultData.getRequestCode() == 2005) {
         Intent data = activityResultData.getData();
         if (data == null) {
            return;
         }

         AudioOptionParcelItem parcelItem = data.getParcelableExtra("RESULT_SELECT_AUDIO_OPTION_ITEM");
         if (parcelItem != null) {
            this.applySelectedItem(parcelItem);
         }

         if (this.viewModel != null) {
            this.viewModel.onAudioOptionSelected();
         }
      }

   }

   /**
    * Swaps in the returned parcel item, then recomputes visibility, description and enabled state
    * before redrawing.
    */
   private void applySelectedItem(@NonNull AudioOptionParcelItem parcelItem) {
      if (this.optionData instanceof ScheduleAudioOptionData) {
         ScheduleAudioOptionData scheduleSelectOptionData = (ScheduleAudioOptionData)this.optionData;
         scheduleSelectOptionData.setAudioOptionItem(parcelItem);
         this.updateOptionState(scheduleSelectOptionData);
         this.refreshViewUI();
      }
   }

   /**
    * Asks MeetingOptionHelper for a dial-in country set consistent with the selected data regions,
    * the chosen countries and selection type, and the current lists. A null answer leaves the item
    * and the UI untouched. Otherwise the serialized AvailableDialinCountry it carries replaces
    * both country lists. If the full list comes back empty, type 0 is forced because no dial-in
    * country remains.
    */
   private void applyConflictResult(@NonNull DataRegionsConflictResult result) {
      if (this.optionData instanceof ScheduleAudioOptionData) {
         ScheduleAudioOptionData audioOption = (ScheduleAudioOptionData)this.optionData;
         AudioOptionParcelItem audioOptionParcelItem = audioOption.getAudioOptionItem();
         MeetingInfoProtos.AvailableDialinCountry existedDialInCountries = audioOptionParcelItem.getAvailableDialinCountry();
         DialinCountryForConflictItem conflictItem = MeetingOptionHelper.getDialinCountryForConflict(result.getDataRegionsItem().getmSelectDataRegions(), result.getDialInCountryItem().getmSelectedCountries(), result.getDialInCountryItem().getmSelectedType(), existedDialInCountries.getSelectedCountriesList(), existedDialInCountries.getAllCountriesList(), audioOption.getUserId());
         if (conflictItem == null) {
            return;
         }

         try {
            // A parse failure is only logged. The warning and the state refresh below still run,
            // using the old lists.
            MeetingInfoProtos.AvailableDialinCountry dialInCountries = MeetingInfoProtos.AvailableDialinCountry.parseFrom(conflictItem.getmRvailableDialinCountry());
            if (dialInCountries != null) {
               audioOptionParcelItem.setmAllDialInCountries(dialInCountries.getAllCountriesList());
               audioOptionParcelItem.setmSelectedDialInCountries(dialInCountries.getSelectedCountriesList());
               if (audioOptionParcelItem.getmAllDialInCountries() == null || audioOptionParcelItem.getmAllDialInCountries().size() == 0) {
                  audioOptionParcelItem.setmSelectedAudioType(0);
               }
            }
         } catch (InvalidProtocolBufferException e) {
            Logger.e(this.getTAG(), "e = " + e);
         }

         // The warning appears only when the helper reports that conflicting entries were removed.
         // A data-center conflict takes priority. Otherwise, when countries remain, selection type
         // 0 picks the approve wording and any other type the block wording. When no countries
         // remain, the audio-type warning is used.
         if (conflictItem.isRemoveConflictList()) {
            Context context = this.getContext();
            if (context == null) {
               // Returning here also skips updateOptionState and refreshViewUI, so the row text is
               // not recomputed even though the parcel item was already changed.
               return;
            }

            String msg;
            if (result.isDataCenterConflict()) {
               msg = context.getString(R.string.zm_msg_dc_regions_warning_188709);
            } else if (audioOptionParcelItem.getmAllDialInCountries() != null && audioOptionParcelItem.getmAllDialInCountries().size() != 0) {
               if (result.getDialInCountryItem().getmSelectedType() == 0) {
                  msg = context.getString(R.string.zm_msg_approve_regions_warning_188709);
               } else {
                  msg = context.getString(R.string.zm_msg_block_regions_warning_188709);
               }
            } else {
               msg = context.getString(R.string.zm_msg_aaudio_type_warning_188709);
            }

            this.showWarningDialog(msg, result.isDataCenterConflict(), result.getScrollView());
         }

         this.updateOptionState(audioOption);
         this.refreshViewUI();
      }
   }

   /**
    * Opens the regions-conflict link stored in string resources, and only while the hosting
    * ZMActivity is active.
    */
   private void openRegionsConflictUrl() {
      ZMActivity zmActivity = ActivityUtil.getZMActivity(this);
      if (zmActivity != null && zmActivity.isActive()) {
         String conflictUrl = zmActivity.getString(R.string.zm_de_regions_conflict_url);
         LinkOpener.openUrl(zmActivity, conflictUrl);
      }
   }

   /**
    * The OK button scrolls the given scroll view to bring this row into view. The learn-more
    * button linking to the conflict page is added only when isRegionsConflict is true. The dialog
    * is cancelable, so it can close without either action.
    */
   private void showWarningDialog(@NonNull String msg, boolean isRegionsConflict, @Nullable ScrollView scrollView) {
      Context context = this.getContext();
      if (context == null) {
         return;
      }

      ZMAlertDialog.Builder builder = (new ZMAlertDialog.Builder(context)).setTitle(R.string.zm_msg_approve_block_warning_title_188709).setMessage(msg).setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
            ZmScheduleSelectAudioOptionView.this.scrollToView(scrollView);
         }
      });
      if (isRegionsConflict) {
         builder.setNegativeButton(R.string.zm_sip_e911_servic_learn_more_54263, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
               ZmScheduleSelectAudioOptionView.this.openRegionsConflictUrl();
            }
         });
      }

      builder.setCancelable(true);
      builder.create().show();
   }

   // Scrolls the given scroll view so that this option view is brought to its top.
   private void scrollToView(@Nullable ScrollView scrollView) {
      if (scrollView == null) {
         return;
      }

      int[] viewLocation = new int[]{0, 0};
      this.getLocationInWindow(viewLocation);
      int[] scrollViewLocation = new int[]{0, 0};
      scrollView.getLocationInWindow(scrollViewLocation);
      // Adds the gap between this view's top and the scroll view's top to the current offset. For
      // example, scrollY 100 with this row at 900 and the scroll view at 200 gives a target of
      // 800.
      int scrollViewScrollY = scrollView.getScrollY() + viewLocation[1] - scrollViewLocation[1];
      scrollView.smoothScrollTo(0, scrollViewScrollY);
   }

   /**
    * Derives display state from the parcel item, and does nothing when the user setting is null.
    * The row is hidden only when the audio option is hidden and self telephony is off. Sub-option
    * visibility is first set from whether countries are editable and have a description, then
    * overwritten by the type switch: types 1 and 2 show it, 0 and 3 hide it. Any other value keeps
    * the first result and the old description. Clickability always keeps the first result.
    */
   private void updateOptionState(@NonNull ScheduleAudioOptionData audioOption) {
      PTUserSetting userSetting = UserSettingHelper.getUserSetting();
      if (userSetting == null) {
         return;
      }

      if (userSetting.isAudioOptionHidden(audioOption.getUserId()) && !userSetting.isSelfTelephonyEnabled(audioOption.getUserId())) {
         audioOption.setOptionVisible(false);
      } else {
         AudioOptionParcelItem parcelItem = audioOption.getAudioOptionItem();
         audioOption.setOptionVisible(true);
         String selectedDialInCountries = parcelItem.getmSelectedDialInCountryDesc(VideoBoxApplication.getNonNullInstance());
         if (parcelItem.isCanEditCountry() && !StringUtils.isEmptyOrNull(selectedDialInCountries)) {
            audioOption.setSubOptionVisible(true);
            audioOption.setSubOptionClickable(true);
            audioOption.setSelectedDialInCountries(selectedDialInCountries);
         } else {
            audioOption.setSubOptionClickable(false);
            audioOption.setSubOptionVisible(false);
         }

         int selectedAudioType = parcelItem.getmSelectedAudioType();
         switch (selectedAudioType) {
            case 0:
               audioOption.setDescription(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_audio_option_voip));
               audioOption.setSubOptionVisible(false);
               break;
            case 1:
               audioOption.setDescription(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_audio_option_telephony));
               audioOption.setSubOptionVisible(true);
               break;
            case 2:
               audioOption.setDescription(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_audio_option_voip_and_telephony_detail_127873));
               audioOption.setSubOptionVisible(true);
               break;
            case 3:
               audioOption.setDescription(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_audio_option_3rd_party_127873));
               audioOption.setSubOptionVisible(false);
         }

         // The option is enabled only when it is neither restricted nor locked by the account's
         // audio-type setting.
         if (!audioOption.isForceRestored() && !userSetting.isAudioTypeLocked(audioOption.getUserId())) {
            audioOption.setOptionEnabled(true);
         } else {
            audioOption.setOptionEnabled(false);
         }

         // Every recompute pushes the selected type to the view model, keeping it in step with the
         // row.
         if (this.viewModel != null) {
            this.viewModel.setSelectedAudioType(parcelItem.getmSelectedAudioType());
         }
      }
   }

   /**
    * Self telephony is reset to off first, then turned on only when the account enables it and
    * type 3 is selected. The VoIP and telephony flags are skipped only when the audio option is
    * hidden and self telephony is disabled. The dial-in country proto is always written once the
    * guards pass.
    */
   @Override
   protected void fillMeetingInfo(@Nullable MeetingInfoProtos.MeetingInfoProto.Builder builder) {
      if (builder != null && this.viewModel != null && this.optionData instanceof ScheduleAudioOptionData) {
         PTUserSetting userSetting = this.getUserSetting();
         if (userSetting == null) {
            return;
         }

         ScheduleAudioOptionData audio = (ScheduleAudioOptionData)this.optionData;
         builder.setIsSelfTelephonyOn(false);
         boolean writeVoipAndTelephony = true;
         if (userSetting.isSelfTelephonyEnabled(audio.getUserId())) {
            writeVoipAndTelephony = true;
            int audioType = audio.getAudioOptionItem().getmSelectedAudioType();
            if (audioType == 3) {
               builder.setIsSelfTelephonyOn(true);
            }
         } else if (userSetting.isAudioOptionHidden(audio.getUserId())) {
            writeVoipAndTelephony = false;
         } else {
            writeVoipAndTelephony = true;
         }

         if (writeVoipAndTelephony) {
            // VoIP stays on only for type 0 and 2, telephony only for type 1 and 2.
            int selectedAudioType = audio.getAudioOptionItem().getmSelectedAudioType();
            // Type 3 turns off both VoIP and telephony. Type 1 gives voipOff true and telephonyOff
            // false.
            builder.setVoipOff(selectedAudioType != 0 && selectedAudioType != 2);
            builder.setTelephonyOff(selectedAudioType != 1 && selectedAudioType != 2);
         }

         builder.setAvailableDialinCountry(audio.getAudioOptionItem().getAvailableDialinCountry());
      }
   }
}
