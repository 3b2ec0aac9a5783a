/*
 * Provides a search panel that wraps a JIDE QuickFilterField subclass, shows placeholder
 * (inactive) text while empty, and offers a popup of completion suggestions that narrows as the
 * user types. setCompletionList keeps unfiltered master copies of the suggestions. On each filter
 * change, applyFilter copies those masters, prunes the copies through _processFilter and _compare
 * against the current text, and hands the result to HListDataIntelliHints, which owns the popup
 * list. Focus, mouse and key listeners swap the placeholder for real text, restyle the font, and
 * route Enter, Tab and Escape through the popup. Subclasses react through the no-op process*
 * hooks, and edits are also reported to the framework as robot set-text commands.
 */
package ui.utils.swing.text;

import com.jidesoft.filter.Filter;
import com.jidesoft.grid.QuickFilterField;
import com.jidesoft.list.FilterableListModel;
import com.jidesoft.popup.JidePopup;
import com.jidesoft.swing.JidePopupMenu;
import com.jidesoft.utils.WildcardSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.frmwork.resource.HResource;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.utils.HLocaleUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.HListDataIntelliHints;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;

/**
 * A search field with completion (suggestions) ability.
 */
@SuppressWarnings({"rawtypes","unchecked"})
public class HSearchTextField extends HPanel {

    // Inner QuickFilterField that owns the real text field; it is created in _init, so every
    // accessor assumes a constructor has already run.
    private _SearchTextField m_searchTextField;
    // Popup list taken from the IntelliHints helper; it stays null until the first
    // setCompletionList call, and applyFilter does nothing until then.
    private HList m_list;
    // Unfiltered suggestions kept so that each filter pass can start again from the full set
    // instead of from an already pruned list.
    private ArrayList<String> m_masterCompletionList;
    // Optional list parallel to the master list, index for index; entries are removed together
    // with their completion entry.
    private ArrayList<String> m_masterMatchingList;
    private HListDataIntelliHints m_intelliHints;
    // Found by an ancestor lookup and possibly null, so every use checks it first.
    private JidePopup m_popup;
    // Width always reported by the inner field's getPreferredSize; only the height comes from the
    // layout.
    private int m_preferredWidth = SwingUtils.scaleSize(150.0F);
    // Written by the inner field's setFocusable override. When false, focusGained pushes focus
    // away while the placeholder is showing, and the key listener leaves traversal keys alone.
    private boolean m_isFocusable = false;
    // Placeholder text shown while the field is empty and unfocused; getText treats it as empty,
    // and null means there is no placeholder.
    private String m_inactiveText;
    // Optional text colour for active text; when null, _processFontColor falls back to the label
    // foreground.
    private Color m_foregroundColor;

    public HSearchTextField(HResource resource) {
        //
        // Init all widgets etc.
        //
        _init(resource);
    }

    // The inactive text must be stored before _init, because the inner field's _init copies it
    // into the text field.
    public HSearchTextField(String inactiveText, HResource resource) {

        //
        // keep track of inactive-text from here
        //
        setInactiveText(inactiveText);

        //
        // Init all widgets etc.
        //
        _init(resource);
    }

    // The colour is stored after _init has already styled the text, so it only shows the next time
    // _processFontColor runs, on focus change or mouse press.
    public HSearchTextField(String inactiveText, boolean isDarkTheme, HResource resource) {

        //
        // keep track of inactive-text from here
        //
        setInactiveText(inactiveText);

        //
        // Init all widgets etc.
        //
        _init(resource);

        //
        // Set the default foreground color
        //
        if (isDarkTheme) {
            setForegroundColor(Color.WHITE);
        }
    }

    public JTextField getTextField() {
        return m_searchTextField.getTextField();
    }

    private void _init(HResource resource) {

        //
        // ...useful for applying Insets
        //
        setLayout(new BorderLayout());

        //
        // Create and add the search text field
        //
        m_searchTextField = new _SearchTextField(resource);
        add(m_searchTextField);
    }

    // Hides the placeholder from callers: a field showing the inactive text reads as "". Text that
    // Strings.isValid rejects also reads as "".
    @Override
    public String getText() {

        //
        // Only return text if it's NOT the same as the inactive-text
        //
        String txt = m_searchTextField.getText();
        if (Strings.isValid(txt)) {
            if (!Strings.isValid(m_inactiveText) || !txt.equals(m_inactiveText)) {
                return txt;
            }
        }
        return "";
    }

