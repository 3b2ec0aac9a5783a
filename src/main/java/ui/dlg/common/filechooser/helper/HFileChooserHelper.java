/*
 * Static helpers shared by the file chooser and the folder chooser held in HFileChooser, all
 * steering through its shared static state: ms_activeChooser picks which chooser, and which
 * navigation field (HJFileChooserHelper.ms_tf or HFolderChooserHelper.ms_tf), a call acts on. The
 * approveSelection* methods and the SanityChecker classes vet a selection, show any error dialog
 * themselves and return false to reject it. The getApproved* methods turn the active chooser's
 * selection into canonical path strings and give null when a name fails the ASCII check.
 * prepBeforeShow loads the recent list and the starting directory before display, and
 * syncNavigationFieldWithChooser moves the chooser as a path is typed. Work deferred with
 * invokeLater first checks HFileChooser.ms_isDead, so it does nothing once the chooser has been
 * torn down.
 */
package ui.dlg.common.filechooser.helper;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.tree.TreePath;

import sun.awt.shell.ShellFolder;

import ui.dlg.common.filechooser.HFileChooser;
import ui.frmwork.str.robot.HRobotUtils;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.time.HSwingTimer;

/**
 * Helper to HFileChooser
 */
public class HFileChooserHelper
{
    /**
     * Veto hook over a selection: return true to accept the files, false to reject them; both
     * implementations below look only at files[0].
     */
    public static interface SanityChecker
    {
        public boolean approveSelection(File[] files);
    }

    /**
     *  Convert all Windows file separators to Linux ones
     * 
     * @param field
     */
    public static void correctFileSeparators(JTextField field)
    {
        // The text is rewritten only when a backslash is present, so an unchanged field gets no
        // setText and fires no document events; e.g. "C:\a\b" becomes "C:/a/b".
        if (field.getText().contains(HFileUtils.WINDOWS_FILE_SEPARATOR_STR))
        {
            field.setText(field.getText().replace('\\', '/'));
        }
    } // correctFileSeparators(JTextField)
    
    /**
     * Stops at the first directory whose canonical path HFileUtils.isValidPath rejects, shows the
     * use-ASCII message and returns false; a null or empty array passes. Existence is not checked.
     */
    public static boolean approveSelectionDirectories(File[] dirs)
    {
        if (dirs != null)
        {
            for (File dir: dirs)
            {
                String dirName = HFileUtils.getCanonicalPath(dir, false);
                if (!HFileUtils.isValidPath(dirName))
                {
                    SwingUtils.issueUseASCIIMessage(HFileChooser.ms_msgDialogParent,  null, "for directory name or path");
                    return false;
                }
            } // for
        } // if
        return true;
    } // approveSelectionDirectories

    /**
     * Single-directory form of the check above; a null directory passes.
     */
    public static boolean approveSelectionDirectory(File dir)
    {
        if (dir != null)
        {
            String dirName = HFileUtils.getCanonicalPath(dir, false);
            if (!HFileUtils.isValidPath(dirName))
            {
                SwingUtils.issueUseASCIIMessage(HFileChooser.ms_msgDialogParent,  null, "for directory name or path");
                return false;
            }
        } // if
        return true;
    } // approveSelectionDirectory

