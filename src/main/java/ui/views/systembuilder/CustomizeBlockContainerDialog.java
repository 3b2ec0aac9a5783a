/*
 * Edits the configuration options of a hierarchical block design container in a two-tab dialog,
 * and applies only the options that changed when OK is pressed. The General tab turns checkbox and
 * source-table edits into entries of the shared m_paramData map, with source lists joined by
 * colons. Adding or removing a synthesis source re-queries the block's boundary addressing for the
 * new source paths. The Addressing tab shows a tree of interface rows, each with an Apertures
 * folder and, in the detailed view, aperture and assignment folders for each variant. Every
 * aperture edit, mode toggle, add and remove goes through updateBifApertures, which sends the
 * manual ranges to the block and rebuilds the rows from what the block returns. On OK the dialog
 * may offer to save the design and may warn about addresses outside the interface apertures, then
 * in a progress task sends the changed options and, if any interface was rebuilt, its aperture
 * strings.
 */
package ui.views.systembuilder;

import com.jidesoft.grid.AbstractTableCellEditorRenderer;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.cmd.RSBCommands;
import ui.data.coregen.xpegua.ipwidgets.teamBD.SourcesTableModel;
import ui.data.coregen.xpegua.ipwidgets.teamBD.SourcesTablePanel;
import ui.data.design.SrcFile;
import ui.data.systembuilder.RSBAddrOffsetRange;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBDfxAddrAperture;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.rsbcmdi;
import ui.icon.HIcon;
import ui.project.Project;
import ui.project.projecti;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.HJideUtils;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.HHyperlinkLabel;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.propeditor.CellHelpers;
import ui.xpeguajni.VectorPairstrstr;
import ui.xpeguajni.pairstrstr;

/**
 * Customize Block Design Container dialog for RSB designs.
 <pre>
  The General tab sets the container parameters: frozen boundary, Dynamic Function eXchange,
  and the synthesis and simulation sources.

  The Addressing tab shows a tree table with a row per container interface. Each interface
  row has a mode (auto/manual) and holds its apertures (address offset and range), and, in
  the detailed view, the apertures and assignments of each variant.

  </pre>
 */
public class CustomizeBlockContainerDialog extends BaseMsgDialog {
	/**
	 * Keys into m_paramData, the block's option map. Every value is stored as a string, with
	 * booleans written as true or false.
	 */
	private final String LOCK_PROPAGATE = "LOCK_PROPAGATE";
	private final String ACTIVE_SYNTH_BD = "ACTIVE_SYNTH_BD";
	private final String ACTIVE_SIM_BD = "ACTIVE_SIM_BD";
	private final String LIST_SYNTH_BD = "LIST_SYNTH_BD";
	private final String LIST_SIM_BD = "LIST_SIM_BD";
	private final String ENABLE_DFX = "ENABLE_DFX";
	private final String DEFAULT_RM = "TRAINING_MODULE";
	/**
	 * Labels of the folder rows under interfaces and variants. The Apertures folder of an
	 * interface is found by comparing a row's name with APERTURES, and every other child of an
	 * interface is treated as a variant row.
	 */
	private final String APERTURES = "Apertures";
	private final String ASSIGNMENTS = "Assignments";

	// data members
	private RSBHierarchicalBlock m_block;
	/**
	 * Option map taken from the block at construction. setParamValue writes into it, and onOK
	 * compares it with the block's options, read again, to find the changed keys.
	 */
	private ProjectTab m_projTab;
	private HashMap<String, String> m_paramData;
	private HCheckBox m_lockBoundary;
	private HCheckBox m_enableDFx;
	/**
	 * Source names parsed once from the saved options. They seed the tables and the sameSources
	 * check; later table edits change only the option map and leave these lists as they were.
	 */
	private ArrayList<String> m_synthSources = new ArrayList<>();
	private ArrayList<String> m_simSources = new ArrayList<>();
	/**
	 * Active source names as saved; empty when none is set.
	 */
	private String m_activeSynth;
	private String m_activeSim;
	private SourcesTablePanel m_synthTablePanel;
	private SourcesTablePanel m_simTablePanel;
	private HCheckBox m_sameSources;
	private HComboBox m_defaultRM;

	private HToolBarButton m_addAperture, m_removeAperture;
	private HCheckBox m_showAssignBtn;
	/**
	 * Tree model of the Addressing tab. It is filled by buildAperturesModel and then changed row
	 * by row by updateBifApertures.
	 */
	private ApertureTreeTableModel m_treeTableModel;
	private HTreeTable m_treeTable;
	/**
	 * Interface name to its top-level row. buildAperturesModel refills it, and showAssignments
	 * uses it to find the rows to rebuild.
	 */
	private HashMap<String, ApertureTreeRow> m_intfToRowMap = new HashMap<>();
	/**
	 * m_aperturesUpdated becomes true whenever updateBifApertures runs and decides whether OK
	 * writes apertures back. The two validity flags are recomputed by updateBifApertures and read
	 * by onOK.
	 */
	private boolean m_aperturesUpdated, m_hasValidApertures = true, m_hasValidAssignments = true;
	/**
	 * Synthesis source that was active when the tables were built. activeVariantChanged compares
	 * the current choice with its location.
	 */
	private SourcesTableModel.SourceInfo m_activeVariantSource;
	private JPanel m_notePanel;

	/**
	 * Constructor
	 *
	 * @param projectTab            The project tab whose top level frame is the parent of this dialog
	 * @param block                 The container block on which BD Container properties need to be set
	 */
	public CustomizeBlockContainerDialog(ProjectTab projectTab,
			RSBHierarchicalBlock block) {

		// parent, dialog title
		super(projectTab.getTopLevelFrame(), "Customize Block Design Container");

		m_projTab = projectTab;
		m_block = block;
		// The dialog edits this map in place through setParamValue.
		m_paramData = m_block.getConfgGuiOptions();

		// initData fills the source lists and active names that the General tab reads, so it runs
		// first.
		initData();
		init();

		setPreferredSize(SwingUtils.scaleSize(750, 650));
		// Reset after the content is built, so the dialog opens with no pending aperture writes
		// whatever the setup steps triggered.
		m_aperturesUpdated = false;
	}

	/**
	 * Splits the colon-joined source lists; for example "a:b" gives a and b, and the empty piece
	 * in "a::b" is dropped. Unset keys read as empty strings through getParamValue, so this never
	 * sees null.
	 */
	private void initData() {
		// get the list of synthesis sources
		String synthList = getParamValue(LIST_SYNTH_BD);
		// An empty parameter gives one empty entry here, which is skipped so it adds no row.
		String[] synthSources = synthList.split(":");
		for (String source : synthSources) {
			if (!source.isEmpty()) {
				m_synthSources.add(source);
			}
		}

		// get the list of simulation sources
		String simList = getParamValue(LIST_SIM_BD);
		String[] simSources = simList.split(":");
		for (String source : simSources) {
			if (!source.isEmpty()) {
				m_simSources.add(source);
			}
		}

		// Either name may be empty when the option is unset.
		m_activeSynth = getParamValue(ACTIVE_SYNTH_BD);
		m_activeSim = getParamValue(ACTIVE_SIM_BD);
	}

	/**
	 * Missing keys and values that Strings.isValid rejects both read as an empty string, so
	 * callers can split and compare without null checks.
	 */
	private String getParamValue(String paramName) {
		String val = m_paramData.get(paramName);

		return Strings.isValid(val)? val:"";
	}

	/**
	 * Only the in-memory map changes here; nothing reaches the block until onOK.
	 */
	private void setParamValue(String name, String val) {
		m_paramData.put(name, val);
	}

	@Override
	protected String getInfoText() {
		return "Block Design Container Customization";
	}

	@Override
	protected Component createActionContent() {
		// General is built first because the Addressing tab reads m_synthTablePanel to get the
		// source paths for boundary addressing.
		HTabbedPane tabbedPane = new HTabbedPane(1, 1, false, null);

		tabbedPane.addTab("General", getGeneralPanel());
		tabbedPane.addTab("Addressing", getAperturesPanel());

		return tabbedPane;
	}

	private JComponent getGeneralPanel() {
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(8, 2, 2, 2));

