/*
 * Builds a navigator frame whose subclasses supply the body panel, an optional toolbar and a
 * toggle command, while this base class assembles the title bar with its help and minimize
 * buttons. The constructor stores the tab and then runs init. Init calls createPanel,
 * createTitleBar (which calls createTitleBarButtons), createToolBar and installListeners in that
 * order, then updateToolbar. These overrides therefore run before any subclass field initializers.
 * The minimize button looks up the toggle command on the stored tab at each click.
 * createShortcutButton wraps a listener in an action that shows a wait cursor on the clicked
 * button while the listener runs.
 */
package ui.views.task.flownavigator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.help.QuickHelp;
import ui.utils.lnf.HFontUtils;
import ui.utils.swing.HNavigatorTitle;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FrameControlsPanel;
import ui.views.HInternalFrame;
import ui.views.View;
import ui.views.task.PlanAheadTab;

public abstract class NavigatorView extends HInternalFrame
{
    public NavigatorView(View parent, PlanAheadTab paTab)
    {
        super(parent, paTab);
        // Assigned before init, so getPlanAheadTab already returns the tab inside the subclass
        // hooks that init calls.
        m_paTab = paTab;
        init();
    }

    private void init()
    {
        setOpaque(false);
        setLayout(new BorderLayout());
        setBorder(SwingUtils.createEmptyBorder());
        // The subclass body fills CENTER; the title bar and optional toolbar are stacked in a
        // separate panel placed in NORTH.
        add(createPanel(), BorderLayout.CENTER);

        JPanel top = new JPanel(new BorderLayout());
        top.setOpaque(false);
        top.add(createTitleBar(), BorderLayout.NORTH);

        m_toolBar = createToolBar();
        // The default createToolBar returns null, and then the top panel holds only the title bar.
        if (m_toolBar != null)
        {
            top.add(m_toolBar, BorderLayout.SOUTH);
        }

        add(top, BorderLayout.NORTH);

        // Listeners are installed only after the body, title bar and toolbar exist, so an override
        // can reach any of them.
        installListeners();

        updateToolbar();
    }
    
    protected PlanAheadTab getPlanAheadTab()
    {
        return m_paTab;
    }

    /**
     * Hook run once from init after the layout is built; empty by default.
     */
    protected void installListeners()
    {
    }

    /**
     * Hook for subclass buttons; it is called before the help and toggle buttons are added to the
     * same title panel.
     */
    protected void createTitleBarButtons(HNavigatorTitle titlePanel)
    {

    }

    /**
     * Returning null leaves the view without a toolbar row.
     */
    protected HToolBar createToolBar()
    {
        return null;
    }

    /**
     * Called once during construction, before subclass field initializers have run.
     */
    protected abstract JPanel createPanel();

    /**
     * Called while the title bar is built, and getResource is called on the result there, so a
     * null value would throw during construction.
     */
    protected abstract CommandName getToggleViewCommand();

    public abstract void update();

    public abstract void updateSize();

    protected JPanel createTitleBar()
    {
        // With the upgraded look and feel the view type name is shown in upper case, otherwise
        // unchanged.
        HNavigatorTitle titlePanel = new HNavigatorTitle(HSystem.upgradeLookAndFeel() ? getViewType().getName().toUpperCase() : getViewType().getName())
        {
            @Override
            protected Icon getCloseIcon()
            {
                return HIcon.MINIMIZE_WINDOW_LIGHT.get10Icon();
            }

            @Override
            public void updateUI()
            {
                // Re-reads the title colours and border from UIManager on each look-and-feel
                // update, after the superclass has applied its own defaults.
                super.updateUI();
                Color background = UIManager.getColor("HNavigator.title.background");
                Color foreground = UIManager.getColor("HNavigator.title.foreground");
                Border border = UIManager.getBorder("HNavigator.title.border");

                setBackground(background);
                setTitleForeground(foreground);
                setBorder(border);
            }

            @Override
            protected Insets getBorderInsets()
            {
                if (HSystem.upgradeLookAndFeel())
                {
                    // Reuses the tabbed pane tab insets with two pixels less at the top, e.g. tab
                    // insets 6,8,6,8 become 4,8,6,8.
                    Insets insets = UIManager.getInsets("JideTabbedPane.tabInsets");
                    int top = insets.top - 2;
                    return new Insets(top, insets.left, insets.bottom, insets.right);
                }

                return super.getBorderInsets();
            }
        };

        if (HSystem.upgradeLookAndFeel())
        {
            titlePanel.setTitleFont(HFontUtils.getHeaderXSmallStrong());
        }
        // Subclass buttons are added first, then help, then the minimize toggle.
        createTitleBarButtons(titlePanel);
        addHelpButton(titlePanel);
        addToggleButton(titlePanel);

        // UIDefaults.getInt gives 0 when the key holds no Integer; the width is the frame's
        // preferred width at this point of construction.
        int height = UIManager.getDefaults().getInt("HTaskTitle.height");
        titlePanel.setPreferredSize(new Dimension(getPreferredSize().width, height));
        return titlePanel;
    }

