/*
 * Lazily builds a page showing one tree table, picked by the tree name given to the constructor,
 * below a toolbar from PSSToolBarBuilder inside a vertical split pane. createLayout creates the
 * display frame only once and hands it to setMainPage. expandNode passes node requests down
 * through the frame to the tree table panel. Because mainPanel stays null until createLayout runs,
 * expandNode must not be called before it.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.util.HashMap;

import javax.swing.JPanel;

import ui.customizerjni.HACGCJModel;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.utils.jide.HSplitPane;
import ui.views.HInternalFrame;
import ui.views.PAViews;

public class PSSPanelGeneralPage extends PSSPanelBasePage {
	
	private PSSGeneralDisplayPanel mainPanel = null;
	HACGCJModel m_model;
	
	String m_treeName;
		
	public PSSPanelGeneralPage(HACGCJModel model, String title, String treename) {
		super(title);
		this.m_model = model;
		m_treeName = treename;
	}	

	@Override
	protected void createLayout() {
              
		// The null check makes repeated calls harmless: components, frame and main page are set up
		// on the first call only.
		if (this.mainPanel == null)
		{
			initComponents();
			mainPanel = new PSSGeneralDisplayPanel(m_model, m_treeName);
			setMainPage(mainPanel);
		}
	}
	
	/**
	 * Looks the id up in the model's parameter map and returns that parameter's "name" attribute,
	 * or null when the id has no entry.
	 */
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
	// PSSGeneralDisplayPanel panel
	// This class handles the entire display panel 
	// ---------------------------------------------------	
	private class PSSGeneralDisplayPanel extends HInternalFrame implements HEventListener, HTclEventListener {	
		PSSTreeTablePanel m_treeTablePanel = null;

		public PSSGeneralDisplayPanel(HACGCJModel model, String treename) {			
			super(PAViews.CORE_VIEW, null);	

			// The builder is obtained per model and returns the panel held under this tree name;
			// the toolbar below is wired to this same panel.
			m_treeTablePanel = PSSTreeTablePanelBuilder.getTreeBuilder(model).getTreeTablePanel(treename);

			// Build the toolbar
			m_toolBar = PSSToolBarBuilder.getToolBar("PS-PL Configuration", m_treeTablePanel, this);			
			add(m_toolBar, BorderLayout.NORTH);

			final JPanel content = new JPanel(new BorderLayout());
			final JideSplitPane split = new HSplitPane(JideSplitPane.VERTICAL_SPLIT);
			split.add(m_treeTablePanel);
			split.setShowGripper(true);
			split.setProportionalLayout(true);
			content.add(split);
			add(content);			
		}
		
		@Override
		public void handleEvent(HEvent event) {
			final int eventType=event.getType();
			switch (eventType) {
			// Only event type 7 is acted on, by refreshing the toolbar; every other type is
			// ignored.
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
