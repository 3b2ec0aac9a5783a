/*
 * Draws an IP component as one nlview symbol plus an instance of it, and passes mouse, key and
 * component events on to the wrapped nlview widget. loadIPSymbol drives every redraw in a fixed
 * order. It first records which bus interfaces are currently expanded, then starts a new module
 * and rebuilds the symbol's pin list from the component's bus interfaces and ports. It then loads
 * the instance and finally reapplies pin names, disabled colors and the saved expansion. While the
 * pin list is built, a map from port name to owning interfaces is filled, and the attribute pass
 * reads it afterwards. Whether disabled ports and interfaces appear at all comes from a user
 * preference that is read again on every check.
 */
package ui.views.core;

import de.concept.nlview.NlviewArgList;

import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.SwingUtilities;

import ui.data.coregen.BusInterface;
import ui.data.coregen.BusInterfaceIter;
import ui.data.coregen.BusInterfaceVector;
import ui.data.coregen.BusParameter;
import ui.data.coregen.IPComponent;
import ui.data.coregen.IPPort;
import ui.data.coregen.IPPortIter;
import ui.data.coregen.IPPortVector;
import ui.data.coregen.PortMap;
import ui.data.coregen.PortMapIter;
import ui.data.coregen.PortMapVector;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBInterfaceMode;
import ui.frmwork.UserPreferences;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.views.systembuilder.NLViewCommon;

/**
 * A class to display the IP core using nlview symbols. The class implements
 * the KeyListener, MouseListener and ComponentListener interfaces to handle
 * the interests in events
 */
public class CoreSymbolView implements KeyListener, MouseListener, ComponentListener {
    /**
     * Wrapper through which every nlview command of this view is sent; it is created in the
     * constructor with a paint override.
     */
    private NLViewCommon m_nlview;
    private String m_instName;
    private String m_moduleName;
    protected IPComponent m_ipComponent;
    /**
     * Result of the last "pick inst" query made at a mouse click position; keyPressed reads it to
     * decide whether to center the instance.
     */
    private String _pickElement;

    /**
     * Maps a port name to each bus interface whose port maps name that port. findAllPorts fills it
     * while addPortsAndInterfaces runs, and loadIPSymbol clears it before each rebuild. A port
     * mapped by two interfaces gets a list of two, and a physical name mapped twice within one
     * interface adds that interface twice.
     */
    private HashMap<String, ArrayList<BusInterface> > m_portsWithinAnInterface = new HashMap<>();
    /**
     * The constructor creates the nlview and loads the symbol of the given
     * component under the given instance name
     */
    public CoreSymbolView(IPComponent component, String instName) {
        // The instance name is used in every pin path sent to nlview, such as "pin <inst> <name>",
        // so it must be set before loadIPSymbol runs below.
        m_instName = instName;
        m_moduleName = component.getDisplayName();

        m_ipComponent = component;
        // The paint override draws the inner nlview component directly with the given Graphics.
        m_nlview = new NLViewCommon() {
            public void paint(Graphics g) {
                super.getNLView().paint(g);
            }

        };

        // Registered so that componentShown can refit the drawing once the widget has a size.
        m_nlview.getNLView().addComponentListener(this);

        // The symbol is drawn immediately, so the component's interfaces and ports must already be
        // complete when the view is constructed.
        loadIPSymbol();

    }

    public NLViewCommon getNLViewComponent() {
        return m_nlview;
    }

    // ////////////Implementation for MouseListener interface starts
    // here........
    public void mouseClicked(MouseEvent arg0) {
        m_nlview.mouseClicked(arg0);
        // nlview is asked which instance lies under the click coordinates, and the answer is kept
        // for keyPressed.
        _pickElement = m_nlview.nlviewCommand("pick inst " + arg0.getX() + " " + arg0.getY());
    }

    public void mouseEntered(MouseEvent arg0) {
    }

    public void mouseExited(MouseEvent arg0) {
    }

    public void mousePressed(MouseEvent arg0) {
        // Switches nlview into multi mode before the press is handled, guarded against a missing
        // widget.
        if (m_nlview != null)
            m_nlview.enableMultiMode();
    }

    public void mouseReleased(MouseEvent arg0) {
    }

