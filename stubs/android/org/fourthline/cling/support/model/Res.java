// Stand-in for Cling UPnP/DLNA (org.fourthline.cling): a resource (URL) of a DIDL item.
package org.fourthline.cling.support.model;

import org.seamless.util.MimeType;

public class Res {
    private final ProtocolInfo protocolInfo;
    private final Long size;
    private final String value;
    /**
     * This stub has no setter, so duration and resolution stay null, while Cling's Res has
     * setDuration and setResolution.
     */
    private String duration;
    private String resolution;

    public Res(MimeType mimeType, Long size, String value) {
        this.protocolInfo = new ProtocolInfo(mimeType);
        this.size = size;
        this.value = value;
    }

    public ProtocolInfo getProtocolInfo() {
        return protocolInfo;
    }

    public Long getSize() {
        return size;
    }

    public String getValue() {
        return value;
    }

    public String getDuration() {
        return duration;
    }

    public String getResolution() {
        return resolution;
    }
}
