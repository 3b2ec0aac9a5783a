/*
 * Builds a dialog that lists candidate top modules in a searchable single-selection list and
 * records which one the user picks. The constructor fills the name list first, then builds the
 * widgets, then preselects the given module if it is valid. A selection listener keeps the chosen
 * name and enables OK only while one is chosen. Double-click confirms, and cancel clears the
 * choice so getTopModule returns null to the caller.
 */
package ui.data.design;

import com.jidesoft.list.FilterableListModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.swing.list.HList;
import ui.utils.swing.scroll.HScrollPane;

/**
 * A dialog for selecting the top module
 *
 * Simple wrapper class to popup a dialog that prompts the user to select a design unit
 *
 */
class SelectTopModuleDialog extends BaseMsgDialog {

    private HList m_list;
    private String m_selectedTopModule;

    // Names of the candidate top modules
    private ArrayList<String>  m_dataList  = new ArrayList<String>();

    public SelectTopModuleDialog(Component parent, String topModule, HashSet<String> topDUs) {
        super(parent, "Select Top Module");
        // List order follows the hash set's iteration order, which is unspecified.
        m_dataList.addAll(topDUs);

        init(); // call this after adding all primary widgets

        if (Strings.isValid(topModule)) {
            // Default select top module
            selectTopModule(topModule);
        }
        updateButtons();
    }

    /**
     * Selects and scrolls to the first entry equal to the given name; an unknown name leaves the
     * current selection unchanged.
     */
    private void selectTopModule(String topModule) {
       for (String data : m_dataList) {
           if (data.equals(topModule)) {
               m_list.setSelectedValue(data, true);
               break;
           }
       }
    }

    @Override
    protected String getInfoText() {
        return "Select a top module from the list.";
    }

    @Override
    protected Component createActionContent() {

        JPanel contentPane = getJPanel();
        m_list = new HList(m_dataList.toArray(new String[m_dataList.size()]), PAResourceQtoS.SelectTopModuleDialog_SELECT_TOP_MODULE) {

            @Override
            public String getToolTipText(MouseEvent event) {
                if (event != null) {
                    Point p = event.getPoint();
                    // -1 means no cell could be resolved, for example on an empty list, so no
                    // tooltip is shown.
                    int index = locationToIndex(p);
                    if (index == -1) {
                        return null;
                    }

                    // Reads through the current model, which after setup is the filterable
                    // wrapper, so the index refers to the visible rows.
                    String data = (String) (m_list.getModel().getElementAt(index));
                    if (data != null) {
                       StringBuilder tt = new StringBuilder();
                       tt.append("<html><table>");
                       tt.append("<tr><td>Module name:</td><td>").append(data).append("</td></tr>");
                       tt.append("</table></html>");
                       return tt.toString();
                    }
                }
                return null;
            }

            @Override
            public boolean showInlineTooltips() {
                return false;
            }

            @Override
            public void searchTextChanged(PropertyChangeEvent evt) {
               // On each change of the search text, the first visible entry is selected when at
               // least one entry matches, which keeps OK usable while filtering.
               if (evt.getPropertyName().equals("searchText")) {
                     if (getMatchCount() > 0) {
                        m_list.setSelectedIndex(0);
                     }
                  }

            }

        };
        JScrollPane spane = new HScrollPane(m_list);
        // Single selection ensures at most one module is chosen, and disabling lead/anchor
        // notification stops events that carry only lead or anchor moves.
        DefaultListSelectionModel model = new DefaultListSelectionModel();
        model.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        model.setLeadAnchorNotificationEnabled(false);
        m_list.setSelectionModel(model);
        m_list.setCellRenderer(new SelectTopModuleDialog.TopDUDataRenderer());
        m_list.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Intermediate events during a drag selection are skipped, so the stored name and
                // OK state update once per final choice.
                if (e.getValueIsAdjusting()) {
                    return;
                }

                m_selectedTopModule = (String) m_list.getSelectedValue();
                updateButtons();
            }
        });
        m_list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // A double click confirms with whatever the first click selected.
                if (e.getClickCount() == 2) {
                    onOK();
                }
            }
        });

        // Preselects the first candidate when there is any; the listener attached above stores it.
        if (m_list.getModel().getSize() > 0) {
            m_list.setSelectedIndex(0);
        }

        // The existing model is wrapped rather than replaced, so filtering hides entries without
        // removing them from the underlying list.
        FilterableListModel filterableListModel = new FilterableListModel(m_list.getModel());
        m_list.setModel(filterableListModel);

        String tip = "Abstract Searchable Panel";
        AbstractSearchablePanel searchablePanel = new AbstractSearchablePanel(PAResourceQtoS.SelectTopModuleDialog_ABSTRACT_SEARCHABLE_PANEL) {

            @Override
            public Filterable getFilterable() {
                return m_list;
            }

        };

        searchablePanel.setSearchPanelShowing(true);
        spane.getViewport().setBackground(m_list.getBackground()); // Prevent white background when scrolling down
        searchablePanel.add(spane);
        contentPane.add(searchablePanel, BorderLayout.CENTER);

        return contentPane;
    }

    @Override
    protected void addReplyPanelButtons(JPanel replyPanel) {
        super.addReplyPanelButtons(replyPanel);
        // The OK button may not exist until the reply buttons are added, so its enabled state is
        // applied again here.
        updateButtons();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        // Keeps the dialog at least 200 pixels wide; e.g. a preferred width of 150 becomes 200,
        // while 320 stays 320.
        int width = Math.max(d.width, 200);
        return new Dimension(width, d.height);
    }

    private void updateButtons() {

        // The null check covers calls made before the reply panel creates the OK button, such as
        // during init().
        if (m_okButton != null) {
            if (m_selectedTopModule != null) {
                m_okButton.setEnabled(true);
            } else {
                m_okButton.setEnabled(false);
            }
        }
    }


    @Override
    public void onCancel() {

        super.onCancel();
        m_selectedTopModule = null; // Return null module to indicate cancelled to the caller
    }

    @Override
    public void onOK() {
        super.onOK();
    }

    /**
     * Null when nothing is selected or the dialog was cancelled.
     */
    public String getTopModule() {
        return m_selectedTopModule;
    }

    private static class TopDUDataRenderer extends DefaultListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // Shows the module name itself as the cell text.
            if (c instanceof JLabel) {
                 ((JLabel) c).setText((String)value);
            }
            return c;
        }
    }
}
