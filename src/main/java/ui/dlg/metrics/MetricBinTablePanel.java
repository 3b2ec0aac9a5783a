/*
 * Shows the bins of one MetricSpec in an editable Swing table and lets the user insert, delete,
 * show, hide and recolor them. init(spec) copies the spec's bins into the inner MetricBinsModel,
 * which holds them as a working list. Every edit path (cell edit, toolbar button, popup item,
 * selection change) ends in updateToolbar. When the working list differs from the spec,
 * updateToolbar pushes it back with onApply, which saves preferences and fires a MetricMgr event.
 * A spec named "Interconnect Congestion Level" gets a three-column Show/Level/Color layout instead
 * of Show/From/To/Color, and init must run before any toolbar update because the model reads
 * m_spec.
 */
package ui.dlg.metrics;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.HeaderStyleModel;
import com.jidesoft.icons.CheckBoxIcon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import ui.data.metrics.MetricBin;
import ui.data.metrics.MetricMgr;
import ui.data.metrics.MetricSpec;
import ui.frank.frmwork.FrankUserPreference;
import ui.frmwork.UserPreferences;
import ui.frmwork.VivadoUserPreferences;
import ui.frmwork.event.HEvent;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;

/**
 * As an ActionListener, this class routes the "new" and "remove" commands to onNew and onRemove,
 * like the toolbar's own listener does, but without the toolbar refresh that listener adds.
 */
public class MetricBinTablePanel extends HPanel implements ActionListener {

   private final ProjectTab     m_projectTab;
   private UserPreferences m_prefs;
   private HTable          m_table;
   private MetricBinsModel m_tableModel;
   /**
    * The spec being edited, null until init is called; the model's cell, editability and
    * modification checks all dereference it.
    */
   private MetricSpec      m_spec;
   private HToolBar        m_toolbar;

