/*
 * Shows option groups as a categorized, filterable property table with a description pane, and
 * writes edited values back to the groups. The init methods turn each visible attribute spec, or a
 * given property list, into a typed HProperty and store them in m_propertiesList in spec order.
 * createTable then wraps that list in a striped model, which the PropertyOptionsTable shows inside
 * a PropertyPane. The save, change, modification and range-check methods later walk the same
 * groups in the same order with one iterator over that list, so each walk must skip exactly the
 * specs the builders skipped. A painted clear icon lets a string value be blanked, and collapsed
 * categories are recorded so a rebuild collapses them again.
 */
package ui.data.properties;

import com.jidesoft.converter.EnumConverter;
import com.jidesoft.filter.Filter;
import com.jidesoft.grid.AbstractExpandable;
import com.jidesoft.grid.CategorizedTable;
import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.EnumCellRenderer;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.HierarchicalTableSupport;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.MarginExpandablePanel;
import com.jidesoft.grid.Property;
import com.jidesoft.grid.PropertyPane;
import com.jidesoft.grid.PropertyTable;
import com.jidesoft.grid.PropertyTableCellRenderer;
import com.jidesoft.grid.PropertyTableModel;
import com.jidesoft.grid.PropertyTableSearchable;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.grid.TreeTableUtils;
import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

import ui.data.Selectable;
import ui.data.common.Attr;
import ui.data.common.AttrSpec;
import ui.data.common.EnumRange;
import ui.data.common.OptGroup;
import ui.data.common.OptGroupIter;
import ui.data.common.OptGroupSpec;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringList;
import ui.data.experiment.ExpFlowStep;
import ui.data.experiment.ExpRun;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.utils.HResourceUtils;
import ui.utils.HCommandBar;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.jide.HJideUtils;
import ui.utils.jide.property.BooleanProperty;
import ui.utils.jide.property.DoubleProperty;
import ui.utils.jide.property.EnumDoubleProperty;
import ui.utils.jide.property.EnumProperty;
import ui.utils.jide.property.FileNameProperty;
import ui.utils.jide.property.HProperty;
import ui.utils.jide.property.IntProperty;
import ui.utils.jide.property.StringListProperty;
import ui.utils.jide.property.StringProperty;
import ui.utils.jide.property.StripePropertyTableModel;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.propeditor.CellHelpers;
import ui.views.propeditor.ObjectRowsModelFilter;

public class PropertyOptionsTablePanel extends AbstractSearchablePanel implements TreeExpansionListener, ActionListener {
   
   /**
    * Created once in the constructor and kept for the panel's whole life; createTable only swaps
    * its model, so the mouse listeners added in the constructor stay in place across every
    * rebuild.
    */
   private PropertyOptionsTable    m_optionsTable;
   /**
    * Column widths read before a new model is set and applied again after it, so a rebuild keeps
    * the current column sizes.
    */
   private int                     m_column0Width;
   private int                     m_column1Width;
   private PropertyPane            m_propertyPane;
   private MouseListener           m_mouseListener;
   private PropertyChangeListener  m_propertyListener;
   private PropertyTableSearchable m_searchable;
   private ArrayList<HProperty>    m_propertiesList;
   /**
    * Display strings of category rows that are currently collapsed; the tree expansion callbacks
    * add and remove entries, and restoreCollapsedNodes replays them after a rebuild.
    */
   private HashSet<String>         m_collapsedNodes = new HashSet<String>();
   
   /**
    * Order handed to the model's setOrder: 0 normally, 2 when the properties come from a single
    * group or a single property.
    */
   private int                     m_sortOrder = 0;
   private HToolBar                m_toolBar;
   private JideButton              m_toggleDescButton = null;
   private JComponent              m_descriptionPanel;
   /**
    * Reset to true by every init method and cleared as soon as one option is not at its default;
    * the starred display names mark the same options.
    */
   private boolean                 areAllOptionsDefault     = true;
   /**
    * True while the pointer rests over the clear icon of a clearable string cell; isCellEditable
    * reads it and refuses editing, so a press there clears the value instead of opening an editor.
    */
   private boolean                 m_mouseOnClearIcon       = false;   

   /**
    * Engine help resources keyed by engine key, plus the key for each property, filled while
    * properties are built; a non-empty resource map forces the description area on when the pane
    * is first created.
    */
   private Map<String, HResource>  m_engineResourcesMap     = new HashMap<String, HResource>();
   private Map<HProperty, String>  m_propEngKeyNamesMap     = new HashMap<HProperty, String>();

   /**
    * Built by createTable and reused by loadAll, so loadAll needs createTable to have run first.
    */
   private StripePropertyTableModel m_optionsModel;
   
