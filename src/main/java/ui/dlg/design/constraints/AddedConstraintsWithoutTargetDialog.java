/*
 * Asks where unsaved constraints should be written: either a new file named in a
 * CreateConstraintsFilePanel or an existing constraints file from the design's constraint set. One
 * ChangeListener is attached to both radio buttons, the file-name document and the combo box
 * popup, and every event runs update, which syncs which widgets are enabled and the OK button.
 * closeDialog detaches that listener from all four sources. After OK, callers read getFile and
 * isLocalToProject to learn the choice.
 */
package ui.dlg.design.constraints;

import com.jidesoft.list.StyledListCellRenderer;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JList;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.data.design.dai;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.views.ProjectTab;

public class AddedConstraintsWithoutTargetDialog extends BaseMsgDialog
{
   private static final String TITLE = "Save Constraints";
   
   public static final String PROJECT_SOURCES_DIRECTORY_TAG = "<Local to Project>";
   
   // The parent that shows this dialog:
   private ProjectTab m_projTab;
   
   private HRadioButton m_newFileRB;
   private HRadioButton m_existingFileRB;
   private CreateConstraintsFilePanel m_newFileCreator;
   private HComboBox m_existingFileSelector;
   private ComboBoxItem m_defaultDisplayItem;
   private ChangeListener m_changeListener;
   
   /**
    * Constructor
    */
   public AddedConstraintsWithoutTargetDialog(ProjectTab projectTab)
   {
      super(projectTab.getTopLevelFrame(), TITLE);
      
      m_projTab = projectTab;
      
      createPanels();
      
      // update reads the radio buttons, the combo box and m_okButton, so it must run after
      // createPanels has built them.
      update();
   }
   
   public boolean isLocalToProject()
   {
      return m_newFileCreator.isLocalToProject();
   }
   
   /**
    * @return the file entered for a new constraints file, or the selected existing constraints file
    */
   public File getFile()
   {
      File file;
      if (m_newFileRB.isSelected()) {
         file = m_newFileCreator.getFileFromFileName();
      } else {
         Object existingFile = m_existingFileSelector.getSelectedItem();
         // Holds because update enables OK in existing-file mode only when a real file item is
         // selected.
         assert (existingFile instanceof ComboBoxItem && existingFile != m_defaultDisplayItem);
         SrcFile srcFile = ((ComboBoxItem)existingFile).getSrcFile();
         file = srcFile.getFile();
      }
      return file;
   }
   
   @Override
   public void closeDialog()
   {
      m_newFileRB.removeItemListener(m_changeListener);
      m_newFileCreator.removeDocumentListener(m_changeListener);
      m_existingFileRB.removeItemListener(m_changeListener);
      m_existingFileSelector.removePopupMenuListener(m_changeListener);
      
      super.closeDialog();
   }
   
   @Override
   public void onOK()
   {
      // Only a new file name is validated; a failed check returns without closing, so the user can
      // correct the name.
      if (m_newFileRB.isSelected() && !m_newFileCreator.validateData()) {
         return;
      } 
      super.onOK();
   }
   
   @Override
   protected String getInfoText()
   {
      return "Select a target file to write new unsaved constraints to. " +
            "Choosing an existing file will update that file with the new constraints.";
   }
   
   @Override
   protected Component createActionContent()
   {
      m_changeListener = new ChangeListener();
      
      // Stuff all the content into a new grid panel and add it to the center panel:
      int gridy = 0;
      GridPanel gp = new GridPanel();
      
      ButtonGroup buttonGroup = new ButtonGroup();
      // gridy steps through rows 0 to 3: new-file radio, new-file panel, existing-file radio, then
      // the existing-file combo.
      m_newFileRB = gp.createRadioButton(0, gridy++, "Create a new file", PAResourceAtoD.AddedConstraintsWithoutTargetDialog_CREATE_NEW_FILE, buttonGroup, true, false, false);
      m_newFileRB.addItemListener(m_changeListener);
      
      m_newFileCreator = createNewConstrFilePanel();
      GridPanel gridPanel4NewFile = new GridPanel(null, new Insets(0, 50, 6, 50));
      gridPanel4NewFile.addComponent(1, 0, m_newFileCreator, true);
      gp.addComponent(0, gridy++, gridPanel4NewFile, true);
      m_newFileCreator.addDocumentListener(m_changeListener);

      m_existingFileRB = gp.createRadioButton(0, gridy++, "Select an existing file", PAResourceAtoD.AddedConstraintsWithoutTargetDialog_SELECT_EXISTING_FILE, buttonGroup, true, true, false);
      m_existingFileRB.addItemListener(m_changeListener);
      
      GridPanel gridPanel4ExtantFile = new GridPanel(null, new Insets(0, 50, 6, 50));
      m_existingFileSelector = gridPanel4ExtantFile.createComboBox(1, 0, null, PAResourceAtoD.AddedConstraintsWithoutTargetDialog_SELECT_EXISTING_FILE, getDefaultComboBoxItems().iterator(), false, true);
      gp.addComponent(0, gridy, gridPanel4ExtantFile, true);
      // Preselects the last entry, which is either the lone placeholder or the last listed file.
      // With files a, b and c, for example, c starts selected.
      m_existingFileSelector.setSelectedIndex(m_existingFileSelector.getItemCount()-1);
      m_existingFileSelector.addPopupMenuListener(m_changeListener);

      m_existingFileSelector.setRenderer(new StyledListCellRenderer()
      {
         public Component getListCellRendererComponent(final JList jList, Object value, int i, boolean b, boolean b1)
         {
            final Component c = super.getListCellRendererComponent(jList, value, i, b, b1);
            final SrcFile file = value instanceof ComboBoxItem ? ((ComboBoxItem) value).getSrcFile() : null;
            if (file != null) {
               setIcon(HIcon.CONSTRAINTS_FILE.getIcon());
               // The dropdown shows only the bare file name with the constraints icon; the
               // placeholder has no file and falls back to its toString text.
               setText(file.getFile().getName());
            }
            return c;
         }
      });
      
      return gp;
   }
   
