package ui.dlg.design.source;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import ui.cmd.DesignCommands;
import ui.data.Selectable;
import ui.data.XBB;
import ui.data.coregen.IPInst;
import ui.data.design.CompositeExt;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.data.device.model.DeviceInfo;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.design.SetFileTypeDialog;
import ui.dlg.design.SpecifyLibraryDialog;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.table.renderer.HFileSizeCellRenderer;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.utils.time.HTimeUtils;
import ui.views.ProjectTab;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;
import ui.views.fileset.FileSetTreeModel;

/**
  * This is a collection of property panels for source file property page.
  * It includes a "General" panel, a "Properties" panel and, for IP files, an "IP" panel.
  */
@SuppressWarnings("serial")
public class SrcFilePropPanels extends PAPropertyPanels {
	
	/*
	 * =========================
	 * Constants
	 * =========================
	 */
	public static final int GENERAL_PANEL		 = 0;
	public static final int TCL_PROPERTIES_PANEL = 1;
	public static final int IP_PANEL     = 2;
	public static final int NUM_OF_PANELS = 3;
	
	// General panel property fields
	private ScrollableGridPanel m_generalPanel;
	private JLabel m_cantFind;
	private HTextField m_locationTF;
	private JLabel m_partLabel; 
	private HTextField m_partTF;
	private SrcFileTypeChooserPanel m_typeChooserPanel;
	private HTextField m_typeTF;
	private JLabel m_libraryCaption;
	private LibraryChooserPanel m_libraryChooserPanel;
	private ActionListener m_changeListener;
	private SrcFile m_srcFile;
	private HTextField m_sizeTF;
	private HTextField m_modifiedTF;
	private HTextField m_importedFromTF;
	private HTextField m_importedOnTF;
	private JLabel m_importedFromCaption;
	private JLabel m_importedOnCaption;
	private HTextField m_readOnlyTF;
	private HTextField m_encryptedTF;
	private HTextField m_coreContainerTF;
	private HTextField m_relativeLocationTF;
	private JLabel m_relativeLocationCaption;
	private HCheckBox m_globalIncludeCB;
	private HCheckBox m_enabledCheckbox;
	private HCheckBox m_enableExtMemSimCB;
	private HCheckBox m_usedInSynthesisCheckbox;
	private HCheckBox m_usedInImplementationCheckbox;
	private HCheckBox m_usedInSimulationCheckbox;
	private GridPanel m_usedInPanel;
	private IPPropPanel m_ipPanel;
	private boolean m_ipHasBeenDisplayed = false;


	/*
	 * =========================
	 * Constructors
	 * =========================
	 */	
	public SrcFilePropPanels(ProjectTab projTab, Component parent) {
		super(projTab, parent);
	}

	/*
	 * =========================
	 * Protected Methods
	 * =========================
	 */


