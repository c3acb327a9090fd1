/*
 * Relays fax events to registered UI listeners through one shared instance. Callers get the
 * instance from getInstance and register FaxEventListener objects with addListener. Each event
 * then arrives through a protected On... entry point, which wraps a private ...Impl method in a
 * try/catch. The Impl method logs begin and end, reads the listener array from mListenerList once,
 * and calls the matching callback on every listener in array order. mNativeHandle decides whether
 * the instance counts as initialized, and finalize releases a nonzero handle through nativeUninit.
 */
package com.belrozo.videobox.sip.efax;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import us.zoom.proguard.IListener;
import us.zoom.proguard.ListenerList;
import us.zoom.proguard.Listener;
import us.zoom.proguard.Logger;

/**
 * Singleton: the constructor is private, so getInstance is the only way to obtain an instance.
 */
public class IPBXFaxEventSinkUI {
   private static final String TAG = "IPBXFaxEventSinkUI";
   /**
    * Zero means there is no native counterpart. initialized() tests this, and finalize calls
    * nativeUninit only for a nonzero value, so zero is never passed to it.
    */
   private long mNativeHandle;
   @Nullable
   private static IPBXFaxEventSinkUI instance = null;
   @NonNull
   private final ListenerList mListenerList = new ListenerList();

   /**
    * No-op base class. A listener can extend it and override only the callbacks it cares about,
    * instead of writing an empty body for each one itself.
    */
   public static class EmptyFaxEventListener implements IPBXFaxEventSinkUI.FaxEventListener {
      @Override
      public void OnUpdateFaxReadStatusDone(boolean success, String requestId, @Nullable List<String> ids) {
      }

      @Override
      public void OnQueryFaxHistoryDone(boolean success, String requestId, @Nullable List<String> firstList, @Nullable List<String> secondList, @Nullable List<String> thirdList) {
      }

      @Override
      public void OnDeleteFaxes(@Nullable List<String> ids) {
      }

      @Override
      public void OnUpdateFaxDraft(@Nullable List<String> ids) {
      }

      @Override
      public void OnBlockFaxNumber(boolean success, String requestId) {
      }

      @Override
      public void OnSendFaxDone(boolean success, String requestId, @Nullable List<String> ids) {
      }

      @Override
      public void OnUnblockFaxNumber(boolean success, String requestId) {
      }

      @Override
      public void OnDeleteFaxDone(boolean success, String requestId, @Nullable List<String> ids) {
      }

      @Override
      public void OnFileTransferDownloaded(String fileId, int result) {
      }

      @Override
      public void OnResendFaxDone(boolean success, String requestId) {
      }

      @Override
      public void OnFileTransferUploaded(String fileId, int result) {
      }

      @Override
      public void OnNewFaxHistoryCreate(@Nullable List<String> ids) {
      }

      @Override
      public void OnFileTransferUploadTimeout(String fileId) {
      }

      @Override
      public void OnUpdateFaxHistory(@Nullable List<String> ids) {
      }

      @Override
      public void OnNewFaxDraftCreate(@Nullable List<String> ids) {
      }

      @Override
      public void OnFileTransferDownloadTimeout(String fileId) {
      }

      @Override
      public void OnUnreadFaxCountUpdated() {
      }

      @Override
      public void OnClearAllLocalHistory() {
      }

      @Override
      public void OnFileTransferProgress(String fileId, int percent, long completedSize, long totalSize) {
      }

      public EmptyFaxEventListener() {
      }
   }

   /**
    * Runs init once at construction. getInstance runs it again later whenever the handle is still
    * zero.
    */
   private IPBXFaxEventSinkUI() {
      this.init();
   }

   /**
    * Releases the native side only when a handle is held, then chains to Object.finalize so the
    * normal finalization steps still run.
    */
   @Override
   protected void finalize() throws Throwable {
      if (this.mNativeHandle != 0L) {
         this.nativeUninit(this.mNativeHandle);
      }

      super.finalize();
   }

