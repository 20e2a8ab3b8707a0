// Stand-in for the WeChat SDK's WXMediaMessage: the message's object and its thumbnail.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public WXImageObject mediaObject;
    public byte[] thumbData;
}
