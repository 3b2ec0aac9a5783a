/*
 * Shows a movable popup holding a MasterSelectionTablePanel built from the given master map and
 * subsystem type, with a help label beneath it. The constructor runs init before sizing, because
 * the width clamp reads the table's first column width and the help label width. The size is read
 * from the IP_TREE_IN_POPUP_SIZE preference and stored there again by hidePopupImmediately, so a
 * resized popup keeps its size the next time. Each focus gain passes the table and a toolbar to
 * AbstractSearchablePanel.createSearchButton. handleEvent requests focus later on the event thread
 * for event type 7.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import com.jidesoft.popup.JidePopup;
import com.jidesoft.shortcut.KeyboardShortcut;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ui.data.common.ParamMgr;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.shortcut.HShortcutManager;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;

/**
 * Popup showing a table of masters to select from.
 *
 */
public class MasterSelectionPopup extends JidePopup implements HEventListener {
	/**
	 * Action name used to look up an accelerator in the shortcut manager.
	 */
	public static String SHOW_RSB_IP_DETAILS = "SHOW_RSB_IP_DETAILS";
    
    private MasterSelectionTablePanel m_treeTable;
    private boolean                                m_isDetailsVisible = false;
    private JLabel    m_helpLabel;
    HashMap<String, PSSXMPUMaster> m_masterList;
    String m_ssType;


    /**
     * Constructor that creates a new MasterSelectionPopup containing a MasterSelectionTablePanel.
     * The popup size is restored from the user preferences.
     *
     * @param masterList the masters to list
     * @param ssType the subsystem type
     */
    public MasterSelectionPopup(HashMap<String, PSSXMPUMaster> masterList, String ssType) {
    	// These must be set before init, which passes them to the table panel.
    	m_masterList = masterList;
    	m_ssType = ssType;
        setMovable(true);
        setBackToOriginalInsets(new Insets(0, 0, 0, 0));
        init();

        // Width and height separated by a space. A value such as "400 abc" throws
        // NumberFormatException, which is caught, so the default preferred size stays.
        final String dmStr = UserPreferences.sharedInstance().getPreference("IP_TREE_IN_POPUP_SIZE", "285 300");
        final ArrayList<String> arr = Strings.tokenizeString(dmStr, " ");

        if (arr.size() == 2) {
            try {
            	int wid = Integer.parseInt(arr.get(0));
            	int height = Integer.parseInt(arr.get(1));
            	// Width is capped at the first column's preferred width plus 5, then raised to at
            	// least the help label width plus 5. With column 200 and label 250, a stored 300
            	// becomes 205 and then 255, so the label check wins.
            	if (ParamMgr.isIPIPR824820()) {
                   if (wid > m_treeTable.getTreeTable().getTableColumn(0).getPreferredWidth()+5)
                	   wid = m_treeTable.getTreeTable().getTableColumn(0).getPreferredWidth()+5;
            	   if (wid < m_helpLabel.getPreferredSize().width+5)
            		   wid = m_helpLabel.getPreferredSize().width + 5; 
            	}
                // Both sizes must lie strictly between 50 and 2000, so "40 300" is ignored.
                if (wid > 50 && height > 50 && wid < 2000 &&  height < 2000) {
                	setPreferredSize(new Dimension(wid, height));
                }
            } catch (final NumberFormatException e) {    }
        }
    }
    
    
    /**
     * {@inheritDoc}
     */
    
    @Override
    public void handleEvent(HEvent event) {
        if (event.getType() == 7) {
            // Deferring lets the current event finish before focus is requested.
            SwingUtilities.invokeLater( () -> requestFocusInWindow());
        }
    }
    
    /**
     * Sets up the popup: creates the master table and the help label and
     * adds them to the popup. Called once from the constructor.
     */
    void init() {
        setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 0));
        setLayout(new BorderLayout(2, 2));
        final JLabel statusLabel = new HLabel("Add Master");
        String tip ="Tree Table";
        m_treeTable = new MasterSelectionTablePanel(m_masterList, m_ssType,true,PAResourceItoN.MasterSelectionPopup_TREE_TABLE);
        final HToolBar toolBar = new HToolBar(PAViews.CORE_VIEW,null);
        toolBar.setOrientation(SwingConstants.HORIZONTAL);
        
        
        setFocusable(true);
        setDefaultFocusComponent(this);
        addFocusListener(new FocusAdapter() {
					@Override
					public void focusGained(FocusEvent e) {
			            // Runs on every focus gain, not only the first.
			            AbstractSearchablePanel.createSearchButton(m_treeTable, toolBar,
			            		MasterSelectionPopup.this, "__system_builder", true);
					}
		
        });
        

        m_treeTable.setSearchPanelShowing(true);
        m_treeTable.getTreeTable().sizeAllColumns();
        m_treeTable.getTreeTable().setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        

        // The help text and the width clamp in the constructor both depend on this flag.
        if (ParamMgr.isIPIPR824820()) {
            tip = "Select and press ENTER or Double Click to select master from the list.";
        
        	final HShortcutManager scmgr = HShortcutManager.sharedInstance();
        	final KeyStroke keyStroke = scmgr.getAccelerator(SHOW_RSB_IP_DETAILS);
            if ( keyStroke != null ) {    	
             final KeyboardShortcut s = new KeyboardShortcut(keyStroke);
            }
            m_helpLabel = new HLabel(tip);
        } else {
            tip = "Select and press ENTER or drag and drop, ESC to cancel.";
            m_helpLabel = new HLabel(tip);
        }
  
        // The table fills the centre and the help label sits at the bottom.
        add(m_treeTable, BorderLayout.CENTER);
        add(m_helpLabel, BorderLayout.PAGE_END);
        statusLabel.setLabelFor(m_treeTable);
    }
    
    public MasterSelectionTablePanel getMasterTreeTable() {
        return m_treeTable;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void hidePopupImmediately(final boolean cancelled) {

        final Dimension dm = this.getSize();
        // Sizes up to 50 are not saved. Sizes of 2000 or more are saved but ignored when read
        // back, for example a width of 2100.
        if (dm.width > 50 && dm.height > 50) {
            UserPreferences.sharedInstance().setPreference("IP_TREE_IN_POPUP_SIZE", dm.width + " "
                    + dm.height);
        }

        // The size is saved before the popup is hidden.
        super.hidePopupImmediately(cancelled);

    }
    
}