	protected void createPropertyPanels() {

		// create General panel
		createGeneralPanel();
		
		createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
		
		createIPPanel();
	}
	
	
	private void createGeneralPanel() {

		// init panel and Title
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();
		int gridy = 0;
		
		// "Enabled checkbox"
		m_enabledCheckbox = new HCheckBox(
				"Enabled", false,
				PAResourceQtoS.SrcFilePropPanels_ENABLED);
		
		// In Labtools standalone mode the enabled checkbox is created but never added to the
		// panel.
		if (!HSystem.isLabtoolsStandaloneMode ()) {
			gp.addComponent(0, gridy++, 2, GridBagConstraints.WEST,	GridBagConstraints.NONE, 1.0D, m_enabledCheckbox);
		}

		// "Can not find" text
		m_cantFind = new HLabel("This file can not be found.");
		m_cantFind.setForeground(Color.red);
		gp.addComponent(0, gridy++, 2, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, 1.0D, m_cantFind);
		
		// "Location: " text field
		m_locationTF = gp.createPropertyField(0, gridy, "Location: ", "", false);
		gridy++;
		
		// "Type: " chooser panel (only seen in PA mode)
		m_typeChooserPanel = new SrcFileTypeChooserPanel(null, PAResourceQtoS.SrcFilePropPanels_TYPE, false); 
		// In Labtools standalone mode a read-only text field shows the type instead of the
		// chooser.
		if (HSystem.isLabtoolsStandaloneMode ()) {
			m_typeTF = gp.createTextField (0, gridy, "Type:", "", PAResourceQtoS.SrcFilePropPanels_TYPE, false, false);
		} else {
			gp.createLabel(0, gridy, "Type: ");
			gp.addComponent(1, gridy, m_typeChooserPanel, false);
		}
				
        gridy++;
		
		// "Part" text field
        m_partLabel = gp.createLabel (0, gridy, "Part: ");
		String tip = "Part";
		m_partTF = gp.createTextField(1, gridy++, null, "N/A", PAResourceQtoS.SrcFilePropPanels_PART, false, false);
		
		// "Library" text field
		m_libraryCaption = gp.createLabel(0, gridy, "Library: ");
		tip = "Library";
		m_libraryChooserPanel = new LibraryChooserPanel(null, PAResourceQtoS.SrcFilePropPanels_LIBRARY, false);
		gp.addComponent(1, gridy, m_libraryChooserPanel, false/*createLabel*/);
		gridy++;
		
		// "Size" text field
		m_sizeTF = gp.createPropertyField(0, gridy, "Size: ", "", false);
		gridy++;
		// "Last Modified: " text field
		m_modifiedTF = gp.createPropertyField(0, gridy, "Modified: ", "", false);
		gridy++;
		
		// "Relative Location" text field
		m_relativeLocationCaption = gp.createLabel(0, gridy, "Copied to: ");
		m_relativeLocationTF = gp.createPropertyField(1, gridy, null, "", false);
		gridy++;
		
		// "Imported from:" text field
		m_importedFromCaption = gp.createLabel(0, gridy, "Copied from: ");
		m_importedFromTF = gp.createPropertyField(1, gridy, null, "", false);
		gridy++;
		m_importedFromCaption.setLabelFor (m_importedFromTF);
		
		// "Imported on:" text field
		m_importedOnCaption = gp.createLabel(0, gridy, "Copied on: ");
		m_importedOnTF = gp.createPropertyField(1, gridy, null, "", false);
		gridy++;
		m_importedOnCaption.setLabelFor(m_importedOnTF);
		
		// "Read-Only text field
		JLabel readOnlyCaption = gp.createLabel(0, gridy, "Read-only: ");
		m_readOnlyTF = gp.createPropertyField(1, gridy, null, "", false);
		readOnlyCaption.setLabelFor(m_readOnlyTF);
		gridy++;		

		// "Encrypted text field
		JLabel encryptedLabel = gp.createLabel(0, gridy, "Encrypted: ");
		m_encryptedTF = gp.createPropertyField(1, gridy, null, "", false);
		encryptedLabel.setLabelFor(m_encryptedTF);
		gridy++;		

		// "Core Container" text field
		JLabel coreContainerLabel = gp.createLabel(0, gridy, "Core Container: ");
		m_coreContainerTF = gp.createPropertyField(1, gridy, null, "", false);
		coreContainerLabel.setLabelFor(m_coreContainerTF);
		gridy++;		

		// Global Include checkbox; hidden until a file that can be a global include is shown
		m_globalIncludeCB = new HCheckBox("Global include", false,
				PAResourceQtoS.SrcFilePropPanels_GLOBAL_INCLUDE);
		// The checkbox stays hidden until initGeneralPanel finds a file that can be a global
		// include.
		m_globalIncludeCB.setVisible(false);
		gp.addComponent(0, gridy++, 2, GridBagConstraints.WEST,GridBagConstraints.NONE, 1.0D, m_globalIncludeCB);	
		
		// "Enable external memory simulation" checkbox
		m_enableExtMemSimCB = new HCheckBox("Enable external memory simulation", false,
				PAResourceQtoS.SrcFilePropPanels_ENABLE_EXTERNAL_MEMORY_SIMULATION);
		gp.addComponent(0, gridy++, 2, GridBagConstraints.WEST, GridBagConstraints.NONE, 1.0D, m_enableExtMemSimCB);

		
		//===================
		// "Used In" panel
		//===================
		m_usedInPanel = new GridPanel(new HTitledBorder("Used In"));
		int uigridy = 0;
		
		// "Synthesis" check box
		m_usedInSynthesisCheckbox = new HCheckBox("Synthesis", false,PAResourceQtoS.SrcFilePropPanels_SYNTHESIS);
		m_usedInPanel.addComponent(0, uigridy++, 2, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, 1.0D, m_usedInSynthesisCheckbox);
		

		// "Implementation" check box
		m_usedInImplementationCheckbox = new HCheckBox("Implementation", false,PAResourceQtoS.SrcFilePropPanels_IMPLEMENTATION);
		m_usedInPanel.addComponent(0, uigridy++, 2, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, 1.0D, m_usedInImplementationCheckbox);
				
		// "Simulation" check box
		m_usedInSimulationCheckbox = new HCheckBox("Simulation", false,PAResourceQtoS.SrcFilePropPanels_SIMULATION);
		m_usedInPanel.addComponent(0, uigridy++, 2, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, 1.0D, m_usedInSimulationCheckbox);
		gp.addComponent(0, gridy++, m_usedInPanel,true);
		// init action listener
		m_changeListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doApply();
			}
		};
	}
	
	private void createIPPanel() {
		m_ipPanel = new IPPropPanel (m_projTab);
	}

	/*
	 * =========================
	 *  Public Methods
	 * =========================
	 */

	public JPanel getPanel(int panelIdx) {
		JPanel panel = null;
		switch (panelIdx) {
		case GENERAL_PANEL:
			panel = m_generalPanel;
			break;
		case IP_PANEL:
			panel = m_ipPanel;
			break;
		default:
			break;
		}
		if (panel == null)
		{
			panel = super.getPanel(panelIdx);
		}
		return panel;
	}

	/**
	 * Only the General and IP panels are returned. Any other index, including the Tcl panel, gives
	 * null.
	 */
	ScrollableGridPanel getScrollablePanel(int panelIdx) {
		ScrollableGridPanel panel = null;
		switch (panelIdx) {
		case GENERAL_PANEL:
			panel = m_generalPanel;
			break;
		case IP_PANEL:
			panel = m_ipPanel;
			break;
		default:
			break;
		}
		return panel;
	}
	
	public String getPanelTitle(int panelIdx) {
		String title = null;
		switch (panelIdx) {
		case GENERAL_PANEL:
			title = m_generalPanel.getName();
			break;		
		case IP_PANEL:
			title = m_ipPanel.getName();
			break;
		default:
			break;
		}
		if (title == null)
		{
			title = super.getPanelTitle(panelIdx);
		}
		return title;
	}
	
	public HResource getPanelResource(int panelIdx) {
		HResource resource = null;
		String tip = "";
		switch (panelIdx) {
		case GENERAL_PANEL:
			tip = "General";
			resource = PAResourceQtoS.SrcFilePropPanels_GENERAL;
			break;
		case IP_PANEL:
			tip = "IP";
			resource = PAResourceQtoS.SrcFilePropPanels_IP;
			break;
		default:
			break;
		}
		if (resource == null)
		{
			resource = super.getPanelResource(panelIdx);
		}
		return resource;
	}	
	
	/**
	 * The IP tab, at index IP_PANEL = 2, exists only for IP source files. A null file or a non-IP
	 * file gives 2, so only the General and Tcl property tabs are built.
	 */
	public int getNumOfPanels() {
		if (m_srcFile == null) {			
			return 2;
		}
		if (!_isSrcFileIP()) {
			return 2;
		}
		return 3;
	}
	
	private boolean _isSrcFileIP() {
		return m_srcFile != null && m_srcFile.getType().isIpType();
	}

	
	public void initPropertyPanels(Selectable object) {
		m_srcFile = (SrcFile)object;	
		 // Rebuild the panels for each new file, so the tab count follows getNumOfPanels(): three
		 // tabs for IP files, two for all others.
		 createPanels(); //recreate panels to get the correct number of panels for m_srcFile
		
		// init General panel
		initGeneralPanel();
		// In the IP view, an IP source file shows the Tcl properties of its IP instance. If no
		// instance is found, it falls back to the file itself.
		if (((m_projTab.getPlanAheadTab ().getSourcesView ().getSelectedTabType ()) == FileSetTreeModel.ViewType.IP) && (_isSrcFileIP ())) {
			IPInst ipInst = m_project.getIPMgr().findIPInst(m_srcFile);
			if (null != ipInst) {
				initTclPropertiesPanel (ipInst);
			}
			else {
				initTclPropertiesPanel (m_srcFile);
			}
		}
		else {
			initTclPropertiesPanel (m_srcFile);
		}
		
		// initialize IP panel
		initIPPanel ();
	}
	

	@Override
	public void updateAfterAdd() {
		// Jump to the IP tab at most once per instance. m_ipHasBeenDisplayed is only ever set to
		// true here, so later adds leave the user's chosen tab alone. The tab count check keeps
		// setSelectedIndex inside range when the IP tab was not built.
		if (m_srcFile != null && _isSrcFileIP() && ((getTabbedPane().getTabCount() > IP_PANEL) && !m_ipHasBeenDisplayed)) {
			m_ipHasBeenDisplayed = true;
			getTabbedPane().setSelectedIndex(IP_PANEL);
		}
	}
	
	// Init General Panel
	private void initGeneralPanel() {
		
		// "Can not find" msg 
		m_cantFind.setVisible(!m_srcFile.isAvailable());
		
			File f = new File(m_srcFile.getFullPath());
		
			// full 'location'
			m_locationTF.setText(HFileUtils.getLinuxCompatiblePath(f.getParent()));
			// relative (local) location
			if (m_srcFile.isLocal())
			{
				// Show the copied location relative to the project. For example, "/work/proj/srcs"
				// with project directory "/work/proj" becomes "<Project Directory>/srcs".
				// String.replace substitutes every occurrence, not only a leading one.
				String rl = f.getParent().replace(m_project.getDirectoryName(), "<Project Directory>");
				m_relativeLocationTF.setText(HFileUtils.getLinuxCompatiblePath(rl));
			}

		// Hide the caption and the field together for non-local files, so no stale text from a
		// previous file stays visible.
		m_relativeLocationTF.setVisible(m_srcFile.isLocal());
		m_relativeLocationCaption.setVisible(m_srcFile.isLocal());
			
			
		// update libraries
		String lib = m_srcFile.getLibrary();
		
        // m_typeTF exists only in Labtools standalone mode. Otherwise the chooser panel shows the
        // type.
        if (m_typeTF != null) {
            m_typeTF.setText(m_srcFile.getType().name());
        }
        m_typeChooserPanel.setText(m_srcFile.getType().name());
        // The type can be changed only for a user-changeable type on a non-generated, available
        // file while the panel is editable.
        m_typeChooserPanel.setEnabled(m_srcFile.getType().isUserChangeable()
				&& !m_srcFile.isGeneratedFile()	 
				&& m_srcFile.isAvailable()
				&& isEditable());
        
		// update "part" information
		if (m_srcFile.isCompositeFile()) {
            DeviceInfo part = m_srcFile.getCompositeFile().getSubDesignPart();
            String partName = (part != null) ? 
                               XBB.getPartName(part) : "No part found";
            m_partTF.setText(partName);
            // Composite files always show the Part row, even when no part was found.
            m_partLabel.setVisible(true); //always show this for composite files
            m_partTF.setVisible(true);
		}
		else {
	        m_partLabel.setVisible(false); //hide Part for other files
	        m_partTF.setVisible(false);
		}
		
		
		m_libraryCaption.setVisible (m_srcFile.getType().supportsLibraries());
		m_libraryChooserPanel.setText(lib);
		m_libraryChooserPanel.setVisible(m_srcFile.getType().supportsLibraries());
		m_libraryChooserPanel.setEnabled(!m_srcFile.isGeneratedFile()
										  && m_srcFile.isAvailable()
										  && isEditable()
										  && !m_srcFile.getAttrs().isGenerated());
		
		// size and modified info default to N/A; filled in below if the file exists
		m_sizeTF.setText("N/A");
		m_modifiedTF.setText("N/A");
		
		// Global includes Ckeckbox
		m_globalIncludeCB.removeActionListener(m_changeListener);
		m_globalIncludeCB.setSelected(m_srcFile.isGlobalInclude());
		FileSet fileSet = m_srcFile.getFileSet();
		// A global include must be an available Verilog or Verilog-header file that belongs to a
		// design-type file set. Files without a file set never qualify.
		boolean canBeGlobalInclude =
			fileSet != null                  &&
			fileSet.getType().isDesignSetType() &&
			m_srcFile.isAvailable()       &&
			(m_srcFile.getType().isVerilogType() || m_srcFile.getType().isVHeaderType())		
			;
		m_globalIncludeCB.setVisible(canBeGlobalInclude);
		m_globalIncludeCB.addActionListener(m_changeListener);
		
		//enabled checkbox
		m_enabledCheckbox.removeActionListener(m_changeListener); //force user only change
		m_enabledCheckbox.setSelected(m_srcFile.isEnabled());
		m_enabledCheckbox.addActionListener(m_changeListener);
		m_enabledCheckbox.setEnabled(!m_srcFile.isGeneratedFile()
				&& m_srcFile.isAvailable()
				&& m_srcFile.getAttrs().isUserDisableable()
				&& isEditable());		

		// The external memory simulation option is hidden for every file.
		m_enableExtMemSimCB.setVisible(false);

		// Read-only text field
        m_readOnlyTF.setText(m_srcFile.isReadOnly() ? "Yes" : "No");
        // Encrypted text field
        if (m_srcFile.isZip()) {
        	m_encryptedTF.setVisible(false);
        }
        else {
            m_encryptedTF.setVisible(true);
        	m_encryptedTF.setText(m_srcFile.isEncrypted() ? "Yes" : "No");
        }
        // Core container text field
        m_coreContainerTF.setText(m_srcFile.isResidesInCoreContainer(false) ? "Yes" : "No");
		
        
		// One enablement rule is shared by all three "Used In" checkboxes. Generated, unavailable,
		// scoped-IP or block-design-generated files, or a non-editable panel, lock them all.
		boolean usedInEnablement = !m_srcFile.isGeneratedFile() &&
		  m_srcFile.isAvailable()          &&
		  !isScopedIP(m_project, m_srcFile)    &&
		  isEditable()                        &&
		  !isGeneratedByBlock(m_srcFile);
		
		// "Used In Synthesis" checkBox
		m_usedInSynthesisCheckbox.removeActionListener(m_changeListener);
		// The same detach, set and reattach order as for the global include, so loading values
		// does not trigger an apply.
		m_usedInSynthesisCheckbox.setSelected(m_srcFile.getAttrs().isUsedInSynthesis());
		m_usedInSynthesisCheckbox.addActionListener(m_changeListener);
		m_usedInSynthesisCheckbox.setEnabled(usedInEnablement);
		m_usedInSynthesisCheckbox.setVisible(m_srcFile.getType().isUsedInSynthesisValid());
		
		// "Used In Implementation" checkBox
		m_usedInImplementationCheckbox.removeActionListener(m_changeListener);
		m_usedInImplementationCheckbox.setSelected(m_srcFile.getAttrs().isUsedInImplementation());
		m_usedInImplementationCheckbox.addActionListener(m_changeListener);
		m_usedInImplementationCheckbox.setEnabled(usedInEnablement);

		m_usedInImplementationCheckbox.setVisible(m_srcFile.getType().isUsedInImplementationValid());
	
		// "Used In Simulation" checkBox
		m_usedInSimulationCheckbox.removeActionListener(m_changeListener);
		m_usedInSimulationCheckbox.setSelected(m_srcFile.getAttrs().isUsedInSimulation());
		m_usedInSimulationCheckbox.addActionListener(m_changeListener);
		m_usedInSimulationCheckbox.setEnabled(usedInEnablement);	
		m_usedInSimulationCheckbox.setVisible(m_srcFile.getType().isUsedInSimulationValid());
		
		//used in check box panel
		boolean setVisible = (m_usedInSynthesisCheckbox.isVisible() ||
							  m_usedInImplementationCheckbox.isVisible() ||
							  m_usedInSimulationCheckbox.isVisible()) &&
							  m_srcFile.getType() != SrcFileType.getDCP();
		m_usedInPanel.setVisible(setVisible);
		
		// The file is checked on disk at this point, after the "N/A" defaults, so a missing file
		// keeps them.
		if (f.exists())
		{
			m_sizeTF.setText(HFileSizeCellRenderer.formatFileSize(f.length()));
			m_modifiedTF.setText(HFileUtils.getLastModifiedDateTimeAsString(f, true));
		}
		
		// update "imported" information
		boolean imported = m_srcFile.hasImportedInfo();
		m_importedFromCaption.setVisible(imported);
		m_importedFromTF.setVisible(imported);
		m_importedOnCaption.setVisible(imported);
		m_importedOnTF.setVisible(imported);
		
		// The imported path and time are read only when imported info exists. Otherwise the four
		// import widgets are hidden and keep their old text.
		if (imported)
		{
			m_importedFromTF.setText(HFileUtils.getLinuxCompatiblePath(m_srcFile.getImportedPath()));
			Date date = m_srcFile.getImportedTime();
			m_importedOnTF.setText(HTimeUtils.getDateTimeAsString(date, true));
		}
	
	}
	

	// Init IP Panel
	private void initIPPanel () {
		// The IP panel is given the file even when its tab is not shown.
		m_ipPanel.setObject (m_srcFile);
		
	}

	/**
	 * Updates the toolbar for the specified panel.
	 * 
	 * 
	 * @param panel  the index of the panel that its toolbar to be udpated
	 */
	public void updateToolbar (int panel) {
		if (panel == TCL_PROPERTIES_PANEL) {
			super.updateTclPropertiesToolbar ();
		}		
	}
	
	@Override
	public ArrayList<StaleAction> getStaleActions()
	{
		ArrayList<StaleAction> staleActions = super.getStaleActions();
		
		// Stale-banner actions apply only to composite IP files. A locked file reports "locked". A
		// file that is not locked but has a non-empty locked reason reports "restricted". Both
		// show that reason in a popup.
		if (_isSrcFileIP() && m_srcFile.isCompositeFile()) {
			if (m_srcFile.getAttrs().isLocked()) {
				// IP locked
				staleActions.add(new StaleAction("IP is locked", PAResourceQtoS.SrcFilePropPanels_IP_LOCKED));
				staleActions.add(new StaleAction("more info", new StaleActionListener() {
					@Override
					public void actionPerformed (ActionEvent e) {
						HPopup.HPopupContent content = new HPopup.HPopupContent() {
							@Override
							public String getTitle() { return "IP Locked Reason"; }
							
							@Override
							public Component getComponent() { return HPopup.getTextComponent(m_srcFile.getCompositeFile().getLockedReason()); }
						};
						Component parent = getTabbedPane();
						// Anchor the popup to the clicked component when there is one, otherwise
						// to the tabbed pane.
						if (e.getSource() instanceof Component) {
							parent = (Component)e.getSource();
						}
						final HPopup popup = new HPopup(content, parent);
						popup.addPopupMenuListener(new PopupMenuListener() {
							@Override public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}
							// Release the popup whether it closes normally or is canceled.
							@Override public void popupMenuWillBecomeInvisible(PopupMenuEvent e) { popup.cleanup(); }
							@Override public void popupMenuCanceled(PopupMenuEvent e) { popup.cleanup(); }
						});
						popup.show();
					}
				}, PAResourceQtoS.SrcFilePropPanels_MORE_INFO));
			}
			// Restricted IP
			else if (!m_srcFile.getCompositeFile().getLockedReason().isEmpty()) {
				staleActions.add(new StaleAction("IP is Restricted", PAResourceQtoS.SrcFilePropPanels_IP_RESTRICTED));
				staleActions.add(new StaleAction("more info", new StaleActionListener() {
					public void actionPerformed (ActionEvent e) {
						HPopup.HPopupContent content = new HPopup.HPopupContent() {
							public String getTitle() { return "IP Restricted Reason"; }
							
							public Component getComponent() { return HPopup.getTextComponent(m_srcFile.getCompositeFile().getLockedReason()); }
						};
						Component parent = getTabbedPane();
						if (e.getSource() instanceof Component) {
							parent = (Component)e.getSource();
						}
						final HPopup popup = new HPopup(content, parent);
						popup.addPopupMenuListener(new PopupMenuListener() {
							public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}
							public void popupMenuWillBecomeInvisible(PopupMenuEvent e) { popup.cleanup(); }
							public void popupMenuCanceled(PopupMenuEvent e) { popup.cleanup(); }
						});
						popup.show();
					}
				}, PAResourceQtoS.SrcFilePropPanels_MORE_INFO));
			}
		}
		
		return staleActions;
	}
	
	@Override
	public StaleBanner.BannerType getStaleBannerType ()
	{
		// IP files always get a warning banner. Other files use the inherited banner type.
		return _isSrcFileIP() ? StaleBanner.BannerType.WARNING : super.getStaleBannerType();
	}

	protected void updateTclPropertiesToolbar () {
        if ((m_tclPropsPanel != null) && (m_propertiesViewToolbar != null)) { 
            m_tclObjectView.updateToolbar ();
        }
	}

	/**
	 * Determine if this panel has been modified for the specified panel
	 * 
	 * @param panelIdx The tab panel that you are querying
	 * 
	 * @return true if any widgets/values on this panel are modified
	 */
	public boolean isModified(int panelIdx) {
		switch (panelIdx) {
		case GENERAL_PANEL:
			return isGeneralModified();
		default:
			return super.isModified(panelIdx);
		}
	}
	
	boolean isGeneralModified() {
		return (
				typeIsModified(m_srcFile) ||
				libraryIsModified(m_srcFile) ||
				globalIncludeIsModified(m_srcFile) ||
				enabledIsModified(m_srcFile) ||
				extMemSimModified(m_srcFile) ||
				usedInSynthIsModified(m_srcFile) ||
				usedInImplIsModified(m_srcFile) ||
				usedInSimIsModified(m_srcFile));
	}

	/**
	 * Each check ignores widgets that are not showing, so a hidden or unbuilt control never counts
	 * as a change. The check also returns false when no file is loaded.
	 */
	private boolean typeIsModified(SrcFile srcFile) {
		return srcFile != null && m_typeChooserPanel.isShowing()
				&& !m_typeChooserPanel.getText().equals(srcFile.getType().name());
	}
	
	/**
	 * Did user modify library chooser for the specified srcFile
	 * 
	 * @param srcFile
	 * @return true, if user modify the library name
	 */
	private boolean libraryIsModified(SrcFile srcFile) {
		return srcFile != null && m_libraryChooserPanel.isShowing()
				&& !m_libraryChooserPanel.getText().equals(srcFile.getLibrary());
	}
	
	private boolean globalIncludeIsModified(SrcFile srcFile) {
		return srcFile != null && m_globalIncludeCB.isShowing()	
				&& m_globalIncludeCB.isSelected() != srcFile.isGlobalInclude();
	}

	private boolean enabledIsModified(SrcFile srcFile) {
		return srcFile != null && m_enabledCheckbox.isShowing()
		 		&& m_enabledCheckbox.isSelected() != srcFile.isEnabled();
	}
	
	/**
	 * Like the others, this comparison ignores the checkbox while it is not showing.
	 */
	private boolean extMemSimModified(SrcFile srcFile) {
		return srcFile != null && m_enableExtMemSimCB.isShowing() &&
				m_enableExtMemSimCB.isSelected() != srcFile.getAttrs().isExtMemSim();
	}
	
	private boolean usedInSynthIsModified(SrcFile srcFile) {
		return srcFile != null && m_usedInSynthesisCheckbox.isShowing()		
	 			&& m_usedInSynthesisCheckbox.isSelected() != srcFile.getAttrs().isUsedInSynthesis();
	}
	
	private boolean usedInImplIsModified(SrcFile srcFile) {
		return srcFile != null && 
				m_usedInImplementationCheckbox.isShowing() &&
				m_usedInImplementationCheckbox.isSelected() != srcFile.getAttrs().isUsedInImplementation();
	}
	
	private boolean usedInSimIsModified(SrcFile srcFile) {
		return srcFile != null && m_usedInSimulationCheckbox.isShowing()									
		 		&& m_usedInSimulationCheckbox.isSelected() != srcFile.getAttrs().isUsedInSimulation();
	}

	
	public static boolean isScopedIP(Project project, SrcFile srcFile)
	{
		// In Labtools standalone mode, and for a null file, no file counts as scoped IP.
		if (srcFile == null || HSystem.isLabtoolsStandaloneMode ()) return false;
		IPInst ipInst = project.getIPMgr().findIPInst(srcFile);
		return srcFile.getType().isIpType() && ipInst != null && ipInst.isScoped();
	}
	
	/**
	 * Determine whether or not this specified srcFile was generated by a block design.
	 * 
	 * @param srcFile The srcFile to check for is generated 
	 * @return true if generated
	 */
	public static boolean isGeneratedByBlock(SrcFile srcFile) {
		// A file counts as generated by a block design only through its parent composite's source
		// file being of block-design type. A file with no parent composite or no parent source
		// returns false.
		if (srcFile == null) return false; // can't be generated if doesn't exist
		CompositeExt parent = srcFile.getParentCompositeFile();
		if (parent != null) {
			SrcFile parentSrcFile = parent.getParentSrcFile();
			if (parentSrcFile != null) {
				return parentSrcFile.getType().isBDType();
			}
		}
		return false;
	}
	
	/**
	 * Whether the source set object is a design object.
	 */
	protected boolean isDesignObject() {
		return false;
	}
	
	/**
	 * Cancel any changes that have been made to this panel
	 * Note: This is the hook used to rollback changes when 'cancel' pressed.
	 *       'X' button forces 'cancel' to take place first, so this routine
	 *       is also called implicitly when canceling
	 * 
	 * @param panel The tab panel index
	 */
	public void onCancel(int panel) {
		// Canceling the General panel reloads every widget from the stored file state, discarding
		// edits.
		if (panel == GENERAL_PANEL) {
			// reload the panel contents from the source file
			initPropertyPanels(m_srcFile);
			updateToolbar (panel);
		}
		super.onCancel(panel);
	}
	
	/**
	 * Apply any changes that have been made to this panel
	 * 
	 * @param panel The tab panel that you are applying
	 */
	public void onApply(int panel) {
		if (panel == GENERAL_PANEL) {
			saveGeneral(panel);
		}
		if (panel == TCL_PROPERTIES_PANEL) {
			//
			// if project is readonly, cancel all edits
			//
			if (!m_projTab.checkReadOnlyProject()) {
				onCancel(panel);		
			}
		}
		super.onApply(panel);
	}
	
	/**
	  * Save the changes made to the general panel.
	  * 
	  */
	void saveGeneral(int panel) {
		// The same read-only check for the General panel: nothing is applied when it fails.
		if (!m_projTab.checkReadOnlyProject()) {
			return;
		}
		SrcFile srcFile = m_srcFile;
		// All "modified" flags and target values are taken before any command runs. Later commands
		// change the file, and comparing afterwards would miss the user's edits.
		boolean modifiedLibrary = libraryIsModified(srcFile);
		boolean globalIncludeModified = globalIncludeIsModified(srcFile);
		boolean enabledIsModified = enabledIsModified(srcFile);
		boolean extMemSimModified = extMemSimModified(srcFile);
		// A hidden checkbox yields false. It is written only if its own modified flag, which also
		// requires showing, is set.
		boolean usedInSynth = m_usedInSynthesisCheckbox.isVisible() && m_usedInSynthesisCheckbox.isSelected();
		boolean usedInSynthMode = usedInSynthIsModified(srcFile);
		boolean usedInImpl = m_usedInImplementationCheckbox.isVisible() && m_usedInImplementationCheckbox.isSelected();
		boolean usedInImplMode = usedInImplIsModified(srcFile);
		boolean usedInSim = m_usedInSimulationCheckbox.isVisible() && m_usedInSimulationCheckbox.isSelected();
		boolean usedInSimMode = usedInSimIsModified(srcFile);
		// The DesignCommands calls take a list, so the single file is wrapped in one.
		ArrayList<SrcFile> srcFiles = new ArrayList<SrcFile>();
		srcFiles.add(srcFile);
		if (typeIsModified(srcFile)) {
			String newType = m_typeChooserPanel.getText();
			// If the type change fails, the panel reloads from the file, and no other edit in this
			// apply is applied.
			boolean ok = SourceUtils.setType(m_parent, m_projTab, srcFiles, newType);
			if (!ok) {				
				onCancel(panel);
				return;
			}
			// the lib could have changed as a result of the type result, so
			// update the lib (if it wasn't explicitly modified)
			if (!modifiedLibrary) {
				m_libraryChooserPanel.setText(srcFile.getLibrary());
			}
		}
		if (modifiedLibrary) {
			String newLibName = m_libraryChooserPanel.getText();
			// An illegal library name stops the apply here. An already applied type change stays
			// in effect, while global include, enablement and "Used In" edits are not applied in
			// this pass.
			if (!Strings.isLegalObjectName(newLibName)) {
				String msg = "Illegal library name: " + newLibName + ". Please choose another name.";
				HOptionPane.showMessageDialog(m_parent, msg, "Illegal Library Name", JOptionPane.ERROR_MESSAGE);
				return;
			}
			DesignCommands.setLibrary(m_project, srcFile, newLibName);
		}
		if (globalIncludeModified) {
			DesignCommands.setGlobalInclude(m_globalIncludeCB.isSelected(), m_project, srcFiles);
		}
		if (enabledIsModified) {
			DesignCommands.enableFiles(
				m_enabledCheckbox.isSelected(), m_project, srcFiles);
		}
		if (extMemSimModified) {
			DesignCommands.enableExtMemSim(m_enableExtMemSimCB.isSelected(), m_project, srcFiles);
		}
		if (usedInSynthMode) {
			DesignCommands.setUsedInSynthesis(m_project, srcFiles, usedInSynth);
		}
		if (usedInImplMode) {
			DesignCommands.setUsedInImplementation(m_project, srcFiles, usedInImpl);			
		}
		if (usedInSimMode) {
			DesignCommands.setUsedInSimulation(m_project, srcFiles, usedInSim);			
		}
	}
	
	/**
	 * Dropping the file makes the modified checks return false and getNumOfPanels return 2 until a
	 * new file is loaded.
	 */
	public void clear() {
		m_srcFile = null;		
	    super.clear();
	}
	
	/*
	 * =========================
	 *  Private classes
	 * =========================
	 */
	
	/**
	 * Source file type chooser panel.
	 */
	private class SrcFileTypeChooserPanel extends ChooserPanel {
		
		/**
		 * Contructs a new chooser panel.
		 * 
		 * @param parent the parent component
		 * @param resource the popup resource
		 * @param editable whether or not allow to edit manually
		 */
		public SrcFileTypeChooserPanel(Component parent, HResource resource, boolean editable) {
	        super(parent, resource, editable);
		}

		/**
		 * Selects a source file type.
		 */
		protected boolean selectObject() {
			// The dialog starts from the stored type. Cancel restores the stored type name, and OK
			// applies right away. The method always returns true.
			SetFileTypeDialog setFileTypeDialog = new SetFileTypeDialog(m_projTab, m_srcFile.getType().name());
			setFileTypeDialog.showDialog();
			if (setFileTypeDialog.isOK()) {
				setText(setFileTypeDialog.getSrcFileType());
				doApply();
			}
			else {
				setText(m_srcFile.getType().name());
			}
			return true;
		}

		/**
		 * Returns the source file type name.
		 * 
		 * @return the source file type name
		 */
		protected String getObjectName() {
			// Returns null while no file is loaded.
			return m_srcFile != null ? m_srcFile.getType().name() : null;
		}
	}
	
	
	/**
	 * Library chooser panel.
	 */
	private class LibraryChooserPanel extends ChooserPanel {
		
		/**
		 * Contructs a new chooser panel.
		 * 
		 * @param parent the parent component
		 * @param resource the popup resource
		 * @param editable whether or not allow to edit manually
		 */
		public LibraryChooserPanel(Component parent, HResource resource, boolean editable) {
			super(parent, resource, editable);
		}

		/**
		 * Selects a library
		 */
		protected boolean selectObject() {
			// OK applies the chosen library at once. Cancel restores the file's stored library in
			// the field.
			SpecifyLibraryDialog specifyLibraryDialog = new SpecifyLibraryDialog(m_projTab);
			specifyLibraryDialog.setDefaultLibName(m_srcFile.getLibrary());
			specifyLibraryDialog.showDialog();
			if (specifyLibraryDialog.isOK()) {
				setText(specifyLibraryDialog.getLibName());
				doApply();
			}
			else {
				setText(m_srcFile.getLibrary());
			}
			return true;
		}

		/**
		 * Returns the library name
		 * 
		 * @return the name of the library
		 */
		protected String getObjectName() {
			// Returns null while no file is loaded.
			return m_srcFile != null ? m_srcFile.getLibrary() : null;
		}
	}
}
