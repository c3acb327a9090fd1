/*
 * Holds one account's profile fields and can pass between Android components either by Java
 * serialization or as a Parcel. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, and CREATOR builds instances through that constructor. All fields are
 * public and mutable, and the isSelected selection flag is parceled along with the rest.
 */
package us.zoom.module.api.sign.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class UserAccount implements Serializable, Parcelable {
    public String userName;
    public String zoomUid;
    public String avatarUrl;
    public String email;
    /**
     * Filled from the constructor's accountSourceType argument.
     */
    public int    snsType;
    public boolean isSignedOut;
    public String url;
    public boolean isSelected = false;

    @Nullable
    public String  jid;

    /**
     * Leaves url null; use the eight-argument constructor when a URL is known.
     */
    public UserAccount(String userName, @Nullable String jid, String uid, String avatarUrl, String email,
                       int accountSourceType, boolean isSignedOut) {
        super();
        this.userName = userName;
        this.zoomUid = uid;
        this.avatarUrl = avatarUrl;
        this.email = email;
        this.snsType = accountSourceType;
        this.isSignedOut = isSignedOut;
        this.jid = jid;
    }

    public UserAccount(String userName, @Nullable String jid, String uid, String avatarUrl, String email,
                       int accountSourceType, boolean isSignedOut, String url) {
        super();
        this.userName = userName;
        this.zoomUid = uid;
        this.avatarUrl = avatarUrl;
        this.email = email;
        this.snsType = accountSourceType;
        this.isSignedOut = isSignedOut;
        this.url = url;
        this.jid = jid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "UserAccount{" +
                "userName='" + userName + '\'' +
                ", jid='" + jid + '\'' +
                ", zoomUid='" + zoomUid + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", email='" + email + '\'' +
                ", snsType=" + snsType +
                ", isSignedOut=" + isSignedOut +
                ", url='" + url + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is userName, jid, zoomUid, avatarUrl, email, snsType, isSignedOut, url,
     * isSelected; each boolean goes out as a single byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userName);
        dest.writeString(this.jid);
        dest.writeString(this.zoomUid);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.email);
        dest.writeInt(this.snsType);
        dest.writeByte(this.isSignedOut ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields back in exactly the write order, and any nonzero byte counts as true; changing
     * the order on only one side would shift every later field.
     */
    protected UserAccount(Parcel in) {
        this.userName = in.readString();
        this.jid = in.readString();
        this.zoomUid = in.readString();
        this.avatarUrl = in.readString();
        this.email = in.readString();
        this.snsType = in.readInt();
        this.isSignedOut = in.readByte() != 0;
        this.url = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    public static final Creator<UserAccount> CREATOR = new Creator<UserAccount>() {
        @Override
        public UserAccount createFromParcel(Parcel source) {
            return new UserAccount(source);
        }

        @Override
        public UserAccount[] newArray(int size) {
            return new UserAccount[size];
        }
    };
}