   /**
    * Synchronized so that two threads calling at once cannot build two instances. The first call
    * finds instance null and constructs it; later calls reuse it. If initialized() is still false,
    * init is retried before returning. The instance is returned even if it stays uninitialized, so
    * callers that need the handle should check initialized() themselves.
    */
   public static synchronized IPBXFaxEventSinkUI getInstance() {
      if (instance == null) {
         instance = new IPBXFaxEventSinkUI();
      }

      if (!instance.initialized()) {
         instance.init();
      }

      return instance;
   }

   private void init() {
   }

   /**
    * Reports true only once mNativeHandle holds a nonzero value.
    */
   public boolean initialized() {
      return this.mNativeHandle != 0L;
   }

   /**
    * Returns 0 while uninitialized, so callers passing it on to native code must check for that.
    */
   public long getNativeHandle() {
      return this.mNativeHandle;
   }

   private native long nativeInit();

   private native void nativeUninit(long nativeHandle);

   /**
    * A null listener is ignored, and nothing is logged for it. Example: adding listener A twice
    * makes the loop find A, remove it, and then add it again, so A is registered once, not twice.
    * Identity (==) is used, so two distinct but equal listener objects are both kept.
    */
   public void addListener(@Nullable IPBXFaxEventSinkUI.FaxEventListener listener) {
      if (listener != null) {
         // The array is read once before the loop, so removing inside the loop does not change
         // which entries are walked.
         Listener[] listeners = this.mListenerList.getAll();
         Logger.log(TAG, "addListener" + listener);
         int count = listeners.length;

         for(int index = 0; index < count; ++index) {
            Listener existing = listeners[index];
            // drop an earlier registration of the same listener before adding it again
            if (existing == listener) {
               this.removeListener((IPBXFaxEventSinkUI.FaxEventListener)existing);
            }
         }

         // Runs after the scan whether or not an earlier registration was found.
         this.mListenerList.add(listener);
      }
   }

   /**
    * Also called by addListener to drop an existing registration of the same object before
    * re-adding it.
    */
   public void removeListener(IPBXFaxEventSinkUI.FaxEventListener listener) {
      this.mListenerList.remove(listener);
   }

   //fax
   protected void OnSendFaxDone(boolean success, String requestId, List<String> ids) {
      // Any Throwable from the Impl method or from a listener is caught here, so it does not
      // propagate back to whoever invoked this callback. Instead it goes to the process-wide
      // default uncaught-exception handler, together with the current thread.
      try {
         this.OnSendFaxDoneImpl(success, requestId, ids);
      } catch (Throwable e) {
         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }

   }

   /**
    * Same catch-and-forward pattern as OnSendFaxDone. A resend reports only success and the
    * request id, with no id list.
    */
   protected void OnResendFaxDone(boolean success, String requestId) {
      try {
         this.OnResendFaxDoneImpl(success, requestId);
      } catch (Throwable e) {
         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }

   }

   /**
    * Delete results carry the affected ids, which may be null, and pass them to listeners
    * untouched.
    */
   protected void OnDeleteFaxDone(boolean success, String requestId, List<String> ids) {
      try {
         this.OnDeleteFaxDoneImpl(success, requestId, ids);
      } catch (Throwable e) {
         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }

   }

   /**
    * Read-status results forward the ids exactly as received; this class neither filters nor
    * copies them.
    */
   protected void OnUpdateFaxReadStatusDone(boolean success, String requestId, List<String> ids) {
      try {
         this.OnUpdateFaxReadStatusDoneImpl(success, requestId, ids);
      } catch (Throwable e) {
         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }

   }

   /**
    * Only ids travel with the event. PBXFaxDataService.getFaxDraftListByID can turn such ids into
    * draft records.
    */
   protected void OnNewFaxDraftCreate(List<String> ids) {
      try {
         this.OnNewFaxDraftCreateImpl(ids);
      } catch (Throwable e) {
         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }

   }

   protected void OnUpdateFaxDraft(List<String> ids) {
      try {
         this.OnUpdateFaxDraftImpl(ids);
      } catch (Throwable e) {
         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }

   }

   protected void OnDeleteFaxs(List<String> ids) {
      try {
         this.OnDeleteFaxesImpl(ids);
      } catch (Throwable e) {
         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }

   }

