/*
 * Defines the project-aware code editor actions as static singleton Action objects and wires them
 * into the editor's action table and shortcut system. Class loading builds every action, then the
 * static block registers each command-name/action pair from COMMAND_NAME_TO_ACTION_MAP, while
 * initTextEditorKeyBindings, run at most once, publishes captions, descriptions, icons and
 * accelerators. Each action sets its enabled state in configureFromEditor from the editor's file,
 * selection, caret and project, and acts in actionPerformed on the editor taken from the event.
 * Find usages and go to definition choose among a language server request, a cross-reference match
 * cached on the shared action instance by configureFromEditor, and a walk of the project's design
 * graph. They end either in the find-in-files results view or in an opened code view, while the
 * simulation actions pass the caret's line text and column to the simulation tab's executive.
 */
package ui.views.workspace.texteditor;

import com.jidesoft.editor.SyntaxDocument;
import com.jidesoft.editor.TextUtils;
import com.jidesoft.editor.caret.CaretModel;
import com.jidesoft.editor.caret.CaretPosition;
import com.jidesoft.editor.selection.SelectionModel;
import com.jidesoft.search.FindAndReplace;
import com.jidesoft.search.FindResult;
import com.jidesoft.search.FindResults;
import com.jidesoft.shortcut.ShortcutEvent;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URI;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;

import org.eclipse.lsp4j.Location;
import org.eclipse.lsp4j.LocationLink;
import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.jsonrpc.messages.Either;

import ui.MainWindow;
import ui.cmd.CommandsProcessor;
import ui.data.common.ParamMgr;
import ui.data.design.DesignGraph;
import ui.data.design.DesignGraphNode;
import ui.data.design.DesignGraphNodeIter;
import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.data.rtl.Template;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.MessageWithOptionDialog;
import ui.dlg.design.source.DefineModulesDialog;
import ui.dlg.tclfind.FindUsagesSettingsDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.shortcut.ShortcutTargetAdapter;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.texteditor.EditorAssistServer.EditorAssist;
import ui.texteditor.EditorAssistServer.XRefDeclaration;
import ui.texteditor.EditorAssistServer.XRefMatch;
import ui.texteditor.EditorAssistServer.XRefReference;
import ui.texteditor.lsp4v.LanguageAwareCodeEditor;
import ui.texteditor.lsp4v.LanguageServer;
import ui.texteditor.lsp4v.LspUtils;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileView;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.time.HSwingTimer;
import ui.views.BaseTab;
import ui.views.ProjectTab;
import ui.views.cmdhandler.edit.EditFindAndReplaceAll;
import ui.views.cmdhandler.edit.EditFindInFiles;
import ui.views.fileset.OpenFileAction;
import ui.views.simulation.SimulationTab;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.simulation.menu.SimulationMenuMgr;
import ui.views.texteditor.ICodeViewWithUI;
import ui.views.waveform.WaveformView;
import ui.views.workspace.texteditor.find.FindInAllFilesTarget;
import ui.views.workspace.texteditor.find.FindInFilesView;
import ui.views.workspace.texteditor.find.PAFindAndReplace;

/**
 * PA input handler: adds project-aware code editor actions (templates, find in
 * files, find usages, go to definition, simulation and folding actions) to those
 * of HInputHandler.
 * <p>
 * Each action is an inner class extending TabCommand or HCodeEditorActionDelegate,
 * whose constructor puts its ActionCommandKey, ShortDescription and LongDescription
 * values (and optionally its icons), and which overrides actionPerformed and
 * configureFromEditor as needed.
 * <p>
 * When adding a new action, add its command name and action to
 * COMMAND_NAME_TO_ACTION_MAP; the static initializer registers each pair with
 * addAction(), and initTextEditorKeyBindings() registers the shortcut targets.
 */
public class PAInputHandler extends HInputHandler {

   /**
    * Hands out the same flat array that the static block and initTextEditorKeyBindings walk:
    * command names sit at even indexes and their actions at the odd index right after them.
    */
   protected Object[] getCommandNameActionMap() { return COMMAND_NAME_TO_ACTION_MAP; }

   /**
    * A bare TabCommand carrying only its command name; it reaches the action table through its
    * pair in COMMAND_NAME_TO_ACTION_MAP like the other listed actions.
    */
   public static final Action SAVE_PROJECT = new TabCommand(PACommandNames.SAVE_PROJECT);

   /**
    * Only sets descriptors and icons; with no actionPerformed override, what it does on invocation
    * comes from TabCommand. Its action command key "language_templates" is the same string used
    * for its ACTIONS entry and its accelerator lookup further down.
    */
   private static class LanguageTemplates extends TabCommand {

      private LanguageTemplates() {
         super(PACommandNames.LANGUAGE_TEMPLATES);
         this.putValue(Action.ACTION_COMMAND_KEY, "language_templates");
         this.putValue(Action.SHORT_DESCRIPTION, PACommandNames.LANGUAGE_TEMPLATES.getCaption());
         this.putValue(Action.LONG_DESCRIPTION, PACommandNames.LANGUAGE_TEMPLATES.getDescription());
         this.putValue(Action.LARGE_ICON_KEY, HIcon.TEMPLATES.getIcon());
         this.putValue(Action.SMALL_ICON, HIcon.TEMPLATES.getMenuIcon());
      }

   };
   /**
    * One shared instance serves every editor, so any per-invocation data must come from the event
    * or the editor passed in, not from fields.
    */
   public static final Action LANGUAGE_TEMPLATES = new LanguageTemplates();

   /**
    * Inserts the text of the template currently selected in the main window at the caret and
    * leaves the inserted text selected.
    */
   private static class InsertTemplate extends TabCommand {

      private InsertTemplate() {
         super(PACommandNames.INSERT_TEMPLATE);
         this.putValue(Action.ACTION_COMMAND_KEY, "insert_template");
         this.putValue(Action.SHORT_DESCRIPTION, PACommandNames.INSERT_TEMPLATE.getCaption());
         this.putValue(Action.LONG_DESCRIPTION, PACommandNames.INSERT_TEMPLATE.getDescription());
      }

      @Override
      public void actionPerformed(ActionEvent evt) {
         HCodeEditor codeEditor = (HCodeEditor)HCodeEditor.getCodeEditor(evt);
         if (codeEditor != null) {
            // The template text is fetched again here rather than reused from configureFromEditor,
            // so a selection change between enabling and invoking is picked up.
            String text = getText(codeEditor);
            int start = codeEditor.getCaretPosition();
            // The end offset is computed before the insert so the selection covers exactly the new
            // text; for example, a caret at 40 and a 12-character template select 40..52.
            int end = start + text.length();
            try {
               codeEditor.getDocument().insertString(start, text, null);
            } catch (BadLocationException ble) {
               // ignore it
            }
            // Runs even when the insert threw BadLocationException, in which case the selection
            // covers whatever text already sits at that range.
            codeEditor.select(start, end);
         }
      }

      @Override
      public void configureFromEditor(HCodeEditor codeEditor) {
         // A null editor leaves length at 0, and the && short-circuits before
         // codeEditor.isEditable(), so a null editor only disables the action without
         // dereferencing it.
         int length = 0;
         if (codeEditor != null) {
            String text = getText(codeEditor);
            length = text.length();
         }
         this.setEnabled(length != 0 &&
                     codeEditor.isEditable());
      }

      /**
       * The template is read from the main window's tab selection, not from the editor; when that
       * tab or a selected template is missing the result is "", which configureFromEditor turns
       * into a disabled action.
       */
      protected String getText(HCodeEditor codeEditor) {
         String text = "";
         if (codeEditor != null) {
            MainWindow mw = (MainWindow)codeEditor.getBaseTab().getMainWindow();
            Template t = (mw.getPlanAheadTab() != null) ? mw.getPlanAheadTab().getSelectedTemplate() : null;
            text = (t != null) ? t.getText() : "";
         }
         return text;
      }
   };
   public static final Action INSERT_TEMPLATE = new InsertTemplate();

   /**
    * Opens the module definition dialog for the active project, passing the editor along to the
    * dialog.
    */
   private static class DefineModule extends TabCommand {

      private DefineModule() {
         super(PACommandNames.DEFINE_MODULE);
         putValue(Action.ACTION_COMMAND_KEY, "define_module");
         String caption = "Define a module and insert it into a source file.";
         putValue(Action.LONG_DESCRIPTION, PACommandNames.DEFINE_MODULE.getDescription());
         putValue(Action.SHORT_DESCRIPTION, PACommandNames.DEFINE_MODULE.getCaption());
       }

      @Override
      public void actionPerformed(ActionEvent evt) {
         // The editor is captured as a final local because the dialog is created later in a
         // deferred runnable, after this event has been handled.
         final HCodeEditor codeEditor = (HCodeEditor)HCodeEditor.getCodeEditor(evt);
         SwingUtilities.invokeLater(() -> {
            // The project and main window are read when the runnable runs, so they reflect the
            // state at that moment rather than at the click.
            Project project = ((MainWindow)getBaseTab(evt).getMainWindow()).getActiveProject();
            DefineModulesDialog defineModulesDialog = new DefineModulesDialog(project, PAUtils.getActiveMainWindow(), codeEditor);
            defineModulesDialog.showDialog();
         });
      }

      @Override
      public void configureFromEditor(HCodeEditor codeEditor) {
         File file = codeEditor.getFile();
         // Enabling depends only on HFileView's VHDL, Verilog and SystemVerilog checks of the
         // editor's file, combined with the editor being editable.
         boolean isValidFileType = (HFileView.isVhdlFile(file) || HFileView.isVerilogFile(file) || HFileView.isSystemVerilogFile(file));
         this.setEnabled(isValidFileType && codeEditor.isEditable());
      }
   };
   public static final Action DEFINE_MODULE = new DefineModule();

   private static class find_in_files extends TabCommand {

      private find_in_files() {
         super(PACommandNames.FIND_IN_FILES);
         putValue(Action.ACTION_COMMAND_KEY, "find_in_files");
         putValue(Action.LONG_DESCRIPTION, PACommandNames.FIND_IN_FILES.getDescription());
         putValue(Action.SHORT_DESCRIPTION, PACommandNames.FIND_IN_FILES.getCaption());
      }

      @Override
      public void actionPerformed(ActionEvent e) {
         // A null tab ends the action quietly; the find command is built only when the main window
         // has an active project tab and runs only if its own canRunCommand agrees.
         BaseTab tab = getBaseTab(e);
         if (tab == null) {
            return;
         }
         final MainWindow mw = (MainWindow) tab.getMainWindow();
         final ProjectTab projTab = mw.getActiveProjectTab();
         EditFindInFiles fif = projTab != null ? 
            new EditFindInFiles(projTab, e) : null;
         if ((fif != null) && fif.canRunCommand()) {
            fif.runCommand();
         }
      }

      @Override
      public boolean requiresTcl() {
         return true;
      }
   };
   public static final Action FIND_IN_FILES = new find_in_files();