		// Top panel
		// We need to add top panel to hold the checkboxes for the lock and DFX options
		boolean enableDFx = m_block.isPR();
		String tip = "Enable Dynamic Function eXchange on this container";
		m_enableDFx = new HCheckBox(tip, enableDFx, PAResourceAtoD.CustomizeBlockContainerDialog_ENABLE_DYNAMIC_FUNCTION_EXCHANGE_ON);
		// Each toggle writes ENABLE_DFX and shows or hides the DFX note to match.
		m_enableDFx.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				boolean enable = m_enableDFx.isSelected();
				setParamValue(ENABLE_DFX, enable ? "true" : "false");
				if (m_notePanel != null) {
					m_notePanel.setVisible(enable);
				}
			}
		});

		// disable the DFx check box if the project is not a PR Flow project
		boolean isPRFlowSupported = projecti.ProjUtils_isPRFlowSupported(m_projTab.getProject().getCPtr(), new String());
		if (!isPRFlowSupported) {
			m_enableDFx.setSelected(false);
			m_enableDFx.setEnabled(false);
		}

		boolean lockBoundary = m_block.isLocked();
		m_lockBoundary = new HCheckBox("Freeze the boundary of this container", 
				lockBoundary,
				PAResourceAtoD.CustomizeBlockContainerDialog_FREEZE_BOUNDARY_OF_THIS_CONTAINER);
		// Each toggle writes LOCK_PROPAGATE as true or false.
		m_lockBoundary.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				boolean lock = m_lockBoundary.isSelected();
				setParamValue(LOCK_PROPAGATE, lock ? "true" : "false");
			}
		});

		// The note starts visible only when DFX is already selected; the DFX listener keeps it in
		// step afterwards.
		m_notePanel = HJideUtils.createInfo(getNoteLabel());
		if (m_notePanel != null) {
			m_notePanel.setVisible(m_enableDFx.isSelected());
		}

		JPanel topPanel = new HPanel(new BorderLayout());
		topPanel.add(m_lockBoundary, BorderLayout.NORTH);
		topPanel.add(m_enableDFx, BorderLayout.CENTER);
		topPanel.add(m_notePanel, BorderLayout.SOUTH);
		mainPanel.add(topPanel, BorderLayout.NORTH);

		// create tables with synthesis and simulation sources
		ArrayList<SourcesTableModel.SourceInfo> synthSourceInfo = new ArrayList<>();
		ArrayList<SourcesTableModel.SourceInfo> simSurceInfo = new ArrayList<>();

		// Each saved synthesis name is matched against the project's block design files to get its
		// path, and a name with no matching file keeps an empty path. The row whose name equals
		// the saved active name is also kept as m_activeVariantSource.
		for (String srcFileName : m_synthSources) {
			SrcFile srcFile = findSrcFileByName(srcFileName);
			String filePath = "";
			if (srcFile != null) {
				filePath = srcFile.getFullPath();
			}
			SourcesTableModel.SourceInfo sourceInfo = new SourcesTableModel.SourceInfo(srcFileName,
					filePath, srcFileName.equals(m_activeSynth));
			if (sourceInfo != null && sourceInfo.isActive()) {
				m_activeVariantSource = sourceInfo;
			}
			synthSourceInfo.add(sourceInfo);
		}

		// Simulation rows are built the same way, but their active flag is not recorded for the
		// variant check.
		for (String srcFileName : m_simSources) {
			SrcFile srcFile = findSrcFileByName(srcFileName);
			String filePath = "";
			if (srcFile != null) {
				filePath = srcFile.getFullPath();
			}
			SourcesTableModel.SourceInfo sourceInfo = new SourcesTableModel.SourceInfo(srcFileName,
					filePath, srcFileName.equals(m_activeSim));
			simSurceInfo.add(sourceInfo);
		}

		// Table edits call updateParams so the option map follows the table. Adding or removing a
		// source also rebuilds the addressing rows, because boundary addressing is queried with
		// the synthesis source paths.
		m_synthTablePanel = new SourcesTablePanel("Synthesis sources", 
				PAResourceAtoD.CustomizeBlockContainerDialog_SYNTHESIS_SOURCES,
				m_projTab, synthSourceInfo, false) {
			@Override
			protected void updateData() {
				updateParams();
			}
			
			@Override
			protected void onAddButton() {
				// The base action runs first so that showAssignments sees the changed source list.
				super.onAddButton();
				showAssignments();
			}
			
			@Override
			protected void onRemoveButton() {
				super.onRemoveButton();
				showAssignments();
			}
		};

		mainPanel.add(m_synthTablePanel, BorderLayout.CENTER);

		m_sameSources = new HCheckBox("Use the same source as Synthesis", false, PAResourceAtoD.CustomizeBlockContainerDialog_USE_SAME_SOURCE_AS_SYNTHESIS);
		m_simTablePanel = new SourcesTablePanel("Simulation sources",
				PAResourceAtoD.CustomizeBlockContainerDialog_SIMULATION_SOURCES,
				m_projTab, simSurceInfo, true) {
			@Override
			protected void updateData() {
				updateParams();
			}
		};

		// While the box is checked the simulation table is disabled, and updateParams overwrites
		// it with copies of the synthesis rows.
		m_sameSources.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {

				m_simTablePanel.setTableEnabled(!m_sameSources.isEnabledAndSelected());
				m_simTablePanel.repaint();
				// now we can duplicate the sources
				updateParams();
			}
		});

		// The listener is attached before the starting state is set. When the saved lists already
		// match, selecting the box runs the listener once and mirrors the tables at open.
		m_sameSources.setSelected(sameSources());

		HPanel simPanel = new HPanel(new BorderLayout());
		simPanel.add(m_sameSources, BorderLayout.NORTH);
		simPanel.add(m_simTablePanel, BorderLayout.CENTER);
		simPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		simPanel.setPreferredHeight(SwingUtils.scaleSize(200.0F));

		mainPanel.add(simPanel, BorderLayout.SOUTH);

		return mainPanel;
	}
	
	/**
	 * Builds the DFX note. Its link action opens a support article page through HSystem's
	 * environment utilities, with this dialog as the owner.
	 */
	public HHyperlinkLabel getNoteLabel() {
		String text = "<html>Note: "
				+ "For DFX, manual apertures are strongly recommended on all container interfaces; these are set in the Addressing tab. "
				+ "Please see <a href>AR#000035527</a> for more details.</html>";

		AbstractAction action = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				HSystem.getEnvUtils().openHTML(CustomizeBlockContainerDialog.this,
						"https://support.vendor.example/s/article/Recommendation-for-aperture-settings-for-DFX-designs?language=en_US");
			}
		};
		String tip = "hyperlink note label";

		HHyperlinkLabel label = new HHyperlinkLabel(text, PAResourceAtoD.CustomizeBlockContainerDialog_HYPERLINK_NOTE_LABEL, action);

		return label;
	}

	/**
	 * Rewrites the four source options from the tables. Names are joined with colons, so rows a
	 * and b give "a:b", and the active name is the first row marked active, or empty. With the
	 * same-sources box checked, the simulation options copy the synthesis ones and the simulation
	 * table gets clones, so the two tables never share SourceInfo objects.
	 */
	public void updateParams() {
		// get lists from the tables and update the source params
		ArrayList<SourcesTableModel.SourceInfo> synthSourceInfo = m_synthTablePanel.getSourceInfo();
		String synthList = String.join(":",
				synthSourceInfo.stream().map(SourcesTableModel.SourceInfo::getName).collect(Collectors.toList()));
		String activeSynth = getActiveSource(synthSourceInfo);

		setParamValue(LIST_SYNTH_BD, synthList);
		setParamValue(ACTIVE_SYNTH_BD, activeSynth);

		// we need to mirror these sources over
		if (m_sameSources.isSelected() ) {
			setParamValue(LIST_SIM_BD, synthList);
			setParamValue(ACTIVE_SIM_BD, activeSynth);

			// mirror the settings in the simulation table
			ArrayList<SourcesTableModel.SourceInfo> synthSrcsCopy =
					new ArrayList<SourcesTableModel.SourceInfo>(
							synthSourceInfo.stream().map(s -> (SourcesTableModel.SourceInfo) s.clone()).collect(Collectors.toList()));
			m_simTablePanel.setSourcesInfo(synthSrcsCopy);
		}
		else {
			ArrayList<SourcesTableModel.SourceInfo> simSourceInfo = m_simTablePanel.getSourceInfo();
			String simList = String.join(":",
					simSourceInfo.stream().map(SourcesTableModel.SourceInfo::getName).collect(Collectors.toList()));
			String activeSim = getActiveSource(simSourceInfo);

			setParamValue(LIST_SIM_BD, simList);
			setParamValue(ACTIVE_SIM_BD, activeSim);
		}
	}

	/**
	 * Returns the first active row's name; a list with no active row, or an empty list, gives an
	 * empty string.
	 */
	private String getActiveSource(ArrayList<SourcesTableModel.SourceInfo> sourceInfoList) {
		for (SourcesTableModel.SourceInfo sourceInfo : sourceInfoList) {
			if (sourceInfo.isActive()) {
				return sourceInfo.getName();
			}
		}

		return "";
	}

	/**
	 * Compares the saved lists as multisets, counting repeats, plus the active names. For example
	 * synth [a, b] and sim [b, a] with both active names equal to a gives true. Synth [a, a]
	 * against sim [a, b] leaves [a] after the removals and gives false.
	 */
	private boolean sameSources() {
		if (m_synthSources.size() == m_simSources.size()) {
			ArrayList<String> sources = new ArrayList<String>();
			for (String srcFile : m_synthSources) {
				sources.add(srcFile);
			}
			for (String srcFile : m_simSources) {
				// remove drops only the first matching entry, so duplicate names are counted
				// correctly.
				sources.remove(srcFile);
			}

			if (m_activeSim != null && m_activeSynth != null && sources.isEmpty() &&
					m_activeSim.equals(m_activeSynth)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Linear scan of the project's block design files; the first name match wins, and null means
	 * no file has that name.
	 */
	private SrcFile findSrcFileByName(String designName) {
		Project project = m_projTab.getProject();
		ArrayList<SrcFile> bdSources = project.getFileMgr().getBDFiles();
		for (SrcFile srcFile : bdSources) {
			if (srcFile.getName().equals(designName)) {
				return srcFile;
			}
		}

		return null;
	}

	/**
	 * The training-module combo starts empty. updateDefaultRM fills it from LIST_SYNTH_BD and sets
	 * its enabled state.
	 */
	private JComponent getAperturesPanel() {
		// Combo box of the synthesis sources; it is populated in updateDefaultRM
		String tip = "DFX Training Module:";
		m_defaultRM = new HComboBox(tip, PAResourceAtoD.CustomizeBlockContainerDialog_DFX_TRAINING_MODULE);
		// Any selection writes the chosen source name into DEFAULT_RM.
		m_defaultRM.addActionListener(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// update the training module param
				setParamValue(DEFAULT_RM, m_defaultRM.getSelectedValue());
			}
		});

		return createAperturesTablePanel();
	}

	/**
	 * Builds the model before the table. Each row's kind then decides its renderer, editor,
	 * tooltip and the enabled state of the toolbar buttons.
	 */
	private JComponent createAperturesTablePanel() {
		m_treeTableModel = new ApertureTreeTableModel(new ArrayList<>());
		buildAperturesModel();
		String tip = "Apertures Table";
		m_treeTable = new HTreeTable(m_treeTableModel, PAResourceAtoD.CustomizeBlockContainerDialog_APERTURES_TABLE) {

			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				// Maps the view column through any sorting or filtering wrappers and column moves
				// back to the model column, so the checks below keep working when the view
				// changes.
				int actualColumn = TableModelWrapperUtils.getActualColumnAt(m_treeTable.getModel(),
						m_treeTable.convertColumnIndexToModel(column), m_treeTableModel);
				ApertureTreeRow treeRow = (ApertureTreeRow) getRowAt(row);
				if (actualColumn == ApertureTreeTableModel.BASE_ADDRESS_COL ||
						actualColumn == ApertureTreeTableModel.RANGE_COL) {
					// Editable aperture rows get the icon renderer, and variant rows that fall
					// outside the interface apertures are drawn in red. Other rows fall through to
					// the default renderer.
					if (treeRow.isApertureRow()) {
						return new CellHelpers.StringRendererWithIcon();
					} else if (!treeRow.isApertureValid()) {
						TableCellRenderer renderer = new CellHelpers.StringRenderer() {
							public Component getTableCellRendererComponent(JTable table, Object value,
			                        boolean isSelected, boolean hasFocus, int row, int column) {
								Component c = super.getTableCellRendererComponent(
										table, value, isSelected, hasFocus, row, column);
								c.setForeground(Color.red);
								return c;
							}
						};
						return renderer;
					}
				} else if (actualColumn == ApertureTreeTableModel.IS_AUTO_COL &&
						treeRow.isInterface()) {
					// A new toggle renderer is created on each call, and only for interface rows.
					// Other rows show the plain value from getRowValueAt in the Mode column, which
					// is empty.
					return new ModeEditorRenderer();
				}
				return super.getCellRenderer(row, column);
			}

			@Override
			public TableCellEditor getCellEditor(int row, int column) {
				int actualColumn = TableModelWrapperUtils.getActualColumnAt(m_treeTable.getModel(),
						m_treeTable.convertColumnIndexToModel(column), m_treeTableModel);
				// Address columns use the icon editor and the Mode column uses the toggle editor.
				// Any other column gets the editor built for that column.
				if (actualColumn == ApertureTreeTableModel.BASE_ADDRESS_COL ||
						actualColumn == ApertureTreeTableModel.RANGE_COL) {
					return new CellHelpers.StringEditorWithIcon();
				} else if (actualColumn == ApertureTreeTableModel.IS_AUTO_COL) {
					return new ModeEditorRenderer();
				}
				return super.createTableColumnCellEditor(actualColumn);
			}

			@Override
			public String getToolTipText(MouseEvent event) {
				// Rows marked invalid replace the default tooltip with an explanation of the
				// aperture mismatch.
				String text = super.getToolTipText(event);
				Point cell = HTableUtils.getCellAt(this, event.getPoint());
				if (cell != null) {
					ApertureTreeRow treeTableRow = (ApertureTreeRow) m_treeTable.getRowAt(cell.y);
					if (!treeTableRow.isApertureValid()) {
						text = HToolTipUtils.processToolTipText(
								"This address does not fit into the Apertures defined by the Block Design Container Interface. Please either update the Block Interface Aperture settings, or modify your source Block Design");
					}
				}

				return text;
			}

			protected void processMouseEvent(MouseEvent e) {
				super.processMouseEvent(e);
			}

			@Override
			public void autoResized() {
				// Adds the large icon width to the address column so the icon drawn by the
				// aperture renderer does not crowd the text.
				TableColumn baseAddressColumn = m_treeTable.getColumnModel().getColumn(ApertureTreeTableModel.BASE_ADDRESS_COL);
				baseAddressColumn.setPreferredWidth(baseAddressColumn.getPreferredWidth() + HIcon.getLargeSize());
			}
		};
		// Expanded and sized once here; showAssignments and updateBifApertures repeat this after
		// rebuilding rows.
		m_treeTable.expandAll();
		m_treeTable.sizeAllColumns();
		m_treeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_treeTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Converts the selected view row to a model row; -1 means nothing is selected, and
				// then both buttons are disabled.
				int row = HTableUtils.getInnerModelRow(m_treeTable, m_treeTable.getSelectedRow());
				if (row == -1) {
					// Invalid row selected
					m_removeAperture.setEnabled(false);
					m_addAperture.setEnabled(false);
					return;
				}
				ApertureTreeRow apertureTreeRow = (ApertureTreeRow) m_treeTableModel.getRowAt(row);
				ApertureTreeRow parentInterfaceRow = apertureTreeRow.getParentInterfaceRow();
				if (parentInterfaceRow != null) {
					// For example, selecting a row under a manual interface enables Add; Remove is
					// enabled only if that row is itself an editable aperture. Under an auto
					// interface both buttons are disabled.
					boolean auto = parentInterfaceRow.hasAutoApertures();
					// Disable add/removal of aperture if auto apertures is ON for this interface
					m_addAperture.setEnabled(!auto);
					m_removeAperture.setEnabled(!auto && apertureTreeRow.isApertureRow());
				}
			}
		});
		// Each button's action command is matched by name in actionPerformed.
		HToolBar toolBar = new HToolBar("Apertures Panel", this, m_projTab);
		toolBar.createShortcutButton("collapse_all", "Collapse All",
				PAResourceAtoD.CustomizeBlockContainerDialog_COLLAPSE_ALL,
				m_treeTable, this, "_aperture_pamel");
		toolBar.createShortcutButton("expand_all", "Expand All",
				PAResourceAtoD.CustomizeBlockContainerDialog_EXPAND_ALL,
				m_treeTable, this, "_aperture_panel");
		m_addAperture = toolBar.createShortcutButton("new", "Add Aperture (Select interface with manual apertures)",
				PAResourceAtoD.CustomizeBlockContainerDialog_ADD_APERTURE,
				m_treeTable, this, "_aperture_panel");
		m_addAperture.setRequiresTcl(false);
		// Add and Remove stay disabled until the selection listener finds a row under a manual
		// interface.
		m_addAperture.setEnabled(false);
		m_removeAperture = toolBar.createShortcutButton("remove", "Remove Aperture",
				PAResourceAtoD.CustomizeBlockContainerDialog_REMOVE_APERTURE,
				m_treeTable, this, "_aperture_panel");
		m_removeAperture.setRequiresTcl(false);
		m_removeAperture.setEnabled(false);
		HScrollPane scrollPane = new HScrollPane(m_treeTable);
		SwingUtils.setEmptyBorder(scrollPane);

		//JPanel to show the checkbox that toggles the detailed view
		JPanel panel = new JPanel();
		// The detailed view starts on. Toggling it rebuilds every interface row, with or without
		// the variant folders.
		m_showAssignBtn = new HCheckBox("Show Detailed View", true,
				PAResourceAtoD.CustomizeBlockContainerDialog_SHOW_DETAILED_VIEW);
		m_showAssignBtn.addItemListener(e -> showAssignments());

		panel.add(m_showAssignBtn);
		toolBar.getFirstCommandBar().add(panel);
		toolBar.updateSeparators();

		// Runs only after the table and the checkbox exist, because it rebuilds every interface
		// row, including the variant folders.
		showAssignments();

		HPanel mainPanel = new HPanel(new BorderLayout());
		mainPanel.add(toolBar, BorderLayout.NORTH);
		mainPanel.add(scrollPane);

		return mainPanel;
	}

	/**
	 * Rebuilds each interface that has a row, re-querying boundary addressing with the current
	 * synthesis paths. The updated flag is saved and restored around the loop, so a view refresh
	 * alone does not count as an aperture edit and does not make OK resend apertures.
	 */
	private void showAssignments() {
		boolean aperturesUpdated = m_aperturesUpdated;
		ArrayList<SourcesTableModel.SourceInfo> synthSourceInfo = m_synthTablePanel.getSourceInfo();
		List<String> srcFilePaths = synthSourceInfo.stream().map(SourcesTableModel.SourceInfo::getLocation)
				.collect(Collectors.toList());
		// Interfaces returned here but missing from m_intfToRowMap are skipped, as
		// buildAperturesModel skipped them.
		for (RSBDfxAddrAperture interfaceApertureData : m_block.getBoundaryAddressing(srcFilePaths)) {
			String intfName = interfaceApertureData.getBifName();

			ApertureTreeRow intfRow = m_intfToRowMap.get(intfName);
			if (intfRow != null) {
				updateBifApertures(intfRow);
			}
		}
		m_aperturesUpdated = aperturesUpdated;
		m_treeTable.expandAll();
		m_treeTable.sizeAllColumns();
	}

	/**
	 * Core refresh for one interface. It drops the variant rows, sends the interface's manual
	 * ranges to the block, refills the Apertures folder from the data the block returns, then
	 * rebuilds the variant folders and recomputes the validity flags. It sets m_aperturesUpdated
	 * first, so even a null row counts as an update.
	 */
	private void updateBifApertures(ApertureTreeRow intfRow) {
		m_aperturesUpdated = true;
		if (intfRow == null) {
			return;
		}
 		// Collected first and removed afterwards, so the children list is not changed while it is
 		// being iterated.
 		List<ApertureTreeRow> childToRemove = new ArrayList<>();
		// Remove the variant rows; they are rebuilt below
		for (Object o : intfRow.getChildren()) {
			if (o instanceof ApertureTreeRow) {
				ApertureTreeRow childRow = (ApertureTreeRow) o;
				if (!childRow.getName().equals(APERTURES)) {
					childToRemove.add(childRow);
				}
			}
		}
 		intfRow.removeChildren(childToRemove);
		RSBDfxAddrAperture interfaceApertureData = null;
		for (Object o : intfRow.getChildren()) {
			if (o instanceof ApertureTreeRow) {
				ApertureTreeRow childRow = (ApertureTreeRow) o;
				if (childRow.getName().equals(APERTURES)) {
					// All apertures are editable for a manual interface, so lets just save those
					// information and update it in model.
					ArrayList<RSBAddrOffsetRange> ranges = new ArrayList<>();
					// Only a manual interface sends its current rows. An auto interface sends an
					// empty list and its rows come from the block's auto apertures.
					if (!intfRow.hasAutoApertures()) {
						for (Object aperture : childRow.getChildren()) {
							if (aperture instanceof ApertureTreeRow) {
								Object apertureObj = ((ApertureTreeRow) aperture).getObject();
								if (apertureObj instanceof Aperture) {
									String baseAddress = ((Aperture) apertureObj).getBaseAddress();
									String apertureRange = ((Aperture) apertureObj).getRange();
									ranges.add(new RSBAddrOffsetRange(baseAddress, apertureRange));
								}
							}
						}
					}
					// The folder is then cleared and refilled from the returned data rather than
					// from the edited rows, so the table shows the block's view of the apertures
					// after the update.
					interfaceApertureData = m_block.updateBifAperture(intfRow.getName(), ranges);
					childRow.removeAllChildren();
					// The mode already set on the row picks which returned list is shown. Calling
					// setAutoApertures inside the loops only sets the same mode again.
					if (intfRow.hasAutoApertures()) {
						for (RSBAddrOffsetRange offsetRange : interfaceApertureData.getAutoBifApertures()) {
							// Display the auto apertures
							intfRow.setAutoApertures(true);
							String baseAddress = offsetRange.getBaseAddr().getPrettyHexStringValue();
							String range = offsetRange.getRange().getScaledIntStringValue();
							Aperture aperture = new Aperture(baseAddress, range);
							aperture.setEditable(true);
							ApertureTreeRow apertureTreeRow = new ApertureTreeRow(aperture);
							m_treeTableModel.addRow(childRow, apertureTreeRow);
						}
					} else {
						for (RSBAddrOffsetRange offsetRange: interfaceApertureData.getManualBifApertures()) {
							// All apertures are editable for a manual interface, so lets just display them
							// and set model edtiable flag to true.
							intfRow.setAutoApertures(false);
							String baseAddress = offsetRange.getBaseAddr().getPrettyHexStringValue();
							String range = offsetRange.getRange().getScaledIntStringValue();
							Aperture aperture = new Aperture(baseAddress, range);
							aperture.setEditable(true);
							ApertureTreeRow apertureTreeRow = new ApertureTreeRow(aperture);
							m_treeTableModel.addRow(childRow, apertureTreeRow);
						}
					}
				}
			}
		}
		// lets add detailed view (variant and assignments)
		if (interfaceApertureData != null) {
			// Both flags restart at true and are cleared if any variant of this interface has an
			// aperture or assignment outside the interface apertures. They are computed even when
			// the detailed view is hidden.
			m_hasValidApertures = true;
			m_hasValidAssignments = true;
			for (String variantName : interfaceApertureData.getVariantNames()) {
				// Variant rows are added only in the detailed view. Their apertures are never
				// marked editable, so isApertureRow is false for them, they cannot be edited or
				// removed, and they are not sent back to the block.
				if (m_showAssignBtn.isSelected()) {
					ApertureTreeRow variantRow = new ApertureTreeRow(variantName);
					m_treeTableModel.addRow(intfRow, variantRow);
					ApertureTreeRow variantAperturesRow = new ApertureTreeRow(APERTURES);
					m_treeTableModel.addRow(variantRow, variantAperturesRow);
					// All apertures fitting the parent interface aperture
					for (RSBAddrOffsetRange offsetRange : interfaceApertureData
							.getVariantAperturesFittingIntoAPX(variantName)) {
						String baseAddress = offsetRange.getBaseAddr().getPrettyHexStringValue();
						String range = offsetRange.getRange().getScaledIntStringValue();
						Aperture aperture = new Aperture(baseAddress, range);
						ApertureTreeRow apertureTreeRow = new ApertureTreeRow(aperture);
						m_treeTableModel.addRow(variantAperturesRow, apertureTreeRow);
					}
					// All apertures that don't fit the parent interface aperture
					for (RSBAddrOffsetRange offsetRange : interfaceApertureData
							.getVariantAperturesNotFittingIntoAPX(variantName)) {
						String baseAddress = offsetRange.getBaseAddr().getPrettyHexStringValue();
						String range = offsetRange.getRange().getScaledIntStringValue();
						Aperture aperture = new Aperture(baseAddress, range);
						// Marked invalid so that the renderer paints it red, the tooltip explains
						// it, and onOK warns about it.
						aperture.setValid(false);
						ApertureTreeRow apertureTreeRow = new ApertureTreeRow(aperture);
						m_treeTableModel.addRow(variantAperturesRow, apertureTreeRow);
					}
					ApertureTreeRow variantAssignmentsRow = new ApertureTreeRow(ASSIGNMENTS);
					m_treeTableModel.addRow(variantRow, variantAssignmentsRow);
					// All address assignments that fit within the parent interface aperture
					for (RSBAddrOffsetRange offsetRange : interfaceApertureData
							.getVariantAssignmentsFittingIntoAPX(variantName)) {
						String baseAddress = offsetRange.getBaseAddr().getPrettyHexStringValue();
						String range = offsetRange.getRange().getScaledIntStringValue();
						Aperture aperture = new Aperture(baseAddress, range);
						ApertureTreeRow apertureTreeRow = new ApertureTreeRow(aperture);
						m_treeTableModel.addRow(variantAssignmentsRow, apertureTreeRow);
					}
					// All address assignments that do not fit in the parent interface aperture
					for (RSBAddrOffsetRange offsetRange : interfaceApertureData
							.getVariantAssignmentsNotFittingIntoAPX(variantName)) {
						String baseAddress = offsetRange.getBaseAddr().getPrettyHexStringValue();
						String range = offsetRange.getRange().getScaledIntStringValue();
						Aperture aperture = new Aperture(baseAddress, range);
						aperture.setValid(false);
						ApertureTreeRow apertureTreeRow = new ApertureTreeRow(aperture);
						m_treeTableModel.addRow(variantAssignmentsRow, apertureTreeRow);
					}
				}
				
				// Checked outside the detailed-view branch, so hiding the view does not hide the
				// mismatch from onOK.
				if (!interfaceApertureData.getVariantAperturesNotFittingIntoAPX(variantName).isEmpty()) {
					m_hasValidApertures = false;
				}
				if (!interfaceApertureData.getVariantAssignmentsNotFittingIntoAPX(variantName).isEmpty()) {
					m_hasValidAssignments = false;
				}
			}
		}
		// Expansion and column sizing are queued on the event thread so that they run after the
		// row changes above have been processed.
		SwingUtilities.invokeLater(() -> {
			m_treeTableModel.expandRows(List.of(intfRow), true);
			m_treeTable.sizeAllColumns();
		});
	}

	/**
	 * Clears and rebuilds the whole tree from the block's boundary addressing for the current
	 * synthesis source paths. Interfaces the block cannot find are skipped and get no entry in
	 * m_intfToRowMap.
	 */
	public void buildAperturesModel() {
		m_treeTableModel.clear();
		m_intfToRowMap.clear();
		ArrayList<SourcesTableModel.SourceInfo> synthSourceInfo = m_synthTablePanel.getSourceInfo();
		List<String> srcFilePaths = synthSourceInfo.stream().map(SourcesTableModel.SourceInfo::getLocation)
				.collect(Collectors.toList());
		for (RSBDfxAddrAperture interfaceApertureData : m_block.getBoundaryAddressing(srcFilePaths)) {
			String intfName = interfaceApertureData.getBifName();
			RSBBlockInterface blockInterface = m_block.getBlockInterface(intfName);
			if (blockInterface == null) {
				continue;
			}
			ApertureTreeRow intfRow = new ApertureTreeRow(blockInterface);
			m_intfToRowMap.put(intfName, intfRow);
			m_treeTableModel.addRow(intfRow);

			ApertureTreeRow apertureRow = new ApertureTreeRow(APERTURES);
			m_treeTableModel.addRow(intfRow, apertureRow);

			ArrayList<RSBAddrOffsetRange> interfaceAutoApertures = interfaceApertureData.getAutoBifApertures();
			ArrayList<RSBAddrOffsetRange> interfaceManualApertures = interfaceApertureData.getManualBifApertures();

			// With no manual apertures the interface is auto, even when the auto list is empty as
			// well.
			if (interfaceManualApertures.isEmpty()) {
				intfRow.setAutoApertures(true);
			}

			for (RSBAddrOffsetRange offsetRange : interfaceAutoApertures) {
				intfRow.setAutoApertures(true);
				String baseAddress = offsetRange.getBaseAddr().getPrettyHexStringValue();
				String range = offsetRange.getRange().getScaledIntStringValue();
				Aperture aperture = new Aperture(baseAddress, range);
				aperture.setEditable(true);
				ApertureTreeRow apertureTreeRow = new ApertureTreeRow(aperture);
				m_treeTableModel.addRow(apertureRow, apertureTreeRow);
			}

			// Manual apertures are added after the auto ones, so an interface with both lists
			// non-empty ends in manual mode and shows both kinds of row. For example, zero manual
			// and two auto gives auto with two rows; one manual gives manual.
			for (RSBAddrOffsetRange offsetRange : interfaceManualApertures) {
				intfRow.setAutoApertures(false);
				String baseAddress = offsetRange.getBaseAddr().getPrettyHexStringValue();
				String range = offsetRange.getRange().getScaledIntStringValue();
				Aperture aperture = new Aperture(baseAddress, range);
				// it is a manual aperture, so lets set it editable
				aperture.setEditable(true);
				ApertureTreeRow apertureTreeRow = new ApertureTreeRow(aperture);
				m_treeTableModel.addRow(apertureRow, apertureTreeRow);
			}
		}
	}

	public ProjectTab getProjectTab() {
		return m_projTab;
	}

	/**
	 * Fills the training-module combo from the saved synthesis list and enables it only when the
	 * project's isEverest is true and DFX is on. Otherwise the active synthesis source is selected
	 * and the combo is disabled.
	 */
	public void updateDefaultRM() {
		boolean isEverest = false;

		if (m_projTab.getProject() != null && m_projTab.getProject().getArch() != null) {
			// isEverest is asked only when both the project and its architecture are present;
			// otherwise it stays false.
			isEverest = m_projTab.getProject().isEverest();
		}

		String enableDfx = getParamValue(ENABLE_DFX);
		// Accepts true or 1 in any case, so a value written by the DFX checkbox and a numeric
		// saved value both count.
		boolean isDfx = enableDfx.equalsIgnoreCase("true") || enableDfx.equalsIgnoreCase("1");
		String defaultRM = getParamValue(DEFAULT_RM);
		String activeSynth = getParamValue(ACTIVE_SYNTH_BD);
		String synthList = getParamValue(LIST_SYNTH_BD);
		// An empty list splits into one empty piece, which appears as a single blank item.
		String[] synthSources = synthList.split(":");

		boolean isDefaultRMInSynthSources = false;

		m_defaultRM.removeAllItems();
		for (String synthSource : synthSources) {
			m_defaultRM.addItem(synthSource);

			// The saved module is matched case-insensitively, and setSelectedItem below is called
			// only when a match was found.
			if (defaultRM.equalsIgnoreCase(synthSource)) {
				isDefaultRMInSynthSources = true;
			}
		}

		if (isDefaultRMInSynthSources) {
			m_defaultRM.setSelectedItem(defaultRM);
		}

		if (isEverest && isDfx) {
			m_defaultRM.setEnabled(true);
			m_defaultRM.setToolTipText("This will assign " + activeSynth +
					" as the default Reconfigurable Module of the Partition Definition that gets created for this container");
		}
		else {
			// In the disabled case the active synthesis source replaces any saved training module
			// shown in the combo.
			m_defaultRM.setSelectedItem(activeSynth);
			m_defaultRM.setEnabled(false);
			m_defaultRM.setToolTipText("This option allows you to specify a Source from the list of Synthesis "
					+ "sources, as the default Reconfigurable Module of the Partition Definition that gets created for this container. This option is only "
					+ "available if the project is using a Versal device and Dynamic Function eXchange has been enabled for this container");
		}
	}
	
	/**
	 * Sends each interface's Apertures folder to the block as one string, with every editable
	 * aperture written as {base range} followed by a space. For example, two rows A1/R1 and A2/R2
	 * give "{A1 R1} {A2 R2} ". Nothing is sent unless an aperture rebuild happened since the
	 * dialog opened.
	 */
	private void updateBoundaryApertures() {
		if (!m_aperturesUpdated) {
			return;
		}
		for (Object intfRow : m_treeTableModel.getOriginalRows()) {
			StringBuffer apertureString = new StringBuffer();
			ApertureTreeRow interfaceRow = (ApertureTreeRow) intfRow;
			// Only top-level interface rows are written; the variant folders below them are not
			// read here.
			if (interfaceRow.isInterface()) {
				for (Object aperture : interfaceRow.getChildren()) {
					ApertureTreeRow apertureFolder = (ApertureTreeRow) aperture;
					if (apertureFolder.getName().equals(APERTURES)) {
						for (Object apertureObj : apertureFolder.getChildren()) {
							ApertureTreeRow apertureRow = (ApertureTreeRow) apertureObj;
							if (apertureRow.isApertureRow()) {
								Aperture apertureData = ((Aperture) apertureRow.getObject());
								apertureString.append("{");
								apertureString.append(apertureData.getBaseAddress());
								apertureString.append(" ");
								apertureString.append(apertureData.getRange());
								apertureString.append("} ");
							}
						}
					}
				}
				// An interface with no aperture rows sends nothing. The auto flag goes with the
				// string, so auto rows are written as well as manual ones.
				if (!apertureString.toString().isEmpty()) {
					rsbcmdi.HRSBTcCommands_setBdcApertures(apertureString.toString(), ((RSBBlockInterface)interfaceRow.getObject()).getCPtr(), interfaceRow.hasAutoApertures());
				}
			}
		}
	}
	
	/**
	 * The base dialog handles the command first; then the toolbar commands are matched by name.
	 */
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		String cmd = e.getActionCommand();
		if (cmd.equals("expand_all")) {
			m_treeTable.expandAll();
		} else if (cmd.equals("collapse_all")) {
			m_treeTable.collapseAll();
		} else if (cmd.equals("new")) {
			// Only top-level rows in manual mode are offered as targets, so a new aperture cannot
			// be added to an auto interface through this dialog.
			ArrayList<String> interfaces = new ArrayList<String>();
			for (Object row : m_treeTableModel.getOriginalRows()) {
				// All the interface that have manual apertures are valid here
				if (row instanceof ApertureTreeRow && !((ApertureTreeRow) row).hasAutoApertures()) {
					interfaces.add(row.toString());
				}
			}

			// Find the selected row and open the dialog with its interface selected
			int row = HTableUtils.getInnerModelRow(m_treeTable, m_treeTable.getSelectedRow());
			String selelectedIntf = "";
			if (row != -1) {
				ApertureTreeRow treeRow = (ApertureTreeRow) m_treeTableModel.getRowAt(row);
				ApertureTreeRow intfRow = treeRow.getParentInterfaceRow();
				selelectedIntf = intfRow.getName();
			}

			AddApertureDialog dialog = new AddApertureDialog(this, interfaces, selelectedIntf);
			dialog.setCheckBackgroundProgressBar(false);
			dialog.showDialog();
		} else if (cmd.equals("remove")) {
			int row = HTableUtils.getInnerModelRow(m_treeTable, m_treeTable.getSelectedRow());
			// Invalid row selected
			if (row == -1) {
				return;
			}

			// Only editable aperture rows are removed. Rebuilding the parent afterwards sends the
			// shorter range list to the block.
			ApertureTreeRow apertureTreeRow = (ApertureTreeRow) m_treeTableModel.getRowAt(row);
			if (apertureTreeRow.isApertureRow()) {
				ApertureTreeRow parentInterface = apertureTreeRow.getParentInterfaceRow();
				m_treeTableModel.removeRow(apertureTreeRow);
				updateBifApertures(parentInterface);
			}
		}
	}

	/**
	   Tree table model for the container interface apertures.
	*/
	public class ApertureTreeTableModel extends HTreeTableModel {

		// columns
		private static final int NAME_COL = 0;
		/**
		 * Column ids used by getRowValueAt, isCellEditable and the custom renderer and editor
		 * code.
		 */
		private static final int IS_AUTO_COL = 1;
		private static final int BASE_ADDRESS_COL = 2;
		private static final int RANGE_COL = 3;
		protected static final int ASSINGED_BASE_ADDR_COL = 4;
		protected static final int ASSINGED_RANGE_COL = 5;

		/** column information manager */
		protected ColumnInfoMgr m_colnInfoMgr;

		/**
		 * Constructor. 
		 * @param rows	rows in the tree table
		 */
		public ApertureTreeTableModel(List<ApertureTreeRow> rows) {
			super(rows);

			// The column manager must exist before initColumnInfo registers the columns.
			m_colnInfoMgr = new ColumnInfoMgr();

			initColumnInfo();
		}

		/**
		 * Initialize the column info
		 */
		protected void initColumnInfo() {
			
			// Four columns are registered in id order, so getColumnCount reports four.
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(NAME_COL, String.class, "Name"));
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(IS_AUTO_COL, String.class, "Mode"));
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(BASE_ADDRESS_COL, String.class, "Address Offset"));
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(RANGE_COL, String.class, "Address Range"));

		}

		/**
		 * Column lookups delegate to the column manager, so the ids above and the positions it
		 * returns stay in step.
		 */
		public int getColumnId(int col) {
			return m_colnInfoMgr.getColumnId(col);
		}

		public int getColumnNumber(int columnId) {
			return m_colnInfoMgr.getColumn(columnId);
		}

		/** @return the number of columns in the model */
		public int getColumnCount() {
			return m_colnInfoMgr.getColumnCount();
		}

		/** @return the name of the column at <code>col</code> */
		public String getColumnName(int col) {
			return m_colnInfoMgr.getColumnName(col);
		}

		/**
		 * Get the type of values in the column. 
		 * 
		 * @param col	the index of column whose class is to be looked up
		 * 
		 * @return the <code>class</code> that is the common ancestor class of all 
		 * the cell values in the column
		 */
		public Class getColumnClass(int col) {
			return m_colnInfoMgr.getColumnClass(col);
		}
	}

	/**
	 The tree table row.
	 */
	public class ApertureTreeRow extends HTreeTableRow {

		/**
		 * Only meaningful on interface rows; other rows report it nowhere.
		 */
		private boolean m_isAuto;
		/**
		 * An RSBBlockInterface for interface rows, a String for folder and variant rows, or an
		 * Aperture for address rows.
		 */
		private Object m_object;

		/**
		   Constructor
		   param object	the object passed in for representing a tree table row
		 */ 
		public ApertureTreeRow(Object object) {
			m_object = object;
		}

		@Override
		public String getName(boolean showCount) {
			// The name comes from the wrapped object, so folders compare equal to APERTURES or
			// ASSIGNMENTS by their label.
			return m_object.toString();
		}

		public boolean hasAutoApertures() {
			return m_isAuto;
		}
		
		public void setAutoApertures(boolean isAuto) {
			m_isAuto = isAuto;
		}
		
		/**
		 * Returns itself for an interface row; otherwise it walks up the parents until it meets an
		 * interface. It returns null if no ancestor is an interface.
		 */
		public ApertureTreeRow getParentInterfaceRow() {
			if (isInterface()) {
				return this;
			}
			ApertureTreeRow parent = (ApertureTreeRow) getParent();
			
			if (parent != null) {
				if (!parent.isInterface()) {
					return parent.getParentInterfaceRow();
				}
				return parent;
			}
			return null;
		}

		@Override
		public boolean isCellEditable(int columnIndex) {
			// An Interface supports only mode edit
			if (isInterface() && columnIndex == ApertureTreeTableModel.IS_AUTO_COL) {
				return true;
			}
			// Address and range of an aperture row are editable only when its interface is not in auto mode
			if ((isApertureRow()) && (columnIndex == ApertureTreeTableModel.BASE_ADDRESS_COL ||
				columnIndex == ApertureTreeTableModel.RANGE_COL)) {
				// The interface's mode is read at edit time, so switching it to auto makes its
				// address cells read-only straight away.
				ApertureTreeRow intfRow = getParentInterfaceRow();
				return !(intfRow.hasAutoApertures());
			}
			return false;
		}

		@Override
		public Object getRowValueAt(int col) {
			// Aperture rows show a blank name, and the Mode column returns a Boolean only for
			// interface rows. Every other cell is an empty string.
			switch (col) {
			case ApertureTreeTableModel.NAME_COL: {
				if (m_object instanceof Aperture) {
					return "";
				}
				return m_object != null ? m_object.toString() : "";
			}
			case ApertureTreeTableModel.IS_AUTO_COL: {
				if (isInterface()) {
					return m_isAuto;
				}
				break;
			}
			// Without a break, a non-aperture row falls through to the range case and then out of
			// the switch, ending with an empty string.
			case ApertureTreeTableModel.BASE_ADDRESS_COL: {
				if (m_object instanceof Aperture) {
					return ((Aperture)m_object).getBaseAddress();
				}
			}
			case ApertureTreeTableModel.RANGE_COL: {
				if (m_object instanceof Aperture) {
					return ((Aperture)m_object).getRange();
				}
			}
			}
			return "";
		}

		@Override
		public void setValueAt(Object value, int columnIndex) {
			// Empty values are ignored for address cells, but an interface row still reaches the
			// mode branch below.
			if (m_object instanceof Aperture && Strings.isValid(value)) {
				if (columnIndex == ApertureTreeTableModel.BASE_ADDRESS_COL) {
					// Each half is checked together with the other half's current value; on
					// failure an error is shown and the row keeps its old value.
					if (! isValidAperture(value.toString(), ((Aperture)m_object).getRange())){
						HOptionPane.showMessageDialog(CustomizeBlockContainerDialog.this, "Please enter a valid value for base address", "Invalid value", JOptionPane.ERROR_MESSAGE);
						return;
					}
					((Aperture)m_object).setBaseAddress(value.toString());
				} else if (columnIndex == ApertureTreeTableModel.RANGE_COL) {
					if (! isValidAperture(((Aperture)m_object).getBaseAddress(), value.toString())){
						HOptionPane.showMessageDialog(CustomizeBlockContainerDialog.this, "Please enter a valid value for range", "Invalid value", JOptionPane.ERROR_MESSAGE);
						return;
					}
					((Aperture)m_object).setRange(value.toString());
				}
				// Rebuilds the parent interface, which sends the edited range list to the block
				// and redraws its folder from the block's result.
				updateBifApertures(getParentInterfaceRow());
			}

			// Update boundary addressing when auto property of an interface is changed
			if (isInterface() && columnIndex == ApertureTreeTableModel.IS_AUTO_COL) {
				// Values other than a Boolean set the interface to manual mode.
				setAutoApertures(value instanceof Boolean ? ((Boolean)value).booleanValue() : false);
				// Update new aperture settings in boundary addressing and refresh the table with updated apertures
				updateBifApertures(this);
			}
			// The base class also receives every accepted value; only the two validation failures
			// above return before this call.
			super.setValueAt(value, columnIndex);			
		}

		public boolean isInterface() {
			return m_object instanceof RSBBlockInterface;
		}

		/**
		 * Aperture rows are only the editable ones, that is the interface's own apertures; variant
		 * apertures and assignments are excluded.
		 */
		public boolean isApertureRow() {
			return m_object instanceof Aperture && ((Aperture)m_object).isEditable();
		}

		/**
		 * Rows other than apertures always count as valid.
		 */
		public boolean isApertureValid() {
			if (m_object instanceof Aperture) {
				return ((Aperture)m_object).isValid();
			}
			return true;
		}

		public Object getObject() {
			return m_object;
		}
	}

	/**
	 * Legality is decided by RSBAddrOffsetRange.isLegal for the two strings together.
	 */
	private boolean isValidAperture(String baseAddress, String range) {
		return new RSBAddrOffsetRange(baseAddress, range).isLegal();
	}

	/**
	 * Wrapper class for interface apertures
	 */
	public class Aperture {

		/**
		 * Valid until a variant aperture is found outside the interface apertures; editable stays
		 * false unless set, which marks variant rows read-only.
		 */
		private boolean m_valid = true;
		private String m_baseAddress;
		private String m_range;
		private boolean m_editable;

		public Aperture(String baseAddress, String range) {
			this.m_baseAddress = baseAddress;
			m_range = range;
		}

		public String getBaseAddress() {
			return m_baseAddress;
		}

		public void setBaseAddress(String m_baseAddress) {
			this.m_baseAddress = m_baseAddress;
		}

		public String getRange() {
			return m_range;
		}

		public void setRange(String m_range) {
			this.m_range = m_range;
		}
		
		public boolean isEditable() {
			return m_editable;
		}
		
		public void setEditable(boolean editable) {
			this.m_editable = editable;
		}
		
		public boolean isValid() {
			return m_valid;
		}
		
		public void setValid(boolean valid) {
			this.m_valid = valid;
		}
	}

	/**
	 * Small form for adding one aperture to a manual interface chosen from a combo box, checked
	 * before it is added to the tree.
	 */
	public class AddApertureDialog extends BaseMsgDialog {

		private ArrayList<String> m_interfaces;
		private String m_defaultInterface;
		private HComboBox m_intfCombobox;
		private HTextField m_baseAddress;
		private HTextField m_range;

		/**
		 * The fields are set before init, because the content built from them reads the interface
		 * list and the default.
		 */
		public AddApertureDialog(Component parent, ArrayList<String> interfaces, String defaultInterface) {
			super(parent, "Add Aperture");
			m_interfaces = interfaces;
			m_defaultInterface = defaultInterface;
			init();
		}

		@Override
		protected String getInfoText() {
			return "Add an aperture to interface";
		}

		@Override
		protected Component createActionContent() {
			GridPanel gp = new GridPanel();
			int y = 0;
			m_intfCombobox = gp.createComboBox(0, y++, "Interface ",
					PAResourceAtoD.CustomizeBlockContainerDialog_INTERFACE, m_interfaces.iterator(), false, true);
			// Preselects the interface of the row that was selected in the tree.
			m_intfCombobox.setSelectedItem(m_defaultInterface);
			m_baseAddress = gp.createTextField(0, y++, "Base Address ", "", 
					PAResourceAtoD.CustomizeBlockContainerDialog_BASE_ADDRESS, true, true);
			m_range = gp.createTextField(0, y++, "Range ", "", 
					PAResourceAtoD.CustomizeBlockContainerDialog_RANGE, true, true);

			return gp;
		}

		@Override
		public void onOK() {
			// Empty fields are rejected first, each with its own message, before the pair is
			// checked for legality.
			if (!Strings.isValid(m_baseAddress.getText())) {
				HOptionPane.showMessageDialog(this, "Please enter a valid value for base address", "Invalid values", JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (!Strings.isValid(m_range.getText())) {
				HOptionPane.showMessageDialog(this, "Please enter a valid value for range", "Invalid values", JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (!isValidAperture(m_baseAddress.getText(), m_range.getText())) {
				HOptionPane.showMessageDialog(this, "Please enter a valid base address and range", "Invalid values", JOptionPane.ERROR_MESSAGE);
				return;
			}
			// put this in the tree table model
			String intf = m_intfCombobox.getSelectedValue();
			// Interfaces are matched case-insensitively by name. The new row goes into the first
			// Apertures folder of a match, then the interface is rebuilt and its ranges are sent
			// to the block.
			for (Object row : m_treeTableModel.getOriginalRows()) {
				if (row instanceof ApertureTreeRow && intf.equalsIgnoreCase(((ApertureTreeRow) row).getName())) {
					for (Object apertureFolder : ((ApertureTreeRow) row).getChildren()) {
						ApertureTreeRow apertureTreeRow = (ApertureTreeRow)apertureFolder;
						if (apertureTreeRow.getName().equals(APERTURES)) {
							Aperture aperture = new Aperture(m_baseAddress.getText(), m_range.getText());
							aperture.setEditable(true);
							ApertureTreeRow newRow = new ApertureTreeRow(aperture);
							m_treeTableModel.addRow(apertureTreeRow, newRow);
							m_treeTableModel.fireTableDataChanged();
							updateBifApertures((ApertureTreeRow)row);
							break;
						}
					}
				}
			}
			// Reached only after all checks pass; any failed check returns early, so the dialog's
			// OK handling does not run.
			super.onOK();
		}
	}

	@Override
	public void onOK() {
		// Cancel in the save prompt keeps the dialog open without applying anything; Save and
		// Don't Save go on to apply the changes.
		if (!saveOnVariantSwitch()) {
			return;
		}
		// Warnings only: at most one message is shown, since the loop stops after it, and the
		// changes are applied anyway.
		for (Object row : m_treeTableModel.getRows(true)) {
			ApertureTreeRow treeRow = (ApertureTreeRow)row;
			// If the aperture doesn't fit in the parent.
			if (!treeRow.isApertureValid() && !treeRow.getParentInterfaceRow().hasAutoApertures()) {
				HOptionPane.showMessageDialog(this, "Address(es) does not fit into the Apertures defined by the Block Design Container Interface. Please either update the Block Interface Aperture settings, or modify your source Block Design",
						"Invalid Aperture", JOptionPane.WARNING_MESSAGE);
				break;
			}
			// if the variant aperture or assignments didn't fit in parent  interface
			if (!m_hasValidApertures || !m_hasValidAssignments) {
				HOptionPane.showMessageDialog(this, "Address(es) does not fit into the Apertures defined by the Block Design Container Interface. Please either update the Block Interface Aperture settings, or modify your source Block Design",
						"Invalid Aperture", JOptionPane.WARNING_MESSAGE);
				break;
			}
		}

		// lets find all the setting so we are only updating things we have changed
		HashMap<String, String> orgParamData = m_block.getConfgGuiOptions();
		VectorPairstrstr pairVal = new VectorPairstrstr();
		for (Map.Entry<String, String> paramData : m_paramData.entrySet()) {
			if (paramData.getValue().equalsIgnoreCase(orgParamData.get(paramData.getKey()))) {
				continue;
			}

			pairstrstr physLoc = new pairstrstr();
			physLoc.setFirst(paramData.getKey());
			physLoc.setSecond(paramData.getValue());
			pairVal.push_back(physLoc);
		}

		// Applies the changes in a progress task. The parameters go first, then the aperture
		// strings, and any command failure propagates out of runTask.
		MsgLongTask longTask = new MsgLongTask() {
			public String getTaskTitle() {
				return "Customize Block Design Container";
			}
			public String getTaskInitialMessage() {
				return "Setting values on block container parameters";
			}

			@Override
			public void runTask() throws CommandFailedException {
				super.runTask();

				RSBCommands.setRSBIPParam(
						m_projTab.getProject(),
						m_projTab.getDesign().getSystem(),
						m_block, 
						pairVal);
				// Does nothing unless an aperture rebuild happened in this dialog.
				updateBoundaryApertures();
			}
		};

		longTask.addMsgListener(true);
		ProgressDialog dialog = new ProgressDialog(longTask);
		dialog.startLongTask();

		// The dialog's own OK handling runs after the task has been started.
		super.onOK();
	}

	/**
	 * Prompts only when the design is an RSB design with unsaved changes and the active synthesis
	 * source differs from the one at open. Save saves and continues, Don't Save continues, and
	 * Cancel or closing the prompt returns false.
	 */
	protected boolean saveOnVariantSwitch() {
		if (m_projTab != null && m_projTab.getDesign().isRSB() && getProjectTab().getDesign().getSystem().needToSaveBlockDesign()) {
			if (activeVariantChanged()) {
				int reply = HOptionPane.showConfirmDialog(this, getVariantChangeDialogMessage(), "Unsaved Block Design",
						JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE,
								new Object[]{"Save", "Don't Save", "Cancel"}, 0);
				switch (reply) {
				case JOptionPane.YES_OPTION:
					RSBCommands.saveRSBDesign(getProjectTab().getProject(), getProjectTab().getDesign().getSystem());
					return true;
				case JOptionPane.NO_OPTION: return true;
				default: return false;
				}
			}	
		}
		return true;
	}
	
	/**
	 * Reads the first synthesis table row whose column 2 is true and compares the string in column
	 * 1 with the location of the source active at open. No active row gives an empty string, which
	 * counts as a change unless that location is empty too. With no source active at open, the
	 * result is false.
	 */
	protected boolean activeVariantChanged() {
		if (m_synthTablePanel != null) {
			HTable table = m_synthTablePanel.getTable();
		
			String selected = "";
			for (int i = 0; i < table.getRowCount(); i++) {
				if ((Boolean)table.getValueAt(i, 2)) {
					selected = (String)table.getValueAt(i, 1);
					break;
				}
			}
		
			if (selected != null && m_activeVariantSource != null && m_activeVariantSource.getLocation() != null) {
				return !(m_activeVariantSource.getLocation().equals(selected));
			}
		}
		return false;
	}
	
	private String getVariantChangeDialogMessage() {
		return "Consider saving the block design prior to switching the variants \n to ensure any addressing edits are not lost.";
	}
	
	/**
 	 Mode Editor Renderer.
	 */
	private class ModeEditorRenderer extends AbstractTableCellEditorRenderer {

		/**
		 * One toggle button per instance, shared by its renderer and editor roles; the table code
		 * creates a fresh instance on each request.
		 */
		protected JToggleButton m_button;

		public ModeEditorRenderer() {
			if (m_button == null) {
				m_button = new JToggleButton();
			}
			// Clicking commits the edit at once, so the mode change reaches setValueAt and
			// rebuilds the interface without another click.
			m_button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					stopCellEditing();
				}
			});
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// Resets the renderer component before the base class draws the cell.
			resetRendererComponent();
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}

		@Override
		public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
			// The button fills a plain panel that serves as both the editor and the renderer
			// component.
			JPanel panel = new JPanel(new BorderLayout());
			panel.add(m_button, BorderLayout.CENTER);
			return panel;
		}

		@Override
		public void configureTableCellEditorRendererComponent(JTable table, Component editorRendererComponent, boolean forRenderer, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// Only Boolean true shows the auto icon; null or any other value shows manual.
			boolean selected = Boolean.TRUE.equals(value);
			m_button.setSelected(selected);
			m_button.setBorder(SwingUtils.createEmptyBorder());
			m_button.setBorderPainted(false);
			m_button.setContentAreaFilled(false);
			m_button.setIcon(selected ? HIcon.SLIDER_AUTO.getAutoSliderIcon() : HIcon.SLIDER_MANUAL.getManualSliderIcon());
		}

		@Override
		public Object getCellEditorValue() {
			// The toggle state is the committed value, which ApertureTreeRow.setValueAt reads as
			// the interface's new auto mode.
			return m_button != null ? m_button.isSelected() : false;
		}
	}
}
