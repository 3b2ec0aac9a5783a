// Stand-in for the outside grid library: a search field that filters a view as the user types.
package com.jidesoft.grid;

import com.jidesoft.filter.AbstractFilter;
import com.jidesoft.filter.Filter;
import com.jidesoft.swing.JidePopupMenu;
import com.jidesoft.utils.DefaultWildcardSupport;
import com.jidesoft.utils.WildcardSupport;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A text field (with a reset button and an options menu) whose text, after a short delay, is
 * applied as a filter by {@link #applyFilter(String)}. The text matches a value (as text) by
 * containing it, or by start/end, wildcards or a regular expression, with or without case.
 */
public abstract class QuickFilterField extends JPanel {
    private static Icon ms_filterIcon;
    private static Icon ms_resetIcon;

    private final JTextField m_textField;
    private final AbstractButton m_button;
    private final Timer m_timer;
    private boolean m_caseSensitive;
    private boolean m_fromStart;
    private boolean m_fromEnd;
    private boolean m_wildcardEnabled = true;
    private boolean m_regexEnabled;
    private boolean m_showMismatchColor = true;
    private Color m_mismatchColor = new Color(255, 200, 200);
    private Icon m_filterIcon;
    private WildcardSupport m_wildcardSupport = new DefaultWildcardSupport();
    private String m_hintText;

    public QuickFilterField() {
        super(new BorderLayout());
        m_textField = createTextField();
        m_button = createButton();
        m_timer = new Timer(200, e -> applyFilter());
        m_timer.setRepeats(false);
        m_textField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                m_timer.restart();
            }

            public void removeUpdate(DocumentEvent e) {
                m_timer.restart();
            }

            public void changedUpdate(DocumentEvent e) {
                m_timer.restart();
            }
        });
        m_textField.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                showMenu(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showMenu(e);
            }
        });
        add(m_textField, BorderLayout.CENTER);
        if (m_button != null) {
            add(m_button, BorderLayout.LINE_END);
        }
    }

    private void showMenu(MouseEvent e) {
        if (e.isPopupTrigger()) {
            JidePopupMenu menu = createContextMenu();
            if (menu != null) {
                menu.show(m_textField, e.getX(), e.getY());
            }
        }
    }

    public static void setDefaultFilterIcon(ImageIcon icon) {
        ms_filterIcon = icon;
    }

    public static void setDefaultResetIcon(ImageIcon icon) {
        ms_resetIcon = icon;
    }

    protected JTextField createTextField() {
        return new JTextField(12);
    }

    /** Makes the button that clears the text. */
    protected AbstractButton createButton() {
        JButton button = ms_resetIcon != null ? new JButton(ms_resetIcon) : new JButton("x");
        button.setToolTipText("Clear");
        button.setFocusable(false);
        button.addActionListener(e -> setText(""));
        return button;
    }

    /** Makes the options menu of the text field. */
    protected JidePopupMenu createContextMenu() {
        JidePopupMenu menu = new JidePopupMenu();
        addOption(menu, "Filter.matchCase.text", m_caseSensitive, b -> setCaseSensitive(b));
        addOption(menu, "Filter.fromStart.text", m_fromStart, b -> setFromStart(b));
        addOption(menu, "Filter.useWildcards.text", m_wildcardEnabled, b -> setWildcardEnabled(b));
        addOption(menu, "Filter.useRegex.text", m_regexEnabled, b -> setRegexEnabled(b));
        return menu;
    }

    private void addOption(JidePopupMenu menu, String key, boolean selected, java.util.function.Consumer<Boolean> set) {
        JCheckBoxMenuItem item = new JCheckBoxMenuItem(getResourceString(key), selected);
        item.addActionListener(e -> {
            set.accept(item.isSelected());
            applyFilter();
        });
        menu.add(item);
    }

    public String getResourceString(String key) {
        return GridResource.getResourceBundle(getLocale() != null ? getLocale() : Locale.getDefault()).getString(key);
    }

    public JTextField getTextField() {
        return m_textField;
    }

    public String getText() {
        return m_textField.getText();
    }

    public void setText(String text) {
        m_textField.setText(text);
    }

    /** @return the text to search for (the text of the field, without the hint) */
    public String getSearchingText() {
        String text = m_textField.getText();
        return text == null || text.equals(m_hintText) ? "" : text;
    }

    public void setSearchingText(String text) {
        setText(text);
    }

    public void setHintText(String hintText) {
        m_hintText = hintText;
        m_textField.setToolTipText(hintText);
    }

    /** The delay (ms) between the last key and the filtering. */
    public void setSearchingDelay(int delay) {
        m_timer.setInitialDelay(Math.max(0, delay));
    }

    /** Filters with the current text. */
    public void applyFilter() {
        applyFilter(getSearchingText());
    }

    /** Filters with the text (sub-classes apply it to their model). */
    public abstract void applyFilter(String text);

    /** @return the filter of the current text: it hides the values whose text does not match */
    public Filter getFilter() {
        String searching = getSearchingText();
        return new AbstractFilter<Object>(searching) {
            public boolean isValueFiltered(Object value) {
                return !searching.isEmpty() && !compare(value == null ? "" : value.toString(), searching);
            }
        };
    }

    /** @return whether the text of the element matches the searching text by the options of the field */
    public boolean matches(Object element, String searchingText) {
        return compare(element == null ? "" : element.toString(), searchingText);
    }

    /** @return whether the text matches the searching text by the options of the field */
    protected boolean compare(String text, String searchingText) {
        if (searchingText == null || searchingText.isEmpty()) {
            return true;
        }
        if (text == null) {
            return false;
        }
        if (m_regexEnabled || m_wildcardEnabled && m_wildcardSupport != null && !searchingText.equals(m_wildcardSupport.convert(searchingText))) {
            String regex = m_regexEnabled ? searchingText : m_wildcardSupport.convert(searchingText);
            if (m_fromStart && !regex.startsWith("^")) {
                regex = '^' + regex;
            }
            if (m_fromEnd && !regex.endsWith("$")) {
                regex += '$';
            }
            try {
                return Pattern.compile(regex, m_caseSensitive ? 0 : Pattern.CASE_INSENSITIVE).matcher(text).find();
            } catch (PatternSyntaxException e) {
                return false;
            }
        }
        String t = m_caseSensitive ? text : text.toLowerCase(Locale.ROOT);
        String s = m_caseSensitive ? searchingText : searchingText.toLowerCase(Locale.ROOT);
        if (m_fromStart && m_fromEnd) {
            return t.equals(s);
        }
        return m_fromStart ? t.startsWith(s) : m_fromEnd ? t.endsWith(s) : t.contains(s);
    }

    /** Called when an option changes; applies the filter again. */
    protected void setConfigurationChanged(boolean changed) {
        if (changed) {
            applyFilter();
        }
    }

    public boolean isCaseSensitive() {
        return m_caseSensitive;
    }

    public void setCaseSensitive(boolean b) {
        m_caseSensitive = b;
        setConfigurationChanged(true);
    }

    public boolean isFromStart() {
        return m_fromStart;
    }

    public void setFromStart(boolean b) {
        m_fromStart = b;
        setConfigurationChanged(true);
    }

    public boolean isFromEnd() {
        return m_fromEnd;
    }

    public void setFromEnd(boolean b) {
        m_fromEnd = b;
        setConfigurationChanged(true);
    }

    public boolean isWildcardEnabled() {
        return m_wildcardEnabled;
    }

    public void setWildcardEnabled(boolean b) {
        m_wildcardEnabled = b;
        setConfigurationChanged(true);
    }

    public boolean isRegexEnabled() {
        return m_regexEnabled;
    }

    public void setRegexEnabled(boolean b) {
        m_regexEnabled = b;
        setConfigurationChanged(true);
    }

    public WildcardSupport getWildcardSupport() {
        return m_wildcardSupport;
    }

    public void setWildcardSupport(WildcardSupport support) {
        m_wildcardSupport = support;
    }

    public Icon getFilterIcon() {
        return m_filterIcon != null ? m_filterIcon : ms_filterIcon;
    }

    public void setFilterIcon(Icon icon) {
        m_filterIcon = icon;
    }

    public Color getMismatchColor() {
        return m_mismatchColor;
    }

    public void setMismatchColor(Color color) {
        m_mismatchColor = color;
    }

    /** Whether the field turns the mismatch colour when nothing matches. */
    public void setShowMismatchColor(boolean show) {
        m_showMismatchColor = show;
    }

    /** Colours the text field by whether anything matched. */
    protected void showMatch(boolean matched) {
        m_textField.setBackground(!matched && m_showMismatchColor && !getSearchingText().isEmpty() ? m_mismatchColor : null);
    }
}
