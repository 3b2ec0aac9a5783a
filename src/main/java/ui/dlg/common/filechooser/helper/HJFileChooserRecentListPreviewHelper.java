/*
 * Builds and drives a side panel for a file chooser: a combo box of recently visited directories
 * sits above a preview area, which shows either a file's text or an HTML summary of its
 * attributes. All state is static. The shared vector backs the combo. The previewer, combo and
 * item listener are created by the PreviewAndRecentPanel constructor, so that constructor must run
 * before clearPreview, clearRecent or the selection handlers can work. A selected-file change on
 * the chooser flows through the panel's property listener into _showFileContents, which picks the
 * text preview or the info view, and into insertDirectory, which records the directory. Choosing a
 * combo entry, whether by item event, mouse release or popup click, ends in _selectNewDirectory,
 * which moves the chooser or drops an unusable local entry; the HJFileChooserHelper update flag is
 * switched off around programmatic combo changes so they don't also navigate.
 */
package ui.dlg.common.filechooser.helper;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.DosFileAttributes;
import java.nio.file.attribute.UserPrincipal;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.text.html.HTMLDocument;

import ui.dlg.common.filechooser.HFileChooser;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.html.HtmlUtils;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.combobox.HComboBoxUI;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.card.HAnimatingCardPanel;
import ui.utils.swing.renderer.HDirectoryListCellRenderer;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HEditorPane;
import ui.views.workspace.texteditor.HCodeEditor;
import ui.views.workspace.texteditor.HCodeEditorDefaultSettings;

public class HJFileChooserRecentListPreviewHelper
{
    /**
     * One-shot switch: when false, the next existing selected file is not previewed, and the
     * property listener sets it back to true right after that event, so callers must clear it just
     * before the selection they want left unpreviewed.
     */
    public static boolean               ms_isShowNextFilePreview = true;
    /**
     * Created by the PreviewAndRecentPanel constructor; clearPreview and _showFileContents use it
     * without a null check, so they need the panel built first.
     */
    private static _TextPreviewer       ms_previewer;
    /**
     * Null until the panel is built; insertDirectory and resetRecentList return early on null,
     * while the other users assume it is set.
     */
    private static _RecentComboBox      ms_recentCombo;
    /**
     * Handed to the combo's constructor and edited directly by insertDirectory and _shrinkRecent
     * rather than through the combo; index 0 holds the newest directory.
     */
    private static Vector<String>       ms_recentComboModel      = new Vector<String>(10);
    private static PreviewAndRecentPanel.RecentComboItemListener ms_recentComboItemListener;
    private static JTextField           ms_fileChooserJTF;
    /**
     * Placeholder put into both info panes by clear(); _showFileInfo compares each pane's text
     * against it before writing new info.
     */
    private static String               ms_previewMessage        = "<html><font color=\"gray\">" + "Select a file to preview.";
    /**
     * Shared read buffer for _contentsOfFile, so at most 10000 characters of any file are read;
     * being static, two reads must never overlap.
     */
    private static char[]               ms_buff                  = new char[10000];
    
    /**
     * Chooses between the code-editor preview and the info view. Files past the 1000000000
     * threshold go straight to info before anything else is checked. A file that is missing, not a
     * regular file or unreadable shows nothing new. A file with no valid extension, or with an
     * extension outside the previewable list, gets the info view, as does a previewable one that
     * fails the checks inside the loop.
     */
    private static void _showFileContents(File f)
    {
        if (HFileUtils.isHuge(f, 1000000000))
        {
            ms_previewer._showFileInfo(f);
            return;
        }
        // Returning without touching the previewer leaves whatever was shown last still on screen.
        if (!f.exists() || !f.isFile() || !f.canRead()) return;
        String extension = HFileUtils.getExtension(f);
        if (!Strings.isValid(extension))
        {
            ms_previewer._showFileInfo(f);
            return;
        }
        for (String ext : HFileView.FILE_CHOOSER_PREVIEWABLE_EXTENSIONS)
        {
            if (extension.equalsIgnoreCase(ext))
            {
                // break rather than return, so a huge, encrypted or zero-length previewable file
                // falls through to the info view after the loop.
                if (HFileUtils.isHuge(f) || 
                    HFileUtils.isEncrypted(HFileUtils.getAbsolutePath(f)) || 
                    f.length() == 0)
                {
                    break;
                }
                // Only .txt files are sniffed: the first chunk is read and, if it holds any
                // non-ASCII character, the file is treated as binary and summarised instead of
                // shown as text.
                if (extension.equalsIgnoreCase("txt"))
                {
                    String str = _contentsOfFile(f);
                    if (!Strings.isPureAscii(str))
                    {
                        ms_previewer._showFileInfo(f);
                        return;
                    }
                }
                // initCodeEditor reads the file again itself, so a .txt file is read twice on this
                // path.
                ms_previewer.initCodeEditor(f);
                return;
            }
        }
        ms_previewer._showFileInfo(f);
    }
    
