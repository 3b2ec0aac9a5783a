package ui.dlg;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.list.HList;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.ProjectTab;

/**
 * This class creates a dialog that prompts the user to select a fileset. It
 * lists the given file sets. The caller decides whether the files need to be
 * moved around based on the selected fileset.
 * 
 *
 */
public class FileSetChooserDialog extends BaseMsgDialog
{
   private JList m_list;
   private Collection<FileSet> m_fileSets;
   private ArrayList<SrcFile> m_files;
   private FileSet m_selectedFileSet;
   private String m_fileSetTypeStr;

   /**
    * Instantiates a new file set chooser dialog.
    * 
    * @param tab
    *           the tab
    * @param fileSets
    *           the file sets
    * @param files
    *           the files
    * @param newFileSetType
    *           the new file set type
    */
   public FileSetChooserDialog( ProjectTab tab,
         Collection<FileSet> fileSets, ArrayList<SrcFile> files,
         String newFileSetType )
   {
      // The type string also feeds the dialog text, which lowercases it, so it must not be null.
      super( tab.getTopLevelFrame(), "Choose " + newFileSetType + " Set" );
      m_fileSets = fileSets;
      m_files = files;
      m_fileSetTypeStr = newFileSetType;

      init();
   }

   /**
    * Information on user format.
    * 
    * @return the info text
    */
   @Override
   protected String getInfoText()
   {
      String info;
      // With a single file, the message names it by index 0. An empty list would throw here.
      if ( m_files.size() > 1 )
      {
         info = "In order to change the selected files to "
               + m_fileSetTypeStr.toLowerCase() + ", \n"
               + "you will need to move them to a "
               + m_fileSetTypeStr.toLowerCase() + " set."
               + " \nPlease choose one from the list below.";
      }
      else
      {
         info = "In order to change '" + m_files.get( 0 ).getName()
               + "' to a " + m_fileSetTypeStr.toLowerCase() + ", \n"
               + "you will need to move it to a "
               + m_fileSetTypeStr.toLowerCase() + " set."
               + " \nPlease choose one from the list below.";
      }
      return info;
   }

   /**
    * Create and customize an appropriate panel for this dialog.
    */
   @Override
   protected Component createActionContent()
   {
      String tip;
      GridPanel panel = getBorderedPanel( m_fileSetTypeStr + " Sets" );

      // create a single selection list of the file sets
      {
         tip = "File Sets";

         tip = "File Sets List";
         // The list is a snapshot of the collection at creation time; later changes to m_fileSets
         // are not shown.
         m_list = new HList(
               m_fileSets.toArray( new FileSet[ m_fileSets.size() ] ),
               PAResourceEtoH.FileSetChooserDialog_FILE_SETS_LIST );

         JScrollPane pane = new HScrollPane( m_list );
         DefaultListSelectionModel model = new DefaultListSelectionModel();
         // Single selection guarantees getSelectedValue returns the one chosen set.
         model.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
         model.setLeadAnchorNotificationEnabled( false );
         m_list.setSelectionModel( model );

         panel.addComponent( 0, 0, pane, true );
      }

      return panel;
   }

   @Override
   public void onOK()
   {
      // With no selection, the dialog stays open and shows an error instead of closing.
      FileSet fileset = (FileSet) m_list.getSelectedValue();
      if ( null == fileset )
      {
         String msg = "Please select a "
               + m_fileSetTypeStr.toLowerCase() + " set from the list.";
         HOptionPane.showMessageDialog( this, msg, "Choose "
               + m_fileSetTypeStr + " Set", JOptionPane.ERROR_MESSAGE );
         return;
      }
      // The selection is stored only on a valid OK, so getFileSet returns null after a cancel.
      m_selectedFileSet = fileset;
      super.onOK();
   }

   /**
    * Return set selected by user.
    * 
    * @return - FileSet selected by user.
    */
   public FileSet getFileSet()
   {
      return m_selectedFileSet;
   }
}
