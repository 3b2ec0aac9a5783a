/*
 * Provides an editor frame for one interface definition, which is a bus definition paired with an
 * abstraction definition. The frame shows the VLNV property fields, a ports table with add,
 * remove, edit and copy actions, and Save and Discard buttons. The constructor can seed ports from
 * IP ports. It then builds the content through DefinitionContentArea.changeDisplayedTable and
 * subscribes to packager Tcl events for both objects. Key releases and qualifying events set
 * m_isModified and enable the buttons. Save runs isVlnvValid, which commits the edited field
 * values, and then writeXml, which saves in a progress-dialog task. Closing may prompt to save and
 * then unloads both definitions. The shared list m_facetFields is filled by createPropertyPanel
 * and emptied by safeRemoveAll.
 */
package ui.views.packager;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.HeaderLineWrapModel;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableColumn;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXPanel;

import ui.cmd.DesignCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.collection.StringVector;
import ui.data.coregen.AbstractionDefinition;
import ui.data.coregen.AbstractionDefinitionPortsPort;
import ui.data.coregen.AbstractionDefinitionPortsPortFacet;
import ui.data.coregen.AbstractionDefinitionPortsPortFacets;
import ui.data.coregen.AbstractionDefinitionPortsPortVector;
import ui.data.coregen.ActiveObjs;
import ui.data.coregen.BaseObject;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.BusDefinitionFacet;
import ui.data.coregen.BusDefinitionFacets;
import ui.data.coregen.EventGate;
import ui.data.coregen.Facet;
import ui.data.coregen.FacetCmds;
import ui.data.coregen.IPComponentUtilities;
import ui.data.coregen.IPPort;
import ui.data.coregen.IPRepositoryUtils;
import ui.data.coregen.MiscCommands;
import ui.data.coregen.RepoBusAbs;
import ui.data.coregen.RepoBusDef;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.packager.generated.AbstractionDefinitionPortsPortProperties;
import ui.dlg.packager.generated.AbstractionDefinitionProperties;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.generated.PointerUtils;
import ui.dlg.packager.utils.BusInterfaceUtils;
import ui.dlg.packager.utils.InterfaceDefinitionPair;
import ui.dlg.packager.utils.PackagerEnums;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.dlg.packager.widgets.InterfaceDefinitionChooserDialog;
import ui.dlg.packager.widgets.InterfaceDefinitionTreeRow;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.SelectMenu;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HIntArrayList;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HTristateCheckBox;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.text.HOverlayableTextField;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.packager.content.InterfaceFacetTextField;
import ui.views.packager.content.VlnvInterfaceTextField;
import ui.views.packager.content.utils.FacetInterface;
import ui.views.packager.content.utils.PackagerAction;
import ui.views.packager.tables.FacetSelectableTablePanel;
import ui.views.packager.tables.datamodels.FacetTableModelSupport;
import ui.views.packager.tables.datamodels.FacetTableUtils;
import ui.views.packager.tables.datamodels.FacetTreeRow;
import ui.views.packager.tables.datamodels.FacetTreeTableModel;
import ui.views.workspace.BaseWorkspace;

/**
 * Listens to project events, which it ignores, and to packager Tcl events on its own two
 * definitions. The per-view flags below decide whether closing prompts to save and whether the
 * buttons are enabled.
 */
public class BusDefinitionView extends HInternalFrame implements HTclEventListener, HEventListener {

	//A Facet List holding just the display name facet of the ports table
	private static final List<AbstractionDefinitionPortsPortFacet> FACET_LIST = Arrays
			.asList(AbstractionDefinitionPortsPortFacets.getDISPLAY_NAME());	

	/** ProjectTab where TreeTable is rendered */
	private ProjectTab m_projTab;

	/**
	 * Holds the fields in the order createPropertyPanel adds them: vendor, name, description,
	 * library, version, display name, then location. It is null until the first safeRemoveAll
	 * creates it. Every rebuild clears it before it is refilled.
	 */
	private ArrayList<FacetInterface> m_facetFields;
	
	/**
	 * Set to null by unLoading, quietCleanup, cleanup and the unload-core event. After that,
	 * getDefinitionPair returns null, and WriteXMLTask checks for this before it writes.
	 */
	private InterfaceDefinitionPair m_definitionPair;
	
	private DefinitionContentArea m_contentArea;
	
	/**
	 * Both buttons are created in changeDisplayedTable and start disabled. UpdateButtons keeps
	 * them disabled on a read-only definition whatever value it is given.
	 */
	private HButton m_saveButton;
	private HButton m_discardButton;
	/**
	 * Set by key releases in the property fields and by qualifying Tcl events. Cleared by
	 * WriteXMLTask and by the unload-core event. Read by viewClosing and, through
	 * DefinitionContentTable.isModified, by the save task.
	 */
	private boolean m_isModified = false;
	/**
	 * The first qualifying object-change event only sets this flag and resets m_isModified. Every
	 * change event after that marks the view as modified.
	 */
	private boolean m_editMode = false;
	/**
	 * Set once Discard is confirmed, so the closing that follows does not ask to save the changes
	 * being thrown away.
	 */
	private boolean m_isDiscard = false;
	
	/**
	 * Fixed in the constructor before any widget is built. Every enablement decision below reads
	 * it, so a read-only definition never gets editable fields, buttons or port actions.
	 */
	private boolean m_isReadOnly = false;
	
	/**
	 * Opens the editor without seeding any ports, so the abstraction definition keeps only the
	 * ports it already has.
	 */
	public BusDefinitionView(ProjectTab tab, InterfaceDefinitionPair definitionPair) {
		this(tab, definitionPair, null);
	}
	
	/**
	 * Builds the title from the bus definition. For name "foo" and version "1.0" the title is
	 * "Interface - foo v1.0". If the repository lookup finds nothing, the definition stays
	 * editable. It becomes read-only only when the repository entry is a backbone entry or does
	 * not support editing.
	 */
	public BusDefinitionView(ProjectTab tab, InterfaceDefinitionPair definitionPair, ArrayList<IPPort> ipPorts ) {
		super(PAViews.DEFINITION_EDITOR, tab, String.format("%s v%s", "Interface - " + definitionPair.getBusDef().getName(), 
				definitionPair.getBusDef().getVersion()));

		m_projTab = tab;
		m_definitionPair = definitionPair;
		
		RepoBusDef selectedObject = m_projTab.getProject().getIPMgr().findBusDef(definitionPair.getBusDef().getVLNV().getKey());
		if(selectedObject!=null &&
				(selectedObject.isRepositoryBackbone()||!selectedObject.supportsEditing())){
			m_isReadOnly = true;
		}
		// Runs before initFrame so that the new ports already exist when the table's rows are
		// built. It also comes before the listener registrations below.
		createAbstractDefinitionPortsPortFromIPPort(ipPorts);
		initFrame();
		Project p = tab.getProject();
		p.addEventListener(this);

		HTclEventBroker broker = HTclEventBroker.sharedInstance();
		// The abstraction definition is watched for add, change and delete. The bus definition
		// below is watched only for change and delete. The unload-core listener is registered
		// without an object pointer.
		broker.addListener(RDITclEventType.PACKAGER_OBJECT_ADD, PointerUtils.getPointer(definitionPair.getAbsDef()), this);
		broker.addListener(RDITclEventType.PACKAGER_OBJECT_CHANGE, PointerUtils.getPointer(definitionPair.getAbsDef()), this);
		broker.addListener(RDITclEventType.PACKAGER_OBJECT_DELETE, PointerUtils.getPointer(definitionPair.getAbsDef()), this);

		broker.addListener(RDITclEventType.PACKAGER_OBJECT_CHANGE, PointerUtils.getPointer(definitionPair.getBusDef()), this);
		broker.addListener(RDITclEventType.PACKAGER_OBJECT_DELETE, PointerUtils.getPointer(definitionPair.getBusDef()), this);

		broker.addListener(RDITclEventType.PACKAGER_UNLOAD_CORE,null,this);
	}

	@Override
	public String getHelpKey() {
		return "interface_definition";
	}

	/**
	 * Adds one abstraction port per IP port, named after it, and marks both master and slave
	 * presence as required. The master direction is the IP port's direction in master mode and the
	 * inverse of it otherwise. The slave direction is always the inverse of the master direction.
	 * A null list adds nothing.
	 */
	private void createAbstractDefinitionPortsPortFromIPPort(ArrayList<IPPort> ipPorts) {
		
		if(ipPorts == null)
			return;
		
		for (IPPort ipPort : ipPorts) {
			String direction = ipPort.getDirection();
			String description = ipPort.getDescription();
			AbstractionDefinitionPortsPort abstractPort = PackagerTasks.addBusAbstractionPort(m_definitionPair.getAbsDef(),
					ipPort.getName());
			PackagerEnums.DirectionEnum masterDirection = PackagerEnums.DirectionEnum.getEnum(direction);
			if(!m_definitionPair.isMasterMode()){
				masterDirection = masterDirection.getInverseDirection();
			}
			abstractPort.setDescription(description);
			abstractPort.setMasterPresence(BusInterfaceUtils.PresenceEnum.REQUIRED.toString());
			abstractPort.setSlavePresence(BusInterfaceUtils.PresenceEnum.REQUIRED.toString());
			abstractPort.setMasterDirection(masterDirection.toString().toLowerCase());
			abstractPort.setSlaveDirection(masterDirection.getInverseDirection().toString().toLowerCase());
			// The width can depend on expressions. These are evaluated only when a left or right
			// size dependency is non-empty, so that getWidth reflects them. Both master and slave
			// get the same width.
			if(!ipPort.getSizeLeftDependency().equals("")||!ipPort.getSizeRightDependency().equals(""))
				ipPort.evaluateXPathExpressions();
			int width = (int) ipPort.getWidth();
			abstractPort.setSlaveWidth(width);
			abstractPort.setMasterWidth(width);
		}
	}
	
	/**
	 * Discards any existing children and rebuilds the whole content. changeDisplayedTable creates
	 * the property panel, the ports table and the button bar.
	 */
	private void initFrame() {
		removeAll();
		setLayout(new BorderLayout());
		
		m_contentArea = new DefinitionContentArea();
		m_contentArea.changeDisplayedTable(m_definitionPair);
		
		add(m_contentArea, BorderLayout.CENTER);
	}
	
	/**
	 * Disables the property fields while a long task runs and enables them again afterwards. This
	 * is skipped for a read-only definition, so the fields that createPropertyPanel disabled stay
	 * disabled.
	 */
	@Override
	public void updateToolbar() {
		boolean isEnable = !HSystem.isLongTaskRunning();
		if(!m_isReadOnly)
			for(FacetInterface intf : m_facetFields) {
				if(intf instanceof JComponent) {
					((JComponent) intf).setEnabled(isEnable);
				}
			}
		super.updateToolbar();
	}
	
	public InterfaceDefinitionPair getDefinitionPair() {
		return m_definitionPair;
	}
	
