/*
 * An options dialog that shows a caller-supplied message and up to seven radio buttons, one per
 * PblockChangeRequest mode. The caller gives each mode a text and a resource, and a null text
 * leaves that mode out. Options appear in a fixed order: Move, MoveUnfixed, KeepAll, Trim,
 * TrimUnfixed, KeepOnlyFixed, KeepNone. The first option shown starts selected and its mode is
 * stored as m_result. Each button's listener overwrites m_result with its own mode, and getLocMode
 * returns it.
 */
package ui.dlg.device.view.floorplan;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

import ui.data.pblock.PblockChangeRequest;
import ui.dlg.common.BaseOptionsDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.radiobutton.HRadioButton;

public class LocDialog extends BaseOptionsDialog {
    private static final String TITLE = "Choose LOC mode";

    final private String m_msg;
    final private String m_moveText;
    final private HResource m_moveResource;
    final private String m_moveUnfixedText;
    final private HResource m_moveUnfixResource;
    final private String m_keepAllText;
    final private HResource m_keepAllResource;
    final private String m_trimText;
    final private HResource m_trimResource;
    final private String m_trimUnfixedText;
    final private HResource m_trimUnfixedResource;
    final private String m_keepFixedText;
    final private HResource m_keepFixedResource;
    final private String m_keepNoneText;
    final private HResource m_keepNoneResource;
    /**
     * This value holds only when every option text is null. Otherwise createActionContent replaces
     * it with the first shown option's mode.
     */
    private int m_result = PblockChangeRequest.KeepAll;

    public LocDialog(Component mainWindow,
            String msg,

            String moveText,
            HResource moveResource,
            String moveUnfixedText,
            HResource moveUnfixResource,
            String keepAllText,
            HResource keepAllResource,
            String trimText,
            HResource trimResource,
            String trimUnfixedText,
            HResource trimUnfixedResource,
            String keepFixedText,
            HResource keepFixedResource,
            String keepNoneText,
            HResource keepNoneResource
    ) {
        super(mainWindow, 3, TITLE);
        // Each text and resource pair is stored as given. A null text is what hides that option
        // later.
        this.m_msg = msg;

        this.m_moveText = moveText;
        this.m_moveResource = moveResource;
        this.m_moveUnfixedText = moveUnfixedText;
        this.m_moveUnfixResource = moveUnfixResource;
        this.m_keepAllText = keepAllText;
        this.m_keepAllResource = keepAllResource;
        this.m_trimText = trimText;
        this.m_trimResource = trimResource;
        this.m_trimUnfixedText = trimUnfixedText;
        this.m_trimUnfixedResource = trimUnfixedResource;
        this.m_keepFixedText = keepFixedText;
        this.m_keepFixedResource = keepFixedResource;
        this.m_keepNoneText = keepNoneText;
        this.m_keepNoneResource = keepNoneResource;

        init();
    }

    @Override
    protected String getInfoText() {
        return m_msg;
    }

    @Override
    protected Component createActionContent() {
        // panel:: action
        GridPanel actionPanel = SwingUtils.createTitledGridPanel("Action");
        int gridY = 0;
        ButtonGroup buttonGroup = new ButtonGroup();

        // the first option shown is selected by default
        if (m_moveText != null) {
            // Move is always first when present, so it sets m_result without checking gridY.
            m_result = PblockChangeRequest.Move;
            // The gridY == 0 argument marks the first created row as the selected one.
            HRadioButton moveButton = actionPanel.createRadioButton(0, gridY, m_moveText, m_moveResource, buttonGroup, true, gridY == 0, false);
            // Every row gets a gap in column 1, so the buttons line up in column 0.
            actionPanel.addGap(1, gridY);
            moveButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    m_result = PblockChangeRequest.Move;
                }
            });
            gridY++;
        }

        if (m_moveUnfixedText != null) {
            // gridY is still 0 only when no earlier option was shown. Example: with moveText null
            // and moveUnfixedText set, this row is first, so m_result becomes MoveUnfixed and its
            // button starts selected.
            if (gridY == 0) {
                m_result = PblockChangeRequest.MoveUnfixed;
            }
            HRadioButton moveUnfixedButton = actionPanel.createRadioButton(0, gridY, m_moveUnfixedText, m_moveUnfixResource, buttonGroup, true, gridY == 0, false);
            actionPanel.addGap(1, gridY);
            moveUnfixedButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    m_result = PblockChangeRequest.MoveUnfixed;
                }
            });
            gridY++;
        }

        if (m_keepAllText != null) {
            if (gridY == 0) {
                // A later option only claims the default when every earlier option was left out.
                // Otherwise m_result keeps the first option's mode.
                m_result = PblockChangeRequest.KeepAll;
            }
            HRadioButton keepAllButton = actionPanel.createRadioButton(0, gridY, m_keepAllText, m_keepAllResource, buttonGroup, true, gridY == 0, false);
            actionPanel.addGap(1, gridY);
            keepAllButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    m_result = PblockChangeRequest.KeepAll;
                }
            });
            gridY++;
        }

        if (m_trimText != null) {
            if (gridY == 0) {
                m_result = PblockChangeRequest.Trim;
            }
            HRadioButton trimButton = actionPanel.createRadioButton(0, gridY, m_trimText, m_trimResource, buttonGroup, true, gridY == 0, false);
            actionPanel.addGap(1, gridY);
            trimButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    m_result = PblockChangeRequest.Trim;
                }
            });
            gridY++;
        }

        if (m_trimUnfixedText != null) {
            if (gridY == 0) {
                m_result = PblockChangeRequest.TrimUnfixed;
            }
            HRadioButton trimUnfixedButton = actionPanel.createRadioButton(0, gridY, m_trimUnfixedText, m_trimUnfixedResource, buttonGroup, true, gridY == 0, false);
            actionPanel.addGap(1, gridY);
            trimUnfixedButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    m_result = PblockChangeRequest.TrimUnfixed;
                }
            });
            gridY++;
        }

        if (m_keepFixedText != null) {
            if (gridY == 0) {
                // The stored constant is KeepOnlyFixed, although the text field is named
                // keepFixed.
                m_result = PblockChangeRequest.KeepOnlyFixed;
            }
            HRadioButton keepFixedButton = actionPanel.createRadioButton(0, gridY, m_keepFixedText, m_keepFixedResource, buttonGroup, true, gridY == 0, false);
            actionPanel.addGap(1, gridY);
            keepFixedButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    m_result = PblockChangeRequest.KeepOnlyFixed;
                }
            });
            gridY++;
        }

        if (m_keepNoneText != null) {
            if (gridY == 0) {
                // After this block, gridY equals the number of options shown.
                m_result = PblockChangeRequest.KeepNone;
            }
            HRadioButton keepNoneButton = actionPanel.createRadioButton(0, gridY, m_keepNoneText, m_keepNoneResource, buttonGroup, true, gridY == 0, false);
            actionPanel.addGap(1, gridY);
            keepNoneButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    m_result = PblockChangeRequest.KeepNone;
                }
            });
            gridY++;
        }

        return actionPanel;
    }

    /**
     * Returns the mode of the last clicked button, or the first shown option if none was clicked,
     * or KeepAll when no options were given.
     */
    public int getLocMode() {
        return m_result;
    }

    @Override
    public void onOK() {
        // This override only delegates. The mode needs no extra handling on OK, because the
        // listeners already keep m_result current.
        super.onOK();
    }
}
