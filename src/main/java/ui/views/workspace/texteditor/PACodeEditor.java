package ui.views.workspace.texteditor;

import com.jidesoft.editor.caret.CaretPosition;
import com.jidesoft.search.FindAndReplaceTarget;
import com.jidesoft.search.FindResults;
import com.jidesoft.swing.StyledLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ui.MainWindow;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.ahier.AHElement;
import ui.data.design.DesignGraph;
import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.data.design.SrcFileType;
import ui.data.netlist.Net;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.texteditor.EditorAssistServer.EditorAssist;
import ui.texteditor.lsp4v.LanguageAwareCodeEditor;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HToolTipUtils;
import ui.views.BaseTab;
import ui.views.ProjectTab;
import ui.views.simulation.SimulationTab;
import ui.views.workspace.ProjectWorkspace;
import ui.views.workspace.texteditor.find.FindInAllFilesTarget;

/**
 * Project-aware code editor. Adds project file, cross-probing and simulation specific behavior on top
 * of the language aware code editor.
 */
@SuppressWarnings("serial")
public class PACodeEditor extends LanguageAwareCodeEditor {

    public PACodeEditor() {
        super();
    }

    public PACodeEditor(boolean preventLsp4VInit) {
        super(preventLsp4VInit);
    }

    public PACodeEditor(BaseTab baseTab, boolean isDisplayed, HResource resource) {
        super(baseTab, isDisplayed, resource);

    }

    /**
     * Get the current tool flow project
     */
    protected Project getProject() {
        BaseTab baseTab = getBaseTab();
        if (baseTab == null) {
            return null;
        }
        MainWindow mw = (MainWindow) baseTab.getMainWindow();
        if (mw == null) {
            return null;
        }
        Project prj = mw.getActiveProject();
        if (prj == null) {
            return null;
        }
        // By this point prj is never null, so the fallback to PAUtils.getProject() is never
        // reached.
        return ((prj != null) ? prj : PAUtils.getProject());
    }

    /**
     * The design file manager. We ask the project for it
     * 
     * @return the file manager of the active project, or null if there is none
     */
    public FileMgr getFileMgr() {
        // Returns null when the tab, main window or active project is missing, and always returns
        // null in Labtools standalone mode.
        if ((m_baseTab != null) && (m_baseTab.getMainWindow() != null)) {
            // The design file manager keeps track of design file types, include paths, defines, vs
            // sources
            if (!HSystem.isLabtoolsStandaloneMode()) {
                MainWindow mw = (MainWindow) getBaseTab().getMainWindow();
                Project prj = mw.getActiveProject();
                if (prj != null) {
                    return prj.getFileMgr();
                }
            }
        }
        return null;
    }

    @Override
    protected EditorAssist getEditorAssist() {
        // Editor assistance is withheld when it cannot run, or when there is no tab, window or
        // active project.
        if (!EditorAssist.canRun()) {
            return null;
        }

        BaseTab baseTab = getBaseTab();
        if (baseTab == null) {
            return null;
        }
        MainWindow mw = (MainWindow) baseTab.getMainWindow();
        if (mw != null) {
            Project prj = mw.getActiveProject();
            if (prj != null) {
                return prj.getEditorAssist();
            }
        }
        return null;
    }

    /**
     * Check if the given file is a system verilog header file.
     * 
     * @return True if the given file is a system verilog header.
     */
    @Override
    protected boolean isSystemVerilogHeader(File file) {
        boolean isSv = false;
        SrcFile srcHeader = getSrcFile(file);
        if (srcHeader != null) {
            // If the file itself is a system verilog file.
            SrcFileType fileType = getSrcFileType(srcHeader.getFile());
            // The header starts out as SystemVerilog if its own type says so. The design-graph
            // check below can only turn the result on, never off.
            isSv = fileType.isSystemVerilogType();

            // Get the file(s) that it is included in.
            FileMgr fmgr = getFileMgr();
            FileSet fset = fmgr.getFileSet(file);
            if (fset == null) {
                // With no file set or no design graph, the header's own type decides the result.
                return isSv;
            }
            DesignGraph dgraph = fmgr.getDesignGraph(fset);
            if (dgraph == null) {
                return isSv;
            }
            // This walks the sources that use this header. A single SystemVerilog user is enough
            // to treat the header as SystemVerilog.
            SrcFileIter srcFiles = dgraph.createSourcesUsedByIter(srcHeader);
            // If any of the included in source is a system verilog source file.
            Iterator<?> iter = srcFiles.iterator();
            while (iter.hasNext()) {
                SrcFile srcFile = (SrcFile) iter.next();
                SrcFileType inSrcFileType = getSrcFileType(srcFile.getFile());
                if ((inSrcFileType != null) && inSrcFileType.isSystemVerilogType()) {
                    isSv = true;
                    break;
                }
            }
            return isSv;
        }
        return isSv;
    }

