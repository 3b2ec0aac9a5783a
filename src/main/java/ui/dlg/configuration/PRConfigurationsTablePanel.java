package ui.dlg.configuration;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.HeaderStyleModel;
import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.TableColumnGroup;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.design.DesignGraph;
import ui.data.design.FileSet;
import ui.data.partition.PartitionMgr;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HTablePanel;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.propeditor.CellHelpers;

/**
 * 
 * Table panel in the PR configurations page. This panel contains the table for
 * the PR configurations, in which the reconfigurable module of each partition
 * def instance can be edited. Add and remove buttons on this panel allow for
 * users to add configurations
 * 
 *
 */
public class PRConfigurationsTablePanel extends HTablePanel {

	// hold a reference to the project tab, giving access to the project and top level frame
	private ProjectTab m_projectTab;

	// hold a reference to the data model
	private PRDataModel m_prDataModel;

	// reference to the configurations table model
	private PRConfigurationsTableModel m_tableModel;

	// column infos of the table
	private ColumnInfoMgr m_columnInfoMgr;

	/**
	 * Index of the first partition def instance column. Column 0 is the configuration name. Model
	 * cell c maps to RM list slot c - this value.
	 */
	private int PDEF_COL_START_INDEX = 1;

	// ============================================================================
	//
	// CONSTRUCTORS
	//
	// ============================================================================
	public PRConfigurationsTablePanel(ProjectTab projectTab, PRDataModel model, int width, int height) {
		super("Configurations", PAResourceOtoP.PRConfigurationsTablePanel_CONFIGURATIONS);
		m_projectTab = projectTab;
		m_prDataModel = model;
		// init() builds the column infos and the model, so the column model must exist before the
		// header groups below look up columns by index.
		init();

		// Disable column sorting
		getTable().setSortable(false);

		getTable().setNestedTableHeader(true);
		NestedTableHeader tableHeader = (NestedTableHeader) getTable().getTableHeader();

		// Column 0 holds the configuration name, so partition def instance columns start after it.
		int index = PDEF_COL_START_INDEX;
		// create group header for each pDef in the list
		for (PartitionDefinition pDef : m_prDataModel.getPartitionDefList()) {

			// dont add group if it doesnt have pDef instances
			if (m_prDataModel.getPartitionDefInsts(pDef.getName()).size() == 0)
				continue;

			TableColumnGroup gp = new TableColumnGroup(pDef.getName());
			// Each group covers as many consecutive columns as the def has instances. For example,
			// with a start of 1 and defs of 2 and 3 instances, the groups span columns 1-2 and
			// 3-5. index carries over between defs, so the order must match initColumnInfoMgr.
			int stop_index = index + m_prDataModel.getPartitionDefInsts(pDef.getName()).size();
			for (; index < stop_index; index++) {
				TableColumn tableColumn = getTable().getColumnModel().getColumn(index);
				getTable().setHeaderToolTipTextAt("Partition Def Instance of " + pDef.getName(),
						PAResourceOtoP.PRConfigurationsTablePanel_PARTITION_DEF_INSTANCE,
						(String) tableColumn.getHeaderValue());
				gp.add(tableColumn);
			}
			tableHeader.addColumnGroup(gp);
			gp.setToolTipText("Partition Def");
		}

		// enable editing
		getTable().setAutoStartCellEditing(true);
		getTable().setAlwaysRequestFocusForEditor(true);

		// listener for list selections to update gui
		getTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getTable().getSelectionModel()
				.addListSelectionListener(new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						// Selection events also fire when the selection is cleared. Those are
						// ignored here, so buttons are refreshed only while a row is selected.
						if (getTable().getSelectedRow() < 0)
							return;
						updateButtons();
					}
				});

		this.setPreferredSize(new Dimension(width, height));
		// The column groups were added after the header was created, so the UI is refreshed to lay
		// them out.
		tableHeader.updateUI();
		
		// Reset header renderer to align text to the top
		setDefaultHeaderRenderer(getTable());
		
		// check if the partition def instances of the configurations are valid
		checkPartitionDefInstStatus();
		// disable editing if reconfigurable modules have partition def instances
		boolean hasPartitionDef = !m_projectTab.getProject().getPartitionMgr().rmHasPartitionDefInstances();
		getTable().setEnabled(hasPartitionDef);
		getCommandBar().setEnabled(hasPartitionDef);
	}

	/**
	 * This method checks if the partition def instances of the configurations are
	 * valid
	 */
	
	private void checkPartitionDefInstStatus() {

		// The validity check runs on a separate thread. Only the error dialog is posted back to
		// the event thread.
		Runnable checkInsts = new Runnable() {
			public void run() {
				PartitionMgr prMgr = m_projectTab.getProject().getPartitionMgr();
				FileSet fs = m_projectTab.getProject().getFileMgr().getCurrSrcSet();
				m_projectTab.getProject().getDesignGraphMgr();
				DesignGraph dg = m_projectTab.getProject().getFileMgr().getDesignGraph(fs);
				// Without a design graph for the current source set, there is nothing to check and
				// no message is shown.
				if (dg == null)
					return;

				StringVector invalidInsts = new StringVector();

				PRCommands.areConfigurationsValid(m_projectTab.getProject(), prMgr, dg, invalidInsts);

				// Invalid instance names come back through this vector. The names are joined with
				// tabs into one message.
				if (invalidInsts.size() > 0) {
					StringIter iter = invalidInsts.createIter();

					StringBuilder invalidInstStr = new StringBuilder();
					while (iter.hasNext()) {
						invalidInstStr.append(iter.next()).append("\t");
					}
					SwingUtilities.invokeLater(() -> {
						String msg = "Partition definition instances are not valid for the below : \n"
								+ invalidInstStr.toString();
						HOptionPane.showMessageDialog(m_projectTab.getTopLevelFrame(), msg,
								"Invalid Partition Instances", JOptionPane.ERROR_MESSAGE);
					});
				}

			}
		};

		Thread t = new Thread(checkInsts);
		t.start();

	}

	public void setDefaultHeaderRenderer(JTable table) {
		// The current renderer is captured first, so the new one only changes vertical alignment
		// and keeps the rest of the look.
		TableCellRenderer origHeaderRenderer = table.getTableHeader().getDefaultRenderer();
		table.getTableHeader().setDefaultRenderer(new TableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value,
					boolean isSelected, boolean hasFocus, int row, int column) {
				// This assumes the original header renderer returns a JLabel, otherwise the cast
				// fails.
				JLabel lb = (JLabel) origHeaderRenderer.getTableCellRendererComponent(table, value, isSelected,
						hasFocus, row, column);
				lb.setVerticalAlignment(SwingConstants.TOP);
				return lb;
			}
		});
	}

	/**
	 * Get reference to the data model.
	 */
	public PRConfigurationsTableModel getActualTableModel() {
		// The table model may be wrapped, so the PRConfigurationsTableModel underneath is
		// unwrapped.
		return (PRConfigurationsTableModel) TableModelWrapperUtils.getActualTableModel(getTable().getModel(),
				PRConfigurationsTableModel.class);
	}

	private String getSelectedConfigName(int index) {
		// Rows past the end of the configuration list get an empty name instead of an index error.
		if (index < m_prDataModel.getPartitionConfigurationsList().size())
			return m_prDataModel.getPartitionConfigurationsList().get(index).getName();

		return "";
	}

	/**
	 * Initialize column infos.
	 */
	protected void initColumnInfoMgr() {
		// add column infors for table display
		m_columnInfoMgr = new ColumnInfoMgr();
		m_columnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "Configuration Name"));

		int index = PDEF_COL_START_INDEX;
		for (PartitionDefinition pDef : m_prDataModel.getPartitionDefList()) {
			ArrayList<String> pDefInsts = m_prDataModel.getPartitionDefInsts(pDef.getName());
			for (String pCellInst : pDefInsts) {
					// The column index rises across all defs in list order. A def with no
					// instances adds no column.
					m_columnInfoMgr.addColumnInfo(new ColumnInfo(index++, String.class, pCellInst));
				}
			}
		}
	
	/**
	 * Create the table.
	 */
	@Override
	protected HTable createTable() {
		return new HTable(m_tableModel, getResource()) {
			@Override
			public String getTableColumnPreferenceKey() {
				return "PR CONFIGURATIONS";
			}

			/*
			 * create cell renderer to  handle table column cell renderer
			 */
			@Override
			public TableCellRenderer createTableColumnCellRenderer(int column) {
				if (column == 0)
					return new CellHelpers.StringRendererWithIcon() {
						public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
								boolean hasFocus, int row, int column) {
							Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

							// Column 0 holds a PartitionConfiguration object, so the shown text is
							// replaced with its name.
							if (row < m_prDataModel.getPartitionConfigurationsList().size()) {
								String configName = getSelectedConfigName(row);
								setValue(configName);
							}
							return c;
						}
					};
					
				else
						return new PartitionConfigEditorRenderer(true,m_prDataModel.getPartitionDefList(),PDEF_COL_START_INDEX);
					
				}

			
			 /*
			  * create a cell editor to editing table column cells
			  */
			@Override
			public TableCellEditor createTableColumnCellEditor(int column) {
				
				if (column == 0)
					return new CellHelpers.StringEditorWithIcon() {
						@Override
						public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
								int column) {
							// The editor starts from the configuration name rather than the
							// configuration object held in the cell.
							if (row < m_prDataModel.getPartitionConfigurationsList().size())
								value = getSelectedConfigName(row);
							return super.getTableCellEditorComponent(table, value, isSelected, row, column);
						}
					};
				else
						return new PartitionConfigEditorRenderer(true,m_prDataModel.getPartitionDefList(),PDEF_COL_START_INDEX);
					
				}
		};
	}

	/**
	 * Override this to hide the edit button.
	 */
	@Override
	protected boolean showEditButton() {
		return false;
	}

	/**
	 * Override this to hide move up/down buttons.
	 */
	@Override
	protected boolean showMoveButtons() {
		return false;
	}

	/**
	 * Override this to show the add button.
	 */
	@Override
	protected boolean showAddButton() {
		return true;
	}

	/**
	 * Create and display an add configuration dialog
	 */
	@Override
	protected void onAddButton() {
		AddConfigDialog addConfigRun = new AddConfigDialog(this, "Add Configuration", generateConfigName());
		addConfigRun.showDialog();
	}
	
	/**
	 * Generate a default unique configuration name
	 * @return the generated configuration name
	 */
	public String generateConfigName() {
		// collect all of the existing configuration names
		ArrayList<String> existing = new ArrayList<String>();
		for (PartitionConfiguration pConfig : m_prDataModel.getPartitionConfigurationsList()) {
			existing.add(pConfig.getName());
		}

		String prefix = "config_";
		int maxSuffix = 0;
		// extract an numeric value and calculate 1 + max value. it will be the name
		// suffix of the configuration
		for (String name : existing) {
			if (!name.startsWith(prefix)) {
				continue;
			}
			String suffixAsStr = name.substring(prefix.length());
			try {
				int runSuffix = Integer.parseInt(suffixAsStr);
				maxSuffix = Math.max(maxSuffix, runSuffix);
			} catch (NumberFormatException e) {
			}
		}

		return prefix + (++maxSuffix);
	}

	/**
	 * The edit button is not shown, so there is nothing to do.
	 */
	@Override
	protected void onEditButton() {

	}

	/**
	 * Initialize the column infos and the table model.
	 */
	@Override
	protected void init() {
		super.init();
		HTableUtils.setDefaultHeaderRenderer(getTable());
		initColumnInfoMgr();
		m_tableModel = new PRConfigurationsTableModel();
		m_tableModel.setColumnInfoMgr(m_columnInfoMgr);

		getTable().setModel(m_tableModel);
		buildModel();
		HTableUtils.sizeAllColumns(getTable());
	}

	/**
	 * Build the table model.
	 */
	public void buildModel() {

		for (PartitionConfiguration pConfig : m_prDataModel.getPartitionConfigurationsList()) {
			m_tableModel.add(pConfig);
		}
	}

	/**
	 * Remove all selected elements from the project.
	 */
	@Override
	protected void removeElements() {
		// remove the selected configurations from the table model and the data model
		int[] selectedRows = getTable().getSelectedRows();
		// Each selected view row is converted to its model row before anything is removed.
		if ((selectedRows.length > 0) && (selectedRows.length <= m_tableModel.getRowCount())) {
			int[] actualRows = new int[selectedRows.length];
			// getActualRow
			int i = 0;
			for (int idx : selectedRows) {
				actualRows[i++] = getTable().getActualRowAt(idx);
			}

			if (getTable().isEditing()) {
				// A pending edit is ended first, so it does not write into a row that is about to
				// be removed.
				getTable().editingStopped(new ChangeEvent(this));
			}
			getTable().clearSelection();

			// remove the rows from the model
			Arrays.sort(actualRows);
			for (int rowIndex = actualRows.length - 1; rowIndex >= 0; rowIndex--) {
				m_tableModel.removeRow(actualRows[rowIndex]);
				// The table row and the data model entry share one index, so both are removed in
				// the same step to stay aligned.
				m_prDataModel.removeConfiguration(actualRows[rowIndex]);
			}
		}
		update();
	}

	/**
	 * Update the table display
	 */
	public void update() {

		updateButtons();

		updateOverlay();
		// The overlay is shown only while the table has no rows.
		getOverlayable().setOverlayVisible(getElementCount() == 0);
		getTable().repaint();
	}

	/**
	 * Update the state of the add/remove buttons.
	 */
	@Override
	protected void updateButtons() {
		int selectionCount = getTable().getSelectedRowCount();
		if (getRemoveButton() != null) {
			getRemoveButton().setEnabled(selectionCount != 0);
		}
		if (getAddButton() != null) {
			getAddButton().setEnabled(
					!m_prDataModel.getModulesList().isEmpty() && !m_projectTab.getProject().getPartitionMgr().rmHasPartitionDefInstances());
		}

	}

	@Override
	protected void upElements() {
	}

	@Override
	protected void downElements() {
	}

	public void updateTable() {
		// Every configuration is appended again. Callers clear the table first, or rows will be
		// duplicated.
		buildModel();
		getTable().repaint();
	}

	public void clearTable() {
		HTable table = getTable();
		table.repaint();
		table.clearSelection();

		// clear and re-assign the table model to clear out and remove all rows
		// without reallocating a new table model
		m_tableModel.clear();
		// Setting the same model again makes the table refresh its columns and rows without
		// creating a new model.
		table.setModel(m_tableModel);
	}

	/**
	 * Check if the table is empty
	 */
	public boolean isEmpty() {
		return getTable().getRowCount() == 0;
	}

	/**
	 * Override this to provide a custom message for the overlay component.
	 * 
	 */
	@Override
	protected JComponent createOverlayComponent() {
		if (showAddButton()) {

			// A disabled add button means setup cannot start yet, so only a hint is shown.
			if (getAddButton().isEnabled()) {
				String label1 = "Press the ";
				String label2 = " button to " + getAddButton().getName() + " configurations or ";

				JPanel panel = HDefaultOverlayable.createContainer();
				panel.add(HDefaultOverlayable.createLabel(label1));
				panel.add(HDefaultOverlayable.createButton(HIcon.ADD, getAddButtonName(),
						getAddButtonResource(), new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								getAddButton().doClick();
							}
						}));
				panel.add(HDefaultOverlayable.createLabel(label2));
				panel.add(HDefaultOverlayable.createLink("automatically create configurations",
						PAResourceOtoP.PRConfigurationsTablePanel_AUTOMATICALLY_CREATE_CONFIGURATIONS, false, new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								LongTask task = new LongTask() {
									@Override
									public String getTaskTitle() {
										return "Setting up Configurations";
									}

									@Override
									public String getTaskInitialMessage() {
										return "Setting up Configurations";
									}

									@Override
									public boolean canCancelTask() {
										return false;
									}

									@Override
									public void runTask() throws CommandFailedException {
										m_prDataModel.createConfigurations();
									}

									@Override
									public void endTask(int state) {
										// The overlay is hidden and the rows are rebuilt once the
										// configurations have been created.
										PRConfigurationsTablePanel.this.setOverlayVisible(false);
										updateTable();
									}

									@Override
									public boolean isIndeterminate() {
										return false;
									}

									@Override
									public boolean showProgressBarImmediately() {
										return false;
									}
								};

								ProgressDialog dlg = new ProgressDialog(task);
								dlg.startLongTask();
							}
						}));
				return panel;
			} else
				return HDefaultOverlayable
						.createLabel("Reconfigurable modules must be added prior to setting up Configurations");
		}

		return HDefaultOverlayable.createLabel("No content");
	}

	/**
	 * 
	 * Pop up dialog allowing a user to specify a name for a new configuration.
	 */
	private class AddConfigDialog extends BaseMsgDialog {
		protected HTextField m_textField;
		private String m_defaultValue;

		public AddConfigDialog(Component parent, String title, String defaultValue) {
			super(parent, title, BaseDialog.OptionType.OK_CANCEL_OPTION);
			m_defaultValue = defaultValue;
			init();
		}

		@Override
		protected Component createActionContent() {
			final GridPanel contentPanel = new GridPanel(true, new Insets(3, 3, 3, 3));
			contentPanel.setOpaque(false);

			String tip = "Configuration:";
			m_textField =
					contentPanel.createTextField(0, 0, tip, m_defaultValue, PAResourceOtoP.PRConfigurationsTablePanel_CONFIGURATION, true, true);

			m_textField.addKeyListener(new KeyListener() {

				@Override
				public void keyTyped(KeyEvent e) {
					// not implemented
				}

				@Override
				public void keyPressed(KeyEvent e) {
					// not implemented
				}

				@Override
				public void keyReleased(KeyEvent e) {
					// OK is enabled only while the text field holds a valid name.
					if (Strings.isValid(m_textField.getText())) {
						enableOk(true);
					} else {
						enableOk(false);
					}
				}
			});

			int width = Math.max(SwingUtils.scaleSize(300.0F), contentPanel.getPreferredSize().width);
			contentPanel.setPreferredSize(new Dimension(width, contentPanel.getPreferredSize().height));
			return contentPanel;
		}

		private void enableOk(boolean enable) {
			getOkButton().setEnabled(enable);
		}

		@Override
		public void onOK() {
			String text = m_textField.getText();
			// Surrounding whitespace is trimmed. A blank entry just closes the dialog without
			// adding anything.
			if (text != null && text.trim().length() > 0) {
				String name = text.trim();
				PartitionConfiguration pConfig = new PartitionConfiguration(name, m_prDataModel);
				ArrayList<Pair<String, ReconfigModule>> rmList = pConfig.getRMList();
				int index = 0;
				for (PartitionDefinition pDef : m_prDataModel.getPartitionDefList()) {
					int instIndex = 0;
					// The walk mirrors the column layout: one RM slot per partition def instance,
					// in partition def order. index is the same running slot index the columns
					// use. It advances even when there is no default RM, so later defs still land
					// in their own slots.
					while (instIndex < m_prDataModel.getPartitionDefInsts(pDef.getName()).size()) {
						// With no default RM, the slot keeps whatever the new configuration put
						// there.
						if(pDef.getDefaultRM() != null)
							rmList.get(index).setSecond(pDef.getDefaultRM());
						instIndex++; index++;
					}
				}
				m_prDataModel.addConfiguration(pConfig);
				m_tableModel.add(pConfig);
				// The data model and the table row are added together, keeping row i aligned with
				// configuration i.
				m_tableModel.fireTableDataChanged();
			}
			super.onOK();
		}

		@Override
		protected String getInfoText() {
			return "Specify configuration name";
		}
	}

	
	/**
	 * 
	 * TableModel for the Partition Configurations Table
	 *
	 */
	private class PRConfigurationsTableModel extends DefaultTableModel implements HeaderStyleModel {

		public void setColumnInfoMgr(ColumnInfoMgr columnNames) {
			m_columnInfoMgr = columnNames;
		}

		@Override
		public int getColumnCount() {
			return m_columnInfoMgr.getColumnCount();
		}

		@Override
		public String getColumnName(int column) {
			return m_columnInfoMgr.getColumnName(column);
		}

		public void clear() {
			int totalRows = getRowCount();
			// Rows are removed from the end, and the loop stops early if the row count drops to
			// zero.
			for (int i = totalRows - 1; (i >= 0) && (getRowCount() > 0); i--)
				removeRow(i);
		}

		/**
		 * The first column holds the configuration, the other columns hold the
		 * reconfigurable module of each partition def instance.
		 */
		@Override
		public Object getValueAt(int row, int col) {
			switch (col) {
				case 0:
					// Rows are read from the data model's configuration list, not from the row
					// data added in add(). So row i of this model must stay aligned with entry i
					// of that list.
					return m_prDataModel.getPartitionConfigurationsList().get(row);
	
				default:
					PartitionConfiguration pConfig = m_prDataModel.getPartitionConfigurationsList().get(row);
					ArrayList<Pair<String, ReconfigModule>> rmList = m_prDataModel.getRMListforConfig(pConfig);
					// Column c maps to slot c - PDEF_COL_START_INDEX of the configuration's RM
					// list, so with a start index of 1, column 3 reads slot 2. The list order must
					// match the column order built in initColumnInfoMgr.
					return rmList.get(col- PDEF_COL_START_INDEX).getSecond();
			}
		}

		public void setValueAt(Object aValue, int row, int column) {
			PartitionConfiguration pConfig = m_prDataModel.getPartitionConfigurationsList().get(row);

			if (pConfig == null)
				return;
			else if (column == 0)
				pConfig.setName((String) aValue);
			else
				pConfig.modifyList(column - PDEF_COL_START_INDEX, (ReconfigModule) aValue);
		}

		public void add(PartitionConfiguration prConfiguration) {
			// Only column 0 is stored in the row data. Every other cell is served by getValueAt
			// from the data model.
			Object[] rowData = new Object[] { prConfiguration };
			addRow(rowData);
		}

		@Override
		public CellStyle getHeaderStyleAt(int rowIndex, int columnIndex) {
			// Every header cell is centered.
			CellStyle style = new CellStyle();
			style.setHorizontalAlignment(SwingConstants.CENTER);
			return style;
		}

		@Override
		public boolean isHeaderStyleOn() {
			return true;
		}
	}
}
