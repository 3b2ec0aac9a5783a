package ui.utils.jide;

import com.jidesoft.hints.AbstractListIntelliHints;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.text.JTextComponent;

import ui.frmwork.resource.HResource;
import ui.utils.swing.HIconListSelectionModel;
import ui.utils.swing.list.HList;
import ui.utils.swing.renderer.HIconListRenderer;

/**
 * This class provides a popup for selecting stuff from a list of Strings.
 * <p>
 * The available completions may be set using either a constructor argument or one of the
 * {@code setCompletionList} methods.
 */
public class HListDataIntelliHints<T> extends AbstractListIntelliHints
{

    /**
     * By default, matching ignores case and accepts entries that contain the text anywhere.
     */
    private boolean m_caseSensitive = false;

    private boolean m_contains = true;

    // completionList is displayed,
    private List<String> m_completionList;
    // matchingList, when set, is matched against the typed text instead of completionList
    private List<String> m_matchingList;
    /**
     * Keyed by list entry; these maps are handed to the renderer and the selection model.
     */
    private HashMap<Object, Icon> m_icons;
    private HashMap<Object, Boolean> m_enabled;

    private JList m_list; // the HList created by createList()

    /**
     * Constructor.
     *
     * @param comp           the component
     * @param completionList the completion list of strings
     */
    public HListDataIntelliHints(JTextComponent comp, List<String> completionList)
    {
        this(comp, completionList, null, null, null);
    }

    /**
     * Constructor.
     *
     * @param comp           the component
     * @param completionList the completion list of strings
     * @param matchingList   a list of strings
     * @param icons          hash map of icons
     */
    public HListDataIntelliHints(JTextComponent comp, List<String> completionList,
                                 List<String> matchingList,
                                 HashMap<Object, Icon> icons)
    {
        this(comp, completionList, matchingList, icons, null);
    }

    /**
     * Constructor.
     *
     * @param comp           the component
     * @param completionList the completion list of strings
     * @param matchingList   a list of strings
     * @param icons          hash map of icons
     * @param enabled        the enabled
     */
    public HListDataIntelliHints(JTextComponent comp, List<String> completionList, List<String> matchingList,
                                 HashMap<Object, Icon> icons,
                                 HashMap<Object, Boolean> enabled)
    {
        super(comp);
        _init();
        setCompletionList(completionList, matchingList, icons, enabled);
    }

    // ************* initialize *********************************************************************

    /**
     * Shows the hints and keeps a reference to the hints list.
     */
    private void _init()
    {
        // showHints(true) runs before getList() so that the list exists when the reference is
        // taken. setCompletionList relies on m_list being non-null.
        showHints(true);
        m_list = getList();
    }

    // ****************** get set  ***********************************

    /**
     * Return completion list of strings
     *
     * @return the completion list of strings
     */
    public List<String> getCompletionList()
    {
        return m_completionList;
    }

    /**
     * Return matching list of strings
     *
     * @return a list of strings
     */
    public List<String> getMatchingList()
    {
        return m_matchingList;
    }

    /**
     * Return icons hash map
     *
     * @return hash map of icons
     */
    public HashMap<Object, Icon> getIcons()
    {
        return m_icons;
    }

    /**
     * Return enabled
     *
     * @return the enabled
     */
    public HashMap<Object, Boolean> getEnabled()
    {
        return m_enabled;
    }

    // ************* set completion list methods ****************************************************

    /**
     * Sets completion list
     *
     * @param completionList the list of strings
     */
    public void setCompletionList(List<String> completionList)
    {
        setCompletionList(completionList, null, null, null);
    }

    /**
     * Sets completion list and icons
     *
     * @param completionList the completion list of strings
     * @param icons          hash map of icons
     */
    public void setCompletionList(List<String> completionList, HashMap<Object, Icon> icons)
    {
        setCompletionList(completionList, null, icons, null);
    }

