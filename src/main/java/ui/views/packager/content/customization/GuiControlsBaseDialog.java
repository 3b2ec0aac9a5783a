/*
 * Modal OK/Cancel dialog that collects a display name, a tooltip and, for non-page elements, a
 * vertical or horizontal layout for a GUI customization element. Callers prefill the fields
 * through the setters, mark the dialog as a page if needed, and then call showDialog, which builds
 * the panels before the inherited display. After the dialog closes, the caller reads the fields
 * back as key/value string pairs. For a new element that is a full property list; for an existing
 * one it holds only the changed properties. validateGUIState checks a proposed name against the
 * panel's GUI data for legality and for duplicates.
 */
package ui.views.packager.content.customization;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCGuiCommon;
import ui.customizerjni.HACGCGuiData;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.tree.HTree;
import ui.views.packager.content.GUICustomizationTreePanel;

public class GuiControlsBaseDialog extends BaseMsgDialog
{
    final HTextField            m_inputName;
    final HTextField            m_toolTipField;
    final HComboBox             m_layoutCombo;
    final HLabel                m_layoutLabel;
    /**
     * Returned unchanged by getInfoText; it stays null unless setInfoContent is called.
     */
    String                      m_infoContent;
    GUICustomizationTreePanel   m_guiCustomizationTreePanel;
    /**
     * When true, createActionContent leaves out the layout row and both property-list builders
     * leave out the layout entry.
     */
    private boolean             m_isPage = false;

    public GuiControlsBaseDialog(GUICustomizationTreePanel guiCustomizationTreePanel, String title)
    {
        super(guiCustomizationTreePanel.getIpPackagerView(), title, BaseDialog.OptionType.OK_CANCEL_OPTION);
        m_guiCustomizationTreePanel = guiCustomizationTreePanel;
        String tip = "Display name";
        m_inputName = new HTextField(PAResourceEtoH.GuiControlsBaseDialog_DISPLAY_NAME);
        tip = "Tool tip:";
        m_toolTipField = new HTextField(PAResourceEtoH.GuiControlsBaseDialog_TOOL_TIP);
        // A label holding a fixed run of characters is measured only to get a pixel width that
        // follows the current font, and the name field's preferred width is set to that width.
        JLabel constLengthLabel = new HLabel("OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO");
        int constWidth = (int)constLengthLabel.getPreferredSize().getWidth();
        m_inputName.setPreferredSize(new Dimension(constWidth, m_inputName.getHeight()));
        
        tip = "Choose Layout";
        m_layoutCombo = new HComboBox(PAResourceEtoH.GuiControlsBaseDialog_CHOOSE_LAYOUT);
        m_layoutLabel = new HLabel("Layout:");
        // Combo entries are the enum's string values, and isVerticalLayout and setLayoutComboItem
        // match against the same strings, so all three must stay in step.
        m_layoutCombo.addItem(CustomizationEnums.LayoutTypeEnum.VERTICAL.getValue());
        m_layoutCombo.addItem(CustomizationEnums.LayoutTypeEnum.HORIZONTAL.getValue());
    }
    
    @Override
    public void showDialog()
    {
        // The panels are built on every call, just before the inherited display, after the
        // caller's setters such as setIsPage have run.
        createPanels();
        super.showDialog();
    }
    
