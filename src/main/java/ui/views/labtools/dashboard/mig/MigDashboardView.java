/*
 * Dashboard view for one MIG core. Once setupHardwareObject has stored the HardwareMig, the view
 * creates a MigDashboardHolder for it and listens for hardware Tcl events. Change and refresh
 * events for the same MIG reset the holder, while delete and server-close events clear the
 * holder's children. A toolbar toggle runs the start or stop auto-refresh command depending on
 * whether the refresh rate is zero, and the stale banner shows either calibration progress or a
 * prompt to re-enable auto-update. Zoom actions go to the active chart of the holder's calibration
 * panel and are disabled while that panel shows a table.
 */
package ui.views.labtools.dashboard.mig;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.labtools.mig.HardwareMig;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.StaleAction;
import ui.views.StaleBanner;
import ui.views.labtools.dashboard.common.MemBaseDashboardView;
import ui.views.labtools.dashboard.common.MemDashboardHolder;

public class MigDashboardView extends MemBaseDashboardView
{
   private MigDashboardHolder m_migDashboardHolder;

   private HardwareMig m_mig;

   public MigDashboardView(ProjectTab projectTab, HardwareMig mig)
   {
      super(PAViews.MIG, projectTab, mig, "_mig_dashboard_view");
   }

   @Override
   protected void setupHardwareObject()
   {
      // Any other hardware type leaves m_mig null, which makes createDashboardHolder return null
      // and showStale report true.
      if (m_hwObj instanceof HardwareMig)
      {
         m_mig = (HardwareMig) m_hwObj;
      }
   }

   @Override
   protected void installTclEventListeners()
   {
      // The same shared broker is asked in cleanup to remove every listener registered by this
      // view.
      HTclEventBroker broker = HTclEventBroker.sharedInstance();

      broker.addListener(RDITclEventType.HW_SERVER_CLOSE, null, this);
      broker.addListener(RDITclEventType.HW_DEVICE_UPDATE, null, this);

      broker.addListener(RDITclEventType.HW_MIG_DELETE, null, this);
      broker.addListener(RDITclEventType.HW_MIG_CHANGE, null, this);
      broker.addListener(RDITclEventType.HW_MIG_REFRESH, null, this);
   }

   @Override
   protected MemDashboardHolder createDashboardHolder()
   {
      // Relies on setupHardwareObject having already stored the MIG.
      if (m_mig != null)
      {
         m_migDashboardHolder = new MigDashboardHolder(m_projectTab, m_mig, getResource());

         return m_migDashboardHolder;
      }

      return null;
   }

