/*
 * Shows the non-recommended clock domain crossing constraints in a selectable table whose cells
 * with column ids 4 to 8 are drawn and edited as hyperlink buttons. updatePathCollections forwards
 * a crossing pointer and a path type to every registered path collection listener. The table model
 * reference is captured in setModel and read when column renderers and editors are built. Buttons
 * whose text is "0" are shown disabled.
 */
package ui.dlg.constr.wizard;

import com.jidesoft.grid.RolloverTableUtils;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.wizard.MetaClockDomainCrossingConstr;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.resource.PAResourceAtoD;
import ui.utils.jide.table.HTable;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;

public class ClockDomainCrossingsNotRecommendedTablePanel extends ConstraintsSelectableTablePanel {

  /**
   * Set by setModel whenever an AbstractConstraintsTableModel is installed; read to map view
   * columns to column ids and to gate updatePathCollections.
   */
  AbstractConstraintsTableModel m_tableModel;
  /**
   * Listeners are notified in registration order; duplicates are not filtered, so a listener added
   * twice is called twice.
   */
  private List<TCWPathCollectionListener> m_pathCollectionListeners = new ArrayList<TCWPathCollectionListener>();

  /**
   * Suffix given to the search button created in createToolBar.
   */
  private static final String SHORTCUT_SUFFIX = "_tcw_cdc_not_recommended_table";

  public ClockDomainCrossingsNotRecommendedTablePanel(TimingConstraintsWizard parentDialog,
      FloorplanTab floorplanTab, AbstractConstraintsTableModel tableModel) {
    super(parentDialog, floorplanTab, tableModel,
        PAResourceAtoD.ClockDomainCrossingsNotRecommendedTablePanel_TABLE);
    String tip = "Table";
  }

  public void addPathCollectionListener(TCWPathCollectionListener listener) {
    m_pathCollectionListeners.add(listener);
  }

  /**
   * Call the path table listeners to update their path collection tables for the current
   * row and a specific path type.
   * 
   * @param clockDomainPtr is the pointer to the clock domain crossing.
   * @param pathType is a PathType enum value.
   */
  public void updatePathCollections(long clockDomainPtr, TCWPathCollectionListener.PathType pathType) {
    // Only a model of the non-recommended CDC type triggers the listeners; with any other model,
    // or before setModel has stored one, the call does nothing.
    if (m_tableModel instanceof ClockDomainCrossingsNotRecommendedTableModel) {
      for (TCWPathCollectionListener listener : m_pathCollectionListeners) {
        listener.showPaths(clockDomainPtr, pathType);
      }
    }
  }

  protected void getCrossProbeClockNames(SdcConstrI sdcConstrI, Collection<String> clockNames) {
    // Clock names from the base class come first; for a CDC constraint the trimmed source and
    // target clock names are appended, e.g. " clkA " and "clkB" add "clkA" and "clkB".
    super.getCrossProbeClockNames(sdcConstrI, clockNames);
    if (sdcConstrI instanceof MetaClockDomainCrossingConstr) {
      clockNames.add(((MetaClockDomainCrossingConstr) sdcConstrI).getSourceClockName().trim());
      clockNames.add(((MetaClockDomainCrossingConstr) sdcConstrI).getTargetClockName().trim());
    }
  }

  protected void setModel(TableModel model) {
    // Models of other types are still passed to the base class but leave m_tableModel unchanged.
    if (model instanceof AbstractConstraintsTableModel)
      m_tableModel = (AbstractConstraintsTableModel) model;
    super.setModel(model);
  }

  protected HTable createTable() {
    m_table = new ConstraintsTable(this, getResource()) {

      @Override
      public TableCellRenderer createTableColumnCellRenderer(int column) {
        // Dispatch is on the model's column id rather than the view index, so ids 4 to 8 get the
        // CDC hyperlink renderer wherever those columns sit; this needs m_tableModel to be set
        // before the table builds its columns.
        int columnId = ClockDomainCrossingsNotRecommendedTablePanel.this.m_tableModel.getColumnId(column);
        switch (columnId) {
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          return new ClockDomainCrossingsNotRecommendedTableCellEditorRenderer(
              ClockDomainCrossingsNotRecommendedTablePanel.this,
              ClockDomainCrossingsNotRecommendedTablePanel.this.m_tableModel);
        default:
          return super.createTableColumnCellRenderer(column);
        }
      }

      @Override
      public TableCellEditor createTableColumnCellEditor(int columnIndex) {
        // Editors use the same column-id mapping as renderers, so cells 4 to 8 render and edit
        // with the same component type.
        int columnId = ClockDomainCrossingsNotRecommendedTablePanel.this.m_tableModel.getColumnId(columnIndex);
        switch (columnId) {
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          return new ClockDomainCrossingsNotRecommendedTableCellEditorRenderer(
              ClockDomainCrossingsNotRecommendedTablePanel.this,
              ClockDomainCrossingsNotRecommendedTablePanel.this.m_tableModel);
        default:
          return super.createTableColumnCellEditor(columnIndex);
        }
      }

      public Component prepareEditor(TableCellEditor tableCellEditor, int i, int i1) {
        Component component = super.prepareEditor(tableCellEditor, i, i1);
        if (component instanceof ClockDomainCrossingsTableCellButton) {
          ClockDomainCrossingsTableCellButton button = (ClockDomainCrossingsTableCellButton) component;
          // A button showing "0" is disabled while editing; any other text, e.g. "3", leaves it
          // enabled.
          button.setEnabled(!button.getText().equals("0"));
        }
        return component;
      }

      public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component component = super.prepareRenderer(renderer, row, column);
        if (component instanceof ClockDomainCrossingsTableCellButton) {
          ClockDomainCrossingsTableCellButton button = (ClockDomainCrossingsTableCellButton) component;
          // The same rule applies when painting, so a "0" cell looks disabled even when it is not
          // being edited.
          button.setEnabled(!button.getText().equals("0"));
        }
        return component;
      }
    };
    // Rollover support is installed on the new table before its columns are sized.
    RolloverTableUtils.install(m_table);
    m_table.sizeAllColumns();
    return m_table;
  }

  protected HToolBar createToolBar() {
    HToolBar toolBar = new HToolBar("TCW", this, m_projTab, 1);
    AbstractSearchablePanel.createSearchButton(this, toolBar, this, SHORTCUT_SUFFIX, false);
    toolBar.addSeparator();
    createClockNetworksButton(toolBar);
    return toolBar;
  }

  protected void updateToolBar() {
    // The toolbar may not exist yet, so its separators are refreshed only once it has been
    // created.
    if (m_toolBar != null) {
      m_toolBar.updateSeparators();
    }
  }

}