    /**
     * Rejects an empty or illegal name. It then rejects the name if the GUI data already holds an
     * element named with spaces turned to underscores, or one named with underscores turned to
     * spaces. For example, input "a_b" is looked up as "a_b" and as "a b", so an existing "a b"
     * blocks it. Each failure shows an error over the tree and returns false.
     */
    public boolean validateGUIState(CustomizationEnums.GUIObjectTypeEnum objectType, String name)
    {
        String inputName = m_inputName.getText();
        final HTree tree = m_guiCustomizationTreePanel.getTree();
        HACGCGuiData guiData = m_guiCustomizationTreePanel.getGuiData();
        if (inputName.isEmpty() || (!Strings.areLegalObjectNames(inputName)))
        {
            HOptionPane.showMessageDialog(tree, "Invalid name specified for the GUI component", "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        inputName = inputName.replace(' ', '_');
        String inputNameTemp = m_inputName.getText();
        inputNameTemp = inputNameTemp.replace('_', ' ');

        HACGCGuiCommon node = guiData.getGuiElement(inputName);
        HACGCGuiCommon nodeTemp = guiData.getGuiElement(inputNameTemp);
        if (node != null || nodeTemp != null)
        {
            HOptionPane.showMessageDialog( tree, "GUI component with same name exists.", "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    @Override
    protected String getInfoText()
    {
        return m_infoContent;
    }

    public void setInfoContent(String title)
    {
        m_infoContent = title;
    }
    public void setIsPage(boolean isPage)
    {
        m_isPage = isPage;
    }
    boolean isPage()
    {
        return m_isPage;
    }

    @Override
    protected Component createActionContent()
    {
        JPanel top = new JPanel(new MigLayout("hidemode 3, fill"));
        String layoutConstraints = "growx, pushx, span, wrap";
        HLabel label = new HLabel("Display name:");
        top.add(label);
        top.add(m_inputName, layoutConstraints);
        label = new HLabel("Tooltip:");
        top.add(label);
        top.add(m_toolTipField, layoutConstraints);
        // Pages get no layout row, which matches the page checks in both property-list builders.
        if (!isPage())
        {
            top.add(m_layoutLabel);
            top.add(m_layoutCombo, layoutConstraints);
        }
        return top;
    }
    
    public String getDisplayName()
    {
        return m_inputName.getText();
    }
    
    public boolean isVerticalLayout()
    {
        return m_layoutCombo.getSelectedValue().equals(CustomizationEnums.LayoutTypeEnum.VERTICAL.getValue());
    }
    public String getToolTipFieldValue()
    {
        return m_toolTipField.getText();
    }
    
    /**
     * Builds a list of only the properties that differ from guiCommon: display name, layout
     * (skipped for pages) and tooltip. Layout is compared as a boolean where true means vertical,
     * the same mapping setLayoutComboItem uses, and it is written as the lowercase enum value. If
     * nothing changed, the list is empty.
     */
    public HACGCVectorPairStrStr getKeyValueVectorForEditDialog(HACGCGuiCommon guiCommon)
    {
        HACGCVectorPairStrStr keyValueVec = new HACGCVectorPairStrStr();
        if (!getDisplayName().equals(guiCommon.getDisplayName()))
        {
            HACGCPairStrStr pairStrStr = new HACGCPairStrStr();
            pairStrStr.setFirst(CustomizationEnums.GUIObjectPropertyEnum.DISPLAYNAME.getValue());
            pairStrStr.setSecond(getDisplayName());
            keyValueVec.push_back(pairStrStr);
        }
        if (!isPage() && (isVerticalLayout() != guiCommon.getLayout()))
        {
            HACGCPairStrStr pairStrStr = new HACGCPairStrStr();
            pairStrStr.setFirst(CustomizationEnums.GUIObjectPropertyEnum.LAYOUT.getValue());
            pairStrStr.setSecond(isVerticalLayout() ? CustomizationEnums.LayoutTypeEnum.VERTICAL.getValue().toLowerCase() : CustomizationEnums.LayoutTypeEnum.HORIZONTAL.getValue().toLowerCase());
            keyValueVec.push_back(pairStrStr);
        }
        if (!getToolTipFieldValue().equals(guiCommon.getTooltip()))
        {
            HACGCPairStrStr pairStrStr = new HACGCPairStrStr();
            pairStrStr.setFirst(CustomizationEnums.GUIObjectPropertyEnum.TOOLTIP.getValue());
            pairStrStr.setSecond(getToolTipFieldValue());
            keyValueVec.push_back(pairStrStr);
        }
        return keyValueVec;
    }
    
    /**
     * Display name and tooltip are always included. Layout is added only for a non-page with
     * horizontal selected, written as lowercase horizontal; a vertical selection adds no layout
     * entry.
     */
    public HACGCVectorPairStrStr getKeyValueVectorForAddDialog()
    {
        HACGCVectorPairStrStr keyValueVec = new HACGCVectorPairStrStr();
        HACGCPairStrStr pairStrStr = new HACGCPairStrStr();
        pairStrStr.setFirst(CustomizationEnums.GUIObjectPropertyEnum.DISPLAYNAME.getValue());
        pairStrStr.setSecond(getDisplayName());
        keyValueVec.push_back(pairStrStr);
        if (!isPage() && !isVerticalLayout())
        {
            pairStrStr = new HACGCPairStrStr();
            pairStrStr.setFirst(CustomizationEnums.GUIObjectPropertyEnum.LAYOUT.getValue());
            pairStrStr.setSecond(CustomizationEnums.LayoutTypeEnum.HORIZONTAL.getValue().toLowerCase());
            keyValueVec.push_back(pairStrStr);
        }
        pairStrStr = new HACGCPairStrStr();
        pairStrStr.setFirst(CustomizationEnums.GUIObjectPropertyEnum.TOOLTIP.getValue());
        pairStrStr.setSecond(getToolTipFieldValue());
        keyValueVec.push_back(pairStrStr);
        return keyValueVec;
    }
    
    public void setInputName(String val)
    {
        m_inputName.setText(val);
    }
    
    public void setTooltipField(String tooltip)
    {
        m_toolTipField.setText(tooltip);
    }
    
    /**
     * true selects the vertical entry and false selects the horizontal one.
     */
    public void setLayoutComboItem(boolean layout)
    {
        m_layoutCombo.setSelectedItem(layout ? CustomizationEnums.LayoutTypeEnum.VERTICAL.getValue() : CustomizationEnums.LayoutTypeEnum.HORIZONTAL.getValue());
    }
}
