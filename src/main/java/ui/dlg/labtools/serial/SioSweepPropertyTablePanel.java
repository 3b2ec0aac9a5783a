/*
 * Builds the table that defines a serial-link sweep: each row names one link property and the
 * values to sweep for it, and the rows are turned into a list of scans. SweepPropertyTableModel
 * holds the rows, and the panel, its cell editors and createScans all read and change that list
 * directly; every table change recomputes the scan total and refreshes the owning dialog. The
 * sweep mode read from CreateSioSweepDialog drives the rules: exhaustive keeps only enumerated
 * properties and sweeps all their values, semi-custom drops duplicate values, and full-custom
 * pairs values row by row instead of crossing them and hides row order. updateSweepMode has to run
 * after rows exist and again whenever the dialog's mode changes, because it rewrites row values.
 */
package ui.dlg.labtools.serial;

import com.jidesoft.combobox.ExComboBox;
import com.jidesoft.combobox.PopupPanel;
import com.jidesoft.grid.AbstractJideCellEditor;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.utils.PortingUtils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.AbstractList;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.CellEditor;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.TclPropertyGuard;
import ui.data.common.Attr;
import ui.data.common.AttrSpec;
import ui.data.common.EnumRange;
import ui.data.common.TclObject;
import ui.data.common.collection.IntIter;
import ui.data.common.collection.StringIter;
import ui.data.labtools.serial.HardwareSioLink;
import ui.dlg.common.NameChooserDialog;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.combobox.HComboBoxUtils;
import ui.utils.swing.panel.HTablePanel;
import ui.utils.swing.table.editor.HCellEditor;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.labtools.datamodels.SweepAttrInfo;
import ui.views.propeditor.CellHelpers;
import ui.views.properties.tcl.TclDataProvider;

/**
 * Panel that owns the sweep table, its add/remove/move buttons and the logic that expands rows
 * into scan strings.
 */
public class SioSweepPropertyTablePanel extends HTablePanel {
	private HardwareSioLink m_link;
	private ProjectTab m_projTab;
	private SioSweepPropertyTable m_table;
	private SweepPropertyTableModel m_model;
	private HTextField m_totalScansTF = null;
	private CreateSioSweepDialog m_dlg = null;
	private TclDataProvider m_data;
	/**
	 * Mode applied by the last updateSweepMode call. It starts null, so the first call never
	 * counts as leaving exhaustive mode and restores nothing.
	 */
	private SweepMode m_currentSweepMode;
	
	public SioSweepPropertyTablePanel(CreateSioSweepDialog dlg, ProjectTab tab, HardwareSioLink link) {
		super("", PAResourceQtoS.SioSweepPropertyTablePanel_DEFINE_LINK_PROPERTIES_TO_SWEEP, false);
		m_projTab = tab;
		m_data = new TclDataProvider(m_projTab.getDesign());
		m_link = link;
		m_dlg = dlg;
		"Define link properties to sweep".length();
		
		init();
	}
	
	@Override
	protected HTable createTable() {
		// The table and model are built once and then reused. setupTable and the editors reach the
		// model through m_model and the link through m_link, so these fields must be set before
		// the table is built.
		if (m_table == null) {
			m_model = new SweepPropertyTableModel();
			"Create Sweep Table".length();
			m_table = new SioSweepPropertyTable(m_model, PAResourceQtoS.SioSweepPropertyTablePanel_CREATE_SWEEP_TABLE);
		}
		return m_table;
	}

	@Override
    protected void setupTable() {
        super.setupTable();
        
        // Sorting is turned off so the row order shown is the sweep order that createScans and the
        // Order column rely on.
        m_table.setSortable(false);

        // Seeds one row per basic sweep property. Each addRow call takes the next basic property
        // not yet used by a row, so n basic properties give n distinct rows, each with default
        // values.
        final int numRows = m_link.getBasicSweepProperties().size();
        for (int i = 0; i < numRows; i++) {
        	addRow(true);
        }
        
        // Applies the dialog's current mode to the seeded rows. In exhaustive mode this replaces
        // the defaults with every enum value.
        updateSweepMode();
        
        sizeAllColumns();
    }
	
	/**
	 * Sets scaled preferred widths for the Order, Property Name, Values to Sweep and "# of Values"
	 * columns in that order. The values column gets most of the room.
	 */
	private void sizeAllColumns() {
		if (m_table == null) {
			return;
		}
		
		TableColumn tc = HTableUtils.getTableColumn(m_table, 0);
		if (tc != null) {
			tc.setPreferredWidth(SwingUtils.scaleSize(50.0f));
		}
		
		tc = HTableUtils.getTableColumn(m_table, 1);
		if (tc != null) {
			tc.setPreferredWidth(SwingUtils.scaleSize(120.0f));
		}
		
		tc = HTableUtils.getTableColumn(m_table, 2);
		if (tc != null) {
			tc.setPreferredWidth(SwingUtils.scaleSize(580.0f));
		}
		
		tc = HTableUtils.getTableColumn(m_table, 3);
		if (tc != null) {
			tc.setPreferredWidth(SwingUtils.scaleSize(80.0f));
		}
	}
	/*
	 * (non-Javadoc)
	 * @see ui.utils.swing.panel.HTablePanel#showAddButton()
	 */
	@Override
	protected boolean showAddButton() {
		return true;
	}
	
	/*
	 * (non-Javadoc)
	 * @see ui.utils.swing.panel.HTablePanel#getAddButtonResource()
	 */
	@Override
	protected HResource getAddButtonResource() {
		"Add a new sweep property row".length();
		return PAResourceQtoS.SioSweepPropertyTablePanel_ADD_NEW_SWEEP_PROPERTY_ROW;
	}
	
	/*
	 * (non-Javadoc)
	 * @see ui.utils.swing.panel.HTablePanel#onAddButton()
	 */
	@Override
	protected void onAddButton() {
		addRow(false);
	}
	
	/*
	 * (non-Javadoc)
	 * @see ui.utils.swing.panel.HTablePanel#getRemoveButtonResource()
	 */
	@Override
	protected HResource getRemoveButtonResource() {
		"Remove selected sweep property rows".length();
		return PAResourceQtoS.SioSweepPropertyTablePanel_REMOVE_SELECTED_SWEEP_PROPERTY_ROWS;
	}
	
	/*
	 * (non-Javadoc)
	 * @see ui.utils.swing.panel.HTablePanel#removeElements()
	 */
	@Override
	protected void removeElements() {
		removeSelectedRows();
	}
	
	/*
	 * (non-Javadoc)
	 * @see ui.utils.swing.panel.HTablePanel#getMoveUpButtonResource()
	 */
	@Override
	protected HResource getMoveUpButtonResource() {
		"Move selected sweep property rows up".length();
		return PAResourceQtoS.SioSweepPropertyTablePanel_MOVE_SELECTED_SWEEP_PROPERTY_ROWS_UP;
	}
	