   /**
    * The property listener is attached to each model that createTable builds, and the mouse
    * listener is re-added to the table on each rebuild; either may be null.
    */
   public PropertyOptionsTablePanel(PropertyChangeListener pl,
                                    MouseListener ml,
                                    HResource r) {
      super(r);
      m_mouseListener = ml;
      m_propertyListener = pl;
      // The anonymous subclass takes its enabled and disabled text colors from the label color
      // when the upgraded look and feel is on, otherwise from the table defaults.
      m_optionsTable = new PropertyOptionsTable() {
         @Override
         public Color getForeground() {
            if (HSystem.upgradeLookAndFeel()) {
               return HColorUtils.getLabelForeground();
            } else {
               return super.getForeground();
            }
         }
         
         @Override
         public Color getDisabledForeground() {
            if (HSystem.upgradeLookAndFeel()) {
               return HColorUtils.getLabelForeground();
            } else {
               return super.getDisabledForeground();
            }
         }
      };
      // Handles a press on the clear icon of a string cell: it finds the property that shows that
      // text and blanks it on the event thread once the current event has finished.
      m_optionsTable.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {}

            @Override
            public void mousePressed(MouseEvent e) {
               Point point = e.getPoint();
               // Presses outside the icon strip, in another column or on a file cell are left to
               // the normal table handling.
               if (!isClearButtonActive(point)) {
                  return;
               }
               Point p = HTableUtils.getCellAt(m_optionsTable, point);
               final int row = p.y;
               TableModel tm = m_optionsTable.getModel();
               // Only String values can be cleared; enum, boolean and numeric cells return here.
               if (!(tm.getValueAt(row, 1) instanceof String)) {
                  return;
               }
               String val = (String) tm.getValueAt(row, 1);
               // The lookup matches on the current value, and it only ever returns StringProperty
               // instances, so the cast holds.
               final StringProperty sp = (StringProperty) findPropertyByName(val
                     );
               if (sp == null || !sp.isEditable()) {
                  return;
               }
               // Deferred so the table's own press handling completes first. Editing stops before
               // the clear, so an open editor cannot write the old text back. The flag is reset so
               // the cell becomes editable again. Editing stops again after the empty table value
               // is set, so that value is committed, and then the propertyChanged hook runs.
               SwingUtilities.invokeLater(new Runnable() {
                  @Override
                  public void run() {
                     stopCellEditing();
                     sp.setValue(null);
                     m_mouseOnClearIcon = false;
                     m_optionsTable.setValueAt("", row, 1);
                     stopCellEditing();
                     propertyChanged();
                  }
               });
            }

            @Override
            public void mouseReleased(MouseEvent e) {}

            @Override
            public void mouseEntered(MouseEvent e) {}

            @Override
            public void mouseExited(MouseEvent e) {}

      });

      // Tracks whether the pointer is over the clear icon; the flag is reset on every move and set
      // again only when every check below passes.
      m_optionsTable.addMouseMotionListener(new MouseMotionListener() {
         @Override
         public void mouseDragged(MouseEvent e) {}

         @Override
         public void mouseMoved(MouseEvent e) {
            Point point = e.getPoint();
            m_mouseOnClearIcon = false;
            if (!isStringProperty(point)) {
               return;
            }
            Point p = HTableUtils.getCellAt(m_optionsTable, point);
            if (p == null) {
               return;
            }
            int row = p.y;
            int col = p.x;
            if (col != 1) {
               return;
            }
            TableModel tm = m_optionsTable.getModel();
            // A read-only cell never gets a clear icon painted, so the hover flag must not be
            // raised for it either.
            if (!(tm.getValueAt(row, 1) instanceof String)
                  || !tm.isCellEditable(row, col)) {
               return;
            }
            // We know we are a String Property if we are here, so get it
            String val = (String) tm.getValueAt(row, 1);
            // An empty value has no icon, so the flag stays false for it.
            if (!Strings.isEmpty(val)) {
               StringProperty sp = (StringProperty) findPropertyByName(val
                     );
               if (sp == null) {
                  return;
               }
               // The hot zone is the last icon width of the cell: for a cell at x 100, width 200
               // and a 12 pixel icon, any x above 288 counts.
               Rectangle rect = m_optionsTable.getCellRect(row, 1, true);
               m_mouseOnClearIcon = point.x > ((rect.x + rect.width) 
                     - HIcon.getClearIcon().getIconWidth());
            }
         }

      });
   }

   /**
    * The table itself implements Filterable, so search text given to this panel reaches the
    * table's quick filter field.
    */
   @Override
   public Filterable getFilterable() {
      return m_optionsTable;
   }
   
   /**
    * Property table that puts a quick filter layer over its model and picks per-row editors and
    * renderers for project files, NCR files and string lists. It also paints the clear icon on
    * string value cells.
    */
   public class PropertyOptionsTable extends PropertyTable implements Filterable<QuickTableFilterField, TableModel>  {
      QuickTableFilterField m_filterField;
      
      public PropertyOptionsTable() {
         // The row height is copied from a fresh HTreeTable, so this table lines up with tree
         // tables built from the same resource.
         setRowHeight(new HTreeTable(getResource()).getRowHeight());
         setLeftMargin(SwingUtils.scaleSize(16.0f));
      }
      
      /**
       * Row indices here are view rows. When the model is wrapped, for example by the filter
       * display model, the row is mapped down to the underlying PropertyTableModel before the
       * lookup.
       */
      public Property getPropertyAt(int row) {
         TableModel model = getModel();
         if (model instanceof PropertyTableModel) {
             return ((PropertyTableModel) model).getPropertyAt(row);
         } else {
             PropertyTableModel propertyTableModel = (PropertyTableModel) TableModelWrapperUtils.getActualTableModel(model, PropertyTableModel.class);
             int actualRow = TableModelWrapperUtils.getActualRowAt(model, row, propertyTableModel);
             return propertyTableModel.getPropertyAt(actualRow);
         }
      }
      
      @Override
      public TableCellEditor getCellEditor(int row, int column) {
         // Editors are checked in order: a project file editor, then an NCR file editor, each only
         // with its feature flag on and an active project. After those comes the string list
         // chooser, and otherwise the table default.
         if (ParamMgr.isEnablePrePostTclScripts() && isProjectFile(row) && hasActiveProject()) {
            return new CellHelpers.ProjectFileEditor();
         } else if (ParamMgr.enableSocBootFlow() && isNcrFile(row) && hasActiveProject()) {
            return new CellHelpers.NcrFileEditor();
         } else if (isStringList(row)) {
            ListFromEnumRangeEditor<String[]> listFromEnumRangeEditor = new ListFromEnumRangeEditor<>(String.class);
            // A row whose column 0 text contains subdirective switches the chooser into phase
            // subdirectory mode.
            if (getRowAt(row).getValueAt(0).toString().contains("subdirective")) {
               listFromEnumRangeEditor.setPhaseSubdir(true);
            }
            return listFromEnumRangeEditor;
         } else {
            return super.getCellEditor(row, column);
         }
      }
      
      /**
       * String-list editor whose choices come from the range of the StringListProperty on the row
       * being edited, read each time the range is requested.
       */
      private class ListFromEnumRangeEditor<T> extends CellHelpers.ArrayFromEnumRangeEditor {

         public ListFromEnumRangeEditor(Class type) {
            super(type);
         }

         @Override
         public T[] getValueRange() {
            // Maps the view's editing row to its property in the actual PropertyTableModel.
            StringListProperty sp = (StringListProperty) PropertyOptionsTable.this.getPropertyAt(PropertyOptionsTable.this.getEditingRow());
            return (T[]) sp.getRange().toArray();
         }
      }

      @Override
      public TableCellRenderer getCellRenderer(int row, int column) {
         // Column 0 keeps the normal name renderer; every other column of a string list row shows
         // the array renderer.
         if (isStringList(row) && column != 0) {
            return new CellHelpers.ArrayRenderer();
         } else {
            return super.getCellRenderer(row, column);
         }
      }

      @Override
      public boolean isCellEditable(int row, int column) {
         Property property = m_optionsTable.getPropertyAt(row);
         boolean isFileType = (property instanceof FileNameProperty);
         // Outside file cells, a pointer resting on the clear icon makes the cell read-only, so
         // the press clears the value rather than starting an edit.
         if (! isFileType) {
            if (m_mouseOnClearIcon) {
               return false;
            }
         }
         // Column 1 editability comes from the option property shown in the view row.
         if ((column == 1) && (row >= 0) && (property instanceof HProperty hp)) {
            return hp.isEditable();
         }
         return super.isCellEditable(row, column);
      }

      @Override
      public String getToolTipText(MouseEvent event) {
         // There is no tooltip off any cell, or when HTableUtils reports that the text needs none;
         // otherwise the default tooltip is wrapped at the standard tooltip line length.
         Point p = getCellAt(event.getPoint());
         if (p == null) {
            return null;
         }
         if (!HTableUtils.needToolTip(this, p.y, p.x)) {
            return null;
         }
         return Strings.insertNewLines(super.getToolTipText(event), HToolTipUtils.TOOLTIP_LINE_LENGTH, 0, true);
      }

      /**
       * Returns the expandable row whose expand or collapse button lies under the point, or null.
       * The button only counts for rows with children that are either collapsed or still have
       * visible descendants.
       */
      public Row expandableRowAtPoint(Point p) {
         int rowIndex = rowAtPoint(p);
         if (rowIndex != -1) {
            Row row = getRowAt(rowIndex);
            int column = getExpandableColumnViewIndex();
            if (column >= 0 && row != null && row instanceof Expandable && ((Expandable) row).hasChildren() &&
                  (!((Expandable) row).isExpanded() || TreeTableUtils.getDescendantCount(getModel(), row, false, false) > 0)) {
               Rectangle rect = getCellRect(rowIndex, column, true);
               // Button bounds: with cell x 0, level 1, indent 16, left margin 16 and a 9 pixel
               // icon, start is 0 + 16 + 3 - 1 = 18 and end is 18 + 9 + 2 = 29. Without root
               // handles, start drops by the margin to 2.
               int buttonStartX = rect.x + row.getLevel() * getIndent() + (getLeftMargin() - getCollapsedIcon().getIconWidth()) / 2 - 1;
               if (!getShowsRootHandles()) buttonStartX -= getLeftMargin();
               int buttonEndX = buttonStartX + getCollapsedIcon().getIconWidth() + 2;
               // Right to left mirrors both edges within the cell and swaps them, so start stays
               // the smaller value: a 200 pixel cell turns 18..29 into 171..182.
               if (!getComponentOrientation().isLeftToRight()) {
                  buttonStartX = rect.x + rect.width - (buttonStartX - rect.x);
                  buttonEndX = rect.x + rect.width - (buttonEndX - rect.x);
                  int save = buttonEndX;
                  buttonEndX = buttonStartX;
                  buttonStartX = save;
               }
               // The point must fall strictly between the edges and still inside the cell.
               if (p.x > buttonStartX && p.x < buttonEndX && p.x < rect.x + rect.width) {
                  return row;
               }
            }
         }
         return null;
      }

      /**
       * Swaps in the local margin panel, so category and option rows use this file's painting.
       */
      protected TableCellRenderer createPropertyCellRenderer() {
         return new PropertyTableCellRenderer() {
            protected MarginExpandablePanel createMarginExpandablePanel(CategorizedTable table) {
               return new PropertyMarginExpandablePanel(table);
            }
         };
      }

      @Override
      public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
         Component comp = super.prepareRenderer(renderer, row, column);
         if (comp instanceof MarginExpandablePanel) {
            Color color = HColorUtils.getDefaultPanelBackground();
            // Rows with children, which are the category rows, get the header color in their
            // margin; leaf option rows get the default panel background.
            if (getPropertyAt(row).hasChildren()) {
               color = HColorUtils.getSyntheticaTableHeaderBackground();
            }
            ((MarginExpandablePanel) comp).setMarginBackground(color);
         }
         int modelIndex = convertColumnIndexToModel(column);
         // Enum values in the value column are given the label color, or black, each time a cell
         // is prepared, because the foreground is set on the renderer itself.
         if (modelIndex == 1 && renderer instanceof EnumCellRenderer) {
            if (HSystem.upgradeLookAndFeel()) {
               ((EnumCellRenderer) renderer).setForeground(new Color(HColorUtils.getLabelForeground().getRGB()));
            } else {
               ((EnumCellRenderer) renderer).setForeground(Color.BLACK);
            }
         }
         // With pre/post script support on, project-file paths get their foreground from
         // CellHelpers, based on the path string.
         Property property = getPropertyAt(row);
         if ((property instanceof FileNameProperty) && ParamMgr.isEnablePrePostTclScripts()) {
            FileNameProperty fileNameProperty = (FileNameProperty)property;
            if (fileNameProperty.isProjectFileProperty()) {
               CellHelpers.setProjectFileForeground((String)property.getValue(), comp);
            }
         }
         return comp;
      }

      @Override
      protected void customizeRendererComponent(int row, int column, Component component, CellStyle cellStyle) {
         // Under the upgraded look and feel the cell style takes fixed label and selection colors
         // plus the table background before the default customizing runs.
         if (HSystem.upgradeLookAndFeel()) {
            cellStyle.setSelectionForeground(HColorUtils.getSelectionForeground());
            cellStyle.setForeground(HColorUtils.getLabelForeground());
            cellStyle.setSelectionBackground(HColorUtils.getSelectionBackground());
            cellStyle.setBackground(m_optionsTable.getBackground());
         }
         super.customizeRendererComponent(row, column, component, cellStyle);
      }
      
      @Override
      public boolean isEditing() {
         // Every query made while an edit is open also fires the cellEditing hook, so subclasses
         // hear of edits from any caller that checks isEditing, possibly many times during one
         // edit.
         if (super.isEditing()) {
            PropertyOptionsTablePanel.this.cellEditing();
         }
         return super.isEditing();
      }
      
      @Override
      protected void paintComponent(Graphics g) {
         super.paintComponent(g);
         TableModel tm = getModel();
         int ln = tm.getRowCount();
         // After normal painting, draws the clear icon over each editable, non-empty string value
         // cell that is not a file cell; these are the same cells the mouse listeners treat as
         // clearable.
         for (int row = 0; row < ln; row++) {
            if ((tm.getValueAt(row, 1) instanceof String) &&
               (m_optionsTable.isCellEditable(row, 1)) &&
               ! (getPropertyAt(row) instanceof FileNameProperty) ) {
               String val = (String) tm.getValueAt(row, 1);
               if (!Strings.isEmpty(val)) {
                  Rectangle rect = getCellRect(row, 1, true);
                  paintClearIcon(this, g, rect);
               }
            }
         }
         
      }

      /*
       * The following methods are designed to support Filterable<QuickTableFilterField, TableModel>
       */
      @Override
      public QuickTableFilterField getFilterField() {
         // Created lazily around an empty model; setModel later points it at the real model.
         if (m_filterField == null) {
            m_filterField = new QuickTableFilterField(new DefaultTableModel());
         }
         return m_filterField;
      }

      @Override
      public void setModel(TableModel model) {
         // Each incoming model is routed through the filter field, and the table shows the field's
         // display model, so filters apply to whatever model createTable sets. The searched column
         // indices are reset to null for each new model.
         if (model != null) {
            QuickTableFilterField filterField = getFilterField();
            if (filterField != null) {
               filterField.setTableModel(model);
               filterField.setSearchingColumnIndices(null);
               model = filterField.getDisplayTableModel();
            }
         }
         TableModel oldModel = getModel();
         super.setModel(model);

         // The event reports the wrapped display model rather than the model the caller passed in.
         firePropertyChange("model", oldModel, model);
      }

      @Override
      public void setFiltersApplied(boolean apply) {
         // An open edit is committed, or cancelled if it cannot be committed, before the filtered
         // row set changes under it.
         if (isEditing()) {
            if (!getCellEditor().stopCellEditing()) {
               getCellEditor().cancelCellEditing();
            }
         }

         IFilterableTableModel model = getFilterField().getDisplayTableModel();
         if (model != null) {
            model.setFiltersApplied(apply);
         }
      }

      @Override
      public void searchTextChanged(PropertyChangeEvent evt) {
      }

      @Override
      public int getMatchCount() {
         // Counts the rows left in the display model after filtering, or 0 when there is no
         // display model.
         IFilterableTableModel model = getFilterField().getDisplayTableModel();
         return model != null ? model.getRowCount() : 0;
      }

      @Override
      public Collection<Selectable> filterChildren(Selectable parentSelectable) {
         // The table has no child selectables, so there is nothing to filter below a parent.
         return null;
      }

      public IFilterableTableModel getFilterableTableModel() {
         QuickTableFilterField filterField = getFilterField();
         // Asserts that the filter field and its text field exist; getFilterField creates the
         // field on first use.
         assert (filterField != null && filterField.getTextField() != null);
         return filterField.getDisplayTableModel();
      }

      @Override
      public void addFilter(Filter filter) {
         // The add, remove and clear filter calls do nothing while there is no display model.
         if (getFilterableTableModel() != null) {
            getFilterableTableModel().addFilter(filter);
         }
      }

      @Override
      public void removeFilter(Filter filter) {
         if (getFilterableTableModel() != null) {
            getFilterableTableModel().removeFilter(filter);
         }
      }

      @Override
      public void clearFilters() {
         if (getFilterableTableModel() != null) {
            getFilterableTableModel().clearFilters();
         }
      }
   
      private boolean isProjectFile(int row) {
         // Only FileNameProperty rows carry the project-file flag; every other row answers false.
         Property property = getPropertyAt(row);
         if (property instanceof FileNameProperty) {
            FileNameProperty fileNameProperty = (FileNameProperty)property;
            return fileNameProperty.isProjectFileProperty();
         }
         return false;
      }

      private boolean isStringList(int row) {
         Property property = getPropertyAt(row);
         return property instanceof StringListProperty;
      }
      
      private boolean isNcrFile(int row) {
         // Only FileNameProperty rows carry the NCR flag; every other row answers false.
         Property property = getPropertyAt(row);
         if (property instanceof FileNameProperty) {
            FileNameProperty fileNameProperty = (FileNameProperty)property;
            return fileNameProperty.isNcrFileProperty();
         }
         return false;
      }

      private ObjectRowsModelFilter getFilterModel() {
         // Finds the ObjectRowsModelFilter wrapped somewhere under the current model.
         return (ObjectRowsModelFilter) TableModelWrapperUtils.getActualTableModel(getModel(), ObjectRowsModelFilter.class);
      }
   }
   
   public JScrollPane getScrollPane() {
      return m_propertyPane.getScrollPane();
   }
   
   public void createToolbar(JComponent hidableComponent, HToolBar toolbar) {
      m_toolBar = toolbar;
      
      // The toggle button is created only once, and later calls only rebind its visibility and
      // listener. On creation the last two command bar components are swapped, which relies on the
      // bar holding at least two components.
      if(m_toggleDescButton == null) {
         m_toggleDescButton = m_toolBar.createBooleanPrefsButton(RDICommands.TOGGLE_DESCRIPTION_AREA_DISPLAY,
                                                                 "SHOW_DESCRIPTION_AREA");
         HCommandBar commandBar = m_toolBar.getFirstCommandBar();
         Component[] components = commandBar.getComponents();
         int size = components.length;
         commandBar.removeAll();
         
         // Swap the last two components
         Component temp = components[size - 1];
         components[size - 1] = components[size - 2];
         components[size - 2] = temp;
         
         for(Component comp : components) {
            commandBar.add(comp);
         }
         commandBar.validate();
      }
      
      // Hidden here; updateToolbar shows it whenever the property pane is visible.
      m_toggleDescButton.setVisible(false);
      HToolBar.createVisibilityBinding(hidableComponent,
                                       HToolBar.addActionListener(this, m_toggleDescButton));
   }
   
   public void updateToolbar() {
      if((m_toggleDescButton != null) && (m_propertyPane != null)) {
         // Shows the toggle only while the pane is visible, then applies the saved description
         // preference, which is off by default.
         m_toggleDescButton.setVisible(m_propertyPane.isVisible());
      }
      
      if (m_propertyPane != null) {
         m_propertyPane.setShowDescription(UserPreferences.sharedInstance().getPreference("SHOW_DESCRIPTION_AREA",
                                                                                          false));
      }
      
   }
   
   @Override
   public void actionPerformed(ActionEvent e) {
      String cmd = e.getActionCommand();
      
      // Other commands are ignored; the toggle flips the pane's description area directly.
      if(cmd.equals(getToggleDescActionName())) {
         m_propertyPane.setShowDescription(!m_propertyPane.isShowDescription());
      }
   }
   
   private String getToggleDescActionName() {
      return RDICommands.TOGGLE_DESCRIPTION_AREA_DISPLAY.getKey();
   }
   
   /**
    * True only for a non-empty column 1 text that contains a file separator and names an existing,
    * readable file.
    */
   private boolean isFileProperty(Point point) {
      Point p = HTableUtils.getCellAt(m_optionsTable, point);
      if (p == null) {
         return false;
      }
      int row = p.y;
      int col = p.x;
      if (col != 1) {
         return false;
      }
      TableModel tm = m_optionsTable.getModel();
      if (!(tm.getValueAt(row, 1) instanceof String)) {
         return false;
      }
      String val = (String) tm.getValueAt(row, 1);
      if (!Strings.isEmpty(val)) {
         if (HFileUtils.containsFileSeparator(val) && HFileUtils.existsAndReadable(val)) {
            return true;
         }
      }
      return false;
   }
   
   /**
    * True for any column 1 cell holding a non-empty String, whatever property type produced it.
    */
   private boolean isStringProperty(Point point) {
      Point p = HTableUtils.getCellAt(m_optionsTable, point);
      if (p == null) {
         return false;
      }
      int row = p.y;
      int col = p.x;
      if (col != 1) {
         return false;
      }
      TableModel tm = m_optionsTable.getModel();
      if (!(tm.getValueAt(row, 1) instanceof String)) {
         return false;
      }
      String val = (String) tm.getValueAt(row, 1);
      if (!Strings.isEmpty(val)) {
         return true;
      }
      return false;
   }

   /**
    * Uses the same column 1 String test but excludes file cells, and adds the hot zone: the point
    * must lie within the last icon width of the cell.
    */
   private boolean isClearButtonActive(Point point) {
      Point p = HTableUtils.getCellAt(m_optionsTable, point);
      if (p == null) {
         return false;
      }
      int row = p.y;
      int col = p.x;
      if (col != 1) {
         return false;
      }
      
      if (m_optionsTable.getPropertyAt(row) instanceof FileNameProperty ) {
         return false;
      }
      TableModel tm = m_optionsTable.getModel();
      if (!(tm.getValueAt(row, 1) instanceof String)) {
         return false;
      }
      String val = (String) tm.getValueAt(row, 1);
      if (!Strings.isEmpty(val)) {
         Rectangle rect = m_optionsTable.getCellRect(row, 1, true);
         return point.x > ((rect.x + rect.width) - HIcon.getClearIcon().getIconWidth());
      }
      
      return false;
   }
   
   /**
    * Matches on the StringProperty's current value, not its name: the first StringProperty in list
    * order whose value equals the text wins, so two options holding the same text resolve to the
    * earlier one. Null values never match.
    */
   private HProperty findPropertyByName(String name) {
      for (HProperty prop : m_propertiesList) {
         if (prop instanceof StringProperty) {
            String value = (String) prop.getValue();
            if (value != null && value.equals(name) ) {
               return prop;
            }
         }
      }
      return null;
   }
   
   public void init(Iterator<OptGroup> optIt, boolean editable) {
      // Each init resets the default flag, rebuilds m_propertiesList and then runs createTable,
      // which sets a new model on the existing table.
      areAllOptionsDefault = true;
      initProperties(optIt, editable);
      createTable();
   }
   
   public void init(ArrayList<HProperty> properties, boolean editable) {
      areAllOptionsDefault = true;
      initProperties(properties, editable);
      createTable();
   }

   public void initOptGroupSpec(Iterator<OptGroupSpec> optIt, boolean editable) {
      areAllOptionsDefault = true;
      initOptGroupSpecProperties(optIt, editable);
      createTable();
   }

   
   public void hideDescArea() {
      m_propertyPane.setShowDescription(false);
   }
   
   public void loadAll(Iterator<OptGroup> optIt) {
      // Reloads values into the existing model. Filters are cleared first so every rebuilt row is
      // visible, and the model drops its old properties. A structure change then makes the table
      // rebuild its rows. Properties built here are always editable.
      m_optionsTable.clearFilters();
      m_optionsModel.releaseProperties();
      initProperties(optIt, true);
      m_optionsModel.setOriginalProperties(m_propertiesList);
      m_optionsModel.fireTableStructureChanged();
   }
   
   private void addPropertyResource(HProperty prop) {
      
      // Derives an engine key from a category such as "Place Design (place)". The text before " ("
      // becomes place_design: spaces and hyphens turn into underscores and the text is
      // lower-cased. If that key has no resource, the text inside the parentheses, here place, is
      // tried.
      String category = prop.getCategory();
      if (! Strings.isValid(category)) {
         return;
      }
      String optName = prop.getName();
      
      int endIdx = category.indexOf(" (");
      // A category without " (" gets no resource.
      if (endIdx == -1) return;

      String stepName = category.substring(0, endIdx).trim();
      if (! Strings.isValid(stepName)) return;
      stepName = stepName.replace(' ', '_');
      stepName = stepName.toLowerCase();
      stepName = stepName.replace('-', '_');
      
      String sKey = HResourceUtils.getEngineKey(stepName, optName);
      HResource resource = HResourceUtils.getEngineResource(sKey);
      if (resource == null) {
         int parenIndex = category.indexOf(")");
         // At least one character must sit between the parentheses: endIdx is the space and endIdx
         // + 1 the opening parenthesis.
         if (parenIndex == -1 || parenIndex <= endIdx + 2) return;

         stepName = category.substring(endIdx + 2, parenIndex).trim();
         if (!Strings.isValid(stepName)) return;
         stepName = stepName.toLowerCase();
         
         sKey = HResourceUtils.getEngineKey(stepName, optName);
         resource = HResourceUtils.getEngineResource(sKey);         
      }
      
      if (resource != null) { 
         m_propEngKeyNamesMap.put(prop, sKey);
         m_engineResourcesMap.put(sKey, resource);
      }
   }
   
   /**
    * Walks groups in iterator order and specs in each group's order, building one property per
    * visible spec; this order is what every later walk over m_propertiesList relies on.
    */
   private void initProperties(Iterator<OptGroup> optIt, boolean editable) {
      int optCount = 0;
      m_sortOrder = 0;
      m_propertiesList = new ArrayList<HProperty>();
      while (optIt.hasNext()) {
         OptGroup opt = optIt.next();
         // Null groups are skipped and do not count toward the single-group sort order.
         if (opt == null) {
            continue;
         }
         optCount ++;
         String stepName = opt.getOptGrpId();
         String stepFullName = opt.getOptGrpPrettyDisplayName();
         for (AttrSpec spec : opt.getAttrSpecs()) {
            if (! spec.isVisible()) {
               continue;
            }
            int type = spec.getAttrType();
            HProperty prop = null;
            String descr = spec.getDescription();
            String optName = spec.getName();
            // The converter and editor context name is the group id, a dot and the option name,
            // taken before any non-default star is added.
            String converterName = stepName + "." + optName;
            // Options that are not at their default show a trailing star; the comparison and save
            // walks strip or match that star.
            if (opt.isDefault(spec) == false) {
               optName = optName + "*";
               areAllOptionsDefault = false;
            }
            if (type == Attr.BOOLEAN) {
               prop = new BooleanProperty(optName, descr, stepFullName, 
                     opt.getBoolVal(spec));
               
            } else if (type == Attr.FILE) {
               // File options register an editor under a context named after the option. The
               // editor is a project-file editor, an NCR editor or a plain file chooser, chosen by
               // the feature flag, the spec flag and whether a project is open.
               String fileTypeDescr = spec.getFileExtRangeDescription();
               String[] extensions = spec.getFileExtensions();
               EditorContext ctx = new EditorContext(converterName);
               HFileFilter filter = extensions == null ? null : new HFileFilter(extensions, fileTypeDescr);
               if (ParamMgr.isEnablePrePostTclScripts() && spec.isProjectFile() && hasActiveProject()) {
                  HJideUtils.registerProjectFileCellEditor(filter, fileTypeDescr, ctx);
               } else if (ParamMgr.enableSocBootFlow() && spec.isNcrFile() && hasActiveProject()) {
                  HJideUtils.registerNcrFileCellEditor(filter, fileTypeDescr, ctx);
               } else {
                  HJideUtils.registerFileCellEditor(filter, fileTypeDescr, ctx);
               }
               prop = new FileNameProperty(optName, descr, stepFullName,
                                         opt.getFileVal(spec), extensions, fileTypeDescr, converterName, spec.isProjectFile());
               prop.setEditorContext(ctx);
               HJideUtils.registerFileRenderer(ctx);
            } else if (type == Attr.STRING) {
               prop = new StringProperty(optName, descr, stepFullName,
                     opt.getStringVal(spec));
            } else if (type == Attr.ENUM) {
               // Enum options register an enum converter and editor and store the id of the
               // current choice; discrete ints and doubles below do the same.
               EnumRange er = opt.getEnumVal(spec);
               EnumConverter conv = HJideUtils.createEnumConverter(converterName, spec);
               HJideUtils.registerEnumEditor(conv);
               prop = new EnumProperty(spec, optName, descr, stepFullName,
                     er.getId(), converterName);
               prop.setConverterContext(conv.getContext());
               prop.setEditorContext(new EditorContext(conv.getName()));
            } else if (type == Attr.INTEGER) {
               if (spec.isDiscreteInt()) {
                  int id = opt.getIntVal(spec);
                  EnumConverter conv = HJideUtils.createEnumConverter(converterName, spec);
                  HJideUtils.registerEnumEditor(conv);
                  prop = new EnumProperty(spec, optName, descr, stepFullName,
                        id, converterName);
                  prop.setConverterContext(conv.getContext());
                  prop.setEditorContext(new EditorContext(conv.getName()));
               } else {
                  prop = new IntProperty(optName, descr, stepFullName,
                        opt.getIntVal(spec), spec.getLowIntRange(), spec.getHighIntRange());
               }
            } else if (type == Attr.DOUBLE) {
               if (spec.isDiscreteDouble()) {
                  double id = opt.getDoubleVal(spec);
                  EnumConverter conv = HJideUtils.createEnumConverter(converterName, spec);
                  HJideUtils.registerEnumEditor(conv);
                  prop = new EnumDoubleProperty(spec, optName, descr, stepFullName,
                        id, converterName);
                  prop.setConverterContext(conv.getContext());
                  prop.setEditorContext(new EditorContext(conv.getName()));
               } else {
                  prop = new DoubleProperty(optName, descr, stepFullName,
                        opt.getDoubleVal(spec), spec.getLowDoubleRange(), spec.getHighDoubleRange());
               }             
            } else if (type == Attr.STRING_LIST) {

               // String lists are shown only with advanced implementation on and a non-empty typed
               // range; otherwise the spec is skipped, and every later walk skips it in the same
               // way.
               if (ParamMgr.isAdvancedImplementationEnabled() && spec.getTypedValueRange().length > 0) {
                  StringList stringListVal = opt.getStringListVal(spec);
                  prop = new StringListProperty(optName, descr, stepFullName,
                          stringListVal.toArray(),
                          Arrays.stream(spec.getTypedValueRange()).map(Objects::toString).toArray(String[]::new));
               } else {
                  continue;
               }
            } else {
               HSystem.throwException("Invalid OptSpec type " + type, true);
            }
            if (prop != null) {
               // Read-only specs stay read-only even when the table as a whole is editable.
               prop.setEditable(editable && spec.isReadOnly()==false);
               m_propertiesList.add(prop);
               // The engine help lookup uses the group id and the displayed name, which includes
               // the star when the option is not at its default.
               String sKey = HResourceUtils.getEngineKey(stepName, optName);
               HResource resource = HResourceUtils.getEngineResource(stepName, optName);
               if (resource != null) { 
                  m_propEngKeyNamesMap.put(prop, sKey);
                  m_engineResourcesMap.put(sKey, resource);
               }
            }
         }
      }
      // Exactly one non-null group switches the order from 0 to 2.
      if (optCount == 1) {
         m_sortOrder = 2;
      }
   }

   /**
    * Performs the same spec walk as initProperties, but values come from spec defaults. No star is
    * added, so the default flag stays true. Editability comes straight from the argument, and no
    * engine resources are recorded.
    */
   private void initOptGroupSpecProperties(Iterator<OptGroupSpec> optIt, boolean editable) {
      m_propertiesList = new ArrayList<HProperty>();
      int optGroupCount = 0;
      m_sortOrder = 0;
      while (optIt.hasNext()) {
         OptGroupSpec opt = optIt.next();
         optGroupCount++;
         String stepName = opt.getOptGrpId();
         String stepFullName = opt.getOptGrpPrettyDisplayName();
         for (AttrSpec spec : opt.getAttrSpecs()) {
            if (! spec.isVisible()) {
               continue;
            }
            int type = spec.getAttrType();
            HProperty prop = null;
            String descr = spec.getDescription();
            String optName = spec.getName();
            String converterName = stepName + "." + optName;
            if (type == Attr.BOOLEAN) {
               prop = new BooleanProperty(optName, descr, stepFullName, 
                                          spec.getBoolDefault());
               
            } else if (type == Attr.FILE) {
               String fileTypeDescr = spec.getFileExtRangeDescription();
               String[] extensions = spec.getFileExtensions();
               EditorContext ctx = new EditorContext(converterName);
               HFileFilter filter = extensions == null ? null : new HFileFilter(extensions, fileTypeDescr);
               if (ParamMgr.isEnablePrePostTclScripts() && spec.isProjectFile() && hasActiveProject()) {
                  HJideUtils.registerProjectFileCellEditor(filter, fileTypeDescr, ctx);
               }
               if (ParamMgr.enableSocBootFlow() && spec.isNcrFile() && hasActiveProject()) {
                  HJideUtils.registerNcrFileCellEditor(filter, fileTypeDescr, ctx);
               } else {
                  HJideUtils.registerFileCellEditor(filter, fileTypeDescr, ctx);
               }
               prop = new FileNameProperty(optName, descr, stepFullName,
                                           spec.getFileDefault().getPath(), extensions, fileTypeDescr, converterName, spec.isProjectFile());
               prop.setEditorContext(ctx);
               HJideUtils.registerFileRenderer(ctx);
            } else if (type == Attr.STRING) {
               prop = new StringProperty(optName, descr, stepFullName,
                                         spec.getStringDefault());
            } else if (type == Attr.ENUM) {
               // Picks the range entry whose value equals the default. If none matches, er is left
               // on the last entry, and -1 is used only when the range is empty.
               String def = spec.getEnumDefault();
               EnumRange er = null;
               Iterator<EnumRange> iter = spec.createEnumRangeIter();
               while (iter.hasNext()) {
                  er = iter.next();
                  if (er.getVal().equals(def)) {
                     break;
                  }
               }
               EnumConverter conv = HJideUtils.createEnumConverter(converterName, spec);
               HJideUtils.registerEnumEditor(conv);
               prop = new EnumProperty(spec, optName, descr, stepFullName,
                                       er != null ? er.getId() : -1, converterName);
               prop.setConverterContext(conv.getContext());
               prop.setEditorContext(new EditorContext(conv.getName()));
            } else if (type == Attr.INTEGER) {
               if (spec.isDiscreteInt()) {
                  int id = spec.getIntDefault();
                  EnumConverter conv = HJideUtils.createEnumConverter(converterName, spec);
                  HJideUtils.registerEnumEditor(conv);
                  prop = new EnumProperty(spec, optName, descr, stepFullName,
                                          id, converterName);
                  prop.setConverterContext(conv.getContext());
                  prop.setEditorContext(new EditorContext(conv.getName()));
               } else {
                  prop = new IntProperty(optName, descr, stepFullName,
                               spec.getIntDefault(), spec.getLowIntRange(), spec.getHighIntRange());
               }
            } else if (type == Attr.DOUBLE) {
               if (spec.isDiscreteDouble()) {
                  double id = spec.getDoubleDefault(); 
                  EnumConverter conv = HJideUtils.createEnumConverter(converterName, spec);
                  HJideUtils.registerEnumEditor(conv);
                  prop = new EnumDoubleProperty(spec, optName, descr, stepFullName,
                                          id, converterName);
                  prop.setConverterContext(conv.getContext());
                  prop.setEditorContext(new EditorContext(conv.getName()));
               } else {
                  prop = new DoubleProperty(optName, descr, stepFullName,
                        spec.getDoubleDefault(), spec.getLowDoubleRange(), spec.getHighDoubleRange());
               }  
            } else if (type == Attr.STRING_LIST) {
               if (ParamMgr.isAdvancedImplementationEnabled() && spec.getTypedValueRange().length > 0) {
                  // String lists start empty rather than from any spec default.
                  String[] stringListDefault = new String[0];
                  prop = new StringListProperty(optName, descr, stepFullName,
                          stringListDefault,
                          Arrays.stream(spec.getTypedValueRange()).map(Objects::toString).toArray(String[]::new));
               } else {
                  continue;
               }
            } else {
               HSystem.throwException("Invalid OptSpec type " + type, true);
            }
            // Unlike initProperties, the spec's read-only flag is not consulted here.
            prop.setEditable(editable);
            m_propertiesList.add(prop);
         }
      }
      if (optGroupCount == 1) {
         m_sortOrder = 2;
      }
   }

   /**
    * Builds from ready properties. Each one is cloned, and the clone is what the table edits and
    * what later walks compare. Editability is forced to the argument, and engine help is looked up
    * from the category text. A null list leaves the table empty.
    */
   private void initProperties(ArrayList<HProperty> properties, boolean editable) {
      m_sortOrder = 0;
      m_propertiesList = new ArrayList<HProperty>();
      if (properties == null) {
         return;
      }
      
      for (HProperty property : properties) {
         HProperty c_prop = property.clone();
         c_prop.setEditable(editable);
         m_propertiesList.add(c_prop);
         addPropertyResource(c_prop);
         // A starred name marks an option that is not at its default.
         if (c_prop.getName().endsWith("*")) {
            areAllOptionsDefault = false;
         }
      }
      // Here a single property, rather than a single group, switches the order to 2.
      if (properties.size() == 1) {
         m_sortOrder = 2;
      }
   }

   private HMultilineLabel m_descriptionArea;
   
   public HMultilineLabel getDescriptionField() {
      return m_descriptionArea;
   }

   private void createTable() {
      // Every edit made through the model also fires the propertyChanged hook after the value is
      // stored.
      m_optionsModel = new StripePropertyTableModel(m_propertiesList) {
         
         @Override
         public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            super.setValueAt(aValue, rowIndex, columnIndex);
            PropertyOptionsTablePanel.this.propertyChanged();
         }
         
      };      
      m_optionsModel.setOrder(m_sortOrder);
      Dimension dim = m_optionsTable.getPreferredSize();
      // The viewport asks for 400 scaled pixels of width and 20 pixels per property of height, so
      // 10 properties ask for 200 pixels.
      dim.setSize(SwingUtils.scaleSize(400.0f), m_propertiesList.size() * 20);
      m_optionsTable.setPreferredScrollableViewportSize(dim);
      if(m_propertyListener != null) {
         m_optionsModel.addPropertyChangeListener(m_propertyListener);
      }
      
      // Widths are read from the current columns before setModel, which can replace the column
      // objects, and are applied to the new columns afterwards.
      m_column0Width = m_optionsTable.getColumnModel().getColumn(0).getWidth();
      m_column1Width = m_optionsTable.getColumnModel().getColumn(1).getWidth();
      
      m_optionsTable.setModel(m_optionsModel);
      // All top-level categories are expanded, then the ones recorded as collapsed are collapsed
      // again.
      m_optionsTable.expandFirstLevel();
      // Removing first means repeated createTable calls leave a single registration.
      m_optionsTable.removeTreeExpansionListener(this);
      m_optionsTable.addTreeExpansionListener(this);
      restoreCollapsedNodes();
      m_optionsTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
      
      m_optionsTable.getColumnModel().getColumn(0).setPreferredWidth(m_column0Width);
      // Column 0 may shrink to 50 pixels, or only to its current width when that is smaller.
      m_optionsTable.getColumnModel().getColumn(0).setMinWidth(Math.min(m_column0Width, 50));
      m_optionsTable.getColumnModel().getColumn(1).setPreferredWidth(m_column1Width);

      if (!HSystem.upgradeLookAndFeel()) {
         m_optionsTable.setDisabledForeground(Color.BLACK);
      }
      
      if (m_mouseListener != null) {
         // Removing before adding keeps the caller's listener registered once across rebuilds.
         m_optionsTable.removeMouseListener(m_mouseListener);
         m_optionsTable.addMouseListener(m_mouseListener);
      }

      // Set up the "find" feature on the property table
      if (m_searchable != null) {
         // The previous searchable is uninstalled, so only one find handler stays attached to the
         // table.
         m_searchable.uninstallListeners();
      }
      PropertyTableSearchable searchable = new PropertyTableSearchable(m_optionsTable);
      searchable.setRecursive(true);
      m_searchable = searchable;
      
      // The pane wraps the same table object, so it is built once; later rebuilds only change the
      // table's model.
      if(m_propertyPane == null) {
         m_propertyPane = new PropertyPane(m_optionsTable) {
            {
               // The instance initializer runs after the PropertyPane constructor, so it captures
               // _descriptionPanel as the base class left it.
               m_descriptionPanel = _descriptionPanel;
            }
            
            // The name label goes on top and the description area below it, inside a borderless
            // scroll pane.
            protected JPanel createDescriptionPanel(JComponent nameLabel, JComponent descriptionArea) {
               JPanel panel = new JPanel(new BorderLayout(0, 0));           
               Border border = HBorderUtils.createScrollPaneBorder();
               panel.setBorder(border);
               panel.add(nameLabel, BorderLayout.PAGE_START);           
               HScrollPane pane = new HScrollPane(descriptionArea);
               pane.setBorder(SwingUtils.createEmptyBorder());
               panel.add(pane, BorderLayout.CENTER);
               return panel;
            }
            
            protected JComponent createDescriptionArea() {
               // Kept in a field so getDescriptionField can return the same three-row label.
               m_descriptionArea = new HMultilineLabel();
               m_descriptionArea.setRows(3);
               return m_descriptionArea;
            }
            
            @Override
            protected void updateDescription(String name, String description) {
               // With no row selected, a greyed hint in plain font replaces an empty description.
               if (m_optionsTable.getSelectedRow() == -1) {
                  _nameLabel.setFont(_nameLabel.getFont().deriveFont(Font.PLAIN));
                  _nameLabel.setForeground(HColorUtils.getDisabledForeground());
                  String tip = "Select an option above to see a description of it";
                  super.updateDescription(tip, "");
               } else {
                  _nameLabel.setFont(_nameLabel.getFont().deriveFont(Font.BOLD));
                  _nameLabel.setForeground(HColorUtils.getLabelForeground());
                  super.updateDescription(name,description);
                  Property prop = m_optionsTable.getSelectedProperty();
                  if (prop != null ) {
                     String s = m_propEngKeyNamesMap.get(prop);
                  }
               }
               // The pane is laid out again after the name font and description text change.
               if (m_propertyPane != null) {
                  m_propertyPane.invalidate();
                  m_propertyPane.doLayout();
               }
            }
         };
         m_propertyPane.getScrollPane().setBorder(HBorderUtils.createScrollPaneBorder());
         m_propertyPane.getToolBar().setVisible(false);
         // The saved SHOW_DESCRIPTION_AREA preference, off by default, is used only in this case.
         if (m_toolBar != null && (m_engineResourcesMap == null || m_engineResourcesMap.isEmpty())) {
            m_propertyPane.setShowDescription(UserPreferences.sharedInstance().getPreference("SHOW_DESCRIPTION_AREA",
                                                                                             false));
         } else {
            // Engine options or no toolbar: always show the description area
            m_propertyPane.setShowDescription(true);
         }
         add(m_propertyPane, BorderLayout.CENTER);
      }
      
      invalidate();
      doLayout();
   }

   /**
    * Finds the widest name and the widest maximum display value, measured with a label's preferred
    * width and padded by 5 percent; a 200 pixel name gives 210. The results go into the saved
    * widths that createTable applies.
    */
   private void autoSetColumnWidths(AbstractList<HProperty> properties) {
      int wid0 = 0;
      int wid1 = 0;
      JLabel test = new HLabel();
      for (HProperty property : properties) {
         String name = property.getName();
         String val = property.getMaxDisplayValue();
         test.setText(name);
         wid0 = Math.max(wid0, test.getPreferredSize().width);
         test.setText(val);
         wid1 = Math.max(wid1, test.getPreferredSize().width);
      }
      wid0 = (int)(wid0 * 1.05);
      wid1 = (int)(wid1 * 1.05);
      m_column0Width = wid0;
      m_column1Width = wid1;
   }

   // Invokes editingStopped so that the value being edited is committed
   public void closeEditor() {
      // Goes straight to editingStopped, so whatever the active editor holds is taken as the new
      // value.
      m_optionsTable.editingStopped(new ChangeEvent(this));
   }
   
   public void saveOptions(Iterator<OptGroup> optIt) {
      // Saves against the panel's own property list, starting from its first entry.
      Iterator<HProperty> propIt = m_propertiesList.iterator();
      saveOptions(propIt, optIt);
   }

   /**
    * Walks specs in the builders' order with the same skips, taking one property per spec, and
    * returns quietly when properties run out. Only values that differ are written, through the
    * protected setters. A spec and property of mismatched types are passed over, but the property
    * is still consumed.
    */
   public void saveOptions(Iterator<HProperty> propIt, Iterator<OptGroup> optIt) {
      closeEditor();
      
      while (optIt.hasNext()) {
         OptGroup opt = optIt.next();
         for (AttrSpec spec : opt.getAttrSpecs()) {
            if (! spec.isVisible()) {
               continue;
            }
            int type = spec.getAttrType();
            if (type == Attr.STRING_LIST && (!ParamMgr.isAdvancedImplementationEnabled() || spec.getTypedValueRange().length <= 0))  {
               continue;
            }
            
            if (propIt.hasNext() == false) {
               return;
            }
            Property prop = propIt.next();
            if (type == Attr.BOOLEAN && prop instanceof BooleanProperty bp) {
               Boolean b = (Boolean)bp.getValue();
               if (b != opt.getBoolVal(spec)) {
                  setBoolVal(opt, spec, b);
               }
            } else if (type == Attr.FILE && prop instanceof FileNameProperty fp) {
               // A null file or string value is saved as empty text.
               String s = (String)fp.getValue();
               if (s == null) {
                  s = "";
               }
               if (!s.equals(opt.getFileVal(spec))) {
                  setFileVal(opt, spec, s);
               }
            } else if (type == Attr.STRING && prop instanceof StringProperty sp) {
               String s = (String)sp.getValue();
               if (s == null) {
                  s = "";
               }
               if (!s.equals(opt.getStringVal(spec))) {
                  setStringVal(opt, spec, s);
               }
            } else if (type == Attr.ENUM && prop instanceof EnumProperty ep) {
               Integer intObj = (Integer)ep.getValue();
               EnumRange er = opt.getEnumVal(spec);
               // Enums are compared by id but saved by their string value.
               if (! intObj.equals(er.getId())) {
                  setEnumVal(opt, spec, (String)ep.getValueAsString(intObj));
               }
            } else if (type == Attr.INTEGER && prop instanceof IntProperty ip) {
               Integer intObj = (Integer)ip.getValue();
               if (intObj != opt.getIntVal(spec)) {
                  setIntVal(opt, spec, intObj);
               }
            } else if (type == Attr.DOUBLE && prop instanceof DoubleProperty dp) {
               Double dobj = (Double)dp.getValue();
               if (dobj != opt.getDoubleVal(spec)) {
                  setDoubleVal(opt, spec, dobj);
               }
            } else if (type == Attr.STRING_LIST && prop instanceof StringListProperty slp) {
               // String lists are written every time, changed or not.
               setStringList(opt, spec, slp.getValue());              
            }
         }
      }
   }

   /**
    * Leaves out the group whose id equals skipGroup, and when skipGroup is bitgen, the
    * write_bitstream group as well. Skipped groups consume no properties, so the iterator must not
    * hold any for them. A ClassCastException on one spec is logged and the walk moves on.
    */
   public void saveOptions(Iterator<HProperty> propIt, Iterator<OptGroup> optIt, String skipGroup) {
      closeEditor();
      
      while (optIt.hasNext()) {
         OptGroup opt = optIt.next();
         if ((skipGroup != null) && (opt.getOptGrpId().equals(skipGroup))) {
            continue;
         } else if ((skipGroup != null) && (skipGroup.equals("bitgen")) && (opt.getOptGrpId().equals("write_bitstream"))) {
            continue;
         }
         for (AttrSpec spec : opt.getAttrSpecs()) {
            if (! spec.isVisible()) {
               continue;
            }
            try {
               int type = spec.getAttrType();
               if (type == Attr.STRING_LIST && (!ParamMgr.isAdvancedImplementationEnabled() || spec.getTypedValueRange().length <= 0))  {
                  continue;
               }               
               Property prop = propIt.next();
               if (type == Attr.BOOLEAN && prop instanceof BooleanProperty bp) {
                  Boolean b = (Boolean)bp.getValue();
                  if (b != opt.getBoolVal(spec)) {
                     setBoolVal(opt, spec, b);
                  }
               } else if (type == Attr.FILE && prop instanceof FileNameProperty fp) {
                  String s = (String)fp.getValue();
                  if (s == null) {
                     s = "";
                  }
                  if (!s.equals(opt.getFileVal(spec))) {
                     setFileVal(opt, spec, s);
                  }
               } else if (type == Attr.STRING && prop instanceof StringProperty sp) {
                  String s = (String)sp.getValue();
                  if (s == null) {
                     s = "";
                  }
                  if (!s.equals(opt.getStringVal(spec))) {
                     setStringVal(opt, spec, s);
                  }
               } else if (type == Attr.ENUM && prop instanceof EnumProperty ep) {
                  Integer intObj = (Integer)ep.getValue();
                  EnumRange er = opt.getEnumVal(spec);
                  if (! intObj.equals(er.getId())) {
                     setEnumVal(opt, spec, (String)ep.getValueAsString(intObj));
                  }
               } else if (type == Attr.INTEGER && prop instanceof IntProperty ip) {
                  Integer intObj = (Integer)ip.getValue();
                  if (intObj != opt.getIntVal(spec)) {
                     setIntVal(opt, spec, intObj);
                  }
               } else if (type == Attr.STRING_LIST && prop instanceof StringListProperty slp) {
                  setStringList(opt, spec, slp.getValue());
               }
            } catch (ClassCastException eee) {
               HSystem.debug(eee, true);
            }
         }
      }
   }

   /**
    * Returns a flat list of name and value pairs for options whose edited value differs; a boolean
    * option x turned on adds x, then true. Names are spec names without the star, and property
    * iteration starts from the first entry.
    */
   public ArrayList<String> getChangedOptions(Iterator<OptGroup> optIt) {
      closeEditor();
      ArrayList<String> changedList = new ArrayList<String>();
      Iterator<HProperty> propIt = m_propertiesList.iterator();
      while (optIt.hasNext()) {
         OptGroup opt = optIt.next();
         for (AttrSpec spec : opt.getAttrSpecs()) {
            if (! spec.isVisible()) {
               continue;
            }
            int type = spec.getAttrType();
            if (type == Attr.STRING_LIST && (!ParamMgr.isAdvancedImplementationEnabled() || spec.getTypedValueRange().length <= 0))  {
               continue;
            }            
            Property prop = propIt.next();
            if (type == Attr.BOOLEAN && prop instanceof BooleanProperty bp) {
               Boolean b = (Boolean)bp.getValue();
               if (b.booleanValue() != opt.getBoolVal(spec)) {
                  changedList.add(spec.getName());
                  changedList.add(b.booleanValue() ? "true" : "false");
               }
            } else if (type == Attr.FILE && prop instanceof FileNameProperty fp) {
               String s = (String)fp.getValue();
               if (s == null) {
                  s = "";
               }
               if (!s.equals(opt.getFileVal(spec))) {
                  changedList.add(spec.getName());
                  changedList.add(s);
               }
            } else if (type == Attr.STRING && prop instanceof StringProperty sp) {
               String s = (String)sp.getValue();
               if (s == null) {
                  s = "";
               }
               if (!s.equals(opt.getStringVal(spec))) {
                  changedList.add(spec.getName());
                  changedList.add(s);
               }
            } else if (type == Attr.ENUM && prop instanceof EnumProperty ep) {
               Integer intObj = (Integer)ep.getValue();
               EnumRange er = opt.getEnumVal(spec);
               if (! intObj.equals(er.getId())) {
                  changedList.add(spec.getName());
                  changedList.add((String)ep.getValueAsString(intObj.intValue()));
               }
            } else if (type == Attr.INTEGER && prop instanceof IntProperty ip) {
               Integer intObj = (Integer)ip.getValue();
               if (intObj != opt.getIntVal(spec)) {
                  changedList.add(spec.getName());
                  changedList.add(intObj.toString());
               }
            } else if (type == Attr.DOUBLE && prop instanceof DoubleProperty dp) {
               Double dobj = (Double)dp.getValue();
               if (!dobj.equals(opt.getDoubleVal(spec))) {
                  changedList.add(spec.getName());
                  changedList.add(dobj.toString());
               }
            } else if (type == Attr.STRING_LIST && prop instanceof StringListProperty slp) {
               // String lists are compared position by position, and a changed one is reported as
               // text such as [a, b].
               String[] stringArray = slp.getValue().toArray();
               String[] prevArray = opt.getStringListVal(spec).toArray();
               if (isModifiedArray(stringArray, prevArray)) {
                  changedList.add(spec.getName());
                  changedList.add(List.of(stringArray).toString());
               }
            }
         }
      }
      return changedList;
   }
   
   /**
    * Order matters: a different length, or any position where the strings differ by equals, counts
    * as modified, so [a, b] against [b, a] is modified.
    */
   public static boolean isModifiedArray(String[] stringArray, String[] prevArray) {
      if (stringArray.length != prevArray.length) 
         return true;
      else {
         for (int i = 0; i < stringArray.length; i++) {
            if (!stringArray[i].equals(prevArray[i])) {
                return true;
            }
         }
      }
      return false;
   }
   
   /**
    * The protected setters are the only write path the save methods use; overriding one changes
    * how that value type is stored.
    */
   protected void setBoolVal(OptGroup opt, AttrSpec spec, boolean boolVal) {
      opt.setBoolVal(spec, boolVal);
   }

   protected void setIntVal(OptGroup opt, AttrSpec spec, int intVal) {
      opt.setIntVal(spec, intVal);
   }
   
   protected void setDoubleVal(OptGroup opt, AttrSpec spec, double dval) {
      opt.setDoubleVal(spec, dval);
   }

   protected void setEnumVal(OptGroup opt, AttrSpec spec, String enumVal) {
      opt.setEnumVal(spec, enumVal);
   }

   protected void setStringVal(OptGroup opt, AttrSpec spec, String stringVal) {
      opt.setStringVal(spec, stringVal);
   }

   protected void setFileVal(OptGroup opt, AttrSpec spec, String fileVal) {
      opt.setFileVal(spec, fileVal);
   }

   protected void setStringList(OptGroup opt, AttrSpec spec, StringList stringlist) {
      opt.setStringListVal(spec, stringlist);
   }
   
   /**
    * Compares one group against the next properties from the shared iterator. The property name,
    * with its trailing star stripped, must equal the spec name. On a mismatch the lists are taken
    * as out of step and the answer is false rather than modified.
    */
   private boolean isModified(OptGroup opt, Iterator<HProperty> propIt) {
      for (AttrSpec spec : opt.getAttrSpecs()) {
         if (! spec.isVisible()) {
            continue;
         }
         String specName = spec.getName();
         int type = spec.getAttrType();
         if (type == Attr.STRING_LIST && (!ParamMgr.isAdvancedImplementationEnabled() || spec.getTypedValueRange().length <= 0))  {
            continue;
         }
         if (propIt.hasNext() == false) {
            break;
         }
         Property prop = propIt.next();
         String propName = prop.getName();
         if (propName.endsWith("*")) {
            propName = propName.substring(0, propName.length() - 1);
         }
         if (! propName.equals(specName)) {
            return false;
         }
         if (type == Attr.BOOLEAN && prop instanceof BooleanProperty bp) {
            Boolean b = (Boolean)bp.getValue();
            if (b.booleanValue() != opt.getBoolVal(spec)) {
               return true;
            }
         } else if (type == Attr.FILE && prop instanceof FileNameProperty fp) {
            String newVal = (String)fp.getValue();
            // Empty and null file paths count as equal.
            if (!Strings.isValid(newVal)) {
               newVal = null;
            }
            String oldVal = opt.getFileVal(spec);
            if (! Strings.isValid(oldVal)) {
               oldVal = null;
            }
            if ((newVal == null) ? oldVal != null : !newVal.equals(oldVal)) {
               return true;
            }
         } else if (type == Attr.STRING && prop instanceof StringProperty sp) {
            String s = (String)sp.getValue();
            // A null string property value is treated as unchanged.
            if (!Strings.isNull(s) && !s.equals(opt.getStringVal(spec))) {
               return true;
            }
         } else if (type == Attr.ENUM && prop instanceof EnumProperty ep) {
            Integer intObj = (Integer)ep.getValue();
            EnumRange er = opt.getEnumVal(spec);
            if (! intObj.equals(er.getId())) {
               return true;
            }
         } else if (type == Attr.INTEGER && prop instanceof IntProperty ip) {
            Integer intObj = (Integer)ip.getValue();
            if (intObj != opt.getIntVal(spec)) {
               return true;
            }
         } else if (type == Attr.DOUBLE && prop instanceof DoubleProperty dp) {
            Double dobj = (Double)dp.getValue();
            if (! dobj.equals(opt.getDoubleVal(spec))) {
               return true;
            }
         } else if (type == Attr.STRING_LIST && prop instanceof StringListProperty slp) {
            String[] stringArray = slp.getValue().toArray();
            String[] prevArray = opt.getStringListVal(spec).toArray();
            if (isModifiedArray(stringArray, prevArray)) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Both overloads share one property iterator across all groups, so groups must arrive in the
    * order used to build the list; the first modified group ends the walk. An empty list is never
    * modified.
    */
   public boolean isModified(OptGroupIter optIt) {
      if (m_propertiesList.size() == 0) {
         return false;
      }
      Iterator<HProperty> propIt = m_propertiesList.iterator();
      while (optIt.hasNext()) {
         OptGroup opt = optIt.next();
         if (isModified(opt, propIt)) {
            return true;
         }
      }
      return false;
   }

   public boolean isModified(Iterator<OptGroup> optIt) {
      if (m_propertiesList.size() == 0) {
         return false;
      }
      Iterator<HProperty> propIt = m_propertiesList.iterator();
      if (propIt == null) return false;
      while (optIt.hasNext()) {
         OptGroup opt = optIt.next();
         if (isModified(opt, propIt)) {
            return true;
         }
      }
      return false;
   }
   
   /**
    * Collects clones of the changed properties across groups, sharing one iterator as isModified
    * does.
    */
   public ArrayList<HProperty> getModifiedProperties(Iterator<OptGroup> optIt) {
      ArrayList<HProperty> properties = new ArrayList<HProperty>();

      if (m_propertiesList.size() == 0) {
         return properties;
      }
      Iterator<HProperty> propIt = m_propertiesList.iterator();
      if (propIt == null) return properties; 
      while (optIt.hasNext()) {
         OptGroup opt = optIt.next();
         ArrayList<HProperty> modifiedProps = getModifiedProperty(opt, propIt);
         if (modifiedProps != null && modifiedProps.size() > 0) {
            for(HProperty property : modifiedProps) {
               properties.add(property.clone());
            }

         }
      }
      return properties;
   }
   
   /**
    * Unlike isModified, a name mismatch counts the property as modified. A null string value
    * compares as empty text.
    */
   private ArrayList<HProperty> getModifiedProperty(OptGroup opt, Iterator<HProperty> propIt) {
      ArrayList<HProperty> modifiedProperties = new ArrayList<HProperty>();

      for (AttrSpec spec : opt.getAttrSpecs()) {
         if (! spec.isVisible()) {
            continue;
         }
         String specName = spec.getName();
         int type = spec.getAttrType();
         if (type == Attr.STRING_LIST && (!ParamMgr.isAdvancedImplementationEnabled() || spec.getTypedValueRange().length <= 0))  {
            continue;
         }
         if (propIt.hasNext() == false) {
            break;
         }
         HProperty prop = propIt.next();
         String propName = prop.getName();
         if (propName.endsWith("*")) {
            propName = propName.substring(0, propName.length() - 1);
         }
         if (! specName.equals(propName)) {
            modifiedProperties.add(prop);
            continue;
         }
         if (type == Attr.BOOLEAN && prop instanceof BooleanProperty bp) {
            Boolean b = (Boolean)bp.getValue();
            if (b.booleanValue() != opt.getBoolVal(spec)) {
               modifiedProperties.add(prop);
            }
         } else if (type == Attr.FILE && prop instanceof FileNameProperty fp) {
            String newVal = (String)fp.getValue();
            if (!Strings.isValid(newVal)) {
               newVal = null;
            }
            String oldVal = opt.getFileVal(spec);
            if (! Strings.isValid(oldVal)) {
               oldVal = null;
            }
            if ((newVal == null) ? oldVal != null : !newVal.equals(oldVal)) {
               modifiedProperties.add(prop);
            }
         } else if (type == Attr.STRING && prop instanceof StringProperty sp) {
            String s = (String)sp.getValue();
            if (s == null) {
               s = "";
            }
            if (!s.equals(opt.getStringVal(spec))) {
               modifiedProperties.add(prop);
            }
         } else if (type == Attr.ENUM && prop instanceof EnumProperty ep) {
            Integer intObj = (Integer)ep.getValue();
            EnumRange er = opt.getEnumVal(spec);
            if (! intObj.equals(er.getId())) {
               modifiedProperties.add(prop);
            }
         } else if (type == Attr.INTEGER && prop instanceof IntProperty ip) {
            Integer intObj = (Integer)ip.getValue();
            if (intObj != opt.getIntVal(spec)) {
               modifiedProperties.add(prop);
            }
         } else if (type == Attr.DOUBLE && prop instanceof DoubleProperty dp) {
            Double dobj = (Double)dp.getValue();
            if (! dobj.equals(opt.getDoubleVal(spec))) {
               modifiedProperties.add(prop);
            }
         } else if (type == Attr.STRING_LIST && prop instanceof StringListProperty slp) {
            String[] stringArray = slp.getValue().toArray();
            String[] prevArray = opt.getStringListVal(spec).toArray();
            if (isModifiedArray(stringArray, prevArray)) {
               modifiedProperties.add(prop);
            }
         }
      }
      
      return modifiedProperties;
   }

   /**
    * Copies values from the given properties into matching ones here. A match needs an equal
    * category and an equal name; a local name gains a star when the incoming name has one and it
    * lacks it, so incoming opt* matches local opt. The first match for each incoming property
    * wins.
    */
   public void saveModifiedStrategyOptions(ArrayList<HProperty> props) {
      for (HProperty modified : props) {
         for (HProperty property : m_propertiesList) {
            String name0 = property.getName();
            String name2 = modified.getName();
            if (name2.endsWith("*") && (!name0.endsWith("*"))) {
               name0 = name0 + "*";
            }
            String cat0 = property.getCategory();
            String cat2 = modified.getCategory();
            if (name0.compareTo(name2) == 0 && cat0 != null && cat0.compareTo(cat2) == 0) {
               property.setValue(modified.getValue());
               break;
            }
         }
      }
   }   

   @Override
   public void treeExpanded(TreeExpansionEvent event) {
      // Keys are the row's display text, so categories with the same text share one collapsed
      // state.
      TreePath p = event.getPath();
      Object o = p.getLastPathComponent();
      String key = o.toString();
      m_collapsedNodes.remove(key);
   }
   
   @Override
   public void treeCollapsed(TreeExpansionEvent event) {
      TreePath p = event.getPath();
      Object o = p.getLastPathComponent();
      String key = o.toString();
      m_collapsedNodes.add(key);
   }
   
   /**
    * Runs after expandFirstLevel on each rebuild. Each stored key collapses the first row whose
    * text matches it, and keys without a matching row stay stored for later rebuilds.
    */
   private void restoreCollapsedNodes() {
      for (String key : m_collapsedNodes) {
         for (int i = 0; i < m_optionsTable.getRowCount(); i++) {
            Row row = m_optionsTable.getRowAt(i);
            String rowName = row.toString();
            if (rowName.equals(key)) {
               m_optionsTable.expandRow(i, false);
               break;
            }
         }
      }
   }
   
   public boolean isEmpty() {
      return m_propertiesList.size() == 0;
   }

   /**
    * Checks range-bound ints and doubles against the spec bounds. It shows an error dialog and
    * returns false on the first value out of range. The walk skips the same string lists as
    * initOptGroupSpecProperties, so it must match a list built there.
    */
   public boolean checkProperties(Iterator<OptGroupSpec> optIt) {
      Iterator<HProperty> propIt = m_propertiesList.iterator();
      while (optIt.hasNext()) {
         OptGroupSpec opt = optIt.next();
         for (AttrSpec spec : opt.getAttrSpecs()) {
            if (! spec.isVisible()) {
               continue;
            }
            int type = spec.getAttrType();
            if (type == Attr.STRING_LIST && (!ParamMgr.isAdvancedImplementationEnabled() || spec.getTypedValueRange().length <= 0))  {
               continue;
            }
            // There is no hasNext check here, so the list must hold a property for every spec
            // walked.
            Property prop = propIt.next();
            if (type == Attr.INTEGER && prop instanceof IntProperty ip) {
               Integer intObj = (Integer)ip.getValue();
               // Discrete ints and doubles are enum choices, so only range-bound values are
               // checked.
               if (! spec.isDiscreteInt() && (intObj.intValue() > spec.getHighIntRange() || intObj.intValue() < spec.getLowIntRange())) {
                  String msg = spec.getName() + " property value " + intObj + " not within range " + spec.getLowIntRange() + " - " + spec.getHighIntRange();
                  HOptionPane.showMessageDialog(this, msg, "Error", 0);
                  return false;
               }
            } else if (type == Attr.DOUBLE && prop instanceof DoubleProperty dp) {
               Double dobj = (Double)dp.getValue();
               if (!spec.isDiscreteDouble() && (dobj.doubleValue() > spec.getHighDoubleRange() ||  dobj.doubleValue() < spec.getLowDoubleRange())) {
                  String msg = spec.getName() + " property value " + dobj + " not within range " + spec.getLowDoubleRange() + " - " + spec.getHighDoubleRange();
                  HOptionPane.showMessageDialog(this, msg, "Error", 0);
                  return false;
               }
            }
         }
      }
      return true;
   }

   public ArrayList<HProperty> getProperties() {
      // Returns the panel's own list rather than a copy.
      return m_propertiesList;
   }

   public ArrayList<HProperty> getNonBitgenProperties(ExpRun run) {
      // For runs where isEverestArch holds, drops the properties whose category contains the
      // invoke string of the launched flow's bitgen step. When there is no such step, or nothing
      // is left, the full list is returned.
      if (run.isEverestArch()) {
         ArrayList<HProperty> properties = new ArrayList<HProperty>();
         ExpFlowStep flowStep = run.getLaunchedFlow().getBitgenStep();
         String bitgenId = "";
         if (flowStep != null) {
            bitgenId = flowStep.getInvokeStr();
         }
         if (Strings.isValid(bitgenId)) {
            for(HProperty p : m_propertiesList) {
               String stepFullName = p.getCategory();
               if (Strings.isValid(stepFullName)) {
                  if (stepFullName.contains(bitgenId)) continue;
               }
               properties.add(p);
            }
         }
         if (properties.size() > 0)
            return properties;
      }
      return m_propertiesList;
   }
   
   public Iterator<HProperty> getPropertiesIt() {
      return m_propertiesList.iterator();
   }
   
   public PropertyTable getOptionsTable() {
      return m_optionsTable;
   }
   
   public JComponent getDescriptionPanel() {
      return m_descriptionPanel;
   }
   
   /**
    * Ensure that any current edit is finished
    */
   public void stopCellEditing() {
      // Unlike closeEditor, this goes through the editor's stopCellEditing, which may refuse to
      // stop on a value it rejects.
      if (m_optionsTable.getCellEditor() != null) {
         m_optionsTable.getCellEditor().stopCellEditing();
      }
   }

   public boolean areAllOptionsDefault() {
      return areAllOptionsDefault;
   }

   // override to catch cell editing
   public void cellEditing() {
   }
   
   /**
    * Hook called after every edit made through the model and after a clear; it does nothing by
    * default.
    */
   public void propertyChanged() {}

   public void paintClearIcon(JTable table, Graphics g, Rectangle cellRect) {
      // The icon is drawn 3 pixels in from the right edge and 2 pixels down: cell x 100, width 200
      // and a 12 pixel icon give x 285.
      int iconWidth = HIcon.getClearIcon().getIconWidth();
      int x = (cellRect.x + cellRect.width) - (iconWidth + 3);
      int y = cellRect.y + 2;
      HIcon.getClearIcon().paintIcon(table, g, x, y);
   }

   private boolean hasActiveProject() {
      // File editor choices use this test, along with the feature flags.
      return PAUtils.getActiveProject() != null;
   }
   
   /**
    * Margin panel that paints category and option rows itself: the margin background, the expand
    * icon, an optional margin renderer, the cell text clipped with an ellipsis, and a focus
    * border.
    */
   private static class PropertyMarginExpandablePanel extends MarginExpandablePanel {
      private Font _categoryFont;
      
      public PropertyMarginExpandablePanel(JTable table) {
         super(table);
      }
      
      private Color getSelectionForeground() {
         if (HSystem.upgradeLookAndFeel()) {
            return HColorUtils.getSelectionForeground();
         } else {
            return _table.getSelectionForeground();
         }
      }
      
      private Color getSelectionBackground() {
         if (HSystem.upgradeLookAndFeel()) {
            return HColorUtils.getSelectionBackground();
         } else {
            return _table.getSelectionBackground();
         }
      }
      
      @Override
      public void paint(Graphics g) {
         if (_table != null) {
            // Category text uses the table font in plain style.
            _categoryFont = _table.getFont().deriveFont(Font.PLAIN);
         }

         paintBackground(g);
         boolean leftToRight = _table.getComponentOrientation().isLeftToRight();
         boolean hideMargin = _table instanceof PropertyTable && ((PropertyTable) _table).isHideMargin();
         // Content starts one margin width in per tree level, plus one pixel.
         int startX = _node.getLevel() * getLeftMargin() + 1;

         int horizontalLegPosition = -1;

         if (_table instanceof HierarchicalTableSupport) {
            horizontalLegPosition = ((HierarchicalTableSupport) _table).getHorizontalLegPosition(getHeight());
         }
         else if (_table instanceof TreeTable) {
            horizontalLegPosition = ((TreeTable) _table).getHorizontalLegPosition(getHeight());
         }

         if (horizontalLegPosition == -1) {
            // Without a leg position from the table, the icon is centred on the row's midline.
            horizontalLegPosition = getHeight() / 2;
         }

         boolean showIcon = isExpandIconVisible(_table) && !hideMargin;
         boolean hasChildren = _node instanceof Expandable;
         if (hasChildren) {
            // For AbstractExpandable nodes that report children, only visible children count.
            hasChildren = _node instanceof AbstractExpandable && ((Expandable) _node).hasChildren() ? ((AbstractExpandable) _node).hasVisibleChildren() : ((Expandable) _node).hasChildren();
         }

         Icon icon = getIcon(_node);
         if (showIcon && hasChildren && icon != null) {

            Rectangle iconRect = new Rectangle();

            // The icon is centred in its margin slot: level 1, margin 16 and a 9 pixel icon give
            // 17 + 3 = 20 from left to right.
            iconRect.x = leftToRight ? (startX + (getLeftMargin() - icon.getIconWidth()) / 2) : getWidth() - startX - icon.getIconWidth() - (getLeftMargin() - icon.getIconWidth()) / 2;

            // Nudges the icon up one pixel on even row heights: height 20 gives -1, while height
            // 21 gives 0.
            int offset = -(getHeight() + 1) % 2;

            iconRect.y = horizontalLegPosition - icon.getIconHeight() / 2 + offset;
            iconRect.width = icon.getIconWidth();
            iconRect.height = icon.getIconHeight();
            icon.paintIcon(this, g, iconRect.x, iconRect.y);
        }       
         
         if (_table instanceof PropertyTable && ((PropertyTable)_table).getMarginRenderer() != null) {
            TableCellRenderer renderer = ((PropertyTable)_table).getMarginRenderer();
            // The margin renderer is given row and column -1, since the margin belongs to no table
            // cell.
            Component rendererComponent = renderer.getTableCellRendererComponent(_table, _node, isSelected(), hasFocus(), -1, -1);
            if (rendererComponent != null) {
               paintComponent(g, rendererComponent, _table, 0, 0, getLeftMargin(), getHeight(), true);
            }
         }
         
         // Text starts after the level offset and, unless the margin is hidden, one more margin
         // width.
         int realCellStartX = startX + (hideMargin ? 0 : getLeftMargin()) + 0;
         int availTextWidth = getWidth() - realCellStartX; 
         Rectangle cellRect = leftToRight? new Rectangle(realCellStartX, 0, availTextWidth, getHeight()): new Rectangle(0, 0, availTextWidth, getHeight());
         if (_actualRenderer != null) {
            _actualRenderer.applyComponentOrientation(_table.getComponentOrientation());
            // Category rows drawn by the actual renderer get the plain category font and the
            // disabled foreground, unless the property table asks for the table renderer on
            // category rows.
            if (_expandableCell != null && _expandableCell.isCategoryRow()
                  && (!(_table instanceof PropertyTable) || !((PropertyTable) _table).isUseTableRendererForCategoryRow())) {
               if (_categoryFont != null) {
                  _actualRenderer.setFont(_categoryFont);
               }
               if (isSelected() && !_expandableCell.isCategoryRow()) {
                  _actualRenderer.setForeground(getSelectionForeground());
               } else {
                  _actualRenderer.setForeground(((CategorizedTable) _table).getDisabledForeground());
               }
            }

             paintComponent(g, _actualRenderer, _table, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);

         }
         else {
            // Without an actual renderer the text is drawn by hand, with font and color chosen by
            // row kind, selection and editability.
            if (_expandableCell != null && _expandableCell.isCategoryRow()) {
               if (_categoryFont != null) {
                  g.setFont(_categoryFont);
               }
               if (isSelected() && !_expandableCell.isCategoryRow()) {
                  g.setColor(getSelectionForeground());
               }
               else {
                  g.setColor(((CategorizedTable) _table).getDisabledForeground());
               }
            }
            else {
               g.setFont(_table.getFont());
               if (isSelected() && !_expandableCell.isCategoryRow()) {
                  g.setColor(getSelectionForeground());
               }
               else {
                  if (_expandableCell != null && _expandableCell.isEditable()) {
                     g.setColor(_table.getForeground());
                  }
                  else {
                     g.setColor(((CategorizedTable) _table).getDisabledForeground());
                  }
               }
            }
            // A disabled table draws all text in the disabled color.
            if (!_table.isEnabled()) {
               g.setColor(((CategorizedTable) _table).getDisabledForeground());
            }
             FontMetrics fm = g.getFontMetrics();
             // The baseline centres the font height in the row: a row of 20, a font height of 16
             // and an ascent of 12 give 2 + 12 + 1 = 15.
             int textY = (getHeight() -
                    fm.getHeight()) / 2 + fm.getAscent() + 1;
            String text = !shouldShowMargin(_expandableCell)? _expandableCell.toString() : isHasFocus() ? _expandableCell.getFocusDisplayName() : _expandableCell.getDisplayName();
            int textW = SwingUtilities.computeStringWidth(fm, text);
            // Over-wide text is cut one character at a time until the next character would push
            // it, with the ellipsis, past the width. With a width of 50, an ellipsis of 9 and 6
            // pixel characters, six characters fit (9 + 36 = 45), since a seventh makes 51.
            if (textW > availTextWidth) {
               String clipString = "...";
               int totalWidth = SwingUtilities.computeStringWidth(fm, clipString);
               int nChars = 0;
               for (; nChars < text.length(); nChars++) {
                  totalWidth += fm.charWidth(text.charAt(nChars));
                  if (totalWidth > availTextWidth) {
                     break;
                  }
               }
               text = text.substring(0, nChars) + clipString;
               textW = SwingUtilities.computeStringWidth(fm, text);
            }
            // Right to left, the text ends the start offset away from the right side.
            JideSwingUtilities.drawString(_table, g, 
               text, 
               leftToRight? 
                  realCellStartX : getWidth() - realCellStartX - textW, textY
               );
         }

         // The focus border is the selected highlight border, with the selection background, when
         // selected, and otherwise the plain focus border. Category rows frame only the text area
         // and rows with a painted margin leave the margin out. Others frame the whole panel, and
         // the background is reset afterwards.
         if (isHasFocus()) {
             Border border = getBorder();
             if (border == null) {
                 if (isSelected()) {
                     border = UIDefaultsLookup.getBorder("Table.focusSelectedCellHighlightBorder");
                     setBackground(getSelectionBackground());
                 }
                 if (border == null) {
                     border = UIDefaultsLookup.getBorder("Table.focusCellHighlightBorder");
                 }
             }
             try {
                 if (border != null) {
                     if (_expandableCell.isCategoryRow()) {
                         border.paintBorder(this, g, cellRect.x, cellRect.y, cellRect.width, cellRect.height);
                     }
                     else if (isPaintMarginBackground() && !hideMargin) {
                         border.paintBorder(this, g, getLeftMargin(), 0, getWidth() - getLeftMargin(), getHeight());
                     }
                     else {
                         border.paintBorder(this, g, 0, 0, getWidth(), getHeight());
                     }
                 }
             }
             catch (Exception e) {
            }
             setBackground(null);
         }
      }
      
      /**
       * Fixed at 16 pixels scaled for the display, the same value the table's left margin is
       * given.
       */
      public int getLeftMargin() {
         return SwingUtils.scaleSize(16.0f);
      }
      
      /**
       * Category rows fill the whole width with the margin color when margin painting is on.
       * Option rows paint the margin strip, then the cell area in the selection or table
       * background. Without a margin, the body fill stops one pixel short of the right edge.
       */
      protected void paintBackground(Graphics g) {
         boolean leftToRight = _table.getComponentOrientation().isLeftToRight();
         boolean hideMargin = _table instanceof PropertyTable && ((PropertyTable) _table).isHideMargin();
         if (_expandableCell != null && _expandableCell.isCategoryRow()) {
            if (isSelected() && !_expandableCell.isCategoryRow()) {
               Color selectionBackground = getSelectionBackground();
               if (isPaintMarginBackground() && shouldShowMargin(_expandableCell) && !hideMargin) {
                  if (leftToRight) {
                     g.setColor(getMarginBackground());
                     g.fillRect(0, 0, getLeftMargin(), getHeight());
                     g.setColor(selectionBackground);
                     g.fillRect(getLeftMargin(), 0, getWidth() - getLeftMargin(), getHeight());
                  }
                  else {
                     g.setColor(getMarginBackground());
                     g.fillRect(getWidth() - getLeftMargin(), 0, getLeftMargin(), getHeight());
                     g.setColor(selectionBackground);
                     g.fillRect(0, 0, getWidth() - getLeftMargin(), getHeight());
                  }
               }
               else {
                  g.setColor(selectionBackground);
                  g.fillRect(0, 0, getWidth(), getHeight());
               }

            }
            else if (isPaintMarginBackground()) {
               g.setColor(getMarginBackground());
               g.fillRect(0, 0, getWidth(), getHeight());
            }
         }
         else {
            if (isPaintMarginBackground() && !hideMargin) {
               g.setColor(getMarginBackground());
               if (leftToRight) {
                  g.fillRect(0, 0, getLeftMargin(), getHeight());
               }
               else {
                  g.fillRect(getWidth() - getLeftMargin(), 0, getLeftMargin(), getHeight());
               }
            }
            if (isPaintBackground()) {
               Color background = isSelected() ? getSelectionBackground() : _table.getBackground();
               g.setColor(background);
               if (isPaintMarginBackground() && !hideMargin) {
                  if (leftToRight) {
                     g.fillRect(getLeftMargin(), 0, getWidth() - getLeftMargin(), getHeight());
                  }
                  else {
                     g.fillRect(0, 0, getWidth() - getLeftMargin(), getHeight());
                  }
               }
               else {
                  g.fillRect(0, 0, getWidth() - 1, getHeight());
               }
            }
         }
      }
   }
}
