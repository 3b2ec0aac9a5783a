/*
 * Lets the user edit one comment block's text size, border width and text, fill and border
 * colours, then applies the result to that comment and to every comment block currently selected
 * in the system view. createActionContent seeds each control from the comment's stored colour
 * strings, or from user-preference defaults when those strings are empty. Listeners on the width
 * combo and the three colour combos all funnel into enableButtons, which toggles the reset buttons
 * and forces the width back to zero when no border colour is chosen. onOK validates the text size,
 * turns colours equal to the preference defaults into null, and hands everything to the view's
 * comment block.
 */
package ui.views.systembuilder;

import com.jidesoft.combobox.ColorExComboBox;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Line2D;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.systembuilder.RSBCommentBlock;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.UserPreferences.Type;
import ui.icon.HIcon;
import ui.resource.PAResourceEtoH;
import ui.utils.jide.wizard.HColorExComboBox;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;

public class FormatCommentDialog extends BaseMsgDialog {

    private SystemBuilderView m_view;

    private RSBCommentBlock m_comment;
    private ColorExComboBox m_textColor;
    private ColorExComboBox m_fillColor;
    private ColorExComboBox m_borderColor;
    private HComboBox m_lineWidthCB;

    private HButton m_borderDefaultBtn;

    private HButton m_textDefaultBtn;

    private HButton m_filllDefaultBtn;

    private HTextField m_fontSize;

    public FormatCommentDialog(SystemBuilderView view, RSBCommentBlock comment) {
        super(view.getTopLevelFrame(), "Format Comment");
        m_comment = comment;
        m_view = view;
        // Both fields are assigned before createPanels because the content built for the dialog
        // reads m_comment and m_view.
        createPanels();
        SwingUtils.setPreferredWidth(getContentPane(), SwingUtils.scaleSize(350.0F));
    }

    @Override
    protected String getInfoText() {
        return "Set various formatting attributes for the selected comment.";
    }

    @Override
    protected Component createActionContent() {
        GridPanel gp = new GridPanel();

        // The initial text size is taken from the comment's scaled font rather than from a stored
        // number.
        int fontSize = m_view.getCommentBlock().getScaledFont(m_comment).getSize();

        int gridy = 0;
        // The items 0 to 6 are the selectable border widths, so a selected index equals its width
        // and index 0 means no border.
        ArrayList<Integer> arr = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            arr.add(i);
        }

        m_fontSize = gp.createTextField(0, gridy++, "Text size: ", Integer.toString(fontSize),
                PAResourceEtoH.FormatCommentDialog_TEXT_SIZE, true, true);

        m_lineWidthCB = gp.createComboBox(0, gridy++, "Border line:",
                PAResourceEtoH.FormatCommentDialog_BORDER_LINE, arr.iterator(), false, true);
        m_lineWidthCB.setRenderer(new LineWidthRenderer());
        m_lineWidthCB.setSelectedItem(m_view.getCommentBlock().getLineWidth(m_comment));

        // This initial flag is used further down, once m_borderColor exists, to set the border
        // colour combo's enabled state and starting colour.
        boolean hasBorder = m_view.getCommentBlock().getLineWidth(m_comment) != 0;
        // The listener is added after the initial selection, and it uses m_borderColor, which is
        // only created below.
        m_lineWidthCB.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                boolean hasBorder = m_lineWidthCB.getSelectedIndex() != 0;
                m_borderColor.setEnabled(hasBorder);
                // Picking a width while no colour is set fills in the preference default, so that
                // enableButtons does not immediately reset the width to 0.
                if (hasBorder && m_borderColor.getSelectedColor() == null) {
                    m_borderColor.setSelectedColor(UserPreferences.sharedInstance().getGeneralColor(
                            UserPreferences.Type.RSB_COMMENT_BORDER));
                }
                // Choosing "no border" clears the colour, and onOK then passes null as the border
                // colour.
                if (!hasBorder) {
                    m_borderColor.setSelectedColor(null);
                }

