/*
 * An abstract fragment that hosts a web whiteboard canvas through a WebWbPresenter and forwards
 * every WebView callback to it. onCreateView builds the presenter for type 2 and starts the
 * WebView, then subscribes to the activity-scoped WebWbViewModel before the first load. The
 * fragment also answers the page's file-chooser requests for images only, through a runtime
 * permission check and an activity result. It saves exported files, parking the save request in
 * FileSaveHelper while storage permission is asked. onDestroyView undoes the handler, presenter
 * and forever-observer setup, and subclasses supply the inside scene.
 */
package com.belrozo.videobox.webwb.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.webwb.viewmodel.WebWbViewModel;

import java.util.HashMap;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.ActivityLauncher;
import us.zoom.proguard.BaseSceneFragment;
import us.zoom.proguard.ConfStateManager;
import us.zoom.proguard.DisplayUtils;
import us.zoom.proguard.ExceptionReporter;
import us.zoom.proguard.FileChooserListener;
import us.zoom.proguard.FileSaveHelper;
import us.zoom.proguard.LiveData2;
import us.zoom.proguard.Logger;
import us.zoom.proguard.PermissionRationaleDialog;
import us.zoom.proguard.ToastUtils;
import us.zoom.proguard.WaitingDialogUtils;
import us.zoom.proguard.WebLoadParams;
import us.zoom.proguard.WebViewCallback2;
import us.zoom.proguard.WebWbSceneHelper;
import us.zoom.proguard.WebWbStatus;
import us.zoom.proguard.WhiteboardFeature;
import us.zoom.switchscene.ui.data.MainInsideScene;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.utils.ZmPermissionUIUtils;
import us.zoom.videomeetings.R;

/**
 * 新白板
 */
