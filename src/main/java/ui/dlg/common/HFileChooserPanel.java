/*
 * Provides a Swing panel that pairs a masked path text field with a browse button, so the user can
 * type or pick one file, several files, or a directory, for opening or saving. Each constructor
 * stores the mode flags and then calls create, which builds the field, its key, focus and document
 * listeners and the button, and defers installing the folder/file hint popup to the event thread.
 * While typing, a leading tilde, `$` variables and directory paths ending in a separator are
 * expanded in place. Enter or focus loss normalizes the text and may record it in a recent list.
 * The button runs actionPerformed, which opens HFileChooser and writes the choice back.
 * getFileName and getFile check the text against the mode, show error dialogs, and return null on
 * failure.
 */
package ui.dlg.common;

import com.jidesoft.popup.JidePopup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.filechooser.helper.HChooserRecentListHelper;
import ui.dlg.common.filechooser.helper.HFileChooserListenerHelper;
import ui.dlg.common.filechooser.helper.HJFileChooserHelper;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.jide.HFileIntelliHints;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HMoreButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;

/**
 * This class defines a panel that is used to select a directory/file name. Only
 * directory names are accepted if the <CODE>selectDirectory</CODE> flag is set
 * to true.
 * <UL>
 * <LI>open if isSaveMode == false</LI>
 * <LI>save if isSaveMode == true</LI>
 * </UL>
 */

public class HFileChooserPanel extends JPanel implements ActionListener {
    /**
     * Created in create, which every constructor calls; nearly every method dereferences it.
     */
    private HTextField	m_fileNameTF;
    /**
     * Set to true only by the directory constructor. It makes actionPerformed call
     * selectDirectory, makes setText canonicalize instead of appending an extension, and makes
     * _getFileName require a directory.
     */
    private boolean		m_selectDirectory = false; // select file vs. directory
    private Component	m_parent;
    private String		m_title;
    private String		m_fileTypeDescr;
    /**
     * Save mode picks the writable rather than readable fallback in setPath, asks before
     * overwriting an existing file, and checks that the parent directory and the file can be
     * written.
     */
    private boolean		m_isSaveMode; // open vs. save dialog
    /**
     * Set only by the extensions-based constructors. It lets the mask accept double quotes, makes
     * browsing return several names, and makes getAllFiles split the text into tokens.
     */
    private boolean     m_isMultipleFilesMode;
    private HResource	m_resource;
    /**
     * The first element is the default extension, appended when a name has no dot. When this is
     * non-null, browsing uses the extension overload of selectFile and the hints list matching
     * files as well as folders.
     */
    private String[]	m_extensions;
    /**
     * Used only when m_extensions is null, in single-file browsing.
     */
    private Collection<HFileFilter>	m_fileFilters;
    /**
     * Holds one listener only; addSelectionListener replaces any earlier one. It is always called
     * with null as the item.
     */
    private ChooserPanel.SelectionListener m_listener;
    private AbstractButton m_moreButton;
    /**
     * Set to true on every key release and never cleared by this class. It gates the recent-list
     * update in _polishFilenameAndUpdate, so a path that was only set programmatically is not
     * recorded.
     */
    private boolean m_isModified;
    /**
     * Fallback start location for the chooser, used only while the text field is empty.
     */
    private String m_chooserLocation;

    /**
     * Overloads whose extensions and resource arguments come in either order all funnel into the
     * main constructor with no default path.
     */
    public HFileChooserPanel(Component parent, String title, String fileTypeDescr, boolean isSaveMode, HResource resource, String[] extensions) {
        this(parent, title, null, fileTypeDescr, isSaveMode, extensions, resource);
    }
    public HFileChooserPanel(Component parent, String title, String fileTypeDescr, boolean isSaveMode, String[] extensions, HResource resource) {
        this(parent, title, null, fileTypeDescr, isSaveMode, extensions, resource);
    }

    /**
     * Same as above, with a default path and single-file mode.
     */
    public HFileChooserPanel(Component parent, String title, String defaultPath, String fileTypeDescr, boolean isSaveMode, HResource resource, String[] extensions) {
        this(parent, title, defaultPath, fileTypeDescr, false, isSaveMode, extensions, resource);
    }
    public HFileChooserPanel(Component parent, String title, String defaultPath, String fileTypeDescr, boolean isSaveMode, String[] extensions, HResource resource) {
        this(parent, title, defaultPath, fileTypeDescr, false, isSaveMode, extensions, resource);
    }

