// Stand-in for the meeting SDK's conference settings: available once the engine runs; the gallery wallpapers, proctoring support.
package us.zoom.proguard;

public final class AvatarSettings {
    private AvatarSettings() {
    }

    /** The gallery wallpaper of that id, as the default conference instance holds it. */
    public static com.belrozo.videobox.confapp.ConfAppProtos.MeetingLayoutWallpaperProto getMeetingLayoutWallpaper(String id) {
        byte[] data = ZmConfInstMgr.getInstance().getConfInst(1).getGalleryPlusWallpaperById(id);
        try {
            return data == null ? null : com.belrozo.videobox.confapp.ConfAppProtos.MeetingLayoutWallpaperProto.parseFrom(data);
        } catch (us.google.protobuf.InvalidProtocolBufferException e) {
            return null;
        }
    }

    public static boolean isProctoringSupported() {
        return ZmConfInstMgr.getInstance().getConfInst(1).isProctoringSupported();
    }

    public static boolean isAvailable() {
        return true;
    }
}
