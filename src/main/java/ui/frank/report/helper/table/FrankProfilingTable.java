/*
 * Sortable profiling table with column filter menus, a fixed column order and a right-click menu
 * that exports to a spreadsheet. Each constructor runs the HTable constructor and then _init,
 * which adds the filter menus, blocks header drag and sets left eliding. The overridden init adds
 * sorting and the mouse listener on top of the base init. The listener builds a new popup on every
 * right-click.
 */
package ui.frank.report.helper.table;

import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import ui.frank.frmwork.resource.FrankResource;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.HConstant;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;

public class FrankProfilingTable extends HTable {
    /**
     * The pattern "#.###" keeps at most three fraction digits and drops trailing zeros, so 2.50
     * formats as "2.5" and 1.23456 as "1.235".
     */
    public static DecimalFormat DF3 = new DecimalFormat("#.###");

    //---------------------------------------------------------------------------------------------

    public FrankProfilingTable(HResource resource) {
        // Starts with no model, so rows come from a model set later.
        super(null, resource);
        _init();
    }

    public FrankProfilingTable(TableModel model, HResource resource) {
        super(model, resource);
        _init();
    }

    @Override
    protected void init(int sigDigits, HResource resource) {
        super.init(sigDigits, resource);

        setSortable(true);

        final MouseAdapter listener = new MouseAdapter() {
            @Override
            public void mousePressed(final MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    // The selection is adjusted from the click before the menu is built, so the
                    // export action is created against the current selection.
                    FrankProfilingTable.this.adjustActiveSelection(e);
                    JPopupMenu popup = new HPopupMenu();

                    Window window = FrankUtils.getTopLevelFrame();
                    // With no top-level frame the popup is never shown, so a right-click only
                    // changes the selection.
                    if (window != null) {
                        // Export:
                        String tip = "Export to Spreadsheet";
                        JMenuItem item = new HMenuItem(HTableUtils.getExportToSpreadsheetAction(window, FrankProfilingTable.this), FrankResource.FrankProfilingTable_EXPORT_TO_SPREADSHEET);
                        popup.add(item);

                        SwingUtils.showPopup(popup, e);
                    }
                }
            }
        };

        addMouseListener(listener);
    }

    private void _init() {
        HTableUtils.addColumnFilterMenus(this);

        // Columns cannot be dragged, so their view order always matches the model's column order.
        getTableHeader().setReorderingAllowed(false);

        setElideStyle(HConstant.ELIDE_STYLE.LEFT);
    }

    //---------------------------------------------------------------------------------------------

}
