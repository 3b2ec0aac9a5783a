package ui.data.coregen.xpegua;

import java.awt.Color;
import java.awt.Font;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import ui.data.PAEnvUtils;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HStyledLabel;
import ui.xpeguajni.XPG_GuiText;
import ui.xpeguajni.XPG_JModel;

/**
 * Class for label which is displayed on the XGUI
 */
public class XPG_StaticText extends HStyledLabel implements XPG_Control, HyperlinkListener {

    XPG_GuiText _guiComponent;
    XPG_JModel _model;

    //constructor
    public XPG_StaticText(XPG_JModel model, XPG_GuiText guiComponent) {
        super();
        _model = model;

        _guiComponent = guiComponent;

        //the label may hold a long text, so the lines are wrapped
        setLineWrap(true);

        initialize();
        update(model);
        // Registering only after update() has run keeps model notifications from reaching a label
        // that has not yet been given its first text, colours and border.
        _model.addListener(this);

    }

    //access on XPG Text component
    protected XPG_GuiText getGuiComponent() {
        return _guiComponent;
    }

    protected void initialize() {
        setOpaque(false);
    }

    //when tooltip has been updated the tooltip is set to the control
    public void updateToolTip(XPG_JModel model) {
        if (getGuiComponent().isTooltipUpdated()) {
            setToolTipText("<html> " + XPG_JUtils.formatedStr(this, getGuiComponent().getTooltip()) + " </html>");
            getGuiComponent().setTooltipUpdated(false);
        }
    }

    //update control value
    public void update(XPG_JModel model) {
        // Visibility is applied before anything else so that a hidden label skips the text and
        // colour work below and keeps whatever it showed last.
        boolean visible = getGuiComponent().getVisible();
        setVisible(visible);

        if (!visible) {
            return;
        }

        setFormattedText();

        // A locked component is painted as disabled even when it is enabled, so both flags have to
        // agree for the normal foreground.
        if (getGuiComponent().getEnabled() && !getGuiComponent().getLocked()) {
            setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
        } else {
            setForeground(HColorUtils.getDisabledForeground(Color.LIGHT_GRAY));
        }

        if (getGuiComponent().isBorderDisplayed()) {
            if (getGuiComponent().getEnabled() && !getGuiComponent().getLocked()) {
                setBorder(SwingUtils.createLineBorder(Color.BLACK));
            } else {
                setBorder(SwingUtils.createLineBorder(Color.LIGHT_GRAY));
            }
        } else {
            setBorder(null);
        }
    }

    //replace text to the label text
    public void setFormattedText() {
        Font fontUsed = getFont();

        if (fontUsed == null) {
            fontUsed = HLookAndFeelUtils.createDefaultFont();
        }

        String text = getGuiComponent().getText();
        if (text == null) {
            text = "";
        }
        // Newlines become HTML breaks because the text is rendered as HTML, where a raw newline is
        // only whitespace.
        text = text.replaceAll("(\n)", " <br> ");

        //the label font size and family are applied to the html text
        setText("<html> " + "<span style =\"font-size:" + fontUsed.getSize() + " ; font-family:" + fontUsed.getFamily() + "\">" + text + "</span>");
    }

    //Set the label in XGUI canvas.
    public void addControl(XPG_GuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String constraints, String szVerticalConstraints, String szIndentConstraints) {
        String szText = getGuiComponent().getText();
        if (szText == null) {
            szText = "";
        }

        // Short texts of 35 characters or less without a border get 0 in the last argument and
        // anything longer or bordered gets 1; a null text counts as length 0.
        vInnerComps.add(new XPG_GuiComponent(this, (row || vertical), false, indent ? 1 : 0, szText.length() <= 35 && !getGuiComponent().isBorderDisplayed() ?  0 : 1));

    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            // Open URL in a browser
            PAEnvUtils.sharedInstance().openHTML(null, e.getURL().toString());
        }
    }

    @Override
    public String getUUID() {
        // With no text component the control has no UUID, and null is returned.
        return getGuiComponent() != null ? getGuiComponent().getName() : null;
    }
}
