/*
 * Keeps the whole ConnectNets flow but shows messages sent to reportError as a balloon tip on the
 * ECO toolbar's connect-nets button instead of a dialog; reportErrorDialog messages still appear
 * as dialogs.
 */
package ui.views.cmdhandler.eco;

import javax.swing.AbstractButton;

import ui.frmwork.PACommandNames;
import ui.utils.jide.tip.HBalloonTip;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.eco.ECOToolbarView;

public class ECOConnectNets extends ConnectNets
{
    public ECOConnectNets(FloorplanTab fpTab)
    {
        super(fpTab);
    }

    @Override
    protected boolean canRun()
    {
        return true;
    }

    @Override
    protected void reportError(String msg)
    {
        ECOToolbarView view = (ECOToolbarView) m_fpTab.getView(PAViews.ECO_NAVIGATOR);
        AbstractButton button = (view != null) ? view.getButton(PACommandNames.ECO_CONNECT_NETS) : null;
        HBalloonTip.showDefaultBalloonTip(button, msg);
    }
}
