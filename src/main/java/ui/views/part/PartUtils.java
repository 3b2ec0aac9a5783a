/*
 * Static helpers for part-chooser panels. Filter is a combo box whose item events can be blocked.
 * FilterPanel wraps a table in a search panel and keeps a comma-joined search history of up to 20
 * entries in one user preference. freezeFirstColumn pins a table's first column into its scroll
 * pane's row header. The status popup runs from ShowStatusFilterAction through showFilterPopup and
 * populateButtonsPanel to createRB, and a button click stores its status in the shared static
 * ms_statusRadioButtonSelection before StatusChanged selects that status in the Filter. Because
 * that static is shared, every popup preselects the last status chosen in any of them.
 */
package ui.views.part;

import com.jidesoft.grid.DefaultTableModelWrapper;
import com.jidesoft.grid.JideTable;
import com.jidesoft.grid.QuickFilterField;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.TableUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXPanel;

import ui.data.Board;
import ui.data.device.model.DeviceFamily;
import ui.data.device.model.DeviceInfo;
import ui.dlg.common.Filterable;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;

public class PartUtils {

	public interface FPGAProvider {
		public abstract List<DeviceInfo> getFPGAs();

		public abstract List<DeviceFamily> getFamilies();
	}

	public interface BoardProvider {
		public abstract List<Board> getBoards();
	}

	public interface Updatable {
		public void update();

		public void reset();
	}

	public static class Filter extends HComboBox {
		public Filter(HResource hResource) {
			super(hResource);
		}

		public void blockEvents(boolean block) {
			super.blockItemEvents(block);
		}
	}

	/**
	 * Sets the same blocking flag on each filter in iteration order; an empty collection does
	 * nothing.
	 */
	public static void blockFilterEvents(Collection<Filter> filters, boolean block) {
		for (Filter filter : filters) {
			filter.blockEvents(block);
		}
	}

	/**
	 * ALL, INSTALLED, NOT_INSTALLED and NEEDS_UPDATE equal the strings in ms_statusRadioButtons,
	 * and createRB compares against them with equals to decide which button starts selected.
	 */
	public static final String ALL = "All", ALL_REMAINING = "All Remaining", LATEST = "Latest";
	public static final String RESET_CAPTION = "Reset All Filters";

	public static final String INSTALLED = "Installed", NEEDS_UPDATE = "Needs Update",
	    NOT_INSTALLED = "Not Installed";

	public static abstract class FilterPanel extends AbstractSearchablePanel implements Updatable {

		/**
		 * Text saved while adjusting mode is on, and null while it is off, so it also serves as
		 * the mode flag for setAdjusting.
		 */
		private String m_text;

		public FilterPanel(HResource hResource) {
			super(hResource);
		}

		@Override
		public void update() {
		}

		@Override
		public void reset() {
			// applyFilter follows setText so that the cleared pattern actually reaches the
			// filterable table.
			getFilterField().setText("");
			getFilterField().applyFilter();
		}

		/**
		 * Turning adjusting on saves the current text (null saved as "") and clears the filter,
		 * and turning it off restores the saved text; for example "xc7" is saved as m_text="xc7"
		 * with an empty field, then restored with m_text back to null.
		 */
		public void setAdjusting(boolean adjusting) {
			// Throws when turning adjusting on while it is already on, or off while it is already
			// off, so calls must alternate.
			if (adjusting ? m_text != null : m_text == null)
				throw new IllegalStateException("can only set one filter panel mode at a time");

			// Captured before the field is cleared on the next line; otherwise the saved text
			// would be lost.
			String s = adjusting ? (getFilterField().getText() == null ? "" : getFilterField()
			    .getText()) : null;

			getFilterField().setText(adjusting ? "" : m_text);
			getFilterField().applyFilter();
			m_text = s;
		}

