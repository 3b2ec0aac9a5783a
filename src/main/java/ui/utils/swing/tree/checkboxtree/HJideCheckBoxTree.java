/*
 * A JIDE CheckBoxTree tied to the framework's resource naming and event recording.
 * initSTRComponentListener adds mouse and key listeners. They store the latest mouse or key event
 * in fields and ask HSTRUtils to process it with the given runnable. getRobotCommand turns the
 * stored data into an expand, collapse or select command and then clears every field, so each
 * event is reported once. Ctrl+A is logged as it passes through processEvent.
 */
package ui.utils.swing.tree.checkboxtree;

import com.jidesoft.swing.CheckBoxTree;
import com.jidesoft.swing.NullTristateCheckBox;
import com.jidesoft.swing.TristateCheckBox;

import java.awt.AWTEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;

public class HJideCheckBoxTree extends CheckBoxTree implements iResourceComponent, iSTRComponent {
    private HResource m_resource;

    public MouseEvent m_lastStrMouseEvent;
    private TreePath m_lastStrTreePathExpanded;
    private TreePath m_lastStrTreePathCollapsed;
    private KeyEvent m_lastStrKeyEvent;
    public Runnable m_strRunnable;

    public HJideCheckBoxTree(HResource resource) {
        setResource(resource);
        _installListeners();
        initCheckBox();
    }

    private void initCheckBox() {
        // The check box is made non-opaque so the row's background shows through behind it.
        TristateCheckBox checkBox = new NullTristateCheckBox();
        checkBox.setOpaque(false);
        setCheckBox(checkBox);
    }

    private void _installListeners() {
        HSTRUtils.registerComponent(this);
    }

    public void expandAll() {
        // getRowCount is read again on each pass, so rows shown by an expansion are expanded in
        // turn. Example: expanding a lone root row with two children raises the count from 1 to 3.
        for (int i = 0; i < getRowCount(); i++) {
            expandRow(i);
        }
    }

    public void collapseAll() {
        // Collapsing row i removes its descendants from the row list, so the loop moves on to the
        // next row still visible.
        for (int i = 0; i < getRowCount(); i++) {
            collapseRow(i);
        }
    }

    @Override
    public void initSTRComponentListener(Runnable runnable) {
        m_strRunnable = runnable;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(final MouseEvent e) {
                // Cleared first so data from an earlier gesture is never reported with this one.
                _clearSTRVariables();

                if (SwingUtils.isPopupTrigger(e)) {
                    // The popup case is recorded later on the event queue, clearing again in case
                    // other handlers set the fields in the meantime.
                    SwingUtilities.invokeLater(() -> {
                        _clearSTRVariables();
                        m_lastStrMouseEvent = e;
                        HSTRUtils.processSTREvent(runnable, false);
                    });
                    return;
                }

                TreePath treePath = getPathForLocation(e.getX(), e.getY());
                if (treePath == null) {
                    return;
                }

                // The press of a double click is not recorded; mouseClicked reports the whole
                // double click instead.
                if (SwingUtils.isDoubleClick(e)) {
                    // double clicks are logged in mouseClicked
                    _clearSTRVariables();
                    return;
                }

                m_lastStrMouseEvent = e;
                HSTRUtils.processSTREvent(runnable, false);
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                // Log only double clicks here.
                if (!SwingUtils.isDoubleClick(e)) {
                    return;
                }
                TreePath treePath = getPathForLocation(e.getX(), e.getY());
                if (treePath == null) {
                    return;
                }
                m_lastStrMouseEvent = e;
                HSTRUtils.processSTREvent(runnable, false);
            }
        });

        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(final KeyEvent e) {
                // Only Enter, Escape and Up/Down are recorded; any other key just clears the
                // stored data.
                if (!SwingUtils.isEnterKeyEvent(e) && !SwingUtils.isEscapeKeyEvent(e) && !SwingUtils.isUpOrDownKeyEvent(e)) {
                    _clearSTRVariables();
                    return;
                }

                _clearSTRVariables();
                HSTRUtils.processFocusOwner();

                String cmd = null;
                // Enter and Escape are logged at once as commands; Up/Down is deferred so the
                // selection has moved before the event is processed.
                if (SwingUtils.isEnterKeyEvent(e)) {
                    cmd = HRobotUtils.generateApplyEnterCommand(HJideCheckBoxTree.this, true);
                } else if (SwingUtils.isEscapeKeyEvent(e)) {
                    cmd = HRobotUtils.generateApplyEscapeCommand(HJideCheckBoxTree.this, true);
                } else {
                    // Queue this to the end of the event list
                    SwingUtilities.invokeLater(() -> {
                        _clearSTRVariables();
                        m_lastStrKeyEvent = e;
                        HSTRUtils.processSTREvent(runnable, false);
                        _clearSTRVariables();
                    });
                }

                if (Strings.isValid(cmd)) {
                    HSTRUtils.log(HRobotUtils.construct(cmd, null));
                    _clearSTRVariables();
                }
            }
        });
    }

    @Override
    public void processEvent(AWTEvent e) {
        if (!(e instanceof KeyEvent ke)) {
            super.processEvent(e);
            return;
        }

        if (SwingUtils.isControlDown(ke) && ke.getKeyCode() == KeyEvent.VK_A) {
            HSTRUtils.processFocusOwner();
            String cmd = HRobotUtils.generateTypeControlKeyCommand(this, Character.toLowerCase((char) ke.getKeyCode()));
            if (Strings.isValid(cmd)) {
                HSTRUtils.log(HRobotUtils.construct(cmd, null));
            }
        }
        super.processEvent(e);
    }

    @Override
    public String getRobotCommand() {
        String cmd;
        // Expand wins over collapse, and collapse over select; the fields are cleared before
        // returning.
        if (m_lastStrTreePathExpanded != null) {
            cmd = HRobotUtils.generateExpandTreeCommand(this, m_lastStrTreePathExpanded);
        } else if (m_lastStrTreePathCollapsed != null) {
            cmd = HRobotUtils.generateCollapseTreeCommand(this, m_lastStrTreePathCollapsed);
        } else {
            cmd = HRobotUtils.generateSelectTreeCommand(this, m_lastStrMouseEvent, m_lastStrKeyEvent);
        }
        _clearSTRVariables();
        return cmd;
    }

    private void _clearSTRVariables() {
        m_lastStrMouseEvent = null;
        m_lastStrTreePathExpanded = null;
        m_lastStrTreePathCollapsed = null;
        m_lastStrKeyEvent = null;
    }

    public void setResource(HResource resource) {
        m_resource = resource;

        // The resource's enum name becomes the component name only when no valid name is set yet;
        // in GUI-architect mode an unnamed component without a resource is reported as an error.
        if (resource != null && !Strings.isValid(getName())) {
            setName(resource.getEnumName());
        }
        if (resource == null && HSystem.isGuiArchitectMode() && !Strings.isValid(getName())) {
            HResourceUtils.error("Missing Resource: " + SwingUtils.getPrettyName(this));
        }
    }

    @Override
    public HResource getResource() {
        return m_resource;
    }

}
