// Stand-in for the outside grid library: the fields and options of a find and replace.
package com.jidesoft.search;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The find (and replace) combo boxes with their histories, the options (case, whole word, "use"
 * regular expressions or wildcards), the direction, origin and target panels of a
 * {@link FindAndReplace}; {@link #saveData()} writes the fields into it.
 */
public class FindAndReplacePanel extends JPanel {
    private final FindAndReplace m_findAndReplace;
    private JComboBox<String> m_find;
    private JComboBox<String> m_replace;
    private JCheckBox m_matchCase;
    private JCheckBox m_wholeWord;
    private JCheckBox m_use;
    private JRadioButton m_regex;
    private JRadioButton m_wildcards;
    private JRadioButton m_entireScope;

    public FindAndReplacePanel(FindAndReplace findAndReplace) {
        super(new BorderLayout(6, 6));
        m_findAndReplace = findAndReplace;
        installComponents();
        installListeners();
    }

    public FindAndReplace getFindAndReplace() {
        return m_findAndReplace;
    }

    private String text(String key, String fallback) {
        FindAndReplaceTarget t = m_findAndReplace.getTarget();
        String s = t == null ? null : t.getResourceString(key);
        return s != null ? s : fallback;
    }

    private JComponent labeled(String label, JComboBox<String> box) {
        JPanel p = new JPanel(new BorderLayout(4, 0));
        p.add(new JLabel(label), BorderLayout.WEST);
        p.add(box, BorderLayout.CENTER);
        return p;
    }

    protected JComponent createFindComboBox() {
        m_find = new JComboBox<>(m_findAndReplace.getFindHistory());
        m_find.setEditable(true);
        m_find.setSelectedItem(m_findAndReplace.getFindText());
        return labeled(text("FindAndReplace.find", "Find:"), m_find);
    }

    protected JComponent createReplaceComboBox() {
        m_replace = new JComboBox<>(m_findAndReplace.getReplaceHistory());
        m_replace.setEditable(true);
        m_replace.setSelectedItem(m_findAndReplace.getReplaceText());
        return labeled(text("FindAndReplace.replace", "Replace with:"), m_replace);
    }

    protected JComponent createOptionsPanel() {
        JPanel p = new JPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.PAGE_AXIS));
        m_matchCase = new JCheckBox(text("FindAndReplace.matchCase", "Match case"), m_findAndReplace.isMatchCase());
        m_wholeWord = new JCheckBox(text("FindAndReplace.matchWholeWord", "Match whole word"), m_findAndReplace.isMatchWholeWord());
        m_use = new JCheckBox(text("FindAndReplace.use", "Use"), m_findAndReplace.isUseRegexOrWildcards());
        m_regex = new JRadioButton(text("FindAndReplace.regularExpressions", "Regular expressions"), m_findAndReplace.isUseRegex());
        m_wildcards = new JRadioButton(text("FindAndReplace.wildcards", "Wildcards"), m_findAndReplace.isUseWildcards());
        ButtonGroup g = new ButtonGroup();
        g.add(m_regex);
        g.add(m_wildcards);
        JPanel kinds = new JPanel(new GridLayout(1, 2));
        kinds.add(m_regex);
        kinds.add(m_wildcards);
        p.add(m_matchCase);
        p.add(m_wholeWord);
        p.add(m_use);
        p.add(kinds);
        return p;
    }

    /**
     * In this stub the direction picked here is never read: saveData writes no direction, so
     * searches only run forward, unlike the library, whose find and replace can also search
     * backward.
     */
    protected JComponent createDirectionPanel() {
        JPanel p = new JPanel(new GridLayout(1, 2));
        ButtonGroup g = new ButtonGroup();
        JRadioButton forward = new JRadioButton(text("FindAndReplace.forward", "Forward"), true);
        JRadioButton backward = new JRadioButton(text("FindAndReplace.backward", "Backward"));
        g.add(forward);
        g.add(backward);
        p.add(forward);
        p.add(backward);
        return p;
    }

    protected JComponent createOriginPanel() {
        JPanel p = new JPanel(new GridLayout(1, 2));
        ButtonGroup g = new ButtonGroup();
        JRadioButton cursor = new JRadioButton(text("FindAndReplace.fromCursor", "From cursor"),
                m_findAndReplace.getOrigin() == FindAndReplace.ORIGIN_FROM_CURSOR);
        m_entireScope = new JRadioButton(text("FindAndReplace.entireScope", "Entire scope"),
                m_findAndReplace.getOrigin() == FindAndReplace.ORIGIN_ENTIRE_SCOPE);
        g.add(cursor);
        g.add(m_entireScope);
        p.add(cursor);
        p.add(m_entireScope);
        return p;
    }

    protected JComponent createTargetPanel() {
        FindAndReplaceTarget t = m_findAndReplace.getTarget();
        return new JLabel(t == null ? "" : String.valueOf(t.getCurrentName()));
    }

    /** Lays out the fields and panels. */
    protected void installComponents() {
        JPanel fields = new JPanel(new GridLayout(0, 1, 4, 4));
        fields.add(createFindComboBox());
        if (m_findAndReplace.isReplace()) {
            fields.add(createReplaceComboBox());
        }
        JPanel options = new JPanel(new GridLayout(0, 1, 4, 4));
        options.add(createOptionsPanel());
        options.add(createDirectionPanel());
        options.add(createOriginPanel());
        options.add(createTargetPanel());
        add(fields, BorderLayout.NORTH);
        add(options, BorderLayout.CENTER);
    }

    /** Keeps the regular expression choices enabled only while "use" is checked. */
    protected void installListeners() {
        if (m_use != null) {
            Runnable sync = () -> {
                m_regex.setEnabled(m_use.isSelected());
                m_wildcards.setEnabled(m_use.isSelected());
            };
            m_use.addItemListener(e -> sync.run());
            sync.run();
        }
    }

    /** Writes the fields into the find and replace. */
    public void saveData() {
        if (m_find != null) {
            Object text = m_find.isEditable() && m_find.getEditor().getEditorComponent() instanceof JTextField
                    ? ((JTextField) m_find.getEditor().getEditorComponent()).getText() : m_find.getSelectedItem();
            m_findAndReplace.setFindText(text == null ? "" : text.toString());
        }
        if (m_replace != null) {
            Object text = m_replace.getEditor().getEditorComponent() instanceof JTextField
                    ? ((JTextField) m_replace.getEditor().getEditorComponent()).getText() : m_replace.getSelectedItem();
            m_findAndReplace.setReplaceText(text == null ? "" : text.toString());
        }
        if (m_matchCase != null) {
            m_findAndReplace.setMatchCase(m_matchCase.isSelected());
            m_findAndReplace.setMatchWholeWord(m_wholeWord.isSelected());
            m_findAndReplace.setUseRegexOrWildcards(m_use.isSelected());
            m_findAndReplace.setUseRegex(m_regex.isSelected());
            m_findAndReplace.setUseWildcards(m_wildcards.isSelected());
        }
        if (m_entireScope != null) {
            m_findAndReplace.setOrigin(m_entireScope.isSelected() ? FindAndReplace.ORIGIN_ENTIRE_SCOPE : FindAndReplace.ORIGIN_FROM_CURSOR);
        }
    }
}
