package ui.frank.cmd;

import java.awt.Component;
import java.awt.Dialog;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.frank.cmd.helper.FrankCommandHandler;
import ui.frank.setting.dialog.FrankSettingsDialog;
import ui.frank.util.FrankUtils;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.views.BaseTab;

/**
 * Opens the settings dialog; a single static dialog is shared by all handler instances and rebuilt
 * when the active main window changes.
 */
public class FrankToolsSettingsHandler extends FrankCommandHandler
{
  //////////////
  // OBJECTS //
  //////////////
  
  private static FrankSettingsDialog ms_settingsDialog;
  private String m_pageToFront;
  
  ////////////////
  // CONSTRUCTS //
  ////////////////
  
  public FrankToolsSettingsHandler(
    BaseTab tab )
  {
    super( tab );
  }

  ////////////////////////
  // CLASS FUNCTIONS    //
  ////////////////////////

  public static void resetToolSettings()
  {
    if( ms_settingsDialog != null )
    {
      ms_settingsDialog.cleanup();
    }
    
    ms_settingsDialog = null;
  }

  @Override
  protected boolean canRun()
  {
    return canShow();
  }
  
  @Override
  public boolean canShow()
  {
    return HSystem.enableToolSettings();
  }
  
  ////////////////////////
  // INTERFACE METHODS  //
  ////////////////////////
  
  @Override
  public void run()
  {
    // run later
    SwingUtilities.invokeLater( () -> {
      _run();
    } );
  }

  ////////////////////////
  // CLASS METHODS      //
  ////////////////////////

   /**
    * Update settings dialog, if needed
    *
    */
   private void updateSettingsDialog()
   {
      MainWindow mainWindow = FrankUtils.getActiveMainWindow();

      // does the current settings dialog have the right main window?
      if( ms_settingsDialog == null || HSystem.isRegressionMode() )
      {
         // create the dialog if needed
         createSettingsDialog( mainWindow );
      }
      else if( ms_settingsDialog.getMainWindow() != mainWindow )
      {
         // does the current dialog have pending changes?
         if( ms_settingsDialog.isVisible()
             && ms_settingsDialog.getApplyButton().isEnabled() )
         {
            // ask whether to save the changes
            ms_settingsDialog.toFront();
            
            int choice = HOptionPane.showConfirmDialog(
               ms_settingsDialog,
               "There are unsaved changes.\n Do you want to save your changes?", //$NON-NLS-1$
               "Save Settings", //$NON-NLS-1$
               JOptionPane.YES_NO_OPTION,
               JOptionPane.QUESTION_MESSAGE );
            
            // yes?
            if( choice == JOptionPane.YES_OPTION )
            {
               ms_settingsDialog.getOKButton().doClick();
            }
            
            // no?
            else
            {
               ms_settingsDialog.getCancelButton().doClick();
            }
         }

         // cleanup old reference
         ms_settingsDialog.closeDialog();
         
         // create the dialog
         createSettingsDialog( mainWindow );
      }
      else
      {
         // just update
         ms_settingsDialog.updateSettings();
      }
   }

   /**
    * Any existing dialog is cleaned up first. The parent owns the window, while the active main
    * window supplies the data and active tab.
    */
   private void createSettingsDialog(
      Component parent )
   {
      // create from scratch
      MainWindow mainWindow = FrankUtils.getActiveMainWindow();
      resetToolSettings();
      ms_settingsDialog = new FrankSettingsDialog(
         parent,
         mainWindow,
         HSystem.getAppName() + " Settings", //$NON-NLS-1$
         mainWindow.getActiveTab() );
   }

   public FrankSettingsDialog getSettingsDialog(boolean isCreate)
   {
      MainWindow mainWindow = FrankUtils.getActiveMainWindow();
      
      // With isCreate false no dialog is built; when none is held, any visible settings dialog on
      // the main frame is returned instead, else null.
      if( isCreate )
      {
         if( HSystem.isRegressionMode() )
         {
            resetToolSettings();
         }

         if( ms_settingsDialog == null )
         {
            // create from scratch
            createSettingsDialog( mainWindow );
         }
      }
      else
      {
         // are we using the settings dialog owned by this handler?
         if( ms_settingsDialog == null )
         {
            // search for a settings dialog to our parent
            ArrayList<Dialog> allDialogs =
               SwingUtils.getAllVisibleDialogs( mainWindow.getFrame() );
            for( Dialog dialog : allDialogs )
            {
               // end here?
               if( dialog instanceof FrankSettingsDialog )
               {
                  // use it
                  return ( FrankSettingsDialog )dialog;
               }
            }
         }
      }

      // default dialog
      return ms_settingsDialog;
   }

   /**
    * Always discards the current dialog and builds a new one under the given parent.
    */
   public FrankSettingsDialog getSettingsDialog(Component parent)
   {
      // create from scratch
      createSettingsDialog( parent );
      
      // return settings dialog
      return ms_settingsDialog;
   }
   
   @Override
   public String getHandlerName()
   {
    return "FrankToolsSettings"; //$NON-NLS-1$
   }

  @Override
  public boolean requiresTcl()
  {
    // does not require TCL
    return false;
  }
   
   private void _run()
   {
      MainWindow mainWindow = FrankUtils.getActiveMainWindow();
      ArrayList<Dialog> dialogs = SwingUtils.getAllVisibleDialogs( mainWindow.getFrame() );
      // A visible settings dialog is just brought to front, optionally on the requested page, so
      // no second copy opens.
      for( Dialog dlg : dialogs )
      {
        if( dlg instanceof FrankSettingsDialog )
        {
          // select a page?
          if( m_pageToFront != null )
          {
            ( ( FrankSettingsDialog )dlg ).setActivePage( m_pageToFront );
          }
          dlg.toFront();
          return;
        }
      }
      
      // update the settings dialog as needed
      updateSettingsDialog();
    
      // show the dialog
      ms_settingsDialog.showDialog();
      
      // select a page?
      if( m_pageToFront != null )
      {
        ms_settingsDialog.setActivePage( m_pageToFront );
      }
   }
}
