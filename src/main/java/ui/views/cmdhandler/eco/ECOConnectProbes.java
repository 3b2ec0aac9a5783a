/*
 * Reuses ConnectNets for its handler plumbing but replaces run. When the design has at least one
 * debug core it opens ConnectProbesDialog, and otherwise it shows a balloon tip on the ECO
 * toolbar's connect-probes button.
 */
package ui.views.cmdhandler.eco;

import javax.swing.AbstractButton;

import ui.data.Netlist;
import ui.data.chipscope.DebugCoreMgr;
import ui.dlg.eco.probes.ConnectProbesDialog;
import ui.frmwork.PACommandNames;
import ui.utils.jide.tip.HBalloonTip;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.eco.ECOToolbarView;

public class ECOConnectProbes extends ConnectNets
{
    public ECOConnectProbes(FloorplanTab fpTab)
    {
        super(fpTab);
    }

    @Override
    protected void run()
    {
        if (!hasDebugCores())
        {
            // No debug cores found
            String msg = "No debug cores found in design";
            reportError(msg);
        }
        else
        {
            new ConnectProbesDialog(m_fpTab.getTopLevelFrame(), m_fpTab).showDialog();
        }
    }

    @Override
    protected void reportError(String msg)
    {
        ECOToolbarView view = (ECOToolbarView) m_fpTab.getView(PAViews.ECO_NAVIGATOR);
        AbstractButton button = (view != null) ? view.getButton(PACommandNames.ECO_CONNECT_PROBES) : null;
        HBalloonTip.showDefaultBalloonTip(button, msg);
    }

    private boolean hasDebugCores() {
        Netlist netlist = m_fpTab.getNetlist();
        DebugCoreMgr mgr = m_fpTab.getProject().getDebugCoreMgr(netlist);
        // Only the first step of a fresh iterator is checked, so a single debug core is enough to
        // open the dialog.
        return mgr.createDebugCoreIter().hasNext();
    }
}