   public MetricBinTablePanel(ProjectTab tab) {
      m_projectTab = tab;

      setLayout(new BorderLayout());

      m_prefs = UserPreferences.sharedInstance();

      String tip = "Metric Bin Table";
      // The overrides store the column layout under its own preference key and center the checkbox
      // in the Show column.
      m_table = new HTable(PAResourceItoN.MetricBinTablePanel_METRIC_BIN_TABLE) {
         @Override
            public String getTableColumnPreferenceKey() {
            return "MetricBinTableColumns";
         }

         @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
            Component component = super.prepareRenderer(renderer, row, column);
            // prepareRenderer receives a view index, so it is mapped to a column id before being
            // compared with SHOW_COL.
            int columnId = m_tableModel.getColumnId(column);
            if (columnId == MetricBinsModel.SHOW_COL && component instanceof JCheckBox) {
               ((JCheckBox) component).setHorizontalAlignment(JLabel.CENTER);
            }
            return component;
         }
      };
      m_tableModel = new MetricBinsModel();
      m_table.setModel(m_tableModel);
      // Index 0 is the checkbox column in both layouts, since SHOW_COL is added first each time.
      m_table.setCheckBoxColumnIndex(MetricBinsModel.SHOW_COL);
      m_table.setCheckBoxColumnEnabled(true);
      // The Delete state depends on how many rows are selected, so each selection change
      // re-evaluates it; this also runs the auto-apply inside updateToolbar.
      m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
         @Override
            public void valueChanged(ListSelectionEvent e) {
            updateToolbar();
         }
      });
      m_table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
      TableColumnModel cm = m_table.getColumnModel();
      // These widths apply to the first three columns of the four-column layout built in the
      // model's constructor; the last column takes the remaining width under
      // AUTO_RESIZE_LAST_COLUMN.
      cm.getColumn(0).setPreferredWidth(14);
      cm.getColumn(1).setPreferredWidth(30);
      cm.getColumn(2).setPreferredWidth(30);
      m_table.sizeAllColumns();
      listenToMice();
      createToolbar();
      JPanel panel = new JPanel(new BorderLayout());
      panel.setBorder(SwingUtils.createLineBorder());
      // The header is placed by hand because the table sits directly in a panel, and no scroll
      // pane supplies it.
      panel.add(m_table.getTableHeader(), BorderLayout.PAGE_START);
      panel.add(m_table, BorderLayout.CENTER);
      add(panel, BorderLayout.CENTER);
      // The toolbar is created vertical in createToolbar and switched to horizontal here so it can
      // run along the top of the table.
      m_toolbar.setOrientation(SwingConstants.HORIZONTAL);
      add(m_toolbar, BorderLayout.NORTH);
   }

   private void createToolbar() {
      // Each button runs its action and then refreshes the enabled state of both buttons.
      ActionListener a = new ActionListener() {
         @Override
            public void actionPerformed(ActionEvent e) {
            switch (e.getActionCommand()) {
               case "new":
                  onNew();
                  break;
               case "remove":
                  onRemove();
                  break;
               default:
                  break;
            }
            updateToolbar();
         }
      };
      // The command strings passed to createButton below are the ones this switch and enableButton
      // match on.
      m_toolbar = new HToolBar("Metric Bins", a, m_projectTab, SwingConstants.VERTICAL);
      m_toolbar.setPaintBackground(false);
      String tip = "Insert bin...";
      m_toolbar.createButton("new", tip, PAResourceItoN.MetricBinTablePanel_INSERT_BIN);
      tip = "Delete bins";
      HToolBarButton b = m_toolbar.createButton("remove", tip, PAResourceItoN.MetricBinTablePanel_DELETE_BINS);
      b.setIcon(HIcon.REMOVE_ROW.getIcon());
   }

   /**
    * Rebuilds the columns, whose layout depends on the spec name, and reloads the working copies
    * from m_spec, dropping any unapplied edits. The structure event has to come before sizing so
    * that the widths apply to the new columns.
    */
   private void initTable() {
      m_tableModel.initTable();
      m_tableModel.fireTableStructureChanged();
      m_table.sizeAllColumns();
      updateTableModel();
   }

   private void updateTableModel() {
      m_tableModel.fireTableDataChanged();
      m_table.sizeAllColumns();
   }

   /**
    * Must be called before the panel is used; it sets the spec that the model and updateToolbar
    * read.
    */
   public void init(MetricSpec spec) {
      m_spec = spec;
      initTable();
      updateToolbar();
   }

   /**
    * Also acts as the commit point: whenever the working bins differ from the spec, they are
    * applied, saved and broadcast before the buttons are re-enabled. As a result, an edit reaches
    * the spec as soon as any toolbar refresh happens.
    */
   public void updateToolbar() {
      if (isModified()) onApply();
      boolean canInsert = canInsert();
      m_toolbar.enableButton("new", canInsert);
      boolean canDelete = canDelete();
      m_toolbar.enableButton("remove", canDelete);
   }

   public boolean isModified() {
      return m_tableModel.isModified();
   }

   /**
    * Requires at least one selected row and refuses when every row is selected, so at least one
    * bin always remains. For example, with 3 bins, selecting 2 enables Delete, while selecting all
    * 3 disables it.
    */
   private boolean canDelete() {
      int[] selRows = m_table.getSelectedRows();
      if (selRows.length == 0) return false;
      return (selRows.length != m_tableModel.getRowCount());
   }
    
   /**
    * Insertion is always allowed; the dialogs decide the range.
    */
   private boolean canInsert() {
      return true;
   }

   /**
    * A new popup is built on every right press, so each item's enabled state matches the current
    * selection. Restore Defaults is always enabled.
    */
   private void listenToMice() {
      MouseListener l = new MouseAdapter() {
         @Override
            public void mousePressed(MouseEvent mouseEvent) {
            if (SwingUtilities.isRightMouseButton(mouseEvent)) {
               JPopupMenu p = new HPopupMenu();
               HMenuItem item = new HMenuItem("Insert Bin...", HIcon.ADD, PAResourceItoN.MetricBinTablePanel_INSERT_BIN);
               item.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                     onNew();
                  }
               });
               p.add(item);
               enableNewBin(item);
               item = new HMenuItem("Delete Bin(s)", HIcon.REMOVE_ROW, PAResourceItoN.MetricBinTablePanel_DELETE_BIN);
               item.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                     onRemove();
                  }
               });
               p.add(item);
               enableDeleteBin(item);
               p.addSeparator();
               item = new HMenuItem("Show", PAResourceItoN.MetricBinTablePanel_SHOW);
               item.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                     showBins();
                  }
               });
               p.add(item);
               enableShowBins(item);
               item = new HMenuItem("Hide", PAResourceItoN.MetricBinTablePanel_HIDE);
               item.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                     hideBins();
                  }
               });
               p.add(item);
               enableHideBins(item);
               p.addSeparator();
               item = new HMenuItem("Restore Defaults", PAResourceItoN.MetricBinTablePanel_RESTORE_DEFAULTS);
               item.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                     restoreDefaults();
                  }
               });
               p.add(item);
               SwingUtils.showPopup(p, m_table, mouseEvent);
            }
         }
      };
      m_table.addMouseListener(l);
   }

   /**
    * Sets the visibility flag on each selected bin without firing a table event. The change is
    * committed through updateToolbar's auto-apply, and fireEvent's repaint then shows it.
    */
   private void showBins(boolean b) {
      int[] selRows = m_table.getSelectedRows();
      for (int i=0; i<selRows.length; ++i) {
         MetricBin bin = m_tableModel.getBin(selRows[i]);
         bin.setShow(b);
      }
      updateToolbar();
   }

   public void onRemove() {
      int[] selRows = m_table.getSelectedRows();
      // All bins are gathered before any deletion, because each delete shifts the rows after it;
      // row indices read after the first delete would point at the wrong bins.
      ArrayList<MetricBin> binsToDelete = new ArrayList<MetricBin>(selRows.length);
      for (int i=0; i<selRows.length; ++i) {
         MetricBin bin = m_tableModel.getBin(selRows[i]);
         binsToDelete.add(bin);
      }
      for (MetricBin bin : binsToDelete) {
         m_tableModel.deleteBin(bin);
      }
      // The data event comes first so the table shows the shrunk list before updateToolbar reads
      // the selection and applies the change.
      updateTableModel();
      updateToolbar();
   }

   private void showBins() {
      showBins(true);
   }

   private void hideBins() {
      showBins(false);
   }

   /**
    * Enabled only when at least one selected bin is hidden. enableHideBins mirrors this for shown
    * bins, so with no selection both items stay disabled.
    */
   private void enableShowBins(HMenuItem item) {
      boolean enabled = false;
      int[] selRows = m_table.getSelectedRows();
      for (int i=0; i<selRows.length; ++i) {
         MetricBin bin = m_tableModel.getBin(selRows[i]);
         if (bin.getShow() == false) {
            enabled = true;
            break;
         }
      }
      item.setEnabled(enabled);
   }

   private void enableHideBins(HMenuItem item) {
      boolean enabled = false;
      int[] selRows = m_table.getSelectedRows();
      for (int i=0; i<selRows.length; ++i) {
         MetricBin bin = m_tableModel.getBin(selRows[i]);
         if (bin.getShow() == true) {
            enabled = true;
            break;
         }
      }
      item.setEnabled(enabled);
   }

   private void enableDeleteBin(HMenuItem item) {
      boolean canDelete = canDelete();
      item.setEnabled(canDelete);
   }

   private void enableNewBin(HMenuItem item) {
      item.setEnabled(canInsert());
   }

   /**
    * Writes the working bins into the spec, saves them to the shared preferences, and then
    * notifies MetricMgr listeners.
    */
   public void onApply() {
      m_tableModel.onApply();
      fireEvent();
   }

   /**
    * Reloads the table from the spec, then notifies listeners. Because updateToolbar already
    * applies edits, the spec normally holds the latest edits at this point.
    */
   public void onCancel() {
      initTable();
      fireEvent();
   }

   /**
    * Loads defaults into the spec from a new preference object, chosen by HSystem.isFrankMode,
    * rather than from the shared m_prefs. It then rebuilds the table and applies, so the defaults
    * are written to m_prefs and broadcast.
    */
   public void restoreDefaults() {
      UserPreferences prefs = HSystem.isFrankMode() ? new FrankUserPreference() : new VivadoUserPreferences();
      m_spec.loadPreferences(prefs);
      init(m_spec);
      onApply();
   }

   public void onNew() {
      // The congestion spec uses a level dialog seeded with one more than the last bin's lower
      // bound, truncated to int; for example, a last bin starting at 4.0 suggests level 5. Every
      // other spec uses the range dialog.
      if (m_spec.getName().equals("Interconnect Congestion Level")) {
         InsertLevelDialog dlg = new InsertLevelDialog(m_projectTab.getMainWindow(), m_spec, (int) m_spec.getBin(m_spec.getBinCount()-1).m_from + 1);
         dlg.showDialog();
         if (dlg.isOK()) {
            m_tableModel.insertBin(dlg.getFrom(), dlg.getTo(), dlg.getColor());
         }
      } else {
         InsertBinDialog dlg = new InsertBinDialog(m_projectTab.getMainWindow(), m_spec);
         dlg.showDialog();
         if (dlg.isOK()) {
            m_tableModel.insertBin(dlg.getFrom().floatValue(), dlg.getTo().floatValue(), dlg.getColor());
         }
      }
      // The refresh runs even when the dialog was cancelled; when a bin was inserted,
      // updateToolbar then applies it.
      updateTableModel();
      updateToolbar();
   }

   private void fireEvent() {
      // Posts an HEvent carrying this panel and the spec through the shared MetricMgr. The repaint
      // covers edits such as show or hide that fire no table-model event.
      HEvent e = new HEvent(131, this, m_spec);
      MetricMgr.sharedInstance().fireEvent(e);
      m_table.repaint();
   }

   /**
    * Represents the underlying data model for the metric bin table
    */
   private class MetricBinsModel extends AbstractTableModel implements HeaderStyleModel {
      /**
       * Column ids for the four-column range layout. LEVEL_COL and CONGESTION_COLOR_COL reuse ids
       * 1 and 2 for the three-column congestion layout, so which name applies depends on the spec
       * name.
       */
      private static final int SHOW_COL  = 0;
      private static final int FROM_COL  = 1;
      private static final int TO_COL    = 2;
      private static final int COLOR_COL = 3;

      private static final int LEVEL_COL = 1;
      private static final int CONGESTION_COLOR_COL = 2;


      /**
       * Header style for the Show column: a centered checkbox icon with no text.
       */
      private final CellStyle m_iconStyle;

      private ColumnInfoMgr   m_colnInfoMgr;

      /**
       * Working copies of the spec's bins, kept in ascending lower-bound order by the insert
       * paths; the spec itself changes only through onApply.
       */
      protected ArrayList<MetricBin> m_bins = new ArrayList<MetricBin>();

      /**
       * initColumnInfos sets up the four-column layout; initTable replaces it once a spec is
       * known.
       */
      public MetricBinsModel() {
         initColumnInfos();
         m_iconStyle = new CellStyle();
         m_iconStyle.setHorizontalAlignment(JLabel.CENTER);
         m_iconStyle.setVerticalAlignment(JLabel.CENTER);
         m_iconStyle.setIcon(new CheckBoxIcon());
         m_iconStyle.setText("");
      }
            
      protected void initColumnInfos() {
         m_colnInfoMgr = new ColumnInfoMgr();
         m_colnInfoMgr.addColumnInfo(new ColumnInfo(SHOW_COL,  Boolean.class, " "));
         m_colnInfoMgr.addColumnInfo(new ColumnInfo(FROM_COL,  Float.class,   "From"));
         m_colnInfoMgr.addColumnInfo(new ColumnInfo(TO_COL,    Float.class,   "To"));
         m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLOR_COL, Color.class,   "Color"));
      }

      /**
       * Maps a view column index to its column id through ColumnInfoMgr; getColumnNumber does the
       * reverse.
       */
      public int getColumnId(int col) {
         return m_colnInfoMgr.getColumnId(col);
      }

      public int getColumnNumber(int columnId) {
         return m_colnInfoMgr.getColumn(columnId);
      }

      @Override
         public boolean isCellEditable(int row, int col) {
         // Only the Show checkbox and the color can be edited, while bounds change only through
         // insert and delete. In the congestion layout the color sits at index 2.
         if ("Interconnect Congestion Level".equals(m_spec.getName())) return ((col == SHOW_COL) || (col == CONGESTION_COLOR_COL));
         return ((col == SHOW_COL) || (col == COLOR_COL));
      }

      public int getRowCount() {
         return m_bins.size();
      }

      public int getColumnCount() {
         return m_colnInfoMgr.getColumnCount();
      }

      public String getColumnName(int col) {
         return m_colnInfoMgr.getColumnName(col);
      }

      public Class getColumnClass(int col) {
         return m_colnInfoMgr.getColumnClass(col);
      }

      /**
       * Switches on the column index, which equals the column id in both layouts because the ids
       * are added in order. An index outside the layout yields the string "<error>".
       */
      public Object getValueAt(int row, int col) {
         MetricBin bin = m_bins.get(row);
         if ("Interconnect Congestion Level".equals(m_spec.getName())) {
            switch (col) {
               case SHOW_COL:
                  return bin.getShow();
               case LEVEL_COL:
                  return bin.getFrom();
               case CONGESTION_COLOR_COL:
                  return bin.getColor();
               default:
                  return "<error>";
            }
         } else {
            switch (col) {
               case SHOW_COL:
                  return bin.getShow();
               case FROM_COL:
                  return bin.getFrom();
               case TO_COL:
                  return bin.getTo();
               case COLOR_COL:
                  return bin.getColor();
               default:
                  return "<error>";
            }
         }
      }

      public void setValueAt(Object value, int row, int col) {
         // A negative row is reported through HSystem.throwException and then ignored.
         if (row < 0) {
            HSystem.throwException(" negative row", true);
            return;
         }
         Boolean show;
         Color c;

         MetricBin bin = m_bins.get(row);
         if ("Interconnect Congestion Level".equals(m_spec.getName())) {
            switch (col) {
               case SHOW_COL:
                  show = (Boolean) value;
                  bin.setShow(show);
                  break;
               case CONGESTION_COLOR_COL:
                  c = (Color) value;
                  // A null color, such as from a cancelled chooser, leaves the bin's color
                  // unchanged.
                  if (c != null) bin.setColor(c);
                  break;
            }
         } else {
            switch (col) {
               case SHOW_COL:
                  show = (Boolean) value;
                  bin.setShow(show);
                  break;
               case COLOR_COL:
                  c = (Color) value;
                  if (c != null) bin.setColor(c);
                  break;
            }
         }
         // Edits to other columns fall through the switch; the refresh then commits any change
         // through the auto-apply.
         updateToolbar();
      }

      public boolean isModified() {
         // A change in count alone counts as modified. Otherwise, bins are compared pairwise in
         // order with equals, so the same bins in a different order also count as modified.
         if (m_bins.size() != m_spec.getBinCount()) return true;

         Iterator<MetricBin> thisIt = m_bins.iterator();
         Iterator<MetricBin> thatIt = m_spec.createBinIterator();
         while (thisIt.hasNext() && thatIt.hasNext()) {
            MetricBin thisBin = thisIt.next();
            MetricBin thatBin = thatIt.next();
            if (thisBin.equals(thatBin) == false) {
               return true;
            }
         }
         return false;
      }

      public void initTable() {
         // Chooses the column layout by spec name before reloading the bins.
         if ("Interconnect Congestion Level".equals(m_spec.getName())) {
            m_colnInfoMgr = new ColumnInfoMgr();
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(SHOW_COL,  Boolean.class, " "));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(LEVEL_COL,  Float.class,   "Level"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(CONGESTION_COLOR_COL, Color.class,   "Color"));
         } else {
            m_colnInfoMgr = new ColumnInfoMgr();
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(SHOW_COL,  Boolean.class, " "));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(FROM_COL,  Float.class,   "From"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(TO_COL,    Float.class,   "To"));
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLOR_COL, Color.class,   "Color"));
         }
         initTable(m_spec.getBins());
      }

      /**
       * Copies each bin so table edits stay off the spec until onApply. For a congestion spec, a
       * negative lower bound is raised to 0; for example, from -1.0 becomes 0.0 while to, color
       * and show are kept.
       */
      public void initTable(Collection<MetricBin> bins) {
         m_bins.clear();
         final boolean isCongestion = m_spec.isCongestion();
         for (MetricBin bin : bins) {
            MetricBin thisBin;
            MetricBin thatBin = bin;
            if (isCongestion) {
               thisBin = new MetricBin(Math.max(0.0f, thatBin.m_from), thatBin.m_to, thatBin.m_color, thatBin.m_show);
            } else {
               thisBin = new MetricBin(thatBin);
            }
            m_bins.add(thisBin);
         }
      }

      public void onApply() {
         m_spec.setBins(m_bins);
         m_spec.savePreferences(m_prefs);
      }

      public void deleteBin(MetricBin bin) {
         // The last remaining bin is never removed; the attempt is reported and ignored.
         if (m_bins.size() == 1) {
            HSystem.throwException("Attempt to delete last bin - denied.", true);
            return;
         }
         // The removed range goes to a neighbour so the bins stay contiguous. Deleting [10,20)
         // from [0,10),[10,20),[20,30) gives [0,20),[20,30); deleting the first bin [0,10)
         // stretches the next one down to give [0,20),[20,30).
         int idx = m_bins.indexOf(bin);
         if (idx == 0) {
            // Clobber first bin
            MetricBin nextBin = m_bins.get(1);
            nextBin.setBounds(bin.getFrom(), nextBin.getTo());
         }
         else {
            // clobber previous bin
            MetricBin prevBin = m_bins.get(idx-1);
            prevBin.setBounds(prevBin.getFrom(), bin.getTo());
         }
         m_bins.remove(bin);
      }

      public MetricBin getBin(int row) {
         return m_bins.get(row);
      }

      // splits thisBin at 'to': a new bin (color c1) covers the lower part, thisBin keeps the upper part with color c2
      public void insertBin(MetricBin thisBin, Float to, Color c1, Color c2) {
         MetricBin newBin = new MetricBin(thisBin.getFrom(), to, c1, thisBin.getShow());
         thisBin.setBounds(to, thisBin.getTo());
         thisBin.setColor(c2);
         // The new lower bin takes thisBin's old position, which pushes thisBin one row down and
         // keeps the list ordered by lower bound.
         int idx = m_bins.indexOf(thisBin);
         m_bins.add(idx, newBin);
      }

      /**
       * Makes room for [from,to) by trimming, splitting or removing overlapping bins, then adds
       * the new bin and re-sorts. For example, with [0,10),[10,20),[20,30) and an insert of 5..25,
       * the first bin is trimmed to [0,5), the second lies inside and is removed, and the third is
       * cut to [25,30), giving [0,5),[5,25),[25,30).
       */
      public void insertBin(final float from, final float to, Color c) {
         // Removals and additions are collected and applied after the loop, because changing
         // m_bins while iterating over it would throw ConcurrentModificationException.
         ArrayList<MetricBin> binsToDelete = new ArrayList<MetricBin>();
         ArrayList<MetricBin> binsToAdd    = new ArrayList<MetricBin>();

         MetricBin binToAdd = new MetricBin(from, to, c, true);
         binsToAdd.add(binToAdd);

         for (MetricBin bin : m_bins) {
            float binFrom = bin.getFrom();
            float binTo   = bin.getTo();
            // Touching ends count as disjoint, so a bin ending exactly at from is left alone.
            if ((binFrom >= to) || (binTo <= from)) {
               // binToAdd is completely disjoint...ignore all the tests
            }
            // test if candidate bin is subsumed by new bin, and should be deleted
            else if ((binFrom >= from) && (binTo <= to)) {
               binsToDelete.add(bin);
            }
            // test if the candidate bin encloses the new bin
            else if ((binFrom < from) && (binTo > to)) {
               // Split case: a bin [0,30) with an insert of 10..20 leaves [0,10), the new [10,20),
               // and an upper copy [20,30) that takes the inserted color c.
               MetricBin newUpper = new MetricBin(bin);
               binsToAdd.add(newUpper);
               newUpper.setBounds(to,  binTo);
               newUpper.setColor(c);
               bin.setBounds(binFrom, from);
            }
            // new bin overlaps the lower end of the candidate bin
            else if (from <= binFrom) {
               // Reached only when from is at or below binFrom and the bin extends past to, so the
               // bin keeps the part above to.
               bin.setBounds(to,  bin.getTo());
            }
            // new bin overlaps the upper end of the candidate bin
            else if (to >= binTo) {
               bin.setBounds(bin.getFrom(), from);
            }
         }
         // Remove subsumed bins
         for (MetricBin bin : binsToDelete) {
            m_bins.remove(bin);
         }
         // Add new combined range bins
         m_bins.addAll(binsToAdd);

         // Finally, sort the bins
         Collections.sort(m_bins,  new Comparator<MetricBin>() {
               @Override
                  public int compare(MetricBin bin0, MetricBin bin1) {
                  if (bin0.getFrom() < bin1.getFrom()) return -1;
                  if (bin1.getFrom() < bin0.getFrom()) return 1;
                  // for now, ignore overlapping bins
                  return 0;
               }
            });
      }

      @Override
         public CellStyle getHeaderStyleAt(int rowIndex, int columnIndex) {
         // Only the Show column's header gets the checkbox style; the other headers return null
         // and keep the default header.
         return (getColumnCount() <= 0 || columnIndex != MetricBinsModel.SHOW_COL) ? null : m_iconStyle;
      }

      @Override
         public boolean isHeaderStyleOn() {
         return true;
      }
   }
    

   /**
    * Represents the underlying data model for the congestion level table
    */
   private class MetricLevelsModel extends MetricBinsModel {

      private static final int SHOW_COL  = 0;
      private static final int LEVEL_COL = 1;
      private static final int COLOR_COL = 2;

      private ColumnInfoMgr   m_colnInfoMgr;

      public MetricLevelsModel() {
         super();
      }

      @Override
         protected void initColumnInfos() {
         m_colnInfoMgr = new ColumnInfoMgr();
         m_colnInfoMgr.addColumnInfo(new ColumnInfo(SHOW_COL,  Boolean.class, " "));
         m_colnInfoMgr.addColumnInfo(new ColumnInfo(LEVEL_COL,  Float.class,   "Level"));
         m_colnInfoMgr.addColumnInfo(new ColumnInfo(COLOR_COL, Color.class,   "Color"));
      }

      @Override
         public Class getColumnClass(int col) {
         return m_colnInfoMgr.getColumnClass(col);
      }

      @Override
         public Object getValueAt(int row, int col) {
         MetricBin bin = m_bins.get(row);
         switch (col) {
            case SHOW_COL:
               return bin.getShow();
            case LEVEL_COL:
               return bin.getFrom();
            case COLOR_COL:
               return bin.getColor();
            default:
               return "<error>";
         }
      }

      @Override
         public void setValueAt(Object value, int row, int col) {
         if (row < 0) {
            HSystem.throwException(" negative row", true);
            return;
         }
         Boolean show;
         Color c;

         MetricBin bin = m_bins.get(row);
         switch (col) {
            case SHOW_COL:
               show = (Boolean) value;
               bin.setShow(show);
               break;
            case COLOR_COL:
               c = (Color) value;
               if (c != null) bin.setColor(c);
               break;
         }
         updateToolbar();
      }

      @Override
         public boolean isModified() {
         if (m_bins.size() != m_spec.getBinCount()) return true;

         Iterator<MetricBin> thisIt = m_bins.iterator();
         Iterator<MetricBin> thatIt = m_spec.createBinIterator();
         while (thisIt.hasNext() && thatIt.hasNext()) {
            MetricBin thisBin = thisIt.next();
            MetricBin thatBin = thatIt.next();
            if (thisBin.equals(thatBin) == false) {
               return true;
            }
         }
         return false;
      }
      @Override
         public void initTable() {
         initTable(m_spec.getBins());     
      }

      @Override
         public void initTable(Collection<MetricBin> bins) {
         m_bins.clear();
         final boolean isCongestion = m_spec.isCongestion();
         for (MetricBin bin : bins) {
            MetricBin thisBin;
            MetricBin thatBin = bin;
            if (isCongestion) {
               thisBin = new MetricBin(Math.max(0.0f, thatBin.m_from), thatBin.m_to, thatBin.m_color, thatBin.m_show);
            } else {
               thisBin = new MetricBin(thatBin);
            }
            m_bins.add(thisBin);
         }
      }

      // splits thisBin at 'to': a new bin (color c1) covers the lower part, thisBin keeps the upper part with color c2
      public void insertBin(MetricBin thisBin, int to, Color c1, Color c2) {
         // The int bound widens to float in the MetricBin constructor and in setBounds.
         MetricBin newBin = new MetricBin(thisBin.getFrom(), to, c1, thisBin.getShow());
         thisBin.setBounds(to, thisBin.getTo());
         thisBin.setColor(c2);
         int idx = m_bins.indexOf(thisBin);
         m_bins.add(idx, newBin);
      }

      /**
       * Handles overlaps the same way as the float version, but with int bounds; each comparison
       * widens them to float against the bin's bounds.
       */
      public void insertBin(final int from, final int to, Color c) {
         ArrayList<MetricBin> binsToDelete = new ArrayList<MetricBin>();
         ArrayList<MetricBin> binsToAdd    = new ArrayList<MetricBin>();

         MetricBin binToAdd = new MetricBin(from, to, c, true);
         binsToAdd.add(binToAdd);

         for (MetricBin bin : m_bins) {
            float binFrom = bin.getFrom();
            float binTo   = bin.getTo();
            if ((binFrom >= to) || (binTo <= from)) {
               // binToAdd is completely disjoint...ignore all the tests
            }
            // test if candidate bin is subsumed by new bin, and should be deleted
            else if ((binFrom >= from) && (binTo <= to)) {
               binsToDelete.add(bin);
            }
            // test if the candidate bin encloses the new bin
            else if ((binFrom < from) && (binTo > to)) {
               MetricBin newUpper = new MetricBin(bin);
               binsToAdd.add(newUpper);
               newUpper.setBounds(to,  binTo);
               newUpper.setColor(c);
               bin.setBounds(binFrom, from);
            }
            // new bin overlaps the lower end of the candidate bin
            else if (from <= binFrom) {
               bin.setBounds(to,  bin.getTo());
            }
            // new bin overlaps the upper end of the candidate bin
            else if (to >= binTo) {
               bin.setBounds(bin.getFrom(), from);
            }
         }
         // Remove subsumed bins
         for (MetricBin bin : binsToDelete) {
            m_bins.remove(bin);
         }
         // Add new combined range bins
         m_bins.addAll(binsToAdd);

         // Finally, sort the bins
         Collections.sort(m_bins,  new Comparator<MetricBin>() {
               @Override public int compare(MetricBin bin0, MetricBin bin1) {
                  if (bin0.getFrom() < bin1.getFrom()) return -1;
                  if (bin1.getFrom() < bin0.getFrom()) return 1;
                  // for now, ignore overlapping bins
                  return 0;
               }
            });
      }
   }

   @Override
      public void paint(Graphics g) {
      super.paint(g);
   }

   /**
    * Exposes the working model; its rows are the unapplied copies, not the spec's bins.
    */
   public TableModel getTableModel() {
      return m_tableModel;
   }

   @Override
      public void actionPerformed(ActionEvent e) {
      // Unlike the toolbar listener, this does not refresh the buttons afterwards; onNew and
      // onRemove each call updateToolbar themselves.
      String cmd = e.getActionCommand();
      if (cmd.equals("new")) {
         onNew();
      } else if (cmd.equals("remove")) {
         onRemove();
      }
   }
}
