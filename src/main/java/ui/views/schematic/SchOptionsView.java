/*
 * Builds the dockable options panel of a schematic view. It has a Display tab and a Colors tab.
 * The Display tab's table model lists the registered database tags first and then layout toggles.
 * The Colors tab's model reads and writes schematic colors in the shared UserPreferences, with
 * light and dark theme radio buttons when the upgraded look and feel is on. Each checkbox edit
 * stores a preference under a model-specific prefix and updates this view's boolean fields. It
 * then either runs a per-row Runnable that drives the netlist trace, or pushes the active tag list
 * to DbTagsMgr and starts an attribute refresh. The reset button opens a dialog whose checkboxes
 * pick which of the two groups go back to defaults.
 */
package ui.views.schematic;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.MainWindow;
import ui.PlanAhead;
import ui.data.DbTagsMgr;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.collection.couples.Triplet;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.viewoptions.HViewWithOptionsComponent;
import ui.utils.swing.viewoptions.HViewWithOptionsDockableFrame;
import ui.utils.swing.viewoptions.HViewWithOptionsUtils;
import ui.views.BaseTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.cmdhandler.VivadoSettingsCmdHandler;

/**
 * Options panel for the Schematic view
 */
@SuppressWarnings("serial")
public class SchOptionsView extends HViewWithOptionsDockableFrame {

	private static final String SHORTCUT_SUFFIX = "_schematic_options";

	/**
	 * These labels are both row names and preference key suffixes, with spaces turned into
	 * underscores. For example, "Elide long text" in the default model is stored as
	 * SCH_OPTION_Elide_long_text. loadPreferences finds rows by these exact strings, so a renamed
	 * label no longer matches its saved key.
	 */
	private static final String ELIDE_LONG_TEXT = "Elide long text";

	private static final String BUNDLE_NETS = "Bundle nets";

	private static final String GROUP_CONNECTIONS = "Group Connections";

    private static final String SHOW_DFV_CLOCK_NETS = "Show clock nets";

    private static final String BUNDLE_CELLS = "Bundle cells";

	private static final String SPLIT_INTO_PAGES = "Split into multiple pages";

	private static final String AUTO_HIDE_HIER = "Autohide pins of hierarchy";

	private static final String AUTO_HIDE_PRIMITIVES = "Autohide pins of primitives";

    /**
     * Static, so it is shared by every instance of this view. Only the non-dataflow elide row
     * writes it, and isGlobalElideText reads it.
     */
    public static boolean ms_globalElideText = true;
	/**
	 * These public flags mirror the option rows and hold the defaults used before preferences
	 * load; loadPreferences and the reset action overwrite them.
	 */
	public boolean m_elideText = true;
	public boolean m_showHierarchy = true;
	public boolean m_bundleCells = true;
	public boolean m_splitPages = true;
	public boolean m_autoHideHierarchy = true;
	public boolean m_autoHidePrimitives = false;

	/**
	 * Created by ChooseOptionsToResetDialog, so they stay null until the reset dialog is first
	 * built; ResetToDefaultsAction reads them after the dialog closes.
	 */
	HCheckBox m_resetColorsCB, m_resetAttributesCB;
	private BaseTab m_baseTab;
	private SchematicView m_schView;
	private ColorPreferenceModel m_colorTableModel;
	private AttributesDisplayModel m_attrTableModel;

	/**
	 * Owned by this view; active tags are set and read per floorplan of the schematic's trace.
	 */
	private DbTagsMgr m_dbTagsMgr = new DbTagsMgr();
	private boolean m_bundlenets = true;
	private boolean m_groupConnections = false;
    private boolean m_showDFVClockNets = true;
	
	/**
	 * Number of leading rows in the attribute model that are database tags. Rows at lower indices
	 * are tags; the rest are option rows driven by runnables. addRegisteredTagsCheckBox sets it.
	 */
	private int m_dbTagCount;

    private HRadioButton m_lightRB;
    private HRadioButton m_darkRB;
    /**
     * Shared by both radio buttons and kept in a field so updateThemeSettings can detach and
     * reattach the same instance.
     */
    private ActionListener m_themeChangeListener;

	/**
	 * m_baseTab and m_schView must be assigned before _init, because the table models built there
	 * read m_schView. The preferred width is 260 when the frame sits to the right and 250
	 * otherwise, both scaled.
	 */
	public SchOptionsView( HViewWithOptionsComponent frame, BaseTab tab, SchematicView schView ) {
		super( "Layers", frame );

		m_baseTab = tab;
		m_schView = schView;
		setPreferredSize( SwingUtils.scaleSize( frame.isToRight() ? 260 : 250, 150 ) );

		_init();
	}

	public static boolean isGlobalElideText() {
		return ms_globalElideText;
	}

	public boolean isElideText() {
		return m_elideText;
	}

	/**
	 * Makes "Value" the only active tag of type "Bus" on the trace floorplan, then notifies
	 * listeners. The attribute model calls it first, so preferences loaded afterwards can override
	 * this baseline.
	 */
	private void addDefaultDbTags() {
		StringVector vec = new StringVector();
		vec.pushBack( "Value" );
		m_dbTagsMgr.setActiveTags( m_schView.m_sNlviewTrace.getFloorplan(), m_dbTagsMgr.tagTypeName2int( "Bus" ), vec );
		m_dbTagsMgr.fireDbTabsChanged();
	}

	/**
	 * The view's visible content comes from installOptionsPanels.
	 */
	private void _init() {

		JPanel optionPanel = new JPanel( new VerticalFlowLayout() );

		HTitledPanel tp = new HTitledPanel( "Schematic Options", new HLabel() );
		tp.setBorder( null );

		installOptionsPanels();

	}

