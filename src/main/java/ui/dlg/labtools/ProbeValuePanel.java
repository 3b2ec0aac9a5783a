/*
 * Provides a popup editor for a probe's compare value: an upper-case text field and, for binary,
 * hex and octal bases, a scrollable row of vertical labels naming the bit range each typed
 * character covers. Construction builds the text field first, loading operator, base and width
 * from the editor's selected probe or a given compare value, and then the bit labels, which depend
 * on those fields. A caret listener keeps the label under the caret highlighted and scrolled into
 * view. When the panel is built with external buttons, that listener also enables OK according to
 * the typed text. setSelectedObject loads the text and a value checker into the field, and
 * prepareSelectedObject saves the caret back to the probe and passes the text on as the selected
 * object.
 */
package ui.dlg.labtools;

import com.jidesoft.combobox.ButtonPopupPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.DebugProbeCompareValue;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HVerticalLabel;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.labtools.datamodels.CompareValue;

public class ProbeValuePanel extends ButtonPopupPanel
{
    protected CompareValue.Operator m_op;
    protected CompareValue.Base m_base;
    protected UpperCaseTextField m_valueTextField;
    /**
     * Bit width of the probe; together with the base it decides how many labels createBitsPanel
     * builds and how wide the first one is.
     */
    protected int m_width;

    static final String VALUE_TEXT = "value_text";

    protected CompareValue m_compareValue;
    protected ValueChecker m_valueChecker = null;
    protected CompareValueEditor m_compareValueEditor = null;
    protected DebugProbeCompareValue m_probe = null;

    /**
     * Upper bound on the column count that getMaxTextColumn takes from the editor's current
     * string.
     */
    protected final static int MAX_TEXT_COLUMN = 150;

    /**
     * One label per character group of the value, in display order; getLabelIdx returns indexes
     * into this vector.
     */
    private Vector<HVerticalLabel> _labels = new Vector<HVerticalLabel>();
    private int _currentSelectedLabelIdx = 0;
    private JScrollPane _spLabels;
    private GridPanel _pnlLabels;
    /**
     * Set only by the constructor that receives external OK and Cancel buttons; then no button
     * panel is added and updateButtons runs on each caret move.
     */
    private boolean _noButtonPanel = false;
    /**
     * Chooses the OK rule in updateButtons: true rejects any '?' in the text, false defers to
     * DebugProbe.isLegitOp.
     */
    private boolean _frBase = true;

    public ProbeValuePanel()
    {
        initComponents();
    }

    /**
     * A null compareValue leaves operator, base and width unset, so createBitsPanel builds no
     * labels; the buttons are kept in the fields read by updateButtons and getCancelButton.
     */
    public ProbeValuePanel(CompareValue compareValue, boolean frBase, JButton okButton, JButton cancelButton)
    {
        super(okButton.getAction(), cancelButton.getAction());
        m_compareValue = compareValue;
        if (m_compareValue != null)
        {
            m_op = m_compareValue.getOperator();
            m_base = m_compareValue.getBase();
            m_width = m_compareValue.getWidth();
        }

        _noButtonPanel = true;
        _frBase = frBase;
        _okButton = okButton;
        _cancelButton = cancelButton;
        initComponents();
        installListeners();
    }

    /**
     * Operator, base, width and probe are all taken later from the editor's selected probe inside
     * createProbeValueTextField.
     */
    public ProbeValuePanel(CompareValueEditor compareValueEditor, Action okAction,
                                     Action cancelAction)
    {
        super(okAction, cancelAction);
        m_compareValueEditor = compareValueEditor;

        initComponents();
        installListeners();
    }

    /**
     * Leaves the OK button as it is when Strings.isValid rejects the text; otherwise applies the
     * _frBase rule, e.g. with _frBase set, "1?0" disables OK and "100" enables it.
     */
    private void updateButtons()
    {
        String sVal = m_valueTextField.getText();
        if (Strings.isValid(sVal))
        {
            if (_frBase)
                _okButton.setEnabled(sVal.indexOf('?') < 0);
            else
                _okButton.setEnabled(DebugProbe.isLegitOp(m_op, m_base, m_valueTextField.getText()));
        }
    }

