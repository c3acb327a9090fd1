/*
 * The meeting activity's channel to its web whiteboard pages. The engine posts web messages as (type, URL) pairs,
 * each page acting on its own type, and exported files as (file name, data) pairs.
 */
package com.belrozo.videobox.webwb.viewmodel;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import us.zoom.proguard.LiveData2;

public class WebWbViewModel extends ViewModel {

    @NonNull
    private final LiveData2<Pair<Integer, String>> webMessageData = new LiveData2<>();

    @NonNull
    private final MutableLiveData<Pair<String, byte[]>> exportFileData = new MutableLiveData<>();

    @NonNull
    public LiveData2<Pair<Integer, String>> getWebMessageData() {
        return webMessageData;
    }

    @NonNull
    public MutableLiveData<Pair<String, byte[]>> getExportFileData() {
        return exportFileData;
    }
}