   /**
    * Carries no count. PBXFaxDataService.getFaxUnreadCount returns the current value.
    */
   protected void OnUnreadFaxCountUpdated() {
      try {
         this.OnUnreadFaxCountUpdatedImpl();
      } catch (Throwable e) {
         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }

   }

   /**
    * Carries no payload. Every listener is told to clear, in array order.
    */
   protected void OnClearAllLocalHistory() {
      try {
         this.OnClearAllLocalHistoryImpl();
      } catch (Throwable e) {
         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }

   }

   /**
    * The ids can be resolved to history records with PBXFaxDataService.getFaxHistoryListByID.
    */
   protected void OnNewFaxHistoryCreate(List<String> ids) {
      try {
         this.OnNewFaxHistoryCreateImpl(ids);
      } catch (Throwable e) {
         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }

   }

   protected void OnUpdateFaxHistory(List<String> ids) {
      try {
         this.OnUpdateFaxHistoryImpl(ids);
      } catch (Throwable e) {
         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }

   }

   /**
    * Progress arrives both as a percent and as completed and total sizes, all forwarded as given.
    * The sizes are long, so values beyond the int range still fit, and nothing checks that
    * completedSize stays at or below totalSize.
    */
   protected void OnFileTransferProgress(String fileId, int percent, long completedSize, long totalSize) {
      try {
         this.OnFileTransferProgressImpl(fileId, percent, completedSize, totalSize);
      } catch (Throwable e) {
         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }

   }

   /**
    * result is an int code passed through unchanged; this class never interprets it.
    */
   protected void OnFileTransferUploaded(String fileId, int result) {
      try {
         this.OnFileTransferUploadedImpl(fileId, result);
      } catch (Throwable e) {
         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }

   }

   protected void OnFileTransferDownloaded(String fileId, int result) {
      try {
         this.OnFileTransferDownloadedImpl(fileId, result);
      } catch (Throwable e) {
         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }

   }

   /**
    * A timeout carries only the file id, with no result code.
    */
   protected void OnFileTransferDownloadTimeout(String fileId) {
      try {
         this.OnFileTransferDownloadTimeoutImpl(fileId);
      } catch (Throwable e) {
         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }

   }

   protected void OnFileTransferUploadTimeout(String fileId) {
      try {
         this.OnFileTransferUploadTimeoutImpl(fileId);
      } catch (Throwable e) {
         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }

   }

   /**
    * The three lists are forwarded unchanged and in the same order, and any of them may be null.
    */
   protected void OnQueryFaxHistoryDone(boolean success, String requestId, List<String> firstList, List<String> secondList, List<String> thirdList) {
      try {
         this.OnQueryFaxHistoryDoneImpl(success, requestId, firstList, secondList, thirdList);
      } catch (Throwable e) {
         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }

   }

   /**
    * Block and unblock results both report only success and the request id.
    */
   protected void OnBlockFaxNumber(boolean success, String requestId) {
      try {
         this.OnBlockFaxNumberImpl(success, requestId);
      } catch (Throwable e) {
         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }

   }

   protected void OnUnblockFaxNumber(boolean success, String requestId) {
      try {
         this.OnUnblockFaxNumberImpl(success, requestId);
      } catch (Throwable e) {
         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }

   }
   //end fax

   //fax impl
   private void OnSendFaxDoneImpl(boolean success, String requestId, @Nullable List<String> ids) {
      // The success flag is logged with %b, so the log shows true or false for each result.
      Logger.log(TAG, "OnSendFaxDoneImpl begin, success: %b", success);
      // The array is read once before the loop, so the length used for this round is fixed at that
      // point.
      Listener[] listeners = this.mListenerList.getAll();
      int count = listeners.length;

      for(int index = 0; index < count; ++index) {
         // The cast holds because addListener accepts only FaxEventListener. If a listener throws,
         // the loop stops, so later listeners miss this event, and the catch in OnSendFaxDone
         // handles the exception.
         Listener listener = listeners[index];
         ((IPBXFaxEventSinkUI.FaxEventListener)listener).OnSendFaxDone(success, requestId, ids);
      }

      Logger.log(TAG, "OnSendFaxDoneImpl end");
   }

