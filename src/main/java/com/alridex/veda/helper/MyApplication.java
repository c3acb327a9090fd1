/*
 * Application subclass that, at startup, applies the saved or default language, starts tracking
 * whether an activity is in the foreground, loads the native libraries the Zoom SDK uses, and
 * initializes that SDK only if loading succeeded. Loading tries a version-specific or standard
 * order first, then a single-library fallback, then an ABI-specific set; each stage sets
 * nativeLibrariesLoaded on success and the last one swallows its error, so startup goes on without
 * the SDK. Static accessors expose the instance, default preferences and a foreground flag once
 * onCreate has run.
 */
package com.alridex.veda.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;
import androidx.preference.PreferenceManager;

import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.online_classs.zoom.InitAuthSDKCallback;
import com.alridex.veda.online_classs.zoom.InitAuthSDKHelper;

public class MyApplication extends AppController implements Application.ActivityLifecycleCallbacks {
    /**
     * Assigned in onCreate; null until the application has been created.
     */
    private static MyApplication mInstance;
    private Context context;
    /**
     * Default shared preferences, assigned once in onCreate and shared statically.
     */
    private static SharedPreferences prefs;
    /**
     * True from an activity's onResume until its onPause; when one activity replaces another, the
     * old one pauses before the new one resumes, so the flag ends true.
     */
    private static boolean isActive;
    /**
     * Gate for Zoom SDK initialization; only the loading stages set it, and only after their
     * required libraries loaded.
     */
    private boolean nativeLibrariesLoaded = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        context = this.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // A stored selectedLanguage wins; otherwise the locale defaults to "en".
        if (prefs.contains("selectedLanguage")) {
            LocaleHelper.onCreate(MyApplication.this.getApplicationContext(), prefs.getString("selectedLanguage", ""));
        } else {

            LocaleHelper.onCreate(MyApplication.this.getApplicationContext(), "en");
        }
        registerActivityLifecycleCallbacks(this);
        MultiDex.install(this);
        
        // Load native libraries with enhanced error handling
        loadNativeLibraries();
        
