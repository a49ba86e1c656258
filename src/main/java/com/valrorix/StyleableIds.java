/*
 * Attribute arrays for two image views, each paired with index constants that give an attribute's
 * position in its array, for reading values from a TypedArray obtained with that array.
 */
package com.valrorix;

import com.colonelnet.R;

public final class StyleableIds {
    public static final int CircleImageView_border_color_c = 1;
    public static final int CircleImageView_border_overlay_c = 2;
    public static final int CircleImageView_border_width_c = 0;
    public static final int[] CircleImageView = {R.attr.border_width_c, R.attr.border_color_c, R.attr.border_overlay_c};
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_border_width = 2;
    /**
     * Indexes follow array order, not declaration order: border_color is 3 because
     * R.attr.border_color is the fourth entry.
     */
    public static final int RoundedImageView_border_color = 3;
    public static final int RoundedImageView_mutate_background = 4;
    public static final int RoundedImageView_oval = 5;
    public static final int RoundedImageView_corner_radius = 1;
    public static final int[] RoundedImageView = {android.R.attr.scaleType, R.attr.corner_radius, R.attr.border_width, R.attr.border_color, R.attr.mutate_background, R.attr.oval};
}
