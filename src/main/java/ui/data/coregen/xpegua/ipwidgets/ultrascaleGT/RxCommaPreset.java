package ui.data.coregen.xpegua.ipwidgets.ultrascaleGT;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCPairStrStr;
import ui.customizerjni.HACGCParameter;
import ui.customizerjni.HACGCUserParameter;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.customizerjni.HACGCVectorPairStrStrItr;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCJUtils;
import ui.data.coregen.xpegua.HACGCPairStrStrWrapper;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;

/**
 * This is a custom widget control
 * Create a dynamic combo control with the RX_COMMA_PRESET choices
 *
 */
public class RxCommaPreset extends CustomWidget implements HACGCControl {

    /**
     * Builds its contents once here and again on every model change, since the constructor
     * registers itself as a model listener before the first update.
     */
    public RxCommaPreset(final HACGCJModel model, final HACGCGuiCustomWidget custWid) {
        super(model, custWid);

        setLayout(new MigLayout("", "", ""));

        model.addListener(this);
        update(model);
    }

    @Override
    public void update(final HACGCJModel model) {

        // Every update rebuilds the label and combo box from scratch, so old children must go
        // first or each refresh would stack another combo box.
        removeAll();
        //get param object using name
        HACGCUserParameter xmlparam =
                model.getCustomizer().getComponent().
                        getUserParam("RX_COMMA_PRESET");
        // With no RX_COMMA_PRESET parameter the widget stays empty after removeAll.
        if (xmlparam == null) {
            return;
        }

        //get display name
        String disname = xmlparam.getDisplayName();
        // An empty display name falls back to the parameter's internal name.
        if (disname == null || disname.length() == 0) {
            disname = xmlparam.getName();
        }

        //create label
        HLabel label = new HLabel(disname);

        //create control

        String tip = "Combo box";
        final HComboBox comboBox = new HComboBox(PAResourceQtoS.RxCommaPreset_COMBO_BOX);

        //get list choice, if has
        if (xmlparam.getRangeType() == HACGCParameter.HACGCParamRange.DISCRETE) {

            // Only a DISCRETE range fills the list; any other range leaves an empty combo box that
            // never sends a value.
            HACGCVectorPairStrStr choices =
                new HACGCVectorPairStrStr();
            xmlparam.getChoicesList(choices);

            //loop on choice
            HACGCVectorPairStrStrItr choiceIter =
                choices.createIter();
            while (choiceIter.hasNext()) {
                final HACGCPairStrStr choiceItem =
                    choiceIter.next();
                //set to widget combobox

                HACGCPairStrStr pairElem = new HACGCPairStrStr();
                // Each choice is copied into a fresh pair, so the combo box holds its own objects
                // rather than the iterator's items.
                pairElem.setSecond(choiceItem.getSecond());
                pairElem.setFirst(choiceItem.getFirst());
                Object item = new HACGCPairStrStrWrapper(pairElem);
                comboBox.addItem(item);

                //preselect the parameter's current choice
                HACGCPairStrStrWrapper xItem =
                    (HACGCPairStrStrWrapper)item;
                // The choice matching the parameter's current value is selected as it is added;
                // with no match the combo box keeps its default selection.
                if (xItem.getPair().getFirst().equals(xmlparam.getCurrentValue())) {
                    comboBox.setSelectedItem(item);
                }


            }
        }

        //after interface, set value, enabled,..
        //check for error
        if (xmlparam.isValidState()) {

            String tooltiptext = xmlparam.getDescription();
            //setting the tooltip of widget and label

            this.setToolTipText("<html> " +
                                HACGCJUtils.formatedStr(this, tooltiptext) +
                                " </html>");
            label.setToolTipText("<html> " +
                                 HACGCJUtils.formatedStr(this, tooltiptext) +
                                 " </html>");
        } else {
            // The error text replaces the description only when it is non-empty; otherwise no
            // tooltip is set.
            String szError =
                xmlparam.getComponent().getStringErrorMessage(xmlparam);
            if (szError != null && szError.length() > 0) {
                this.setToolTipText("<html> " +
                                    HACGCJUtils.formatedStr(this, szError) +
                                    " </html>");
                label.setToolTipText("<html> " +
                                     HACGCJUtils.formatedStr(this, szError) +
                                     " </html>");
            }
        }
        //check for enabled item
        comboBox.setEnabled(xmlparam.getEnabled());

        // The label is built and given a tooltip but is never added, so only the combo box shows.
        add(comboBox);

        //set action
        addActionListenerForComponent(comboBox, model);

        revalidate();
        repaint();
    }

    /**
     * Action listener for combo box
     * @param cb
     * @param model
     */
    public void addActionListenerForComponent(final HComboBox cb,
                                              final HACGCJModel model) {
        // This runs after the selection is set above, so the preselected choice is not written
        // back to the model during the rebuild.
        cb.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    String val = "";
                    HACGCPairStrStrWrapper currentItem =
                        (HACGCPairStrStrWrapper)cb.getSelectedItem();
                    if (currentItem != null) {
                        val = currentItem.getPair().getFirst();

                        // The model stores the first string of the pair, not the second.
                        model.setParamValue("RX_COMMA_PRESET", val);
                    }
                }
            });
    }

}
