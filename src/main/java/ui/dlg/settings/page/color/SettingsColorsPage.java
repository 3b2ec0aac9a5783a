/*
 * Lets the user edit colour and display preferences on a settings page, working on the parent
 * dialog's theme preferences rather than the shared instance. Table edits and theme-button changes
 * write into that working copy, call fireDataChanged and enable the Apply button. onApply first
 * validates the bundle-net rows (outside standalone mode), then copies the working theme into the
 * shared preferences, refreshes the main window and stores it. onCancel copies the shared theme
 * back over the working copy. The two inner table models map rows and columns onto preference
 * getters and setters and hold no colour state of their own.
 */
package ui.dlg.settings.page.color;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

import ui.PlanAhead;
import ui.data.timing.ClockInteractionPair;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.settings.FilterableSettingsPanel;
import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.SettingsThemePanel;
import ui.frmwork.UserPreferences;
import ui.utils.HSystem;
import ui.utils.jide.table.HTable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.HScrollPane;

public class SettingsColorsPage extends FilterableSettingsPanel {
	/**
	 * Static, so it is shared by every page instance; onApply dereferences it whenever not in
	 * standalone mode, so it must be set before Apply is pressed.
	 */
	protected static HTable m_bundleNetDisplayTable;
	/**
	 * Only the single-argument constructor assigns this, with a theme copy of the shared
	 * preferences; updateShowOptions writes into it.
	 */
	private transient UserPreferences m_userPreferences;
	
	private JPanel ms_themePanel;
	private SettingsThemePanel ms_themeButtonsPanel;
	private static final String TITLE = "Colors";
	
	public SettingsColorsPage(SettingsDialog parent) {
		super(parent, TITLE);
		UserPreferences userPreferences = UserPreferences.sharedInstance();
		m_userPreferences = userPreferences.copyTheme();
	}
	
	public SettingsColorsPage(SettingsDialog parent, String title) {
		super(parent, title, TITLE);
	}
	
	/**
	 * Row 0 holds the theme panel, so the sub-sections start at grid row 1 because gridy was
	 * post-incremented.
	 */
	protected void buildSettingsPanel() {
		ScrollableGridPanel sgp = new ScrollableGridPanel();
		sgp.getScrollPane().setBorder(SwingUtils.createEmptyBorder());
		GridPanel gp = sgp.getGridPanel();
		int gridy = 0;
		gp.addComponent(0, gridy++, createThemePanel(), true, true);
		addSubSections(gp, gridy, TITLE);
		m_settingsPanel = sgp;
	}
	/**
	 * This is the working copy that both table models and the theme buttons edit; it reaches the
	 * shared preferences only through onApply.
	 */
	public UserPreferences getThemePreferences() {
		return m_parent.getThemePreferences();
	}
	
	protected String getPageInfoText() {
		return "Choose a theme for different look and feel.";
	}
	
	/**
	 * Rebuilds the panel and then swaps it into this component, so the theme panel, created only
	 * once, is re-added rather than recreated.
	 */
	public void refreshSettingsPanel() {
		buildSettingsPanel();
		refreshGui();
	}	
	
	/**
	 * The filter matches are recomputed after the new components are in place, so they reflect the
	 * rebuilt panel.
	 */
	protected void refreshGui() {
		removeAll();
		addComponents();
		m_parent.updateFilterableSettingsPanelMatches(this);
	}
	
	/**
	 * Created lazily and cached, so repeated calls return the same panel and register the theme
	 * listener only once.
	 */
	public Component createThemePanel() {
		if(ms_themePanel == null) {
			ms_themePanel = new JPanel();
			ms_themePanel.setLayout(new BoxLayout(ms_themePanel, BoxLayout.Y_AXIS));
			createThemeButtonsPanel();
			ms_themePanel.add(ms_themeButtonsPanel);
			ms_themeButtonsPanel.addListener(new SettingsThemePanel.ThemeListener() {
				// Redraws the buttons, pushes the new theme to the dialog's preview, and marks the
				// page as changed so Apply becomes available.
				public void themeChanged() {
					refreshThemePanel();
					m_parent.updateColorTheme();
					enableApplyButton();
				}
			});
		}
		return ms_themePanel;
	}
	
