package ui.utils.swing.tabbedpane;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import ui.utils.Strings;
import ui.utils.swing.color.HColorUtils;

public class HTabbedPaneUtils {

    /*-----------------------------------------------------------------------------
     *   gets the titles of all the tabs 
     *
     *   @return the titles
     *----------------------------------------------------------------------------*/
    public static ArrayList<String> getAllTabTitles(JTabbedPane tp) {
        // The list is presized to the tab count, so an empty pane yields an empty list; a null
        // pane throws here rather than returning null.
        ArrayList titles = new ArrayList(tp.getTabCount());
        for (int ii = 0; ii < tp.getTabCount(); ++ii) {
            titles.add(tp.getTitleAt(ii));
        }
        return titles;
    }

    /*-----------------------------------------------------------------------------
     *   gets the index of the given tab, or -1 if doesn't exist
     *
     *   @note prefers the exact match first, then the stripped match
     *   @return the tab coordinates/index within the pane
     *----------------------------------------------------------------------------*/
    public static int getTabIndex(JTabbedPane tp, String title, boolean isStripTrailingParens) {
        // An invalid title or an empty pane short-circuits to -1 before any titles are read.
        if (!Strings.isValid(title) || (tp.getTabCount() == 0)) {
            return -1;
        }
        ArrayList<String> titles = getAllTabTitles(tp);
        // exact matching pass first -- highest order of precedence is name most precisely matched with ( number)
        for (int ii = 0; ii < titles.size(); ++ii) {
            // The exact, case-sensitive pass runs over every tab first, so "Log (2)" wins over an
            // earlier "Log (1)" when the caller asks for "Log (2)".
            if (titles.get(ii).equals(title)) {
                return ii;
            }
        }
        // kind of a weak attempt to match with the parens stripped, which is sometimes necessary I guess, because titles can have suffix numbers added in parens
        if (isStripTrailingParens) {
            // Both sides are stripped and compared ignoring case, so with the flag set "log" can
            // match a tab titled "Log (3)"; the first such tab in index order is returned.
            title = Strings.stripTrailingParens(title);
            for (int ii = 0; ii < titles.size(); ++ii) {
                if (Strings.stripTrailingParens(titles.get(ii)).equalsIgnoreCase(title)) {
                    return ii;
                }
            }
        }
        return -1;
    }