	/**
	 * Sends "ictrl update -attr" to the trace asynchronously inside a non-cancellable long task
	 * shown by a ProgressDialog. Callers use it after the active tags change and after the
	 * negative-slack color changes.
	 */
	private void updateSchematicAttr() {

		LongTask task = new LongTask() {

			public String getTaskTitle() {
				return "Update attributes";
			}

			public String getTaskInitialMessage() {
				return "Updating Attributes";
			}

			public boolean canCancelTask() {
				return false;
			}

			public void runTask() throws CommandFailedException {
				m_schView.m_sNlviewTrace.commandLineAsync( "ictrl update -attr" );
			}

			// The status is not checked, so listeners are notified whether or not the task
			// succeeded.
			public void endTask( int status ) {
				m_dbTagsMgr.fireDbTabsChanged();
			}

			public boolean isIndeterminate() {
				return false;
			}

			public boolean showProgressBarImmediately() {
				return false;
			}

		};
		ProgressDialog dlg = new ProgressDialog( getTopLevelAncestor(), task );
		dlg.startLongTask();

	}

	/**
	 * Rebuilds the rows from the current tag and layer state; stored preferences are not reapplied
	 * here.
	 */
	public void updateAttributes() {
		m_attrTableModel.updateModel();
		repaint();
	}

	/**
	 * Walks every main window's active project tab and asks each schematic and magnified-schematic
	 * view to reload its colors. Frames of both view types are cast to SchematicView, so anything
	 * registered under those types must be one.
	 */
	private void updateColors() {

		for (MainWindow mw : PlanAhead.sharedInstance().getAllMainWindows()) {
			for (HInternalFrame frame : mw.getActiveProjectTab().getWorkspace().getAllViewsOfType( PAViews.SCHEMATIC )) {
				if (frame != null) {
					((SchematicView) frame).colorSettingsChanged();
				}
			}
			for (HInternalFrame frame : mw.getActiveProjectTab().getWorkspace().getAllViewsOfType( PAViews.MAGNIFY_SCHEMATIC )) {
				if (frame != null) {
					((SchematicView) frame).colorSettingsChanged();
				}
			}
		}

	}

	public boolean isBundleNets() {
		return m_bundlenets;
	}

	public boolean isGroupConnections() {
		return m_groupConnections;
	}

    public boolean showDFVClockNets() {
        return m_showDFVClockNets;
    }

	public boolean isShowHierarchy() {
		return m_showHierarchy;
	}

    public boolean isBundleCells() {
        return m_bundleCells;
    }

	public boolean isAutoHideHierarchyPins() {
		return m_autoHideHierarchy;
	}

	public boolean isAutoHidePrimitivePins() {
		return m_autoHidePrimitives;
	}

	public boolean isSplitPages() {
		return m_splitPages;
	}

	/**
	 * The Display tab is created before the Colors tab. The panel from createOptionsButtonPanel
	 * sits trailing the tabs.
	 */
	private void installOptionsPanels() {

        String tip = "Tabbed Pane";
		HTabbedPane tabbedPane = new HTabbedPane( SwingConstants.TOP, PAResourceQtoS.SchOptionsView_TABBED_PANE );

		tabbedPane.addTab( "Display", createAttributesGridPanel(), PAResourceQtoS.SchOptionsView_DISPLAY );

		tabbedPane.addTab( "Colors", createColorOptionsGridPanel(), PAResourceQtoS.SchOptionsView_COLORS );

		JPanel rightPanel = createOptionsButtonPanel();
		tabbedPane.setTabTrailingComponent( rightPanel );

		JPanel panel = new JPanel( new BorderLayout( 0, 0 ) );
		panel.add( tabbedPane );

		add( panel, BorderLayout.CENTER );
	}

	/**
	 * Under the upgraded look and feel, a toolbar of theme radio buttons sits above the color
	 * table in a BorderLayout panel; otherwise the table stands alone. m_lightRB, m_darkRB and
	 * m_themeChangeListener are only assigned in that branch.
	 */
	private GridPanel createColorOptionsGridPanel() {
		GridPanel gridPanel = new GridPanel( false );
        HPanel panel = null;

        String tip = "Light mode";
        tip = "Dark mode";
        if (HSystem.upgradeLookAndFeel()) {
            panel = new HPanel(new BorderLayout());

            HPanel p = new HPanel(new FlowLayout(FlowLayout.LEFT, 13, 0));
            HToolBar toolBar = new HToolBar("schm_color");
            ButtonGroup buttonGroup = new ButtonGroup();

            // Light is selected when the active theme equals DEFAULT_THEME; any other value
            // selects Dark.
            boolean selectLight = (UserPreferences.sharedInstance().getActiveSchematicTheme() == UserPreferences.DEFAULT_THEME);
            m_lightRB = new HRadioButton("Light Mode", buttonGroup, selectLight, PAResourceQtoS.SchOptionsView_LIGHT_MODE);
            m_darkRB = new HRadioButton("Dark Mode", buttonGroup, !selectLight, PAResourceQtoS.SchOptionsView_DARK_MODE);

            buttonGroup.add(m_lightRB);
            buttonGroup.add(m_darkRB);

            //Re-apply the state of the radio buttons once they are created.
            m_lightRB.setEnabled(true);
            m_lightRB.setSelected(selectLight);
            m_darkRB.setEnabled(true);
            m_darkRB.setSelected(!selectLight);

            // The theme preference must be written before fireTableDataChanged, so the Color
            // column re-reads colors from the newly active theme. Open schematic views are
            // recolored first and tool settings are reset in between.
            m_themeChangeListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (m_lightRB.isSelected()) {
                        UserPreferences.sharedInstance().setActiveSchematicTheme(UserPreferences.DEFAULT_THEME);
                    } else {
                        UserPreferences.sharedInstance().setActiveSchematicTheme(UserPreferences.DARK_THEME);
                    }
                    updateColors();
                    VivadoSettingsCmdHandler.resetToolSettings();
                    m_colorTableModel.fireTableDataChanged();
                }
            };

