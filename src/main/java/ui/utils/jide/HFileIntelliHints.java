/*
 * Offers folder-name completions for a text field. updateHints takes the text up to the last slash
 * or backslash as a directory, lists it on an HSwingWorker filtered by the typed prefix, and waits
 * on it with join(1000). The worker and the caller share m_files. m_dirList stays set until the
 * worker's finished callback clears it, and while it is set no new listing starts. acceptHint
 * inserts the rest of the chosen name after the typed prefix at the caret.
 */
package ui.utils.jide;

import com.jidesoft.hints.FileIntelliHints;

import java.awt.Component;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import ui.frmwork.HSwingWorker;
import ui.utils.file.HFileUtils;

/**
 * File intelli hints that list the directory in a background worker.
 * 
 */
public class HFileIntelliHints extends FileIntelliHints {

    private HSwingWorker m_dirList;
    private String[] m_files;
    private boolean isInitialized;

    public HFileIntelliHints(JTextComponent comp) {
        super(comp);

        // Lists folders only, shows bare names rather than full paths, and makes the popup follow
        // the caret.
        setFolderOnly(true);
        setShowFullPath(false);
        setFollowCaret(true);
    }

    @Override
    public void showHints(boolean autoPopup) {
        // The first call shows, hides, runs initHints and shows again. Later calls defer
        // super.showHints through invokeLater, so it runs after the events already queued.
        if (!isInitialized) {
            isInitialized = true;
            super.showHints(true);
            hideHintsPopup();
            initHints();
            super.showHints(true);
        } else {
            // defer showing the hints until pending events are processed
            SwingUtilities.invokeLater(() -> {
                super.showHints(true);
            });
        }
    }

    public void initHints() {

    }

    public boolean updateHints(Object value) {
        // Returns false while a previous listing is still pending, and for null input, empty text
        // or text without a separator.
        if (value == null || m_dirList != null)
            return false;

        final String s = value.toString();
        if (s.length() == 0) {
            return false;
        }

        // For "C:\data/pro" the '/' wins, which gives dir "C:\data/" and prefix "pro"; text that
        // ends in a separator gives a null prefix, and then every entry passes the prefix test.
        int index1 = s.lastIndexOf('\\');
        int index2 = s.lastIndexOf('/');
        final int index = Math.max(index1, index2);

        if (index == -1) {
            return false;
        }

        final String dir = s.substring(0, index + 1);

        m_dirList = new HSwingWorker("Find in " + dir + " directory") {
            @Override
            public Object construct() throws InterruptedException {
                final String prefix = index == s.length() - 1 ? null : s.substring(index + 1).toLowerCase();

                final String dirPath = HFileUtils.getAbsolutePath(new File(dir)) + HFileUtils.LINUX_FILE_SEPARATOR_STR;

                String[] files = new File(dir).list(new FilenameFilter() {
                    long currentTime = -1;

                    @Override
                    public boolean accept(File dir, String name) {
                        // Empty names and names starting with a dot are rejected. In folder-only
                        // mode, plain files are dropped. The rest must start with the prefix,
                        // ignoring case, and must pass any extra filter.
                        if (name == null || name.isEmpty() || name.startsWith(".")) {
                            return false;
                        }

                        // skip files as they can't contain more sub paths
                        if (isFolderOnly()) {
                            boolean isFile = new File(dirPath + name).isFile();
                            if (isFile) {
                                return false;
                            }
                        }

                        boolean result = prefix == null || name.toLowerCase().startsWith(prefix);

                        if (result && getFilter() != null) {
                            return getFilter().accept(dir, name);
                        }

                        return result;
                    }
                });

                // With no matches, or a single match equal to the typed prefix ignoring case,
                // m_files stays null, so an already complete name shows no popup.
                if (files == null || files.length == 0 || (files.length == 1 && files[0].equalsIgnoreCase(prefix)))
                    m_files = null;
                else
                    m_files = files;

                return m_files;
            }

            @Override
            public void finished() {
                m_dirList = null;
            }

        };

        // Cleared before the worker starts so that results from an earlier listing are not shown.
        m_files = null;
        m_dirList.start();
        m_dirList.join(1000);

        // If results arrived in time, the list shows them, prefixed with the directory only when
        // full paths are shown; otherwise a worker still running is interrupted.
        if (m_files != null) {
            getList().setCellRenderer(new PrefixListCellRenderer(isShowFullPath() ? dir : ""));
            setListData(m_files);

            return true;
        } else if (m_dirList != null){
            m_dirList.interrupt(false, 0);
        }


        return false;
    }

    /**
     * Finds the last separator at or before the caret, counts the prefix characters typed after
     * it, and inserts the remainder. For example, with "/home/us" and the caret at 8, the index is
     * 5 and the prefix length is 2, so picking "user" inserts "er". Errors from the insert are
     * ignored.
     */
    public void acceptHint(Object selected) {

        if (selected == null)
            return;

        String selectedValue = "" + selected;
        String value = getTextComponent().getText();

        int caretPosition = getTextComponent().getCaretPosition();
        int index1 = value.lastIndexOf('\\', caretPosition);
        int index2 = value.lastIndexOf('/', caretPosition);
        final int index = Math.max(index1, index2);

        if (index == -1) {
            return;
        }

        int prefixlen = caretPosition - index - 1;
        try {
            getTextComponent().getDocument().insertString(caretPosition, selectedValue.substring(prefixlen), null);
        } catch (Exception se) {
        }
    }
    
    /**
     * Shows each entry with a fixed prefix in front; the prefix is empty when full paths are off.
     */
    private static class PrefixListCellRenderer extends DefaultListCellRenderer {
        private String _prefix;
        
        public PrefixListCellRenderer(String prefix) {
            super();
            _prefix = prefix;
        }
        
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            return super.getListCellRendererComponent(list, _prefix + value, index, isSelected, cellHasFocus);
        }
    }
}