    /**
     * Requires the panel to have been built, since ms_previewer is null until then.
     */
    public static void clearPreview()
    {
        ms_previewer.clear();
    }
    
    /**
     * Trims the model from its tail down to the NUM_RECENT_DIRECTORIES preference, default 15; new
     * entries go in at index 0, so the oldest ones are dropped. With 17 entries and MAX 15,
     * indexes 16 and then 15 are removed. A MAX of 0 empties the list.
     */
    private static void _shrinkRecent()
    {
        int MAX = UserPreferences.sharedInstance().getPreference(
                "NUM_RECENT_DIRECTORIES", 
                15);
        
        // Walking backwards keeps the remaining indexes valid while elements are removed.
        for (int ii = ms_recentComboModel.size() - 1; ii >= MAX; --ii)
        {
            ms_recentComboModel.remove(ii);
        }
    }
    
    /**
     * Empties both the backing vector and the combo's items; resetRecentList calls it before
     * refilling so old entries don't linger.
     */
    public static void clearRecent()
    {
        ms_recentComboModel.clear();
        ms_recentCombo.removeAllItems();
    }
    
    /**
     * Records a directory at the head of the recent list. For a local path, a missing file is
     * ignored and a non-directory or unreadable one is replaced by its parent. Non-local paths are
     * kept as given. The canonical path is the key, so a duplicate only reselects its existing
     * entry, and only when isUpdateCurrentDirectory is true.
     */
    public static void insertDirectory(File f, boolean isUpdateCurrentDirectory)
    {
        if (ms_recentCombo == null) return;
        if (f == null) return;
        
        // The existence and directory checks apply only to local files; other paths skip them and
        // are stored as they are.
        if (HFileUtils.isLocalFile(f))
        {
            if (!f.exists()) return;
            if (!f.isDirectory() || !f.canRead())
            {
                f = f.getParentFile();
                if (f == null) return;   
            }
        }
        
        String dir = HFileUtils.getCanonicalPath(f, false);
        if (ms_recentComboModel.contains(dir)) 
        {
            if (isUpdateCurrentDirectory) ms_recentCombo.setSelectedItem(dir);
            return;
        }
        
        // Inserting before the trim ensures the newest entry survives and the overflow removed is
        // the oldest.
        ms_recentComboModel.insertElementAt(dir, 0);
        _shrinkRecent();
        ms_recentCombo.revalidate();
        
        // The update flag is set to the caller's wish around the selection, so the item listener
        // navigates the chooser only when asked.
        HJFileChooserHelper.setUpdateCurrentDirectory(isUpdateCurrentDirectory);
        ms_recentCombo.setSelectedItem(dir);
        // Restored to true unconditionally, the flag's resting state in this class.
        HJFileChooserHelper.setUpdateCurrentDirectory(true);
    }
    
    /**
     * Rebuilds the combo from HChooserRecentListHelper's list in that list's order and selects the
     * first entry; that selection fires the item listener, which may move the chooser while the
     * update flag is on.
     */
    public static void resetRecentList()
    {
        if (ms_recentCombo == null) return;
        
        clearRecent();
        Iterator<String> iter = HChooserRecentListHelper.getRecentList().iterator();
        while (iter.hasNext())
        {
            String dirName = iter.next();
            ms_recentCombo.addItem(dirName);
        }
        if (ms_recentCombo.getItemCount() > 0) ms_recentCombo.setSelectedIndex(0);
    }
    
    private static void _setCurrentDirectory(String fileName)
    {
        HFileChooser.setCurrentDirectory(new File(fileName), false);
    }
    
    /**
     * Returns at most the first ms_buff.length characters from a single read call, decoded with
     * FileReader's default charset, so a read may return fewer characters than the file holds. A
     * null file, a nameless file, an empty file (read returns -1) and any IOException all give the
     * empty string, never null.
     */
    private static String _contentsOfFile(File file)
    {
        if (file == null) return "";
        if (file.getName().equals("")) return "";
        String s = "";
        FileReader reader = null;
        int nch = 0;
        
        try
        {
            reader = new FileReader(file);
            nch = reader.read(ms_buff, 0, ms_buff.length);
            if (nch != -1)
            {
                s = new String(ms_buff, 0, nch);
            }
        }
        catch (IOException iox)
        {
            s = "";
        }
        
        // The close is outside the try, so the reader is released on both the success and the
        // IOException paths; close failures are ignored.
        try {if (reader != null) reader.close();}
        catch (Exception ign) {;}
        
        return s;
    }
    