    /**
     * On any rejection the canonical name is first echoed into the active navigation field, so the
     * user sees the path that was checked, and then the reason is reported. A save dialog needs a
     * writable parent directory; every other dialog type needs an existing file that is not a
     * directory.
     */
    public static boolean approveSelectionFile(File file)
    {
        String txt = 
                HFileChooser.ms_activeChooser == HFileChooser.ms_fileChooser ? 
                        HJFileChooserHelper.ms_tf.getText() : 
                        HFolderChooserHelper.ms_tf.getText();

        String fileName = HFileUtils.getCanonicalPath(file, false);
        File   parentFile = null;
        String parentFileName = file.getParent();

        /*
         * Do not do approval testing at Java level for UNC paths on Windows.
         */
        if (HSystem.isWindows() && HFileUtils.isUNCPath(parentFileName))
        {
            return true;
        }
        // The ASCII check only runs when HSystem.hasEnvUtils() is true; otherwise any name passes
        // this step.
        if (HSystem.hasEnvUtils() && !HFileUtils.isValidPath(fileName))
        {
            SwingUtils.issueUseASCIIMessage(HFileChooser.ms_msgDialogParent,  null,
                                            "for file name or path");
            return false;
        }

        /*
         * Check for lack of write permission
         */
        if (HFileChooser.ms_activeChooser.getDialogType() == JFileChooser.SAVE_DIALOG)
        {
            /*
             * The parent directory needs to be writable
             */
            parentFile = new File(parentFileName);
            // A parent that does not exist yet is not rejected here; only an existing parent that
            // HFileUtils.isWritable refuses is.
            if (parentFile.exists() && !HFileUtils.isWritable(parentFile))
            {
                // Write into whichever navigation field belongs to the active chooser before the
                // error dialog opens.
                if (HFileChooser.ms_activeChooser == HFileChooser.ms_fileChooser)
                {
                    setText(HJFileChooserHelper.ms_tf, fileName);
                }
                else
                {
                    setText(HFolderChooserHelper.ms_tf, fileName);
                }

                HOptionPane.showMessageDialog(HFileChooser.ms_msgDialogParent,
                                                     "No write permission for file: " + fileName +
                                                     ". Please check the file/folder access permission settings.",
                                                     "Permission Denied",
                                                     JOptionPane.ERROR_MESSAGE);
                return false;
            } // if
        }
        else
        {
            /*
             * The file needs to exist and be an actual file, not a directory
             */
            if (!file.exists() || file.isDirectory())
            {
                String msg;
                
                if (HFileChooser.ms_activeChooser == HFileChooser.ms_fileChooser)
                {
                    setText(HJFileChooserHelper.ms_tf, fileName);
                }
                else
                {
                    setText(HFolderChooserHelper.ms_tf, fileName);
                }

                // E.g. a missing path gives "File does not exist." and an existing folder gives
                // "File is a directory."
                msg = !file.exists() ? "File does not exist." : "File is a directory.";
                // In robot mode the error is logged through HRobotUtils with no dialog, so an
                // automated run is not blocked by a modal window.
                if (HSystem.isRobotRunningMode())
                {
                    HRobotUtils.error("Invalid file '" + fileName + "': " + msg,  
                                      true /* isNoDialog */ );
                    return false;
                }
                // If an option pane is already open, reject without showing a second dialog over
                // it.
                if (HOptionPane.hasCurrentOptionPaneDialog())
                {
                    return false;
                }
                    
                HOptionPane.showMessageDialog(HFileChooser.ms_msgDialogParent,
                                                     "Invalid file '" + fileName + "'. " + msg,
                                                     "Invalid File",
                                                     JOptionPane.ERROR_MESSAGE);
                return false;
            } // if
        } // if...else

        return true;
    } // approveSelectionFile(File)

    /**
     * Same ASCII-only check as approveSelectionDirectories, for files; existence and type are left
     * to other checks.
     */
    public static boolean approveSelectionFiles(File[] files)
    {
        if (files != null)
        {
            for (File file: files)
            {
                String fullName = HFileUtils.getCanonicalPath(file, false);
                if (!HFileUtils.isValidPath(fullName))
                {
                    SwingUtils.issueUseASCIIMessage(HFileChooser.ms_msgDialogParent,  null, "for file name or path");
                    return false;
                }
            } // for
        } // if
        return true;
    } // approveSelectionFiles(File[])

    /**
     * On Windows a non-null backupParent is returned as is; elsewhere, or when it is null,
     * SwingUtils.getActiveParent chooses the parent relative to HFileChooser.
     */
    public static Component getActiveParent(Component backupParent)
    {
        if (HSystem.isWindows() && backupParent != null)
        {
            return backupParent;
        }

        return SwingUtils.getActiveParent(HFileChooser.class, backupParent, true);
    } // getActiveParent(Component)

