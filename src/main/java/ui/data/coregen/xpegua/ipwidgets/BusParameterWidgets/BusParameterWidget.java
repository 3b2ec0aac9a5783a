/*
 * Shows a hierarchical parameter string as collapsible groups of editing controls and writes edits
 * back into that string. update reads the string from the IP model, and
 * fillKeyValueMapFromHierParam and parseString turn it into an ordered group → parameter →
 * property map. For each parameter, buildPropMap fetches the name, format and value from the
 * matching bus interface to choose a text field or checkbox. Every control carries the key
 * "group&param"; its listener updates the bus parameter where one exists, changes the VALUE entry
 * in the shared keyValueMap, and getValueOfHierParam re-serialises the whole map into the model
 * parameter. Each group's collapsed state survives every rebuild.
 */
package ui.data.coregen.xpegua.ipwidgets.BusParameterWidgets;

import com.jidesoft.pane.CollapsiblePane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusParameter;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.utils.HSystem;
import ui.utils.swing.panel.HPanel;

public class BusParameterWidget extends CustomWidget implements HACGCControl{

    /**
     * Name of the model parameter whose string this widget edits; every listener writes the
     * re-serialised map back under this name.
     */
    private String hierParam;
    private String hierParamValue;
    /**
     * Group name → parameter name → property map (DISPLAY_NAME, TYPE, VALUE and so on); insertion
     * order is kept so serialisation reproduces groups and parameters in the order they were
     * parsed.
     */
    private LinkedHashMap<String, LinkedHashMap<String,LinkedHashMap<String,String>>> keyValueMap;
    /**
     * Collapsed flag per group, carried from the old panes to the new ones across update.
     */
    private HashMap<String, Boolean> panesCollapsed;
    /**
     * Panes built by the last update, keyed by group; read at the start of the next update to
     * capture collapse states, then cleared.
     */
    private HashMap<String, CollapsiblePane> groupPanes;

    public BusParameterWidget(HACGCJModel model,HACGCGuiCustomWidget custwid)
    {
        super(model,custwid);
        hierParam = custwid.getHierParamName();
        hierParamValue = getCustomizerIPModel().getParamValue(hierParam);
        keyValueMap = new LinkedHashMap<String, LinkedHashMap<String,LinkedHashMap<String,String>>>();
        fillKeyValueMapFromHierParam(hierParamValue);
        setLayout(new MigLayout("hidemode 3,fillx,insets 0"));

        // Both maps must exist before update runs, since it reads and clears them; the map parsed
        // above is rebuilt by update anyway.
        panesCollapsed = new HashMap<String, Boolean>();
        groupPanes = new HashMap<String,CollapsiblePane>();
        update(model);
        // Deferred to the event queue, so it runs after construction has finished.
        SwingUtilities.invokeLater(() -> {
            m_customizermodel.getCustomizer().getGuiData().setIpSymbolVisible(true);
        });
    }

