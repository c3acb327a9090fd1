// Stand-in for the meeting SDK's fax history row model, made from a history proto of the fax service.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.Collections;
import java.util.List;

public class FaxRecordItem extends FaxListItem {
    private final PhoneProtos.PBXFaxHistoryProto proto;

    public FaxRecordItem(PhoneProtos.PBXFaxHistoryProto proto) {
        super(proto.getId(), proto.getDirection() == 2 ? proto.getFromNumber() : proto.getToNumber(),
                proto.getDirection() == 2 ? proto.getFromName() : proto.getToName());
        this.proto = proto;
    }

    @Override public int getStatus() { return proto.getStatus(); }
    public int getFaxStatus() { return proto.getStatus(); }
    @Override public FaxFileInfo getFileInfo() { return new FaxFileInfo(proto.getFilePath(), proto.getFileName(), proto.getFileSize()); }
    @Override public boolean isIncoming() { return proto.getDirection() == 2; }
    @Override public long getCreateTime() { return proto.getCreateTime(); }
    @Override public int getPageCount() { return proto.getPageCount(); }
    @Override public boolean isUnread() { return proto.getReadStatus() == 0; }
    public boolean canDownload() { return isIncoming() && !getFileInfo().isDownloaded(); }
    /** What a resend of this fax needs: its id. */
    public List<String> getResendInfo() { return Collections.singletonList(getId()); }
}