    public static HComboBox getComboBox()
    {
        return ms_recentCombo;
    }
    
    /**
     * Navigates the chooser to the combo's selected directory and sets the combo's tooltip. A
     * local entry that no longer exists, isn't a directory or can't be read is removed from the
     * combo instead of being navigated to.
     */
    private static void _selectNewDirectory()
    {
        String dir = (String)ms_recentCombo.getSelectedItem();
        if (dir == null) return;
        File file = new File(dir);
        if (HFileUtils.isLocalFile(file) && (!file.exists() || !file.isDirectory() || !file.canRead()))
        {
            // The flag is off while removing, so the selection change caused by the removal
            // doesn't re-enter this method through the item listener.
            HJFileChooserHelper.setUpdateCurrentDirectory(false);
            ms_recentCombo.removeItemAt(ms_recentCombo.getSelectedIndex());
            HJFileChooserHelper.setUpdateCurrentDirectory(true);
            return;
        }
        _setCurrentDirectory(HFileUtils.getCanonicalPath(new File(dir), true));
        
        // The path is measured in a label using the combo's font; the full path becomes the
        // tooltip only when clipped. For example, a 600-pixel path in a 400-pixel combo gets a
        // tooltip, and a 300-pixel one clears it.
        JLabel label = new HLabel(dir);
        label.setFont(ms_recentCombo.getFont());
        if (label.getPreferredSize().width > ms_recentCombo.getSize().width)
        {
            ms_recentCombo.setToolTipText(dir);
        }
        else
        {
            ms_recentCombo.setToolTipText(null);
        }
    }

    /**
     * Skips the write once the chooser is marked dead; ms_fileChooserJTF is found in the panel
     * constructor.
     */
    private static void _setFileChooserText(String currentTxt)
    {
        if (HFileChooser.ms_isDead) return; 
        ms_fileChooserJTF.setText(currentTxt);
    }
    
    /**
     * Swing panel that creates the shared static widgets; each construction replaces the static
     * combo, previewer and listener and adds one more property listener to the chooser.
     */
    public static final class PreviewAndRecentPanel extends JPanel
    {
        public PreviewAndRecentPanel()
        {
            // Found by searching the chooser's descendants for a text field, so
            // HFileChooser.ms_fileChooser must already be built.
            ms_fileChooserJTF = (JTextField)JideSwingUtilities.getDescendantOfClass(JTextField.class, HFileChooser.ms_fileChooser);
            setPreferredSize(new Dimension(420,250));
            setLayout(new BorderLayout(0, 3));
            setBorder(SwingUtils.createEmptyBorder(0, 7, 0, 3));
            setOpaque(false);
            
            final String title = "Recent Directories";
            JPanel recentPanel = new JPanel(new BorderLayout());
            recentPanel.setOpaque(false);
            recentPanel.setBorder(_createTitledBorder(title));
            
            JPanel previewPanel = new HPanel(new BorderLayout());
            previewPanel.setOpaque(false);
            previewPanel.setBorder(_createTitledBorder("File Preview"));
            
            add(recentPanel, BorderLayout.NORTH);
            add(previewPanel, BorderLayout.CENTER);
            
            final String tip = "Recent Directories";
            // Built over the shared vector, so directories inserted into it earlier appear at
            // once.
            ms_recentCombo = new _RecentComboBox(ms_recentComboModel, RDIResource.HJFileChooserRecentListPreviewHelper_RECENT_DIRECTORIES);
            ms_recentComboItemListener = new RecentComboItemListener();
            ms_recentCombo.addItemListener(ms_recentComboItemListener);
            // Both bindings use WHEN_IN_FOCUSED_WINDOW, so Delete and Shift+Delete act on the
            // recent list whenever the chooser's window has focus, not only the combo.
            ms_recentCombo.registerKeyboardAction(new DeleteKeyListener("ONE")
                                                , KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false)
                                                , JComponent.WHEN_IN_FOCUSED_WINDOW);
            ms_recentCombo.registerKeyboardAction(new DeleteKeyListener("ALL")
                                                , KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, KeyEvent.SHIFT_MASK, false)
                                                , JComponent.WHEN_IN_FOCUSED_WINDOW);
            recentPanel.add(ms_recentCombo);
            
            ms_previewer = new _TextPreviewer();
            previewPanel.add(ms_previewer);
            
