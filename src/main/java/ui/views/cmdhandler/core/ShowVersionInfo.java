/*
 * Shows an IP's version or change-log file in a read-only, monospaced editor inside a non-modal
 * dialog. The wrapper-based displayInfo and showInfo both route to the static displayInfo, using
 * the path the wrapper reports. The static method builds the editor, loads the file and wraps it
 * in a dialog with a Close reply panel. It does nothing if the path does not exist. The remaining
 * overrides supply the availability check, handler name, title and start message.
 */
package ui.views.cmdhandler.core;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPDataWrapper;
import ui.dlg.common.BaseDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceQtoS;
import ui.resource.RDIResource;
import ui.resource.RDIResourceCommand;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.workspace.texteditor.HCodeEditor;
import ui.views.workspace.texteditor.HInputHandler;

public class ShowVersionInfo extends ShowCoreInfo
{
  public ShowVersionInfo( ProjectTab p_projTab, boolean fromProject )
  {
    super( p_projTab, fromProject );
  }

  @Override protected boolean hasInfoAvailable( IPDataWrapper p_ip )
  {
    return p_ip.hasVersionInfo();
  }

  @Override public String getHandlerName()
  {
    return "ShowVersionInfo";
  }

  @Override protected boolean displayInfo(
    IPDataWrapper p_ip, StringVector p_filePaths, TaskStatus p_status )
  {
    String status = "Display info";
    String versionInfoPath = p_ip.getVersionInfoPath();
    
    // The path comes from the wrapper rather than from p_filePaths, and the result is true even
    // when the file is missing and nothing is shown.
    displayInfo( m_projTab, p_ip.getDisplayName(), versionInfoPath, PAResourceQtoS.ShowVersionInfo_DISPLAY_INFO );
    return true;
  }
  
  public static void displayInfo( ProjectTab p_projectTab, String p_ipName, String p_filePath, HResource p_command )
  {
    File changeLogFile = new File( p_filePath );
    // A missing file ends the call quietly, with no dialog and no message.
    if( changeLogFile.exists() )
    {
      // An anonymous subclass of the editor fixes the font to Monospaced and replaces the context
      // menu. The flag and command resource are handed to the editor unchanged.
      HCodeEditor editor = new HCodeEditor( p_projectTab, true, p_command )
      {
        @Override public Font getFont()
        {
          return HLookAndFeelUtils.createFont( "Monospaced" );
        }
        
        @Override public JPopupMenu getComponentPopupMenu()
        {
          // Until the editor is displayed, no context menu is offered. The m_isDisplayed field is
          // inherited from the editor.
          if( !m_isDisplayed ) 
          {
            return null;
          }
          JPopupMenu popup = new HPopupMenu();

          popup.add( new HMenuItem( getPopupMenuAction( HInputHandler.COPY ), RDIResourceCommand.RDICommands_COPY ) );
          popup.addSeparator();
          popup.add( new HMenuItem( getPopupMenuAction( HInputHandler.FIND ), RDIResourceCommand.RDICommands_FIND ) );
          popup.addSeparator();
          popup.add( new HMenuItem( getPopupMenuAction( HInputHandler.SELECT_ALL ), RDIResource.HInputHandler_SELECT_ALL ) );

          return popup;
        }
      };
      // The editor is read-only and hides line numbers, so the dialog can only view the file.
      editor.setEditable( false );
      editor.setLineNumberVisible( false );
      try
      {
        // If loading throws HCodeEditorException, the exception is swallowed and the dialog still
        // opens, with an empty editor.
        editor.open( changeLogFile );
      }
      catch( HCodeEditor.HCodeEditorException e )
      {
        // do nothing, the data will just be blank
      }
    
      // The dialog is non-modal (false) and parented to the topmost dialog over the tab's frame.
      // Its title carries the IP name, it offers only a Close option, and the editor is its
      // content.
      BaseDialog dialog = new BaseDialog( 
        SwingUtils.getTopDialog( p_projectTab.getTopLevelFrame() ), 
        "Change Log for " + p_ipName, false, 
        BaseDialog.OptionType.CLOSE_OPTION, 
        editor )
      {
        // wrap the content pane and put the reply panel below it
        @Override public void setContentPane( Container contentPane )
        {
          // The given pane is nested in the center of a BorderLayout panel, with the panel from
          // createReplyPanel placed south, so the Close button sits below the editor.
          JPanel content = new JPanel( new BorderLayout() );
          
          JPanel innerContent = new JPanel( new BorderLayout() );
          innerContent.add( contentPane, BorderLayout.CENTER );
          content.add( innerContent, BorderLayout.CENTER );
          content.add( createReplyPanel(), BorderLayout.SOUTH );
          
          super.setContentPane( content );      
        }
      };
      // The 700 by 500 size goes through SwingUtils.scaleSize before being applied.
      dialog.setPreferredSize( SwingUtils.scaleSize( 700, 500 ) );
      dialog.showDialog();
    }    
  }

  @Override public boolean requiresTcl()
  {
    return false;
  }

  @Override protected String getInitMessage()
  {
    return "Displaying IP Version Information...";
  }

  @Override protected String getTitle()
  {
    return PACommandNames.SHOW_CHANGE_LOG.getCaption( true );
  }

  @Override protected void showInfo( IPDataWrapper p_ip )
  {
    // A null wrapper is ignored. Otherwise the wrapper-based displayInfo runs with null paths and
    // status, which it does not read.
    if( p_ip == null ) return;
    
    displayInfo( p_ip, null, null );
  }
}