    /**
     * Reads the active chooser's single selection, replaces a .lnk shortcut with its target, and
     * returns null when nothing is selected or the name fails isFileNameAscii.
     */
    public static String getApprovedDirectoryName()
    {
        String dirName = null;
        File dir = HFileChooser.ms_activeChooser.getSelectedFile();

        if (dir != null)
        {
            dirName = HFileUtils.getCanonicalPath(dir, false);

            // Handle Windows shortcuts
            if (HFileChooserHelper.isWindowsShortcut(dirName))
            {
                dirName = HFileChooserHelper.processWindowsShortcut(dirName);
            }

            // The check runs after shortcut resolution, so the target path, not the .lnk name, is
            // what must pass.
            if (!isFileNameAscii(dirName)) 
                { return null; }
        }
        
        return dirName;
    } // getApprovedDirectoryName

    /**
     * Entries that do not exist, are not directories or cannot be read are dropped without a
     * message; e.g. selecting two folders and one plain file yields a two-element array. Returns
     * null when nothing survives, and null for the whole call as soon as any kept path fails the
     * ASCII check.
     */
    public static String[] getApprovedDirectoryNames()
    {
        File[] dirs = HFileChooser.ms_activeChooser.getSelectedFiles();
        String[] dirNames = null;

        if (dirs != null && dirs.length > 0)
        {
            ArrayList<String> dirNameVec = new ArrayList<String>();

            for (File file: dirs)
            {
                // Weed out invalid directories
                if (file.exists() && file.isDirectory() && file.canRead())
                {
                    String path = HFileUtils.getCanonicalPath(file, false, true);

                    // Handle Windows shortcuts
                    if (isWindowsShortcut(path))
                    {
                        path = processWindowsShortcut(path);
                    }

                    dirNameVec.add(path);

                    if (!isFileNameAscii(path)) 
                        { return null; }
                }
            } // for

            // An empty result stays null rather than becoming a zero-length array, so callers test
            // for null only.
            if (dirNameVec.size() != 0)
            {
                dirNames = new String[dirNameVec.size()];
                int idx = 0;
                for (String aDirName : dirNameVec)
                { 
                    dirNames[idx++] = aDirName; 
                }
            } // if
        } // if

        return dirNames;
    } // getApprovedDirectoryNames

    /**
     * Like getApprovedDirectoryName but without shortcut resolution: canonical path of the single
     * selection, or null when nothing is selected or the name fails the ASCII check.
     */
    public static String getApprovedFileName()
    {
        String fileName = null;
        File file = HFileChooser.ms_activeChooser.getSelectedFile();

        if (file != null)
        {
            fileName = HFileUtils.getCanonicalPath(file, false);
            if (!isFileNameAscii(fileName))
                { return null; }
        }

        return fileName;
    } // getApprovedFileName

    /**
     * Every selected file is converted in order with no filtering; the first name that fails the
     * ASCII check makes the whole result null, even if earlier names passed.
     */
    public static String[] getApprovedFileNames()
    {
        File[] files = HFileChooser.ms_activeChooser.getSelectedFiles();
        String[] fileNames = null;

        if (files != null && files.length > 0)
        {
            fileNames = new String[files.length];
            for (int fileIdx = 0; fileIdx < files.length; fileIdx++)
            {
                fileNames[fileIdx] = HFileUtils.getCanonicalPath(files[fileIdx], false);
                if (!isFileNameAscii(fileNames[fileIdx]))
                    { return null; }
            } // for
        } // if

        return fileNames;
    } // getApprovedFileNames

    /**
     * Without env utils every name counts as valid. Otherwise HFileUtils.isValidPath decides, and
     * a failure shows the use-ASCII message over the active chooser as a side effect, so callers
     * only need to return null.
     */
    public static boolean isFileNameAscii(String fileName)
    {
        if (!HSystem.hasEnvUtils())
        {
            return true;
        }
        boolean isAscii = HFileUtils.isValidPath(fileName);
        if (!isAscii)
        {
            SwingUtils.issueUseASCIIMessage(HFileChooser.ms_activeChooser, "in your file name");
        }
        return isAscii;
    } // isFileNameAscii

