package ui.frmwork;

import java.util.HashMap;
import ui.utils.swing.color.HColorUtils;

/**
 * Display preferences with fixed colour bins for each named metric, keyed by the metric name
 * string.
 */
public final class VivadoUserPreferences extends UserPreferences {
    /**
     * Maps a metric name to its display properties. A second put under the same name replaces the
     * earlier entry and the bins it held.
     */
    protected HashMap<String, UserPreferences.MetricDisplayProps> m_metricDisplayMap;

    /**
     * Builds bins for integer congestion levels 0 through 8. Each bin has equal bounds, so it
     * matches one level value rather than a range.
     */
    private void createCongestionLevelBinProps(String name) {
		// Empty bin below nominal congestion
		m_metricDisplayMap.put(name, new UserPreferences.MetricDisplayProps(name));

		// Float.parseFloat accepts the trailing "f" suffix, so "0f" parses to 0.0.
		float fBinSize = Float.parseFloat("0f");
		// Level 0 is kept as a bin but hidden, so the lowest level draws nothing.
		addMetricBinProps(name, fBinSize, fBinSize, false, HColorUtils.stringToColor("ffffff")); // level 0, not shown, white

		// fBinSize is reused as both bounds of each level bin. With min == max == 1, only the
		// value 1.0 falls in this bin.
		fBinSize = Float.parseFloat("1f");
		addMetricBinProps(name, fBinSize, fBinSize, true, HColorUtils.stringToColor("ffff99")); // level 1, shown as light yellow
		fBinSize = Float.parseFloat("2f");
		addMetricBinProps(name, fBinSize, fBinSize, true, HColorUtils.stringToColor("ffff00")); // level 2, shown as yellow
		fBinSize = Float.parseFloat("3f");
		addMetricBinProps(name, fBinSize, fBinSize, true, HColorUtils.stringToColor("ffcc00")); // level 3, show as orange
		fBinSize = Float.parseFloat("4f");
		addMetricBinProps(name, fBinSize, fBinSize, true, HColorUtils.stringToColor("ff9900")); // level 4, show as orange
		fBinSize = Float.parseFloat("5f");
		addMetricBinProps(name, fBinSize, fBinSize, true, HColorUtils.stringToColor("ff6600")); // level 5, show as orange
		fBinSize = Float.parseFloat("6f");
		addMetricBinProps(name, fBinSize, fBinSize, true, HColorUtils.stringToColor("ff00ff")); // level 6, show as magenta
		fBinSize = Float.parseFloat("7f");
		addMetricBinProps(name, fBinSize, fBinSize, true, HColorUtils.stringToColor("ff0099")); // level 7, show as pink
		fBinSize = Float.parseFloat("8f");
		addMetricBinProps(name, fBinSize, fBinSize, true, HColorUtils.stringToColor("ff0000")); // level 8, show as red
	}

	/**
	 * Builds half-open unit ranges [n, n+1) for n from 0 to 5, plus an open-ended top range from
	 * 6. Unlike the level bins, these cover fractional values such as 2.4.
	 */
	private void createCongestionErrorBinProps(String name) {
		// Empty bin below nominal congestion
		m_metricDisplayMap.put(name, new UserPreferences.MetricDisplayProps(name));

		float fBinSize = Float.parseFloat("0f");
		// The upper bound of each range is passed as the next range's lower bound. The ranges meet
		// without gaps or overlap as long as the same number is used for both.
		addMetricBinProps(name, fBinSize, Float.parseFloat("1f"), false, HColorUtils.stringToColor("ffffff")); // range[0,1) not shown, white

		fBinSize = Float.parseFloat("1f");
		addMetricBinProps(name, fBinSize, Float.parseFloat("2f"), true, HColorUtils.stringToColor("ffff99")); // range[1,2) shown as light yellow
		fBinSize = Float.parseFloat("2f");
		addMetricBinProps(name, fBinSize, Float.parseFloat("3f"), true, HColorUtils.stringToColor("ffff00")); // range[2,3) shown as yellow
		fBinSize = Float.parseFloat("3f");
		addMetricBinProps(name, fBinSize, Float.parseFloat("4f"), true, HColorUtils.stringToColor("ffcc00")); // range[3,4) show as orange
		fBinSize = Float.parseFloat("4f");
		addMetricBinProps(name, fBinSize, Float.parseFloat("5f"), true, HColorUtils.stringToColor("ff9900")); // range[4,5) show as orange
		fBinSize = Float.parseFloat("5f");
		addMetricBinProps(name, fBinSize, Float.parseFloat("6f"), true, HColorUtils.stringToColor("ff6600")); // range[5,6) show as orange
		fBinSize = Float.parseFloat("6f");
		// Float.parseFloat("Infinity") gives positive infinity, so every value of 6 or above lands
		// in this last bin.
		addMetricBinProps(name, fBinSize, Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("ff0000")); // range[6,) show as red
	}