	/*
	 * (non-Javadoc)
	 * @see ui.utils.swing.panel.HTablePanel#upElements()
	 */
	@Override
	protected void upElements() {
		moveSelectedRowsUp();
	}
	
	/*
	 * (non-Javadoc)
	 * @see ui.utils.swing.panel.HTablePanel#getMoveDownButtonResource()
	 */
	@Override
	protected HResource getMoveDownButtonResource() {
		"Move selected sweep property rows down".length();
		return PAResourceQtoS.SioSweepPropertyTablePanel_MOVE_SELECTED_SWEEP_PROPERTY_ROWS_DOWN;
	}
	
	/*
	 * (non-Javadoc)
	 * @see ui.utils.swing.panel.HTablePanel#downElements()
	 */
	@Override
	protected void downElements() {
		moveSelectedRowsDown();
	}
	
	/**
	 * Applies the dialog's sweep mode to the table. The values column can only be edited outside
	 * exhaustive mode, because exhaustive mode always sweeps every value.
	 */
	public void updateSweepMode() {
		SweepMode sweepMode = m_dlg.getSweepMode();
		m_model.m_colnInfoMgr.getColumnInfo(SweepPropertyTableModel.VALUES_TO_SWEEP_COL).setEditable(sweepMode != SweepMode.EXHAUSTIVE);
		
		// Values saved on entering exhaustive mode are put back only on a move to semi-custom or
		// full-custom. A change between the two custom modes keeps whatever the rows hold.
		if (m_currentSweepMode == SweepMode.EXHAUSTIVE
			&& (sweepMode == SweepMode.SEMI_CUSTOM || sweepMode == SweepMode.FULL_CUSTOM)) {
			//When transitioning from exhaustive sweep mode, restore values that we saved when transitioned into it
			for (SweepPropertyRow row : m_model.m_rows) {
				row.restoreValuesToSweep();
			}

		}
		
		if (sweepMode == SweepMode.EXHAUSTIVE) {
			// Saves each row's own values before they are overwritten with the full enum set, so
			// leaving exhaustive mode can restore them.
			for (SweepPropertyRow row : m_model.m_rows) {
				row.saveValuesToSweep();
			}
			
			//Remove rows for non-enumerated properties, first and last element of Deque is the bottom and top elements of rows, respectively
			ArrayDeque<Integer> rowsToRemove = new ArrayDeque<>();
			for (int rowIdx = 0; rowIdx < m_model.getRowCount(); rowIdx++) {
				SweepPropertyRow row = m_model.m_rows.get(rowIdx);
				if (!row.isEnumerated()) {
					rowsToRemove.addFirst(rowIdx);
				}
			}
			
			while (rowsToRemove.peekFirst() != null) {
				int rowIdx = rowsToRemove.removeFirst();
				m_model.removeRow(rowIdx);
			}
			
			for (SweepPropertyRow row : m_model.m_rows) {
				setAllValues(row);
			}

		} else if (sweepMode == SweepMode.SEMI_CUSTOM) {
			for (SweepPropertyRow row : m_model.m_rows) {
				removeDuplicateValues(row);
			}

		}

		// Row order matters when values are crossed, but full-custom pairs values by position, so
		// the Order column shows "N/A" in that mode.
		m_model.showOrder(sweepMode != SweepMode.FULL_CUSTOM);
		repaint();
		updateButtons();
		m_currentSweepMode = sweepMode;
	}

	/**
	 * Replaces the row's values with every enum value of its property, in the spec's iteration
	 * order. If no spec is found, the list is empty.
	 */
	private void setAllValues(SweepPropertyRow row) {
		row.setValuesToSweep(getEnumPropertyValues(row));
		repaint();
	}
	
	/**
	 * Picks the first, a middle and the last enum value as a starting set of up to three distinct
	 * values.
	 */
	private void setDefaultValues(SweepPropertyRow row) {
		// Takes the value at index size/2 - 1, clamped to 0. For five values this picks index 1.
		// For one or two values it picks index 0, which the contains checks skip, giving a single
		// value.
		ArrayList<String> values = getEnumPropertyValues(row);
		ArrayList<String> defaultValues = new ArrayList<>(3);

		defaultValues.add(values.get(0));
		String middleValue = values.get(Math.max(0, values.size() / 2 - 1));
		if (!defaultValues.contains(middleValue)) {
			defaultValues.add(middleValue);
		}
		String lastValue = values.get(values.size() - 1);
		if (!defaultValues.contains(lastValue)) {
			defaultValues.add(lastValue);
		}
		row.setValuesToSweep(defaultValues);
		repaint();
	}
	
	/**
	 * Order is kept and only later repeats are dropped. For example, "a,b,a,c" becomes a, b, c.
	 */
	private void removeDuplicateValues(SweepPropertyRow row) {
		ArrayList<String> noDupValues = new ArrayList<>();
		ArrayList<String> values = Strings.tokenizeString(row.getValuesToSweep(), ",");
		for (String value : values) {
			if (!noDupValues.contains(value)) {
				noDupValues.add(value);
			}
		}
		row.setValuesToSweep(noDupValues);
		repaint();
	}
	
	/**
	 * Lists every enum value of the row's property as reported by its AttrSpec. If no spec can be
	 * found, the list is empty.
	 */
	private ArrayList<String> getEnumPropertyValues(SweepPropertyRow row) {
		ArrayList<String> values = new ArrayList<>();
		AttrSpec attrSpec = getAttrSpec(m_link, row.getPropName());
		
		if (attrSpec == null) {
			return values;
		}
		
		Iterator<EnumRange> iter = attrSpec.createEnumRangeIter();
		while (iter.hasNext()) {
			EnumRange val = iter.next();
			values.add(val.getVal());
		}

		return values;
	}
	
	/*
	 * @see ui.utils.swing.panel.HTablePanel#updateButtons()
	 */
	@Override
	protected void updateButtons() {
		super.updateButtons();

		// The last row can't be removed, so Remove needs at least two rows plus a selection. Up
		// and Down are off in full-custom mode, where row order is not used.
		getRemoveButton().setEnabled(m_table.getRowCount() > 1 && m_table.getSelectedRowCount() > 0);
		getUpButton().setEnabled(m_table.getSelectedRowCount() > 0 && m_dlg.getSweepMode() != SweepMode.FULL_CUSTOM);
		getDownButton().setEnabled(m_table.getSelectedRowCount() > 0 && m_dlg.getSweepMode() != SweepMode.FULL_CUSTOM);
		// Every button refresh also asks the dialog to refresh its scan display, so selection
		// changes and row edits both reach it.
		m_dlg.updateScans();
	}