    /**
     * Only non-local files on Windows can qualify; e.g. a share entry "docs" counts, "report.txt"
     * does not. Null input, non-Windows systems and local files all give false.
     */
    public static boolean isWindowsNetworkDir(File file)
    {
        if (file != null && HSystem.isWindows() && !HFileUtils.isWindowsLocalFile(file))
        {
            // Only names without an extension count as directories
            return !Strings.isValid(HFileUtils.getExtension(file));
        }

        return false;
    } // isWindowsNetworkDir

    /**
     * Detect if the supplied path is a Windows shortcut
     *
     * @param path path
     * @return true if it is a shortcut; false if not
     */
    public static boolean isWindowsShortcut(String path)
    {
        // The match ignores case, so "Notes.LNK" counts; on any system other than Windows the
        // result is always false.
        return (path != null &&
                HSystem.isWindows() && path.toLowerCase().endsWith(".lnk"));
    } // isWindowsShortcut

    /**
     * ms_activeChooser must already be set, since each step reads it. Save mode takes its list
     * from removeReadOnlyDirs, open mode uses the full recent list, and the list's first entry
     * serves both as the fallback start directory and as the entry the folder chooser scrolls to.
     */
    public static void prepBeforeShow(String   currentDir,
                                      boolean  isSaveMode)
    {
        ArrayList<String> recentListA = 
                (isSaveMode ? 
                        HChooserRecentListHelper.removeReadOnlyDirs() : 
                        HChooserRecentListHelper.getRecentList());

        // The file chooser's recent list lives in the preview helper, which is cleared and reset;
        // the folder chooser takes the list directly.
        if (HFileChooser.ms_activeChooser == HFileChooser.ms_fileChooser)
        {
            HJFileChooserRecentListPreviewHelper.clearPreview();
            HJFileChooserRecentListPreviewHelper.resetRecentList();
        } // if
        else // HFileChooser.ms_activeChooser == HFileChooser.ms_folderChooser
        {
            HFileChooser.ms_folderChooser.setRecentList(recentListA);
        } // else

        

        // A currentDir accepted by Strings.isValid wins; otherwise the chooser starts at the head
        // of the recent list.
        if (Strings.isValid(currentDir)) 
        { 
            _setCurrentDirectory(currentDir);
        }
        else
        {
            _setCurrentDirectory(recentListA.get(0));
        }
        
        // Final so the deferred lambda can capture it; it is the recent list's head, not
        // necessarily the directory just set.
        final File f = new File(recentListA.get(0));

        if (HFileChooser.ms_activeChooser == HFileChooser.ms_folderChooser)
        {
            // doClick runs the refresh listeners right away; the scroll is queued with invokeLater
            // so it runs after events already pending from that refresh.
            HFolderChooserHelper.ms_refreshBtn.doClick();
            SwingUtilities.invokeLater(() -> {
                                           if (HFileChooser.ms_isDead) { return; }
                                           HFileChooser.ms_folderChooser.getUI().
                                            ensureFileIsVisible(HFileChooser.ms_folderChooser, f);                                           
                                       });
        } // if

        SwingUtils.smartFocus(HFileChooser.ms_activeChooser);

        // Repaint the chooser once more after a short delay
        new HSwingTimer(500, new ActionListener()
                                                       {
                                                        
                                                           // Fires once the 500 ms timer elapses, after the
                                                           // chooser has had time to appear.
                                                           @Override
                                                           public void actionPerformed(ActionEvent e)
                                                           {
                                                               // Hops onto the event thread and repaints only a
                                                               // live chooser that is both visible and showing, so
                                                               // a hidden or torn-down chooser is left alone.
                                                               SwingUtilities.invokeLater(() -> {
                                                                                              if (HFileChooser.ms_isDead) { return; }

                                                                                              if (HFileChooser.ms_activeChooser.isVisible() && 
                                                                                                  HFileChooser.ms_activeChooser.isShowing())
                                                                                              {
                                                                                                  SwingUtils.repaintAll(HFileChooser.ms_activeChooser);
                                                                                              }
                                                                                          });
                                                           } // actionPerformed(ActionEvent)
                                                       }
                                    ,
                                    true, false, "HChooserHelpers Timer");
    } // prepBeforeShow(String, boolean)

