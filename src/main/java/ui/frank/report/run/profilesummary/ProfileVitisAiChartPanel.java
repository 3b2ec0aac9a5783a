/*
 * Builds the DPU and DDR time charts under one synthetic device and lets the user pick which DDR
 * ports appear. The port set is loaded on the first createCharts call and then changed by
 * toggleDdrPort, which rebuilds the charts. The last remaining port cannot be removed.
 */
package ui.frank.report.run.profilesummary;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.frank.util.FrankUtils;
import ui.utils.swing.checkbox.HCheckBox;

public class ProfileVitisAiChartPanel extends ProfileMultiTimeChartPanel {
	private Set<String> m_ddrPortsToShow;

	public ProfileVitisAiChartPanel(Profile.ProfileSummary data) {
		super(data);
	}

	@Override
	public Map<VitisObject.Device, List<ProfileBaseChartView>> createCharts() {
		// The port set must exist before the DDR charts are built, since they are filtered by it.
		initDdrPorts();

		// One made-up device holds all charts, because this data is not split by real device.
		VitisObject.Device device = VitisObject.Device.newBuilder().setName("Vitis AI").build();
		Map<VitisObject.Device, List<ProfileBaseChartView>> chartMap = new HashMap<>();
		Profile.ProfileSummary data = (Profile.ProfileSummary) m_data;

		// Each chart group's result goes to updateXAxisRange, so DPU and DDR charts share one time
		// axis.
		updateXAxisRange(ProfileVitisAiDpuChartUtils.createCharts(device, chartMap, data, this));

		updateXAxisRange(ProfileVitisAiDdrChartUtils.createCharts(
				device, chartMap, data, this, m_ddrPortsToShow));

		return chartMap;
	}

	private void initDdrPorts() {
		// The set is loaded only once, so ports the user has toggled stay as they are when the
		// charts are rebuilt.
		if (m_ddrPortsToShow == null) {
			m_ddrPortsToShow = ProfileVitisAiHelper.getDdrPorts((Profile.ProfileSummary) m_data);
		}
	}

	public void toggleDdrPort(String name) {
		if (m_ddrPortsToShow.contains(name)) {
			List<HCheckBox> checkBoxes =
					ProfileVitisAiDdrChartUtils.getCheckBoxes(m_chartCheckboxMap);
			// When one port is left and its checkbox is found, removal is refused: a message is
			// queued and the method returns before updateCharts.
			if ((checkBoxes != null) && (m_ddrPortsToShow.size() == 1)) {
				for (HCheckBox checkBox : checkBoxes) {
					if (checkBox.getText().equals(name)) {
						SwingUtilities.invokeLater(()->{
							showMinMessage(checkBox);
						});
						return;
					}
				}
			}
			m_ddrPortsToShow.remove(name);
		}
		else {
			m_ddrPortsToShow.add(name);
		}

		updateCharts();
	}

	private void showMinMessage(HCheckBox checkBox) {
		String message = "DDR chart must display at least one port";
		FrankUtils.showInfoMessage(message, "Remove from Chart");
		// The click has already cleared the checkbox, so it is checked again later to match the
		// unchanged port set.
		SwingUtilities.invokeLater(()->checkBox.setSelected(true));
	}
}
