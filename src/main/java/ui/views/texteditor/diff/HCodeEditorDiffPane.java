/*
 * Replaces both sides of a code diff pane with HCodeEditor instances, loads a file into each side
 * and labels each side with the file's absolute path. getFromComponent and getToComponent narrow
 * each side to HCodeEditor or return null, and setFromFile and setToFile open files only through
 * them. addNotify also attaches a robot logging listener to every JideButton under the root pane.
 */
package ui.views.texteditor.diff;

import com.jidesoft.diff.CodeEditorDiffPane;
import com.jidesoft.editor.CodeEditor;
import com.jidesoft.swing.JideButton;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JComponent;

import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.resource.RDIResource;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.label.HLabel;
import ui.views.BaseTab;
import ui.views.workspace.texteditor.HCodeEditor;

public class HCodeEditorDiffPane extends CodeEditorDiffPane
{
   private BaseTab m_baseTab;
   private File    m_fromFile;
   private File    m_toFile;

   public HCodeEditorDiffPane(BaseTab baseTab)
   {
      super();
      m_baseTab = baseTab;
   }

   protected CodeEditor createEditor()
   {
      String tip = "Diff Pane";
      // The editor is built as an HCodeEditor, which the narrowing getters below depend on.
      return new HCodeEditor(m_baseTab, false, RDIResource.HCodeEditorDiffPane_DIFF_PANE);
   }

   protected JComponent createFromTitle()
   {
      // Placeholder title, replaced with the absolute path once setFromFile succeeds.
      return new HLabel("From File Path"); // no need to translate
   }

   protected JComponent createToTitle()
   {
      return new HLabel("To File Path"); // no need to translate
   }

   public void setFromFile(File fromFile) {
      // A null file is ignored, and the current file and title are left unchanged.
      if (fromFile == null)
         return;

      HCodeEditor fromComponent = getFromComponent();
      // If the side is not an HCodeEditor, the file is not opened and nothing changes.
      if (fromComponent != null) {
         try {
            fromComponent.open(fromFile);
            // The field and title are updated only after open succeeds.
            m_fromFile = fromFile;
            setFromTitle(m_fromFile.getAbsolutePath());
         }
         catch (HCodeEditor.HCodeEditorException e) {
            // On a failed open, the file and title are left as they were.
            return;
         }
      }
   }

   public void setToFile(File toFile) {
      if (toFile == null)
         return;

      HCodeEditor toComponent = getToComponent();
      if (toComponent != null) {
         try {
            toComponent.open(toFile);
            m_toFile = toFile;
            setToTitle(m_toFile.getAbsolutePath());
         }
         catch (HCodeEditor.HCodeEditorException e) {
            // As with the from side, a failed open leaves the to file and title as they were.
            return;
         }
      }
   }

   @Override
   public HCodeEditor getFromComponent() {
      JComponent fromComponent = super.getFromComponent();
      // instanceof is already false for null, so the method returns null whenever the side is
      // missing or of another type.
      if (fromComponent != null && fromComponent instanceof HCodeEditor)
         return (HCodeEditor) fromComponent;

      return null;
   }

   @Override
   public HCodeEditor getToComponent() {
      JComponent toComponent = super.getToComponent();
      if (toComponent != null && toComponent instanceof HCodeEditor)
         return (HCodeEditor) toComponent;

      return null;
   }

   @Override
   public void addNotify()
   {
      ArrayList<Component> ret_components = new ArrayList<Component>();
      // The buttons under the root pane are collected before the base addNotify runs.
      ComponentFinder.getAllDescendantsOfType(getRootPane(), JideButton.class, ret_components);
      for (final Component comp : ret_components)
      {
         final JideButton btn = (JideButton)comp ;

         // log button presses for the robot
         btn.addActionListener(new ActionListener()
            {
               @Override
               public void actionPerformed(ActionEvent e)
               {
                  // The focus owner is processed first, and then the press is logged as a
                  // select-button command for that button.
                  HSTRUtils.processFocusOwner();
                  HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateSelectButtonCommand(btn), null));
               }
            }
         );

      }
      super.addNotify();
   }

   private void _tips() {
      String tip;
      tip = "Go to the first change";
      tip = "Go to the previous change";
      tip = "Go to the next change";
      tip = "Go to the last change";
      tip = "Accepts all non-conflict changes";
   }
}