    public void keyTyped(KeyEvent keyevent) {
    }

    public void keyPressed(KeyEvent keyevent) {
        m_nlview.keyPressed(keyevent);

        // An empty pick result means the last click hit no instance, so the key press does nothing
        // beyond forwarding.
        if (_pickElement.length() == 0) {
            return;
        }

        // Centers the view on this view's own instance, not on whichever element the pick
        // returned.
        m_nlview.nlviewCommand("center_objects -itemized \"inst " + m_instName + "\"");

    }

    public void keyReleased(KeyEvent keyevent) {
    }

    /**
     * method used to handle component hidden events
     * 
     */
    public void componentHidden(ComponentEvent e) {
    }

    /**
     * method used to handle component moved events
     * 
     */
    public void componentMoved(ComponentEvent e) {
    }

    /**
     * method used to handle component shown events
     * 
     */
    public void componentShown(ComponentEvent e) {
        // A width of zero means the widget has not been laid out yet, and fitting to zero size is
        // skipped.
        if (m_nlview.getNLView().getSize().width > 0)
            m_nlview.nlviewTraceCommandLine("fullfit -lock");
    }

    /**
     * method used to handle component resized events
     * 
     */
    public void componentResized(ComponentEvent e) {
    }

    public void postIPSymbolDraw() {
        // Closes the drawing sequence that preIPSymbolDraw opened; loadIPSymbol issues it after
        // all symbol, instance and attribute commands.
        m_nlview.nlviewCommand("increment", "-const");
    }

    /**
     * Opens a fresh module for the redraw; loadIPSymbol calls this after saving the expansion
     * state and before loading the symbol.
     */
    public void preIPSymbolDraw() {
        m_nlview.enableMultiMode();
        m_nlview.nlviewCommand("module", "new", "first", "-nosplit");
    }

    /**
     * Records the interface against each of its mapped ports that exists on the component and is
     * either enabled or shown despite being disabled. It returns how many ports were recorded.
     * Port maps whose physical name has no matching port are skipped.
     */
    private int findAllPorts(IPComponent ipComponent, BusInterface baseInterface) {
        String portName;
        PortMapVector listofPorts = baseInterface.getAllPortMap();
        int numofPortsAdded = 0;
        PortMapIter iter = listofPorts.createIter();
        while (iter.hasNext()) {
            PortMap portMap = iter.next();
            portName = portMap.getPhysicalName();
            IPPort port = ipComponent.getPort(portName);
            if (port != null && (port.isEnabled() || !areDisabledPinsHidden())) {
                if (m_portsWithinAnInterface.containsKey(port.getName())) {
                    m_portsWithinAnInterface.get(port.getName()).add(baseInterface);
                } else {
                    ArrayList<BusInterface> arr = new ArrayList<>();
                    arr.add(baseInterface);
                    m_portsWithinAnInterface.put(port.getName(), arr);
                }
                numofPortsAdded += 1;
            }
        }
        return numofPortsAdded;
    }

    /**
     * Appends one pin specification to the symbol's argument list: the pin kind, the name, the
     * direction and, for standalone pins, bus bits and line width. With an interface, the name is
     * prefixed as "<interface>.<port>", which is the same form used by the search and attribute
     * commands. Interface member pins are always plain "pin" entries, even when the port is a
     * vector.
     */
    private void addPinToArgList(BusInterface intf, IPPort blkPort, NlviewArgList argList, Boolean isActiveHigh) {
        boolean isIntf = (intf != null);

        if (blkPort.getIsVector() && !isIntf) {
            argList.append("pinBus");
        } else {
            argList.append("pin");
        }

        String name = "";
        if (isIntf) {
            name = intf.getName() + ".";
        }

        name += blkPort.getName();

        argList.append(name);

        // Any direction other than "in" or "out" is drawn as inout. A false isActiveHigh adds the
        // ".neg" suffix, so an active-low input becomes "in.neg".
        String dir = blkPort.getDirection();
        if (dir.equals("in")) {
            if (isActiveHigh){
                argList.append("in");
            } else {
                argList.append("in.neg");
            }
        } else if (dir.equals("out")) {
            if (isActiveHigh){
                argList.append("out");
            } else {
                argList.append("out.neg");
            }
        } else {
            if (isActiveHigh){
                argList.append("inout");
            } else {
                argList.append("inout.neg");
            }
        }

        // Standalone bus pins list their width and then one name per bit. For example, a 4-bit
        // port "data" appends "4 data:0 data:1 data:2 data:3".
        if (blkPort.getIsVector() && !isIntf) {
            long width = blkPort.getWidth();
            argList.append(Long.toString(width));
            for (int i = 0; i < width; i++) {
                argList.append(blkPort.getName() + ":" + i);
            }
        }

        // Only standalone pins get a line width here, 3 for scalars and 5 for buses;
        // addPortsAndInterfaces appends its own width after each interface member pin.
        if (!isIntf) {
            argList.append("pinlinewidth");

            if (!blkPort.getIsVector()) {
                argList.append("3");
            } else {
                argList.append("5");
            }
        }
    }