		/**
		 * Splits the stored comma-separated preference into a list, most recent first, and drops
		 * every entry that Strings.isValid rejects.
		 */
		public List<String> getFilterHistory() {
			UserPreferences pref = UserPreferences.sharedInstance();
			String key = "PART_CHOOSER_FILTER_HISTORY";
			String value = pref.getPreference(key, "");
			List<String> list = HCollectionUtils.toList(value.split(","));
			list.removeIf(new Predicate<String>() {
				@Override
				public boolean test(String t) {
					return !Strings.isValid(t);
				}
			});
			return list;
		}

		/**
		 * Moves the current text to the front of the history; with history [a,b,c], text "b" gives
		 * [b,a,c], and text "d" gives [d,a,b,c].
		 */
		public void setFilterHistory() {
			UserPreferences pref = UserPreferences.sharedInstance();
			String key = "PART_CHOOSER_FILTER_HISTORY";
			String value = getFilterField().getText();
			if (Strings.isValid(value)) {
				List<String> list = getFilterHistory();
				// Only text missing from the stored history is added to the top of the combo box
				// and selected; an existing entry is just moved to the front in the preference.
				if (!list.remove(value)) {
					// This is the editable combo box built by createFilterContainer, which hosts
					// the filter field as its editor component.
					JComboBox comboBox = (JComboBox) SwingUtilities.getAncestorOfClass(
					    JComboBox.class, getFilterField());
					comboBox.insertItemAt(value, 0);
					comboBox.setSelectedItem(value);
				}
				list.add(0, value);
				final int LIMIT = 20;
				// Keeps only the first 20 entries, so the oldest ones drop off the end.
				if (list.size() > LIMIT)
					list = list.subList(0, LIMIT);
				pref.setPreference(key, HCollectionUtils.toString(list));
			}
		}

		/**
		 * Wraps the quick filter field in an editable combo box and uses the field itself as the
		 * editor, so choosing a history entry copies it into the field through setItem. The box is
		 * 10 px wider than the field and as tall as a plain combo box.
		 */
		@Override
		protected java.awt.Component createFilterContainer(final QuickFilterField filter) {
			filter.setWildcardEnabled(true);
			filter.setBorder(SwingUtils.createEmptyBorder());
			JComboBox history = new JComboBox();
			Dimension dim = filter.getPreferredSize();
			dim.setSize(dim.width + 10, history.getPreferredSize().height);
			history.setPreferredSize(dim);
			history.setMaximumSize(dim);
			history.setEditable(true);
			history.setEditor(new ComboBoxEditor() {

				@Override
				public java.awt.Component getEditorComponent() {
					return filter;
				}

				@Override
				public void setItem(Object o) {
					// Entries that Strings.isValid rejects leave the field's current text
					// unchanged.
					if (Strings.isValid(o))
						filter.setText(o.toString());
				}

				@Override
				public Object getItem() {
					return null;
				}

				@Override
				public void selectAll() {
				}

				@Override
				public void addActionListener(ActionListener actionListener) {
				}

				@Override
				public void removeActionListener(ActionListener actionListener) {
				}

			});
			for (String s : getFilterHistory()) {
				history.addItem(s);
			}
			// Cleared after the items are added, because adding the first item to an empty combo
			// box selects it, and the editor's setItem would then copy it into the field.
			filter.setText(null);
			return history;
		}
	}

	/**
	 * Uses an anonymous FilterPanel whose filter target is the given tree table, shows the search
	 * panel, and puts the table in an HScrollPane inside the panel; the HTable overload below does
	 * the same.
	 */
	public static FilterPanel createFilterPanel(final HTreeTable hTable) {
		FilterPanel filterPanel = new FilterPanel(hTable.getResource()) {
			@Override
			public Filterable getFilterable() {
				return hTable;
			}
		};
		filterPanel.setSearchPanelShowing(true);
		HScrollPane scrollPane = new HScrollPane(hTable);
		filterPanel.add(scrollPane);
		return filterPanel;
	}

