/*
 * Hosts the whiteboard web page in a WebView and bridges it to the native whiteboard and
 * room-pairing managers. The page is loaded lazily through lazyLoadData, after the stored cookies
 * have been replaced for that URL. Load failures of every kind are turned into a code that drives
 * the error tip view. Messages flow both ways: page calls arrive through the JS interface
 * registered in onViewCreated and are forwarded to OutWbJniMgr, and native messages come back
 * through postJSMessage. Image picking, file export and pairing first request the permission they
 * need, and the permission result resumes the pending action. Listeners and native registrations
 * made in onCreateView and onViewCreated are undone in onDestroyView.
 */
package com.belrozo.videobox.fragment.whiteboard;

import android.Manifest;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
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
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.fragment.whiteboard.jni.OutWBMgrSink;
import com.belrozo.videobox.fragment.whiteboard.jni.OutWbJniMgr;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.ZmZREventModel;
import com.belrozo.videobox.ptapp.ZmZRMgr;
import com.belrozo.videobox.view.panel.ZmPairRoomPanel;
import com.belrozo.videobox.webwb.view.WebWbErrorTipView;
import com.belrozo.videobox.whiteboardjs.WhiteboardSendMsgInfo;
import com.belrozo.videobox.whiteboardjs.WhiteboardTheme;
import com.belrozo.videobox.whiteboardjs.ZRDeviceInfo;

import java.util.List;

import us.zoom.annotation.ZmRoute;
import us.zoom.bridge.core.interfaces.service.PathReplaceInterceptorRegisterService;
import us.zoom.proguard.FileSaveHelper;
import us.zoom.proguard.JsBridgeWrapper;
import us.zoom.proguard.PermissionRationaleDialog;
import us.zoom.proguard.AudioPermissionDialogHelper;
import us.zoom.proguard.EventTask;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.EventTaskManager;
import us.zoom.proguard.UnpairDialogHelper;
import us.zoom.proguard.PtAppEventListener;
import us.zoom.proguard.WhiteboardConfig;
import us.zoom.proguard.ErrorCodeParser;
import us.zoom.proguard.WebJsInvoker;
import us.zoom.proguard.DataNetworkListener;
import us.zoom.proguard.ExceptionReporter;
import us.zoom.proguard.BaseWebViewFragment;
import us.zoom.proguard.MetricsReporter;
import us.zoom.proguard.PairRoomActionListener;
import us.zoom.proguard.Logger;
import us.zoom.proguard.ToastUtils;
import us.zoom.proguard.TaskOwner;
import us.zoom.proguard.CollectionUtils;
import us.zoom.proguard.JsMessageSender;
import us.zoom.proguard.WhiteboardJsCallback;
import us.zoom.proguard.LinkOpener;
import us.zoom.proguard.JsInterfaceBridge;
import us.zoom.proguard.ActivityLauncher;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.utils.ZmPermissionUIUtils;
import us.zoom.videomeetings.R;

/**
 * 显示白板的地方
 */
