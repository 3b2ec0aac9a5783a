/*
 * Builds a Swing page of checkboxes and a table, each bound to a PS-PMC parameter. The first
 * constructor calls initPSModel and then initContent. The tunneled constructor only stores the DRC
 * model and the parameters. buildContent stacks four grid sections in mainGP: PS-to-PL interrupts,
 * PL-to-PS interrupts (split into LPD and FPD subgrids), processor debug interrupts, and an IPI
 * table. The IPI table's rows come from a 10x3 array that initModel fills and the nested
 * IPITableModel wraps. A cell can be edited only when it holds a PsPmcGuiParameter that reports
 * itself enabled.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages;

import java.awt.BorderLayout;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcParameters;
import ui.data.coregen.xpegua.ipwidgets.hip.base.MultiSubcoreBasePage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.ParamType;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.SubcoreIPType;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTable;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTableModel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceOtoP;
import ui.utils.grid.ColumnInfo;
import ui.utils.jide.table.HTable;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.panel.HPanel;

/**
 * Page for PS-PMC interrupts
 *
 */
public class PsPmcInterruptsPage extends MultiSubcoreBasePage {

	/** 
	 * Model for IPI section 
	 */
	protected IPITableModel m_ipiTableModel;
	
	
	/**
	 * Constructor for PS-PMC Interrupt page
	 * @param pageName name of the page
	 * @param dataModel the PS PMC data model
	 */
	public PsPmcInterruptsPage (String pageName, PsPmcDataModel dataModel) {
		// Java requires the super call first; initPSModel then runs before initContent, so any
		// model state it sets exists before content is created.
		super (pageName);
		
		initPSModel(dataModel);	
		
		initContent ();
		
	}
	
	/**
	 * Constructor for PS-PMC Interrupt page
	 * @param pageName name of the page
	 * @param subCoreModels the subcore data models (for tunneled GUI usage)
	 * @param parameters the PS PMC parameters
	 * @param hipModel the HIP model
	 */
	public PsPmcInterruptsPage (String pageName, HashMap <SubcoreIPType, Object> subCoreModels, 
			PsPmcParameters parameters, HACGCJModel hipModel) {
		// Unlike the other constructor, this one takes its models from the caller's map and does
		// not call initPSModel or initContent here.
		super (pageName, subCoreModels, hipModel, true, parameters);
		
		// buildContent and initModel both read m_drcModel and m_parameters, so both fields must be
		// set before either runs.
		m_drcModel = getDrcModel();
		m_parameters = parameters;
	}