	public static FilterPanel createFilterPanel(final HTable hTable) {
		FilterPanel filterPanel = new FilterPanel(hTable.getResource()) {
			@Override
			public Filterable getFilterable() {
				return hTable;
			}
		};
		filterPanel.setSearchPanelShowing(true);
		HScrollPane scrollPane = new HScrollPane(hTable);
		filterPanel.add(scrollPane);
		return filterPanel;
	}

	/**
	 * The table must already sit inside a JScrollPane, because the row header is set on that
	 * ancestor. Rows stay aligned through synchronized heights and selection, and column 0 of the
	 * main table is collapsed so that it shows only in the header.
	 */
	static void freezeFirstColumn(javax.swing.JTable table) {
		// Create a model exposing only the first column of the table model.
		TableModel rowHeaderModel = new DefaultTableModelWrapper(table.getModel()) {
			@Override
			public String getColumnName(int column) {
				return table.getModel().getColumnName(0);
			}

			@Override
			public int getColumnCount() {
				return 1;
			}
		};

		JideTable rowHeaderTable = new JideTable(rowHeaderModel);

		// Synchronize row heights and selection
		TableUtils.synchronizeRowHeights(new JTable[] { table, rowHeaderTable });
		TableUtils.synchronizeTableRowSelection(new JTable[] { table, rowHeaderTable });

		// Set after construction so that later changes to the model's structure do not rebuild the
		// header's single column.
		rowHeaderTable.setAutoCreateColumnsFromModel(false);
		RolloverTableUtils.install(rowHeaderTable);

		JScrollPane scroller = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class,
		    table);
		// Show the first column in the row header on the left side of the
		// scrollpane
		scroller.setRowHeaderView(rowHeaderTable);

