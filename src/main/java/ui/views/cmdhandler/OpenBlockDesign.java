/*
 * Offers the project's block design files for opening, either directly or through a popup menu of
 * named items. canRun reports whether any enabled composite block-design source exists in a block,
 * design or simulation file set. getOpenBlockDesigns turns the project's block-design files into
 * menu items whose action opens the chosen file through OpenFileAction.openRSBFile. run uses that
 * list, firing the lone item's action when there is exactly one and otherwise showing the items at
 * the pointer. setupLiteBlockDesign is a separate static step for a system tab: it adjusts the
 * message view, upgrades IP when blocks need it, then regenerates the layout.
 */
package ui.views.cmdhandler;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.data.systembuilder.RSBEngineMgr;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.utils.HSystem;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.fileset.OpenFileAction;
import ui.views.message.cmd.MsgLongTask;
import ui.views.message.msg.MsgView;
import ui.views.systembuilder.SystemTab;
import ui.views.task.PlanAheadTab;

/* Flow Navigator - Open RSB Design */
public class OpenBlockDesign extends ProjectCommandHandler
{
    public OpenBlockDesign(ProjectTab projTab) {
        super(projTab);
    }

    /**
     * Returns true at the first match: a file set of block, design or simulation type holding a
     * source that is a composite file, has a block-design type and is enabled. Sets of any other
     * type are skipped without iterating their files, and with no file sets or no match the result
     * is false.
     */
    @Override
    protected boolean canRun() {

        // check design-sets in project for BD
        for( FileSet fs : m_project.getFileMgr().getFileSetIter() ) {
            if( !fs.getType().isBlockSetType() && !fs.getType().isDesignSetType() && !fs.getType().isSimulationSetType()) continue;
            final SrcFileIter iter = fs.createSrcFileIter();
            while( iter.hasNext() ) {
                SrcFile srcFile = iter.next();
                if ( !srcFile.isCompositeFile() || !srcFile.getType().isBDType())
                    continue;

                if ( srcFile.isEnabled()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean canShow()
    {
        return !HSystem.isLabtoolsStandaloneMode();
    }

    @Override
    public String getHandlerName() {
        return "OpenBlockDesign";
    }

    /**
     * Builds one menu item per enabled block-design file of the project, in the order getBDFiles
     * returns them, leaving out files the RSB engine manager marks as disabled for the flow
     * navigator. With no project the list is empty; with no RSB manager the engine filter is
     * skipped and only the enabled check applies.
     */
    public static Collection<HMenuItem> getOpenBlockDesigns(PlanAheadTab tab)
    {
        ArrayList<HMenuItem> col = new ArrayList<HMenuItem>();
        if( tab.getProject() == null )
            return col;

        ArrayList<SrcFile> arr = tab.getProject().getFileMgr().getBDFiles();
        RSBEngineMgr engineMgr = ( tab.getProject().getRSBMgr() != null ) ? tab.getProject().getRSBMgr().getEngineMgr() : null;

        for( final SrcFile file : arr )
        {
            if( !file.isEnabled() )
                continue;

            if( engineMgr != null && engineMgr.isDisabledForFlowNavigator(file) )
                continue;

            final HMenuItem item =
                new HMenuItem(file.getName(), HIcon.RSB_SYSTEM, (HResource)null);
            // The enabled state is fixed when the item is built, so an item made while a long task
            // runs stays disabled until the list is rebuilt.
            item.setEnabled( !HSystem.isLongTaskRunning() );
            item.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // The listener captures this loop's file and tab, so each item opens its own
                    // file.
                    OpenFileAction.openRSBFile(tab, file);
                }
            });

            col.add(item);
        }

        return col;
    }

    /**
     * Same item construction as getOpenBlockDesigns but over the caller's list, with no RSB engine
     * filtering; the project check only decides between an empty result and a scan of arr.
     */
    public static Collection<HMenuItem> getOpenVsiBlockDesigns(PlanAheadTab tab,ArrayList<SrcFile> arr )
    {
        ArrayList<HMenuItem> col = new ArrayList<HMenuItem>();
        if( tab.getProject() == null )
            return col;

        for( final SrcFile file : arr )
        {
            if( !file.isEnabled() )
                continue;

            final HMenuItem item =
                new HMenuItem(file.getName(), HIcon.RSB_SYSTEM, (HResource)null);
            item.setEnabled( !HSystem.isLongTaskRunning() );
            item.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    OpenFileAction.openRSBFile(tab, file);
                }
            });

            col.add(item);
        }

        return col;
    }

    @Override
    protected void run()
    {
        Collection<HMenuItem> col = OpenBlockDesign.getOpenBlockDesigns( m_projTab.getPlanAheadTab() );

        // With exactly one item the popup is skipped and that item's first action listener is
        // called directly; the null event is harmless because the listener never reads it.
        if (col.size() == 1)
        {
            ((HMenuItem)col.iterator().next()).getActionListeners()[0].actionPerformed(null);
            return;
        }

        JPopupMenu menu = new HPopupMenu();
        for(HMenuItem item : col) {
            menu.add(item);
        }

        // The pointer's screen position is converted into main-window coordinates and offset by 10
        // pixels, so a pointer at screen (500, 300) over a window whose origin is at (100, 50)
        // gives (400, 250) and the menu opens at (410, 260).
        Point pt = MouseInfo.getPointerInfo().getLocation();
        SwingUtilities.convertPointFromScreen(pt, m_projTab.getMainWindow());
        menu.show(m_projTab.getMainWindow(), pt.x+10, pt.y+10);
    }

    /**
     * Message view toggling applies to any project tab; the IP upgrade and layout regeneration
     * only happen for a SystemTab.
     */
    public static void setupLiteBlockDesign(ProjectTab projTab) {
        MsgView mw = projTab.getPlanAheadTab().getMsgView();
        if(mw != null) {
            mw.toggleMessages(true, true, false, false, false, false);
        }

        if (!(projTab instanceof SystemTab)) {
            return;
        }
        SystemTab systemTab = (SystemTab) projTab;
        // The upgrade runs as a long task in a progress dialog, issuing the Tcl command upgrade_ip
        // [get_ips], and only when the system reports at least one upgradeable block.
        if (systemTab.getSystem().getUpgradeableBlksCount() > 0)
        {
            MsgLongTask task = new MsgLongTask(projTab) {
                public String getTaskTitle() {
                    return "Upgrade IP";
                }
                public String getTaskInitialMessage() {
                    return "Upgrading IPs...";
                }

                @Override
                public void runTask() throws CommandFailedException {
                    CommandsProcessor.sharedInstance().execTclCommand("upgrade_ip [get_ips]");
                }

                @Override
                public boolean showProgressBarImmediately() {
                    return true;
                }
            };

            ProgressDialog dlg = new ProgressDialog(projTab.getTopLevelFrame(), task);
            dlg.startLongTask();
        }

        // Layout regeneration is reached after the upgrade step and runs only when the command's
        // own canRunCommand check passes.
        CommandHandler cmd = systemTab.findCommand(PACommandNames.REGENERATE_LAYOUT);
        if (cmd.canRunCommand()) {
            cmd.runCommand();
        }
    }
}