    /**
     * True only for reset bus types, in both plain and _rtl variants across three libraries. It is
     * used solely to find reset interfaces whose POLARITY parameter marks their ports active low.
     */
    private boolean isBusInterfaceResetType(BusInterface busInterface) {
        String vlnv = busInterface.getBusTypeVlnv().getKey();
        if (vlnv.equals("xilinx.com:signal:reset:1.0") || vlnv.equals("xilinx.com:signal:reset_rtl:1.0") ||
                vlnv.equals("xilinx.com:embedded:reset:1.0") || vlnv.equals("xilinx.com:embedded:reset_rtl:1.0") ||
                vlnv.equals("xilinx.com:common:reset:1.0") || vlnv.equals("xilinx.com:common:reset_rtl:1.0")) {
            return true;
        }
        return false;
    }

    /**
     * True for clock, reset, interrupt, clock-enable and data signal bus types. Interfaces of
     * these types get no collapsible interface pin, so their ports are drawn as individual pins
     * instead.
     */
    private boolean isBusInterfaceClkResetType(BusInterface busInterface) {
        String vlnv = busInterface.getBusTypeVlnv().getKey();
        if (vlnv.equals("xilinx.com:signal:clock:1.0") ||
                vlnv.equals("xilinx.com:embedded:clock:1.0") || vlnv.equals("xilinx.com:embedded:clock_rtl:1.0") ||
                vlnv.equals("xilinx.com:common:clock:1.0") || vlnv.equals("xilinx.com:common:clock_rtl:1.0") ||
                vlnv.equals("xilinx.com:signal:reset:1.0") ||
                vlnv.equals("xilinx.com:signal:reset_rtl:1.0") || vlnv.equals("xilinx.com:embedded:reset:1.0") ||
                vlnv.equals("xilinx.com:embedded:reset_rtl:1.0") || vlnv.equals("xilinx.com:common:reset:1.0") ||
                vlnv.equals("xilinx.com:common:reset_rtl:1.0") ||
                vlnv.equals("xilinx.com:signal:interrupt:1.0") ||
                vlnv.equals("xilinx.com:signal:interrupt_rtl:1.0") ||
                vlnv.equals("xilinx.com:common:interrupt:1.0") ||
                vlnv.equals("xilinx.com:common:interrupt_rtl:1.0") ||
                vlnv.equals("xilinx.com:signal:clockenable:1.0") ||
                vlnv.equals("xilinx.com:signal:clockenable_rtl:1.0") ||
                vlnv.equals("xilinx.com:common:clockenable:1.0") ||
                vlnv.equals("xilinx.com:common:clockenable_rtl:1.0") ||
                vlnv.equals("xilinx.com:signal:data:1.0") ||
                vlnv.equals("xilinx.com:signal:data_rtl:1.0") ||
                vlnv.equals("xilinx.com:common:data:1.0") ||
                vlnv.equals("xilinx.com:common:data_rtl:1.0") ) {
            return true;
        }
        return false;
    }

    /**
     * Color given to a shown but disabled interface pin in addPinAttributes.
     */
    private String getBusDisabledColor() {
        return "#A9A9A9";  // Gray
    }

    /**
     * Color given to shown but disabled port pins, both standalone and inside interfaces.
     */
    private String getPinDisabledColor() {
        return "#A9A9A9";
    }

