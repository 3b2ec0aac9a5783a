/*
 * Builds a report section whose toolbar buttons come from the PDM book-bundle node data and whose
 * body is a PdmSectionContentPanel for that same node. The constructor stores the node data and
 * the navigable report tab, then calls finishLoading(). The overridden createToolbar and
 * buildPanel read the stored node data: one adds a button for each eligible button entry, the
 * other creates the content panel. Each custom button gets a PdmCustomButtonAction that holds this
 * panel and the entry's button data. cleanup() releases the content panel before the superclass
 * cleanup runs.
 */
package ui.pdm.view.content;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;

import ui.frmwork.resource.HResource;
import ui.generic.protobuf.HGenericGui;
import ui.icon.HIcon;
import ui.pdm.cmd.helper.PdmCommand;
import ui.pdm.protobuf.PDM;
import ui.pdm.util.PdmConstant;
import ui.pdm.util.PdmUtils;
import ui.pdm.view.helper.PdmCustomButtonAction;
import ui.pdm.view.reporttab.PdmNavigableReportTab;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;

public class PdmSectionPanel extends ReportSectionPanel implements ActionListener {
	private PdmSectionContentPanel m_contentPanel;
    public PDM.PdmBookBundleNodeData m_bookBundleNodeData;
    public PdmNavigableReportTab m_navigableReportTab;
    
	/**
	 * Suffix passed to createShortcutButton for every custom toolbar button this panel creates.
	 */
	private static final String TARGET_SUFFIX = "_PdmSectionPanel";
	
	//**********************************************************************
    // PUBLIC
    //**********************************************************************
    
	public PdmSectionPanel(BaseTab baseTab, PdmNavigableReportTab navigableReportTab, String nodeId, String displayName, PDM.PdmBookBundleNodeData bookBundleNodeData) {
		super(baseTab, nodeId, displayName, true);
		
		// The tab and node data are stored before finishLoading() is called, so anything it builds
		// through createToolbar or buildPanel finds them already set.
		m_navigableReportTab = navigableReportTab;
		m_bookBundleNodeData = bookBundleNodeData;

		finishLoading();
	}
	
	
    //**********************************************************************
    // PROTECTED
    //**********************************************************************
    
	@Override
	protected void setupUI() {
    	super.setupUI();
    	
		setSectionDisplayName(m_displayName);
	}
    
    @Override
    protected HToolBar createToolbar() {
    	HToolBar toolBar = new HToolBar(m_displayName, null, m_baseTab);  // caption, iconImage, baseTab
    	_createDefaultToolBarButtons(toolBar);
    	_createCustomToolBarButtons(toolBar);
    	
    	return toolBar;
    }
    
    private void _createDefaultToolBarButtons(HToolBar toolBar) {
    }
    
