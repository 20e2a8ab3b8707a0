/*
 * Panel that lets the user pick one of five beauty levels and fine-tune blur, color, cheek
 * thinning and eye enlargement with seek bars. The working values live in currentParam. It starts
 * as the level 2 preset and is replaced once fetchParam returns the saved one. Level taps and the
 * restore button load a preset copy, and settingBeautyParams pushes it onto the bars and into the
 * BeautyAdjustListener. Bar moves write single fields back into currentParam, which reaches
 * storage only through saveBeautyParams.
 */
package app.beauty.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.beauty.listener.BeautyAdjustListener
import app.beauty.model.BeautyLevelParam
import app.beauty.model.BeautyParameterModel
import app.viewbinding.BeautyControlBinding

class BeautyControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val binding: BeautyControlBinding
    /**
     * The array is ordered so its index equals the preset level, and setupListeners stores that
     * index as each view's tag.
     */
    private val levelViews: Array<FrameLayout>
    private var listener: BeautyAdjustListener? = null
    private var currentParam = BeautyParameterModel.getPreset(2)

    init {
        binding = BeautyControlBinding.inflate(LayoutInflater.from(context), this, true)
        levelViews = arrayOf(
            binding.beautyLevelZero,
            binding.beautyLevelOne,
            binding.beautyLevelTwo,
            binding.beautyLevelThree,
            binding.beautyLevelFour
        )
        initView()
    }

    private fun initView() {
        // 点击空白区域时将自身从父布局移除
        binding.viewBlank.setOnClickListener { view: View? -> (getParent() as ViewGroup).removeView(this) }
        setupListeners()

        // 获取已保存的美颜参数
        BeautyParameterModel.fetchParam {
            // This runs only if the channel call succeeds; until then the panel keeps the level 2
            // default.
            currentParam = it

            for (i in levelViews.indices) {
                // Each level frame is expected to hold its TextView label as its first child.
                val view = levelViews[i].getChildAt(0) as TextView
                updateLevelStyle(view, i == currentParam.level)
            }
            settingBeautyParams(currentParam)

        }
    }

    override fun onClick(v: View) {
        val level = v.getTag() as Int
        // Tapping the level that is already selected does nothing, so slider edits made on that
        // level are kept.
        if (currentParam.level == level) return

        for (i in levelViews.indices) {
            val view = levelViews[i].getChildAt(0) as TextView
            updateLevelStyle(view, i == level)
        }
        currentParam = BeautyParameterModel.getPreset(level)

        settingBeautyParams(currentParam)
    }


    // UI相应参数、美颜参数设置
    fun setFuControlListener(listener: BeautyAdjustListener) {
        this.listener = listener
        // Pushes the current values at once, because earlier settingBeautyParams calls had no
        // listener to receive them.
        settingBeautyParams(currentParam)
    }

    private fun settingBeautyParams(beauty: BeautyLevelParam) {
        // Changing progress fires the bar listeners set in setupListeners, which also forward the
        // value and write it back into currentParam.
        binding.seekBarBlur.progress = (beauty.blurLevel * 100).toInt()
        // Color runs from 0 to 2 while the bar runs 0 to 100, so it is scaled by 50; for example
        // 0.3 gives 15, and the bar listener turns 15 back into 15 / 100 * 2 = 0.3.
        binding.seekBarColor.progress = (beauty.colorLevel * 50).toInt()
        binding.seekBarCheekThin.progress = (beauty.cheekThin * 100).toInt()
        binding.seekBarEyeEnlarge.progress = (beauty.eyeEnlarge * 100).toInt()
        if (this.listener != null) {
            // At level 0 only the disable flag is sent here, though bars that change to zero still
            // forward zero through their own listeners.
            if (beauty.level == 0)
                //0.关闭 其他：打开
                listener!!.setBeautyEnabled(false)
            else {
                listener!!.setBeautyEnabled(true)
                listener!!.setFilterLevel(beauty.filterLevel)
                listener!!.setBlurLevel(beauty.blurLevel)
                listener!!.setColorLevel(beauty.colorLevel)
                listener!!.setEyeEnlarge(beauty.eyeEnlarge)
                listener!!.setCheekThin(beauty.cheekThin)
            }
        }
    }

    private fun setupListeners() {
        // 每个级别视图以下标作为标签并响应点击
        for (i in levelViews.indices) {
            val levelView = levelViews[i]
            levelView.setTag(i)
            levelView.setOnClickListener(this)
        }
        binding.textRestoreBeauty.setOnClickListener { v: View? ->
            currentParam = BeautyParameterModel.getPreset(currentParam.level)
            settingBeautyParams(currentParam)
        }
        binding.seekBarBlur.setOnSeekBarChangeListener(object : SimpleSeekBarListener() {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress maps linearly to a fraction: 60 becomes 0.6. Cheek and eye use the same
                // scale.
                val value = (progress / 100.0).toFloat()
                if (listener != null) listener!!.setBlurLevel(value)
                currentParam.blurLevel = value
            }
        })
        binding.seekBarColor.setOnSeekBarChangeListener(object : SimpleSeekBarListener() {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                val value = (progress / 100.0 * 2.0f).toFloat()
                if (listener != null) listener!!.setColorLevel(value)
                currentParam.colorLevel = value
            }
        })
        binding.seekBarCheekThin.setOnSeekBarChangeListener(object : SimpleSeekBarListener() {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                val value = (progress / 100.0).toFloat()
                if (listener != null) listener!!.setCheekThin(value)
                currentParam.cheekThin = value
            }
        })
        binding.seekBarEyeEnlarge.setOnSeekBarChangeListener(object : SimpleSeekBarListener() {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                val  value = (progress / 100.0).toFloat()
                if (listener != null) {
                    listener!!.setEyeEnlarge(value)
                }
                currentParam.eyeEnlarge = value
            }
        })
    }

    fun saveBeautyParams() {
        // Nothing in this view calls it, so whoever owns the panel decides when the edits are
        // saved.
        BeautyParameterModel.updateParam(currentParam)
    }

     /**
      * The selected level gets black text on the highlight drawable; all others get white text and
      * no background.
      */
     private fun updateLevelStyle(view: TextView, isSelected: Boolean) {
        if (isSelected) {
            view.setTextColor(Color.BLACK)
            view.background = ContextCompat.getDrawable(
                getContext(),
                com.rendalia.seek.sound.R.drawable.bg_beauty_ok
            )
        } else {
            view.setTextColor(Color.WHITE)
            view.background = null
        }
    }
}
