/*
 * Holds one advanced property: its view, object and property name, a current value taken from a
 * list of allowed strings, the value to revert to, and an override strength. parseRLDSpec fills
 * these from one slash-separated spec entry. After that, the setters change value and strength and
 * notify ChangeListeners through the inherited fireStateChanged. setValue only accepts strings
 * already in the range, so the range must be filled before setValue has any effect.
 */
package ui.data.coregen.xpegua.ipwidgets.smartconnect;

import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.AbstractButton;

// Class for holding values for each parameter in the
// "advanced" screen of the smart connect dialog
class SCParam extends AbstractButton {

    private String view;
    private String objectName;
    private String name;
    private String resetValue;
    private String value;
    private int valueIdx;
    private ArrayList<String> valueRange;
    /**
     * A value of 1 marks an override: the table then lets the value be edited and SmartConnect
     * writes it out. A value of 0 reverts the parameter to its reset value.
     */
    private int strength;               // I think this will be 0 or 1 for now
    private int enabled;
    private int annotatable;
    private boolean visible;
    private boolean editable;
    private Rectangle r;
    private String mutexGroup;

    public SCParam() {
        super();
        this.objectName = "";
        this.view = "";
        this.name = "";
        this.strength = 0;
        this.mutexGroup = "";
        this.valueIdx = 0;
        this.valueRange = new ArrayList<String>();
        this.enabled = 1;
        this.visible = true;
        this.editable = true;
    }

    public String getView() {
        return this.view;
    }

    public void setView(String v) {
        this.view = v;
    }

    public String getObjectName() {
        return this.objectName;
    }

    public void setObjectName(String on) {
        this.objectName = on;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        // Overrides Component.setName and turns spaces into underscores, so "Max Burst" is stored
        // as "Max_Burst".
        this.name = name.replace(" ", "_");
    }

    public boolean getEditable() {
        return this.editable;
    }

    public void setEditable(boolean e) {
        this.editable = e;
    }

    public void setStrength(int strength) {
        this.strength = strength;
        // Listeners can get two events here: one from setValue when the reset value is in range,
        // then the unconditional one below.
        if (strength == 0) {
            setValue(this.resetValue);
        }
        this.fireStateChanged();
    }

    public int getStrength() {
        return this.strength;
    }

    public String getMutexGroup() {
        return this.mutexGroup;
    }

    public void setMutexGroup(String mg) {
        this.mutexGroup = mg;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String v, boolean notifyChange) {
        // Strings outside the range are dropped silently: with range "0","1", setValue("2")
        // changes nothing and fires nothing. The first accepted value also becomes the reset
        // value.
        if (this.valueRange.indexOf(v) != -1) {
            this.value = v;
            this.valueIdx = this.valueRange.indexOf(v);
            if (this.resetValue == null) {
                this.resetValue = v;
            }
            if (notifyChange) {
                this.fireStateChanged();
            }
        }
    }

    public void setValue(String v) {
        this.setValue(v, true);
    }

    public int getEnabled() {
        return this.enabled;
    }

    public void setEnabled(int v) {
        this.enabled = v;
    }

    public void setRange(String[] vr) {
        // Appends to the range rather than replacing it, then looks up the index again, which is
        // -1 while the value is null or absent.
        for (String s : vr) {
            this.valueRange.add(s);
        }
        this.valueIdx = this.valueRange.indexOf(this.value);
    }

    public boolean isAnnotatable() {
        return annotatable > 0;
    }

    public boolean isBoolean() {
        return this.valueRange.size() == 2 && this.valueRange.get(0).equals("0") && this.valueRange.get(1).equals("1");
    }

    public Rectangle getRectangle() {
        return r;
    }

    public void setRectangle(Rectangle r) {
        this.r = r;
    }

    public void setValueRange(ArrayList<String> newRange) {
        // The list is stored by reference, not copied. It must not be empty, since a current value
        // that is missing from it is replaced by its last item without firing an event.
        this.valueRange = newRange;
        // if the new range doesn't contain the
        // current value, set the value to the last
        // item in the new range
        if (!newRange.contains(this.value))
            this.setValue(newRange.get(newRange.size() - 1), false);
    }

