/*
 * A JIDE-based tree table for PDM sections that starts cell editing on a single click or key
 * press, styles each cell from its row's stored colors and font flags, and shows failed edit
 * validation in an error balloon tip. It is built with a PdmGenericTreeTablePanel that it keeps as
 * m_panel. That panel supplies the tree table model read by the cell renderer and by
 * getCellStyleAt, and the balloon tip used by editingStopped. After a search text change the panel
 * is refitted through PdmUtils.autoFitTable so its size follows the rows left visible.
 */
package ui.pdm.view.treetable;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.EditingNotStoppedException;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.validation.ValidationResult;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.frmwork.resource.HResource;
import ui.icon.HDummyIcon;
import ui.menu.HPopupMenu;
import ui.pdm.util.PdmConstant;
import ui.pdm.util.PdmUtils;
import ui.pdm.view.treetable.model.PdmGenericTreeTableCellRenderer;
import ui.pdm.view.treetable.model.PdmGenericTreeTableModel;
import ui.pdm.view.treetable.model.PdmGenericTreeTableRow;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.table.generic.HGenericTreeTable;

public class PdmGenericTreeTable extends HGenericTreeTable {

    /**
     * Filled lazily by getBackground the first time the table is showing, then reused.
     */
    private Color m_backgroundColor;

    private PdmGenericTreeTablePanel m_panel;
    private HPopupMenu m_popupMenu = new HPopupMenu();


    /**
     * m_panel is assigned only after super returns, so overrides that read it, such as
     * createDefaultTableColumnCellRenderer, must not be reached from the base constructor.
     */
    public PdmGenericTreeTable(HResource resource, PdmGenericTreeTablePanel panel) {
        super(resource, panel);
        m_panel = panel;
        _init();
    }


    @Override
    protected boolean isAutoStartCellEditingKey(KeyStroke ks) {
        // Arrow keys are added to the base set of editing-start keys, so with auto-start editing
        // switched on in _init an arrow press counts as a key that starts editing.
        return super.isAutoStartCellEditingKey(ks) ||
                ks.getKeyCode() == KeyEvent.VK_UP ||
                ks.getKeyCode() == KeyEvent.VK_DOWN ||
                ks.getKeyCode() == KeyEvent.VK_LEFT ||
                ks.getKeyCode() == KeyEvent.VK_RIGHT;
    }


    @Override
    protected boolean isNavigationKey(KeyStroke ks) {
        // The same four arrow keys are also reported as navigation keys, alongside whatever the
        // base class already accepts.
        return super.isNavigationKey(ks) ||
                ks.getKeyCode() == KeyEvent.VK_UP ||
                ks.getKeyCode() == KeyEvent.VK_DOWN ||
                ks.getKeyCode() == KeyEvent.VK_LEFT ||
                ks.getKeyCode() == KeyEvent.VK_RIGHT;

    }


    @Override
    protected boolean isValidCellEditingKey(KeyEvent keyEvent) {
        // Delete and Backspace are accepted whatever the base class decides, so a cell can be
        // cleared by starting an edit with either key.
        if (keyEvent.getKeyCode() == KeyEvent.VK_DELETE || keyEvent.getKeyCode() == KeyEvent.VK_BACK_SPACE)
            return true;
        return super.isValidCellEditingKey(keyEvent);
    }


    @Override
    public TableCellRenderer createDefaultTableColumnCellRenderer(){
        // Each column gets a renderer bound to the panel and its model; the cast requires the
        // panel's model to be a PdmGenericTreeTableModel.
        return new PdmGenericTreeTableCellRenderer(m_panel, (PdmGenericTreeTableModel) m_panel.getTreeTableModel());
    }


