/*
 * Builds a dialog that adds an external interface to an RSB design. The user types a name, picks a
 * mode and chooses an abstraction definition from a searchable table of VLNV and description rows.
 * When the dialog opens with an unconnected selected interface, it pre-fills a derived name, that
 * interface's mode and its abstraction VLNV, and offers a check box to connect the new interface
 * to it. onOK validates the input with checkName, then runs creation (and connection, if
 * requested) as a long task in a progress dialog. createActionContent fills the shared fields
 * m_nameTF, m_modeCB, m_connectCB and m_intfTable, which onOK later reads.
 */
package ui.views.systembuilder;

import com.jidesoft.list.SortableListModel;
import com.jidesoft.list.StyledListCellRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.common.TaskStatus;
import ui.data.coregen.AbstractionDefinition;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.RepoBusAbs;
import ui.data.coregen.VersionedIdentifier;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBDesign;
import ui.data.systembuilder.RSBInterfaceMode;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.SelectableListPanel;
import ui.dlg.packager.utils.BusInterfaceUtils;
import ui.dlg.packager.utils.InterfaceDefinitionPair;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.sort.NaturalOrderComparator;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.list.HXList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class CreateRSBInterfaceDialog extends BaseMsgDialog {

	private HTextField m_nameTF;
	private HComboBox m_modeCB;
	/**
	 * Created only when m_selectedInterface is non-null, so every read of it sits behind that null
	 * check.
	 */
	private HCheckBox m_connectCB;
	private RSBSystem m_system;
	private RSBDesign m_topDesign;
	/**
	 * Set only when the pin passed to the constructor has no interface connection. When null,
	 * there is no name pre-fill, mode pre-selection, connect check box or VLNV pre-selection.
	 */
	private RSBBlockInterface m_selectedInterface;
	private Runnable m_runAfterCreate;
	private ProjectTab m_projTab;
	private Component m_parent;
	private ExternalInterfaceSearchPanel m_intfTablePanel;
	/**
	 * Assigned inside the ExternalInterfaceSearchPanel constructor while the content is built.
	 * onOK reads the VLNV of the selected row from it.
	 */
	private HTable m_intfTable;

	public CreateRSBInterfaceDialog(Component parent,
			ProjectTab projTab, RSBSystem sys, RSBDesign design,
			RSBBlockInterface selectedPin, Runnable afterCreate) {
		// The root design of the system gets a port title; any other design gets a pin title.
		super(parent, sys.getRootDesign().equals(design) ? "Create Interface Port" : "Create Interface Pin");

		m_projTab = projTab;
		m_parent = parent;
		m_system = sys;
		m_topDesign = design;
		// A pin that is already connected is ignored, so the dialog then behaves as if nothing
		// were selected.
		if (selectedPin != null && selectedPin.getInterfaceConnection() == null ) {
			m_selectedInterface = selectedPin;
		}
		m_runAfterCreate = afterCreate;
		createPanels();

		WindowFocusListener listener = new WindowFocusListener() {
            public void windowGainedFocus(WindowEvent e) {
            	// select all of the text in the text field so it can just be typed by the user
            	m_nameTF.selectAll();
            	m_nameTF.requestFocus();
            }

            public void windowLostFocus(WindowEvent e) {
            	// do nothing
            }
		};
		// The listener fires on every focus gain, not just the first opening, so returning to the
		// dialog selects the whole name again.
		this.addWindowFocusListener(listener);
	}

	protected String getInfoText() {
		// For a non-root design, the text names the parent of m_topDesign as the cell that
		// receives the pin.
		return m_system.getRootDesign().equals(m_topDesign) ?
				"Create interface port" :
				"Create interface pin for cell " + m_topDesign.getParent().getName() + ".";
	}

	protected Component createActionContent() {

		JPanel topPanel = getJPanel();

		// create the name and mode panel
		GridPanel gp = new GridPanel();
		int gridy = 0;

		String name = "";
		if (m_selectedInterface != null) {
			// The suggested name comes from generateChildPortName applied to the selected
			// interface's name; without a selection the field starts empty.
			name = m_topDesign.generateChildPortName(m_selectedInterface.getName());
		}
		m_nameTF = gp.createTextField(0, gridy++, "Interface name:",
						name, PAResourceAtoD.CreateRSBInterfaceDialog_INTERFACE_NAME,
						true, true);

		RepoBusAbs selected = null;
		if (m_selectedInterface != null) {
			name = m_selectedInterface.getAbstractionDefinitionVLNV();
			if (name.length() > 0) {
			}
		}


		// The three standard modes are always offered. A selected interface with another mode,
		// such as SYSTEM, has that mode appended so it can be pre-selected.
		ArrayList<RSBInterfaceMode> mode = new ArrayList<RSBInterfaceMode>();
		mode.add(RSBInterfaceMode.MASTER);
		mode.add(RSBInterfaceMode.SLAVE);
		mode.add(RSBInterfaceMode.MONITOR);

		// The contains check keeps MASTER, SLAVE or MONITOR from being listed twice.
		if (m_selectedInterface != null && !mode.contains(m_selectedInterface.getMode())) {
			mode.add(m_selectedInterface.getMode());
		}
		m_modeCB = gp.createComboBox(0, gridy++, "Mode: ",
				PAResourceAtoD.CreateRSBInterfaceDialog_MODE, mode.iterator(), false, false);
		if (m_selectedInterface != null) {
			m_modeCB.setSelectedItem(m_selectedInterface.getMode());
		}

		if (m_selectedInterface != null) {
			String tip = "Connect to selected interface ";
			String caption = tip + m_selectedInterface.getName();
			// The box starts checked, so by default OK also connects the new interface to the
			// selected one.
			m_connectCB = gp.createCheckBox(0, gridy++, caption, true, PAResourceAtoD.CreateRSBInterfaceDialog_CONNECT_TO_SELECTED_INTERFACE, true, true);
		}

		HPanel contentPane = getBorderedHPanel("Interfaces");
		contentPane.setBorder(null);

		m_intfTablePanel = new ExternalInterfaceSearchPanel();
		// The table panel goes in the next grid row; its constructor also creates m_intfTable.
		gp.addComponent(0, gridy, m_intfTablePanel, true);

		topPanel.add(gp, BorderLayout.CENTER);

		return topPanel;
	}

	/**
	 * Maps a mode to its counterpart: MASTER and SLAVE swap, as do MIRRMASTER and MIRRSLAVE, while
	 * SYSTEM and MIRRSYSTEM map to themselves. Any other mode, MONITOR included, yields SLAVE.
	 */
	private RSBInterfaceMode getMatchingMode(RSBInterfaceMode mode) {

		switch(mode) {

		case MASTER:
			return RSBInterfaceMode.SLAVE;
		case SLAVE:
			return RSBInterfaceMode.MASTER;
		case SYSTEM:
			return RSBInterfaceMode.SYSTEM;
		case MIRRMASTER:
			return RSBInterfaceMode.MIRRSLAVE;
		case MIRRSLAVE:
			return RSBInterfaceMode.MIRRMASTER;
		case MIRRSYSTEM:
			return RSBInterfaceMode.MIRRSYSTEM;

		default:
			return RSBInterfaceMode.SLAVE;

		}
	}

	public String getInterfaceName() {
		return m_nameTF.getText();
	}


	public void onOK() {
		// The inputs are read on the event thread before the task starts and captured as finals
		// for runTask.
		final String name = m_nameTF.getText();
		int row = m_intfTable.getSelectedRow();
		// Column 0 is NAME_COL, which holds the VLNV key. With no selected row the VLNV is empty,
		// and that value goes to checkName.
		final String vlnv = (row >= 0) ? (String) m_intfTable.getValueAt(row, 0) : "";
		final RSBInterfaceMode mode = (RSBInterfaceMode) m_modeCB.getSelectedItem();

		// If any check fails, the dialog stays open and nothing is created.
		if (!checkName(this, m_topDesign, m_nameTF.getText(), vlnv))
			return;
		LongTask task = new LongTask() {

			public String getTaskTitle() {
				return "Create Interface Port";
			}

			public String getTaskInitialMessage() {
				return "Creating interface port...";
			}

			public boolean canCancelTask() {
				return false;
			}

			public void runTask() throws CommandFailedException {

				// A command group is opened only when connecting, so creation and connection form
				// one group. The finally block closes it even when a command throws
				// CommandFailedException.
				boolean isStartGroup = m_selectedInterface != null && m_connectCB.isSelected();
				if (isStartGroup) {
					CommandsProcessor.sharedInstance().startCommandGroup();
				}
				try {
				// In the root design with connection requested, makeExternalInterface builds the
				// port from the selected interface and ignores the table's VLNV. In every other
				// case createExtInterface builds it from the chosen VLNV and mode.
				if ( m_system.getRootDesign().equals(m_topDesign) &&
						m_selectedInterface != null && m_connectCB.isSelected()) {
					RSBCommands.makeExternalInterface(m_projTab.getProject(), m_system, m_selectedInterface,
							name, mode);
				} else {
					RSBCommands.createExtInterface(m_projTab.getProject(), m_system, m_topDesign,
							name, vlnv, mode);
				}

				// The new interface is looked up by name after creation and connected only if it
				// is found and still has no interface connection.
				if (m_selectedInterface != null && m_connectCB.isSelected()) {
					RSBBaseInterface newIntf = m_topDesign.getExternalInterface(name);
					if (newIntf != null) {
						if (newIntf.getInterfaceConnection() == null) {
							RSBCommands.connectInterface(m_projTab.getProject(), m_system,
									newIntf, m_selectedInterface);
						}
					}
				}
				} finally {
				if (isStartGroup) {
					CommandsProcessor.sharedInstance().finishCommandGroup();
				}
				}
			}

			public void endTask(int status) {
				// The after-create callback runs only when the task ends with status DONE.
				if (status == TaskStatus.DONE) {
					if (m_runAfterCreate != null) {
						m_runAfterCreate.run();
					}
				}
			}

			public boolean isIndeterminate() {
				return true;
			}

			public boolean showProgressBarImmediately() {
				return false;
			}
		};

		ProgressDialog dlg = new ProgressDialog(m_parent, task);
		dlg.startLongTask();

		super.onOK();
	}


	/**
	 * Runs the checks in order and shows a warning for the first one that fails, then returns
	 * false: the name must be valid, pass isStringEnglishLanguage, pass checkLegalName, be
	 * alphanumeric and be unused in topDesign, and the VLNV must be valid. It returns true only
	 * when every check passes.
	 */
	public static boolean checkName(Component parent, RSBDesign topDesign, String name, String vlnv) {
        String appName = HSystem.getAppName();
		if (!Strings.isValid(name)) {
			String msg = "Please enter a valid interface name";
			HOptionPane.showMessageDialog(parent, msg, appName, JOptionPane.WARNING_MESSAGE);
			return false;
		}

		if (!Strings.isStringEnglishLanguage(name)) {
			SwingUtils.issueUseASCIIMessage(parent, appName, "for the interface");
			return false;
		}

		String reason = RSBDesign.checkLegalName(name);
		// A null or empty reason from checkLegalName means the name is accepted.
		if (reason != null && reason.length() > 0) {
            HOptionPane.showMessageDialog(parent, reason, appName, JOptionPane.WARNING_MESSAGE);
            return false;
		}

		if (!Strings.isAlphaNumeric(name, true)) {
			String msg = "Invalid name for interface";
            HOptionPane.showMessageDialog(parent, msg, appName, JOptionPane.WARNING_MESSAGE);
            return false;
		}

		// Uniqueness is checked only against the external interfaces of topDesign.
		if (topDesign.getExternalInterface(name) != null) {
			String msg = "An interface named '" + name + "' already exists. Please enter another name.";
            HOptionPane.showMessageDialog(parent, msg, appName, JOptionPane.WARNING_MESSAGE);
            return false;
		}

		// A null vlnv skips this check, so a caller without a VLNV can pass null.
		if (vlnv != null && !Strings.isValid(vlnv)) {
			String msg = "Please select a valid VLNV for the new interface port";
            HOptionPane.showMessageDialog(parent, msg, appName, JOptionPane.WARNING_MESSAGE);
            return false;
		}

		return true;
	}

	/**
	 * A list panel of bus abstractions shown as "vlnv (description)" entries, sorted naturally,
	 * with the selected interface's VLNV pre-selected; a double-click accepts the dialog.
	 */
	private class SelectableInterfaceListPanel extends SelectableListPanel {

		private DefaultListModel m_listModel;

		public SelectableInterfaceListPanel(HResource resource) {
			super(resource);
			initList(null);
		}

		public Selectable getObject(int i) {
			return (Selectable)m_listModel.get(i);
		}

		protected HXList createList() {
			m_list = new HXList(getResource());
			return m_list;
		}

		/**
		 * The objIter argument is not read; the entries come from the project's sorted bus
		 * abstractions.
		 */
		protected void initSelectableList(Iterator objIter) {

			ArrayList<HFolder> allBusAbs = new ArrayList<HFolder>();
			String name = "";
			int selected = -1;
			if (m_selectedInterface != null) {
				name = m_selectedInterface.getAbstractionDefinitionVLNV();
			}

			int i=0;
			for (RepoBusAbs abs : BusInterfaceUtils.getSortedBusAbstractions(m_projTab.getProject())) {
				VersionedIdentifier iden = abs.getVLNV();
				// Abstractions whose vendor and library equal these two literals are left out of
				// the list.
				if (iden.getVendor().equals("xilinx.com") &&
						iden.getLibrary().equals("signal")) {
					continue;
				}
				String vlnv = iden.getKey();
				AbstractionDefinition abstractionDefinition = abs.getFileObj();
				String busTypeVlnv = abstractionDefinition.getBusTypeVlnv();

				// The description comes from the bus definition named by the abstraction's bus
				// type VLNV; if none is found, the entry shows only the VLNV.
				BusDefinition def = BusInterfaceUtils.findDefinitionFromVLNV(m_projTab, busTypeVlnv);
				String descr = "";
				if (def != null) {
					descr = def.getDescription();
				}
				// Long descriptions are cut to 100 characters plus "...", so a 130-character
				// description becomes 103 characters.
				if (descr.length() > 100) {
					descr = descr.substring(0,100) + "...";
				}
				HFolder sel = new HFolder(RDISelectableType.NONE, vlnv + ((descr.length() > 0) ? " ("+descr+")" : "") );
				allBusAbs.add(sel);
			}

			// Sorting happens before the model is filled, so the counter i matches each entry's
			// model index, which is used for pre-selection.
			Collections.sort(allBusAbs, new NaturalOrderComparator());

			m_listModel = new DefaultListModel();
			for (HFolder folder : allBusAbs) {
				m_listModel.addElement(folder);
				// A match requires the whole display name to equal the VLNV, which holds for
				// entries shown without a description.
				if (folder.getName().equals(name)) {
					selected = i;
				}
				i++;
			}

			// The wrapper sorts with the natural comparator; it is set to always use comparators,
			// with sort order 1.
			SortableListModel sortableListModel = new SortableListModel( m_listModel );
			sortableListModel.setComparator(Strings.getNaturalComparator());
			sortableListModel.setAlwaysUseComparators( true );
			sortableListModel.setSortOrder( 1 );
			setModel( sortableListModel );

			m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			if (selected != -1) {
				m_list.setSelectedIndex(selected);
			}

			m_list.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
	            public void valueChanged(ListSelectionEvent evt) {
	            }
	        });

	        m_list.setCellRenderer(new StyledListCellRenderer(){
	            public Component getListCellRendererComponent(
	                    JList list,
	                    Object value,
	                    int index,
	                    boolean isSelected,
	                    boolean cellHasFocus)
	            {
	            	super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	            	setIcon(HIcon.RSB_BLOCK_INTERFACE_OBJECT.getIcon());


	            	// Styles the parenthesised description part of the entry text through
	            	// SwingUtils.
	            	SwingUtils.setTextInParensGray(this);
	            	return this;
	            }
	        });

	        m_list.addMouseListener(new MouseAdapter() {
	            public void mouseClicked(MouseEvent e) {
	                  // A double-click accepts the dialog exactly as the OK button does.
	                  if (SwingUtils.isDoubleClick(e)) {
	                	  CreateRSBInterfaceDialog.this.onOK();
	                  }
	              }
	        });

	        // Without a match the first entry is selected; otherwise the matched entry is scrolled
	        // into view.
	        if (selected == -1) {
	        	selectFirstItem();
	        } else {
	        	m_list.ensureIndexIsVisible(selected);
	        }

            setSearchPanelShowing(true);
		}

		protected void makeVisible(Selectable object) {

		}

		protected void initPopup(JPopupMenu m) {

		}

		public Icon getIconForObject(Selectable obj) {
			return m_projTab.getIconForObject(obj, false);
		}

		public void clear() {
			m_listModel.clear();
		}

		private void selectFirstItem() {
			m_list.setSelectedIndex(0);
		}
	}

    /**
     * A read-only model over definition pairs sorted by VLNV key. Column 0 shows the key and any
     * other column shows the bus definition's trimmed description.
     */
    private class ExternalInterfacesTableModel extends AbstractTableModel {
        static final int NAME_COL = 0;
        static final int SHOW_COL = 1;
        static final int COLUMN_COUNT = 2;

        private final String[] columnNames = { "VLNV", "Description"};

        private ArrayList<InterfaceDefinitionPair> m_intfDef;
        private int m_preSelected;

        public ExternalInterfacesTableModel() {
            super();
            m_intfDef = new ArrayList<InterfaceDefinitionPair>();
            m_preSelected = -1;
            m_intfDef = BusInterfaceUtils.getDefinitionPairs(m_projTab);
            // The comparator casts both entries to InterfaceDefinitionPair and compares their VLNV
            // key strings in natural order.
            m_intfDef.sort(new NaturalOrderComparator() {
            	public int compare(Object o1, Object o2) {
            		return super.compare(((InterfaceDefinitionPair)o1).getAbsDef().getVLNV().getKey(),
            				((InterfaceDefinitionPair)o2).getAbsDef().getVLNV().getKey());
            	}
            });

    		String name = "";
    		if (m_selectedInterface != null) {
    			name = m_selectedInterface.getAbstractionDefinitionVLNV();
    		}
    		// Records the index of the first row whose key equals the selected interface's VLNV.
    		// It stays -1 when there is no selected interface or no row matches.
    		if (name.length() > 0) {
    			int i = -1;
    			for(InterfaceDefinitionPair val : m_intfDef) {
    				// i is incremented before the comparison, so on a match it holds that row's
    				// index; the first row gives 0.
    				i++;

    				if (val.getAbsDef().getVLNV().getKey().equals(name)) {
    					m_preSelected = i;
    					break;
    				}
    			}
    		}
        }

        public int getPreSelected() { return m_preSelected; }


        public int getRowCount() {
            return m_intfDef.size();
        }

        public int getColumnCount() {
            return COLUMN_COUNT;
        }

        /**
         * Any column other than NAME_COL returns the description.
         */
        public Object getValueAt(int rowIndex, int columnIndex) {

            if ( columnIndex == NAME_COL) {
                return m_intfDef.get(rowIndex).getAbsDef().getVLNV().getKey();
            } else {
                return m_intfDef.get(rowIndex).getBusDef().getDescription().trim();

            }
        }

        public String getColumnName(int columnIndex) {
            if (columnIndex == NAME_COL) {
                return "VLNV";
            } else {
                return "Description";
            }
        }


        public Class getColumnClass(int col) {
        	return String.class;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }
    }


    /**
     * Builds the VLNV table, stores it in the dialog's m_intfTable and applies the model's
     * pre-selected row. getFilterable hands the same table to the search panel for filtering.
     */
    public class ExternalInterfaceSearchPanel extends AbstractSearchablePanel {

        public ExternalInterfaceSearchPanel() {
            super(PAResourceAtoD.CreateRSBInterfaceDialog_TABLE);
            String tip = "Table";
            final ExternalInterfacesTableModel model = new ExternalInterfacesTableModel();

            m_intfTable = new HTable( model , PAResourceAtoD.CreateRSBInterfaceDialog_TABLE) {
                public String getTableColumnPreferenceKey() {
                    return "CREATE_RSB_INTERFACE_PORT_TABLE";
                }
			};

            m_intfTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            m_intfTable.setSelectedRow(model.getPreSelected());
            if (model.getPreSelected() >= 0) {
            	m_intfTable.setSelectedRow(model.getPreSelected());
        		    // Scrolling is deferred until after this constructor returns, by which time
        		    // the table has been placed in its scroll pane.
        		    SwingUtilities.invokeLater(new Runnable() {
        		        public void run() {
        		         m_intfTable.scrollRowToVisible(model.getPreSelected());
        		        }
        		    });

            }

            // Preferred widths of 200 and 500 are scaled by SwingUtils.scaleSize; the null checks
            // skip any column the table does not have.
            TableColumn tc = HTableUtils.getTableColumn(m_intfTable, 0);
            if (tc != null) {
            	tc.setPreferredWidth(SwingUtils.scaleSize(200));
            }
            tc = HTableUtils.getTableColumn(m_intfTable, 1);
            if (tc != null) {
            	tc.setPreferredWidth(SwingUtils.scaleSize(500));
            }

            HScrollPane scrollPane = new HScrollPane(m_intfTable);


            add(scrollPane);

            setSearchPanelShowing(true);
        }


        public Filterable getFilterable() {
            return m_intfTable;
        }
    }
}
