/*
 * Shows strings from one or several name lists in a filterable list, optionally split into named
 * groups, and lets the user pick one or more of them. Each constructor runs the same fixed
 * sequence: normalize the supplied lists into m_nameLists, wrap them in a source list model, build
 * the filterable list view and its search panel, optionally build a description panel, then lay
 * out the content pane. Later steps read fields set by earlier ones, so this order must be kept.
 * The grouped model joins the group lists into one flat index range, and getGroupIndexAt maps a
 * flat index back to its group. Selection changes drive both the description text and whether OK
 * is enabled, and cancelling clears the selection so getSelectedNames then returns null.
 */
package ui.dlg.common;

import com.jidesoft.filter.Filter;
import com.jidesoft.list.AbstractGroupableListModel;
import com.jidesoft.list.FilterableGroupableListModel;
import com.jidesoft.list.FilterableListModel;
import com.jidesoft.list.GroupList;
import com.jidesoft.list.GroupableListModel;
import com.jidesoft.list.QuickGroupableListFilterField;
import com.jidesoft.list.QuickListFilterField;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.swing.PartialLineBorder;
import com.jidesoft.swing.SearchableUtils;
import com.jidesoft.utils.PortingUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;

import ui.data.Selectable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.tclfind.finder.FinderUserAttr;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.list.HList;
import ui.utils.swing.scroll.HScrollPane;

/**
 * Dialog to display a list of values that is can be selected, typically used
 * for attribute name chooser, but derived classes can use it for other
 * selection purpose. Abstract selectable list is used to show the list so that
 * filter can be used for narrowing down the choices.
 */
public class NameChooserDialog extends BaseDialog {
    /**
     * Group header labels; null or empty means one ungrouped list, and getGroupCount then reports
     * 0.
     */
    protected String[] m_groups;
    /**
     * One list per group, in group order, held by reference as supplied; createNameLists always
     * leaves at least one entry, so index 0 is always valid.
     */
    protected ArrayList<AbstractList<String>> m_nameLists;
    /**
     * Both model variants read m_nameLists on every call rather than holding a snapshot of the
     * names.
     */
    protected ListModel m_sourceListModel;
    /**
     * Either a FilterableGroupList or an HList subclass; createFilterListPanel casts it to
     * Filterable, so a replacement view must implement that interface.
     */
    protected JList m_listView;
    protected AbstractSearchablePanel m_listPanel;
    /**
     * Null unless allowDescriptionPanel returns true, and setupUI chooses between the split layout
     * and the plain layout on this.
     */
    protected JComponent m_descriptionPanel;

    /**
     * Null when there is no description panel; updateDescription checks for that before writing.
     */
    private JLabel m_nameLabel;
    private JComponent m_descriptionArea;
    private Color m_borderColor;

    /**
     * Filled only by the constructor that takes user attributes.
     */
    protected ArrayList<String> m_origAttrNames = new ArrayList<>();
    protected ArrayList<FinderUserAttr> m_addedUserAttrs = new ArrayList<>();

    /**
     * Constructor for single group of selection
     */
    public NameChooserDialog(Component parent, String title, AbstractList<String> nameList, int listSelectionMode) {
        // Single-list form: m_groups stays null, so the plain list model is built over
        // m_nameLists.get(0).
        super(parent, title);

        createNameLists(nameList);
        createSourceListModel();
        createFilterListPanel(listSelectionMode);
        createDescriptionPanel();
        setupUI();
    }

    /**
     * Constructor for multiple groups of selection
     */
    public NameChooserDialog(Component parent, String title, String[] groups,
        ArrayList<AbstractList<String>> nameLists, int listSelectionMode) {
        super(parent, title);
        // Must be assigned before createNameLists, which sizes m_nameLists from getGroupCount.
        m_groups = groups;

        createNameLists(nameLists);
        createSourceListModel();
        createFilterListPanel(listSelectionMode);
        createDescriptionPanel();
        setupUI();
    }

    /**
     * Same single-list build as the first constructor, plus copies of the names and user
     * attributes and an Apply/OK/Cancel button set; both lists must be non-null because addAll
     * throws on null.
     */
    public NameChooserDialog(Dialog parent, String title, AbstractList<String> nameList, ArrayList<FinderUserAttr> userAttrList,
                             int listSelectionMode) {
        super(parent, title);

        m_origAttrNames.addAll(nameList);
        m_addedUserAttrs.addAll(userAttrList);

        // Set before setupUI, which relabels m_applyButton to "Add" when it exists.
        setOptionType(BaseDialog.OptionType.APPLY_OK_CANCEL_OPTION);

        createNameLists(nameList);
        createSourceListModel();
        createFilterListPanel(listSelectionMode);
        createDescriptionPanel();
        setupUI();
    }