    /**
     * Fills the map with an expanded flag for each visible interface that is not of a clock or
     * reset type, by querying the current drawing before it is replaced. Member pins are searched
     * by their "<interface>.<port>" path. The flag becomes true as soon as one found pin reports
     * ishidden "0". Pins that are found hidden, or not found at all, leave it false, and the
     * search moves on to the next member.
     */
    private void storePreviousExpandedState(HashMap<String, Boolean> previousStateBusInterfaces) {
        BusInterfaceVector busInterfaceVector = m_ipComponent.getAllBusInterface();
        BusInterfaceIter bifIter = busInterfaceVector.createIter();

        while (bifIter.hasNext()) {
            BusInterface busInterface = bifIter.next();
            // Use the enablement flag to decide if the interface should be visible or not
            if (isBusInterfaceClkResetType(busInterface)){
                continue;
            }
            if (busInterface.getEnablementValue() || !areDisabledPinsHidden()) {
                PortMapVector listofPorts = busInterface.getAllPortMap();
                String portName;
                PortMapIter iter = listofPorts.createIter();
                boolean isExpanded = false;
                while (iter.hasNext()) {
                    PortMap portMap = iter.next();
                    portName = portMap.getPhysicalName();
                    IPPort port = m_ipComponent.getPort(portName);
                    if (port != null && (port.isEnabled() || !areDisabledPinsHidden())) {
                        NlviewArgList obj = new NlviewArgList();
                        obj.set("pin", m_instName, busInterface.getName() + "."+ port.getName());
                        if (!isExpanded) {
                            String results = m_nlview.nlviewCommand("search -exact " + obj.merge());
                            if (results != null && results.length() != 0) {
                                String pos = m_nlview.nlviewCommand("ishidden {"+ obj.merge() + "}");
                                isExpanded = pos.equals("0");
                            }
                  } }
                }
                // Each interface that passes the visibility check gets an entry, even when none of
                // its pins were found, so addPinAttributes sees false for it.
                previousStateBusInterfaces.put(busInterface.getName(), isExpanded);
            }
        }
    }

