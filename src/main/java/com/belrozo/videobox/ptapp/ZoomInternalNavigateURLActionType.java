/*
 * Integer codes for the action an internal navigation URL resolves to, with 0 as the unknown
 * fallback and 1 to 5 for specific destinations.
 */
package com.belrozo.videobox.ptapp;

public interface ZoomInternalNavigateURLActionType {
    public static final int ZoomInternalNavigateURLAction_Unknow = 0;
    public static final int ZoomInternalNavigateURLAction_Workvivo = 1;
    public static final int ZoomInternalNavigateURLAction_Zoomclips = 2;
    public static final int ZoomInternalNavigateURLAction_Router = 3;
    public static final int ZoomInternalNavigateURLAction_Docs = 4;
    public static final int ZoomInternalNavigateURLAction_Workflow = 5;
}
