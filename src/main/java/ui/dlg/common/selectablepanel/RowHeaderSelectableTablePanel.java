/*
 * Builds a panel around a JIDE table scroll pane placed inside an overlay, with a header popup
 * offering auto-resize, selection and column chooser entries. The constructor calls init, which
 * creates the scroll pane through the abstract createTableScrollPane, wraps it and installs the
 * popup customizers. updateOverlayVisiblity shows the overlay while the table has no rows, and
 * m_overlayTableModelListener calls it on each table change it receives.
 */
package ui.dlg.common.selectablepanel;

import com.jidesoft.grid.AutoResizePopupMenuCustomizer;
import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.TableColumnChooserPopupMenuCustomizer;
import com.jidesoft.grid.TableHeaderPopupMenuInstaller;

import java.awt.BorderLayout;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import ui.MainWindow;
import ui.data.Highlight;
import ui.data.SelectionMgr;
import ui.dlg.common.Filterable;
import ui.frmwork.resource.HResource;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.table.HSelectTablePopupMenuCustomizer;
import ui.utils.jide.table.HTableHeaderPopupMenuInstaller;
import ui.utils.jide.table.HTableScrollPane;
import ui.utils.swing.SwingUtils;

/**
 * class to hold shared code as needed by JIDE's flat table
 */
public abstract class RowHeaderSelectableTablePanel extends AbstractSearchablePanel {

    protected HTableScrollPane m_tableScrollPane;

    protected boolean m_implementSelection;
    private MainWindow m_parent;
    // todo: extract to AbstractSelectableTablePanel

    protected SelectionMgr m_selection;
    protected Highlight m_highlight;

    private HDefaultOverlayable m_overlay;
    private TableModelListener m_overlayTableModelListener;

    public RowHeaderSelectableTablePanel(MainWindow parent, boolean implementSelection, HResource resource) {
        super(resource);
        m_parent = parent;
        m_implementSelection = implementSelection;
        // init runs inside the constructor, so subclass field initializers have not run yet when
        // createTableScrollPane is called.
        init();
    }

    protected void init() {
        setLayout( new BorderLayout());
        m_tableScrollPane = createTableScrollPane();
        m_overlay =  new HDefaultOverlayable(m_tableScrollPane);
        // need to set the borderless look, else it will draw a border around that
        SwingUtils.setEmptyBorder( m_tableScrollPane);
        add( m_overlay, BorderLayout.CENTER);

        m_overlayTableModelListener = new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                updateOverlayVisiblity();
            }
        };

        installTableHeaderPopupMenu();
    }

    /**
     * Reuses any installer already on the main table and creates an HTableHeaderPopupMenuInstaller
     * only when none exists; each call adds the three customizers again.
     */
    protected void installTableHeaderPopupMenu() {
        TableHeaderPopupMenuInstaller installer = TableHeaderPopupMenuInstaller.getTableHeaderPopupMenuInstaller(m_tableScrollPane.getMainTable());
        if(installer == null) {
            installer = new HTableHeaderPopupMenuInstaller(m_tableScrollPane.getMainTable());
        }
        installer.addTableHeaderPopupMenuCustomizer(new AutoResizePopupMenuCustomizer());
        installer.addTableHeaderPopupMenuCustomizer(new HSelectTablePopupMenuCustomizer());
        installer.addTableHeaderPopupMenuCustomizer(new TableColumnChooserPopupMenuCustomizer());
    }

    protected void setModel(MultiTableModel model) {
        m_tableScrollPane.setModel( model);
    }

    /**
     * The overlay is shown exactly when the table has zero rows.
     */
    protected void updateOverlayVisiblity() {
        m_overlay.setOverlayVisible(isEmpty());
    }

    /**
     * recomputes column sizes - potentially very expensive for tables with many columns/rows
     */
    public void sizeAllColumns() {
        m_tableScrollPane.sizeAllColumns();
    }

    public boolean isEmpty() {
        return m_tableScrollPane.getRowCount() == 0;
    }

    protected abstract HTableScrollPane createTableScrollPane();

    @Override
    public Filterable getFilterable() {
        return m_tableScrollPane;
    }
}