    /**
     * Returns 0 for both a null and an empty group array, so callers need only test for a positive
     * count.
     */
    public int getGroupCount() {
        return m_groups != null && m_groups.length > 0 ? m_groups.length : 0;
    }

    /**
     * For single name list
     */
    private void createNameLists(AbstractList<String> nameList) {
        // A null input becomes one empty list, so the plain model's get(0) calls never fail.
        m_nameLists = new ArrayList<AbstractList<String>>(1);
        if (nameList == null) {
            m_nameLists.add(new ArrayList<String>());
        } else {
            m_nameLists.add(nameList);
        }
    }

    /**
     * For multiple name lists, one for each group
     */
    private void createNameLists(ArrayList<AbstractList<String>> nameLists) {
        // Extra supplied lists beyond the group count are dropped and missing ones are padded with
        // empty lists, e.g. 3 groups with 2 lists gives 2 supplied lists plus 1 empty list.
        // Without groups, a single flat list is kept, as in the single-list constructor.
        int groupCount = Math.max(getGroupCount(), 1);
        m_nameLists = new ArrayList<AbstractList<String>>(groupCount);
        if (nameLists == null) {
            for (int i = 0; i < groupCount; ++i) {
                m_nameLists.add(new ArrayList<String>());
            }
        } else {
            int count = Math.min(groupCount, nameLists.size());
            for (int i = 0; i < count; ++i) {
                AbstractList<String> nameList = nameLists.get(i);
                // A null entry is replaced with an empty list so the model can call size() on
                // every group.
                if (nameList == null) {
                    nameList = new ArrayList<String>();
                }
                m_nameLists.add(nameList);
            }

            if (m_nameLists.size() < groupCount) {
                for (int i = m_nameLists.size(); i < groupCount; ++i) {
                    m_nameLists.add(new ArrayList<String>());
                }
            }
        }
        // Only checked when assertions are enabled at run time.
        assert m_nameLists.size() == groupCount;
    }


    /**
     * Lays out the list panel, the optional description panel and the reply panel in one GridBag
     * column, and enables OK only if a selection already exists.
     */
    @SuppressWarnings("unused")
    private void setupOldUI() {
        JPanel contentPanel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        int y = 0;
        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
        c.insets.set(0, 0, 0, 0);
        // Only the list row gets vertical weight, so it takes all extra height when the dialog
        // grows.
        c.weightx = 1.0;
        c.weighty = 1.0;
        contentPanel.add(m_listPanel, c);
        ++y;

        if (m_descriptionPanel != null) {
            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
            c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
            c.weightx = 1.0;
            contentPanel.add(m_descriptionPanel, c);
            ++y;
        }

        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
        contentPanel.add(createReplyPanel(), c);

        contentPanel.setPreferredSize(SwingUtils.scaleSize(new Dimension(300, 400)));

        setContentPane(contentPanel);
        m_okButton.setEnabled(!m_listView.isSelectionEmpty());
    }

    /**
     * With a description panel, the list and a scrolled description sit in a vertical split;
     * without one the list fills the center. The reply panel always goes south, and the preferred
     * size is 300x400 scaled for the display.
     */
    private void setupUI() {
        final JPanel contentPanel = new JPanel(new BorderLayout());
        if (m_descriptionPanel!=null) {
            HSplitPane splitPane = new HSplitPane(JSplitPane.VERTICAL_SPLIT);
            splitPane.add(m_listPanel);

            HScrollPane scrollPane = new HScrollPane(m_descriptionPanel);
            Border innerBorder = HBorderUtils.createScrollPaneBorder();
            scrollPane.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(2, 6, 2, 6), innerBorder));
            splitPane.add(scrollPane);

            splitPane.setShowGripper(true);
            splitPane.setProportionalLayout(true);

