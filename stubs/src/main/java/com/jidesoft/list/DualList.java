// Stand-in for the outside grid library: two lists (items to choose from, chosen items) with move buttons.
package com.jidesoft.list;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.AbstractListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows the items of a {@link DualListModel}: the left list holds the items not chosen, the right
 * list the chosen ones. The buttons (commands "moveRight", "moveAllRight", "moveLeft", "moveAllLeft",
 * "moveUp", "moveDown", "moveToTop", "moveToBottom") move the selected items.
 */
public class DualList extends JPanel {
    private DualListModel m_model;
    private final Side m_original = new Side(false);
    private final Side m_selected = new Side(true);
    private final JList<Object> m_originalList = new JList<>(m_original);
    private final JList<Object> m_selectedList = new JList<>(m_selected);
    private final JScrollPane m_originalPane = new JScrollPane(m_originalList);
    private final JScrollPane m_selectedPane = new JScrollPane(m_selectedList);
    private final Map<String, JButton> m_buttons = new HashMap<>();

    public DualList() {
        this(new AbstractDualListModel() {
            public int getSize() {
                return 0;
            }

            public Object getElementAt(int index) {
                return null;
            }
        });
    }

    public DualList(DualListModel model) {
        super(new BorderLayout(4, 4));
        JPanel buttons = new JPanel(new GridLayout(0, 1, 2, 2));
        String[][] commands = {{"moveRight", ">"}, {"moveAllRight", ">>"}, {"moveLeft", "<"}, {"moveAllLeft", "<<"},
            {"moveUp", "Up"}, {"moveDown", "Down"}, {"moveToTop", "Top"}, {"moveToBottom", "Bottom"}};
        for (String[] c : commands) {
            JButton b = new JButton(c[1]);
            b.setActionCommand(c[0]);
            b.addActionListener(e -> move(e.getActionCommand()));
            m_buttons.put(c[0], b);
            buttons.add(b);
        }
        JPanel center = new JPanel(new BorderLayout());
        center.add(buttons, BorderLayout.NORTH);
        add(m_originalPane, BorderLayout.WEST);
        add(center, BorderLayout.CENTER);
        add(m_selectedPane, BorderLayout.EAST);
        setModel(model);
    }

    public DualListModel getModel() {
        return m_model;
    }

    public void setModel(DualListModel model) {
        m_model = model;
        model.addListSelectionListener(e -> refresh());
        model.addListDataListener(new javax.swing.event.ListDataListener() {
            public void intervalAdded(javax.swing.event.ListDataEvent e) {
                refresh();
            }

            public void intervalRemoved(javax.swing.event.ListDataEvent e) {
                refresh();
            }

            public void contentsChanged(javax.swing.event.ListDataEvent e) {
                refresh();
            }
        });
        refresh();
    }

    private void refresh() {
        m_original.update();
        m_selected.update();
    }

    public JScrollPane getOriginalListPane() {
        return m_originalPane;
    }

    public JScrollPane getSelectedListPane() {
        return m_selectedPane;
    }

    public JList<Object> getOriginalList() {
        return m_originalList;
    }

    public JList<Object> getSelectedList() {
        return m_selectedList;
    }

    /** @return the chosen items */
    public Object[] getSelectedValues() {
        return m_selected.m_items.stream().map(i -> m_model.getElementAt(i)).toArray();
    }

    public void setButtonVisible(String command, boolean visible) {
        JButton b = m_buttons.get(command);
        if (b != null) {
            b.setVisible(visible);
        }
    }

    private void move(String command) {
        switch (command) {
            case "moveRight":
                for (int i : m_originalList.getSelectedIndices()) {
                    m_model.addSelectionInterval(m_original.m_items.get(i), m_original.m_items.get(i));
                }
                break;
            case "moveAllRight":
                if (m_model.getSize() > 0) {
                    m_model.addSelectionInterval(0, m_model.getSize() - 1);
                }
                break;
            case "moveLeft":
                for (int i : m_selectedList.getSelectedIndices()) {
                    m_model.removeSelectionInterval(m_selected.m_items.get(i), m_selected.m_items.get(i));
                }
                break;
            case "moveAllLeft":
                m_model.clearSelection();
                break;
            // In this stub, the commands moveUp, moveDown, moveToTop and moveToBottom reach this
            // branch and change nothing before the refresh. The chosen list always follows the
            // model's index order. JIDE's DualList uses these commands to reorder the chosen
            // items.
            default:
                break;
        }
        refresh();
    }

    /** One side: the indexes (in the model) of the items not chosen or chosen. */
    private final class Side extends AbstractListModel<Object> {
        private final boolean m_chosen;
        private final List<Integer> m_items = new ArrayList<>();

        Side(boolean chosen) {
            m_chosen = chosen;
        }

        void update() {
            m_items.clear();
            if (m_model != null) {
                for (int i = 0; i < m_model.getSize(); i++) {
                    if (m_model.isSelectedIndex(i) == m_chosen) {
                        m_items.add(i);
                    }
                }
            }
            fireContentsChanged(this, 0, Integer.MAX_VALUE);
        }

        public int getSize() {
            return m_items.size();
        }

        public Object getElementAt(int index) {
            return index < m_items.size() ? m_model.getElementAt(m_items.get(index)) : null;
        }
    }
}
