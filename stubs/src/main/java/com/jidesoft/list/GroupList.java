// Stand-in for the outside grid library: a list that shows its items under the headers of their groups.
package com.jidesoft.list;

import java.awt.BorderLayout;
import java.awt.Component;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/** A list whose first item of each group gets the group header (drawn by the group cell renderer) above it. */
public class GroupList extends JList<Object> {
    private ListCellRenderer<Object> m_groupRenderer = new DefaultListCellRenderer();

    public GroupList(GroupableListModel model) {
        super(model);
        ListCellRenderer<Object> itemRenderer = getCellRenderer();
        setCellRenderer((list, value, index, isSelected, hasFocus) -> {
            Component item = itemRenderer.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
            if (!(getModel() instanceof GroupableListModel)) {
                return item;
            }
            GroupableListModel m = (GroupableListModel) getModel();
            Object group = m.getGroupAt(index);
            if (group == null || index > 0 && group.equals(m.getGroupAt(index - 1))) {
                return item;
            }
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(m_groupRenderer.getListCellRendererComponent(list, group, -1, false, false), BorderLayout.NORTH);
            panel.add(item, BorderLayout.CENTER);
            return panel;
        });
    }

    @SuppressWarnings("unchecked")
    public void setGroupCellRenderer(ListCellRenderer<?> renderer) {
        m_groupRenderer = (ListCellRenderer<Object>) renderer;
        repaint();
    }
}
