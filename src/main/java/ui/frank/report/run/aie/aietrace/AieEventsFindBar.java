/*
 * A find bar for the events table of an AIE trace report. The user picks a column or "All
 * Columns", types a term in an editable history combo box and steps through matches with buttons,
 * Enter, Up and Down. Each search goes to the container's events table as findNext or
 * findPrevious, with a column index, a match-case flag and a match-words flag. The container also
 * receives the Escape key as a close request. Find Next and Find Previous are enabled only while
 * the search text is not blank, and each search moves its term to the top of a history of at most
 * ten entries.
 */
package ui.frank.report.run.aie.aietrace;

import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.SearchableBarIconsFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;

/**
 * A panel built once in the constructor; its controls are rebuilt into a new row whenever the Find
 * By column changes.
 */
public class AieEventsFindBar extends JPanel {

    private JLabel m_statusLabel;

    private JTextField m_textField;

    /**
     * An editable combo box that holds the search history. It is shown instead of m_textField
     * whenever getMaxHistoryLength() is above zero, so with the fixed value of 10 it is the
     * visible input.
     */
    private JComboBox m_comboBox;

    /**
     * The column selector. Its index is shifted down by one before searching, so "All Columns"
     * (index 0) becomes -1, "Time" becomes 0, and "PC" (index 11) becomes 10.
     */
    private HComboBox m_findBy;

    private JLabel m_matchLabel;

    private HComboBox m_matchComboBox;

    private AbstractButton m_closeButton;

    private AbstractButton m_findPrevButton;

    private AbstractButton m_findNextButton;

    private AbstractButton m_matchCaseCheckBox;

    private AbstractButton m_matchWordCB;

    /**
     * Supplies the events table that runs each search, and is told when Escape asks to close the
     * bar.
     */
    private AieTraceReportContainer m_traceReportContainer;

    // If it is case sensitive.
    private boolean m_caseSensitive;

    /**
     * The search history, oldest first and newest last. It is created on the first non-empty
     * search.
     */
    private ArrayList<String> m_searchHistory;

    public AieEventsFindBar(AieTraceReportContainer cont) {
        super();

        this.m_traceReportContainer = cont;

        // _initComponents creates every control and already calls installComponents at its end, so
        // the controls exist before they are laid out here.
        this._initComponents();
        this.installComponents();
    }

