package com.rendalia.seek.sound.rtc.model

/**
 * The startVideo argument, parsed by Gson from the JSON string Dart sends. The defaults give Gson a
 * no-argument constructor.
 */
class RtcArgument(
    var rtcType: Int = 0,
    var initiator: Boolean = false,
    var localAgoraToken: String? = null,
    var channel: String? = null,
    var localAgoraId: Int = 0,
    var uniqueToken: String? = null,
    var remoteUserImId: String? = null,
    var remoteUserAppId: Int = 0,
    var remoteUserAvatar: String? = null,
    var remoteUserNickName: String? = null
)
