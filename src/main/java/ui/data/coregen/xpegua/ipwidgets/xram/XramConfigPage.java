/*
 * Lays out the XRAM configuration page as one grid group of four rows, one per slave AXI port. The
 * first three rows each pair an enable checkbox and port label with a "Data Width" label and combo
 * box; the last row holds only the AXI Lite checkbox and its label. Each control is bound to a
 * named parameter through getComponent, and the finished grid is returned inside a padded panel.
 */
package ui.data.coregen.xpegua.ipwidgets.xram;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreCustomizerModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreXguiBasePage;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceTtoZ;
import ui.utils.swing.panel.HPanel;

/**
 * GUI pageGeneric component UI class for implementation
 */
public class XramConfigPage extends SubcoreXguiBasePage {
	/**
	 * PageGeneric constructor
	 *
	 * @param pageName        Displayed page name as defined in GUI resource file
	 * @param parentPageName  Parent structure page name
	 * @param subcoreCustomizerModel  SubcoreCustomizerModel class pointer
	 * @param hipModel        HACGCJModel class pointer
	 */
	public XramConfigPage(final String pageName, final String parentPageName,
			final SubcoreCustomizerModel subcoreCustomizerModel,
			final HACGCJModel hipModel)
	{
		// All page state is kept by the base class; this constructor only forwards its arguments.
		super(pageName, parentPageName, subcoreCustomizerModel, hipModel);
	}

	/**
	 * Implement the interface buildContent of SubcoreXguiBasePage to draw UI
	 *
	 * @return JComponent type
	 */
	@Override
	protected JComponent buildContent() {
		String groupName = "PL AXI Interfaces";
		int x;
		int y;
		String tip;

		// The grid panel is fetched by the group name, so every control below goes into that one
		// group.
		GridPanel gp = getGridPanel(groupName);

		// x is the column and y the row; x is post-incremented after each placement, so a full row
		// fills columns 0 to 3 from left to right.
		x = 0; y = 0;

		//create control inside group
		tip = "Xram Use S Axi XRAM0";
		{ /* check box */
			// Column 0 of row 0 is the checkbox bound to parameter XRAM_USE_S_AXI_XRAM0.
			gp.addComponent(
					x++, y,
					getComponent("XRAM_USE_S_AXI_XRAM0",
							SubcoreGuiParameter.ParamType.CHECKBOX,
							PAResourceTtoZ.XramConfigPage_XRAM_USES_AXI_XRAM0
					),
					false);
		}

        gp.createLabel(x++, y, "AXI0", false);

        tip = "Xram use S Axi Xram0 Data Width";
        {
            gp.createLabel(x++, y, "Data Width", false);
            // y++ here ends the row: the combo box goes to column 3 of the current row, and the
            // next controls start one row down, so row 0 is followed by row 1 for AXI1.
            gp.addComponent(
                    x++, y++,
                    getComponent("XRAM_USE_S_AXI_XRAM0_DATA_WIDTH",
                            SubcoreGuiParameter.ParamType.COMBOBOX,
                            PAResourceTtoZ.XramConfigPage_XRAM_USES_AXI_XRAM0_DATA_WIDTH
                    ),
                    false);
        }

        // The column must go back to 0 for each new row; without this reset the AXI1 checkbox
        // would land at column 4 of row 1.
        x = 0;
        tip = "Xram use S Axi Xram1";
        {
            gp.addComponent(
                    x++, y,
                    getComponent("XRAM_USE_S_AXI_XRAM1",
                            SubcoreGuiParameter.ParamType.CHECKBOX,
                            PAResourceTtoZ.XramConfigPage_XRAM_USES_AXI_XRAM1
                    ),
                    false);
        }

        gp.createLabel(x++, y, "AXI1", false);

        tip = "Xram use S Axi Xram1 Data Width";
        {
            gp.createLabel(x++, y, "Data Width", false);
            gp.addComponent(
                    x++, y++,
                    getComponent("XRAM_USE_S_AXI_XRAM1_DATA_WIDTH",
                            SubcoreGuiParameter.ParamType.COMBOBOX,
                            PAResourceTtoZ.XramConfigPage_XRAM_USES_AXI_XRAM1_DATA_WIDTH
                    ),
                    false);
        }

        x = 0;
        tip = "Xram use S Axi Xram2";
        {
            gp.addComponent(
                    x++, y,
                    getComponent("XRAM_USE_S_AXI_XRAM2",
                            SubcoreGuiParameter.ParamType.CHECKBOX,
                            PAResourceTtoZ.XramConfigPage_XRAM_USES_AXI_XRAM2
                    ),
                    false);
        }

        gp.createLabel(x++, y, "AXI2", false);

        tip = "Xram use S Axi Xram2 Data Width";
        {
            gp.createLabel(x++, y, "Data Width", false);
            gp.addComponent(
                    x++, y++,
                    getComponent("XRAM_USE_S_AXI_XRAM2_DATA_WIDTH",
                            SubcoreGuiParameter.ParamType.COMBOBOX,
                            PAResourceTtoZ.XramConfigPage_XRAM_USES_AXI_XRAM2_DATA_WIDTH
                    ),
                    false);
        }

        // The AXI Lite row has no data-width controls, so only columns 0 and 1 of row 3 are used
        // and y is not advanced afterwards.
        x = 0;
        tip = "Xram use S Axi Lite Xram";
        {
        	gp.addComponent(
        			x++, y,
        			getComponent("XRAM_USE_S_AXI_LITE_XRAM",
        					SubcoreGuiParameter.ParamType.CHECKBOX,
                            PAResourceTtoZ.XramConfigPage_XRAM_USES_AXI_LITE_XRAM
        			),
        			false);
        }

        gp.createLabel(x++, y, "AXI Lite", false);

		{
			// addGridPanelWest wraps the grid in an HPanel, which gets a 5-pixel empty border on
			// all four sides and is returned as the page content.
			HPanel panel = addGridPanelWest(gp);
			panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			return panel;
		}
	}
}
