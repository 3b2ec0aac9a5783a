/*
 * Abstract panel that holds a ProfileSummary and lazily creates a toolbar for optional percent and
 * search buttons. When the percent toggle fires, the table structure is rebuilt and the columns
 * are resized. The display name and toolbar ID both come from the subclass's TableType.
 */
package ui.frank.report.run.profilesummary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.apache.commons.lang.WordUtils;

import ui.data.vitis.protobuf.Profile;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.report.helper.selectable.FrankSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.toolbar.HToolBar;

public abstract class ProfileBaseTablePanel extends FrankSelectableTablePanel implements ActionListener
{
    protected HToolBar _toolBar;
    private Profile.ProfileSummary _profileSummary;
    protected HToggleButton _percentButton;

    protected ProfileBaseTablePanel(Profile.ProfileSummary profileSummary, HResource rsrc)
    {
        super(rsrc);
        _profileSummary = profileSummary;
    }

    protected Profile.ProfileSummary getSummary()
    {
        return _profileSummary;
    }

    public abstract ProfileInfo.TableType getTableType();

    public HToolBar getToolbar()
    {
        return _toolBar;
    }

    protected void createToolbar()
    {
        // The toolbar ID comes from getTableID, so a subclass's getTableType must already work
        // when this runs.
        _toolBar = new HToolBar(getTableID(), null, m_projTab);
        _toolBar.setVisible(true);
    }

    protected void addPercentButton()
    {
        if (_toolBar == null)
            createToolbar();
        // This panel is the toggle's action listener, which is how actionPerformed recognises the
        // percent button.
        _percentButton = _toolBar.createPercentToggleButtonWithCustomAction(this);
        _toolBar.addSeparator();
    }

    protected void addSearchButton()
    {
        if (_toolBar == null)
            createToolbar();
        AbstractSearchablePanel.createSearchButton(_toolBar, this, "vitis_profile_table", false);
        _toolBar.addSeparator();
        // Registration looks up the "search" button on the toolbar, so it must come after
        // createSearchButton.
        AbstractSearchablePanel.registerSearchPanel(_toolBar.getButton("search"), this);
    }

    public void actionPerformed(ActionEvent ae)
    {
        // Deferred onto the event thread. A structure change rebuilds columns so subclasses can
        // react to showPercent, and sizeAllColumns then refits their widths.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (_percentButton != null && ae.getSource() == _percentButton)
                {
                    ((AbstractTableModel) m_table.getModel()).fireTableStructureChanged();
                    sizeAllColumns();
                }
            }
        });
    }

    protected boolean showPercent()
    {
        // Stays false until addPercentButton has created the toggle.
        return (_percentButton != null) && _percentButton.isSelected();
    }

    public String getName()
    {
        // capitalizeFully also lowercases, so CU_PIPELINE_USAGE becomes "Cu Pipeline Usage".
        return WordUtils.capitalizeFully(getTableType().name().replace("_", " "));
    }

    protected abstract AbstractTableModel getTableModel();

    public int getRowCount()
    {
        // Reports zero rows whenever getTableModel returns null.
        if (getTableModel() != null)
            return getTableModel().getRowCount();
        return 0;
    }

    protected String getTableID()
    {
        // No separator before "TABLE": CU_PIPELINE_USAGE yields "VITIS_CU_PIPELINE_USAGETABLE".
        return "VITIS_"+getTableType().name() + "TABLE";
    }

}
