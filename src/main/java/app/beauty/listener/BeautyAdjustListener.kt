package app.beauty.listener

/**
 * Receives every level and slider change of BeautyControlView.
 */
interface BeautyAdjustListener {
    fun setBeautyEnabled(enabled: Boolean)
    fun setFilterLevel(level: Float)
    fun setBlurLevel(level: Float)
    fun setColorLevel(level: Float)
    fun setEyeEnlarge(level: Float)
    fun setCheekThin(level: Float)
}