    private void _createCustomToolBarButtons(HToolBar toolBar) {
        // Each entry is checked in order. It yields a toolbar button only if it carries a generic
        // or file-chooser button flagged for the toolbar, and its operation is one of the five
        // cases in the switch below.
        for (int ii=0; ii < m_bookBundleNodeData.getButtonsCount(); ii++) {
            PDM.PdmButtonData buttonData =  m_bookBundleNodeData.getButtons(ii);
            HGenericGui.GenericButton genericButton = buttonData.hasButton() ? buttonData.getButton() : null;
            HGenericGui.GenericFileChooserButton genericFileChooserButton = buttonData.hasFileChooserButton() ? buttonData.getFileChooserButton() : null;
            if ((genericButton == null) && (genericFileChooserButton == null)) {
            	continue; // defensive programming
            }
            // only support customizing tool bar buttons
            if ((genericButton != null) && !genericButton.getIsToolButton()) {
            	continue;
            }
            if ((genericFileChooserButton != null) && !genericFileChooserButton.getIsToolBarButton()) {
            	continue;
            }
            
            // The generic button's tooltip wins when both kinds are present. The file-chooser
            // branch runs only when the generic button is null, and the checks above guarantee the
            // file chooser is then non-null.
            String tipCaption = (genericButton != null) ? genericButton.getTooltip() : genericFileChooserButton.getTooltip();
        	
            String actionMapKey = null;
            Icon icon = null;
            HResource resource = null;
            // The icon falls back from the generic button's icon, to the file chooser's icon, to
            // the three-dots icon. For every operation except GENERIC, the switch below replaces
            // it with the command's small icon.
            if ((genericButton != null) && genericButton.hasIcon()) {
            	icon = PdmUtils.getIcon(genericButton.getIcon());
            }
            else if ((genericFileChooserButton != null) && genericFileChooserButton.hasIcon()) {
            	icon = PdmUtils.getIcon(genericFileChooserButton.getIcon());
            }
            else {
            	icon = HIcon.DOT_DOT_DOT.getIcon();
            }
            // The operation picks the command key. An operation not listed leaves the key null, so
            // no button is made for that entry.
            switch (buttonData.getOperation()) {
            case GOTO_SUMMARY:
            	actionMapKey = PdmCommand.GOTO_SUMMARY.getKey();
            	icon = PdmCommand.GOTO_SUMMARY.getSmallIcon();
            	break;
            case AUTOFIT_COLUMNS:
            	actionMapKey = PdmCommand.AUTOFIT_TABLE_COLUMNS.getKey();
            	icon = PdmCommand.AUTOFIT_TABLE_COLUMNS.getSmallIcon();
            	break;
            case GENERIC:
            	actionMapKey = PdmCommand.GENERIC.getKey();
            	break;
            case IMPORT_FILE:
            	actionMapKey = PdmCommand.IMPORT_FILE.getKey();
            	icon = PdmCommand.IMPORT_FILE.getSmallIcon();
            	break;
            case EXPORT_FILE:
            	actionMapKey = PdmCommand.EXPORT_FILE.getKey();
            	icon = PdmCommand.EXPORT_FILE.getSmallIcon();
            	break;
            default:
            	break;
            }
            
            // now create the tool bar button
            if (actionMapKey != null) {
            	HToolBarButton button = _createToolBarButton(toolBar, actionMapKey, tipCaption, resource);
            	if (genericButton != null) {
            		button.addActionListener(new PdmCustomButtonAction(this, genericButton));
            	}
            	else {
            		button.addActionListener(new PdmCustomButtonAction(this, genericFileChooserButton));
            	}
            	// A null icon leaves the button with whatever icon createShortcutButton gave it.
            	if (icon != null) {
            		button.setIcon(icon);
            	}
            	
            	if ((genericButton != null) && genericButton.hasCaption()) {
            		button.setText(genericButton.getCaption());
            	}
            	if ((genericButton != null) && genericButton.hasIsDisabled()) {
            		button.setEnabled(!genericButton.getIsDisabled());
            	}
            	// File-chooser caption and disabled state are applied after the generic ones, so
            	// they win when an entry has both kinds; a generic caption "Run" and a
            	// file-chooser caption "Load" show "Load", while the listener still uses the
            	// generic button.
            	if ((genericFileChooserButton != null) && genericFileChooserButton.hasCaption()) {
            		button.setText(genericFileChooserButton.getCaption());
            	}
            	if ((genericFileChooserButton != null) && genericFileChooserButton.hasIsDisabled()) {
            		button.setEnabled(!genericFileChooserButton.getIsDisabled());
            	}
            }
        }
    }
    
    private HToolBarButton _createToolBarButton(HToolBar toolBar, String actionMapKey, String tipCaption, HResource resource) {
        // This panel is passed twice to createShortcutButton, and the requires-Tcl flag is cleared
        // on every button made here.
        HToolBarButton button = toolBar.createShortcutButton(actionMapKey, tipCaption, resource, this, this, TARGET_SUFFIX);
        button.setRequiresTcl(false);
    	return button;
    }
    
	
    //**********************************************************************
    // PUBLIC
    //**********************************************************************

	/**
	 * Returns the panel.
	 */
	public PdmSectionContentPanel getContentPanel() {
		return m_contentPanel;
	}
	
	public PDM.PdmBookBundleNodeData getBookBundleNodeData() {
		return m_bookBundleNodeData;
	}
		
	
    //**********************************************************************
    // PROTECTED
    //**********************************************************************

	@Override
	protected Component buildPanel() {
		// The content panel gets this section as its owner and the same node data; storing it lets
		// getContentPanel and cleanup reach it.
		m_contentPanel = new PdmSectionContentPanel(m_baseTab, this, m_bookBundleNodeData, PdmConstant.PDM_VIEW_TYPE.REPORT_SECTION_PANEL);
		return m_contentPanel;
	}
	
	
    //**********************************************************************
    // INTERFACE ActionListener
    //**********************************************************************
	
	@Override
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();

	}
	
	
	@Override
	public void cleanup() {
		// The field is nulled after cleanup, so a second call skips the content panel. It is
		// released before the superclass cleanup runs.
		if (m_contentPanel != null) {
			m_contentPanel.cleanup();
			m_contentPanel = null;
		}
		
		super.cleanup();
	}
    

	
}
