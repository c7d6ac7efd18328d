// Stand-in for com.thl.thl_advertlibrary.config.BannerSizeConfig of the private ad library: banner sizes (dp)
// and the title of the second banner slot.
package com.thl.thl_advertlibrary.config;

public class BannerSizeConfig {
    public static float banner_1_wide = 320;
    public static float banner_1_height = 160;
    public static float banner_2_wide = 320;
    public static float banner_2_height = 80;
    public static String banner_2_name = "banner_2";
}