    /**
     * Swaps the resource and extensions arguments to reach the main constructor.
     */
    public HFileChooserPanel(Component parent, String title, String defaultPath, String fileTypeDescr, boolean isMultipleFilesMode, boolean isSaveMode, HResource resource, String[] extensions) {
        this(parent, title, defaultPath, fileTypeDescr, isMultipleFilesMode, isSaveMode, extensions, resource);
    }
    /**
     * Fields must be assigned before create runs, because create reads m_isMultipleFilesMode for
     * the mask and m_resource for the button, and the deferred hint setup reads m_extensions.
     */
    public HFileChooserPanel(Component parent, String title, String defaultPath, String fileTypeDescr, boolean isMultipleFilesMode, boolean isSaveMode, String[] extensions, HResource resource) {
        m_parent = parent;
        m_title = title;
        m_fileTypeDescr = fileTypeDescr;
        m_isSaveMode = isSaveMode;
        m_isMultipleFilesMode = isMultipleFilesMode;
        m_resource = resource;
        m_extensions = extensions;
        create(_processDefaultPath(defaultPath, isSaveMode), true, resource);
    }

    /**
     * Filter-based variant: m_extensions stays null, so single-file browsing passes these filters,
     * and multiple-files mode stays off.
     */
    public HFileChooserPanel(Component parent, String title, String defaultPath, String fileTypeDescr, boolean isSaveMode, Collection<HFileFilter> fileFilters, HResource resource) {
        m_parent = parent;
        m_title = title;
        m_fileTypeDescr = fileTypeDescr;
        m_isSaveMode = isSaveMode;
        m_resource = resource;
        m_fileFilters = fileFilters;
        create(_processDefaultPath(defaultPath, isSaveMode), true, resource);
    }

    /**
     * Directory-only variant. canEdit decides whether the field is editable and whether the edit
     * listeners that notify m_listener are installed.
     */
    public HFileChooserPanel(Component parent, String title, String defaultPath, boolean isSaveMode, boolean canEdit, HResource resource) {
        m_selectDirectory = true;
        m_isSaveMode = isSaveMode;
        m_parent = parent;
        m_title = title;
        m_resource = resource;
        create(_processDefaultPath(defaultPath, isSaveMode), canEdit, resource);
    }

    public void setTitle(String title) { m_title = title; }
    public void setExtensions(String[] extensions) { m_extensions = extensions; }
    public void setFileFilters(Collection<HFileFilter> fileFilters) { m_fileFilters = fileFilters; }
    public void setFileType(String fileTypeDescr) { m_fileTypeDescr = fileTypeDescr; }

    /**
     * Enables or disables the two child components only; super is not called, so the panel's own
     * enabled flag keeps its value.
     */
    @Override
    public void setEnabled(boolean enabled) {
        m_fileNameTF.setEnabled(enabled);
        m_moreButton.setEnabled(enabled);
    }
    public void setTextFieldEditable(boolean editable) { m_fileNameTF.setEditable(editable); }
    public void setTextFieldEnabled(boolean enabled) { m_fileNameTF.setEnabled(enabled); }
    /**
     * Despite its name, this toggles only the browse button; the field's editability is set
     * through setTextFieldEditable.
     */
    public void setEditable(boolean editable) { m_moreButton.setEnabled(editable); }

    public void addSelectionListener(ChooserPanel.SelectionListener l) { m_listener = l; }
    public AbstractButton getMoreButton() { return m_moreButton; }