    /**
     * Builds the symbol's pins in two passes. The first loop goes over the bus interfaces: it
     * collects the ports of active-low reset interfaces and draws each visible interface that is
     * not of a clock or reset type as one interface pin followed by its member pins. The second
     * loop goes over all ports and draws those not already covered by an interface pin as
     * standalone pins.
     */
    private void addPortsAndInterfaces(NlviewArgList argList) {
        BusInterfaceVector busInterfaceVector = m_ipComponent.getAllBusInterface();
        Iterator<BusInterface> bifIter = busInterfaceVector.createIter();

        HashSet<String> activeLowResetPorts = new HashSet<>();

        while (bifIter.hasNext()) {
            BusInterface busInterface = bifIter.next();
            // Polarity is checked before the clock/reset skip below, because reset interfaces are
            // always skipped there but their ports still need the active-low marking.
            if (isBusInterfaceResetType(busInterface)){
                BusParameter busParam = busInterface.getBusParameter("POLARITY");
                if (busParam != null) {
                    // The comparison ignores case, and a missing POLARITY parameter leaves the
                    // ports active high.
                    if (busParam.getValue().equalsIgnoreCase("ACTIVE_LOW")){
                        PortMapVector listofPortMaps = busInterface.getAllPortMap();
                        PortMapIter portMapIter = listofPortMaps.createIter();
                        while (portMapIter.hasNext()) {
                            PortMap portMap = portMapIter.next();
                            String portName = portMap.getPhysicalName();
                            activeLowResetPorts.add(portName);

                        }
                    }
                }
            }
            // Use the enablement flag to decide if the interface should be visible or not
            if (isBusInterfaceClkResetType(busInterface)){
                continue;
            }
            if (busInterface.getEnablementValue() || !areDisabledPinsHidden()) {
                // Records this interface's ports in the map so that the second loop and
                // addPinAttributes know they are drawn inside the interface.
                findAllPorts(m_ipComponent, busInterface);
                argList.append("pin");
                argList.append(busInterface.getName());
                String temp = busInterface.getName();
                // Interfaces whose name contains "DDR4" get only the direction token
                // "out.right.cr": no member list, icon or member pins. Their ports are still in
                // the map, so the second loop does not draw them either.
                if (temp.contains("DDR4")) {
                    argList.append("out.right.cr");
                    continue;
                }
                // Only master interfaces point out; every other mode, including mirrored and
                // monitor modes, is drawn as an input.
                argList.append(getInterfaceDirection(busInterface));
                argList.append("pinprop");
                argList.append("iface");
                // Collects the "<interface>.<port>" names of the visible members, which are merged
                // into a single argument after "iface".
                NlviewArgList portList = new NlviewArgList();

                PortMapVector listofPorts = busInterface.getAllPortMap();
                String portName;
                PortMapIter iter = listofPorts.createIter();
                while (iter.hasNext()) {
                    PortMap portMap = iter.next();
                    portName = portMap.getPhysicalName();
                    IPPort port = m_ipComponent.getPort(portName);
                    if (port != null && (port.isEnabled() || !areDisabledPinsHidden())) {
                        String name = busInterface.getName() + "." +port.getName();
                        portList.append(name);
                    }
                }
                argList.append(portList.merge());
                argList.append("pinfillcolor");
                argList.append("5");

                argList.append("pinimagedsp");
                // The icon depends on the interface's abstraction type, mode and, for AXI
                // memory-mapped interfaces, the width of the burst-length signal.
                argList.append(getInterfacePinIcon(busInterface).getName());

                argList.append("-cc");

                argList.append("0", "0", "10", "16");

                boolean isExpanded = false;

                iter = listofPorts.createIter();
                while (iter.hasNext()) {
                    PortMap portMap = iter.next();
                    portName = portMap.getPhysicalName();

                    IPPort port = m_ipComponent.getPort(portName);
                    if (port != null && (port.isEnabled() || !areDisabledPinsHidden())) {
                        // Member pins are always active high. Because an interface is passed,
                        // addPinToArgList appends no line width, so one is added right after: 3
                        // for vector ports and 2 for scalars.
                        addPinToArgList(busInterface, port, argList, true);
                        argList.append("pinlinewidth");
                        if (port.getIsVector()) {
                            argList.append("3");
                        } else {
                            argList.append("2");
                        }
                        NlviewArgList obj = new NlviewArgList();
                        obj.set("pin", m_instName, busInterface.getName() + "."+ port.getName());
                        if (!isExpanded) {
                            String results = m_nlview.nlviewCommand("search -exact " + obj.merge());
                            if (results != null && results.length() != 0) {
                                String pos = m_nlview.nlviewCommand("ishidden " + obj.merge());
                                isExpanded = pos.equals("0");
                            }
                        }
                    }
                }
            }
        }
        // Second pass: each visible port is drawn unless one of its interfaces already draws it.
        IPPortVector ipPortsList = m_ipComponent.getAllPort();
        IPPortIter portIter = ipPortsList.createIter();
        while (portIter.hasNext()){
            IPPort port = portIter.next();

            if (port != null && (port.isEnabled() || !areDisabledPinsHidden())) {
                // Map entries come only from interfaces that passed the same clock/reset and
                // visibility checks in the first loop, so those interfaces hit the continue below.
                if (m_portsWithinAnInterface.containsKey(port.getName())) {
                    bifIter = m_portsWithinAnInterface.get(port.getName()).iterator();
                    while (bifIter.hasNext()){
                        BusInterface busInterface = bifIter.next();
                        // Ports of visible non clock/reset interfaces are already drawn inside the interface
                        if (!isBusInterfaceClkResetType(busInterface) && (busInterface.getEnablementValue() || !areDisabledPinsHidden())){
                            continue;
                        }
                        addPinToArgList(busInterface, port, argList, true);
                    }
                } else {
                    // A port named by an active-low reset interface gets the ".neg" direction. For
                    // example, a scalar "aresetn" input becomes "pin aresetn in.neg pinlinewidth
                    // 3".
                    if (activeLowResetPorts.contains(port.getName())) {
                        addPinToArgList(null, port, argList, false);
                    } else {
                        addPinToArgList(null, port, argList, true);
                    }
                }
            }
        }
    }

    public void setModuleName(String moduleName) {
        m_moduleName = moduleName;
    }

