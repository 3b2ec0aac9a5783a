package ui.views.labtools.dashboard.ila;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.CodeEditorTransferHandler;
import com.jidesoft.swing.JideButton;
import com.jidesoft.utils.BasicTransferable;
import com.jidesoft.utils.PortingUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.TransferHandler;
import javax.swing.text.BadLocationException;

import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.chipscope.DebugProbe;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareManager;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.project.ConfirmSaveTextEditsDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.texteditor.lsp4v.LanguageAwareCodeEditorDocumentComponent;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.button.HHyperLinkButton;
import ui.views.BaseTab;
import ui.views.ProjectTab;
import ui.views.texteditor.HCodeView;
import ui.views.texteditor.PACodeView;
import ui.views.workspace.ProjectWorkspace;
import ui.views.workspace.texteditor.HCodeEditor;
import ui.views.workspace.texteditor.HCodeEditorDocumentComponent;
import ui.views.workspace.texteditor.PACodeEditor;

/**
 * A panel containing an editor for trigger state machine data for the ILA.
 * The user may either edit an existing TSM file, or create a new one.
 *
 */
public class TsmEditorPanel extends JPanel implements HTclEventListener, HPopup.PopupPreference
{
   /**
    * The project tab.
    */
   private ProjectTab m_projTab;

   /**
    * The native ILA object.
    */
   private HardwareIla m_ila;
   
   /**
    * The ILA name.
    */
   private String m_ilaName;
   
   /**
    * The code editor wrapped in a component that provides support for the language server.
    */
   protected HCodeEditorDocumentComponent m_editorComponent;

   /**
    * The Code View object configured to operate in the editor panel.
    */
   private PACodeView m_codeView;

   /**
    * Flag indicating that after the TSM file has been opened or created a template needs to be added.
    */
   private boolean m_needToAddTempate = false;
   
   /**
    * The dockable frame that contains this panel.
    */
   private DockableFrame m_dockableFrame = null;

   protected JideButton m_addButton;
   protected JideButton m_compileTsmButton;

   private Point m_addProbesLocation = null;
   private Dimension m_addProbesSize = null;

   private boolean m_ignoreEdits = false;

   /**
    * Constructs a new TSM Editor panel.
    *
    * @param projectTab the Vivado project tab (owner)
    * @param ila the native HardwareIla object
    */
   public TsmEditorPanel(ProjectTab projectTab,
                         HardwareIla ila)
   {
      super(new BorderLayout());

      m_projTab = projectTab;
      m_ila = ila;
      m_ilaName = ila.getName();
      m_codeView = null;
      
      add(createLinkPanel(), BorderLayout.CENTER);
      Dimension ps = createLinkPanel().getPreferredSize();
      setPreferredSize(new Dimension(ps.width + 20, ps.height + 20));
      
      HTclEventBroker broker = HTclEventBroker.sharedInstance();
      String tsmFileName = m_ila.getTsmFile();
      if (Strings.isValid(tsmFileName)) {
         openFile(tsmFileName);
      }

      // Listen for notifications from hw_ila objects to the code editor panel
      broker.addListener(RDITclEventType.HW_ILA_CHANGE, null, this);   
   }

   @Override
   public void handleTclEvent(HTclEvent event) 
   {
      RDITclEventType eventType = (RDITclEventType)(event.getType());
      switch (eventType) {
         case HW_ILA_CHANGE:
            if (m_ila != null && event.getDataCPtr() == m_ila.getCPtr()) {
               String tsmFileName = m_ila.getTsmFile();
               if (Strings.isValid(tsmFileName)) {
                  openFile(tsmFileName);
               }
            }
            break;
      }
   }

   /**
    * Sets the connected flag.
    * 
    * @param val if true indicates connected
    */
   public void setConnected(boolean val) 
   {
      m_ila = val ? HardwareManager.getHardwareIla(m_ilaName) : null;
   }
   
   /**
    * Cleanup the resources acquired by this panel.
    * This method should be called when the panel is no longer needed.
    */
   public void cleanup() 
   {
      // Check for modifications before cleaning up the code view.
      if (!m_ignoreEdits) {
         checkDocumentAndSave(true);
      }
      
      HTclEventBroker.sharedInstance().removeAllListeners(this);   

      if (m_codeView != null) {
         m_codeView.cleanup();
      }

      m_codeView = null;
      
      if (m_editorComponent != null) {
         m_editorComponent.cleanup();
      }
      
      m_editorComponent = null;
   }

