/*
 * Builds a form for choosing a new constraints file's type, name and location, and turns what the
 * user entered into a file name or a File. The location row differs by mode: IP edit projects get
 * a directory chooser panel, and other projects get a combo box whose entries are the
 * project-local tag and a choose-location entry. getFileName completes the typed name with a
 * default extension and can prefix the location. getFileFromFileName and validateData resolve the
 * same location in the same three ways, so changes to that logic must be made in all three places.
 */
package ui.dlg.design.constraints;

import java.awt.Component;
import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentListener;

import ui.data.design.FileSet;
import ui.data.design.SrcFileType;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.design.source.SrcTypeChooser;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;

@SuppressWarnings("serial")
public class CreateConstraintsFilePanel extends GridPanel
{
   /**
    * Built in init with a single entry, the XDC source type, which supplies the extension added to
    * names typed without one.
    */
   private SrcTypeChooser m_typeCB;
   private HTextField m_fileNameTF;
   /**
    * Only one of m_dirChooserCB and m_dirChooser is created, depending on m_isIPEditProject; the
    * other stays null, so every use checks the mode first.
    */
   private HComboBox m_dirChooserCB;
   private HFileChooserPanel m_dirChooser;
   private boolean m_isIPEditProject;
   /**
    * Directory used when the project-local tag is selected. It may be null, and then no directory
    * is resolved.
    */
   private File m_saveDir;
   private FileSet.ConstrSetType m_constrSetType;
   private String m_title;
   private Component m_parent;

   public static final String PROJECT_SOURCES_DIRECTORY_TAG = "<Local to Project>";
   private static final String CHOOSE_LOCATION = "Choose Location...";

   public CreateConstraintsFilePanel(File saveDir, FileSet.ConstrSetType type, String title, Component parent, 
	 boolean addBorder, boolean isIPEditProject)
   {
      super(addBorder ? SwingUtils.createTitledBorder("File type, name and location") : null, new Insets(3, 3, 3, 3));
	  
      m_saveDir = saveDir;
      m_constrSetType = type;
      m_title = title;
      m_parent = parent;
      m_isIPEditProject = isIPEditProject;

      init();
   }

   /**
    * Adds the given listener for changes in the file name
    * @param l
    */
   public void addDocumentListener(DocumentListener l)
   {
      m_fileNameTF.getDocument().addDocumentListener(l);
   }

   /**
    * removes the given listener for changes in the file name
    * @param l
    */
   public void removeDocumentListener(DocumentListener l)
   {
      m_fileNameTF.getDocument().removeDocumentListener(l);
   }

   public boolean isLocalToProject()
   {
       // Guards against the null combo box of IP edit mode, where this always returns false.
       Object dir = (m_dirChooserCB != null) ? m_dirChooserCB.getSelectedItem() : null;
      return PROJECT_SOURCES_DIRECTORY_TAG.equals(dir);
   }
   
   /**
    * Returns the full file name entered by the user, including optional directory path
    * @param isPrependTag - prepend "<Local to Project>" if the file name has no path name associated
    * @return the file name given by the user or <code>null</code> if no name was entered
    */
   public String getFileName(boolean isPrependTag)
   {

      // Trims the text, so a name of only spaces counts as empty and gives null.
      String fileName = m_fileNameTF.getText().trim();
      if (fileName.isEmpty())
      {
        return null;
      }
      
      // check if file name already has a type extension
      String ext = HFileUtils.getExtension(fileName);
      // Example: "pins" has no extension, so it becomes "pins." plus the default extension of the
      // selected type. If the set type is null or not XDC, the UCF extension is used instead.
      if (!Strings.isValid(ext))
      {
        // file name has no extension, append default
        String defaultTypeExt = (m_constrSetType != null) && m_constrSetType.isXDC() ?
	          ((SrcFileType) m_typeCB.getSelectedItem()).getDefaultTypeExt() :
              SrcFileType.getUCF().getDefaultTypeExt();

              fileName += "." + defaultTypeExt;
      }
      
      // Append optional directory path
      if (isPrependTag)
      {
        // The IP edit check must come first, because m_dirChooserCB is null in that mode and the
        // next branch would throw.
        if (m_isIPEditProject)
        {
          fileName = HFileUtils.appendFileSeparator(m_dirChooser.getDirectoryName(false, false)) + fileName;
        }
        else if (m_dirChooserCB.getSelectedItem().equals(PROJECT_SOURCES_DIRECTORY_TAG))
        {
           // Always joined with the Linux separator, which gives "<Local to
           // Project>/pins.xdc"-style names whatever the platform.
           fileName = PROJECT_SOURCES_DIRECTORY_TAG + 
                 HFileUtils.LINUX_FILE_SEPARATOR_STR + fileName;
        }
        else 
        {
          // add directory path to file name
          fileName = HFileUtils.appendFileSeparator
          ((String) (m_dirChooserCB.getSelectedItem())) + fileName;
        }
      }
      
      return fileName;
   }