    /**
     * Rebuilds the whole drawing for the current component and instance name, keeping each
     * interface's expanded or collapsed state from the previous drawing.
     */
    public void loadIPSymbol() {
        HashMap<String, Boolean> previousStateBusInterfaces = new HashMap<>();
        // The expansion state is read from the current drawing before any command of the redraw is
        // issued.
        storePreviousExpandedState(previousStateBusInterfaces);
        preIPSymbolDraw();

        // Cleared so that interfaces from an earlier load do not linger; addPortsAndInterfaces
        // refills it before addPinAttributes reads it.
        m_portsWithinAnInterface.clear();

        NlviewArgList argList = new NlviewArgList();

        // The symbol specification is collected into one argument list: the header, then all pins,
        // the fill color, the logo and "centered". It is then sent as a single command.
        argList.append("load");
        argList.append("symbol");
        argList.append("temporary_object");
        argList.append("v");
        argList.append("IGEN");

        addPortsAndInterfaces(argList);
        argList.append("fillcolor");
        argList.append("F,5,1");

        // The logo is built from the module name and the component's VLNV key, and it is appended
        // to the same symbol argument list.
        m_nlview.addLogoForBlock(m_moduleName, getVLNV(), null, argList);
        argList.append("centered");
        m_nlview.nlviewTraceCommandLine(argList);

        // Loads one instance of the symbol just defined, named by the instance name, with its
        // @cell attribute set to the module name.
        argList = new NlviewArgList();
        argList.append("load");
        argList.append("inst");
        argList.append(m_instName);
        argList.append("temporary_object");
        argList.append("v");

        argList.append("-attr");
        argList.append("@cell");
        argList.append(m_moduleName);

        m_nlview.nlviewTraceCommandLine(argList);

        // Attributes and unhide flags address pins of the loaded instance, so they must follow the
        // instance load.
        addPinAttributes(previousStateBusInterfaces);

        postIPSymbolDraw();
        show();
    }

