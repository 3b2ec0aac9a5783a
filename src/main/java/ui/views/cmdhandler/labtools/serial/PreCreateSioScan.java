/*
 * Offers a popup menu of every known serial I/O link so the user can start a scan from one of
 * them. run refuses while any scan is running. Otherwise it builds the menu from getSioLinks and
 * shows it beside the mouse pointer. Choosing an item makes that link the only selection and then
 * runs the registered CREATE_SIO_SCAN handler, so CreateSioScan sees exactly that link.
 */
package ui.views.cmdhandler.labtools.serial;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioLinkIter;
import ui.data.labtools.serial.HardwareSioManager;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.serial.HardwareSioUtils;

/**
 * <p>Description: <code>PreCreateSioScan</code> is a command handler (controller) which shows
 * a popup menu of the available links from which to create a scan.</p>
 */
public class PreCreateSioScan extends ProjectCommandHandler
{
    /**
     * Create the command handler given the parent project tab.
     * @param projTab - the project tab
     */
    public PreCreateSioScan(ProjectTab projTab)
    {
        super(projTab);
    }

    @Override
    public boolean canRun()
    {
        return canShow();
    }

    @Override
    public boolean canShow()
    {
        return true;
    }

    @Override
    public void run()
    {
        // The same running-scan rule as CreateSioScan applies, so no menu is offered while a scan
        // runs.
        if (HardwareSioManager.areAnyScansRunning())
        {
            HardwareSioUtils.displayScanInProgressWarning(m_projTab);
            return;
        }
        else
        {
            final ProjectTab tab = m_projTab;
            
            JPopupMenu menu = new HPopupMenu();
            
            for (HMenuItem item : getSioLinks(tab))
            {
                menu.add(item);
            }
    
            PointerInfo pointerInfo = MouseInfo.getPointerInfo();
            Point pt = pointerInfo.getLocation();
            
            // The pointer position is in screen coordinates, so it is converted to the frame's
            // coordinate space first. The menu then appears 10 pixels right of and below the
            // pointer. With no links, the menu has no items.
            SwingUtilities.convertPointFromScreen(pt, tab.getTopLevelFrame());
            menu.show(tab.getTopLevelFrame(), pt.x + 10, pt.y + 10);
        }
    }

    /**
     * Get a set of menu items for the available SIO serial interface links.
     * @param tab - the parent project tab
     * @return the set of menu items for SIO links
     */
    public static Collection<HMenuItem> getSioLinks(final ProjectTab tab)
    {
        ArrayList<HMenuItem> col = new ArrayList<>();
        
        // A null tab yields an empty list rather than an exception.
        if (tab == null)
        {
            return col;
        }

        HardwareSioLinkIter linkIter = HardwareSioManager.createLinkIter();
        
        while (linkIter.hasNext())
        {
            final HardwareSioLink link = linkIter.next();
            // One item is built per link from the manager's iterator, labelled with the link's
            // pretty name.
            final HMenuItem item = new HMenuItem(link.getPrettyName(), HIcon.HARDWARE_SIO_LINK, (HResource) null);

            item.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent ev)
                {
                    // Replacing the selection with just this link means CreateSioScan's
                    // getFirstLinkWithRx sees only it, so no multiple-links message appears. If
                    // this link has no Rx, the handler falls back to its canCreateScan branch.
                    tab.getSelection().replace(link, this);
                    CommandHandler ch = tab.findCommand(PACommandNames.CREATE_SIO_SCAN);
                    
                    // If the lookup yields no CreateSioScan handler, including a null result, the
                    // click does nothing.
                    if (ch instanceof CreateSioScan)
                    {
                        ((CreateSioScan)ch).run();
                    }
                }
            });
            
            col.add(item);
        }

        return col;
    }

    @Override
    public String getHandlerName()
    {
        return "PreCreateSioScan";
    }
}
