package ui.frank.util;

/**
 * Small helpers shared by the analyzer's models and views.
 */
public class FrankHelperUtil {

	/**
	 * Appends one line to an HTML details text; the lines are joined with "&lt;br&gt;", and an
	 * empty or null text just becomes the line.
	 */
	public static String appendDetails(String details, String line) {
		if (details == null || details.isEmpty()) {
			return line;
		}
		// A break goes only between lines, so the text never starts with a break.
		return details + "<br>" + line;
	}

	/**
	 * The share of value in total, in percent; 0 when the total is 0 (or not a number), so a
	 * missing denominator shows as no use instead of infinity.
	 */
	public static float getPercentVal(float value, float total) {
		if (total == 0.0f || Float.isNaN(total)) {
			return 0.0f;
		}
		// For example, 25 of 200 gives 12.5. The result is not clamped, so a value above the total
		// gives more than 100.
		return (value * 100.0f) / total;
	}
}