   /**
    * Same dispatch as OnSendFaxDoneImpl, minus the id list.
    */
   private void OnResendFaxDoneImpl(boolean success, String requestId) {
      Logger.log(TAG, "OnResendFaxDoneImpl begin, success: %b", success);
      Listener[] listeners = this.mListenerList.getAll();
      int count = listeners.length;

      for(int index = 0; index < count; ++index) {
         Listener listener = listeners[index];
         ((IPBXFaxEventSinkUI.FaxEventListener)listener).OnResendFaxDone(success, requestId);
      }

      Logger.log(TAG, "OnResendFaxDoneImpl end");
   }

   private void OnDeleteFaxDoneImpl(boolean success, String requestId, @Nullable List<String> ids) {
      Logger.log(TAG, "OnDeleteFaxDoneImpl begin, success: %b", success);
      Listener[] listeners = this.mListenerList.getAll();
      int count = listeners.length;

      for(int index = 0; index < count; ++index) {
         Listener listener = listeners[index];
         ((IPBXFaxEventSinkUI.FaxEventListener)listener).OnDeleteFaxDone(success, requestId, ids);
      }

      Logger.log(TAG, "OnDeleteFaxDoneImpl end");
   }

   private void OnUpdateFaxReadStatusDoneImpl(boolean success, String requestId, @Nullable List<String> ids) {
      Logger.log(TAG, "OnUpdateFaxReadStatusDoneImpl begin, success: %b", success);
      Listener[] listeners = this.mListenerList.getAll();
      int count = listeners.length;

      for(int index = 0; index < count; ++index) {
         Listener listener = listeners[index];
         ((IPBXFaxEventSinkUI.FaxEventListener)listener).OnUpdateFaxReadStatusDone(success, requestId, ids);
      }

      Logger.log(TAG, "OnUpdateFaxReadStatusDoneImpl end");
   }

   /**
    * Draft-creation dispatch follows the same one-read, in-order loop as every other Impl method.
    */
   private void OnNewFaxDraftCreateImpl(@Nullable List<String> ids) {
      Logger.log(TAG, "OnNewFaxDraftCreateImpl begin");
      Listener[] listeners = this.mListenerList.getAll();
      int count = listeners.length;

      for(int index = 0; index < count; ++index) {
         Listener listener = listeners[index];
         ((IPBXFaxEventSinkUI.FaxEventListener)listener).OnNewFaxDraftCreate(ids);
      }

      Logger.log(TAG, "OnNewFaxDraftCreateImpl end");
   }

   private void OnUpdateFaxDraftImpl(@Nullable List<String> ids) {
      Logger.log(TAG, "OnUpdateFaxDraftImpl begin");
      Listener[] listeners = this.mListenerList.getAll();
      int count = listeners.length;

      for(int index = 0; index < count; ++index) {
         Listener listener = listeners[index];
         ((IPBXFaxEventSinkUI.FaxEventListener)listener).OnUpdateFaxDraft(ids);
      }

      Logger.log(TAG, "OnUpdateFaxDraftImpl end");
   }

   private void OnDeleteFaxesImpl(@Nullable List<String> ids) {
      Logger.log(TAG, "OnDeleteFaxesImpl begin");
      Listener[] listeners = this.mListenerList.getAll();
      int count = listeners.length;

      for(int index = 0; index < count; ++index) {
         Listener listener = listeners[index];
         ((IPBXFaxEventSinkUI.FaxEventListener)listener).OnDeleteFaxes(ids);
      }

      Logger.log(TAG, "OnDeleteFaxesImpl end");
   }

   /**
    * Listeners are called in array order, so one registered earlier sees the update first.
    */
   private void OnUnreadFaxCountUpdatedImpl() {
      Logger.log(TAG, "OnUnreadFaxCountUpdatedImpl begin");
      Listener[] listeners = this.mListenerList.getAll();
      int count = listeners.length;

      for(int index = 0; index < count; ++index) {
         Listener listener = listeners[index];
         ((IPBXFaxEventSinkUI.FaxEventListener)listener).OnUnreadFaxCountUpdated();
      }

      Logger.log(TAG, "OnUnreadFaxCountUpdatedImpl end");
   }

