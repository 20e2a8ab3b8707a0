/*
 * Holds the beauty level and its filter, blur, color, cheek and eye strengths.
 */
package app.beauty.model

data class BeautyLevelParam(val level : Int, val filterLevel: Float, var blurLevel: Float, var colorLevel: Float, var cheekThin:Float, var eyeEnlarge:Float)
