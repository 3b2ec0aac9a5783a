/*
 * Shows the current component's meta tags as an editable two-column key/value table and writes
 * changes back to that component. The add and remove buttons on the east side and each cell edit
 * through the inner model end in updateValuesThroughTcl. That method reads the model rows back as
 * pairs, turns them into a string vector and calls IPComponentProperties.setTags only when the
 * result differs from the component's current tags. initSelectableTable refills the model from an
 * iterator of pairs without writing back. getTableModel unwraps the JIDE model chain on every
 * call, so row operations act on the underlying DefaultTableModel.
 */
package ui.views.packager.tables;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.table.DefaultTableModel;

import ui.data.Selectable;
import ui.data.common.collection.StringVector;
import ui.dlg.common.selectablepanel.SelectableTablePanel;
import ui.dlg.packager.generated.IPComponentProperties;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.frmwork.Annotations;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.table.HTable;
import ui.utils.swing.button.HButton;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.views.packager.IpPackagerView;

public class MetaTagTablePanel extends SelectableTablePanel {
	/**
	 * Supplies the main window for the superclass and the current component whose tags are read
	 * and written.
	 */
	private final IpPackagerView m_packagerView;

	/**
	 * Column names for meta tag table
	 */
	private final String[] COLUMN_NAMES = { "Key", "Value" };

	/**
	 * Constructor
	 *
	 * @param packagerView
	 *            Owner project view
	 */
	public MetaTagTablePanel(IpPackagerView packagerView) {
		super(packagerView.getMainWindow(), PAResourceItoN.MetaTagTablePanel_META_TAG_TABLE);
		this.m_packagerView = packagerView;
		// TableModel is an inner class reading COLUMN_NAMES, an instance field already set when
		// the constructor body runs.
		setModel(new TableModel());
		initPanel();
	}

