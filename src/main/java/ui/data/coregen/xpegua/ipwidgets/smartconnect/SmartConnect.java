/*
 * Custom widget that, on its first update, shows one button which opens a modal
 * advanced-properties dialog over an SCModel parsed from the SC_CONFIG_ALL meta parameter. Each
 * change the model reports makes updateHierParamValue serialize every overridden parameter into a
 * nested brace string. That string is written into the hierarchical parameter, either over the
 * first __view__ block of the value read at construction or appended when there is no such block.
 * When the config is empty, the button is disabled and no dialog is built.
 */
package ui.data.coregen.xpegua.ipwidgets.smartconnect;

import java.awt.Dialog;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.button.HButton;

public class SmartConnect extends CustomWidget implements HACGCControl {

    private String hierParamName;
    private String initialHierParamValue;
    private SCArchView timingView;
    private SCArchView clockingView;
    private SCArchView functionalView;
    private String config;
    private boolean debug = false;

    private SCModel apModel;            // Advanced Properties model (for underlying data)

    public SmartConnect(HACGCJModel model, HACGCGuiCustomWidget custwid) {
        super(model, custwid);
        this.hierParamName = custwid.getHierParamName();
        this.initialHierParamValue = this.getCustomizerIPModel().getParamValue(this.hierParamName);
        // A stored "0" is treated as no value, so splicing starts from an empty string.
        if (this.initialHierParamValue.equals("0")) {
            this.initialHierParamValue = "";
        }
        // Debug printing is switched on only by this marker inside the stored value.
        if (this.initialHierParamValue.contains("__viewdebug__ 1"))
            this.debug = true;
        this.apModel = new SCModel();
        if (this.debug)
            System.out.println("SmartConnect custom widget constructor" );
        // update runs once directly here; after the listener is registered, later model updates
        // call it again.
        this.update(model);
        model.addListener(this);
    }

    @Override
    public void update(HACGCJModel model) {
        if (this.debug)
            System.out.println("BEGIN: update - children: " + getComponents().length);
        // Components are built only while the widget is still empty, and later calls just
        // revalidate and repaint, so the dialog and its listeners are created only once.
        if (getComponents().length == 0) {
            if (this.debug)
                System.out.println("First time generation of custom views");
            // LAYOUTS AND INITIAL COMPONENTS
            setLayout(new MigLayout());
            this.getCustomizerIPModel().getParamValue("NUM_SI");
            this.getCustomizerIPModel().getParamValue("NUM_MI");
            JFrame mp = (JFrame) SwingUtilities.windowForComponent(this);
            String rld = this.getCustomizerIPModel().getMetaParamValue("SC_CONFIG_ALL", true);
            HButton showDialog = new HButton("Show Advanced Properties", PAResourceQtoS.SmartConnect_SHOW_ADVANCED_PROPERTIES);
            if (!rld.isEmpty()) {
                // If there is a real RLD spec
                rld = rld.replaceAll("[\\{\\}]", "");
                if (this.debug)
                    System.out.println("rld: " + rld);
                this.apModel.parseRLD(rld);
                SCAdvancedPropertiesDialog apd = new SCAdvancedPropertiesDialog(mp, "AP Dialog", this.apModel);
                apd.setMinimumSize(new Dimension(apd.frameWidth, apd.frameHeight));
                apd.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);

                showDialog.addActionListener(e -> apd.setVisible(true));
                // Any change in the advanced model rewrites the hierarchical parameter
                // immediately.
                this.apModel.addChangeListener(e -> this.updateHierParamValue());
            }
            else {
                showDialog.setEnabled(false);
            }
            add(showDialog);
        }

        revalidate();
        repaint();
        if (this.debug)
            System.out.println("END: Update");
    }

    public String getCurrentValues() {
        HashMap<String, String> viewValues = new HashMap<>();
        // Views are written in this fixed order, but objects within a view follow HashMap order,
        // which is not fixed.
        String[] viewNames = {"functional", "timing", "clocking", "slr"};
        for (String view : viewNames){
            String viewValue = "";
            HashMap<String, String> cellValues = new HashMap<>();
            for (SCParam p : this.apModel.getViewParams(view)) {
                // Only parameters with strength 1 are written.
                if (p.getStrength() == 1) {
                    String newValue = " " +  p.getName() + " " + p.getValue();
                    if (cellValues.containsKey(p.getObjectName())) {
                        String currentValue = cellValues.get(p.getObjectName());
                        currentValue += newValue;
                        cellValues.put(p.getObjectName(), currentValue);
                    }
                    else {
                        cellValues.put(p.getObjectName(), newValue);
                    }
                }
            }
            for (Map.Entry<String, String> e : cellValues.entrySet()) {
                // For example, one overridden parameter PIPE=1 on object obj in view timing gives
                // " obj { PIPE 1 }" here and finally "__view__ { timing { obj { PIPE 1 } } }".
                // With nothing overridden, the result is "__view__ { }".
                viewValue += " " + e.getKey() + " {"  + e.getValue() + " }";
            }
            viewValues.put(view, viewValue);
        }
        String currentValue = "__view__ {";
        for (String view : viewNames) {
            String s = viewValues.get(view);
            if (!s.isEmpty())
                currentValue +=  " " + view + " {" + s + " }";
        }
        currentValue += " }";
        return currentValue;
    }

    public void updateHierParamValue(){
        String viewValues = this.getCurrentValues();
        if (this.debug)
            System.out.println("current View Values: " + viewValues);
        if (this.debug)
            System.out.println("initialHierParamValue: "+this.initialHierParamValue);
        // Always starts from the value captured at construction, so each call replaces the whole
        // __view__ block instead of building on earlier writes.
        String initialValues = this.initialHierParamValue;
        String updatedValue = "";
        if (initialValues.contains("__view__")) {
            int start = initialValues.indexOf("__view__");
            int parenCount = 0;
            int firstParenIdx = -1;
            int lastParenIdx = -1;
            int complete = 0;
            // Counts braces from the marker, and the '}' seen while the count is 1 closes the
            // first '{'. In "a __view__ { t { x } } b" the block ends at the last '}', which
            // leaves "a " on the left and " b" on the right.
            for (int i = start; i < initialValues.length(); i++){
                char c = initialValues.charAt(i);
                if (c == '{') {
                    if (firstParenIdx == -1)
                        firstParenIdx = i;
                    parenCount += 1;
                }
                if (c == '}') {
                    if (parenCount == 1) {
                        lastParenIdx = i;
                        complete = 1;
                        break;
                    }
                    parenCount -= 1;
                }
            }
            // Without a closing brace, updatedValue stays empty and is written as "{}" below.
            if (complete == 1) {
                   String left = initialValues.substring(0, start);
                    String right = initialValues.substring(lastParenIdx + 1, initialValues.length());
                    updatedValue = left + " " + viewValues + " " + right;

            }
        }
        else {
            updatedValue = initialValues + " " + viewValues;
        }
        if (this.debug)
            System.out.println("updated value: <" + updatedValue + ">");
        // A blank result is stored as "{}" rather than as an empty string.
        if (updatedValue.trim().length() == 0) {
            updatedValue = "{}";
        }
        this.getCustomizerIPModel().setParamValue(this.hierParamName, updatedValue);
        revalidate();
        repaint();
    }

    @Override
    public void updateToolTip(HACGCJModel model) {
    }

    @Override
    public void addControl(HACGCGuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String constraints, String szVerticalConstraints, String szIndentConstraints) {
    }

}