    @Override
    public void configureStyledLabel(StyledLabel lbl, Object val) {
        super.configureStyledLabel(lbl, val);
        // this is to change the file icons
        Icon icon = null;
        if (val instanceof FindResults) {
            FindResults fr = (FindResults) val;
            // if no find found, cleanup name of findResults
            if (fr.getName().startsWith("Definition") && (fr.getNumberOfFindResults() == 0)) {
                lbl.clearStyleRanges();
                lbl.setText("Definition not found.");

            }

            // The icon choice is layered. A file that exists gets the report icon. Inside a
            // project, a known source file's own icon wins, and otherwise the platform file-view
            // icon is used if one is available. With no project and a missing file, the icon is
            // cleared.
            final File file = new File(fr.getName());
            if (file.exists()) {
                icon = HIcon.REPORT_OBJECT.getSmallIcon();
            }

            // get the proper icon for Find Results Nodes
            Project prj = getProject();
            if ((prj != null) && (prj.getFileMgr() != null)) {
                SrcFile srcFile = getProject().getFileMgr().getSrcFile(file);
                if (srcFile != null) {
                    icon = srcFile.getIcon().getSmallIcon();
                } else {
                    HFileView fv = new HFileView();
                    final Icon tmpIcon = fv.getIcon(file);
                    if (tmpIcon != null) {
                        icon = tmpIcon;
                    }
                }
            }
        }
        lbl.setIcon(icon);
    }

    /**
     * Load the additional action keys.
     */
    @Override
    public void loadActionMap() {
        super.loadActionMap();
        ActionMap actionMap = getActionMap();
        // Find and replace in files, and template insertion, are not registered in Frank mode. The
        // popup checks the same flag, so its actions stay consistent with this map.
        if (HSystem.isFrankMode() == false) {
            actionMap.put(PAInputHandler.FIND_IN_FILES.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(
                    PAInputHandler.FIND_IN_FILES));
            actionMap.put(PAInputHandler.REPLACE_IN_FILES.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(
                    PAInputHandler.REPLACE_IN_FILES));
        }
        actionMap.put(PAInputHandler.CHANGE_EDITOR_STYLE.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(
                PAInputHandler.CHANGE_EDITOR_STYLE));
        if (HSystem.isFrankMode() == false) {
            actionMap.put(PAInputHandler.INSERT_TEMPLATE.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(
                    PAInputHandler.INSERT_TEMPLATE));
        }
        actionMap.put(PAInputHandler.DEFINE_MODULE.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(
                PAInputHandler.DEFINE_MODULE));
        actionMap.put(PAInputHandler.RUN_TCL.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(
                PAInputHandler.RUN_TCL));

        actionMap.put(PAInputHandler.EXPAND_ALL_FOLDED_COMMENTS.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(
                PAInputHandler.EXPAND_ALL_FOLDED_COMMENTS));
        actionMap.put(PAInputHandler.COLLAPSE_ALL_FOLDED_COMMENTS.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(
                PAInputHandler.COLLAPSE_ALL_FOLDED_COMMENTS));
        actionMap.put(PAInputHandler.EXPAND_ALL_FOLDED_TEXT.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(
                PAInputHandler.EXPAND_ALL_FOLDED_TEXT));
        actionMap.put(PAInputHandler.COLLAPSE_ALL_FOLDED_TEXT.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(
                PAInputHandler.COLLAPSE_ALL_FOLDED_TEXT));
        actionMap.put(PAInputHandler.EXPAND_CURRENT_FOLDED_TEXT.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(
                PAInputHandler.EXPAND_CURRENT_FOLDED_TEXT));
        actionMap.put(PAInputHandler.COLLAPSE_CURRENT_FOLDED_TEXT.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(
                PAInputHandler.COLLAPSE_CURRENT_FOLDED_TEXT));
    }