    /*-----------------------------------------------------------------------------
     *   gets the index of the given tab, or -1 if doesn't exist
     *
     *   @note prefers the exact match first, then the stripped match
     *   @remark does the work on the event dispatch thread
     *   @todo loop and block?
     *   @return the tab coordinates/index within the pane
     *----------------------------------------------------------------------------*/
    public static int getTabIndex(final JTabbedPane tp, final String title, final boolean isStripTrailingParens,
            boolean isInvokeAndWait) {
        // Only hops threads when asked to and when not already on the event dispatch thread;
        // calling invokeAndWait from that thread itself would throw, so the direct path below
        // covers it.
        if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
            // The lambda cannot assign a local, so the result is carried out through this
            // one-element list.
            final ArrayList<Integer> indecies = new ArrayList();
            try {
                SwingUtilities.invokeAndWait(() -> {
                    indecies.add(getTabIndex(tp, title, isStripTrailingParens));
                });
            } catch (Exception ex) {
                // suppress -- return -1
            }
            // If invokeAndWait failed or was interrupted, nothing was added and the caller gets
            // -1, the same as "not found".
            return indecies.isEmpty() ? -1 : indecies.get(0);
        }
        return getTabIndex(tp, title, isStripTrailingParens);
    }

    /*-----------------------------------------------------------------------------
     *   Gets the currently selected tab's title
     *
     *   @return the tab title
     *----------------------------------------------------------------------------*/
    public static String getSelectedTabTitle(JTabbedPane tp, boolean isStripTrailingParams) {
        if (tp == null)
            return null;
        int index = tp.getSelectedIndex();
        // No selection (including an empty pane) returns null rather than throwing from
        // getTitleAt.
        if (index == -1)
            return null;
        return isStripTrailingParams ? Strings.stripTrailingParens(tp.getTitleAt(index))
                : tp.getTitleAt(index);
    }

    /*-----------------------------------------------------------------------------
     *   Gets the currently selected tab's title
     *
     *   @remark does the work on the event dispatch thread
     *   @return the tab title
     *----------------------------------------------------------------------------*/
    public static String getSelectedTabTitle(final JTabbedPane tp, final boolean isStripTrailingParams,
            boolean isInvokeAndWait) {
        if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
            final ArrayList<String> titles = new ArrayList();
            try {
                SwingUtilities.invokeAndWait(() -> {
                    String tabTitle = getSelectedTabTitle(tp, isStripTrailingParams);
                    // Empty or invalid titles are dropped, so from another thread they come back
                    // as null, unlike the direct call, which returns the title as is.
                    if (Strings.isValid(tabTitle)) {
                        titles.add(tabTitle);
                    }
                });
            } catch (Exception ex) {
                // suppress, return null, or the tab title
            }
            return titles.isEmpty() ? null : titles.get(0);
        }
        return getSelectedTabTitle(tp, isStripTrailingParams);
    }

    /*-----------------------------------------------------------------------------
     *   selects the specified tab
     *
     *   @return true if succeeded
     *----------------------------------------------------------------------------*/
    public static boolean selectTabIndex(JTabbedPane tp, int index) {
        // Only -1 is rejected among negatives; any other negative index is passed on to
        // setSelectedIndex.
        if (tp == null || index == -1 || tp.getTabCount() <= index) {
            return false;
        }
        tp.setSelectedIndex(index);
        return true;
    }

    /*-----------------------------------------------------------------------------
     *   selects the specified tab
     *
     *   @remark does the work on the event dispatch thread
     *   @return true if succeeded
     *----------------------------------------------------------------------------*/
    public static boolean selectTabIndex(final JTabbedPane tp, final int index, boolean isInvokeAndWait) {
        if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
            final ArrayList<Boolean> indicies = new ArrayList();
            try {
                SwingUtilities.invokeAndWait(() -> {
                    indicies.add(selectTabIndex(tp, index));
                });
            } catch (Exception ex) {
                // suppress
            }
            // A failed hop to the event dispatch thread reports false, as if the index were out of
            // range.
            return indicies.isEmpty() ? false : indicies.get(0);
        }
        return selectTabIndex(tp, index);
    }

    /*-----------------------------------------------------------------------------
     *   has a tab with the specified name
     *
     *   @return true if it does
     *----------------------------------------------------------------------------*/
    public static boolean hasTabTitle(JTabbedPane tp, String title, boolean isStripTrailingParens) {
        // Unlike getTabIndex there is no validity check on the title: a null title fails the exact
        // pass, and the stripped pass depends on how stripTrailingParens treats null.
        ArrayList<String> titles = getAllTabTitles(tp);
        // exact matching pass first -- highest order of precedence is name most precisely matched with ( number)
        for (String t : titles) {
            if (t.equals(title)) {
                return true;
            }
        }
        // kind of a weak attempt to match with the parens stripped, which is sometimes necessary I guess, because
        // titles can have suffix numbers added in parens
        if (isStripTrailingParens) {
            title = Strings.stripTrailingParens(title);
            for (String t : titles) {
                if (Strings.stripTrailingParens(t).equalsIgnoreCase(title)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static class HTabbedPaneColorProvider implements JideTabbedPane.ColorProvider {

        /**
         * Any colour passed as null, and a gradient ratio of exactly -1, are replaced by defaults
         * in _init.
         */
        public HTabbedPaneColorProvider(HTabbedPane tabbedPane, Color foregroundSelectedColor,
                Color foregroundColor, Color backgroundSelectedColor, Color backgroundColor, float gradientRatio) {
            m_foregroundSelectedColor = foregroundSelectedColor;
            m_foregroundColor = foregroundColor;
            m_backgroundSelectedColor = backgroundSelectedColor;
            m_backgroundColor = backgroundColor;
            m_gradientRatio = gradientRatio;
            m_tabbedPane = tabbedPane;
            _init();
        }

        /**
         * Every colour starts null here, so _init supplies all of them; the ratio keeps its field
         * default of 0.5.
         */
        public HTabbedPaneColorProvider(HTabbedPane tabbedPane) {
            m_tabbedPane = tabbedPane;
            _init();
        }

        private void _init() {
            m_foregroundSelectedColor = (m_foregroundSelectedColor == null)
                    ? HColorUtils.getLabelForegroundColor(Color.BLACK) : m_foregroundSelectedColor;
            m_foregroundColor = (m_foregroundColor == null) ? HColorUtils.getLabelForegroundColor(Color.BLACK) : m_foregroundColor;
            m_backgroundSelectedColor = (m_backgroundSelectedColor == null) ? Color.WHITE : m_backgroundSelectedColor;
            m_backgroundColor = (m_backgroundColor == null) ? new Color(240, 240, 240) : m_backgroundColor;
            // Only the exact value -1 is treated as "unset"; any other value, even a negative one,
            // is used as given.
            m_gradientRatio = (m_gradientRatio == -1.0f) ? 0.5f : m_gradientRatio;
        }

        @Override public Color getBackgroundAt(int index) {
            // Colours are chosen per call from the current selection, so they follow selection
            // changes without being recomputed.
            if (m_tabbedPane.getSelectedIndex() == index) {
                return m_backgroundSelectedColor;
            }
            return m_backgroundColor;
        }

        @Override public Color getForegroundAt(int index) {
            if (m_tabbedPane.getSelectedIndex() == index) {
                return m_foregroundSelectedColor;
            }
            return m_foregroundColor;
        }

        @Override public float getGradientRatio(int tabIndex) {
            return m_gradientRatio;
        }

        private Color m_foregroundSelectedColor;
        private Color m_foregroundColor;
        private Color m_backgroundSelectedColor;
        private Color m_backgroundColor;
        private float m_gradientRatio = 0.5f;
        private HTabbedPane m_tabbedPane;
    }
}