   private void OnClearAllLocalHistoryImpl() {
      Logger.log(TAG, "OnClearAllLocalHistoryImpl begin");
      Listener[] listeners = this.mListenerList.getAll();
      int count = listeners.length;

      for(int index = 0; index < count; ++index) {
         Listener listener = listeners[index];
         ((IPBXFaxEventSinkUI.FaxEventListener)listener).OnClearAllLocalHistory();
      }

      Logger.log(TAG, "OnClearAllLocalHistoryImpl end");
   }

   private void OnNewFaxHistoryCreateImpl(@Nullable List<String> ids) {
      Logger.log(TAG, "OnNewFaxHistoryCreateImpl begin");
      Listener[] listeners = this.mListenerList.getAll();
      int count = listeners.length;

      for(int index = 0; index < count; ++index) {
         Listener listener = listeners[index];
         ((IPBXFaxEventSinkUI.FaxEventListener)listener).OnNewFaxHistoryCreate(ids);
      }

      Logger.log(TAG, "OnNewFaxHistoryCreateImpl end");
   }

   /**
    * Used by OnUpdateFaxHistory to reach every listener's OnUpdateFaxHistory callback.
    */
   private void OnUpdateFaxHistoryImpl(@Nullable List<String> ids) {
      Logger.log(TAG, "OnUpdateFaxHistoryImpl begin");
      Listener[] listeners = this.mListenerList.getAll();
      int count = listeners.length;

      for(int index = 0; index < count; ++index) {
         Listener listener = listeners[index];
         ((IPBXFaxEventSinkUI.FaxEventListener)listener).OnUpdateFaxHistory(ids);
      }

      Logger.log(TAG, "OnUpdateFaxHistoryImpl end");
   }

   /**
    * This runs once per progress report, so every report logs both a begin and an end line.
    */
   private void OnFileTransferProgressImpl(String fileId, int percent, long completedSize, long totalSize) {
      Logger.log(TAG, "OnFileTransferProgressImpl begin");
      Listener[] listeners = this.mListenerList.getAll();
      int count = listeners.length;

      for(int index = 0; index < count; ++index) {
         Listener listener = listeners[index];
         ((IPBXFaxEventSinkUI.FaxEventListener)listener).OnFileTransferProgress(fileId, percent, completedSize, totalSize);
      }

      Logger.log(TAG, "OnFileTransferProgressImpl end");
   }

   private void OnFileTransferUploadedImpl(String fileId, int result) {
      Logger.log(TAG, "OnFileTransferUploadedImpl begin");
      Listener[] listeners = this.mListenerList.getAll();
      int count = listeners.length;

      for(int index = 0; index < count; ++index) {
         Listener listener = listeners[index];
         ((IPBXFaxEventSinkUI.FaxEventListener)listener).OnFileTransferUploaded(fileId, result);
      }

      Logger.log(TAG, "OnFileTransferUploadedImpl end");
   }

   /**
    * The download result code reaches each listener unchanged, together with its file id.
    */
   private void OnFileTransferDownloadedImpl(String fileId, int result) {
      Logger.log(TAG, "OnFileTransferDownloadedImpl begin");
      Listener[] listeners = this.mListenerList.getAll();
      int count = listeners.length;

      for(int index = 0; index < count; ++index) {
         Listener listener = listeners[index];
         ((IPBXFaxEventSinkUI.FaxEventListener)listener).OnFileTransferDownloaded(fileId, result);
      }

      Logger.log(TAG, "OnFileTransferDownloadedImpl end");
   }

   private void OnFileTransferDownloadTimeoutImpl(String fileId) {
      Logger.log(TAG, "OnFileTransferDownloadTimeoutImpl begin");
      Listener[] listeners = this.mListenerList.getAll();
      int count = listeners.length;

      for(int index = 0; index < count; ++index) {
         Listener listener = listeners[index];
         ((IPBXFaxEventSinkUI.FaxEventListener)listener).OnFileTransferDownloadTimeout(fileId);
      }

      Logger.log(TAG, "OnFileTransferDownloadTimeoutImpl end");
   }