    /**
     * Sets completion list, matchingList, icons
     *
     * @param completionList the completion list of strings
     * @param matchingList   a list of strings
     * @param icons          hash map of icons
     */
    public void setCompletionList(List<String> completionList, List<String> matchingList,
                                  HashMap<Object, Icon> icons)
    {
        setCompletionList(completionList, matchingList, icons, null);
    }

    /**
     * Sets completion list, icons and enabled
     *
     * @param completionList the completion list of strings
     * @param icons          hash map of icons
     * @param enabled        the enabled
     */
    public void setCompletionList(List<String> completionList, HashMap<Object, Icon> icons,
                                  HashMap<Object, Boolean> enabled)
    {
        setCompletionList(completionList, null, icons, enabled);
    }

    /**
     * Sets completion list, matchingList, icons and enabled
     *
     * @param completionList the list of strings
     * @param matchingList   a list of strings
     * @param icons          hash map of icons
     * @param enabled        the enabled
     */
    public void setCompletionList(List<String> completionList, List<String> matchingList,
                                  HashMap<Object, Icon> icons,
                                  HashMap<Object, Boolean> enabled)
    {
        // The held lists are released before clear() so that the caller's lists are not emptied;
        // clear() then resets the list selection before the new ones replace them.
        m_completionList = null;
        m_matchingList = null;
        clear();
        // The renderer is replaced on every call, so icons and enabled flags from an earlier call
        // do not persist. The selection model, however, is only replaced when enabled is non-null.
        m_list.setCellRenderer(new HIconListRenderer(icons, enabled));
        if (enabled != null)
        {
            m_list.setSelectionModel(new HIconListSelectionModel(m_list, enabled));
        }
        m_completionList = completionList;
        m_matchingList = matchingList;
        m_icons = icons;
        m_enabled = enabled;

        // The hints are refreshed only while the field has focus, so a popup does not open for an
        // unfocused field.
        if (getTextComponent() != null && getTextComponent().hasFocus())
        {
            showHints(true);
        }
    }

    // ************* updates methods ****************************************************************

    /**
     * Fills the hints list with the entries matching the given context.
     *
     * @param context the typed text
     * @return true if there is at least one hint
     */
    @Override
    public boolean updateHints(Object context)
    {
        // Blank or whitespace-only text gives no hints and leaves the list data unchanged, so the
        // popup shows nothing for an empty field.
        if (context == null || context.toString().trim().isEmpty())
        {
            return false;
        }

        String s = context.toString();
        if (!isCaseSensitive())
        {
            // The text is lowercased once here, and compare lowercases only the entry, so both
            // sides are compared in lower case.
            s = s.toLowerCase();
        }

        List<String> possibleHints = new ArrayList<String>();
        
        if(getMatchingList()!=null)
        {
                // The counter tracks the index in the completion list that pairs with the current
                // matching entry.
                int counter = 0 ;
               for (String o : getMatchingList())
               {
		   
                    // Entries of the matching list pair with the completion list by index, so the
                    // completion list must be at least as long as the matching list. The
                    // completion entry is the one shown, and a completion entry reached by several
                    // matches is added once.
                    if (compare(s, o) && !possibleHints.contains(m_completionList.get(counter)))
		   {
			possibleHints.add(m_completionList.get(counter));
		  }
                  counter++;
               }

        }
        else
        {
            List<String> list = getCompletionList();
            // No completion list means there is nothing to offer, so no hints.
            if (list == null)
            {
                return false;
            }
		
            for (String o : list)
            {
                if (compare(s, o) && !possibleHints.contains(o))
                {
                    possibleHints.add(o);
                }
            }
            
        }
       
        Object[] objects = possibleHints.toArray();
        setListData(objects);

        // Returning false when nothing matched lets the base class hide the popup instead of
        // showing an empty list.
        return objects.length > 0;
    }

    // ************* compare method *****************************************************************