@ZmRoute(path = "/videobox/fragment/whiteboard")
public class ZmWhiteboardWebViewFragment extends BaseWebViewFragment implements
        PairRoomActionListener, DataNetworkListener,
        PTUI.IWhiteboardListener, OutWBMgrSink.IWhiteboardListener,
        PtAppEventListener, PathReplaceInterceptorRegisterService {

    /**
     * Argument key read in onCreateView, with false as the default. When it is true,
     * sinkPairZRChange keeps the pair-room panel hidden.
     */
    public static final String ARG_WHITEBOARD_IS_FROM_IM = "ARG_WHITEBOARD_IS_FROM_IM";

    private static final String TAG = "ZmWhiteboardWebViewFragment";
    /**
     * Request code for the image picker activity. onActivityResult answers the pending chooser
     * with the picked URI only for this code and answers with null for any other code.
     */
    public static final int REQUEST_CODE_SELECT_SINGLE_PIC = 100022;
    /**
     * Request code given to checkImagePermission in handleFileChooser.
     * handleRequestPermissionResult launches the picker on grant and answers the chooser with null
     * on denial.
     */
    public static final int REQUEST_CODE_HANDLE_PIC_PERMISSION = 31011;
    /**
     * openOnZR acts only when mRole equals this value. mRole is 0 until sendDocInfo sets it.
     */
    public static final int CLOUD_WB_USER_ROLE_OWNER = 0;

    /**
     * Request code for the microphone permission in onClickPairZR. When the permission is granted,
     * handleRequestPermissionResult calls onClickPairZR again.
     */
    private static final int PERMISSION_REQUEST_DETECT_ZR_BY_AUDIO = 1001;
    /**
     * openLink acts only when the page's type equals this string exactly.
     */
    private static final String OPEN_LINK_TYPE_NAME_BROWSER = "browser";
    /**
     * Message type that sendMsgOpenLinkEnable sends to the page with the value true.
     */
    private static final String SEND_MSG_TYPE_OPEN_LINK_ENABLED = "openLinkEnabled";

    @Nullable
    private WebWbErrorTipView mErrorTipView;
    @Nullable
    private ZmPairRoomPanel mPanelPairRoom;

    /**
     * Bound to the main looper, so the save-result toast in startToSaveFile is shown on the main
     * thread whichever thread the save listener reports on.
     */
    @NonNull
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Callback handed over by WebChromeClient.onShowFileChooser. It stays set until
     * fileChooserCallback answers it once and clears it.
     */
    @Nullable
    private ValueCallback<Uri[]> mFilePathCallback;

    /**
     * Picker intent built in handleFileChooser. It is kept so that the picker can still be
     * launched after the image permission is granted.
     */
    @Nullable
    private Intent mFileChooserIntent;

    /**
     * Cookie strings from the "cookies" argument. handleLoadUrl sets them on the URL before every
     * lazy load.
     */
    @Nullable
    private List<String> mCookies;
    /**
     * Set by the page through sendDocInfo and passed to the unpair dialog in onClickUnPairZR.
     */
    @Nullable
    private String mDocId;
    @Nullable
    private String mDocName;
    /**
     * Role reported by sendDocInfo. openOnZR compares it with CLOUD_WB_USER_ROLE_OWNER.
     */
    private long mRole;

    /**
     * Starts as the result of canPair and isWebAllowToShowPairZRButton in onCreateView.
     * updateZRDeviceInfo overwrites it only when paired room info exists, and then sends it to the
     * page.
     */
    private boolean isPairEnabled = false;
    private boolean isFromIM = false;

    /**
     * All three room-manager events go to sinkPairZRChange, which refreshes the page and the
     * panel. The listener is added in onCreateView and removed in onDestroyView.
     */
    @NonNull
    private final ZmZRMgr.SimpleZRMgrListener mZRMgrListener =
            new ZmZRMgr.SimpleZRMgrListener() {
                @Override
                public void onDetectZoomRoomStateChange() {
                    sinkPairZRChange();
                }

                @Override
                public void onPairedZRInfoCleared() {
                    sinkPairZRChange();
                }

                @Override
                public void onMyDeviceListUpdate() {
                    sinkPairZRChange();
                }
            };

    /**
     * 导出文件到相册
     */
    private void handleFileExport(@NonNull String fileName, @NonNull byte[] data) {

        // With storage permission already granted (request code 1031), the file is saved right
        // away. Otherwise the request is parked, and the 1031 branch of
        // handleRequestPermissionResult saves it after the grant.
        if (ZmPermissionUIUtils.checkStoragePermission(this, 1031)) {
            startToSaveFile(new FileSaveHelper.FileSaveRequest(fileName, data));
        } else {
            FileSaveHelper.setPendingRequest(new FileSaveHelper.FileSaveRequest(fileName, data));
        }
    }

    /**
     * Code 30001 is what onRenderProcessGone passes. For it, the dead WebView is destroyed, a
     * toast is shown and the page is dismissed without the error tip. If the WebView is already
     * null, the code falls through to the error tip. Any other code, such as 30002 or 30004 from
     * onReceivedError, first blanks the page and then shows the tip.
     */
    private void handleLoadFail(@NonNull String errorCode) {
        if (String.valueOf(30001).equals(errorCode)) {
            if (mWebView != null) {
                // 渲染进程异常时销毁 WebView 并关闭页面
                mWebView.destroy();
                mWebView = null;
                ToastUtils.showToast(R.string.zm_alert_unknown_error);
                dismiss();
                return;
            }
        } else {
            // The failed page is replaced by a blank one before the error tip is shown over it.
            loadUrl("about:blank");
        }
        showLoadFailUI(errorCode);
    }

    /**
     * Used only by lazyLoadData. An empty or null url field means nothing is loaded and the error
     * tip stays as it was.
     */
    private void handleLoadUrl() {
        final String url = this.url;
        if (StringUtils.isEmptyOrNull(url)) {
            return;
        }

        if (!CollectionUtils.isEmpty(mCookies)) {
            // All cookies for the URL are cleared before the list is set again, so repeated loads
            // do not keep cookies from an earlier load next to the new ones.
            removeAllCookies(url);

            for (String cookie : mCookies) {
                setCookie(url, cookie);
            }
        }

        loadUrl(url);
        wbMemlog("loadUrl url=%s ", url);

        hideLoadFailUI();
    }

    /**
     * Runs inside an event task posted by onRequestPermissionsResult. Each request code resumes
     * its own pending action: pairing, the image picker or a parked file save.
     */
    private void handleRequestPermissionResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }

        if (requestCode == PERMISSION_REQUEST_DETECT_ZR_BY_AUDIO) {
            // The microphone branch reads the current permission state again instead of using
            // grantResults.
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                onClickPairZR();
            } else {
                final Context context = getContext();
                if (context instanceof ZMActivity) {
                    AudioPermissionDialogHelper.show(((ZMActivity) context).getSupportFragmentManager(), null);
                }
            }
        } else if (requestCode == REQUEST_CODE_HANDLE_PIC_PERMISSION) {

            // The first denied permission ends handling. The chooser is answered with null so the
            // page's pending request completes. The rationale dialog appears only when
            // shouldShowRequestPermissionRationale returns false for that permission.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    fileChooserCallback(null);
                    final FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        PermissionRationaleDialog.show(activity.getSupportFragmentManager(), permissions[i]);
                    }

                    return;
                }
            }
            // The picker launches only while a chooser request and its intent are still pending.
            if (mFilePathCallback != null && mFileChooserIntent != null) {
                startToChooserFile();
            }
        } else if (requestCode == 1031) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    final FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        PermissionRationaleDialog.show(activity.getSupportFragmentManager(), permissions[i]);
                    }

                    return;
                }
            }
            // This is the request parked by handleFileExport while the permission was missing.
            final FileSaveHelper.FileSaveRequest fileSaveRequest = FileSaveHelper.getPendingRequest();
            if (fileSaveRequest != null) {
                startToSaveFile(fileSaveRequest);
            }
        }
    }

    /**
     * Matches URLs that contain "/wb/client/" followed by at least one letter, digit, '_' or '-'.
     * For example, ".../wb/client/ab-1?x=2" gives true and ".../wb/client/" gives false. No
     * WebView or an empty URL also gives false.
     */
    private boolean isInCanvas() {
        if (mWebView == null) {
            return false;
        }

        final String currURL = mWebView.getUrl();
        return !StringUtils.isEmptyOrNull(currURL)
                && currURL.matches(".*\\/wb\\/client\\/[a-zA-Z0-9_-]+.*");
    }

    /**
     * The URL and cookies come from WhiteboardConfig. onCreateView reads the "cookies" key back.
     * ARG_WHITEBOARD_IS_FROM_IM is not set here, so it reads as false.
     */
    public static ZmWhiteboardWebViewFragment newInstance(boolean customer, @NonNull String title) {
        final Bundle args = new Bundle();
        args.putString("url", WhiteboardConfig.getWhiteboardUrl());
        args.putString("title", title);
        args.putStringArrayList("cookies", WhiteboardConfig.getWhiteboardCookies());
        args.putBoolean("customer", customer);
        ZmWhiteboardWebViewFragment fragment = new ZmWhiteboardWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty links and a detached fragment are ignored. Success or failure of LinkOpener.openUrl is
     * only logged.
     */
    private void openLinkInBrowser(@Nullable String link) {
        if (StringUtils.isEmptyOrNull(link)) {
            return;
        }
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (LinkOpener.openUrl(activity, link, true)) {
            Logger.info(TAG, "openLinkInBrowser openURL %s", link);
        } else {
            Logger.info(TAG, "openLinkInBrowser openURL fail");
        }
    }

    /**
     * Inside the tab bar, the WebView asks ViewPager2 ancestors not to intercept its touches, so
     * gestures on the board are not taken as page swipes. null clears that target.
     */
    private void requestDisallowInterceptTouchEventOfViewPager(boolean isFromTabBar, @NonNull PtWbWebView webView) {
        if (isFromTabBar) {
            webView.setRequestDisallowInterceptTouchEventOfView(ViewPager2.class);
        } else {
            webView.setRequestDisallowInterceptTouchEventOfView(null);
        }
    }

    /**
     * Sent after both dashboard and canvas load, so the page knows it may ask to open links
     * through openLink.
     */
    private void sendMsgOpenLinkEnable() {
        if (mWebView != null) {
            WebJsInvoker.sendToWeb(mWebView, new WhiteboardSendMsgInfo(SEND_MSG_TYPE_OPEN_LINK_ENABLED, true));
        }
    }

    /**
     * Only UiModeManager.MODE_NIGHT_YES gives "true". MODE_NIGHT_NO or MODE_NIGHT_AUTO send
     * "false" in the "darkmode" theme message. Nothing is sent without a context or a WebView.
     */
    private void setWhiteboardDarkmodeTheme() {
        if (getContext() == null || mWebView == null) {
            return;
        }
        final Object systemService = getContext().getSystemService(Context.UI_MODE_SERVICE);
        if (!(systemService instanceof UiModeManager)) {
            return;
        }
        final UiModeManager uiModeManager = (UiModeManager) systemService;

        final Boolean nightMode = uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES;
        final WhiteboardTheme theme = new WhiteboardTheme("darkmode", nightMode.toString());
        WebJsInvoker.sendToWeb(mWebView, theme);
    }

    /**
     * A null fragment is ignored. The activity is shown with request code 0.
     */
    public static void showAsActivity(@Nullable Fragment fragment, Bundle args) {
        if (fragment == null) {
            return;
        }
        SimpleActivity.show(fragment, ZmWhiteboardWebViewFragment.class.getName(), args, 0);
    }

    /**
     * The work is posted as an event task instead of running inline, so the room-manager callbacks
     * and onResume all update the page and the panel through one queued path. Without a task
     * manager, the change is dropped.
     */
    private void sinkPairZRChange() {
        EventTaskManager eventTaskManager = getEventTaskManager();
        if (eventTaskManager == null) {
            return;
        }
        EventTask eventTask = new EventTask("onPairZRChange") {
            @Override
            public void run(@NonNull TaskOwner taskOwner) {
                // The task touches views, so it runs only when the current owner is this fragment
                // type.
                if (!(taskOwner instanceof ZmWhiteboardWebViewFragment)) {
                    return;
                }

                updateZRDeviceInfo();

                if (mPanelPairRoom != null) {
                    // Pages opened from IM never show the pair-room panel. Otherwise the panel is
                    // shown and refreshed with the current pairing state.
                    if (ZmWhiteboardWebViewFragment.this.isFromIM) {
                        mPanelPairRoom.setVisibility(View.GONE);
                    } else {
                        mPanelPairRoom.setVisibility(View.VISIBLE);
                        mPanelPairRoom.refresh();
                    }
                }
            }
        };
        eventTaskManager.post(eventTask);
    }

    /**
     * 选择本地图片上传
     */
    private void startToChooserFile() {
        // The result of this intent comes back to onActivityResult with
        // REQUEST_CODE_SELECT_SINGLE_PIC.
        Logger.info(TAG, "startToChooserFile");
        ActivityLauncher.startActivityForResult(this, mFileChooserIntent, REQUEST_CODE_SELECT_SINGLE_PIC);
    }

    /**
     * Saving reports through the listener, and the outcome is shown as either the saved or the
     * save-failed toast.
     */
    private void startToSaveFile(@NonNull FileSaveHelper.FileSaveRequest fileSaveRequest) {
        FileSaveHelper.saveFile(getContext(), fileSaveRequest, new FileSaveHelper.FileSaveListener() {
            @Override
            public void onSaveResult(boolean isSuccess) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(isSuccess ? R.string.zm_mm_msg_saved_to_album
                                : R.string.zm_mm_msg_saved_to_album_failed_102727);
                    }
                });
            }
        });
    }

    /**
     * Without paired room info, the page receives empty id and name, and isPairEnabled keeps its
     * earlier value. After sending, the manager is asked to check its paired whiteboard info.
     */
    private void updateZRDeviceInfo() {
        String zrId = "";
        String zrName = "";

        final ZmZRMgr.PairedRoomInfo pairedZRInfo = ZmZRMgr.getInstance().getPairedZRInfo();
        if (pairedZRInfo != null) {
            zrId = pairedZRInfo.getRoomJid();
            zrName = pairedZRInfo.getName();
            this.isPairEnabled = !pairedZRInfo.isPZR();
        }

        Logger.debug(TAG, "updateZRDeviceInfo: zrId " + " " + zrId + ", zrName " + zrName + ", pare code ");

        if (mWebView != null) {
            ZRDeviceInfo zrDeviceInfo = new ZRDeviceInfo(zrId, zrName, this.isPairEnabled);
            WebJsInvoker.sendToWeb(mWebView, zrDeviceInfo);
        }

        ZmZRMgr.getInstance().checkPairedWhiteBoardInfo();
    }


    /**
     * Each line goes both to the log and to MetricsReporter with the prefix "outmeetwb: ". For
     * example, ("loadUrl url=%s ", "u") logs "loadUrl url=u ". Formatting exceptions are reported
     * rather than thrown, so logging cannot break a load path.
     */
    private void wbMemlog(@NonNull String strFormat, Object... arguments) {
        try {
            String log = String.format(strFormat, arguments);
            Logger.info("OutMeetingWbMemlog", log);
            MetricsReporter.log(1026, "outmeetwb: " + log);
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    /**
     * The callback is cleared after use, so only the first answer reaches the page and later calls
     * do nothing until a new chooser request arrives.
     */
    public void fileChooserCallback(@Nullable Uri[] uris) {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(uris);
            mFilePathCallback = null;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zm_whiteboard_webview;
    }

    public void handleFileChooser(@NonNull ValueCallback<Uri[]> filePathCallback, @NonNull WebChromeClient.FileChooserParams fileChooserParams) {
        Logger.info(TAG, "handleFileChooser");
        mFilePathCallback = filePathCallback;
        mFileChooserIntent = null;
        final String[] contentTypes = fileChooserParams.getAcceptTypes();
        for (String acceptType : contentTypes) {
            if (acceptType.contains("image/")) {
                mFileChooserIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                break;
            }
        }
        if (mFileChooserIntent == null) {
            fileChooserCallback(null);
            Logger.info(TAG, "handleFileChooser " + "error!");
            return;
        }
        mFileChooserIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // All accept types the page gave are passed on as EXTRA_MIME_TYPES.
        mFileChooserIntent.putExtra(Intent.EXTRA_MIME_TYPES, contentTypes);

        boolean hasPermission = ZmPermissionUIUtils.checkImagePermission(this, REQUEST_CODE_HANDLE_PIC_PERMISSION);
        if (hasPermission) {
            startToChooserFile();
        }
    }

    public void hideLoadFailUI() {
        if (mErrorTipView != null) {
            mErrorTipView.hide();
        }
    }

    /**
     * Loading is driven by lazyLoadData instead of resume, so returning to the page does not
     * reload it.
     */
    @Override
    protected boolean autoLoadUrlWhenResume() {
        return false;
    }

    @Override
    public void lazyLoadData() {
        handleLoadUrl();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info(TAG, "onActivityResult requestCode=%s,resultCode=%s", requestCode, resultCode);

        // A cancelled pick, a missing result intent or a detached activity all answer the chooser
        // with null, so the page is never left waiting.
        if (requestCode == REQUEST_CODE_SELECT_SINGLE_PIC) {
            if (getActivity() != null && data != null) {
                final Uri realUri = data.getData();
                fileChooserCallback(realUri != null ? new Uri[]{realUri} : null);
            } else {
                fileChooserCallback(null);
            }

        } else {
            // A result for any other request code also answers a pending chooser with null.
            fileChooserCallback(null);
        }
    }

    @Override
    public void onClickPairZR() {
        // The microphone permission comes first. When it is missing, the request is made and the
        // permission result calls this method again.
        final int recordAudioPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);

        if (recordAudioPermission != PackageManager.PERMISSION_GRANTED) {
            zm_requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                    PERMISSION_REQUEST_DETECT_ZR_BY_AUDIO);
            return;
        }

        // Nothing happens when a room is already paired. Otherwise detection starts with an event
        // model carrying fixed source, location, feature and event numbers.
        if (ZmZRMgr.getInstance().hasPairedZRInfo()) {
            return;
        }

        final ZmZREventModel zmZREventModel = new ZmZREventModel();
        zmZREventModel.setEventSource(24);
        zmZREventModel.setEventLocation(93);
        zmZREventModel.setFeatureName(51);
        zmZREventModel.setEventName(182);
        ZmZRMgr.getInstance().detectZoomRoomForZRC("", "", zmZREventModel);
    }

    /**
     * Needs a live WebView and a fragment manager of type 2. The dialog receives the document from
     * sendDocInfo, whether a canvas URL is open, and the paired room name.
     */
    @Override
    public void onClickUnPairZR() {
        Logger.debug(TAG, "onClickUnPairZR: ");
        if (mWebView == null) {
            return;
        }

        FragmentManager fragmentManager = getFragmentManagerByType(2);
        if (fragmentManager == null) {
            return;
        }

        UnpairDialogHelper.show(fragmentManager, mDocName, mDocId,
                isInCanvas(), ZmZRMgr.getInstance().getZRName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setShowsDialog(false) makes this DialogFragment-style page embed its view instead of
        // showing it in a dialog window.
        setShowsDialog(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null view from the base class stops setup, so no clients or listeners are installed.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            return null;
        }
        mErrorTipView = view.findViewById(R.id.mErrorTipView);

        final Bundle args = getArguments();
        if (args != null) {
            mCookies = args.getStringArrayList("cookies");
            isFromIM = args.getBoolean(ARG_WHITEBOARD_IS_FROM_IM, false);
        }

        // Main-frame failures are mapped to load-fail codes, and page-reported error URLs are
        // intercepted.
        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mWebView != null) {
                    // A new page starts uninitialized for JS messages. initJs sets the flag back
                    // once the page calls it.
                    JsMessageSender.setJsInitialized(mWebView, false);
                }
                Logger.debug(TAG, "onPageStarted() called with: view = [" + view +
                        "], url = [" + url + "], favicon = [" + favicon + "]");
                showWebUrlLoadingStatus();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showWebUrlLoadedStatus();
                wbMemlog("onPageFinished url=%s", url);
            }

            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures count, so a failed subresource leaves the page as it
                // is. A timeout maps to 30004 and any other error to 30002.
                if (request != null && request.isForMainFrame()) {
                    Uri mainUri = request.getUrl();
                    String mainUrl = mainUri == null ? "" : mainUri.toString();
                    if (error.getErrorCode() == WebViewClient.ERROR_TIMEOUT) {
                        wbMemlog("load timeout url=%s ", mainUrl);
                        handleLoadFail(String.valueOf(30004));
                    } else {
                        wbMemlog("processResourceError url : %s, errorCode=%s, errorMsg=%s",
                                mainUrl, error.getErrorCode(), error.getDescription());
                        handleLoadFail(String.valueOf(30002));
                    }
                }
            }

            @Override
            public void onReceivedHttpError(WebView view,
                                            WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // A main-frame HTTP error status gets the same 30002 code as a network error.
                if (request != null && request.isForMainFrame()) {
                    Uri mainUri = request.getUrl();
                    String mainUrl = mainUri == null ? "" : mainUri.toString();
                    wbMemlog("processHttpError url : %s,errorCode=%s, errorMsg=%s",
                            mainUrl, errorResponse.getStatusCode(),
                            errorResponse.getReasonPhrase());
                    handleLoadFail(String.valueOf(30002));
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // The superclass's default handling cancels the load. Here the error is only
                // logged in addition.
                super.onReceivedSslError(view, handler, error);
                if (error != null) {
                    wbMemlog("processSslError error : %s", error.toString());
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view,
                                               RenderProcessGoneDetail detail) {
                // RenderProcessGoneDetail.didCrash is read only on API 26 and later.
                if (Build.VERSION.SDK_INT
                        >= Build.VERSION_CODES.O) {
                    wbMemlog("onRenderProcessGone isCrash=%s",
                            detail.didCrash());
                } else {
                    wbMemlog("onRenderProcessGone");
                }
                // Returning true keeps the app process alive. handleLoadFail then destroys the
                // WebView, because that instance cannot be used again.
                handleLoadFail(String.valueOf(30001));
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Navigation to an error URL is cancelled, and the code parsed from it goes to the
                // error tip. All other URLs load normally.
                if (url.contains("/wb/client/error")) {
                    String errorCode = ErrorCodeParser.parse(url);
                    wbMemlog("loadErrorUrl url=%s errorCode=%s", url, errorCode);
                    handleLoadFail(errorCode);
                    return true;
                }
                return false;
            }
        });

        if (mWebView != null) {
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    displayWebLoadingProgress(newProgress);
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    handleFileChooser(filePathCallback, fileChooserParams);
                    // Returning true claims the request. The callback must be answered later
                    // through fileChooserCallback.
                    return true;
                }
            });

            if (mWebView instanceof PtWbWebView) {
                requestDisallowInterceptTouchEventOfViewPager(isFromTabBar, (PtWbWebView) mWebView);
            }
        }

        // These three registrations are paired with removals in onDestroyView.
        PTUI.getInstance().addPTUIListener(this);
        PTUI.getInstance().addWhiteboardListener(this);
        ZmZRMgr.getInstance().addZRDetectListener(mZRMgrListener);

        this.isPairEnabled = ZmZRMgr.getInstance().canPair() && ZmZRMgr.isWebAllowToShowPairZRButton();

        return view;
    }

    @Override
    public void onDataNetworkStatusChanged(boolean connected) {
    }

    @Override
    public void onDestroyView() {
        // Undoes the onViewCreated registrations before the WebView is destroyed and the listeners
        // are removed. super.onDestroyView runs last.
        OutWbJniMgr.unregisterWBJSMessageSender();
        OutWBMgrSink.getInstance().uninit();
        OutWBMgrSink.getInstance().removeWhiteboardListener(this);
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        PTUI.getInstance().removePTUIListener(this);
        PTUI.getInstance().removeWhiteboardListener(this);
        ZmZRMgr.getInstance().removeZRDetectListener(mZRMgrListener);

        super.onDestroyView();
    }

    @Override
    public void onPTAppCustomEvent(int eventType, long data) {
    }

    @Override
    public void onPTAppEvent(int eventType, long data) {
        // Only event type 1 is handled, and it clears the room manager's state through onLogout.
        if (eventType == 1) {
            ZmZRMgr.getInstance().onLogout();
        }
    }

    /**
     * 权限处理
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        Logger.info(TAG, "onRequestPermissionsResult requestCode=" + requestCode);
        // Handling is queued as an event task rather than done inline.
        // getNonNullEventTaskManagerOrThrowException throws when no manager exists.
        getNonNullEventTaskManagerOrThrowException().post(new EventTask() {
            @Override
            public void run(@NonNull TaskOwner taskOwner) {
                if (taskOwner instanceof ZmWhiteboardWebViewFragment) {
                    ((ZmWhiteboardWebViewFragment) taskOwner).handleRequestPermissionResult(requestCode, permissions, grantResults);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairing state is refreshed on every resume, because it may have changed while the page
        // was in the background.
        sinkPairZRChange();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment itself receives the panel's pair and unpair clicks.
        mPanelPairRoom = view.findViewById(R.id.panelPairRoom);
        if (mPanelPairRoom != null) {
            mPanelPairRoom.setListener(this);
        }

        OutWbJniMgr.registerWBJSMessageSender();
        OutWBMgrSink.getInstance().initialize();
        OutWBMgrSink.getInstance().addWhiteboardListener(this);

        // Finishing the activity by gesture is turned off while the whiteboard is shown.
        if (getActivity() instanceof ZMActivity) {
            ((ZMActivity) getActivity()).disableFinishActivityByGesture(true);
        }

        if (mWebView != null) {
            // Page-to-native callbacks exposed through the JS interface registered below.
            JsInterfaceBridge jsInterfaceBridge = new JsInterfaceBridge(mWebView, new WhiteboardJsCallback() {
                @Override
                public void sendDocInfo(@Nullable String docId, @Nullable String docName, long role) {
                    Logger.debug(TAG, "sendDocInfo() called with: "
                            + "docId = [" + docId + "], "
                            + "docName = [" + docName + "], role = ["
                            + role + "]");
                    mDocId = docId;
                    mDocName = docName;
                    mRole = role;
                }

                @Override
                public void onRecvJsMessage(@Nullable String originData) {
                    // Raw page messages go to the native manager unchanged. Replies come back
                    // through postJSMessage.
                    OutWbJniMgr.onWBRecvJSMessage(originData);
                }

                @Override
                public int initJs() {
                    if (mWebView != null) {
                        mWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mWebView != null) {
                                    JsMessageSender.setJsInitialized(mWebView, true);
                                }
                            }
                        });
                        return 1;
                    }
                    return 0;
                }

                @Override
                public void onDashboardLoaded() {
                    Logger.debug(TAG, "onDashboardLoaded: ");
                    setWhiteboardDarkmodeTheme();
                    updateZRDeviceInfo();
                    sendMsgOpenLinkEnable();
                }

                @Override
                public void openOnZR(@Nullable String docId, @Nullable String zrId) {
                    Logger.debug(TAG, "openOnZR() called with: docId = [" + docId + "], zrId = [" + zrId + "]");
                    if (StringUtils.isEmptyOrNull(docId)) {
                        return;
                    }
                    if (mRole != CLOUD_WB_USER_ROLE_OWNER) {
                        return;
                    }

                    if (StringUtils.isEmptyOrNull(zrId)) {
                        ZmZRMgr.getInstance().setPairedWhiteBoardInfo(docId, null, false);
                        onClickPairZR();
                    } else {
                        ZmZRMgr.getInstance().beforeOpenWhiteBoardOnZR(docId);
                    }
                }

                @Override
                public void onWebCanvasLoaded() {
                    Logger.debug(TAG, "onWebCanvasLoaded: ");
                    sendMsgOpenLinkEnable();
                }

                @Override
                public void openLink(@Nullable String type, String data) {
                    if (StringUtils.isSameString(type, OPEN_LINK_TYPE_NAME_BROWSER)) {
                        openLinkInBrowser(data);
                    }
                }
            });
            mWebView.addJavascriptInterface(JsBridgeWrapper.wrap(jsInterfaceBridge), JsBridgeWrapper.getInterfaceName());
        }
    }

    @Override
    public void onWBJsDownloadFileFinished(@Nullable String name, @Nullable byte[] data) {
        Logger.debug(TAG, "onWBJsDownloadFileFinished: name:" + name);

        if (StringUtils.isEmptyOrNull(name) || data == null) {
            return;
        }
        handleFileExport(name, data);
    }

    @Override
    public void postJSMessage(@Nullable String msg) {
        Logger.debug(TAG, "postJSMessage: msg:" + msg);
        if (mWebView != null && !StringUtils.isEmptyOrNull(msg)) {
            JsMessageSender.postMessage(mWebView, msg);
        }
    }

    /**
     * Sets the url field, blanks the page and reloads through the base class's loadUrl. With no
     * WebView, the url is left unchanged.
     */
    public void reLoad(@NonNull String url) {
        if (mWebView == null) {
            return;
        }
        this.url = url;
        wbMemlog("reloadUrl url=%s ", url);
        mWebView.loadUrl("about:blank");
        loadUrl();
        hideLoadFailUI();
    }

    public void showLoadFailUI(@NonNull String errorType) {
        Logger.error(TAG, " showErrorUI  errorType=%s", errorType);
        if (mErrorTipView != null) {
            // The error type string is passed to the tip view as is. Without a tip view, the
            // failure is only logged.
            mErrorTipView.show(false, errorType, null);
        }
    }

    public static void showAsActivity(@NonNull ZMActivity activity, Bundle args) {
        // Same as the fragment overload, but launched from an activity with request code 0.
        SimpleActivity.show(activity, ZmWhiteboardWebViewFragment.class.getName(), args, 0);
    }

}
