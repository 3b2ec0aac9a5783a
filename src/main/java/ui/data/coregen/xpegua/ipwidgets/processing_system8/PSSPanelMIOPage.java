/*
 * Builds and refreshes the I/O configuration page, stacking four parts in a grid bag: a
 * collapsible block of bank voltage-standard editors, a line border, a toolbar and the "I/O
 * Configuration" tree table. createLayout builds the display frame lazily, and the frame registers
 * itself as a model listener. On each model update and each setVisible call, the "MIO Pin Tree"
 * rows are refilled from two '#'-separated model parameters and inserted into the table.
 * expandNode forwards to the tree table and relies on createLayout having run first.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.customizerjni.HACGCJModel;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.HCollapsibleArrowTitledPanel;
import ui.views.HInternalFrame;
import ui.views.PAViews;

public class PSSPanelMIOPage extends PSSPanelBasePage {
	
	private MIODisplayPanel mainPanel = null;
	HACGCJModel m_model;		
	public PSSPanelMIOPage(HACGCJModel model, String title) {
		super(title);
		this.m_model = model;
	}	

	@Override
	protected void createLayout() {
             
		if (this.mainPanel == null)
		{			
			initComponents();         
			mainPanel = new MIODisplayPanel(m_model);
			setMainPage(mainPanel);	
		} 
	}
	
	@Override
	public void setVisible(boolean aFlag) {
		// Building the layout first guarantees mainPanel is non-null before it is read below, even
		// when setVisible is the first call on the page.
		createLayout();
		// On every show or hide, the table view is refreshed and the pin rows are repopulated from
		// the current model values.
		if(mainPanel.getTreePanel()!=null) {
			/** Update the table model of the tree table */
			mainPanel.getTreePanel().updateView();
			mainPanel.update(m_model);
		}
		super.setVisible(aFlag);
	}
		
	
	public void createTreePanel(boolean aFlag) {
		// The wait cursor covers the possibly slow first build and is reset afterwards whether or
		// not anything was built.
		setCursor(SwingUtils.WAIT_CURSOR);
		// Builds the panel only when none exists and the flag is set; createLayout builds it
		// together with initComponents and setMainPage.
		if(mainPanel == null) {
			if(aFlag) {
				createLayout();
			}
		}
		setCursor(SwingUtils.DEFAULT_CURSOR);	
	}
	
	private String getParamName(String paramId) {
		final HashMap<String, PSSGUIParam> paramMap = PSSParameterDataBase.getParamData(this.m_model).getParamMap();
		final PSSGUIParam param = paramMap.get(paramId);
		final String name;
		if (param!=null)
			name = param.getAttributeValue("name");
		else
			name = null;
		
		return name;
	}	

	// ---------------------------------------------------
	// MIODisplayPanel panel
	// This class handles the entire display panel 
	// ---------------------------------------------------	
	private class MIODisplayPanel extends HInternalFrame implements HEventListener, HTclEventListener, HACGCJModel.HACGCJCustomizerListener {
		PSSTreeTablePanel m_treeTablePanel = null;
		
		private static final String SHORTCUT_SUFFIX = "_mio_browser_view";
  	  	private static final String GROUP_VIEW = "groupView";
  	  
  	  	private boolean showIOBank;
  	  	private JComponent m_searchPanel;
		public MIODisplayPanel(HACGCJModel model) {			
			super(PAViews.CORE_VIEW, null);	

			m_treeTablePanel = PSSTreeTablePanelBuilder.getTreeBuilder(model).getTreeTablePanel("I/O Configuration");

			long l = System.currentTimeMillis();	        		     
			showIOBank=true;        
			// Build the toolbar
			m_toolBar = PSSToolBarBuilder.getToolBar("I/O Configuration", m_treeTablePanel, this, model);		
			final JPanel content = new JPanel(new GridBagLayout());       		
		    // gridy starts at GridBagConstraints.RELATIVE (-1), so each increment picks the next
		    // row: bank panel in row 0, border in row 1, toolbar in row 2 and split in row 3.
		    final GridBagConstraints gc=new GridBagConstraints();
		    gc.fill=GridBagConstraints.HORIZONTAL;
		    gc.gridx=0;
		    gc.gridy++;
		    final HPanel treePanel = new HPanel(new BorderLayout());
		    treePanel.setBorder(SwingUtils.createEmptyBorder(14, 14, 7, 7));	

		    treePanel.add(addIOBankVoltageParam(), BorderLayout.WEST);

		    content.add(treePanel, gc);
		    gc.gridx=0;
		    gc.gridy++;
			final JideSplitPane split = new HSplitPane(JideSplitPane.VERTICAL_SPLIT);
			final HPanel border = new HPanel();
			border.setBorder(HBorderUtils.createLineBorder(false));

			content.add(border,gc);
			gc.gridy++;
			content.add(m_toolBar,gc);
			gc.gridy++;
			// Only the last row, the split holding the tree table, gets weight and fills both
			// ways, so it takes all spare space while the rows above keep their preferred height.
			gc.weightx=1.0;
			gc.weighty=1.0;
			gc.fill=GridBagConstraints.BOTH;
			
			split.add(m_treeTablePanel);
			split.setShowGripper(true);
			split.setProportionalLayout(true);
			
			content.add(split,gc);
			// Registering with the model makes it call update on changes; the update call below
			// fills the pin rows once during construction.
			m_model.addListener(this);
			
			add(content,BorderLayout.CENTER);
			update(m_model);
		}
		
		/**
		 * Reuses each bank parameter's own editor component from the tree table and wraps the four
		 * label/editor pairs in a collapsible panel titled "MIO Voltage Standard".
		 */
		private JPanel addIOBankVoltageParam() {
			final HPanel voltPanel = new HPanel(new GridBagLayout());
			voltPanel.setOpaque(false);
			final GridBagConstraints c = new GridBagConstraints();
			final HLabel bank0L = createLabel(" Bank0 [MIO 0:25]");
			final HLabel bank1L = createLabel(" Bank1 [MIO 26:51]");
			final HLabel bank2L = createLabel(" Bank2 [MIO 52:77]");			
			final HLabel bank3L = createLabel(" Bank3 [Dedicated]");			
			final PSSGUIParam bank0P = m_treeTablePanel.getParameter(ParamNames.BANK_0_IO_STANDARD);
			final PSSGUIParam bank1P = m_treeTablePanel.getParameter(ParamNames.BANK_1_IO_STANDARD);
			final PSSGUIParam bank2P = m_treeTablePanel.getParameter(ParamNames.BANK_2_IO_STANDARD);
			final PSSGUIParam bank3P = m_treeTablePanel.getParameter(ParamNames.BANK_3_IO_STANDARD);
			
	        c.fill=GridBagConstraints.HORIZONTAL;
	        c.insets=new Insets(3,3,3,3);
	        // addComp takes x before y, so each bank becomes a column with its label in row 0 and
	        // its editor in row 1; for example, the Bank1 label sits at (1,0) and its editor at
	        // (1,1).
	        addComp(c, 0,0,voltPanel, bank0L);
	        addComp(c, 0,1,voltPanel, bank0P.getEditor());
	        addComp(c, 1,0,voltPanel, bank1L);
	        addComp(c, 1,1,voltPanel, bank1P.getEditor());	        
	        addComp(c, 2,0,voltPanel, bank2L);
	        addComp(c, 2,1,voltPanel, bank2P.getEditor());	        
	        addComp(c, 3,0,voltPanel, bank3L);
	        addComp(c, 3,1,voltPanel, bank3P.getEditor());	        
	        
	        final String txt = "MIO Voltage Standard";
	        final HCollapsibleArrowTitledPanel mPanel = SwingUtils.createCollapsibleArrowTitledPanel(txt, voltPanel);
			return mPanel;
		}
		
		private HLabel createLabel(final String name) {
			final HLabel lbl=new HLabel(name);
			lbl.setBorder(BorderFactory.createEtchedBorder());
			return lbl;
		}
		
		private void addComp(final GridBagConstraints c,final int x,final int y,final JPanel f, final JComponent comp) {
			c.gridx =x;
			c.gridy =y;
			f.add(comp,c);
		}

		@Override
		public void update(final HACGCJModel model) {
			PSSXMLTreeRow xmlRoot=null;
			// Nothing changes when the builder has no tree under this name.
			xmlRoot = PSSTreeTablePanelBuilder.getTreeBuilder(m_model).getXMLTree("MIO Pin Tree");		
			if(xmlRoot != null) {			
				populateMIOPins(xmlRoot);
				m_treeTablePanel.insertTable(xmlRoot);
			}
		}	
		
		@Override
		public void updateToolTip(final HACGCJModel model) {
		}
		
		public PSSTreeTablePanel getTreePanel() {
			return this.m_treeTablePanel;
		}	
		
		/**
		 * Fills the peripheral and signal cells of each MIO pin row
		 * @param xmlRoot
		 */
		private void populateMIOPins(PSSXMLTreeRow xmlRoot) {
			// Each row name is parsed as a pin index, and the row gets cell 0 from the peripheral
			// list and cell 2 from the signal list at that index. With peripherals "A#B#C", row
			// "1" gets "B", while row "5" keeps its old value because 5 is past the array.
			// String.split drops trailing empty strings, so trailing empty entries also leave
			// their rows unchanged. A non-numeric row name makes Integer.valueOf throw
			// NumberFormatException.
			String mio_peri = m_model.getParamValue("PSU_MIO_TREE_PERIPHERALS");
			String []PERI = mio_peri.split("#");

			String mio_sig = m_model.getParamValue("PSU_MIO_TREE_SIGNALS");
			String []SIG = mio_sig.split("#");

			Vector<PSSXMLTreeRow> allXmlRows = xmlRoot.m_child;
			for(int i=0;i<allXmlRows.size();i++)
			{
				PSSXMLTreeRow c_row =allXmlRows.get(i);
				int MIO_PIN = Integer.valueOf(c_row.m_name);
				if(MIO_PIN<PERI.length) {
					c_row.m_cells.get(0).setValue(PERI[MIO_PIN]);
				}
				if(MIO_PIN<SIG.length) {
					c_row.m_cells.get(2).setValue(SIG[MIO_PIN]);
				}
			}
		}
		
		@Override
		public void handleEvent(HEvent event) {
			final int eventType=event.getType();
			switch (eventType) {
			// Only event type 7 triggers a toolbar refresh; all other types are ignored.
			case 7:
				this.updateToolbar();
				break;
			}
		}	
				
		@Override
		public void handleTclEvent(HTclEvent event)	{
			// Do nothing at the moment
		}		
		
		public void addListener(PSSModelListener listener)
		{			
			this.m_treeTablePanel.addListener(listener);
		}
		
		public void expandNode(String nodeName) {
			this.m_treeTablePanel.expandNode(nodeName);
		}

	}

	
    @Override
    public void expandNode(String nodeName) {
    	mainPanel.expandNode(nodeName);
    }
	
}