	/**
	 * Turns each scan string into a space-separated list of quoted tokens by splitting on both ','
	 * and '='. For example, "A=1,B=x" becomes "A" "1" "B" "x", each followed by a space, including
	 * a trailing one.
	 */
	public ArrayList<String> getIterationSettings() {
		ArrayList<String> settings = new ArrayList<>();

		ArrayList<String> scans = getScans();
		for (String scan : scans) {
			StringBuilder sb = new StringBuilder();
			StringTokenizer tokenizer = new StringTokenizer(scan, ",=");
			while (tokenizer.hasMoreTokens()) {
				sb.append("\"").append(tokenizer.nextToken()).append("\" ");
			}
			settings.add(sb.toString());
		}

		return settings;
	}

	/**
	 * Working state for createScans: the rows not yet consumed, in sweep order, and the scans
	 * built so far.
	 */
	private static class SweepsAndScans {
		private ArrayDeque<SweepPropertyRow> m_rows;
		private ArrayList<String> m_scans;

		public SweepsAndScans(ArrayList<SweepPropertyRow> rows) {
			m_scans = new ArrayList<>();
			m_rows = new ArrayDeque<>();
			m_rows.addAll(rows);
		}
	}

	/**
	 * Consumes one row per call and recurses until the row deque is empty, so the recursion is one
	 * level deeper than the number of rows. Outside full-custom mode, rows with no values are
	 * skipped and the rest are crossed. For example, A=[1,2] and B=[x,y,z] give six scans: A=1,B=x
	 * through A=2,B=z. In full-custom mode, rows are paired by position, and a shorter list
	 * repeats its last entry. The same rows then give A=1,B=x, A=2,B=y and A=2,B=z.
	 */
	public static SweepsAndScans createScans(SweepsAndScans sweepsAndScans, boolean isFullCustom) {
		SweepPropertyRow row = sweepsAndScans.m_rows.pollFirst();
		// In full-custom mode a row with no values still enters the merge, but because
		// haveNewScans is false it adds nothing to the existing scans.
		if (row != null && ( !row.getValuesToSweep().isEmpty() || isFullCustom) ) {
			String propName = row.getPropName();
			ArrayList<String> newScans = new ArrayList<>();

			ArrayList<String> values = Strings.tokenizeString(row.getValuesToSweep(), ",");
			for (String value : values) {
				newScans.add(propName + "=" + value);
			}

			// The first contributing row seeds the list directly. Every later row combines with a
			// copy of the previous scans, because m_scans is cleared and rebuilt.
			if (sweepsAndScans.m_scans.isEmpty()) {
				sweepsAndScans.m_scans = newScans;
			} else {
				ArrayList<String> existingScans = new ArrayList<>();
				existingScans.addAll(sweepsAndScans.m_scans);
				sweepsAndScans.m_scans.clear();

				if (isFullCustom) {
					boolean haveNewScans = !newScans.isEmpty();
					int numScans = Math.max(existingScans.size(), newScans.size());

					for (int i = 0; i < numScans; i++) {
						// Indices past the end of the shorter list are clamped to its last
						// element. This is what repeats that element while the longer list keeps
						// going.
						int existingIdx = i < existingScans.size() ? i : existingScans.size() - 1;
						int newIdx = i < newScans.size() ? i : newScans.size() - 1;
						sweepsAndScans.m_scans.add(existingScans.get(existingIdx)
													+ (haveNewScans ? "," + newScans.get(newIdx) : "")
						);
					}

				} else {
					for (String existingScan : existingScans) {
						for (String newScan : newScans) {
							sweepsAndScans.m_scans.add(existingScan + "," + newScan);
						}
					}
				}
			}

			return createScans(sweepsAndScans, isFullCustom);
		}

		// A skipped or null row still continues the recursion while rows remain. The final call,
		// made on an empty deque, returns the accumulated result.
		return sweepsAndScans.m_rows.isEmpty() ? sweepsAndScans : createScans(sweepsAndScans, isFullCustom);
	}

	/**
	 * Expands the model's current rows into scan strings. Each call rebuilds the scans from
	 * scratch.
	 */
	public ArrayList<String> getScans() {
		SweepsAndScans sweepsAndScans = createScans(new SweepsAndScans(m_model.getRows()), m_dlg.getSweepMode() == SweepMode.FULL_CUSTOM);
		return sweepsAndScans.m_scans;
	}
	
	/**
	 * Any edit in progress is committed first, so the new row's event doesn't race with a
	 * half-finished cell. In exhaustive mode the new row always gets all values. Otherwise it gets
	 * the first/middle/last defaults only when asked, as during setup, and the Add button leaves
	 * it empty.
	 */
	private void addRow(boolean setDefaultValues) {
        if (m_table.getCellEditor() != null) {
            m_table.getCellEditor().stopCellEditing();
        }

        m_model.addRow();
        if(m_dlg.getSweepMode() == SweepMode.EXHAUSTIVE){
        	//In exhaustive sweep mode a new row sweeps all values
        	setAllValues(m_model.m_rows.get(m_model.m_rows.size() - 1));
        } else if(setDefaultValues){
        	setDefaultValues(m_model.m_rows.get(m_model.m_rows.size() - 1));
        }
        updateButtons();
    }
	
    private void removeSelectedRows() {
        if (m_table.getCellEditor() != null) {
            m_table.getCellEditor().stopCellEditing();
        }

        final int[] rows = m_table.getSelectedRows();
        // Rows are removed from the highest selected index down, so indices not yet handled stay
        // valid. The loop stops once one row is left, so the table is never emptied.
        for (int i = rows.length - 1; i >= 0; i--) {
            if (m_model.getRowCount() <= 1) {
                break;
            }

            m_model.removeRow(rows[i]);
        }
        updateButtons();
    }
    
    /**
     * Each selected row except row 0 is swapped with the row above it, in ascending order, so a
     * block of adjacent rows moves up together. For example, with rows 2 and 3 selected, swap(2,1)
     * and then swap(3,2) leave them at 1 and 2.
     */
    protected void moveSelectedRowsUp() {
        List<Integer> toMove = new ArrayList<Integer>();
        for (int rowIndex : m_table.getSelectedRows()) {
            if (rowIndex != 0) {
                toMove.add(rowIndex);
            }
        }
        if (toMove.isEmpty()) {
            return;
        }

        m_table.clearSelectionPermanently();

        for (final Integer rowIndex : toMove) {
            m_table.swap(rowIndex, rowIndex - 1);
        }

        // Reselection is deferred to the event queue so it runs after the table has handled the
        // data-changed events fired by each swap. Each moved row is selected at its new index, one
        // above its old one.
        SwingUtilities.invokeLater(() -> {
            m_table.setRowSelectionInterval(Math.max(0, toMove.get(0) - 1), Math.max(0, toMove.get(0) - 1));
            if (toMove.size() > 1) {
                for (int ii = 1; ii < toMove.size(); ii++) {
                    final int index = Math.max(0, toMove.get(ii) - 1);
                    m_table.addRowSelectionInterval(index, index);
                }
            }
        });

        updateButtons();
    }