    protected void installListeners()
    {
        // Enter and Escape act on key release so the popup can be confirmed or dismissed from the
        // text field; other keys fall through to the adapter.
        m_valueTextField.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyReleased(KeyEvent e)
            {
                switch (e.getKeyCode())
                {
                    case KeyEvent.VK_ENTER:
                        getOkButton().doClick();
                        break;

                    case KeyEvent.VK_ESCAPE:
                        getCancelButton().doClick();
                        break;

                    default:
                        super.keyReleased(e);
                        break;
                }
            }
        });

       m_valueTextField.addCaretListener(new CaretListener()
       {
            @Override
            public void caretUpdate(CaretEvent e )
            {
                // Runs before the label check so OK follows the text even for bases that have no
                // bit labels.
                if (_noButtonPanel)
                    updateButtons();
                // No bits panel for this base
                if (_spLabels == null || _labels.isEmpty())
                    return;
                int prevLabelIdx = _currentSelectedLabelIdx;
                // Scrolling treats labels as equal width: each spans maximum/count units. E.g. 16
                // labels, maximum 320 and visible 100 give incBarValue 20 and a midpoint of 50;
                // moving from label 2 to 3 at value 0 gives barValue 60 > 50, so the bar moves to
                // 20.
                int midBarVisibleValue = _spLabels.getHorizontalScrollBar().getVisibleAmount() / 2;
                int incBarValue = _spLabels.getHorizontalScrollBar().getMaximum() / _labels.size();
                JLabel label = _labels.get(_currentSelectedLabelIdx);
                // The previous label is reset before the index changes, so only one label stays
                // highlighted.
                label.setBackground(HColorUtils.getDefaultPanelBackground());
                _currentSelectedLabelIdx = getLabelIdx(m_valueTextField.getCaretPosition());
                label = _labels.get(_currentSelectedLabelIdx);

                int barValue = incBarValue * _currentSelectedLabelIdx, curBarValue = _spLabels.getHorizontalScrollBar().getValue();
                int numLabel = _currentSelectedLabelIdx - prevLabelIdx;
                // Scrolls by the number of labels jumped, forward only when the new label lies
                // right of the visible middle and backward only when it lies left of it.
                if (numLabel > 0 && barValue > curBarValue + midBarVisibleValue)
                     _spLabels.getHorizontalScrollBar().setValue(curBarValue + numLabel * incBarValue);
                if (numLabel < 0 && barValue < curBarValue + midBarVisibleValue)
                    _spLabels.getHorizontalScrollBar().setValue(curBarValue + numLabel * incBarValue);
                label.setBackground(HColorUtils.getSelectionBackground());
            }
        });
        // Lets Enter released on the focused OK button confirm, matching the text field's
        // handling.
        getOkButton().addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyReleased(KeyEvent e)
            {
                if (SwingUtils.isEnterKeyEvent(e))
                    getOkButton().doClick();
            }
        });
   }

    protected JButton getCancelButton()
    {
        return(_cancelButton);
    }

    /**
     * The text field must be created before the bits panel because createProbeValueTextField loads
     * the base, width and probe that createBitsPanel reads.
     */
    protected void initComponents()
    {
        GridPanel panel = new GridPanel(false, new Insets(6, 6, 6, 6));

        //
        // Build the text field panel
        //
        int gridy = 0;
        panel.createLabel(0, gridy, "Value:");
        panel.addComponent(1, gridy++, createProbeValueTextField(), true);

        //
        // Build the main panel
        //
        panel.setBorder(SwingUtils.createEmptyBorder(6, 6, 6, 6));
        // Null for bases other than binary, hex and octal; otherwise the labels sit on the row
        // below the text field, in its column.
        JComponent comp = createBitsPanel();
        if (comp != null)
            panel.addComponent(1, gridy, comp, true);

        setLayout(new BorderLayout());
        add(panel);
        if (!_noButtonPanel)
        {
            Component buttonPanel = createButtonPanel(SwingConstants.RIGHT);
            if (buttonPanel != null)
                add(buttonPanel, BorderLayout.PAGE_END);
        }
        setDefaultFocusComponent(m_valueTextField);
    }

    /**
     * With a probe available, its stored compare value string replaces any given one, while the
     * width comes from the probe itself rather than from the compare value.
     */
    protected JComponent createProbeValueTextField()
    {
        if (m_compareValueEditor != null)
            m_probe = m_compareValueEditor.getSelectedProbe();

        if (m_probe != null)
        {
            m_compareValue = CompareValue.fromString(m_probe.getCompareValue());
            m_op = m_compareValue.getOperator();
            m_base = m_compareValue.getBase();
            m_width = m_probe.getProbe().getWidth();
        }

        String tip = "Text Field";
        // Column count comes from getMaxTextColumn; the text is drawn at 16 points.
        m_valueTextField = new UpperCaseTextField(PAResourceOtoP.ProbeValuePanel_TEXT_FIELD, getMaxTextColumn());
        m_valueTextField.setFont(m_valueTextField.getFont().deriveFont(16f));
        return m_valueTextField;
    }

    /**
     * Maps a caret offset to a label index: clamp it to the value's last character, subtract the
     * underscores up to and including that character, then clamp to the last label. E.g. value
     * "AB_CD" with caret 4 gives 4 minus one underscore, so label 3. It reads m_compareValue's
     * value, not the field's current text.
     */
    private int getLabelIdx(int pos)
    {
        int idx = Math.max(0, pos);
        String sValue = m_compareValue.getValue();
        idx = Math.min(idx, sValue.length() - 1);
        String s = m_compareValue.getValue().substring(0, idx+1);
        idx -= Strings.count(s, "_");
        idx = Math.min(idx, _labels.size() - 1);
        return idx;
    }

    /**
     * Rebuilds _labels from scratch, one label per binary bit or per hex (4-bit) or octal (3-bit)
     * digit, most significant first. When the width is not a multiple of the digit size, the
     * leftover top bits form a narrower first label: width 10 in hex gives delta 2 and the labels
     * 9:8, 7:4, 3:0.
     */
    private JComponent createBitsPanel()
    {
        _labels.removeAllElements();

        if (m_base == null || !(m_base.equals(CompareValue.Base.BINARY) || m_base.equals(CompareValue.Base.HEX) || m_base.equals(CompareValue.Base.OCTAL)))
            return null;

        _pnlLabels = new GridPanel(false, new Insets(0, 0, 0, 0));
        int bitIncr = m_base.equals(CompareValue.Base.BINARY) ? 1 : (m_base.equals(CompareValue.Base.HEX) ? 4 : 3);
        int delta = bitIncr == 1 ? 0 : m_width % bitIncr;
        int start = isMSBitOnLeft() ? m_width - 1 : 0;
        int idx = 0;
        if (isMSBitOnLeft())
        {
            if (delta > 0)
            {
                HVerticalLabel label;
                _pnlLabels.addComponent(idx++, 0, label = new HVerticalLabel(start + ":" + (start - delta  + 1)), false);
                start -= delta;
                _labels.add(label);
            }
            for(int x = start; x >= 0; x -= bitIncr)
            {
                HVerticalLabel label;
                if (bitIncr == 1)
                    _pnlLabels.addComponent(idx++, 0, label = new HVerticalLabel(x + " "), false);
                else
                    _pnlLabels.addComponent(idx++, 0, label = new HVerticalLabel(x + ":" + (x - bitIncr + 1)), false);
                _labels.add(label);
            }
        }
        else
        {
            if (delta > 0)
            {
                HVerticalLabel label;
                _pnlLabels.addComponent(idx++, 0, label = new HVerticalLabel(start + ":" + (start + delta  - 1)), false);
                _labels.add(label);
                start += delta;
            }
            for(int x = start; x < m_width; x += bitIncr)
            {
                HVerticalLabel label;
                if (bitIncr == 1)
                    _pnlLabels.addComponent(idx++, 0, label = new HVerticalLabel(x + " "), false);
                else
                    _pnlLabels.addComponent(idx++, 0, label = new HVerticalLabel(x + ":" + (x + bitIncr - 1)), false);
                _labels.add(label);
            }
        }
        // The first highlight follows the caret position saved on the probe, or the first label
        // when there is no probe.
        _currentSelectedLabelIdx = getLabelIdx(m_probe == null ? 0 : m_probe.getCaretPos());
        _labels.get(_currentSelectedLabelIdx).setBackground(HColorUtils.getSelectionBackground());

        _spLabels = new HScrollPane(_pnlLabels);
        _spLabels.setBorder(SwingUtils.createEmptyBorder());
        _spLabels.setOpaque(false);
        _spLabels.getViewport().setOpaque(false);
        return _spLabels;
    }

    private boolean isMSBitOnLeft()
    {
        return(true);
    }

    /**
     * Returns -1 without an editor or when its value is not a String; otherwise the string's
     * length capped at MAX_TEXT_COLUMN, so a 200-character value gives 150.
     */
    protected int getMaxTextColumn()
    {
        if (m_compareValueEditor == null)
            return(-1);
        Object obj = m_compareValueEditor.getCellEditorValue();
        if (obj == null)
            return(-1);
        if (obj instanceof String)
            return Math.min(((String) obj).length(), MAX_TEXT_COLUMN);
        return (-1);
    }

    /**
     * A valid selected string rebuilds m_compareValue with the current base and operator and is
     * returned; otherwise the raw field text is returned and m_compareValue is left unchanged.
     */
    @Override
    public Object getSelectedObject()
    {
        Object obj = super.getSelectedObject();
        if (Strings.isValid(obj))
            m_compareValue = new CompareValue(m_base, m_op, (String) obj);
        else
            return(internalGetSelectedCompareValue());
        return(obj);
    }


    /**
     * Returns whatever getSelectedObject, setSelectedObject or construction last stored.
     */
    public CompareValue getSelectedCompareValue()
    {
        return(m_compareValue);
    }

    /**
     * Saving the caret on the probe lets setSelectedObject and createBitsPanel restore the cursor
     * and the highlighted label next time. Needs the editor constructor, since
     * m_compareValueEditor is used without a null check.
     */
    public void prepareSelectedObject()
    {
        if (m_probe != null)
            m_probe.setCaretPos(m_valueTextField.getCaretPosition());

        m_compareValueEditor.setAutoStopCellEditing(true);
        super.setSelectedObject(internalGetSelectedCompareValue());
    }

    protected Object internalGetSelectedCompareValue()
    {
        return(m_valueTextField.getText());
    }

    /**
     * Null is ignored. A valid string that is not the previous selection object replaces
     * m_compareValue, keeping the current base and operator. The checker is then rebuilt: binary
     * values get a binary document, other bases a bus document, both sized by m_width.
     */
    @Override
    public void setSelectedObject(Object object)
    {
        if (object == null)
            return;

        if (object != getPreviousSelectedObject() && Strings.isValid(object))
            m_compareValue = new CompareValue(m_base, m_op, (String) object);

        m_valueChecker = m_compareValue.getBase() == CompareValue.Base.BINARY ? ValueChecker.createBinaryDocument(true, !isDDRIla(), m_width, m_valueTextField) :
                                                                         ValueChecker.createBusDocument(true, m_compareValue.getBase(), m_width, m_valueTextField);
        m_valueTextField.setText(m_compareValue.getValue());
        m_valueTextField.setValueChecker(m_valueChecker);
        // The saved caret is capped at the text length so a shorter value cannot put it out of
        // range.
        if (m_probe != null)
            m_valueTextField.setCaretPosition(Math.min(m_probe.getCaretPos(), m_valueTextField.getText().length()));
        else
            m_valueTextField.setCaretPosition(0);
    }

    /**
     * False without an editor; setSelectedObject passes the negation of this to the binary
     * checker.
     */
    private boolean isDDRIla()
    {
        if (m_compareValueEditor != null)
            return(m_compareValueEditor.isDDRIla());
        return(false);
    }

}