	/**
	 * Initialise the panel
	 */
	@Annotations.IgnoreMethod
	private void initPanel() {
		JPanel btnPanel = new JPanel(new VerticalFlowLayout(1, 0, 5));
		Insets buttonInsets = new Insets(3, 3, 3, 3);

		HButton removeRow = new HButton(HIcon.REMOVE_ROW.getSmallIcon(), "Remove selected row",
				PAResourceItoN.MetaTagTablePanel_REMOVE_SELECTED_ROW);
		removeRow.setMnemonic('R');
		removeRow.setMargin(buttonInsets);
		removeRow.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// An empty selection returns early, so no tag write-back happens when nothing was
				// removed.
				if(getTable().getSelectionModel().isSelectionEmpty()) {
					return;
				}
				removeRows(getTable().getSelectedRows());
				updateValuesThroughTcl();
			}
		});

		HButton addRow = new HButton(HIcon.ADD.getSmallIcon(), "Add new row",
				PAResourceItoN.MetaTagTablePanel_ADD_NEW_ROW);
		addRow.setMnemonic('A');
		addRow.setMargin(buttonInsets);
		addRow.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// New rows start as the literal placeholders "key" and "value", and the write-back
				// right after pushes that pair to the component at once.
				getTableModel().add(new Pair<String, String>("key", "value"));
				updateValuesThroughTcl();

			}
		});

		btnPanel.add(addRow);
		btnPanel.add(removeRow);

		add(btnPanel, BorderLayout.EAST);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see ui.dlg.common.selectablepanel.SelectableTablePanel#initSelectableTable(java.util.Iterator)
	 */
	@Override
	protected void initSelectableTable(Iterator objIter) {
		TableModel tableModel = getTableModel();
		// Null when no TableModel is found in the table's model chain; then nothing is loaded.
		if (tableModel == null) {
			return;
		}
		// Clearing first makes repeated calls replace the rows instead of appending to them.
		clearTable();
		while (objIter.hasNext()) {
			// Each element must be a Pair, or the cast throws ClassCastException. Rows go in
			// through addRow, not setValueAt, so loading triggers no write-back.
			Pair metaTag = (Pair) objIter.next();
			tableModel.add(metaTag);
		}
		sizeAllColumns();
	}

	/**
	 * Size the scroll paned according the table content.
	 */
	public void resizeToTableContent() {
		// set borders
		int TABLE_PADDING = HSystem.isWindows() ? 2 : 4;

		// Width is the table width plus padding; height adds the header too, e.g. a 200x80 table
		// with a 20-pixel header on Windows gives 202x102.
		m_scrollPane.setPreferredSize(new Dimension(m_table.getPreferredSize().width + TABLE_PADDING,
				m_table.getPreferredSize().height + m_table.getTableHeader().getPreferredSize().height + TABLE_PADDING));

		// Revalidates so the layout picks up the new preferred size.
		revalidate();
	}

	@Override
	@Annotations.IgnoreMethod
	protected HTable createTable() {
		m_table = new HTable(getResource()) {

			// return key for properties used to save column settings
			@Override
			public String getTableColumnPreferenceKey() {
				// Key under which this table's column settings are saved.
				return "MetaTagTable";
			}
		};
		return m_table;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see ui.dlg.common.selectablepanel.SelectableTablePanel#getObject(int)
	 */
	@Override
	public Selectable getObject(int row) {
		// Rows are plain pairs with no Selectable behind them, so every row gives null.
		return null;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see ui.dlg.common.selectablepanel.SelectableTablePanel#initPopup(javax.swing.JPopupMenu)
	 */
	@Override
	protected void initPopup(JPopupMenu menu) {
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see ui.dlg.common.selectablepanel.SelectablePanel#getIconForObject(ui.data.Selectable)
	 */
	@Override
	public Icon getIconForObject(Selectable obj) {
		return null;
	}

	/**
	 * Reads the underlying model's data vector in model order, not the sorted view order.
	 * String.valueOf turns a null cell into "null", e.g. row [k, null] gives Pair(k, "null").
	 */
	ArrayList<Pair<String, String>> getRows() {
		ArrayList<Pair<String, String>> retVal = new ArrayList<Pair<String, String>>();

		for (@SuppressWarnings("rawtypes")
		Iterator rowIt = getTableModel().getDataVector().iterator(); rowIt.hasNext();) {
			Vector row = (Vector) rowIt.next();
			retVal.add(new Pair<String, String>(String.valueOf(row.elementAt(0)), String.valueOf(row.elementAt(1))));
		}
		return retVal;
	}

	TableModel getTableModel() {
		// Unwraps on every call so sorting or filtering wrappers around the model are bypassed.
		return (TableModel) TableModelWrapperUtils.getActualTableModel(m_table.getModel(), TableModel.class);
	}

	@Override
	public void removeRows(int[] rowsToRemove) {
		// Indices come from getSelectedRows, which are view indices; map them to the unwrapped model.
		int[] modelRows = new int[rowsToRemove.length];
		for (int j = 0; j < rowsToRemove.length; j++) {
			modelRows[j] = m_table.getActualRowAt(rowsToRemove[j]);
		}
		// Sorting lets the reverse loop delete the highest index first, e.g. mapped rows {4,1,2}
		// become {1,2,4} and are removed as 4, 2, 1; removing 1 first would shift row 4 to 3.
		Arrays.sort(modelRows);
		// remove from the last index so earlier indices stay valid
		for (int i = modelRows.length - 1; i >= 0; i--) {
			getTableModel().removeRow(modelRows[i]);

		}

	}

	// remove all entries in table
	@Override
	public void clearTable() {
		super.clearTable();
		// Model rows are removed through removeRow, not setValueAt, so clearing does not write
		// tags back.
		getTableModel().clear();
	}

	/**
	 * Class used as model in meta tag table. If one want make some cell read-only, override isCellEditable() method.
	 */
	class TableModel extends DefaultTableModel {

		private TableModel() {
			// Starts with the two column names and zero rows.
			super(COLUMN_NAMES, 0);
		}

		public void add(Pair<String, String> metaTag) {
			// Null pairs are silently ignored.
			if (metaTag != null) {
				addRow(new Object[] { metaTag.getObj1(), metaTag.getObj2() });
			}
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return true;
		}

		@Override
		public void setValueAt(Object aValue, int row, int column) {
			super.setValueAt(aValue, row, column);
			// The write-back follows super so getRows already sees the new value; every single
			// cell edit causes one comparison and possibly one setTags.
			updateValuesThroughTcl();
		}

		@Override
		public String getColumnName(int column) {
			return COLUMN_NAMES[column];
		}

		void clear() {
			// Goes from the last row down so each index is still valid when removed.
			for (int i = getRowCount() - 1; i >= 0; i--) {
				removeRow(i);
			}
		}
	}

	void updateValuesThroughTcl() {
		StringVector currentValues = new StringVector();
		// getTags fills currentValues as an out parameter with the component's present tags.
		m_packagerView.getCurrentComponent().getTags(currentValues);

		StringVector tableValues = TransformUtils.pairToVector(getRows());
		// Comparing the string forms skips setTags when the table matches the component, as after
		// a no-op edit.
		if (!Strings.equals(currentValues.getAllStrings(), tableValues.getAllStrings())) {
			IPComponentProperties.setTags(m_packagerView.getCurrentComponent(), tableValues);
		}

	}
}