    protected Collection<AHElement> getXProbeElements() {
        // These netlist commands are only available for the Project Tab *not* the Simulation Tab
        if (getBaseTab() instanceof ProjectTab == false) {
            return null;
        }

        Floorplan fp = ((ProjectTab) getBaseTab()).getFloorplan();
        if (fp == null) {
            // Null here means nothing to cross-probe, the same as an empty collection. Callers
            // treat both cases alike.
            return null; // No netlist loaded
        }

        int startLine, endLine, startColumn, endColumn;

        // With no selection the range collapses to the caret, so start and end line are equal and
        // start and end column are equal.
        if (getSelectionModel().hasSelection() == false) {
            // Get from current line and column
            CaretPosition loc = getCaretModel().getModelPosition();
            startLine = loc.line;
            endLine = loc.line;
            startColumn = loc.column;
            endColumn = loc.column;
        } else {
            // Get from selection
            startLine = getSelectionStartLine();
            endLine = getSelectionEndLine();
            // Selection start/end is a LOCATION index (not a line)
            // Need to convert to a LineColumn index by subtracting the offset for the current line
            // to the line start
            startColumn = getSelectionStart() - getLineStartOffset(startLine);
            // Selection offsets are absolute document positions; subtracting each line's start
            // offset turns them into zero-based columns. For example, a selection starting at
            // offset 130 on a line that begins at offset 120 gives start column 10.
            endColumn = getSelectionEnd() - getLineStartOffset(endLine);
        }

        // Xlator lines are 1 based
        startLine++;
        endLine++;

        // Get the XProbedModule objects
        String fn = HFileUtils.getAbsolutePath(getFile());
        // The path is lower-cased and every backslash becomes a forward slash before the lookup,
        // so "C:\Src\Top.v" is looked up as "c:/src/top.v". Keys passed to getElements must be
        // built the same way.
        fn = fn.toLowerCase();
        fn = fn.replaceAll("\\\\", "/");

        return fp.getElements(fn, startLine, endLine, startColumn, endColumn);
    }

    /**
     * Add the popup menu items associated with XProbing netlist objects
     * 
     * @param popupMenu the menu to add the items to
     */
    protected void addXProbePopupMenuItems(JPopupMenu popupMenu) {
        final Collection<AHElement> sobjs = getXProbeElements();

        // A null or empty result adds nothing to the menu, not even a separator.
        if ((sobjs == null) || (sobjs.size() <= 0)) {
            return; // No objects in the selection that we can process
        }

        // Get various types of selectable obj collections
        final SelectionMgr cellObjs = new SelectionMgr();
        final SelectionMgr netObjs = new SelectionMgr();
        // TODO handle portobjs

        popupMenu.addSeparator();

        // Populate the selectable netlist objects
        for (AHElement obj : sobjs) {
            // Only instances and nets become selectable groups. Other element kinds are dropped,
            // and are only printed when code-editor debugging is on.
            if (obj instanceof Instance) {
                cellObjs.add((Selectable) obj, this);
            } else if (obj instanceof Net) {
                netObjs.add((Selectable) obj, this);
            } else {
                if (HSystem.isDebugCodeEditor()) {
                    HSystem.out(obj.getDebugName(true));
                    HSystem.out(obj.getNetlistType().toString());
                }
            }
        }

        // Select Cells
        if (cellObjs.getNumOfObjects() != 0) {
            String name = "Select ";
            // With several objects the label shows a count, such as "Select 3 cells". With one
            // object it shows the name, such as "Select cell u1".
            if (cellObjs.getNumOfObjects() > 1) {
                name += cellObjs.getNumOfObjects() + " cells";
            } else {
                name += "cell " + cellObjs.getFirstObject().getName();
            }

            final String detail = "Select cells";
            popupMenu.add(createXProbeMenuItem(name, cellObjs.iterator(), PAResourceOtoP.PACodeEditor_SELECT_CELLS));
        }

        // Select Nets
        if (netObjs.getNumOfObjects() != 0) {
            String name = "Select ";
            if (netObjs.getNumOfObjects() > 1) {
                name += netObjs.getNumOfObjects() + " nets";
            } else {
                name += "net " + netObjs.getFirstObject().getName();
            }

            final String detail = "Select nets";
            popupMenu.add(createXProbeMenuItem(name, netObjs.iterator(), PAResourceOtoP.PACodeEditor_SELECT_NETS));
        }

    }