		TableColumn column = table.getColumnModel().getColumn(0);
		// The header table takes the main table's column-0 renderer for all Object cells, and its
		// editor too.
		rowHeaderTable.setDefaultRenderer(Object.class, table.getCellRenderer(0, 0));
		rowHeaderTable.setCellEditor(table.getCellEditor(0, 0));
		// A maximum width of 0 collapses the original first column, so it appears only in the row
		// header.
		column.setMaxWidth(0);
	}

	private PartUtils() {
	}

	// this is the status radio buttons popup

	public static String ms_statusRadioButtonSelection = "All";
	/**
	 * Ordered status list that feeds both the popup radio buttons and the status combo model in
	 * updateStatusFilter.
	 */
	public static final List<String> ms_statusRadioButtons = new ArrayList<String>() {
		{
			add("All");
			add(INSTALLED);
			add("Not Installed");
			add("Needs Update");
		}
	};

	public static interface RadioButtonActionPerformedCallback {
		public void execute(Object data);
	}

	/**
	 * Opens the popup near the mouse pointer, anchored on the toolbar. It nests a titled JXPanel,
	 * a GridPanel and a buttons GridPanel holding one radio button per status.
	 */
	public static void showFilterPopup(String title, HToolBar toolbar,
	    final RadioButtonActionPerformedCallback callback) {

		final HToolBar toolBar = toolbar;
		Point point = MouseInfo.getPointerInfo().getLocation();
		// The 5 px shift up and left puts the popup just under the pointer.
		point.x -= 5;
		point.y -= 5;

		final int PADDING = 0;

		final JXPanel topPanel = new JXPanel(new BorderLayout(PADDING, PADDING));

		final HPopup popup = new HPopup(new HPopup.HPopupContent() {

			@Override
			public java.awt.Component getComponent() {
				return topPanel;
			}

			@Override
			public String getTitle() {
				return title;
			}
		}, toolBar);

		final GridPanel gridPanel = new GridPanel();
		GridPanel buttonsPanel = new GridPanel(false);
		gridPanel.addComponent(0, 0, buttonsPanel, true);
		populateButtonsPanel(buttonsPanel, callback);

		topPanel.add(gridPanel, BorderLayout.CENTER);
		topPanel.setBackgroundPainter(HColorUtils.createGrayGradientPainter());
		popup.show(point.x, point.y);
	}

	private static void populateButtonsPanel(final GridPanel buttonsPanel,
	    RadioButtonActionPerformedCallback callback) {

		ButtonGroup buttonGroup = new ButtonGroup();
		int gridy = 0;
		String tip;
		tip = ALL;
		tip = INSTALLED;
		tip = NOT_INSTALLED;
		tip = NEEDS_UPDATE;

		// Each createRB call returns the next free row, so the buttons occupy rows 0 to 3 in the
		// order All, Installed, Not Installed, Needs Update.
		gridy = createRB(gridy, buttonsPanel, buttonGroup, ALL, PAResourceOtoP.PartUtils_ALL,
		    callback);
		gridy = createRB(gridy, buttonsPanel, buttonGroup, INSTALLED,
		    PAResourceOtoP.PartUtils_INSTALLED, callback);
		gridy = createRB(gridy, buttonsPanel, buttonGroup, NOT_INSTALLED,
		    PAResourceOtoP.PartUtils_NOT_INSTALLED, callback);
		gridy = createRB(gridy, buttonsPanel, buttonGroup, NEEDS_UPDATE,
		    PAResourceOtoP.PartUtils_NEEDS_UPDATE, callback);
	}

	/**
	 * Places one radio button at row gridy and returns gridy + 1; for example, 0 places the button
	 * at row 0 and returns 1. The button starts selected when its name matches the shared
	 * selection.
	 */
	private static int createRB(int gridy, GridPanel buttonsPanel, ButtonGroup buttonGroup,
	    final String name, HResource resource, final RadioButtonActionPerformedCallback callback) {
		boolean select = ms_statusRadioButtonSelection.equals(name);
		HRadioButton rb = buttonsPanel.createRadioButton(0, gridy++, name, resource, buttonGroup,
		    true, select, true);
		rb.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Stored before the callback runs, so the next popup opens with this status
				// preselected.
				ms_statusRadioButtonSelection = name;
				callback.execute(name);
			}
		});
		return gridy;
	}

	/**
	 * Toolbar action with tooltip title and long description "<title> by status". Its single
	 * StatusChanged callback, created in the constructor, drives the given status Filter each time
	 * the popup is shown.
	 */
	public static class ShowStatusFilterAction extends AbstractAction {

		private HToolBar m_toolbar;
		private String m_title;
		private Filter m_statusFilter;
		private RadioButtonActionPerformedCallback m_callback;

		public ShowStatusFilterAction(String title, HToolBar toolBar, Filter statusFilter) {
			m_title = title;
			m_toolbar = toolBar;
			m_statusFilter = statusFilter;
			m_callback = new StatusChanged(m_statusFilter);
			putValue(ACTION_COMMAND_KEY, "filterbystatus");
			putValue(SHORT_DESCRIPTION, m_title);
			String tip = m_title + " by status";
			putValue(LONG_DESCRIPTION, tip);
			putValue(LARGE_ICON_KEY, HIcon.FILTER.getIcon());
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			showFilterPopup(m_title, m_toolbar, m_callback);
		}
	}

	public static class StatusChanged implements PartUtils.RadioButtonActionPerformedCallback {

		private Filter m_statusFilter;

		public StatusChanged(Filter statusFilter) {
			m_statusFilter = statusFilter;
		}

		@Override
		public void execute(Object data) {
			// The status is selected on the filter's model rather than through the combo box
			// itself.
			m_statusFilter.getModel().setSelectedItem(data);
		}

	}

	/**
	 * Replaces the filter's model with the status list. An earlier selection that is no longer a
	 * known status, or null, is dropped, and the new DefaultComboBoxModel falls back to its first
	 * item, "All".
	 */
	public static void updateStatusFilter(Filter filter) {
		Object status = filter.getSelectedItem();
		List<String> statuses = PartUtils.ms_statusRadioButtons;
		filter.setModel(new DefaultComboBoxModel<>(statuses.toArray()));
		// keep the previous selection if it is still a known status
		if (statuses.contains(status)) {
			filter.setSelectedItem(status);
		}
	}

}