    /**
     * Each selected row except the last is swapped downward, walking from the highest index so a
     * block of adjacent rows moves together. For example, with rows 1 and 2 of four selected,
     * swap(2,3) and then swap(1,2) leave them at 2 and 3.
     */
    protected void moveSelectedRowsDown() {
        List<Integer> toMove = new ArrayList<Integer>();
        for (int rowIndex : m_table.getSelectedRows()) {
            if (rowIndex != m_table.getRowCount() - 1) {
                toMove.add(rowIndex);
            }
        }
        if (toMove.isEmpty()) {
            return;
        }

        m_table.clearSelectionPermanently();

        for (int ii = toMove.size() - 1; ii >= 0; ii--) {
            m_table.swap(toMove.get(ii), toMove.get(ii) + 1);
        }

        // The later reselection picks each moved row at its old index plus one, capped at the last
        // row.
        SwingUtilities.invokeLater(() -> {
            int lastIndex = m_table.getRowCount() - 1;
            m_table.setRowSelectionInterval(Math.min(lastIndex, toMove.get(0) + 1), Math.min(lastIndex, toMove.get(0) + 1));
            if (toMove.size() > 1) {
                for (int ii = 1; ii < toMove.size(); ii++) {
                    final int index = Math.min(lastIndex, toMove.get(ii) + 1);
                    m_table.addRowSelectionInterval(index, index);
                }
            }
        });

        updateButtons();
    }
       
    /**
     * Returns null for an index past the end of the row list.
     */
    private SweepPropertyRow getRow(int row) {
        if ((m_model.m_rows != null) && (m_model.m_rows.size() > 0) && (row < m_model.m_rows.size())) {
            return m_model.m_rows.get(row);
        }

        return null;
    }

    /**
     * Called from the table's tableChanged, so every model event refreshes the total field (if one
     * is set) and the dialog's buttons.
     */
    private void updateTotalScans() {
        final int totalScans = getTotalScans();
        if (m_totalScansTF != null) {
            m_totalScansTF.setText((Integer) totalScans, true);
        }
        if (m_dlg != null) {
            m_dlg.updateButtons();
        }
    }
    
    public void editingCanceled(ChangeEvent e) {
    }
    
    /**
     * Rows with zero values add no factor. The first nonzero row sets the start value. In the
     * crossed modes, rows with 3, 2 and 4 values give 24 scans. In full-custom mode they give 4,
     * the longest row, which matches createScans padding shorter rows.
     */
    public int getTotalScans() {
        int totalScans = 0;

        for (SweepPropertyRow row : m_model.m_rows) {
            final int rowScans = row.getNumberOfScans();

            if (totalScans == 0) {
                totalScans = rowScans;
            } else if (rowScans > 0) {
            	if(m_dlg.getSweepMode() == SweepMode.FULL_CUSTOM){
            		totalScans = Math.max(rowScans, totalScans);
            	} else {
            		totalScans *= rowScans;
            	}
            }
        }

        return totalScans;
    }
	
	/**
	 * Returns the model's live row list, not a copy, so changes made through it go straight to the
	 * table data.
	 */
	public ArrayList<SweepPropertyRow> getProperties() {
		return m_model.m_rows;
	}

