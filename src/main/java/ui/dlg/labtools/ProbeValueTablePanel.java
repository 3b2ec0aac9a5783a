package ui.dlg.labtools;

import com.jidesoft.combobox.ButtonPopupPanel;
import com.jidesoft.grid.RowStripeTableStyleProvider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.DebugProbeCompareValue;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HVerticalLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.labtools.datamodels.CompareValue;

/**
 * <p>Title: ProbeValueTablePanel</p>
 * <p>Description: Panel containing table showing mapping of vector values to bit positions and a text field
 * housing the vector with caret adjustments</p>
 *
 */
@SuppressWarnings({"serial", "cast", "unchecked"})
public class ProbeValueTablePanel extends ButtonPopupPanel
{
    /**
     * Compare operator
     */
    protected CompareValue.Operator m_op;

    /**
     * Number base of the compare value
     */
    protected CompareValue.Base     m_base;

    /**
     * Vector text field
     */
    protected UpperCaseTextField    m_valueTextField;

    /**
     * Probe width (for bit mapping decisions)
     */
    protected int                   m_width;

    /**
     * Left margin of vector
     */
    protected int                   m_leftIdx;

    /**
     * Right margin of vector
     */
    private int                     m_rightIdx;

    /**
     * True if bit ordering is MSBit (first) to most numbered bit (i.e., 2:1)
     */
    protected boolean               m_isMSbit;

    /**
     * Name of keyed object for value text field
     */
    static final String             VALUE_TEXT     = "value_text";

    /**
     * The CompareValue either from editor or the panel
     */
    protected CompareValue          m_compareValue;

    /**
     * Checks proposed edits in text field (initialized in setSelectedObject())
     */
    protected ValueChecker          m_valueChecker      = null;

    /**
     * If the table is being used as part of a cell editor, then this is what the editor is
     */
    protected CompareValueEditor    m_compareValueEditor= null;

    /**
     * The selected probe or null if table panel is not part of a cell editor
     */
    protected DebugProbeCompareValue m_probe             = null;

    /**
     * Maximum length of the vector text field
     */
    protected static final int      MAX_TEXT_COLUMN = 150;

    /**
     * Bit label selected for highlighting
     */
    private int                     m_currentSelectedLabelIdx = 0;

    /**
     * Scroll pane housing the vector text field and bit mapping table
     */
    private JScrollPane             m_spLabels;

    /**
     * Flag for special ValueTablePanel usage which allows side, detached panel for annotating
     * operator's constraints
     */
    private boolean                 m_noButtonPanel     = false;

    /**
     * Decides how illegal characters are detected and replaced ('X' when set, '0' otherwise)
     */
    private boolean                 m_frBase            = true;

    /**
     * TableModel for the bit mapping table
     */
    private ProbeValueTableModel     m_pvTableModel;

    /**
     * Probe value table showing which value is applied to which bit
     */
    private ProbeValueTable         m_pvTable;

    /**
     * Button used to replace illegal characters with either 0 or X
     */
    private HButton                 m_applyX;

    /**
     * Constructor to handle values for a single signal (a single bit or a bus)
     *
     * @param compareValue CompareValue
     * @param frBase boolean
     * @param leftIdx int
     * @param rightIdx int
     * @param okButton JButton
     * @param cancelButton JButton
     */
    public ProbeValueTablePanel(CompareValue compareValue,
                                boolean frBase,
                                int leftIdx, int rightIdx,
                                JButton okButton, JButton cancelButton)
    {
        super(okButton.getAction(), cancelButton.getAction());
        m_compareValue = compareValue;
        if (m_compareValue != null)
        {
            m_op = m_compareValue.getOperator();
            m_base = m_compareValue.getBase();
            m_width = m_compareValue.getWidth();
            m_leftIdx = leftIdx;
            m_rightIdx = rightIdx;
            // A single bit has leftIdx equal to rightIdx, which counts as MSBit-first ordering.
            m_isMSbit = leftIdx >= rightIdx; // in case of single bit, LSBit is always the MSBit
        }
        // This constructor always uses the detached form, with the AutoCorrect button and no
        // OK/Cancel panel.
        m_noButtonPanel = true;
        m_frBase = frBase;
        _okButton = okButton;
        _cancelButton = cancelButton;
        initComponents();
        installListeners();
    }

