package com.rendalia.seek.sound.rtc.model

/**
 * A command passed through the IM client, parsed by Gson from the event's text, e.g. {"code":1002}.
 */
class TransCommand(var code: Int = 0)