    // True only when the visible text is real input rather than the placeholder.
    public boolean hasText() {
        return Strings.isValid(getText());
    }

    public void scrollTextToEnd() {
        // NA
    }

    public void processActionEvent() {
        // to be overriden
    }

    public void processListSelectionEvent(String selectedValue) {
        // to be overriden
    }

    public void processFocusGainedEvent() {
        // to be overriden
    }

    public void processMousePressedEvent() {
        // to be overriden
    }

    public void processKeyListenerEvent(KeyEvent ke) {
        // to be overriden
    }

    public void processClearButtonActionEvent(ActionEvent evt) {
        // to be overriden
    }

    protected JidePopupMenu createOverrideContextMenu() {
        return null;
    }

    // Only stores the value; the text field is not updated until a later focus-lost event or a new
    // _init.
    public void setInactiveText(String inactiveText) {
        m_inactiveText = inactiveText;
    }

    public void setCompletionList(List<String> list) {
        setCompletionList(list, null, null, null);
    }

    public void setCompletionList(List<String> list, HashMap<Object, Icon> icons) {
        setCompletionList(list, null, icons, null);
    }

    public void setCompletionList(List<String> list, HashMap<Object, Icon> icons, HashMap<Object, Boolean> enabled) {
        setCompletionList(list, null, icons, enabled);
    }

    public void setCompletionList(List<String> list, List<String> matchingList, HashMap<Object, Icon> icons) {
        setCompletionList(list, matchingList, icons, null);
    }

    // The list must not be null. Both lists are copied twice: once as masters for applyFilter, and
    // once as working copies that _processFilter prunes in place, so the caller's lists are never
    // changed. matchingList, when given, needs an entry for every entry in list, because filtering
    // removes from it by the same index.
    public void setCompletionList(List<String> list, List<String> matchingList, HashMap<Object, Icon> icons, HashMap<Object, Boolean> enabled) {

        m_masterCompletionList = new ArrayList(list);
        m_masterMatchingList = matchingList == null ? null : new ArrayList<>(matchingList);
        list = new ArrayList<>(list);
        matchingList = matchingList == null ? null : new ArrayList<>(matchingList);

        //
        // check if IntelliHints not yet created
        //
        if (m_intelliHints == null) {

            //
            // create the helper
            //
            _createIntelliHints(list, matchingList, icons, enabled);

        } else {

            // An existing helper gets a list already pruned to the current text, so the popup
            // matches what has been typed.
            _processFilter(list, matchingList);

            m_intelliHints.setCompletionList(list, matchingList, icons, enabled);
        }
    }

    public void setForegroundColor(Color color) {
        m_foregroundColor = color;
    }

    public Color getForegroundColor() {
        return m_foregroundColor;
    }

    // Overrides the panel insets with empty ones; the spacing comes from the inner field's
    // compound border instead.
    @Override
    public Insets getInsets() {
        //
        // no insets!
        //
        return SwingUtils.createEmptyInsets();
    }

    // Only stores the width; the inner field reads it in getPreferredSize on the next layout pass.
    @Override
    public void setPreferredWidth(int preferredWidth) {
        m_preferredWidth = preferredWidth;
    }

    @Override
    public void setText(String text) {
        // Writes straight to the inner field, so passing the inactive text makes the field look
        // inactive again.
        m_searchTextField.setText(text);
    }

