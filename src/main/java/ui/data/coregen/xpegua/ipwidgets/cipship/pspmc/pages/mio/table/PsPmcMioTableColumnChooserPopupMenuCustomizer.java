/*
 * Clears every entry of the header's column chooser popup, so right-clicking a column header
 * offers no column choices for the MIO table.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.table;

import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;

import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer;

class PsPmcMioTableColumnChooserPopupMenuCustomizer extends HTableColumnChooserPopupMenuCustomizer {

  public PsPmcMioTableColumnChooserPopupMenuCustomizer(AbstractSelectableTablePanel tablePanel) {
    super(tablePanel);
  }

  @Override
  public void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn) {
    popup.removeAll();
  }
}
