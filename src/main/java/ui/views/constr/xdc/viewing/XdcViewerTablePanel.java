/*
 * Shows the viewer model's constraints in a table, with a context menu and double-click editing.
 * Rows enter through addConstr and leave through removeConstr, clearInvalidConstraints or
 * clearTable, each of which passes through to the model. The inner XdcViewerTable maps each view
 * column to its model column id and then rewrites the cell text per id: an icon and position
 * number, the command with invalid ones prefixed in red and uncommitted ones in blue, and a short
 * source file name whose full path appears as a tooltip. Sorting is off for every column, so rows
 * keep the model's order.
 */
package ui.views.constr.xdc.viewing;

import com.jidesoft.grid.NumberCellRenderer;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableUtils;
import com.jidesoft.swing.StyleRange;
import com.jidesoft.swing.StyledLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import ui.data.Selectable;
import ui.data.common.SrcInfo;
import ui.data.design.SrcFile;
import ui.data.mconstr.MiscConstrMgr;
import ui.data.mconstr.MiscConstrWrapper;
import ui.data.timing.constr.BaseConstrI;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcType;
import ui.dlg.common.Filterable;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.SrcMenu;
import ui.resource.PAResourceTtoZ;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableColumnPreferenceKeeper;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.constr.xdc.XdcEditorView;
import ui.views.constr.xdc.editing.XdcEditorPanel;

public class XdcViewerTablePanel extends PASelectableTablePanel {
   
   private XdcEditorViewerPanel m_viewerPanel;
   private XdcViewerTableModel m_tableModel;
   
   public XdcViewerTablePanel(ProjectTab tab, XdcEditorViewerPanel viewerPanel) {
      super(tab, true, PAResourceTtoZ.XdcViewerTablePanel_XDC_VIEWER_TABLE);
      String tip = "Xdc Viewer Table";
      m_viewerPanel = viewerPanel;
      m_tableModel = new XdcViewerTableModel(tab);
      setModel(m_tableModel);
      getFilterableTableModel().setAndMode(false);
   }
   
   @Override
   public Filterable getFilterable() {
      return super.getFilterable();
   }
   
   ///////////
   // Table //
   ///////////
   
   protected HTable createTable() {
      // Kept in the shared m_table field, which resizeAllColumns, the tooltip code and the
      // renderers read.
      m_table = new XdcViewerTable(getResource());
      return m_table;
   }
   
   // Intentionally does nothing.
   @Override
   protected void initSelectableTable(Iterator objIter) {
   }

   @Override
   public Selectable getObject(int row) {
      return m_tableModel.getConstraint(row);
   }

   ///////////
   // Model //
   ///////////
   
   /**
    * Callback for adding a constraint to the model
    * @param constr
    */
   public void addConstr(BaseConstrI constr) {
      m_tableModel.addConstr(constr);
   }

   public void resizeAllColumns() {
      // The command column is capped at 1000 pixels before the auto-resize, so a long command
      // cannot widen it past that.
      m_table.getTableColumn(XdcViewerTableModel.NAME_COL).setMaxWidth(1000);
      TableUtils.autoResizeAllColumns(m_table);
   }

   public void finishedLoading(boolean fromEndTask) {
      resizeAllColumns();
      if (fromEndTask) {
         // When loading ends from a task, one insert event covers every row, since the model fires
         // insert events only for rows added on the event dispatch thread.
         m_tableModel.fireTableRowsInserted(0, m_tableModel.getRowCount() - 1);
      }
   }

   /**
    * Callback for removing a constraint from the model
    * @param constr
    */
   public void removeConstr(SdcConstrI constr) {
      m_tableModel.removeConstr(constr);
   }

   public void clearInvalidConstraints() {
      m_tableModel.clearInvalidConstraints();
   }
   
   public boolean hasConstr(SdcConstrI constr) {
      return m_tableModel.hasConstr(constr);
   }
   
   ////////////
   // Popups //
   ////////////
   
   @Override
   protected ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer createTableHeaderPopupMenuCustomizer() {
      return new ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer(this);
   }
   