   /**
    * Sets the dockable frame that contains this panel.
    *
    * @param frame the dockable frame
    */
   public void setDockableFrame(DockableFrame frame)
   {
      m_dockableFrame = frame;
   }
   
   /**
    * Updates the title of the dockable frame containing this editor panel.
    */
   private void updateFrameTitle()
   {
      if (m_dockableFrame == null) {
         return;
      }
      
      // This method should only be called in the context of a DockableFrame.
      String title = m_dockableFrame.getTabTitle();
      if (m_codeView != null && m_codeView.getEditor() != null)
      {
         title += " - " + m_codeView.getEditor().getFile().getName() + 
                  (m_codeView.getEditor().isModified() ? "*" : "");
      }
      
      m_dockableFrame.setTitle(title);
   }
   
   /**
    * Opens the given TSM file and adds the code editor panel.
    *
    * @param tsmFileName the TSM file name
    */
   public void openFile(String tsmFileName) 
   {
      // Reopening the file already shown would discard the live editor and any unsaved edits, so
      // the same path is a no-op. The comparison is an exact string match, so a differently
      // spelled path to the same file still reopens it.
      if (m_editorComponent != null && tsmFileName.equals(m_editorComponent.getCodeView().getFileName())) {
         return;
      }

      // Check for modifications before closing the current code view.
      checkDocumentAndSave(false);
      
      // The panel holds either the link panel or the editor component, never both, so everything
      // is cleared before the new content is added.
      removeAll();

      if (m_codeView != null) {
         m_codeView.cleanup();
      }

      // The anonymous view wires toolbar buttons and status updates back into this panel.
      // updateStatus reads m_compileTsmButton, so it relies on insertToolbarButtons having created
      // that button first.
      m_codeView = new PACodeView(m_projTab, tsmFileName, true, false) {
         public synchronized void updateStatus()
         {
            super.updateStatus();

            if (m_ila == null) {
               m_compileTsmButton.setEnabled(false);
            } else {
               // Compile is enabled only for an ILA in advanced trigger mode that has a TSM file
               // assigned. A disconnected ILA (m_ila null) always disables it.
               m_compileTsmButton.setEnabled(m_ila.isAdvancedTrigger() && !m_ila.getTsmFile().isEmpty());
            }

            updateFrameTitle();
         }

         /** 
          * Creates the HCodeEditor to use for the file. 
          * Subclasses should override this method to create extensions with a particular document type.
          * @return the new editor
          */
         public PACodeEditor createEditableEditor(HResource resource) 
         {
            return new TsmCodeEditor(getBaseTab(), true, resource);
         }

         /**
          * Updates the title of any containing frames.
          * This is implemented so that the method is called when the document register/undo status changes.
          */
         protected void retitleView()
         {
            updateFrameTitle();
         }

         protected void insertInitialToolbarButtons()
         {
            String tip = "Insert probe";
            m_addButton = m_toolBar.createButton("new", tip, 
                                                 PAResourceTtoZ.TsmEditorPanel_INSERT_PROBE);
            m_addButton.addActionListener(new ActionListener() {

               public void actionPerformed(ActionEvent e) {
                  showInsertProbePopup();
               }
               
            });
         }

         protected void insertToolbarButtons()
         {

            m_toolBar.addSeparator();

            String tip = "Compile trigger state machine";
            m_compileTsmButton = m_toolBar.createButton(PACommandNames.COMPILE_TSM.getKey(), HIcon.COMPILE_TSM, 
                           tip, PAResourceTtoZ.TriggerStatusPanel_COMPILE_TRIGGER_STATE_MACHINE);

            m_compileTsmButton.addActionListener(new ActionListener() {

               public void actionPerformed(ActionEvent e) 
               {
                  // Before running the command, ensure that the selection has been set to the ILA.
                  ArrayList<Selectable> selectables = new ArrayList<Selectable>(1);
                  selectables.add(m_ila);
                  m_projTab.getSelection().setSelection(selectables, TsmEditorPanel.this);
   
                  CommandHandler commandHandler = m_projTab.findCommand(PACommandNames.COMPILE_TSM);
                  if (commandHandler.canRunCommand()) {
                     commandHandler.runCommand();
                  }
               }

            });
         }
      };
      
      //
      // Wrap the code view in a language-aware document component.
      //

      m_editorComponent = null;

      try {
         m_editorComponent = new LanguageAwareCodeEditorDocumentComponent(m_codeView, 
                                                                          m_codeView.getViewType().getName(), 
                                                                          "Trigger State Machine", null);
      } catch (HCodeEditor.HCodeEditorException e) {
         // The link panel is restored below.
      }
      
      if (m_editorComponent != null) {
         // The fixed size set for the link panel would otherwise also constrain the editor; null
         // returns sizing to the layout.
         setPreferredSize(null);
         add(m_editorComponent.getComponent(), BorderLayout.CENTER);
      } else {
         // There was an exception creating the editor component.
         // Restore the panel that prompts the user to specify a filename.
         add(createLinkPanel(), BorderLayout.CENTER);
         // A second link panel is built only to measure it. The size is its preferred size plus 20
         // pixels of margin each way, for example 300x80 becomes 320x100.
         Dimension ps = createLinkPanel().getPreferredSize();
         setPreferredSize(new Dimension(ps.width + 20, ps.height + 20));
      }
      
      updateFrameTitle();

      // If a new file is being created add the boiler-plate TSM contents.
      if (m_needToAddTempate) {
         addTemplate();
      }
   }