    /**
     * Sets display names, disabled colors and expansion on the loaded instance's pins. The first
     * loop handles standalone ports, and the second loop handles interface pins and their members,
     * restoring expansion from the saved map.
     */
    private void addPinAttributes(HashMap<String, Boolean> previousStateBusInterfaces) {
        IPPortVector ipPorts = m_ipComponent.getAllPort();
        IPPortIter portIter = ipPorts.createIter();
        while (portIter.hasNext()) {
            IPPort port = portIter.next();
            if(!port.isEnabled() && areDisabledPinsHidden()){
                continue;
            }

            // Only the first interface listed for the port is checked. If it is not of a clock or
            // reset type, the port is handled in the interface loop below.
            if(m_portsWithinAnInterface.containsKey(port.getName()))
            {
                BusInterface busInterface = m_portsWithinAnInterface.get(port.getName()).get(0);
                // Ports of non clock/reset interfaces are handled with their interface below
                if (!isBusInterfaceClkResetType(busInterface))
                    continue;

            }
            NlviewArgList obj = new NlviewArgList();
            if(!port.getIsVector())
            {
                obj.set("pin", m_instName, port.getName());
            } else {
                obj.set("pinBus", m_instName, port.getName());
            }
            // Handle the port names, add the indexes for the vectors
            if (port.getIsVector()){
                // Vector pins are renamed with their range. For example, port "data" with left 7
                // and right 0 shows as "data[7:0]".
                String name = port.getName() + "[" + port.getSizeLeft() + ":" +port.getSizeRight() + "]";
                NlviewArgList argList = new NlviewArgList();
                argList.append("attribute");
                argList.append(obj.merge());
                argList.append("-attr");
                argList.append("@name");
                argList.append(name);
                m_nlview.nlviewTraceCommandLine(argList);
            }

            if (!port.isEnabled()) {
                if(!port.getIsVector())
                {
                    obj.set("pin", m_instName, port.getName());
                } else {
                    obj.set("pinBus", m_instName, port.getName());
                }
                NlviewArgList argList = new NlviewArgList();
                argList.append("attribute");
                argList.append(obj.merge());
                argList.append("-attr");
                argList.append("@color");
                argList.append(getPinDisabledColor());
                m_nlview.nlviewTraceCommandLine(argList);
            }
        }
        BusInterfaceVector busVector = m_ipComponent.getAllBusInterface();
        BusInterfaceIter bifIter = busVector.createIter();
        while (bifIter.hasNext()) {
            BusInterface busInterface = bifIter.next();
            if (!busInterface.getEnablementValue() && areDisabledPinsHidden()) {
                continue;
            }

            // A disabled interface reaches this point only when disabled pins are shown, and its
            // interface pin is then drawn in the disabled color.
            if (!busInterface.getEnablementValue()) {
                NlviewArgList argList = new NlviewArgList();
                argList.append("attribute");
                NlviewArgList obj = new NlviewArgList();
                obj.set("pin", m_instName, busInterface.getName());
                argList.append(obj.merge());
                argList.append("-attr");
                argList.append("@color");
                argList.append(getBusDisabledColor());
                m_nlview.nlviewTraceCommandLine(argList);
            }

            // Interfaces missing from the saved map, such as clock or reset types or ones hidden
            // last time, stay collapsed.
            boolean isExpanded = false;
            if (previousStateBusInterfaces.containsKey(busInterface.getName())) {
                isExpanded = previousStateBusInterfaces.get(busInterface.getName());
            }

            PortMapVector listofPorts = busInterface.getAllPortMap();
            String portName;
            PortMapIter iter = listofPorts.createIter();
            while (iter.hasNext()) {
                PortMap portMap = iter.next();

                portName = portMap.getPhysicalName();
                // Port maps whose physical name Strings.isValid rejects are skipped before the
                // port lookup.
                if (!Strings.isValid(portName)) {
                    continue;
                }

                IPPort port = m_ipComponent.getPort(portName);
                if (port != null && (port.isEnabled() || !areDisabledPinsHidden())){
                    String name = port.getName();
                    if (port.getIsVector()){
                        name += "[" + port.getSizeLeft() + ":" +port.getSizeRight() + "]";
                    }

                    NlviewArgList obj = new NlviewArgList();
                    // Member pins are addressed as "<interface>.<port>", while the displayed name
                    // is the bare port name plus any vector range.
                    obj.set("pin", m_instName, busInterface.getName() + "."+ port.getName());

                    NlviewArgList argList = new NlviewArgList();
                    argList.append("attribute");
                    argList.append(obj.merge());
                    argList.append("-attr");
                    argList.append("@name");
                    argList.append(name);
                    m_nlview.nlviewTraceCommandLine(argList);

                    if (!port.isEnabled()) {
                        argList = new NlviewArgList();
                        argList.append("attribute");
                        argList.append(obj.merge());
                        argList.append("-attr");
                        argList.append("@color");
                        argList.append(getPinDisabledColor());
                        m_nlview.nlviewTraceCommandLine(argList);
                    }
                }
            }
            // Interfaces that were expanded before the redraw have each visible member pin
            // unhidden again, so a reload keeps the expansion the user had.
            if (isExpanded) {
                iter = listofPorts.createIter();
                while (iter.hasNext()) {
                    PortMap portMap = iter.next();
                    portName = portMap.getPhysicalName();

                    IPPort port = m_ipComponent.getPort(portName);
                    if (port != null && (port.isEnabled() || !areDisabledPinsHidden())){
                        NlviewArgList argList = new NlviewArgList();
                        argList.append("flag");

                        NlviewArgList obj = new NlviewArgList();
                        obj.set("pin", m_instName, busInterface.getName() + "."+ port.getName());

                        argList.append(obj.merge());
                        argList.append("-unhide");

                        m_nlview.nlviewTraceCommandLine(argList);
                    }
                }
            }
        }
    }

    /**
     * Reads the preference on each call with a default of false, so disabled ports and interfaces
     * are shown unless the preference is set.
     */
    protected boolean areDisabledPinsHidden() {
        UserPreferences m_prefs = UserPreferences.sharedInstance();
        return m_prefs.getPreference("IPINST_HIDE_DISABLED_PINS", false);
    }

    public void show() {
        NlviewArgList argList = new NlviewArgList();
        argList.append("show");
        m_nlview.nlviewTraceCommandLine(argList);
        // The fullfit is queued with invokeLater, so it runs after the current Swing event
        // finishes rather than inside the show command's call.
        SwingUtilities.invokeLater(() -> m_nlview.nlviewCommand("fullfit"));
    }

