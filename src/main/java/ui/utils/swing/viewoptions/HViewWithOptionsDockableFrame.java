/*
 * Provides the abstract docking frame that holds the options pane of an HViewWithOptionsComponent
 * and keeps a reference back to that component. The constructor gives each frame its own docking
 * manager, turns off autohide, maximise, float and the title bar, and makes closing the frame hide
 * the options through the owning component. Subclasses decide which toolbar buttons exist by
 * implementing the two abstract factories. createOptionsButtonPanel then adds whichever of those
 * buttons are non-null. The Action-taking helpers build the standard close and reset buttons at
 * getDefaultButtonSize.
 */
package ui.utils.swing.viewoptions;

import com.jidesoft.docking.DefaultDockableHolder;
import com.jidesoft.docking.DefaultDockingManager;
import com.jidesoft.docking.DockableFrame;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

import ui.frmwork.shortcut.HShortcutManager;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HToolBarButton;

/**
 * Dockable frame holding the options pane of an HViewWithOptionsComponent.
 */
public abstract class HViewWithOptionsDockableFrame extends DockableFrame {

    private HViewWithOptionsComponent m_optionsComp;

    public HViewWithOptionsDockableFrame(String name, HViewWithOptionsComponent optionsComp) {
        super(name);
        // Runs before the rest of the setup so the frame starts unfocusable until it first gains
        // focus.
        preventInitialFocus();

        m_optionsComp = optionsComp;
        // Each frame builds its own DefaultDockableHolder and a docking manager over that holder's
        // content pane, so frames do not share a manager.
        DefaultDockableHolder frame = new DefaultDockableHolder();
        setDockingManager(new DefaultDockingManager(frame, frame.getContentPane()));
        setPreferredSize(SwingUtils.scaleSize(new Dimension(250, 150)));
        // Do not allow user to use docking functions
        setAutohidable(false);
        setMaximizable(false);
        setFloatable(false);
        setCloseAction(new CloseAction());
        setShowTitleBar(false);
        setBorder(HBorderUtils.createSlideoutBorder());
    }

    public HViewWithOptionsComponent getOptionFrame() {
        return m_optionsComp;
    }

    /**
     * Required to stop initial focus being shown - DO NOT REMOVE!!!
     */
    private void preventInitialFocus() {
        setFocusable(false);
        // The listener removes itself on the first focus gain and only then makes the frame
        // focusable, so it acts at most once per frame.
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                removeFocusListener(this);
                setFocusable(true);
            }
        });
    }

    /**
     * Creates a JPanel to hold options on the right of an options button panel e.g. Search.
     */
    protected JPanel createOptionsButtonPanel() {
        JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 3, 0));
        rightPanel.setOpaque(false);
        rightPanel.setBorder(SwingUtils.createEmptyBorder(4, 0, 4, 0));

        // and add any buttons as required
        HToolBarButton resetButton = createResetButton();
        if (resetButton != null) {
            rightPanel.add(resetButton);
        }
        HToolBarButton closeButton = createFrameCloseButton();
        if (closeButton != null) {
            rightPanel.add(closeButton);
        }

        return rightPanel;
    }

    private class CloseAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The one-argument overload passes true for removal, so closing takes the frame out of
            // the splitter rather than just hiding it.
            m_optionsComp.showOption(false);
        }
    }

    public void cleanup() {
        // Unregistering is skipped when no shared shortcut manager exists, so cleanup works
        // without one.
        if (HShortcutManager.hasShortcutManager()) {
            HShortcutManager.sharedInstance().unregisterShortcutForContainer(this);
        }
    }

    protected abstract HToolBarButton createFrameCloseButton();

    protected HToolBarButton createFrameCloseButton(Action action) {
        final String tip = "Close";
        HToolBarButton closeButton = new HToolBarButton(action, RDIResource.HViewWithOptionsDockableFrame_CLOSE);
        HIcon icon = HIcon.CLOSE_WORKSPACE;
        closeButton.setIcon(icon.getSmallIcon());
        closeButton.setToolTipText(HToolTipUtils.generateDetailedToolTipText(tip, RDIResource.HViewWithOptionsDockableFrame_CLOSE));
        closeButton.setRequiresTcl(false);
        closeButton.setPreferredSize(getDefaultButtonSize());

        return closeButton;
    }

    protected abstract HToolBarButton createResetButton();

    /**
     * Creates reset options button
     */
    protected HToolBarButton createResetButton(Action action) {
        final String tip = "Reset options to default values";
        HToolBarButton resetButton = new HToolBarButton(action, RDIResource.HViewWithOptionsDockableFrame_RESET_OPTIONS_TO_DEFAULT_VALUES);

        resetButton.setToolTipText(HToolTipUtils.generateDetailedToolTipText(tip, RDIResource.HViewWithOptionsDockableFrame_RESET_OPTIONS_TO_DEFAULT_VALUES));
        resetButton.setIcon(HIcon.RELOAD.getSmallIcon());
        resetButton.setPreferredSize(getDefaultButtonSize());

        return resetButton;
    }

    public Dimension getDefaultButtonSize() {
        // Both button factories size their buttons from this 20 by 20 base, scaled through
        // SwingUtils.scaleSize.
        return SwingUtils.scaleSize(new Dimension(20, 20));
    }
}
