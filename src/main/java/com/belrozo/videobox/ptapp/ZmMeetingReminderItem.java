/*
 * Mutable list entry pairing an integer type and a nullable display name with a selected flag. All
 * three values are set by the constructor and can be changed by setters.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.Nullable;

public class ZmMeetingReminderItem {

    @Nullable
    private String name;
    private boolean select;
    @Nullable
    private int mType;
    
    /**
     * Values are stored as given without checks, so any int type and a null name are accepted.
     */
    public ZmMeetingReminderItem(int type, @Nullable String name, boolean select){
        this.mType = type;
        this.name = name;
        this.select = select;
    }

    @Nullable
    public String getName() {
        return this.name;
    }

    public int getmType() {
        return this.mType;
    }

    public boolean isSelect() {
        return this.select;
    }

    public void setName(@Nullable String name) {
        this.name = name; 
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setmType(int type) {
        this.mType = type;
    }
}
