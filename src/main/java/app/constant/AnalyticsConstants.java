/*
 * Holds three public constants: two string keys and one integer channel source.
 */
package app.constant;

public class AnalyticsConstants {
    public static final String UMENG_CHANNEL = "UMENG_CHANNEL";
    public static final String FROM_CALCULATOR_KEY = "from_calculator";
    public static final int CHANNEL_SOURCE = 4;
}