    /**
     * Process a Windows shortcut
     *
     * @param path path to the shortcut
     * @return real target path or home directory if cannot restore shortcut
     */
    public static String processWindowsShortcut(String path)
    {
        // Paths that are not shortcuts, which includes every path off Windows, come back
        // unchanged.
        if (!HFileChooserHelper.isWindowsShortcut(path))
        {
            return path;
        }

        try
        {
            // ShellFolder.getLinkLocation gives the shortcut's target, which is then
            // canonicalized; any exception, such as from a broken link, leads to the catch below.
            ShellFolder target = ShellFolder.getShellFolder(new File(path));
            path = HFileUtils.getCanonicalPath(target.getLinkLocation(), false);
            return path;
        }
        catch(Exception ex)
        {
            // just go to home directory
            return HSystem.getHomeDir();
        }
    } // processWindowsShortcut

    /**
     * Scroll the text to the end, so that the tail end is viewable, regardless of the insert position.
     *
     * @param field        text field to scroll
     */
    public static void scrollTextToEnd(JTextField field)
    {
        try
        {
            String text = field.getText();
            // Empty text has no tail to show, so it is skipped.
            if (text != null && text.length() > 0)
            {
                // The rectangle at index text.length() is the caret spot after the last character;
                // scrolling it into view shows the end of a long path, i.e. the file name. A
                // BadLocationException just leaves the view where it was.
                Rectangle r = field.modelToView(text.length());
                if (r != null)
                {
                    field.scrollRectToVisible(r);
                }
            } // if
        }
        catch (BadLocationException ble)
        {
        } // catch
    } // scrollTextToEnd

    /**
     * Normalizes the path with getOSIndependentPath, moves the caret to the end and scrolls so the
     * tail shows. Setting the text also fires the field's document listener, which calls
     * syncNavigationFieldWithChooser.
     */
    public static void setText(JTextField navigationTF, String txt)
    {
        txt = HFileUtils.getOSIndependentPath(txt);
        navigationTF.setText(txt);
        navigationTF.setCaretPosition(navigationTF.getDocument().getLength());
        scrollTextToEnd(navigationTF);
        
        // For the folder chooser the recent list and the tree are brought in line with the new
        // text, and the view scrolls to that path.
        if (HFileChooser.ms_activeChooser == HFileChooser.ms_folderChooser)
        {
            HFolderChooserHelper.syncRecentListWithNavigationField();
            HFileChooser.ms_activeChooser.getUI().ensureFileIsVisible(HFileChooser.ms_activeChooser,    
                                                                      new File(txt));
        }
    } // setText(JTextField, String)
    
    /**
     * Copies the active chooser's current directory into the other chooser so switching between
     * them shows the same folder; a no-op unless both choosers exist. The copy is queued so it
     * reads the directory after pending updates.
     */
    public static void syncFolderChooserWithJFileChooser()
    {
        if (HFileChooser.ms_fileChooser == null || HFileChooser.ms_folderChooser == null)
        {
            return;
        }
        SwingUtilities.invokeLater(() -> {
                       if (HFileChooser.ms_isDead) { return; }
                               
                       File currDir = HFileChooser.ms_activeChooser.getCurrentDirectory();
                       
                       if (HFileChooser.ms_activeChooser == HFileChooser.ms_folderChooser)
                       {
                           HFileChooser.ms_fileChooser.setCurrentDirectory(currDir);
                       } // if
                       else
                       {
                           HFileChooser.ms_folderChooser.setCurrentDirectory(currDir);
                       } // else
                   });
    } // syncFolderChooserWithJFileChooser
    