            m_lightRB.addActionListener(m_themeChangeListener);
            m_darkRB.addActionListener(m_themeChangeListener);

            p.add(m_lightRB);
            p.add(m_darkRB);

            toolBar.add(p);
            panel.add(toolBar, BorderLayout.NORTH);

            m_darkRB.repaint();
            m_lightRB.repaint();
        }

		// The listener above reads m_colorTableModel only when a button is clicked, and this
		// assignment happens first.
		m_colorTableModel = new ColorPreferenceModel();
		HTable table = new HTable( m_colorTableModel, PAResourceQtoS.SchOptionsView_COLORS );
		table.sizeAllColumns();
		// Column 1 is the Color column.
		HTableUtils.setPreferredColumnWidth( table, 1, SwingUtils.scaleSize( 100.0f ) );
		JPanel colorOptionsPanel = HViewWithOptionsUtils.createObjectsDisplayPanel( table, true, false );
        // The same condition as above, so panel is non-null exactly when it is used here.
        if (HSystem.upgradeLookAndFeel()) {
            panel.add(colorOptionsPanel, BorderLayout.CENTER);
            gridPanel.addToCenter(panel);
        } else {
            gridPanel.addToCenter(colorOptionsPanel);
        }
		return gridPanel;
	}

    /**
     * Syncs the radio buttons to a theme preference that changed elsewhere. The listener is
     * detached while the selection is set, so this sync cannot trigger the preference write and
     * color refresh that a user click causes.
     */
    public void updateThemeSettings() {
        if (HSystem.upgradeLookAndFeel()) {
            m_lightRB.removeActionListener(m_themeChangeListener);
            m_darkRB.removeActionListener(m_themeChangeListener);

            boolean isLight = (UserPreferences.sharedInstance().getActiveSchematicTheme() == UserPreferences.DEFAULT_THEME);
            m_lightRB.setSelected(isLight);
            m_darkRB.setSelected(!isLight);

            m_lightRB.addActionListener(m_themeChangeListener);
            m_darkRB.addActionListener(m_themeChangeListener);
 
            m_darkRB.repaint();
            m_lightRB.repaint(); 
        }
    }

	/**
	 * In dataflow viewer mode the row set and preference prefix come from
	 * DfvAttributesDisplayModel. Column 1 is the Show column; it gets a checkbox renderer and
	 * editor so clicks deliver Boolean values to setValueAt.
	 */
	private GridPanel createAttributesGridPanel() {
		GridPanel gridPanel = new GridPanel( false );
		if (m_schView.isDataflowViewerMode()) {
            m_attrTableModel = new DfvAttributesDisplayModel();
		} else {
            m_attrTableModel = new AttributesDisplayModel();
		}
		String tip = "Attributes Table";
		HTable table = new HTable( m_attrTableModel, PAResourceQtoS.SchOptionsView_ATTRIBUTES_TABLE ) {
			public TableCellRenderer createTableColumnCellRenderer( int column ) {
				if (column == 1) {
					BooleanCheckBoxCellRenderer r = new BooleanCheckBoxCellRenderer();
					return r;
				}
				return super.createTableColumnCellRenderer( column );
			}
		};

		// Checkbox for Show column
		BooleanCheckBoxCellEditor renderer = new BooleanCheckBoxCellEditor() {
            protected void configureCheckBox() {
				// keeps the check box as created
			}
		};
		table.getTableColumn( 1 ).setCellEditor( renderer );

		table.sizeAllColumns();

		JPanel attrPanel = HViewWithOptionsUtils.createObjectsDisplayPanel( table, false, false );
		gridPanel.addToCenter( attrPanel );

		return gridPanel;
	}

	@Override
    protected HToolBarButton createFrameCloseButton() {
		// Hides the options part of the enclosing HViewWithOptionsComponent and deselects the
		// schematic's options button so the toggle matches. Nothing happens when no such ancestor
		// exists.
		Action closeFrame = new AbstractAction() {
			public void actionPerformed( ActionEvent e ) {
				Container c = SwingUtilities.getAncestorOfClass( HViewWithOptionsComponent.class, SchOptionsView.this );
				if (c instanceof HViewWithOptionsComponent) {
					((HViewWithOptionsComponent) c).showOption( false );
					m_schView.getOptionsButton().setSelected( false );
				}
			}
		};

		return super.createFrameCloseButton( closeFrame );
	}

	@Override
    protected HToolBarButton createResetButton() {
		ResetToDefaultsAction resetToDefaultsAction = new ResetToDefaultsAction();
		return super.createResetButton( resetToDefaultsAction );
	}

	/**
	 * Stops early if checkBackgroundProgressBar reports a busy task or the dialog is cancelled.
	 * Otherwise it resets the chosen groups, then refreshes the GUI and resets tool settings
	 * whichever boxes were ticked.
	 */
	private class ResetToDefaultsAction extends AbstractAction {
		public void actionPerformed( ActionEvent e ) {
			if (m_baseTab.checkBackgroundProgressBar()) {
				return;
			}

			ChooseOptionsToResetDialog dlg = new ChooseOptionsToResetDialog( SwingUtils.getTopLevelFrame( m_schView ) );
			dlg.showDialog();
			if (!dlg.isOK()) {
				return;
			}

			UserPreferences prefs = UserPreferences.sharedInstance();
			// Stored preferences for every current row are removed and the flags restored. Trace
			// calls are made only when a flag differs from its default. For example, with
			// m_splitPages false, setPageSplit(true) is issued; with hierarchy hidden,
			// setHFilter(false) is issued.
			if (m_resetAttributesCB.isSelected()) {
				m_attrTableModel.removePreferences();
				m_elideText = true;
				m_bundlenets = true;
                if ( !m_splitPages ){
                    m_schView.m_sNlviewTrace.setPageSplit(true);
                }
                if ( !m_showHierarchy ){
                    m_schView.m_sNlviewTrace.setHFilter(false);
                }
				m_showHierarchy = true;
                if ( !m_bundleCells ) {
                    m_schView.m_sNlviewTrace.setGlayer(false);
                }
                m_bundleCells = true;
				m_splitPages = true;
				m_dbTagsMgr.removeAllActiveTags( m_schView.m_sNlviewTrace.getFloorplan() );

				// Dataflow defaults differ: primitives are auto-hidden and hierarchy is not.
				// Grouped connections are undone through the trace only when they are currently
				// on.
				if (m_schView.isDataflowViewerMode()) {
					m_autoHidePrimitives = true;
					m_autoHideHierarchy = false;
					m_schView.m_sNlviewTrace.updateAutoHide( m_autoHideHierarchy, m_autoHidePrimitives );
					if (m_groupConnections && m_schView.m_sNlviewTrace instanceof DFVSchNlview) {
						DFVSchNlview viewTrace = (DFVSchNlview) m_schView.m_sNlviewTrace;
						viewTrace.groupConnections( !m_groupConnections, true );
					}
					m_groupConnections = false;
				} else {
					// The trace is touched only when some auto-hide flag is on; the result is then
					// hierarchy on and primitives off. When both were off, the fields stay off.
					if (m_autoHidePrimitives || m_autoHideHierarchy) {
						m_autoHidePrimitives = false;
						m_autoHideHierarchy = true;
						m_schView.m_sNlviewTrace.clearAutoHideInstances();
						m_schView.m_sNlviewTrace.updateAutoHide( m_autoHideHierarchy, m_autoHidePrimitives );
					}
				}

				// reset to Value but don't allow no dbTabs
				StringVector vec = new StringVector();
				vec.pushBack( "Value" );
				m_dbTagsMgr.setActiveTags( m_schView.m_sNlviewTrace.getFloorplan(), m_dbTagsMgr.tagTypeName2int( "Bus" ), vec );

				m_dbTagsMgr.fireDbTabsChanged();

			}
			if (m_resetColorsCB.isSelected()) {
				// Reinitialises the schematic color types for the base theme, then repaints every
				// open schematic view.
				prefs.initSchematicTypes( true, prefs.getBaseTheme() );
				updateColors();
			}
			PlanAhead.sharedInstance().updateGUI(); // update all
			VivadoSettingsCmdHandler.resetToolSettings();

		}
	}

	/**
	 * Exactly 18 fixed rows in the order added below. Colors are not cached: every getValueAt
	 * reads the shared preferences, so a theme switch shows as soon as the table is told its data
	 * changed.
	 */
	private class ColorPreferenceModel extends AbstractTableModel {

		static final int NAME_COL = 0;
		static final int COLOR_COL = 1;
		static final int COLUMN_COUNT = 2;

		private final String[] columnNames = new String[] { "Item", "Color" };
		private ArrayList<UserPreferences.Type> m_schPrefs = new ArrayList<UserPreferences.Type>();

		public ColorPreferenceModel() {
			m_schPrefs.add( UserPreferences.Type.SCHEM_BACKGROUND );
			m_schPrefs.add( UserPreferences.Type.SCHEM_FOREGROUND );
			m_schPrefs.add( UserPreferences.Type.SCHEM_SELECTION );
			m_schPrefs.add( UserPreferences.Type.SCHEM_CELL_TEXT );
			m_schPrefs.add( UserPreferences.Type.SCHEM_INSTANCE_TEXT );
			m_schPrefs.add( UserPreferences.Type.SCHEM_PIN_TEXT );
			m_schPrefs.add( UserPreferences.Type.SCHEM_PORT_TEXT );
			m_schPrefs.add( UserPreferences.Type.SCHEM_NET );
			m_schPrefs.add( UserPreferences.Type.SCHEM_BUS );
			m_schPrefs.add( UserPreferences.Type.SCHEM_PORT );
			m_schPrefs.add( UserPreferences.Type.SCHEM_ATTRIBUTE );
			m_schPrefs.add( UserPreferences.Type.SCHEM_NEG_SLACK );
            m_schPrefs.add( UserPreferences.Type.SCHEM_BUS_RIPPER );
			m_schPrefs.add( UserPreferences.Type.SCHEM_INST_0 );
			m_schPrefs.add( UserPreferences.Type.SCHEM_INST_1 );
			m_schPrefs.add( UserPreferences.Type.SCHEM_FILL_0 );
			m_schPrefs.add( UserPreferences.Type.SCHEM_FILL_1 );
            m_schPrefs.add( UserPreferences.Type.SCHEM_EXPANDED_HIER_FILL );
		}

		@Override
        public int getRowCount() {
			return m_schPrefs.size();
		}

		@Override
        public int getColumnCount() {
			return COLUMN_COUNT;
		}

		@Override
        public String getColumnName( int col ) {
			if (col >= 0 && col < COLUMN_COUNT)
				return columnNames[col];
			return "";
		}

		@Override
        public Object getValueAt( int rowIndex, int columnIndex ) {
			if (columnIndex == NAME_COL)
				return m_schPrefs.get( rowIndex ).getName();
			else if (columnIndex == COLOR_COL) {
				UserPreferences prefs = UserPreferences.sharedInstance();
				return prefs.getGeneralColor( m_schPrefs.get( rowIndex ) );
			}
			return "";
		}

		@Override
        public void setValueAt( Object value, int row, int col ) {
			// Only Color values in the Color column are accepted. Under the upgraded look and feel
			// the color is stored for the active theme alone. The negative-slack row also reruns
			// the attribute update.
			if (col == COLOR_COL && value != null && value instanceof Color) {
				UserPreferences prefs = UserPreferences.sharedInstance();
				if (HSystem.upgradeLookAndFeel()) {
					prefs.setGeneralColor( prefs.getActiveSchematicTheme(), m_schPrefs.get( row ), (Color) value );
				} else {
					prefs.setGeneralColor( m_schPrefs.get( row ), (Color) value );
				}
				updateColors();
				VivadoSettingsCmdHandler.resetToolSettings();
				if (m_schPrefs.get( row ).equals( UserPreferences.Type.SCHEM_NEG_SLACK )) {
					updateSchematicAttr();
				}
			}
		}

		@SuppressWarnings("unchecked")
        @Override
        public Class getColumnClass( int col ) {
			switch (col) {
				case NAME_COL:
					return String.class;
				case COLOR_COL:
					return Color.class;
				default:
					// Other column indices have no class.
					return null;
			}
		}

		@Override
        public boolean isCellEditable( int row, int col ) {
			return col == COLOR_COL;
		}
	}

	/**
	 * Each row is a Triplet of (tag type or "Instance", label, shown). The first m_dbTagCount rows
	 * are database tags. Each later row is registered in m_checkBoxAction under its row index. The
	 * constructor order matters: set the default tag, build the rows, then overlay stored
	 * preferences.
	 */
	private class AttributesDisplayModel extends AbstractTableModel {

		static final int NAME_COL = 0;
		static final int SHOW_COL = 1;
		static final int COLUMN_COUNT = 2;
		private final String[] columnNames = new String[] { "Property", "Show" };

		protected ArrayList<Triplet<String, String, Boolean>> m_attrList = new ArrayList<Triplet<String, String, Boolean>>();
		/**
		 * Keys are row indices captured while the rows are built. updateModel clears this map
		 * together with the list so the indices stay aligned.
		 */
		protected HashMap<Integer, Runnable> m_checkBoxAction = new HashMap<Integer, Runnable>();

		public AttributesDisplayModel() {
			addDefaultDbTags();
			updateModel();
			loadPreferences();
		}

		/**
		 * The default model hides two tag names; the dataflow model inverts this and keeps only
		 * one of them.
		 */
		protected boolean skipDbTags( String tagName ) {
			if (tagName.equals( "Cell Ref" ) || tagName.equals( "Frequency For Databus" )) {
				return true;
			}
			return false;
		}

		/**
		 * Tags must come first, because m_dbTagCount is taken from the list size right after they
		 * are added. Every i < m_dbTagCount test depends on that order.
		 */
		public void updateModel() {
			m_attrList.clear();
			m_checkBoxAction.clear();

			addRegisteredTagsCheckBox();
			addElideLongtextCheckBox();
			addBundleNetsCheckBox();
            addBundleCellsCheckBox();
			addShowHierarchyForPrimitivesCheckBox();
			addSplitIntoMultiplePagesCheckBox();
			addAutohideCheckBox();
		}

		/**
		 * One row per tag name of each registered tag type, checked when that name is active on
		 * the floorplan. For example, type "Bus" with active tags ["Value"] yields the row ("Bus",
		 * "Value", true).
		 */
		protected void addRegisteredTagsCheckBox() {
			StringVector tagTypeVector = new StringVector();
			m_dbTagsMgr.getRegisteredTagTypes( tagTypeVector );
			StringIter iter = tagTypeVector.createIter();

			while (iter.hasNext()) {
				String tagTypeName = iter.next();

				StringVector activeTags = new StringVector();
				int tagType = m_dbTagsMgr.tagTypeName2int( tagTypeName );
				m_dbTagsMgr.getActiveTags( m_schView.m_sNlviewTrace.getFloorplan(), tagType, activeTags );
				ArrayList<String> activeTagsArr = new ArrayList<String>();
				activeTags.fillArrayList( activeTagsArr );

				StringIter stringVectorIter = m_dbTagsMgr.createTagNameIterator( tagType );
				while (stringVectorIter.hasNext()) {
					String tagName = stringVectorIter.next();

					if (skipDbTags( tagName ))
						continue;

					Triplet<String, String, Boolean> val = new Triplet<String, String, Boolean>( tagTypeName, tagName,
							activeTagsArr.contains( tagName ) );
					m_attrList.add( val );
				}
			}
			m_dbTagCount = m_attrList.size();
		}

		protected void addElideLongtextCheckBox() {
			// The row index is the list size before the add, so the runnable reads its own row.
			// setValueAt replaces that row before running it, so getObj3 returns the new value.
			final int cellNameRow = m_attrList.size();
			final Runnable elideText = new Runnable() {
				public void run() {
					m_elideText = m_attrList.get( cellNameRow ).getObj3();
					ms_globalElideText = m_elideText;
					m_dbTagsMgr.fireDbTabsChanged();
				}
			};
			m_checkBoxAction.put( cellNameRow, elideText );
			m_attrList.add( new Triplet<String, String, Boolean>( "Instance", ELIDE_LONG_TEXT, m_elideText ) );
		}

		protected void addBundleNetsCheckBox() {
			final int unbundleNetRow = m_attrList.size();
			final Runnable bundleNet = new Runnable() {
				public void run() {
					m_bundlenets = m_attrList.get( unbundleNetRow ).getObj3();
					m_dbTagsMgr.fireDbTabsChanged();
				}
			};
			m_checkBoxAction.put( unbundleNetRow, bundleNet );
			m_attrList.add( new Triplet<String, String, Boolean>( "Instance", BUNDLE_NETS, m_bundlenets ) );
		}

		/**
		 * Added only for RTL schematics. For a non-empty schematic, the initial state comes from
		 * whether the trace's layer list contains "glayer". The runnable passes the negated flag
		 * to setGlayer.
		 */
		protected void addBundleCellsCheckBox() {
            // Enabled in RTL only.
            if (m_schView.isRTL()) {
                final int unbundleInstanceRow = m_attrList.size();
                final Runnable bundleInstance = new Runnable() {
                    public void run() {
                        m_bundleCells = m_attrList.get( unbundleInstanceRow ).getObj3();
                        m_schView.m_sNlviewTrace.setGlayer( !m_bundleCells );
                    }
                };
                if ( !m_schView.isEmptySchematic()) {
                    m_bundleCells = m_schView.nlviewCommand( "ictrl", "layer", "*", "list").contains("glayer");
                }
                m_checkBoxAction.put( unbundleInstanceRow, bundleInstance );
                m_attrList.add( new Triplet<String, String, Boolean>( "Instance", BUNDLE_CELLS, m_bundleCells ) );
            }
        }

		protected void addShowHierarchyForPrimitivesCheckBox() {
			// Recomputed on every rebuild: hierarchy counts as shown when the layer list lacks
			// "hfilter". The field is updated even when the row is left out.
			m_showHierarchy = !m_schView.nlviewCommand( "ictrl", "layer", "*", "list" ).contains( "hfilter" );
			if (ParamMgr.isSchematicHierarchy()) {
				final int hfilterRow = m_attrList.size();
				final Runnable hfilter = new Runnable() {
					public void run() {
						m_showHierarchy = m_attrList.get( hfilterRow ).getObj3();
						m_schView.m_sNlviewTrace.setHFilter( !m_showHierarchy );
					}
				};
				m_checkBoxAction.put( hfilterRow, hfilter );
				m_attrList.add( new Triplet<String, String, Boolean>( "Instance", "Show hierarchy for primitives", m_showHierarchy ) );
			}
		}

		protected void addSplitIntoMultiplePagesCheckBox() {
			final int noPageSplitRow = m_attrList.size();
			final Runnable pageSplit = new Runnable() {
				public void run() {
					m_splitPages = m_attrList.get( noPageSplitRow ).getObj3();
					m_schView.m_sNlviewTrace.setPageSplit( m_splitPages );
				}
			};
			m_checkBoxAction.put( noPageSplitRow, pageSplit );
			m_attrList.add( new Triplet<String, String, Boolean>( "Instance", SPLIT_INTO_PAGES, m_splitPages ) );
		}

		/**
		 * Adds two rows. Each toggle clears the auto-hidden instances before applying both flags
		 * together; only the hierarchy toggle then calls zoomFit.
		 */
		protected void addAutohideCheckBox() {
			final int autohideHierRow = m_attrList.size();
			final Runnable autoHideHier = new Runnable() {
				public void run() {
					m_schView.m_sNlviewTrace.clearAutoHideInstances();
					m_autoHideHierarchy = m_attrList.get( autohideHierRow ).getObj3();
					m_schView.m_sNlviewTrace.updateAutoHide( m_autoHideHierarchy, m_autoHidePrimitives );
					m_schView.zoomFit();
				}
			};
			m_checkBoxAction.put( autohideHierRow, autoHideHier );
			m_attrList.add( new Triplet<String, String, Boolean>( "Instance", AUTO_HIDE_HIER, m_autoHideHierarchy ) );

			final int autohidePrimRow = m_attrList.size();
			final Runnable autoHidePrim = new Runnable() {
				public void run() {
					m_schView.m_sNlviewTrace.clearAutoHideInstances();
					m_autoHidePrimitives = m_attrList.get( autohidePrimRow ).getObj3();
					m_schView.m_sNlviewTrace.updateAutoHide( m_autoHideHierarchy, m_autoHidePrimitives );
				}
			};
			m_checkBoxAction.put( autohidePrimRow, autoHidePrim );
			m_attrList.add( new Triplet<String, String, Boolean>( "Instance", AUTO_HIDE_PRIMITIVES, m_autoHidePrimitives ) );
		}

		/**
		 * For each row that has a stored key, the checkbox and its mirror field take the stored
		 * value. A tag row whose stored value differs from its current state marks its tag type.
		 * Afterwards, each marked type gets the full list of its checked tag rows. Example:
		 * "Value" under "Bus" starts active; a stored false marks "Bus", and the Bus list is
		 * rebuilt without "Value".
		 */
		protected void loadPreferences() {
            int i = 0;
            // The field is reset to isRTL before the loop; a stored Bundle cells preference then
            // overrides it.
            m_bundleCells = m_schView.isRTL(); // RTL schematic on by default.
            HashSet<String> tagTypesChanged = new HashSet<String>();
			for (Triplet<String, String, Boolean> val : m_attrList) {
				String pref = getUserPreferencesPrefix() + val.getObj2().replace( " ", "_" );
				if (UserPreferences.sharedInstance().hasProperty( pref )) {
					boolean isSet = UserPreferences.sharedInstance().getPreference( pref, false );
					if (i < m_dbTagCount && (isSet != val.getObj3())) {
						tagTypesChanged.add( val.getObj1() );
					}
					val.setObj3( isSet );

					if (val.getObj2().equals( ELIDE_LONG_TEXT )) {
						m_elideText = isSet;
					} else if (val.getObj2().equals( BUNDLE_CELLS )) {
                        m_bundleCells = isSet;
                    } else if (val.getObj2().equals( BUNDLE_NETS )) { 
						m_bundlenets = isSet;
						// The bundle-nets choice is applied to the trace view at once, not just
						// stored.
						m_schView.getTraceView().updateAutobundleNets( m_bundlenets );
					} else if (val.getObj2().equals( SPLIT_INTO_PAGES )) {
						m_splitPages = isSet;
					} else if (val.getObj2().equals( GROUP_CONNECTIONS )) {
						// The row takes the stored value, but the field is set false whatever was
						// stored.
						m_groupConnections = false;
					} else if (val.getObj2().equals( AUTO_HIDE_HIER )) {
						m_autoHideHierarchy = isSet;
					} else if (val.getObj2().equals( AUTO_HIDE_PRIMITIVES )) {
						m_autoHidePrimitives = isSet;
					} else if (val.getObj2().equals( SHOW_DFV_CLOCK_NETS )) {
						m_showDFVClockNets = isSet;
						if (m_schView.m_sNlviewTrace instanceof DFVSchNlview) {
							DFVSchNlview viewTrace = (DFVSchNlview) m_schView.m_sNlviewTrace;
							viewTrace.showDFVClockNets( m_showDFVClockNets );
						}
					}
				}
				i++;
			}

			// Auto-hide is pushed to the trace only when one of the flags is on.
			if (m_autoHideHierarchy || m_autoHidePrimitives) {
				m_schView.m_sNlviewTrace.updateAutoHide( m_autoHideHierarchy, m_autoHidePrimitives );
			}
            for (String tagTypeName : tagTypesChanged) {
                StringVector vec = new StringVector();
                i = 0;
                for (Triplet<String, String, Boolean> obj : m_attrList) {
                    if (obj.getObj1().equals(tagTypeName)&& obj.getObj3() && i < m_dbTagCount) {
                        vec.pushBack(obj.getObj2());
                    }
                    i++;
                }

                m_dbTagsMgr.setActiveTags( m_schView.m_sNlviewTrace.getFloorplan(), m_dbTagsMgr.tagTypeName2int( tagTypeName ), vec );
            }
		}

		/**
		 * Only keys of rows currently in the list are removed, so settings of rows left out of
		 * this build keep their keys.
		 */
		public void removePreferences() {
			for (Triplet<String, String, Boolean> val : m_attrList) {
				String pref = getUserPreferencesPrefix() + val.getObj2().replace( " ", "_" );
				if (UserPreferences.sharedInstance().hasProperty( pref )) {
					UserPreferences.sharedInstance().removePreference( pref );
				}
			}
		}

		@Override
        public int getRowCount() {
			return m_attrList.size();
		}

		@Override
        public int getColumnCount() {
			return COLUMN_COUNT;
		}

		@Override
        public String getColumnName( int col ) {
			if (col >= 0 && col < COLUMN_COUNT)
				return columnNames[col];
			return "";
		}

		@Override
        public Object getValueAt( int rowIndex, int columnIndex ) {
			if (columnIndex == NAME_COL) {
				String val = m_attrList.get( rowIndex ).getObj2();
				// Only the displayed label changes; the row name and its preference key still use
				// "Value".
				if (val.equals( "Value" )) {
					val = "Bus Value";
				}
				return val;
			} else if (columnIndex == SHOW_COL) {
				return m_attrList.get( rowIndex ).getObj3();
			}
			return "";
		}

		protected String getUserPreferencesPrefix() {
			return "SCH_OPTION_";
		}

		/**
		 * Stores the preference and replaces the row, then collects the checked tag rows of the
		 * same type. An option row runs its runnable and the collected list goes unused. A tag row
		 * has no runnable, so the list is pushed to DbTagsMgr and the attribute update starts.
		 */
		@Override
        public void setValueAt( Object value, int row, int col ) {
			if (col == SHOW_COL && value != null && value instanceof Boolean) {
				String tagTypeName = m_attrList.get( row ).getObj1();
				String tagName = m_attrList.get( row ).getObj2();

				String pref = getUserPreferencesPrefix() + tagName.replace( " ", "_" );
				UserPreferences.sharedInstance().setPreference( pref, (Boolean) value );
				Triplet<String, String, Boolean> val = new Triplet<String, String, Boolean>( tagTypeName, tagName, (Boolean) value );
				m_attrList.set( row, val );

				StringVector vec = new StringVector();
				for (int i = 0; i < m_dbTagCount; i++) {
					Triplet<String, String, Boolean> obj = m_attrList.get( i );
					if (obj.getObj1().equals( tagTypeName ) && obj.getObj3()) {
						vec.pushBack( obj.getObj2() );
					}
				}

				if (m_checkBoxAction.containsKey( row )) {
					m_checkBoxAction.get( row ).run();
				} else {
					m_dbTagsMgr.setActiveTags( m_schView.m_sNlviewTrace.getFloorplan(), m_dbTagsMgr.tagTypeName2int( tagTypeName ), vec );
					updateSchematicAttr();
				}
				VivadoSettingsCmdHandler.resetToolSettings();

			}
		}

		@SuppressWarnings("unchecked")
        @Override
        public Class getColumnClass( int col ) {
			switch (col) {
				case NAME_COL:
					return String.class;
				case SHOW_COL:
					return Boolean.class;
				default:
					return null;
			}
		}

		@Override
        public boolean isCellEditable( int row, int col ) {
			// Toggles are refused while a long task runs, such as the attribute update started by
			// a previous toggle.
			return col == SHOW_COL && !HSystem.isLongTaskReallyRunning();
		}
	}

	/**
	 * Dataflow variant. It keeps only "Frequency For Databus" tags and adds group-connection and
	 * clock-net rows instead of the bundle and hierarchy rows. It omits auto-hide when the trace
	 * is a DFVSchNlview and stores keys under DFV_SCH_OPTION_ so its settings are kept apart.
	 */
	private class DfvAttributesDisplayModel extends AttributesDisplayModel {

		/**
		 * Java dispatches virtually during super(), so the overridden updateModel and
		 * loadPreferences already ran once before these calls.
		 */
		public DfvAttributesDisplayModel() {
			super();
			updateModel();
			loadPreferences();
		}

		protected boolean skipDbTags( String tagName ) {
			if (tagName.equals( "Frequency For Databus" ))
				return false;
			return true;
		}

		@Override
        public void updateModel() {
			m_attrList.clear();
			m_checkBoxAction.clear();

			addRegisteredTagsCheckBox();
			addElideLongtextCheckBox();
			addGroupConnectionsCheckBox();
			addDFVClockNetsCheckBox();
			addSplitIntoMultiplePagesCheckBox();
			if (!(m_schView.m_sNlviewTrace instanceof DFVSchNlview)) {
				addAutohideCheckBox();
			}
		}

		private void addGroupConnectionsCheckBox() {
			final int groupConnectionsRow = m_attrList.size();
			final Runnable groupConnections = new Runnable() {
				public void run() {
					m_groupConnections = m_attrList.get( groupConnectionsRow ).getObj3();
					if (m_schView.m_sNlviewTrace instanceof DFVSchNlview) {
						DFVSchNlview viewTrace = (DFVSchNlview) m_schView.m_sNlviewTrace;
						viewTrace.groupConnections( m_groupConnections, true );
					}
				}
			};
			m_checkBoxAction.put( groupConnectionsRow, groupConnections );
			m_attrList.add( new Triplet<String, String, Boolean>( "Instance", GROUP_CONNECTIONS, m_groupConnections ) );
		}

		private void addDFVClockNetsCheckBox() {
			final int dfvClockInfoRow = m_attrList.size();
			final Runnable showDfvClockNetsRunnable = new Runnable() {
				public void run() {
					m_showDFVClockNets = m_attrList.get( dfvClockInfoRow ).getObj3();
					if (m_schView.m_sNlviewTrace instanceof DFVSchNlview) {
						DFVSchNlview viewTrace = (DFVSchNlview) m_schView.m_sNlviewTrace;
						viewTrace.showDFVClockNets( m_showDFVClockNets );
					}
				}
			};
			m_checkBoxAction.put( dfvClockInfoRow, showDfvClockNetsRunnable );
			m_attrList.add( new Triplet<String, String, Boolean>( "Instance", SHOW_DFV_CLOCK_NETS, m_showDFVClockNets ) );
		}

		@Override
        protected void addElideLongtextCheckBox() {
			final int cellNameRow = m_attrList.size();
			final Runnable elideText = new Runnable() {
				public void run() {
					m_elideText = m_attrList.get( cellNameRow ).getObj3();
					m_dbTagsMgr.fireDbTabsChanged();
				}
			};
			m_checkBoxAction.put( cellNameRow, elideText );
			m_attrList.add( new Triplet<String, String, Boolean>( "Instance", ELIDE_LONG_TEXT, m_elideText ) );
		}

		@Override
        protected String getUserPreferencesPrefix() {
			return "DFV_SCH_OPTION_";
		}
	}

	/**
	 * The two checkboxes are stored in the outer view's fields, which ResetToDefaultsAction reads
	 * once the dialog closes.
	 */
	private class ChooseOptionsToResetDialog extends BaseMsgDialog {
		private ChooseOptionsToResetDialog( Component toplevelWindow ) {
			super( toplevelWindow, "Reset Options" );
			init();
			setPreferredWidth( SwingUtils.scaleSize( 250.0f ) );
		}

		@Override
        protected String getInfoText() {
			return "Choose options to reset.";
		}

		@Override
        protected Component createActionContent() {
			// Add the panel
			GridPanel gp = new GridPanel();
			gp.setBorder( new HTitledBorder( "Options" ) );

			// Display goes on grid row 0 and Colors on row 1, both checked initially.
			int gridy = 0;
			m_resetAttributesCB = gp.createCheckBox( 0, gridy++, "Display", true,
					PAResourceQtoS.SchOptionsView_DISPLAY, true, true );
			m_resetColorsCB = gp.createCheckBox( 0, gridy++, "Colors", true, PAResourceQtoS.SchOptionsView_COLORS, true, true );

			return gp;
		}
	}
}
