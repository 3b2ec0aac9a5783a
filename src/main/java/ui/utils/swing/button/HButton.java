/*
 * A JButton that derives its tooltip from an HResource, an explicit tip caption or a command, and
 * reports user activity through HSTRUtils. Each constructor sets text, icon and resource and then
 * installs the listeners that register the button with HSTRUtils and manage the wait cursor.
 * Tooltips flow from setResource into _processToolTipText and then into setToolTipText, which may
 * prefer an Action's long description or drop a tip equal to the caption. initSTRComponentListener
 * wires action, mouse and key events into _processSTRModified. That method filters out events
 * arriving too soon after the previous one, and doClick stamps the shared timestamp too.
 */
package ui.utils.swing.button;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import ui.data.common.ParamMgr;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.time.HTimeUtils;

public class HButton
    extends JButton
    implements iResourceComponent, iSTRComponent
{
    /**
     * Supplies description text for tooltips and the fallback component name.
     */
    private HResource             m_resource;

    /**
     * Explicit tooltip caption; when set it takes precedence over the button text in
     * _processToolTipText.
     */
    private String                m_tipCaption;

    /**
     * Set only by the CommandName constructor; while command keys are shown it causes the tooltip
     * to be cleared.
     */
    private CommandName           m_cmd;

    private boolean               m_isShowWaitCursorDuringActionEvent;

    /**
     * Cursor to restore after an action event, saved when the wait cursor is put on.
     */
    private Cursor                m_defaultCursor = SwingUtils.DEFAULT_CURSOR;

    private ActionEvent           m_lastActionEvent;

    /**
     * Handed to HSTRUtils.processSTREvent; while it is null, _processSTRModified does nothing.
     */
    public Runnable               m_strRunnable;

    /**
     * Time of the last STR-relevant event, compared against each new event time to suppress events
     * that come too close together.
     */
    private long                  m_lastSTREventTimestamp;

    private boolean               m_isRecordable  = true;

    private boolean               m_isUseNameForStr = false;

    /**
     * Create Button
     */
    public HButton(HResource resource) {
        // The Icon cast picks the text, icon and resource overload among constructors that would
        // otherwise all match three null-like arguments.
        this(null, (Icon) null, resource);
    }

    public HButton(Icon icon, String tipCaption, HResource resource) {
        this(null, icon, tipCaption, resource);
    }

    /**
     * Create Button
     */
    public HButton(String text, HResource resource) {
        this(text, null, null, resource);
    }

    public HButton(String text, Icon icon, HResource resource) {
        this(text, icon, null, resource);
    }

    public HButton(String text, Icon icon, String tipCaption, HResource resource) {
        super(text, icon);
        m_tipCaption = tipCaption;
        // setResource runs after super has set text and icon, because the tooltip it computes
        // depends on the text and m_tipCaption.
        setResource(resource);
        _init();
    }

    /**
     * Create Button with Action
     */
    public HButton(Action action, HResource resource) {
        super(action);
        setAction(action, resource);
        _init();
    }

    public HButton(Action action, String tipCaption, HResource resource) {
        super(action);
        m_tipCaption = tipCaption;
        setAction(action, resource);
        _init();
    }

    public HButton(CommandName cmd) {
        super(cmd.getCaption(), cmd.getSmallIcon());
        m_cmd = cmd;
        m_tipCaption = cmd.getCaption();
        setResource(cmd.getResource());
        setActionCommand(cmd.getKey());
        // The name is set after setResource so the command key replaces any name setResource took
        // from the resource's enum name.
        setName(cmd.getKey());
        _init();
    }

    public void set(String text, Icon icon, String tipCaption, HResource resource) {
        setText(text);
        setIcon(icon);
        m_tipCaption = tipCaption;
        // A null resource keeps the current one, and the tooltip is recomputed only when a
        // resource is given.
        if (resource != null)
            setResource(resource);
    }

    public void setFlatStyle(boolean isFlatStlye) {
        setBorderPainted(!isFlatStlye);
        setFocusPainted(!isFlatStlye);
        setContentAreaFilled(!isFlatStlye);
    }

    public void setFlatStyle(boolean isFlatStlye, boolean isFocusPainted, boolean isContentAreaFilled) {
        setBorderPainted(!isFlatStlye);
        setFocusPainted(isFocusPainted);
        setContentAreaFilled(isContentAreaFilled);
    }

    public void setText(String text) {
        super.setText(text);
    }

    public void setText(String text, HResource resource) {
        super.setText(text);
        if (resource != null)
            setResource(resource);
    }

    public void setAction(Action action) {
        setToolTipText(null);
        super.setAction(action);
        installListeners();
    }

    public void setAction(Action action, String shortDescription, String longDescription) {
        action.putValue(Action.LONG_DESCRIPTION, longDescription);
        action.putValue(Action.SHORT_DESCRIPTION, shortDescription);
        setAction(action);
    }

    /**
     * With a resource and no caption, the caption comes from the Action's short description or
     * else its name. The Action's short description then becomes that caption, or the resource
     * description, and its long description the resource description. For example, name "Save" and
     * description "Save the file" give short "Save" and long "Save the file".
     */
    public void setAction(Action action, HResource resource) {
        if (resource != null
            && m_tipCaption == null)
        {
            if (action.getValue(Action.SHORT_DESCRIPTION) != null
                && action.getValue(Action.SHORT_DESCRIPTION) instanceof String)
            {
                m_tipCaption = (String) action.getValue(Action.SHORT_DESCRIPTION);
            } else if (action.getValue(Action.NAME) instanceof String) {
                m_tipCaption = (String) action.getValue(Action.NAME);
            }
        }
        setResource(resource);
        if (resource == null)
            setAction(action);
        else
            setAction(action,
                      m_tipCaption != null         ? m_tipCaption : 
                      resource.getDescription(),
                      resource.getDescription());
    }

    public void setName(String name) {
        super.setName(name);
    }

    public void setName(String name, boolean isUseNameForStr) {
        super.setName(name);
        m_isUseNameForStr = isUseNameForStr;
    }

    public void setToolTipText(String tip) {
        // In command-key mode the tooltip is cleared whatever tip was passed, and the method
        // returns.
        if (HSystem.hasEnvUtils() && ParamMgr.isShowCommandKeys() && m_cmd != null) {
            tip = m_cmd.getKey();
            super.setToolTipText(null);
            return;
        }

        // An Action long description overrides the passed tip entirely; a null tip otherwise falls
        // back to the resource description.
        if (getAction() != null && getAction().getValue(Action.LONG_DESCRIPTION) != null)
            tip = HToolTipUtils.generateDetailedToolTipText(getAction());
        else if (tip == null && m_resource != null)
            tip = m_resource.getDescription();

        String buttonCaption = getText() != null ? getText().trim() : null;
        // A tip matching the trimmed caption, as " OK " against "OK", gives no tooltip at all.
        if (tip != null && buttonCaption != null && tip.trim().compareTo(buttonCaption) == 0)
            super.setToolTipText(null);
        else
            super.setToolTipText(HToolTipUtils.processToolTipText(tip, buttonCaption, m_resource));
    }

    public void setResource(HResource resource) {
        m_resource = resource;
        if (HSystem.hasEnvUtils() && ParamMgr.isShowCommandKeys() && m_cmd != null) {
            setToolTipText(m_cmd.getKey());
            return;
        }

        // The resource's enum name is used only when the button has no valid name yet.
        if (resource != null
            && !Strings.isValid(getName()))
        {
            setName(resource.getEnumName());
        }
        setToolTipText(_processToolTipText());
    }

    /**
     * With a resource, a caption gives a detailed tip built on the caption. Without a caption, the
     * text is used unless it equals the resource description, ignoring case and trimming, in which
     * case null is returned. Without a resource, the caption is returned unless it matches the
     * text, so text "Save" with caption "save" gives null.
     */
    private String _processToolTipText() {
        String text = getText();
        if (m_resource != null) {
            if (m_tipCaption != null) {
                return HToolTipUtils.generateDetailedToolTipText(m_tipCaption, m_resource);
            } else {
                if (!Strings.isValid(text) || !Strings.trim(text, true)
                    .equalsIgnoreCase(Strings.trim(HResourceUtils.getDescription(m_resource), true)))
                    return HToolTipUtils.generateDetailedToolTipText(text, m_resource);
            }
        } else if (Strings.isValid(m_tipCaption)
                   && (!Strings.isValid(text) || !Strings.trim(text, true).equalsIgnoreCase(m_tipCaption)))
            return m_tipCaption;

        return null;
    }

    public HResource getResource() {
        return m_resource;
    }

    public Runnable getSTRRunnable() {
        return m_strRunnable;
    }

    /**
     * Get Command
     */
    public CommandName getCommandName() {
        return m_cmd;
    }

    /**
     * performs a single "click" on this button.
     */
    public void doClick() {
        // Stamping the timestamp before the click means its action event is compared against that
        // moment, and one within 1500 of it is not reported.
        m_lastSTREventTimestamp = HTimeUtils.now();
        super.doClick();
    }

    public void doClick(boolean isRecordActionEvent) {
        // Only an unrecorded click stamps the timestamp; a recorded click leaves it, so its action
        // event can still be reported.
        if (!isRecordActionEvent)
            m_lastSTREventTimestamp = HTimeUtils.now();
        super.doClick();
    }

    /**
     * Empty hooks called from the mouse listener added in initSTRComponentListener, before the
     * press is processed.
     */
    public void processMousePressedEvent(MouseEvent e) {
    }

    public void processMouseReleasedEvent(MouseEvent e) {
    }

    public void processSTRModified(ActionEvent ae) {
        // Action events use a 1500 window, while presses and keys use 100.
        _processSTRModified(ae.getWhen(), 1500);
    }

    public void initSTRComponentListener(Runnable r) {
        m_strRunnable = r;

        ActionListener strActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _processSTRModified(e.getWhen(), 1500);
            }
        };

        this.addActionListener(strActionListener);
        this.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e) {
                processMousePressedEvent(e);
                // A press also updates the timestamp, so an action event at 1200 after a press at
                // 1000 is within 1500 and not reported again.
                _processSTRModified(e.getWhen(), 100);
            }

            public void mouseReleased(MouseEvent e) {
                processMouseReleasedEvent(e);
            }
        });
        this.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e) {
                // Only Enter, or Alt with the button's mnemonic, counts as STR activity; other
                // keys are ignored.
                if (!SwingUtils.isEnterKeyEvent(e)
                    && !(e.isAltDown() && e.getKeyCode() == getMnemonic()))
                {
                    return;
                }
                _processSTRModified(e.getWhen(), 100);
            }
        });

    }

    public void setShowWaitCursorDuringActionEvent(boolean isShowWaitCursorDuringActionEvent) {
        m_isShowWaitCursorDuringActionEvent = isShowWaitCursorDuringActionEvent;
    }

    public void setRecordable(boolean isRecordable) {
        m_isRecordable = isRecordable;
    }

    public boolean isRecordable() {
        return m_isRecordable;
    }

    public void setUseNameForStr(boolean isUseNameForStr) {
        m_isUseNameForStr = isUseNameForStr;
    }

    public boolean isUseNameForStr() {
        return m_isUseNameForStr;
    }

    protected void fireActionPerformed(ActionEvent e) {
        // Stored before listeners run, so they can read it through getLastActionEvent.
        m_lastActionEvent = e;
        super.fireActionPerformed(e);
    }

    public void addNotify() {
        super.addNotify();
    }

    public void clearLastActionEvent() {
        m_lastActionEvent = null;
    }

    public ActionEvent getLastActionEvent() {
        return m_lastActionEvent;
    }

    // Non-recordable buttons emit their robot command commented out
    public String getRobotCommand() {
        String cmd = HRobotUtils.generateSelectButtonCommand(this);

        return m_isRecordable ? cmd : " // " + cmd;

    }

    private void _init() {
        installListeners();
    }

    protected void installListeners() {
        HSTRUtils.registerComponent(this);

        this.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e) {
                // The current cursor is saved only when it is not already the wait cursor, so a
                // second press cannot save the wait cursor as the one to restore.
                if (m_isShowWaitCursorDuringActionEvent) {
                    Cursor prevCursor = getCursor();
                    if (prevCursor != SwingUtils.WAIT_CURSOR) {
                        m_defaultCursor = prevCursor;
                        setCursor(SwingUtils.WAIT_CURSOR);
                    }
                }
            }
        });

        addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                if (m_isShowWaitCursorDuringActionEvent)
                    SwingUtilities.invokeLater(() -> {
                        setCursor(m_defaultCursor);
                    });
            }
        });
    }

    /**
     * A zero event time is replaced by the current time, and an event is reported only when the
     * gap exceeds min. The timestamp is updated either way, so with min 100, events at 1050 and
     * then 1200 after one at 1000 give a skip, then a report.
     */
    private void _processSTRModified(long currentTimestamp, long min) {
        if (m_strRunnable == null)
            return;

        if (currentTimestamp == 0)
            currentTimestamp = HTimeUtils.now();
        if (currentTimestamp - m_lastSTREventTimestamp > min)
            HSTRUtils.processSTREvent(m_strRunnable, false);
        m_lastSTREventTimestamp = currentTimestamp;
    }

}
