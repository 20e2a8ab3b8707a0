/*
 * Shows the waiting screen of a call the user placed, with the remote user's avatar and nickname
 * and one end button. The ring runs from view creation to view destruction through the activity
 * callback. Ending sends onCancel rather than onHangUp, so the activity can tell it apart from the
 * incoming screen.
 */
package app.call.talking

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.viewbinding.VideoCallingBinding

class RtcWaitingFragment :Fragment() {
    private var _binding:VideoCallingBinding? = null
    /**
     * Throws outside the window between onCreateView and onDestroyView.
     */
    private val viewBinding:VideoCallingBinding
        get() = _binding!!

    private var callback:RtcActivityCallback? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RtcActivityCallback) {
            callback = context
        } else {
            // Refuses to attach when the activity lacks the callback.
            throw IllegalAccessException("activity not implement RtcActivityCallback")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = VideoCallingBinding.inflate(inflater,container,false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        // Matches the controlRing(true) in onViewCreated, so leaving this screen always silences
        // the ring.
        callback?.controlRing(false)
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        callback?.controlRing(true)
        viewBinding.imageCallEnd.setOnClickListener {
            // Cancels the pending call through the activity; the fragment does not remove itself.
            callback?.onCancel()
        }

        // A null argument leaves the fields unfilled.
        callback?.getArgument()?.apply {
            viewBinding.viewAvatar.setData(remoteUserAvatar,remoteUserImId)
            viewBinding.textNickName.text = remoteUserNickName
        }
    }
}