   public File getFileFromFileName()
   {
      String dir = null;
      if (m_isIPEditProject)
      {
        dir = m_dirChooser.getDirectoryName(false, false);
      }
      else if (!m_dirChooserCB.getSelectedItem().equals(PROJECT_SOURCES_DIRECTORY_TAG))
      {
        dir = (String) m_dirChooserCB.getSelectedItem();
      }
      else
      {
        if (m_saveDir != null)
        {
           // If m_saveDir is null, dir stays null and the result below is a relative File of the
           // bare name.
           dir = HFileUtils.getCanonicalPath(m_saveDir, false);
        }
      }
      
      if (dir != null)
      {
    	// Example: dir "/work/c" and name "a.xdc" give the File "/work/c/a.xdc". The name is
    	// computed without the tag, so the location is never added twice.
    	return new File(HFileUtils.appendFileSeparator(dir) + getFileName(false));
      }
      
      return new File(getFileName(false));
   }

   public boolean validateData()
   {
      // Validated without the location prefix, so the checks below apply to the bare name.
      String fileName = getFileName(false);
      if (fileName != null && !fileName.isEmpty())
      {
	 // The ASCII check runs first and shows its own message. It returns before msg is built.
	 if (!isFileNameAscii(fileName))
         {
            return false;
         }
	  
         StringBuffer msg = new StringBuffer();
         // Check for illegal characters in the file name
         if (!TclTaskHelpers.isLegalFileName(fileName, msg))
         {
            HOptionPane.showMessageDialog
	       (this, msg, m_title, JOptionPane.WARNING_MESSAGE);
            return false;
         }
         
         // Check for slashes in the file name
         if (fileName.contains("/") || fileName.contains("\\"))
         {
            msg.append(" '" + fileName + "' cannot have slashes.");
            HOptionPane.showMessageDialog
	       (this, msg, m_title, JOptionPane.WARNING_MESSAGE);
            return false;
         }
	  
         // Check for an existing target file
         String dir = null;
         if (m_isIPEditProject)
         {
           dir = m_dirChooser.getDirectoryName(false, false);
         }
         else if (!m_dirChooserCB.getSelectedItem().equals(PROJECT_SOURCES_DIRECTORY_TAG))
         {
           dir = (String) m_dirChooserCB.getSelectedItem();
         }
         else
         {
           dir = m_saveDir != null ? HFileUtils.getCanonicalPath(m_saveDir, false) : null;
         }
	  
	 // The existence check is skipped when no directory resolves, that is, local-to-project with a
	 // null save directory.
	 if (dir != null && new File(HFileUtils.appendFileSeparator(dir) + fileName).exists())
         {
	    msg.append(" '" + fileName + "' already exists. Please enter another name.");
	    HOptionPane.showMessageDialog
	       (this, msg, m_title, JOptionPane.WARNING_MESSAGE);
	    return false;
         }
      }
      else
      {
	 // Reached for a null result, which covers both an empty field and one of only spaces.
	 String msg = "Please enter a file name.";
	 HOptionPane.showMessageDialog(this, msg, m_title, JOptionPane.WARNING_MESSAGE);
	 return false;
      }
      
      return true;
   }
   
   // check if the given string contains non-ASCII characters
   private boolean isFileNameAscii(String fileName)
   {
	  boolean isAscii = HFileUtils.isValidPath(fileName);
	  if (!isAscii)
	  {
		 SwingUtils.issueUseASCIIMessage(this, "in your file name");
	  }
	  return isAscii;
   }
   
   
   private void init()
   {
      int gridy = 0;
      String tip = "File Type";

      // Labels are placed in column 0 and controls in column 1, and gridy advances one row for
      // each field.
      m_typeCB = new SrcTypeChooser(Arrays.asList(new SrcFileType[] { SrcFileType.getXDC() }),
            PAResourceAtoD.CreateConstraintsFilePanel_FILE_TYPE);
      
      JLabel label = createLabel(0, gridy, "File type:", m_typeCB, null);
      this.addComponent(1, gridy, m_typeCB, true);
      label.setLabelFor(m_typeCB);
      gridy++;
      
      m_fileNameTF = createTextField(0, gridy, "File name:", "", 
	    PAResourceAtoD.CreateConstraintsFilePanel_FILE_NAME, true, true);
      gridy++;
      
      // Supplies the combo box entries in order. PROJECT_SOURCES_DIRECTORY_TAG is also passed
      // below as the initially selected item.
      ArrayList<String> list = new ArrayList<String>(3)
      {{
        add(PROJECT_SOURCES_DIRECTORY_TAG);
        add(CHOOSE_LOCATION);
      }};
      
      if (m_isIPEditProject)
      {
        createLabel(0, gridy, "File location: ");
        tip = "Specify file directory";        
        // gridy++ moves to the next row after the chooser is placed.
        this.addComponent(1, gridy++,
            m_dirChooser = new HFileChooserPanel(getParent(), tip,
            "", true, true, PAResourceAtoD.CreateConstraintsFilePanel_SPECIFY_FILE_DIRECTORY), true);
      }
      else
      {
        m_dirChooserCB = createDirectoryChooserComboBox(0, gridy, "File location:",
            PAResourceAtoD.CreateConstraintsFilePanel_FILE_LOCATION,
            list.iterator(), PROJECT_SOURCES_DIRECTORY_TAG, m_parent, true);
      }
      
      // The mnemonic is put on the label most recently created by this panel, which is the one for
      // the location row.
      getLastLabel().setDisplayedMnemonic('E');

      // Requests focus for the name field so the user can start typing there.
      m_fileNameTF.requestFocusInWindow();
   }
}
