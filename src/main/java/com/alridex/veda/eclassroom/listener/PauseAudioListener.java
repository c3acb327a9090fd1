/*
 * Single callback that pauses audio playback when a dialog opens.
 */
package com.alridex.veda.eclassroom.listener;

public interface PauseAudioListener {
    void pauseAudioOnDialogOpen();
}