	/** 
	 * Return the panel created by the page.
	 */
	@Override
	protected JComponent buildContent() {
		// mainGP is later added at BorderLayout.WEST, so the grid keeps its preferred width
		// instead of stretching across the page.
		HPanel	mainPanel = new HPanel(new BorderLayout());
		GridPanel mainGP = new GridPanel(true);
	        // Some titles and labels go through getPsPmcText and others are passed as literals;
	        // the literal ones are used exactly as written.
	        GridPanel 	psToPlInterrupts = getGridPanel(m_drcModel.getPsPmcText("PS to PL Interrupts"));			//$NON-NLS-1$
		    // x is the row index within the current subgrid; the post-increment puts each
		    // addGridComponent call on the next row (0, 1, 2 here), and x is reset to 0 before
		    // each new subgrid.
		    int x = 0;
		    // getComponent builds a CHECKBOX control for the given parameter, tagged with a
		    // resource id; addGridComponent places it under the text label at row x.
		    addGridComponent (psToPlInterrupts, x++, "IRQ LPD",
		    		getComponent (m_parameters.getIrqLpdEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcInterruptsPage_IRQ_LPD), true);			//$NON-NLS-1$ 
		    addGridComponent (psToPlInterrupts, x++, "IRQ FPD",
		    		getComponent (m_parameters.getIrqFpdEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcInterruptsPage_IRQ_FPD), true);			//$NON-NLS-1$
		    addGridComponent (psToPlInterrupts, x++, m_drcModel.getPsPmcText("IRQ PMC"),
		    		getComponent (m_parameters.getIrqPmcEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcInterruptsPage_IRQ_PMC), true);			//$NON-NLS-1$
		
			// The second index of mainGP.addComponent steps 0, 1, 2, 3 across the four sections,
			// which sets the order they appear in.
			mainGP.addComponent(0, 0, psToPlInterrupts, false);
			
		GridPanel 	plToPsInterrupts = getGridPanel(m_drcModel.getPsPmcText("PL to PS Interrupts"));			//$NON-NLS-1$
		   // LPD holds IRQ 0 to 7 and FPD holds IRQ 8 to 15; the two subgrids go into
		   // plToPsInterrupts at indices (0,0) and (0,1).
		   GridPanel 	lpdGrid = getGridPanel("LPD");			//$NON-NLS-1$
		   		x = 0;
				addGridComponent (lpdGrid, x++, "IRQ 0",
			    		getComponent (m_parameters.getIrq0Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcInterruptsPage_IRQ_0), true);			//$NON-NLS-1$
			    addGridComponent (lpdGrid, x++, "IRQ 1",
			    	getComponent (m_parameters.getIrq1Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcInterruptsPage_IRQ_1), true);			//$NON-NLS-1$ 
			    addGridComponent (lpdGrid, x++, "IRQ 2",
					getComponent (m_parameters.getIrq2Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcInterruptsPage_IRQ_2), true);			//$NON-NLS-1$ 
			    addGridComponent (lpdGrid, x++, "IRQ 3",
					getComponent (m_parameters.getIrq3Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcInterruptsPage_IRQ_3), true);			//$NON-NLS-1$ 
			    addGridComponent (lpdGrid, x++, "IRQ 4",
					getComponent (m_parameters.getIrq4Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcInterruptsPage_IRQ_4), true);			//$NON-NLS-1$ 
			    addGridComponent (lpdGrid, x++, "IRQ 5",
					getComponent (m_parameters.getIrq5Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcInterruptsPage_IRQ_5), true);			//$NON-NLS-1$ 
			    addGridComponent (lpdGrid, x++, "IRQ 6",
					getComponent (m_parameters.getIrq6Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcInterruptsPage_IRQ_6), true);			//$NON-NLS-1$ 
			    addGridComponent (lpdGrid, x++, "IRQ 7", 
					getComponent (m_parameters.getIrq7Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcInterruptsPage_IRQ_7), true);			//$NON-NLS-1$ 
		   // The LPD grid is placed before fpdGrid is created; x is reused and reset so FPD rows
		   // again start at 0.
		   plToPsInterrupts.addComponent(0, 0, lpdGrid, false);	
		   GridPanel 	fpdGrid = getGridPanel("FPD");			//$NON-NLS-1$
	   		x = 0;
    	   addGridComponent (fpdGrid, x++, "IRQ 8", 
				getComponent (m_parameters.getIrq8Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcInterruptsPage_IRQ_8), true);			//$NON-NLS-1$
    	   addGridComponent (fpdGrid, x++, "IRQ 9", 
				getComponent (m_parameters.getIrq9Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcInterruptsPage_IRQ_9), true);			//$NON-NLS-1$
    	   addGridComponent (fpdGrid, x++, "IRQ 10", 
				getComponent (m_parameters.getIrq10Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcInterruptsPage_IRQ_10), true);			//$NON-NLS-1$
    	   addGridComponent (fpdGrid, x++, "IRQ 11", 
				getComponent (m_parameters.getIrq11Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcInterruptsPage_IRQ_11), true);			//$NON-NLS-1$
    	   addGridComponent (fpdGrid, x++, "IRQ 12", 
				getComponent (m_parameters.getIrq12Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcInterruptsPage_IRQ_12), true);			//$NON-NLS-1$
    	   addGridComponent (fpdGrid, x++, "IRQ 13", 
				getComponent (m_parameters.getIrq13Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcInterruptsPage_IRQ_13), true);			//$NON-NLS-1$
    	   addGridComponent (fpdGrid, x++, "IRQ 14", 
				getComponent (m_parameters.getIrq14Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcInterruptsPage_IRQ_14), true);			//$NON-NLS-1$
    	   addGridComponent (fpdGrid, x++, "IRQ 15", 
				getComponent (m_parameters.getIrq15Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcInterruptsPage_IRQ_15), true);			//$NON-NLS-1$
    	   // FPD takes the slot after LPD inside the same PL-to-PS section.
    	   plToPsInterrupts.addComponent(0, 1, fpdGrid, false);
    	   
    	   mainGP.addComponent (0, 1, plToPsInterrupts, false);
			
		    GridPanel 	debugInterrupts = getGridPanel("Processor Debug Interrupts");					//$NON-NLS-1$
		    // Four debug rows, 0 to 3; each label is paired with its own getter and resource id.
		    x = 0;
			addGridComponent (debugInterrupts, x++, "RPU Interrupt", 
					getComponent (m_parameters.getRpuInterruptEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcInterruptsPage_RPU_INTERRUPT), true);		//$NON-NLS-1$
		    addGridComponent (debugInterrupts, x++, "APU Interrupt", 
				getComponent (m_parameters.getApuInterruptEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcInterruptsPage_APU_INTERRUPT), true);						//$NON-NLS-1$
		    addGridComponent (debugInterrupts, x++, "RPU Event", 
				getComponent (m_parameters.getRpuEventEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcInterruptsPage_RPU_EVENT), true);							//$NON-NLS-1$
		    addGridComponent (debugInterrupts, x++, "APU Event", 
				getComponent (m_parameters.getProcEventBusEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcInterruptsPage_APU_EVENT), true);
		    mainGP.addComponent(0, 2, debugInterrupts, false);
		        // The IPI section uses the no-indent variant of the grid panel.
		        GridPanel 	ipiGp = getGridPanelNoIndent("Inter Processor Interrupts (IPI)");										//$NON-NLS-1$
		    	// create the IPI table model
			    initModel();
	
				String tip = "IPI Table";			//$NON-NLS-1$
				
				// m_ipiTableModel must already hold the model built by initModel just above; each
				// call to buildContent rebuilds that model before the table is created.
				HTable ipiTable = new SubcoreTable (m_ipiTableModel, PAResourceOtoP.PsPmcInterruptsPage_IPI_TABLE);	

				// size the columns
				ipiTable.sizeAllColumns();
				
				// The table is not placed in a JScrollPane, so its header is added by hand at
				// PAGE_START, and the scroll-pane style border gives it the same framed look.
				JPanel tablePanel = new JPanel(new BorderLayout ());
		    	tablePanel.setBorder (HBorderUtils.createScrollPaneBorder ());
		    	tablePanel.add(ipiTable.getTableHeader(), BorderLayout.PAGE_START);
		        tablePanel.add(ipiTable, BorderLayout.CENTER);
		        
				ipiGp.addComponent (0,0,tablePanel, false);
				mainGP.addComponent(0, 3, ipiGp, false);
				// Only mainGP is added to mainPanel; every section reaches the page through it.
				mainPanel.add(mainGP, BorderLayout.WEST);
				return mainPanel;
	}
	