    /**
     * With isForce false, as the document listener calls it, it acts only when the trimmed text
     * ends in a file separator, e.g. "/home/u/" but not "/home/u", and never on a lone backslash
     * or two backslashes, the partly typed start of a Windows root or UNC path.
     */
    public static void syncNavigationFieldWithChooser(final JTextField navigationTF, boolean isForce)
    {
        final String txt = navigationTF.getText().trim();
                
        if (isForce || (HFileUtils.doesEndWithFileSeparator(txt) &&
                        !txt.equals("\\") &&
                        !txt.equals("\\\\")))
        {
            // Do nothing after teardown or before any chooser is active.
            if (HFileChooser.ms_isDead || HFileChooser.ms_activeChooser == null)
            {
                return;
            }
            File f = new File(txt);
            boolean isAbsolutePath = HFileUtils.isAbsolutePath(txt);

            final File currDir = HFileChooser.ms_activeChooser.getCurrentDirectory();
            
            // An absolute path to an existing directory other than the current one: move the
            // chooser there.
            if (isAbsolutePath && (currDir == null || !currDir.equals(f)) && f.isDirectory())
            {
                final String cTxt = HFileUtils.getCanonicalPath(f, true);
                final File file = new File(cTxt);
                // The field is rewritten only when the canonical form differs, so a text already
                // in that form is not reset and fed through the listener again.
                if (!cTxt.equals(txt))
                {
                    // Queued because a document must not be changed from inside its own
                    // DocumentListener notification; Swing throws IllegalStateException if it is.
                    SwingUtilities.invokeLater(() -> { 
                                                   if (HFileChooser.ms_isDead) { return; }
                                                   setText(navigationTF, cTxt); 
                                               });                    
                }
                SwingUtilities.invokeLater(() -> {
                        if (HFileChooser.ms_isDead) { return; }
                        HFileChooser.setCurrentDirectory(file, false);
                        // The folder chooser also gets the canonical text and the tree's selected
                        // row scrolled into view, so the tree follows the typed path.
                        if (HFileChooser.ms_activeChooser == HFileChooser.ms_folderChooser)
                        {
                            setText(navigationTF, cTxt);
                            TreePath tp = HFolderChooserHelper.ms_tree.getSelectionPath();
                            if (tp != null)
                            {
                                HFolderChooserHelper.ms_tree.makeVisible(tp);
                            } // if
                        } // if
                    });
            } // if
            else if (!isAbsolutePath)
            {
                // With no current directory, f stays relative and isDirectory resolves it against
                // the process working directory.
                if (currDir != null)
                {
                    f = new File(currDir + HFileUtils.LINUX_FILE_SEPARATOR_STR + txt);
                }
                if (!f.isDirectory())
                {
                    return;
                }   
                final File file = f;
                SwingUtilities.invokeLater(() -> { 
                                               if (HFileChooser.ms_isDead) { return; }
                                               setText(navigationTF, HFileUtils.getCanonicalPath(file, false)); 
                                           });
            }
        } // if
    } // syncNavigationFieldWithChooser

    /**
     * Find JList in a Container
     * 
     * @param comp component/container to search
     * @return JList or null if not found
     */
    private static JList _findJList(Component comp)
    {
        // Depth-first search through nested containers that returns the first JList in component
        // order, or null.
        if (comp instanceof JList)
        {
            return (JList)comp;
        }

        if (comp instanceof Container)
        {
            Component[] comps = ((Container)comp).getComponents();
            
            for (Component c: comps)
            {
                JList list = _findJList(c);
                if (list != null)
                {
                    return list;
                }
            } // for
        } // if

        return null;
    } // _findJList

    /**
     * Find JTable in a Container
     * 
     * @param comp component/container to search
     * @return JTable or null if not found
     */
    private static JTable _findJTable(Component comp)
    {
        // Same depth-first search as _findJList, for the first JTable.
        if (comp instanceof JTable)
        {
            return (JTable)comp;
        }

        if (comp instanceof Container)
        {
            Component[] comps = ((Container)comp).getComponents();
            
            for (Component c: comps)
            {
                JTable table = _findJTable(c);
                if (table != null)
                {
                    return table;
                }
            } // for
        } // if

        return null;
    } // _findJTable
    
