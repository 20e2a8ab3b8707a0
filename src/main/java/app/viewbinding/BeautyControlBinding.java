package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rendalia.seek.sound.R;

/**
 * Typed handles to the views in layout_beauty_control. Unlike the other bindings, it keeps no root
 * field and has no getRoot. Callers that need the root must hold on to the view they passed to
 * bind.
 */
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

    public BeautyControlBinding(LinearLayout rootView, FrameLayout beautyLevelFour2, FrameLayout beautyLevelOne2, FrameLayout beautyLevelThree2, FrameLayout beautyLevelTwo2, FrameLayout beautyLevelZero2, SeekBar seekBarBlur2, SeekBar seekBarCheekThin2, SeekBar seekBarColor2, SeekBar seekBarEyeEnlarge2, TextView textRestoreBeauty2, View viewBlank2) {
        this.beautyLevelFour = beautyLevelFour2;
        this.beautyLevelOne = beautyLevelOne2;
        this.beautyLevelThree = beautyLevelThree2;
        this.beautyLevelTwo = beautyLevelTwo2;
        this.beautyLevelZero = beautyLevelZero2;
        this.seekBarBlur = seekBarBlur2;
        this.seekBarCheekThin = seekBarCheekThin2;
        this.seekBarColor = seekBarColor2;
        this.seekBarEyeEnlarge = seekBarEyeEnlarge2;
        this.textRestoreBeauty = textRestoreBeauty2;
        this.viewBlank = viewBlank2;
    }

    /**
     * Inflates with attach false and adds the view afterwards, so bind receives the layout root
     * itself. If attachToParent is true, parent must be non-null or addView throws.
     */
    public static BeautyControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_beauty_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ids are checked in the field order four, one, three, two, zero, and not in numeric level
     * order. Only the first absent id is reported. For example, if both beauty_level_one and
     * beauty_level_zero are missing, the message names "beautyLevelOne".
     */
    public static BeautyControlBinding bind(View rootView) {
        String missingId;
        FrameLayout beautyLevelFour2 = (FrameLayout) rootView.findViewById(R.id.beauty_level_four);
        if (beautyLevelFour2 == null) {
            missingId = "beautyLevelFour";
        } else {
            FrameLayout beautyLevelOne2 = (FrameLayout) rootView.findViewById(R.id.beauty_level_one);
            if (beautyLevelOne2 == null) {
                missingId = "beautyLevelOne";
            } else {
                FrameLayout beautyLevelThree2 = (FrameLayout) rootView.findViewById(R.id.beauty_level_three);
                if (beautyLevelThree2 == null) {
                    missingId = "beautyLevelThree";
                } else {
                    FrameLayout beautyLevelTwo2 = (FrameLayout) rootView.findViewById(R.id.beauty_level_two);
                    if (beautyLevelTwo2 == null) {
                        missingId = "beautyLevelTwo";
                    } else {
                        FrameLayout beautyLevelZero2 = (FrameLayout) rootView.findViewById(R.id.beauty_level_zero);
                        if (beautyLevelZero2 == null) {
                            missingId = "beautyLevelZero";
                        } else {
                            // These ids use the seekBar_ prefix with a capital B, so the layout's
                            // ids must match that case exactly for R.id to resolve.
                            SeekBar seekBarBlur2 = (SeekBar) rootView.findViewById(R.id.seekBar_blur);
                            if (seekBarBlur2 == null) {
                                missingId = "seekBarBlur";
                            } else {
                                SeekBar seekBarCheekThin2 = (SeekBar) rootView.findViewById(R.id.seekBar_cheek_thin);
                                if (seekBarCheekThin2 == null) {
                                    missingId = "seekBarCheekThin";
                                } else {
                                    SeekBar seekBarColor2 = (SeekBar) rootView.findViewById(R.id.seekBar_color);
                                    if (seekBarColor2 == null) {
                                        missingId = "seekBarColor";
                                    } else {
                                        SeekBar seekBarEyeEnlarge2 = (SeekBar) rootView.findViewById(R.id.seekBar_eye_enlarge);
                                        if (seekBarEyeEnlarge2 == null) {
                                            missingId = "seekBarEyeEnlarge";
                                        } else {
                                            TextView textRestoreBeauty2 = (TextView) rootView.findViewById(R.id.text_restore_beauty);
                                            if (textRestoreBeauty2 == null) {
                                                missingId = "textRestoreBeauty";
                                            } else {
                                                // No cast is applied, so view_blank can be any View
                                                // type. Only its absence fails.
                                                View viewBlank2 = rootView.findViewById(R.id.view_blank);
                                                if (viewBlank2 != null) {
                                                    // rootView is cast to LinearLayout even though the
                                                    // binding does not keep it. A layout whose root is
                                                    // another type throws ClassCastException here, after
                                                    // all lookups have succeeded.
                                                    return new BeautyControlBinding((LinearLayout) rootView, beautyLevelFour2, beautyLevelOne2, beautyLevelThree2, beautyLevelTwo2, beautyLevelZero2, seekBarBlur2, seekBarCheekThin2, seekBarColor2, seekBarEyeEnlarge2, textRestoreBeauty2, viewBlank2);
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
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