	protected void initModel () {
		// Exactly 10 rows are filled: PMC, PMC No BUF, PSM, then IPI 0 to 6. The three columns
		// match IPI_COL, ENABLE_COL and MASTER_COL. Adding a row means enlarging the first
		// dimension, or the write throws ArrayIndexOutOfBoundsException.
		Object [] [] cellInfo = new Object [10] [3];
		// x advances only on the MASTER_COL write, so the name, enable and master cells land in
		// the same row. For example, row 0 gets "IPI PMC", then its enable parameter, then its
		// master parameter, and after that x becomes 1.
		int x = 0;
			cellInfo [x] [IPITableModel.IPI_COL] = m_drcModel.getPsPmcText("IPI PMC");
			cellInfo [x] [IPITableModel.ENABLE_COL] = getParam(m_parameters.getGenIpiPmcEnable());
			cellInfo [x++] [IPITableModel.MASTER_COL] = getParam(m_parameters.getGenIpiPmcMaster());
			cellInfo [x] [IPITableModel.IPI_COL] = m_drcModel.getPsPmcText("IPI PMC No BUF");
			cellInfo [x] [IPITableModel.ENABLE_COL] = getParam(m_parameters.getGenIpiPmcNoBufEnable());
			cellInfo [x++] [IPITableModel.MASTER_COL] = getParam(m_parameters.getGenIpiPmcNoBufMaster());
			// From here on the name cells are literals rather than getPsPmcText lookups.
			cellInfo [x] [IPITableModel.IPI_COL] = "IPI PSM";
			cellInfo [x] [IPITableModel.ENABLE_COL] = getParam(m_parameters.getGenIpiPsmEnable());
			cellInfo [x++] [IPITableModel.MASTER_COL] = getParam(m_parameters.getGenIpiPsmMaster());
			cellInfo [x] [IPITableModel.IPI_COL] = "IPI 0";
			cellInfo [x] [IPITableModel.ENABLE_COL] = getParam(m_parameters.getGenIpi0Enable());
			cellInfo [x++] [IPITableModel.MASTER_COL] = getParam(m_parameters.getGenIpi0Master());
			cellInfo [x] [IPITableModel.IPI_COL] = "IPI 1";
			cellInfo [x] [IPITableModel.ENABLE_COL] = getParam(m_parameters.getGenIpi1Enable());
			cellInfo [x++] [IPITableModel.MASTER_COL] = getParam(m_parameters.getGenIpi1Master());
			cellInfo [x] [IPITableModel.IPI_COL] = "IPI 2";
			cellInfo [x] [IPITableModel.ENABLE_COL] = getParam(m_parameters.getGenIpi2Enable());
			cellInfo [x++] [IPITableModel.MASTER_COL] = getParam(m_parameters.getGenIpi2Master());
			cellInfo [x] [IPITableModel.IPI_COL] = "IPI 3";
			cellInfo [x] [IPITableModel.ENABLE_COL] = getParam(m_parameters.getGenIpi3Enable());
			cellInfo [x++] [IPITableModel.MASTER_COL] = getParam(m_parameters.getGenIpi3Master());
			cellInfo [x] [IPITableModel.IPI_COL] = "IPI 4";
			cellInfo [x] [IPITableModel.ENABLE_COL] = getParam(m_parameters.getGenIpi4Enable());
			cellInfo [x++] [IPITableModel.MASTER_COL] = getParam(m_parameters.getGenIpi4Master());
			cellInfo [x] [IPITableModel.IPI_COL] = "IPI 5";
			cellInfo [x] [IPITableModel.ENABLE_COL] = getParam(m_parameters.getGenIpi5Enable());
			cellInfo [x++] [IPITableModel.MASTER_COL] = getParam(m_parameters.getGenIpi5Master());
			cellInfo [x] [IPITableModel.IPI_COL] = "IPI 6";
			cellInfo [x] [IPITableModel.ENABLE_COL] = getParam(m_parameters.getGenIpi6Enable());
			cellInfo [x++] [IPITableModel.MASTER_COL] = getParam(m_parameters.getGenIpi6Master());
			// This replaces any previous model, so a table built earlier keeps its old model while
			// new tables use this one.
			m_ipiTableModel = new IPITableModel (cellInfo);
	}
	