    /**
     * Constructor used when the panel is part of a compare value cell editor
     *
     * @param compareValueEditor CompareValueEditor
     * @param okAction Action
     * @param cancelAction Action
     */
    public ProbeValueTablePanel(CompareValueEditor compareValueEditor, Action okAction, Action cancelAction)
    {
        super(okAction, cancelAction);
        m_compareValueEditor = compareValueEditor;
        if (m_compareValueEditor != null)
        {
            m_probe = m_compareValueEditor.getSelectedProbe();
        }
        initCompareValue();
        initComponents();
        installListeners();
    }

    /**
     * Initialize the CompareValue from CompareValueEditor, if it exists
     */
    private void initCompareValue()
    {
        if (m_probe != null)
        {
            m_compareValue = CompareValue.fromString(m_probe.getCompareValue());
            if (m_probe.hasCompareValue() == false) // put default stuff in!
            {
                // A probe without a compare value gets a reset EQUAL value, binary for one bit and
                // hex otherwise.
                m_compareValue = new CompareValue(m_probe.getProbe().getWidth() == 1 ? CompareValue.Base.BINARY : CompareValue.Base.HEX,
                                                 CompareValue.Operator.EQUAL,
                                                 m_probe.getProbe().getWidth(), "");
                m_compareValue.reset();
            }

            m_op = m_compareValue.getOperator();
            m_base = m_compareValue.getBase();
            m_width = m_probe.getProbe().getWidth();
            m_leftIdx = m_probe.getProbe().getLeftIdx();
            m_rightIdx = m_probe.getProbe().getRightIdx();
            m_isMSbit = m_leftIdx >= m_probe.getProbe().getRightIdx(); // in case of single bit, LSBit is always MSBit
        }
    }

    /**
     * @return Dimension
     */
    public Dimension getPreferredSize()
    {
        // overriding preferred size, in case of very wide buses
        Dimension d = super.getPreferredSize();
        // Very wide buses are capped at 600 pixels wide and scroll horizontally instead.
        if (d.width > 600)
        {
            d.width = 600;
        }
        d.height += 20; // allow for "Auto Correct" button
        return d;
    }

    /**
     * Enables the OK button depending on the entered value; without a button panel the caret is
     * moved to the first illegal character
     */
    private void updateButtons()
    {
        String sVal = m_valueTextField.getText();
        if (Strings.isValid(sVal))
        {
            if (m_noButtonPanel)
            {
                int len = sVal.length();
                int idx = -1;

                if (m_frBase)
                {
                    // See if there is an illegal character
                    idx = sVal.indexOf('?');
                }
                else
                {
                    if (m_compareValue != null)
                    {
                        CompareValue.Base base = m_compareValue.getBase();
                        for (int i = 0; i < sVal.length(); i++)
                        {
                            char c = sVal.charAt(i);
                            // A '_' separator is skipped by checking the character after it; a
                            // trailing '_' ends the scan.
                            if (c == '_')
                            {
                                if (i + 1 >= sVal.length())
                                {
                                    break;
                                }
                                c = sVal.charAt(++i);
                            }

                            if (DebugProbe.isIllegitChar(m_frBase, base, c))
                            {
                                idx = i;
                                break;
                            }
                        }
                    }
                }
                // OK stays disabled while any illegal character is present.
                _okButton.setEnabled(idx < 0);
                // The caret jumps to the first illegal character so the user can see what needs
                // fixing.
                if ((idx >= 0) && (idx < len) && (m_valueTextField.getCaretPosition() != idx))
                {
                    m_valueTextField.setCaretPosition(idx);
                }
                else if (len == m_valueTextField.getCaretPosition())
                {
                    m_valueTextField.setCaretPosition(len - 1);
                }
            }
            else
            {
                // With a button panel the whole value is checked against the operator and base.
                _okButton.setEnabled(DebugProbe.isLegitOp(m_op, m_base, m_valueTextField.getText()));
            }
        }
    }

