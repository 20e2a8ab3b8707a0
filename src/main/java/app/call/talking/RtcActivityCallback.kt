package app.call.talking

import com.rendalia.seek.sound.rtc.model.RtcArgument

interface RtcActivityCallback {
    fun onCancel()
    fun onHangUp()
    fun onSwitchCamera()
    fun setLocalViewVisible(visible:Boolean)
    fun setCallDuration(callDuration:Long)
    fun setCallStartTime(time:Long)
    fun getArgument():RtcArgument?
    fun onCallEnd()
}