    /**
     * Falls back to HChooserRecentListHelper.getCurrentDirectory(false) when the path is local and
     * missing, not a directory, or unreadable. The chosen directory is added to the recent list
     * before the chooser moves there.
     */
    private static void _setCurrentDirectory(String currDir)
    {
        if (HFileChooser.ms_activeChooser == null)
        {
            return;
        }
        
        File f = HFileUtils.getCanonicalFile(currDir);
        
        if ((HFileUtils.isLocalFile(f) && !f.exists()) || !f.isDirectory() || !f.canRead())
        {
            currDir = HChooserRecentListHelper.getCurrentDirectory(false);
        }

        HChooserRecentListHelper.updateRecentList(new File(currDir), false);
        HFileChooser.setCurrentDirectory(new File(currDir), true);
    } // _setCurrentDirectory
    
    /**
     * Checks only files[0], and a null entry passes. An existing file, unless ms_isForceOverwrite
     * is set, needs an OK to overwrite and then must itself be writable; a new file, or any file
     * when overwriting is forced, needs a writable parent directory.
     */
    public static class FileOverwriteChecker implements SanityChecker
    {

        @Override
        public boolean approveSelection(File[] files)
        {
            String msg;
            File file = files[0];
            
            if (file == null)
            {
                return true;
            }
            if (!HFileChooser.ms_isForceOverwrite && file.exists())
            {
                msg = "The file '" + HFileUtils.getCanonicalPath(file, false) + "' already exists.\n" + "OK to overwrite?";
                int reply = HOptionPane.showConfirmDialog(HFileChooser.ms_msgDialogParent,
                                                                 msg,
                                                                 "Confirm Overwrite",
                                                                 JOptionPane.OK_CANCEL_OPTION);
                // OK_CANCEL_OPTION answers OK with OK_OPTION, which equals YES_OPTION (both 0), so
                // OK continues; Cancel or closing the dialog rejects.
                if (reply != JOptionPane.YES_OPTION)
                {
                    return false;
                }

                if (!HFileUtils.isWritable(file))
                {
                    msg = "The file '" + HFileUtils.getCanonicalPath(file, false) +
                          "' is not writable. Please choose another file.";

                    HOptionPane.showMessageDialog(HFileChooser.ms_msgDialogParent,
                                                         msg,
                                                         "File Not Writable",
                                                         JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            } // if
            else
            {
                // getParentFile is null for a bare name such as "out.txt", and then no parent
                // check is made.
                if (file.getParentFile() != null && !HFileUtils.isWritable(file.getParentFile()))
                {
                    msg = "The file '" + HFileUtils.getCanonicalPath(file, false) +
                          "' is not writable. Please choose another file or directory.";

                    HOptionPane.showMessageDialog(HFileChooser.ms_msgDialogParent,
                                                         msg,
                                                         "File Not Writable",
                                                         JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            } // else


            return true;
        } // approveSelection
    } // class FileOverwriteChecker

    /**
     * Runs a file-name legality check from TclTaskHelpers before the inherited overwrite and
     * writability checks, and reports it over the parent given at construction rather than
     * ms_msgDialogParent.
     */
    public static class SaveFileAsChecker extends FileOverwriteChecker
    {
        private Component m_msgDialogParent;
        
        public SaveFileAsChecker(Component parent)
        {
            m_msgDialogParent = parent;
        }
        
        @Override
        public boolean approveSelection(File[] files)
        {
            File file = files[0];

            if (file != null)
            {
                // This only applies to "Save As" operations - all this is for is to provide a syntactical 
                // sanity check on the text.
                StringBuffer msg = new StringBuffer();

                // isLegalFileName fills msg with its reason, and that text becomes the dialog
                // message; with no env utils this check is skipped.
                if (HSystem.hasEnvUtils() && !TclTaskHelpers.isLegalFileName(file.getName(), msg))
                {
                    HOptionPane.showMessageDialog(m_msgDialogParent, msg, "Illegal File Name", 
                                                         JOptionPane.ERROR_MESSAGE);
                    return false;
                } // if
            } // if

            // A null first file skips the name check, and the inherited check then accepts it.
            return super.approveSelection(files);
        } // approveSelection
    } // class SaveFileAsChecker
}
