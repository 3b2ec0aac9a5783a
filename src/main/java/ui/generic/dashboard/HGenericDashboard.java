/*
 * Builds the JIDE dashboard from a GenericDashboard message's title and column count, then gives
 * it a 5-pixel empty border and user-resizable columns when it initialises.
 */
package ui.generic.dashboard;

import com.jidesoft.dashboard.Dashboard;

import ui.generic.protobuf.HGenericChart;
import ui.utils.swing.SwingUtils;

public class HGenericDashboard extends Dashboard {
	
	private static String TITLE = "Dashboard";
	
	private HGenericChart.GenericDashboard m_dashboardData;

	public HGenericDashboard(HGenericChart.GenericDashboard dashboardData) {
		super(dashboardData.getTitle(), TITLE, dashboardData.getNcolumns());
		m_dashboardData = dashboardData;
	}
	
	@Override
	protected void initDashboard() {
		super.initDashboard();
		setBorder(SwingUtils.createEmptyBorder(5, 5, 5, 5));
		setColumnResizable(true); // allow columns to be resized
	}
	
}
