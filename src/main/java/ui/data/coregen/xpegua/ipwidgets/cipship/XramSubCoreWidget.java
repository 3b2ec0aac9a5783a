/*
 * Builds the XRAM sub-core panel. An enum pairs each customizer parameter with the kind of control
 * to build and its label, and initContent lays those controls out in a titled "PL AXI Interfaces"
 * grid inside a scrollable panel. Each of the three AXI ports gets a row with its enable checkbox
 * and data-width combo box. The AXI Lite port gets a row with its checkbox only.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship;

import java.awt.BorderLayout;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.SubCoreGuiCustomWidget;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.utils.swing.SwingUtils;

public class XramSubCoreWidget extends SubCoreGuiCustomWidget {
	
	/**
	 * Each constant carries the parameter name, the widget type string passed to getComponent, and
	 * the label shown beside the control.
	 */
	public enum XramSubCoreParam {
		USE_PL_S_AXI0 ("XRAM_USE_S_AXI_XRAM0", "checkbox", "AXI0"),
		USE_PL_S_AXI1 ("XRAM_USE_S_AXI_XRAM1", "checkbox", "AXI1"),
		USE_PL_S_AXI2 ("XRAM_USE_S_AXI_XRAM2", "checkbox", "AXI2"),
		USE_PL_S_AXILITE ("XRAM_USE_S_AXI_LITE_XRAM", "checkbox", "AXI Lite"),

		USE_PL_S_AXI0_DATA_WIDTH ("XRAM_USE_S_AXI_XRAM0_DATA_WIDTH", "combobox", "Data Width"),
		USE_PL_S_AXI1_DATA_WIDTH ("XRAM_USE_S_AXI_XRAM1_DATA_WIDTH", "combobox", "Data Width"),
		USE_PL_S_AXI2_DATA_WIDTH ("XRAM_USE_S_AXI_XRAM2_DATA_WIDTH", "combobox", "Data Width");
		
		private String m_paramName;
		private String m_widgetType; 
		private String m_description; 
		
		XramSubCoreParam(String paramName, String type, String description) {
			m_paramName = paramName;
			m_widgetType = type;
			m_description = description;
		}
		
		public String getParamName() {
			return m_paramName;
		}
		
		public String getWidgetType() {
			// The type is lowercased so mixed-case strings still match; all declared types are
			// already lowercase.
			return m_widgetType.toLowerCase();
		}
		
		public String getDescription() {
			return m_description;
		}
	}
	
	public XramSubCoreWidget(HACGCJModel customizerModel) {
		super(customizerModel);
		refreshParams();
	}
	
	@Override
	protected void initContent() {
		ScrollableGridPanel sgp = getScrollableGridPanel(true, true);
		GridPanel mainPanel = sgp.getGridPanel();

		// gridx is the column and gridy the row; each row resets gridx to 0.
		int gridx = 0;
		int gridy = 0;
		
		// PL AXI Interfaces panel
		GridPanel stepOne = SwingUtils.createTitledGridPanel("PL AXI Interfaces");
		// The post-increment passes the current column and then advances it: the checkbox lands in
		// column 0 and the width combo box in column 1.
		addGridComponent(stepOne, gridx++, gridy, XramSubCoreParam.USE_PL_S_AXI0.getDescription(), 
				getComponent(XramSubCoreParam.USE_PL_S_AXI0.getParamName(), XramSubCoreParam.USE_PL_S_AXI0.getWidgetType()), false);
		addGridComponent(stepOne, gridx++, gridy, XramSubCoreParam.USE_PL_S_AXI0_DATA_WIDTH.getDescription(), 
				getComponent(XramSubCoreParam.USE_PL_S_AXI0_DATA_WIDTH.getParamName(), XramSubCoreParam.USE_PL_S_AXI0_DATA_WIDTH.getWidgetType()), false);
		// The gap fills column 2 and gridy++ moves on, so AXI0, AXI1 and AXI2 sit in rows 0, 1 and
		// 2.
		stepOne.addHorizontalGap(gridx++, gridy++, true);
		
		gridx = 0;
		addGridComponent(stepOne, gridx++, gridy, XramSubCoreParam.USE_PL_S_AXI1.getDescription(), 
				getComponent(XramSubCoreParam.USE_PL_S_AXI1.getParamName(), XramSubCoreParam.USE_PL_S_AXI1.getWidgetType()), false);
		addGridComponent(stepOne, gridx++, gridy, XramSubCoreParam.USE_PL_S_AXI1_DATA_WIDTH.getDescription(), 
				getComponent(XramSubCoreParam.USE_PL_S_AXI1_DATA_WIDTH.getParamName(), XramSubCoreParam.USE_PL_S_AXI1_DATA_WIDTH.getWidgetType()), false);
		stepOne.addHorizontalGap(gridx++, gridy++, true);
		
		gridx = 0;
		addGridComponent(stepOne, gridx++, gridy, XramSubCoreParam.USE_PL_S_AXI2.getDescription(), 
				getComponent(XramSubCoreParam.USE_PL_S_AXI2.getParamName(), XramSubCoreParam.USE_PL_S_AXI2.getWidgetType()), false);
		addGridComponent(stepOne, gridx++, gridy, XramSubCoreParam.USE_PL_S_AXI2_DATA_WIDTH.getDescription(), 
				getComponent(XramSubCoreParam.USE_PL_S_AXI2_DATA_WIDTH.getParamName(), XramSubCoreParam.USE_PL_S_AXI2_DATA_WIDTH.getWidgetType()), false);
		stepOne.addHorizontalGap(gridx++, gridy++, true);

		gridx = 0;
		// AXI Lite takes row 3 with only its checkbox in column 0.
		addGridComponent(stepOne, gridx++, gridy, XramSubCoreParam.USE_PL_S_AXILITE.getDescription(), 
				getComponent(XramSubCoreParam.USE_PL_S_AXILITE.getParamName(), XramSubCoreParam.USE_PL_S_AXILITE.getWidgetType()), false);
		// The gap goes in column 1, and gridy is not advanced since this is the last row.
		stepOne.addHorizontalGap(gridx++, gridy, true);

		// Add to main panel
		mainPanel.addComponent(0,0, stepOne, true);
		
		// The scrollable panel holding the grid is added in the centre region.
		add(sgp, BorderLayout.CENTER);
	}


}