    private void _initComponents() {



        // Bound to Escape in both inputs; it only notifies the container, which decides how to
        // close the bar.
        final AbstractAction closeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                m_traceReportContainer.findBarClosed();
            }
        };
        final AbstractAction findNextAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The button's enabled state stands for the check that the text is not blank, so
                // Enter or Down on blank text does nothing. Before searching, the term goes into
                // the history.
                if (m_findNextButton.isEnabled()) {
                    String text = getSearchingText();
                    _addSearchingTextToHistory(text);
                    findNextFromEvents(text);
                }
            }
        };
        final AbstractAction findPrevAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Uses the same enabled-state check as Find Next, keyed on the Previous button.
                if (m_findPrevButton.isEnabled()) {
                    String text = getSearchingText();
                    _addSearchingTextToHistory(text);
                    findPreviousFromEvents(text);
                }
            }
        };

        m_findNextButton = createFindNextButton(findNextAction);
        m_findPrevButton = createFindPrevButton(findPrevAction);

        m_matchCaseCheckBox = createMatchCaseButton();
        m_matchWordCB = createMatchWordButton();

        m_statusLabel = new JLabel();

        m_textField = createTextField();
        // Selecting all text on focus lets a new term replace the old one without clearing it
        // first.
        m_textField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                m_textField.selectAll();
            }
        });
        // Any edit, whether insert, remove or attribute change, re-checks the text so the two
        // search buttons track whether it is blank.
        DocumentListener documentListener = new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                _validateInput();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                _validateInput();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                _validateInput();
            }
        };
        m_textField.setColumns(13);
        m_textField.getDocument().addDocumentListener(documentListener);
        // The keys are bound only WHEN_FOCUSED, so they act only while this field has keyboard
        // focus. Down and Enter search forward, Up searches backward, and Escape closes.
        m_textField.registerKeyboardAction(findNextAction, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), JComponent.WHEN_FOCUSED);
        m_textField.registerKeyboardAction(findNextAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
        m_textField.registerKeyboardAction(findPrevAction, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), JComponent.WHEN_FOCUSED);
        m_textField.registerKeyboardAction(closeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_FOCUSED);

        m_comboBox = createComboBox();
        // Thirteen characters to match setColumns(13) on the text field, so both inputs come out
        // about the same width.
        m_comboBox.setPrototypeDisplayValue("XXXXXXXXXXXXX");

        // The editor is a JTextField only with a text-based combo editor. Without one, neither the
        // document listener nor the key bindings are attached to the combo.
        if (m_comboBox.getEditor().getEditorComponent() instanceof JTextField) {
            ((JTextField) m_comboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(documentListener);

            // The key bindings are removed while the history popup is open and restored when it closes.
            this._registerKeyboardActions(closeAction, findNextAction, findPrevAction);

            m_comboBox.addPopupMenuListener(new PopupMenuListener() {
                @Override
                public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                    // While the history list is open, Up, Down, Enter and Escape are taken off the
                    // editor, so these keys are not caught by the find and close actions.
                    _unregisterKeyboardActions();
                }

                @Override
                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                    _registerKeyboardActions(closeAction, findNextAction, findPrevAction);
                }

                @Override
                public void popupMenuCanceled(PopupMenuEvent e) {
                    _registerKeyboardActions(closeAction, findNextAction, findPrevAction);
                }
            });
        }
        // Set after the editor setup so the combo takes the width of the field it replaces in the
        // row.
        m_comboBox.setPreferredSize(m_textField.getPreferredSize());

        final String tip = "Find By";

        String[] values = {
                "All Columns",
                "Time", "Event", "Tile", "Bank", "Kernel", "Port",
                "Buffer",
                "Net", "Data", "Type", "PC" };

        // The order of values matters: findNextFromEvents and findPreviousFromEvents map each
        // index to a table column by subtracting one.
        m_findBy = new HComboBox(tip, values, (HResource) null);
        m_findBy.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // A column change fires for both the deselected and the selected item, so this
                // body runs twice per change. Each run clears both inputs, rebuilds the row and
                // finally disables the buttons, because the cleared text is blank.
                m_textField.setText("");  // Clear all.

                if (m_comboBox.getEditor().getEditorComponent() instanceof JTextField) {
                    ((JTextField) m_comboBox.getEditor().getEditorComponent()).setText("");
                }

                m_comboBox.setToolTipText("");
                m_findNextButton.setToolTipText(getResourceString("SearchableBar.findNext.tooltip"));
                m_findPrevButton.setToolTipText(getResourceString("SearchableBar.findPrevious.tooltip"));

                // The row is torn down and built again from the same component instances;
                // revalidate and repaint make the new layout show.
                removeAll();
                installComponents();
                revalidate();
                repaint();

                _validateInput();
            }
        });

        m_matchLabel = new HLabel("Match: ");
        String[] matchs = { "Exact", "Beginning", "End" };
        m_matchComboBox = new HComboBox("Match", matchs, RDIResource.WaveformFindBar_MATCH);

        installComponents();
    }

    /**
     * Lays the controls out in one horizontal row inside a BorderLayout center. FIX parts keep
     * their preferred width, and the VARY status label takes whatever width is left.
     */
    protected void installComponents() {

        setBorder(SwingUtils.createEmptyBorder());

        this.setOpaque(true);
        Color bgColor = new Color(237, 237, 237);
        this.setBackground(bgColor);

        this.setLayout(new BorderLayout());

        JPanel topPanel = new JPanel();
        topPanel.setBackground(bgColor);

        topPanel.setLayout(new JideBoxLayout(topPanel, JideBoxLayout.X_AXIS));

        topPanel.add(Box.createHorizontalStrut(8), JideBoxLayout.FIX);
        topPanel.add(JideSwingUtilities.createCenterPanel(m_findBy), JideBoxLayout.FIX);
        topPanel.add(Box.createHorizontalStrut(8), JideBoxLayout.FIX);

        topPanel.add(JideSwingUtilities.createCenterPanel(m_textField), JideBoxLayout.FIX);
        topPanel.add(JideSwingUtilities.createCenterPanel(m_comboBox), JideBoxLayout.FIX);

        // Only one of the two inputs is visible at a time, and getSearchingText reads whichever
        // one that is.
        if (this.getMaxHistoryLength() == 0) {
            m_textField.setVisible(true);
            m_comboBox.setVisible(false);
        } else {
            m_comboBox.setVisible(true);
            m_textField.setVisible(false);
        }

        topPanel.add(m_findPrevButton);
        topPanel.add(m_findNextButton);

        topPanel.add(Box.createHorizontalStrut(21), JideBoxLayout.FIX);
        topPanel.add(m_matchCaseCheckBox);

        topPanel.add(Box.createHorizontalStrut(21), JideBoxLayout.FIX);
        topPanel.add(m_matchWordCB);

        topPanel.add(Box.createHorizontalStrut(8));

        topPanel.add(Box.createHorizontalStrut(24));
        topPanel.add(m_statusLabel, JideBoxLayout.VARY);
        topPanel.add(Box.createHorizontalStrut(6), JideBoxLayout.FIX);
        topPanel.add(Box.createHorizontalStrut(3));

        this.add(topPanel, BorderLayout.CENTER);
    }

    /**
     * Returns an empty string rather than null when neither input is visible or the combo's editor
     * item is null, so callers can trim it safely.
     */
    public String getSearchingText() {
        if ((m_textField != null) && m_textField.isVisible()) {
            return m_textField.getText();
        }
        else
            if ((m_comboBox != null) && m_comboBox.isVisible()) {
                final Object item = m_comboBox.getEditor().getItem();
                return item == null ? "" : item.toString();
            }
        return "";
    }

    /**
     * Null or empty text is ignored. If the newest entry already equals the text, nothing changes.
     * Otherwise any older copy is removed and the text is appended.
     */
    private void _addSearchingTextToHistory(String searchingText) {
        if ((searchingText != null) && (searchingText.length() != 0)) {
            if (m_searchHistory == null)
                m_searchHistory = new ArrayList<String>();
            if (m_searchHistory.size() <= 0) {
                m_searchHistory.add(searchingText);
                DefaultComboBoxModel model = new DefaultComboBoxModel();
                model.addElement(searchingText);
                m_comboBox.setModel(model);
                return;
            }
            if (JideSwingUtilities.equals(m_searchHistory.get(m_searchHistory.size() - 1), searchingText)) {
                return;
            }
            // Removing an existing copy first moves a repeated term to the newest position instead
            // of storing it twice. For example, with [a, b, c], searching "a" gives [b, c, a].
            m_searchHistory.remove(searchingText);
            m_searchHistory.add(searchingText);
            // Only one entry is dropped per call, which is enough because each call adds at most
            // one. With ten entries, an eleventh new term removes the oldest at index 0.
            if ((this.getMaxHistoryLength() > 0) && (m_searchHistory.size() > this.getMaxHistoryLength())) {
                m_searchHistory.remove(0);
            }
            DefaultComboBoxModel model = new DefaultComboBoxModel();
            // The model is filled newest first, so [b, c, a] is listed as a, c, b.
            for (int i = m_searchHistory.size() - 1; i >= 0; i--) {
                model.addElement(m_searchHistory.get(i));
            }
            m_comboBox.setModel(model);
        }
    }

    public int getMaxHistoryLength() {
        return 10;
    }

    public void findNextFromEvents(String str) {

        // Match case is read from the checkbox itself, not from m_caseSensitive. A column value of
        // -1 stands for "All Columns".
        m_traceReportContainer.getEventsTable().findNext(str, m_findBy.getSelectedIndex() - 1, m_matchCaseCheckBox.isSelected(), this.isMatchWords());
    }

    public void findPreviousFromEvents(String str) {

        m_traceReportContainer.getEventsTable().findPrevious(str, m_findBy.getSelectedIndex() - 1, m_matchCaseCheckBox.isSelected(), this.isMatchWords());
    }

    protected JTextField createTextField() {
        return new JTextField();
    }

    protected JComboBox createComboBox() {
        JComboBox comboBox = new JComboBox();
        comboBox.setEditable(true);
        return comboBox;
    }

    protected AbstractButton createCloseButton(final AbstractAction closeAction) {
        // The button is not focusable, so clicking it does not take focus from the search input;
        // the same holds for the other buttons and checkboxes here.
        AbstractButton closeButton = new HJideButton(HIcon.CLOSE_WORKSPACE.getSmallIcon(), "Close", RDIResource.WaveformFindBar_CLOSE);
        closeButton.addActionListener(closeAction);
        closeButton.setRequestFocusEnabled(false);
        closeButton.setFocusable(false);
        return closeButton;
    }

    protected AbstractButton createFindNextButton(AbstractAction findNextAction) {
        AbstractButton button = new JButton("Next");
        button.setMnemonic('n');
        button.setToolTipText(getResourceString("SearchableBar.findNext.tooltip"));
        button.setRequestFocusEnabled(false);
        button.setFocusable(false);
        button.addActionListener(findNextAction);
        // Starts disabled because the input starts empty; _validateInput enables it once there is
        // non-blank text.
        button.setEnabled(false);
        return button;
    }

    protected AbstractButton createFindPrevButton(AbstractAction findPrevAction) {
        AbstractButton button = new JButton("Previous");
        button.setMnemonic('p');
        button.setToolTipText(getResourceString("SearchableBar.findPrevious.tooltip"));
        button.setRequestFocusEnabled(false);
        button.setFocusable(false);
        button.addActionListener(findPrevAction);
        button.setEnabled(false);
        return button;
    }

    protected AbstractButton createMatchCaseButton() {
        JCheckBox matchCaseCB = new JCheckBox(getResourceString("SearchableBar.matchCase"));
        // The mnemonic is the first character of the bundle string, so that string must not be
        // empty.
        matchCaseCB.setMnemonic(getResourceString("SearchableBar.matchCase.mnemonic").charAt(0));
        matchCaseCB.setRequestFocusEnabled(false);
        matchCaseCB.setFocusable(false);
        matchCaseCB.setSelected(isCaseSensitive());
        matchCaseCB.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Keeps m_caseSensitive in step with the checkbox and re-checks the buttons.
                // Toggling also records the current text in the history.
                if (e.getSource() instanceof AbstractButton) {
                    setCaseSensitive(((AbstractButton) e.getSource()).isSelected());
                    _validateInput();

                    _addSearchingTextToHistory(getSearchingText());
                }

            }
        });
        matchCaseCB.setOpaque(false);
        return matchCaseCB;
    }

    protected AbstractButton createMatchWordButton() {
        JCheckBox matchCaseCB = new HCheckBox("Match Words", (HResource) null);
        matchCaseCB.setRequestFocusEnabled(false);
        matchCaseCB.setFocusable(false);
        matchCaseCB.setSelected(false);
        matchCaseCB.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getSource() instanceof AbstractButton) {

                    _validateInput();

                    _addSearchingTextToHistory(getSearchingText());
                }

            }
        });
        matchCaseCB.setOpaque(false);
        return matchCaseCB;
    }

    protected ImageIcon getImageIcon(String name) {
        return SearchableBarIconsFactory.getImageIcon(name);
    }

    protected String getResourceString(String key) {
        // Labels and tooltips come from JIDE's bundled English resources, whatever the default
        // locale is. A missing key makes ResourceBundle.getString throw MissingResourceException.
        return ResourceBundle.getBundle("com.jidesoft.swing.swing", Locale.ENGLISH).getString(key); //$NON-NLS-1$ //$NON-NLS-2$
    }

    private void _validateInput() {
        String s = getSearchingText();

        // Trimming means text made only of spaces disables both buttons. A non-blank term is still
        // passed to the table untrimmed.
        boolean isValid = !s.trim().isEmpty();

        m_findNextButton.setEnabled(isValid);
        m_findPrevButton.setEnabled(isValid);
    }

    public boolean isCaseSensitive() {
        return m_caseSensitive;
    }

    public void setCaseSensitive(boolean caseSensitive) {
        m_caseSensitive = caseSensitive;
    }

    public boolean isMatchWords() {
        return m_matchWordCB.isSelected();
    }

    /**
     * Binds the same four keys as the plain text field, on the combo's editor. The cast assumes
     * the editor is a JTextField, which the caller checks before the first use.
     */
    private void _registerKeyboardActions(final AbstractAction closeAction,
                                          final AbstractAction findNextAction,
                                          final AbstractAction findPrevAction) {

        ((JTextField) this.m_comboBox.getEditor().getEditorComponent()).registerKeyboardAction(findNextAction, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), JComponent.WHEN_FOCUSED);
        ((JTextField) this.m_comboBox.getEditor().getEditorComponent()).registerKeyboardAction(findNextAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
        ((JTextField) this.m_comboBox.getEditor().getEditorComponent()).registerKeyboardAction(findPrevAction, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), JComponent.WHEN_FOCUSED);
        ((JTextField) this.m_comboBox.getEditor().getEditorComponent()).registerKeyboardAction(closeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_FOCUSED);
    }

    /**
     * Clears the editor bindings for the four keys that _registerKeyboardActions sets, and must
     * pair with it across each opening and closing of the popup.
     */
    private void _unregisterKeyboardActions() {

        ((JTextField) this.m_comboBox.getEditor().getEditorComponent()).unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
        ((JTextField) this.m_comboBox.getEditor().getEditorComponent()).unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        ((JTextField) this.m_comboBox.getEditor().getEditorComponent()).unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
        ((JTextField) this.m_comboBox.getEditor().getEditorComponent()).unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));

    }
}
