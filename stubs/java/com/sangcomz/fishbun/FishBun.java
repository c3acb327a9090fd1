/*
 * Stand-in for FishBun (com.sangcomz.fishbun, io.github.sangcomz:fishbun), an image-album picker that
 * is not served here. FishBun.with(activity).setImageAdapter(...) gives the FishBunCreator whose
 * settings the app chains and whose startAlbum() starts the pick.
 */
package com.sangcomz.fishbun;

import android.app.Activity;

import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

public final class FishBun {

    private final Activity activity;

    private FishBun(Activity activity) {
        this.activity = activity;
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity);
    }

    public FishBunCreator setImageAdapter(GlideAdapter imageAdapter) {
        return new FishBunCreator(activity, imageAdapter);
    }
}