   private void OnFileTransferUploadTimeoutImpl(String fileId) {
      Logger.log(TAG, "OnFileTransferUploadTimeoutImpl begin");
      Listener[] listeners = this.mListenerList.getAll();
      int count = listeners.length;

      for(int index = 0; index < count; ++index) {
         Listener listener = listeners[index];
         ((IPBXFaxEventSinkUI.FaxEventListener)listener).OnFileTransferUploadTimeout(fileId);
      }

      Logger.log(TAG, "OnFileTransferUploadTimeoutImpl end");
   }

   /**
    * Unlike the id-only events, this one logs success before fanning out the three lists.
    */
   private void OnQueryFaxHistoryDoneImpl(boolean success, String requestId, @Nullable List<String> firstList, @Nullable List<String> secondList, @Nullable List<String> thirdList) {
      Logger.log(TAG, "OnQueryFaxHistoryDoneImpl begin, success: %b", success);
      Listener[] listeners = this.mListenerList.getAll();
      int count = listeners.length;

      for(int index = 0; index < count; ++index) {
         Listener listener = listeners[index];
         ((IPBXFaxEventSinkUI.FaxEventListener)listener).OnQueryFaxHistoryDone(success, requestId, firstList, secondList, thirdList);
      }

      Logger.log(TAG, "OnQueryFaxHistoryDoneImpl end");
   }

   private void OnBlockFaxNumberImpl(boolean success, String requestId) {
      Logger.log(TAG, "OnBlockFaxNumberImpl begin, success: %b", success);
      Listener[] listeners = this.mListenerList.getAll();
      int count = listeners.length;

      for(int index = 0; index < count; ++index) {
         Listener listener = listeners[index];
         ((IPBXFaxEventSinkUI.FaxEventListener)listener).OnBlockFaxNumber(success, requestId);
      }

      Logger.log(TAG, "OnBlockFaxNumberImpl end");
   }

   /**
    * The last of the dispatchers. Like the others, it logs end only if no listener threw.
    */
   private void OnUnblockFaxNumberImpl(boolean success, String requestId) {
      Logger.log(TAG, "OnUnblockFaxNumberImpl begin, success: %b", success);
      Listener[] listeners = this.mListenerList.getAll();
      int count = listeners.length;

      for(int index = 0; index < count; ++index) {
         Listener listener = listeners[index];
         ((IPBXFaxEventSinkUI.FaxEventListener)listener).OnUnblockFaxNumber(success, requestId);
      }

      Logger.log(TAG, "OnUnblockFaxNumberImpl end");
   }

   /**
    * Each callback matches one Impl dispatcher. List parameters are passed on exactly as received,
    * so implementers must handle null where it is annotated.
    */
   public interface FaxEventListener extends IListener {
      void OnSendFaxDone(boolean success, String requestId, @Nullable List<String> ids);

      void OnResendFaxDone(boolean success, String requestId);

      void OnDeleteFaxDone(boolean success, String requestId, @Nullable List<String> ids);

      void OnUpdateFaxReadStatusDone(boolean success, String requestId, @Nullable List<String> ids);

      void OnNewFaxDraftCreate(@Nullable List<String> ids);

      void OnUpdateFaxDraft(List<String> ids);

      void OnDeleteFaxes(@Nullable List<String> ids);

      void OnUnreadFaxCountUpdated();

      void OnClearAllLocalHistory();

      void OnNewFaxHistoryCreate(@Nullable List<String> ids);

      void OnUpdateFaxHistory(@Nullable List<String> ids);

      /**
       * Receives percent and sizes exactly as given to OnFileTransferProgress.
       */
      void OnFileTransferProgress(String fileId, int percent, long completedSize, long totalSize);

      void OnFileTransferUploaded(String fileId, int result);

      void OnFileTransferDownloaded(String fileId, int result);

      void OnFileTransferDownloadTimeout(String fileId);

      void OnFileTransferUploadTimeout(String fileId);

      /**
       * The three lists arrive in the same order that OnQueryFaxHistoryDone received them.
       */
      void OnQueryFaxHistoryDone(boolean success, String requestId, @Nullable List<String> firstList, @Nullable List<String> secondList, @Nullable List<String> thirdList);

      void OnBlockFaxNumber(boolean success, String requestId);

      void OnUnblockFaxNumber(boolean success, String requestId);
   }
}
