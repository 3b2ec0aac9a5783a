/*
 * Diff panel that compares two files in a read-only HCodeEditorDiffPane. The constructor loads
 * both files into the pane, diff delegates to the pane, and the frame title is built from both
 * file names.
 */
package ui.views.texteditor.diff;

import com.jidesoft.diff.Difference;

import java.awt.BorderLayout;
import java.io.File;
import java.util.List;

import ui.utils.PAUtils;
import ui.views.texteditor.diff.helper.HDiffPanel;

public class HTextDiffPanel extends HDiffPanel
{
   private final File m_toFile;
   private final File m_fromFile;
   
   private final HCodeEditorDiffPane m_editorDiffPane;
   
   public HTextDiffPanel(File fromFile, File toFile)
   {
      super();

      // The pane is bound to the active project tab when the panel is built.
      m_editorDiffPane = new HCodeEditorDiffPane(PAUtils.getActiveProjectTab());
            
      m_fromFile = fromFile;
      m_toFile = toFile;
      
      // Runs after both fields are set, because init reads them.
      init();
   }

   private void init()
   {
      m_editorDiffPane.setFromFile(m_fromFile);
      m_editorDiffPane.setToFile(m_toFile);
      // Both sides are made read-only after the files are loaded.
      m_editorDiffPane.setReadOnly(true);

      setLayout(new BorderLayout());
      add(m_editorDiffPane);
   }

   @Override
   public List<Difference> diff()
   {
      return m_editorDiffPane.diff();
   }

   @Override
   public String getTitleForJFrame()
   {
      // Both files must be non-null, or getName throws. For example, a.v and b.v give "File
      // Compare: a.v - b.v".
      return String.format(
         "File Compare: %s - %s",
         m_fromFile.getName(),
         m_toFile.getName()
      );
   }
}
