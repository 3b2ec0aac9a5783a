/*
 * Builds the panel where the user chooses QoR suggestion (RQS) files for a set of experiment runs.
 * Two radio buttons in one ButtonGroup switch suggestions on or off. The on state drives a file
 * checkbox, a combo of project RQS utility sources plus browsed paths, an import checkbox, and
 * optional auto-apply and parent-synthesis checkboxes. Every listener funnels into
 * enableSuggestions and enableImport, which recompute enabled states from the current selections.
 * Callers read the outcome afterwards through getFile, getFileName, isImport, isNewScriptSelected
 * and the checkbox getters, and use isFileInputValid to reject an empty file choice.
 */
package ui.dlg.experiment;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Collection;
import java.util.Collections;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.data.common.ParamMgr;
import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.experiment.ExpRun;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;

public class QoRSuggestionsChooserPanel extends GridPanel {
   
   public QoRSuggestionsChooserPanel(Component parent, String title, Project project, String currentValue, Collection<ExpRun> runs) {
      m_parent = parent;
      m_title = title;
      m_project = project;
      m_currentValue = currentValue;
      m_runs = runs;

      // init and the combo's constructor read m_project, m_currentValue and m_runs, so every field
      // must be assigned before this call.
      init();
   }
   
   private void init() {
      int gridy = 0;
      
      // Don't use suggestions
      m_disableIncrementaRB = new HRadioButton("Disable suggestions", m_scriptBG, false, PAResourceQtoS.QoRSuggestionsChooserPanel_DISABLE_SUGGESTIONS); 
      // An item listener fires on deselection as well as selection, so leaving the disable button
      // also recomputes the dependent controls.
      m_disableIncrementaRB.addItemListener(new ItemListener() {

         @Override
         public void itemStateChanged(ItemEvent e) {
            enableSuggestions();
            enableImport();
         }

      });
      
      // Use suggestions
      m_enableSuggestions = new HRadioButton("Enable suggestions", m_scriptBG, true, PAResourceQtoS.QoRSuggestionsChooserPanel_ENABLE_SUGGESTIONS); 
      m_enableSuggestions.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            enableSuggestions();
            enableImport();
         }
      });
      m_enableExistingScriptCB = new HCheckBox("Specify suggestion file", true, true, PAResourceQtoS.QoRSuggestionsChooserPanel_SPECIFY_SUGGESTION_FILE);
      // The combo follows this box only when the box is both enabled and selected. A project
      // source disables import, and a browsed path enables it. The two placeholder entries leave
      // import as it was.
      m_enableExistingScriptCB.addActionListener(new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent e) {
            m_existingScriptCB.setEnabled(m_enableExistingScriptCB.isEnabledAndSelected());
            m_existingScriptCB.requestFocus();
            
            if (m_existingScriptCB.getSelectedItem() instanceof SrcFile) {
               m_importCB.setEnabled(false);
            } else if (!(m_existingScriptCB.getSelectedItem()).equals(ADD_NEW_RQS_FILE) 
                  && !(m_existingScriptCB.getSelectedItem()).equals(NO_EXISTING_UTILITY_FILES)) {
               m_importCB.setEnabled(true);
            }
         }
      });
      addComponent(0, gridy++, m_enableSuggestions, false);
      
      String tip = "Combo Box";
           
      m_existingScriptCB = new RqsFileChooserComboBox(PAResourceQtoS.QoRSuggestionsChooserPanel_COMBO_BOX); 
      m_existingScriptCB.setPreferredWidth(200);
      m_existingScriptCB.addActionListener(new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent e) {
            // A SrcFile is already a project source, so importing is not offered and the tooltip
            // shows its full path.
            if (m_existingScriptCB.getSelectedItem() instanceof SrcFile) {
               m_importCB.setEnabled(false);
               m_existingScriptCB.setToolTipText(((SrcFile)m_existingScriptCB.getSelectedItem()).getFullPath());
               m_importCB.setEnabled(false);
            } else if ((m_existingScriptCB.getSelectedItem()).equals(ADD_NEW_RQS_FILE)) {
               String title = "Select a file";
               boolean saveMode = false;
               HFileFilter filter = HFileView.createRQSFileFilter();
               // The file chooser is queued with invokeLater, so it opens only after the combo's
               // own selection handling has returned.
               SwingUtilities.invokeLater(() -> {
                  String file = HFileChooser.selectFile(m_parent, title, Collections.singletonList(filter), "", saveMode);

                  // A cancelled or invalid choice, or a path already in the list, changes nothing
                  // and leaves the "add new" entry selected.
                  if (Strings.isValid(file) && !m_existingScriptCB.containsItem(file)) {
                     m_existingScriptCB.addItem(file);
                     m_existingScriptCB.setSelectedItem(file);
                     m_existingScriptCB.setToolTipText(file);

                     m_importCB.setEnabled(true);
                     // always keep the "add new" entry last
                     if (m_existingScriptCB.containsItem(NO_EXISTING_UTILITY_FILES)){
                        // A real entry now exists, so the "no sources" placeholder is dropped.
                        m_existingScriptCB.removeItem(NO_EXISTING_UTILITY_FILES);
                     }

                     // Removing and re-adding the "add new" entry moves it to the end, after the
                     // path just added.
                     if (m_existingScriptCB.containsItem(ADD_NEW_RQS_FILE)){
                        m_existingScriptCB.removeItem(ADD_NEW_RQS_FILE);
                     }
                     m_existingScriptCB.addItem(ADD_NEW_RQS_FILE);
                  } 
               });  
            } else {
               // Reached for a browsed path string or for the "no sources" placeholder;
               // enableImport decides from the selection.
               enableImport();
            }
         }
      });
      
      m_importCB = new HCheckBox("Copy sources into project", false, PAResourceQtoS.QoRSuggestionsChooserPanel_COPY_SOURCES_INTO_PROJECT);
      m_importCB.setMnemonic('I');

      HPanel copyPanel = new HPanel(new FlowLayout(FlowLayout.LEFT));
      copyPanel.add(new JLabel("  "));
      copyPanel.add(m_importCB);
         
      m_autoApplySuggestionsfromPreviousRunCB
            = new HCheckBox("Automatically apply QoR suggestions from the previous run", false,
                  PAResourceQtoS.QoRSuggestionsChooserPanel_AUTOMATICALLY_APPLY_QOR_SUGGESTIONS);

      // On toggle, the combo's enabled state follows whether the file box is selected (not whether
      // it is enabled), and then import is recomputed.
      m_autoApplySuggestionsfromPreviousRunCB.addItemListener(new ItemListener() {

         @Override
         public void itemStateChanged(ItemEvent e) {
            m_existingScriptCB.setEnabled(m_enableExistingScriptCB.isSelected());
            enableImport();
         }
      });
      
      m_applyToParentSynthRunCB = new HCheckBox("Apply suggestions to the parent Synthesis run", false,
            PAResourceQtoS.QoRSuggestionsChooserPanel_APPLY_SUGGESTIONS_TO_PARENT_SYNTHESIS);

      m_applyToParentSynthRunCB.setMnemonic('I');

      HPanel parentSynthPanel = new HPanel(new FlowLayout(FlowLayout.LEFT));
      parentSynthPanel.add(new JLabel("  "));
      parentSynthPanel.add(m_applyToParentSynthRunCB);
      
      // The parent-synthesis option stays hidden in gate-level mode and whenever any of the runs
      // is a synthesis run.
      boolean showParentSynth = true;
      if (m_project != null && m_project.isGateLevelMode()){
         showParentSynth = false;
      }
      
      // Each non-null run overwrites the checkbox states, so the last one wins. For example, runs
      // [implementation with autoRQS true, synthesis] end with auto-apply false and hidden. The
      // order [synthesis, implementation] ends with auto-apply true but still hidden.
      for (ExpRun run: m_runs) {
         if (run != null) {
            m_autoApplySuggestionsfromPreviousRunCB.setSelected(run.getInfo().isAutoRQS());
            ExpRun parentSynth = run.getSynthRun();
            if (parentSynth != null) {
               // Pre-ticked when the parent synthesis run already records an RQS suggestion run.
               m_applyToParentSynthRunCB.setSelected((parentSynth.getInfo().getRqsSuggRun() != null));
            }
            if (run.isSynthesis()) {
               showParentSynth = false;
               m_applyToParentSynthRunCB.setSelected(false);
               m_autoApplySuggestionsfromPreviousRunCB.setSelected(false);
               m_autoApplySuggestionsfromPreviousRunCB.setVisible(false);
            }
         }
      }

      // The nested grid's 20-pixel left inset indents the suggestion controls under the enable
      // radio button.
      GridPanel suggestionPanel = new GridPanel(false, new Insets(3, 20, 3, 0));
      suggestionPanel.addComponent(0, 0, m_enableExistingScriptCB, false);
      suggestionPanel.addComponent(1, 0, m_existingScriptCB, true);
      suggestionPanel.addComponent(0, 1, copyPanel, true);
      
      // The auto-apply and parent-synthesis rows are added only when the project.enableAutoRQS
      // parameter reads true. isAutoQorSuggestions still reports the state set from the runs even
      // when the row is absent.
      if (ParamMgr.sharedInstance().getValueAsBoolIfExists("project.enableAutoRQS")) {
         suggestionPanel.addComponent(0, 2, m_autoApplySuggestionsfromPreviousRunCB, true);
         if (showParentSynth) {
            suggestionPanel.addComponent(0, 3, parentSynthPanel, true);
         }
      }
      
      addComponent(0, gridy++, suggestionPanel, true);
      addComponent(0, gridy++, m_disableIncrementaRB, true);

      // The starting import state is computed before the item listener below is attached, so that
      // listener does not take part in it.
      enableImport();
      
      // Selecting the file box switches import off here; deselecting it leaves import untouched by
      // this listener.
      m_enableExistingScriptCB.addItemListener(new ItemListener() {

         @Override
         public void itemStateChanged(ItemEvent e) {
            if (m_enableExistingScriptCB.isSelected()) {
               m_importCB.setEnabled(false);
            }
         }
      });
               
      // Off is preselected only when there is no valid current value and auto-apply is not ticked.
      // For example, an empty current value with auto-apply false selects Disable, and the group
      // then clears the Enable button, which started selected.
      m_disableIncrementaRB.setSelected(!Strings.isValid(m_currentValue) && !m_autoApplySuggestionsfromPreviousRunCB.isSelected());
      // Brings the dependent controls in line with whichever radio button ended up selected.
      enableSuggestions();
   }
   
   /**
    * Only these four controls follow the enable button; the import checkbox is handled separately
    * by enableImport.
    */
   private void enableSuggestions() {
      m_existingScriptCB.setEnabled(m_enableSuggestions.isSelected());
      m_enableExistingScriptCB.setEnabled(m_enableSuggestions.isSelected());
      m_autoApplySuggestionsfromPreviousRunCB.setEnabled(m_enableSuggestions.isSelected());
      m_applyToParentSynthRunCB.setEnabled(m_enableSuggestions.isSelected());
   }
   
   /**
    * Import is allowed only for a browsed path: the file box is selected and the item is neither a
    * SrcFile nor one of the two placeholder strings.
    */
   private void enableImport() {
      if (m_enableExistingScriptCB.isSelected() && m_existingScriptCB.getSelectedItem() instanceof SrcFile) { 
         m_importCB.setEnabled(false);
      } else if (m_enableExistingScriptCB.isSelected() && !NO_EXISTING_UTILITY_FILES.equals(m_existingScriptCB.getSelectedItem())
            && !ADD_NEW_RQS_FILE.equals(m_existingScriptCB.getSelectedItem())) {
         m_importCB.setEnabled(true);
      } else {
         m_importCB.setEnabled(false);
      }
   }
   
   /**
    * Keeps only the last path element from File.getName, passed through getOSIndependentPath. It
    * returns an empty string whenever getFile yields null.
    */
   public String getFileName() {
      File file = getFile();
      if(file != null)
         return HFileUtils.getOSIndependentPath(file.getName());
      return "";

   }
   
   public boolean isAutoQorSuggestions() {
      return m_autoApplySuggestionsfromPreviousRunCB.isSelected();
   }
   
   /**
    * This does nothing once the checkbox was hidden for a synthesis run, so such runs keep
    * auto-apply off.
    */
   public void selectAutoIncrementalOption(boolean select) {
      if (m_autoApplySuggestionsfromPreviousRunCB.isVisible()) {
         m_autoApplySuggestionsfromPreviousRunCB.setSelected(select);
      }
   }
   
   public boolean applySuggestionToParentSynth() {
      return m_applyToParentSynthRunCB.isSelected();
   }

   /**
    * A project source gives its own File, and a browsed path string becomes a new File.
    * Placeholders, an unticked file box or disabled suggestions give null.
    */
   public File getFile() {
      if (suggestionsEnabled() && m_enableExistingScriptCB.isSelected()) {
         if (m_existingScriptCB.getSelectedItem() instanceof SrcFile) {
            SrcFile srcFile = (SrcFile) m_existingScriptCB.getSelectedItem();
            return srcFile.getFile();
         } else if (!m_existingScriptCB.getSelectedItem().equals(ADD_NEW_RQS_FILE)
               && !m_existingScriptCB.getSelectedItem().equals(NO_EXISTING_UTILITY_FILES)) {
            return new File(m_existingScriptCB.getSelectedItem().toString());
         }
      }
      return null;
   }
   
  
   /**
    * getFileName returns an empty string when no file applies, so this check rejects an empty name
    * or a name equal to the placeholder text while suggestions and the file box are on.
    */
   public boolean isFileInputValid() {
      String fileName = getFileName();
      if (suggestionsEnabled() && m_enableExistingScriptCB.isSelected() && ((fileName == null) || fileName.isEmpty() || (fileName.equals(NO_EXISTING_UTILITY_FILES)))) {
         String msg = "Please select an existing file.";
         HOptionPane.showMessageDialog(this, msg, m_title, JOptionPane.WARNING_MESSAGE);
         return false;
      }

      return true;
   }

   /**
    * The combo model holds these strings alongside SrcFile objects and browsed path strings, so
    * the methods compare the selection against them to tell the kinds of entry apart.
    */
   private static final String NO_EXISTING_UTILITY_FILES  = "No Existing Utility Sources";
   private static final String ADD_NEW_RQS_FILE   = "Add new RQS suggestions";

   public boolean isImport() {
      // A tick counts only while the box is enabled, so a selection left on a disabled box is
      // ignored.
      return (m_importCB != null && m_importCB.isEnabled() && m_importCB.isSelected());
   }
   
   /**
    * True in exactly the cases where getFile builds a new File from a browsed path string.
    */
   public boolean isNewScriptSelected() {
   
      return (suggestionsEnabled() && m_enableExistingScriptCB.isSelected() && !(m_existingScriptCB.getSelectedItem() instanceof SrcFile)
            && !m_existingScriptCB.getSelectedItem().equals(NO_EXISTING_UTILITY_FILES)
            && !m_existingScriptCB.getSelectedItem().equals(ADD_NEW_RQS_FILE));
   
   }
   
   public boolean suggestionsEnabled() {
      return m_enableSuggestions.isSelected();
   }
   
   public void setApplySynthOptionVisible(boolean visible) {
      m_applyToParentSynthRunCB.setVisible(visible);
   }

   
   /**
    * The model items are SrcFile objects for project RQS sources and plain strings for the
    * placeholders and browsed paths.
    */
   private class RqsFileChooserComboBox extends HComboBox {


      private RqsFileChooserComboBox(HResource resource) {
         super(resource);
         // With no project, no model is built and the combo keeps the model its superclass set.
         if (null != m_project) {

            DefaultComboBoxModel m = new DefaultComboBoxModel<>();
            FileMgr fileMgr = m_project.getFileMgr();
            FileSet fileSet = fileMgr != null ? fileMgr.getUtilityFileSet() : null;
            if (fileSet != null) {
               // Only enabled RQS-type utility sources are listed, in name order.
               fileSet.getSrcFiles().stream().filter((srcFile1) -> (srcFile1.getType().isRQSType() && srcFile1.isEnabled()))
                     .sorted((lhs, rhs) -> lhs.getName().compareTo(rhs.getName())).forEach(m::addElement);
              
               // addNone ends up true exactly when at least one source was found.
               boolean addNone = false;
               if (m.getSize() > 0) {
                  addNone = true;
                  // A current value that matches a source in the set preselects it. Otherwise
                  // DefaultComboBoxModel keeps its first added element, the first source by name,
                  // as the selection.
                  if (m_currentValue != null && !m_currentValue.isEmpty()) {
                     SrcFile srcFile = fileSet.findFileInSet(new File(m_currentValue));
                     if (srcFile != null) {
                        m.setSelectedItem(srcFile);
                     }
                  }
               }  else {
                  // With no sources, the placeholder takes the first slot.
                  m.addElement(NO_EXISTING_UTILITY_FILES);
               }
               // The "add new" entry is always the last entry when the model is built.
               m.addElement(ADD_NEW_RQS_FILE);
               // With no sources and no current value, the model is [placeholder, add new] and the
               // placeholder is selected.
               if ((m_currentValue == null || m_currentValue.isEmpty()) && (!addNone)){
                  m.setSelectedItem(NO_EXISTING_UTILITY_FILES);
               }
                       
            } else {                    
               // Without a utility file set, the model holds the same two entries and the first
               // one, the placeholder, is selected by default.
               m.addElement(NO_EXISTING_UTILITY_FILES);
               m.addElement(ADD_NEW_RQS_FILE);
            }
                       
            setModel(m);
         }
         setRenderer(new ToolTipRenderer());
      }

      @Override
      public String getToolTipText() {
         Object sel = getSelectedItem();
         if (sel instanceof SrcFile) {
            return ((SrcFile) sel).getFullPath();
         }
         return super.getToolTipText();

      }
      
      @Override 
      public HIcon getIconForObject(Object value) {
         if (value instanceof SrcFile) {
            return ((SrcFile) value).getIcon();
         }
         return null;
      }
      
      private class ToolTipRenderer extends HComboRenderer {


         @Override
         public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean isCellHasFocus) {
            String actualValue = "";
            // A non-negative index is a popup row. Index -1 is the closed box, which shows the
            // item's toString instead of the full path.
            if ((value instanceof SrcFile) && (0 <= index)) {
               list.setToolTipText(((SrcFile) value).getFullPath());
               actualValue = ((SrcFile) value).getFullPath();
            } else if (value != null) {
               actualValue = value.toString();
            }
            Component c = super.getListCellRendererComponent(list, actualValue, index, isSelected, isCellHasFocus);
            // Text wider than the combo is replaced with Strings.truncateFromFront's result for
            // that width. The cast relies on the superclass returning this renderer.
            if (c.getFontMetrics(c.getFont()).stringWidth(actualValue) > RqsFileChooserComboBox.this.getSize().width) { // trim if longer than the width of the combo box
               String truncateFromFront = Strings.truncateFromFront(actualValue, c.getFontMetrics(c.getFont()), RqsFileChooserComboBox.this.getSize().width, true);
               ((ToolTipRenderer) c).setText(truncateFromFront);
            }
            return c;
         }
      }

   }
   
   /**
    * Created at declaration so it exists before init passes it to both radio button constructors.
    */
   private ButtonGroup m_scriptBG = new ButtonGroup();
   private HRadioButton m_disableIncrementaRB;
   private HRadioButton m_enableSuggestions; 
   private HCheckBox m_enableExistingScriptCB; 
   private HCheckBox m_autoApplySuggestionsfromPreviousRunCB;
   private HComboBox m_existingScriptCB; 
   private HCheckBox m_importCB;
   private HCheckBox m_applyToParentSynthRunCB;
   private Collection<ExpRun> m_runs;

   private Project m_project;
   private Component m_parent;
   private String m_title;
   private String m_currentValue;
}
