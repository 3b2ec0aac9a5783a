/*
 * Reads the dictionary switches that turn the MMI, SEIO and CPM6 subcores and cross-configuration
 * on in the PS wizard, and combines each switch with a check on the PS IP type or the VLNV string.
 * It also maps subcore types to their config parameter names, turns a VLNV into a PSIPType, picks
 * a PCIE controller index out of a page name, and builds table panels and a PCIE table model for
 * subcore pages. Every flag is read from the shared ParamMgr on each call, so nothing is cached
 * here.
 */
package ui.data.coregen.xpegua.ipwidgets.hip;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ui.data.common.ParamMgr;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel.PSIPType;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreXguiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTable;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTableModel;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.border.HBorderUtils;

public class SubcoreUtils
{
	/**
	 * getPCIE matches the decimal string of these indexes ("0" and "1") against page names.
	 */
	public static final int PCIE_0               = 0x0;
	public static final int PCIE_1               = 0x1;
	
	public static final String MMI_PCIE_CONTROLLER_0_PAGE_NAME = "PCIE Controller 0";
	public static final String MMI_PCIE_CONTROLLER_1_PAGE_NAME = "PCIE Controller 1";
	public static final String MMI_DP_PAGE_NAME                = "DPDC Configuration";
	public static final String SEIO_PCIE_CONTROLLER_0_PAGE_NAME= "PCIE Controller 0";

	public static final String PARAM_ENABLE_MMI_IN_PSWIZARD              = "pcw.enableMMIinPSWizard";
	public static final String PARAM_ENABLE_SEIO_IN_PSWIZARD             = "pcw.enableSEIOinPsWizard";
	public static final String PARAM_ENABLE_CPM6_IN_PSWIZARD             = "pcw.enableCPM6inPsWizard";
	public static final String PARAM_CROSS_CONFIGURATION_ON_SUBCORES     = "pcw.makeGuiAndTclFlowConsistent";	
	
	public static final String CONFIG_MMI 										= "MMI_CONFIG";
	public static final String CONFIG_SEIO 										= "SEIO_CONFIG";
	public static final String CONFIG_CPM6 										= "CPM6_CONFIG";
	
	/**
	 * The switch is tested first, so psIPType is dereferenced only when the switch is on. MMI and
	 * SEIO need PS11, while CPM6 needs PSWIZ.
	 */
	public static boolean isEnableMmiInPsWizard(PsPmcDrcModel.PSIPType psIPType)
	{		
		return isEnableMmmiInPsWizard() && psIPType.equals(PsPmcDrcModel.PSIPType.PS11); 
	}	
	public static boolean isEnableSeioInPsWizard(PsPmcDrcModel.PSIPType psIPType)
	{		
		return isEnableSeioInPsWizard() && psIPType.equals(PsPmcDrcModel.PSIPType.PS11);
	}
	public static boolean isEnableCpm6InPsWizard(PsPmcDrcModel.PSIPType psIPType)
	{		
		return isEnableCpm6InPsWizard() && psIPType.equals(PsPmcDrcModel.PSIPType.PSWIZ);
	}
	/**
	 * Matches the lower-cased toString of the enum constant anywhere in the VLNV. For example, MMI
	 * becomes "mmi". vlnv is only read when the switch is on.
	 */
	public static boolean isEnableMmiInPsWizard(String vlnv)
	{		
		return isEnableMmmiInPsWizard() && vlnv.contains(SubcoreGuiParameter.SubcoreIPType.MMI.toString().toLowerCase()); 
	}	
	public static boolean isEnableSeioInPsWizard(String vlnv)
	{		
		return isEnableSeioInPsWizard() && vlnv.contains(SubcoreGuiParameter.SubcoreIPType.SEIO.toString().toLowerCase());
	}
	public static boolean isEnableCpm6InPsWizard(String vlnv)
	{		
		return isEnableCpm6InPsWizard() && vlnv.contains(SubcoreGuiParameter.SubcoreIPType.CPM6.toString().toLowerCase());
	}
	public static boolean isEnableMmmiInPsWizard()
	{		
		return ParamMgr.sharedInstance().getValueAsBoolIfExists(PARAM_ENABLE_MMI_IN_PSWIZARD);	 
	}	
	public static boolean isEnableSeioInPsWizard()
	{		
		return ParamMgr.sharedInstance().getValueAsBoolIfExists(PARAM_ENABLE_SEIO_IN_PSWIZARD);
	}
	public static boolean isEnableCpm6InPsWizard()
	{		
		return ParamMgr.sharedInstance().getValueAsBoolIfExists(PARAM_ENABLE_CPM6_IN_PSWIZARD);
	}
	