                enableButtons();
            }

        });

        m_borderColor = new HColorExComboBox();

        gp.createLabel(0, gridy, "Border color: ");

        JPanel colorPanel = new JPanel(new BorderLayout(5, 0));
        colorPanel.add(m_borderColor, BorderLayout.CENTER);

        String tip = "Reset to default color";
        m_borderDefaultBtn = new HButton("", HIcon.RELOAD.getIcon(),
                PAResourceEtoH.FormatCommentDialog_RESET_TO_DEFAULT_COLOR);
        m_borderDefaultBtn.setPreferredSize(new Dimension(26, 26));
        m_borderDefaultBtn.setToolTipText(HToolTipUtils.generateDetailedToolTipText(tip,
                PAResourceEtoH.FormatCommentDialog_RESET_TO_DEFAULT_COLOR));
        colorPanel.add(m_borderDefaultBtn, BorderLayout.EAST);
        gp.addComponent(1, gridy++, colorPanel, true);

        m_borderDefaultBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                m_borderColor.setSelectedColor(UserPreferences.sharedInstance().getGeneralColor(
                        UserPreferences.Type.RSB_COMMENT_BORDER));
            }

        });

        // All three colour combos share this listener, which only refreshes the reset buttons.
        ActionListener changedColor = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                enableButtons();
            }

        };

        m_borderColor.setEnabled(hasBorder);
        // The starting border colour is null when there is no border, otherwise the stored colour
        // string parsed by the view, otherwise the preference default.
        if (!hasBorder) {
            m_borderColor.setSelectedColor(null);
        } else if ((m_comment.getLineColorStr() != null) && (m_comment.getLineColorStr().length() > 0)) {
            Color color = SystemBuilderView
                    .getColorFromNlviewString(m_comment.getLineColorStr());
            m_borderColor.setSelectedColor(color);
        } else {
            m_borderColor.setSelectedColor(UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.RSB_COMMENT_BORDER));
        }

        m_textColor = new HColorExComboBox();
        // The text colour must always be a concrete colour because enableButtons calls equals on
        // it directly.
        m_textColor.setAllowDefaultColor(false);

        gp.createLabel(0, gridy, "Text color: ");

        if ((m_comment.getTextColorStr() != null) && (m_comment.getTextColorStr().length() > 0)) {
            Color color = SystemBuilderView
                    .getColorFromNlviewString(m_comment.getTextColorStr());

            m_textColor.setSelectedColor(color);
        } else {
            m_textColor.setSelectedColor(UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.RSB_COMMENT_TEXT));
        }

        colorPanel = new JPanel(new BorderLayout(5, 0));
        colorPanel.add(m_textColor, BorderLayout.CENTER);

        tip = "Reset to default color";
        m_textDefaultBtn = new HButton("", HIcon.RELOAD.getIcon(),
                PAResourceEtoH.FormatCommentDialog_RESET_TO_DEFAULT_COLOR);
        m_textDefaultBtn.setPreferredSize(new Dimension(26, 26));
        m_textDefaultBtn.setToolTipText(HToolTipUtils.generateDetailedToolTipText(tip,
                PAResourceEtoH.FormatCommentDialog_RESET_TO_DEFAULT_COLOR));
        colorPanel.add(m_textDefaultBtn, BorderLayout.EAST);
        gp.addComponent(1, gridy++, colorPanel, true);

        m_textDefaultBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                m_textColor.setSelectedColor(UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.RSB_COMMENT_TEXT));
            }

        });

        m_fillColor = new HColorExComboBox();

        // With no stored fill, the combo keeps no colour, which the reset tooltip presents as a
        // transparent fill.
        if ((m_comment.getFillColorStr() != null) && (m_comment.getFillColorStr().length() > 0)) {
            Color color = SystemBuilderView
                    .getColorFromNlviewString(m_comment.getFillColorStr());

            m_fillColor.setSelectedColor(color);
        }

        gp.createLabel(0, gridy, "Box fill color: ");

        colorPanel = new JPanel(new BorderLayout(5, 0));
        colorPanel.add(m_fillColor, BorderLayout.CENTER);

        tip = "Reset to transparent fill";
        m_filllDefaultBtn = new HButton("", HIcon.RELOAD.getIcon(),
                PAResourceEtoH.FormatCommentDialog_RESET_TO_TRANSPARENT_FILL);
        m_filllDefaultBtn.setPreferredSize(new Dimension(26, 26));
        m_filllDefaultBtn.setToolTipText(HToolTipUtils.generateDetailedToolTipText(tip,
                PAResourceEtoH.FormatCommentDialog_RESET_TO_TRANSPARENT_FILL));
        colorPanel.add(m_filllDefaultBtn, BorderLayout.EAST);
        // This is the last row, so gridy is not advanced.
        gp.addComponent(1, gridy, colorPanel, true);

        m_filllDefaultBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                m_fillColor.setSelectedColor(null);
            }

        });

        // The colour listeners are attached only after the initial colours are set, and the single
        // explicit enableButtons call below handles the starting state.
        m_textColor.addActionListener(changedColor);
        m_borderColor.addActionListener(changedColor);
        m_fillColor.addActionListener(changedColor);

        enableButtons();

        return gp;
    }

    /**
     * A reset button is enabled only when its combo differs from the default. For example, a text
     * colour equal to the RSB_COMMENT_TEXT preference disables the text reset, and an empty fill
     * disables the fill reset.
     */
    private void enableButtons() {
        boolean hasBorder = (m_lineWidthCB.getSelectedIndex() != 0) && (m_borderColor.getSelectedColor() != null);

        // hasBorder is checked first, so equals is never called on a null border colour.
        m_borderDefaultBtn.setEnabled(hasBorder
                && !m_borderColor.getSelectedColor().equals(
                        UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.RSB_COMMENT_BORDER)));

        m_textDefaultBtn.setEnabled(!m_textColor.getSelectedColor().equals(
                UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.RSB_COMMENT_TEXT)));

        m_filllDefaultBtn.setEnabled(m_fillColor.getSelectedColor() != null);

        // A border line without a border color falls back to "no border"
        if (!hasBorder && (m_lineWidthCB.getSelectedIndex() != 0)) {
            m_lineWidthCB.setSelectedIndex(0);
        }

    }

    @Override
    public void onOK() {
        // The items are the Integers 0 to 6, so their text parses straight back to the width.
        String lineWidth = m_lineWidthCB.getSelectedItem().toString();
        int width;

        try {
            width = Integer.parseInt(lineWidth);
        } catch (NumberFormatException e) {
            return; // ignore user
        }

        String fontSize = m_fontSize.getText();
        int fntSize;
        try {
            fntSize = Integer.parseInt(fontSize);
        } catch (NumberFormatException e) {
            String msg = "Invalid text size: " + fontSize;
            HOptionPane.showMessageDialog(this, msg, "Format Comment", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // Sizes from 6 to 100 inclusive are accepted. For example, "5" and "101" show the warning
        // and keep the dialog open, while "100" passes.
        if ((fntSize < 6) || (fntSize > 100)) {
            String msg = "Invalid text size: " + fontSize;
            HOptionPane.showMessageDialog(this, msg, "Format Comment", JOptionPane.WARNING_MESSAGE);
            return;
        }

        Color defTxtColor = UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.RSB_COMMENT_TEXT);
        // A colour equal to its preference default is passed as null rather than as an explicit
        // value.
        Color txtColor = defTxtColor.equals(m_textColor.getSelectedColor()) ? null : m_textColor.getSelectedColor();

        Color fillColor = m_fillColor.getSelectedColor();

        Color defBorderColor = UserPreferences.sharedInstance().getGeneralColor(UserPreferences.Type.RSB_COMMENT_BORDER);
        // With no border selected, the combo holds null, defBorderColor.equals(null) is false, and
        // so borderColor is also null.
        Color borderColor = defBorderColor.equals(m_borderColor.getSelectedColor()) ? null : m_borderColor
                .getSelectedColor();

        CommentBlock commentsView = m_view.getCommentBlock();

        ArrayList<Selectable> arr = new ArrayList<>();

        // If comment objects are selected in system view, set properties for all
        // the selected comment objects
        m_view.getSystemTab().getSelection().findObjects(PASelectableType.RSB_COMMENT_BLOCK, arr);
        // The dialog's own comment is always updated, even when it is not part of the selection,
        // and it is added only once.
        if (!arr.contains(m_comment)) {
            arr.add(m_comment);
        }

        // The selection is cleared only after the targets have been collected into arr; clearing
        // it earlier would leave only m_comment to update.
        m_view.getSystemTab().getSelection().removeAll(this);

        for (Selectable sel : arr) {
            commentsView.updateLookAndFeel((RSBCommentBlock) sel, width, fntSize, txtColor,
                    fillColor, borderColor);
        }

        // The early returns above skip this call, so an invalid size or width leaves the dialog
        // open.
        super.onOK();
    }

    /**
     * Renders the border line widths in the combo box.
     */
    private static class LineWidthRenderer extends DefaultListCellRenderer {

        /**
         * getListCellRendererComponent sets this value for each cell, and paintComponent then
         * reads it. Because one renderer instance is reused, the value always belongs to the cell
         * configured last.
         */
        Integer m_strokeWidth = 0;

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            Graphics2D g2d = (Graphics2D) g;

            if (m_strokeWidth > 0) {
                g2d.setStroke(new BasicStroke(m_strokeWidth));

                int y = getHeight() / 2;
                g2d.setColor(Color.BLACK);
                g2d.draw(new Line2D.Double(10, y, getWidth() - 10, y));
            } else {
                // Width 0 is drawn as the text "No border" instead of a line.
                g2d.drawString("No border", 10, 14);
            }
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {

            // The cell value is parsed into the stroke width, and an empty string is passed to
            // super so that no number text appears behind the drawn line.
            m_strokeWidth = Integer.parseInt(value.toString().trim());

            return super.getListCellRendererComponent(list, "", index, isSelected, cellHasFocus);
        }

        @Override
        public Dimension getPreferredSize() {
            // A fixed size keeps every row the same height, whatever its stroke width.
            return new Dimension(100, 20);
        }
    }

}