	//-----------------------------------------------------------------------------------------------------------//
	//                   Table Model for IPI section     										  					         //
	//-----------------------------------------------------------------------------------------------------------//
	protected class IPITableModel extends SubcoreTableModel {
		
		/** Column for the IPI name */
		public static final int IPI_COL = 0;
		
		/** Column for the enable parameter */
		public static final int ENABLE_COL = 1;
		
		/** Column for the master parameter */
		public static final int MASTER_COL = 2;
		
		/**
		 * The rows appear in the table in the same order as the cellInfo array built by initModel.
		 */
		public IPITableModel (Object [] [] cellInfo) {
			super(cellInfo);
			
		}

		/**
		 * Define the columns of the IPI table
		 */
		@Override
		protected void addColumnInfo()
		{
			// Each ColumnInfo id equals the index constant used when filling cellInfo, which ties
			// each header to the column that holds its data.
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(IPI_COL, String.class, "IPI"));						
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(ENABLE_COL, String.class, "Enable")); 
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(MASTER_COL, String.class, "Master")); 
		}
		
		/** Put in convenience code for indicating which cells are editable
		 * @param rowIndex The ordinal value of the selected row
		 * @param columnIndex The ordinal value of the selected column
		 */
		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			// Name cells hold Strings, and a null cell fails instanceof, so both return false.
			// Only parameter cells are considered, and even they can be edited only while
			// isEnabled() is true. If getParam returns something other than a PsPmcGuiParameter,
			// that cell stays read-only.
			Object obj = getCellInfo(rowIndex, columnIndex);
			if (obj instanceof PsPmcGuiParameter)
				return ((PsPmcGuiParameter) obj).isEnabled();
			
			return false;
		}

	}
	
	
	
}
