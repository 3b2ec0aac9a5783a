/*
 * Builds the property view for a configuration memory (HardwareCfgMem): a general panel with its
 * name, part chooser, memory type, density and one or two programming files, plus a Tcl properties
 * panel when the part is of eMMC type. initPropertyPanels binds the object, builds the panels and
 * fills them from the model. Edits are written through LabtoolsCommands at several points: at once
 * when the part chooser's text changes, at once when a browse picks a different file, and on Apply
 * or Enter through saveGeneral. saveGeneral compares field text with the model to decide what to
 * write. The m_skipUpdatePart flag lets the next refresh keep the chooser text the user just set
 * instead of overwriting it.
 */
package ui.dlg.labtools.vdp;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.ParseException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.MaskFormatter;

import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.vdp.HardwareCfgMem;
import ui.data.labtools.vdp.HardwareCfgMemPart;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HIntegerFormattedTextField;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class HardwareCfgMemPropPanels extends PAPropertyPanels

{
	private static final int GENERAL_PANEL = 0;

	private static final int TCL_PROPERTIES_PANEL = 1;

	/**
	 * Panel count for eMMC parts; getNumOfPanels returns one less when the Tcl panel is absent.
	 */
	private static final int NUM_PANELS = 2;

	private HardwareDevice       m_device;

	private HardwareCfgMem       m_cfgmem;

	private HardwareCfgMemPart   m_part;

	private ScrollableGridPanel  m_generalPanel;

	private HTextField           m_nameTF;

	protected CfgMemPartChooserPanel m_partCP;

	private HFileChooserPanel    m_progFileFCP;

	private HFileChooserPanel    m_progFileFCP2;

	private HLabel               m_labelFCP2;

	private HTextField           m_typeTF;

	private HIntegerFormattedTextField m_densityTF;

	/**
	 * Set right after a part is saved; the next initGeneralPanel clears it and leaves the chooser
	 * text untouched that time.
	 */
	private boolean              m_skipUpdatePart = false;

	/**
	 * Both flags are written only by isGeneralModified and read by saveGeneral.
	 */
	private boolean              m_partModified = false;

	private boolean              m_programFileModified = false;

	public HardwareCfgMemPropPanels(ProjectTab tab, Component parent)
	{
		super(tab, parent);
	}

	private void _initPartListener()
	{
		// One listener object takes all three registrations. The property listener moves the
		// document listener if the text field's Document is replaced.
		CfgMemPartListener listener = new CfgMemPartListener();
		m_partCP.getTextField().addPropertyChangeListener(listener);
		m_partCP.getTextField().getDocument().addDocumentListener(listener);
		m_partCP.addSelectionListener(listener);
	}

	private void createGeneralPanel()
	{
		m_generalPanel = new ScrollableGridPanel();

		GridPanel gp = m_generalPanel.getGridPanel();
		int gridy = 0;

		m_nameTF = gp.createPropertyField(0, gridy++,
				"Name: ", "", false);

		String tip = "Specify Configuration Memory Part";
		// The device-based chooser constructor rejects a null device, so m_device must already be
		// set, as initPropertyPanels does before creating panels.
		m_partCP = new CfgMemPartChooserPanel(m_generalPanel, m_projTab, PAResourceEtoH
				.HardwareCfgMemPropPanels_SPECIFY_CONFIGURATION_MEMORY_PART, m_device, m_part, false);
		_initPartListener();
		gp.createLabel(0, gridy, "Memory Part:",
				m_partCP.getTextField(), null);
		gp.addComponent(1, gridy++, m_partCP, true);
		m_typeTF = gp.createPropertyField(0, gridy++,
				"Memory type: ", "", false);

		HLabel densityLabel = new HLabel("Memory density: ");
		gp.addComponent(0, gridy, densityLabel, false);
		tip = "Memory density";
		m_densityTF = new HIntegerFormattedTextField(3, 0, 200,
				PAResourceEtoH.HardwareCfgMemPropPanels_MEMORY_DENSITY);
		try
		{
			// The "###" mask limits the density text to three digits. If the mask cannot be
			// parsed, the field is rebuilt with the two-argument constructor and no mask.
			MaskFormatter format = new MaskFormatter("###");
			format.install(m_densityTF);
		} catch (ParseException e)
		{
			m_densityTF = new HIntegerFormattedTextField(3,
					PAResourceEtoH.HardwareCfgMemPropPanels_MEMORY_DENSITY);
		}
		// Read-only, since the density is copied from the selected part in initGeneralPanel.
		m_densityTF.setEditable(false);
		gp.addComponent(1, gridy++, m_densityTF, false);
		densityLabel.setLabelFor(m_densityTF);

		tip = "Specify Configuration Memory Programming File";
		m_progFileFCP = new HFileChooserPanel(gp, tip,
				"Configuration Memory Programming File", false, 
				PAResourceEtoH.HardwareCfgMemPropPanels_SPECIFY_CONFIGURATION_MEMORY_PROGRAMMING,
				HFileView.getVdpExtensions())
		{
			public void actionPerformed(ActionEvent event)
			{
				HTextField txtField = getTextField();
				// Canonical paths before and after the browse are compared, so a different path is
				// written to slot 1 at once and an unchanged one is not.
				String originalPath = HFileUtils.getCanonicalPath(txtField.getText());
				super.actionPerformed(event);
				String newPath = HFileUtils.getCanonicalPath(txtField.getText());
				if(!HFileUtils.getCanonicalPath(txtField.getText()).equals(originalPath)){
					saveProgrammingFile(newPath,1);
				}
				
			}
		};
		
		gp.createLabel(0, gridy,
				"Programming file:",
				m_progFileFCP.getTextField(), null);
		gp.addComponent(1, gridy++, m_progFileFCP, true);
		// Typed edits are not saved on their own; Enter runs doApply, which reaches saveGeneral.
		m_progFileFCP.getTextField().addFocusListener(createFocusAdaptor());
		m_progFileFCP.getTextField().addKeyListener(this.createKeyAdapter());

		// Same pattern as the first chooser, reusing its tooltip text but writing to slot 2.
		m_progFileFCP2 = new HFileChooserPanel(gp, tip,
				"Configuration Memory Programming File 2", false,
				PAResourceEtoH.HardwareCfgMemPropPanels_CONFIGURATION_MEMORY_PROGRAMMING_FILE,
				HFileView.getVdpExtensions()) {
			public void actionPerformed(ActionEvent event)
			{
				HTextField txtField = getTextField();
				String originalPath = HFileUtils.getCanonicalPath(txtField.getText());
				super.actionPerformed(event);
				String newPath = HFileUtils.getCanonicalPath(txtField.getText());
				if(!HFileUtils.getCanonicalPath(txtField.getText()).equals(originalPath)){
					saveProgrammingFile(newPath,2);
				}
				
			}
		};
		m_labelFCP2 = gp.createLabel(0, gridy,
				"Programming file 2:",
				m_progFileFCP2.getTextField(), null);
		gp.addComponent(1, gridy, m_progFileFCP2, true);
		m_progFileFCP2.getTextField().addFocusListener(createFocusAdaptor());
		m_progFileFCP2.getTextField().addKeyListener(this.createKeyAdapter());

	}

	private void savePart(HardwareCfgMemPart part)
	{
		// A null part is ignored, so the model keeps its current part.
		if(part != null){
			LabtoolsCommands.setCfgMemPart(
					m_cfgmem.getHardwareDevice(), part);
		}
	}

	private void saveProgrammingFile(String fileName, int idx)
	{
		// An empty name clears the slot by writing "" without checking the file system.
		if (Strings.isEmpty(fileName))
		{
			LabtoolsCommands.setCfgMemProgrammingFile(
					m_cfgmem.getHardwareDevice(), "", idx);
			return;
		}

		try
		{
			File f = new File(fileName);
			// A missing file only shows a warning, and the stored path is left as it was.
			if (!f.exists())
			{
				String title = "Programming File Does Not Exist";

				String msg = "Programming file '" + fileName + "' does not exist.";

				HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg,
						title, JOptionPane.WARNING_MESSAGE);
				return;
			}
		} catch (Exception e)
		{
			// Any failure while checking the file also leaves the stored path unchanged, with no
			// message.
			return;
		}
		LabtoolsCommands.setCfgMemProgrammingFile(
				m_cfgmem.getHardwareDevice(), fileName, idx);
	}

	protected KeyAdapter createKeyAdapter()
	{
		KeyAdapter keyListener = new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				if (SwingUtils.isEnterKeyEvent(e))
				{
					doApply();
				}
			}
		};
		return (keyListener);
	}

	public void updateToolbar(int panel)
	{
		if(panel == GENERAL_PANEL)
			updateGeneralToolbar();
		super.updateToolbar(panel);
	}

	void updateGeneralToolbar()
	{
	}

	private void initGeneralPanel()
	{
		m_nameTF.setText(m_cfgmem.getName());

		// m_part is refreshed from the model, so a part saved elsewhere is shown here.
		m_part = m_cfgmem.getCfgMemPart();
		m_partCP.setSelectedPart(m_part);

		if (m_skipUpdatePart)
			m_skipUpdatePart = false;
		else
			m_partCP.setText(m_part.getName());
		m_typeTF.setText(m_cfgmem.getCfgMemPart().getMemType());
		m_densityTF.setValue(m_cfgmem.getCfgMemPart().getMemDensity());
		m_progFileFCP.setPath(m_cfgmem.getProgramFile());

		// The second file row appears only when the memory has more than one configuration file.
		// With one, the row is hidden and its path is not refreshed.
		if (m_cfgmem.getNumConfigurationFile() > 1)
		{
			m_labelFCP2.setVisible(true);
			m_progFileFCP2.setVisible(true);
			m_progFileFCP2.setPath(m_cfgmem.getProgramFile2());
		} else
		{
			m_labelFCP2.setVisible(false);
			m_progFileFCP2.setVisible(false);
		}
	}

	/***** PAPropertyPanels *****/

	@Override
	protected boolean isDesignObject()
	{
		return (false);
	}

	@Override
	protected void createPropertyPanels()
	{
		createGeneralPanel();
		// The Tcl panel is made only for eMMC parts and only once, while m_tclObjectView is still
		// null.
		if ((m_part != null) && m_part.iseMMCType() && (m_tclObjectView == null))
			createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
	}

	@Override
	protected void initPropertyPanels(Selectable object)
	{
		// Identity comparison: a different HardwareCfgMem object rebuilds the property panels,
		// while the same object only calls createPanels before refilling.
		boolean objectChanged = (m_cfgmem != (HardwareCfgMem)object);

		m_cfgmem = (HardwareCfgMem)object;
		m_device = m_cfgmem.getHardwareDevice();
		m_part = m_cfgmem.getCfgMemPart();

		if (objectChanged)
			createPropertyPanels();
		else
			createPanels();

		initGeneralPanel();
		if ((m_part != null) && m_part.iseMMCType())
		{
			initTclPropertiesPanel(m_cfgmem);
		}
	}

	@Override
	public boolean isModified(int panelIdx)
	{
		if (panelIdx == GENERAL_PANEL)
			return (isGeneralModified());

		return (super.isModified(panelIdx));
	}

	/**
	 * Besides answering, this sets m_partModified and m_programFileModified, which saveGeneral
	 * relies on. Both flags are recomputed on every call.
	 */
	boolean isGeneralModified()
	{
		String partName = m_cfgmem.getCfgMemPart().getName();
		String partText = m_partCP.getText();

		// programming file name
		String programFile = HFileUtils.getCanonicalPath(m_cfgmem.getProgramFile());
		String programFileText = HFileUtils.getCanonicalPath(m_progFileFCP.getFileNameText());


		// The non-short-circuit | makes both assignments run. Example: part text "A" against model
		// "B" with equal file paths sets m_partModified true and m_programFileModified false, then
		// returns true; with || the file flag would keep its old value.
		return (((m_partModified = !partName.equals(partText)) |
				((m_programFileModified = !programFile.equals(programFileText)))));
	}

	@Override
	public void onCancel(int panel)
	{
		// Nothing to restore without a cfgmem
		if (m_cfgmem == null)
			return;

		// Refills the fields from the model, which discards unsaved edits, then refreshes the
		// toolbar.
		initGeneralPanel();
		if ((m_part != null) && m_part.iseMMCType())
		{
			initTclPropertiesPanel(m_cfgmem);
		}

		updateToolbar(panel);
	}

	@Override
	public void onApply(int panel)
	{
		// The Tcl panel is applied only while the part is eMMC, matching when that panel exists.
		if (panel == GENERAL_PANEL)
			saveGeneral();
		else if ((panel == TCL_PROPERTIES_PANEL) && (m_part != null) &&
				m_part.iseMMCType())
			super.onApply(panel);
	}

	void saveGeneral()
	{
		if (isGeneralModified())
		{
			// Set before saving so the refresh after the part change keeps the chooser's text.
			m_skipUpdatePart = true;

			// With two configuration files, slot 2 is written with the text of the second
			// chooser.
			if(m_programFileModified){
				// Files are written before the part.
				saveProgrammingFile(m_progFileFCP.getFileNameText(),1);
				if(m_cfgmem.getNumConfigurationFile() > 1){
					saveProgrammingFile(m_progFileFCP2.getFileNameText(),2);
				}
			}

			if (m_partModified)
			{
				savePart(m_partCP.getSelectedCfgMemPart());
			}

		}
	}

	/***** Panels *****/

	@Override
	public int getNumOfPanels()
	{
		// Example: an eMMC part gives 2 panels; a non-eMMC or null part gives 1, the general panel
		// only.
		return ((m_part != null) && m_part.iseMMCType()) ? NUM_PANELS : (NUM_PANELS - 1);
	}

	@Override
	public JPanel getPanel(int panelIdx)
	{
		switch (panelIdx)
		{
		case GENERAL_PANEL:
			return (m_generalPanel);

		default:
			break;
		}
		return (super.getPanel(panelIdx));
	}

	@Override
	public String getPanelTitle(int panelIdx)
	{
		switch (panelIdx)
		{
		case GENERAL_PANEL:
			return (m_generalPanel.getName());

		default:
			break;
		}
		return (super.getPanelTitle(panelIdx));
	}

	@Override
	public HResource getPanelResource(int panelIdx)
	{
		HResource resource = null;

		switch (panelIdx)
		{
			case GENERAL_PANEL:
				String tip = "General";
				resource = PAResourceEtoH.HardwareCfgMemPropPanels_GENERAL;
				break;
	
			default:
				resource = super.getPanelResource(panelIdx);
				break;
		}
		return (resource);
	}

	/***** ProjectView *****/

	@Override
	public boolean canApplyChanges()
	{
		return (true);
	}

	/***** TclObjectViewFacilitator *****/

	protected void updateTclPropertiesToolbar()
	{
		// The Tcl view updates its toolbar only when both the Tcl panel and the properties toolbar
		// exist.
		if (m_tclPropsPanel != null)
			if (m_propertiesViewToolbar != null)
				m_tclObjectView.updateToolbar();
	}

	/***** Listeners *****/

	private class CfgMemPartListener implements PropertyChangeListener, DocumentListener
			,ChangeListener, ItemListener, ChooserPanel.SelectionListener{

		public void propertyChange(PropertyChangeEvent e)
		{
			// A text field fires "document" when its Document is replaced; the listener moves to
			// the new one so later edits are still seen.
			if (e.getPropertyName().equals("document") &&
					(e.getSource() instanceof JTextField))
			{
				Document oldDoc = (Document)e.getOldValue();
				Document newDoc = (Document)e.getNewValue();
				if (oldDoc != null)
					oldDoc.removeDocumentListener(this);
				if (newDoc != null)
					newDoc.addDocumentListener(this);
			}
		}

		/** Implements DocumentListener. */
		public void insertUpdate(DocumentEvent e)
		{
			handleDocumentEvent(e);
		}

		/** Implements DocumentListener. */
		public void removeUpdate(DocumentEvent e)
		{
			handleDocumentEvent(e);
		}

		/** Implements DocumentListener. */
		public void changedUpdate(DocumentEvent e)
		{
		}

		public void stateChanged(ChangeEvent e)
		{
		}

		protected void handleDocumentEvent(DocumentEvent e)
		{
			Document doc = e.getDocument();

			// Only edits in the part chooser's field count; other documents are ignored.
			if (doc == m_partCP.getTextField().getDocument())
			{
				// The part is saved only when the chooser's part differs from m_part by equals.
				// m_skipUpdatePart is set so the following refresh keeps the typed text.
				if(!m_partCP.getSelectedCfgMemPart().equals(m_part)){
					m_part = m_partCP.getSelectedCfgMemPart();
					m_skipUpdatePart = true;
					savePart(m_part);
				}
			}
		} // handleDocumentEvent()

		/** Implements ItemListener. */
		public void itemStateChanged(ItemEvent e)
		{
		}

		public void itemSelectionRequested(ChooserPanel panel)
		{
		}

		public void itemSelected(ChooserPanel panel)
		{
		}

	} // CfgMemPartListener
} // HardwareCfgMemPropPanels
