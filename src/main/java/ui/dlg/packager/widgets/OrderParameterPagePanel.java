/*
 * Shows the groups and ungrouped parameters of one wizard page as a single list, lets the user
 * reorder them, and writes the chosen order back to the component's user parameters.
 * updateFromCore builds a ParameterOrderListModel and wraps it in a SortableListModel that orders
 * rows by each entry's order value. Because displayed rows and model indices can differ, every
 * move, edit and un-group maps the selected row through getActualIndex first. normalizeListOrders
 * then renumbers entries to their displayed rows. On a forward transition, transition turns each
 * row's position into a stored parameter order, between EventGate.prevent and EventGate.allow.
 */
package ui.dlg.packager.widgets;

import com.jidesoft.list.ListModelWrapperUtils;
import com.jidesoft.list.ListUtils;
import com.jidesoft.list.SortableListModel;
import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.coregen.EventGate;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.UserParameter;
import ui.dlg.packager.generated.UserParameterProperties;
import ui.dlg.packager.utils.GUILayoutUtils;
import ui.dlg.packager.utils.LineBorderPanel;
import ui.dlg.packager.utils.WizardPageHelper;
import ui.dlg.packager.widgets.datamodels.ParameterOrderListModel;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.list.HList;

/**
 * Order the parameters and groups on a page with the move buttons.
 */
public class OrderParameterPagePanel extends LineBorderPanel {
    /**
     * Display name of page.
     */
    private final String m_currentPage;

    /**
     * Group name for parameters listed as individual rows rather than under a group entry;
     * un-grouping moves parameters into this group.
     */
    private final static String STR_UNGROUPED = "UnGrouped";

    /**
     * After updateFromCore the list model is a SortableListModel over a ParameterOrderListModel;
     * getModel and getSortableModel unwrap these layers.
     */
    private JList m_orderedList;
    private HButton m_groupButton;
    private HButton m_editButton;
    private HButton m_unGroupButton;
    private HButton m_moveTop;
    private HButton m_moveUp;
    private HButton m_moveDown;
    private HButton m_moveBottom;