	private void createThemeButtonsPanel() {
		if(ms_themeButtonsPanel == null)
			ms_themeButtonsPanel = new SettingsThemePanel(getThemePreferences());
	}
	
	public void refreshThemePanel() {
		ms_themeButtonsPanel.refresh();
	}	
	
	protected JPanel createObjectsDisplayPanel(JTable table) {
		JPanel objectsDisplayPanel = new JPanel();
		objectsDisplayPanel.setLayout(new BorderLayout());
		JScrollPane tableScrollPane = new HScrollPane(table);
		tableScrollPane.setBorder(SwingUtils.createEmptyBorder());
		// Matching the viewport background to the table keeps the empty area below the last row
		// the same colour as the rows.
		tableScrollPane.getViewport().setBackground(table.getBackground());
		objectsDisplayPanel.add(tableScrollPane, BorderLayout.CENTER);
		
		// set the cell selection mode for the table
		table.setCellSelectionEnabled(true);
		// Row and column selection are both set to single, which together with cell selection
		// allows at most one selected cell.
		ListSelectionModel selectionModel = table.getSelectionModel();
		selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// set the column selection mode for the table
		TableColumnModel columnModel = table.getColumnModel();
		selectionModel = columnModel.getSelectionModel();
		selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// start editing Integer cells with a single click
		TableCellEditor cellEditor = table.getDefaultEditor(Integer.class);
		// Integer cells such as bundle-net From, To and Width then open their editor on the first
		// click instead of a double click.
		if (cellEditor != null && cellEditor instanceof DefaultCellEditor) {
			((DefaultCellEditor)cellEditor).setClickCountToStart(1);
		}
		
		return objectsDisplayPanel;
	}
	
	/*
	 * this method is called if user (via Dialog) press Cancel
	 */
	protected void onCancel() {
		UserPreferences userPreferences = UserPreferences.sharedInstance();
		// Reverts edits by copying the stored shared theme over the working copy, then refreshes
		// the dialog's colour preview.
		getThemePreferences().assignTheme(userPreferences);
		m_parent.updateColorTheme();
	}
	
	/**
	 * Copies the show flag of each floorplan type from the shared preferences into this page's own
	 * theme copy.
	 */
	public void updateShowOptions() {
		UserPreferences userPreferences = UserPreferences.sharedInstance();
		Iterator typeIterator = UserPreferences.getFloorplanTypes().iterator();
		while (typeIterator.hasNext()) {
			UserPreferences.Type type = (UserPreferences.Type)typeIterator.next();
			boolean show = userPreferences.isShow(type);
			m_userPreferences.setShow(type, show, true);
		}
	}
	
	/**
	 * Empty hook called after every table-model edit; subclasses override it to repaint their
	 * table.
	 */
	public void fireDataChanged() {
	}
	