    /**
     * Protected factory so a subclass can supply its own field. The anonymous field labels itself
     * with the title current at call time, and on an Enter press it normalizes the text before the
     * normal key processing, so later Enter handling sees the polished path.
     */
    protected HTextField createTextField(HResource resource) {
        HTextField txtField = new HTextField(resource) {
            @Override
            public Component getLabelForComponent() {
                return new HLabel(m_title) { };
            }
            @Override
            protected void processKeyEvent(KeyEvent e) {
                // getKeyStrokeForEvent includes modifiers, so only a plain Enter press matches;
                // Shift+Enter or the release event does not.
                KeyStroke ksEnter = KeyStroke.getKeyStroke("pressed ENTER");
                if(ksEnter.equals(KeyStroke.getKeyStrokeForEvent(e)))
                    _polishFilenameAndUpdate();
                super.processKeyEvent(e);
            }
        };
        txtField.setDisplayToolTip(false);
        return txtField;
    }
    private void create(String defaultPath, boolean canEdit, HResource resource) {
        setLayout(new BorderLayout(2, 0));
        m_fileNameTF = createTextField(resource);
        // Hints are installed after the constructor returns, so m_fih and the popup fields are
        // null until then; isHintsPopupVisible checks for that.
        SwingUtilities.invokeLater(() -> {
            installFileHints();
        }); 
        // In multiple-files mode the mask also admits a double quote, so names containing spaces
        // can be typed quoted, as getAllFiles expects.
        if(m_isMultipleFilesMode)
            m_fileNameTF.setMask(Strings.FILEPATH_MASK + "\"", true);
        else
            m_fileNameTF.setMask(Strings.FILEPATH_MASK, true);
        m_fileNameTF.setMaxBufferSize(1024);
        // Bounds the field width to between 80 and 300 pixels while keeping the heights the field
        // computes itself.
        m_fileNameTF.setMinimumSize(new Dimension(80, m_fileNameTF.getMinimumSize().height));
        m_fileNameTF.setMaximumSize(new Dimension(300, m_fileNameTF.getMaximumSize().height));
        m_fileNameTF.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                _polishFilenameAndUpdate();
            }
        });
        // Rewrites the text after each key release. Each rewrite is deferred with invokeLater so
        // it does not change the document while the key event is still being processed.
        m_fileNameTF.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                m_isModified = true;
                final String txt = m_fileNameTF.getText().trim();
                if(txt.isEmpty())
                    return;
                // The length is checked inside the deferred task, so only short texts such as "~"
                // or "~/" are expanded while typing; longer ones like "~/docs" wait for
                // _polishFilenameAndUpdate.
                if(txt.startsWith("~")) {
                    SwingUtilities.invokeLater(() -> { 
                        if(txt.length() > 2)
                            return;
                        m_fileNameTF.setText(HFileChooserListenerHelper.processTilda(txt));
                        scrollTextToEnd();
                        m_fileNameTF.setCaretPosition(m_fileNameTF.getDocument().getLength());
                    });
                } else if(txt.contains("$") && txt.length() > 1) {
                    // A lone "$" is skipped by the length check. A null result from processEnv
                    // leaves the text as typed.
                    SwingUtilities.invokeLater(() -> { 
                        String str = HFileChooserListenerHelper.processEnv(txt);
                        if(str != null) {
                            m_fileNameTF.setText(str);
                            scrollTextToEnd();
                            m_fileNameTF.setCaretPosition(m_fileNameTF.getDocument().getLength());
                        }
                    });
                } else if(HFileUtils.doesEndWithFileSeparator(txt) && txt.length() > 1) {
                    // Only an existing directory is rewritten, and only when its canonical form
                    // differs from the text, so repeated key releases do not keep resetting the
                    // caret.
                    File f = new File(txt);
                    if(f.isDirectory()) {
                        String cText = HFileUtils.getCanonicalPath(f, true);
                        if(cText.equals(txt))
                            return;
                        SwingUtilities.invokeLater(() -> { 
                            m_fileNameTF.setText(cText);
                            // After a programmatic setText, the view is scrolled and the caret
                            // moved to the end so typing continues after the expanded path.
                            scrollTextToEnd();
                            m_fileNameTF.setCaretPosition(m_fileNameTF.getDocument().getLength());
                        });
                    }
                }
            }
        });
        // Goes through setText so the default path gets the same canonicalization or extension
        // handling as user input.
        if(defaultPath != null)
            setText(defaultPath);
        add(m_fileNameTF, BorderLayout.CENTER);
        // With the upgraded look and feel, a "Browse" hyperlink replaces the more button;
        // otherwise the button is made square, sized to the field height.
        m_moreButton = new HMoreButton(m_resource);
        if(HSystem.upgradeLookAndFeel())
            m_moreButton = new HHyperLinkButton("Browse", m_resource);
        m_moreButton.setMnemonic('.');
        // actionPerformed ignores any other command, so the command string and the check must
        // match.
        m_moreButton.setActionCommand("open");
        m_moreButton.addActionListener(this);
        int dim = m_fileNameTF.getPreferredSize().height;
        if(!HSystem.upgradeLookAndFeel())
            m_moreButton.setPreferredSize(new Dimension(dim, dim));
        add(m_moreButton, BorderLayout.EAST);
        m_fileNameTF.setEditable(canEdit);
        if(canEdit) {
            // With editing enabled, the listener is notified on every key release and on every
            // document change, so one keystroke can produce several notifications.
            m_fileNameTF.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent e) {
                    if(m_listener != null)
                        m_listener.itemSelected(null);
                }
            });
            m_fileNameTF.getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void insertUpdate(DocumentEvent e) { fireDocChanged(); }
                @Override
                public void removeUpdate(DocumentEvent e) { fireDocChanged(); }
                @Override
                public void changedUpdate(DocumentEvent e) { fireDocChanged(); }
                private void fireDocChanged() {
                    if(m_listener != null)
                        m_listener.itemSelected(null);
                }
            });
        }
    }

    /**
     * Normalizes typed text. A lone "~" becomes the home directory, other "~" paths go through
     * processTilda, and setText then applies canonicalization or an extension. The recent list is
     * updated later on the event thread, and only after the user has typed.
     */
    private void _polishFilenameAndUpdate() {
        String txt = m_fileNameTF.getText().trim();
        if(txt.equals("~")) {
            txt = HSystem.getHomeDir();
        } else if(txt.startsWith("~")) {
            txt = HFileChooserListenerHelper.processTilda(txt);
        }
        if(!txt.isEmpty())
            setText(txt);
        if(!txt.isEmpty() && m_isModified) {
            final File file = new File(txt);
            SwingUtilities.invokeLater(() -> {
                HChooserRecentListHelper.updateRecentList(file, true);
            }); 
        }
    }

    /**
     * Hook run at the end of every "open" action, including when the chooser was cancelled and the
     * text is unchanged.
     */
    protected void processFileChooserUpdate() { } // for subclass to override

    public void setChooserLocation(String chooserLocation) {
        m_chooserLocation = chooserLocation;
    }

    /**
     * Trims and converts the path to OS-independent form before setPath resolves it.
     */
    public void setDefaultPath(String path) {
        setPath(_processDefaultPath(path, m_isSaveMode));
    }
    /**
     * Replaces the directory part with one the user can read (open) or write (save), trying the
     * given directory, then its parent, then the chooser's current directory, and then re-appends
     * the file name. Example in save mode: "/ro/dir/out.txt", where /ro/dir is not writable but
     * /ro is, becomes "/ro/out.txt".
     */
    public void setPath(String val) {
        if(val == null || val.trim().isEmpty()) {
            setText("");
            return;
        }
        String currDir = null;
        val = val.trim();
        String fName = null;
        File file = new File(val), dir;
        if(file.isDirectory()) {
            dir = file;
        } else {
            dir = file.getParentFile();
            // A bare name such as "out.txt" has no parent, so the chooser's current directory for
            // this mode stands in, and currDir is cached for the fallbacks below.
            if(dir == null)
                dir = new File(currDir = HFileChooser.getCurrentDirectory(m_isSaveMode));
            fName = file.getName();
        }
        if(m_isSaveMode) {
            if(dir.canWrite()) {
                val = HFileUtils.getCanonicalPath(dir, false);
            } else {
                // Only one level up is tried before falling back to the chooser's current
                // directory.
                dir = dir.getParentFile();
                if(dir != null && dir.canWrite()) {
                    val = HFileUtils.getCanonicalPath(dir, false);
                } else {
                    if(currDir == null)
                        currDir = HFileChooser.getCurrentDirectory(m_isSaveMode);
                    val = currDir;
                }
            }
        } else {
            if(!dir.canRead()) {
                dir = dir.getParentFile();
                if(dir != null && dir.canRead()) {
                    val = HFileUtils.getCanonicalPath(dir, false);
                } else {
                    if(currDir == null)
                        currDir = HFileChooser.getCurrentDirectory(m_isSaveMode);
                    val = currDir;
                }
            } else
                val = HFileUtils.getCanonicalPath(dir, false);
        }
        // fName is set only when the input was not an existing directory, so a directory input
        // yields just the resolved directory.
        if(fName != null) {
            val = HFileUtils.appendFileSeparator(val);
            val += fName;
        }
        setText(HFileUtils.getOSIndependentPath(val));
    }

    // ******************************************************** //
    // ******************** Event Handling ******************** //
    // ******************************************************** //

    @Override
    public void actionPerformed(ActionEvent event) {
        // Browse handler. It shows a wait cursor while the chooser is open, writes back a non-null
        // result, notifies the listener, and always calls the subclass hook.
        if(!"open".equals(event.getActionCommand()))
            return;
        if(m_moreButton != null)
            m_fileNameTF.requestFocus();
        // The chooser starts from the canonicalized current text, or from the raw text if it
        // begins with "~" or "$".
        String fileName = getFileNameText();
        String[] fileNames = null;
        File file = null;
        if(m_selectDirectory) { 
            Cursor prevCursor = getCursor();
            setCursor(SwingUtils.WAIT_CURSOR);
            // With an empty field and a location set, a non-directory location starts the chooser
            // in its parent. For example, "/data/report.csv" gives "/data".
            if(m_chooserLocation != null && !m_chooserLocation.isEmpty() && fileName.isEmpty()) {
                file = new File(m_chooserLocation);
                if(!file.isDirectory()) {
                    fileName = file.getParent();
                } else {
                    fileName = HFileUtils.getAbsolutePath(file);
                }
            }
            // A null result means the user cancelled, so the text and listener are left alone.
            String dirName = HFileChooser.selectDirectory(m_parent, m_title, fileName, m_isSaveMode);
            setCursor(prevCursor);
            if(dirName != null) {
                setText(dirName);
                if(m_listener != null)
                    m_listener.itemSelected(null);
            }
        } else {
            Cursor prevCursor = getCursor();
            setCursor(SwingUtils.WAIT_CURSOR);
            if(m_chooserLocation != null && !m_chooserLocation.isEmpty() && fileName.isEmpty()) {
                fileName = m_chooserLocation;
            }
            // Extensions take priority over filters. In multiple-files mode the chooser gets no
            // start directory, and in the filter branch no extensions or filters either.
            if(m_extensions != null) {
                if(m_isMultipleFilesMode) {
                    fileNames = HFileChooser.selectFiles(m_parent, m_title, null, m_extensions, m_fileTypeDescr, null);
                } else {
                    fileName = HFileChooser.selectFile(m_parent, m_title, m_extensions, m_fileTypeDescr, fileName, m_isSaveMode);
                }
            } else {
                if(m_isMultipleFilesMode) {
                    fileNames = HFileChooser.selectFiles(m_parent, m_title, null, (String[])null, m_fileTypeDescr, null);
                } else {
                    fileName = HFileChooser.selectFile(m_parent, m_title, m_fileFilters, fileName, m_isSaveMode);
                }
            }
            setCursor(prevCursor);
            // Only the result for the active mode is applied, so a cancelled chooser leaves the
            // field as it was.
            if(m_isMultipleFilesMode && fileNames != null) {
                setText(fileNames);
                if(m_listener != null)
                    m_listener.itemSelected(null);
            } else if(!m_isMultipleFilesMode && fileName != null) {
                setText(fileName);
                if(m_listener != null)
                    m_listener.itemSelected(null);
            }
        }
        processFileChooserUpdate();
    }

    public String getText() { return getFileNameText(); }
    /**
     * Text starting with "~" or "$" is returned unexpanded; anything else that is non-empty is
     * returned as a canonical path.
     */
    public String getFileNameText() {
        String text = m_fileNameTF.getText();
        if(text.startsWith("~") || text.startsWith("$"))
            return text;
        if(!text.isEmpty())
            text = HFileUtils.getCanonicalPath(new File(text), false);
        return text;
    }
    public String getFileNameText(boolean withExtension) {
        String	text = getFileNameText();
        if(withExtension)
            text = ensureExtension(text);
        return text;
    }

    /**
     * Appends the first extension when the name has no dot. Example: "/tmp/report" with
     * {"csv","txt"} becomes "/tmp/report.csv". lastIndexOf searches the whole path, so a dot in a
     * parent directory name also stops the append.
     */
    protected String ensureExtension(String fileName) {
        if(m_extensions != null && m_extensions.length > 0 && fileName != null && fileName.length() != 0) {
            int extIdx = fileName.lastIndexOf('.');
            if(extIdx < 0) {
                String ext = m_extensions[0];
                fileName += "." + ext;
            }
        }
        return fileName;
    }

    public JTextField getFileNameTF() { return m_fileNameTF; }

    /**
     * With true, runs the full validation with dialogs and may return null; with false, returns
     * the unvalidated canonical text.
     */
    public String getFileName(boolean checkAndStore) { return (checkAndStore) ? getFileName() : getFileNameText(); }
    public String getFileName() { return _getFileName(); }

    /**
     * Returns null when validation fails or the name is not valid, so callers may trigger error
     * dialogs.
     */
    public File getFile() {
        String fileName = getFileName();
        return (Strings.isValid(fileName)) ? new File(fileName) : null;
    }
    /**
     * Outside multiple-files mode this validates through getFile and returns at most one file.
     * Otherwise it splits the raw text: quoted tokens keep their spaces. For example, `"/a
     * b/x.txt" /c/y.txt` gives "/a b/x.txt" and "/c/y.txt".
     */
    public List<File> getAllFiles() { // separated by blank space, double-quoted if needed
        List<File> filesList = new ArrayList<>();
        if(!m_isMultipleFilesMode) {
            File file = getFile();
            if(file == null)
                return filesList;
            filesList.add(file);
            return filesList;
        }
        String fileNames = m_fileNameTF.getText();
        if(!Strings.isValid(fileNames))
            return filesList;
        // Group 1 captures the inside of a quoted token and group 2 a run of non-whitespace;
        // exactly one of them matches per find.
        String regex = "\"([^\"]*)\"|(\\S+)";
        Matcher m = Pattern.compile(regex).matcher(fileNames); // for instances of files separated by blank spaces, and/or files having embedded blank spaces
        while (m.find()) {
            if (m.group(1) != null) {
                filesList.add(new File(m.group(1)));
            } else {
                filesList.add(new File(m.group(2)));
            }
        }
        return filesList;
    }

    /**
     * Validates in order: a name is present, a default extension is added in save mode, then
     * existence and type checks, then save-mode directory and file writability. Each failure shows
     * its own dialog and makes the result null.
     */
    private String _getFileName() {
        boolean ok = true;
        String fileName = getFileNameText();
        String msg;
        if(!Strings.isValid(fileName)) {
            ok = false;
            msg = "Please specify a file name";
            HOptionPane.showMessageDialog(m_parent, msg, "Invalid File Name", HOptionPane.ERROR_MESSAGE);
        }
        // Unlike ensureExtension, this appends the extension only in save mode.
        if(ok && m_isSaveMode && m_extensions != null && m_extensions.length > 0) {
            int extIdx = fileName.lastIndexOf('.');
            if(extIdx < 0) {
                String ext = m_extensions[0];
                fileName += "." + ext;
            }
        }
        if(ok) {
            File file = new File(fileName);
            // The checks form one else-if chain, so an existing file in save mode is only
            // confirmed for overwrite and is never tested for being a directory.
            if(m_isSaveMode && file.exists()) {
                msg = "The file '" + fileName + "' already exists.\nOK to overwrite?";
                int reply = HOptionPane.showConfirmDialog(m_parent, msg, "Confirm Overwrite", HOptionPane.OK_CANCEL_OPTION);
                ok = (reply == HOptionPane.YES_OPTION);
            } else if(!m_isSaveMode && !file.exists()) {
                ok = false;
                String errMsg = "The file '" + fileName
                        + "' does not exist.\nPlease specify a valid file name.";
                HOptionPane.showMessageDialog(m_parent, errMsg,
                        "Invalid File Name", HOptionPane.ERROR_MESSAGE);
            } else if(!m_selectDirectory && file.isDirectory()) {
                ok = false;
                msg = "You must choose a file, not a directory";
                HOptionPane.showMessageDialog(m_parent, msg, "Invalid File Name", HOptionPane.ERROR_MESSAGE);
            } else if(m_selectDirectory && !file.isDirectory()) {
                ok = false;
                msg = "You must choose a directory, not a file";
                HOptionPane.showMessageDialog(m_parent, msg, "Invalid Directory Name", HOptionPane.ERROR_MESSAGE);
            }
            // Creates or write-checks the parent directory first; the file writability check runs
            // only if that succeeded.
            if(ok && m_isSaveMode) {
                String dirName = file.getParent();
                if(Strings.isValid(dirName))
                    ok = HFileChooser.checkAndCreateDirectory(dirName, /*writeAccessCheck=*/true, false, m_parent);
                ok = ok && checkFileWritable(file);
            }
        }
        if(!ok)
            fileName = null;
        return fileName;
    }

    /**
     * Public so callers can reuse the same check and error dialog for other files.
     */
    public boolean checkFileWritable(File file) {
        if(!HFileUtils.isWritable(file)) {
            String errMsg = "The file '" + HFileUtils.getPath(file)
                    + "' is not writable.\nPlease specify another file name.";
            HOptionPane.showMessageDialog(m_parent, errMsg, "File Not Writable", HOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    public void setDirectoryName(String dirName) { setText(dirName); }

    /**
     * Ignores names that are not valid and leaves "~" paths alone. In directory mode it
     * canonicalizes and keeps a trailing separator, so "/tmp/x/" stays "/tmp/x/" in canonical
     * form; otherwise it ensures an extension. It writes only on change, to avoid extra document
     * events.
     */
    protected void setText(String fileName) {
        if(!Strings.isValid(fileName))
            return;
        if(!fileName.startsWith("~")) {
            if(m_selectDirectory) { // directory only
                char lastChar = ((fileName == null) || (fileName.length() <= 0)) ? '\0' : fileName.charAt(fileName.length() - 1);
                fileName = HFileUtils.getCanonicalPath(new File(fileName), false) + (HFileUtils.isSeparator(lastChar) ? lastChar : "");
            } else {
                fileName = ensureExtension(fileName);
            }
        }
        if(!m_fileNameTF.getText().equals(fileName))
            m_fileNameTF.setText(fileName);
    }

    /**
     * Joins the names with spaces and quotes them where needed, which is the format getAllFiles
     * parses back. An empty or invalid array clears the field.
     */
    public void setText(String[] fileNames) { // separated by blank space, double-quoted if needed
        if(!HCollectionUtils.isValid(fileNames)) { 
            m_fileNameTF.clear();
            return;
        }
        m_fileNameTF.setText(fileNames, " ", true);
    }

    public void scrollTextToEnd() {
        m_fileNameTF.scrollTextToEnd();
    }

    /**
     * With check true, checkAndCreateDirectory runs with both flags false. The two-flag overload
     * skips that call entirely when both flags are false.
     */
    public String getDirectoryName(boolean check) {
        String dirName = getFileNameText();
        if(check) {
            boolean ok = HFileChooser.checkAndCreateDirectory(dirName, false, false, m_parent);
            if(!ok)
                dirName = null;
        }
        return dirName;
    }
    public String getDirectoryName(boolean writeAccessCheck, boolean issueCreationError) {
        String dirName = getFileNameText();
        if(writeAccessCheck || issueCreationError) {
            boolean ok = HFileChooser.checkAndCreateDirectory(dirName, writeAccessCheck, issueCreationError, m_parent);
            if(!ok)
                dirName = null;
        }
        return dirName;
    }
    /**
     * Looks at the raw field text without canonicalizing it.
     */
    public boolean isEmpty() {
        String txt = m_fileNameTF.getText();
        return !Strings.isValid(txt);
    }
    public HTextField getTextField() { return m_fileNameTF; }
    public void setColumns(int columns) { getTextField().setColumns(columns); }

    /**
     * Trims and converts to OS-independent form; null or blank input is returned unchanged.
     */
    private String _processDefaultPath(String defaultPath, boolean isSaveMode) {
        if(defaultPath == null || defaultPath.trim().isEmpty())
            return defaultPath;
        defaultPath = defaultPath.trim();
        File file = new File(defaultPath);
        if(file.isDirectory()) {
        }
        return HFileUtils.getOSIndependentPath(defaultPath);
    }

    // ********************************************************************** //
    //                     inner definitions: file hints                      //
    // ********************************************************************** //

    public HFileIntelliHints m_fih;                      
    /**
     * The hint list and its popup are assigned in initHints and stay null until then.
     */
    public JList m_fihList;
    public JidePopup m_fihPopup;
    public boolean isHintsPopupVisible() { return m_fih != null && m_fih.isHintsPopupVisible(); }
    /**
     * Wraps the field in an intelli-hints helper configured to list folders (or matching files
     * when extensions exist), auto-select a single hint, apply clicked hints, and take over Enter,
     * Escape and Tab while the popup is visible.
     */
    private void installFileHints() {
        m_fih = new HFileIntelliHints(m_fileNameTF) {
            @Override
            public void initHints() {
                // Starts folder-only; the extension block below widens this to matching files.
                m_fih.setFolderOnly(true);
                m_fih.setShowFullPath(false);
                m_fih.setFollowCaret(true);
                m_fihList = (JList) m_fih.getDelegateComponent();
                m_fihList.setVisibleRowCount(15);
                // The popup is found as an ancestor of the list, so the key handling can query and
                // hide it.
                m_fihPopup = (JidePopup) ComponentFinder.getAncestorOfType(m_fihList, JidePopup.class);
                // with extensions set, matching files are hinted as well as folders
                if(m_extensions != null && m_extensions.length > 0) {
                    m_fih.setFolderOnly(false);
                    m_fih.setFilter(new HJFileChooserHelper.HFilenameFilter(m_extensions));
                }
                // When the list holds exactly one hint and nothing is selected, that hint is
                // selected so Enter or Tab can accept it at once.
                m_fihList.addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent e) {
                        // auto-select the hint when it is the only one
                        if(m_fihList.getModel().getSize() > 0 &&
                           m_fihList.getSelectedValue() == null &&
                           m_fihList.getModel().getSize() == 1) {
                            m_fihList.setSelectedIndex(0);
                        }
                    }
                });
                // apply the clicked hint to the text field
                m_fihList.addMouseListener(new MouseAdapter(){
                    // Splices the selected value into the end of the text, normalizes it, then
                    // reopens hints later so the next folder level is offered.
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        if(m_fihList.getSelectedValue() != null) {
                            String txt = m_fileNameTF.getText().trim();
                            String selectedValue = (String) m_fihList.getSelectedValue();
                            if(txt.length() > selectedValue.length()) {
                                txt = txt.substring(0, txt.length() - selectedValue.length()) + selectedValue;
                                m_fileNameTF.setText(txt);
                            }
                            _processListSelectionEvent();
                            SwingUtilities.invokeLater(() -> {
                                m_fih.showHints(true);
                            }); 
                        }
                    }
                });
                // Handles keys while the hints popup may be open. Enter and Tab accept the
                // selected hint, Escape hides the popup, and consuming these keys keeps them from
                // reaching dialog actions such as default or Escape.
                m_fileNameTF.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyPressed(KeyEvent ke) { // To consume the key Enter
                        if(m_fihPopup.isPopupVisible())
                            m_fileNameTF.setFocusTraversalKeysEnabled(false);
                        else
                            m_fileNameTF.setFocusTraversalKeysEnabled(true);
                        // Traversal keys are disabled on every press so that Tab reaches this
                        // listener as a key event; the branches below re-enable them where needed.
                        m_fileNameTF.setFocusTraversalKeysEnabled(false);
                        if(SwingUtils.isEnterKeyEvent(ke)) {
                            if(m_fihPopup.isPopupVisible())
                                ke.consume();
                            if(m_fihPopup.isPopupVisible() && m_fihList.getSelectedValue() != null) { // handle Enter
                                processEnterEvent(ke, m_fihPopup, m_fihList);
                            } else if(m_fihPopup.isPopupVisible()) { // only close the popup
                                m_fihPopup.hidePopup();
                            }
                            m_fileNameTF.setFocusTraversalKeysEnabled(true);
                        } else if(SwingUtils.isEscapeKeyEvent(ke)) { // Shields EscapeAction if popupVisible
                            if(m_fihPopup.isPopupVisible()) {
                                ke.consume();
                                m_fihPopup.hidePopup();
                                m_fileNameTF.setFocusTraversalKeysEnabled(true);
                            }
                        } else if(ke.getKeyCode() == KeyEvent.VK_TAB) {
                            if(m_fihPopup != null && m_fihPopup.isPopupVisible() && m_fihList.getSelectedValue() != null) {
                                ke.consume();
                                processEnterEvent(ke, m_fihPopup, m_fihList);
                                m_fileNameTF.setFocusTraversalKeysEnabled(true);
                            } else { // if there's no selected value, select next component
                                ke.consume();
                                _processNextFocusable(ke.isShiftDown());
                            }
                            // Dispatches a synthetic key release so the field's keyReleased
                            // listeners (modified flag, path expansion, listener notification) run
                            // after the Tab handling changed the text or focus.
                            m_fileNameTF.dispatchEvent(new KeyEvent(m_fileNameTF, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED, ' '));
                        }
                    }
                });
            }
        };
    }
    /**
     * Moves focus to the nearest text component or button among the parent's descendants, stepping
     * past the field. The search starts at the opposite end only when the field is first
     * (backwards) or last (forwards). Example: with the field at index 0 going backwards, the
     * search runs from the last index down to 0.
     */
    private void _processNextFocusable(boolean isBackwards) {
        List<Component> list = ComponentFinder.getAllDescendants(getParent());
        int index = list.indexOf(m_fileNameTF);
        if(index == -1)
            return;
        if(isBackwards) {
            if(index == 0)
                index = list.size();
            index--;
            while(index >= 0) {
                Component comp = list.get(index--);
                if(comp instanceof JTextComponent || comp instanceof AbstractButton) {
                    comp.requestFocus();
                    return;
                }
            }
        } else {
            if(index == list.size() - 1)
                index = -1;
            index++;
            while(index < list.size()) {
                Component comp = list.get(index++);
                if(comp instanceof JTextComponent || comp instanceof AbstractButton) {
                    comp.requestFocus();
                    return;
                }
            }
        }
    }

    /**
     * Directories are canonicalized with the flag set to true, and the caret goes to the end for
     * further typing.
     */
    private void _processListSelectionEvent() {
        String txt = m_fileNameTF.getText().trim();
        if(new File(txt).isDirectory())
            txt = HFileUtils.getCanonicalPath(new File(txt), true);
        m_fileNameTF.setText(txt);
        m_fileNameTF.setCaretPosition(m_fileNameTF.getDocument().getLength());
        scrollTextToEnd();
    }
    /**
     * Builds the path from the text and the selected hint. Text ending in a separator gets the
     * hint appended; otherwise the hint replaces the last name under the canonical parent, joined
     * with '/'. For example, "/home/us" with hint "user" becomes "/home/user". A relative result
     * is then resolved against the chooser's current directory, and postActionEvent fires the
     * field's action listeners.
     */
    private void processEnterEvent(KeyEvent e, JidePopup popup, JList list) {
        String txt = m_fileNameTF.getText().trim();
        if(popup.isPopupVisible()) { // handles Enter if popup is visible
            // Consumed before the popup hides, so the Enter does not also trigger the field's or
            // dialog's default action.
            if(e != null)
                e.consume(); // consume ENTER key before popup hide itself
            if(list.getSelectedValue() != null) {
                if(HFileUtils.doesEndWithFileSeparator(txt)) {
                    txt = m_fileNameTF.getText().trim() + list.getSelectedValue();
                } else {
                    File f = new File(m_fileNameTF.getText().trim()).getParentFile();
                    if(f != null) {
                        if(HFileUtils.doesEndWithFileSeparator(HFileUtils.getCanonicalPath(f, false)))
                            txt = HFileUtils.getCanonicalPath(f, false) + list.getSelectedValue();
                        else
                            txt = HFileUtils.getCanonicalPath(f, false) + HFileUtils.LINUX_FILE_SEPARATOR_STR + list.getSelectedValue();
                    }
                }
            }
            popup.hidePopup();
        }
        // A prefix length of 0 means the path is relative, so it is placed under the chooser's
        // current directory, adding a '/' only if that directory does not already end with one.
        if(HFileUtils.getPrefixLength(txt) == 0) {
            if(HFileUtils.doesEndWithFileSeparator(HFileUtils.getCanonicalPath(HFileChooser.getFileChooser().getCurrentDirectory(), false)))
                txt = HFileUtils.getCanonicalPath(HFileChooser.getFileChooser().getCurrentDirectory(), false) + txt;
            else
                txt = HFileUtils.getCanonicalPath(HFileChooser.getFileChooser().getCurrentDirectory(), false) + HFileUtils.LINUX_FILE_SEPARATOR_STR + txt;
        }
        if(new File(txt).isDirectory())
            txt = HFileUtils.getCanonicalPath(new File(txt), false);
        m_fileNameTF.setText(txt);
        m_fileNameTF.setCaretPosition(m_fileNameTF.getDocument().getLength());
        scrollTextToEnd();
        // Runs the field's action listeners as a plain Enter would, after the text is complete.
        m_fileNameTF.postActionEvent();
    }
}
