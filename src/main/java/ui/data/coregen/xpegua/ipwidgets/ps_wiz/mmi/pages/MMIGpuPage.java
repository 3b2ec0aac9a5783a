/*
 * Builds the GPU settings page as three grid panels stacked in column 0 of the main grid. The
 * first is untitled and holds the GPU enable checkbox, the second holds the slice and core counts,
 * and the third holds the clock field. isEnabled always returns true, so this page's enabled state
 * does not depend on any parameter value.
 */
package ui.data.coregen.xpegua.ipwidgets.ps_wiz.mmi.pages;

import javax.swing.JComponent;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreCustomizerModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreXguiBasePage;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceItoN;
import ui.utils.swing.label.HLabel;

public class MMIGpuPage extends SubcoreXguiBasePage {
	
	public MMIGpuPage(String pageName, String parentPageName, SubcoreCustomizerModel subcoreCustomizerModel, HACGCJModel hipModel) {
		super(pageName, parentPageName, subcoreCustomizerModel, hipModel);
	}
	
	@Override
	protected JComponent buildContent() {
		GridPanel mainGP =  new GridPanel();
		int x = 0;
		int y = 0;
		
		GridPanel gp = getGridPanel();
		_addGridComponent(gp, x, y++, "GPU", getMMIComponent(m_mmiParameters.getMmiGpuEnable(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceItoN.MMIGpuPage_GPU), true);
		mainGP.addComponent(0, 0, gp, true);
		
		// y is not reset between panels, so rows keep counting from the previous panel. Traced:
		// Number of Slices is on row 1, the two slice-core combos share row 2 at columns 0 and 2,
		// GPU Clock is on row 3 and the blank label on row 4.
		gp = getGridPanel("Slice Core Configuration");
		_addGridComponent(gp, 0, y++, "Number of Slices", getMMIComponent(m_mmiParameters.getGpuSlices(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIGpuPage_NUMBER_OF_SLICES), false);
		_addGridComponent(gp, 0, y, "Slice0 cores", getMMIComponent(m_mmiParameters.getGpuSlice0Cores(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIGpuPage_SLICE0_CORES), false);
		_addGridComponent(gp, 2, y++, "Slice1 cores", getMMIComponent(m_mmiParameters.getGpuSlice1Cores(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceItoN.MMIGpuPage_SLICE1_CORES), true);
		mainGP.addComponent(0, 1, gp, true);
		
		gp = getGridPanel("Clock Configuration");
		_addGridComponent(gp, x, y++, "GPU Clock", getMMIComponent(m_mmiParameters.getMmiGpuClkFreqmhz(), SubcoreGuiParameter.ParamType.TEXTFIELD, PAResourceItoN.MMIGpuPage_GPU_CLOCK), false);
		// An empty HLabel with a blank caption fills the row below the GPU Clock field.
		_addGridComponent(gp, x, y++, "", new HLabel(), true);
		mainGP.addComponent(0, 2, gp, true);
		
		return mainGP;
	}
	
	
	/**
	 * Unlike the other pages, no parameter is read here.
	 */
	@Override
	public boolean isEnabled() {
		return true;
	}
}