    @Override
    public void editingStopped(ChangeEvent e) {
        // When the base class refuses to stop editing because validation failed, the exception is
        // caught here and its message is shown in the panel's error balloon. The editor stays
        // open, and an invalid result with a null or empty message shows nothing.
        try {
            super.editingStopped(e);
        } catch (EditingNotStoppedException ex) {
            com.jidesoft.validation.ValidationResult vres = ex.getValidationResult();
            if (vres != null && !vres.isValid()) {
                String msg = vres.getMessage();
                if (msg != null && !msg.isEmpty()) {

                    HBalloonTip balloonTip = m_panel.getBalloonTip();

                    // Set balloon tip type and text.
                    balloonTip.setType(HBalloonTip.Type.ERROR);

                    // Calculate how much space required to display the message (!without wrapping) - pretend we don't wrap.
                    JLabel label = new javax.swing.JLabel(msg);
                    // Size of the message as one unwrapped line, later used as the multiline
                    // label's preferred size so the balloon fits the whole text.
                    int msgWidth = (int) label.getPreferredSize().width;
                    int msgHeight = (int) label.getPreferredSize().height;

                    // The balloon content must be a MultilineLabel for this cast to succeed.
                    MultilineLabel multilineLabel = (MultilineLabel) balloonTip.getContent();
                    multilineLabel.setText(msg);

                    // Set the size of the balloon so that it wraps at the right place.
                    JComponent editorComp = (JComponent) getEditorComponent();
                    // The measured size is applied only while an editor component exists.
                    if (editorComp != null) {
                        Dimension dim = new Dimension(msgWidth, msgHeight);
                        multilineLabel.setPreferredSize(dim);
                    }
                    // Show the balloon tip later on the EDT, at the editor component if there still is one.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // The editor is looked up again when the task runs, because editing
                            // may have ended since it was queued.
                            JComponent _editorComp = (JComponent) getEditorComponent();
                            if(_editorComp != null)
                                balloonTip.show(_editorComp);
                        }
                    });
                }
            }
        }

    }


    @Override
    public void searchTextChanged(PropertyChangeEvent evt) {
        // Runs after the base class has applied the search, so the refit sees the filtered rows.
        super.searchTextChanged(evt);
        PdmUtils.autoFitTable(m_panel);
    }


    @Override
    public com.jidesoft.grid.CellStyle getCellStyleAt(int rowIdx, int columnIdx) {

        CellStyle cellStyle;
        cellStyle = super.getCellStyleAt(rowIdx, columnIdx);
        // View indices are converted to the inner model's indices, because sorting or filtering
        // can put model row 5 at view row 0.
        int modelRowIdx  = PdmGenericTreeTablePanel.getInnerModelRowIndex(m_panel.getTable(), rowIdx);
        int modelColIdx  = PdmGenericTreeTablePanel.getInnerModelColumnIndex(m_panel.getTable(), columnIdx);

        // The foreground and background below are applied only when the stored int is above zero;
        // new Color(int) reads it as 0xRRGGBB, so a value of 0 keeps the base color.
        PdmGenericTreeTableRow row = (PdmGenericTreeTableRow)m_panel.getTreeTableModel().getRowAt(modelRowIdx);

        // Set row/col coloring
        if (row.getCellForegroundColor(modelColIdx) > 0)
            cellStyle.setForeground(new Color(row.getCellForegroundColor(modelColIdx)));

        if (row.getCellBackgroundColor(modelColIdx) > 0)
            cellStyle.setBackground(new Color(row.getCellBackgroundColor(modelColIdx)));

        // Set row/col font
        boolean isBold = row.getCellisBold(modelColIdx);
        boolean isItalic = row.getCellisItalic(modelColIdx);
        // The base font comes from the cell style, or the table font if there is none;
        // deriveFont(int) swaps only the style and keeps the size, and bold plus italic gives BOLD
        // | ITALIC.
        if (isBold || isItalic) {

            Font font = cellStyle.getFont();
            if (font == null) {
                font = this.getFont();
            }

            if (isBold) {
                if (!isItalic) {
                    cellStyle.setFont(font.deriveFont(Font.BOLD));
                } else {
                    cellStyle.setFont(font.deriveFont(Font.BOLD | Font.ITALIC));
                }
            } else {
                cellStyle.setFont(font.deriveFont(Font.ITALIC));
            }

        }

        return cellStyle;
    }

    @Override
    public void setCellEditor(TableCellEditor anEditor) {
        super.setCellEditor(anEditor);
    }


    @Override
    public Color getBackground() {
        // Until the table is showing, the base color is returned. After that the default constant
        // is cached and returned, so a value passed to setBackground is not used while the table
        // is showing.
        if (isShowing() == false)
            return super.getBackground();
        if (m_backgroundColor == null)
            m_backgroundColor = PdmConstant.DEFAULT_TABLE_BACKGROUND_COLOR;
        return m_backgroundColor;
    }


    private void _init() {

        // Editing starts on one click or a typed key with the old text selected, so typing
        // replaces it, and keyboard focus moves into the editor.
        setAutoStartCellEditing(true);
        setAutoSelectTextWhenStartsEditing(true);
        setClickCountToStart(1);
        setEditorAutoCompletionMode(1);
        setAlwaysRequestFocusForEditor(true);
        setSurrendersFocusOnKeystroke(true);


        if (PdmUtils.isTreeTableCollapseExpandFeatureEnabled() != true) {
            // Do not display +/- in the left column cell,
            // but keep the room for them with blank icons.
            setExpandedIcon(new HDummyIcon(15));
            setCollapsedIcon(new HDummyIcon(15));
            // Root handles are hidden too, so top-level rows get no expand handle either.
            setShowsRootHandles(false);
        }


        addMouseListener (new MouseAdapter () {

            @Override
            public void mouseClicked(MouseEvent me) {
                if ( me.isPopupTrigger() ) {
                }
            }

            @Override
            public void mouseReleased(MouseEvent me) {
                if ( me.isPopupTrigger() ) {
                }
            }

        } );


    }


    @Override
    public void processHyperlinkCellSelected(int rowIndex, int colIndex) {
        super.processHyperlinkCellSelected(rowIndex, colIndex);
    }


}
