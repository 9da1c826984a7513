// Stand-in for Cling UPnP/DLNA (org.fourthline.cling): the protocolInfo of a DIDL resource
// (protocol:network:contentFormat:additionalInfo).
package org.fourthline.cling.support.model;

import org.seamless.util.MimeType;

public class ProtocolInfo {
    /**
     * The protocol is held and returned as a String, while Cling's ProtocolInfo returns it from
     * getProtocol as a Protocol enum value.
     */
    private final String protocol;
    private final String network;
    private final String contentFormat;
    private final String additionalInfo;

    public ProtocolInfo(MimeType contentFormatMimeType) {
        this("http-get", "*", contentFormatMimeType.toString(), "*");
    }

    public ProtocolInfo(String protocol, String network, String contentFormat, String additionalInfo) {
        this.protocol = protocol;
        this.network = network;
        this.contentFormat = contentFormat;
        this.additionalInfo = additionalInfo;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getNetwork() {
        return network;
    }

    public String getContentFormat() {
        return contentFormat;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }
}