    public ArrayList<String> getValueRange() {
        return this.valueRange;
    }

    public void setAnnotatable(int a) {
        this.annotatable = a;
    }

    // rldSpec = __view__ view name /view oject /view property name value range spec
    // valSpec = [ value =xx ; ] [ range =a,b,c ] [ strength =xx ; ] [ editable =[1,0] ;]
    public Boolean parseRLDSpec(String spec) {
        // Text before the first slash is skipped, and segments 1 to 4 are view, object, property
        // and value spec, so a spec with fewer than five segments throws
        // ArrayIndexOutOfBoundsException.
        String[] segs = spec.split("/");
        int idx = 1;
        String viewName = segs[idx++];
        String objName = segs[idx++];
        String propName = segs[idx++];
        String valSpec = segs[idx++];
        // This is the return value: true means the spec is malformed, and fields the loop has
        // already set are kept.
        Boolean badSpec = false;
        String[] valElems = valSpec.split(";");

        setView(viewName);
        setName(propName);
        setObjectName(objName);
        this.annotatable = 0;

        for (String ve : valElems) {
            String[] veParts = ve.split("=");
            // Each element must be exactly key=value; a missing or extra '=' stops the loop, so
            // later keys are never read.
            if (veParts.length != 2) {
                badSpec = true;
                break;
            }
            // Values
            if (veParts[0].equals("value")) {
                // The value is set directly, bypassing the range check in setValue, because the
                // range may come later in the spec; setRange then recomputes the index.
                this.value = veParts[1];
                this.resetValue = veParts[1];
            }
            // Range Values
            if (veParts[0].equals("range")) {
                String rangeSpec = veParts[1];
                // An inclusive integer span: "2..4" gives 4 - 2 + 1 = 3 items, "2","3","4".
                // Without exactly two bounds the method returns true at once.
                if (rangeSpec.contains("..")) {
                    String[] rangeBounds = rangeSpec.split("\\.\\.");
                    if (rangeBounds.length != 2) {
                        badSpec = true;
                        return badSpec;
                    }
                    int min = Integer.parseInt(rangeBounds[0]);
                    int max = Integer.parseInt(rangeBounds[1]);
                    String[] rangeItems = new String[max - min + 1];
                    for (int j = 0; j < rangeItems.length; j++) {
                        rangeItems[j] = String.format("%d", min + j);
                    }
                    setRange(rangeItems);
                }
                else if (rangeSpec.contains(",")) {
                    String[] rangeElems = rangeSpec.split(",");
                    // Items are added before they are checked, so an empty one, as in "a,,b",
                    // flags the spec but stays in the range.
                    setRange(rangeSpec.split(","));
                    int maxLen = 0;
                    for (String re : rangeElems) {
                        if (re.isEmpty()) {
                            badSpec = true;
                            break;
                        }
                        if (re.length() > maxLen)
                            maxLen = re.length();
                    }
                }
                else {
                    String[] rangeElems = new String[1];
                    rangeElems[0] = rangeSpec;
                    setRange(rangeElems);
                }
            }
            // Strength
            if (veParts[0].equals("strength")) {
                // A strength of 0 here also reverts the parameter to its reset value and fires
                // change events during parsing.
                setStrength(Integer.parseInt(veParts[1]));
            }
            // MutexGroup
            if (veParts[0].equals("mutexGroup")) {
                setMutexGroup(veParts[1]);
            }
            // Annotatable
            if (veParts[0].equals("annotatable")) {
                setAnnotatable(Integer.parseInt(veParts[1]));
            }
            // Editable
            if (veParts[0].equals("editable")) {
                // Only "1" enables editing; any other text disables it.
                if (veParts[1].equals("1"))
                        setEditable(true);
                    else
                        setEditable(false);
            }
        }
        return badSpec;
    }

    //     Key into hashmap
    public String getParamKey() {
        // For example, view timing, object obj and name a_b give "timing:obj:a_b".
        String key = getView() + ":" + getObjectName() + ":" + getName();
        return key;
    }
}
