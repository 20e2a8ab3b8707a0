/*
 * Lets the call fragments reach their hosting activity for ringing, call actions, timer ticks and
 * the call argument.
 */
package app.call.talking

import com.rendalia.seek.sound.rtc.model.RtcArgument

interface RtcActivityCallback {
    fun onCancel()
    fun onHangUp()
    fun onSwitchCamera()
    fun controlRing(play:Boolean)
    fun onTalkingHangUp(callDuration:Long)
    fun onCallTimerTick(time:Long)
    fun getArgument():RtcArgument?
    fun onAnswer()
}
