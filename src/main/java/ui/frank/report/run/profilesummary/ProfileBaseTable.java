/*
 * Base JIDE table for profile reports. It turns on row selection, column filter menus and sorting,
 * fixes the column order, elides long text from the left, and adds a right-click popup whose
 * single item exports the table to a spreadsheet. Subclasses give the table type, from which the
 * column preference key is derived.
 */
package ui.frank.report.run.profilesummary;

import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.frank.frmwork.resource.FrankResource;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.HConstant;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;

public abstract class ProfileBaseTable extends HTable
{
    public ProfileBaseTable(HResource rsrc)
    {
        super(null, rsrc);

        setRowSelectionAllowed(true);
        HTableUtils.addColumnFilterMenus(this);

        getTableHeader().setReorderingAllowed(false);
        setElideStyle(HConstant.ELIDE_STYLE.LEFT);
    }

    @Override
    protected void init(int sigDigits, HResource rsrc)
    {
        super.init(sigDigits, rsrc);
        setSortable(true);

        MouseAdapter popupListener = new MouseAdapter()
        {
            @Override
            public void mousePressed(final MouseEvent e)
            {
                if (SwingUtilities.isRightMouseButton(e))
                {
                    // The selection is adjusted for the clicked point before the menu is built, so
                    // the export action sees it.
                    adjustActiveSelection(e);

                    final JPopupMenu popup = new HPopupMenu();
                    Window parent =  FrankUtils.getTopLevelFrame();
                    // With no top-level frame, no popup is shown at all.
                    if (parent != null)
                    {
                        // HTableUtils is used for exporting.
                        final String TOOLTIP = "Export to Spreadsheet";
                        final JMenuItem miExport = new HMenuItem(HTableUtils.getExportToSpreadsheetAction(parent,
                                                                                                          ProfileBaseTable.this),
                                                                 FrankResource.ProfileBaseTable_EXPORT_TO_SPREADSHEET);
                        popup.add(miExport);

                        SwingUtils.showPopup(popup, e);
                    }
                }
            }
        };
        addMouseListener(popupListener);
    }

    /**
     * Package-private, so only subclasses in this package can provide the type.
     */
    abstract ProfileInfo.TableType getTableType();

    // Generic tables have no column preference key.
    @Override
    public String getTableColumnPreferenceKey()
    {
        // Non-generic types get the table ID from ProfileInfo plus "_COL". GENERIC returns null,
        // so such a table has no stored column preferences.
        ProfileInfo.TableType tableType = getTableType();
        if (tableType.equals(ProfileInfo.TableType.GENERIC))
        {
            return null;
        }
        return ProfileInfo.getTableID(tableType) + "_COL";
    }
}