   @Override
   protected void initPopup(JPopupMenu popup) {
      // File properties and open items appear only when a source file is selected; edit, remove,
      // copy, apply-all and discard-all are always added; go-to-source and report timing appear
      // only when a constraint is selected.
      SrcMenu sm = new SrcMenu(m_projTab, getSelectedModelObjects());
      Selectable selectable = getSelectedObject();
      if (selectable instanceof SrcFile) {
         popup.add(sm.getProperties());
         popup.add(sm.getOpenFilesItem());
         popup.addSeparator();
      }
      String tip = "Edit selected constraint";
      popup.add(new HMenuItem(m_viewerPanel.getEditAction(),
            PAResourceTtoZ.XdcViewerTablePanel_EDIT_SELECTED_CONSTRAINT));
      tip = "Remove selected constraints";
      popup.add(new HMenuItem(m_viewerPanel.getRemoveAction(),
            PAResourceTtoZ.XdcViewerTablePanel_REMOVE_SELECTED_CONSTRAINTS));
      tip = "Copy text from selected constraints";
      popup.add(new HMenuItem(m_viewerPanel.getCopyAction(),
            PAResourceTtoZ.XdcViewerTablePanel_COPY_TEXT_FROM_SELECTED_CONSTRAINTS));
      popup.addSeparator();
      // Apply-all and discard-all come from the editor view's editing panel, not from the viewer
      // panel.
      XdcEditorPanel editingPanel = m_viewerPanel.getEditorView().getEditingPanel();
      tip = "Apply all changes to XDC constraints";
      popup.add(new HMenuItem(editingPanel.getExecAllAction(),
            PAResourceTtoZ.XdcViewerTablePanel_APPLY_ALL_CHANGES_TO_XDC_CONSTRAINTS));
      tip = "Discard all changes to XDC constraints";
      popup.add(new HMenuItem(editingPanel.getDiscardAllAction(),
            PAResourceTtoZ.XdcViewerTablePanel_DISCARD_ALL_CHANGES_TO_XDC_CONSTRAINTS));
      if (selectable instanceof BaseConstrI) {
         popup.addSeparator();
         popup.add(sm.getGotoXdcSource());
         tip = "Report timing for this constraint";
         popup.add(new HMenuItem(m_viewerPanel.getReportTimingAction(),
               PAResourceTtoZ.XdcViewerTablePanel_REPORT_TIMING_FOR_THIS_CONSTRAINT));
      }
   }
   
   @Override
   public void clearTable() {
      // The model is emptied before the superclass clears its own state; the null check covers a
      // call made before the constructor assigns m_tableModel after super(...).
      if (m_tableModel != null) {
         m_tableModel.removeAllConstrs();
      }
      super.clearTable();
   }
   
   public XdcEditorViewerPanel getViewerPanel() {return m_viewerPanel;}
   
   ///////////
   // Table //
   ///////////
   private class XdcViewerTable extends HTable {
      /**
       * Set to the same fixed key each time setModel runs.
       */
      private String m_columnPrefKey;
      
      private XdcViewerTable(HResource resource) {
         super(resource);
         listenForDoubleClick();
      }