	/*
	 * this method is called if user (Dialog) press Apply or OK
	 */
	protected boolean onApply() {
		if (!HSystem.isLabtoolsStandaloneMode()) {
			JTable bundleNetDisplayTable = SettingsColorsPage.m_bundleNetDisplayTable;
			// An open cell editor would keep its typed value out of the preferences, so editing is
			// stopped first and the value is committed before validation reads it.
			if (bundleNetDisplayTable.isEditing()) {
				TableCellEditor cellEditor = bundleNetDisplayTable.getCellEditor();
				if (cellEditor instanceof DefaultCellEditor) {
					((DefaultCellEditor)cellEditor).stopCellEditing();
				}
			}
			// Rows must form a gap-free chain starting at 1: each row's From must equal the
			// previous row's To plus one, since prevTo starts at 0. For example, (1,4),(5,10)
			// passes, while (1,4),(6,10) stops at row 2 with From selected.
			for (int prevTo = 0, groupIdx = 0; groupIdx<UserPreferences.getNumBundleNets(); ++groupIdx) {
				int from = getThemePreferences().getBundleNetFrom(groupIdx);
				int to = getThemePreferences().getBundleNetTo(groupIdx);
				int width = getThemePreferences().getBundleNetWidth(groupIdx);
				// Widths are only capped at 60 here, because the width editor clamps only the
				// lower end.
				if (prevTo+1 != from || from > to || width > 60 || width < 1) {
					ListSelectionModel selectionModel = bundleNetDisplayTable.getSelectionModel();
					selectionModel.setSelectionInterval(groupIdx, groupIdx);
					// If the range is reversed, the To cell is selected; otherwise the failure is
					// a gap or a bad width and the From cell is selected.
					int col = from>to ? BundleNetDisplayModel.TO_COL : BundleNetDisplayModel.FROM_COL;
					TableColumnModel columnModel = bundleNetDisplayTable.getColumnModel();
					selectionModel = columnModel.getSelectionModel();
					selectionModel.setSelectionInterval(col, col);
					// Only an over-large width gets the width message; every other failure,
					// including a width below 1, gets the range message.
					if (width > 60) {
						String msg = "Please specify a valid width [1 to 60] for Bundle Net row "+(groupIdx+1);
						HOptionPane.showMessageDialog(this, msg, HSystem.getAppName(), 
								JOptionPane.ERROR_MESSAGE);
					} else {
						String msg = "Please specify a valid range for Bundle Net row "+(groupIdx+1);
						HOptionPane.showMessageDialog(this, msg, HSystem.getAppName(),
								JOptionPane.ERROR_MESSAGE);
					}
					return false;
				}
				prevTo = to;
			}
		}

		UserPreferences userPreferences = UserPreferences.sharedInstance();
		// Commit happens only after every row has passed validation, so a rejected Apply leaves
		// the shared preferences untouched.
		userPreferences.assignTheme(getThemePreferences());
		ClockInteractionPair.readColorPrefs();			// re-read clock interaction colors
		
		PlanAhead pa = PlanAhead.sharedInstance();
		pa.updateGUI();
		pa.updateMenu();
		pa.repaint();
		repaint();
		// Persisting comes last, after the running window has been refreshed with the new theme.
		userPreferences.store();
		return true;
	}
	
	public void enableApplyButton() {
		super.enableApplyButton();
	}
	
	/**
	 * Rows list the plain types first and then the optional extra types. For example, with 3 types
	 * and 2 extra types, row 4 maps to extra index 1.
	 */
	class ObjectsDisplayModel extends AbstractTableModel {
		final static int OBJ_TYPE_COL		= 0;
		final static int SHOW_COL			= 1;
		final static int FRAME_COLOR_COL	= 2;
		final static int FILL_COLOR_COL		= 3;
		final static int COLUMN_COUNT		= 4;
		
		private final String[] columnNames = {
				"Name",
				"Display",
				"Frame Color",
				"Fill Color"
		};
		
		ArrayList<UserPreferences.Type> m_types;
		ArrayList<UserPreferences.XgdType> m_xgdTypes;
		
		public ObjectsDisplayModel(Collection<UserPreferences.Type> types) {
			// Leaves m_xgdTypes null, so getRowCount covers only the plain types.
			m_types = new ArrayList<UserPreferences.Type>(types);
		}
		public ObjectsDisplayModel(Collection<UserPreferences.Type> types, Collection<UserPreferences.XgdType> xgdTypes) {
			m_types = new ArrayList<UserPreferences.Type>(types);
			if (xgdTypes != null) {
				m_xgdTypes = new ArrayList<UserPreferences.XgdType>(xgdTypes);
			}
		}
		
		public int getColumnCount() {
			return COLUMN_COUNT;
		}
		
		public int getRowCount() {
			return m_xgdTypes != null ? m_types.size()+m_xgdTypes.size() : m_types.size();			// no. of object types
		}
		
		public String getColumnName(int col) {
			return columnNames[col];
		}
		
