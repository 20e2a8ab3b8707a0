/*
 * Base seek bar listener with empty touch start and stop handlers, so subclasses override only
 * onProgressChanged.
 */
package app.beauty.view

import android.widget.SeekBar

abstract class SimpleSeekBarListener : SeekBar.OnSeekBarChangeListener {
    override fun onStartTrackingTouch(bar: SeekBar?) {
        // 可以在这里处理开始触摸事件
    }

    override fun onStopTrackingTouch(bar: SeekBar?) {
        // 可以在这里处理停止触摸事件
    }
}
