package ui.dlg.constr.wizard;

import com.jidesoft.filter.Filter;
import com.jidesoft.grid.AbstractTableFilter;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.IFilterableTableModel.FilterItem;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXPanel;

import ui.cmd.floorplan.FloorplanSwigCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHElementVector;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.wizard.MetaIODelayConstr;
import ui.dlg.common.gridpanel.GridPanel;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.table.HTable;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.propeditor.CellHelpers;

/**
 * Panel to display and edit Input or Output Constraints in a JTable.
 * Base class of the input and output constraints table panels.
 */
public abstract class InputOutputTablePanel extends ConstraintsSelectableTablePanel {

   public enum FilterType {
      ALL,
      VALID,
      INVALID,
      UNDEFINED
   }

   /**
    * Parent InputOutputConstraintsPanel
    */
   private InputOutputConstraintsPanel m_parentPanel;

   private String      m_isAre;
   private String      m_hasHave;
   private String      m_rowRows;

   private FilterType  m_filterType;

   /**
    * Create new InputOutputTablePanel
    *
    * @param parentDialog the parent dialog
    * @param floorplanTab the floorplan tab
    * @param parentPanel the parent panel
    * @param tableModel the table model
    **/
   public InputOutputTablePanel(TimingConstraintsWizard parentDialog, FloorplanTab floorplanTab, InputOutputConstraintsPanel parentPanel, AbstractConstraintsTableModel tableModel) {
      super(parentDialog, floorplanTab, tableModel, PAResourceItoN.InputOutputTablePanel_TABLE);

      String tip = "Table";

      m_parentPanel = parentPanel;
      m_filterType = FilterType.ALL;

      // Row editing goes through the delay value chooser, reached from the popup's Edit command,
      // so the inherited edit button is hidden.
      if (m_edit != null)
         m_edit.setVisible(false);

      // Initial multi-column sort on the synchronous, alignment and data rate and edge model
      // columns, which are 3, 4 and 5 in the editors below.
      m_table.sortColumn(3);
      m_table.sortColumn(4, false);
      m_table.sortColumn(5, false);
   }

   /**
    * Get the actual table model.
    *
    * @return the table model.
    */
   @Override
   protected InputOutputConstraintsTableModel _getModel() {
      // Unwraps the sorting and filtering wrappers to reach the underlying model. Returns null if
      // no InputOutputConstraintsTableModel is found; callers here dereference the result without
      // checking.
      TableModel tableModel = TableModelWrapperUtils.getActualTableModel(m_table.getModel(), InputOutputConstraintsTableModel.class);
      if (!(tableModel instanceof InputOutputConstraintsTableModel))
         return null;

      return (InputOutputConstraintsTableModel)tableModel;
   }

   /**
    * Notify listeners that editing has stopped.
    *
    * @param e the cell editor change event.
    */
   @Override
   public void editingStopped(ChangeEvent e) {
      super.editingStopped(e);
   }

   /**
    * Create main table.
    *
    * @return the main table.
    */
   @Override
   protected HTable createTable() {
      m_table = new _IOConstraintsTable();

      m_table.sizeAllColumns();
      return m_table;
   }

   /**
    * Get the string for the filter toolbar icon.
    *
    * @return the filter toolbar icon.
    */
   protected abstract String getToolBarConstraintsFilterIconName();