    /**
     * Constructor, creates UI components, add listeners.
     */
    public OrderParameterPagePanel(final String currentPage) {
        // Must run before the listener is added, because it creates m_orderedList.
        initComponents();
        m_currentPage = currentPage;
        // Every selection change recomputes which buttons are enabled.
        m_orderedList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(final ListSelectionEvent listSelectionEvent) {
                updateButtons();
            }
        });
    }

    /**
     * Move buttons depend on the selected row's position; Group, Edit and Un-Group depend on
     * whether that row is a group. With 3 rows and row 0 selected: i = 0 and size = 2, so Top and
     * Up are disabled while Down and Bottom are enabled.
     */
    private void updateButtons() {
        final int i = m_orderedList.getSelectedIndex();
        // Holds the last valid row index, not the row count.
        final int size = getModel().getSize() - 1;
        final boolean isEmpty = m_orderedList.isSelectionEmpty();
        m_moveTop.setEnabled(i > 0 && !isEmpty);
        m_moveUp.setEnabled(i > 0 && !isEmpty);
        m_moveDown.setEnabled(i < size && !isEmpty);
        m_moveBottom.setEnabled(i < size && !isEmpty);
        // The group check needs the index in the underlying model, not the displayed row.
        final int actualIndexAt = ListModelWrapperUtils.getActualIndexAt(m_orderedList.getModel(), i,
                ParameterOrderListModel.class);
        final boolean isSelectedIndexAGroup = getModel().isElementAGroup(actualIndexAt);
        m_groupButton.setEnabled(!isSelectedIndexAGroup);
        m_editButton.setEnabled(isSelectedIndexAGroup);
        m_unGroupButton.setEnabled(isSelectedIndexAGroup);
    }

    /**
     * {@InheritDoc}
     */
    @Override
    public void updateFromCore(final IPComponentDefinition component) {
        // A null component leaves the current list model unchanged.
        if (component == null) {
            return;
        }

        // recreate ParameterInfo objects off the UserParameter objects
        // for this page
        final ParameterOrderListModel actualListModel = new ParameterOrderListModel();
        // Parameters in the "UnGrouped" group and parameters fetched with an empty group name both
        // become individual rows.
        final ArrayList<UserParameter> unGroupedParametersOnPage = GUILayoutUtils.getParametersOnPage(component,
                m_currentPage, STR_UNGROUPED);
        unGroupedParametersOnPage.addAll(GUILayoutUtils.getParametersOnPage(component, m_currentPage, ""));
        final ArrayList<String> parameterGroups = GUILayoutUtils.getGroupNamesOnPage(component, m_currentPage);
        // Each named group except "UnGrouped" becomes one group entry carrying that group's order
        // on this page. Its member parameters are not listed separately.
        for (final String groupName : parameterGroups) {
            if (!groupName.contentEquals(STR_UNGROUPED)) {
                final GUILayoutUtils.ParameterInfo parameterInfo = GUILayoutUtils.createGroup(groupName,
                        GUILayoutUtils.getGroupOrderOfGroup(component, m_currentPage, groupName));
                actualListModel.addElement(parameterInfo);
            }
        }

        for (final UserParameter parameter : unGroupedParametersOnPage) {
            actualListModel.addElement(parameter);
        }

        // Compares two ParameterInfo entries by getOrder. It returns 0 for equal orders, or when
        // either object is not a ParameterInfo.
        final SortableListModel sortableListModel = new SortableListModel(actualListModel) {

            @Override
            protected int compare(final Object o, final Object o1) {
                if (o instanceof GUILayoutUtils.ParameterInfo) {
                    if (o1 instanceof GUILayoutUtils.ParameterInfo) {
                        final GUILayoutUtils.ParameterInfo p1 = (GUILayoutUtils.ParameterInfo) o;
                        final GUILayoutUtils.ParameterInfo p2 = (GUILayoutUtils.ParameterInfo) o1;
                        if (p1.getOrder() > p2.getOrder()) {
                            return 1;
                        } else if (p1.getOrder() < p2.getOrder()) {
                            return -1;
                        }
                    }
                }
                return 0;
            }
        };
        // Sorting here decides display order; the order in which groups and parameters were added
        // above does not.
        sortableListModel.sort(1);
        m_orderedList.setModel(sortableListModel);
        // Renumbers entries to their displayed rows. For example, entries with orders 3, 5 and 7
        // shown as rows 0, 1 and 2 get orders 0, 1 and 2, so later moves and the write-back in
        // transition work with dense positions.
        normalizeListOrders();
    }

    /**
     * {@InheritDoc}
     */
    @Override
    public void transition(final WizardPageHelper.TransitionType transition) {
        // Cancelling or exiting writes nothing back.
        if (WizardPageHelper.TransitionType.isCancelOrExit(transition)) {
            return;
        }
        final IPComponentDefinition component = getComponentObj();
        if (component == null) {
            return;
        }
        // All order writes below happen between prevent and allow.
        EventGate.prevent();
        //iterate over everything in the list, writing the list order
        // back to the UserParameters
        final ParameterOrderListModel actualListModel = getModel();
        // Walks the underlying model in index order. Each entry's position comes from its own
        // order value, so the loop order does not affect the result.
        for (int i = 0; i < actualListModel.getSize(); i++) {
            final GUILayoutUtils.ParameterInfo parameterInfo = actualListModel.get(i);
            final String parameterName = parameterInfo.getID();
            final String parameterDisplayName = parameterInfo.getDisplayName();
            // A "GROUP" ID marks a group entry, and its display name is the group name. Each
            // member keeps its individual order, while its page and group position are replaced,
            // so moving a group keeps the order of its members.
            if (parameterName.contentEquals("GROUP")) {
                final ArrayList<UserParameter> parametersInGroup = GUILayoutUtils.getParametersOnPage(component,
                        m_currentPage, parameterDisplayName);
                for (final UserParameter parameter : parametersInGroup) {
                    final GUILayoutUtils.ParameterOrder oldOrder =
                            new GUILayoutUtils.ParameterOrder(parameter.getOrder());
                    final GUILayoutUtils.ParameterOrder newOrder = new GUILayoutUtils.ParameterOrder(
                            GUILayoutUtils.getPageNumber(getComponentObj(), m_currentPage),
                            parameterInfo.getOrder(),
                            oldOrder.getIndividualOrder()
                    );
                    // Writes only when the combined order actually changed.
                    if (oldOrder.getParameterOrder() != newOrder.getParameterOrder()) {
                        UserParameterProperties.setOrder(parameter, newOrder.getParameterOrder());
                    }
                }
            } else {
                // An individual row gets individual order 0; a name with no matching parameter is
                // skipped.
                final UserParameter parameter = component.getUserParameter(parameterName);
                if (parameter != null) {
                    final GUILayoutUtils.ParameterOrder oldOrder =
                            new GUILayoutUtils.ParameterOrder(parameter.getOrder());
                    GUILayoutUtils.ParameterOrder newOrder = new GUILayoutUtils.ParameterOrder(
                            GUILayoutUtils.getPageNumber(getComponentObj(), m_currentPage),
                            parameterInfo.getOrder(),
                            0);
                    if (oldOrder.getParameterOrder() != newOrder.getParameterOrder()) {
                        UserParameterProperties.setOrder(parameter, newOrder.getParameterOrder());
                    }
                }
            }
        }
        EventGate.allow();
    }

    //UI stuff goes here
    private void m_moveTopActionPerformed() {
        // Moves the row to the top by repeated swaps with the row above. For example, row 3 goes
        // 3→2, 2→1, 1→0. Indices are remapped at each step because each move can change the
        // mapping.
        final int selectedRow = m_orderedList.getSelectedIndex();
        // The selection is saved before the moves and restored afterwards.
        final int[] saved = ListUtils.saveSelection(m_orderedList);
        for (int i = selectedRow; i > 0; i--) {
            getModel().moveRow(getActualIndex(i), getActualIndex(i - 1));
        }
        ListUtils.loadSelection(m_orderedList, saved);
    }

    private void m_moveUpActionPerformed() {
        // Relies on updateButtons disabling Up at row 0 and when nothing is selected. The
        // selection follows the row it moved.
        final int i = m_orderedList.getSelectedIndex();
        getModel().moveRow(getActualIndex(i), getActualIndex(i - 1));
        m_orderedList.setSelectedIndex(i - 1);
    }

    private void m_moveDownActionPerformed() {
        final int i = m_orderedList.getSelectedIndex();
        // Relies on Down being disabled on the last row.
        getModel().moveRow(getActualIndex(i), getActualIndex(i + 1));
        m_orderedList.setSelectedIndex(i + 1);
    }

    private void m_moveBottomActionPerformed() {
        final int selectedRow = m_orderedList.getSelectedIndex();
        final int saved[] = ListUtils.saveSelection(m_orderedList);
        // Last row index; the loop stops once the row has reached it.
        final int end = getModel().getSize() - 1;
        for (int i = selectedRow; i < end; i++) {
            getModel().moveRow(getActualIndex(i), getActualIndex(i + 1));
        }
        ListUtils.loadSelection(m_orderedList, saved);
    }

    private void m_groupButtonActionPerformed() {
        boolean allowGrouping = false;
        // Grouping is allowed if any entry is not a group. The scan covers every entry, so display
        // order does not matter.
        for (int i = 0; i < getModel().getSize(); i++) {
            if (!getModel().isElementAGroup(i)) {
                allowGrouping = true;
            }
        }
        if (allowGrouping) {
            // Leaves this page through firePageChange so the user can build a new group.
            firePageChange(true);
        } else {
            // With nothing left to group, the button is disabled and an information dialog
            // explains why.
            m_groupButton.setEnabled(false);
            final String msg = "There are no parameters left to group on this page.";

            HOptionPane.showMessageDialog(this, msg, "No Parameters Left to Group", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void m_editButtonActionPerformed() {
        final int i = m_orderedList.getSelectedIndex();
        // Passes the selected group's display name to firePageChange so that group can be edited.
        final GUILayoutUtils.ParameterInfo selectedInfo = getModel().get(getActualIndex(i));
        firePageChange(selectedInfo.getDisplayName());
    }

    private void m_unGroupButtonActionPerformed() {
        final int i = m_orderedList.getSelectedIndex();
        // Starts numbering at the row count before removal, so the former members get positions
        // after every existing entry. For example, with 4 rows, members get positions 4, 5 and so
        // on.
        int newOrder = getModel().getSize();
        // The group row is removed from the model, but its members are still looked up by the
        // group name on the component.
        final String groupName = getModel().remove(getActualIndex(i)).getDisplayName();
        EventGate.prevent();
        // The member list is fetched before the loop moves each member into the ungrouped group.
        final ArrayList<UserParameter> parametersInGroup = GUILayoutUtils.getParametersOnPage(getComponentObj(),
                m_currentPage, groupName);
        for (final UserParameter parameter : parametersInGroup) {
            // change group from individual group to unGrouped
            final GUILayoutUtils.ParameterGroup newGroup = new GUILayoutUtils.ParameterGroup(m_currentPage, STR_UNGROUPED);
            // Reassigns the parameter to this page's "UnGrouped" group.
            newGroup.updateTclValues(parameter);
            // replace order with newOrder
            UserParameterProperties.setOrder(parameter, new GUILayoutUtils.ParameterOrder(
                    GUILayoutUtils.getPageNumber(getComponentObj(), m_currentPage),
                    newOrder++,
                    0).getParameterOrder());
            // add individual parameters to ungrouped group
            getModel().addElement(getComponentObj().getUserParameter(parameter.getName()));
        }
        EventGate.allow();
        //resort since we added parameter without updating the UI
        getSortableModel().resort();
        // Resort, then renumber, so the appended parameters fit into the dense row order.
        normalizeListOrders();
        // Refreshes the list, because rows were added and removed outside the selection-driven
        // updates.
        m_orderedList.updateUI();
        updateButtons();
    }

    /**
     * Renumbers the orders of the list elements to match their displayed positions.
     */
    private void normalizeListOrders() {
        // Goes through displayed rows and sets each underlying entry's order to its row number.
        // The resort that follows keeps the display stable while making orders and positions
        // agree.
        for (int i = 0; i < getModel().getSize(); i++) {
            final int actualIndex = getActualIndex(i);
            final GUILayoutUtils.ParameterInfo parameterInfo = getModel().get(actualIndex);
            parameterInfo.setOrder(i);
        }
        getSortableModel().resort();
        updateButtons();
    }

    /**
     * Returns the underlying parameter order model of the list.
     * @return actual list model
     */
    private ParameterOrderListModel getModel() {
        // Unwraps the sortable layer to reach the ParameterOrderListModel that holds the entries
        // and does moveRow.
        return (ParameterOrderListModel) ListModelWrapperUtils.getActualListModel(m_orderedList.getModel(),
                ParameterOrderListModel.class);
    }

    /**
     * Returns the sortable model of the list.
     * @return sortable model
     */
    private SortableListModel getSortableModel() {
        // The sortable wrapper is needed for resort after orders change.
        return (SortableListModel) ListModelWrapperUtils.getActualListModel(m_orderedList.getModel(),
                SortableListModel.class);
    }

    /**
     * Maps a displayed row to its index in the underlying model.
     * @param i displayed row
     * @return index in the underlying model
     */
    private int getActualIndex(final int i) {
        // Converts a displayed row to the underlying model index; move and edit actions call this
        // before touching the model.
        return ListModelWrapperUtils.getActualIndexAt(m_orderedList.getModel(), i, ParameterOrderListModel.class);
    }

    //UI initialization
    private void initComponents()
    {
        // The list sits in a scroll pane in the centre; the button bar below holds a 1x3 grid for
        // Group, Edit and Un-Group next to a 1x4 grid of move buttons.
        final JideScrollPane m_listScrollPanel = new JideScrollPane();
        final String tip = "Order parameter page ordered list";
        m_orderedList = new HList<Object>(
                PAResourceOtoP.OrderParameterPagePanel_ORDER_PARAMETER_PAGE_ORDERED_LIST
        );
        final JPanel m_buttonPanel = new JPanel();
        final JPanel m_actionButtonPanel = new JPanel();
        m_groupButton = new HButton(PAResourceOtoP.OrderParameterPagePanel_GROUP
        );
        m_editButton = new HButton(PAResourceOtoP.OrderParameterPagePanel_EDIT
        );
        m_unGroupButton = new HButton(PAResourceOtoP.OrderParameterPagePanel_UN_GROUP
        );
        final JPanel m_moveButtonPanel = new JPanel();
        // Move buttons are created without an icon; their icons are set further down, where their
        // listeners are attached.
        m_moveTop = new HButton((Icon) null,
                "Move top",
                PAResourceOtoP.OrderParameterPagePanel_MOVE_TOP);
        m_moveUp = new HButton((Icon) null,
                "Move up",
                PAResourceOtoP.OrderParameterPagePanel_MOVE_UP);
        m_moveDown = new HButton((Icon) null,
                "Move down",
                PAResourceOtoP.OrderParameterPagePanel_MOVE_DOWN);
        m_moveBottom = new HButton(
                (Icon) null,
                "Move bottom",
                PAResourceOtoP.OrderParameterPagePanel_MOVE_BOTTOM);

        setLayout(new BorderLayout());

        m_listScrollPanel.setViewportView(m_orderedList);

        add(m_listScrollPanel, BorderLayout.CENTER);

        // LINE_AXIS places the action button grid to the left of the move button grid.
        m_buttonPanel.setLayout(new BoxLayout(m_buttonPanel, BoxLayout.LINE_AXIS));

        m_actionButtonPanel.setBorder(new HEmptyBorder(5, 5, 5, 5));
        m_actionButtonPanel.setLayout(new GridLayout(1, 3));

        m_groupButton.setText("Group",
                PAResourceOtoP.OrderParameterPagePanel_GROUP);
        HToolTipUtils.setToolTipText(m_groupButton, PAResourceOtoP.OrderParameterPagePanel_GROUP);
        // Each button forwards to its matching handler method.
        m_groupButton.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent evt) {
                m_groupButtonActionPerformed();
            }
        });

        m_actionButtonPanel.add(m_groupButton);

        m_editButton.setText("Edit",
                PAResourceOtoP.OrderParameterPagePanel_EDIT);
        HToolTipUtils.setToolTipText(m_editButton, PAResourceOtoP.OrderParameterPagePanel_EDIT);
        m_editButton.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent evt) {
                m_editButtonActionPerformed();
            }
        });

        m_actionButtonPanel.add(m_editButton);

        m_unGroupButton.setText("Un-Group",
                PAResourceOtoP.OrderParameterPagePanel_UN_GROUP);
        HToolTipUtils.setToolTipText(m_unGroupButton, PAResourceOtoP.OrderParameterPagePanel_UN_GROUP);
        m_unGroupButton.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent evt) {
                m_unGroupButtonActionPerformed();
            }
        });

        m_actionButtonPanel.add(m_unGroupButton);

        m_buttonPanel.add(m_actionButtonPanel);

        m_moveButtonPanel.setBorder(new HEmptyBorder(5, 5, 5, 5));
        m_moveButtonPanel.setLayout(new GridLayout(1, 4));

        // Each move button gets its icon and a listener that calls the matching move handler.
        m_moveTop.setIcon(HIcon.MOVETO_TOP.getIcon());
        m_moveTop.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent evt) {
                m_moveTopActionPerformed();
            }

        });

        m_moveButtonPanel.add(m_moveTop);

        m_moveUp.setIcon(HIcon.MOVE_UP.getIcon());
        m_moveUp.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent evt) {
                m_moveUpActionPerformed();
            }

        });

        m_moveButtonPanel.add(m_moveUp);

        m_moveDown.setIcon(HIcon.MOVE_DOWN.getIcon());
        m_moveDown.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent evt) {
                m_moveDownActionPerformed();
            }

        });

        m_moveButtonPanel.add(m_moveDown);

        m_moveBottom.setIcon(HIcon.MOVETO_BOTTOM.getIcon());
        m_moveBottom.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent evt) {
                m_moveBottomActionPerformed();
            }

        });

        m_moveButtonPanel.add(m_moveBottom);

        m_buttonPanel.add(m_moveButtonPanel);

        // The combined button bar is placed below the list.
        add(m_buttonPanel, BorderLayout.SOUTH);

    }

}
