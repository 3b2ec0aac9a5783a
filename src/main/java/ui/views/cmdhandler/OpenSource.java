/*
 * Shows a popup centred on the main window in which the user picks source files. Pressing Enter or
 * double-clicking in its tree table hides the popup and runs the open-sources command, but only
 * when at least one item is selected. The command is offered only outside checkpoints, pin
 * planning mode and the standalone lab tools mode, and it runs under the same conditions.
 */
package ui.views.cmdhandler;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import ui.data.Selectable;
import ui.dlg.design.source.OpenSourcePopup;
import ui.frmwork.PACommandNames;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

/**
 * This command handler presents a popup for the user to quickly open some
 * source file(s).
 * 
 */
public class OpenSource extends ProjectCommandHandler
{
   public OpenSource(ProjectTab tab)
   {
      super(tab);
   }

   /*
    * (non-Javadoc)
    * 
    * @see ui.views.cmdhandler.project.ProjectCommandHandler#canRun()
    */
   @Override
   protected boolean canRun()
   {
      // Running is allowed exactly when showing is, so both follow the three mode checks in
      // canShow.
      return canShow();
   }

   /*
    * (non-Javadoc)
    * 
    * @see ui.views.cmdhandler.project.ProjectCommandHandler#canShow()
    */
   @Override
   public boolean canShow()
   {
      return !isCheckpoint() && !m_project.isPinPlanningMode()
            && !HSystem.isLabtoolsStandaloneMode();
   }

   /*
    * (non-Javadoc)
    * 
    * @see ui.views.cmdhandler.project.ProjectCommandHandler#run()
    */
   @Override
   protected void run()
   {
      final OpenSourcePopup popup = new OpenSourcePopup(m_projTab);
      popup.setOwner(m_mainWindow);
      popup.removeExcludedComponent(m_mainWindow);

      // allow the ENTER key to be pressed or selected items to be double clicked
      ActionListener addAction = new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            ArrayList<Selectable> col = popup.getTreeTable().getSelectedModelObjects();
            // An empty selection does nothing, so Enter or a double click on no item leaves the
            // popup open.
            if (col.size() > 0)
            {
               popup.hidePopupImmediately(false);
               m_projTab.findCommand(PACommandNames.OPEN_SRCS).runCommand();
            }
         }
      };

      popup.getTreeTable().getTreeTable().addKeyListener(new KeyAdapter()
      {
         public void keyPressed(final KeyEvent e)
         {
           if (SwingUtils.isEnterKeyEvent(e))
           {
              // Both the key and mouse listeners call the shared action with a null event, which
              // it never reads.
              addAction.actionPerformed(null);
           }
         }
      });

      popup.getTreeTable().getTreeTable().addMouseListener(new MouseAdapter()
      {
         public void mouseClicked(MouseEvent e)
         {
            if (SwingUtils.isDoubleClick(e))
              addAction.actionPerformed(null);
         }
      });

      // set initial bounds
      Point point = m_mainWindow.getLocationOnScreen();
      Dimension size = m_mainWindow.getSize();
      int width = SwingUtils.scaleSize(400.0f);
      int height = SwingUtils.scaleSize(200.0f);
      popup.setPreferredSize(new Dimension(width, height));
      // Centres the popup on the main window: with the window at (100, 50), a size of 1200 by 800
      // and scaled sizes of 400 by 200, x is 100 + 600 - 200 = 500 and y is 50 + 400 - 100 = 350.
      int x = point.x + (size.width / 2) - (width / 2);
      int y = point.y + (size.height / 2) - (height / 2);

      popup.showPopup(x, y, m_mainWindow);
   }

   /*
    * (non-Javadoc)
    * 
    * @see ui.frmwork.cmd.CommandHandler#requiresTcl()
    */
   @Override
   public boolean requiresTcl()
   {
      // Showing the popup and opening files go through no Tcl command here.
      return false;
   }

   /*
    * (non-Javadoc)
    * 
    * @see ui.frmwork.cmd.CommandHandler#getHandlerName()
    */
   @Override
   public String getHandlerName()
   {
      return "OpenSource"; //$NON-NLS-1$
   }
}
