/*
 * Binds the beauty-control layout. inflate builds the view tree from
 * R.layout.layout_beauty_control and passes it to bind. bind looks up eleven child views by ID and
 * wraps them in a holder of public final fields, which callers then read directly to reach the
 * five level frames, the four seek bars, the restore text and the blank view. bind throws a
 * NullPointerException naming the first view it cannot find, so a layout missing any of these IDs
 * never yields a partly filled binding.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rendalia.seek.sound.R;

public final class BeautyControlBinding {
    public final FrameLayout beautyLevelFour;
    public final FrameLayout beautyLevelOne;
    public final FrameLayout beautyLevelThree;
    public final FrameLayout beautyLevelTwo;
    public final FrameLayout beautyLevelZero;
    public final SeekBar seekBarBlur;
    public final SeekBar seekBarCheekThin;
    public final SeekBar seekBarColor;
    public final SeekBar seekBarEyeEnlarge;
    public final TextView textRestoreBeauty;
    public final View viewBlank;

    /**
     * The root view is accepted here but not kept in any field, so this class holds only the
     * eleven child references and has no getRoot.
     */
    public BeautyControlBinding(LinearLayout rootView, FrameLayout beautyLevelFour, FrameLayout beautyLevelOne, FrameLayout beautyLevelThree, FrameLayout beautyLevelTwo, FrameLayout beautyLevelZero, SeekBar seekBarBlur, SeekBar seekBarCheekThin, SeekBar seekBarColor, SeekBar seekBarEyeEnlarge, TextView textRestoreBeauty, View viewBlank) {
        this.beautyLevelFour = beautyLevelFour;
        this.beautyLevelOne = beautyLevelOne;
        this.beautyLevelThree = beautyLevelThree;
        this.beautyLevelTwo = beautyLevelTwo;
        this.beautyLevelZero = beautyLevelZero;
        this.seekBarBlur = seekBarBlur;
        this.seekBarCheekThin = seekBarCheekThin;
        this.seekBarColor = seekBarColor;
        this.seekBarEyeEnlarge = seekBarEyeEnlarge;
        this.textRestoreBeauty = textRestoreBeauty;
        this.viewBlank = viewBlank;
    }

    /**
     * The inflater is always told not to attach, so the parent only supplies layout parameters;
     * the root is then added to parent explicitly when attachToParent is true. In that case parent
     * must be non-null or addView throws. Attaching happens before bind, so a failed bind leaves
     * the view already added to parent.
     */
    public static BeautyControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_beauty_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required ID in a fixed order, from beauty_level_four down to view_blank, and
     * stops at the first null. missingId records that view's field name for the exception message,
     * and later IDs are never searched.
     */
    public static BeautyControlBinding bind(View rootView) {
        String missingId;
        FrameLayout beautyLevelFour = rootView.findViewById(R.id.beauty_level_four);
        if (beautyLevelFour == null) {
            missingId = "beautyLevelFour";
        } else {
            FrameLayout beautyLevelOne = rootView.findViewById(R.id.beauty_level_one);
            if (beautyLevelOne == null) {
                missingId = "beautyLevelOne";
            } else {
                FrameLayout beautyLevelThree = rootView.findViewById(R.id.beauty_level_three);
                if (beautyLevelThree == null) {
                    missingId = "beautyLevelThree";
                } else {
                    FrameLayout beautyLevelTwo = rootView.findViewById(R.id.beauty_level_two);
                    if (beautyLevelTwo == null) {
                        missingId = "beautyLevelTwo";
                    } else {
                        FrameLayout beautyLevelZero = rootView.findViewById(R.id.beauty_level_zero);
                        if (beautyLevelZero == null) {
                            missingId = "beautyLevelZero";
                        } else {
                            SeekBar seekBarBlur = rootView.findViewById(R.id.seekBar_blur);
                            if (seekBarBlur == null) {
                                missingId = "seekBarBlur";
                            } else {
                                SeekBar seekBarCheekThin = rootView.findViewById(R.id.seekBar_cheek_thin);
                                if (seekBarCheekThin == null) {
                                    missingId = "seekBarCheekThin";
                                } else {
                                    SeekBar seekBarColor = rootView.findViewById(R.id.seekBar_color);
                                    if (seekBarColor == null) {
                                        missingId = "seekBarColor";
                                    } else {
                                        SeekBar seekBarEyeEnlarge = rootView.findViewById(R.id.seekBar_eye_enlarge);
                                        if (seekBarEyeEnlarge == null) {
                                            missingId = "seekBarEyeEnlarge";
                                        } else {
                                            TextView textRestoreBeauty = rootView.findViewById(R.id.text_restore_beauty);
                                            if (textRestoreBeauty == null) {
                                                missingId = "textRestoreBeauty";
                                            } else {
                                                View viewBlank = rootView.findViewById(R.id.view_blank);
                                                if (viewBlank != null) {
                                                    // Reached only when all eleven views exist; the root
                                                    // must itself be a LinearLayout or this cast throws
                                                    // ClassCastException.
                                                    return new BeautyControlBinding((LinearLayout) rootView, beautyLevelFour, beautyLevelOne, beautyLevelThree, beautyLevelTwo, beautyLevelZero, seekBarBlur, seekBarCheekThin, seekBarColor, seekBarEyeEnlarge, textRestoreBeauty, viewBlank);
                                                }
                                                missingId = "viewBlank";
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup failed, so missingId is always set. For example, a layout
        // with every earlier ID but no seekBar_color throws with the message "Missing required
        // view with ID: seekBarColor".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