            // On each selected-file change, previews the file unless the one-shot flag is cleared,
            // then re-arms the flag. A null or missing file returns before that, so a pending skip
            // carries over to the next existing file. Directories stop after the preview; a
            // regular file has its parent directory (for local files) added and selected with
            // navigation on.
            HFileChooser.ms_fileChooser.addPropertyChangeListener(new PropertyChangeListener()
            {
                public void propertyChange(PropertyChangeEvent e)
                {
                    if (e.getPropertyName().equals("SelectedFileChangedProperty"))
                    {
                        File f = (File)e.getNewValue();
                        if (f == null || !f.exists()) return;
                        if (ms_isShowNextFilePreview) _showFileContents(f);
                        ms_isShowNextFilePreview = true;
                        
                        if (f.isDirectory()) return;
                        insertDirectory(f, true);
                    }
                }
            });
        }
        
        public void updateCodeEditorSettings()
        {
            ms_previewer.updateCodeEditorSettings();
        }
        
        private Border _createTitledBorder(String title)
        {
            return SwingUtils.createTitledBorderNoIndent(title);
        }
        
        /**
         * Action for the two Delete bindings: "ONE" removes the selected entry and any other
         * action clears the combo; nothing happens while no entry is selected.
         */
        private static final class DeleteKeyListener implements ActionListener
        {
            String m_action;
            private DeleteKeyListener(String action)
            {
                m_action = action;
            }
            public void actionPerformed(ActionEvent e)
            {
                if (ms_recentCombo.getSelectedIndex() == -1) return;
                if (m_action.equals("ONE"))
                {
                    ms_recentCombo.removeItemAt(ms_recentCombo.getSelectedIndex());
                }
                else 
                {
                    ms_recentCombo.removeAllItems();
                }
            }
        }
        
        /**
         * Ignores DESELECTED events, and navigates only while the helper's update flag is on; this
         * is how programmatic selections in insertDirectory and _selectNewDirectory stay silent.
         */
        private static final class RecentComboItemListener implements ItemListener
        {
            String dir;
            public void itemStateChanged(ItemEvent e)
            {
                if (e.getStateChange() != ItemEvent.SELECTED) return;
                if (HJFileChooserHelper.isUpdateCurrentDirectory()) _selectNewDirectory();
            }
        }
        
    }
    
    /**
     * Double-buffered preview. A top-level card panel flips between an info card and an editor
     * card, and each of those is itself a two-card panel. New content is written into the card
     * that is hidden and then showNextPanel animates to it. A true m_isInfoFirstPanel or
     * m_isPreviewFirstPanel means the first card of that pair is the one showing.
     */
    private static class _TextPreviewer extends JComponent
    {
        private HCodeEditor m_previewEditor1;
        private HCodeEditor m_previewEditor2;
        
        private HAnimatingCardPanel      m_toplevelAnimatingPanel = new HAnimatingCardPanel();
        private HAnimatingCardPanel      m_previewAnimatingPanel  = new HAnimatingCardPanel();
        private HAnimatingCardPanel      m_infoAnimatingPanel     = new HAnimatingCardPanel();
        
        private HEditorPane              m_infoPane1              = new HEditorPane("text/html", "", (HResource)null);
        private HEditorPane              m_infoPane2              = new HEditorPane("text/html", "", (HResource)null);
        
        private boolean                  m_isInfoFirstPanel       = true;
        private boolean                  m_isPreviewFirstPanel    = true;
        
        private _TextPreviewer()
        {
            // Overriding getFont makes both editors always report a monospaced font, whatever font
            // is set on them.
            m_previewEditor1 = new HCodeEditor()
            {
                public Font getFont()
                {
                    return HLookAndFeelUtils.createFont("Monospaced");
                }
            };
            
            m_previewEditor2 = new HCodeEditor()
            {
                public Font getFont()
                {
                    return HLookAndFeelUtils.createFont("Monospaced");
                }
            };
            
            // A NullPointerException while wiring the cards is swallowed, leaving whatever was
            // added up to that point.
            try
            {
                m_previewEditor1.setEditable(false);
                m_previewEditor2.setEditable(false);
                
                HtmlUtils.addDefaultFontCssRule((HTMLDocument)m_infoPane1.getDocument());
                // The white background is applied only when HSystem.upgradeLookAndFeel() returns
                // false.
                if (!HSystem.upgradeLookAndFeel()) m_infoPane1.setBackground(Color.WHITE);
                m_infoPane1.setEditable(false);
                
                HtmlUtils.addDefaultFontCssRule((HTMLDocument)m_infoPane2.getDocument());
                if (!HSystem.upgradeLookAndFeel()) m_infoPane2.setBackground(Color.WHITE);
                m_infoPane2.setEditable(false);
                
                m_infoAnimatingPanel.getFirstPanel().add(new HScrollPane(m_infoPane1), BorderLayout.CENTER); 
                m_infoAnimatingPanel.getSecondPanel().add(new HScrollPane(m_infoPane2), BorderLayout.CENTER);
                setLayout(new BorderLayout());
                
                m_previewAnimatingPanel.getFirstPanel().add(m_previewEditor1, BorderLayout.CENTER);
                m_previewAnimatingPanel.getSecondPanel().add(m_previewEditor2, BorderLayout.CENTER);
                
                m_toplevelAnimatingPanel.getFirstPanel().add(m_infoAnimatingPanel);
                m_toplevelAnimatingPanel.getSecondPanel().add(m_previewAnimatingPanel);
                add(m_toplevelAnimatingPanel, BorderLayout.CENTER);
            }
            catch (NullPointerException npx)
            {
            }
        }
        
        /**
         * Switches to the editor card without animation, then loads the file's first chunk into
         * the hidden editor and animates to it. An empty read, from an empty or unreadable file,
         * instead clears both editors and shows the info card with the placeholder.
         */
        public void initCodeEditor(File file)
        {
            m_toplevelAnimatingPanel.showSecondPanel(false);
            String str = _contentsOfFile(file);
            if (str == null || str.isEmpty())
            {
                clear();
                return;
            }

            HCodeEditor edit;
            if (m_isPreviewFirstPanel)
                edit = m_previewEditor2;
            else
                edit = m_previewEditor1;
            edit.setText(str);
            edit.setTokenMarkerForFile(file);
            // Flipped only after the text is set, so the flag keeps naming the card that is
            // showing.
            m_isPreviewFirstPanel = !m_isPreviewFirstPanel;
            
            m_previewAnimatingPanel.showNextPanel();
        }
        
        /**
         * Builds an HTML summary (name, directory, times, size, type, optional project version,
         * owner and permissions), writes it into the hidden info pane and animates to it. Modified
         * time and size always appear; the other lines depend on what could be read. A name-only
         * File with no parent is resolved against the chooser's current directory and dropped
         * unless that yields a readable regular file.
         */
        private void _showFileInfo(File file)
        {
            if (file == null || file.getName().isEmpty()) return;
            if (file.getParentFile() == null)
            {
                file = new File(HFileUtils.getCanonicalPath(HFileChooser.ms_fileChooser.getCurrentDirectory(), true) + file.getName());
                if (!file.isFile() || !file.exists() || !file.canRead()) return;
            }
            
            Path path = null;
            UserPrincipal owner = null;
            BasicFileAttributes attributes = null;
            // If the attribute view or the owner lookup fails, including a null view, the
            // exception is ignored; attributes and owner stay null and their lines are left out
            // below.
            try
            {
                path = FileSystems.getDefault().getPath(HFileUtils.getCanonicalPath(file));
                BasicFileAttributeView view =
                    Files.getFileAttributeView(path, BasicFileAttributeView.class);
                attributes = view.readAttributes();
                owner = Files.getOwner(path);
            }
            catch (Exception ign) {;}
            
            /* Show file info */
            m_toplevelAnimatingPanel.showFirstPanel(false);
            String str = "<html>";
            
            // The too-large banner uses a higher threshold than the 1000000000 preview cutoff and
            // is skipped when an external editor is set. A 1200000000-byte file therefore gets the
            // info view without the banner.
            if (HFileUtils.isHuge(file, 1500000000) && 
                !HUtils.isLaunchExternalEditor())
            {
                str += "<b>This file is too large to open in the Vivado text editor</b>";
                str += "<br>";
                str += "<br>";
            }
            
            str += "<b>File: </b>" + file.getName();
            str += "<br>";
            
            String s = HFileUtils.getCanonicalPath(file.getParentFile(), false);
            str += "<b>Directory: </b>" + s;
            str += "<br>";
            
            if (attributes != null)
            {
                str += "<b>Created: </b>" + HFileUtils.getCreatedDateTimeAsString(attributes, false);
                str += "<br>";
            }
            
            if (attributes != null)
            {
                str += "<b>Accessed: </b>" + HFileUtils.getLastAccessedDateTimeAsString(attributes, false);
                str += "<br>";
            }
            
            str += "<b>Modified: </b>" + HFileUtils.getLastModifiedDateTimeAsString(file, false);
            str += "<br>";
            str += "<b>Size: </b>";
            str += HFileUtils.formatSize(file);
            str += "<br>";

            String extension = HFileUtils.getExtension(file);
            if (Strings.isValid(extension))
            {
                // The bitstream test uses the raw extension, taken before it is uppercased or
                // replaced by the file view's description.
                boolean isBitStream = HFileView.isBitstreamExtension(extension);
                extension = extension.toUpperCase();
                // When the chooser's file view describes the file, the Type line shows that
                // description instead of the uppercased extension such as TXT.
                if (HFileChooser.ms_fileView != null && HFileChooser.ms_fileView.getTypeDescription(file) != null)
                    extension = HFileChooser.ms_fileView.getTypeDescription(file);
                str += "<b>Type: </b>";
                if (!isBitStream)
                {
                    // The encryption probe runs only for non-bitstream files that aren't huge, and
                    // only when environment utilities are available.
                    if (!HFileUtils.isHuge(file) && 
                        HSystem.hasEnvUtils() && 
                        HFileUtils.isEncrypted(HFileUtils.getAbsolutePath(file)))
                    {
                        str += "Encrypted ";
                    }
                }
                str += extension;
                str += "<br>";
                
                // A Version line is added only for project files whose version string is valid.
                if (HFileView.isVivadoProjectFile(file))
                {
                    String version = HFileUtils.getVivadoProjectVersion(file);
                    if (Strings.isValid(version))
                    {
                        str += "<b>Version: </b>" + version;
                        str += "<br>";
                    }
                }
            }

            if (owner != null)
            {
                str += "<html>"; // don't remove
                str += "<b>Owner: </b>" + owner.getName();
                str += "<br>";
            }
            
            // On Linux the permission string is parsed from the first line of /bin/ls -la. It is
            // shown only if that line has more than five space-separated tokens, the first
            // contains r or w and is at most 11 characters, and the owner token after the link
            // count is longer than one character. A leading '-' is stripped, so -rw-r--r-- is
            // shown as rw-r--r--.
            if (HSystem.isLinux())
            {
                BufferedReader br = null;
                InputStreamReader isr = null;
                Process p = null;
                try
                {
                    p = Runtime.getRuntime().exec(new String[] {"/bin/ls", "-la", file.getCanonicalPath()});
                    isr = new InputStreamReader(p.getInputStream());
                    br = new BufferedReader(isr);
                    String line = br.readLine();
                    if (line != null && !line.isEmpty())
                    {
                        StringTokenizer st = new StringTokenizer(line, " ");
                        if (st.countTokens() > 5)
                        {
                            String permissions = st.nextToken();
                            if ((permissions.contains("r") || permissions.contains("w")) && permissions.length() <= 11)
                            {
                                if (permissions.startsWith("-")) permissions = permissions.substring(1);
                                st.nextToken(); // link count
                                String owner2 = st.nextToken();
                                if (owner2.length() > 1)
                                {
                                    str += "<b>Permissions: </b>" + permissions;
                                    str += "<br>";
                                }
                            }
                        }
                    }
                }
                catch (Exception ign)
                {
                    HUtils.close(br);
                    HUtils.close(isr);
                    HUtils.close(p);
                }
                finally
                {
                    HUtils.close(br);
                    HUtils.close(isr);
                    HUtils.close(p);
                }
            }
            else if (HSystem.isWindows() && path != null)
            {
                DosFileAttributes dosFileAttributes = null;
                try
                {
                    dosFileAttributes = Files.readAttributes(path, DosFileAttributes.class);
                }
                catch (Exception ex)
                {
                }
                if (dosFileAttributes != null && dosFileAttributes.isReadOnly())
                {
                    str += "<html>"; // don't remove
                    str += "<b>Permissions: </b> Read-Only";
                    str += "<br>";
                }
            }
            
            // Both panes are checked so that neither card keeps the placeholder after this summary
            // is shown.
            if (m_infoPane1.getText().equals(ms_previewMessage))
                m_infoPane1.setText("");
            if (m_infoPane2.getText().equals(ms_previewMessage))
                m_infoPane2.setText("");

            // Writes into the pane not currently showing: with m_isInfoFirstPanel true, pane 1 is
            // visible and pane 2 gets the text.
            HEditorPane pane;
            if (m_isInfoFirstPanel)
                pane = m_infoPane2;
            else
                pane = m_infoPane1;
            pane.setText(str);

            m_isInfoFirstPanel = !m_isInfoFirstPanel;

            m_infoAnimatingPanel.showNextPanel();
        }
        
        /**
         * Reapplies the user's editor preferences to both editors, so the hidden one matches when
         * it is flipped in.
         */
        public void updateCodeEditorSettings()
        {
            HCodeEditorDefaultSettings.updateCodeEditorSettings(m_previewEditor1, UserPreferences.sharedInstance());
            HCodeEditorDefaultSettings.updateCodeEditorSettings(m_previewEditor2, UserPreferences.sharedInstance());
        }
        
        /**
         * Empties both editors, puts the placeholder in both info panes and shows the info card
         * without animation. The card flags are not reset; both info panes hold the same text, so
         * either can be showing.
         */
        public void clear()
        {
            m_previewEditor1.cleanup();
            m_previewEditor2.cleanup();
            m_infoPane1.setText(ms_previewMessage);
            m_infoPane2.setText(ms_previewMessage);
            m_toplevelAnimatingPanel.showFirstPanel(false);
        }
    }
    
    /**
     * Combo that opens its popup when it gains focus and closes it when focus goes. The static
     * m_isInFocus remembers a temporary focus loss so that the matching regain is consumed without
     * reopening the popup. Both actions are deferred with invokeLater and skipped if the chooser
     * is dead or the combo is no longer showing.
     */
    private static class _RecentComboBox extends HComboBox
    {
        private static boolean m_isInFocus = false;
        
        private _RecentComboBox(Vector<String> items, HResource resource)
        {
            super(items, resource);
            setRenderer(new HDirectoryListCellRenderer());
            setMaximumRowCount(25);
            
            addFocusListener(new FocusListener()
            {
                public void focusLost(FocusEvent fe)
                {
                    m_isInFocus = fe.isTemporary();
                    SwingUtilities.invokeLater(()->
                    {
                        if (HFileChooser.ms_isDead) return;
                        if (!_RecentComboBox.this.isShowing()) return;
                        if (_RecentComboBox.this.isPopupVisible())_RecentComboBox.this.hidePopup();
                    });
                }
                public void focusGained(FocusEvent fe)
                {
                    if (m_isInFocus)
                    {
                        m_isInFocus = false;
                        return;
                    }
                    
                    SwingUtilities.invokeLater(()->
                    {
                        if (HFileChooser.ms_isDead) return;
                        if (!_RecentComboBox.this.isShowing()) return;
                        if (!_RecentComboBox.this.isPopupVisible()) _RecentComboBox.this.showPopup();
                    });
                }
            });
        }

        /**
         * After the normal release handling, on a later event cycle, navigates only when the
         * update flag is on, a chooser is active and the selection differs from that chooser's
         * canonical current directory. Clicking the entry already matching the current directory
         * therefore does nothing.
         */
        @Override
        protected void processMouseReleasedEvent(final MouseEvent e)
        {
            super.processMouseReleasedEvent(e);
            SwingUtilities.invokeLater(()->
            {
                if (!HJFileChooserHelper.isUpdateCurrentDirectory()) return;
                if (HFileChooser.ms_activeChooser == null) return;
                File currentDir = HFileChooser.ms_activeChooser.getCurrentDirectory();
                if (currentDir == null) return;
                String selectedDir = (String)ms_recentCombo.getSelectedItem();
                if (Strings.isValid(selectedDir) && HFileUtils.getCanonicalPath(currentDir).equals(selectedDir)) return;
                _selectNewDirectory();
            });
        }
        
        @Override
        public Dimension getPreferredSize()
        {
            return super.getPreferredSize();
        }
    }
    
    /**
     * UI delegate whose popup can grow wider than the combo to fit its widest entry.
     */
    private static class _RecentComboBoxUI extends HComboBoxUI
    {
        protected ComboPopup createPopup()
        {
            return new RecentComboPopup(comboBox);
        }
        
        private class RecentComboPopup extends BasicComboPopup
        {
            protected JList      m_list;
            protected JComboBox  m_recentComboBox;
            protected boolean    m_hasEntered;
            
            /**
             * m_hasEntered copies the superclass flag's value at construction; later writes to it
             * don't change the superclass field.
             */
            private RecentComboPopup(JComboBox combo)
            {
                super(combo);
                m_list = this.list;
                m_recentComboBox = combo;
                m_hasEntered = this.hasEntered;
            }
            
            /**
             * If the combo's current and preferred widths both fit the widest item plus 25 pixels,
             * the default popup is used. Otherwise the width is the largest of the current width,
             * preferred width and widest+25, capped at the screen width. For example, a 200-pixel
             * combo whose widest item is 380 pixels gets a 405-pixel popup, placed just below the
             * combo and sized for the maximum row count.
             */
            public void show()
            {
                Dimension dim = comboBox.getSize();
                Dimension dimP = comboBox.getPreferredSize();
                int widestWidth = getWidestItemWidth() + 25;
                if (dim.width >= widestWidth && dimP.width >= widestWidth)
                {
                    super.show();
                    return;
                }
                dim.width = Math.max(dim.width, dimP.width);
                dim.width = Math.max(dim.width, widestWidth);
                dim.width = Math.min(dim.width, SwingUtils.getScreenSize().width);
                dim.height = getPopupHeightForRowCount(comboBox.getMaximumRowCount());
                Rectangle popupBounds = computePopupBounds(
                        0, comboBox.getBounds().height, dim.width, dim.height);
                scroller.setMaximumSize(popupBounds.getSize());
                scroller.setPreferredSize(popupBounds.getSize());
                scroller.setMinimumSize(popupBounds.getSize());
                list.invalidate();
                // Mirrors the combo's selection in the list and scrolls it into view before
                // showing.
                int selectedIndex = comboBox.getSelectedIndex();
                if (selectedIndex == -1)
                {
                    list.clearSelection();
                }
                else
                {
                    list.setSelectedIndex(selectedIndex);
                }
                list.ensureIndexIsVisible(list.getSelectedIndex());
                setLightWeightPopupEnabled(comboBox.isLightWeightPopupEnabled());
                
                show(comboBox, popupBounds.x, popupBounds.y);
            }
            
            protected MouseListener createMouseListener()
            {
                return new RecentInvocationMouseHandler();
            }
            
            protected MouseListener createListMouseListener()
            {
                return new RecentListMouseHandler();
            }
            
            protected MouseEvent convertMouseEvent(MouseEvent e)
            {
                return super.convertMouseEvent(e);
            }
            
            protected void updateListBoxSelectionForEvent(MouseEvent anEvent, 
                                                          boolean shouldScroll)
            {
                super.updateListBoxSelectionForEvent(anEvent, shouldScroll);
            }
            
            protected void stopAutoScrolling()
            {
                super.stopAutoScrolling();
            }
            
            protected void delegateFocus(MouseEvent e)
            {
                super.delegateFocus(e);
            }
            
            protected void togglePopup()
            {
                super.togglePopup();
            }
            
            public void hide()
             {
                super.hide();
            }
            
            private class RecentInvocationMouseHandler extends MouseAdapter 
            {
                /**
                 * Acts only on the left button of an enabled combo; focus is moved before the
                 * popup toggles.
                 */
                public void mousePressed(MouseEvent e) 
                {
                    if (!SwingUtilities.isLeftMouseButton(e)) 
                    {
                        return;
                    }
                    if (!m_recentComboBox.isEnabled()) 
                    {
                        return;
                    }
                    delegateFocus(e);
                    togglePopup();
                }
                
                /**
                 * A release outside the combo itself is converted into list coordinates; if it
                 * lands in the visible list, the row under it becomes the combo's selection and
                 * the popup closes. The bounds are one pixel short of the size, so the last row
                 * and column of pixels count as outside.
                 */
                public void mouseReleased(MouseEvent e) 
                {
                    int oldSelectedIndex = m_recentComboBox.getSelectedIndex();
                    Component source = (Component)e.getSource();
                    Dimension size = source.getSize();
                    Rectangle bounds = new Rectangle(0, 0, size.width - 1, size.height - 1);
                    if (!bounds.contains(e.getPoint())) 
                    {
                        MouseEvent newEvent = convertMouseEvent(e);
                        Point location = newEvent.getPoint();
                        Rectangle r = new Rectangle();
                        m_list.computeVisibleRect(r);
                        if (r.contains(location)) 
                        {
                            updateListBoxSelectionForEvent(newEvent, false);
                            int index = m_list.getSelectedIndex();
                            m_recentComboBox.setSelectedIndex(index);
                            // Re-picking the row that was already selected fires no selection
                            // change, so navigation is triggered directly here.
                            if (index == oldSelectedIndex) _selectNewDirectory();
                        }
                        hide();
                    }
                    m_hasEntered = false;
                    stopAutoScrolling();
                }
            }
            
            /**
             * _selectNewDirectory runs on the combo's selection as it stands before this click's
             * row is copied in; the copy then fires the item listener, which navigates to the
             * clicked entry while the update flag is on.
             */
            private class RecentListMouseHandler extends MouseAdapter 
            {
                public void mouseReleased(MouseEvent e) 
                {
                    _selectNewDirectory();
                    m_recentComboBox.setSelectedIndex(m_list.getSelectedIndex());
                    hide();
                }
            }
        }
    }
}