    public void addFocusListenerForComponent(JTextField tf){
        tf.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {

            }

            @Override
            public void focusLost(FocusEvent e) {
                // Component names are "group&param", so group and parameter names must not contain
                // '&'.
                String[] names = tf.getName().split("&");
                BusInterface actBusInterface = m_customizermodel.getCustomizer().getXciBom().getBusInterface(names[0]);
                // If the bus parameter exists and already holds the text, the handler returns
                // without touching the map or the model, so leaving an unchanged field writes
                // nothing; a group or parameter with no bus counterpart still updates the map and
                // the model.
                if(actBusInterface!=null && actBusInterface.getBusParameter(names[1])!=null){
                    BusParameter param = actBusInterface.getBusParameter(names[1]);
                    if(param != null && !param.getValue().equals(tf.getText())){
                        param.setValue(tf.getText());
                    }
                    else return;
                }
                // Relies on the group and parameter being present in keyValueMap, which holds for
                // names built by update from that same map.
                updateKeyValueMap(names[0],names[1],tf.getText());
                String currValue = getValueOfHierParam();
                getCustomizerModel().setParamValue(hierParam,currValue);
            }
        });
    }

    public void addActionListenerForComponent(JCheckBox tf){
        tf.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The action command holds "group&param", set when the checkbox is built.
                String[] names = tf.getActionCommand().split("&");
                // The value is stored as "1" or "0" whatever true/false spelling the old value
                // used; update reads both forms back.
                String value;
                if(tf.isSelected())
                    value = "1";
                else value = "0";
                BusInterface actBusInterface = m_customizermodel.getCustomizer().getXciBom().getBusInterface(names[0]);
                // Unlike the text field, the checkbox writes even when the value is unchanged.
                if(actBusInterface!=null && actBusInterface.getBusParameter(names[1])!=null)
                    actBusInterface.getBusParameter(names[1]).setValue(value);
                updateKeyValueMap(names[0],names[1],value);
                String currValue = getValueOfHierParam();
                getCustomizerModel().setParamValue(hierParam,currValue);
            }
        });
    }

    public void addItemListenerForComponent(JComboBox combo){
        combo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Only the map and the model are updated here; no bus parameter is touched.
                String[] names = combo.getName().split("&");
                updateKeyValueMap(names[0],names[1],combo.getSelectedItem().toString());
                String currValue = getValueOfHierParam();
                getCustomizerModel().setParamValue(hierParam,currValue);
            }
        });
    }


    /**
     * Both get calls are chained, so a group or parameter absent from keyValueMap throws
     * NullPointerException.
     */
    void updateKeyValueMap(String groupName,String paramName,String value){
        keyValueMap.get(groupName).get(paramName).put("VALUE",value);
    }
    /**
     * Example: group A with w=8 then e=1 gives "A{w 8 e 1 }:", the same shape
     * fillKeyValueMapFromHierParam parses; an empty map gives "".
     */
    String getValueOfHierParam(){
        String value = "";
        for(Map.Entry<String, LinkedHashMap<String,LinkedHashMap<String,String>>> groupEntry : keyValueMap.entrySet()){
            String groupName = groupEntry.getKey();
            value+=groupName+"{";
            for(Map.Entry<String, LinkedHashMap<String,String>> paramEntry : groupEntry.getValue().entrySet()){
                String paramName = paramEntry.getKey();
                value+=paramName+" "+paramEntry.getValue().get("VALUE");
                value+=" ";
            }
            value+="}:";
        }
        return value;
    }
    // Parses "intf{param value param value }:intf{...}:" into the per-interface parameter map
    void fillKeyValueMapFromHierParam(String input){
        input = input.trim();
        if(input.isEmpty())
            return;
        // String.split drops trailing empty strings, so the final ':' yields no empty segment; a
        // segment without '{' makes indexOf return -1 and substring throw.
        String[] interfaces = input.split(":");
        for(String intfInfo : interfaces){
            String intfName = intfInfo.substring(0,intfInfo.indexOf("{"));
            String propsText = intfInfo.substring(intfInfo.indexOf("{"));
            LinkedHashMap<String,LinkedHashMap<String,String>> level1Map = new LinkedHashMap<String,LinkedHashMap<String,String>>();
            for(Map.Entry<String,LinkedHashMap<String,String>> paramEntry : parseString(propsText).entrySet()) {
                String paramName = paramEntry.getKey();
                LinkedHashMap<String,String> paramProps = paramEntry.getValue();
                level1Map.put(paramName,paramProps);
            }
            // A repeated interface name replaces the earlier segment's parameters but keeps the
            // position of its first occurrence.
            keyValueMap.put(intfName,level1Map);
        }
    }
    /**
     * Turns "{w 8 e 1 }" into w→{…VALUE=8}, e→{…VALUE=1}: the braces are stripped, the rest is
     * split on spaces, and tokens are paired as name then value.
     */
    LinkedHashMap<String,LinkedHashMap<String,String>> parseString(String input) {
        String key = "";
        Stack<LinkedHashMap<String,String>> stack = new Stack<LinkedHashMap<String,String>>();
        LinkedHashMap<String, LinkedHashMap<String,String>> map = new LinkedHashMap<String,LinkedHashMap<String,String>>();
        input = input.trim();
        // Braces are removed only when both ends have them; an empty input would make charAt(0)
        // throw, but fillKeyValueMapFromHierParam always passes text starting at '{'.
        if(input.charAt(0)=='{' && input.charAt(input.length()-1)=='}'){
            input = input.substring(1, input.length()-1);
        }
        // A value containing a space, or two spaces in a row, shifts every later pair; an odd
        // trailing token is a name with no value and is dropped. Trace: "w 8 e 1 " splits to w, 8,
        // e, 1.
        String[] interfaceProps = input.split(" ");
        int index = 0;
        for(String intfInfo : interfaceProps){
            if(index%2==0)
                key = intfInfo;
            else{
                // These default properties only record the parsed VALUE; update builds controls
                // from buildPropMap and uses this map just for group and parameter names and their
                // order.
                LinkedHashMap<String,String> propInfo = new LinkedHashMap<String,String>();
                propInfo.put("DISPLAY_NAME",key);
                propInfo.put("TYPE","STRING");
                propInfo.put("RANGE_TYPE","NONE");
                propInfo.put("RANGE","NONE");
                propInfo.put("ENABLED","TRUE");
                propInfo.put("VISIBLE","TRUE");
                propInfo.put("VALUE",intfInfo);
                map.put(key,propInfo);
                key="";
            }
            index++;
        }
        return map;
    }
    /**
     * Returns an empty map when the interface or parameter is missing, which update treats as skip
     * this parameter. RANGE_TYPE is always NONE here, so a STRING format lands in the text-field
     * branch and BOOL in the checkbox branch.
     */
    private LinkedHashMap<String, String> buildPropMap(String paramName,String intfName){
        LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
        intfName.trim();
        BusInterface actBusInterface = m_customizermodel.getCustomizer().getXciBom().getBusInterface(intfName);
        if(actBusInterface!=null && actBusInterface.getBusParameter(paramName)!=null){
            BusParameter param = actBusInterface.getBusParameter(paramName);
            map.put("DISPLAY_NAME",param.getName());
            // TYPE is uppercased so it matches the upper-case branch checks in
            // update().
            map.put("TYPE",param.getValueFormat().toUpperCase());
            map.put("RANGE_TYPE","NONE");
            map.put("RANGE","NONE");
            map.put("ENABLED","TRUE");
            map.put("VISIBLE","TRUE");
            map.put("VALUE",param.getValue());
        }
        return map;
    }
    @Override
    public void update(HACGCJModel model) {

        // The map is rebuilt from the model's current string rather than patched, so groups that
        // vanished from the string also vanish from the panel.
        hierParamValue = getCustomizerIPModel().getParamValue(hierParam);
        keyValueMap = new LinkedHashMap<String, LinkedHashMap<String,LinkedHashMap<String,String>>>();
        fillKeyValueMapFromHierParam(hierParamValue);

        // Must run before groupPanes.clear(): an existing group keeps its pane's collapsed state
        // and a new group starts collapsed. Every key gets an entry, so the unboxing in
        // pane.collapse below never meets null.
        for(Map.Entry<String, LinkedHashMap<String,LinkedHashMap<String,String>>> entry : keyValueMap.entrySet()){
            String key = entry.getKey();
            if(groupPanes.containsKey(key))
                panesCollapsed.put(key,groupPanes.get(key).isCollapsed());
            else panesCollapsed.put(key,true);
        }
        // All old components and their listeners are discarded, and a fresh layout replaces the
        // one holding the old constraints.
        removeAll();
        setLayout(new MigLayout("hidemode 3,fillx,insets 0"));
        groupPanes.clear();

        for(Map.Entry<String, LinkedHashMap<String,LinkedHashMap<String,String>>> groupEntry : keyValueMap.entrySet()){
            String groupName = groupEntry.getKey();
            CollapsiblePane pane = new CollapsiblePane(groupName);
            pane.setStyle(0);
            pane.setFocusable(true);
            pane.setRequestFocusEnabled(true);
            pane.setFocusPainted(false);
            pane.setShowExpandButton(true);
            pane.setCollapsible(true);
            pane.collapse(panesCollapsed.get(groupName));
            pane.setContentPane(new HPanel(new MigLayout("gap rel 0", "grow")));
            groupPanes.put(groupName,pane);
            for(Map.Entry<String, LinkedHashMap<String,String>> paramEntry : groupEntry.getValue().entrySet()){
                String intfName = groupEntry.getKey();
                // Properties come from the live bus parameter, not from the parsed string, so the
                // control shows the bus value; an empty map means no bus counterpart and the
                // parameter gets no control.
                LinkedHashMap<String,String> propertyMap = buildPropMap(paramEntry.getKey(),intfName);
                String paramName = paramEntry.getKey();
                if(propertyMap.size() == 0)
                    continue;
                else if(propertyMap.get("TYPE").equals("STRING")&& propertyMap.get("RANGE_TYPE").equals("NONE") && propertyMap.get("VISIBLE").equals("TRUE")){
                    JLabel label = new JLabel(propertyMap.get("DISPLAY_NAME"));
                    JTextField tf = new JTextField();
                    tf.setText(propertyMap.get("VALUE"));
                    // buildPropMap never puts TOOLTIP, so this passes null and the field shows no
                    // tooltip.
                    tf.setToolTipText(propertyMap.get("TOOLTIP"));
                    if(propertyMap.get("ENABLED").equals("FALSE"))
                        tf.setEnabled(false);
                    else tf.setEnabled(true);
                    if(propertyMap.get("VISIBLE").equals("FALSE"))
                        tf.setVisible(false);
                    else tf.setVisible(true);
                    // The focus listener splits this name to find the group and parameter.
                    tf.setName(groupName+"&"+paramName);
                    addFocusListenerForComponent(tf);

                    pane.getContentPane().add(label,"growx 0");
                    pane.getContentPane().add(tf, "push,growx,wrap");
                }
                else if(propertyMap.get("TYPE").equals("STRING")&& propertyMap.get("RANGE_TYPE").equals("DISCRETE") && propertyMap.get("VISIBLE").equals("TRUE")){
                    JLabel label = new JLabel(propertyMap.get("DISPLAY_NAME"));
                    String range = propertyMap.get("RANGE");
                    // RANGE is a space-separated list of choices; if VALUE is not among them,
                    // setSelectedItem leaves the first choice selected.
                    String[] rangeList = range.trim().split(" ");
                    JComboBox cb = new JComboBox(rangeList);
                    String value = propertyMap.get("VALUE");
                    cb.setSelectedItem(value);
                    cb.setName(groupName+"&"+paramName);
                    cb.setToolTipText(propertyMap.get("TOOLTIP"));
                    addItemListenerForComponent(cb);

                    pane.getContentPane().add(label,"growx 0");
                    pane.getContentPane().add(cb, "push,growx,wrap");
                }
                else if(propertyMap.get("TYPE").equals("BOOL")&& propertyMap.get("VISIBLE").equals("TRUE")){
                    JCheckBox cb = new JCheckBox(propertyMap.get("DISPLAY_NAME"));
                    // "false"/"0" and "true"/"1" set the box; any other value leaves it
                    // unselected, the JCheckBox default.
                    if(propertyMap.get("VALUE").equalsIgnoreCase("false") || propertyMap.get("VALUE").equals("0"))
                        cb.setSelected(false);
                    else if(propertyMap.get("VALUE").equalsIgnoreCase("true") || propertyMap.get("VALUE").equals("1"))
                        cb.setSelected(true);

                    if(propertyMap.get("ENABLED").equals("FALSE"))
                        cb.setEnabled(false);
                    else cb.setEnabled(true);
                    if(propertyMap.get("VISIBLE").equals("FALSE"))
                        cb.setVisible(false);
                    else cb.setVisible(true);

                    // The checkbox text holds the display name, so the key travels in the action
                    // command, which the action listener reads.
                    cb.setActionCommand(groupName+"&"+paramName);
                    cb.setToolTipText(propertyMap.get("TOOLTIP"));
                    addActionListenerForComponent(cb);
                    pane.getContentPane().add(cb, "span,growx,wrap");
                }
                else if(propertyMap.get("TYPE").equals("INTEGER")&& propertyMap.get("RANGE_TYPE").equals("CONTINUOUS") && propertyMap.get("VISIBLE").equals("TRUE")){
                    JLabel label = new JLabel(propertyMap.get("DISPLAY_NAME"));
                    JTextField tf = new JTextField();
                    tf.setText(propertyMap.get("VALUE"));
                    if(propertyMap.get("ENABLED").equals("FALSE"))
                        tf.setEnabled(false);
                    else tf.setEnabled(true);
                    if(propertyMap.get("VISIBLE").equals("FALSE"))
                        tf.setVisible(false);
                    else tf.setVisible(true);
                    // RANGE must hold at least two tokens, minimum then maximum, or rangeList[1]
                    // throws; "0 255" shows as "[0..255]".
                    String[] rangeList = propertyMap.get("RANGE").trim().split(" ");
                    JLabel rangeLabel = new JLabel("["+rangeList[0]+".."+rangeList[1]+"]");
                    tf.setName(groupName+"&"+paramName);
                    tf.setToolTipText(propertyMap.get("TOOLTIP"));
                    addFocusListenerForComponent(tf);

                    pane.getContentPane().add(label,"growx 0");
                    pane.getContentPane().add(tf, "growx");
                    pane.getContentPane().add(rangeLabel,"push,wrap");
                }
                else{
                    // A parameter whose type matches no branch is only logged and gets no control,
                    // though it stays in the serialised string.
                    HSystem.out("ERROR : Invalid properties added for param: "+ paramName + " of "+ groupName);
                }
            }
            add(pane,"wrap,span,growx");
        }
        // Components were added and removed after the panel was laid out, so without revalidate
        // and repaint the panel keeps stale sizes and pixels.
        revalidate();
        repaint();
    }
}
