package ui.views.texteditor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.ActionEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ui.PlanAhead;
import ui.texteditor.lsp4v.LanguageAwareCodeEditorDocumentComponent;
import ui.views.workspace.texteditor.HCodeEditor;
import ui.views.workspace.texteditor.HInputHandler;

/**
 * A file opens in the source editor as the workspace opens it (a code view in its document
 * component), its lines are commented out with the editor's own action, and the save action writes
 * them back to the file.
 */
class CodeEditorSaveTest {

  /** The code view lives in the IDE's main window tab. */
  @BeforeAll
  static void startIde() {
    PlanAhead.main(new String[0]);
  }

  @Test
  void commentsLinesOutAndSavesThemToTheFile(@TempDir Path dir) throws Exception {
    Path file = dir.resolve("top.v");
    Files.writeString(file, "module top;\nendmodule");
    // invokeAndWait runs the editor work on the event thread and blocks until the save is done, so
    // the file read below sees the saved text.
    SwingUtilities.invokeAndWait(() -> {
      PACodeView view = new PACodeView(PlanAhead.sharedInstance().getActiveMainWindow().getPlanAheadTab(), file.toString(), true, false);
      try {
        new LanguageAwareCodeEditorDocumentComponent(view, view.getViewType().getName(), "top.v", null);
      } catch (HCodeEditor.HCodeEditorException e) {
        // The checked exception cannot leave the Runnable; invokeAndWait rethrows it wrapped,
        // which fails the test.
        throw new IllegalStateException(e);
      }
      HCodeEditor editor = view.getEditor();
      // With everything selected, the comment action covers both lines.
      editor.selectAll();
      HInputHandler.LINE_COMMENTS.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "Line Comments"));
      HInputHandler.SAVE.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "Save"));
    });
    // Both lines gain a leading "//", and no trailing newline is added.
    assertEquals("//module top;\n//endmodule", Files.readString(file));
  }
}
