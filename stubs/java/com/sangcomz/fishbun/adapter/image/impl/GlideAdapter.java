/*
 * Stand-in for FishBun's Glide thumbnail adapter (com.sangcomz.fishbun.adapter.image.impl.GlideAdapter);
 * FishBun is not served here. The app only creates one and hands it to FishBun; the stand-in picker
 * has no album grid of its own, so there is nothing for it to load.
 */
package com.sangcomz.fishbun.adapter.image.impl;

public class GlideAdapter {

    public GlideAdapter() {
    }
}