    ////////////////////////////////////////////////////////////////////////
    //
    //                        P R I V A T E
    //
    ////////////////////////////////////////////////////////////////////////
    private void _createIntelliHints(List<String> list, List<String> matchingList, HashMap<Object, Icon> icons, HashMap<Object, Boolean> enabled) {

        //
        // pre-process for filters
        //
        _processFilter(list, matchingList);

        //
        // create the IntelliHints
        //
        m_intelliHints = new HListDataIntelliHints(m_searchTextField.getTextField(), list, matchingList, icons, enabled);
        // The helper's delegate component must be an HList, because this cast and the listeners
        // below depend on it.
        m_list = (HList) m_intelliHints.getDelegateComponent();

        // Shows up to 40 rows in the popup before scrolling.
        m_list.setVisibleRowCount(40);

        //
        // save a pointer to the popup
        //
        m_popup = (JidePopup) ComponentFinder.getAncestorOfType(m_list, JidePopup.class);

        //
        // prop change
        //
        m_list.addPropertyChangeListener(new PropertyChangeListener() {
            // Runs on every list property change, so a refreshed, non-empty completion list always
            // starts with row 0 selected; that gives Enter and Tab something to accept.
            @Override
            public void propertyChange(PropertyChangeEvent e) {

                //
                // select the first row in the list if there's no Selection yet
                //
                if (m_list.getModel().getSize() > 0) {
                    if (m_list.getSelectedValue() == null) {
                        m_list.setSelectedIndex(0);
                    }
                }
            }
        });

        //
        // mouse listener for when the popup is used
        //
        m_list.addMouseListener(new MouseAdapter() {
            // A click takes the selected value. processActionEvent runs later on the event queue,
            // after the current mouse and selection handling has finished.
            @Override
            public void mouseClicked(MouseEvent e) {

                //
                // make sure Object selected
                //
                if (m_list.getSelectedValue() != null) {

                    //
                    // fire the action event
                    //
                    SwingUtilities.invokeLater(() -> {
                        processActionEvent();
                    });
                }
            }
        });

        //
        // list selection listener
        //
        m_list.addListSelectionListener(new ListSelectionListener() {
            // Reports every non-null selection change, including the automatic row-0 selection, so
            // overriders receive keyboard and programmatic moves as well as clicks. Items are cast
            // to String.
            @Override
            public void valueChanged(ListSelectionEvent e) {

                //
                // make sure Object selected
                //
                if (m_list.getSelectedValue() != null) {
                    processListSelectionEvent((String) m_list.getSelectedValue());
                }
            }
        });
    }