		public Object getValueAt(int row, int col) {
			// "none" is returned only for a column outside the four defined ones.
			Object value = "none";	
			UserPreferences.Type objType = (row<m_types.size()) ? (UserPreferences.Type)m_types.get(row) : null;
			UserPreferences.XgdType xgdObjType = (objType == null) ? m_xgdTypes.get(row-m_types.size()) : null;
			switch (col) {
				case OBJ_TYPE_COL:
					value = objType != null ? UserPreferences.getObjectName(objType) : UserPreferences.getObjectName(xgdObjType);
					break;
				case SHOW_COL:
					boolean show = objType != null ? getThemePreferences().isShow(objType) : getThemePreferences().isShow(xgdObjType);
					value = Boolean.valueOf(show);
					break;
				case FRAME_COLOR_COL:
					if (objType != null) {
						// A null colour means the frame is not drawn; setValueAt turns null back
						// into a disabled frame.
						value = getThemePreferences().isDrawLine(objType) ? getThemePreferences().getLineColor(objType) : null;
					} else {
						value = getThemePreferences().isDrawLine(xgdObjType) ? getThemePreferences().getLineColor(xgdObjType) : null; 
					}
					break;
				case FILL_COLOR_COL:
					if (objType != null) {
						value = getThemePreferences().isDrawFill(objType) ? getThemePreferences().getFillColor(objType) : null ;
					} else {
						value = getThemePreferences().isDrawFill(xgdObjType) ? getThemePreferences().getFillColor(xgdObjType) : null;
					}
					break;
					
				default:
					break;
			}
			return value;
		}
		
		public void setValueAt(Object value, int row, int col) {
			UserPreferences.Type objType = (row<m_types.size()) ? (UserPreferences.Type)m_types.get(row) : null;
			// Exactly one of objType and xgdObjType is non-null for any valid row, and each branch
			// below picks the matching overload.
			UserPreferences.XgdType xgdObjType = (objType == null) ? m_xgdTypes.get(row-m_types.size()) : null;
			switch (col) {
				case SHOW_COL:
					Boolean show = (Boolean)value;
					if (objType != null) {
						getThemePreferences().setShow(objType, show.booleanValue(), true);
					} else {
						getThemePreferences().setShow(xgdObjType, show.booleanValue(), true);
					}
					break;
				case FRAME_COLOR_COL:
					if (objType != null) {
						// Clearing a colour cell disables drawing and keeps the stored colour; a
						// colour value enables drawing and replaces it.
						if (value == null) {
							getThemePreferences().setDrawLine(objType, false);
						} else {
							getThemePreferences().setDrawLine(objType, true);
							getThemePreferences().setLineColor(objType, (Color)value);
						}
					} else {
						if (value == null) {
							getThemePreferences().setDrawLine(xgdObjType, false);
						} else {
							getThemePreferences().setDrawLine(xgdObjType, true);
							getThemePreferences().setLineColor(xgdObjType, (Color)value);
						}
					}
					break;
				case FILL_COLOR_COL:
					if (objType != null) {
						if (value == null) {
							getThemePreferences().setDrawFill(objType, false);
						} else {
							getThemePreferences().setDrawFill(objType, true);
							getThemePreferences().setFillColor(objType, (Color)value);
						}
					} else {
						if (value == null) {
							getThemePreferences().setDrawFill(xgdObjType, false);
						} else {
							getThemePreferences().setDrawFill(xgdObjType, true);
							getThemePreferences().setFillColor(xgdObjType, (Color)value);
						}
					}
					break;
				default:
					break;
			}
			enableApplyButton();
			fireDataChanged();
		}
		
		public Class getColumnClass(int col) {
			switch (col) {
				case OBJ_TYPE_COL:
					return String.class;
				case SHOW_COL:
					return Boolean.class;
				case FRAME_COLOR_COL:
				case FILL_COLOR_COL:
					return Color.class;
				default:
					return null;
			}
		}
		
		public boolean isCellEditable(int row, int col) {
			//All cells except the object type one are editable
			boolean editable = (col >= SHOW_COL);
			if (editable) {
				String columnName = columnNames[col];
				UserPreferences.Type objType = (row<m_types.size()) ? (UserPreferences.Type)m_types.get(row) : null;
				UserPreferences.XgdType xgdObjType = (objType == null) ? m_xgdTypes.get(row-m_types.size()) : null;
				if (columnName.equals("Frame Color")) {
					editable = objType != null ? getThemePreferences().canDrawLine(objType) : getThemePreferences().canDrawLine(xgdObjType);
				} else if (columnName.equals("Fill Color")) {
					editable = objType != null ? getThemePreferences().canDrawFill(objType) : getThemePreferences().canDrawFill(xgdObjType);
				}
			}
			return editable;
		}
		
