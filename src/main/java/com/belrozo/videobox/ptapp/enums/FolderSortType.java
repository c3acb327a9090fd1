/*
 * Integer codes for folder ordering: custom (0), unread first (1), alphabetical (2).
 */
package com.belrozo.videobox.ptapp.enums;

public interface FolderSortType {
    public static final int FolderSortType_Custom = 0;
    public static final int FolderSortType_UnreadFirst = 1;
    public static final int FolderSortType_Alpha = 2;
}