   public void setStaleBannerAsCalIsDisabled()
   {
      // Needs the toolbar toggle from additionalToolbar to exist, because the inline button reuses
      // its name and forwards clicks to it.
      m_staleBanner.setType(StaleBanner.BannerType.WARNING);

      JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
      panel.setBorder(SwingUtils.createEmptyBorder(0, 7, 0, 0));
      panel.setOpaque(false);

      panel.add(new HLabel("MIG auto-update has been disabled. Press the "));

      String name = m_autoRefreshBtn.getName();
      String tip = "MIG auto-update has been disabled. Press auto-update button to refresh MIG dashboard.";
      panel.add(HDefaultOverlayable.createButton(HIcon.REFRESH, name, PAResourceItoN.MigDashboardView_MIG_AUTO_UPDATE_HAS_BEEN_DISABLED_PRESS, new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            // Clicking the toolbar toggle sends the banner button through the same auto-refresh
            // path in actionPerformed.
            m_autoRefreshBtn.doClick();
         }
      }));

      panel.add(new HLabel(" button to enable."));

      JPanel mainPanel = m_staleBanner.getMainPanel();
      // Replaces whatever the banner showed before, then revalidates and repaints so Swing lays
      // out the new children.
      mainPanel.removeAll();
      mainPanel.add(panel, BorderLayout.CENTER);
      mainPanel.revalidate();
      mainPanel.repaint();
      m_staleBanner.setVisible(true);
   }

   @Override
   protected void setStaleContent()
   {
      if (m_staleBanner != null)
      {
         ArrayList<StaleAction> staleActionList = new ArrayList<StaleAction>();

         m_staleBanner.setType(StaleBanner.BannerType.BUSY);

         String msg = "Calibration of MIG core is in progress...";
         String tip = "Calibrating MIG core";
         staleActionList.add(new StaleAction(msg, PAResourceItoN.MigDashboardView_CALIBRATING_MIG_CORE));

         m_staleBanner.update(staleActionList);
      }
   }

   @Override
   protected boolean showStale()
   {
      if (m_mig != null)
      {
         // With a MIG present, the banner state follows its calibration-in-progress flag.
         return m_mig.isCalProgress();
      }

      return true;
   }

   @Override
   protected void createExpandCollapseButtons()
   {
   }

   @Override
   protected void additionalToolbar()
   {
      m_toolBar.addSeparator();

      String msg = "Auto Update MIG";
      String tip = "If current MIG refresh rate is zero, press this button will set refresh rate to non-zero, vice versa";
      // The command string "auto_refresh" is what actionPerformed switches on.
      m_autoRefreshBtn = m_toolBar.createToggleButton("auto_refresh", HIcon.REFRESH, msg, PAResourceItoN.MigDashboardView_IF_CURRENT_MIG_REFRESH_RATE_ZERO);
   }

   @Override
   public void updateAdditionalToolbar()
   {
      if (m_mig != null)
      {
         // The toggle shows as on when the refresh rate is non-zero or when a start request is
         // pending. For example, zero rate with isStartingRefresh true still shows it selected.
         m_autoRefreshBtn.setSelected(!m_mig.isZeroRefreshRate() || m_mig.isStartingRefresh());
      }
   }

   public HardwareMig getMig()
   {
      return m_mig;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      ArrayList<Selectable> selectables = new ArrayList<Selectable>(1);
      selectables.add(m_mig);

      String cmd = e.getActionCommand();

      switch (cmd)
      {
         case "auto_refresh":
            //select first, then command will apply to selection
            m_projectTab.getSelection().setSelection(selectables, this);

            if (m_mig != null)
            {
               CommandHandler commandHandler;
               // A zero rate means auto-refresh is off, so the start command is chosen, and
               // otherwise the stop command. The starting flag is set before the command runs, so
               // updateAdditionalToolbar can show the pending state.
               if (m_mig.isZeroRefreshRate())
               {
                  m_mig.startingAutoRefresh(true);
                  commandHandler = m_projectTab.findCommand(PACommandNames.START_AUTO_REFRESH);
               }
               else
               {
                  m_mig.startingAutoRefresh(false);
                  commandHandler = m_projectTab.findCommand(PACommandNames.STOP_AUTO_REFRESH);
               }
               // The command runs only if its handler allows it, which applies to the selection
               // set just above.
               if (commandHandler.canRunCommand())
               {
                  commandHandler.runCommand();
               }
            }
            break;
      }
   }


   @Override
   public void handleTclEvent(HTclEvent event)
   {
      RDITclEventType eventType = (RDITclEventType) event.getType();
      HardwareMig mig = null;

      switch (eventType)
      {
         case HW_MIG_DELETE:
            // Acts only in the before phase of the delete, comparing the event's MIG with the
            // holder's hardware object.
            if (event.isBefore())
            {
               mig = new HardwareMig(event.getDataCPtr());

               if ((mig != null) && (m_migDashboardHolder != null) && mig.equals(m_migDashboardHolder.getMem()))
               {
                  //clean up childs
                  m_migDashboardHolder.removeAll();
               }
            }
            break;

         case HW_SERVER_CLOSE:
            if (m_migDashboardHolder != null)
            {
               m_migDashboardHolder.removeAll();
            }
            break;

         case HW_MIG_CHANGE:
         case HW_MIG_REFRESH:
            // Events for other MIGs are ignored because the wrapped pointer must equal the
            // holder's hardware object.
            mig = new HardwareMig(event.getDataCPtr());

            if ((mig != null) && (m_migDashboardHolder != null) && mig.equals(m_migDashboardHolder.getMem()))
            {
               // Update Window/Tabs
               m_migDashboardHolder.reset();
               // The stale banner is refreshed from this view's own MIG after the holder reset.
               updateStale(m_mig.isCalProgress());
            }
            break;

         default:
            break;
      }
   }

   @Override
   public void cleanup()
   {
      // Listeners are removed first, so no Tcl event reaches the view while it is being torn down.
      HTclEventBroker.sharedInstance().removeAllListeners(this);

      // must sequentially remove all children here
      dashboardCleanup();

      // holder cleanup must be called to do chart cleanup...
      m_migDashboardHolder.cleanup();
      // The reference is dropped because the holder's tables are null after its cleanup.
      m_migDashboardHolder = null;

      super.cleanup();

      removeAll();
   }

   @Override
   public boolean canZoomIn()
   {
      return canZoom();
   }

   @Override
   public boolean canZoomOut()
   {
      return canZoom();
   }

   @Override
   public boolean canZoom()
   {
      if ((m_migDashboardHolder != null) && (m_migDashboardHolder.m_calibrationMarginsPanel != null))
      {
         // Zoom is offered only when a chart is shown, not the table.
         return !m_migDashboardHolder.m_calibrationMarginsPanel.isShowingTable();
      }
      return false;
   }

   @Override
   public void zoomIn()
   {
      // Each zoom action needs the holder, the panel and an active chart; if any is missing, the
      // action does nothing.
      if ((m_migDashboardHolder != null) && (m_migDashboardHolder.m_calibrationMarginsPanel != null) &&
         (m_migDashboardHolder.m_calibrationMarginsPanel.getActiveChart() != null))
      {
         m_migDashboardHolder.m_calibrationMarginsPanel.getActiveChart().zoomIn();
      }
   }

   @Override
   public void zoomOut()
   {
      if ((m_migDashboardHolder != null) && (m_migDashboardHolder.m_calibrationMarginsPanel != null) &&
         (m_migDashboardHolder.m_calibrationMarginsPanel.getActiveChart() != null))
      {
         m_migDashboardHolder.m_calibrationMarginsPanel.getActiveChart().zoomOut();
      }
   }

   @Override
   public void zoomFit()
   {
      if ((m_migDashboardHolder != null) && (m_migDashboardHolder.m_calibrationMarginsPanel != null)
         && (m_migDashboardHolder.m_calibrationMarginsPanel.getActiveChart() != null))
      {
         m_migDashboardHolder.m_calibrationMarginsPanel.getActiveChart().zoomFit();
      }
   }

   @Override
   public void zoomArea()
   {
   }
}
