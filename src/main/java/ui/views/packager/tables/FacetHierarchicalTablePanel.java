/*
 * Shows the facets of packager objects of one type in a sortable hierarchical table whose rows can
 * expand into child components, and keeps that table in step with packager add, change and delete
 * events. The constructor builds the facet list first, then calls the subclass hooks
 * buildTableModel and addRows, then registers for project and broker events; cleanup removes those
 * registrations. Search, filter, expand, collapse and column add or remove events all feed into
 * resizeToTableContent. That method sizes the scroll pane to fit the table and its widest expanded
 * child.
 */
package ui.views.packager.tables;

import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.coregen.BaseObject;
import ui.data.coregen.Facet;
import ui.data.coregen.FacetCmds;
import ui.data.coregen.FacetIter;
import ui.data.coregen.FacetVector;
import ui.data.coregen.IPComponentDefinition;
import ui.dlg.common.PAHierarchicalTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.packager.utils.PackagerEnums;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.utils.HSystem;
import ui.utils.collection.HIntArrayList;
import ui.utils.jide.table.HHierarchicalTable;
import ui.utils.jide.table.HTableRow;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.packager.IpPackagerView;
import ui.views.packager.content.utils.RefreshPackagerTableAction;
import ui.views.packager.tables.datamodels.FacetHierarchicalTableModel;
import ui.views.packager.tables.datamodels.FacetTableRow;
import ui.views.packager.tables.renderers.XPathEditor;
import ui.views.packager.tables.renderers.XPathRenderer;

