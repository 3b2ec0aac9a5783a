package ui.data.coregen.xpegua;

import javax.swing.ToolTipManager;

import com.jidesoft.pane.CollapsiblePane;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCGuiCommon;
import ui.customizerjni.HACGCJModel;

/**
 * A collapsible group of the customizer gui: a collapsible pane whose content is the base panel
 * of the group's inner elements. The inner panel follows the model by itself; this group follows
 * it for its own visibility, title and tooltip.
 */
public class HACGCCollapsibleGroup extends javax.swing.JPanel implements HACGCJModel.HACGCJCustomizerListener {

    /** The group element of the gui model. */
    private HACGCGuiCommon m_guiComponent;

    /** Panel holding the inner widgets. */
    private HACGCBasePanel m_content;

    /** The collapsible pane around the content. */
    private CollapsiblePane m_pane;

    public HACGCCollapsibleGroup(HACGCJModel model, HACGCGuiCommon guiComponent, boolean startCollapsed)
            throws HACGCXguiException {
        m_guiComponent = guiComponent;
        m_content = new HACGCBasePanel(model, guiComponent);
        m_pane = new CollapsiblePane();
        m_pane.setContentPane(m_content);
        m_pane.setStyle(CollapsiblePane.TREE_STYLE);
        m_pane.setFocusPainted(false);
        m_pane.setShowExpandButton(true);
        m_pane.setCollapsible(true);
        // Only the start state is set here; later updates never collapse or expand the pane.
        m_pane.collapse(startCollapsed);
        // Registered before the first update, so later model changes also reach update and
        // updateToolTip.
        model.addListener(this);
        update(model);
        updateToolTip(model);

        // With hidemode 3 a hidden pane takes no space, so hiding the group frees its row.
        setLayout(new MigLayout("hidemode 3,fillx,insets 0"));
        add(m_pane, "span,growx");
    }

    /** The panel that holds the inner widgets. */
    public HACGCBasePanel getBasePanel() {
        return m_content;
    }

    @Override
    public void update(HACGCJModel model) {
        // Only the pane's state follows the model; this outer panel itself stays visible.
        m_pane.setVisible(m_guiComponent.getVisible());
        m_pane.setTitle(m_guiComponent.getDisplayName());
        m_pane.setEnabled(m_guiComponent.getEnabled());
    }

    @Override
    public void updateToolTip(HACGCJModel model) {
        String tooltip = m_guiComponent.getTooltip();
        // A null or empty tooltip removes the pane from the tooltip manager; setting text again
        // registers it anew.
        if (tooltip == null || tooltip.isEmpty()) {
            m_pane.setToolTipText(null);
            ToolTipManager.sharedInstance().unregisterComponent(m_pane);
            return;
        }
        m_pane.setToolTipText(tooltip);
    }
}