   public void setPopupLocation(Point location)
   {
      m_addProbesLocation = new Point(location);
      // The location arrives in screen coordinates and is stored relative to this panel.
      // showInsertProbePopup adds the panel's screen origin back, so the popup follows the panel
      // when it moves.
      m_addProbesLocation.translate(-getLocationOnScreen().x, -getLocationOnScreen().y);
   }

   public void setPopupDimension(Dimension dimension)
   {
      m_addProbesSize = dimension;
   }

   public void showInsertProbePopup()
   {
      AddIlaProbesPopup popup = new AddIlaProbesPopup(this, m_projTab, m_ila, true, false)
      {
         @Override
         protected boolean isSingleSelection()
         {
            return true;
         }
      };
      
      popup.setFocusable(true);
      popup.setDefaultFocusComponent(popup.getContent());
      if (m_addProbesSize != null) {
         popup.setPreferredWidth(m_addProbesSize.width);
         popup.setPreferredHeight(m_addProbesSize.height);
      }

      // If no location has been remembered, the default anchor is the right edge, vertical middle,
      // of the add button. When the button is not showing, the toolbar's location is used instead,
      // still offset by the button's size.
      if (m_addProbesLocation == null) {
         m_addProbesLocation = (m_addButton.isShowing()) 
            ? m_addButton.getLocation() 
            : m_codeView.getToolbar().getLocation();
         m_addProbesLocation.translate(m_addButton.getWidth(), m_addButton.getHeight()/2);
      }

      Point parentp = getLocationOnScreen();
      popup.show(m_addProbesLocation.x+parentp.x, m_addProbesLocation.y+parentp.y, "Insert Probe");
   }

   /**
    * Returns the PACodeView object associated with this panel.
    *
    * @param file the file object for the opened file
    *
    * @return the PACodeView object associated with this panel
    */
   public HCodeView getCodeView(File file)
   {
      if (m_editorComponent != null && 
          HFileUtils.getCanonicalPath(file).equals(m_editorComponent.getCodeView().getFileName())) {
         return m_codeView;
      }

      return null;
   }
   
   /**
    * Adds boiler-plate TSM commands on a newly created file.
    */
   private void addTemplate()
   {
      String template =
         "##################################################\n" +
         "#\n" +
         "# For info on creating trigger state machines:\n" +
         "#   1) In the main Vivado menu bar, select\n" +
         "#      Window > Language Templates\n" +
         "#   2) In the Templates window, select\n" +
         "#      Debug > Trigger State Machine\n" +
         "#   3) Refer to the entry 'Info' for an overview\n" +
         "#      of the trigger state machine language.\n" +
         "#\n" +
         "# More information can be found in this document:\n" +
         "#\n" +
         "#   Vivado Design Suite User Guide: Programming\n" +
         "#   and Debugging (UG908)\n" +
         "#\n" +
         "##################################################\n" +
         "state my_state0:\n" +
         "trigger;\n";

      HCodeEditor codeEditor = m_codeView.getEditor();
      if (codeEditor != null) {
         try {
            // The template is inserted at offset 0 of a freshly created file. If the file already
            // exists with content, the template ends up in front of that content.
            codeEditor.getDocument().insertString(0, template, null);
         } catch (BadLocationException e) {
         }
      }
      
      // The flag is cleared even if no editor exists, so a later file open never inserts the
      // template by mistake.
      m_needToAddTempate = false;
   }