      protected void listenForDoubleClick() {
         addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
               if (SwingUtils.isDoubleClick(e)) {
                  tableDoubleClicked(e);
               }
            }
         });
      }

      /**
       * The clicked row's object is passed as the event source to the viewer panel's edit action,
       * which runs only when enabled; nothing happens for an invalid constraint or when the
       * workspace has no XDC editor view.
       */
      protected void tableDoubleClicked(MouseEvent event) {
         Point cell = HTableUtils.getCellAt(this, event.getPoint());
         Selectable selectable = getSelectableAt((int)cell.getY());
         XdcEditorView xdcEditorView = m_projTab.getWorkspace().getXdcEditorView();
         //do not enter edit mode for invalid constraints
         if (xdcEditorView != null && !(selectable instanceof MiscConstrWrapper)) {
            AbstractAction action = getViewerPanel().getEditAction();
            if (action.isEnabled()) {
               ActionEvent actionEvent = new ActionEvent(selectable, ActionEvent.ACTION_PERFORMED, "");
               action.actionPerformed(actionEvent);
            }
         }
      }
      
      @Override
      public String getToolTipText(MouseEvent event) {
         Point cell = HTableUtils.getCellAt(this, event.getPoint());
         // Look up column number in column model to find the base TableModel column index
         int columnIndex = TableColumnChooser.getColumnIndex(m_table.getColumnModel(), (int)cell.getX());
         final int columnId = m_tableModel.getColumnId(columnIndex);
         // Only the source column gets its own tip: the full file name, while the cell shows just
         // its last path segment; a name that is not valid gives no tip.
         if (columnId == XdcViewerTableModel.SOURCE_COL) {
            // Handle source file column
            Selectable selectable = getSelectableAt((int)cell.getY());
            if (selectable instanceof BaseConstrI) {
               String fileName = ((BaseConstrI)selectable).getFileName();
               return Strings.isValid(fileName) ? fileName : null;
            }
         }
         return super.getToolTipText(event);
      }
      
      @Override
      public void setModel(TableModel model) {
         m_columnPrefKey = "TIMING_CONSTRAINTS_TABLE_COLUMNS";

         // m_table is the panel's field, set only after createTable builds this table, so until
         // then the preference keeper step is skipped; the key is set before the model is
         // installed.
         HTableColumnPreferenceKeeper columnKeeper = m_table == null ? null : m_table.getTableColumnPreferenceKeeper();
         if (columnKeeper != null) {
            columnKeeper.setPrefKey(m_columnPrefKey);
         }

         super.setModel(model);
      }
      
      public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
         // Command and source columns use the plain table renderer; the position column, declared
         // as Integer, gets a number renderer aligned to the leading edge; any other column falls
         // back to the default.
         final int columnId = m_tableModel.getColumnId(columnIndex);
         switch (columnId) {
         case XdcViewerTableModel.NAME_COL:
         case XdcViewerTableModel.SOURCE_COL:
            return new HTableCellRenderer();
         default:
            if (Number.class.isAssignableFrom(getModel().getColumnClass(columnIndex))) {
               NumberCellRenderer renderer = new NumberCellRenderer();
               renderer.setHorizontalAlignment(JLabel.LEADING);
               return renderer;
            } else {
               return super.createTableColumnCellRenderer(columnIndex);
            }

         }
      }
      
      public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
         Component component = super.prepareRenderer(renderer, row, column);
         Selectable selectable = getSelectableAt(row);
         BaseConstrI constr = selectable instanceof BaseConstrI ? (BaseConstrI)selectable : null;
         // Converts the view column to the inner model's column index, so the id checks below work
         // on model ids.
         int column1 = AbstractSelectableTablePanel.getInnerModelColumnIndex(this, column);
         
         if (constr != null) {
            if (m_tableModel.getColumnId(column1) == XdcViewerTableModel.POSITION_COL) {
               if (component instanceof JLabel) {
                  // The gap makes icon width plus gap equal scaleSize(27), so the text lines up
                  // whatever the icon width: if that size is 27, a 16-pixel icon gets an 11-pixel
                  // gap.
                  Icon icon = m_projTab.getIconForObject(constr, true);
                  ((JLabel)component).setIcon(icon);
                  // Adjust gap between icon and text based on icon width
                  if (icon != null) {
                     ((JLabel)component).setIconTextGap(SwingUtils.scaleSize(27.0F) - icon.getIconWidth());
                  }
                  // Invalid timing constraints and positions of -1 show blank, as do rows that are
                  // not SdcConstrI.
                  if (selectable instanceof SdcConstrI) {
                     if (constr.getConstrType() == XdcType.SC_INVALID_TIMING.getId()) {
                        ((JLabel)component).setText("");
                     } else {
                        long position = ((SdcConstrI)constr).getConstrID();
                        ((JLabel)component).setText(position == -1 ? "" : Strings.toString(position));
                     }
                  } else {
                     ((JLabel)component).setText("");
                  }
               }
            } else if (m_tableModel.getColumnId(column1) == XdcViewerTableModel.NAME_COL) {
               if (component instanceof JLabel) {
                  if (selectable instanceof SdcConstrI) {
                     // Invalid timing constraints get the invalid prefix, painted red over its
                     // length; valid ones turn blue while their state is anything but
                     // COMMITTED_UNMODIFIED.
                     if (constr.getConstrType() == XdcType.SC_INVALID_TIMING.getId()) {
                        String constrName = constr.getName();
                        ((JLabel)component).setText(XdcEditorViewerPanel.INVALID_CONSTRAINT + constrName);
                        // The foreground is set on every branch because Swing reuses a renderer
                        // component across cells, and it would otherwise keep the colour of the
                        // last cell drawn.
                        component.setForeground(m_selection.contains(selectable) ? m_table.getSelectionForeground() : m_table.getForeground());
                        if (component instanceof StyledLabel) {
                           ((StyledLabel)component).addStyleRange(new StyleRange(
                                 0, 
                                 XdcEditorViewerPanel.INVALID_CONSTRAINT.length(), 
                                 Font.PLAIN, 
                                 Color.RED));
                        }
                     } else {
                        ((JLabel)component).setText(constr.getName());
                        component.setForeground(((SdcConstrI)constr).getState() != SdcCmdState.COMMITTED_UNMODIFIED ? Color.BLUE :
                           (m_selection.contains(selectable) ? m_table.getSelectionForeground() : m_table.getForeground()));
                     }
                  } else if (selectable instanceof MiscConstrWrapper) {
                     MiscConstrWrapper mconstr = (MiscConstrWrapper) selectable;
                     MiscConstrMgr miscConstrMgr = m_projTab.getFloorplan().getConstraintsHandler().getMiscConstrMgr();
                     // Shows the constraint's original text from the misc constraint manager,
                     // falling back to its name when that text is empty.
                     String constrName = miscConstrMgr.getConstraintOriginalString(mconstr);
                     if (constrName.isEmpty()) {
                        constrName = constr.getName();
                     }
                     ((JLabel)component).setText(XdcEditorViewerPanel.INVALID_CONSTRAINT + constrName);
                     component.setForeground(m_selection.contains(selectable) ? m_table.getSelectionForeground() : m_table.getForeground());
                     if (component instanceof StyledLabel) {
                        ((StyledLabel)component).addStyleRange(new StyleRange(
                              0, 
                              XdcEditorViewerPanel.INVALID_CONSTRAINT.length(), 
                              Font.PLAIN, 
                              Color.RED));
                     }
                  }
               }
            } else if (m_tableModel.getColumnId(column1) == XdcViewerTableModel.SOURCE_COL) {
               // Prefers the source file's name; otherwise a scoped XDC constraint or one with a
               // valid file name shows the last segment of its path, and the rest show the
               // unsaved-constraints label.
               SrcFile srcFile = XdcEditorViewerPanel.getSrcFileForConstraint(m_projTab, constr);
               String source = "";
               if (srcFile != null) {
                  source = srcFile.getName();
               } else {
                  if (constr.getSrcType() == SrcInfo.SCOPED_XDC || Strings.isValid(constr.getFileName()))
                  {
                     source = constr.getFileName();
                     if (Strings.isValid(source)) {
                        // The separator is '/' if the path has one, else a backslash: 'a/b/c.xdc'
                        // gives 'c.xdc', 'C:\x\y.xdc' gives 'y.xdc', and a name with neither stays
                        // whole because lastIndexOf returns -1.
                        String separator = source.contains("/") ? "/" : "\\";  //$NON-NLS-2$ //$NON-NLS-1$
                        source = source.substring(source.lastIndexOf(separator) + 1, source.length());
                     }
                  }
                  else 
                  {
                     source = XdcEditorViewerPanel.UNSAVED_CONSTRAINTS;
                  }
               }
               if (component instanceof JLabel) {
                  ((JLabel)component).setText(source);
                  component.setForeground(m_selection.contains(selectable) ? m_table.getSelectionForeground() : m_table.getForeground());
               }
            }
         }
         return component;
      }
   }
   
   @Override
   public boolean isColumnSortable(int col) {
      // No column sorts, so rows keep the model's order, in which invalid constraints sit among
      // the rows of their source file by line.
      return false;
   }


}
