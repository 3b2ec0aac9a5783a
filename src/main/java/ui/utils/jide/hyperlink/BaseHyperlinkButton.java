/*
 * A hyperlink-style JIDE button that takes part in recording user actions. Mouse presses and
 * action events are sent through _processSTRModified, which fires a recording event only after a
 * press and only if enough time has passed since the last one. getRobotCommand then turns the last
 * press into a replay command and clears it. Colors follow the upgraded look and feel in light or
 * dark theme, and tooltip and name come from an HResource.
 */
package ui.utils.jide.hyperlink;

import com.jidesoft.swing.JideButton;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.time.HTimeUtils;

public class BaseHyperlinkButton extends JideButton implements iResourceComponent, iSTRComponent {
    /**
     * Callback passed to HSTRUtils whenever a recording event is fired; set by
     * initSTRComponentListener.
     */
    public Runnable m_strRunnable;
    protected HResource m_resource;

    /**
     * Time of the last event seen by _processSTRModified or doClick; used to drop events that come
     * too close together.
     */
    private long m_lastSTREventTimestamp;
    private ActionEvent m_lastActionEvent;
    private MouseEvent m_lastStrMouseEvent;

    public BaseHyperlinkButton(int horizontalAlignment) {
        setHorizontalAlignment(horizontalAlignment);
        setButtonStyle(JideButton.HYPERLINK_STYLE);
        setContentAreaFilled(false);
        setOpaque(true);
    	// Only these stored colors are used when the upgraded look and feel is off, because
    	// getForegroundOfState overrides states 0 to 3 and 5 when it is on.
    	setForegroundOfState(2,Color.BLUE);//FIXME remove the hardcoded BLUE
    	setForegroundOfState(0,Color.BLUE);//FIXME remove the hardcoded BLUE
        setFocusable(false);
        setRequestFocusEnabled(false);
        setBorder(SwingUtils.createEmptyBorder(1, 1, 1, 1));
        _installListeners();
    }
    
    @Override
    public Color getForegroundOfState(int state) {
    	if (HSystem.upgradeLookAndFeel()) {
    		boolean darkMode = UserPreferences.isVivadoDarkTheme();
    		// State 2 gets its own shade, and states 0, 1, 3 and 5 share another; any other state,
    		// and every state without the upgraded look and feel, falls through to the stored
    		// colors.
    		switch (state) {
    		case 2: 
    			return (darkMode ? HColorUtils.getUpgradedColor("#97C5FF"):HColorUtils.getUpgradedColor("#0047A1"));
    		case 0:
    		case 1:
    			return (darkMode ? HColorUtils.getUpgradedColor("#58A2FF"):HColorUtils.getUpgradedColor("#006AEF"));
    		case 3:
    		case 5:
    			return (darkMode ? HColorUtils.getUpgradedColor("#58A2FF"):HColorUtils.getUpgradedColor("#006AEF"));
    		}
    	}
    	return super.getForegroundOfState(state);
    }

    @Override
    protected void fireActionPerformed(ActionEvent event) {
        // Keeps the most recent action so callers can read it through getLastActionEvent until
        // clearLastActionEvent resets it.
        m_lastActionEvent = event;
        super.fireActionPerformed(event);
    }

    public void clearLastActionEvent() {
        m_lastActionEvent = null;
    }

    public ActionEvent getLastActionEvent() {
        return m_lastActionEvent;
    }

    @Override
    public void doClick() {
        // Stamping the time first means the action event fired by super.doClick is compared
        // against this stamp, which can keep a programmatic click from being recorded.
        m_lastSTREventTimestamp = HTimeUtils.now();
        super.doClick();
    }

    @Override
    public void initSTRComponentListener(Runnable runnable) {
        m_strRunnable = runnable;
        ActionListener strActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // The 1500 window stops the action event that follows a recorded press from firing
                // a second event; a press at 1000 followed by its action at 1200 gives 200, which
                // is not above 1500.
                _processSTRModified(event.getWhen(), 1500);
            }
        };
        this.addActionListener(strActionListener);
        this.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent event) {
                // The press is stored before processing because _processSTRModified fires only
                // when a press has been recorded.
                m_lastStrMouseEvent = event;
                _processSTRModified(event.getWhen(), 100);
            }
        });
    }

    @Override
    public HResource getResource() {
        return m_resource;
    }

    //--------------------------------------------------------------------------------
    public void setResource(HResource resource) {
        m_resource = resource;
        if (resource != null) {
            // The tooltip is replaced only when the resource has a valid description; otherwise
            // any existing tooltip stays.
            if (Strings.isValid(resource.getDescription())) {
                super.setToolTipText(HToolTipUtils.processToolTipText(resource));
            }
            // An existing valid name is kept; the enum name is used only when there is none.
            if (!Strings.isValid(getName())) {
                setName(m_resource.getEnumName());
            }
        }
    }

    @Override
    public String getRobotCommand() {
        // Outside a table, a plain button-select command is built and the stored press is cleared.
        if (!SwingUtils.hasTableAncestor(this)) {
            _clearSTRVariables();
            return HRobotUtils.generateSelectButtonCommand(this);
        }

        JTable table = (JTable)SwingUtils.getTableAncestor(this);
        // In a table this needs a recorded press, since the press point is turned into table
        // coordinates and rebuilt as a table mouse event for the select command.
        Point pt = m_lastStrMouseEvent.getPoint();
        pt = SwingUtilities.convertPoint(this, pt, table);
        MouseEvent me = new MouseEvent(table, m_lastStrMouseEvent.getID(), m_lastStrMouseEvent.getWhen(), m_lastStrMouseEvent.getModifiers(), pt.x, pt.y,
                m_lastStrMouseEvent.getClickCount(), m_lastStrMouseEvent.isPopupTrigger());

        String cmd = HRobotUtils.generateSelectTableCommand(table, me, null);
        _clearSTRVariables();
        return cmd;
    }

    // private methods.
    private void _installListeners() {
        HSTRUtils.registerComponent(this);
    }

    //----------------------------------------------------------------------------------------------------
    public void _processSTRModified(long currentTimestamp, long min) {
        // Send an event only after a mouse press and when more than min has passed since the last one.
        if ((m_lastStrMouseEvent != null) && (currentTimestamp - m_lastSTREventTimestamp) > min) {
            HSTRUtils.processSTREvent(m_strRunnable, false);
        }
        // The stamp moves forward even when nothing fires, so repeated events within the window
        // keep holding off the next one.
        m_lastSTREventTimestamp = currentTimestamp;
    }

    //----------------------------------------------------------------------------------------------------
    private void _clearSTRVariables() {
        m_lastStrMouseEvent = null;
    }
}
