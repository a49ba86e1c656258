package com.valrorix;

/**
 * Each index constant below is a position in its matching array, so reordering an array's entries
 * means renumbering those constants.
 */
public final class StyleableIds {
    public static final int CircleImageView_border_color_c = 1;
    public static final int CircleImageView_border_overlay_c = 2;
    public static final int CircleImageView_border_width_c = 0;
    public static final int[] CircleImageView = {2130771968, 2130771969, 2130771970};
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_border_width = 2;
    public static final int RoundedImageView_border_color = 3;
    public static final int RoundedImageView_mutate_background = 4;
    public static final int RoundedImageView_oval = 5;
    public static final int RoundedImageView_corner_radius = 1;
    /**
     * Position 0 is the platform scaleType attribute, matching RoundedImageView_android_scaleType
     * = 0.
     */
    public static final int[] RoundedImageView = {android.R.attr.scaleType, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975};
}
