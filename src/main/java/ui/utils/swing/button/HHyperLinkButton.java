package ui.utils.swing.button;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.UIManager;

import ui.frmwork.TextObject;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.resource.HResource;
import ui.menu.iRequiresTcl;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.views.BaseTab;

/**
 <PRE>
 * HHyperLinkButton - standard hyperlink-styled button.
 *
 *                              OPERATIONS
 *
 * HHyperLinkButton(String, HResource) - creates button with text, sets HResource.
 *
 * HHyperLinkButton(String, ActionListener, HResource) - creates button with text, adds listener,
 * sets HResource.
 *
 * HHyperLinkButton(String, Icon, HResource) - creates button with text and icon,
 * and sets HResource.
 *
 * HHyperLinkButton(String, Icon, ActionListener, HResource) - creates button with text,
 * icon and listener, and sets HResource.
 *
 * HHyperLinkButton(String, CommandName, BaseTab) - creates button running a command of the tab.
 *
 * setToolTipDisplayOverride() - sets whether the button displays its tool tip.
 *
 * addActionListener() - wraps newly added ActionListeners to not execute if busy.
 *
 * setRequiresTcl() - sets whether button requires Tcl to be running when invoking.
 *
 * updateUI() - updates look-and-feel for HHyperLinkButton, resetting the hyperlink
 * colors to their defaults.
 *
 * getDefaultColor() - returns the hyperlink button default color.
 *
 * getRolloverColor() - returns the hyperlink button rollover color.
 *
 * getForegroundOfState() - Gets the text's color, based on the passed in state.
 * </PRE>
 *
 */
public class HHyperLinkButton extends HJideButton implements iRequiresTcl, TextObject
{
    //
    // OPERATIONS
    //

    /**
     * Instantiates an HHyperLinkButton
     * @param text caption for button
     * @param l ActionListener for button
     * @param resource HResource
     */
    public HHyperLinkButton(String text, ActionListener l, HResource resource)
    {
        // The Icon cast picks the Icon overload, since a bare null would match both the Icon and
        // the CommandName constructors.
        this(text, (Icon)null, l, resource);
    }

    /**
     * Instantiates an HHyperLinkButton
     * @param text caption for button
     * @param icon Icon for button
     * @param resource HResource
     */
    public HHyperLinkButton(String text, Icon icon, HResource resource)
    {
        this(text, icon, null, resource);
    }

    /**
     * Helper constructor for HResource-based construction.
     *
     * @see #HHyperLinkButton(String, Icon, ActionListener, HResource)
     *
     * @param text button text
     * @param resource HResource for tool tip, description, etc.
     */
    public HHyperLinkButton(String text, HResource resource)
    {
        // Both casts are needed because a bare null would fit either the Icon, ActionListener or
        // CommandName overloads.
        this(text, (Icon)null, (ActionListener)null, resource);
    }

    /**
     * Constructor for HResource-based construction.
     *
     * @param text button text
     * @param icon Icon image for button
     * @param l ActionListener, may be null
     * @param resource HResource for tool tip, description, etc.
     */
    public HHyperLinkButton(String text, Icon icon, ActionListener l, HResource resource)
    {
        super(text, icon, resource);
        // The listener is added only after super has run, so it goes through this class's
        // addActionListener and gets the busy-check wrapper.
        _init(l);
    }

    /**
     * Instantiates an HHyperLinkButton from inside a BaseTab display.
     *
     * @param text caption for button
     * @param commandName CommandName to instantiate. The command is run
     * via the tab's CommandHandler, which is retrieved and stored.
     * @param baseTab BaseTab
     */
    public HHyperLinkButton(String text, final CommandName commandName, final BaseTab baseTab)
    {
        super(text, commandName.getSmallIcon(), commandName.getResource());
        // The handler is looked up once here and kept by the action below, so a later change to
        // the tab's commands does not reach this button.
        final CommandHandler cmdHandler = baseTab.findCommand(commandName);
        if (cmdHandler==null)
        {
            HDebugUtils.throwIllegalArgumentException("could not find CommandHandler for " +
                                    commandName.getCaption(), true);
        }
        // The Action is passed as an ActionListener, so it is only a listener here and is never
        // set as the button's Action; its values do not drive the text or icon.
        _init(new AbstractAction()
        {
             {
                putValue(Action.NAME, commandName.getCaption());
                putValue(Action.SHORT_DESCRIPTION, commandName.getCaption());
                putValue(Action.LONG_DESCRIPTION, commandName.getDescription());
                putValue(Action.SMALL_ICON, commandName.getSmallIcon());
             }

             @Override
             public void actionPerformed(ActionEvent e)
             {
                cmdHandler.runCommand();
             }
        });
        // Enablement is read once at construction and is not refreshed when the handler's state
        // later changes.
        setEnabled(cmdHandler.canRunCommand());
    }

    @Override
    public String getToolTipText()
    {
        // Returning null keeps Swing from showing any tip unless the override flag was set, even
        // when a tool tip text is stored.
        return m_isForceToolTipDisplayOverride? super.getToolTipText():null;
    }

    /**
    * Method returns whether button requires Tcl to be running when invoking.
    *
    * @return boolean, true if Tcl is required. Note that the invoked event is simply
    * cancelled, and no error indication is made.
    */
    public boolean requiresTcl()
    {
        return m_requiresTcl;
    }