   /**
    * Create the tool bar for the table panel.
    *
    * @return the tool bar for the table panel.
    */
   @Override
   protected HToolBar createToolBar() {
      HToolBar toolBar = super.createToolBar();

      String tip;

      toolBar.addSeparator();

      // filter constraints button

      final HToolBarButton filterConstraintBtn = toolBar.createButton(getToolBarConstraintsFilterIconName(),
                                                                      tip = "Filter Constraints...",
                                                                      PAResourceItoN.InputOutputTablePanel_FILTER_CONSTRAINTS);
      filterConstraintBtn.setRequiresTcl(false);
      filterConstraintBtn.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
               // A click event is built at the button's far corner so that the popup is placed at
               // the button, even when the action comes from the keyboard.
               MouseEvent me = new MouseEvent(filterConstraintBtn,
                                              MouseEvent.MOUSE_CLICKED, 0, 0,
                                              filterConstraintBtn.getWidth(),
                                              filterConstraintBtn.getHeight(), 1, false);
               showFilterConstrPopup(me);
            }

         });

      filterConstraintBtn.setIcon(HIcon.createCornerArrowOverlayIcon(filterConstraintBtn.getIcon()));

      return toolBar;
   }

   @Override
   protected void getCrossProbeClockNames(SdcConstrI sdcConstrI, Collection<String> clockNames) {
      super.getCrossProbeClockNames(sdcConstrI, clockNames);

      if (sdcConstrI instanceof MetaIODelayConstr) {
         // Adds the trimmed clock name as well as the names from the superclass. getClockName must
         // not be null here.
         clockNames.add(((MetaIODelayConstr)sdcConstrI).getClockName().trim());
      }
   }

   /**
    * Show the filter constraints popup
    *
    * @param me mouse event that the popup is attached to
    */
   private void showFilterConstrPopup(MouseEvent me) {
      // The synthesized event sits at the button's bottom-right corner. Moving it back 5 pixels on
      // each axis opens the popup overlapping the button.
      Point pt = me.getLocationOnScreen();
      pt.x -= 5;
      pt.y -= 5;

      final JXPanel topPanel = new JXPanel(new BorderLayout(0, 0));

      GridPanel gp = new GridPanel();

      final HPopup popup = new HPopup(new HPopup.HPopupContent() {

            @Override
            public Component getComponent() {
               return topPanel;
            }

            @Override
            public String getTitle() {
               return "Filter Recommended Constraints";
            }

      }, m_toolBar) {
      };

      topPanel.add(gp);

      int gridy = 0;
      String tip = null;

      ButtonGroup buttonGroup = new ButtonGroup();

      // Each radio button starts checked only when it matches the current m_filterType. This keeps
      // the popup in step with the active filter.
      HRadioButton radioButton = gp.createRadioButton(0, gridy++,
                                                      tip = "Show all constraints",
                                                      PAResourceItoN.InputOutputTablePanel_SHOW_ALL_CONSTRAINTS,
                                                      buttonGroup,
                                                      true,                            // enabled
                                                      m_filterType == FilterType.ALL,
                                                      true);
      radioButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
               filterConstraints(FilterType.ALL);

               popup.close();
            }

         });

      radioButton = gp.createRadioButton(0, gridy++,
                                         tip = "Show valid constraints",
                                         PAResourceItoN.InputOutputTablePanel_SHOW_VALID_CONSTRAINTS,
                                         buttonGroup,
                                         true,                                // enabled
                                         m_filterType == FilterType.VALID,
                                         true);
      radioButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
               filterConstraints(FilterType.VALID);

               popup.close();
            }

         });

      tip = "Show only error constraints";
      radioButton = gp.createRadioButton(0, gridy++,
                                         tip = "Show error constraints",
                                         PAResourceItoN.InputOutputTablePanel_SHOW_ONLY_ERROR_CONSTRAINTS,
                                         buttonGroup,
                                         true,                                // enabled
                                         m_filterType == FilterType.INVALID,
                                         true);
      radioButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
               filterConstraints(FilterType.INVALID);

               popup.close();
            }

         });

      tip = "Show only undefined constraints";
      // The last button uses gridy without incrementing, because no further rows follow.
      radioButton = gp.createRadioButton(0, gridy,
                                         tip = "Show undefined constraints",
                                         PAResourceItoN.InputOutputTablePanel_SHOW_ONLY_UNDEFINED_CONSTRAINTS,
                                         buttonGroup,
                                         true,                                   // enabled
                                         m_filterType == FilterType.UNDEFINED,
                                         true);
      radioButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
               filterConstraints(FilterType.UNDEFINED);

               popup.close();
            }

         });

      topPanel.setBackgroundPainter(HColorUtils.createGrayGradientPainter());

      popup.setMovable(false);
      popup.show(pt.x, pt.y);
   }

   /**
    * Rebuilds the filters only when the type actually changes. Choosing the current radio button
    * again just closes the popup.
    */
   private void filterConstraints(FilterType type) {
      boolean needToReload = m_filterType != type;
      m_filterType = type;
      if (needToReload)
         showFilteredConstraintsOnly(type);
   }

   /**
    * Reapplies the current filter type. Use it after the rows change so the view stays consistent
    * with the selected filter.
    */
   public void showFilteredConstraintsOnly() {
      showFilteredConstraintsOnly(m_filterType);
   }

   /**
    * Applies the given filter type to the filterable model. For any type other than ALL, at most
    * one TCWConstraintsFilter per type name is added. ALL removes every TCWConstraintsFilter
    * instead.
    */
   public void showFilteredConstraintsOnly(FilterType filterType) {
      IFilterableTableModel filterModel = getFilterableTableModel();
      List<FilterItem> filterItems = filterModel.getFilterItems();
      if (!filterType.equals(FilterType.ALL)) {
         // look for existing filter
         boolean noConstraintFilter = true;
         for (FilterItem filterItem : filterItems) {
            Filter filter = filterItem.getFilter();
            // Filters are matched by name against the enum name, so calling this again with the
            // same type does not stack duplicate filters.
            if (Strings.isEqual(filter.getName(), filterType.toString())) {
               noConstraintFilter = false;
               break;
            }
         }

         if (noConstraintFilter) {
            AbstractTableFilter<String> filter = new TCWConstraintsFilter(filterType.name());
            // The filter is attached to model column 1. The decision itself is made from the row's
            // constraint, not from the column text.
            FilterItem filterItem = new FilterItem(1, filter);

            filterModel.addFilter(filterItem);
         }

         // AND mode makes a row show only if it passes this filter and any other active filters.
         filterModel.setAndMode(true);
         filterModel.setFiltersApplied(true);
      } else {
         // remove existing constraint filters
         ArrayList<FilterItem> filterItemsToRemove = new ArrayList<FilterItem>();
         for (FilterItem filterItem : filterItems) {
            Filter filter = filterItem.getFilter();
            if (filter instanceof TCWConstraintsFilter) {
               filterItemsToRemove.add(filterItem);
            }
         }

         // The filtered view is only refreshed when something was removed. AND mode is turned off
         // either way.
         if (filterItemsToRemove.size() > 0) {
            for (FilterItem filterItem : filterItemsToRemove) {
               filterModel.removeFilter(filterItem);
            }
            filterModel.setFiltersApplied(true);
         }
         filterModel.setAndMode(false);
      }
   }

   /**
    * Go to next row.
    */
   public void goToNextRow() {
      // find last selected row
      int row = -1;
      int[] rows = m_table.getSelectedRows();
      for (int aRow : rows)
         if (aRow > row)
            row = aRow;

      int numRows = m_table.getRowCount();

      // move selection to next higher row or wrap around
      row = row < numRows - 1 ? row + 1 : 0;

      // set new selected row
      m_table.setSelectedRow(row);

      // make sure selected row is visible
      m_table.scrollRowToVisible(row);
   }

   /**
    * Initialize the popup menu.
    *
    * @param popup the popup menu.
    */
   @Override
   protected void initPopup(JPopupMenu popup) {
      super.initPopup(popup);

      if (_hasSelectedObjects()) {
         popup.add(_createSynchronousMenu());
         popup.add(_createAlignmentMenu());
         popup.add(_createDataRateAndEdgeMenu());
      }
   }

   /**
    * Add 'Edit Selected Rows' command to popup menu.
    *
    * @param popup the popup menu.
    */
   @Override
   protected void addEditCommand(JPopupMenu popup) {
      HResourceUtils.ms_tipUseCaption = "Configure the delay values.";
      HMenuItem configureMI = new HMenuItem("Edit Selected Rows...", HIcon.EDIT,
                                            PAResourceItoN.InputOutputTablePanel_EDIT_SELECTED_ROWS);
      configureMI.setRequiresTcl(false);
      configureMI.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
               m_parentPanel.getDelayValueChooser().setFocus();
            }

         });

      // Editing several rows at once is allowed only when the parent panel reports that the
      // selected rows share a like context.
      configureMI.setEnabled(m_parentPanel.selectedRowsHaveLikeContext());
      popup.add(configureMI);
   }

   /**
    * Actual cell editor for the synchronous value.
    */
   private class _SynchronousCellEditor extends CellHelpers.ComboEditor {

      /** Values for synchronous constraint */
      private final String[] m_synchronous = MetaIODelayConstr.getSynchronousValues();

      /**
       * Get the table cell editor component.
       *
       * @param table The JTable that is asking the editor to edit.
       * @param value the value of the cell to be edited.
       * @param isSelected true if the cell is to be rendered with highlighting.
       * @param row the row of the cell being edited.
       * @param column the column of the cell being edited.
       *
       * @return the component for editing.
       */
      @Override
      public java.awt.Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
         // The combo model is rebuilt on each edit, and the first value is preselected. The
         // superclass call then applies the cell's current value.
         JComboBox combo = (JComboBox)editorComponent;
         combo.setModel(new DefaultComboBoxModel(m_synchronous));
         combo.setSelectedItem(m_synchronous[0]);
         return super.getTableCellEditorComponent(table, value, isSelected, row, column);
      }

   }

   /**
    * Actual cell editor for data rate and edge value.
    */
   private class _DataRateEdgeCellEditor extends CellHelpers.ComboEditor {

      /** Values for data rate and edge constraint */
      private final String[] m_dataRate = MetaIODelayConstr.getDataRateEdgeValues();

      /**
       * Get the table cell editor component.
       *
       * @param table The JTable that is asking the editor to edit.
       * @param value the value of the cell to be edited.
       * @param isSelected true if the cell is to be rendered with highlighting.
       * @param row the row of the cell being edited.
       * @param column the column of the cell being edited.
       *
       * @return the component for editing.
       */
      @Override
      public java.awt.Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
         JComboBox combo = (JComboBox)editorComponent;
         combo.setModel(new DefaultComboBoxModel(m_dataRate));
         combo.setSelectedItem(m_dataRate[0]);

         return super.getTableCellEditorComponent(table, value, isSelected, row, column);
      }

   }

   /**
    *  Create the sub menu for the synchronous values.
    */
   private HMenu _createSynchronousMenu() {
      HMenu synchronousMenu = new HMenu("Set Synchronous", PAResourceItoN.InputOutputTablePanel_SET_SYNCHRONOUS);

      ActionListener al = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
               HMenuItem mi = (HMenuItem)e.getSource();
               InputOutputConstraintsTableModel model = _getModel();
               // Both branches give column 3, so input and output panels write the same
               // synchronous column.
               int synchronousCol = model.getColumnNumber(_isInput() ? 3 : 3);

               String val = mi.getText();

               // Disabled rows are excluded, so the menu changes only enabled selected rows.
               ArrayList<MetaIODelayConstr> constrs = _getSelectedObjects(false);
               for (MetaIODelayConstr constr : constrs) {
                  // Rows are addressed through getActualRow because the visible table may be
                  // sorted or filtered.
                  Integer rowIdx = getActualRow(constr);
                  model.setValueAt(val, rowIdx, synchronousCol);
               }
            }

         };

      // synchronous

      HMenuItem item = new HMenuItem("System", PAResourceItoN.InputOutputTablePanel_SYSTEM, synchronousMenu, al);
      item.setRequiresTcl(false);

      item = new HMenuItem("Source", PAResourceItoN.InputOutputTablePanel_SOURCE, synchronousMenu, al);
      item.setRequiresTcl(false);

      return synchronousMenu;
   }

   /**
    *  Create the sub menu for the alignment values.
    */
   private HMenu _createAlignmentMenu() {
      // Alignment depends on the synchronous value. The menu is enabled only when every selected
      // enabled row has the same non-null value and it is not "System".
      String synchronousVal = null;
      ArrayList<MetaIODelayConstr> constrs = _getSelectedObjects(false);

      // determine if all selected rows have the same value for synchronous
      synchronousVal = constrs.get(0).getSynchronousValue();
      for (MetaIODelayConstr constr : constrs) {
         // The scan stops at the first mismatch or at a null first value. A null on a later row
         // counts as a mismatch.
         if (synchronousVal != null) {
            if (!synchronousVal.equals(constr.getSynchronousValue())) {
               synchronousVal = null;

               break;
            }
         } else {
            break;
         }
      }

      HMenu alignmentMenu = new HMenu("Set Alignment", PAResourceItoN.InputOutputTablePanel_SET_ALIGNMENT);
      if ((synchronousVal != null) && !synchronousVal.equals("System")) {
         ActionListener al = new ActionListener() {

               @Override
               public void actionPerformed(ActionEvent e) {
                  HMenuItem mi = (HMenuItem)e.getSource();
                  InputOutputConstraintsTableModel model = _getModel();
                  // Alignment is written to model column 4 for both input and output panels.
                  int alignmentCol = model.getColumnNumber(_isInput() ? 4 : 4);

                  String val = mi.getText();

                  ArrayList<MetaIODelayConstr> constrs = _getSelectedObjects(false);
                  for (MetaIODelayConstr constr : constrs) {
                     Integer rowIdx = getActualRow(constr);
                     model.setValueAt(val, rowIdx, alignmentCol);
                  }
               }

            };

         // alignment

         if (_isInput()) {
            HMenuItem item = new HMenuItem("Center", PAResourceItoN.InputOutputTablePanel_CENTER, alignmentMenu, al);
            item.setRequiresTcl(false);

            item = new HMenuItem("Edge MMCM", PAResourceItoN.InputOutputTablePanel_EDGE_MMCM, alignmentMenu, al);
            item.setRequiresTcl(false);

            item = new HMenuItem("Edge Direct", PAResourceItoN.InputOutputTablePanel_EDGE_DIRECT, alignmentMenu, al);
            item.setRequiresTcl(false);
         } else {
            HMenuItem item = new HMenuItem("Setup/Hold", PAResourceItoN.InputOutputTablePanel_SETUP_HOLD, alignmentMenu, al);
            item.setRequiresTcl(false);

            item = new HMenuItem("Skew", PAResourceItoN.InputOutputTablePanel_SKEW, alignmentMenu, al);
            item.setRequiresTcl(false);
         }

         return alignmentMenu;
      } else {
         // alignment can only be set if all selected rows share a synchronous value other than system

         alignmentMenu.setEnabled(false);
         return alignmentMenu;
      }
   }

   /**
    *  Create the sub menu for the data rate and edge values.
    */
   private HMenu _createDataRateAndEdgeMenu() {
      HMenu dataRateEdgeMenu = new HMenu("Set Data Rate and Edge", PAResourceItoN.InputOutputTablePanel_SET_DATA_RATE_AND_EDGE);

      ActionListener al = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
               HMenuItem mi = (HMenuItem)e.getSource();
               InputOutputConstraintsTableModel model = _getModel();
               // Data rate and edge is written to model column 5 for both panel kinds.
               int dataRateEdgeCol = model.getColumnNumber(_isInput() ? 5 : 5);

               String val = mi.getText();

               ArrayList<MetaIODelayConstr> constrs = _getSelectedObjects(false);
               for (MetaIODelayConstr constr : constrs) {
                  Integer rowIdx = getActualRow(constr);
                  model.setValueAt(val, rowIdx, dataRateEdgeCol);
               }
            }

         };

      // data rate and edge

      HMenuItem item = new HMenuItem("Single Rise", PAResourceItoN.InputOutputTablePanel_SINGLE_RISE, dataRateEdgeMenu, al);
      item.setRequiresTcl(false);

      item = new HMenuItem("Single Fall", PAResourceItoN.InputOutputTablePanel_SINGLE_FALL, dataRateEdgeMenu, al);
      item.setRequiresTcl(false);

      item = new HMenuItem("Dual", PAResourceItoN.InputOutputTablePanel_DUAL, dataRateEdgeMenu, al);
      item.setRequiresTcl(false);

      return dataRateEdgeMenu;
   }

   /**
    * Get selected rows of type {@code MetaIODelayConstr}
    *
    * @param isIncludeDisabled if true include objects that are disabled.
    * @return selected rows of type {@code MetaIODelayConstr}
    */
   private ArrayList<MetaIODelayConstr> _getSelectedObjects(boolean isIncludeDisabled) {
      // Every selected object is cast to MetaIODelayConstr. Any other Selectable in the selection
      // would throw ClassCastException.
      ArrayList<Selectable> selectables = getSelectedObjects();
      ArrayList<MetaIODelayConstr> constrA = new ArrayList<MetaIODelayConstr>(selectables.size());

      for (Selectable sel : selectables) {
         MetaIODelayConstr constr = (MetaIODelayConstr)sel;

         if (!isIncludeDisabled) {
            if (!isEnabled(constr))
               continue;
         }

         constrA.add(constr);
      }

      return constrA;
   }

   /**
    * Check if is input or output table panel.
    *
    * @return true if input table panel, false if output table panel.
    */
   private boolean _isInput() {
      // The kind of panel is decided by the concrete subclass type, not by a flag.
      return (this instanceof InputConstraintsTablePanel);
   }

   /**
    * Determine if any rows are selected.
    *
    * @return return true if any rows are selected.
    */
   private boolean _hasSelectedObjects() {
      // True only if some selected row is also enabled. The popup's bulk-setting menus depend on
      // this.
      return hasSelectedObjects() && !_getSelectedObjects(false).isEmpty();
   }

   /**
    * Table with an alignment table cell editor.
    */
   private class _IOConstraintsTable extends ConstraintsTable {

      /**
       * Create table for displaying constraints.
       */
      private _IOConstraintsTable() {
         super(InputOutputTablePanel.this,
               PAResourceItoN.InputOutputTablePanel_TABLE);
      }

      /**
       * Get a new table cell editor component for the column.
       *
       * @param column the column number.
       *
       * @return a new table cell editor component for the column.
       */
      @Override
      public TableCellEditor createTableColumnCellEditor(int column) {
         // Editors are chosen by model column so that the choice survives column reordering.
         // Columns 3 to 5 get combos; the alignment editor is supplied by the subclass.
         int modelColumnId = InputOutputTablePanel.this.getModelColumnForVisualColumn(column);
         TableCellEditor tableCellEditor;

         switch (modelColumnId) {
         case 3:
            tableCellEditor = new _SynchronousCellEditor();
            break;

         case 4:
            tableCellEditor = InputOutputTablePanel.this.getAlignmentCellEditor();
            break;

         case 5:
            tableCellEditor = new _DataRateEdgeCellEditor();
            break;
         default:
            tableCellEditor = super.createTableColumnCellEditor(column);
            break;
         }

         return tableCellEditor;
      }

      /**
       * Get a new TableCellRenderer for a table column.
       *
       * @param column the column number.
       *
       * @return a new TableCellRenderer for the column.
       */
      @Override
      public TableCellRenderer createTableColumnCellRenderer(int column) {
         int modelColumnId = InputOutputTablePanel.this.getModelColumnForVisualColumn(column);
         TableCellRenderer tableCellRenderer;

         // A checkbox renderer from the superclass always wins, even for columns 1 to 5.
         tableCellRenderer = super.createTableColumnCellRenderer(column);

         if (tableCellRenderer instanceof BooleanCheckBoxCellRenderer) {
            return tableCellRenderer;
         }

         switch (modelColumnId) {
         case 1:
         case 2:
            return new CellRenderer2(m_tablePanel) {

                  /**
                   * Determine if a column show an icon instead to text.
                   *
                   * @return true if column will show icons.
                   */
                  @Override
                  protected boolean isIconColumn(int column) {
                     // Model columns 1 and 2 are the interface and clock columns, which show icons
                     // next to their text.
                     return (column == 1) ||
                         (column == 2);
                  }

                  /**
                   * Get the interface icon: a port or bus port icon for the direction,
                   * with an error or unknown variant where needed.
                   *
                   * @param metaIODelayConstr the IO delay constraint.
                   *
                   * @return the interface icon.
                   */
                  protected HIcon getInterfaceIcon(MetaIODelayConstr metaIODelayConstr) {
                     // The icon depends on port or bus port, direction, and state. Undefined
                     // values take precedence over validity.
                     boolean isInput = metaIODelayConstr.isInput();

                     HIcon icon;
                     if (metaIODelayConstr.getSelectableType() == RDISelectableType.BUS_PORT) {
                        if (metaIODelayConstr.hasValidValues()) {
                           if (metaIODelayConstr.isValid()) {
                              icon = (isInput) ? HIcon.BUSPORT_INPUT : HIcon.BUSPORT_OUTPUT;
                           } else {
                              // error
                              icon = (isInput) ? HIcon.BUSPORT_INPUT_ERROR : HIcon.BUSPORT_OUTPUT_ERROR;
                           }
                        } else {
                           // undefined values
                           icon = (isInput) ? HIcon.BUSPORT_INPUT_UNKNOWN : HIcon.BUSPORT_OUTPUT_UNKNOWN;
                        }
                     } else {
                        if (metaIODelayConstr.hasValidValues()) {
                           if (metaIODelayConstr.isValid()) {
                              icon = (isInput) ? HIcon.PORT_INPUT : HIcon.PORT_OUTPUT;
                           } else {
                              // error
                              icon = (isInput) ? HIcon.PORT_INPUT_ERROR : HIcon.PORT_OUTPUT_ERROR;
                           }
                        } else {
                           // undefined values
                           icon = (isInput) ? HIcon.PORT_INPUT_UNKNOWN : HIcon.PORT_OUTPUT_UNKNOWN;
                        }
                     }

                     return icon;
                  }

                  /**
                   *  {@inheritDoc}
                   */
                  @Override
                  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                     Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

                     // The visual column is mapped back to the model column, so the icon follows
                     // the column after reordering.
                     int modelColumnId = InputOutputTablePanel.this.getModelColumnForVisualColumn(column);
                     if (isIconColumn(modelColumnId)) {
                        // set the icon for the interface and clock columns

                        SdcConstrI constr = InputOutputTablePanel.this.getSdcConstr(row);
                        if (constr instanceof MetaIODelayConstr) {
                           MetaIODelayConstr metaIODelayConstr = (MetaIODelayConstr)constr;
                           HIcon icon = null;

                           if (modelColumnId == 1) {
                              icon = getInterfaceIcon(metaIODelayConstr);
                           } else if (modelColumnId == 2) {
                              icon = ConstraintsSelectableTablePanel.getClockIcon();
                           }

                           // Rows without a matching icon keep whatever icon the superclass
                           // renderer set.
                           if (icon != null) {
                              setIcon(icon.getIcon());
                           }
                        }

                     }

                     return component;
                  }

            };

         case 3:
            tableCellRenderer = new CellHelpers.ComboRenderer();
            break;

         case 4:
            tableCellRenderer = new CellHelpers.ComboRenderer();
            break;

         case 5:
            tableCellRenderer = new CellHelpers.ComboRenderer();
            break;
         default:
            tableCellRenderer = super.createTableColumnCellRenderer(column);
            break;
         }

         return tableCellRenderer;
      }

   }

   /**
    * Get a dialog title for a waveform.
    *
    * @param constr the constraint defining the waveform.
    *
    * @return a dialog title for a waveform.
    */
   public static String getWaveformTitle(MetaIODelayConstr constr) {
      // Example result: "Source | Center | Single Rise". Alignment is looked up through the
      // direction-specific getter for the synchronous value.
      String synchronous = constr.getSynchronousValue();
      String dataRateAndEdge = constr.getDataRateEdgeValue();
      String alignment;

      if (constr.isInput()) {
         alignment = constr.getInputAlignmentValue(synchronous);
      } else {
         alignment = constr.getOutputAlignmentValue(synchronous);
      }

      return synchronous + " | " + alignment + " | " + dataRateAndEdge;
   }

   /**
    * Default cell editor for alignment.
    *
    *
    * @return default cell editor for alignment.
    */
   protected abstract TableCellEditor getAlignmentCellEditor();

   protected abstract void showMessageDialog(String message);

   /**
    * Check all delay constraints to ensure they are valid.
    *
    * @param silent true to skip the message for invalid rows.
    *
    * @return true if all delay constraints are valid.
    */
   public boolean checkAll(boolean silent) {
      boolean isValid = true;

      // The chooser's pending values are pushed into the rows and the panel is updated before
      // counting, so the check sees current edits.
      m_parentPanel.getDelayValueChooser().setDelayValuesAndContext();
      m_parentPanel.update();

      // get the table model

      AbstractConstraintsWizardTableModel model = _getModel();
      int undefinedCount = 0;
      int errorCount = 0;

      for (int ii = 0; ii < model.getRowCount(); ++ii) {
         SdcConstrI sdcConstrI = model.getConstrAtRow(ii);
         if (sdcConstrI instanceof MetaIODelayConstr) {
            MetaIODelayConstr metaIODelayConstr = (MetaIODelayConstr)sdcConstrI;

            // Only rows marked for creation are checked. Unchecked rows never make the result
            // false.
            if (metaIODelayConstr.getCreate()) {
               // constraint to be created and saved

               if (metaIODelayConstr.hasUndefinedValues()) {
                  isValid = false;
                  undefinedCount += 1;
               } else if (!metaIODelayConstr.isValid()) {
                  isValid = false;
                  errorCount += 1;
               }
            }
         }
      }

      if (!isValid && !silent) {
         String msg = "";

         if (undefinedCount > 0) {
            // The shared plural words are set before each sentence. Example: 1 undefined and 2
            // error rows give "There is 1 ... row which has" and "There are 2 ... rows which
            // have".
            setSinglePlural(undefinedCount);
            msg += "There " + m_isAre + " " + undefinedCount + " checked, " +
                   "recommended constraint " + m_rowRows + " which " + m_hasHave +
                   " undefined values.\n";
         }

         if (errorCount > 0) {
            setSinglePlural(errorCount);
            msg += "There " + m_isAre + " " + errorCount + " checked, " +
                   "recommended constraint " + m_rowRows + " which " + m_hasHave +
                   " errors.\n";
         }
         // The closing sentence uses the total, so 1 plus 2 above gives "rows".
         setSinglePlural(undefinedCount + errorCount);

         msg += "Please correct the delay parameters or uncheck the " +
                m_rowRows + ".";

         showMessageDialog(msg);
      }

      return isValid;
   }

   /**
    * Only a count of exactly 1 is singular. A count of 0 uses the plural forms.
    */
   protected void setSinglePlural(int count) {
      //    set is/are, has/have, and row/rows strings
      if (count == 1) {
         m_isAre = "is";
         m_hasHave = "has";
         m_rowRows = "row";
      } else {
         m_isAre = "are";
         m_hasHave = "have";
         m_rowRows = "rows";
      }
   }

   /**
    * Row filter for the Valid, Invalid and Undefined views. Returning true hides the row. The test
    * reads the current m_filterType, not the name the filter was created with.
    */
   private class TCWConstraintsFilter extends AbstractTableFilter<String> {

      /**
       * Create a constraints filter.
       *
       * @param name the filter name.
       */
      public TCWConstraintsFilter(String name) {
         super(name);
      }

      /**
       * Check if row is filtered out.
       *
       * @param value the column value.
       *
       * @return true if row is filtered out, false if row is displayed.
       */
      @Override
      public boolean isValueFiltered(String value) {
         // A null cell value always keeps the row visible, whatever the filter type.
         if (value == null) {
            return false;
         }

         // The row index comes from the filter and is used directly against the actual table
         // model, not against the sorted view.
         int row = getRowIndex();        // this the row at table
         InputOutputConstraintsTableModel tableModel = _getModel();
         SdcConstrI constrI = tableModel.getConstrAtRow(row);

         if (constrI instanceof MetaIODelayConstr) {
            MetaIODelayConstr metaIODelayConstr = (MetaIODelayConstr)constrI;

            switch (m_filterType) {
            // The Valid view hides every row that has undefined values or fails validation, so
            // only fully defined, valid rows stay.
            case VALID:
            {
               boolean hasUndefinedValues = metaIODelayConstr.hasUndefinedValues();
               boolean isValid = metaIODelayConstr.isValid();
               return hasUndefinedValues || ((isValid == false));
            }

            // The Error view hides valid rows, so only rows that fail validation stay.
            case INVALID:
               return metaIODelayConstr.isValid();

            // The Undefined view hides rows whose values are all valid, so only rows with
            // undefined values stay.
            case UNDEFINED:
               return metaIODelayConstr.hasValidValues();

            default:
               break;
            }
         }

         // Rows that are not MetaIODelayConstr, and the ALL type, are never hidden by this filter.
         return false;
      }

   }

   @Override
   protected boolean canViewSchematics() {
      return true;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      String cmd = e.getActionCommand();

      // Pin pairs from every selected IO delay constraint are gathered into one schematic. No
      // window opens if none are found.
      if (cmd.equals("Schematic")) {
         Collection<Selectable> col = getSelection().getAllSelectedObjects();

         AHElementVector vec = new AHElementVector();
         for (Selectable sel : col) {
            if (sel instanceof MetaIODelayConstr) {
               MetaIODelayConstr ioDelayConstr = (MetaIODelayConstr)sel;
               getSchematicPinPairs(ioDelayConstr, vec);
            }
         }

         if (vec.size() > 0) {
            FloorplanSwigCommands.showSchematicPinPairs(m_parentDlg.getFloorplanTab().getDesign(),
                                                        "Schematic - " + getSchematicType(),
                                                        vec);
         }
      }

      // pass to super
      super.actionPerformed(e);
   }

   protected abstract void getSchematicPinPairs(MetaIODelayConstr constr, AHElementVector vec);

   protected abstract String getSchematicType();
}