		public boolean isColorCell(int row, int col) {
			return row >= 0 && row < getRowCount() && (col == FRAME_COLOR_COL || col == FILL_COLOR_COL);
		}
	}
	
	/**
	 * Rows are bundle-net groups, and cells read and write the working theme by group index.
	 */
	class BundleNetDisplayModel extends AbstractTableModel {
		final static int FROM_COL	= 0;
		final static int TO_COL		= 1;
		final static int SHOW_COL	= 2;
		final static int WIDTH_COL	= 3;
		final static int COLOR_COL	= 4;
		final static int COLUMN_COUNT = 5;
		
		private final String[] columnNames = {
				"From",
				"To",
				"Display",
				"Width",
				"Color"
		};
		
		public int getColumnCount() {
			return COLUMN_COUNT;
		}
		
		public int getRowCount() {
			return UserPreferences.getNumBundleNets();			// no. of bundle nets
		}
		
		public String getColumnName(int col) {
			return columnNames[col];
		}
		
		public Object getValueAt(int row, int col) {
			Object value = "none";		
			int groupIdx = row;
			switch (col) {
				case FROM_COL:
					value = Integer.valueOf(getThemePreferences().getBundleNetFrom(groupIdx));
					break;
				case TO_COL:
					int to = getThemePreferences().getBundleNetTo(groupIdx);
					if(to > 0x3fffffff) {			// very large upper limit is shown as "(max)"
						value = "(max)";
					} else {
						value = Integer.valueOf(to);
					}
					break;
				case SHOW_COL:
					value = Boolean.valueOf(getThemePreferences().isBundleNetShow(groupIdx));
					break;
				case WIDTH_COL:
					value = Integer.valueOf(getThemePreferences().getBundleNetWidth(groupIdx));
					break;
				case COLOR_COL:
					value = getThemePreferences().getBundleNetColor(groupIdx);
					break;
				default:
					break;
			}
			return value;
		}
		
		public void setValueAt(Object value, int row, int col) {
			int groupIdx = row;		
			switch (col) {
				case FROM_COL:
					Integer from = (Integer)value;
					getThemePreferences().setBundleNetFrom(groupIdx, from.intValue());
					break;
				case TO_COL:
					Integer to = (Integer)value;
					getThemePreferences().setBundleNetTo(groupIdx, to.intValue());
					break;
				case SHOW_COL:
					Boolean show = (Boolean)value;
					getThemePreferences().setBundleNetShow(groupIdx, show.booleanValue());
					break;
				case WIDTH_COL:
					Integer width = (Integer)value;
					// Widths of 0 or less are stored as 1; values above 60 are kept and rejected
					// later by onApply.
					width = Integer.valueOf(Math.max(width.intValue(),1));
					getThemePreferences().setBundleNetWidth(groupIdx, width.intValue());
					break;
				case COLOR_COL:
					// A null colour is ignored, so a bundle net always keeps a colour.
					if (value != null) {
						getThemePreferences().setBundleNetColor(groupIdx, (Color)value);
					}
					break;
				default:
					break;
			}
			enableApplyButton();
			fireDataChanged();
		}
		
		public Class getColumnClass(int col) {
			Class classVal = null;
			switch (col) {
				case FROM_COL:
				case TO_COL:
				case WIDTH_COL:
					classVal = Integer.class;
					break;
				case SHOW_COL:
					classVal = Boolean.class;
					break;
				case COLOR_COL:
					classVal = Color.class;
					break;
				default:
					break;
			}
			return classVal;
		}
		
		public boolean isCellEditable(int row, int col) {
			boolean editable = true;
			int lastRow = getRowCount()-1;
			// The chain's outer ends are fixed: the first row's From and the last row's To cannot
			// be edited, and onApply checks the inner joins.
			if ((col == FROM_COL && row == 0) || (col == TO_COL && row == lastRow)) {
				editable = false;
			}
			return editable;
		}

	}
}
