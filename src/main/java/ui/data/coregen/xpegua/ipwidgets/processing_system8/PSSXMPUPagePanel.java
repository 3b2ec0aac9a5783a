/*
 * Builds the isolation-configuration page as one inner frame that wraps the tree table
 * PSSTreeTablePanelBuilder returns for the model. The frame is built lazily, once, on the first
 * createLayout call. The frame listens to the model, to framework events and to its tree table,
 * and it redraws its whole content each time the tree reports a change. If the table has no
 * subsystems, the frame lays an add-subsystem prompt over the table. Otherwise it shows the table
 * directly. Both layouts place a notice, three top-level parameter editors and a toolbar above the
 * table.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCJModel;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.views.HInternalFrame;
import ui.views.PAViews;

public class PSSXMPUPagePanel extends PSSPanelBasePage {

	
	/**
	 * Stays null until createLayout first runs, and then serves as the guard that stops the frame
	 * from being built twice.
	 */
	private XMPUDisplayPanel segmentPanel = null;
	/**
	 * Model that createLayout passes to the display frame; the inner frame also reads it in its
	 * constructor.
	 */
	HACGCJModel m_model; 
	
		
	public PSSXMPUPagePanel(HACGCJModel model, String title){
		
		super(title);
		m_model = model;
		
	}
	
		
	@Override
	protected void createLayout() {
		// Only the first call builds anything, so later calls, including repeated createTreePanel
		// calls, leave the existing frame and main page as they are.
		if(segmentPanel == null){  
			initComponents();
						
			segmentPanel = new XMPUDisplayPanel(m_model); 
			setMainPage(segmentPanel);
		     	
		}		
	}
	
	public void createTreePanel(boolean aFlag) {
		// The wait cursor is shown only for the synchronous build; it is reset as soon as
		// createLayout returns.
		setCursor(SwingUtils.WAIT_CURSOR);
		// createLayout builds the panel, with initComponents and setMainPage, whether or not
		// aFlag asks for it early.
		createLayout();
		setCursor(SwingUtils.DEFAULT_CURSOR);
	}

	
	  /**
	   * Inner frame that owns the tree table, toolbar and header editors, and acts as the listener
	   * for model, event, Tcl event and tree-update callbacks.
	   */
	  private class XMPUDisplayPanel extends HInternalFrame implements HEventListener, HTclEventListener,
	    HACGCJModel.HACGCJCustomizerListener, PSSXMPUTreeListerer {

		
		PSSXMPUTreeTablePanel m_treeTablePanel = null; 
		
		public XMPUDisplayPanel(HACGCJModel model){
			
			super(PAViews.CORE_VIEW, null);
			// The cast requires that the builder returns a PSSXMPUTreeTablePanel under this name;
			// any other panel type throws ClassCastException here.
			m_treeTablePanel = (PSSXMPUTreeTablePanel) PSSTreeTablePanelBuilder.getTreeBuilder(model).getTreeTablePanel("Isolation Configuration");   
			
			// The toolbar must exist before createTreePanel, because both layouts add m_toolBar.
			buildToolBar();
			model.addListener(this);
			// With this listener registered, treeUpdated later rebuilds the content whenever the
			// table changes.
			m_treeTablePanel.addTreeListener(this);
			createTreePanel();
			update(m_model);
			
		}
		

		private void createTreePanel() {
			
			// Clearing the frame first means each rebuild from treeUpdated replaces the old layout
			// instead of stacking a second copy under it.
			removeAll();
			
			JPanel content = new JPanel(new BorderLayout());
			JideSplitPane split = new HSplitPane(JideSplitPane.VERTICAL_SPLIT);
			split.add(m_treeTablePanel);
			split.setShowGripper(true);
			split.setProportionalLayout(true);	
			content.add(split, BorderLayout.CENTER);
			content.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			
			// The subsystem check is made again on every rebuild, so the page switches between the
			// prompt overlay and the plain table as subsystems are added or removed.
			if (!m_treeTablePanel.hasSubsystem()) {
                // No subsystems yet: overlay a prompt with an add button on the empty table
                HDefaultOverlayable overlayable = new HDefaultOverlayable(content, false);
                JPanel panel = HDefaultOverlayable.createContainer();
                panel.add(HDefaultOverlayable.createLabel("Press the "));
                panel.add(createButton());
                panel.add(HDefaultOverlayable.createLabel(" button to create subsystems"));
                overlayable.setOverlayComponent(panel);
                
                // Same header as the inner createLayout, except that here the table is wrapped in
                // the overlay.
                HPanel topPanel = new HPanel(new MigLayout());
                HLabel betaInfo = new HLabel("<html> Please review <b>Known Limitations</b> under the <b>Isolation Configuration</b> Section of <b>PG201</b>.</html>");
                
                topPanel.add(betaInfo, "wrap");
                topPanel.add(getTopLevelComponents(), "wrap");
                    
                // Grid rows: row 0 holds an empty bordered strip, row 1 the toolbar, and row 2 the
                // content; weights are set only before row 2, so that row alone takes the extra
                // space.
                HPanel mPanel = new HPanel(new GridBagLayout());
                GridBagConstraints gc = new GridBagConstraints();
                gc.fill = GridBagConstraints.HORIZONTAL;
                gc.gridx = 0;
                gc.gridy = 0;
                gc.insets = new Insets(0,0,0,0);
                HPanel jj = new HPanel();
                jj.setBorder(HBorderUtils.createLineBorder(false));
                mPanel.add(jj, gc);
                gc.gridy++;
                mPanel.add(m_toolBar, gc);
                gc.gridy++;
                gc.weightx = 1.0;
                gc.weighty = 1.0;
                gc.fill = GridBagConstraints.BOTH;
                mPanel.add(overlayable, gc);
                topPanel.add(mPanel, "dock center");
                add(topPanel, BorderLayout.CENTER);
                
			}else add(createLayout());
			// Redraws the frame after its children were replaced.
			updateUI();
		}
		/**
		 * Builds the layout used when subsystems exist; it is separate from the outer page's
		 * createLayout and returns a new panel on each call.
		 */
		private HPanel createLayout() {
	        HPanel topPanel = new HPanel();
	        topPanel.setLayout(new MigLayout("insets 0"));

	        HPanel optionsPanel = new HPanel();
	        optionsPanel.setLayout(new MigLayout("insets 10"));

	        HLabel betaInfo = new HLabel("<html> Please review <b>Known Limitations</b> under the <b>Isolation Configuration</b> Section of <b>PG201</b>.</html>");
	        optionsPanel.add(betaInfo, "wrap");        
	        optionsPanel.add(getTopLevelComponents(), "wrap");
	       
	        // The options panel spans the full width and grows, above the docked table area.
	        topPanel.add(optionsPanel, "span, grow");

	        HPanel panel = new HPanel(new GridBagLayout());
	        GridBagConstraints gc = new GridBagConstraints();
	        gc.fill = GridBagConstraints.HORIZONTAL;
	        gc.gridx = 0;
	        gc.gridy = 0;
	        gc.insets = new Insets(0,0,0,0);
	        HPanel jj = new HPanel();
	        jj.setBorder(HBorderUtils.createLineBorder(false));
	        panel.add(jj, gc);
	        gc.gridy++;
	        panel.add(m_toolBar, gc);
	        gc.gridy++;
	        gc.weightx = 1.0;
	        gc.weighty = 1.0;
	        gc.fill = GridBagConstraints.BOTH;
	        panel.add(m_treeTablePanel, gc);
	        topPanel.add(panel, "dock center");
	        return topPanel;
	    }
		
		/**
		 * Puts three editors in one row: enable protection, debug profile and lock unused
		 * segments, in a 1x3 grid with 8px horizontal and 3px vertical gaps.
		 */
		private JComponent getTopLevelComponents() {
	     
			
			PSSGUIParam debugEditor = m_treeTablePanel.getParameter(ParamNames.PSU__PROTECTION__DEBUG);
			debugEditor.getEditor().setBorder(BorderFactory.createEtchedBorder());
			String msg = "Enabling Debug profile will allow access to 'DAP' master to all slaves in the system. Do you want to continue?";
			((PSSEditorCheckBox) debugEditor.getEditor()).setConfirmMsg("Enabling Debug profile will allow access to \"DAP\"  master to all slaves in the system.\nDo you want to continue?","");
			debugEditor.getEditor().setToolTipText(msg);
			debugEditor.getEditor().setAlignmentX(JComponent.LEFT_ALIGNMENT);
		    
			HPanel l_box = new HPanel(new GridLayout(1, 3, 8, 3));
			l_box.add(createTopLevelComponents(ParamNames.PSU__PROTECTION__ENABLE, "On disabling, Isolation will be disabled"));
			l_box.add(debugEditor.getEditor());
			
			l_box.add(createTopLevelComponents(ParamNames.PSU__PROTECTION__LOCK_UNUSED_SEGMENTS, "On Enabling, locks all unused memory/peripheral segments."));
			return l_box;
	    }

	    /**
	     * Styles and returns the component the parameter already owns rather than a new one;
	     * because Swing detaches a component from its old parent when it is added again, each
	     * rebuild moves these editors into the new layout.
	     */
	    private JComponent createTopLevelComponents(String param, String tip) {
	    	  
	    	  PSSGUIParam paramEditor = m_treeTablePanel.getParameter(param);
	        	paramEditor.getEditor().setToolTipText(tip);
	        	paramEditor.getEditor().setAlignmentX(JComponent.LEFT_ALIGNMENT);
	        	paramEditor.getEditor().setBorder(BorderFactory.createEtchedBorder());
	        	return paramEditor.getEditor();
	      }

		  /**
		   * Creates the add button shown in the empty-table overlay; a mouse press opens the tree
		   * table's popup at the press point.
		   */
		  private JideButton createButton(){
		    	
		    	Icon addIcon =  HIcon.createCornerArrowOverlayIcon(HIcon.ADD.getIcon());
		    	HToolBarButton button = new HToolBarButton(addIcon, "Add Subsystem", PAResourceOtoP.PSSXMPUPagePanel_ADD_SUBSYSTEM); 
		        // The button is registered with the tree table's disable list, and
		        // disableComponent is then called on the table.
		        m_treeTablePanel.addDisableComponent(button);
		        button.addMouseListener(new MouseAdapter() {
		            @Override
		            public void mousePressed(MouseEvent e) {
		                showPopup(e);
		            }

		            protected void showPopup(MouseEvent e) {
		                JPopupMenu addSeg = m_treeTablePanel.createPopup(false, PSSXMPUPagePanel.this);
		                // A null popup from createPopup shows nothing.
		                if (addSeg != null) {
		                	addSeg.show(e.getComponent(), e.getX(), e.getY());
		                }
		            }
		        });
		        button.setRequiresTcl(false);
		        m_treeTablePanel.disableComponent();
		        
		    	return button;
		    }
			
	      private void buildToolBar() {
			// The toolbar is built for the same page name and tree table, with this frame passed
			// as its third argument.
			m_toolBar = PSSToolBarBuilder.getToolBar("Isolation Configuration", m_treeTablePanel, this);
			
	    }
		
		@Override
		public void update(HACGCJModel model) {}

		@Override
		public void updateToolTip(HACGCJModel model) {}

		
		
		@Override
		public void handleEvent(HEvent event) {
				
			// Only event type 7 refreshes the toolbar; all other event types are ignored.
			int eventType = event.getType();
            if (eventType == 7) updateToolbar();
			
		}

		@Override
		public void handleTclEvent(HTclEvent event) {}

		
		/**
		 * Forwards the model listener straight to the tree table.
		 */
		public void addListener(PSSModelListener listener){
			m_treeTablePanel.addListener(listener);
		}

		@Override
		public void treeUpdated() {
			createTreePanel();
		}

		

	}

}