public abstract class FacetHierarchicalTablePanel extends PAHierarchicalTablePanel
                                               implements TableColumnModelListener, TreeExpansionListener {

   /**
    * parent IpPackagerView
    */
   final IpPackagerView m_parent;

   /**
    * list of Facet objects to be displayed in table
    */
   List<Facet> m_facetList;

   /**
    * type of object displayed in table
    */
   final PackagerObjectEnum m_type;

   /**
    * Facets whose columns start hidden; after construction this is never null, since a null
    * argument is replaced by an empty list.
    */
   private final List<? extends Facet> m_facetFilter;

   /**
    * The abstract buildTableModel and addRows run inside this constructor, so in a subclass they
    * run before that subclass's own field initializers.
    */
   FacetHierarchicalTablePanel(final ProjectTab projTab, final IpPackagerView parent,
                               final BaseObject object, final List<? extends Facet> facetFilter, final HResource resource) {
      super(projTab, true, resource);
      m_parent = parent;
      m_type = PackagerObjectEnum.getEnum(object);
      m_facetFilter = facetFilter != null ? facetFilter : new ArrayList<>();
      // Runs first so that m_facetList is already set when the buildTableModel and addRows hooks
      // run.
      buildFacetList(object);
      buildTableModel();
      initTable();
      addRows();

      // Listens to the project and to three packager event types from the shared broker; cleanup
      // undoes every one of these registrations.
      m_projTab.getProject().addEventListener(this);
      final HTclEventBroker broker = HTclEventBroker.sharedInstance();
      broker.addListener(RDITclEventType.PACKAGER_OBJECT_CHANGE, null, this);
      broker.addListener(RDITclEventType.PACKAGER_OBJECT_DELETE, null, this);
      broker.addListener(RDITclEventType.PACKAGER_OBJECT_ADD, null, this);
   }

   /**
    * The component currently selected in the parent view; handleTclEvent drops component-based
    * events for any other component.
    */
   IPComponentDefinition getCurrentComponent() {
      return m_parent.getCurrentComponent();
   }

   @Override
   protected SortableTable createTable() {
      // Anonymous table subclass that routes column rendering, editing, hidden columns and
      // preference keys back to this panel and its facet model.
      m_hierarchicalTable = new HHierarchicalTable(getResource()) {
         @Override
         protected HierarchicalTableComponentFactory createHierarchicalComponentFactory() {
            return FacetHierarchicalTablePanel.this.createComponentFactory();
         }

         @Override
         public int[] getDefaultHiddenColumns() {
            // Capacity is the filter size because at most one column is hidden per filtered facet.
            final HIntArrayList columnsToHide = new HIntArrayList(
                m_facetFilter !=  null ? m_facetFilter.size() : 0);
            // With any other model type nothing is added, so the returned array is empty and no
            // column is hidden by default.
            if (m_hierarchicalTableModel instanceof FacetHierarchicalTableModel) {
               final FacetHierarchicalTableModel tableModel =
                  (FacetHierarchicalTableModel) m_hierarchicalTableModel;
               for (final Facet facet : m_facetFilter) {
                  final int columnNumber = tableModel.getColumnNumber(facet);
                  // A filtered facet that has no column in the model gets -1 here and is skipped.
                  if (columnNumber > -1) {
                     columnsToHide.add(columnNumber);
                  }
               }
            }
            return columnsToHide.toArray();
         }

         @Override
         public String getTableColumnPreferenceKey() {
            return FacetHierarchicalTablePanel.this.getTablePreferenceKey();
         }

         @Override
         public void searchTextChanged(final PropertyChangeEvent evt) {
            super.searchTextChanged(evt);

            FacetHierarchicalTablePanel.this.resizeToTableContent();
         }

         @Override
         public void setFiltersApplied(final boolean apply) {
            // An open edit is ended before the filters change; if the editor rejects its value,
            // the edit is cancelled so the filter change is never blocked.
            if (isEditing()) {
               if (!getCellEditor().stopCellEditing()) {
                  getCellEditor().cancelCellEditing();
               }
            }
            super.setFiltersApplied(apply);
            // Turning filters off calls addRows again to repopulate; addRow skips rows whose
            // selectable name is already present, so existing rows are not duplicated.
            if (!apply) {
               FacetHierarchicalTablePanel.this.addRows();
            }
            FacetHierarchicalTablePanel.this.resizeToTableContent();
         }

         @Override
         public TableCellRenderer createTableColumnCellRenderer(final int columnIndex) {
            // The table model is wrapped for sorting and filtering, so the facet model is
            // unwrapped before looking up the column's facet.
            final FacetHierarchicalTableModel tableModel =
               (FacetHierarchicalTableModel) TableModelWrapperUtils.getActualTableModel(m_hierarchicalTable.getModel(),
                  FacetHierarchicalTableModel.class);
            final Facet facet = tableModel.getFacetForColumn(columnIndex);
            // no facet for this column: use the default renderer
            if (facet == null) {
               return super.createTableColumnCellRenderer(columnIndex);
            }
            // get renderer based on facet name, value type
            if ( facet.getName().contains("dependency") &&
                  (PackagerEnums.FacetTypeEnum.getEnum(facet.getType()) == PackagerEnums.FacetTypeEnum.STRING)) {
               return new XPathRenderer();
            } else {
               return tableModel.getCellRenderer(facet, FacetHierarchicalTablePanel.this);
            }
         }

         @Override
         public TableCellEditor createTableColumnCellEditor(final int columnIndex) {
            final FacetHierarchicalTableModel tableModel = (FacetHierarchicalTableModel)
               TableModelWrapperUtils.getActualTableModel(m_hierarchicalTable.getModel(),
                  FacetHierarchicalTableModel.class);
            final Facet facet = tableModel.getFacetForColumn(columnIndex);
            // no facet for this column: use the default editor
            if (facet == null) {
               return super.createTableColumnCellEditor(columnIndex);
            }
            // get editor based on facet name, value type
            if ( facet.getName().contains("dependency") &&
                  (PackagerEnums.FacetTypeEnum.getEnum(facet.getType()) == PackagerEnums.FacetTypeEnum.STRING)) {
               return new XPathEditor(m_parent);
            } else {
               return tableModel.getCellEditor(facet, FacetHierarchicalTablePanel.this);
            }
         }
      };
      // Expanding or collapsing a row resizes the panel through treeExpanded and treeCollapsed.
      m_hierarchicalTable.addTreeExpansionListener(this);
      return (m_hierarchicalTable);
   }

   protected abstract String getTablePreferenceKey();

   void initTable() {
      m_hierarchicalTable.getColumnModel().addColumnModelListener(this);// we are going to listen
      m_hierarchicalTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      // Without this registration the table shows no tooltips.
      ToolTipManager.sharedInstance().registerComponent(m_hierarchicalTable);
   }

   /**
    * Turns off both scroll bars, so the panel must be sized to its content for all rows and
    * columns to show.
    */
   void prepareAsSubTable() {
      // Sub tables show no scroll bars; they are sized to their content
      m_hierarchicalTable.setAutoResizeMode(HHierarchicalTable.AUTO_RESIZE_ALL_COLUMNS);
      m_scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      m_scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
      resizeToTableContent();
   }

   /**
    * Deferred to the event queue so the sizes are read after pending layout work has run.
    */
   public void resizeToTableContent() {
      SwingUtilities.invokeLater(() -> resizeToTableContent(true));
   }

   /**
    * Width is the table's preferred width, widened to the widest expanded child table. Example on
    * Windows: table 300, widest child 450, so additionalWidth 150 and width 300 + 150 + 2 = 452.
    * With resizeScrollPane false, only the header's minimum width is set and the scroll pane is
    * left alone.
    */
   void resizeToTableContent(final boolean resizeScrollPane) {

      final int TABLE_PADDING = HSystem.isWindows() ? 2 : 5;

      int preferredChildTableSize = 0;
      // Only expanded rows have a child component, so collapsed rows add nothing to the width.
      for (int rowIndex = 0; rowIndex < getTableSize(); rowIndex++) {
         if (m_hierarchicalTable.isExpanded(rowIndex)) {
            final Component childComponentAt = m_hierarchicalTable.getChildComponentAt(rowIndex);
            final int width = childComponentAt.getPreferredSize().width;
            if (width > preferredChildTableSize) {
               preferredChildTableSize = width;
            }
         }
      }

      final int width = m_hierarchicalTable.getPreferredSize().width;
      // Clamped at zero, so a child narrower than the table never shrinks the width.
      final int additionalWidth = Math.max(0, preferredChildTableSize - width);
      final int tableHeaderHeight = m_hierarchicalTable.getTableHeader().getPreferredSize().height;
      if (resizeScrollPane) {
         m_scrollPane.setPreferredSize(
            new Dimension(width + additionalWidth + TABLE_PADDING,
               m_hierarchicalTable.getPreferredSize().height + tableHeaderHeight + TABLE_PADDING));
      } else {
         m_hierarchicalTable.getTableHeader().setMinimumSize(
            new Dimension(width + additionalWidth + TABLE_PADDING, tableHeaderHeight));
         m_hierarchicalTable.getTableHeader().resizeAndRepaint();
      }
      revalidate();
   }

   @Override
   public void columnAdded(final TableColumnModelEvent e) {
      // Queued twice: once here and once inside resizeToTableContent, so the resize runs after the
      // column change has been fully applied.
      SwingUtilities.invokeLater(() -> resizeToTableContent());
   }

   @Override
   public void columnRemoved(TableColumnModelEvent e) {
      resizeToTableContent();
   }

   @Override
   public void columnMoved(TableColumnModelEvent e) {
   }

   @Override
   public void columnMarginChanged(ChangeEvent e) {
   }

   @Override
   public void columnSelectionChanged(ListSelectionEvent e) {
   }

   /**
    * build the list of Facet objects of the given object
    */
   private void buildFacetList(final BaseObject object) {
      // create aFacetList
      final ArrayList<Facet> tempList = new ArrayList<>(20);
      // get facet list using  coregen FacetCmds.getObjectFacets()
      final FacetVector facetVector = new FacetVector();
      // Fills facetVector with every facet of the object; the loop below sorts and filters them.
      FacetCmds.getObjectFacets(object, facetVector);
      //build a facet list
      final FacetIter iter = facetVector.createIter();
      while (iter.hasNext()) {
         final Facet facet = iter.next();
         // place name facet to the beginning of the list
         if (facet.getName().equals("name")) {
            tempList.add(0, facet);
         // this is coregen only facets do not display
         } else if (!facet.isCoreGenOnly()) {
            tempList.add(facet);
         }
      }
      // create a new unmodifiable copy of the array list and assign to m_facetList
      m_facetList = Collections.unmodifiableList(tempList);
   }

   ///////////////////////////////////////// Utility functions ///////////////////////////////////////
   // find row with selectable name in the rows of the table model
   FacetTableRow getRowFromSelectableName(final String name) {
      // Scans every model row, whether or not it is visible, and returns the first row with a
      // selectable whose name matches exactly (case-sensitive); returns null when none matches.
      for ( final Object o :  m_hierarchicalTableModel.getRows()) {
         if (o instanceof FacetTableRow) {
            final FacetTableRow tableRow = (FacetTableRow) o;
            if (tableRow.getSelectable() != null) {
               if (tableRow.getName().contentEquals(name)) {
                  return tableRow;
               }
            }
         }
      }
      return null;
   }

   /**
    * Matches names ignoring case and returns the row's index as seen through the sorting and
    * filtering wrappers, or -1 if no row matches.
    */
   int getRowIndexFromSelectableName(final String name) {
      for (int rowIndex = 0; rowIndex < getTableSize(); rowIndex++) {
         // Assumes every model row is a FacetTableRow; any other row type would throw
         // ClassCastException here.
         final FacetTableRow tableRow = (FacetTableRow) m_hierarchicalTableModel.getRowAt(rowIndex);
         if (tableRow != null && tableRow.getSelectable() != null) {
            if (tableRow.getName().equalsIgnoreCase(name)) {
               // Converts the model index into the index used by the table's wrapped model.
               return TableModelWrapperUtils.getRowAt(m_hierarchicalTable.getModel(),
                  m_hierarchicalTableModel, rowIndex);
            }
         }
      }
      return -1;
   }

   private ArrayList<String> m_expandedRowNames = null;
   /**
    * Stores the names of expanded rows, replacing any earlier snapshot, so restoreExpandedRows can
    * expand them again after the rows are rebuilt.
    */
   public void saveExpandedRows() {
      if (m_expandedRowNames == null) {
         m_expandedRowNames = new ArrayList<>();
      }
      m_expandedRowNames.clear();
      for (int rowIndex = 0; rowIndex < getTableSize(); rowIndex++) {
         final HTableRow tableRow = m_hierarchicalTableModel.getRowAt(rowIndex);
         // isActualRowExpanded takes a model row index, which matches the getRowAt call above it.
         if (tableRow != null && m_hierarchicalTable.isActualRowExpanded(rowIndex)) {
               m_expandedRowNames.add(tableRow.getName());
         }
      }
   }
   public void restoreExpandedRows() {
      if (m_expandedRowNames == null) {
         return; // nothing saved, so nothing to restore
      }
      for ( final String rowName : m_expandedRowNames ) {
         // The name lookup ignores case; saved rows that no longer exist return -1 and are
         // skipped.
         final int rowIndex = getRowIndexFromSelectableName(rowName);
         if (rowIndex > -1 && rowIndex < getTableSize()) {
            m_hierarchicalTable.expandRow(rowIndex);
         }
      }

   }
   ////////////////////////////////////////// public methods ////////////////////////////////////////
   @Override
   protected void addRow(final HTableRow row) {
      if (row == null ) {
         return;
      }

      // Rows with a selectable are added only if no row with that selectable's name exists yet;
      // rows without one are always added.
      if (row.getSelectable() != null) {
         final FacetTableRow existingRow = getRowFromSelectableName(row.getSelectable().getName());
         if (existingRow == null) {
            super.addRow(row);
         }
      }
      else {
         super.addRow(row);
      }
   }

   /**
    * build table model for the object type with supplied facet list.
    */
   protected abstract void buildTableModel();

    /**
    * This routine populates table of objects with appropriate object types
    */
   public abstract void addRows();

   @Override
   public void clearTable() {
      if (m_hierarchicalTableModel != null) {
         // cleanup the subtables
         for (int row = 0; row < getTableSize(); row++) {

            // Nested selectable panels inside expanded child components are cleaned up before the
            // model is cleared, so they release their own resources.
            final Component rowComponent = m_hierarchicalTable.getChildComponentAt(row);
            if (rowComponent != null && rowComponent instanceof Container) {
              for (final Component component : ComponentFinder.getAllDescendantsOfType((Container) rowComponent, AbstractSelectableTablePanel.class)) {
                 if (component != null && component instanceof AbstractSelectableTablePanel) {
                    ((AbstractSelectableTablePanel) component).cleanup();
                 }
              }
            }
         }
         m_hierarchicalTableModel.clear();
      }
      if (m_objectMap != null) {
         m_objectMap.clear();
      }
   }

   @Override
   public void cleanup() {
      // Listeners are detached first so that clearing the table below does not notify them.
      for (final TableModelListener tableModelListener : m_hierarchicalTableModel.getTableModelListeners()) {
         m_hierarchicalTableModel.removeTableModelListener(tableModelListener);
      }
      HTclEventBroker.sharedInstance().removeAllListeners(this);
      if (m_projTab != null && m_projTab.getProject() != null) {
         m_projTab.getProject().removeEventListener(this);
      }
      clearTable();
      super.cleanup();
   }

   public ProjectTab getProjectTab() {
      return m_projTab;
   }

   public IpPackagerView getIpPackagerView() {
      return m_parent;
   }

   ////////// event handling stuff ////////////////////////////////////////////////
   /**
    * Updates the table on packager object add, change and delete events.
    */
   @Override
   public void handleTclEvent(final HTclEvent event) {
      super.handleTclEvent(event);
      final PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);

      /* Process the events that are related to a specific component if and only if it
       * matches the current component
       */
      if ( packagerTclEvent.isIPComponentBased() &&  !packagerTclEvent.matchesComponent(getCurrentComponent())) {
           return;
      }

      switch ((RDITclEventType)event.getType()) {
         case PACKAGER_OBJECT_ADD:
            // Add and change events are ignored while the wizard is open; delete events are still
            // handled.
            if (IpPackagerView.isWizardOpen()) {
               return;
            }

            // Only the after-event of the matching type repopulates; addRow keeps existing rows
            // from being duplicated.
            if (event.isAfter() && packagerTclEvent.getObjectEnum() == m_type) {
                addRows();
            }
            break;
         /* update component table */
         case PACKAGER_OBJECT_CHANGE:
            if (IpPackagerView.isWizardOpen()) {
               return;
            }
            if (event.isAfter()) {
               if (packagerTclEvent.getObjectEnum() == m_type) {
                  final int viewRowIndex = getRowIndexFromSelectableName(packagerTclEvent.getObject().getName());
                  // A view index is mapped back to the model row; if the object has no row, -1
                  // leads to a full data refresh instead.
                  final int tableRowIndex = viewRowIndex > -1
                     ? TableModelWrapperUtils.getActualRowAt(m_hierarchicalTable.getModel(), viewRowIndex,
                        m_hierarchicalTableModel)
                     : -1;
                  if (tableRowIndex > -1 && tableRowIndex < getTableSize()) {
                     m_hierarchicalTableModel.fireTableRowsUpdated(tableRowIndex, tableRowIndex);
                  } else {
                     m_hierarchicalTableModel.fireTableDataChanged();
                  }
               }
            }
            break;
         case PACKAGER_OBJECT_DELETE:
            // Handled on the before-event, while the deleted object's name can still be read.
            if (event.isBefore()) {
               if (packagerTclEvent.getObjectEnum() == m_type) {
                  final FacetTableRow tableRow = getRowFromSelectableName(packagerTclEvent.getObject().getName());
                  if (tableRow != null) {
                     m_hierarchicalTableModel.removeRow(tableRow);
                  } else {
                     // If the row is not found, the table is rebuilt: it is cleared now and
                     // refilled on a later event cycle.
                     clearTable();
                     SwingUtilities.invokeLater(() -> addRows());
                  }
               }
            }
            break;
         default:
            break;
      }
   }

   /**
    * context menu from parent class "PAHierarchicalTablePanel"
    */
   @Override
   protected void initPopup(final JPopupMenu menu) {

      // The refresh item is the only entry added here.
      addToMenu(menu, createRefreshTableAction());

      SwingUtils.hideDuplicateSeparators(menu);
   }

   void addToMenu(final JPopupMenu menu, final JMenuItem menuItem) {
      // Enforced only when assertions are enabled; invisible items are silently left out.
      assert (menu != null) && (menuItem != null);
      if (menuItem.isVisible()) {
         menu.add(menuItem);
      }
   }

   @Override
   public void treeExpanded(final TreeExpansionEvent event) {
      resizeToTableContent();
   }

   @Override
   public void treeCollapsed(final TreeExpansionEvent event) {
      resizeToTableContent();
   }

   class ExpandCollapseAction extends AbstractAction {
      @Override
      public void actionPerformed(final ActionEvent e) {
         // The "expand_all" command expands every row; any other command, null included, collapses
         // every row.
         final boolean expandAll = "expand_all".equals(e.getActionCommand());
         if (expandAll) {
            FacetHierarchicalTablePanel.this.expandAll();
         } else {
            FacetHierarchicalTablePanel.this.collapseAll();
         }
         FacetHierarchicalTablePanel.this.resizeToTableContent();
      }
   }

   HMenuItem createRefreshTableAction() {
      // Builds a menu item that refreshes this panel within the given project tab.
      return RefreshPackagerTableAction.createMenuItem(m_projTab, this);
   }
}
