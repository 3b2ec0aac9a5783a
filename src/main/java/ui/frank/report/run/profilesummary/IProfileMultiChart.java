/*
 * Default chart selectors are empty, so an implementer with a single chart can leave them as they
 * are.
 */
package ui.frank.report.run.profilesummary;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import ui.utils.swing.checkbox.HCheckBox;

public interface IProfileMultiChart {

	default List<HCheckBox> getAvailableCharts() {
		return Collections.emptyList();
	}

	default Map<String,List<HCheckBox>> getChartCheckboxMap() {
		return Collections.emptyMap();
	}

}