    /**
    * Method sets whether button requires Tcl to be running when invoking.
    *
    * @param requiresTcl use true if Tcl is required. Note that the invoked event is simply
    * cancelled, and no error indication is made.
    */
    @Override
    public void setRequiresTcl(boolean requiresTcl)
    {
        m_requiresTcl = requiresTcl;
    }

    /**
     * Tool tips are suppressed by default. Where a tool tip is needed, make the
     * following call when creating the HHyperLinkButton:
     * <PRE>
     * HHyperLinkButton b = new HHyperLinkButton(...);
     * b.setToolTipDisplayOverride(true);
     * </PRE>
     * @param isToolTipDisplayOverride - when true, the tool tip is displayed, when false
     * it is suppressed
     */
    public void setToolTipDisplayOverride(boolean isToolTipDisplayOverride)
    {
        m_isForceToolTipDisplayOverride = isToolTipDisplayOverride;
    }

    /**
    * Initializes object. HHyperLinkButton instances requiring Tcl are checked
    * for background task running by checkBackgroundProgressBar().
    *
    * @param l ActionListener
    */
    private void _init(ActionListener l)
    {
        // Set before addActionListener below so the initial listener is wrapped; the field's own
        // false default would leave it unwrapped.
        m_requiresTcl = true;
        setButtonStyle(HJideButton.HYPERLINK_STYLE);
        setAlwaysShowHyperlink(HSystem.upgradeLookAndFeel());
        setFocusable(false);
        setForeground(getDefaultColor());
        // State 0 gets the same color as the plain foreground so the idle look matches before any
        // state change.
        setForegroundOfState(0, getDefaultColor());
        setIconTextGap(UIManager.getInt("JideButton.textIconGap"));
        if (l!=null)
        {
            addActionListener(l);
        }
    }

    @Override
    public void updateUI()
    {
        // A look-and-feel change resets the foreground from UIManager defaults, so the hyperlink
        // color is reapplied after it.
        super.updateUI();
        setForeground(getDefaultColor());
        setForegroundOfState(0, getDefaultColor());
    }

    /**
     * Method returns whether there's a long task running in the background.
     *
     * @return boolean, true if there's a long task running.
     */
    public boolean checkBackgroundProgressBar()
    {
        return HSystem.checkLongTaskRunning(this);
    }

    @Override
    public void addActionListener(ActionListener l)
    {
        // The flag is read when a listener is added: listeners added while it is false are never
        // wrapped, even if it is set true later.
        if (m_requiresTcl && l!=null)
        {
            final ActionListener al = l;
            l = new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // The flag is read again at fire time, so clearing it later lets wrapped
                    // listeners run without the busy check.
                    if (!m_requiresTcl || !checkBackgroundProgressBar())
                    {
                        al.actionPerformed(e);
                    }
                }
            };
        }
        super.addActionListener(l);
    }

    /**
    * Method gets the default color for the button.
    *
    * @return Color, HColorUtils.getHyperlinkDefaultColor()
    */
    protected Color getDefaultColor()
    {
        return HColorUtils.getHyperlinkDefaultColor();
    }

    /**
    * Method gets the rollover color for the button.
    *
    * @return Color, HColorUtils.getHyperlinkRolloverColor()
    */
    protected Color getRolloverColor()
    {
        return HColorUtils.getHyperlinkRolloverColor();
    }

    @Override
    public Color getForegroundOfState(int state)
    {
        // Only with the upgraded look and feel are states 0, 1, 2, 3 and 5 mapped here; state 4
        // and any other value fall through to the superclass.
        if (HSystem.upgradeLookAndFeel())
        {
            switch (state)
            {
                case 0:
                case 1:
                    return UIManager.getColor("Upgraded.HHyperLinkButton.default.color");

                case 2:
                    return getRolloverColor();

                case 3:
                    return UIManager.getColor("Upgraded.HHyperLinkButton.selected.color");

                case 5:
                    return UIManager.getColor ("Upgraded.HHyperLinkButton.disable.selected.color");
           }
        }
        return super.getForegroundOfState(state);
    }

    @Override
    public List<String> getTextAsList()
    {
        String txt = getText();
        // Empty or invalid text gives a new empty list, never null.
        if (!Strings.isValid(txt))
        {
            return new ArrayList<String>();
        }
        return Strings.getAllLinesAsList
        (
            (Strings.isHtml(txt)) ? Strings.stripHtml(txt):txt, true, true
        );
    }

    /**
     * Ensure the flag always gets reset to false, as otherwise the component's
     * cursor sticks as a wait cursor.
     *
     * @param isWaitCursor true to show the wait cursor
     */
    public void setShowWaitCursor(boolean isWaitCursor)
    {
        // Nothing here resets the flag; the caller must set it back to false or the wait cursor
        // stays.
        m_isWaitCursor = isWaitCursor;
    }

    @Override
    public Cursor getCursor()
    {
        if (m_isWaitCursor)
        {
            return SwingUtils.WAIT_CURSOR;
        }
        // The hand cursor shows only while hovered and only when there is text or an icon, so an
        // empty link does not look clickable.
        if ((getButtonStyle()==HJideButton.HYPERLINK_STYLE) && isRolloverEnabled() && getModel().isRollover() &&
           ((getText()!=null && getText().length()>0) || getIcon()!=null))
        {
            return SwingUtils.HAND_CURSOR;
        }
        return super.getCursor();
    }

    //
    // DATA
    //

    private boolean m_requiresTcl = false;
    private boolean m_isWaitCursor;
    private boolean m_isForceToolTipDisplayOverride = false;
}