	/**
	 * Registers the default bins for each metric. For every metric the map entry is created before
	 * its bins are added, and the bins are listed in ascending order of their bounds.
	 */
	private void initMetricBins() {
		// Bins for LUT_UTILIZATION_PER_CLOCK_REGION
		m_metricDisplayMap.put("LUT_UTILIZATION_PER_CLOCK_REGION", new UserPreferences.MetricDisplayProps("LUT_UTILIZATION_PER_CLOCK_REGION"));
		// Thirds of 100: [0, 33.333) is hidden, [33.333, 66.667) and [66.667, 100) are shown, and
		// 100 or above goes to the top bin. Adjacent bins parse the same string for their shared
		// bound, so the float values match exactly even though 66.667 has no exact float form.
		addMetricBinProps("LUT_UTILIZATION_PER_CLOCK_REGION", Float.parseFloat("0f"), Float.parseFloat("33.333f"), false, HColorUtils.stringToColor("ffffff"));
		addMetricBinProps("LUT_UTILIZATION_PER_CLOCK_REGION", Float.parseFloat("33.333f"), Float.parseFloat("66.667f"), true, HColorUtils.stringToColor("ffff99"));
		addMetricBinProps("LUT_UTILIZATION_PER_CLOCK_REGION", Float.parseFloat("66.667f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("ff9900"));
		// The upper bound of Infinity means the top bin catches any utilization above 100.
		addMetricBinProps("LUT_UTILIZATION_PER_CLOCK_REGION", Float.parseFloat("100f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("fc3f3f"));

		// Bins for FF_UTILIZATION_PER_CLOCK_REGION
		m_metricDisplayMap.put("FF_UTILIZATION_PER_CLOCK_REGION", new UserPreferences.MetricDisplayProps("FF_UTILIZATION_PER_CLOCK_REGION"));
		addMetricBinProps("FF_UTILIZATION_PER_CLOCK_REGION", Float.parseFloat("0f"), Float.parseFloat("33.333f"), false, HColorUtils.stringToColor("ffffff"));
		addMetricBinProps("FF_UTILIZATION_PER_CLOCK_REGION", Float.parseFloat("33.333f"), Float.parseFloat("66.667f"), true, HColorUtils.stringToColor("ffff99"));
		addMetricBinProps("FF_UTILIZATION_PER_CLOCK_REGION", Float.parseFloat("66.667f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("ff9900"));
		addMetricBinProps("FF_UTILIZATION_PER_CLOCK_REGION", Float.parseFloat("100f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("fc3f3f"));

		// Bins for ESTIMATED_SLICE_UTILIZATION_PER_PBLOCK.
		m_metricDisplayMap.put("ESTIMATED_SLICE_UTILIZATION_PER_PBLOCK", new UserPreferences.MetricDisplayProps("ESTIMATED_SLICE_UTILIZATION_PER_PBLOCK"));
		// Pblock, CLB and per-pblock bins use 70 and 85 as thresholds instead of thirds. Below 70
		// is hidden.
		addMetricBinProps("ESTIMATED_SLICE_UTILIZATION_PER_PBLOCK", Float.parseFloat("0f"), Float.parseFloat("70f"), false, HColorUtils.stringToColor("ffffff"));
		addMetricBinProps("ESTIMATED_SLICE_UTILIZATION_PER_PBLOCK", Float.parseFloat("70f"), Float.parseFloat("85f"), true, HColorUtils.stringToColor("ffff99"));
		addMetricBinProps("ESTIMATED_SLICE_UTILIZATION_PER_PBLOCK", Float.parseFloat("85f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("ff9900"));
		addMetricBinProps("ESTIMATED_SLICE_UTILIZATION_PER_PBLOCK", Float.parseFloat("100f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("fc3f3f"));

		// Bins for FF_UTILIZATION_PER_CLB
		m_metricDisplayMap.put("FF_UTILIZATION_PER_CLB", new UserPreferences.MetricDisplayProps("FF_UTILIZATION_PER_CLB"));
		addMetricBinProps("FF_UTILIZATION_PER_CLB", Float.parseFloat("0f"), Float.parseFloat("70f"), false, HColorUtils.stringToColor("ffffff"));
		addMetricBinProps("FF_UTILIZATION_PER_CLB", Float.parseFloat("70f"), Float.parseFloat("85f"), true, HColorUtils.stringToColor("ffff99"));
		addMetricBinProps("FF_UTILIZATION_PER_CLB", Float.parseFloat("85f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("ff9900"));
		addMetricBinProps("FF_UTILIZATION_PER_CLB", Float.parseFloat("100f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("fc3f3f"));

		// Bins for FF_UTILIZATION_PER_PBLOCK
		m_metricDisplayMap.put("FF_UTILIZATION_PER_PBLOCK", new UserPreferences.MetricDisplayProps("FF_UTILIZATION_PER_PBLOCK"));
		addMetricBinProps("FF_UTILIZATION_PER_PBLOCK", Float.parseFloat("0f"), Float.parseFloat("70f"), false, HColorUtils.stringToColor("ffffff"));
		addMetricBinProps("FF_UTILIZATION_PER_PBLOCK", Float.parseFloat("70f"), Float.parseFloat("85f"), true, HColorUtils.stringToColor("ffff99"));
		addMetricBinProps("FF_UTILIZATION_PER_PBLOCK", Float.parseFloat("85f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("ff9900"));
		addMetricBinProps("FF_UTILIZATION_PER_PBLOCK", Float.parseFloat("100f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("fc3f3f"));

		// Bins for LUT_UTILIZATION_PER_CLB
		m_metricDisplayMap.put("LUT_UTILIZATION_PER_CLB", new UserPreferences.MetricDisplayProps("LUT_UTILIZATION_PER_CLB"));
		addMetricBinProps("LUT_UTILIZATION_PER_CLB", Float.parseFloat("0f"), Float.parseFloat("70f"), false, HColorUtils.stringToColor("ffffff"));
		addMetricBinProps("LUT_UTILIZATION_PER_CLB", Float.parseFloat("70f"), Float.parseFloat("85f"), true, HColorUtils.stringToColor("ffff99"));
		addMetricBinProps("LUT_UTILIZATION_PER_CLB", Float.parseFloat("85f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("ff9900"));
		// This top bin uses ff0000, where the other utilization metrics use fc3f3f.
		addMetricBinProps("LUT_UTILIZATION_PER_CLB", Float.parseFloat("100f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("ff0000"));

		// Bins for LUT_UTILIZATION_PER_PBLOCK
		m_metricDisplayMap.put("LUT_UTILIZATION_PER_PBLOCK", new UserPreferences.MetricDisplayProps("LUT_UTILIZATION_PER_PBLOCK"));
		addMetricBinProps("LUT_UTILIZATION_PER_PBLOCK", Float.parseFloat("0f"), Float.parseFloat("70f"), false, HColorUtils.stringToColor("ffffff"));
		addMetricBinProps("LUT_UTILIZATION_PER_PBLOCK", Float.parseFloat("70f"), Float.parseFloat("85f"), true, HColorUtils.stringToColor("ffff99"));
		addMetricBinProps("LUT_UTILIZATION_PER_PBLOCK", Float.parseFloat("85f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("ff9900"));
		addMetricBinProps("LUT_UTILIZATION_PER_PBLOCK", Float.parseFloat("100f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("fc3f3f"));
		
		// Bins for MIN_SLACK_PER_PBLOCK
		m_metricDisplayMap.put("MIN_SLACK_PER_PBLOCK", new UserPreferences.MetricDisplayProps("MIN_SLACK_PER_PBLOCK"));			
		// Slack runs the other way: low values are the bad end. Both bins below 0 use the same
		// red, so any negative slack looks alike. -Infinity as the lower bound catches every value
		// below -2.5.
		addMetricBinProps("MIN_SLACK_PER_PBLOCK", Float.parseFloat("-Infinity"), Float.parseFloat("-2.5f"), true, HColorUtils.stringToColor("ff0000"));
		addMetricBinProps("MIN_SLACK_PER_PBLOCK", Float.parseFloat("-2.5f"), Float.parseFloat("0f"), true, HColorUtils.stringToColor("ff0000"));
		// Slack in [0, 1) is shown orange and [1, 2.5) light yellow.
		addMetricBinProps("MIN_SLACK_PER_PBLOCK", Float.parseFloat("0f"), Float.parseFloat("1f"), true, HColorUtils.stringToColor("ff9900"));
		addMetricBinProps("MIN_SLACK_PER_PBLOCK", Float.parseFloat("1f"), Float.parseFloat("2.5f"), true, HColorUtils.stringToColor("ffff99"));
		// Slack of 2.5 or more is the only hidden bin for this metric.
		addMetricBinProps("MIN_SLACK_PER_PBLOCK", Float.parseFloat("2.5f"), Float.parseFloat("Infinity"), false, HColorUtils.stringToColor("ffffff"));

		// Bins for MIN_SLACK_PER_PLACED_BEL
		m_metricDisplayMap.put("MIN_SLACK_PER_PLACED_BEL", new UserPreferences.MetricDisplayProps("MIN_SLACK_PER_PLACED_BEL"));			
		// Same thresholds and colours as MIN_SLACK_PER_PBLOCK, but keyed per placed BEL.
		addMetricBinProps("MIN_SLACK_PER_PLACED_BEL", Float.parseFloat("-Infinity"), Float.parseFloat("-2.5f"), true, HColorUtils.stringToColor("ff0000"));
		addMetricBinProps("MIN_SLACK_PER_PLACED_BEL", Float.parseFloat("-2.5f"), Float.parseFloat("0f"), true, HColorUtils.stringToColor("ff0000"));
		addMetricBinProps("MIN_SLACK_PER_PLACED_BEL", Float.parseFloat("0f"), Float.parseFloat("1f"), true, HColorUtils.stringToColor("ff9900"));
		addMetricBinProps("MIN_SLACK_PER_PLACED_BEL", Float.parseFloat("1f"), Float.parseFloat("2.5f"), true, HColorUtils.stringToColor("ffff99"));
		addMetricBinProps("MIN_SLACK_PER_PLACED_BEL", Float.parseFloat("2.5f"), Float.parseFloat("Infinity"), false, HColorUtils.stringToColor("ffffff"));

		// Bins for PBLOCK_BOUNDARY-CROSSING_NET_COUNT
		m_metricDisplayMap.put("PBLOCK_BOUNDARY-CROSSING_NET_COUNT", new UserPreferences.MetricDisplayProps("PBLOCK_BOUNDARY-CROSSING_NET_COUNT"));
		// Net counts are binned in steps of 50. Counts below 50 are hidden, and 150 or more goes
		// to the top bin.
		addMetricBinProps("PBLOCK_BOUNDARY-CROSSING_NET_COUNT", Float.parseFloat("0f"), Float.parseFloat("50f"), false, HColorUtils.stringToColor("ffffff"));
		addMetricBinProps("PBLOCK_BOUNDARY-CROSSING_NET_COUNT", Float.parseFloat("50f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("ffff99"));
		addMetricBinProps("PBLOCK_BOUNDARY-CROSSING_NET_COUNT", Float.parseFloat("100f"), Float.parseFloat("150f"), true, HColorUtils.stringToColor("ff9900"));
		addMetricBinProps("PBLOCK_BOUNDARY-CROSSING_NET_COUNT", Float.parseFloat("150f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("fc3f3f"));

		// Bins for TOTAL_NEGATIVE_SLACK_PER_PBLOCK
		m_metricDisplayMap.put("TOTAL_NEGATIVE_SLACK_PER_PBLOCK", new UserPreferences.MetricDisplayProps("TOTAL_NEGATIVE_SLACK_PER_PBLOCK"));
		// Total negative slack is binned in steps of 300 from -900 up to 0. The two lowest bins
		// share red, so anything below -600 looks the same.
		addMetricBinProps("TOTAL_NEGATIVE_SLACK_PER_PBLOCK", Float.parseFloat("-Infinity"), Float.parseFloat("-900f"), true, HColorUtils.stringToColor("ff0000"));
		addMetricBinProps("TOTAL_NEGATIVE_SLACK_PER_PBLOCK", Float.parseFloat("-900f"), Float.parseFloat("-600f"), true, HColorUtils.stringToColor("ff0000"));
		addMetricBinProps("TOTAL_NEGATIVE_SLACK_PER_PBLOCK", Float.parseFloat("-600f"), Float.parseFloat("-300f"), true, HColorUtils.stringToColor("ffcc00"));
		// The highest bin ends at 0, and every bin for this metric is shown.
		addMetricBinProps("TOTAL_NEGATIVE_SLACK_PER_PBLOCK", Float.parseFloat("-300f"), Float.parseFloat("0f"), true, HColorUtils.stringToColor("ffff99"));

		// Bins for HORIZONTAL_ROUTING_CONGESTION_PER_CLB
		m_metricDisplayMap.put("HORIZONTAL_ROUTING_CONGESTION_PER_CLB", new UserPreferences.MetricDisplayProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB"));
		// Every bin here, including the white bottom bin, is shown. This differs from the other
		// metrics, where the white bin is hidden.
		addMetricBinProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB", Float.parseFloat("0f"), Float.parseFloat("66.667f"), true, HColorUtils.stringToColor("ffffff"));
		// Thirds of 200: 66.667 and 133.333, with 200 or more in the top bin. The reds deepen as
		// the value rises.
		addMetricBinProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB", Float.parseFloat("66.667f"), Float.parseFloat("133.333f"), true, HColorUtils.stringToColor("febfbf"));
		addMetricBinProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB", Float.parseFloat("133.333f"), Float.parseFloat("200f"), true, HColorUtils.stringToColor("fd7f7f"));
		addMetricBinProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB", Float.parseFloat("200f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("fc3f3f"));

		// Bins for VERTICAL_ROUTING_CONGESTION_PER_CLB
		m_metricDisplayMap.put("VERTICAL_ROUTING_CONGESTION_PER_CLB", new UserPreferences.MetricDisplayProps("VERTICAL_ROUTING_CONGESTION_PER_CLB"));
		addMetricBinProps("VERTICAL_ROUTING_CONGESTION_PER_CLB", Float.parseFloat("0f"), Float.parseFloat("66.667f"), true, HColorUtils.stringToColor("ffffff"));
		addMetricBinProps("VERTICAL_ROUTING_CONGESTION_PER_CLB", Float.parseFloat("66.667f"), Float.parseFloat("133.333f"), true, HColorUtils.stringToColor("febfbf"));
		addMetricBinProps("VERTICAL_ROUTING_CONGESTION_PER_CLB", Float.parseFloat("133.333f"), Float.parseFloat("200f"), true, HColorUtils.stringToColor("fd7f7f"));
		addMetricBinProps("VERTICAL_ROUTING_CONGESTION_PER_CLB", Float.parseFloat("200f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("fc3f3f"));

		// Bins for HORIZONTAL_ROUTING_CONGESTION_PER_CLB_NEW
		m_metricDisplayMap.put("HORIZONTAL_ROUTING_CONGESTION_PER_CLB_NEW", new UserPreferences.MetricDisplayProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB_NEW"));
		// The _NEW congestion metrics use steps of 10 from 70 to 120. Values below 70 are hidden,
		// and 120 or more goes to red.
		addMetricBinProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("0f"), Float.parseFloat("70f"), false, HColorUtils.stringToColor("ffffff"));
		addMetricBinProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("70f"), Float.parseFloat("80f"), true, HColorUtils.stringToColor("ffff99"));
		addMetricBinProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("80f"), Float.parseFloat("90f"), true, HColorUtils.stringToColor("ffff00"));
		addMetricBinProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("90f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("ffcc00"));
		addMetricBinProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("100f"), Float.parseFloat("110f"), true, HColorUtils.stringToColor("ff9900"));
		addMetricBinProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("110f"), Float.parseFloat("120f"), true, HColorUtils.stringToColor("ff6600"));
		addMetricBinProps("HORIZONTAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("120f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("ff0000"));

		// Bins for VERTICAL_ROUTING_CONGESTION_PER_CLB_NEW
		m_metricDisplayMap.put("VERTICAL_ROUTING_CONGESTION_PER_CLB_NEW", new UserPreferences.MetricDisplayProps("VERTICAL_ROUTING_CONGESTION_PER_CLB_NEW"));
		addMetricBinProps("VERTICAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("0f"), Float.parseFloat("70f"), false, HColorUtils.stringToColor("ffffff"));
		addMetricBinProps("VERTICAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("70f"), Float.parseFloat("80f"), true, HColorUtils.stringToColor("ffff99"));
		addMetricBinProps("VERTICAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("80f"), Float.parseFloat("90f"), true, HColorUtils.stringToColor("ffff00"));
		addMetricBinProps("VERTICAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("90f"), Float.parseFloat("100f"), true, HColorUtils.stringToColor("ffcc00"));
		addMetricBinProps("VERTICAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("100f"), Float.parseFloat("110f"), true, HColorUtils.stringToColor("ff9900"));
		addMetricBinProps("VERTICAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("110f"), Float.parseFloat("120f"), true, HColorUtils.stringToColor("ff6600"));
		addMetricBinProps("VERTICAL_ROUTING_CONGESTION_PER_CLB_NEW", Float.parseFloat("120f"), Float.parseFloat("Infinity"), true, HColorUtils.stringToColor("ff0000"));

		// Sets up the interconnect density bins through a helper in the parent class.
		createCongestionBinProps("INTERCONNECT_DENSITY");
		// Level bins match exact integer values 0 through 8, so this metric's values are expected
		// to be whole levels.
		createCongestionLevelBinProps("INTERCONNECT_CONGESTION_LEVEL");
	}
}