	/**
	 * Builds two grid columns of VLNV fields plus a full-width location row, and registers every
	 * field in m_facetFields. Each editable field gets a listener that marks the view modified and
	 * enables Save and Discard on every key release. When the definition is read-only, a
	 * "Read-only" label takes the first row and pushes the panels down one row.
	 */
	@SuppressWarnings("serial")
	private JComponent createPropertyPanel(final InterfaceDefinitionPair interfacePair) {
		JPanel properties = new JPanel();
		properties.setLayout(new GridBagLayout());
		properties.setBorder(SwingUtils.createEmptyBorder(11, 7, 9, 7));
		int y = 0;
		BusDefinition busDef = interfacePair.getBusDef();
		AbstractionDefinition abstractionDefinition = interfacePair.getAbsDef();
		
		KeyListener updateButtonsListener = new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				super.keyReleased(e);
				UpdateButtons(true);
				m_isModified = true;
			}
		};
		
		Insets inset = new Insets(3, 7, 3, 3);
		GridPanel leftPanel = new GridPanel(false, inset);
		BusDefinitionFacet facet = BusDefinitionFacets.getVENDOR();
		HLabel facetName = leftPanel.createLabel(0, y, "Vendor:");
		facetName.setToolTipText(facet.getDescription());
		String tip = "Vendor";
		// Each VlnvInterfaceTextField is bound to the bus definition and the facet, and also
		// receives the abstraction definition.
		InterfaceFacetTextField facetTextField = new VlnvInterfaceTextField(busDef, facet, PAResourceAtoD.BusDefinitionView_VENDOR, abstractionDefinition);
		leftPanel.addComponent(1, y++, facetTextField, true);
		facetTextField.getTextField().addKeyListener(updateButtonsListener);
		m_facetFields.add(facetTextField);

		facet = BusDefinitionFacets.getNAME();
		facetName = leftPanel.createLabel(0, y, "Name:");
		facetName.setToolTipText(facet.getDescription());
		tip = "Name";
		facetTextField = new VlnvInterfaceTextField(busDef, facet, PAResourceAtoD.BusDefinitionView_NAME, abstractionDefinition);
		leftPanel.addComponent(1, y++, facetTextField, true);
		facetTextField.getTextField().addKeyListener(updateButtonsListener);
		m_facetFields.add(facetTextField);

		tip = "Description";
		facet = BusDefinitionFacets.getDESCRIPTION();
		HLabel description = leftPanel.createLabel(0, y, TransformUtils.transformName(facet.getDisplayName()+":"));
		description.setToolTipText(facet.getDescription());
		facetTextField = new VlnvInterfaceTextField(busDef, facet, PAResourceAtoD.BusDefinitionView_DESCRIPTION, abstractionDefinition);
		// Description accepts any text, so its overlay never flags free text as invalid.
		// updateOverlayState refreshes the overlay after the validator is replaced.
		facetTextField.setTextValidator(new HOverlayableTextField.TextValidator(){
			@Override
			public boolean isStringValid(String s, HOverlayableTextField aTextField) {
				return true;
			}

		});

		facetTextField.updateOverlayState();

		leftPanel.addComponent(1, y++, facetTextField, true);
		facetTextField.getTextField().addKeyListener(updateButtonsListener);
		m_facetFields.add(facetTextField);

		GridPanel rightPanel = new GridPanel(SwingUtils.createEmptyBorder(0, 21, 0, 0), inset);
		
		y = 0;
		facet = BusDefinitionFacets.getLIBRARY();
		facetName = rightPanel.createLabel(0, y, "Library:");
		facetName.setToolTipText(facet.getDescription());
		tip = "Library";
		facetTextField = new VlnvInterfaceTextField(busDef, facet, PAResourceAtoD.BusDefinitionView_LIBRARY, abstractionDefinition);
		rightPanel.addComponent(1, y++, facetTextField, true);
		facetTextField.getTextField().addKeyListener(updateButtonsListener);
		m_facetFields.add(facetTextField);

		facet = BusDefinitionFacets.getVERSION();
		facetName = rightPanel.createLabel(0, y, "Version:");
		facetName.setToolTipText(facet.getDescription());
		tip = "Version";
		facetTextField = new VlnvInterfaceTextField(busDef, facet, PAResourceAtoD.BusDefinitionView_VERSION, abstractionDefinition);
		rightPanel.addComponent(1, y++, facetTextField, true);
		facetTextField.getTextField().addKeyListener(updateButtonsListener);
		m_facetFields.add(facetTextField);


		facet = BusDefinitionFacets.getDISPLAY_NAME();
		tip = "Display Name";
		facetName = rightPanel.createLabel(0, y, TransformUtils.transformName(facet.getDisplayName()+":"));
		facetName.setToolTipText(facet.getDescription());
		VlnvInterfaceTextField facetDisplayNameField = new VlnvInterfaceTextField(busDef, facet, PAResourceAtoD.BusDefinitionView_DISPLAY_NAME, abstractionDefinition);
		// Display name gets the same accept-everything validator as description. The other VLNV
		// fields keep their own default validation.
		facetDisplayNameField.setTextValidator(new HOverlayableTextField.TextValidator(){
			@Override
			public boolean isStringValid(String s, HOverlayableTextField aTextField) {
				return true;
			}
		});
		facetDisplayNameField.getTextField().addKeyListener(updateButtonsListener);
		facetDisplayNameField.updateOverlayState();
		rightPanel.addComponent(1, y++, facetDisplayNameField, true);
		m_facetFields.add(facetDisplayNameField);

		y = 0;
		GridPanel locationPanel = new GridPanel(SwingUtils.createEmptyBorder(3, 0, 0, 0), inset);
		facet = BusDefinitionFacets.getXML_FILE_NAME();
		facetName = locationPanel.createLabel(0, y, "Location:");
		// Copying the description label's size aligns the "Location:" label with the left panel's
		// label column.
		facetName.setPreferredSize(description.getPreferredSize());
		facetName.setToolTipText(facet.getDescription());
		tip = "Location";
		// Location is a plain, non-editable InterfaceFacetTextField with no key listener. Because
		// it is not a VlnvInterfaceTextField, the scan in isVlnvValid ignores it.
		facetTextField = new InterfaceFacetTextField(busDef, facet, PAResourceAtoD.BusDefinitionView_LOCATION, abstractionDefinition);
		facetTextField.setEditable(false);
		locationPanel.addComponent(1, y++, facetTextField, true);
		m_facetFields.add(facetTextField);
		
		y=0;
		HLabel label = new HLabel("<html><b>Read-only</b></html>", 4);
		label.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 7));
		GridBagConstraints gBC = new GridBagConstraints();
		if(m_isReadOnly){
			gBC.weightx = 1.0;
			gBC.fill = GridBagConstraints.HORIZONTAL;
			gBC.gridx = 1;
			gBC.gridy = y++;
			properties.add(label, gBC);
		}
		// With no read-only label, the left and right panels sit in row 0. With the label, they
		// sit in row 1. The location panel goes in the next row and spans both columns.
		gBC.weightx = 1.0;
		gBC.fill = GridBagConstraints.HORIZONTAL;
		gBC.gridx = 0;
		gBC.gridy = y;
		
		leftPanel.setPreferredWidth(properties.getWidth()/2);
		properties.add(leftPanel, gBC);
		gBC.gridx = 1;
		gBC.gridy = y++;
		rightPanel.setPreferredWidth(properties.getWidth()/2);
		properties.add(rightPanel, gBC);
		gBC.gridx = 0;
		gBC.gridy = y;
		gBC.gridwidth = 2;
		properties.add(locationPanel, gBC);
		// Every entry added above is cast to HOverlayableTextField. The disabled text is given the
		// label foreground color so that read-only values remain readable.
		if(m_isReadOnly){
			for(int index = 0;index<m_facetFields.size();index++){
				((HOverlayableTextField)m_facetFields.get(index)).setEnabled(false);
				((HOverlayableTextField)m_facetFields.get(index)).getTextField().setDisabledTextColor(HColorUtils.getLabelForegroundColor(Color.BLACK));
			}
		}
		return properties;
	}

	/**
	 * Prompts only for an editable view that was modified and not discarded. Yes validates and
	 * then saves, but it cancels the close if validation fails. No closes without saving. Cancel
	 * vetoes the close through setAllowClosing(false). Unloading happens only once the close goes
	 * ahead.
	 */
	@Override
	public void viewClosing() {
		if(m_isModified && !m_isDiscard&&!m_isReadOnly) {
			int choice = HOptionPane.showConfirmDialog(this, "There are unsaved changes.\n Do you want to save your changes before closing?", "Close Interface Definition", HOptionPane.YES_NO_CANCEL_OPTION, HOptionPane.QUESTION_MESSAGE);
			if(choice == HOptionPane.YES_OPTION) {
				if(!isVlnvValid()) {
					//If vlnv is not valid then cancel the closing.
					getBaseTab().getWorkspace().getDocumentComponent(this).setAllowClosing(false);
					return;
				}
				// writeXml starts a progress-dialog task. The unLoading call below sets
				// m_definitionPair to null, and the task checks for a null pair before writing.
				writeXml();
			}
			if(choice == HOptionPane.CANCEL_OPTION) {
				getBaseTab().getWorkspace().getDocumentComponent(this).setAllowClosing(false);
				return;
			}
		}
		super.viewClosing();
		unLoading();
	}
	
	/**
	 * Tears the view down before it closes. A synthetic focus-lost event is sent first, while
	 * every field still holds its facet, and then each field's facet is detached. After that the
	 * port selection is dropped, the content is cleared, an event is fired, and both definitions
	 * are unloaded through PackagerTasks.
	 */
	public void unLoading() {
		//Fire the focus lost event for all overlayable textfields.
		if(m_facetFields!=null&&m_facetFields.size()>0) {
			for(FacetInterface facetField: m_facetFields) {
                if(facetField instanceof FocusListener)
                    ((FocusListener)facetField).focusLost(new FocusEvent(this, FocusEvent.FOCUS_LOST));
			}
		}
		if(m_facetFields!=null&&m_facetFields.size()>0) {
			for(FacetInterface facetField: m_facetFields) {
				if(facetField instanceof InterfaceFacetTextField)
					((InterfaceFacetTextField)facetField).setFacetNull();
			}
		}
		// empty all selected items
		m_projTab.getSelection().removeType(this,RDISelectableType.IP_ABSTRACTION_DEFINITION_PORT);
		// clear everything under the content area
		if (m_contentArea != null) {
			m_contentArea.safeRemoveAll();
		}
		// Fires a project event of type 286 with this view as its source, and does so before the
		// definition pair is released.
		m_projTab.getProject().fireEvent(new HEvent(286, this)); 
		if (m_definitionPair != null) {
			// Unloading is done between EventGate.prevent and allow, bracketing the Tcl events it
			// would otherwise raise. The pair is nulled inside this bracket.
			EventGate.prevent();
			PackagerTasks.unloadAbstractionDefinition(m_definitionPair.getAbsDef().getXmlFileName());
			PackagerTasks.unloadBusDefinition(m_definitionPair.getBusDef().getXmlFileName());
			m_definitionPair = null;
			EventGate.allow();
		}
	}
	
	/**
	 * Performs the same teardown as unLoading without the focus-lost and facet-detaching steps. It
	 * unloads through ActiveObjs using the project's repository configuration. The Discard action
	 * calls it before reopening the file.
	 */
	public void quietCleanup() {
		// empty all selected items
		m_projTab.getSelection().removeType(this,RDISelectableType.IP_ABSTRACTION_DEFINITION_PORT);
		// clear everything under the content area
		if (m_contentArea != null) {
			m_contentArea.safeRemoveAll();
		}
		m_projTab.getProject().fireEvent(new HEvent(286, this));
		if (m_definitionPair != null) {
			// The file names are captured first because the pair is set to null before the unload
			// calls run.
			String absDefFileName = m_definitionPair.getAbsDef().getXmlFileName();
			String busDefFileName = m_definitionPair.getBusDef().getXmlFileName();
			m_definitionPair = null;
			EventGate.prevent();
			ActiveObjs.unloadAbsDef(m_projTab.getProject().getRepositoryConfiguration(), absDefFileName, true);
			ActiveObjs.unloadBusDef(m_projTab.getProject().getRepositoryConfiguration(), busDefFileName, true);
			EventGate.allow();
		}
	}

	/**
	 * Releases the content area and both definitions, then drops the project tab. m_projTab is
	 * read for the repository configuration before it is nulled, and super.cleanup runs last.
	 * Unlike quietCleanup, it fires no event and leaves the selection alone.
	 */
	@Override
	public void cleanup() {
		// clear everything under the content area
		if (m_contentArea != null) {
			m_contentArea.safeRemoveAll();
			m_contentArea = null;
		}
		if (m_definitionPair != null) {
			String absDefFileName = m_definitionPair.getAbsDef().getXmlFileName();
			String busDefFileName = m_definitionPair.getBusDef().getXmlFileName();
			m_definitionPair = null;
			EventGate.prevent();
			ActiveObjs.unloadAbsDef(m_projTab.getProject().getRepositoryConfiguration(), absDefFileName, true);
			ActiveObjs.unloadBusDef(m_projTab.getProject().getRepositoryConfiguration(), busDefFileName, true);
			EventGate.allow();
		}
		m_projTab = null;
		super.cleanup();
	}

	@Override
	public void handleEvent(HEvent event) {
		
	}
	
	/**
	 * For add events, only after-events count. They count when the parent is either definition or
	 * the object is an abstraction port. Delete events use the before-event under the same test.
	 * Both skip a bus definition object whose facet has an empty display name. Change events
	 * follow the m_editMode rule.
	 */
	@Override
	public void handleTclEvent(HTclEvent event) {
		PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);
		switch ((RDITclEventType)event.getType()) {

		case PACKAGER_OBJECT_ADD:
			if( event.isAfter()) {
				if((packagerTclEvent.getParentEnum()==PackagerObjectEnum.BUS_DEFINITION) ||
						(packagerTclEvent.getParentEnum()==PackagerObjectEnum.ABSTRACTION_DEFINITION) ||
						(packagerTclEvent.getObjectEnum()==PackagerObjectEnum.ABSTRACTION_DEFINITION_PORT) ) {
					if(packagerTclEvent.getObjectEnum()!=PackagerObjectEnum.BUS_DEFINITION||
							!packagerTclEvent.getObjectFacet().getDisplayName().isEmpty()) {
						UpdateButtons(true);
						m_isModified=true;
					}
				}
			}
			break;
		case PACKAGER_OBJECT_CHANGE:
			if( event.isAfter()) {
				if( (packagerTclEvent.getObjectEnum()==PackagerObjectEnum.BUS_DEFINITION)||
						(packagerTclEvent.getParentEnum()==PackagerObjectEnum.ABSTRACTION_DEFINITION) ||
						(packagerTclEvent.getObjectEnum()==PackagerObjectEnum.ABSTRACTION_DEFINITION_PORT) ) {
					if(m_facetFields!=null) {
						// Suppose the view has just opened. The first qualifying change only sets
						// m_editMode and leaves Save disabled. Every later change marks the view
						// modified and enables the buttons. Events that arrive before the property
						// panel exists are ignored.
						if(!m_editMode) {
							m_isModified=false;
							m_editMode=true;
						} else {
							m_isModified=true;
							UpdateButtons(true);
						}
					}
				}
			}
			break;
		case PACKAGER_OBJECT_DELETE:
			if( event.isBefore()) {
				if((packagerTclEvent.getParentEnum()==PackagerObjectEnum.BUS_DEFINITION) ||
						(packagerTclEvent.getParentEnum()==PackagerObjectEnum.ABSTRACTION_DEFINITION) ||
						(packagerTclEvent.getObjectEnum()==PackagerObjectEnum.ABSTRACTION_DEFINITION_PORT)) {
					if(packagerTclEvent.getObjectEnum()!=PackagerObjectEnum.BUS_DEFINITION||
							!packagerTclEvent.getObjectFacet().getDisplayName().isEmpty()) {
						UpdateButtons(true);
						m_isModified=true;
					}
				}
			}
			break;
		// Clears both the modified flag and the pair, so a later close does not prompt and cleanup
		// skips unloading.
		case PACKAGER_UNLOAD_CORE:
			m_isModified = false;
			m_definitionPair = null;
			break;
		default:
			break;
		}
	}

	/**
	 * The argument is the enabled state requested for both buttons. A read-only definition
	 * overrides it with false.
	 */
	void UpdateButtons(boolean update) {
		if(m_isReadOnly) {
			m_saveButton.setEnabled(false);
			m_discardButton.setEnabled(false);
		} else {
			m_saveButton.setEnabled(update);
			m_discardButton.setEnabled(update);
		}
	}

	/**
	 * Validates and then commits the VLNV fields, so callers run it before writeXml. The first
	 * pass checks the general object-name rules. The second pass applies the stricter vendor,
	 * library, name and version rules and runs only if the first pass found nothing. Each failing
	 * pass shows all of its messages in one dialog and returns false. Description and display name
	 * are never validated.
	 */
	public boolean isVlnvValid() {
		VlnvInterfaceTextField vendor = null;
		VlnvInterfaceTextField library = null;
		VlnvInterfaceTextField name = null;
		VlnvInterfaceTextField version = null;
		VlnvInterfaceTextField description = null;
		VlnvInterfaceTextField displayName = null;

		// Fields are matched by their facet, not by position. A facet with no field leaves its
		// variable null, and every later check on that variable is then skipped.
		for(int i=0;i<m_facetFields.size();i++) {
			if(m_facetFields.get(i) instanceof VlnvInterfaceTextField) {
				VlnvInterfaceTextField textField = (VlnvInterfaceTextField) m_facetFields.get(i);
				Facet facet = textField.getFacet();
				if(facet.equals(BusDefinitionFacets.getVENDOR()))
					vendor = textField;
				else if(facet.equals(BusDefinitionFacets.getLIBRARY()))
					library = textField;
				else if(facet.equals(BusDefinitionFacets.getNAME()))
					name = textField;
				else if(facet.equals(BusDefinitionFacets.getVERSION()))
					version = textField;
				else if(facet.equals(BusDefinitionFacets.getDESCRIPTION()))
					description = textField;
				else if(facet.equals(BusDefinitionFacets.getDISPLAY_NAME()))
					displayName = textField;
			}
		}

		StringVector errorMessages = new StringVector();

		if (vendor != null && !Strings.isLegalObjectName(vendor.getText())) {
			errorMessages.pushBack("Invalid name specified for vendor: "+vendor.getText()+" \n");
		}
		if (library != null && !Strings.isLegalObjectName(library.getText())) {
			errorMessages.pushBack("Invalid name specified for library: "+library.getText()+" \n");
		}
		if (name != null && !Strings.isLegalObjectName(name.getText())) {
			errorMessages.pushBack("Invalid name specified for name: "+name.getText()+" \n");
		}
		if (version != null && !Strings.isLegalObjectName(version.getText())) {
			errorMessages.pushBack("Invalid value specified for version: "+version.getText()+" \n");
		}

		if (errorMessages.size() > 0) {
			HOptionPane.showMessageDialog(this, errorMessages.toString(),
					"Validation Error", HOptionPane.ERROR_MESSAGE);
			return false;
		}

		if (vendor != null && !IPComponentUtilities.isValidVendorName(vendor.getText())) {
			errorMessages.pushBack("The vendor \"" + vendor.getText()+ " \" is not a valid domain name. It should be the domain name of your site. Example, mycompany.example. \n");
		}
		if (library != null && !IPComponentUtilities.isValidLibraryName(library.getText())) {
			errorMessages.pushBack("The library name \"" + library.getText()+ " \" is not a valid name. It should not contain any whitespace, special characters or start with a numeric value. \n");
		}
		if (name != null && !IPComponentUtilities.isValidName(name.getText())) {
			errorMessages.pushBack("The name \"" + name.getText()+ " \" is not a valid name. It should not contain any whitespace, special characters or start with a numeric value. \n");
		}

		if (version != null && !IPComponentUtilities.isValidVersion(version.getText())) {
			errorMessages.pushBack("The version \"" + version.getText()+ " \" is not valid. It should not contain any whitespace or special characters. \n");
		}

		if (errorMessages.size() > 0) {
			HOptionPane.showMessageDialog(this, errorMessages.toString(),
					"Validation Error", HOptionPane.ERROR_MESSAGE);
			return false;
		}

		// Only modified fields are written, to both the bus and the abstraction definition, and
		// updateValue then records the written text. Description is written to the bus definition
		// only.
		if (vendor != null && vendor.isModified()) {
			FacetCmds.setStringValueWithEcho(this.m_definitionPair.getBusDef(),BusDefinitionFacets.getVENDOR(), vendor.getText());
			FacetCmds.setStringValueWithEcho(this.m_definitionPair.getAbsDef(),BusDefinitionFacets.getVENDOR(), vendor.getText());
			vendor.updateValue();
		}
		if (library != null && library.isModified()) {
			FacetCmds.setStringValueWithEcho(this.m_definitionPair.getBusDef(),BusDefinitionFacets.getLIBRARY(), library.getText());
			FacetCmds.setStringValueWithEcho(this.m_definitionPair.getAbsDef(),BusDefinitionFacets.getLIBRARY(), library.getText());
			library.updateValue();
		}
		if (name != null && name.isModified()) {
			FacetCmds.setStringValueWithEcho(this.m_definitionPair.getBusDef(),BusDefinitionFacets.getNAME(), name.getText());
			// The abstraction definition gets the name with an "_rtl" suffix. For example, the
			// name "axi" gives the abstraction name "axi_rtl".
			FacetCmds.setStringValueWithEcho(this.m_definitionPair.getAbsDef(),BusDefinitionFacets.getNAME(), String.format("%s_rtl", name.getText()));
			name.updateValue();
		}
		if (version != null && version.isModified()) {
			FacetCmds.setStringValueWithEcho(this.m_definitionPair.getBusDef(),BusDefinitionFacets.getVERSION(), version.getText());
			FacetCmds.setStringValueWithEcho(this.m_definitionPair.getAbsDef(),BusDefinitionFacets.getVERSION(), version.getText());
			version.updateValue();
		}
		if (description != null && description.isModified()) {
			FacetCmds.setStringValueWithEcho(this.m_definitionPair.getBusDef(),BusDefinitionFacets.getDESCRIPTION(), description.getText());
			description.updateValue();
		}
		if (displayName != null && displayName.isModified()) {
			FacetCmds.setStringValueWithEcho(this.m_definitionPair.getBusDef(),BusDefinitionFacets.getDISPLAY_NAME(), displayName.getText());
			FacetCmds.setStringValueWithEcho(this.m_definitionPair.getAbsDef(),BusDefinitionFacets.getDISPLAY_NAME(), displayName.getText());
			displayName.updateValue();
		}

		// Renames the open document after a successful commit. The workspace document and the
		// dockable frame get the uniquified title, while the frame's own title and workspace title
		// get the plain one. If the name or version field is missing, the title is empty.
		BaseWorkspace workspace = getBaseTab().getWorkspace();
		if(workspace!=null){
			String newTitle = (name != null && version != null)? String.format("%s v%s", "Interface - " + name.getText(), version.getText()): "";
			Collection<HInternalFrame> views = workspace.getAllViews();
			String uniqueTile = uniquifyDocumentTitle(newTitle, views);
			if(workspace.getDocumentComponent(this)!=null)
				workspace.getDocumentComponent(this).setTitle(uniqueTile);
			DockingManager docManager = getDockingManager();
			if(docManager!=null) {
				DockableFrame frame = docManager.getFrame(getWorkspaceName());
				if(frame!=null)
					frame.setTitle(uniqueTile);
			}
			setTitle(newTitle);
			setWorkspaceTitle(newTitle);
		}
		return true;
	}

	/**
	 * Tries the name itself first and then "name (2)", "name (3)" and so on. It returns the first
	 * candidate that no other view uses as its workspace title. For example, if one other view is
	 * titled "Interface - axi v1.0", the result is "Interface - axi v1.0 (2)". This view's own
	 * title never counts as a clash.
	 */
	private String uniquifyDocumentTitle(String name, Collection<HInternalFrame> views) {
		String docName = null;
		int idx = 1;
		while (docName == null) {
			String testName = name;
			if (idx > 1)
				testName += " (" + idx + ")";
			HInternalFrame matchedFrame = null;
			for (HInternalFrame hframe : views) {
				if (! hframe.equals(this) && hframe.getWorkspaceTitle().equals(testName)) {
					matchedFrame = hframe;
				}
			}
			if (matchedFrame == null) {
				docName = testName;
			}
			idx++;
		}
		return docName;
	}
	
	/**
	 * Holds the property panel at the top, the titled ports table in the center and the
	 * Save/Discard bar at the bottom.
	 */
	private class DefinitionContentArea extends JXPanel {
		private DefinitionContentArea() {
			super(new BorderLayout());
		}
		
		/**
		 * Cleans up the current table before removing children, then creates m_facetFields if
		 * needed and empties it. changeDisplayedTable depends on this because createPropertyPanel
		 * appends to that list.
		 */
		private void safeRemoveAll() {
			DefinitionContentTable component = getContentTable();
			if(component != null) {
				component.cleanup();
			}
			removeAll();
			if(m_facetFields == null){
				m_facetFields = new ArrayList<FacetInterface>();
			}
			m_facetFields.clear();
		}
		
		/**
		 * Returns the first DefinitionContentTable found under this panel, or null when the area
		 * is empty.
		 */
		private DefinitionContentTable getContentTable() {
			return (DefinitionContentTable) JideSwingUtilities.getFirstChildOf(DefinitionContentTable.class, this);
		}
		
		/**
		 * Rebuilds everything for the given pair. Clearing first guarantees that m_facetFields
		 * holds only the fields of the new property panel.
		 */
		public void changeDisplayedTable(final InterfaceDefinitionPair selectedItem) {
			safeRemoveAll();
			
			add(createPropertyPanel(selectedItem), BorderLayout.NORTH);
			
			// The table reports the pair captured here, not m_definitionPair, so it keeps working
			// with this pair after the view's field is set to null.
			DefinitionContentTable definitionContentTable = new DefinitionContentTable() {
				@Override
				protected InterfaceDefinitionPair getInterfacePair() {
					return selectedItem;
				}
				
			};
			
			//Call the HTableUtils class sizeAllColumns method to size the columns.
			HTableUtils.sizeAllColumns(definitionContentTable.getTable(), false);
			
			// Columns from index 2 onward are set to 120 wide after auto-sizing. The first two
			// columns keep their computed widths.
			for(int i = 2; i<definitionContentTable.getTable().getColumnModel().getColumnCount(); i++) {
				definitionContentTable.getTable().getColumnModel().getColumn(i).setPreferredWidth(120);
			}
			
			JPanel tablePanel = new JPanel(new BorderLayout());
			HTitledPanel hTitledPanel = null;
			hTitledPanel = new HTitledPanel("Ports");
		   tablePanel.add(definitionContentTable, BorderLayout.CENTER);
		   tablePanel.add(definitionContentTable.buildToolBar(),BorderLayout.NORTH);
		   JPanel buttonPanel = new JPanel();
		   JPanel tempButtonPanel = new JPanel(new MigLayout("ins 0"));
		   buttonPanel.setBorder(null);
		   buttonPanel.setBackground(HColorUtils.getSyntheticaButtonPanelBackground());
		   tempButtonPanel.setOpaque(false);
		   
		   m_saveButton = new HButton("Save", PAResourceAtoD.BusDefinitionView_SAVE);
		   m_discardButton = new HButton("Discard", PAResourceAtoD.BusDefinitionView_DISCARD);

		   m_saveButton.setEnabled(false);
		   m_discardButton.setEnabled(false);
		   m_saveButton.setPreferredSize(m_discardButton.getPreferredSize()); //Set Width.

		   tempButtonPanel.add(m_saveButton);
		   tempButtonPanel.add(m_discardButton);
		   buttonPanel.add(tempButtonPanel, "Center");
		   m_projTab.getPlanAheadTab().setDefaultButtonForView(getViewType(), m_saveButton);
		   
		   m_saveButton.addActionListener(new SaveChangeListener());
		   
		   // After confirmation, Discard sets m_isDiscard so the close does not prompt. It then,
		   // on a later event-dispatch turn, closes the matching editor and reopens the
		   // abstraction definition's file. The edits are dropped by unloading the in-memory
		   // objects and loading the file again.
		   m_discardButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// check for any running long task.
					if (HSystem.checkLongTaskRunning(DefinitionContentArea.this)) {
						return;
					}
						int choice = HOptionPane.showConfirmDialog(BusDefinitionView.this, "Are you sure you want to discard changes?", "Discard Changes", HOptionPane.OK_CANCEL_OPTION, HOptionPane.QUESTION_MESSAGE);
						if(choice == HOptionPane.OK_OPTION) {
							m_isDiscard = true;

							SwingUtilities.invokeLater(() -> {
								InterfaceDefinitionPair definitionPair = getDefinitionPair();
								BusDefinition busDefinition = definitionPair.getBusDef();
								// The file name is read before quietCleanup runs, because
								// quietCleanup sets the pair to null.
								String m_xmlFileName = definitionPair.getAbsDef().getXmlFileName();
								
								// getViewOfType returns one editor of this type from the tab. That
								// editor is cleaned up and closed only if its bus or abstraction
								// file name equals this view's bus definition file name.
								HInternalFrame hInternalFrame = m_projTab.getViewOfType(PAViews.DEFINITION_EDITOR);
								if(hInternalFrame!=null){
									InterfaceDefinitionPair interfaceDefinitionPair = ((BusDefinitionView)hInternalFrame).getDefinitionPair();
									if(interfaceDefinitionPair.getBusDef().getXmlFileName().equals(busDefinition.getXmlFileName())){
										((BusDefinitionView)hInternalFrame).quietCleanup();
										m_projTab.getWorkspace().closeView(hInternalFrame);
									}else if(interfaceDefinitionPair.getAbsDef().getXmlFileName().equals(busDefinition.getXmlFileName())){
										((BusDefinitionView)hInternalFrame).quietCleanup();
										m_projTab.getWorkspace().closeView(hInternalFrame);
									}
								}
								MiscCommands.openIpxactFile(m_xmlFileName);
								
							});
						}
					}
			});
		   
		   hTitledPanel.add(tablePanel, BorderLayout.CENTER);
		   add(hTitledPanel, BorderLayout.CENTER);

		   add(buttonPanel,BorderLayout.SOUTH);
		}
		
		/**
		 * Does nothing while a long task runs. Otherwise it commits and validates the fields
		 * through isVlnvValid, then saves and disables both buttons. If validation fails, the
		 * buttons stay enabled and nothing is written.
		 */
		private class SaveChangeListener	implements ActionListener {

			@Override
			public void actionPerformed(ActionEvent event) {
				// check for any running long task.
				if (HSystem.checkLongTaskRunning(DefinitionContentArea.this)) {
					return;
				}
				if(isVlnvValid()) {
					writeXml();
					m_saveButton.setEnabled(false);
					m_discardButton.setEnabled(false);
				}
			}
		}
		
		/**
		 * Writes the abstraction definition only when the view is modified and the definition is
		 * not read-only. A quiet save writes directly with write(false) instead of going through
		 * PackagerTasks. Without a table it does nothing.
		 */
		public void saveModifiedTable(boolean quietSave) {
			DefinitionContentTable table = getContentTable();
			if(table == null) {
				return;
			}
			InterfaceDefinitionPair interfacePair = table.getInterfacePair();
			if (table.isModified() && !interfacePair.getAbsDef().isReadOnly()) {
				if (!quietSave) {
					PackagerTasks.saveAbstractionDefinition(interfacePair.getAbsDef());
				}
				else {
					interfacePair.getAbsDef().write(false);
				}
			}
		}
		
		/**
		 * Reports false when no table is shown. Otherwise it reflects the view's m_isModified
		 * through the table.
		 */
		boolean isModified() {
			return getContentTable() != null ? getContentTable().isModified(): false;
		}
		
	}

	/**
	 * Lists the abstraction definition's ports. The pair comes from getInterfacePair, which the
	 * instance in changeDisplayedTable binds to the displayed pair. The toolbar and popup menu
	 * share the same port actions.
	 */
	private abstract class DefinitionContentTable extends FacetSelectableTablePanel {

		HToolBarButton removeButton;
		HToolBarButton addButton;

		private DefinitionContentTable() {
			super(BusDefinitionView.this.m_projTab,null,
					Arrays.asList(new AbstractionDefinitionPortsPort()),
					FACET_LIST,
					PAResourceAtoD.BusDefinitionView_BUS_DEFINITION_TABLE);
			String tip = "Bus Definition Table";
		}

		protected abstract InterfaceDefinitionPair getInterfacePair();

		/**
		 * Rows are flat ports, so root handles are hidden.
		 */
		protected void initTree() {
			super.initTree();
			m_treeTable.setShowsRootHandles(false);
		}
		/**
		 * Chooses an icon from the port's master direction: in, out, inout, or the generic port
		 * icon for any other direction. Non-port objects, and directions that getEnum cannot map,
		 * fall back to the project tab's icon.
		 */
		@Override
		public Icon getIconForObject(Selectable obj) {
			ImageIcon portIcon = null;		
			if(obj instanceof AbstractionDefinitionPortsPort) {
				PackagerEnums.DirectionEnum directionEnum = PackagerEnums.DirectionEnum.getEnum(((AbstractionDefinitionPortsPort)obj).getMasterDirection());
				if(directionEnum!=null) {
					switch (directionEnum) {
					case IN:
						portIcon = HIcon.PORT_INPUT.getSmallIcon();
						break;
					case OUT:
						portIcon = HIcon.PORT_OUTPUT.getSmallIcon();
						break;
					case INOUT:
						portIcon = HIcon.PORT_INOUT.getSmallIcon();
						break;
					default:
						portIcon = HIcon.PORT_INTERFACE.getSmallIcon();
						break;
					}
					}
				}
				if(portIcon!=null)
				return portIcon;
				return getProjectTab().getIconForObject(obj, true);
			}
		/**
		 * Column preferences are stored per bus definition, under "AbstractionDefinitionTable_"
		 * followed by its VLNV key.
		 */
		@Override
		protected String getTablePreferenceKey() {
			return String.format("AbstractionDefinitionTable_%s", getInterfacePair().getBusDef().getVLNV().getKey());
		}

		@Override
		public void buildTableModel() {
			m_treeTableModel = new DefinitionContentTableModel(new ArrayList<>(), m_facetList);
			setModel(m_treeTableModel);
		}

		/**
		 * Rebuilds every row from the abstraction definition's current ports. CopyPortsAction
		 * calls it again after copying. Each row routes cell edits through
		 * FacetTableUtils.setFacetValueWithEcho, passing the current value, and a read-only
		 * definition makes every row read-only.
		 */
		@Override
		public void addRows() {
			clearTable();

			AbstractionDefinitionPortsPortVector portVector = getInterfacePair().getAbsDef().getAllPort();
			for(AbstractionDefinitionPortsPort port : portVector) {
				FacetTreeRow treeRow = new FacetTreeRow(m_treeTableModel, port) {

					@Override
					public void setValueAt(Object value, int columnIndex) {
						// An edit is ignored when the row has no model of the expected type or the
						// column has no facet.
						if (getModel() == null) {
							return;
						}
						Facet facet = getModel().getFacetForColumn(columnIndex);
						if (facet == null)
							return;

						Object currentValueAt = getValueAt(columnIndex);

						FacetTableUtils.setFacetValueWithEcho(value, currentValueAt,(BaseObject) getSelectable(), facet);
					}

					// Returns null when the row's model is not a DefinitionContentTableModel,
					// which turns setValueAt into a no-op.
					FacetTableModelSupport getModel() {
						if(m_model instanceof DefinitionContentTableModel) {
							return (DefinitionContentTableModel) m_model;
						}
						return null;
					}

				};
				if(m_isReadOnly){
					treeRow.setReadOnly(true);
				}
				addRow(null, treeRow);
			}
		}

		/**
		 * Remove is enabled exactly when at least one abstraction port is selected, and never on a
		 * read-only definition. The base handler still runs afterwards.
		 */
		@Override
		public void handleEvent(HEvent event) {
			// make button active or non-active
			if(removeButton!=null && !m_isReadOnly) {
				if(m_selection.findObjects(RDISelectableType.IP_ABSTRACTION_DEFINITION_PORT).size()>0) {
					removeButton.setEnabled(true);
				} else {
					removeButton.setEnabled(false);
				}

			}
			super.handleEvent(event);
		}

		/**
		 * Delegates to the view's flag, so WriteXMLTask's check through m_contentArea.isModified
		 * uses the same flag as viewClosing.
		 */
		public boolean isModified() {
			return BusDefinitionView.this.m_isModified;
		}

		/**
		 * Collects the model indices whose header contains "Slave". To show them, it adds the
		 * currently visible columns and passes the combined list to showColumns. To hide them, it
		 * adds the already hidden columns and passes that list to hideColumns.
		 */
		void setShowSlaveColumns(boolean show) {
			HIntArrayList cols = new HIntArrayList(5);

			for(int modelIndex=0; modelIndex < m_treeTableModel.getColumnCount() ; modelIndex++) {
				TableColumn tableColumn = HTableUtils.getTableColumn(m_treeTable,modelIndex);
				if(tableColumn.getHeaderValue().toString().contains("Slave")) {
					cols.add(modelIndex);
				}
			}

			if(show) {
				for(Integer col : TableColumnChooser.getVisibleColumns(m_treeTable))
					cols.add(col);
				TableColumnChooser.showColumns(m_treeTable, cols.toArray());
			}
			else {
				for(int i : TableColumnChooser.getAllHiddenColumns(m_treeTable)) {
					Integer col = i;
					cols.add(col);
				}
				TableColumnChooser.hideColumns(m_treeTable, cols.toArray());
			}
		}

		HToolBarButton getAddButton() {
			return addButton;
		}

		/**
		 * A new menu is built for each popup from the current selection. It holds add, remove and
		 * edit, then a separator, then copy.
		 */
		@Override
		protected void initPopup(JPopupMenu menu) {
			AbstractionPortMenu portMenu = new AbstractionPortMenu(m_projTab, m_selection.getAllSelectedObjects());
			addToMenu(menu, portMenu.getAddPortItem());
			addToMenu(menu, portMenu.getRemovePortItem());
			addToMenu(menu, portMenu.getEditPortsItem());
			menu.addSeparator();
			addToMenu(menu, portMenu.getCopyPortsItem());
		}

		/**
		 * Builds the search button and three icon-only buttons. Each button reuses the action of
		 * the matching menu item and takes that item's text as its tooltip. Remove starts disabled
		 * until handleEvent sees a port selection.
		 */
		public HToolBar buildToolBar() {
			final AbstractionPortMenu portMenu = new AbstractionPortMenu(m_projTab, m_selection.getAllSelectedObjects());
			m_toolBar = new HToolBar(PAViews.TIMING_RESULTS, m_projTab, 1);
			AbstractSearchablePanel.createSearchButton(this,  m_toolBar, this, "identification ports table");
			String tip = "Add Interface Port";
			addButton = m_toolBar.createButton(
					portMenu.getAddPortItem().getAction(), PAResourceAtoD.BusDefinitionView_ADD_INTERFACE_PORT);
			addButton.setToolTipText(portMenu.getAddPortItem().getText());
			addButton.setText("");
			addButton.setIcon(HIcon.ADD.getIcon());


			tip = "Remove Interface Port";
			removeButton = m_toolBar.createButton(
					portMenu.getRemovePortItem().getAction(), PAResourceAtoD.BusDefinitionView_REMOVE_INTERFACE_PORT);
			removeButton.setToolTipText(portMenu.getRemovePortItem().getText());
			removeButton.setText("");
			removeButton.setIcon(HIcon.REMOVE_ROW.getIcon());
			removeButton.setEnabled(false);

			tip = "Copy Interface Ports";
			HToolBarButton copyButton = m_toolBar.createButton(
					portMenu.getCopyPortsItem().getAction(), PAResourceAtoD.BusDefinitionView_COPY_INTERFACE_PORTS);
			copyButton.setToolTipText(portMenu.getCopyPortsItem().getText());
			copyButton.setText("");
			copyButton.setIcon(HIcon.COPY.getIcon());

			m_toolBar.setOrientation(0);
			return m_toolBar;
		}
		
		/**
		 * Creates the add, remove, edit and copy menu items, each backed by one of the actions
		 * below, for the given selection.
		 */
		private class AbstractionPortMenu extends SelectMenu {
			
			private HMenuItem m_addPortItem;
			private HMenuItem m_copyPortsItem;
			private HMenuItem m_removePortItem;
			private HMenuItem m_editPortsItem;
			
			private AbstractionPortMenu(ProjectTab projTab, Collection<Selectable> objects) {
				super(projTab, objects);
			}
			
			@Override
			protected void createSelectMenus() {

				String tip = "Add Port";
				m_addPortItem = new HMenuItem(new AddPortAction(m_projTab), PAResourceAtoD.BusDefinitionView_ADD_PORT);
				m_addPortItem.setIcon(HIcon.ADD.getIcon());

				tip = "Remove Port";
				m_removePortItem = new HMenuItem(new RemovePortAction(m_projTab), PAResourceAtoD.BusDefinitionView_REMOVE_PORT);
				m_removePortItem.setIcon(HIcon.REMOVE_ROW.getIcon());

				tip = "Edit Port";
				m_editPortsItem = new HMenuItem(new EditPortAction(m_projTab), PAResourceAtoD.BusDefinitionView_EDIT_PORT);
				m_editPortsItem.setIcon(HIcon.EDIT.getIcon());

				tip = "Copy Ports";
				m_copyPortsItem = new HMenuItem(new CopyPortsAction(m_projTab), PAResourceAtoD.BusDefinitionView_COPY_PORTS);
				m_copyPortsItem.setIcon(HIcon.COPY.getIcon());

				updateEnablement();
			}

			/**
			 * On a read-only definition all four items are disabled. Otherwise only Remove is tied
			 * to the port selection, and the others keep their default state.
			 */
			private void updateEnablement() {
				//If read-only then disable all.
				if(m_isReadOnly) {
					m_addPortItem.setEnabled(false);
					m_removePortItem.setEnabled(false);
					m_editPortsItem.setEnabled(false);
					m_copyPortsItem.setEnabled(false);
				} else {
					boolean portsSelected = m_selection.findObjects(RDISelectableType.IP_ABSTRACTION_DEFINITION_PORT).size()>0;
					m_removePortItem.setEnabled(portsSelected);
				}
			}

			public HMenuItem getAddPortItem() {
				return m_addPortItem;
			}
			
			public HMenuItem getRemovePortItem() {
				return m_removePortItem;
			}
			
			public HMenuItem getCopyPortsItem() {
				return m_copyPortsItem;
			}
			
			public HMenuItem getEditPortsItem() {
				return m_editPortsItem;
			}
			
			/**
			 * Opens PortDialog in add mode, with no selected ports.
			 */
			private class AddPortAction extends PackagerAction {
				private AddPortAction(ProjectTab projectTab) {
					super("Add Port...", projectTab, PAResourceAtoD.BusDefinitionView_ADD_PORT);
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					PortDialog addPort = new PortDialog();
					addPort.showDialog();
				}
				
				@Override
				public boolean isEnabled() {
					return !m_isReadOnly;
				}

			}
			
			/**
			 * Deselects each selected port before removing it by name from the abstraction
			 * definition, so the selection no longer refers to the removed port.
			 */
			private class RemovePortAction extends PackagerAction {
				private RemovePortAction(ProjectTab projectTab) {
					super("Remove Port", projectTab, PAResourceAtoD.BusDefinitionView_REMOVE_PORT);
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					for(Selectable selectable : getFilteredSelection(RDISelectableType.IP_ABSTRACTION_DEFINITION_PORT)) {
						AbstractionDefinitionPortsPort port = (AbstractionDefinitionPortsPort) selectable;
						m_selection.remove(selectable, DefinitionContentTable.this);

						PackagerTasks.removeBusAbstractionPort(getInterfacePair().getAbsDef(), port.getName());
					}
				}

				@Override
				public boolean isEnabled() {
					return getFilteredSelection(RDISelectableType.IP_ABSTRACTION_DEFINITION_PORT).size()>0;
				}
			}
			
			/**
			 * Opens a chooser of existing interface definitions. On OK it copies every port of the
			 * chosen abstraction definition into this view's abstraction definition and rebuilds
			 * the rows. A missing selection, or a selected row that is not an
			 * AbstractionDefinition, copies nothing, but the dialog still closes.
			 */
			private class CopyPortsAction extends PackagerAction {

				private CopyPortsAction(ProjectTab projectTab) {
					super("Copy Ports From...", projectTab,PAResourceAtoD.BusDefinitionView_COPY_PORTS);
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					InterfaceDefinitionChooserDialog m_dialog = new InterfaceDefinitionChooserDialog(m_projTab) {

						@Override
						protected String getInfoText() {
							String tip = "Select an existing interface definition from which to copy all ports.";
							return tip;
						}
						
						@Override
						public void onOK() {
							int rowIndex = m_chooserTreeTable.getTreeTable().getSelectedRow();
							if(rowIndex>-1) {
								InterfaceDefinitionTreeRow currentRow = (InterfaceDefinitionTreeRow)m_chooserTreeTable.getTreeTable().getRowAt(rowIndex);
								Selectable selectedObject = currentRow.getSelectable();
								if(selectedObject instanceof AbstractionDefinition) {
									AbstractionDefinition selectedDefinition = (AbstractionDefinition)selectedObject;
									// The target is the view's m_definitionPair, while the rows
									// are then rebuilt from the table's own pair.
									PackagerTasks.copyDefinitionPortsFrom(m_definitionPair.getAbsDef(), selectedDefinition);
									DefinitionContentTable.this.addRows();
								}
							}
							super.onOK();
						}
					};
					m_dialog.setPreferredWidth(SwingUtils.scaleSize(500.0F));
					m_dialog.setTitle("Copy Interface Ports");
					m_dialog.showDialog();
				}

				private ArrayList<DefinitionChoiceItem> translateToItem(ArrayList<RepoBusAbs> busDefs) {
					ArrayList<DefinitionChoiceItem> retVal = new ArrayList<DefinitionChoiceItem>(busDefs.size());
					for(RepoBusAbs busDef : busDefs) {
						retVal.add(new DefinitionChoiceItem(busDef));
					}
					return retVal;
				}
				
				/**
				 * Displays a repository abstraction entry as "display name (VLNV key)", so it can
				 * be listed as a choice.
				 */
				private class DefinitionChoiceItem extends RepoBusAbs {
					private DefinitionChoiceItem(RepoBusAbs repoBusAbs) {
						super(RepoBusAbs.getCPtr(repoBusAbs), false);
					}
					
					@Override
					public String toString() {
						return String.format("%s (%s)", getFileObj().getDisplayName(), getVLNV().getKey());
					}
				}

				@Override
				public boolean isEnabled() {
					return !m_isReadOnly;
				}

			}
			
			/**
			 * Uses the plural label when more than one port is selected at the moment the action
			 * is built.
			 */
			private class EditPortAction extends PackagerAction {
				public EditPortAction(ProjectTab projectTab) {
					super("Edit Port...", projectTab, PAResourceAtoD.BusDefinitionView_EDIT_PORT);
					if(getFilteredSelection(RDISelectableType.IP_ABSTRACTION_DEFINITION_PORT).size()>1)
						setText("Edit Ports...");
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					ArrayList<Selectable> selectedPorts = getFilteredSelection(RDISelectableType.IP_ABSTRACTION_DEFINITION_PORT);
					PortDialog portDialog = new PortDialog(selectedPorts);
					portDialog.showDialog();
				}
				
				@Override
				public boolean isEnabled() {
					return getFilteredSelection(RDISelectableType.IP_ABSTRACTION_DEFINITION_PORT).size()>0;
				}
			}
		}

		/**
		 * Works in add mode when there is no selection and in edit mode otherwise. Editing one
		 * port uses plain check boxes. Editing several uses tristate boxes and shows "<multiple>"
		 * wherever the ports disagree. Only changed, non-"<multiple>" values are written back.
		 */
		private class PortDialog extends BaseMsgDialog {

			private HPanel m_typePanel;
			// This panel is displayed for editing more than 1 ports
			private HPanel m_tristateTypePanel;
			private HTextField m_displayName;
			private HTextField m_description;
			private HTextField m_masterWidth;
			private HTextField m_slaveWidth;
			private HTextField m_defaultValue;
			private HCheckBox m_address;
			private HCheckBox m_clock; 
			private HCheckBox m_data;
			private HCheckBox m_reset;
			// The following are associated with tristateTypePanel
			private HTristateCheckBox m_tristateAddress;
			private HTristateCheckBox m_tristateClock;
			private HTristateCheckBox m_tristateData;
			private HTristateCheckBox m_tristateReset;
			private HComboBox m_masterPresence;
			private HComboBox m_masterDirection;
			private HComboBox m_slavePresence;
			private HComboBox m_slaveDirection;
			
			AbstractionDefinitionPortsPort m_port;

			ArrayList<Selectable> m_selectedPorts;
			
			public PortDialog() {
				super(BusDefinitionView.this, "Add Port");
				init();
			}
			
			/**
			 * A null or empty list gives the title "Add Port".
			 */
			public PortDialog(ArrayList<Selectable> selectedPorts) {
				super(BusDefinitionView.this, selectedPorts!=null&&selectedPorts.size()>0? "Edit Port Properties":"Add Port");
				m_selectedPorts = selectedPorts;
				init();
			}
			
			/**
			 * updateVisibility and initializeData dereference the widgets assigned in
			 * createActionContent, so they need those widgets built first.
			 */
			protected void init() {
				super.init();
				
				// show or hide the appropriate widgets.
				updateVisibility();
				
				initializeData();
			}
			
			/**
			 * Add mode leaves the defaults from createActionContent in place. For one port, a
			 * width of -1 is shown as an empty field. For several ports, each property's distinct
			 * values are collected in a set. For example, widths 8, 8 and 16 give {8, 16}, so the
			 * field shows "<multiple>" instead of a number.
			 */
			private void initializeData() {
				if(m_selectedPorts==null)
					return;
				// If only one port selected for edit.
				if(m_selectedPorts.size()==1) {
					AbstractionDefinitionPortsPort port = (AbstractionDefinitionPortsPort) m_selectedPorts.get(0);
					m_defaultValue.setText(port.getDefaultValue());
					m_masterPresence.setSelectedItem(port.getMasterPresence());
					m_masterDirection.setSelectedItem(port.getMasterDirection());
					m_masterWidth.setText((port.getMasterWidth()==-1? "":Integer.valueOf(port.getMasterWidth())).toString());
					m_slavePresence.setSelectedItem(port.getSlavePresence());
					m_slaveDirection.setSelectedItem(port.getSlaveDirection());
					m_slaveWidth.setText((port.getSlaveWidth()==-1? "":Integer.valueOf(port.getSlaveWidth())).toString());
					
					m_address.setSelected(port.getIsAddress());
					m_data.setSelected(port.getIsData());
					m_clock.setSelected(port.getIsClock());
					m_reset.setSelected(port.getIsReset());
				}
				// If more than one ports selected for edit
				else if(m_selectedPorts.size()>1) {
					HashSet<String> defaultValue = new HashSet<String>();
					HashSet<String> masterPresence = new HashSet<String>();
					HashSet<String> masterDirection = new HashSet<String>();
					HashSet<Integer> masterWidth = new HashSet<Integer>();
					HashSet<String> slavePresence = new HashSet<String>();
					HashSet<String> slaveDirection = new HashSet<String>();
					HashSet<Integer> slaveWidth = new HashSet<Integer>();
					HashSet<Boolean> isAddress = new HashSet<Boolean>();
					HashSet<Boolean> isData = new HashSet<Boolean>();
					HashSet<Boolean> isClock = new HashSet<Boolean>();
					HashSet<Boolean> isReset = new HashSet<Boolean>();
					for(int i = 0; i<m_selectedPorts.size(); i++) {
						AbstractionDefinitionPortsPort port = (AbstractionDefinitionPortsPort) m_selectedPorts.get(i);
						defaultValue.add(port.getDefaultValue());
						masterPresence.add(port.getMasterPresence());
						masterDirection.add(port.getMasterDirection());
						masterWidth.add(port.getMasterWidth());
						slavePresence.add(port.getSlavePresence());
						slaveDirection.add(port.getSlaveDirection());
						slaveWidth.add(port.getSlaveWidth());
						isAddress.add(port.getIsAddress());
						isData.add(port.getIsData());
						isClock.add(port.getIsClock());
						isReset.add(port.getIsReset());
					}
					String multiple = new String("<multiple>");
					if(defaultValue.size()==1)
						m_defaultValue.setText(defaultValue.iterator().next());
					else
						m_defaultValue.setText(multiple);
					if(masterDirection.size()==1)
						m_masterDirection.setSelectedItem(masterDirection.iterator().next());
					else{
						// The combo boxes have no "<multiple>" entry of their own, so it is added
						// as an extra item before it is selected.
						m_masterDirection.addItem(multiple);
						m_masterDirection.setSelectedItem(multiple);
					}
					if(masterPresence.size()==1)
						m_masterPresence.setSelectedItem(masterPresence.iterator().next().toString());
					else{
						m_masterPresence.addItem(multiple);
						m_masterPresence.setSelectedItem(multiple);
					}
					if(masterWidth.size()==1) {
						int width = masterWidth.iterator().next();
						if(width==-1)
							m_masterWidth.setText("");
						else
							m_masterWidth.setText(Integer.valueOf(width));
					}else
						m_masterWidth.setText(multiple);
					if(slaveDirection.size()==1)
						m_slaveDirection.setSelectedItem(slaveDirection.iterator().next().toString());
					else{
						m_slaveDirection.addItem(multiple);
						m_slaveDirection.setSelectedItem(multiple);
					}
					if(slavePresence.size()==1)
						m_slavePresence.setSelectedItem(slavePresence.iterator().next().toString());
					else{
						m_slavePresence.addItem(multiple);
						m_slavePresence.setSelectedItem(multiple);
					}
					if(slaveWidth.size()==1) {
						int width = slaveWidth.iterator().next();
						if(width==-1)
							m_slaveWidth.setText("");
						else
							m_slaveWidth.setText(Integer.valueOf(width));
					}else
						m_slaveWidth.setText(multiple);
					// tristate states: 0 = unchecked, 1 = checked, 2 = mixed
					if(isAddress.size()==1) {
						boolean address = isAddress.iterator().next();
						if(address)
							m_tristateAddress.setState(1);
						else
							m_tristateAddress.setState(0);
					}
					else
						m_tristateAddress.setState(2);
					if(isData.size()==1) {
						boolean data = isData.iterator().next();
						if(data)
							m_tristateData.setState(1);
						else
							m_tristateData.setState(0);
					}
					else
						m_tristateData.setState(2);
					if(isClock.size()==1) {
						boolean clock = isClock.iterator().next();
						if(clock)
							m_tristateClock.setState(1);
						else
							m_tristateClock.setState(0);
					}
					else
						m_tristateClock.setState(2);
					if(isReset.size()==1) {
						boolean reset = isReset.iterator().next();
						if(reset)
							m_tristateReset.setState(1);
						else
							m_tristateReset.setState(0);
					}
					else
						m_tristateReset.setState(2);
				}
			}
			
			/**
			 * Name and description apply only when adding, so they are hidden while editing. The
			 * tristate panel replaces the plain check boxes only when more than one port is
			 * edited.
			 */
			private void updateVisibility() {
				boolean isEdit = false; 
				if(m_selectedPorts!=null)
					isEdit = m_selectedPorts.size()>0;					

				m_displayName.setVisible(!isEdit);
				m_description.setVisible(!isEdit);
				
				if(isEdit && m_selectedPorts.size()>1) {
					// show tristate panel 
					m_tristateTypePanel.setVisible(true);
					m_typePanel.setVisible(false);
				} else {
					m_tristateTypePanel.setVisible(false);
					m_typePanel.setVisible(true);
				}
				
			}

			@Override
			protected String getInfoText() {
				String txt = "Create a new port with the following properties";
				if(m_selectedPorts!=null) {
					if(m_selectedPorts.size()>1)
						txt = "Edit the properties of the selected ports.";
					else
						txt = "Edit the properties of the selected port.";
				}
				return txt;
			}

			/**
			 * Builds the name, description and default-value rows, the master and slave groups,
			 * and both type panels. The combo boxes offer every presence except UNKNOWN and every
			 * direction except PHANTOM, all in lower case. The check-box listeners keep the types
			 * exclusive: checking Clock or Reset clears the other three, and checking Address or
			 * Data clears Clock and Reset.
			 */
			@Override
			protected Component createActionContent() {
				GridPanel gridPanel = new GridPanel();
				GridPanel topPanel = new GridPanel(false);
				GridPanel masterGrid = new GridPanel(false);
				GridPanel slaveGrid = new GridPanel(false);

				int y = 0;
				int topY = 0;
				m_displayName = topPanel.createTextField(0, topY++, "Display Name:",
						"",PAResourceAtoD.BusDefinitionView_DISPLAY_NAME, true, true);
				m_description = topPanel.createTextField(0, topY++, "Description:", 
						"",PAResourceAtoD.BusDefinitionView_DESCRIPTION, true, true);

				m_defaultValue = topPanel.createTextField(0, topY, "Default Value:", 
						"",PAResourceAtoD.BusDefinitionView_DEFAULT_VALUE, true, true);


				ArrayList<String> presenceList = new ArrayList<String>();
				for(BusInterfaceUtils.PresenceEnum p: BusInterfaceUtils.PresenceEnum.values())
					if(p!=BusInterfaceUtils.PresenceEnum.UNKNOWN)
						presenceList.add(BusInterfaceUtils.PresenceEnum.getValue(p).toLowerCase());

				ArrayList<String> directionList = new ArrayList<String>();
				for(PackagerEnums.DirectionEnum p: PackagerEnums.DirectionEnum.values()) {
					if(p!=PackagerEnums.DirectionEnum.PHANTOM)
						directionList.add(p.toString().toLowerCase());
				}

				HPanel masterPanel = new HPanel("Master");
				String tip = "Master Width";
				m_masterWidth = masterGrid.createTextField(0, 0, "Width:", "", PAResourceAtoD.BusDefinitionView_MASTER_WIDTH, true, true);

				tip = "Master Presence";
				m_masterPresence = masterGrid.createComboBox(0, 1, "Presence:", PAResourceAtoD.BusDefinitionView_MASTER_PRESENCE, presenceList.iterator(), false, true);

				tip = "Master Direction";
				m_masterDirection = masterGrid.createComboBox(0, 2, "Direction:", PAResourceAtoD.BusDefinitionView_MASTER_DIRECTION, directionList.iterator(), false, true);
				masterPanel.add(masterGrid);

				HPanel slavePanel = new HPanel("Slave");
				tip = "Slave Width";
				m_slaveWidth = slaveGrid.createTextField(0, 0, "Width:", "", PAResourceAtoD.BusDefinitionView_SLAVE_WIDTH, true, true);

				tip = "Slave Presence";
				m_slavePresence = slaveGrid.createComboBox(0, 1, "Presence:", PAResourceAtoD.BusDefinitionView_SLAVE_PRESENCE, presenceList.iterator(), false, true);

				tip = "Slave Direction";
				m_slaveDirection = slaveGrid.createComboBox(0, 2, "Direction:", PAResourceAtoD.BusDefinitionView_SLAVE_DIRECTION, directionList.iterator(), false, true);
				slavePanel.add(slaveGrid);

				// These are the add-mode defaults: required presence on both sides, master "in"
				// and slave "out". initializeData overwrites them when editing.
				m_masterPresence.setSelectedItem(BusInterfaceUtils.PresenceEnum.REQUIRED.toString().toLowerCase());
				m_slavePresence.setSelectedItem(BusInterfaceUtils.PresenceEnum.REQUIRED.toString().toLowerCase());
				m_masterDirection.setSelectedItem(PackagerEnums.DirectionEnum.IN.toString().toLowerCase());
				m_slaveDirection.setSelectedItem(PackagerEnums.DirectionEnum.OUT.toString().toLowerCase());

				m_typePanel = new HPanel("Type");
				m_typePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

				GridPanel checkBoxPanel = new GridPanel();
				m_address = checkBoxPanel.createCheckBox(0, y, "Address", 
						false,PAResourceAtoD.BusDefinitionView_ADDRESS,true,false);
				
				m_data = checkBoxPanel.createCheckBox(1, y, "Data", 
						false,PAResourceAtoD.BusDefinitionView_DATA, true ,false);

				m_clock = checkBoxPanel.createCheckBox(2, y, "Clock", 
						false,PAResourceAtoD.BusDefinitionView_CLOCK, true, false);

				m_reset = checkBoxPanel.createCheckBox(3, y, "Reset", 
						false,PAResourceAtoD.BusDefinitionView_RESET, true, true);
				
				m_typePanel.add(checkBoxPanel);
				// Panel for tristate check boxes, all starting unchecked.
				m_tristateTypePanel = new HPanel("Type");
				m_tristateTypePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

				GridPanel tristateCheckBoxPanel = new GridPanel();
				m_tristateAddress = tristateCheckBoxPanel.createTristateCheckBox(0, y, "Address", 
						0, PAResourceAtoD.BusDefinitionView_ADDRESS,false);
				
				m_tristateData = tristateCheckBoxPanel.createTristateCheckBox(1, y, "Data", 
						0,PAResourceAtoD.BusDefinitionView_DATA, false);

				m_tristateClock = tristateCheckBoxPanel.createTristateCheckBox(2, y, "Clock", 
						0,PAResourceAtoD.BusDefinitionView_CLOCK, false);

				m_tristateReset = tristateCheckBoxPanel.createTristateCheckBox(3, y, "Reset", 
						0,PAResourceAtoD.BusDefinitionView_RESET, true);
				
				m_tristateTypePanel.add(tristateCheckBoxPanel);
				
				// The layout rows are: the top fields, then master beside slave, then the plain
				// type panel, then the tristate type panel. updateVisibility shows only one of the
				// two type panels.
				gridPanel.addComponent(0, y++, topPanel,true);

				gridPanel.addComponent(0, y, masterPanel, false);
				gridPanel.addComponent(1, y++, slavePanel,true);

				gridPanel.addComponent(0, y++, m_typePanel,true);
				gridPanel.addComponent(0, y, m_tristateTypePanel,true);

				m_clock.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						boolean isSelected = m_clock.isSelected();
						if(isSelected) {
							m_address.setSelected(false);
							m_reset.setSelected(false);
							m_data.setSelected(false);
						}
					}
				});

				// For tristate panel
				m_tristateClock.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(final ActionEvent e) {
						final boolean isSelected = m_tristateClock.isSelected();
						if(isSelected) {
							m_tristateAddress.setSelected(false);
							m_tristateReset.setSelected(false);
							m_tristateData.setSelected(false);
						}
					}
				});
				
				m_reset.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(final ActionEvent e) {
						final boolean isSelected = m_reset.isSelected();
						if(isSelected) {
							m_address.setSelected(false);
							m_clock.setSelected(false);
							m_data.setSelected(false);
						}
					}
				});
				
				m_tristateReset.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(final ActionEvent e) {
						final boolean isSelected = m_tristateReset.isSelected();
						if(isSelected) {
							m_tristateAddress.setSelected(false);
							m_tristateClock.setSelected(false);
							m_tristateData.setSelected(false);
						}
					}
				});

				// Selecting address or data clears clock and reset.
				
				ActionListener addressDataListener = new ActionListener() {
					@Override
					public void actionPerformed(final ActionEvent e) {
						if(m_address.isSelected() || m_data.isSelected()) {
							m_reset.setSelected(false);
							m_clock.setSelected(false);
						}
					}
				};
				
				ActionListener tristateAddressDataListener = new ActionListener() {
					@Override
					public void actionPerformed(final ActionEvent e) {
						if(m_tristateAddress.isSelected() || m_tristateData.isSelected()) {
							m_tristateReset.setSelected(false);
							m_tristateClock.setSelected(false);
						}
					}
				};
				
				m_address.addActionListener(addressDataListener);
				m_data.addActionListener(addressDataListener);
				
				m_tristateAddress.addActionListener(tristateAddressDataListener);
				m_tristateData.addActionListener(tristateAddressDataListener);
			
				return gridPanel;
			}

			/**
			 * Returns the collected messages, where an empty builder means the input is valid. In
			 * add mode the name must pass both name checks after spaces become underscores. A
			 * non-empty description must consist of legal names. A width may be empty or, when
			 * editing several ports, "<multiple>". Otherwise it must parse to a positive integer.
			 */
			private StringBuilder validateContent() {
				StringBuilder errorMessage = new StringBuilder("");
				if(m_selectedPorts==null) {
					String portName = m_displayName.getText();
					portName = portName.replace(' ', '_');
					if (portName == null
						|| !IPComponentUtilities.isValidName(portName)
						|| !Strings.isLegalObjectName(portName)) {
						errorMessage.append("Please provide a valid name for the port.\n");
					}
				} 
				if(Strings.isValid(m_description.getText()) && 
						!Strings.areLegalObjectNames(m_description.getText())) {
					errorMessage.append("Please provide a valid description for the port.\n");
				}
				String masterWidth = m_masterWidth.getText();
				String slaveWidth = m_slaveWidth.getText();
				m_defaultValue.getText();

				boolean isInteger = true;
				int masterWidthVal = 0;
				int slaveWidthVal = 0;
				
				if((m_selectedPorts==null || m_selectedPorts.size()<=1 || !masterWidth.equals("<multiple>")) 
						&& !masterWidth.equals("")) {
					try {
						masterWidthVal = Integer.parseInt(masterWidth);
					} catch(NumberFormatException e) {
						isInteger = false;
						errorMessage.append("Please provide a positive integer value for master width.\n");
					}
	
					if(isInteger && Integer.parseInt(masterWidth)<=0) {
						errorMessage.append("Please provide a positive integer value for master width.\n");
					}
				}

				if(m_selectedPorts==null || m_selectedPorts.size()<=1 || !slaveWidth.equals("<multiple>")) {
					isInteger = true;
					if(!slaveWidth.equals("")) {
						try {
							slaveWidthVal = Integer.parseInt(slaveWidth);
						} catch(NumberFormatException e) {
							isInteger = false;
							errorMessage.append("Please provide a positive integer value for slave width.\n");
						}
	
						if(isInteger && Integer.parseInt(slaveWidth)<=0) {
							errorMessage.append("Please provide a positive integer value for slave width.\n");
						}
					}
				}		
				// Runs only when no error has been recorded so far. It compares the parsed widths,
				// which stay 0 when a field is left empty or skipped. For example, master "8" with
				// slave "8" passes, but master "8" with an empty slave compares 8 with 0 and
				// fails.
				if((m_selectedPorts ==null || m_selectedPorts.size()<=1 || !masterWidth.equals("<multiple>") || !slaveWidth.equals("<multiple>")) && 
					errorMessage.toString().equals("") && masterWidthVal!=slaveWidthVal) {
					errorMessage.append("Please provide same port widths for master and slave.\n");
				}

				// Only "in" and "out" master directions force a different slave direction. With
				// master "inout", the slave may use any direction.
				if(m_masterDirection.getSelectedValue().equals("in")||m_masterDirection.getSelectedValue().equals("out")) {
					if(m_masterDirection.getSelectedValue().equals(m_slaveDirection.getSelectedValue())) {
						errorMessage.append("Please provide different directions on Master and Slave.\n");
					}
				}
				return errorMessage;
			}

			/**
			 * A name such as "my port" becomes "my_port". On validation errors the dialog shows
			 * them and stays open. Editing updates each selected port. Adding creates the port,
			 * sets its description and properties if creation returned a port, and then closes the
			 * dialog.
			 */
			@Override
			public void onOK() {
				String portName = m_displayName.getText();
				portName = portName.replace(' ', '_');
				StringBuilder errMsg = validateContent();
				if(!errMsg.toString().equals("")) {
					HOptionPane.showMessageDialog(this, errMsg.toString(), "Edit Port", HOptionPane.ERROR_MESSAGE);
					return;
				}
				if(m_selectedPorts!=null && m_selectedPorts.size()>0)
					saveEditChanges();
				else{
					m_port = PackagerTasks.addBusAbstractionPort(getInterfacePair().getAbsDef(),portName);
					if (m_port != null) {
						m_port.setDescription(m_description.getText());
						updatePortProperties(m_port);
					}
					super.onOK();
				}
			}
			
			/**
			 * Each property is written only when it is not "<multiple>" and differs from the
			 * port's current value. As a result, a multi-port edit leaves disagreeing properties
			 * untouched, and unchanged values issue no command.
			 */
			private void updatePortProperties(AbstractionDefinitionPortsPort port) {
				String value = m_defaultValue.getText();
				String multiple = "<multiple>";
				if(!value.equals(multiple) && !port.getDefaultValue().equals(value)){
					AbstractionDefinitionPortsPortProperties.setDefaultValue(port, value);
				}

				value = m_masterPresence.getSelectedValue().toLowerCase();
				if(!value.equals(multiple) && !port.getMasterPresence().equals(value)){
					AbstractionDefinitionPortsPortProperties.setMasterPresence(port, value);
				}

				value = m_masterDirection.getSelectedValue();
				if(!value.equals(multiple) && !port.getMasterDirection().equals(value)){
					AbstractionDefinitionPortsPortProperties.setMasterDirection(port, value);
				}

				// An empty width is stored as -1, the same value that initializeData shows as an
				// empty field. The "<multiple>" test comes first, so parseInt never receives that
				// text.
				value = m_masterWidth.getText().equals("")? "-1":m_masterWidth.getText();
				if(!value.equals(multiple) && port.getMasterWidth()!= Integer.parseInt(value)){
					AbstractionDefinitionPortsPortProperties.setMasterWidth(port, Integer.parseInt(value));
				}

				value = m_slavePresence.getSelectedValue().toLowerCase();
				if(!value.equals(multiple) && !port.getSlavePresence().equals(value)){
					AbstractionDefinitionPortsPortProperties.setSlavePresence(port, value);
				}

				value = m_slaveDirection.getSelectedValue();
				if(!value.equals(multiple) && !port.getSlaveDirection().equals(value)){
					AbstractionDefinitionPortsPortProperties.setSlaveDirection(port, value);
				}

				value = m_slaveWidth.getText().equals("")? "-1":m_masterWidth.getText();
				if(!value.equals(multiple) && port.getSlaveWidth()!=Integer.parseInt(value)){
					AbstractionDefinitionPortsPortProperties.setSlaveWidth(port, Integer.parseInt(value));
				}

				// With several ports, each tristate box applies its checked state unless it is in
				// the mixed state. With one port or in add mode, the plain check boxes are applied
				// directly.
				if (m_selectedPorts != null && m_selectedPorts.size() > 1) {
					// state 2 is the mixed state, which leaves the port unchanged
					if (m_tristateAddress.getState() != 2) {
						if(port.getIsAddress() != m_tristateAddress.isSelected()) {
							AbstractionDefinitionPortsPortProperties.setIsAddress(
									port, m_tristateAddress.isSelected());
						}
					}
					if (m_tristateData.getState() != 2) {
						if(port.getIsData() != m_tristateData.isSelected()) {
							AbstractionDefinitionPortsPortProperties.setIsData(
									port, m_tristateData.isSelected());
						}
					}
					if (m_tristateClock.getState() != 2) {
						if(port.getIsClock() != m_tristateClock.isSelected()) {
							AbstractionDefinitionPortsPortProperties.setIsClock(
									port, m_tristateClock.isSelected());
						}
					}
					if (m_tristateReset.getState() != 2) {
						if(port.getIsReset() != m_tristateReset.isSelected()) {
							AbstractionDefinitionPortsPortProperties.setIsReset(
									port, m_tristateReset.isSelected());
						}
					}
				}
				else {
					if(port.getIsAddress() != m_address.isSelected()) {
						AbstractionDefinitionPortsPortProperties.setIsAddress(
							port, m_address.isSelected());
					}
					if(port.getIsData() != m_data.isSelected()) {
						AbstractionDefinitionPortsPortProperties.setIsData(
							port, m_data.isSelected());
					}
					if(port.getIsClock() != m_clock.isSelected()) {
						AbstractionDefinitionPortsPortProperties.setIsClock(
							port, m_clock.isSelected());
					}
					if(port.getIsReset() != m_reset.isSelected()) {
						AbstractionDefinitionPortsPortProperties.setIsReset(
							port, m_reset.isSelected());
					}
				}
			}
			
			/**
			 * Applies the dialog's values to each selected port in turn and closes the dialog only
			 * after all of them are updated.
			 */
			private void saveEditChanges() {
				for(Selectable selectable : m_selectedPorts) {
					AbstractionDefinitionPortsPort port = (AbstractionDefinitionPortsPort) selectable;
					updatePortProperties(port);
				}
				super.onOK();
			}
		}
	}
	
	/**
	 * Header cells wrap onto a preferred two lines, and the name column at index 0 cannot be
	 * dragged to another position.
	 */
	private class DefinitionContentTableModel extends FacetTreeTableModel implements HeaderLineWrapModel, ColumnDraggableSupport {
		/**Column index of the name column */
		public static final int NAME_COL = 0;
		
		public DefinitionContentTableModel(List rows, List<? extends Facet> facetList) {
			super(rows, facetList);
		}

		@Override
		public int getMaximumRows(int column) {
			return -1;
		}

		@Override
		public int getMinimumRows(int column) {
			return -1;
		}

		@Override
		public int getPreferredRows(int column) {
			return 2;
		}

		@Override
		public boolean isColumnDraggable(int columnIndex) {
			return columnIndex != NAME_COL ;
		}

		@Override
		public int getPreferredWidth(int column){
			JLabel lb = new JLabel("123456");//used to reduce the width of the header column
			return lb.getWidth();
		}
	}

	/**
	 * Saves the Definition pairs and it's xml definition in the file
	 *
	 */

	private void writeXml() {
		// The task runs under a progress dialog parented to the tab's top-level frame.
		WriteXMLTask task = new WriteXMLTask();
		ProgressDialog pdlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
		pdlg.startLongTask();
	}

	/**
	 * Cannot be cancelled. Its end hook only checks whether the pair is still present.
	 */
	private class WriteXMLTask extends MsgLongTask {

		@Override
		public boolean canCancelTask() {
			return false;
		}

		@Override
		public void endTask(int state) {
			InterfaceDefinitionPair definitionPair = getDefinitionPair();
			if (definitionPair == null)
		        return;
		}
		@Override
		public String getTaskInitialMessage() {
			return "Writing XML...";
		}

		@Override
		public String getTaskTitle() {
			return "Write XML";
		}

		@Override
		public boolean showProgressBarImmediately() {
			return true;
		}

		/**
		 * Does nothing for a null pair. Otherwise it checks the bus definition's integrity and
		 * writes only when the view is modified and the packager wizard is closed. The bus
		 * definition is saved unless read-only. The abstraction definition first receives the bus
		 * definition's VLNV key as its bus type and is then saved unless read-only. m_isModified
		 * is cleared at the end even when nothing was written.
		 */
		@Override
		public void runTask() throws CommandFailedException {
			InterfaceDefinitionPair definitionPair = getDefinitionPair();

			if(definitionPair==null){
				return;	
			}

			definitionPair.getBusDef().checkIntegrity();
			if (m_contentArea.isModified() && !IpPackagerView.isWizardOpen()) {
				if (!definitionPair.getBusDef().isReadOnly()) {
					PackagerTasks.saveBusDefinition(definitionPair.getBusDef());
				}
				if (!definitionPair.getAbsDef().isReadOnly()) {
					AbstractionDefinitionProperties
							.setBusTypeVlnv(definitionPair.getAbsDef(),
									definitionPair.getBusDef().getVLNV().getKey());
					PackagerTasks.saveAbstractionDefinition(definitionPair.getAbsDef());
				}
				String rootDir = definitionPair.getBusDef().getXmlDirName();

				// If the definition's directory is not yet a project repository path, it is added
				// and the whole IP catalog is reloaded. Otherwise only the repository containing
				// that directory is reloaded.
				if(Strings.isValid(rootDir)) {
					boolean addedNewRepo = IPRepositoryUtils.addProjectIPRepositoryPath(m_projTab.getProject(), rootDir) ;
					if(addedNewRepo) {
						DesignCommands.reloadIPCatalog(m_projTab.getProject(), false);
					}else {
						DesignCommands.reloadIPRepository(m_projTab.getProject(), m_projTab.getProject().getRepositoryConfiguration().findRepoContainingDir(rootDir).getRepositoryPath());
					}
				}
			}
			m_isModified = false;
		}
	}

	/**
	 * On any edit to the document it listens to, shows the ports table's slave columns when the
	 * bus definition's maximum slave count is above 0 and hides them otherwise. For example, a
	 * count of 0 hides them.
	 */
	private class SlaveListener implements DocumentListener {

		private InterfaceDefinitionPair m_interfacePair;
		public SlaveListener(InterfaceDefinitionPair interfacePair) {
			m_interfacePair = interfacePair;
		}

		@Override
		public void insertUpdate(DocumentEvent e) {
			actionUpdate();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			actionUpdate();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			actionUpdate();
		}

		private void actionUpdate() {
			if(m_interfacePair.getBusDef().getMaxSlaves() <= 0) {
				m_contentArea.getContentTable().setShowSlaveColumns(false);
			}else {
				m_contentArea.getContentTable().setShowSlaveColumns(true);
			}
		}
	}
	
	/**
	 * Lets the base renderer run, but returns a new multiline label built from the value's text in
	 * place of the component that the base renderer configured.
	 */
	protected static class TableHeaderCellRenderer extends HTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			HMultilineLabel multilineLabel = new HMultilineLabel(value.toString());
			return multilineLabel;
		}
	}
}
