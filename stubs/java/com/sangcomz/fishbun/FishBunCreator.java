/*
 * Stand-in for FishBun's builder (com.sangcomz.fishbun.FishBunCreator); FishBun is not served here.
 * It keeps the settings the app chains and startAlbum() starts a system image pick on the activity
 * with startActivityForResult and FishBun's request code 27, the code the app's onActivityResult
 * checks: ACTION_GET_CONTENT for openable images, several at once when more than one may be chosen,
 * GIFs left out when exceptGif(true). The app reads the picked images as an ArrayList<Uri> under the
 * extra "intent_path" (FishBun's own album answered that way); whoever answers this pick must answer
 * in that form. If no app can take the pick, a toast says so and nothing is started.
 */
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

public final class FishBunCreator {

    private static final String TAG = "FishBun";
    /** The request code FishBun answers on (the app checks for 27). */
    private static final int FISHBUN_REQUEST_CODE = 27;
    /** Image types offered when GIFs are left out. */
    private static final String[] STILL_IMAGE_TYPES = {
            "image/jpeg", "image/png", "image/webp", "image/bmp", "image/heic", "image/heif"};

    private final Activity activity;
    private final GlideAdapter imageAdapter;
    private int maxCount = 10;
    private int minCount = 1;
    private int pickerSpanCount = 4;
    private int albumPortraitSpanCount = 1;
    private int albumLandscapeSpanCount = 2;
    private boolean buttonInAlbumActivity;
    private boolean camera = true;
    private boolean exceptGif;
    private boolean reachLimitAutomaticClose;
    private String allViewTitle = "All";
    private String textOnNothingSelected;

    FishBunCreator(Activity activity, GlideAdapter imageAdapter) {
        this.activity = activity;
        this.imageAdapter = imageAdapter;
    }

    public FishBunCreator setMaxCount(int count) {
        this.maxCount = count <= 0 ? 1 : count;
        return this;
    }

    public FishBunCreator setMinCount(int count) {
        this.minCount = count <= 0 ? 1 : count;
        return this;
    }

    public FishBunCreator setPickerSpanCount(int spanCount) {
        this.pickerSpanCount = spanCount <= 0 ? 3 : spanCount;
        return this;
    }

    public FishBunCreator setAlbumSpanCount(int portraitSpanCount, int landscapeSpanCount) {
        this.albumPortraitSpanCount = portraitSpanCount;
        this.albumLandscapeSpanCount = landscapeSpanCount;
        return this;
    }

    public FishBunCreator setButtonInAlbumActivity(boolean isButton) {
        this.buttonInAlbumActivity = isButton;
        return this;
    }

    public FishBunCreator setCamera(boolean isCamera) {
        this.camera = isCamera;
        return this;
    }

    public FishBunCreator exceptGif(boolean isExcept) {
        this.exceptGif = isExcept;
        return this;
    }

    public FishBunCreator setReachLimitAutomaticClose(boolean isAutomaticClose) {
        this.reachLimitAutomaticClose = isAutomaticClose;
        return this;
    }

    public FishBunCreator setAllViewTitle(String allViewTitle) {
        this.allViewTitle = allViewTitle;
        return this;
    }

    public FishBunCreator textOnNothingSelected(String message) {
        this.textOnNothingSelected = message;
        return this;
    }

    public void startAlbum() {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        if (exceptGif) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, STILL_IMAGE_TYPES);
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        if (allViewTitle != null) {
            intent.putExtra(Intent.EXTRA_TITLE, allViewTitle);
        }
        try {
            activity.startActivityForResult(intent, FISHBUN_REQUEST_CODE);
            Log.d(TAG, "image pick started: " + minCount + ".." + maxCount + " images, gif "
                    + (exceptGif ? "left out" : "allowed"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No app can pick images", Toast.LENGTH_SHORT).show();
        }
    }
}
