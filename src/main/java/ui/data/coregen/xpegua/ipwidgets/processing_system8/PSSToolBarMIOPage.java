/*
 * Adds a toggle button to the base tree-table toolbar that switches the table between its full
 * tree and a view limited to rows whose cell data is invalid. The inner ConflictFilter action
 * keeps the original model, wraps it in a quick filter field and swaps the table's model on each
 * toggle. The toolbar listens to the configuration model. Each update enables the button only
 * while the model reports parameter error messages, and once the errors clear it puts the original
 * tree back.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import com.jidesoft.grid.QuickTableFilterField;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.table.TableModel;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.swing.button.HToolBarButton;
import ui.views.HInternalFrame;

public class PSSToolBarMIOPage extends PSSToolBar implements HACGCControl {

	HACGCJModel m_model;
	HToolBarButton m_conflictAction = null;
	/**
	 * Created before the button in buildMIOToolBar, since the button is built around this action.
	 */
	ConflictFilter m_conflictFilter;

	public PSSToolBarMIOPage(PSSTreeTablePanel table, HInternalFrame parent, HACGCJModel model) {
		super(table, parent);
		m_model = model;
		// With a null model no listener is registered and updateConflictAction returns at once, so
		// the button keeps whatever state createShortcutButton gave it.
		if (m_model != null) m_model.addListener(this);
		buildMIOToolBar();
	}

	private void buildMIOToolBar() {
		m_conflictFilter = new ConflictFilter("groupView", m_treeTablePanel.getTreeTable());
		m_conflictAction = createShortcutButton("errorsonly", "Conflict View", HIcon.ERROR, PAResourceOtoP.PSSToolBarMIOPage_CONFLICT_VIEW, m_parent, m_conflictFilter, "_browser_view" , 0);
		// The enable check runs after the button exists, so errors already present at construction
		// enable it straight away.
		updateToolbar();
		updateConflictAction();
	}

	@Override
	public void addControl(HACGCGuiParamComponents vInnerComps, boolean bVertical, boolean bRow, boolean bIndent,
			String constraints, String szVerticalConstraints, String szIndentConstraints) {
	}

	@Override
	public String getUUID() {
		return null;
	}

	@Override
	public void update(HACGCJModel model) {
		// Listener callback from the model; it re-reads the error list each time the model
		// changes.
		updateConflictAction();
	}

	@Override
	public void updateToolTip(HACGCJModel model) {
	}

	private void updateConflictAction() {

		if (m_model == null) return;

		if (m_conflictAction != null) {
			if (!m_model.getParamErrorMessages().isEmpty()) {
				m_conflictAction.setEnabled(true);
			}
			else {
				m_conflictAction.setEnabled(false);
				// Leaving conflict view here matters because a disabled button could no longer be
				// clicked to switch the filter off.
				m_conflictFilter.restoreOriginalTree();
			}
		}
	}

	private class ConflictFilter extends AbstractAction {

		HTreeTableQuickFilterField m_quickFilterField;
		/**
		 * True while the filtered conflict view is showing; actionPerformed flips it and
		 * restoreOriginalTree resets it.
		 */
		boolean m_toggle = false;
		private String m_actionCommand;
		HTreeTable m_table;
		/**
		 * The unfiltered model captured at construction, put back on the table when conflict view
		 * ends.
		 */
		HTreeTableModel oldModel;


		public class HTreeTableQuickFilterField extends QuickTableFilterField {
			
			public HTreeTableQuickFilterField(HTreeTable table, TableModel model) {
				super(model);
				setTable(table);
				table.setFiltersApplied(true);
				// Only columns 0 and 1 are passed to compare, so an invalid cell in a later column
				// does not on its own keep a row.
				int[] noOfColumnsToBeChecked = new int[]{0,1};
				setColumnIndices(noOfColumnsToBeChecked);
				// Turning conversion off lets compare work on the cell objects themselves, which
				// its instanceof PSSCellData test depends on.
				setObjectConverterManagerEnabled(false);
			}

			/**
			 * Ignores the search text entirely: a cell matches only when it is a PSSCellData that
			 * reports itself invalid, and any other object does not match.
			 */
			protected boolean compare(Object element, String searchingText) {
				if (element instanceof PSSCellData) {
					PSSCellData t_row = (PSSCellData) element;
					if (!t_row.isValid()) {
						return true;
					} else
						return false;
				} else {
					return false;
				}
			}
		}

		public ConflictFilter(String actionCommand, HTreeTable table) {
			m_table = table;
			// Read before the filter field wraps the same model, so oldModel holds the unfiltered
			// tree.
			oldModel = (HTreeTableModel) m_table.getTreeTableModel();
			m_quickFilterField = new HTreeTableQuickFilterField(table, (TableModel) m_table.getTreeTableModel());
			m_actionCommand = actionCommand;
			String tip = "Display Elements under conflict";
			// A null command gives a generic filter-list description with no icon; the toolbar
			// passes groupView, so the conflict-view branch is the one taken.
			if (m_actionCommand == null) {
				putValue(ACTION_COMMAND_KEY, "MIODisplayPanel.filterConflictAction");
				putValue(SHORT_DESCRIPTION, "Filter List");
				putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceOtoP.PSSToolBarMIOPage_FILTER_LIST));
			}
			else {
				putValue(ACTION_COMMAND_KEY, actionCommand);
				putValue(SMALL_ICON, HIcon.ERROR.getIcon());
				putValue(SHORT_DESCRIPTION, "Conflict View");
				putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceOtoP.PSSToolBarMIOPage_CONFLICT_VIEW));
			}
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			m_toggle = !m_toggle;
			if (m_toggle) {
				// Expanded rows are saved before the model swap so that reExpand in the other
				// branch can restore them when the view is switched off.
				m_conflictAction.setSelected(true);
				((PSSTreeTablePanel)m_treeTablePanel).saveExpandedRows();
				m_table.setModel(m_quickFilterField.getDisplayTableModel());
				m_table.sizeAllColumns();
				// The text only has to be non-empty to start filtering; compare never reads it.
				m_quickFilterField.setText("search");
				// Expanding everything makes every matching invalid row visible, however deep it
				// sits.
				m_table.expandAll();

			} else {
				m_conflictAction.setSelected(false);
				m_quickFilterField.setText("");
				m_table.setModel(oldModel);
				m_table.sizeAllColumns();
				// Collapsing first and then calling reExpand reopens just the rows saved when the
				// filter was switched on.
				m_table.collapseAll();
				((PSSTreeTablePanel)m_treeTablePanel).reExpand();
			}
			((HTreeTableModel) m_table.getTreeTableModel()).refresh();
		}

		/**
		 * Does nothing unless conflict view is on, so the model listener can call it on every
		 * error-free update.
		 */
		public void restoreOriginalTree() {
			if (m_toggle) {
				m_toggle = !m_toggle;
				m_quickFilterField.setText("");
				m_table.setModel(oldModel);
				m_table.collapseAll();
				((PSSTreeTablePanel)m_treeTablePanel).reExpand();
				m_table.sizeAllColumns();
				((HTreeTableModel) m_table.getTreeTableModel()).refresh();
			}
		}
	}


}
