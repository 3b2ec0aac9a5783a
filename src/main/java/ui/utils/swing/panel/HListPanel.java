package ui.utils.swing.panel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.list.HList;

/**
 * An editable list under a title: Add (or an Add menu), Edit, Remove, Move Up and Move Down
 * buttons beside it, and extra buttons of the subclass below. Subclasses say which buttons show
 * and what Add and Edit do; {@link #init()} builds the panel.
 */
public abstract class HListPanel extends HPanel {

    private final String m_title;
    private final HResource m_resource;
    private DefaultListModel<Object> m_listModel;
    private HList<Object> m_list;
    private JScrollPane m_scrollPane;
    private HToolBarButton m_addButton;
    private HToolBarButton m_editButton;
    private HToolBarButton m_removeButton;
    private HToolBarButton m_upButton;
    private HToolBarButton m_downButton;
    private JPanel m_eastButtonPanel;
    private HDefaultOverlayable m_overlayable;

    /**
     * Nothing is built here. Subclasses call init(), which relies on the overridable hooks below,
     * once those hooks are ready.
     */
    protected HListPanel(String title, HResource resource) {
        super(new BorderLayout(5, 5));
        m_title = title;
        m_resource = resource;
    }

    /** Builds the list and its buttons. */
    @SuppressWarnings("unchecked")
    protected void init() {
        // Clears the panel so that init() can rebuild it.
        removeAll();
        // The model comes first, because createList() builds the list over m_listModel.
        m_listModel = createListModel();
        m_list = createList();
        m_list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        if (createListCellRenderer() != null) {
            m_list.setCellRenderer(createListCellRenderer());
        }
        // The buttons follow every change of the selection.
        m_list.addListSelectionListener(e -> updateButtons());
        m_scrollPane = new JScrollPane(m_list);
        setBorder(SwingUtils.createTitledBorderNoIndent(m_title));

        JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 4));
        m_addButton = toolBarButton(getAddButtonName(), getAddButtonResource());
        // The Add menu is built anew on each click and shown just under the button.
        m_addButton.addActionListener(e -> {
            if (isAddMenu()) {
                JPopupMenu menu = new JPopupMenu();
                for (HMenuItem item : getAddMenuItems()) {
                    menu.add(item);
                }
                menu.show(m_addButton, 0, m_addButton.getHeight());
            } else {
                onAddButton();
            }
        });
        // All the buttons are made even when hidden, so updateButtons() can always set them.
        m_editButton = toolBarButton("Edit...", null);
        m_editButton.addActionListener(e -> onEditButton());
        m_removeButton = toolBarButton("Remove", null);
        m_removeButton.addActionListener(e -> removeElements());
        m_upButton = toolBarButton("Move Up", null);
        m_upButton.addActionListener(e -> onUpButton());
        m_downButton = toolBarButton("Move Down", null);
        m_downButton.addActionListener(e -> onDownButton());
        if (showAddButton()) {
            buttons.add(m_addButton);
        }
        if (showEditButton()) {
            buttons.add(m_editButton);
        }
        if (showRemoveButton()) {
            buttons.add(m_removeButton);
        }
        if (showMoveButtons()) {
            buttons.add(m_upButton);
            buttons.add(m_downButton);
        }
        JPanel east = new JPanel(new BorderLayout());
        // At the north, the buttons keep their preferred height and stay at the top.
        east.add(buttons, BorderLayout.NORTH);
        m_eastButtonPanel = east;

        // The scroll pane sits in an overlayable so that a hint can be shown over the list.
        m_overlayable = new HDefaultOverlayable(m_scrollPane, false);
        add(m_overlayable, BorderLayout.CENTER);
        add(east, BorderLayout.EAST);
        ArrayList<HButton> south = getSouthButtons();
        // A null or empty list of buttons adds no panel below.
        if (south != null && !south.isEmpty()) {
            JPanel southPanel = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 4, 0));
            for (HButton b : south) {
                southPanel.add(b);
            }
            add(southPanel, BorderLayout.SOUTH);
        }
        updateButtons();
    }

    /** The list over the list model, its context menu with the panel's items. */
    @SuppressWarnings("rawtypes")
    protected HList createList() {
        // Adds the panel's items after the list's own Copy and Select All.
        HList<Object> list = new HList<Object>(m_listModel, m_resource) {
            @Override
            protected JPopupMenu createPopupMenu() {
                JPopupMenu menu = super.createPopupMenu();
                addPopupMenuItems(menu);
                return menu;
            }
        };
        list.setPopupMenuEnabled(true);
        return list;
    }

    /** What is shown over the list (see {@link #updateOverlay()}): a hint when it is empty, else nothing. */
    protected JComponent createOverlayComponent() {
        // The hint also shows before init(), when there is no model yet.
        return (m_listModel == null || m_listModel.isEmpty()) ? HDefaultOverlayable.createLabel("No elements") : null;
    }

    /** Shows {@link #createOverlayComponent()} over the list, or the list alone when there is none. */
    public void updateOverlay() {
        if (m_overlayable == null) {
            return;
        }
        // Each call asks again, so subclasses can decide from the current contents.
        JComponent overlay = createOverlayComponent();
        m_overlayable.setOverlayComponent(overlay);
        m_overlayable.setOverlayVisible(overlay != null);
    }

    protected DefaultListModel createListModel() {
        return new DefaultListModel<Object>();
    }

    /** The list's renderer; null keeps the default one. */
    protected DefaultListCellRenderer createListCellRenderer() {
        return null;
    }

    protected boolean showAddButton() {
        return true;
    }

    protected boolean showRemoveButton() {
        return true;
    }

    /** Adds the panel's items to the list's context menu (which has Copy and Select All); none by default. */
    protected void addPopupMenuItems(JPopupMenu menu) {
    }

    /** Adds the element at the end of the list and selects it. */
    public void addElement(String element) {
        // The new element is selected so that it is in view of the selection.
        m_listModel.addElement(element);
        m_list.setSelectedIndex(m_listModel.size() - 1);
        updateButtons();
    }

    private static HToolBarButton toolBarButton(String text, HResource resource) {
        HToolBarButton b = new HToolBarButton(text, resource);
        b.setText(text);
        return b;
    }

    protected boolean showEditButton() {
        return false;
    }

    protected boolean showMoveButtons() {
        return false;
    }

    /** True if Add opens a menu of {@link #getAddMenuItems()} instead of calling {@link #onAddButton()}. */
    protected boolean isAddMenu() {
        return false;
    }

    protected ArrayList<HMenuItem> getAddMenuItems() {
        return new ArrayList<HMenuItem>();
    }

    protected String getAddButtonName() {
        return "Add...";
    }

    protected HResource getAddButtonResource() {
        return m_resource;
    }

    /** Buttons under the list (none by default). */
    protected ArrayList<HButton> getSouthButtons() {
        return new ArrayList<HButton>();
    }

    /** What Add does besides the listeners added with {@link #addButtonActionListener}; nothing by default. */
    protected void onAddButton() {
    }

    /** What Edit does; only subclasses that show the Edit button have something to do. */
    protected void onEditButton() {
    }

    /** Removes the selected elements. */
    protected void removeElements() {
        int[] selected = m_list.getSelectedIndices();
        // Removes from the highest index down, so a removal does not shift the indexes still to
        // remove. With 1 and 3 selected, removing 1 first would move the element at 3 to 2.
        for (int i = selected.length - 1; i >= 0; i--) {
            m_listModel.removeElementAt(selected[i]);
        }
        updateButtons();
    }

    /** What Move Up does: moves the selected element up ({@link #upElements()}). */
    protected void onUpButton() {
        upElements();
    }

    /** What Move Down does: moves the selected element down ({@link #downElements()}). */
    protected void onDownButton() {
        downElements();
    }

    /** Moves the selected element up one place. */
    protected void upElements() {
        moveSelected(-1);
    }

    /** Moves the selected element down one place. */
    protected void downElements() {
        moveSelected(1);
    }

    private void moveSelected(int delta) {
        // This is the lowest selected index; only that element moves.
        int index = m_list.getSelectedIndex();
        int target = index + delta;
        // Nothing happens with no selection or at either end of the list.
        if (index < 0 || target < 0 || target >= m_listModel.size()) {
            return;
        }
        // The element is taken out and put back at the target, and the selection follows it.
        Object o = m_listModel.remove(index);
        m_listModel.add(target, o);
        m_list.setSelectedIndex(target);
        updateButtons();
    }

    /** Enables the buttons for the selection. */
    protected void updateButtons() {
        // Does nothing until init() has made the list.
        if (m_list == null) {
            return;
        }
        int count = m_list.getSelectedIndices().length;
        int index = m_list.getSelectedIndex();
        // Edit, Move Up and Move Down need exactly one selected element; Remove needs at least
        // one.
        m_editButton.setEnabled(count == 1);
        m_removeButton.setEnabled(count > 0);
        m_upButton.setEnabled(count == 1 && index > 0);
        // Move Down is off on the last element, as Move Up is on the first.
        m_downButton.setEnabled(count == 1 && index < m_listModel.size() - 1);
    }

    public HList<Object> getList() {
        return m_list;
    }

    @SuppressWarnings("rawtypes")
    public DefaultListModel getListModel() {
        return m_listModel;
    }

    public JScrollPane getScrollPane() {
        return m_scrollPane;
    }

    public HToolBarButton getAddButton() {
        return m_addButton;
    }

    public HToolBarButton getRemoveButton() {
        return m_removeButton;
    }

    /** The panel right of the list holding the buttons (BorderLayout, buttons at the north). */
    public JPanel getEastButtonPanel() {
        return m_eastButtonPanel;
    }

    public HToolBarButton getUpButton() {
        return m_upButton;
    }

    public HToolBarButton getDownButton() {
        return m_downButton;
    }

    public void addButtonActionListener(ActionListener l) {
        // Only after init(), which makes the Add button.
        m_addButton.addActionListener(l);
    }

    public int getSelectedIndex() {
        return m_list.getSelectedIndex();
    }

    public String getTitle() {
        return m_title;
    }

    public HResource getResource() {
        return m_resource;
    }

    public void setPreferredWidth(int width) {
        // Keeps the current preferred height and sets only the width.
        Dimension d = getPreferredSize();
        setPreferredSize(new Dimension(width, d.height));
    }
}