   /**
    * Recomputes the existing files on every call. OK is enabled for a new file only when the name
    * is valid, and for an existing file only when a non-placeholder item is selected. An empty
    * name in new-file mode therefore leaves OK disabled.
    */
   private void update()
   {
      // Without existing constraint files, only a new file can be chosen
      if (getExistingConstrFiles().isEmpty()) {
         if (m_existingFileRB.isEnabled()) {
            m_existingFileRB.setEnabled(false);
         }
         if (m_existingFileRB.isSelected()) {
            m_newFileRB.setSelected(true);
         }
      }
      
      boolean isNewFileCreateActive = m_newFileRB.isSelected();
      m_newFileCreator.setEnabled(isNewFileCreateActive);
      m_existingFileSelector.setEnabled(!isNewFileCreateActive);
      
      boolean enableOK = false;
      if (m_newFileRB.isSelected() && Strings.isValid(m_newFileCreator.getFileName(false))) {
         enableOK = true;
      } else if (m_existingFileRB.isSelected()) {
         Object selectedFile = m_existingFileSelector.getSelectedItem();
         enableOK = selectedFile != null && selectedFile != m_defaultDisplayItem;
      }
      m_okButton.setEnabled(enableOK);
   }

   /**
    * Adds a placeholder only when no files qualify, and stores it in m_defaultDisplayItem. When
    * real files exist, that field stays null.
    */
   private List<ComboBoxItem> getDefaultComboBoxItems()
   {
      final List<ComboBoxItem> items = new ArrayList<ComboBoxItem>();
      for (SrcFile srcFile : getExistingConstrFiles()) {
         if (!srcFile.getType().isTclType()) {
            items.add(new ComboBoxItem(srcFile));
         }
      }
      if (items.isEmpty()) {
         items.add(m_defaultDisplayItem = new ComboBoxItem(null));
      }
      return items;
   }

   /**
    * Keeps only constraints-type files that are neither debug XDCs nor Tcl; UCF files are kept
    * only while the UCF type is enabled.
    */
   private List<SrcFile> getExistingConstrFiles()
   {
      final List<SrcFile> srcFiles = new ArrayList<SrcFile>();
      final boolean isUcfEnabled = SrcFileType.getUCF().isEnabled();
      for (SrcFile srcFile : m_projTab.getDesign().getConstrSet().getSrcFiles()) {
         final SrcFileType type = srcFile.getType();
         final boolean isDebugXdc = srcFile.getAttrs().getXdcType() == dai.get_HDDASrcAttrs_XdcType_XDC_DEBUG();
         if (type.isConstraintsType()
               && !isDebugXdc // Never save data to debug XDCs
               && !type.isTclType()
               && (!type.isUcfType() || isUcfEnabled))
         {
            srcFiles.add(srcFile);
         }
      }
      return srcFiles;
   }

   private CreateConstraintsFilePanel createNewConstrFilePanel()
   {
      // XDC is the default constraints type
      FileSet.ConstrSetType defaultCnsSetType = null;
      defaultCnsSetType = FileSet.ConstrSetType.XDC;
      // The last argument is true only when a project exists and is in IP-edit mode.
      return new CreateConstraintsFilePanel(null,
            defaultCnsSetType,
            "Create constraints file",
            m_projTab.getTopLevelFrame(),
            false,
            (m_projTab.getProject() != null) && m_projTab.getProject().isEditIP());
   }
   
   /**
    * Runs on every popup event; the containsItem check turns calls after the first removal into
    * no-ops.
    */
   private void removeDefaultDisplayItem() {
      if (m_existingFileSelector.containsItem(m_defaultDisplayItem)) {
         m_existingFileSelector.removeItem(m_defaultDisplayItem);
      }
   }

   /**
    * A null SrcFile marks the placeholder entry; real entries render their full path through
    * toString.
    */
   private static class ComboBoxItem {
      SrcFile m_srcFile;
      ComboBoxItem(SrcFile srcFile) {
         m_srcFile = srcFile;
      }
      SrcFile getSrcFile() {
         return m_srcFile;
      }
      public String toString() {
         if (m_srcFile != null) return m_srcFile.getFullPath();
         return "<select a target file>";
      }
   }
   
   /**
    * Routes every document, item and popup event to update. Popup events also drop the placeholder
    * first, so it disappears once the dropdown is opened.
    */
   private class ChangeListener implements ItemListener, PopupMenuListener, DocumentListener 
   {
      public void insertUpdate(DocumentEvent e)
      {
         update();
      }

      public void removeUpdate(DocumentEvent e)
      {
         update();
      }

      public void changedUpdate(DocumentEvent e)
      {
         update();
      }

      public void itemStateChanged(ItemEvent e)
      {
         update();
      }

      public void popupMenuWillBecomeVisible(PopupMenuEvent e)
      {
         removeDefaultDisplayItem();
         update();
      }

      public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
      {
         removeDefaultDisplayItem();
         update();
      }

      public void popupMenuCanceled(PopupMenuEvent e)
      {
         removeDefaultDisplayItem();
         update();
      }
   }
}
