package ui.utils.jide.table;

import javax.swing.JTable;

import com.jidesoft.grid.TableHeaderPopupMenuInstaller;

/**
 * Installs the header popup menu of a table; the customizers added fill it.
 */
public class HTableHeaderPopupMenuInstaller extends TableHeaderPopupMenuInstaller {

    public HTableHeaderPopupMenuInstaller(JTable table) {
        // The menu gets its items from the customizers added with
        // addTableHeaderPopupMenuCustomizer.
        super(table);
    }
}