public abstract class MeetingWebCanvasFragment extends BaseSceneFragment<MainInsideScene> implements
        WebViewCallback2, FileChooserListener {

    public static final String LOG_TAG = "MeetingWebCanvasFragment";

    /**
     * Request code for the image picker started by launchFileChooser(); onActivityResult() tests
     * results against it.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 100022;

    /**
     * Permission request code used while a file-chooser request is pending; the export-save path
     * uses the literal 1031 instead.
     */
    public static final int STORAGE_PERMISSION_REQUEST_CODE = 31011;

    /**
     * Passed to the presenter builder and used to filter view-model messages, so only messages
     * whose first value is 2 change the loaded URL.
     */
    private static final int WB_TYPE = 2;

    @Nullable
    private WebWbPresenter webWbPresenter;

    /**
     * Pending WebView answer; fileChooserCallback() delivers it and nulls it, so every later
     * answer is ignored until a new request arrives.
     */
    @Nullable
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Kept so the picker can still be launched after the image permission is granted in
     * handlePermissionResult().
     */
    @Nullable
    private Intent fileChooserIntent;

    @NonNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * observeForever is not tied to any lifecycle, so the handle it returns is kept for removal in
     * onDestroyView.
     */
    @Nullable
    private LiveData2<Pair<Integer, String>> exportSubscription;

    @Nullable
    private WebWbViewModel webWbViewModel;

    /**
     * 15 000 ms: how long the waiting dialog from showOldWhiteboardGuide() stays before
     * dismissRunnable closes it.
     */
    private final int timeoutMillis = 15 * 1000;

    /**
     * Runs on every resume, but the conference flag is cleared before the counter is read, so one
     * raised flag gives at most one dialog. The stored counter caps the total: counts 0, 1 and 2
     * proceed and become 1, 2 and 3, and at 3 it returns.
     */
    private void showOldWhiteboardGuide() {
        if (!WhiteboardFeature.isEnabled()) {
            return;
        }
        if (!ConfStateManager.getInstance().getWhiteboardState().needShowOldWhiteboardGuide()) {
            return;
        }
        ConfStateManager.getInstance().getWhiteboardState().setNeedShowOldWhiteboardGuide(false);
        int count = PreferenceUtil.readIntValue("guide_to_old_white_board", 0);
        if (count >= 3) {
            return;
        }
        count += 1;
        PreferenceUtil.saveIntValue("guide_to_old_white_board", count);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            WaitingDialogUtils.show(activity);
        }
        mainHandler.postDelayed(dismissRunnable, timeoutMillis);
    }

    /**
     * Uses whatever activity is attached when it fires; onDestroyView clears the handler, so it
     * does not run after the view is gone.
     */
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            WaitingDialogUtils.dismiss(getActivity());
            mainHandler.removeCallbacks(dismissRunnable);
        }
    };

    private void launchFileChooser() {
        Logger.info(LOG_TAG, "startToChooserFile");
        ActivityLauncher.startActivityForResult(this, fileChooserIntent, FILE_CHOOSER_REQUEST_CODE);
    }

    /**
     * Passing null tells the page that no file was chosen.
     */
    @Override
    public void fileChooserCallback(@Nullable Uri[] uris) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uris);
            filePathCallback = null;
        }
    }

    /**
     * Only an accept list with a type containing "image/" gets a picker: ["image/png",
     * "video/mp4"] opens the gallery, while ["application/pdf"] or an empty list answers null at
     * once.
     */
    @Override
    public void handleFileChooser(
            @NonNull ValueCallback<Uri[]> filePathCallback,
            @NonNull WebChromeClient.FileChooserParams fileChooserParams
    ) {
        Logger.info(LOG_TAG, "handleFileChooser");
        this.filePathCallback = filePathCallback;
        this.fileChooserIntent = null;
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        for (String type : acceptTypes) {
            if (type.contains("image/")) {
                fileChooserIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                break;
            }
        }
        if (fileChooserIntent == null) {
            fileChooserCallback(null);
            Logger.info(LOG_TAG, "handleFileChooser error!");
            return;
        }
        fileChooserIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fileChooserIntent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);
        // When the check fails, the picker is launched later from handlePermissionResult() once
        // code 31011 is granted.
        if (ZmPermissionUIUtils.checkImagePermission(this, STORAGE_PERMISSION_REQUEST_CODE)) {
            launchFileChooser();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Logger.info(LOG_TAG, "onActivityResult requestCode=%s,resultCode=%s", requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: a cancelled pick comes back with null data and answers null.
        // Only the single URI from getData() is passed on.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (getActivity() == null || data == null) {
                fileChooserCallback(null);
            } else {
                Uri uri = data.getData();
                Uri[] uris = uri == null ? null : new Uri[]{uri};
                fileChooserCallback(uris);
            }
        } else {
            // A result for any other request code also answers a pending chooser with null.
            fileChooserCallback(null);
        }
    }

    @Override
    public @Nullable View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        View rootView = inflater.inflate(R.layout.zm_fragment_meetingwb_main, container, false);
        // The presenter must exist before observeViewModel() and loadUrl(), since both read it.
        // loadUrl(false) marks the first load as not coming from a LiveData event.
        WebWbPresenter.Builder webWbPresenterBuilder = new WebWbPresenter.Builder();
        webWbPresenter = webWbPresenterBuilder.setWebViewCallback(this)
                .setFileChooserListener(this).setType(WB_TYPE).build();
        webWbPresenter.bindView(rootView);
        webWbPresenter.initWebView();
        initView(rootView);
        observeViewModel();
        setupActivityLifecycle();
        loadUrl(false);
        return rootView;
    }

    private void initView(@Nullable View rootView) {
        if (rootView == null) {
            return;
        }
        View canvasTitle = rootView.findViewById(R.id.clTitle);
        if (canvasTitle != null) {
            canvasTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.info(LOG_TAG, "MeetingWebCanvasFragment_onDestroyView this=%s ", this.toString());
        WebWbStatus.setViewActive(false);
        WebWbSceneHelper.onWebWbDestroyed(getActivity());
        // Removes every pending runnable, including a queued dismissRunnable, before the presenter
        // is released.
        mainHandler.removeCallbacksAndMessages(null);
        if (webWbPresenter != null) {
            webWbPresenter.release(getActivity());
        }
        // The export-file observer is bound to the view lifecycle and goes away on its own; only
        // the forever observer needs manual removal.
        if (webWbViewModel != null && exportSubscription != null) {
            webWbViewModel.getWebMessageData().removeObserver(exportSubscription);
        }
    }

    @Override
    protected void initLiveData() {

    }

    @Override
    protected void registerUIs() {

    }

    @Override
    protected void unRegisterUIs() {

    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.info(LOG_TAG, "onRequestPermissionsResult requestCode=" + requestCode);
        handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected @NonNull String getTAG() {
        return LOG_TAG;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webWbPresenter != null) {
            webWbPresenter.onResume();
        }
        showOldWhiteboardGuide();
    }

    @Override
    public @NonNull MainInsideScene getCurrentInsideScene() {
        // A new scene is created by the subclass on each call.
        return createInsideScene();
    }

    @Override
    protected @NonNull String getFragmentTAG() {
        return "cloud_document_fragment";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pairs with setViewActive(false) in onDestroyView.
        WebWbStatus.setViewActive(true);
    }

    /**
     * Stops the activity from being closed by gesture and marks the activity inactive in
     * WebWbStatus when it is destroyed.
     */
    private void setupActivityLifecycle() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ZMActivity) {
            final ZMActivity zmActivity = (ZMActivity) activity;
            zmActivity.disableFinishActivityByGesture(true);
            zmActivity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    WebWbStatus.setActivityActive(false);
                }
            });
        }
    }

    private void observeViewModel() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        // Scoped to the activity, so other fragments of the same activity share the same message
        // and export data.
        webWbViewModel = new ViewModelProvider(fragmentActivity).get(WebWbViewModel.class);
        Observer<Pair<Integer, String>> webWbObserver = new Observer<Pair<Integer, String>>() {
            @Override
            public void onChanged(@Nullable Pair<Integer, String> changedMessage) {
                if (changedMessage == null) {
                    return;
                }
                int changedMsgType = changedMessage.first;
                String url = changedMessage.second;
                if (changedMsgType == WB_TYPE && webWbPresenter != null && url != null) {
                    webWbPresenter.updateUrl(url);
                }
            }
        };
        exportSubscription = webWbViewModel.getWebMessageData().observeForever(webWbObserver);

        webWbViewModel.getExportFileData().observe(
                getViewLifecycleOwner(), new Observer<Pair<String, byte[]>>() {
                    @Override
                    public void onChanged(@Nullable Pair<String, byte[]> byteArrayPair) {
                        if (byteArrayPair == null) {
                            ExceptionReporter.report("getExportFile");
                            return;
                        }
                        String fileName = byteArrayPair.first;
                        byte[] fileData = byteArrayPair.second;
                        if (fileName == null || fileData == null) {
                            return;
                        }
                        saveExportFile(fileName, fileData);
                    }
                });
        HashMap<ZmConfUICmdType, Observer> observers = new HashMap<>();
        // Only a true value reloads the page, passing true so the presenter knows the load came
        // from a LiveData event; false is ignored.
        observers.put(ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isVisible) {
                if (isVisible == null) {
                    return;
                }
                Logger.debug(LOG_TAG, "onChanged: " + isVisible);
                if (isVisible) {
                    loadUrl(true);
                }
            }
        });
        mBaseAddOrRemoveConfLiveDataImpl.addConfUICmdObservers(
                getActivity(), DisplayUtils.getDisplayType(this), observers
        );
    }

    @Override
    public void onPageFinished(@NonNull WebView webView, @NonNull String url) {
        if (webWbPresenter != null) {
            webWbPresenter.onPageFinished();
        }
    }

    @Override
    public void onPageStarted(@NonNull WebView webView, @NonNull String url, @Nullable Bitmap bitmap) {
        if (webWbPresenter != null) {
            webWbPresenter.onPageStarted();
        }
    }

    /**
     * Only the error is passed on; the handler itself is not used here.
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (webWbPresenter != null) {
            webWbPresenter.onReceivedSslError(sslError);
        }
    }

    @Override
    public void onReceivedError(WebView webView, @Nullable WebResourceRequest webResourceRequest, @Nullable WebResourceError err) {
        if (webWbPresenter != null) {
            webWbPresenter.onReceivedError(webResourceRequest, err);
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, @Nullable WebResourceRequest webResourceRequest, @Nullable WebResourceResponse webResourceResponse) {
        if (webWbPresenter != null) {
            webWbPresenter.onReceivedHttpError(webResourceRequest, webResourceResponse);
        }
    }

    @Override
    public boolean onRenderProcessGone(@NonNull WebView webView, @NonNull RenderProcessGoneDetail detail) {
        if (webWbPresenter != null) {
            return webWbPresenter.onRenderProcessGone(webView, detail);
        }
        // Without a presenter, the interface's default result is returned.
        return WebViewCallback2.super.onRenderProcessGone(webView, detail);
    }

    @Override
    public boolean shouldOverrideUrlLoading(@NonNull WebView webView, @NonNull String url) {
        if (webWbPresenter != null) {
            return webWbPresenter.shouldOverrideUrlLoading(webView, url);
        }
        return WebViewCallback2.super.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * Returns without loading when the activity, the presenter or the load parameters are missing;
     * WebWbSceneHelper is told only after a load was started.
     */
    private void loadUrl(boolean isLiveDataEvent) {
        if (getActivity() == null) {
            return;
        }
        if (webWbPresenter == null) {
            return;
        }
        WebLoadParams webLoadParams = webWbPresenter.createLoadParams(this);
        if (webLoadParams == null) {
            return;
        }
        Logger.info(LOG_TAG, "MeetingWebCanvasFragment_loadUrl isLiveDataEvent=%b ,this=%s ", isLiveDataEvent, this.toString());
        webWbPresenter.loadUrl(webLoadParams, isLiveDataEvent);
        WebWbSceneHelper.onWebWbLoaded(getActivity());
    }

    private void saveExportFile(@NonNull String fileName, @NonNull byte[] fileData) {
        // When the check fails, the request is stored as pending and saved from
        // handlePermissionResult() once code 1031 is granted.
        if (ZmPermissionUIUtils.checkStoragePermission(this, 1031)) {
            saveImage(new FileSaveHelper.FileSaveRequest(fileName, fileData));
        } else {
            FileSaveHelper.setPendingRequest(new FileSaveHelper.FileSaveRequest(fileName, fileData));
        }
    }

    private void handlePermissionResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            // The first denied permission answers any pending chooser with null. It shows the
            // rationale dialog when the system reports no rationale is needed, then stops. An
            // empty result array skips the loop and is treated as granted.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    fileChooserCallback(null);
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            activity, permissions[i])) {
                        PermissionRationaleDialog.show(
                                activity.getSupportFragmentManager(), permissions[i]);
                    }
                    return;
                }
            }
            // Both must still be set; a chooser already answered with null is not relaunched.
            if (filePathCallback != null && fileChooserIntent != null) {
                launchFileChooser();
            }
        } else if (requestCode == 1031) {
            // Same denial handling as the chooser branch, including answering a pending chooser
            // with null.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    fileChooserCallback(null);
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            activity, permissions[i])) {
                        PermissionRationaleDialog.show(
                                activity.getSupportFragmentManager(), permissions[i]);
                    }
                    return;
                }
            }
            // The request parked by saveExportFile() is saved once every requested permission is
            // granted.
            FileSaveHelper.FileSaveRequest fileSaveRequest = FileSaveHelper.getPendingRequest();
            if (fileSaveRequest != null) {
                saveImage(fileSaveRequest);
            }
        }
    }

    private void saveImage(@NonNull FileSaveHelper.FileSaveRequest request) {
        FileSaveHelper.saveFile(
                getContext(),
                request,
                new FileSaveHelper.FileSaveListener() {
                    @Override
                    public void onSaveResult(boolean success) {
                        // Posting to the main-thread handler keeps the toast on the UI thread
                        // whichever thread reports the result.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(success ?
                                        R.string.zm_mm_msg_saved_to_album : R.string.zm_mm_msg_saved_to_album_failed_102727);
                            }
                        });
                    }
                });
    }

    /**
     * Subclasses decide which inside scene this fragment reports.
     */
    abstract @NonNull MainInsideScene createInsideScene();

}