	/**
	 * Both the dictionary switch and the PS11 type must hold.
	 */
	public static boolean isCrossConfigurationEnabled(PsPmcDrcModel.PSIPType psIPType)
	{		
		return isCrossConfigurationParamEnabled() && psIPType.equals(PsPmcDrcModel.PSIPType.PS11); 
	}//Cross configuration is enabled by dictionary param and PS11 IP is selected
	/**
	 * Only MMI, SEIO and CPM6 qualify, so PS and XRAM always give false here.
	 */
	public static boolean isCrossConfigurationEnabled(SubcoreGuiParameter.SubcoreIPType subcoreIPType)
	{
		return isCrossConfigurationParamEnabled() && 
				(subcoreIPType.equals(SubcoreGuiParameter.SubcoreIPType.MMI) 
						|| subcoreIPType.equals(SubcoreGuiParameter.SubcoreIPType.SEIO)
						|| subcoreIPType.equals(SubcoreGuiParameter.SubcoreIPType.CPM6));
	}
	
	public static boolean isCrossConfigurationParamEnabled()
	{
		return ParamMgr.sharedInstance().getValueAsBoolIfExists(PARAM_CROSS_CONFIGURATION_ON_SUBCORES);
	}
	
	/**
	 * PS and XRAM fall through to the SEIO config name. Any other type gives the empty string.
	 */
	public static String getConfigParam(SubcoreGuiParameter.SubcoreIPType subcoreIPType)
	{
		switch(subcoreIPType){
		case MMI  : return CONFIG_MMI;
		case PS   : 
		case XRAM :
		case SEIO : return CONFIG_SEIO;
		case CPM6 : return CONFIG_CPM6;
		default   : return "";
		}
	}
	
	/**
	 * The checks run in a fixed order and the first match wins, so a VLNV containing both "psxl"
	 * and "ps11" gives PSXWIZ. If none match, the result is null.
	 */
	public static PSIPType getPSIPType(String vlnv)
	{
		if(vlnv.contains("psxl"))
			return PSIPType.PSXWIZ;
		if(vlnv.contains("ps11"))
			return PSIPType.PS11;
		if(vlnv.contains("pmcps"))
			return PSIPType.PSWIZ;
		if(vlnv.contains("pspmc"))
			return PSIPType.PSPMC;
		return null;
	}
	
	/**
	 * Joins the two with one space. For example, ("MMI_CONFIG", "x") gives "MMI_CONFIG x".
	 */
	public static String getParamInDictFormat(String configId, String newValue)
	{
		return (configId+ " "+newValue);
	}
	
	/**
	 * "0" is tested before "1". For example, "PCIE Controller 1" gives PCIE_1, while "DPDC
	 * Configuration" matches neither and gives -1.
	 */
	public static int getPCIE(String pageName)
	{
		if(pageName.contains(Integer.toString(PCIE_0)))
		{
			return PCIE_0;
		}
		else if(pageName.contains(Integer.toString(PCIE_1)))
		{
			return PCIE_1;
		}
		 
		return -1;
	}
	/**
	 * The table is not placed in a scroll pane, so its header is added by hand at PAGE_START, and
	 * the panel takes a scroll-pane style border. Columns are fitted once, after both parts are
	 * added.
	 */
	public static JPanel createSubcoreTablePanel(SubcoreTable table)
	{
		JPanel tablePanel = new JPanel(new BorderLayout());		
		
		tablePanel.setBorder(HBorderUtils.createScrollPaneBorder());
		tablePanel.add(table.getTableHeader(), BorderLayout.PAGE_START);
		tablePanel.add(table, BorderLayout.CENTER);
		
		HTableUtils.fitAllColumns(table);		
		return tablePanel;	
	}
	
	public static abstract class PcieTableModel extends SubcoreTableModel
	{
		public PcieTableModel(Object[][] cellInfo)
		{
			super(cellInfo);			
		}
		
		/**
		 * A cell is editable only when it holds a SubcoreXguiParameter that reports itself
		 * enabled. Any other cell content is read-only.
		 */
		public boolean isCellEditable(int rowIndex, int columnIndex) 
		{
			Object obj = getCellInfo(rowIndex, columnIndex);
			if (obj instanceof SubcoreXguiParameter) 
			{
				return ((SubcoreXguiParameter)obj).isEnabled();
			}
			return false;
		}
	}
}