            // One proportion covers the two panes: 0.7 of the height goes to the list and the rest
            // to the description.
            double[] props = new double[1];
            props[0] = 0.7;
            splitPane.setProportions(props);
            contentPanel.add(splitPane, BorderLayout.CENTER);
        } else
            contentPanel.add(m_listPanel, BorderLayout.CENTER);

        contentPanel.add(createReplyPanel(), BorderLayout.SOUTH);
        contentPanel.setPreferredSize(SwingUtils.scaleSize(new Dimension(300, 400)));

        setContentPane(contentPanel);

        if (m_applyButton != null) {
            m_applyButton.setText("Add");
        }
    }

    /**
     * Walks the groups, giving each a flat range [low, high); empty groups add nothing to the
     * range. For group sizes 2, 0, 3 the ranges are [0,2) and [2,5), so index 3 gives group 2.
     * Indexes outside every range fall back to group 0.
     */
    protected int getGroupIndexAt(int index) {
        int groupCount = getGroupCount();
        int low = 0;
        int high = 0;
        for (int i = 0; i < groupCount; ++i) {
            low = high;
            AbstractList<String> nameList = m_nameLists.get(i);
            if (nameList.size() > 0) {
                high = low + nameList.size();
                if (index >= low && index < high) {
                    return i;
                }
            }
        }
        return 0;
    }

    protected void createSourceListModel() {
        // With groups, the model exposes group headers; otherwise only the first list is shown.
        if (getGroupCount() > 0) {
            m_sourceListModel = new AbstractGroupableListModel() {
                @Override
                public int getSize() {
                    // Loops over m_groups.length, which matches m_nameLists.size() because
                    // createNameLists padded or trimmed the lists to the group count.
                    int totalSize = 0;
                    for (int i = 0; i < m_groups.length; ++i) {
                        totalSize += m_nameLists.get(i).size();
                    }
                    return totalSize;
                }

                @Override
                public Object getElementAt(int index) {
                    // Uses the same range walk as getGroupIndexAt and returns the element at
                    // offset index - low within the matching group, or null when the index is out
                    // of range.
                    int low = 0;
                    int high = 0;
                    for (int i = 0; i < m_groups.length; ++i) {
                        low = high;
                        AbstractList<String> nameList = m_nameLists.get(i);
                        if (nameList.size() > 0) {
                            high = low + nameList.size();
                            if (index >= low && index < high) {
                                return nameList.get(index - low);
                            }
                        }
                    }
                    return null;
                }

                public Object getGroupAt(int index) {
                    int groupIndex = getGroupIndexAt(index);
                    return m_groups[groupIndex];
                }

                public Object[] getGroups() {
                    return m_groups;
                }
            };
        } else {
            m_sourceListModel = new AbstractListModel() {
                public int getSize() {
                    return m_nameLists.get(0).size();
                }

                public Object getElementAt(int i) {
                    return m_nameLists.get(0).get(i);
                }
            };
        }
    }

    /**
     * The grouped branch puts a QuickGroupableListFilterField over the source model and shows its
     * filtered display model in a FilterableGroupList. The flat branch uses an HList, which
     * supplies its own filter field. Both branches then share the selection mode, search panel,
     * scroll pane and selection listener.
     */
    protected void createFilterListPanel(int listSelectionMode) {
        QuickListFilterField filterField = null;
        if (m_sourceListModel instanceof GroupableListModel) {
            QuickGroupableListFilterField groupableListFilterField = new QuickGroupableListFilterField(m_sourceListModel);

            FilterableGroupableListModel filterDisplayModel =
                    (FilterableGroupableListModel) groupableListFilterField.getDisplayListModel();
            // The list shows the filtered display model, so typing in the field narrows the
            // visible rows.
            FilterableGroupList groupList = new FilterableGroupList(filterDisplayModel);
            // Linking the field here makes the Filterable methods act on this field's display
            // model instead of creating a new empty field.
            groupList.setFilterField(groupableListFilterField);

            // Group headers are drawn bold with a partial light-gray line border. Under the
            // upgraded look and feel the background matches the list; otherwise headers get a
            // light-gray background with white text.
            groupList.setGroupCellRenderer(new DefaultListCellRenderer() {
                @Override
                public Component getListCellRendererComponent(JList list, Object value, int index,
                                                              boolean isSelected, boolean cellHasFocus) {
                    JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
                                                                               cellHasFocus);

                    if (HSystem.upgradeLookAndFeel())
                        label.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
                    else
                        label.setBackground(isSelected ? list.getSelectionBackground() : Color.LIGHT_GRAY);

                    if (!HSystem.upgradeLookAndFeel()) {
                        label.setForeground(Color.WHITE);
                    }

                    label.setFont(label.getFont().deriveFont(Font.BOLD));
                    label.setBorder(BorderFactory.createCompoundBorder(
                            new PartialLineBorder(Color.LIGHT_GRAY.brighter(), 1, 2),
                            SwingUtils.createEmptyBorder(2, 6, 2, 2)));
                    return label;
                }
            });

            m_listView = groupList;
            filterField = groupableListFilterField;
        } else {
            String tip = "Name chooser list";
            m_listView = new HList(m_sourceListModel, RDIResource.NameChooserDialog_NAME_CHOOSER_LIST) {
                @Override
                public void searchTextChanged(PropertyChangeEvent e) {
                    // A change to the filter text refreshes the description from whatever is now
                    // selected.
                    updateDescription((JList) this);
                }
            };
            filterField = ((HList) m_listView).getFilterField();
        }
        if (filterField != null) {
            filterField.setHintText("Type to filter properties");
        }

        m_listView.setSelectionMode(listSelectionMode);
        // FilterableGroupList returns -1 from getNextMatch, so keystrokes on the list go to this
        // searchable rather than to JList's prefix jump.
        SearchableUtils.installSearchable(m_listView);

        // The panel's search area works through the list's Filterable interface, which both list
        // variants are cast to.
        m_listPanel = new AbstractSearchablePanel(RDIResource.NameChooserDialog_NAME_CHOOSER_LIST) {
            @Override
            public Filterable getFilterable() {
                return (Filterable) m_listView;
            }
        };
        m_listPanel.setSearchPanelShowing(true);
        // Puts the initial focus on the filter text field so the user can type right away.
        requestFocusOn(((Filterable)m_listView).getFilterField().getTextField());

        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(new HEmptyBorder(2, 6, 2, 6));
        JScrollPane scroll = new HScrollPane(m_listView);
        // Painting the viewport in the list's color keeps the empty space below the last row from
        // showing a different color.
        scroll.getViewport().setBackground(m_listView.getBackground());
        panel.add(scroll);
        m_listPanel.add(panel);

        m_listView.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Ignoring adjusting events means the description and the OK button update once
                // per finished selection change, not on every drag step.
                if (e.getValueIsAdjusting()) {
                    return;
                }

                updateDescription(m_listView);
                // OK stays disabled while nothing is selected, so confirming always returns at
                // least one name.
                m_okButton.setEnabled(!m_listView.isSelectionEmpty());
            }
        });
    }

    /**
     * Subclasses return true to get a description panel; the default dialog has none.
     */
    protected boolean allowDescriptionPanel() {
        return false;
    }

    protected void createDescriptionPanel() {
        if (!allowDescriptionPanel()) {
            m_nameLabel = null;
            m_descriptionArea = null;
            m_descriptionPanel = null;
            return;
        }

        m_nameLabel = new HLabel();
        m_nameLabel.setFont(getFont().deriveFont(Font.BOLD));

        m_descriptionArea = createDescriptionArea();
        // Must come after the label and area exist, because resetDescription writes into both.
        resetDescription();

        PortingUtils.removeFocus(m_nameLabel);
        PortingUtils.removeFocus(m_descriptionArea);

        m_descriptionPanel = new JPanel(new BorderLayout());
        m_descriptionPanel.add(m_nameLabel, BorderLayout.PAGE_START);
        m_descriptionPanel.add(m_descriptionArea, BorderLayout.CENTER);
    }

    /**
     * Overridden by derived class to customize description area
     *
     * @return description area
     */
    protected JComponent createDescriptionArea() {
        // updateDescription writes text only into a JTextComponent, so an overriding area must be
        // one to show descriptions.
        MultilineLabel descriptionArea = new MultilineLabel();
        descriptionArea.setRows(3);
        return descriptionArea;
    }
    
    /**
     * Get default name used when nothing is selected
     *
     * @return default name
     */
    protected String getDefaultName() {
        return "(Name)";
    }

    /**
     * Get default description used when nothing is selected
     *
     * @return default description
     */
    protected String getDefaultDescription() {
        return "(Description)";
    }

    /**
     * Get description from selected name
     *
     * @return description
     */
    protected String getDescription(String name) {
        // Returns null by default, which clears the description text for any name unless a
        // subclass overrides it.
        return null;
    }

    protected void resetDescription() {
        updateDescription(getDefaultName(), getDefaultDescription());
    }

    /**
     * Uses JList's getSelectedValue, the first selected item, so with several selected only the
     * lowest-index name is described. With no selection or no list, the defaults are shown.
     */
    protected void updateDescription(JList listView) {
        if (listView != null) {
            Object obj = listView.getSelectedValue();
            if (obj != null) {
                updateDescription(obj.toString());
            } else {
                resetDescription();
            }
        } else {
            resetDescription();
        }
    }

    protected void updateDescription(String name) {
        updateDescription(name, getDescription(name));
    }

    /**
     * Both targets are checked because either can be null when the description panel is turned
     * off.
     */
    private void updateDescription(String name, String description) {
        if (m_nameLabel != null) {
            m_nameLabel.setText(name);
        }
        if (m_descriptionArea instanceof JTextComponent) {
            ((JTextComponent) m_descriptionArea).setText(description);
        }
    }

    @Override
    public void onCancel() {
        // clear selection when user cancels the dialog
        // some client may use this to determine user cancels the dialog
        m_listView.clearSelection();
        super.onCancel();
    }

    /**
     * Returns null when nothing is selected, including after cancel; otherwise copies the selected
     * values, in list order, into a String array.
     */
    public String[] getSelectedNames() {
        if (m_listView.isSelectionEmpty()) {
            return null;
        }
        Object[] selVals = m_listView.getSelectedValuesList().toArray();
        String[] selectedNames = new String[selVals.length];
        System.arraycopy(selVals, 0, selectedNames, 0, selVals.length);
        return selectedNames;
    }

    @Override
    public boolean checkBackgroundProgressBar() {
        // Reports false without asking the base class unless a long task is actually running.
        if (!HSystem.isLongTaskReallyRunning()) {
            return false;
        }
        return super.checkBackgroundProgressBar();
    }

    /**
     * A GroupList adapted to Filterable: every filter operation goes to the display model of its
     * quick filter field, after checking that the model is present.
     */
    class FilterableGroupList extends GroupList implements Filterable<QuickListFilterField, ListModel<Object>> {

        private QuickGroupableListFilterField m_quickFilterField;

        public FilterableGroupList(GroupableListModel dataModel) {
            super(dataModel);
        }

        @Override
        public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
            // No prefix matching; filtering is done through the filter field
            return -1;
        }

        public void setFilterField(QuickGroupableListFilterField filterField) {
            m_quickFilterField = filterField;
        }

        @Override
        public QuickListFilterField getFilterField() {
            // Lazily creates a field when none was linked; the null checks below cover a field
            // without a display model.
            if (m_quickFilterField == null) {
                m_quickFilterField = new QuickGroupableListFilterField();
            }
            return m_quickFilterField;
        }

        @Override
        public void addFilter(Filter filter) {
            if (getFilterField().getDisplayListModel() != null) {
                getFilterField().getDisplayListModel().addFilter(filter);
            }
        }

        @Override
        public void removeFilter(Filter filter) {
            if (getFilterField().getDisplayListModel() != null) {
                getFilterField().getDisplayListModel().removeFilter(filter);
            }
        }

        @Override
        public void clearFilters() {
            if (getFilterField().getDisplayListModel() != null) {
                getFilterField().getDisplayListModel().clearFilters();
            }
        }

        @Override
        public void setFiltersApplied(boolean apply) {
            FilterableListModel filteredModel = getFilterField().getDisplayListModel();
            if (filteredModel != null) {
                filteredModel.setFiltersApplied(apply);
            }
        }

        @Override
        public void searchTextChanged(PropertyChangeEvent evt) {
            // Only the searchText property restores the hint, and only once the text is empty.
            if (evt.getPropertyName().equals("searchText")) {
                // Restore the hint once the search text is cleared
                String text = getFilterField().getTextField().getText();
                if (text == null || text.isEmpty()) {
                    m_quickFilterField.setHintText("Type to filter properties");
                }
            }
            // Runs for every property change, so the description always follows the current
            // selection.
            updateDescription(this);
        }

        @Override
        public int getMatchCount() {
            // Counts the rows of the filtered display model; 0 when no such model exists.
            FilterableListModel filteredModel = getFilterField().getDisplayListModel();
            return filteredModel != null ? filteredModel.getSize() : 0;
        }

        @Override
        public Collection<Selectable> filterChildren(Selectable parentSelectable) {
            // Returns null because this list has no child items to filter.
            return null;
        }
    }
}