    private void addToggleButton(HNavigatorTitle titlePanel)
    {
        // The command name is fixed when the title bar is built, but the handler is looked up on
        // every click, so it reflects what the tab registers at that moment.
        final CommandName toggleView = getToggleViewCommand();
        titlePanel.addCloseButton(new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                CommandHandler ch = m_paTab.findCommand(toggleView);
                // A missing handler, or one that refuses to run, makes the click do nothing.
                if (ch != null && ch.canRunCommand())
                {
                    ch.runCommand();
                }
            }
        }, toggleView.getResource());
    }

    /**
     * Nothing is added when help display is off; otherwise the button is added but hidden when
     * QuickHelp finds no help for it.
     */
    protected void addHelpButton(JComponent titlePanel)
    {
        if (HSystem.showHelp())
        {
            HJideButton helpButton = QuickHelp.createWindowHelpButton(this, getTitle());
            helpButton.setIcon(HIcon.HELP_LIGHT.get10Icon());
            helpButton.setPreferredSize(FrameControlsPanel.BUTTON_SIZE);
            titlePanel.add(helpButton);
            helpButton.setVisible(QuickHelp.hasHelp(helpButton));
        }
    }

    public HToolBarButton createShortcutButton(final String actionCmd, final String tipCaption, final HIcon hIcon, final HResource resource, final ActionListener actionToPerform)
    {
        // Any button source gets a wait cursor around the listener call; other sources just run
        // the listener.
        AbstractAction action = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                Object source = e.getSource();
                if (source instanceof AbstractButton)
                {
                    final AbstractButton btn = (AbstractButton) source;
                    final Cursor prevCursor = btn.getCursor();
                    btn.setCursor(SwingUtils.WAIT_CURSOR);

                    // The listener runs synchronously on the calling thread while the wait cursor
                    // is showing.
                    actionToPerform.actionPerformed(e);

                    // Restoring is queued, so it runs only after events already in the queue,
                    // including any the listener posted.
                    SwingUtilities.invokeLater(() -> btn.setCursor(prevCursor));
                }
                else
                {
                    actionToPerform.actionPerformed(e);
                }
            }
        };

        // The resource supplies the long description and, when tipCaption is null, the tooltip;
        // without a resource the tooltip is tipCaption alone, which may be null.
        if (resource != null)
        {
            action.putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(resource));
            action.putValue(Action.SHORT_DESCRIPTION, tipCaption != null ? tipCaption : HResourceUtils.getDescription(resource));
        }
        else
        {
            action.putValue(Action.SHORT_DESCRIPTION, tipCaption);
        }

        if (hIcon != null)
        {
            // A null hIcon leaves the action without an icon.
            action.putValue(Action.LARGE_ICON_KEY, hIcon.getIcon());
        }

        action.putValue(Action.ACTION_COMMAND_KEY, actionCmd);

        HToolBarButton button = new HToolBarButton(action, resource);
        return button;
    }

    private final PlanAheadTab m_paTab;
}