   private static class replace_in_files extends TabCommand {

      private replace_in_files() {
         super(PACommandNames.REPLACE_IN_FILES);
         putValue(Action.LONG_DESCRIPTION, PACommandNames.REPLACE_IN_FILES.getDescription());
         putValue(Action.ACTION_COMMAND_KEY, "replace_in_files");
         putValue(Action.SHORT_DESCRIPTION, PACommandNames.REPLACE_IN_FILES.getCaption());
      }

      @Override
      public void actionPerformed(ActionEvent e) {
         BaseTab tab = getBaseTab(e);
         if (tab == null) {
            return;
         }
         final MainWindow mw = (MainWindow) tab.getMainWindow();
         final ProjectTab projTab = mw.getActiveProjectTab();
         // Builds the replace command for the active project tab and runs it only when its own
         // canRunCommand check passes.
         EditFindAndReplaceAll fira = new EditFindAndReplaceAll(projTab);
         if (fira.canRunCommand()) {
            fira.runCommand();
         }
      }

      @Override
      public boolean requiresTcl() {
         return true;
      }
   };
   public static final Action REPLACE_IN_FILES = new replace_in_files();

   /**
    * Carries only descriptors and the Tcl requirement; both invocation and enabling come from
    * TabCommand.
    */
   private static class change_editor_style extends TabCommand {

      private change_editor_style() {
         super(PACommandNames.CHANGE_EDITOR_STYLE);
         putValue(Action.ACTION_COMMAND_KEY, "change_editor_style");
         putValue(Action.LONG_DESCRIPTION, PACommandNames.CHANGE_EDITOR_STYLE.getDescription());
         putValue(Action.SHORT_DESCRIPTION, PACommandNames.CHANGE_EDITOR_STYLE.getCaption());
      }

      @Override
      public boolean requiresTcl() {
         return true;
      }
   };
   public static final Action CHANGE_EDITOR_STYLE = new change_editor_style();

   /**
    * Collects every instantiation of a name and shows it, using one of three sources: the language
    * server when HSystem.isLSPEnabled(), otherwise an editor-assist cross-reference match,
    * otherwise the project's design graph.
    */
   public static class FindUsages extends TabCommand {
      /**
       * True only on the FIND_USAGES_SETTINGS instance; it stops the single-usage shortcut in
       * actionPerformed, so that instance always goes through the settings dialog.
       */
      boolean m_forceDisplay = false;
      /**
       * Filled by configureFromEditor on the non-language-server path and read by actionPerformed
       * and showUsages(ProjectTab, HCodeEditor); since the instance is shared, the match in use is
       * the one left by the latest configureFromEditor call.
       */
      XRefMatch m_xRefMatch = null;
      private FindUsages() {
         this(false);
      }

