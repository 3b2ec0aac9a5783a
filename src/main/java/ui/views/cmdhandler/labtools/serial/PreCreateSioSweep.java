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
 * <p>Description: <code>PreCreateSioSweep</code> is a command handler (controller) which shows a popup menu
 * of the available links from which to create an SIO sweep.</p>
 */
public class PreCreateSioSweep extends ProjectCommandHandler
{
    /**
     * Create the command handler given the parent project tab.
     * @param projTab - the project tab
     */
    public PreCreateSioSweep(ProjectTab projTab)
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
        // The sweep menu is likewise never shown while a scan is running.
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
    
            // The menu is offset 10 pixels from the pointer after the screen point is converted
            // into frame coordinates.
            PointerInfo pointerInfo = MouseInfo.getPointerInfo();
            Point pt = pointerInfo.getLocation();
            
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
        
        if (tab == null)
        {
            return col;
        }

        HardwareSioLinkIter linkIter = HardwareSioManager.createLinkIter();
        
        while (linkIter.hasNext())
        {
            final HardwareSioLink link = linkIter.next();
            final HMenuItem item = new HMenuItem(link.getPrettyName(), HIcon.HARDWARE_SIO_LINK, (HResource) null);

            item.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent ev)
                {
                    // The chosen link replaces the selection before the sweep handler runs, so
                    // that handler reads it as the first link.
                    tab.getSelection().replace(link, this);
                    CommandHandler ch = tab.findCommand(PACommandNames.CREATE_SIO_SWEEP);
                    
                    if (ch instanceof CreateSioSweep)
                    {
                        ((CreateSioSweep)ch).run();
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
        return "PreCreateSioSweep";
    }
}