    @SuppressWarnings("unchecked")
    protected JMenuItem createXProbeMenuItem(String name, final Iterator<Selectable> elements,
            HResource res) {
        JMenuItem item = new HMenuItem(name, res);
        HToolTipUtils.setToolTipText(item, name);

        // The iterator is captured when the menu is built and is consumed by the first click. The
        // selection replaces whatever the active project tab currently holds.
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Get the fp view
                MainWindow mw = (MainWindow) PACodeEditor.this.getBaseTab().getMainWindow();
                ProjectTab projTab = mw.getActiveProjectTab();
                projTab.getSelection().replace(elements, this);
            }
        });
        return item;
    }

    @Override
    protected void insertFindAndReplaceMenuItems(JPopupMenu popup) {
        String tip = "Find in Files";
        // Both file-wide search entries are left out in Labtools standalone mode and in Frank
        // mode.
        if (!HSystem.isLabtoolsStandaloneMode() && (HSystem.isFrankMode() == false)) {
            popup.add(new HMenuItem(getPopupMenuAction(PAInputHandler.FIND_IN_FILES), PAResourceOtoP.PACodeEditor_FIND_IN_FILES));

            tip = "Replace in Files";
            popup.add(new HMenuItem(getPopupMenuAction(PAInputHandler.REPLACE_IN_FILES), PAResourceOtoP.PACodeEditor_REPLACE_IN_FILES));
        }
    }

    @Override
    protected void insertCrossReferenceMenuItems(JPopupMenu popup) {
        // Usage and definition navigation need a project file manager, so they are left out in the
        // same modes as find in files.
        if (!HSystem.isLabtoolsStandaloneMode() && (HSystem.isFrankMode() == false)) {
            String tip = "Find Usages";
            popup.add(new HMenuItem(getPopupMenuAction(PAInputHandler.FIND_USAGES), PAResourceOtoP.PACodeEditor_FIND_USAGES));

            tip = "Go to Definition";
            popup.add(new HMenuItem(getPopupMenuAction(PAInputHandler.GO_TO_DEFINITION), PAResourceOtoP.PACodeEditor_GOTO_DEFINITION));
            popup.addSeparator();
        }
    }

    /**
     * Build the popup menu based on the current context, e.g. does the current editor buffer have a
     * selection, is it searching, is it write protected, etc.
     * 
     * @return the popup menu
     */
    @Override
    public JPopupMenu getComponentPopupMenu() {
        // No popup menu if no code is displayed
        if (m_isDisplayed == false) {
            return null;
        }
        JPopupMenu popup = super.getComponentPopupMenu();
        return popup;
    }

    @Override
    protected void getLnFPopupMenu(HPopupMenu popup) {
        // The order of items is: the base menu, then simulation items, then cross-probe items,
        // then the template and Tcl entries.
        super.getLnFPopupMenu(popup);

        // Insert the simulation menu items
        insertSimulationMenus(popup);

        addXProbePopupMenuItems(popup);
        popup.addSeparator();
        if (HSystem.isFrankMode() == false) {
            String tip = "Insert Template";
            popup.add(new HMenuItem(getPopupMenuAction(PAInputHandler.INSERT_TEMPLATE), PAResourceOtoP.PACodeEditor_INSERT_TEMPLATE));
        }

        if (isTCL()) {
            String tip = "Run Tcl commands from this window";
            popup.add(new HMenuItem(getPopupMenuAction(PAInputHandler.RUN_TCL), PAResourceOtoP.PACodeEditor_RUN_TCL_COMMANDS_FROM_THIS_WINDOW));
        }
    }

    protected void insertSimulationMenus(JPopupMenu popup) {
        // Simulation items appear only when the editor sits in a simulation tab.
        if (getBaseTab() instanceof SimulationTab) {
            // Simulation menu items
            popup.addSeparator();

            // Add to wave window
            String tip = "Add to Wave Window";
            HMenuItem item = new HMenuItem(getPopupMenuAction(PAInputHandler.ADD_TO__WAVEFORM), PAResourceOtoP.PACodeEditor_ADD_TO_WAVE_WINDOW);
            popup.add(item);

            // Show in wave window
            tip = "Show in Wave Window";
            item = new HMenuItem(getPopupMenuAction(PAInputHandler.SHOW_IN_WAVEFORM), PAResourceOtoP.PACodeEditor_SHOW_IN_WAVE_WINDOW);
            popup.add(item);

            // Show in objects window
            tip = "Show in Objects";
            item = new HMenuItem(getPopupMenuAction(PAInputHandler.SIMULATION_SHOW_IN_OBJECTS), PAResourceOtoP.PACodeEditor_SHOW_IN_OBJECTS);
            popup.add(item);

            // Report drivers
            tip = "Report Drivers";
            item = new HMenuItem(getPopupMenuAction(PAInputHandler.SIMULATION_REPORT_DRIVER), PAResourceOtoP.PACodeEditor_REPORT_DRIVERS);
            popup.add(item);

            // Force constant
            tip = "Force Constant";
            item = new HMenuItem(getPopupMenuAction(PAInputHandler.SIMULATION_FORCE_CONSTANT), PAResourceOtoP.PACodeEditor_FORCE_CONSTANT);
            popup.add(item);

            // Force clock
            tip = "Force Clock";
            item = new HMenuItem(getPopupMenuAction(PAInputHandler.SIMULATION_FORCE_CLOCK), PAResourceOtoP.PACodeEditor_FORCE_CLOCK);
            popup.add(item);

            // Release force
            tip = "Remove Force";
            item = new HMenuItem(getPopupMenuAction(PAInputHandler.SIMULATION_RELEASE_FORCE_OBJECT), PAResourceOtoP.PACodeEditor_REMOVE_FORCE);
            popup.add(item);

        }
    }

    @Override
    public String getLanguage() {
        Project prj = getProject();
        FileMgr fmgr = (prj != null) ? prj.getFileMgr() : null;
        if ((fmgr != null) && (getFile() != null)) {
            SrcFile srcFile = fmgr.getSrcFile(getFile());
            if (srcFile != null) {
                String language = srcFile.getType().toString();
                // Set the language based on the system verilog file type. If the file is a system
                // verilog header, then set it to system verilog so that the more appropriate
                // syntax/tokans are used for highlighting/indenting/etc.
                if (isSystemVerilogHeader(srcFile.getFile())) {
                    language = SrcFileType.getSystemVerilog().toString();
                }
                return language;
            }
        }
        // Files that are not project sources fall back to the base editor's language detection.
        return super.getLanguage();
    }

    @Override
    protected FileSet getFileSet(File f) {
        // Returns null in standalone mode or when no project is active.
        FileMgr fmgr = getFileMgr();
        return (fmgr != null) ? fmgr.getFileSet(f) : null;
    }

    @Override
    protected FindAndReplaceTarget getFindInAllFilesTarget() {
        return new FindInAllFilesTarget(this, (ProjectWorkspace) getWorkspace());
    }

    @Override
    protected boolean isProjectClosing() {
        Project prj = ((MainWindow) getBaseTab().getMainWindow()).getProject();
        return (prj == null) || prj.isClosing();
    }

    @Override
    protected SrcFile findSrcFile(File f) {
        // Lookup failures are treated as "not a project source" rather than passed on to the
        // caller.
        if (getFileMgr() == null) {
            return null;
        }
        try {
            return getFileMgr().findSrcFile(f);
        } catch (Exception ignore) {
            return null;
        }
    }

    @Override
    public void cleanup() {
        // While the project stays open, the inspector worker is handed to the project before the
        // base cleanup runs. When the project is closing, this handoff is skipped.
        if (!isProjectClosing() && (m_codeInspectorWorker != null)) {
            ((MainWindow) getBaseTab().getMainWindow()).getProject().registerThread(m_codeInspectorWorker);
        }
        super.cleanup();
    }

}