   /**
    * Checks to see if the TSM file has been modified. If so, the user is asked if they
    * want to save their edits. If discardFile is true, the user may select 'No' to disregard
    * modifications to the file.
    *
    * @param discardFile if true, allow the user to select 'No' to discard edits to the file; otherwise,
    *                    the only allowed option is to save the edits.
    */
   public void checkDocumentAndSave(boolean discardFile) 
   {
      // If edits have previously been discarded, ignore them.
      if (m_ignoreEdits) {
         return;
      }

      if (m_editorComponent != null) {

         // If the panel contains an editor view for a file, check for modifications.
         ProjectWorkspace workspace = m_projTab.getWorkspace();
         HCodeView codeView = m_editorComponent.getCodeView();
         if (workspace.sourceFileHasModifications(codeView)) {
   
            // Prompt the user for disposition of edits.
            File file = codeView.getFile();
            ConfirmSaveTextEditsDialog dialog;
            String tip = "Save Text Edits";
            if (file != null && file.isFile()) {
               // Test if the file is writable.
               if (!HFileUtils.isWritable(file)) { 
                  return;
               }
   
               dialog = new ConfirmSaveTextEditsDialog(m_projTab.getTopLevelFrame(), "", file.getName(), 
                                                       PAResourceTtoZ.TsmEditorPanel_SAVE_TEXT_EDITS);
            } else {
               dialog = new ConfirmSaveTextEditsDialog(m_projTab.getTopLevelFrame());
            }

            dialog.showDialog();
   
            // When the user answers No with discardFile false, edits simply remain pending and the
            // user is prompted again on the next check.
            if (dialog.isYes()) {
               workspace.saveSourceFile(codeView);
            } else if (discardFile) {
               m_ignoreEdits = true;
            }
         }
      }
   }
   
   /**
    * @return if true a TSM file has been assigned to a trigger state machine
    */
   public boolean hasTsmFile()
   {
      return (m_editorComponent != null);
   }
   
   /**
    * Returns the panel containing hyperlinks for open an existing TSM file or creating a new one.
    * 
    * @return the panel containing the hyper links
    */
   private JPanel createLinkPanel()
   {
      JPanel panel = new JPanel(new BorderLayout());
      if (!HSystem.upgradeLookAndFeel()) {
         panel.setBackground(Color.WHITE);
      }  

      JPanel linkPanel = new JPanel();
      linkPanel.setLayout(new BoxLayout(linkPanel, BoxLayout.Y_AXIS));
      if (!HSystem.upgradeLookAndFeel()) {
         linkPanel.setBackground(Color.WHITE);
      }

      String tip = "Open existing trigger state machine (.tsm) file";
      // The tooltip is handed over through a shared static that the following button constructor
      // reads. It must be set immediately before each button is created.
      HResourceUtils.ms_tipUseCaption = tip;

      final HHyperLinkButton openTsmFileLink = 
            new HHyperLinkButton("Open existing trigger state machine", 
                                 PAResourceTtoZ.TsmEditorPanel_OPEN_EXISTING_TRIGGER_STATE_MACHINE);
      openTsmFileLink.addActionListener(new ActionListener() {

         public void actionPerformed(ActionEvent e) 
         {
            String fileName = HFileChooser.selectFile(m_projTab.getTopLevelFrame(), "Choose Trigger State Machine File",
                                          HFileView.getTsmExtensions(), "Trigger State Machine Files", 
                                          "", false);
            // A cancelled chooser returns an invalid name, which setTsmFileProperty ignores. The
            // editor itself opens later, through the HW_ILA_CHANGE event raised by the property
            // change.
            setTsmFileProperty(fileName);
         }
         
      });
      
      openTsmFileLink.setBorder(new HEmptyBorder(16, 0, 0, 0));
      openTsmFileLink.setAlignmentX(Component.CENTER_ALIGNMENT);
      linkPanel.add(openTsmFileLink);

      tip = "Create new trigger state machine (.tsm) file";
      HResourceUtils.ms_tipUseCaption = tip;

      final HHyperLinkButton createTsmFileLink = 
            new HHyperLinkButton("Create new trigger state machine", 
                                 PAResourceTtoZ.TsmEditorPanel_CREATE_NEW_TRIGGER_STATE_MACHINE);
      createTsmFileLink.addActionListener(new ActionListener() {

         public void actionPerformed(ActionEvent e) 
         {
            // Use a filter that restricts the file types to .tsm.
            ArrayList<HFileFilter> filters = new ArrayList<HFileFilter>(1);
            filters.add(HFileView.createTsmFileFilter());
            String fileName = HFileChooser.selectFile(m_projTab.getTopLevelFrame(), 
                                                      "New Trigger State Machine File", 
                                                      filters, false, "", null, true);
            if (!Strings.isValid(fileName)) {
               return;   // Cancelled operation or no suitable file.
            }

            // Replace any other extension with .tsm.
            if (!fileName.endsWith(".tsm")) {
               File testFile = new File(fileName);
               if (HFileUtils.hasExtension(testFile)) {
                  // Only the last extension is replaced, so "a.b.txt" becomes "a.b.tsm". A name
                  // with no extension just gets ".tsm" appended.
                  fileName = fileName.substring(0, fileName.lastIndexOf('.'));
               }

               fileName += ".tsm";
            }

            // Create the file only if it does not exist yet.
            File file = new File(fileName);
            boolean exists = file.exists();
            boolean created = false;
            if (!exists) {
               exists = HFileUtils.createFile(m_projTab.getTopLevelFrame(), file, false);
               created = exists;
            }
   
            if (exists) {
               // The template is requested only for a file that was just created here.
               m_needToAddTempate = created;   // Set the flag to cause template to be added.
               setTsmFileProperty(fileName);
            }
         }
         
      });
      createTsmFileLink.setBorder(new HEmptyBorder(16, 0, 0, 0));
      createTsmFileLink.setAlignmentX(Component.CENTER_ALIGNMENT);
      linkPanel.add(createTsmFileLink);

      panel.add(linkPanel, BorderLayout.CENTER);
      return panel;
   }

