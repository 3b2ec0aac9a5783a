/*
 * Lets the user pick a signal group from NibbleGroupsSignalGroupTreePanel, either to assign it to
 * a given byte group or, when no byte group is given, just to browse groups and their ports. The
 * tree panel refills a ports list below it whenever a group is selected, and that list stays
 * hidden until the Info toggle is on. onOK reads the result from the tree panel, and both OK and
 * Cancel strip signal groups from the floorplan selection. Callers then read
 * getSelectedSignalGroup or getSelectedSignalGroups.
 */
package ui.dlg.mig.nibblePlanner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JSplitPane;

import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.device.pkge.ByteGroup;
import ui.data.signal.SignalGroup;
import ui.dlg.common.BaseMsgDialog;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.collection.HCollectionUtils;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;

public class NibbleGroupsSignalGroupChooserDialog extends BaseMsgDialog {

    private FloorplanTab m_fpTab;

    private NibbleGroupsSignalGroupTreePanel m_treePanel;

    /**
     * Starts as the group passed in, so it still holds that group after Cancel; it becomes null
     * after OK on <Unplace>.
     */
    private SignalGroup m_selectedSignalGroup;

    /**
     * Built in onOK only when more than one object is selected; otherwise getSelectedSignalGroups
     * creates it on first call.
     */
    private ArrayList<SignalGroup> m_selectedSignalGroups;

    private ByteGroup m_byteGroup;

    /**
     * A non-null byteGroup switches the title and info text to assignment wording; a non-null
     * signalGroup is preselected in the tree and adds the <Unplace> entry.
     */
    public NibbleGroupsSignalGroupChooserDialog(Component parent, FloorplanTab fpTab, SignalGroup signalGroup, ByteGroup byteGroup) {
        super(parent, byteGroup != null ? "Assign Signal Group" : "Signal Groups");
        m_fpTab = fpTab;
        m_selectedSignalGroup = signalGroup;
        m_byteGroup = byteGroup;

        init();

        // Keep the preferred width and set the height to 550 (scaled).
        setPreferredSize(SwingUtils.scaleSize((int) getPreferredSize().getWidth(), 550));
    }

    @Override
    protected String getInfoText() {
        String msg = (m_byteGroup != null ? "Select a signal group to assign it to nibble group " + m_byteGroup
                : "Shows the list of signal groups, their types and the member ports");
        return msg;
    }

    @Override
    protected Component createActionContent() {
        // The top of the vertical split holds the toolbar and tree, and the bottom holds the ports
        // list.
        HPanel panel = new HPanel(new BorderLayout());
        HSplitPane splitPane = new HSplitPane(JSplitPane.VERTICAL_SPLIT);

        // Create the signal group tree panel
        String tip = "Signal group tree";
        HPanel infoPanel = new HPanel(new BorderLayout());
        HList portsList = new HList(PAResourceItoN.NibbleGroupsSignalGroupChooserDialog_SIGNAL_GROUP_TREE);
        HScrollPane scrollPane = new HScrollPane(portsList);
        scrollPane.setBorder(new HTitledBorder("Ports", false));
        infoPanel.add(scrollPane);

        // Passing portsList lets the tree panel's selection listener swap in a new list model on
        // each signal group selection.
        m_treePanel = new NibbleGroupsSignalGroupTreePanel(m_fpTab, PAResourceItoN.NibbleGroupsSignalGroupChooserDialog_SIGNAL_GROUP_TREE,
                m_selectedSignalGroup, portsList);
        HToolBar toolBar = new HToolBar("Signal group tree", null, m_fpTab);

        NibbleGroupsSignalGroupTreePanel.createSearchButton(m_treePanel, toolBar, m_treePanel, "signal_group_tree_panel");

        final HToggleButton infoButton = toolBar.createBooleanButton("Info", "Show ports",
                PAResourceItoN.NibbleGroupsSignalGroupChooserDialog_SHOW_PORTS, false);
        // setAction reconfigures the button from the action, so the icon is set after it. The pane
        // starts hidden to match the unselected toggle, and each click then shows or hides it
        // according to the toggle state.
        infoButton.setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                infoPanel.setVisible(infoButton.isSelected());
            }
        });
        infoButton.setIcon(HIcon.INFORMATION.getIcon());
        infoPanel.setVisible(false);

        splitPane.add(SwingUtils.createPanelWithToolBar(toolBar, m_treePanel));
        splitPane.add(infoPanel);

        panel.add(splitPane, BorderLayout.CENTER);

        return panel;
    }

    @Override
    public void onOK() {
        // <Unplace> yields null. Otherwise a multi-selection is copied into m_selectedSignalGroups
        // with each entry cast to SignalGroup, and the first selected signal group becomes the
        // single result. getSelectedObject has the final say whenever it returns a SignalGroup.
        if (m_treePanel.isUnplace()) {
            m_selectedSignalGroup = null;
        } else {

            ArrayList<Selectable> selectables = m_treePanel.getSelectedObjects();
            if (selectables.size() > 1) {
                m_selectedSignalGroups = new ArrayList<SignalGroup>();
                for (Selectable selectable : selectables) {
                    m_selectedSignalGroups.add((SignalGroup) selectable);
                }
            }
            if (HCollectionUtils.isValid(selectables) && selectables.get(0) instanceof SignalGroup) {
                m_selectedSignalGroup = (SignalGroup) selectables.get(0);
            }

            Selectable selectable = m_treePanel.getSelectedObject();

            if (selectable instanceof SignalGroup) {
                m_selectedSignalGroup = (SignalGroup) selectable;
            }
        }

        // Done on both OK and Cancel so that no signal group stays in the floorplan selection once
        // the dialog closes.
        clearSignalGroupSelection();

        super.onOK();
    }

    @Override
    public void onCancel() {
        clearSignalGroupSelection();
        super.onCancel();
    }

    public SignalGroup getSelectedSignalGroup() {
        return m_selectedSignalGroup;
    }

    /**
     * Without a multi-selection, returns a one-element list holding the single result, which may
     * be null after <Unplace> or the initial group after Cancel.
     */
    public ArrayList<SignalGroup> getSelectedSignalGroups() {
        if (m_selectedSignalGroups == null) {
            m_selectedSignalGroups = new ArrayList<SignalGroup>();
            m_selectedSignalGroups.add(m_selectedSignalGroup);
        }
        return m_selectedSignalGroups;
    }

    /**
     * Removes only signal-group objects, passing this dialog as the change source, and clears the
     * properties view only when something was removed; a null floorplan selection is skipped.
     */
    private void clearSignalGroupSelection() {
        Floorplan floorplan = m_fpTab.getFloorplan();
        if (floorplan.getSelection() != null) {
            ArrayList<Selectable> signalGroups = floorplan.getSelection().findObjects(RDISelectableType.SIGNAL_GROUP);
            if (signalGroups.size() > 0) {
                floorplan.getSelection().removeAll(signalGroups.iterator(), this);
                m_fpTab.getPropertiesView().clearAll();
            }
        }
    }

}
