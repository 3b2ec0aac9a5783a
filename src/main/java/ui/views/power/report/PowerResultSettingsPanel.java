/*
 * Builds the settings report section: a Device grid and an Environment grid showing the
 * estimation's part and its device and environment settings as labelled fields. Each setting field
 * is colored by the source of its value, and every source seen is flagged in m_srcTypes.
 * buildPanel resets those flags with CALCULATED already set, then runs both grid builders, and
 * only then builds the legend from getSrcTypes. The legend therefore lists exactly the sources
 * used plus CALCULATED, and it is merged into the toolbar when one exists.
 */
package ui.views.power.report;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.data.XBB;
import ui.data.power.PowerApi;
import ui.data.power.PowerEstimation;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.HMathUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.power.PowerData;

class PowerResultSettingsPanel extends PowerResultBasePanel {
	/**
	 * Flags indexed by source type ID; the array is one longer than the number of enum values, so
	 * IDs from 0 up to that count are valid indexes.
	 */
	private boolean[] m_srcTypes;
	
	public PowerResultSettingsPanel(FloorplanTab fpTab, String sectionName, String displayName, PowerData result) {
		super(fpTab, sectionName, displayName, result);
	}

	@Override
	protected Component buildPanel() {
		// Rebuilt on each build so flags from an earlier build do not leak into the new legend;
		// CALCULATED always appears in it.
		m_srcTypes = new boolean[PowerApi.XPowerActivitySrcType.values().length + 1];
		m_srcTypes[PowerApi.XPowerActivitySrcType.CALCULATED.getID()] = true;
		
		JPanel topPanel = new JPanel(new BorderLayout());
		
		ScrollableGridPanel gridScrollPanel = new ScrollableGridPanel();
		// The viewport background is forced white only when the upgraded look and feel is off.
		if (!HSystem.upgradeLookAndFeel()) { 
			gridScrollPanel.getScrollPane().getViewport().setBackground(Color.WHITE);
		}
	    SwingUtils.setEmptyBorder(gridScrollPanel.getScrollPane());
		
		GridPanel panel = gridScrollPanel.getGridPanel();
		panel.setOpaque(false);
		panel.setBackground(Color.WHITE);
		
		JPanel device = buildDeviceInfoPanel();
		panel.addComponent(0, 0, 1, 17, 3, 1.0, device);
		
		Component el = buildEnvironmentInfoPanel();
		panel.addComponent(1, 0, 1, 17, 3, 1.0, el);
		
		topPanel.add(gridScrollPanel, BorderLayout.CENTER);
		
		// Built after both grids so every recorded source type is included; without a toolbar the
		// legend is created but never shown.
		HToolBar legend = createLegend(getSrcTypes());
		if (m_toolBar != null) {
			m_toolBar.getLastCommandBar().addExpansion();
			m_toolBar.getLastCommandBar().add(legend.getFirstCommandBar());
		}
		
		return topPanel;
	}

	private void setSrcType(int type) {
		// Negative IDs are ignored; an ID at or beyond the array length would throw
		// ArrayIndexOutOfBoundsException.
		if (type < 0) {
			return;
		}
		
		m_srcTypes[type] = true;
	}

	/**
	 * Walks the flags in ID order and maps each set index back to its enum, so the legend is
	 * ordered by ID, not by first use.
	 */
	public ArrayList<PowerApi.XPowerActivitySrcType> getSrcTypes() {
		ArrayList<PowerApi.XPowerActivitySrcType> types = new ArrayList<PowerApi.XPowerActivitySrcType>();
		
		for (int i = 0; i < m_srcTypes.length; i++) {
			if (m_srcTypes[i]) {
				types.add(PowerApi.XPowerActivitySrcType.getType(i));
			}
		}
		
		return types;
	}