    /**
     * The component's VLNV key, passed to addLogoForBlock when the symbol is built.
     */
    protected String getVLNV() {
        return m_ipComponent.getVLNV().getKey();
    }

    private String getInterfaceDirection(BusInterface busInterface) {
        if (busInterface.getInterfaceMode() == BusInterface.InterfaceMode_MASTER) {
            return "out";
        }
        return "in";
    }

    /**
     * Maps the interface's mode constant to the system builder's mode enum; any unrecognised mode
     * becomes SLAVE.
     */
    private RSBInterfaceMode getInterfaceMode(BusInterface intf) {
        if (intf.getInterfaceMode() == BusInterface.InterfaceMode_MASTER)
            return RSBInterfaceMode.MASTER;
        else if (intf.getInterfaceMode() == BusInterface.InterfaceMode_SLAVE)
            return RSBInterfaceMode.SLAVE;
        else if (intf.getInterfaceMode() == BusInterface.InterfaceMode_SYSTEM)
            return RSBInterfaceMode.SYSTEM;
        else if (intf.getInterfaceMode() == BusInterface.InterfaceMode_MIRRORED_MASTER)
            return RSBInterfaceMode.MIRRMASTER;
        else if (intf.getInterfaceMode() == BusInterface.InterfaceMode_MIRRORED_SLAVE)
            return RSBInterfaceMode.MIRRSLAVE;
        else if (intf.getInterfaceMode() == BusInterface.InterfaceMode_MIRRORED_SYSTEM)
            return RSBInterfaceMode.MIRRSYSTEM;
        else if(intf.getInterfaceMode() == BusInterface.InterfaceMode_MONITOR)
            return RSBInterfaceMode.MONITOR;
        else
            return RSBInterfaceMode.SLAVE;
    }

    /**
     * Infers the AXI protocol from the physical width of the AWLEN port map, or of ARLEN when
     * AWLEN is absent. For example, bits 7 to 0 give size 8, which means AXI4; bits 3 to 0 give 4,
     * which means AXI3. Any other width, or neither map present, leaves AXI4LITE.
     */
    private String getAxiProtocol(BusInterface intf) {
        String axiProtocol = "AXI4LITE";
        PortMap portMap = intf.getPortMap("AWLEN");
        if (portMap == null)
            portMap = intf.getPortMap("ARLEN");

        if (portMap != null) {
            int left = portMap.getPhysicalLeft();
            int right = portMap.getPhysicalRight();
            int size = (left > right) ? (left - right + 1) : (right - left + 1);
            if (size == 4)
                axiProtocol = "AXI3";
            else if (size == 8)
                axiProtocol = "AXI4";
        }
        return axiProtocol;
    }

    /**
     * Monitor interfaces take the monitor icon before the type is considered. Otherwise
     * mode.isInput() chooses the slave variant over the master variant for AXI-Lite, AXI4, stream
     * and generic icons.
     */
    private HIcon getInterfacePinIcon(BusInterface intf) {
        RSBBaseInterface.InterfaceDisplayType typ = RSBBaseInterface.InterfaceDisplayType.getVlnvType(intf.getAbstractionTypeVlnv().getKey());

        RSBInterfaceMode mode = getInterfaceMode(intf);

        if(mode.equals(RSBInterfaceMode.MONITOR)) {
           return HIcon.RSB_MONITOR_PIN;
        }
        switch (typ) {
            case AXI4MM:
                if (getAxiProtocol(intf).equals("AXI4LITE")) {
                    return mode.isInput() ? HIcon.RSB_AXIMMLITE_SLAVE : HIcon.RSB_AXIMMLITE_MASTER;
                } else if (getAxiProtocol(intf).equals("AXI4")) {
                    return mode.isInput() ? HIcon.RSB_AXIMM_SLAVE : HIcon.RSB_AXIMM_MASTER;
                }
                // other AXI memory mapped protocols fall through to the stream icon
            case AXI4Stream:
                return mode.isInput() ? HIcon.RSB_AXISTREAM_SLAVE: HIcon.RSB_AXISTREAM_MASTER;
            default:
                return mode.isInput() ? HIcon.RSB_GENERIC_SLAVE : HIcon.RSB_GENERIC_MASTER;
        }
    }
}
