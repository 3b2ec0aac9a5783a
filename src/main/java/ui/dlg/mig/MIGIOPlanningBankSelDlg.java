/*
 * Dialog that shows an instruction label above a tree panel of the floorplan's banks. Callers read
 * the chosen banks through getSelectedBanks after the user presses OK. Before that, the list is
 * empty.
 */
package ui.dlg.mig;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JPanel;

import ui.data.Floorplan;
import ui.data.device.io.IOBank;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceItoN;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HStyledLabel;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.panel.HPanel;

/**
 * IO Planning Bank Selector Dialog
 * 
 */
public class MIGIOPlanningBankSelDlg  extends BaseMsgDialog
{
    /** Title of dialog */
    private static String TITLE = "Select Banks For Auto-Place";
    private Floorplan m_floorplan;
    private MIGIOPlanningBankSelPanel m_treePanel;
    /**
     * Replaced as a whole in onOK, so a reference obtained before OK keeps the old empty list.
     */
    private Vector<IOBank> m_selectedBanks;
    
    /**
     * Constructor
     * 
     * @param parent
     *            Frame for dialog
     * @param fp
     *            floorplan
     */
    public MIGIOPlanningBankSelDlg(final Component parent, final Floorplan fp)
    {
        super(parent, TITLE);
        m_floorplan = fp;

        createPanels();
        // Created after the panels are built; until onOK runs, getSelectedBanks returns this empty
        // vector, never null.
        m_selectedBanks = new Vector<>();
    }
    
    @Override
    protected String getInfoText()
    {
        // No plain info text; the instruction is given by the label from createInfoContent
        // instead.
        return null;
    }

    @Override
    protected JPanel createInfoContent()
    {
        final String txt = "Use the tree below to select byte lanes for auto-place.";
        HStyledLabel ipnametext2 = new HStyledLabel(txt);
        // The tooltip repeats the full instruction so it stays readable if the label is cut off.
        ipnametext2.setShowTooltip(true);
        ipnametext2.setToolTipText(txt);
        final JPanel titlepanel = new HPanel(new VerticalFlowLayout());
        titlepanel.add(ipnametext2);

        return titlepanel;

    }
    
    /**
     * Finds the banks that the user selected
     * 
     * @return list of IOBank objects selected by user
     */
    public Vector<IOBank> getSelectedBanks()
    {
        return m_selectedBanks;
    }

    @Override
    protected Component createActionContent()
    {
        final GridPanel bankWindow = new GridPanel(false);

        // Create the tree panel
        final String tip   = "Tree Panel";
        // Kept in a field because onOK reads the selection from this panel.
        m_treePanel = new MIGIOPlanningBankSelPanel(m_floorplan, PAResourceItoN.MIGIOPlanningBankSelDlg_TREE_PANEL);

        // A preferred size of 300 by 350 before scaling by SwingUtils.scaleSize.
        bankWindow.setPreferredSize(SwingUtils.scaleSize(300, 350));
        bankWindow.addToCenter(m_treePanel);
        return bankWindow;
    }

    /**
     * Stores the banks selected in the tree panel
     */
    @Override
    public void onOK()
    {
        // The base OK handling runs first, and only then is the panel's selection copied into the
        // result.
        super.onOK();
        m_selectedBanks = m_treePanel.getSelectedBanks();

    }
}
