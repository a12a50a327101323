// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): sign-in, share and pay; see openapi/WXApiStandIn.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public interface IMediaObject {
    }
}