    /**
     * Install panel listeners
     */
    protected void installListeners()
    {
        m_valueTextField.addKeyListener(new KeyAdapter()
        {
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
            public void caretUpdate(CaretEvent e)
            {
                if (m_noButtonPanel)
                {
                    updateButtons();
                }
                if ((m_pvTable != null) &&
                    (m_pvTableModel != null) &&
                    (m_pvTableModel.getColumnCount() > 0))
                {
                    // Clears the highlight on the previously selected label before moving it to
                    // the column under the new caret.
                    JLabel label = (JLabel) m_pvTableModel.getValueAt(0, m_currentSelectedLabelIdx);
                    label.setBackground(HColorUtils.getDefaultPanelBackground());
                    m_currentSelectedLabelIdx = m_valueTextField.getCaretPosition();
                    // The caret index is clamped to the table's columns; the caret can sit after
                    // the last character, which is one past the last column.
                    if (m_currentSelectedLabelIdx < 0)
                    {
                        m_currentSelectedLabelIdx = 0;
                    }
                    if (m_currentSelectedLabelIdx >= m_pvTableModel.getColumnCount())
                    {
                        m_currentSelectedLabelIdx = m_pvTableModel.getColumnCount() - 1;
                    }
                    label = (JLabel) m_pvTableModel.getValueAt(0, m_currentSelectedLabelIdx);
                    label.setBackground(HColorUtils.getSelectionBackground());
                    m_pvTable.setColumnSelectionInterval(m_currentSelectedLabelIdx, m_currentSelectedLabelIdx);
                    Rectangle cellRect = m_pvTable.getCellRect(0, m_currentSelectedLabelIdx, true);
                    if ((cellRect != null) && (cellRect.width > 0))
                    {
                        m_pvTable.scrollRectToVisible(cellRect);
                    }
                    // Fires a data change so the renderer repaints the new highlighted and red
                    // cells.
                    m_pvTableModel.fireTableDataChanged();
                }
            }
        });

        if (m_applyX != null)
        {
            m_applyX.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    String sVal = m_valueTextField.getText();
                    StringBuilder sb = new StringBuilder();
                    for (char c : sVal.toCharArray())
                    {
                        // Separators are kept as they are; only illegal digits are replaced.
                        if (c == '_')
                        {
                            sb.append(c);
                        }
                        else if (isIllegitChar(c))
                        {
                            if (m_frBase)
                            {
                                sb.append('X');
                            }
                            else
                            {
                                sb.append('0');
                            }
                        }
                        else
                        {
                            sb.append(c);
                        }
                    }
                    m_valueTextField.setText(sb.toString());
                }
            });
        }


        if (m_pvTable != null)
        {
            m_pvTable.addMouseListener(new MouseListener()
            {
                public void mouseClicked(MouseEvent e)
                {
                }

                public void mousePressed(MouseEvent e)
                {
                }

                public void mouseReleased(MouseEvent e)
                {
                    Object o = e.getSource();
                    if (o instanceof ProbeValueTable)
                    {
                        int col = m_pvTable.columnAtPoint(e.getPoint());
                        if ((m_probe != null) && (col >= 0))
                        {
                            if ((m_currentSelectedLabelIdx < m_pvTableModel.getColumnCount()) &&
                                    (m_currentSelectedLabelIdx != col))
                            {
                                // the idx of the selected bit is based on the table view
                                // but we want to advance it to the cell renderer ... so if
                                // the column is a blank, we need the next vector to highlight
                                m_currentSelectedLabelIdx = col + (m_pvTableModel.getLabelAt(col).isBlankLabel() ?
                                                             1 : 0);
                                // Deferred so the table finishes its own mouse handling before
                                // focus and the caret move back to the text field.
                                SwingUtilities.invokeLater(() -> {
                                    // Saves the caret and scroll position on the probe before the
                                    // caret moves, so reopening the editor can bring back the same
                                    // view.
                                    setCaretScrollPos(m_currentSelectedLabelIdx);
                                    m_pvTable.setColumnSelectionInterval(m_currentSelectedLabelIdx, m_currentSelectedLabelIdx);
                                    m_valueTextField.setFocusable(true);
                                    m_valueTextField.requestFocus();
                                    m_valueTextField.setCaretPosition(m_currentSelectedLabelIdx);
                                });
                            }
                        }
                    }
                }

                public void mouseEntered(MouseEvent e)
                {
                }

                public void mouseExited(MouseEvent e)
                {
                }
            });

            m_pvTable.addAncestorListener(new AncestorListener()
            {
                public void ancestorAdded(AncestorEvent event)
                {
                    Rectangle cellRect = m_pvTable.getCellRect(0, m_currentSelectedLabelIdx, true);
                    m_pvTable.scrollRectToVisible(cellRect);
                }

                public void ancestorRemoved(AncestorEvent event)
                {
                }

                public void ancestorMoved(AncestorEvent event)
                {
                }
            });
        }

        getOkButton().addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                if (SwingUtils.isEnterKeyEvent(e))
                {
                    getOkButton().doClick();
                }
            }
        });

    }

    /**
     * @return JButton
     */
    protected JButton getCancelButton()
    {
        return _cancelButton;
    }

    /**
     * Creates the text field and, for binary, hex and octal values, the bit mapping table
     */
    private void _init()
    {
        createProbeValueTextField();
        if ((m_base != null) &&
            (m_base.equals(CompareValue.Base.BINARY) ||
             m_base.equals(CompareValue.Base.HEX) ||
             m_base.equals(CompareValue.Base.OCTAL)))
        {
            createTable();
        }
    }

    /**
     * Returns the width of a naive monospace font for this panel
     *
     * @return int
     */
    private int calcFontWidth()
    {
        FontMetrics fm = m_valueTextField.getFontMetrics(m_valueTextField.getFont());
        return fm.charWidth('X');
    }

    /**
     * @return Font
     */
    private Font getLabelFont()
    {
        int x = calcFontWidth();
        // The label font is one point smaller than the text field's character width so the
        // vertical labels fit inside the columns.
        --x; // one point smaller than the text field's character width
        return new Font("Monospaced", Font.PLAIN, x); // need monospaced font for proper alignment!
    }

    /**
     * Creates the value mapping table
     */
    private void createTable()
    {
        m_pvTableModel = new ProbeValueTableModel();
        String tip = "Probe Bit Position Table";
        m_pvTable = new ProbeValueTable(m_pvTableModel, PAResourceOtoP.ProbeValueTablePanel_PROBE_BIT_POSITION_TABLE);
        m_pvTable.setTableHeader(null);
        m_pvTable.setSortable(false);
        // Columns are set up once here; the model's column count is fixed at construction from the
        // value length.
        m_pvTable.setAutoCreateColumnsFromModel(false);
        // set preferred column widths
        TableColumnModel colModel = m_pvTable.getColumnModel();
        int fontWidth = calcFontWidth();
        for (int x = 0; x < m_pvTableModel.getColumnCount(); ++x)
        {
            TableColumn col = colModel.getColumn(x);
            // Each column is one character wide so it lines up under the matching character of the
            // monospaced text field.
            col.setPreferredWidth(fontWidth);
        }
        m_pvTable.setTableStyleProvider(new RowStripeTableStyleProvider(new Color[] {HColorUtils.getTaskBackgroundColor()}));
        m_pvTable.setVisibleRowCount(1);
        m_pvTable.setPreferredScrollableViewportSize(m_pvTable.getPreferredSize());
        m_pvTable.setFillsViewportHeight(true);
        m_pvTable.setColumnSelectionAllowed(true);
        m_pvTable.setRowSelectionAllowed(false);
        m_pvTable.setShowVerticalLines(false);
        m_pvTable.setShowHorizontalLines(false);
        m_pvTable.setShowGrid(false);
        m_pvTable.setRowAutoResizes(true);
        m_pvTable.setIntercellSpacing(new Dimension(0,0));
        m_pvTable.setBackground(HColorUtils.getTaskBackgroundColor());
    }

    /**
     * Returns the maximum text column or -1 if no column applicable
     *
     * @return int
     */
    protected int getMaxTextColumn()
    {
        int ret = -1;
        if (m_compareValueEditor != null)
        {
            Object obj = m_compareValueEditor.getCellEditorValue();
            if (obj != null)
            {
                if (obj instanceof String)
                {
                    // The text field is capped at MAX_TEXT_COLUMN columns, so 150 even for longer
                    // values.
                    ret = Math.min(((String) obj).length(), MAX_TEXT_COLUMN);
                }
                else
                {
                    ret = -1; // unknown
                }
            }
        }
        return ret;
    }

    /**
     * Creates the vector text field
     *
     * @return JComponent
     */
    protected JComponent createProbeValueTextField()
    {
        if (m_compareValueEditor != null)
        {
            m_probe = m_compareValueEditor.getSelectedProbe();
        }

        initCompareValue();
        String tip = "Text Field";
        // getMaxTextColumn() reads the editor's current value, so initCompareValue() and the probe
        // lookup above must run first.
        m_valueTextField = new UpperCaseTextField(PAResourceOtoP.ProbeValueTablePanel_TEXT_FIELD, getMaxTextColumn());

        m_valueTextField.setBorder(SwingUtils.createMatteBorder(0, 0, 1, 0, HColorUtils.DEFAULT_BORDER_COLOR_PROVIDER));
        m_valueTextField.setFont(HLookAndFeelUtils.createFont("Monospaced", 17));
        return m_valueTextField;
    }

    /**
     * Initialize components
     */
    protected void initComponents()
    {
        _init();

        HPanel outerPanel = new HPanel();
        outerPanel.setLayout(new BoxLayout(outerPanel, BoxLayout.LINE_AXIS));
        HLabel label = new HLabel("Value:");
        label.setBorder(SwingUtils.createEmptyBorder(6, 6, 6, 6));
        label.setAlignmentY(Component.TOP_ALIGNMENT);
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        outerPanel.add(label);
        outerPanel.setBorder(SwingUtils.createEmptyBorder(6, 6, 6, 6));
        GridPanel panel = new GridPanel(false, new Insets(0, 0, 0, 0));
        int gridy = 0;
        panel.addComponent(0, gridy++, m_valueTextField, true);
        // m_pvTable is null for bases other than binary, hex and octal, so only the text field is
        // shown then.
        panel.addComponent(0, gridy,   m_pvTable, true);
        m_spLabels = new HScrollPane(panel);
        m_spLabels.setBackground(HColorUtils.getTaskBackgroundColor());
        m_spLabels.getViewport().setBackground(HColorUtils.getTaskBackgroundColor());
        m_spLabels.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        m_spLabels.setBorder(SwingUtils.createLineBorder(HColorUtils.DEFAULT_BORDER_COLOR_PROVIDER));
        setLayout(new BorderLayout());

        m_spLabels.setAlignmentY(Component.TOP_ALIGNMENT);
        m_spLabels.setAlignmentX(Component.LEFT_ALIGNMENT);
        outerPanel.add(m_spLabels);
        if (m_noButtonPanel)
        {
            // there are special cases where we don't want any button panel
            add(createApplyX(), BorderLayout.NORTH);
        }
        add(outerPanel);
        if (!m_noButtonPanel)
        {
            Component buttonPanel = createButtonPanel(SwingConstants.RIGHT);
            if (buttonPanel != null)
            {
                add(buttonPanel, BorderLayout.PAGE_END);
            }
        }

        setDefaultFocusComponent(m_valueTextField);
    }

    /**
     * Create an "autocorrect" button
     */
    private JPanel createApplyX()
    {
        HPanel panel = new HPanel(new BorderLayout());
        m_applyX = new HButton("AutoCorrect", PAResourceOtoP.ProbeValueTablePanel_AUTOCORRECT);
        panel.add(m_applyX, BorderLayout.EAST);
        return panel;
    }

    /**
     * Gets the selected object
     *
     * @return Object
     */
    public Object getSelectedObject()
    {
        Object obj = super.getSelectedObject(); // could be value string from any detached compare value panel
        // A value string from a detached panel takes priority and rebuilds the compare value with
        // the current base and operator.
        if (Strings.isValid(obj))
        {
            m_compareValue = new CompareValue(m_base, m_op, (String) obj);
            return obj;
        }

        return internalGetSelectedCompareValue();
    }

    /**
     * @return CompareValue
     */
    public CompareValue getSelectedCompareValue()
    {
        return m_compareValue;
    }

    /**
     * Stores the caret position and sets the text field value as the selected object
     */
    public void prepareSelectedObject()
    {
        setCaretScrollPos(m_valueTextField.getCaretPosition());
        // m_compareValueEditor must be set, so this works only in the cell editor constructor.
        m_compareValueEditor.setAutoStopCellEditing(true);
        super.setSelectedObject(internalGetSelectedCompareValue());
    }

    /**
     * Updates the caret and scroll position
     *
     * @param caretPos int
     */
    protected void setCaretScrollPos(int caretPos)
    {
        if (m_probe != null)
        {
            // The saved cell rectangle is for the highlighted label column, not caretPos; it is
            // null when m_pvTable is absent, since that exists only for binary, hex and octal bases.
            Rectangle cellRect = (m_pvTable == null) ? null : m_pvTable.getCellRect(0, m_currentSelectedLabelIdx, true);
            JScrollBar horizontalScrollBar = m_spLabels.getHorizontalScrollBar();
            // A hidden scrollbar stores 0 so a later restore does not shift the view.
            int val = (horizontalScrollBar == null ||
                       horizontalScrollBar.isVisible() == false) ? 0 :
                      horizontalScrollBar.getValue();
            m_probe.setCaretScrollPos(caretPos,
                                      cellRect,
                                      val);
        }
    }

    /**
     * @return Object
     */
    protected Object internalGetSelectedCompareValue()
    {
        return m_valueTextField.getText();
    }

    /**
     * Sets the selected object
     *
     * @param object Object
     */
    public void setSelectedObject(Object object)
    {
        if (object == null)
        {
            return;
        }

        // The compare value is rebuilt only for a new, non-empty string; otherwise the current
        // m_compareValue is used and must not be null.
        if ((object != getPreviousSelectedObject()) && Strings.isValid(object))
        {
            m_compareValue = new CompareValue(m_base, m_op, (String) object);
        }

        // The checker must match the base before the text is set, since it validates the edits in
        // the field.
        m_valueChecker = (m_compareValue.getBase() == CompareValue.Base.BINARY)
                        ? ValueChecker.createBinaryDocument(true, isDDRIla() == false, m_width, m_valueTextField)
                        : ValueChecker.createBusDocument(true, m_compareValue.getBase(), m_width, m_valueTextField);
        m_valueTextField.setText(m_compareValue.getValue());
        m_valueTextField.setValueChecker(m_valueChecker);

        if (m_probe != null)
        {
            int caretPos = m_probe.getCaretPos();
            String s = m_valueTextField.getText();
            if (Strings.isValid(s))
            {
                // The restored caret is clamped to the last character, or to 0 if negative.
                if (caretPos >= s.length())
                {
                    caretPos = s.length() - 1;
                }
                else if (caretPos < 0)
                {
                    caretPos = 0;
                }
                m_valueTextField.setCaretPosition(caretPos);
                // The scroll restore is deferred until the table has been laid out, so the saved
                // rectangle and scrollbar value apply to the final size.
                SwingUtilities.invokeLater(() -> {
                    if (m_pvTable != null)
                    {
                        Rectangle cellRect = m_probe.getCellRect();
                        if ((cellRect != null) && (cellRect.width != 0) && (cellRect.height != 0))
                        {
                            m_pvTable.scrollRectToVisible(cellRect);
                        }
                        JScrollBar horizontalScrollBar = m_spLabels.getHorizontalScrollBar();
                        if (horizontalScrollBar != null)
                        {
                            int val = m_probe.getScrollbarVal();
                            horizontalScrollBar.setValue(val);
                        }
                    }
                });
            }
        }
        else
        {
            m_valueTextField.setCaretPosition(0);
        }
    }

    /**
     * Checks if a probe belongs to a DDR ILA
     *
     * @return boolean
     */
    private boolean isDDRIla()
    {
        if (m_compareValueEditor != null)
        {
            return m_compareValueEditor.isDDRIla();
        }
        return false;
    }

    /**
     * Checks to see if the value is "illegal"; only applies when there is no button panel
     *
     * @param c char
     *
     * @return boolean
     */
    private boolean isIllegitChar(char c)
    {
        if (m_noButtonPanel)
        {
            // Illegal characters are only flagged in the detached form; with a button panel this
            // always returns false.
            return DebugProbe.isIllegitChar(m_frBase, m_base, c);
        }
        return false;
    }

    /**
     * Returns true if the character at the given index is illegal and should be shown in red
     *
     * @param sVal String
     * @param idx int
     *
     * @return boolean
     */
    private boolean needRedFont(String sVal, int idx)
    {
        if (Strings.isValid(sVal) &&
            (idx >= 0) && (idx < sVal.length()))
        {
            {
                char c = sVal.charAt(idx);
                return isIllegitChar(c);
            }
        }
        return false;
    }


    /**
     * Value mapping table
     *
     *
     */
    private class ProbeValueTable extends HTable
    {
        /**
         * Default renderer for vertical bit labels
         */
        private DefaultTableCellRenderer m_bitLabelRenderer;

        /**
         * @param dm TableModel
         * @param resource HResource
         */
        public ProbeValueTable(TableModel dm, HResource resource)
        {
            super(dm, resource);
            m_bitLabelRenderer = new VerticalLabelRenderer();
        }

        /**
         * @param Row int
         * @param Column int
         *
         * @return TableCellRenderer
         */
        public TableCellRenderer getCellRenderer(int Row, int Column)
        {
            return m_bitLabelRenderer;
        }

        /**
         * Returns null for the first row
         *
         * @param event MouseEvent
         *
         * @return String
         */
        public String getToolTipText(MouseEvent event)
        {
            int row = rowAtPoint(event.getPoint());
            if (row == 0)
            {
                // Row 0 is the only row the model has, so bit labels never show a tooltip.
                return null;
            }
            return super.getToolTipText(event);
        }

        /**
         * @param column int
         *
         * @return boolean
         */
        public boolean highlightedCell(int column)
        {
            // The highlighted column follows the text field caret, not the table's selection
            // model.
            return (m_valueTextField.getCaretPosition() == column);
        }
    }


    /**
     * Value table model
     *
     *
     */
    private class ProbeValueTableModel extends AbstractTableModel
    {
        /**
         * Probe value
         */
        private String m_value;

        /**
         * Table column count == location in vector count
         */
        private int    m_colCount;

        /**
         * Vector mapping to bit positions
         */
        private ArrayList<HVerticalLabel> m_bitLabels = new ArrayList<>();

        /**
         *
         */
        public ProbeValueTableModel()
        {
            m_value = m_compareValue.getValue();
            // There is one column per character of the value, '_' separators included.
            m_colCount = m_value.length();
            createBitLabels();
        }

        /**
         * @param col int
         *
         * @return HVerticalLabel
         */
        public HVerticalLabel getLabelAt(int col)
        {
            int size = m_bitLabels.size();
            if (col >= 0 && col < size)
            {
                return m_bitLabels.get(col);
            }
            return null;
        }

        /**
         * Creates the bit labels; a leading label covers the remaining bits when the width is not a
         * multiple of the base's bit count, and blank labels are added for '_' separators
         */
        private void createBitLabels()
        {
            m_bitLabels = new ArrayList<>();
            Font font = getLabelFont();

            int bitIncr = m_base.equals(CompareValue.Base.BINARY) ? 1 :
                          m_base.equals(CompareValue.Base.HEX) ? 4   : 3;

            // delta is the count of leftover bits that don't fill a whole digit; binary never has
            // leftovers. For width 10 in hex, delta is 10 % 4 = 2.
            int delta = (bitIncr == 1) ? 0 : m_width % bitIncr;
            int idx = 0;
            int maxIdx = m_value.length();
            int start = m_leftIdx;
            if (m_isMSbit)
            {
                if (delta > 0)
                {
                    // The leading partial digit covers delta bits from start downward, e.g. "9:8"
                    // when start is 9 and delta is 2.
                    HVerticalLabel label = new HVerticalLabel(start + ":" + (start - delta + 1));
                    label.setFont(font);
                    start -= delta;
                    m_bitLabels.add(label);
                    // The pre-increment moves idx past the leading digit whether or not a
                    // separator follows, so the loop below starts at the next character.
                    if ((bitIncr != 3) &&
                        (maxIdx > 1) &&
                        (m_value.charAt(++idx) == '_'))
                    {
                        label = new HVerticalLabel(" ");
                        label.setFont(font);
                        m_bitLabels.add(label);
                        ++idx;
                    }
                }

                // Each label covers bitIncr bits going down from start; e.g. width 10 hex with
                // leftIdx 9 gives a leading "9:8" label (delta 2), then "7:4" and "3:0". idx
                // tracks the matching character in the value so '_' separators get a blank label
                // in the same column.
                for (int x = start; x >= m_rightIdx; x -= bitIncr, ++idx)
                {
                    HVerticalLabel label = (bitIncr == 1) ? new HVerticalLabel("" + x) :
                                                            new HVerticalLabel(x + ":" + (x - bitIncr + 1));
                    label.setFont(font);
                    m_bitLabels.add(label);
                    // Octal values are never checked for '_' separators, so only binary and hex
                    // get blank spacer labels.
                    if ((bitIncr != 3) &&
                        (maxIdx > (idx + 1)) &&
                        (m_value.charAt(idx + 1) == '_') &&
                        (x > 0)) // element 0 is always the last one
                    {
                        label = new HVerticalLabel(" ");
                        label.setFont(font);
                        m_bitLabels.add(label);
                        ++idx;
                    }
                }
            }
            else // LSBit to Max bit xwidth - 1 bits down
            {
                if (delta > 0)
                {
                    HVerticalLabel label = new HVerticalLabel(start + ":" + (start + delta - 1));
                    m_bitLabels.add(label);
                    label.setFont(font);
                    start += delta;
                    if ((bitIncr != 3) &&
                        (maxIdx > 1) &&
                        (m_value.charAt(++idx) == '_'))
                    {
                        label = new HVerticalLabel(" ");
                        label.setFont(font);
                        m_bitLabels.add(label);
                        ++idx;
                    }
                }
                // Unlike the descending loop, idx is advanced inside the separator test
                // (charAt(++idx)), so it moves once per digit even when no '_' follows.
                for (int x = start; x <= m_rightIdx; x += bitIncr)
                {
                    HVerticalLabel label = (bitIncr == 1) ? new HVerticalLabel("" + x) :
                                                           new HVerticalLabel(x + ":" + (x + bitIncr - 1));
                    label.setFont(font);
                    m_bitLabels.add(label);
                    if ((bitIncr != 3) &&
                        (maxIdx > (idx + 1)) &&
                        (m_value.charAt(++idx) == '_') &&
                        (x < (m_width - 1)))
                    {
                        label = new HVerticalLabel(" ");
                        label.setFont(font);
                        m_bitLabels.add(label);
                        ++idx;
                    }
                }
            }

            // these are bits *displayed* in the table view; if scrolling is on, then the column with
            // index a is no longer guaranteed to be the ath column of the model
            m_currentSelectedLabelIdx = (m_probe == null) ? 0 : m_probe.getCaretPos();
            if (m_currentSelectedLabelIdx >= m_bitLabels.size())
            {
                m_currentSelectedLabelIdx = m_bitLabels.size() - 1;
            }

            if (Strings.isValid(m_value) &&
                (m_value.length() > m_currentSelectedLabelIdx))
            {
                m_bitLabels.get(m_currentSelectedLabelIdx).set2SelectedColor(needRedFont(m_value, m_currentSelectedLabelIdx));
            }
            else
            {
                m_bitLabels.get(m_currentSelectedLabelIdx).set2SelectedColor(false);
            }
        }

        /**
         * @return int
         */
        public int getRowCount()
        {
            return 1;
        }

        /**
         * @return int
         */
        public int getColumnCount()
        {
            return m_colCount;
        }

        /**
         * Returns null if no label
         *
         * @param rowIndex int
         * @param colIndex int
         *
         * @return Object
         */
        public Object getValueAt(int rowIndex, int colIndex)
        {
            if ((colIndex >= 0) &&
                (colIndex < m_colCount) &&
                (colIndex < m_bitLabels.size()))
            {
                return m_bitLabels.get(colIndex);
            }
            return null; // equiv to no label
        }

        /**
         * @param rowIndex int
         * @param colIndex int
         *
         * @return boolean
         */
        public boolean isCellEditable(int rowIndex, int colIndex)
        {
            return false;
        }
    }


    /**
     * Vertical label renderer
     *
     *
     */
    private class VerticalLabelRenderer extends DefaultTableCellRenderer
    {
        /**
         * Label for bit
         */
        HVerticalLabel m_label = new HVerticalLabel("0");

        /**
         *
         */
        public VerticalLabelRenderer()
        {
            m_label.setFont(getLabelFont());
        }

        /**
         * @return Dimension
         */
        public Dimension getPreferredSize()
        {
            return m_label.getPreferredSize();
        }

        /**
         * @param table JTable
         * @param value Object
         * @param isSelected boolean
         * @param hasFocus boolean
         * @param row int
         * @param column int
         *
         * @return Component
         */
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus,
                                                       int row, int column)
        {
            // Selection comes from the caret position, so the table's own isSelected flag is
            // ignored.
            boolean bSelected = ((ProbeValueTable) table).highlightedCell(column);

            super.getTableCellRendererComponent(table, value, bSelected, hasFocus, row, column);
            HVerticalLabel label = m_pvTableModel.getLabelAt(column);
            // One shared label is reused for every cell; only its text and colors change per
            // column.
            m_label.setText(label.getText());
            if (bSelected)
            {
                setBackground(table.getSelectionBackground());
                // Illegal characters are drawn in red in both the selected and the default color
                // scheme.
                m_label.set2SelectedColor(needRedFont(m_valueTextField.getText(), column));
            }
            else
            {
                setBackground(HColorUtils.getTaskBackgroundColor());
                m_label.set2DefaultColor(needRedFont(m_valueTextField.getText(), column));
            }
            return m_label;
        }
    }
}
