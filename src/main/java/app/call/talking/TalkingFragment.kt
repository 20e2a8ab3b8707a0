/*
 * Shows the running call time and a tap-to-toggle control bar during a call, and forwards hang-up,
 * camera-switch and per-second timer ticks to the host activity through RtcActivityCallback. An Rx
 * interval drives the clock and records elapsedSeconds, which the hang-up button reports. A
 * main-thread Handler holds the pending fade-out of the control bar. onDestroyView cancels both
 * the Handler and the timer before clearing the binding, so neither can touch views afterwards.
 */
package app.call.talking

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.FloatEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.viewbinding.VideoTalkingBinding

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class TalkingFragment: Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * span.
     */
    private var binding: VideoTalkingBinding? = null
    // Helper to get a non-null binding reference
    private fun requireBinding(): VideoTalkingBinding = binding!!
    private var callback: RtcActivityCallback? = null
    private var timerDisposable: Disposable? = null
    /**
     * Holds at most one pending fade-out, because scheduleHide clears every queued callback before
     * posting.
     */
    private val handler = Handler()
    /**
     * Stays -1 until the first tick, so a hang-up before then reports -1.
     */
    private var elapsedSeconds = -1L

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement RtcActivityCallback, or attaching fails with an
        // exception.
        if (context !is RtcActivityCallback) {
            throw IllegalAccessException("activity not implement RtcActivityCallback")
        }
        callback = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = VideoTalkingBinding.inflate(inflater, container, false)
        return binding!!.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the pending hide and the timer before nulling binding keeps their callbacks
        // from calling requireBinding on null.
        handler.removeCallbacksAndMessages(null)
        timerDisposable?.dispose()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().imageHangUp.setOnClickListener {
            callback?.onTalkingHangUp(elapsedSeconds)
        }
        requireBinding().imageSwitchCamera.setOnClickListener {
            callback?.onSwitchCamera()
        }
        requireBinding().flTalkingPanel.setOnClickListener {
            // A tap while the bar is hidden fades it in. A tap while it is visible restarts a
            // 2-second countdown to hide it.
            if(requireBinding().llTalkingControl.visibility == View.GONE){
                showControls()
            }else{
                scheduleHide(2000)
            }
        }
        // The controls start visible and fade out after 3 seconds unless the panel is tapped.
        scheduleHide(3000)
        startTimer()
    }

    private fun showControls() {
        val shortAnimTime = 200L
        // Fades alpha from 0 to 1 over 200 ms. Visibility is set at the start so the fade can be
        // seen, and a 2-second hide is queued at the end.
        val controller = ObjectAnimator.ofObject(requireBinding().llTalkingControl, "alpha", FloatEvaluator(), 0, 1)
        controller.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                scheduleHide(2000)
            }

            override fun onAnimationStart(animation: Animator?) {
                requireBinding().llTalkingControl?.visibility = View.VISIBLE
            }

        })
        controller.duration = shortAnimTime
        controller.start()
    }

    private fun scheduleHide(delayMillis: Long) {
        // Only the latest delay counts: a tap at 2.5 s into the initial 3 s wait moves the
        // fade-out to 4.5 s.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            val shortAnimTime = 200L
            val controller = ObjectAnimator.ofObject(requireBinding().llTalkingControl, "alpha", FloatEvaluator(), 1, 0)
            controller.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    // The fade can finish after onDestroyView has cleared the binding.
                    if (binding != null) { // Ensure view still exists
                        requireBinding().llTalkingControl?.visibility = View.GONE
                    }
                }
            })
            controller.duration = shortAnimTime
            controller.start()
        }, delayMillis)
    }

    private fun startTimer() {
        // Holds -1 until the immediate first tick (zero initial delay), which maps to 0; the third
        // tick shows 00:02.
        elapsedSeconds = -1
        // Ticks are emitted on the io scheduler and handled on the main thread, so the text update
        // runs on the UI thread.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { seconds ->
                requireBinding().textTalkingTime.text = formatTime(seconds)
                elapsedSeconds = seconds
                callback?.onCallTimerTick(seconds)
            }
    }

    private fun formatTime(totalSeconds: Long): String {
        // For 125 seconds, minutes = 2 and seconds = 5, giving "02:05". At 100 minutes or more,
        // the minutes field grows past two digits.
        val minutes = totalSeconds / 60
        val seconds = totalSeconds - minutes * 60
        return String.format("%02d:%02d", minutes, seconds)
    }
}