	/**
	 * Table view for the sweep rows. It picks the editors and renderers per column and maps view
	 * row indices to model indices for swapping.
	 */
	private class SioSweepPropertyTable extends HTable {
		private SioSweepPropertyTable(AbstractTableModel model, HResource resource) {
			super(model, resource);
			setFocusable(false);        
			setColumnSelectionAllowed(false);
			setDefaultHeaderRenderer();
			setIntercellSpacing(new Dimension(6, 6));
			setAutoResizeMode(AUTO_RESIZE_LAST_COLUMN);
			setTableStyleProvider(null);
			
			// Any selection change re-evaluates which buttons are enabled.
			getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					SioSweepPropertyTablePanel.this.updateButtons();
				}
			});
		}

		@Override
		public TableCellEditor createTableColumnCellEditor(int column) {
			// The property and values columns get custom editors. Other columns get null here.
			if (column == SweepPropertyTableModel.PROPERTY_COL) {
				return new LinkPropertyCellEditor();
			} else if (column == SweepPropertyTableModel.VALUES_TO_SWEEP_COL) {
				return new ValuesToSweepCellEditor();
			}
			return null;
		}
		
		@Override
		public TableCellRenderer createTableColumnCellRenderer(int column) {
			if (column == SweepPropertyTableModel.PROPERTY_COL 
					|| column == SweepPropertyTableModel.VALUES_TO_SWEEP_COL) {
				return new CellHelpers.ComboRenderer();
			}
			return super.createTableColumnCellRenderer(column);
		}
		
		@Override
		public void tableChanged(TableModelEvent e) {
			// The scan total is recomputed before the table handles the event itself.
			SioSweepPropertyTablePanel.this.updateTotalScans();
			super.tableChanged(e);
		}

		/**
		 * Takes view indices. Both are mapped through any JIDE wrapper models to indices in
		 * SweepPropertyTableModel before the rows are swapped, and the model ignores any pair that
		 * is out of range.
		 */
		public void swap(int row1, int row2) {
            final int modelIndex1 = getActualRowIndex(row1);
            final int modelIndex2 = getActualRowIndex(row2);
            m_model.swap(modelIndex1, modelIndex2);
        }

        private int getActualRowIndex(int rowIndex) {
            return TableModelWrapperUtils.getActualRowAt(m_model, rowIndex, SweepPropertyTableModel.class);
        }

	}

	/**
	 * Edits the property column with a fresh PropertyChooserComboBox for each edit session. Any
	 * item change ends editing right away, so a pick is committed at once.
	 */
	private class LinkPropertyCellEditor extends HCellEditor implements ItemListener {
		private PropertyChooserComboBox m_comboBox;

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			SweepPropertyRow sweepRow = SioSweepPropertyTablePanel.this.getRow(row);
			m_comboBox = new PropertyChooserComboBox((PAResourceQtoS.SioSweepPropertyTablePanel_CHOOSE_LINK_PROPERTY), sweepRow);
			setCellEditorValue(value);
			if (table != null) {
				m_comboBox.addItemListener(this);
			}
			return m_comboBox;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			SweepPropertyRow sweepRow = SioSweepPropertyTablePanel.this.getRow(row);
			return new PropertyChooserComboBox((PAResourceQtoS.SioSweepPropertyTablePanel_CHOOSE_LINK_PROPERTY), sweepRow);
		}

		@Override
		public Object getCellEditorValue() {
			// Returns the combo's selected item as text. The model's setValueAt ignores the
			// chooser entry and any non-enumerated name.
			return (m_comboBox != null ? m_comboBox.getSelectedItem().toString() : null);
		}

		public void setCellEditorValue(Object value) {
			m_comboBox.setSelectedItem(value);
		}

		@Override
		public void itemStateChanged(ItemEvent e) {
			stopCellEditing();
		}
	}
	
	/**
	 * Combo box listing the row's own property first, then unused basic sweep properties, and last
	 * a "Choose Property..." entry that opens a chooser dialog. Basic properties already used by
	 * another row stay listed but are greyed out and can't be selected.
	 */
	private class PropertyChooserComboBox extends HComboBox {
		private HashSet<String> m_disabledPropNames = new HashSet<>();

		PropertyChooserComboBox(HResource resource, final SweepPropertyRow sweepRow) {
			super(resource);
			final ListCellRenderer baseRenderer = getRenderer();
			setRenderer(new ListCellRenderer() {
				@Override
				public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
					Component c;
					// A disabled name is drawn unselected and unfocused, whatever the list state,
					// so it never looks pickable.
					if (m_disabledPropNames.contains(value.toString())) {
						c = baseRenderer.getListCellRendererComponent(list, value, index, false, false);
						c.setEnabled(false);
						c.setFocusable(false);
					} else {
						c = baseRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
						c.setEnabled(true);
						c.setFocusable(true);
					}
					return c;
				}
			});

			String propName = sweepRow.getPropName();
			if (!propName.isEmpty()) {
				if (!containsItem(propName)) {
					addItem(sweepRow.getPropName());
				}
				setSelectedIndex(getIndex(sweepRow.getPropName()));
			}

			// A basic property equal to the row's own name is already in the list and skipped, so
			// the row's current property is never marked disabled.
			for (String basicSweepProperty : m_link.getBasicSweepProperties()) {
				if (!containsItem(basicSweepProperty)) {
					addItem(basicSweepProperty);
					if (m_model.isPropUsedByOtherRow(basicSweepProperty, sweepRow)) {
						m_disabledPropNames.add(basicSweepProperty);
					}
				}
			}

			addItem(CHOOSE_PROPERTY);
			// A separator is drawn after the second-to-last item, setting the chooser entry apart
			// from the property names.
			if (getItemCount() > 1) {
				setRenderer(new HComboBoxUtils.HComboBoxSeparatorsRenderer(getRenderer()) {
					@Override
					protected boolean addSeparatorAfter(JList list, Object value, int index) {
						return getItemAt(getItemCount() - 2).equals(value);
					}
				});
			}

			addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Picking the chooser entry hides this popup, shows the full property dialog
					// under a wait cursor, and puts the returned name at the top of the list and
					// selects it. If the dialog returns an empty string, the chooser entry stays
					// selected and the check below does nothing.
					if (getSelectedItem().equals(CHOOSE_PROPERTY)) {
						// Hide our popup and return focus to the table
						hidePopup();
						transferFocusBackward();

						// Activate property chooser dialog
						Cursor prevCursor = SioSweepPropertyTablePanel.this.getCursor();
						SioSweepPropertyTablePanel.this.setCursor(SwingUtils.WAIT_CURSOR);
						final String propName = chooseProperty(sweepRow.getPropName(), m_disabledPropNames, m_dlg.getSweepMode().equals(SweepMode.EXHAUSTIVE));
						SioSweepPropertyTablePanel.this.setCursor(prevCursor);

						if (Strings.isValid(propName)) {
							insertItemAt(propName, 0);
							setSelectedIndex(0);
						}
					}

					// Respond to selection
					final String selectedPropName = getSelectedItem().toString();

					// The row is changed only for a real, different name. Its values are cleared
					// first, and in exhaustive mode an enumerated property gets all its values.
					if (!(selectedPropName.equals(CHOOSE_PROPERTY)) && !(sweepRow.getPropName().equals(selectedPropName))) {
						sweepRow.setValuesToSweep(new ArrayList<String>());
						sweepRow.setPropName(selectedPropName, isEnumProperty(selectedPropName));
						// Set values to sweep to all if in exhaustive sweep mode
						if (m_dlg.getSweepMode().equals(SweepMode.EXHAUSTIVE) && isEnumProperty(selectedPropName)) {
							setAllValues(sweepRow);
						}
					}
				}
			});
		}

		@Override
		public void setSelectedIndex(int index) {
			final Object obj = getItemAt(index);
			if (!m_disabledPropNames.contains(obj.toString())) {
				super.setSelectedIndex(index);
			}
		}

	}
	
	private static final String CHOOSE_PROPERTY = "Choose Property...";
	/**
	 * Offers the link's sweepable parameters in sorted order, leaving out the current property
	 * (compared without case), names disabled for this row, and non-enum properties when only
	 * enumerated ones are allowed. If nothing is left, it returns "" without opening a dialog. It
	 * also returns "" unless the dialog is confirmed with exactly one name selected.
	 */
	private String chooseProperty(String currentProperty, HashSet<String> disabledPropNames, boolean isEnumerated) {
		ArrayList<String> propertyNameList = new ArrayList<>();
		
		ArrayList<String> propNames = m_link.getXSDBSweepableParamList().toList();
		Collections.sort(propNames);
		for (String propName : propNames) {
			if (!propName.equalsIgnoreCase(currentProperty)
					&& !disabledPropNames.contains(propName) 
					&& (!isEnumerated || isEnumProperty(propName))) {
				propertyNameList.add(propName);
			}
		}
		
		if (propertyNameList.isEmpty()) {
			return "";
		}
		
		LinkPropertyChooserDialog dlg = new LinkPropertyChooserDialog(m_projTab.getTopLevelFrame(), "Choose Property", propertyNameList);
		dlg.showDialog();
		if (dlg.isOK()) {
			String[] selectedNames = dlg.getSelectedNames();
			if (HCollectionUtils.isValid(selectedNames) && selectedNames.length == 1) {
				return selectedNames[0];
			}
		}
		
		return "";
	}
	
	/**
	 * Name chooser whose description panel shows a summary of the highlighted property: type,
	 * unit, default, valid values and description text.
	 */
	private class LinkPropertyChooserDialog extends NameChooserDialog {
		LinkPropertyChooserDialog(Component parent, String title, AbstractList<String> nameList) {
			super(parent, title, nameList, 0);
			init();
		}

		/**
		 * Left empty and called from the constructor after super has run.
		 */
		protected void init() {
		}
		
		@Override
		protected boolean allowDescriptionPanel() {
			return true;
		}
		
		@Override
		protected String getDescription(String name) {
			// No description is shown when the property's spec can't be found.
			AttrSpec spec = getAttrSpec(m_link, name);
			if (spec == null) {
				return null;
			}

			int attrType = spec.getAttrType();
			String typeName = Attr.getAttrTypeName(attrType);
			return buildAttrDescription(typeName, spec);
		}
		
		/**
		 * Gives the default value for the spec's type as text. It returns "" for a null spec, for
		 * an enum with no default, and for any type not listed.
		 */
		private String getAttrDefault(AttrSpec attrSpec) {
			String attrDefault = "";

			if (attrSpec == null) {
				return attrDefault;
			}

			int attrType = attrSpec.getAttrType();
			if (attrType == Attr.BINARY) {
				attrDefault = attrSpec.getBinaryDefault();
			} else if (attrType == Attr.BOOLEAN) {
				attrDefault = Boolean.toString(attrSpec.getBoolDefault());
			} else if (attrType == Attr.DOUBLE) {
				attrDefault = Double.toString(attrSpec.getDoubleDefault());
			} else if (attrType == Attr.ENUM) {
				if (attrSpec.hasEnumDefault()) {
					attrDefault = attrSpec.getEnumDefault();
				}
			} else if (attrType == Attr.FILE) {
				attrDefault = attrSpec.getFileDefault().getPath();
			} else if (attrType == Attr.HEX) {
				attrDefault = attrSpec.getHexDefault();
			} else if (attrType == Attr.INTEGER) {
				attrDefault = Integer.toString(attrSpec.getIntDefault());
			} else if (attrType == Attr.STRING) {
				attrDefault = attrSpec.getStringDefault();
			}

			return attrDefault;
		}

		/**
		 * Gives the range only when the spec has one set. Doubles and continuous integers appear
		 * as "low to high". Discrete integers, strings, file extensions and visible enum values
		 * are joined with ", ", and hidden enum values are skipped. For file types, the extension
		 * description comes first and the list is appended straight after it.
		 */
		private String getAttrRange(AttrSpec attrSpec) {
			StringBuilder attrRange = new StringBuilder();
			if (attrSpec != null && attrSpec.isRangeSet()) {
				// Get a different range description per attribute type.
				int attrType = attrSpec.getAttrType();
				if (attrType == Attr.DOUBLE) {
					attrRange.append(attrSpec.getLowDoubleRange());
					attrRange.append(" to ").append(attrSpec.getHighDoubleRange());
				} else if (attrType == Attr.ENUM) {
					String string;
					Iterator<EnumRange> strings = attrSpec.createEnumRangeIter();
					while (strings != null && strings.hasNext()) {
						EnumRange enumRange = strings.next();
						if (enumRange != null && !enumRange.isHidden()) {
							string = enumRange.getVal() + ", ";
							attrRange.append(string);
						}
					}
				} else if (attrType == Attr.FILE) {
					attrRange.append(attrSpec.getFileExtRangeDescription());

					String string;
					StringIter strings = attrSpec.createFileExtRangeIter();
					while (strings.hasNext()) {
						string = strings.next() + ", ";
						attrRange.append(string);
					}
				} else if (attrType == Attr.INTEGER) {
					if (attrSpec.isDiscreteInt()) {
						String string;
						IntIter strings = attrSpec.createDiscreteIntRangeIter();
						while (strings.hasNext()) {
							string = strings.next().toString() + ", ";
							attrRange.append(string);
						}
					} else {
						attrRange.append(attrSpec.getLowIntRange());
						attrRange.append(" to ").append(attrSpec.getHighIntRange());
					}
				} else if (attrType == Attr.STRING) {
					String string;
					StringIter strings = attrSpec.createStringRangeIter();
					while (strings.hasNext()) {
						string = strings.next() + ", ";
						attrRange.append(string);
					}
				}

				String returnVal;
				// Drops the trailing separator left by the list loops. For example, "A, B, "
				// becomes "A, B".
				if (attrRange.toString().endsWith(", ")) {
					returnVal = attrRange.substring(0, attrRange.lastIndexOf(", "));
				} else {
					returnVal = attrRange.toString();
				}
				return returnVal;
			}
			   return attrRange.toString();
		}
		
		/**
		 * Starts with the type line and adds a unit in parentheses, then one line each for
		 * default, valid values and description. Any part that is empty is left out.
		 */
		private String buildAttrDescription(String attrTypeName, final AttrSpec spec) {
			String description = "Property Type: " + attrTypeName;

			String unit = (spec != null && spec.hasUnit()) ? spec.getUnit() : null;
			if (unit != null && !unit.isEmpty()) {
				description += " (" + unit + ")";
			}

			String defaults = getAttrDefault(spec);
			if (!defaults.isEmpty()) {
				description += "\nDefault Value: " + defaults;
			}

			String range = getAttrRange(spec);
			if (!range.isEmpty()) {
				description += "\nValid Values: " + range;
			}

			String details = (spec != null) ? spec.getDescription() : "";
			if (!details.isEmpty()) {
				description += "\nDescription: " + details;
			}

			return description;
		}
	
	}
	
	/**
	 * Table model over a list of SweepPropertyRow. Columns are Order, Property Name, Values to
	 * Sweep and "# of Values". Column names, classes and editability come from a ColumnInfoMgr,
	 * which updateSweepMode changes for the values column.
	 */
	private class SweepPropertyTableModel extends AbstractTableModel {		
		public static final int ORDER_COL = 0;
		public static final int PROPERTY_COL = 1;
	    public static final int VALUES_TO_SWEEP_COL = 2;
	    public static final int NUM_VALUES_COL = 3;
		public static final int NUM_COLS = 4;
		
		protected ColumnInfoMgr m_colnInfoMgr;
	    protected ArrayList<SweepPropertyRow> m_rows;
	    private boolean m_showOrder = true;
	    
        public SweepPropertyTableModel() {
            m_rows = new ArrayList<SweepPropertyRow>();
            initColumnInfo();
        }
        
        protected void initColumnInfo() {
            m_colnInfoMgr = new ColumnInfoMgr();

            m_colnInfoMgr.addColumnInfo(new ColumnInfo(ORDER_COL, String.class, "Order", false));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(PROPERTY_COL, String.class, "Property Name", true));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(VALUES_TO_SWEEP_COL, String.class, "Values to Sweep", true));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(NUM_VALUES_COL, Integer.class, "# of Values", false));
        }
        
        /**
         * Returns the first basic sweep property that no row uses yet, compared without case. If
         * all are taken, it returns "", which gives a row with no property.
         */
        private String getDefaultPropertyForNewRow() {
        	ArrayList<String> properties = m_link.getBasicSweepProperties();
        	for (String property : properties) {
        		boolean isUsed = false;
        		for (SweepPropertyRow row : m_rows) {
        			if (row.getPropName().equalsIgnoreCase(property)) {
        				isUsed = true;
        				break;
        			}
        		}
        		
        		if (!isUsed) {
        			return property;
        		}
        	}
        	return "";
        }
        
        public void addRow() {
        	String propName = getDefaultPropertyForNewRow();
            addRow(propName);
        }
        
        public void addRow(String propName) {
            // The row is told at creation whether its property is enumerated. An empty or unknown
            // name counts as not enumerated.
            SweepPropertyRow row = new SweepPropertyRow(propName, isEnumProperty(propName));
            m_rows.add(row);

            fireTableChanged(new TableModelEvent(this));
        }
        
        public void removeRow() {
            m_rows.remove(m_rows.size() - 1);

            fireTableChanged(new TableModelEvent(this));
        }

        /**
         * A negative index is ignored.
         */
        public void removeRow(int row) {
            if (row < 0) {
                return;
            }

            m_rows.remove(row);
            fireTableChanged(new TableModelEvent(this));
        }
        
        public void clearAll() {
            m_rows.clear();
            fireTableDataChanged();
        }
        
        void swap(int row1, int row2) {
            if (row1 >= 0 && row1 < getRowCount() && row2 >= 0 && row2 < getRowCount()) {
                // Swaps two rows in one expression: set returns the old row2 element, which is
                // then stored at row1. A pair with either index out of range changes nothing and
                // fires no event.
                m_rows.set(row1, m_rows.set(row2, m_rows.get(row1)));
                fireTableDataChanged();
            }
        }

		@Override
		public int getRowCount() {
            return m_rows.size();
        }
		
		@Override
		public int getColumnCount() {
			return NUM_COLS;
		}
		
		public ArrayList<SweepPropertyRow> getRows() {
			return m_rows;
		}
		
		@Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return m_colnInfoMgr.isColumnEditable(columnIndex);
        }
		
		/**
		 * Compares names exactly and compares rows with equals. This list decides which combo
		 * entries are greyed out.
		 */
		public boolean isPropUsedByOtherRow(String propName, SweepPropertyRow thisRow) {
			for (SweepPropertyRow row : m_rows) {
				if (row.getPropName().equals(propName) && !row.equals(thisRow)) {
					return true;
				}
			}
			return false;
		}
		
		public boolean isEnumerated(int rowIdx){
			return m_rows.size() > 0 && m_rows.get(rowIdx).isEnumerated();
		}
		
		@Override
		public Object getValueAt(int rowIdx, int colIdx) {
            if (m_rows.size() == 0) {
                return null;
            }
            
            final SweepPropertyRow row = m_rows.get(rowIdx);
            
            switch(colIdx) {
	            case ORDER_COL:
	            	// Order numbers are 1-based, so the first row shows "1".
	            	return (m_showOrder ? Integer.toString(rowIdx + 1) : "N/A");
	            case PROPERTY_COL:
	            	return row.getPropName();
	            case VALUES_TO_SWEEP_COL:
	            	return row.getValuesToSweep();
	            case NUM_VALUES_COL:
	            	return row.getNumberOfScans();
	            default:
	            	return null;
            }
        }
		
		@Override
		public void setValueAt(Object aValue, int rowIdx, int colIdx) {
            final SweepPropertyRow row = m_rows.get(rowIdx);
            
            switch(colIdx) {
            	case PROPERTY_COL:
            	    final String propName = aValue.toString();
            	    // The combo's chooser entry is not a property name and never reaches a row.
            	    if(propName.equals(CHOOSE_PROPERTY)){
            	    	return;
            	    }
            	    // Only enumerated names are stored through this path. Non-enumerated names
            	    // picked in the combo are set on the row by its action listener instead.
            	    // Values are reset only when the name actually changes.
            	    if(isEnumProperty(propName)){
		                if (!propName.equals(row.getPropName())) {
		                	row.resetValuesToSweep();
		                }
		                row.setPropName(aValue.toString(), isEnumProperty(propName));

		                // Set values to sweep to all if in exhaustive sweep mode
		                if (m_dlg.getSweepMode() == SweepMode.EXHAUSTIVE) {
		                	setAllValues(row);
		                }
            	    }
            	    break;
            	case VALUES_TO_SWEEP_COL:
            		// Only a SweepAttrInfo from the values popup is accepted. Its text is split on
            		// commas into the row's value list.
            		if (aValue instanceof SweepAttrInfo) {
	                	row.setValuesToSweep(Strings.tokenizeString(aValue.toString(), ",", false));
            		}
            		break;
            	default:
            		super.setValueAt(aValue, rowIdx, colIdx);
            		break;
            }
            
            fireTableDataChanged();
            repaint();
        }
        
		@Override
        public String getColumnName(int col) {
			return m_colnInfoMgr.getColumnName(col);
		}
		
		@Override
		public Class<?> getColumnClass(int col) {
			return m_colnInfoMgr.getColumnClass(col);
		}
		
		public void showOrder(boolean val) {
			this.m_showOrder = val;
			fireTableDataChanged();
		}
	}

	/**
	 * True only when the property's spec is found and its type is Attr.ENUM.
	 */
	private boolean isEnumProperty(String propName) {
		AttrSpec attrSpec = getAttrSpec(m_link, propName);
		return attrSpec != null && attrSpec.getAttrType() == Attr.ENUM;
	}

	/**
	 * Popup combo box for the values column. It edits the row at m_currentRowIdx, and on each
	 * popup it picks an enumerated chooser or a free-entry chooser based on that row's property.
	 */
	private class SweepValuesExComboBox extends ExComboBox {
		PopupPanel m_valuesPopup;
		private String m_sweepValues;
		private String m_origSweepValues;
		int m_currentRowIdx = 0;

		public SweepValuesExComboBox(SweepAttrInfo sweepAttrInfo) {
            super(1);
            setType(String.class);
            m_sweepValues = (sweepAttrInfo != null ? sweepAttrInfo.getSelectedValues() : null);
            m_origSweepValues = m_sweepValues;
            setEditable(false);
        }
        
        public PopupPanel createPopupComponent() {
        	// The spec and values are read fresh from the model, so the popup shows the current
        	// row's property and values. The hex flag is passed only to the non-enumerated
        	// chooser.
        	AttrSpec spec = (m_model.getRowCount() > 0) ? getAttrSpec(m_link, m_model.getRows().get(m_currentRowIdx).getPropName()) : null; 
        	String values = m_model.getValueAt(m_currentRowIdx, SweepPropertyTableModel.VALUES_TO_SWEEP_COL).toString();
            SweepAttrInfo sweepAttrInfo = new SweepAttrInfo(spec, values);
            if (m_model.isEnumerated(m_currentRowIdx)) {
                m_valuesPopup = new SweepValuesChooserPanel(sweepAttrInfo, m_dlg.getSweepMode() == SweepMode.FULL_CUSTOM, getDialogOKAction(), getDialogCancelAction());
            } else {
                m_valuesPopup = new SweepNonEnumValuesChooserPanel(m_projTab, sweepAttrInfo, m_dlg.getSweepMode() == SweepMode.FULL_CUSTOM, (spec != null && spec.getAttrType() == Attr.HEX), getDialogOKAction(), getDialogCancelAction());
            }
            return m_valuesPopup;
        }
        
        @Override
        public Object getSelectedItem() {
        	// Before a popup exists, the selection is the row's stored values from the model.
        	// After that, it is whatever the popup holds.
        	if (m_valuesPopup == null) {
        		if (m_model.getRowCount() > 0) {
			        m_sweepValues = m_model.getValueAt(m_currentRowIdx, SweepPropertyTableModel.VALUES_TO_SWEEP_COL).toString();
			        return  m_sweepValues;
        		}
        		return null;
        	}
        	return m_valuesPopup.getSelectedObject();
        }
        
        /**
         * Moving to another row always reloads the values and pushes them into an existing popup.
         * On the same row, the selection is set again only when the new value's text matches the
         * current values.
         */
        public void setValueToRow(int rIdx, Object sel) {
        	if (m_currentRowIdx != rIdx){
        		m_currentRowIdx = rIdx;
				if (m_valuesPopup != null) {
					m_valuesPopup.setSelectedObject(sel);
				}
				m_sweepValues = m_origSweepValues = sel.toString();
	            setSelectedItem(sel);
        	} else if (sel != null && m_origSweepValues != null && m_sweepValues.equals(sel.toString())) {
				m_sweepValues = m_origSweepValues = sel.toString();
	            setSelectedItem(sel);
        	}
        }
        
        @Override
        public AbstractAction getDialogOKAction() {
            return new AbstractAction() {
                private static final long serialVersionUID = 6965226955601970621L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Ends the JIDE editor stored on this combo, honouring its auto-stop setting.
                    // Then the popup's selection is written through m_table.setValueAt, which
                    // reaches the model's values column and is only stored when it is a
                    // SweepAttrInfo.
                    Object clientProperty = SweepValuesExComboBox.this.getClientProperty("AbstractComboBox.isTableCellEditor");
                    if (clientProperty instanceof CellEditor) {
                        if (clientProperty instanceof AbstractJideCellEditor) {
                            if (((AbstractJideCellEditor) clientProperty).isAutoStopCellEditing()) {
                                ((CellEditor) clientProperty).stopCellEditing();
                            }
                        } else {
                            ((CellEditor) clientProperty).stopCellEditing();
                        }
                    }

                    if (SweepValuesExComboBox.this.getEditor() != null) {
                        Object property = SweepValuesExComboBox.this.getClientProperty("ExComboBox.popupPanel");
                        if (property instanceof PopupPanel) {
                            Object o = ((PopupPanel) property).getSelectedObject();
                            if (m_table.getCellEditor() != null) {
	                            m_table.getCellEditor().stopCellEditing();
                            }
                            SweepValuesExComboBox.this.setSelectedItem(o);
                            m_table.setValueAt(o, m_currentRowIdx, SweepPropertyTableModel.VALUES_TO_SWEEP_COL);
                            SweepValuesExComboBox.this.getEditor().getEditorComponent().repaint();
                        }
                    }
                    SweepValuesExComboBox.this.hidePopup();
                    if (m_table.getCellEditor() != null) {
                    	m_table.getCellEditor().stopCellEditing();
                    }
                }
            };
        }

        @Override
        public AbstractAction getDialogCancelAction() {
            return new AbstractAction() {
                private static final long serialVersionUID = 2626780098578429172L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Cancels the stored editor without writing any value. Then the popup is
                    // closed and any table edit still open is stopped.
                    Object clientProperty = SweepValuesExComboBox.this.getClientProperty("AbstractComboBox.isTableCellEditor");
                    if (clientProperty instanceof CellEditor) {
                        ((CellEditor) clientProperty).cancelCellEditing();
                    }
                    SweepValuesExComboBox.this.hidePopup();
                    if (m_table.getCellEditor() != null) {
                    	m_table.getCellEditor().stopCellEditing();
                    }
                }
            };
        }

        /**
         * Places the dialog under the combo with their right edges lined up. For example, a
         * 300-pixel dialog under a 200-pixel combo moves 100 pixels left. If its bottom would pass
         * the screen, it flips above the combo, and the result is then clamped onto the screen.
         * When the combo isn't showing, its screen location can't be read and the parent-relative
         * location is used instead.
         */
        private Point calculateLocation(JDialog dialog) {
            Point p;
            try {
                p = this.getLocationOnScreen();
            } catch (IllegalArgumentException e) {
                p = this.getLocation();
            } catch (IllegalComponentStateException e) {
                p = this.getLocation();
            }
            p.y += this.getHeight();

            Dimension size = dialog.getPreferredSize();
            // get the width difference between list and combo
            p.x -= size.width - this.getWidth();

            int bottom = p.y + size.height;

            Rectangle screenBounds = PortingUtils.getContainingScreenBounds(new Rectangle(p, size), true);

            // calculate the popup location
            if (bottom > screenBounds.y + screenBounds.height) {
                p.y = p.y - size.height - this.getHeight();
            }

            Rectangle bounds = PortingUtils.containsInScreenBounds(this, new Rectangle(p, size));
            p.x = bounds.x;
            p.y = bounds.y;
            return p;
        }

        /**
         * Adds a 7-pixel empty border and the look-and-feel background to the dialog, then moves
         * it to the computed spot.
         */
        public void customizeDialogLocation(JDialog dialog) {
            ((JComponent) dialog.getContentPane()).setBorder(SwingUtils.createEmptyBorder(7, 7, 7, 7));
            HLookAndFeelUtils.adjustPanelBackground(dialog.getContentPane());

            Point p = calculateLocation(dialog);
            dialog.setLocation(p);
        }
    }
	
	/**
	 * Edits the values column with one SweepValuesExComboBox kept for the editor's lifetime. The
	 * popup is set volatile so it is built again for each showing and reflects the row being
	 * edited.
	 */
	private class ValuesToSweepCellEditor extends HCellEditor {
		private SweepValuesExComboBox m_valuesCB;
		private SweepAttrInfo m_sweepAttrInfo = null;
	
		public ValuesToSweepCellEditor() {
	        "Choose Values to Sweep".length();
	        
	        m_valuesCB = new SweepValuesExComboBox(m_sweepAttrInfo);
	        m_valuesCB.setPopupVolatile(true);
	    }

	@Override
	    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	        // Render the values as a plain label
	        return new JLabel(m_sweepAttrInfo.toString());
	    }
	
	@Override
	    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
	        // The edit row is recorded so the combo's OK action writes back to this row.
	        m_editRow = row;
	        m_editColumn = column;
	        SweepPropertyRow sweepRow = m_model.getRows().get(row);
	        AttrSpec spec = getAttrSpec(m_link, sweepRow.getPropName());
	        // Combines the row's property spec with its current values and hands them to the
	        // combo, which resets its state when the row differs from the last one edited.
	        m_sweepAttrInfo = new SweepAttrInfo(spec, sweepRow.getValuesToSweep());
	        m_valuesCB.setValueToRow(m_editRow, m_sweepAttrInfo);
	        
	        return m_valuesCB;
	    }
	
	@Override
	    public Object getCellEditorValue() {
	        return (m_valuesCB.getSelectedItem());
	    }
	}
	
	/**
	 * Looks up the spec for a property on the given object through the design's Tcl guard. It
	 * returns null when the guard can't change context or has no spec, and every caller in this
	 * class checks for null.
	 */
	private AttrSpec getAttrSpec(TclObject o, String pname) {
    	AttrSpec aspec = null;
    	
		try {
		    aspec = m_data.getTclGuard().getAttrSpec(o, pname);
		} catch (TclPropertyGuard.CannotChangeContext ccc) {
		    // nothing to do
		}
		return aspec;
    }
}