        // Initialize Zoom SDK only if libraries were loaded successfully
        if (nativeLibrariesLoaded) {
            initializeZoomSDK();
        } else {
            Utilities.showDebug("ZoomInit", "Skipping Zoom SDK initialization due to library loading failure");
        }
    }

    private void initializeZoomSDK() {
        try {
            // The result arrives through the callback: errorCode 0 is success, any other value is
            // only logged, as is an expired auth identity.
            InitAuthSDKHelper.getInstance().initSDK(getApplicationContext(), new InitAuthSDKCallback() {
                @Override
                public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
                    // 0 means success
                    if (errorCode == 0) {
                        Utilities.showDebug("ZoomInit", "Zoom SDK initialized successfully");
                    } else {
                        Utilities.showDebug("ZoomInit", "Zoom SDK init failed. Error: " + errorCode + ", InternalError: " + internalErrorCode);
                    }
                }

                @Override
                public void onZoomAuthIdentityExpired() {
                    Utilities.showDebug("ZoomInit", "Zoom SDK auth identity expired");
                }
            });
        } catch (Exception e) {
            // Exceptions thrown synchronously by initSDK are logged so application startup is not
            // aborted.
            Utilities.showDebug("ZoomInit", "Exception during Zoom SDK initialization: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void loadNativeLibraries() {
        // Track device architecture and SDK version for debugging
        String[] deviceArchitectures = Build.SUPPORTED_ABIS;
        int sdkVersion = Build.VERSION.SDK_INT;
        
        // SUPPORTED_ABIS is ordered by preference, so index 0 is the device's primary ABI.
        Utilities.showDebug("LibraryLoad", "Device ABI: " + deviceArchitectures[0] + ", Android Version: " + sdkVersion);
        
        try {
            // Separate loading strategy for Android 10/11
            if (sdkVersion >= Build.VERSION_CODES.Q && sdkVersion <= Build.VERSION_CODES.R) {
                loadLibrariesForAndroid10And11();
            } else {
                loadLibrariesStandard();
            }
            
        } catch (UnsatisfiedLinkError e) {
            // Both first-stage loaders report failure by throwing UnsatisfiedLinkError, which
            // lands here and starts the fallback chain; that chain catches its own
            // UnsatisfiedLinkErrors, so none escapes onCreate.
            Utilities.showDebug("LibraryLoad", "Primary loading failed: " + e.getMessage());
            e.printStackTrace();
            
            // Fallback strategy for different architectures
            loadLibrariesWithFallback();
        }
    }
    
    private void loadLibrariesForAndroid10And11() {
        // Load libraries in specific order with a short pause for Android 10/11
        try {
            // First, load the C++ shared library
            System.loadLibrary("c++_shared");
            Utilities.showDebug("LibraryLoad", "c++_shared loaded successfully");
            
            // Small delay before loading the dependent libraries
            Thread.sleep(100);
            
            // Try multiple variations of TensorFlow Lite libraries
            String[] tfliteLibs = {
                "zoomtensorflowlite_jni",
                "tensorflowlite_jni", 
                "zoom_tensorflowlite_jni"
            };
            
            // Names are tried in order and the first that loads ends the search; if the first
            // fails and the second loads, the third is never tried.
            boolean tfliteLoaded = false;
            for (String lib : tfliteLibs) {
                try {
                    System.loadLibrary(lib);
                    tfliteLoaded = true;
                    Utilities.showDebug("LibraryLoad", lib + " loaded successfully");
                    break;
                } catch (UnsatisfiedLinkError e) {
                    Utilities.showDebug("LibraryLoad", "Failed to load " + lib + ": " + e.getMessage());
                }
            }
            
            if (!tfliteLoaded) {
                // UnsatisfiedLinkError is an Error, not an Exception, so this one and any failure
                // of c++_shared bypass the catch below and go straight to the caller's fallback.
                throw new UnsatisfiedLinkError("Could not load any variant of TensorFlow Lite JNI library");
            }
            
            // Try to load GPU library (optional)
            try {
                System.loadLibrary("zoomtensorflowlite_gpu_jni");
                Utilities.showDebug("LibraryLoad", "zoomtensorflowlite_gpu_jni loaded successfully");
            } catch (UnsatisfiedLinkError e) {
                Utilities.showDebug("LibraryLoad", "GPU library not available: " + e.getMessage());
                // GPU library is optional, don't fail if it's not available
            }
            
            // Set only after c++_shared and one TensorFlow Lite variant loaded; the GPU library
            // has no effect on it.
            nativeLibrariesLoaded = true;
            Utilities.showDebug("LibraryLoad", "All native libraries loaded successfully for Android 10/11");
            
        } catch (Exception e) {
            Utilities.showDebug("LibraryLoad", "Android 10/11 specific loading failed: " + e.getMessage());
            // Turns any caught exception into the error type the caller's fallback catches.
            throw new UnsatisfiedLinkError(e.getMessage());
        }
    }
    
    private void loadLibrariesStandard() {
        try {
            // Load C++ shared library first
            System.loadLibrary("c++_shared");
            Utilities.showDebug("LibraryLoad", "c++_shared loaded successfully");
            
            // Load TensorFlow Lite library
            System.loadLibrary("zoomtensorflowlite_jni");
            Utilities.showDebug("LibraryLoad", "zoomtensorflowlite_jni loaded successfully");
            
            // Try to load GPU library (optional)
            try {
                System.loadLibrary("zoomtensorflowlite_gpu_jni");
                Utilities.showDebug("LibraryLoad", "zoomtensorflowlite_gpu_jni loaded successfully");
            } catch (UnsatisfiedLinkError e) {
                Utilities.showDebug("LibraryLoad", "GPU library not available: " + e.getMessage());
            }
            
            nativeLibrariesLoaded = true;
            Utilities.showDebug("LibraryLoad", "All native libraries loaded successfully");
            
        } catch (UnsatisfiedLinkError e) {
            Utilities.showDebug("LibraryLoad", "Standard loading failed: " + e.getMessage());
            // Rethrown unchanged so loadNativeLibraries switches to the fallback chain.
            throw e;
        }
    }
    
    private void loadLibrariesWithFallback() {
        Utilities.showDebug("LibraryLoad", "Attempting fallback library loading...");
        
        try {
            // Load only the TensorFlow Lite library
            System.loadLibrary("zoomtensorflowlite_jni");
            Utilities.showDebug("LibraryLoad", "Fallback: zoomtensorflowlite_jni loaded successfully");
            // Loading this one library alone counts as success for SDK initialization.
            nativeLibrariesLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            Utilities.showDebug("LibraryLoad", "Fallback loading also failed: " + e.getMessage());
            // Try to handle architecture-specific loading
            loadArchitectureSpecificLibraries();
        }
    }
    
    private void loadArchitectureSpecificLibraries() {
        String primaryAbi = Build.SUPPORTED_ABIS[0];
        Utilities.showDebug("LibraryLoad", "Attempting architecture-specific loading for: " + primaryAbi);
        
        try {
            // Prefix match: "arm64-v8a" takes the first branch, "armeabi-v7a" the second; x86 and
            // other ABIs log and return with the flag left false.
            if (primaryAbi.startsWith("arm64")) {
                // ARM64 specific loading
                loadLibrariesForArm64();
            } else if (primaryAbi.startsWith("armeabi")) {
                // ARM32 specific loading  
                loadLibrariesForArm32();
            } else {
                Utilities.showDebug("LibraryLoad", "Unsupported architecture: " + primaryAbi);
                // Don't crash the app, just log the issue
                return;
            }
            // Reached only when the chosen ABI loader returned without throwing.
            nativeLibrariesLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            // As the last stage, the error is logged and swallowed, leaving nativeLibrariesLoaded
            // false so onCreate skips the SDK.
            Utilities.showDebug("LibraryLoad", "Architecture-specific loading failed: " + e.getMessage());
            e.printStackTrace();
            // Don't rethrow - let the app continue without these libraries
        }
    }
    
    private void loadLibrariesForArm64() {
        try {
            // ARM64 specific loading strategy
            System.loadLibrary("c++_shared");
            System.loadLibrary("zoomtensorflowlite_jni");
            // Here the GPU library is required: its failure fails the whole ARM64 stage, unlike
            // the earlier paths where it is optional.
            System.loadLibrary("zoomtensorflowlite_gpu_jni");
            Utilities.showDebug("LibraryLoad", "ARM64 libraries loaded successfully");
        } catch (UnsatisfiedLinkError e) {
            Utilities.showDebug("LibraryLoad", "ARM64 loading failed: " + e.getMessage());
            throw e;
        }
    }
    
    private void loadLibrariesForArm32() {
        try {
            // ARM32 specific loading strategy
            System.loadLibrary("c++_shared");
            // The 32-bit set omits the GPU library.
            System.loadLibrary("zoomtensorflowlite_jni");
            Utilities.showDebug("LibraryLoad", "ARM32 libraries loaded successfully");
        } catch (UnsatisfiedLinkError e) {
            Utilities.showDebug("LibraryLoad", "ARM32 loading failed: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public Context getAppContext() {

        return context;
    }

    public static SharedPreferences getSharedPreference() {
        // Null until onCreate assigns it.
        return prefs;
    }

    public static boolean isActivityVisible() {
        return isActive;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        isActive = true;
        isActivityVisible();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        isActive = false;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