    /**
     * Checks whether a list entry matches the context, by containment or prefix.
     *
     * @param context the typed text
     * @param o       the list entry
     * @return true if the entry matches
     */
    protected boolean compare(String context, String o)
    {
        boolean match = false;
        // A null entry is treated as an empty string, so it matches nothing except empty text.
        String listEntry = (o == null) ? "" : o;
        int substringLen = context.length();

        // An entry shorter than the typed text can never match, and this guard also keeps the
        // substring call below in range. For example, typing "abc" against the entry "ab" never
        // reaches substring(0, 3).
        if (substringLen <= listEntry.length())
        {
            if (isContains())
            {
                if (!isCaseSensitive())
                {
                    if (listEntry.toLowerCase().contains(context))
                    {
			  
                        match = true;
                    }
                }
                else
                {
                    if (listEntry.contains(context))
                    {
			   
                        match = true;
                    }
                }
            }
            else
            {
                if (!isCaseSensitive())
                {
                    // In prefix mode without case sensitivity, only the first substringLen
                    // characters are compared. For example, "Ab" matches "abcd" because "ab"
                    // equals "Ab" ignoring case.
                    if (context.equalsIgnoreCase(
                        listEntry.substring(0, substringLen)))
                    {
			  
                        match = true;
                    }
                }
                else
                {
                    if (listEntry.startsWith(context))
                    {
			
                        match = true;
                    }
                }
            }
        }
        return match;
    }

    // ************* get-set methods ****************************************************************

    /**
     * @return true if matching is case sensitive
     */
    public boolean isCaseSensitive()
    {
        return m_caseSensitive;
    }

    /**
     * @param caseSensitive whether matching is case sensitive
     */
    public void setCaseSensitive(boolean caseSensitive)
    {
        m_caseSensitive = caseSensitive;
    }

    /**
     * @return true if entries containing the text match, false if only prefixes match
     */
    public boolean isContains()
    {
        return m_contains;
    }

    /**
     * @param contains whether entries containing the text match instead of only prefixes
     */
    public void setContains(boolean contains)
    {
        m_contains = contains;
    }

    /**
     * @param item    the string to look for
     * @param isExact whether the entry must equal the item instead of containing it
     * @return true if the completion list has a matching entry
     */
    public boolean contains(String item, boolean isExact)
    {
        // A completion list that was never set throws here. In the non-exact case, item must also
        // be non-null.
        for (String str : m_completionList)
        {
            if (isExact)
            {
                if (str.equals(item))
                {
                    return true;
                }
            }
            else
            {
                if (str.contains(item))
                {
                    return true;
                }
            }
        }

        return false;
    }

    // ************* overridden methods *************************************************************

    /**
     * Hides the hints popup.
     */
    public void hide()
    {
        super.hideHintsPopup();
    }

    @Override
    protected void hideHintsPopup()
    {
        super.hideHintsPopup();
    }

    /**
     * Clears the lists and the list selection.
     */
    public void clear()
    {
        if (m_completionList != null)
        {
            m_completionList.clear();
        }
        if (m_matchingList != null)
        {
            m_matchingList.clear();
        }
        if (m_list != null)
        {
            // The selection anchor and lead are reset to -1 as well as cleared, so no stale index
            // survives into the next list data.
            m_list.removeAll();
            m_list.getSelectionModel().setAnchorSelectionIndex(-1);
            m_list.getSelectionModel().setLeadSelectionIndex(-1);
            m_list.getSelectionModel().clearSelection();
        }
    }

    /**
     * Creates an HList sized to its entries.
     *
     * @return the hints list
     */
    @Override
    protected JList createList()
    {
        return new HList((HResource) null)
        {
            // no more rows than entries
            @Override
            public int getVisibleRowCount()
            {
                // The visible row count is capped at the entry count. For example, 3 entries with
                // a default of 8 gives 3 rows, so the popup has no blank rows.
                int size = this.getModel().getSize();
                return size < super.getVisibleRowCount() ? size : super.getVisibleRowCount();
            }

            // empty size when there are no entries
            @Override
            public Dimension getPreferredScrollableViewportSize()
            {
                // A zero viewport size keeps an empty list from showing as a blank popup.
                if (getModel().getSize() == 0)
                {
                    return new Dimension(0, 0);
                }
                else
                {
                    return super.getPreferredScrollableViewportSize();
                }
            }
        };
    }

}