    // Prunes list (and matchingList at the same indexes) in place, keeping only the entries that
    // _compare accepts for the current getText. The loop runs from the end so that removals never
    // shift an index still to be visited. Because _compare rejects a blank search, an empty field
    // or one showing the placeholder empties the list. Example: the list ["Apple","Grape"] with
    // the search "ap", case-insensitive and not from-start, keeps both entries.
    private void _processFilter(List<String> list, List<String> matchingList) {

        //
        // get the Filter
        //
        Filter filter = m_searchTextField.getFilter();

        //
        // return if filter is null
        //
        if (filter == null) {
            // With no JIDE filter there is no pruning, and the full list is used.
            return;
        }

        //
        // get completion list size
        //
        int count = list.size() - 1;

        //
        // get the search text
        //
        String searchingText = getText();

        //
        // iterate
        //
        for (int ii = count; ii >= 0; ii--) {

            //
            // item
            //
            String item = list.get(ii);

            //
            // check search()
            //
            if (!m_searchTextField._compare(item, searchingText)) {

                //
                // filter
                //
                list.remove(ii);
                // Keeps the parallel list aligned; a shorter matchingList would fail here.
                if (matchingList != null) {
                    matchingList.remove(ii);
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //
    //                     S E A R C H - T E X T F I E L D
    //
    ////////////////////////////////////////////////////////////////////////
    private class _SearchTextField extends QuickFilterField implements iSTRComponent {

        /**
         * Assigned only by _setListModel.
         */
        private FilterableListModel m_displayListModel;
        /**
         * Placeholder icon that reserves the clear button's space when no clear icon should be
         * shown.
         */
        private ImageIcon m_dummyIcon = HIcon.DUMMY.getLargeIcon();
        private Font m_inactiveFont;
        private Font m_activeFont;
        private Icon m_clearIconSmall;
        /**
         * Set by any non-Enter key press and cleared once processSTRModified has reported the
         * change.
         */
        public boolean m_isStrModified;
        /**
         * Holds the Enter event only while processSTRModified runs, so getRobotCommand can tell an
         * Enter commit from a focus-loss update.
         */
        private KeyEvent m_lastStrKeyEvent;
        public Runnable m_strRunnable;

        private _SearchTextField(HResource resource) {

            //
            // Init all widgets etc.
            //
            _init(resource);
        }

        /**
         * Called by QuickFilterField when the filter text changes. It rebuilds the suggestions
         * from the untouched masters rather than narrowing the current list, so deleting
         * characters widens the hints again.
         */
        @Override
        public void applyFilter(String text) {

            //
            // Update IntelliHints pop-up completion list
            //
            if (m_list != null && m_masterCompletionList != null) {

                //
                // make copy
                //
                ArrayList<String> completionList = new ArrayList(m_masterCompletionList);
                // Copied so that _processFilter's in-place removals never reach the masters.
                ArrayList<String> matchingList = m_masterMatchingList == null ? null : new ArrayList<>(m_masterMatchingList);

                //
                // process the filter
                //
                _processFilter(completionList, matchingList);

                //
                // check whether the hints changed
                //
                if (completionList.equals(m_intelliHints.getCompletionList())) {

                    //
                    // no need to update
                    //
                    return;
                }

                //
                // update
                //
                m_intelliHints.setCompletionList(completionList, matchingList, m_intelliHints.getIcons(), m_intelliHints.getEnabled());
            }
        }

        /**
         * Extends the inherited clear button with hover feedback, the clear hook, and a return of
         * focus to the text field.
         */
        @Override
        protected AbstractButton createButton() {
            final AbstractButton clearButton = super.createButton();

            //
            // mouse listener for when the clear-button is hovered over
            //
            clearButton.addMouseMotionListener(new MouseMotionListener() {
                @Override
                public void mouseDragged(MouseEvent e) {
                }

                // The hover branch runs only when there is real text to clear.
                @Override
                public void mouseMoved(MouseEvent e) {

                    //
                    // if active/non-null, then process mouse event
                    //
                    if (!_isEmptyOrInactive()) {

                        //
                        // set cursor
                        //
                        clearButton.setCursor(SwingUtils.HAND_CURSOR);
                        clearButton.setToolTipText(HTextFieldUtils.CLEAR_TOOLTIP);

                        //
                        // reset
                        //
                        clearButton.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
                        clearButton.setToolTipText(null);
                    }
                }
            });

            //
            // action listener for when the clear-button is pressed
            //
            clearButton.addActionListener(new ActionListener() {
                // Resets the hover cursor and tooltip, hands the event to the overridable hook,
                // and then queues a focus request so focus returns to the text field after the
                // click's own focus handling.
                @Override
                public void actionPerformed(ActionEvent e) {

                    //
                    // reset
                    //
                    clearButton.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
                    clearButton.setToolTipText(null);

                    //
                    // process
                    //
                    processClearButtonActionEvent(e);

                    //
                    // Set focus back onto the text-field
                    //
                    SwingUtilities.invokeLater(() -> {
                        getTextField().requestFocus();
                    });
                }
            });

            return clearButton;
        }

        /**
         * Returns the dummy icon, the same one paintClearIcon draws when the field is empty or
         * inactive.
         */
        public Icon getResetIcon() {
            return m_dummyIcon;
        }

        public Icon getResetRolloverIcon() {
            return m_dummyIcon;
        }

        /**
         * Does not call super; it only records the flag in the outer m_isFocusable, which the
         * focus and key listeners consult. Traversal keys set in _init keep their value until the
         * next key press.
         */
        @Override
        public void setFocusable(boolean isFocusable) {
            m_isFocusable = isFocusable;
        }

        /**
         * Decides whether text matches searchingText under the field's options: a blank search
         * never matches, and case is folded unless the filter is case-sensitive. Plain comparison
         * means equals when from-start and from-end are both set, startsWith when only from-start
         * is set, and contains otherwise, so from-end alone still means contains. Example:
         * "report" with "port" matches with from-start off, but not with it on.
         */
        protected boolean _compare(String text, String searchingText) {

            //
            // make sure search-text valid
            //
            if (searchingText == null || searchingText.trim().length() == 0) {
                return false;
            }

            //
            // Case sensitive?
            //
            if (!isCaseSensitive()) {
                searchingText = searchingText.toLowerCase();
                text = text.toLowerCase();
            }

            //
            // Wildcards ?
            //
            if (isWildcardEnabled() || isRegexEnabled()) {

                String regex;

                //
                // Wildcards enabled?
                //
                if (isWildcardEnabled()) {

                    //
                    // generate regex
                    //
                    WildcardSupport wildcardSupport = getWildcardSupport();
                    // If converting leaves the text unchanged, there are no wildcard characters
                    // and the plain comparison below is used; otherwise the converted regex is
                    // anchored and compiled.
                    regex = wildcardSupport.convert(searchingText);
                    if (searchingText.equals(regex)) {

                        //
                        // no need to use the pattern compiler
                        //
                        return (isFromStart() ? (isFromEnd() ? text.equals(searchingText) : text.startsWith(searchingText)) : text.contains(searchingText));
                    }
                } else {
                    regex = searchingText;
                }

                //
                // fro-start/-end?
                //
                if (isFromStart() && !regex.startsWith("^")) {
                    // Anchors are added only when they are missing, so "^ab" with from-start set
                    // stays "^ab" and is not doubled to "^^ab".
                    regex = '^' + regex;
                }
                if (isFromEnd() && !regex.endsWith("$")) {
                    regex += '$';
                }

                //
                // Do the regex match
                //
                try {
                    // A pattern that does not compile, such as a half-typed "[", counts as no
                    // match instead of raising an error while the user is typing.
                    Pattern pattern = Pattern.compile(regex, isCaseSensitive() ? 0 : Pattern.CASE_INSENSITIVE);
                    return (pattern.matcher(text).find());
                } catch (PatternSyntaxException e) {
                    return (false);
                }
            } else {
                return (isFromStart() ? (isFromEnd() ? text.equals(searchingText) : text.startsWith(searchingText)) : text.contains(searchingText));
            }
        }

        /**
         * A non-null menu from createOverrideContextMenu replaces the JIDE menu entirely;
         * otherwise the inherited menu is trimmed.
         */
        @Override
        protected JidePopupMenu createContextMenu() {

            //
            // get override menu
            //
            JidePopupMenu overrideMenu = createOverrideContextMenu();
            if (overrideMenu != null) {
                return overrideMenu;
            }

            //
            // derive super
            //
            JidePopupMenu menu = super.createContextMenu();

            //
            // Walk the components in the menu and remove those we do not want
            //
            int count = menu.getComponentCount();
            boolean firstSeparator = false;
            // The loop walks backwards so that removals leave the lower indexes valid. As a
            // result, the last separator in the menu is the one that is kept, and every earlier
            // separator is removed.
            for (int ii = count - 1; ii >= 0; ii--) {

                //
                // check type
                //
                Component comp = menu.getComponent(ii);
                if (comp instanceof JCheckBoxMenuItem) {

                    //
                    // Remove "Use wildcards" and "Use Regex" options
                    //
                    JCheckBoxMenuItem item = (JCheckBoxMenuItem) comp;
                    // Items are recognised by their label matching JIDE's resource strings, so the
                    // wildcard and regex toggles are dropped in any locale.
                    if (item.getText().equals(getResourceString("Filter.useWildcards.text")) || item.getText().equals(getResourceString("Filter.useRegex.text"))) {
                        menu.remove(ii);
                    }
                } else if (comp instanceof JSeparator) {

                    //
                    // Keep only the last separator, remove the others
                    //
                    if (firstSeparator) {
                        menu.remove(ii);
                    }
                    firstSeparator = true;
                }
            }

            return menu;
        }

        /**
         * Runs during construction, after the outer class has set m_inactiveText but before any
         * completion list exists. The field is named after the resource, with "TEMP_NAME" when the
         * resource is null, and is registered with the framework before listeners are attached.
         */
        private void _init(HResource resource) {

            //
            // resource
            //
            String name = resource == null ? "TEMP_NAME" : resource.getEnumName();

            //
            // Name the text-field after the resource
            //
            getTextField().setName(name);

            //
            // register with the framework
            //
            HSTRUtils.registerComponent(this);

            //
            // Set the inactive-text (if set)
            //
            if (m_inactiveText != null) {
                // The field starts in the inactive state whenever a placeholder was given.
                getTextField().setText(m_inactiveText);
            }

            //
            // border: padding plus an underline
            //
            setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(5, 7, 5, 0), SwingUtils.createMatteBorder(0, 0, 1, 0, new Color(163, 163, 163))));

            // All three layers are made transparent so the parent's background shows behind the
            // text.
            getTextField().setOpaque(false);
            setOpaque(false);
            HSearchTextField.this.setOpaque(false);

            //
            // focus-able
            //
            // We need to unset FocusTraversalKeys for the textField so TAB and
            // SHIFT-TAB can be used to move between textFields
            //
            getTextField().setFocusTraversalKeysEnabled(m_isFocusable);

            //
            // init fonts
            //
            m_activeFont = getTextField().getFont();
            // On Linux the inactive font is one point smaller; elsewhere it keeps the active size.
            m_inactiveFont = HSystem.isLinux()
                    ? m_activeFont.deriveFont(HLocaleUtils.isAsianLocale() ? Font.PLAIN : Font.PLAIN, m_activeFont.getSize() - 1)
                    : m_activeFont.deriveFont(HLocaleUtils.isAsianLocale() ? Font.PLAIN : Font.PLAIN);

            //
            // process font color
            //
            _processFontColor();

            //
            // Create smaller 'clear' icon for vertical real-estate
            // Use same size as default component icons
            //
            Image img = ((ImageIcon) HIcon.getClearIcon()).getImage();
            // Scales the clear icon down to the small icon size used elsewhere, so the field needs
            // less height.
            Image newimg = img.getScaledInstance(HIcon.getSmallSize(), HIcon.getSmallSize(), Image.SCALE_SMOOTH);
            m_clearIconSmall = new ImageIcon(newimg);

            //
            // focus listener
            //
            getTextField().addFocusListener(new FocusListener() {
                // When focusable, the placeholder is cleared so the user types into an empty
                // field. When not focusable and the placeholder is showing, focus is passed
                // backward so that the field cannot hold focus in that state.
                @Override
                public void focusGained(FocusEvent e) {

                    //
                    // repaint
                    //
                    repaint();

                    //
                    // process selection-gained event
                    //
                    processFocusGainedEvent();

                    //
                    // check focus status
                    //
                    if (m_isFocusable) {

                        //
                        // Clear TextField if it is showing the inactive text
                        //
                        if (_isInactive()) {
                            getTextField().setText("");
                        }

                        //
                        // process font color
                        //
                        _processFontColor();

                        //
                        // repaint
                        //
                        repaint();
                    } else {

                        //
                        // Pass the focus back while the inactive text is shown
                        //
                        if (_isInactive()) {
                            transferFocusBackward();
                        }
                    }
                }

                // Restores the placeholder only when the raw text is empty; partially typed text
                // is kept.
                @Override
                public void focusLost(FocusEvent e) {

                    //
                    // action
                    //
                    repaint();

                    //
                    // If text is empty, then reset to the inactive-text
                    //
                    if (getText().isEmpty()) {
                        getTextField().setText(m_inactiveText);
                    }

                    //
                    // process font color
                    //
                    _processFontColor();
                }
            });

            //
            // use MouseListener for immediate responsiveness
            //
            getTextField().addMouseListener(new MouseListener() {
                // Ignores presses while disabled. Otherwise it clears the placeholder and restyles
                // the field, and reopens the hints when the field already holds text that
                // m_intelliHints.contains does not report.
                @Override
                public void mousePressed(MouseEvent e) {

                    //
                    // make sure the search-field is enabled
                    //
                    if (!getTextField().isEnabled()) {
                        return;
                    }

                    //
                    // repaint
                    //
                    repaint();

                    //
                    // process mouse-pressed event
                    //
                    processMousePressedEvent();

                    //
                    // If in inactive mode, clear the TextField
                    //
                    if (_isInactive()) {
                        getTextField().setText("");
                    }

                    //
                    // process font color
                    //
                    _processFontColor();

                    //
                    // repaint
                    //
                    repaint();

                    //
                    // process hints
                    //
                    if (m_intelliHints != null) {
                        if (!getText().isEmpty() && !_isInactive()) {
                            if (!m_intelliHints.contains(getText(), true)) {
                                m_intelliHints.showHints(true);
                            }
                        }
                    }
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                }

                @Override
                public void mouseExited(MouseEvent e) {
                }

                @Override
                public void mouseClicked(MouseEvent e) {
                }
            });

            //
            // key listener
            //
            getTextField().addKeyListener(new KeyListener() {
                @Override
                public void keyTyped(KeyEvent e) {
                }

                // Traversal keys are turned off while the popup is visible, so Tab reaches this
                // listener instead of being consumed by Swing's focus manager, and turned on again
                // otherwise; this applies only when m_isFocusable is set.
                @Override
                public void keyPressed(KeyEvent ke) {

                    //
                    // process key-event
                    //
                    processKeyListenerEvent(ke);

                    //
                    // Disable focus traversal keys while the popup is shown
                    //
                    if (m_isFocusable) {
                        if (m_popup != null && m_popup.isPopupVisible()) {
                            getTextField().setFocusTraversalKeysEnabled(false);
                        } else {
                            getTextField().setFocusTraversalKeysEnabled(true);
                        }
                    }

                    //
                    // Process enter-key event
                    //
                    if (SwingUtils.isEnterKeyEvent(ke)) {

                        //
                        // process enter-key
                        //
                        _processEnterEvent(ke);

                        //
                        // reset focus
                        //
                        if (m_isFocusable) {
                            getTextField().setFocusTraversalKeysEnabled(true);
                        }

                    } else if (ke.getKeyCode() == KeyEvent.VK_TAB) {

                        //
                        // Process Tab event...:
                        //    + if popup is shown and has a selection -> take the selection
                        //    + otherwise                             -> move the focus on
                        //
                        if (m_popup != null && m_popup.isPopupVisible() && m_list.getSelectedValue() != null) {

                            //
                            // process as enter-key
                            //
                            _processEnterEvent(ke);
                        } else {

                            //
                            // transfer the focus forward to the next (appropriate) component
                            //
                            getTextField().transferFocus();
                        }

                        //
                        // reset focus
                        //
                        if (m_isFocusable) {
                            getTextField().setFocusTraversalKeysEnabled(true);
                        }

                    } else if (SwingUtils.isEscapeKeyEvent(ke)) {

                        //
                        // Hide the pop-up
                        //
                        if (m_popup != null && m_popup.isPopupVisible()) {
                            // The event is consumed only when it actually closes the popup, so an
                            // Escape without a popup still reaches other handlers.
                            ke.consume();
                            m_popup.hidePopup();
                        }

                        //
                        // reset focus
                        //
                        if (m_isFocusable) {
                            getTextField().setFocusTraversalKeysEnabled(true);
                        }
                    }
                }

                @Override
                public void keyReleased(KeyEvent e) {
                }
            });
        }

        /**
         * Uses the raw inherited text, so the placeholder counts as empty here.
         */
        private boolean _isEmptyOrInactive() {
            return super.getText().isEmpty() || _isInactive();
        }

        /**
         * With a null placeholder this is always false, because equals(null) never holds.
         */
        private boolean _isInactive() {
            return super.getText().equals(m_inactiveText);
        }

        /**
         * Copies a visible popup selection into the field, consuming the key so it goes no
         * further. The action hook fires only when the raw text is not blank. Hiding the popup is
         * queued, so it happens after the text change and its filter update have been handled.
         */
        private void _processEnterEvent(KeyEvent ke) {

            //
            // Set the text value from the list-selection
            //
            boolean isListSelection = (m_popup != null && m_popup.isPopupVisible() && m_list != null && m_list.getSelectedValue() != null);
            if (isListSelection) {
                if (m_list.getSelectedValue() != null) {

                    //
                    // consume the event if there's a list-selection
                    //
                    ke.consume();

                    //
                    // propagate the selection-data
                    //
                    setText((String) m_list.getSelectedValue());
                }
            }

            //
            // fire the action event
            //
            if (!super.getText().trim().isEmpty()) {
                processActionEvent();
            }

            //
            // hide the popup
            //
            SwingUtilities.invokeLater(() -> {

                if (m_popup != null) {
                    m_popup.hidePopup();
                }
            });
        }

        private void _setListModel(ListModel listModel) {
            m_displayListModel = new FilterableListModel(listModel);
            m_displayListModel.setFiltersApplied(true);
        }

        /**
         * Ignores the superclass width and uses the outer m_preferredWidth, which is 150 scaled by
         * default.
         */
        @Override
        public Dimension getPreferredSize() {

            //
            // override
            //
            Dimension dim = super.getPreferredSize();
            return new Dimension(m_preferredWidth, dim.height);
        }

        /**
         * The placeholder gets the smaller inactive font and the fixed inactive colour. Real text
         * gets the outer foreground colour, or the label foreground when that colour is null.
         */
        private void _processFontColor() {

            //
            // Set inactive style if inactive-text set
            // + Also set color of text
            //
            Font font;
            Color color;
            if (_isInactive()) {
                font = m_inactiveFont;
                color = HColorUtils.DEFAULT_INACTIVE_TEXT_COLOR;
            } else {
                font = m_activeFont;
                color = HSearchTextField.this.getForegroundColor();
                if (color == null) {
                    color = HColorUtils.getLabelForeground();
                }
            }

            getTextField().setFont(font);
            getTextField().setForeground(color);
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            paintClearIcon(this, g);
        }

        /**
         * Places the icon 3 pixels from the right edge and centres it vertically, rounding up.
         * Example: a 150×25 field with a 16×16 icon draws at x=131 and y=ceil(4.5)=5.
         */
        public void paintClearIcon(JComponent comp, Graphics g) {

            //
            // local vars
            //
            int fieldHeight = comp.getHeight();
            int iconWidth = m_clearIconSmall.getIconWidth();
            int iconHeight = m_clearIconSmall.getIconHeight();
            int x = comp.getWidth() - (iconWidth + 3);
            int y = (int) Math.ceil((fieldHeight - iconHeight) / 2.0);

            //
            // show/not-show
            //
            if (_isEmptyOrInactive()) {

                //
                // dummy icon (need it to keep the space on both sides)
                //
                m_dummyIcon.paintIcon(comp, g, x, y);
            } else {

                //
                // smaller icon for vertical real-estate
                //
                m_clearIconSmall.paintIcon(comp, g, x, y);
            }
        }

        //////////////////////////////////////////////////////////////////
        //
        // iSTRComponent
        //
        //////////////////////////////////////////////////////////////////
        @Override
        public void initSTRComponentListener(Runnable r) {

            //
            // runnable
            //
            m_strRunnable = r;

            //
            // key-listener
            //
            getTextField().addKeyListener(new KeyAdapter() {
                // Any key other than Enter marks the value as modified. Enter reports a pending
                // change while m_lastStrKeyEvent holds the event, and the field is then cleared,
                // so the event is visible only during that report.
                @Override
                public void keyPressed(KeyEvent e) {

                    //
                    // record
                    //
                    if (SwingUtils.isEnterKeyEvent(e)) {

                        //
                        // fire the runnable if the value has been modified
                        //
                        if (m_isStrModified) {
                            m_lastStrKeyEvent = e;
                            processSTRModified();
                        }
                    } else {
                        m_isStrModified = true;
                    }

                    //
                    // reset
                    //
                    m_lastStrKeyEvent = null;
                }
            });

            //
            // only update on focus-lost
            //
            getTextField().addFocusListener(new FocusAdapter() {
                // Losing focus reports any pending change with no key event recorded, so it
                // produces a set-text command without a commit.
                @Override
                public void focusLost(FocusEvent e) {

                    //
                    // reset the last-keypress event
                    //
                    m_lastStrKeyEvent = null;

                    //
                    // process
                    //
                    processSTRModified();
                }
            });
        }

        /**
         * Returns a commit command only while an Enter-triggered report is in progress; at every
         * other time it returns the non-commit form.
         */
        @Override
        public String getRobotCommand() {

            //
            // check key-event
            //
            if (SwingUtils.isEnterKeyEvent(m_lastStrKeyEvent)) {

                //
                // Set-text w/ commit
                //
                return HRobotUtils.generateSetTextCommand(getTextField(), true);
            }

            //
            // Set-text w/o commit
            //
            return HRobotUtils.generateSetTextCommand(getTextField(), false);
        }

        /**
         * Reports each modification at most once, because the flag is cleared before the runnable
         * runs. initSTRComponentListener must have supplied m_strRunnable first.
         */
        public void processSTRModified() {
            if (m_isStrModified) {

                //
                // value has been modified
                //
                m_isStrModified = false;

                //
                // fire listener
                //
                m_strRunnable.run();
            }
        }
    }
}