      private FindUsages(boolean forceDisplay) {
         super(PACommandNames.EDITOR_FIND_USAGES);
         m_forceDisplay = forceDisplay;
         String tip = "Find all usages of the selected instance or definition";
         putValue(Action.ACTION_COMMAND_KEY, "editor_find_usages");
         putValue(Action.SHORT_DESCRIPTION, PACommandNames.EDITOR_FIND_USAGES.getCaption());
         putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceOtoP.PAInputHandler_FIND_ALL_USAGES_OF_SELECTED_INSTANCE));
      }

      /**
       * Gives the 0-based editor line to work from: the selection's line for a single-line
       * selection, the caret line when nothing is selected, and -1 for a selection spanning lines,
       * which callers treat as nothing to look up.
       */
      private int getStartLine(HCodeEditor codeEditor) {
         int startLine = -1;
         if (codeEditor.getSelectionModel().hasSelection()) {
            if (codeEditor.getSelectionStartLine() == codeEditor.getSelectionEndLine())
               startLine = codeEditor.getSelectionStartLine();
         } else { // use caret position
            final CaretPosition loc = codeEditor.getCaretModel().getModelPosition();
            startLine = loc.line;
         }
         return startLine;
      }

      /**
       * Gathers into usages each design graph node whose primary element name equals module,
       * skipping nodes that isDuplicateUsage rejects; the return value is the list size, so
       * entries already in the list count too. The start line only gates the search, and a file
       * outside any file set leaves the list untouched.
       */
      int findUsages(String module, ProjectTab projectTab, HCodeEditor codeEditor, ArrayList<DesignGraphNode> usages) {
         File file = codeEditor.getFile();

         int startLine = getStartLine(codeEditor);
         if (startLine == -1) return 0;

         final FileMgr fileMgr = projectTab.getProject().getFileMgr();
         FileSet fileset = fileMgr.getFileSet(file);
         if (fileset != null) {
            projectTab.getProject().getDesignGraphMgr();  // make sure that the design graph has been made initially
            DesignGraph graph = projectTab.getProject().getFileMgr().getDesignGraph(fileset);
            if (graph == null) return 0;
            // Get Root nodes
            ArrayDeque<DesignGraphNodeIter> nodesIter = new ArrayDeque<DesignGraphNodeIter>();
            nodesIter.push(graph.createRootNodesIter());
            // Each popped iterator is drained fully; child iterators pushed meanwhile wait on the
            // stack, the last pushed visited first, so every reachable node is examined but not in
            // source order.
            while (nodesIter.size() > 0) {
               DesignGraphNodeIter iter = nodesIter.pop();
               while (iter.hasNext()) {
                  DesignGraphNode node = iter.next();
                  if (node.getChildrenCount() > 0L) {
                     nodesIter.push(graph.createChildrenNodesIter(node.getNodeID()));
                  }
                  if (module.equals(node.getElementPrimaryName()) && !isDuplicateUsage(usages, node)) {
                     usages.add(node);
                  }
               }
            }
         }
         return usages.size();
      }

      protected boolean isDuplicateUsage(ArrayList<DesignGraphNode> usages, DesignGraphNode node) {
         boolean isDuplicate = false;
         SrcFile nodeFile = node.getInstantiationFile();
         if (nodeFile == null) return true;
         long nodeLine = node.getInstantiationLine();
         for (DesignGraphNode usage : usages) {
            SrcFile usageFile = usage.getInstantiationFile();
            long usageLine = usage.getInstantiationLine();
            isDuplicate = nodeFile.equals(usageFile) && (nodeLine == usageLine);
            if (isDuplicate) break;
         }
         return isDuplicate;
      }

      /**
       * Builds the find-and-replace model that the results view receives: the name as find text
       * and a workspace-wide all-files target, which is both added and made the current target.
       */
      static PAFindAndReplace createFindAndReplace(ProjectTab projTab, String instanceName) {
         PAFindAndReplace findAndReplace = new PAFindAndReplace();
         findAndReplace.setFindText(instanceName);
         FindInAllFilesTarget target = new FindInAllFilesTarget(projTab.getWorkspace());
         target.updateTarget(false, true, false, false, false, false, false);
         findAndReplace.addTarget(target);
         findAndReplace.setTarget(target);
         return findAndReplace;
      }

      /**
       * Adds the definition entry taken from the usage's element; the element's source line minus
       * one gives the editor line, and a resulting negative line passes a null editor, for which
       * createFindResult returns null.
       */
      private void createDefinition(String instanceName, FindResults definition, DesignGraphNode usage) {
         final PACodeEditor editor = (PACodeEditor) definition.getIntepreter();
         if (usage.getElement() == null) {
            return;
         }
         long line = usage.getElement().getSrcLine() - 1;
         File file = usage.getSrcFile().getFile();
         FindResult result = createFindResult(file, (int)line, instanceName, (line >= 0) ? editor : null);
         definition.addFindResult(result);
      }

      /**
       * Treats the first location as the declaration and every later one as a usage, so the list
       * must hold at least one entry. Language server lines are 0-based and go to the editor
       * unchanged, while each URI is resolved through LspUtils.findURI and turned into a file
       * system path.
       */
      static void showUsages(ProjectTab projTab, String declarationName, List<? extends Location> locations, boolean includeDeclaration) {
         String declarationFileName = locations.get(0).getUri();
         java.net.URI uri = LspUtils.findURI(declarationFileName);
         declarationFileName = Paths.get(uri).toString();
         long declarationLine = locations.get(0).getRange().getStart().getLine();
         Map<File,FindResults> fileToFindResultsMap = new HashMap<File,FindResults>();
         PAFindAndReplace findAndReplace = createFindAndReplace(projTab, declarationName);

         List<FindResults> allResults = new ArrayList<FindResults>(2);
         // Primary Declaration
         FindResults definition = new FindResults("Definition", new PACodeEditor(true));
         allResults.add(definition);
         File file = new File(declarationFileName);
         final PACodeEditor editor = (PACodeEditor) definition.getIntepreter();
         FindResult result = createFindResult(file, (int)declarationLine, declarationName, (declarationLine >= 0) ? editor : null);
         definition.addFindResult(result);

         // Usages
         FindResults foundUsages = new FindResults("Found Usages", new PACodeEditor(true));
         allResults.add(foundUsages);

         long referenceCount = locations.size();
         // Starts at 1 because index 0 was already used as the definition; null entries are
         // skipped.
         for (int index = 1; index < referenceCount; index++) {
            Location declReference = locations.get(index);
            if (declReference == null) {
               continue;
            }
            int referenceLine = declReference.getRange().getStart().getLine();
            uri = LspUtils.findURI(declReference.getUri());
            file = new File(Paths.get(uri).toString());
            // Groups usages per file: the first reference in a file creates a group titled with
            // its absolute path under "Found Usages", and later ones reuse it. For example,
            // references in a.v, b.v and a.v again make two groups, with two results under a.v.
            FindResults fileResults = fileToFindResultsMap.get(file);
            if (fileResults == null) {
               fileResults = new FindResults(file.getAbsolutePath(), new PACodeEditor(true));
               foundUsages.addFindResults(fileResults);
               fileToFindResultsMap.put(file, fileResults);
            }
            result = createFindResult(file, referenceLine, declarationName, (PACodeEditor) fileResults.getIntepreter());
            fileResults.addFindResult(result);
         }

         fileToFindResultsMap.clear();
         addResults(projTab, findAndReplace, allResults);
      }

      /**
       * Builds results from the cached cross-reference match and does nothing unless the match is
       * of the declaration or reference lookup type and carries a declaration.
       */
      void showUsages(ProjectTab projTab, HCodeEditor codeEditor) {
         EditorAssist editorAssist = codeEditor.getEditorAssist();
         final int declarationMatchType = editorAssist.getDeclarationLookupMatchType();
         final int referenceMatchType = editorAssist.getReferenceLookupMatchType();
         int matchType = m_xRefMatch.getType();
         final XRefDeclaration declaration = m_xRefMatch.getDeclaration();
         if (declaration == null) {
            return;
         }
         if (matchType == declarationMatchType || matchType == referenceMatchType) {
            String declarationName = declaration.getName();
            String declarationFileName;
            // An empty declaration file name means the declaration is in the file being edited;
            // otherwise the name is mapped back through getOriginalFileName.
            if (!declaration.getFileName().isEmpty()) {
               declarationFileName = editorAssist.getOriginalFileName(declaration.getFileName());
            } else {
               declarationFileName = codeEditor.getFile().getAbsolutePath();
            }
            long declarationLine = declaration.getLine();
            Map<File,FindResults> fileToFindResultsMap = new HashMap<File,FindResults>();
            PAFindAndReplace findAndReplace = createFindAndReplace(projTab, declarationName);

            List<FindResults> allResults = new ArrayList<FindResults>(2);
            // Primary Declaration
            FindResults definition = new FindResults("Definition", new PACodeEditor(true));
            allResults.add(definition);
            File file = new File(declarationFileName);
            final PACodeEditor editor = (PACodeEditor) definition.getIntepreter();
            FindResult result = createFindResult(file, (int)declarationLine, declarationName, (declarationLine >= 0) ? editor : null);
            definition.addFindResult(result);

            // Usages
            FindResults foundUsages = new FindResults("Found Usages", new PACodeEditor(true));
            allResults.add(foundUsages);

            long referenceCount = declaration.getReferenceCount();
            for(long index = 0; index < referenceCount; index++) {
               XRefReference declReference = declaration.getReferenceAt(index);
               if (declReference == null) {
                  continue;
               }
               long referenceFileId = declReference.getFileId();
               String refFileNameFromFileId = "Local";
               // A file id above zero is mapped to its original file name; any other id files the
               // reference under a group built from the literal "Local".
               if (referenceFileId > 0) {
                  refFileNameFromFileId = editorAssist.getOriginalFileNameFromFileId(referenceFileId);
               }
               // Cross-reference lines are passed to the editor as they are, unlike the design
               // graph path below, which subtracts one.
               long referenceLine = declReference.getLine();
               file = new File(refFileNameFromFileId);
               FindResults fileResults = fileToFindResultsMap.get(file);
               if (fileResults == null) {
                  fileResults = new FindResults(file.getAbsolutePath(), new PACodeEditor(true));
                  foundUsages.addFindResults(fileResults);
                  fileToFindResultsMap.put(file, fileResults);
               }
               result = createFindResult(file, (int)referenceLine, declarationName, (PACodeEditor) fileResults.getIntepreter());
               fileResults.addFindResult(result);
            }

            fileToFindResultsMap.clear();
            addResults(projTab, findAndReplace, allResults);
         }
      }

      /**
       * Builds results from design graph nodes: the first usage alone supplies the definition
       * entry, even when it has no instantiation file, and every usage with an instantiation file
       * becomes a result at its instantiation line minus one, grouped per file.
       */
      void showUsages(ProjectTab projTab, String instanceName, ArrayList<DesignGraphNode> usages) {
         Map<File,FindResults> fileToFindResultsMap = new HashMap<File,FindResults>();
         PAFindAndReplace findAndReplace = createFindAndReplace(projTab, instanceName);

         List<FindResults> allResults = new ArrayList<FindResults>(2);
         // Primary Declaration
         FindResults definition = new FindResults("Definition", new PACodeEditor(true));
         allResults.add(definition);
         // Usages
         FindResults foundUsages = new FindResults("Found Usages", new PACodeEditor(true));
         allResults.add(foundUsages);
         boolean foundDefinition = false;
         for(DesignGraphNode usage : usages) {
            if (!foundDefinition) {
               foundDefinition = true;
               createDefinition(instanceName, definition, usage);
            }
            if (usage.getInstantiationFile() == null) {
               continue;
            }
            File file = usage.getInstantiationFile().getFile();
            FindResults fileResults = fileToFindResultsMap.get(file);
            if (fileResults == null) {
               fileResults = new FindResults(file.getAbsolutePath(), new PACodeEditor(true));
               foundUsages.addFindResults(fileResults);
               fileToFindResultsMap.put(file, fileResults);
            }
            long line = usage.getInstantiationLine() - 1;
            FindResult result = createFindResult(file, (int)line, instanceName, (PACodeEditor) fileResults.getIntepreter());
            fileResults.addFindResult(result);
         }

         fileToFindResultsMap.clear();
         addResults(projTab, findAndReplace, allResults);
      }

      /**
       * With the "FindUsagesOpenNewTab" preference off (it defaults to on), the view's previous
       * results tab is removed first, so new results replace it instead of adding a tab.
       */
      private static void addResults(ProjectTab projTab, FindAndReplace findAndReplace, List<FindResults> allResults) {
         FindInFilesView view = projTab.getPlanAheadTab().getFindInFilesView();
         Component oldTab = null;
         final boolean openNewTab = UserPreferences.sharedInstance().getPreference("FindUsagesOpenNewTab", true);
         if (!openNewTab) {
            oldTab = view.getPrevTab();
         }
         if (oldTab != null) {
            view.removeTab(oldTab);
         }
         view.addResults(findAndReplace, allResults, true);
         // Showing the view and calling HSystem.trashcan are deferred with invokeLater, so they
         // run after the results have been added and the current event has finished.
         SwingUtilities.invokeLater(() -> {
            projTab.getPlanAheadTab().showFindInFilesView();
            HSystem.trashcan();
         });
      }

      /**
       * Opens the file in the group's own editor, so offsets refer to that file's text, then marks
       * the first occurrence of the name on the line. For example, a line starting at offset 200
       * with the name at index 6 and 3 characters long gives 206..209. An open failure is printed,
       * and the lookup then uses whatever text the editor holds.
       */
      private static FindResult createFindResult(File file, int line, String instanceName, HCodeEditor editor) {
         if (editor == null) {
            return null;
         }
         try {
            editor.open(file);
         } catch (HCodeEditor.HCodeEditorException e) {
            e.printStackTrace();
         }
         String text = editor.getLineText(line);
         int startOffset = editor.getLineStartOffset(line) + text.indexOf(instanceName);
         int endOffset = startOffset + instanceName.length();
         FindResult result =  new FindResult(startOffset, endOffset, editor);
         return result;
      }

      @Override
      public void actionPerformed(ActionEvent e) {
         HCodeEditor codeEditor = (HCodeEditor)HCodeEditor.getCodeEditor(e);
         ProjectTab projTab = ((MainWindow)getBaseTab(e).getMainWindow()).getActiveProjectTab();

         // Branches on the global language server switch rather than on whether this editor has a
         // server; a non-language-aware editor yields an empty Optional, and then the action does
         // nothing.
         if (HSystem.isLSPEnabled()) {
            CaretModel caretModel = codeEditor.getCaretModel();
            CaretPosition position = caretModel.getModelPosition();
            int line = position.line;
            // getLeftMostColumn makes a single-line selection query at its start instead of at the
            // caret.
            int column = getLeftMostColumn(codeEditor);
            // The caret's screen point is taken now, on the event thread, because the failure
            // balloon is shown later from the async callback.
            Point caretLocation = codeEditor.getCaretLocation();

            Optional<LanguageServer> optLangServ = getLanguageServer(codeEditor);
            optLangServ.ifPresent(server -> {
               // A null or empty reference list ends the action with no message, and the results
               // dialog itself is put on the event thread inside showUsagesFromLSP.
               server.findReferences(codeEditor.getFile(), line, column).thenAcceptAsync(refs -> {
                  if (refs != null && ! refs.isEmpty()) {
                     String searchString = codeEditor.getCurrentWordExt();
                     showUsagesFromLSP(codeEditor, projTab, refs, searchString);
                  }
               })
               .exceptionally(ex -> {
                  // On failure a red error balloon appears at the saved caret point, and a 2000 ms
                  // Swing timer hides it.
                  HUtils.runOnEDT(() -> {
                     final JLabel msg = new JLabel("Cannot find usages");
                     final HBalloonTip tip = new HBalloonTip(msg);
                     tip.setType(HBalloonTip.Type.ERROR);
                     tip.show(codeEditor.getPainter(), caretLocation.x, caretLocation.y);
                     new Timer(2000, ActionEvent -> tip.hide()).start();
                  });
                  return null;
               });
            });
         } else {
            EditorAssist editorAssist = codeEditor.getEditorAssist();
            // Uses the cross-reference match cached by configureFromEditor; when it is a
            // declaration or reference lookup, the design graph search is skipped, whether or not
            // the dialog is confirmed.
            if (editorAssist!=null && m_xRefMatch != null) {
               int matchType = m_xRefMatch.getType();
               final boolean foundUsage = matchType==editorAssist.getDeclarationLookupMatchType()
                                          || matchType==editorAssist.getReferenceLookupMatchType();
               if (foundUsage) {
                  FindUsagesSettingsDialog dialog = new FindUsagesSettingsDialog(codeEditor, "", m_xRefMatch.getDeclaration().getName());
                  dialog.showDialog();
                  if (dialog.isOK()) {
                     showUsages(projTab, codeEditor);
                  }
                  return;
               }
            }
            // Design graph fallback: the name comes from the selection or the word at the caret,
            // and finding none shows an information dialog naming it.
            String instanceName = getInstanceName(codeEditor);
            ArrayList<DesignGraphNode> usages = new ArrayList<DesignGraphNode>();
            int count = findUsages(instanceName, projTab, codeEditor, usages);
            if (usages.isEmpty() || (count==0)) {
               // Show HOptionPane (no usages)
               String msg = "No usages of \"" + instanceName + "\" found in files";
               HOptionPane.showMessageDialog(projTab.getTopLevelFrame(), msg, "Find Usages", JOptionPane.INFORMATION_MESSAGE);
               usages.clear();
            } else {
               // With "FindUsagesSkipResultsTab" set (it defaults to off), exactly one usage, and
               // not the settings instance, the code view jumps straight to that instantiation
               // instead of listing it; the line is passed without the minus one used in
               // showUsages.
               if (UserPreferences.sharedInstance().getPreference("FindUsagesSkipResultsTab", false) && (count == 1) && !m_forceDisplay) {
                  DesignGraphNode node = usages.get(0);
                  SrcFile srcFile = node.getInstantiationFile();
                  int line = (int)(node.getInstantiationLine());
                  if (srcFile != null) {
                     getBaseTab(e).getWorkspace().activateCodeView(srcFile.getFile(), srcFile.isEditable(), true, line, true);
                  }
               } else {
                  FindUsagesSettingsDialog dialog = new FindUsagesSettingsDialog(codeEditor, "", instanceName);
                  dialog.showDialog();
                  if (dialog.isOK()) {
                     showUsages(projTab, instanceName, usages);
                  }
               }
            }
         }
      }

      /**
       * Shared entry point for showing language server references; a null search string does
       * nothing, and both the settings dialog and the results run on the event thread.
       */
      public static void showUsagesFromLSP(Component parent, ProjectTab projTab, List<? extends Location> refs, String searchString) {
         if (searchString != null) {
            HUtils.runOnEDT(() -> {
               FindUsagesSettingsDialog dialog = new FindUsagesSettingsDialog(parent, "", searchString);
               dialog.showDialog();
               if (dialog.isOK()) {
                  showUsages(projTab, searchString, refs, true);
               }
            });
         }
      }

      /**
       * Stops at the first design graph node whose primary name matches and which is not a
       * partition definition root, using the same stack walk as findUsages; the start line acts
       * only as a gate, where -1 gives false.
       */
      protected boolean hasUsage(String instanceName, ProjectTab projectTab, HCodeEditor codeEditor) {
         File file = codeEditor.getFile();

         int startLine = getStartLine(codeEditor);
         if (startLine == -1) return false;
         startLine = startLine + 1;

         FileSet fileset = projectTab.getProject().getFileMgr().getFileSet(file);
         if (fileset != null) {
            projectTab.getProject().getDesignGraphMgr();  // make sure that the design graph has been made initially
            DesignGraph graph = projectTab.getProject().getFileMgr().getDesignGraph(fileset);
            if (graph == null) return false;
            // Get Root nodes
            ArrayDeque<DesignGraphNodeIter> nodesIter = new ArrayDeque<DesignGraphNodeIter>();
            nodesIter.push(graph.createRootNodesIter());
            while (nodesIter.size() > 0) {
               DesignGraphNodeIter iter = (DesignGraphNodeIter) nodesIter.pop();
               while (iter.hasNext()) {
                  DesignGraphNode node = (DesignGraphNode) iter.next();
                  if (node.getChildrenCount() > 0L) {
                     nodesIter.push(graph.createChildrenNodesIter(node.getNodeID()));
                  }
                  if (instanceName.equals(node.getElementPrimaryName())
                       && !node.isPartitionDefRoot()) {  // partition definition roots don't count; keep searching their descendants
                     return true;
                  }
               }
            }
         }
         return false;
      }

      @Override
      public void configureFromEditor(HCodeEditor codeEditor) {
         // With the language server on, the action is enabled for any word that is not a keyword
         // of the editor; a null keyword set disables it, and a null editor enables it.
         if (HSystem.isLSPEnabled()) {
            if (codeEditor != null) {
               String selected = codeEditor.getCurrentWordExt();
               if (codeEditor.getKeywords() != null && !codeEditor.getKeywords().contains(selected)) {
                  setEnabled(true);
               } else {
                  setEnabled(false);
               }
            } else {
               setEnabled(true);
            }
         } else {
            // Caches the cross-reference match for actionPerformed; a declaration or reference
            // match enables the action at once, without a design graph walk.
            if (codeEditor != null && codeEditor.getEditorAssist()!=null) {
               m_xRefMatch = getXRefMatch(codeEditor);
               if (m_xRefMatch != null) {
                  final int referenceMatchType = codeEditor.getEditorAssist().getReferenceLookupMatchType();
                  final int declarationMatchType = codeEditor.getEditorAssist().getDeclarationLookupMatchType();
                  int matchType = m_xRefMatch.getType();
                  if (matchType==referenceMatchType || matchType==declarationMatchType) {
                     setEnabled(true);
                     return;
                  }
               }
            }
            // Outside a project tab, or with no file manager, the action is disabled; otherwise
            // enabling depends on hasUsage finding a node for the name at the caret.
            if (codeEditor.getBaseTab() instanceof ProjectTab) {
               ProjectTab projTab = (ProjectTab)codeEditor.getBaseTab();
               FileMgr fileMgr = projTab.getProject().getFileMgr();
               if (fileMgr != null) {
                  String instanceName = getInstanceName(codeEditor);
                  setEnabled(hasUsage(instanceName, projTab, codeEditor));
               } else {
                  setEnabled(false);
               }
            } else {
               setEnabled(false);
            }
         }
      }
   };
   /**
    * Two instances share this class; only FIND_USAGES is listed in COMMAND_NAME_TO_ACTION_MAP,
    * while FIND_USAGES_SETTINGS sets m_forceDisplay.
    */
   public static final Action FIND_USAGES = new FindUsages();
   public static final Action FIND_USAGES_SETTINGS = new FindUsages(true);

   /**
    * For a non-empty single-line selection this gives the caret column minus the selected length,
    * which is the selection's start when the caret sits at its end; for example, "count" selected
    * up to column 14 gives 9. Otherwise it returns the caret column.
    */
   private static int getLeftMostColumn(HCodeEditor codeEditor) {
      CaretModel caretModel = codeEditor.getCaretModel();
      CaretPosition position = caretModel.getModelPosition();
      SelectionModel selectionModel = codeEditor.getSelectionModel();
      return selectionModel.hasSelection()
          && selectionModel.getSelectionStartLine() == selectionModel.getSelectionEndLine()
          && selectionModel.getSelectionStart() < selectionModel.getSelectionEnd()
          ? position.column - selectionModel.getSelectedText().length() : position.column;
   }

   /**
    * Moves the caret to the declaration of the name under the caret, taken from the language
    * server, the cached cross-reference match, or the design graph.
    */
   private static class GoToDefinition extends TabCommand {
      /**
       * Set by configureFromEditor on the non-language-server path and read by actionPerformed's
       * fallback through showDefinition(ProjectTab, HCodeEditor).
       */
      XRefMatch m_xRefMatch = null;
      private GoToDefinition() {
         super(PACommandNames.EDITOR_GO_TO_DEFINITION);
         String tip = "Go to the instance definition";
         putValue(Action.ACTION_COMMAND_KEY, "editor_go_to_definition");
         putValue(Action.SHORT_DESCRIPTION, PACommandNames.EDITOR_GO_TO_DEFINITION.getCaption());
         putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceOtoP.PAInputHandler_GOTO_INSTANCE_DEFINITION));
      }

      private int getStartLine(HCodeEditor codeEditor) {
         int startLine = -1;
         if (codeEditor.getSelectionModel().hasSelection()) {
            if (codeEditor.getSelectionStartLine() == codeEditor.getSelectionEndLine())
               startLine = codeEditor.getSelectionStartLine();
         } else { // use caret position
            final CaretPosition loc = codeEditor.getCaretModel().getModelPosition();
            startLine = loc.line;
         }
         return startLine;
      }

      /**
       * Searches every root first and queues those with children, and only when no root matches
       * searches below them; a -1 start line, a missing file set or a missing graph yields null.
       */
      DesignGraphNode findDefinition(String instanceName, ProjectTab projectTab, HCodeEditor codeEditor) {
         File file = codeEditor.getFile();

         int startLine = getStartLine(codeEditor);
         if (startLine == -1) return null;

         FileSet fileset = projectTab.getProject().getFileMgr().getFileSet(file);
         DesignGraphNode definition = null;
         if (fileset != null) {
            projectTab.getProject().getDesignGraphMgr();  // make sure that the design graph has been made initially
            DesignGraph graph = projectTab.getProject().getFileMgr().getDesignGraph(fileset);
            if (graph == null) return null;
            // Get Root nodes
            DesignGraphNodeIter topIter = graph.createRootNodesIter();
            Deque<DesignGraphNode> nodes = new ArrayDeque<DesignGraphNode>();
            definition = searchRootNodesAndGetChildNodes(instanceName, topIter, nodes);
            if (definition == null) { // Is it a child
               definition = searchChildNodes(graph, instanceName, nodes);
            }
         }
         return definition;
      }

      /**
       * When the "project.hsv.hideReferenceRoots" parameter is true, roots flagged as reference
       * roots are neither matched nor queued. Queued roots go to the tail of the deque.
       */
      DesignGraphNode searchRootNodesAndGetChildNodes(String instance, DesignGraphNodeIter topIter, Deque<DesignGraphNode> nodes) {
         boolean bHideRefRoots = ParamMgr.sharedInstance().getValueAsBool("project.hsv.hideReferenceRoots");
         for (DesignGraphNode node : topIter) {
            if (bHideRefRoots && node.isReferenceRoot()) {
               continue;
            }
            if (isDefinition(instance, node)) {
               return node;
            }
            if (node.getChildrenCount() > 0L) {
               nodes.add(node);
            }
         }
         return null;
      }

      /**
       * pop takes from the head and push puts children back at the head, so each root's subtree is
       * searched through before the next queued root, and the first match found is returned.
       */
      DesignGraphNode searchChildNodes(DesignGraph graph, String instance, Deque<DesignGraphNode> nodes) {
         while (nodes.size() > 0) {
            DesignGraphNode node = nodes.pop();
            DesignGraphNodeIter iter = graph.createChildrenNodesIter(node.getNodeID());
            for (DesignGraphNode child : iter) {
               if (isDefinition(instance, child)) {
                  return child;
               }
               if (child.getChildrenCount() > 0L) {
                  nodes.push(child);
               }
            }
         }
         return null;
      }

      /**
       * Relies on m_xRefMatch from configureFromEditor; the declaration's file name is mapped back
       * through getOriginalFileName before the file is opened.
       */
      void showDefinition(ProjectTab projTab, HCodeEditor codeEditor) {
         HCodeEditor editor = codeEditor;
         final XRefDeclaration declaration = m_xRefMatch.getDeclaration();
         int line = (int)declaration.getLine();
         int column = (int)declaration.getColumn();
         String filePath = editor.getEditorAssist().getOriginalFileName(declaration.getFileName());
         showDefinitionInFile(projTab, editor, line, column, filePath);
      }

      private void showDefinitionInFile(ProjectTab projTab, HCodeEditor editor, int line, int column,
          String filePath) {
         if (!filePath.isEmpty()) {
            File file = new File(filePath);
            if (file == null) {
               return;
            }
            ICodeViewWithUI view = projTab.getWorkspace().activateCodeView(file, true, line);
            if (view != null) {
               editor = view.getHCodeEditor().orElse(editor);
            }
         }

         if (line >= 0) {
            editor.requestFocus();

            int lineStartOffset = editor.getLineStartOffset(line);
            editor.setCaretPosition(lineStartOffset + column);
            editor.scrollToCaretPosition(new CaretPosition(line, column));
         }
      }

      /**
       * Places the caret at the first occurrence of the name on the element's source line; an
       * element-less node shows nothing.
       */
      void showDefinition(ProjectTab projTab, DesignGraphNode child, String instanceName) {
         if (child.getElement() == null) {
            return;
         }
         int sourceLine = (int)child.getElement().getSrcLine() - 1; // source lines are 1 based, editor lines 0 based
         ICodeViewWithUI view = projTab.getWorkspace().activateCodeView(child.getElement().getSrcFile().getFile(), true, sourceLine);
         if (sourceLine >= 0) {
            int lineStartOffset = view.getCodeEditor().getLineStartOffset(sourceLine);
            final String line = view.getCodeEditor().getLineText(sourceLine);
            int column = line.indexOf(instanceName);
            view.getCodeEditor().setCaretPosition(lineStartOffset + column);
            view.getCodeEditor().requestFocus();
         }
      }

      /**
       * Matches when the name equals the node's primary element name.
       */
      private boolean isDefinition(String instance, DesignGraphNode node) {
         if (node != null && !instance.equals(node.getElementPrimaryName())) return false;
         return true;
      }

      @Override
      public void actionPerformed(ActionEvent e) {
         HCodeEditor codeEditor = (HCodeEditor)HCodeEditor.getCodeEditor(e);
         ProjectTab projTab = ((MainWindow)getBaseTab(e).getMainWindow()).getActiveProjectTab();
         // Branches on whether this editor has a language server, not on the global switch that
         // FindUsages tests, so a non-language-aware editor always takes the fallback.
         Optional<LanguageServer> languageServer = getLanguageServer(codeEditor);
         languageServer.ifPresentOrElse(language -> {
            final CaretPosition caretPosition = codeEditor.getCaretModel().getModelPosition();
            int line = caretPosition.line;
            int column = getLeftMostColumn(codeEditor);
            // The definition reply is handled on the event thread; getLocation reduces it to one
            // URI and position, and a missing part opens the "cannot find definition" dialog.
            language.definition(codeEditor.getFile(), line, column).thenAcceptAsync(either -> HUtils.runOnEDT(() -> {
               Pair<URI, Position> location = getLocation(either);
               if (location.hasObj1() && location.hasObj2()) {
                  int targetLine = location.getObj2().getLine();
                  int targetOffset = location.getObj2().getCharacter();
                  String file = LspUtils.toFile(location.getObj1()).toString();
                  showDefinitionInFile(projTab, codeEditor, targetLine, targetOffset, file);
               } else {
                  String msg = "Cannot find definition to go to.";
                  String tip = "Definition cannot be found";
                  MessageWithOptionDialog dialog = new MessageWithOptionDialog(codeEditor, JOptionPane.INFORMATION_MESSAGE,
                      msg, "Go To Definition", true, BaseDialog.OptionType.OK_OPTION,
                      PAResourceOtoP.PAInputHandler_DEFINITION_CANNOT_BE_OPENED);
                  dialog.hideCheckBox();
                  dialog.showDialog();
               }
         }));
         }, () -> {
            // A cached cross-reference match wins over the design graph, but only when the editor
            // has an editor assist.
            if (codeEditor.getEditorAssist() != null && m_xRefMatch != null) {
               // Find instance via xRefDeclaration
               showDefinition(projTab, codeEditor);
               return;
            }         

            String instanceName = getInstanceName(codeEditor);
            DesignGraphNode definition = findDefinition(instanceName, projTab, codeEditor);

            // The source file type decides the outcome: one type opens in the text editor, another
            // goes through OpenFileAction.openRSBFile, and any other type shows a message naming
            // it. No definition found shows nothing.
            if (definition != null) {
               SrcFile selectableType = definition.getSrcFile();
               SrcFileType srcFileType = selectableType.getType();
               if (srcFileType.isRTLType()) {
                  showDefinition(projTab, definition, instanceName);
               } else if (srcFileType.isBDType()) {
                  OpenFileAction.openRSBFile(projTab.getPlanAheadTab(), selectableType);
               } else {
                  String type = srcFileType.name();
                  String msg = "The definition is of type \"" + type + "\" and cannot be opened in a text editor.";
                  String tip = "Definition cannot be opened";
                  MessageWithOptionDialog dialog = new MessageWithOptionDialog(
                      codeEditor, JOptionPane.INFORMATION_MESSAGE,
                      msg, "Go To Definition", true, BaseDialog.OptionType.OK_OPTION,
                      PAResourceOtoP.PAInputHandler_DEFINITION_CANNOT_BE_OPENED);
                  dialog.hideCheckBox();
                  dialog.showDialog();
                  return;
               }
            }
         });
      }

      /**
       * Takes the first entry only: a Location's range start, or else a LocationLink's target
       * range start. Empty or absent lists give a pair of nulls, which callers detect with hasObj1
       * and hasObj2.
       */
      protected Pair<URI, Position> getLocation(Either<List<? extends Location>, List<? extends LocationLink>> either) {
         Position position = null;
         URI uri = null;

         if (either.isLeft() && ! either.getLeft().isEmpty()) {
            Location location = either.getLeft().get(0);
            position = location.getRange().getStart();
            uri = LspUtils.findURI(location.getUri());

            return new Pair<>(uri, position);
         } else {
            if (either.isRight() && ! either.getRight().isEmpty()) {
               LocationLink location = either.getRight().get(0);
               position = location.getTargetRange().getStart();
               uri = LspUtils.findURI(location.getTargetUri());

               return new Pair<>(uri, position);
            }
         }
         return new Pair<>(null, null);
      }

      protected boolean isInstance(String instanceName, ProjectTab projectTab, HCodeEditor codeEditor) {
         boolean isInstance = false;
         File file = codeEditor.getFile();
         int startLine = getStartLine(codeEditor);
         if (startLine < 0) return isInstance;
         startLine = startLine + 1;
         FileSet fileset = projectTab.getProject().getFileMgr().getFileSet(file);
         if (fileset != null) {
            projectTab.getProject().getDesignGraphMgr();  // make sure that the design graph has been made initially
            DesignGraph graph = projectTab.getProject().getFileMgr().getDesignGraph(fileset);
            if (graph == null) return isInstance;
            SrcFile srcFile = projectTab.getProject().getFileMgr().getSrcFile(codeEditor.getFile());
            // Get Root nodes
            DesignGraphNodeIter topIter = graph.createRootNodesIter();
            Deque<DesignGraphNode> nodes = new ArrayDeque<DesignGraphNode>();
            isInstance = isRootNodeAndGetChildNodes(srcFile, startLine, instanceName, topIter, nodes);
            if (!isInstance) { // Is it a child
               isInstance = isChildNode(srcFile, startLine, graph, instanceName, nodes);
            }
         }
         return isInstance;
      }

      /**
       * Skips reference roots when "project.hsv.hideReferenceRoots" is set, returns true on the
       * first root instantiated at the line, and queues the rest that have children for
       * isChildNode.
       */
      boolean isRootNodeAndGetChildNodes(SrcFile srcFile, int startLine, String instance, DesignGraphNodeIter topIter, Deque<DesignGraphNode> nodes) {
         boolean bHideRefRoots = ParamMgr.sharedInstance().getValueAsBool("project.hsv.hideReferenceRoots");
         for (DesignGraphNode node : topIter) {
            if (bHideRefRoots && node.isReferenceRoot()) {
               continue;
            }
            SrcFile instantiationFile = node.getInstantiationFile();
            if (isInstance(srcFile, startLine, instance, node, instantiationFile)) {
               return true;
            }
            if (node.getChildrenCount() > 0L) {
               nodes.add(node);
            }
         }
         return false;
      }

      /**
       * All four checks must pass: a non-null instantiation file equal to the edited source file,
       * an equal instantiation line and an equal primary name.
       */
      private boolean isInstance(SrcFile srcFile, int startLine, String instance, DesignGraphNode node, SrcFile instantiationFile) {
         if (instantiationFile != null) {
            if (instantiationFile.equals(srcFile)) {
               long line = node.getInstantiationLine();
               if (line == startLine) {
                  final String instanceName = node.getElementPrimaryName();
                  if (instanceName.equals(instance)) {
                     return true;
                  }
               }
            }
         }
         return false;
      }

      /**
       * Same deque order as searchChildNodes; only non-matching children with children of their
       * own are pushed, since a match returns at once.
       */
      boolean isChildNode(SrcFile srcFile, int startLine, DesignGraph graph, String instance, Deque<DesignGraphNode> nodes) {
         while (nodes.size() > 0) {
            DesignGraphNode node = nodes.pop();
            DesignGraphNodeIter iter = graph.createChildrenNodesIter(node.getNodeID());
            for (DesignGraphNode child : iter) {
               SrcFile instantiationFile = child.getInstantiationFile();
               if (isInstance(srcFile, startLine, instance, child, instantiationFile)) {
                  return true;
               } else if (child.getChildrenCount() > 0L) {
                  nodes.push(child);
               }
            }
         }
         return false;
      }

      /**
       * With LSP enabled, the action starts disabled and is enabled only when a synchronous
       * definition request returns a location within 200 ms; an interrupted, failed or slower
       * request leaves it disabled. The state is set before this returns, since popup menu
       * copies take it right after configuring.
       */
      @Override
      public void configureFromEditor(HCodeEditor codeEditor) {
         if (HSystem.isLSPEnabled()) {
            setEnabled(false);
            Optional<LanguageServer> languageServer = getLanguageServer(codeEditor);
            if (languageServer.isPresent()) {
               int line = -1, column = -1;

               // A highlighted whole-word selection is queried at its start: the column is the
               // selection offset minus its line's start, so offset 530 on a line starting at 520
               // gives column 10. Otherwise the caret is used.
               if (codeEditor.getSelectionModel().hasSelection() && codeEditor.isWholeWordSelectedToHighlight()) {
                  int selectionStart = codeEditor.getSelectionStart();
                  line = codeEditor.getLineNumber(selectionStart);
                  column = selectionStart - codeEditor.getDocument().getLineStartOffset(line);
               } else {
                  final CaretPosition caretPosition = codeEditor.getCaretModel().getModelPosition();
                  line = caretPosition.line;
                  column = caretPosition.column;
               }

               try {
                  // Blocks the calling thread for at most 200 ms waiting on the server.
                  Either<List<? extends Location>, List<? extends LocationLink>> either = languageServer.get().definition(codeEditor.getFile(), line, column).get(200, TimeUnit.MILLISECONDS);
                  Pair<URI, Position> location = getLocation(either);

                  setEnabled(location.hasObj1() && location.hasObj1());
               } catch (InterruptedException | ExecutionException | TimeoutException e) {
               }
            }
         } else {
            // Only a reference-type match enables the action here, whereas FindUsages also accepts
            // declaration matches; the match is cached for actionPerformed.
            if (codeEditor != null && codeEditor.getEditorAssist() != null) {
               m_xRefMatch = getXRefMatch(codeEditor);
               final int referenceMatchType = codeEditor.getEditorAssist().getReferenceLookupMatchType();
               if (m_xRefMatch != null && m_xRefMatch.getType() == referenceMatchType) {
                  setEnabled(true);
                  return;
               }
            }

            // Outside a project tab or without a file manager the action is disabled; otherwise
            // isInstance must find the name instantiated on the caret's line.
            if (codeEditor.getBaseTab() instanceof ProjectTab) {
               ProjectTab projTab = (ProjectTab)codeEditor.getBaseTab();
               FileMgr fileMgr = projTab.getProject().getFileMgr();
               if (fileMgr != null) {
                  String instanceName = getInstanceName(codeEditor);
                  setEnabled(isInstance(instanceName, projTab, codeEditor));
               } else {
                  setEnabled(false);
               }
            } else {
               setEnabled(false);
            }
         }
      }
   };
   public static final Action GO_TO_DEFINITION = new GoToDefinition();
   /**
    * Looks the caret position up in the editor assist, keyed by the canonical path of the
    * editor-assist temporary file; with no temporary file or no editor assist the result is null.
    */
   private static XRefMatch getXRefMatch(HCodeEditor codeEditor) {
      File editorAssistTemporaryFile = codeEditor.getEditorAssistTemporaryFile();
      if (editorAssistTemporaryFile == null) {
         return null;
      }
      final CaretPosition caretPosition = codeEditor.getCaretModel().getModelPosition();
      int line = caretPosition.line;
      int column = caretPosition.column;
      if (codeEditor.getSelectionModel().hasSelection()) {
         // for a single-line selection, look up at the start of the selection
         int selectionStartLine = codeEditor.getSelectionStartLine();
         int selectionEndLine = codeEditor.getSelectionEndLine();
         if (selectionStartLine == selectionEndLine) {
            // The variable now holds the start offset of the selection's line, so start and end
            // become columns; taking the minimum gives the selection's left edge in either
            // direction, for example offsets 312 and 307 on a line starting at 300 give column 7.
            selectionStartLine = codeEditor.getLineStartOffset(codeEditor.getSelectionStartLine());
            final int start = codeEditor.getSelectionStart() - selectionStartLine;
            final int end = codeEditor.getSelectionEnd() - selectionStartLine;
            column = Math.min(start,end);
         }
      }
      String fileName = codeEditor.getCanonicalPath(editorAssistTemporaryFile);
      EditorAssist editorAssist = codeEditor.getEditorAssist();
      if (editorAssist != null) {
         return editorAssist.lookup(fileName, line, column, false);
      }
      return null;
   }

   /**
    * Makes the editor's source file the project tab's current selection, passing the action as the
    * origin of the change.
    */
   private static class SelectSource extends HCodeEditorActionDelegate {

      private SelectSource() {
         String tip = "Select Source File";
         putValue(Action.ACTION_COMMAND_KEY, "Select Source File");
         putValue(Action.SHORT_DESCRIPTION, "Select Source");
         putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceOtoP.PAInputHandler_SELECT_SOURCE_FILE));
      }

      @Override
      public void actionPerformed(ActionEvent e) {
         BaseTab tab = getBaseTab(e);
         final MainWindow mw = (MainWindow) tab.getMainWindow();
         final ProjectTab projTab = mw.getActiveProjectTab();
         HCodeEditor codeEditor = (HCodeEditor)HCodeEditor.getCodeEditor(e);
         File f = codeEditor.getFile();
         // Nothing is selected when the file belongs to no file set of the active project.
         FileSet fileset = projTab.getProject().getFileMgr().getFileSet(f);
         if (fileset != null) {
            projTab.getSelection().replace(fileset.getSrcFile(f), this);
         }
      }

      @Override
      public void configureFromEditor(HCodeEditor codeEditor) {
         FileSet fileset = null;
         if (codeEditor.getBaseTab() instanceof ProjectTab) {
            ProjectTab projTab = (ProjectTab)codeEditor.getBaseTab();
            if (projTab.getProject().getFileMgr() != null) {
               fileset = projTab.getProject().getFileMgr().getFileSet(codeEditor.getFile());
            }
         }
         // Enabled only for an editor in a project tab whose project's file manager places the
         // file in a file set.
         this.setEnabled(fileset != null);
      }
   };
   public static final Action SELECT_SOURCE = new SelectSource();

   /**
    * Sends the editor's entire text, trimmed, as one command line to CommandsProcessor, with the
    * editor passed along.
    */
   private static class RunTclCommand extends HCodeEditorActionDelegate {
      private RunTclCommand() {
         String tip = "Run Tcl commands";
         putValue(Action.ACTION_COMMAND_KEY, "Run Tcl commands");
         putValue(Action.SHORT_DESCRIPTION, "Run");
         putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceOtoP.PAInputHandler_RUN_TCL_COMMANDS));
         this.putValue(Action.LARGE_ICON_KEY, HIcon.CUSTOM_COMMAND.getIcon());
         this.putValue(Action.SMALL_ICON, HIcon.CUSTOM_COMMAND.getMenuIcon());
      }

      @Override
      public void actionPerformed(ActionEvent e) {
         HCodeEditor codeEditor = (HCodeEditor)HCodeEditor.getCodeEditor(e);
         String commands = codeEditor.getText();
         CommandsProcessor.sharedInstance().executeCmdLine(codeEditor, commands.trim(), null);
         return;
      }

      @Override
      public void configureFromEditor(HCodeEditor codeEditor) {
         // Disabled while the editor holds only whitespace.
         this.setEnabled(codeEditor.getText().trim().length() > 0);
      }

      @Override
      public boolean requiresTcl() {
         return true;
      }
   };
   public static final Action RUN_TCL = new RunTclCommand();

   /**
    * Base for the simulation actions: it extracts the caret's line text and its column within that
    * line, and subclasses decide through canExecuteAction and executeAction what the executive
    * does with them. The editor's base tab is cast to SimulationTab, so these actions fit only
    * editors hosted there.
    */
   private abstract static class SimulationObjAction extends HCodeEditorActionDelegate {

      /**
       * Set by actionPerformed and read later by the subclasses' Tcl event handlers, which need
       * the tab and editor of the last invocation.
       */
      protected SimulationTab m_simTab;
      protected HCodeEditor m_editor;


      public abstract void executeAction(SimulationExecutive executive, String str, int pos, boolean ver);

      public abstract boolean canExecuteAction(SimulationExecutive executive, String str, int pos, boolean ver);

      @Override
      public void actionPerformed(ActionEvent e) {
         m_editor = (HCodeEditor)HCodeEditor.getCodeEditor(e);
         m_simTab = (SimulationTab)m_editor.getBaseTab();
         SyntaxDocument doc = (SyntaxDocument) m_editor.getDocument();
         try {
            int caret = m_editor.getCaretPosition();
            String str = doc.getLineText(caret);
            // pos is the caret's column within its line; for example, a caret at offset 1045 on a
            // line starting at 1030 gives 15.
            int pos = caret - doc.getLineStartOffset(m_editor.getLineNumber(caret));
            executeAction(m_simTab.getExecutive(), str, pos, m_editor.isVerilog());
         } catch (BadLocationException bloex) {
            // do nothing
         }
      }

      @Override
      public void configureFromEditor(HCodeEditor codeEditor) {
         SyntaxDocument doc = (SyntaxDocument) codeEditor.getDocument();
         SimulationTab simTab = (SimulationTab)codeEditor.getBaseTab();
         try {
            int caret = codeEditor.getCaretPosition();
            String str = doc.getLineText(caret);
            int pos = caret - doc.getLineStartOffset(codeEditor.getLineNumber(caret));
            // A BadLocationException leaves the enabled state as it was before this call.
            this.setEnabled(canExecuteAction(simTab.getExecutive(), str, pos, codeEditor.isVerilog()));
         } catch (BadLocationException bloex) {
            // do nothing
         }
      }

      @Override
      public boolean requiresTcl() {
         return true;
      }

   }

   /**
    * Adds the object at the caret to the current waveform configuration and, on the update event,
    * shows a balloon naming the updated waveform.
    */
   private static class AddToWaveformView extends SimulationObjAction implements HTclEventListener {
      private AddToWaveformView() {
         String tip = "Add to Wave Window";
         putValue(Action.ACTION_COMMAND_KEY, "Add to Wave Window");
         putValue(Action.SHORT_DESCRIPTION, "Add to Wave Window");
         putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceOtoP.PAInputHandler_ADD_TO_WAVE_WINDOW));
      }

      @Override
      public void executeAction(SimulationExecutive executive, String str, int pos, boolean ver) {
         // Register Event
         HTclEventBroker.sharedInstance().addListener(RDITclEventType.WAVEFORM_UPDATE_WAVEFORM, 0, this);
         SimulationMenuMgr.issueCurrentWaveConfig((SimulationTab)executive.getProjectTab());
         executive.addWaveformObject(str, pos, ver);
         // Clean up
         HTclEventBroker.sharedInstance().removeAllListeners(this);
      }

      @Override
      public boolean canExecuteAction(SimulationExecutive executive, String str, int pos, boolean ver) {
         return executive.canAddToWaveform(str, pos, ver);
      }

      /**
       * Finds the waveform view whose executive getCPtr value equals the event key, and shows the
       * balloon centred along the top of the editor; an HSwingTimer hides it after 5000 ms. Only
       * the first matching view is used.
       */
      @Override
      public void handleTclEvent(HTclEvent evt) {
         for (WaveformView view : m_simTab.getWorkspace().getAllWaveformViews()) {
            if (view.m_executive.getCPtr() == evt.getKey()) {
               HToolTipUtils.hideAllToolTips();
               final String msg = "Waveform '" + view.getTitle() + "' updated";
               final HLabel label = new HLabel(msg);
               final HBalloonTip balloonTip = new HBalloonTip(label, HBalloonTip.Position.TOP);
               balloonTip.show(m_editor, m_editor.getX() + m_editor.getWidth() / 2, 0);
               int delay = 5000;  // disappear after 5 seconds
               ActionListener taskPerformer = new ActionListener() {
                  public void actionPerformed(ActionEvent evt) {
                     balloonTip.hide();
                  }
               };
               new HSwingTimer(delay, taskPerformer, true, false, "AddToWaveformView Balloon Tip Timer");
               break;
            }
         }
         HTclEventBroker.sharedInstance().removeAllListeners(this);
      }
   };
   public static final Action ADD_TO__WAVEFORM = new AddToWaveformView();

   /**
    * Selects the object at the caret in the wave window, and on the update event activates the
    * matching waveform view.
    */
   private static class ShowInWaveformView extends SimulationObjAction implements HTclEventListener {
      private ShowInWaveformView() {
         String tip = "Show in Wave Window";
         putValue(Action.ACTION_COMMAND_KEY, "Show in Wave Window");
         putValue(Action.SHORT_DESCRIPTION, "Show in Wave Window");
         putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceOtoP.PAInputHandler_SHOW_IN_WAVE_WINDOW));
      }

      @Override
      public void executeAction(SimulationExecutive executive, String str, int pos, boolean ver) {
         // Register Event
         HTclEventBroker.sharedInstance().addListener(RDITclEventType.WAVEFORM_UPDATE_WAVEFORM, 0, this);
         SimulationMenuMgr.issueCurrentWaveConfig((SimulationTab)executive.getProjectTab());
         executive.selectWaveformObject(str, pos, ver);
         // Clean up
         HTclEventBroker.sharedInstance().removeAllListeners(this);
      }

      @Override
      public boolean canExecuteAction(SimulationExecutive executive, String str, int pos, boolean ver) {
         return executive.canSelectWaveformObject(str, pos, ver);
      }

      @Override
      public void handleTclEvent(HTclEvent evt) {
         // The view is matched the same way as in AddToWaveformView: by its executive's getCPtr
         // value against the event key.
         for (WaveformView view : m_simTab.getWorkspace().getAllWaveformViews()) {
            if (view.m_executive.getCPtr() == evt.getKey()) {
               HToolTipUtils.hideAllToolTips();
               m_simTab.getWorkspace().activateView(view, true);
               break;
            }
         }
         HTclEventBroker.sharedInstance().removeAllListeners(this);
      }
   };
   public static final Action SHOW_IN_WAVEFORM = new ShowInWaveformView();

   /**
    * Each of the simulation actions from here on pairs an executive query, used for enabling, with
    * the matching executive command.
    */
   private static class SimulationReportDriver extends SimulationObjAction {

      private SimulationReportDriver() {
         String tip = "Report Drivers";
         putValue(Action.ACTION_COMMAND_KEY, "Report Drivers");
         putValue(Action.SHORT_DESCRIPTION, "Report Drivers");
         putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceOtoP.PAInputHandler_REPORT_DRIVERS));
      }

      @Override
      public void executeAction(SimulationExecutive executive, String str, int pos, boolean ver) {
         executive.reportDriver(str, pos, ver);
      }

      @Override
      public boolean canExecuteAction(SimulationExecutive executive, String str, int pos, boolean ver) {
         return executive.canReportDriver(str, pos, ver);
      }
   };
   public static final Action SIMULATION_REPORT_DRIVER = new SimulationReportDriver();

   /**
    * Enabled when the executive can show the object at the caret in its objects window.
    */
   private static class SimulationShowInObjects extends SimulationObjAction {

      private SimulationShowInObjects() {
         String tip = "Show in Objects Window";
         putValue(Action.ACTION_COMMAND_KEY, "Show in Objects Window");
         putValue(Action.SHORT_DESCRIPTION, "Show in Objects Window");
         putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceOtoP.PAInputHandler_SHOW_IN_OBJECTS_WINDOW));
      }

      @Override
      public void executeAction(SimulationExecutive executive, String str, int pos, boolean ver) {
         executive.showInObjectWindow(str, pos, ver);
      }

      @Override
      public boolean canExecuteAction(SimulationExecutive executive, String str, int pos, boolean ver) {
         return executive.canShowInObjectWindow(str, pos, ver);
      }
   };
   public static final Action SIMULATION_SHOW_IN_OBJECTS = new SimulationShowInObjects();

   /**
    * Enabled when the executive reports that the object at the caret can be forced.
    */
   private static class SimulationForceConstant extends SimulationObjAction {

      private SimulationForceConstant() {
         String tip = "Force Constant";
         putValue(Action.ACTION_COMMAND_KEY, "Force Constant...");
         putValue(Action.SHORT_DESCRIPTION, "Force Constant...");
         putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceOtoP.PAInputHandler_FORCE_CONSTANT));
      }

      @Override
      public void executeAction(SimulationExecutive executive, String str, int pos, boolean ver) {
         executive.forceObject(str, pos, ver);
      }

      @Override
      public boolean canExecuteAction(SimulationExecutive executive, String str, int pos, boolean ver) {
         return executive.canForceObject(str, pos, ver);
      }
   };
   public static final Action SIMULATION_FORCE_CONSTANT = new SimulationForceConstant();

   /**
    * Enabled when the executive reports that a clock can be forced on the object at the caret.
    */
   private static class SimulationForceClock extends SimulationObjAction {

      private SimulationForceClock() {
         String tip = "Force Clock";
         putValue(Action.ACTION_COMMAND_KEY, "Force Clock...");
         putValue(Action.SHORT_DESCRIPTION, "Force Clock...");
         putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceOtoP.PAInputHandler_FORCE_CLOCK));
      }

      @Override
      public void executeAction(SimulationExecutive executive, String str, int pos, boolean ver) {
         executive.forceClock(str, pos, ver);
      }

      @Override
      public boolean canExecuteAction(SimulationExecutive executive, String str, int pos, boolean ver) {
         return executive.canForceClock(str, pos, ver);
      }
   };
   public static final Action SIMULATION_FORCE_CLOCK = new SimulationForceClock();

   /**
    * Enabled when the executive reports a removable force on the object at the caret.
    */
   private static class SimulationReleaseForceObject extends SimulationObjAction {

      private SimulationReleaseForceObject() {
         String tip = "Remove Force";
         putValue(Action.ACTION_COMMAND_KEY, "Remove Force");
         putValue(Action.SHORT_DESCRIPTION, "Remove Force");
         putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceOtoP.PAInputHandler_REMOVE_FORCE));
      }

      @Override
      public void executeAction(SimulationExecutive executive, String str, int pos, boolean ver) {
         executive.releaseForceObject(str, pos, ver);
      }

      @Override
      public boolean canExecuteAction(SimulationExecutive executive, String str, int pos, boolean ver) {
         return executive.canReleaseForceObject(str, pos, ver);
      }
   };
   public static final Action SIMULATION_RELEASE_FORCE_OBJECT = new SimulationReleaseForceObject();

   /**
    * The six folding actions share the same enabling rule: a non-empty document with code folding
    * turned on.
    */
   private static class ExpandAllFoldedComments extends TabCommand {

      private ExpandAllFoldedComments() {
         super(PACommandNames.EXPAND_ALL_FOLDED_COMMENTS);
         putValue(Action.ACTION_COMMAND_KEY, "expand_all_folded_comments");
         putValue(Action.SHORT_DESCRIPTION, PACommandNames.EXPAND_ALL_FOLDED_COMMENTS.getCaption());
         putValue(Action.LONG_DESCRIPTION, PACommandNames.EXPAND_ALL_FOLDED_COMMENTS.getDescription());
      }

      @Override
      public void actionPerformed(ActionEvent evt) {
         HCodeEditor codeEditor = (HCodeEditor)HCodeEditor.getCodeEditor(evt);
         if (codeEditor != null) {
            // The scroll bars are refreshed after the fold change because the visible height of
            // the document changes.
            codeEditor.expandAllComments();
            codeEditor.updateScrollBars();
         }
      }

      @Override
      public void configureFromEditor(HCodeEditor codeEditor) {
          boolean hasContents = (codeEditor.getDocument() != null && codeEditor.getDocument().getLength() > 0);
          this.setEnabled(hasContents && codeEditor.isCodeFoldingEnabled());
      }
   };
   public static final Action EXPAND_ALL_FOLDED_COMMENTS = new ExpandAllFoldedComments();

   private static class CollapseAllFoldedComments extends TabCommand {

      private CollapseAllFoldedComments() {
         super(PACommandNames.COLLAPSE_ALL_FOLDED_COMMENTS);
         putValue(Action.ACTION_COMMAND_KEY, "collapse_all_folded_comments");
         putValue(Action.SHORT_DESCRIPTION, PACommandNames.COLLAPSE_ALL_FOLDED_COMMENTS.getCaption());
         putValue(Action.LONG_DESCRIPTION, PACommandNames.COLLAPSE_ALL_FOLDED_COMMENTS.getDescription());
      }

      @Override
      public void actionPerformed(ActionEvent evt) {
         HCodeEditor codeEditor = (HCodeEditor)HCodeEditor.getCodeEditor(evt);
         if (codeEditor != null) {
            codeEditor.collapseAllComments();
            codeEditor.updateScrollBars();
            // Collapse-all also scrolls to the start of the document; the expand actions do not
            // scroll.
            codeEditor.scrollToBeginning();
         }
      }

      @Override
      public void configureFromEditor(HCodeEditor codeEditor) {
         boolean hasContents = (codeEditor.getDocument() != null && codeEditor.getDocument().getLength() > 0);
         this.setEnabled(hasContents && codeEditor.isCodeFoldingEnabled());
      }
   };
   public static final Action COLLAPSE_ALL_FOLDED_COMMENTS = new CollapseAllFoldedComments();

   private static class ExpandAllFoldedText extends TabCommand {

      private ExpandAllFoldedText() {
         super(PACommandNames.EXPAND_ALL_FOLDED_TEXT);
         putValue(Action.ACTION_COMMAND_KEY, "expand_all_folded_text");
         putValue(Action.SHORT_DESCRIPTION, PACommandNames.EXPAND_ALL_FOLDED_TEXT.getCaption());
         putValue(Action.LONG_DESCRIPTION, PACommandNames.EXPAND_ALL_FOLDED_TEXT.getDescription());
      }

      @Override
      public void actionPerformed(ActionEvent evt) {
         HCodeEditor codeEditor = (HCodeEditor)HCodeEditor.getCodeEditor(evt);
         if (codeEditor != null) {
            codeEditor.expandAll();
            codeEditor.updateScrollBars();
         }
      }

      @Override
      public void configureFromEditor(HCodeEditor codeEditor) {
         boolean hasContents = (codeEditor.getDocument() != null && codeEditor.getDocument().getLength() > 0);
         this.setEnabled(hasContents && codeEditor.isCodeFoldingEnabled());
      }
   };
   public static final Action EXPAND_ALL_FOLDED_TEXT = new ExpandAllFoldedText();

   private static class CollapseAllFoldedText extends TabCommand {

      private CollapseAllFoldedText() {
         super(PACommandNames.COLLAPSE_ALL_FOLDED_TEXT);
         putValue(Action.ACTION_COMMAND_KEY, "collapse_all_folded_text");
         putValue(Action.SHORT_DESCRIPTION, PACommandNames.COLLAPSE_ALL_FOLDED_TEXT.getCaption());
         putValue(Action.LONG_DESCRIPTION, PACommandNames.COLLAPSE_ALL_FOLDED_TEXT.getDescription());
      }

      @Override
      public void actionPerformed(ActionEvent evt) {
         HCodeEditor codeEditor = (HCodeEditor)HCodeEditor.getCodeEditor(evt);
         if (codeEditor != null) {
            codeEditor.collapseAll();
            codeEditor.updateScrollBars();
            codeEditor.scrollToBeginning();
         }
      }

      @Override
      public void configureFromEditor(HCodeEditor codeEditor) {
         boolean hasContents = (codeEditor.getDocument() != null && codeEditor.getDocument().getLength() > 0);
         this.setEnabled(hasContents && codeEditor.isCodeFoldingEnabled());
      }
   };
   public static final Action COLLAPSE_ALL_FOLDED_TEXT = new CollapseAllFoldedText();

   private static class ExpandCurrentFoldedText extends TabCommand {

      private ExpandCurrentFoldedText() {
         super(PACommandNames.EXPAND_CURRENT_FOLDED_TEXT);
         putValue(Action.ACTION_COMMAND_KEY, "expand_current_folded_text");
         putValue(Action.SHORT_DESCRIPTION, PACommandNames.EXPAND_CURRENT_FOLDED_TEXT.getCaption());
         putValue(Action.LONG_DESCRIPTION, PACommandNames.EXPAND_CURRENT_FOLDED_TEXT.getDescription());
      }

      @Override
      public void actionPerformed(ActionEvent evt) {
         HCodeEditor codeEditor = (HCodeEditor)HCodeEditor.getCodeEditor(evt);
         if (codeEditor != null) {
            // Acts only on the fold at the current position, not on the whole document.
            codeEditor.expandFolding();
            codeEditor.updateScrollBars();
         }
      }

      @Override
      public void configureFromEditor(HCodeEditor codeEditor) {
         boolean hasContents = (codeEditor.getDocument() != null && codeEditor.getDocument().getLength() > 0);
         this.setEnabled(hasContents && codeEditor.isCodeFoldingEnabled());
      }
   };
   public static final Action EXPAND_CURRENT_FOLDED_TEXT = new ExpandCurrentFoldedText();

   private static class CollapseCurrentFoldedText extends TabCommand {

      private CollapseCurrentFoldedText() {
         super(PACommandNames.COLLAPSE_CURRENT_FOLDED_TEXT);
         putValue(Action.ACTION_COMMAND_KEY, "collapse_current_folded_text");
         putValue(Action.SHORT_DESCRIPTION, PACommandNames.COLLAPSE_CURRENT_FOLDED_TEXT.getCaption());
         putValue(Action.LONG_DESCRIPTION, PACommandNames.COLLAPSE_CURRENT_FOLDED_TEXT.getDescription());
      }

      @Override
      public void actionPerformed(ActionEvent evt) {
         HCodeEditor codeEditor = (HCodeEditor)HCodeEditor.getCodeEditor(evt);
         if (codeEditor != null) {
            // Collapses the current fold only; unlike the collapse-all actions it leaves the
            // scroll position alone.
            codeEditor.collapseFolding();
            codeEditor.updateScrollBars();
         }
      }

      @Override
      public void configureFromEditor(HCodeEditor codeEditor) {
         boolean hasContents = (codeEditor.getDocument() != null && codeEditor.getDocument().getLength() > 0);
         this.setEnabled(hasContents && codeEditor.isCodeFoldingEnabled());
      }
   };
   public static final Action COLLAPSE_CURRENT_FOLDED_TEXT = new CollapseCurrentFoldedText();

  /**
   * Pairs of command names and actions, used to register the actions
   * with HInputHandler and to set up their shortcuts.
   * The first item of each pair is the key, the command name.
   * The second item is the value, an action.
   */
   public static final Object[] COMMAND_NAME_TO_ACTION_MAP = {
      PACommandNames.INSERT_TEMPLATE, INSERT_TEMPLATE,
      PACommandNames.LANGUAGE_TEMPLATES, LANGUAGE_TEMPLATES,
      PACommandNames.FIND_IN_FILES, FIND_IN_FILES,
      PACommandNames.REPLACE_IN_FILES, REPLACE_IN_FILES,
      PACommandNames.CHANGE_EDITOR_STYLE, CHANGE_EDITOR_STYLE,
      PACommandNames.EDITOR_FIND_USAGES, FIND_USAGES,
      PACommandNames.EDITOR_GO_TO_DEFINITION, GO_TO_DEFINITION,
      PACommandNames.SAVE_PROJECT, SAVE_PROJECT,
      RDICommands.SAVE_FILE, SAVE,
      PACommandNames.DEFINE_MODULE, DEFINE_MODULE,
      PACommandNames.EXPAND_ALL_FOLDED_COMMENTS, EXPAND_ALL_FOLDED_COMMENTS,
      PACommandNames.COLLAPSE_ALL_FOLDED_COMMENTS, COLLAPSE_ALL_FOLDED_COMMENTS,
      PACommandNames.EXPAND_ALL_FOLDED_TEXT, EXPAND_ALL_FOLDED_TEXT,
      PACommandNames.COLLAPSE_ALL_FOLDED_TEXT, COLLAPSE_ALL_FOLDED_TEXT,
      PACommandNames.EXPAND_CURRENT_FOLDED_TEXT, EXPAND_CURRENT_FOLDED_TEXT,
      PACommandNames.COLLAPSE_CURRENT_FOLDED_TEXT, COLLAPSE_CURRENT_FOLDED_TEXT
   };
   /**
    * Runs after every static field initializer above it, so all actions and the pairs array
    * already exist. Index i is the action and i-1 its command name, so i=1 takes the
    * INSERT_TEMPLATE pair; pairs that are not a CommandName and an Action are skipped.
    */
   static
   {
      // Adds Actions from ACTION_MAP in the ACTIONS hash table.
      for (int i = 1; i < COMMAND_NAME_TO_ACTION_MAP.length; i += 2) {
         Object key = COMMAND_NAME_TO_ACTION_MAP[i-1];
         Object value = COMMAND_NAME_TO_ACTION_MAP[i];
         if (key instanceof CommandName && value instanceof Action) {
            addAction(((CommandName)key).getKey(), (Action)value);
         }
      }

      // The same twelve actions receive accelerators at the end of initTextEditorKeyBindings.
      ACTIONS.put("find_in_files", FIND_IN_FILES);
      ACTIONS.put("language_templates", LANGUAGE_TEMPLATES);
      ACTIONS.put("insert_template", INSERT_TEMPLATE);
      ACTIONS.put("replace_in_files", REPLACE_IN_FILES);
      ACTIONS.put("change_editor_style", CHANGE_EDITOR_STYLE);
      ACTIONS.put("editor_go_to_definition", GO_TO_DEFINITION);
      ACTIONS.put("expand_all_folded_comments", EXPAND_ALL_FOLDED_COMMENTS);
      ACTIONS.put("collapse_all_folded_comments", COLLAPSE_ALL_FOLDED_COMMENTS);
      ACTIONS.put("expand_all_folded_text", EXPAND_ALL_FOLDED_TEXT);
      ACTIONS.put("collapse_all_folded_text", COLLAPSE_ALL_FOLDED_TEXT);
      ACTIONS.put("expand_current_folded_text", EXPAND_CURRENT_FOLDED_TEXT);
      ACTIONS.put("collapse_current_folded_text", COLLAPSE_CURRENT_FOLDED_TEXT);

   }

   /**
    * Guards initTextEditorKeyBindings so its UIManager entries, input map keys and shortcut
    * targets are added only on the first call.
    */
   private static boolean m_initTextEditorBindings = false;
   
   /**
    * For each listed command name this fills missing UIManager caption, description and icon
    * entries, binds its accelerator in the shared key bindings to the command key, and registers a
    * shortcut target that passes shortcut changes on to the delegate actions.
    */
   public static void initTextEditorKeyBindings() {
      if (m_initTextEditorBindings) {  // do it once at most
         return;
      }
      m_initTextEditorBindings = true;
      HShortcutManager scmgr = HShortcutManager.sharedInstance();
      for (int i = 1; i < COMMAND_NAME_TO_ACTION_MAP.length; i += 2) {
         Object cmdNameObj = COMMAND_NAME_TO_ACTION_MAP[i - 1];
         if (!(cmdNameObj instanceof CommandName)) {
            continue;
         }
         CommandName cmd = (CommandName)cmdNameObj;
         final String actionMapKey = cmd.getKey();
         final String actionPrefix = HShortcutManager.getActionPrefix() + actionMapKey + ".";
         final String captionKey = actionPrefix + "caption";
         // Existing values win: the caption is written only when the shortcut manager has none,
         // and the description and icon only when UIManager has none.
         if (scmgr.getCaption(actionMapKey) == null) {
            UIManager.put(captionKey, cmd.getCaption());
         }
         final String descriptionKey = actionPrefix + "description";
         final Object description = UIManager.get(descriptionKey);
         if (description == null) {
            UIManager.put(descriptionKey, cmd.getDescription());
         }
         String iconKey = actionPrefix + "icon";
         Object icon = UIManager.get(iconKey);
         if (icon == null) {
            UIManager.put(iconKey, cmd.getSmallIcon());
         }
         // The target name is the command key plus "_editor", so "find_in_files" becomes
         // "find_in_files_editor", and its origin pairs "Code Editor" with the caption.
         final String targetName = actionMapKey + "_editor";
         final String targetPrefix = HShortcutManager.getTargetPrefix() + targetName + ".";
         final String originKey = targetPrefix + "origin";
         final Object[] origin = new Object[2];
         origin[0] = "Code Editor";
         origin[1] = UIManager.get(captionKey);
         UIManager.put(originKey, origin);
         m_keyBindings.getInputMap().put(scmgr.getAccelerator(actionMapKey), actionMapKey);
         scmgr.registerShortcutTarget(new ShortcutTargetAdapter(targetName, actionMapKey, m_keyBindings) {
            @Override
            public void shortcutChanged(ShortcutEvent evt) {
               super.shortcutChanged(evt);
               HInputHandler.updateDelegateShortcuts(evt.getCommand());
            }
         } );
      }
      // Copies the current accelerators onto the action objects so menus built from them show the
      // keys.
      LANGUAGE_TEMPLATES.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("language_templates"));
      INSERT_TEMPLATE.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("insert_template"));
      FIND_IN_FILES.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("find_in_files"));
      REPLACE_IN_FILES.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("replace_in_files"));
      CHANGE_EDITOR_STYLE.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("change_editor_style"));
      GO_TO_DEFINITION.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("editor_go_to_definition"));
      EXPAND_ALL_FOLDED_COMMENTS.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("expand_all_folded_comments"));
      COLLAPSE_ALL_FOLDED_COMMENTS.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("collapse_all_folded_comments"));
      EXPAND_ALL_FOLDED_TEXT.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("expand_all_folded_text"));
      COLLAPSE_ALL_FOLDED_TEXT.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("collapse_all_folded_text"));
      EXPAND_CURRENT_FOLDED_TEXT.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("expand_current_folded_text"));
      COLLAPSE_CURRENT_FOLDED_TEXT.putValue(Action.ACCELERATOR_KEY, scmgr.getAccelerator("collapse_current_folded_text"));
   }

   /**
    * Returns the selected text for a single-line selection, "" for a multi-line selection, and
    * otherwise the word around the caret. "_" is passed as an extra word character so a name like
    * my_reg comes back whole; a negative column is clamped to 0, and an invalid line gives "".
    */
   private static String getInstanceName(HCodeEditor codeEditor) {

      String instance = "";
      if (codeEditor.getSelectionModel().hasSelection()) {
         if (codeEditor.getSelectionStartLine() == codeEditor.getSelectionEndLine())
            instance = codeEditor.getSelectedText();
      } else { // use caret position
         final CaretPosition loc = codeEditor.getCaretModel().getModelPosition();
         int startLine = loc.line;
         String line = codeEditor.getLineText(startLine);
         int column = loc.column;
         if (column < 0) column = 0;
         if (Strings.isValid(line)) {
            int wordStart = TextUtils.findWordStart(line, column,"_");
            int wordEnd = TextUtils.findWordEnd(line, column,"_");
            instance = line.substring(wordStart, wordEnd);
         }
      }

      return instance;
   }

   /**
    * Only LanguageAwareCodeEditor instances can supply a server; any other editor gets an empty
    * Optional.
    */
   private static Optional<LanguageServer> getLanguageServer(HCodeEditor codeEditor) {
      if (codeEditor instanceof LanguageAwareCodeEditor) {
         return ((LanguageAwareCodeEditor)codeEditor).getLanguageServer();
      }

      return Optional.empty();
   }
}