   /**
    * Sets the TSM file for the ILA core.
    *
    * @param fileName the TSM file name
    */
   public void setTsmFileProperty(String fileName)
   {
      if (Strings.isValid(fileName)) {
         ArrayList<String> params = new ArrayList<String>();
         params.add("CONTROL.TSM_FILE");
         params.add(fileName);
         // This sets CONTROL.TSM_FILE on the ILA. The resulting HW_ILA_CHANGE event then makes
         // handleTclEvent open the file.
         LabtoolsCommands.configIla(m_ila, params);
      }
   }
   
   public static class TsmEditorTransferHandler extends CodeEditorTransferHandler {
      protected TsmEditorTransferHandler(CodeEditor editor) 
      {
         super(editor);
      }

      
      @Override
      public boolean importData(JComponent comp, Transferable t) 
      {
         Transferable fixedTransferable = t;
         DataFlavor[] flavors = t.getTransferDataFlavors();
         // Dropped or pasted text is normalized with DebugProbe.fixVector. Only the first string
         // flavor is inspected; the loop stops after it whether or not the name changed.
         if (comp instanceof CodeEditor && canImport(comp, flavors)) {
            for (DataFlavor flavor : flavors) {
               if (DataFlavor.stringFlavor.equals(flavor)) {
                  try {
                     // Check for vector name, which will be accepted only if colon format.
                     String probeName = (String)t.getTransferData(DataFlavor.stringFlavor);
                     String fixedName = DebugProbe.fixVector(probeName);
                     if (!fixedName.equals(probeName)) {
                        // Substitute transferable with fixed string
                        fixedTransferable = new BasicTransferable(fixedName, fixedName);
                     }
                     break;
                  }
                  catch (Exception e) {
                     // If the string cannot be read, the user is notified and the original
                     // transferable is still imported.
                     PortingUtils.notifyUser();
                  }
               }
            }
         }         
         
         return super.importData(comp, fixedTransferable);
      }
   }
   
   private class TsmCodeEditor extends PACodeEditor {
      public TsmCodeEditor(BaseTab tab, boolean isDisplayed, HResource resource) 
      {
         super(tab, isDisplayed, resource);
      }

      @Override
      protected TransferHandler createDefaultTransferHandler() 
      {
         return new TsmEditorTransferHandler(this);
      }

      @Override
      public JPopupMenu getComponentPopupMenu() 
      {
         JPopupMenu popup = super.getComponentPopupMenu();

         String tip = "Insert Probe";
         HMenuItem addItem = new HMenuItem("Insert Probe...", HIcon.ADD, 
                                           PAResourceTtoZ.TsmEditorPanel_INSERT_PROBE);
         addItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
               showInsertProbePopup();
            }
            
         });

         // The item is placed at index 0 so that Insert Probe is the first entry in the editor's
         // context menu.
         popup.add(addItem, 0);

         return popup;
      }
      
   }

   
   /**
    * Inserts the given debug probe name into the editor of this panel.
    * 
    * @param probeName the debug probe name
    */
   public void insertProbe(String probeName) 
   {
      // The name is normalized the same way as dropped text, so inserted and dropped probe names
      // look the same.
      String fixedName = DebugProbe.fixVector(probeName);

      // Insert the probe name into the code view.
      m_codeView.getEditor().insertChar(fixedName);
   }

}