	private GridPanel buildDeviceInfoPanel() {
		GridPanel tPanel = SwingUtils.createTitledGridPanel("Device");
		tPanel.setOpaque(false);
		
		int gridy = 0;
		String tip = "Part used for calculations";
		createField(tPanel, "Part: ", XBB.getPartName(getPart()),
				PAResourceOtoP.PowerResultSettingsPanel_PART_USED_FOR_CALCULATIONS, gridy++, true);
		
		for (PowerEstimation.PowerSetting ps : getEstimate().getDeviceEnvSettingList()) {
			String name = getEstimate().getEnvSettingName(ps.getID()) + ": ";
			String value = getEstimate().getEnvSettingValue(ps.getID(), true);
			HResource resource = getEstimate().getEnvSettingResource(ps.getID());
			
			HTextField tField = createField(tPanel, name, value, resource, gridy++, true);
		
			// The raw source is turned into its enum so that both the flag index and the field
			// color come from the same type.
			int srcType = getEstimate().getEnvSettingSrc(ps.getID(), true);
			
			PowerApi.XPowerActivitySrcType type = PowerApi.XPowerActivitySrcType.getType(srcType);
			
			setSrcType(type.getID());
			
			tField.setOpaque(true);
			tField.setBackground(type.getColor());
		}
		
		// Shown only when the estimation supports voltage ID; this row gets no source color and
		// records no source type.
		if (getEstimate().isVoltageIdSupported()) {
			String value = getEstimate().isVoltageIdUsed() ? "Yes" : "No";
			
			createField(tPanel, "Voltage ID Used: ", value,
					PAResourceOtoP.PowerResultSettingsPanel_VOLTAGE_ID_USED, gridy++, true);
		}
		
		String car = getEstimate().getCharacterizationStatus();
		// The characterization explanation is stored in a static field just before the
		// Characterization field is created; being static, it stays set after this method returns.
		HResourceUtils.ms_tipUseCaption = 
			"<html><b>Advance</b><br>" +
			"These specifications are based on simulations only and<br>"+
			"are typically available soon after the device design specifications<br>"+
			"are frozen.<br><br>" +
			"<b>Preliminary</b><br>" +
			"These specifications are based on complete ES (engineering sample)<br>"+
			"silicon characterization. Devices with this designation are intended<br>"+
			"to give a better indication of the expected performance of production<br>"+
			"silicon.<br><br>" +
			"<b>Production</b><br>" +
			"These specifications are released after enough production silicon of a<br>"+
			"particular device family member has been characterized to provide full<br>"+
			"power correlation over numerous production lots.</html>";
		
		// gridy is not incremented because this is the last row of the grid.
		createField(tPanel, "Characterization: ", car, PAResourceOtoP.PowerResultSettingsPanel_CHARACTERIZATION, gridy, true);
		
		return tPanel;
	}
	
	private GridPanel buildEnvironmentInfoPanel() {
		GridPanel tPanel = SwingUtils.createTitledGridPanel("Environment");
		tPanel.setOpaque(false);
		
		int gridy = 0;
		
		for (PowerEstimation.PowerSetting ps : getEstimate().getEnvSettingList()) { 
			String name;
			String value;
			HResource resource;
			int srcType;
			
			// The load setting is read through the power-setting accessors and printed with two
			// decimals from getLoad(true), e.g. 3.14159 becomes "3.14"; every other setting uses
			// the environment-setting accessors.
			if (ps.equals(PowerApi.XPowerSetting.LOAD)) {
				name = getEstimate().getPowerSettingName(ps.getID()) + ": ";
				String unit = getEstimate().getPowerSettingUnits(ps.getID());
				// The unit is prefixed with a space only when valid, so a value with no unit gets
				// no trailing space.
				unit = Strings.isValid(unit) ? " " + unit : "";
				NumberFormat format = HMathUtils.createDecimalFormat(2);
				value = format.format(getEstimate().getLoad(true)) + unit;
				resource = getEstimate().getPowerSettingResource(ps.getID());
				srcType = getEstimate().getPowerSettingSrc(ps.getID());
			} else {
				name = getEstimate().getEnvSettingName(ps.getID()) + ": ";
				String unit = getEstimate().getEnvSettingUnits(ps.getID());
				unit = Strings.isValid(unit) ? " " + unit : "";
				value = getEstimate().getEnvSettingValue(ps.getID(), true) + unit;
				resource = getEstimate().getEnvSettingResource(ps.getID());
				srcType = getEstimate().getEnvSettingSrc(ps.getID(), true);
			}
			
			HTextField tField = createField(tPanel, name, value, resource, gridy++, true);
		
			PowerApi.XPowerActivitySrcType type = PowerApi.XPowerActivitySrcType.getType(srcType);
			
			setSrcType(type.getID());
			
			tField.setOpaque(true);
			tField.setBackground(type.getColor());
		}

		return tPanel;
	}
		
	@Override
	protected Component buildPanel(int type) {
		return null;
	}

	@Override
	public void cleanup() {
		super.cleanup();
	}
}
