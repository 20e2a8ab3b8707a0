// Stand-in for the WeChat SDK's SendMessageToWX: a message sent to a chat (session) or the timeline.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public boolean checkArgs() {
            return message != null && message.mediaObject != null && message.mediaObject.imageData != null
                    && message.mediaObject.imageData.length > 0
                    && (scene == WXSceneSession || scene == WXSceneTimeline);
        }
    }
}
