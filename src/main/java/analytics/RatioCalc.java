/*
 * Returns the SMS share of calls plus SMS on a 0–10 scale, or -1 when both counts are zero.
 */
package analytics;

public class RatioCalc {

    public static int computePercent(int callsCount, int smsCount) {
        int total = callsCount + smsCount;
        if(total == 0) return -1;
        float calls = (float) smsCount / total;
        return Math.round(calls * 10);
    }
}
