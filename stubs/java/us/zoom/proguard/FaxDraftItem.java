// Stand-in for the meeting SDK's fax draft row model, made from a draft proto of the fax service.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.Collections;
import java.util.List;

public class FaxDraftItem extends FaxListItem {
    private final PhoneProtos.PBXFaxDraftProto proto;

    public FaxDraftItem(PhoneProtos.PBXFaxDraftProto proto) {
        super(proto.getId(), proto.getToNumber(), proto.getToName());
        this.proto = proto;
    }

    public int getDraftStatus() { return proto.getStatus(); }
    /** What sending the draft again needs: its client fax id. */
    public List<String> getDraftInfo() { return Collections.singletonList(getId()); }
    @Override public int getStatus() { return proto.getStatus(); }
    @Override public FaxFileInfo getFileInfo() {
        String path = proto.getFilePathsList().isEmpty() ? null : proto.getFilePathsList().get(0);
        return new FaxFileInfo(path, path, 0);
    }
    @Override public boolean isIncoming() { return false; }
    @Override public long getCreateTime() { return proto.getCreateTime(); }
    @Override public int getPageCount() { return proto.getFilePathsList().size(); }
    @Override public boolean isUnread() { return false; }
}
