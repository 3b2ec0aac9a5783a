/*
 * Builds preconfigured object chooser panels for the SDC timing constraint editors. Each static
 * factory chooses which object kinds may be picked, the default kind, whether only one object may
 * be chosen, a title, and the tip and info resources, then passes them through the constructor to
 * GetObjectsPanel. Factories that pick clocks return SdcGetClocksPanel instead. Several factories
 * then reach into the panel's GetObjectsDialog to preset an I/O direction or a filter, so the
 * dialog must already exist when construction returns. Most factories write the shared static
 * HResourceUtils.ms_tipUseCaption just before constructing, which makes that field global state
 * that the next factory call overwrites.
 */
package ui.sdc;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import ui.data.timing.constr.Direction;
import ui.dlg.tclfind.TclFindType;
import ui.dlg.timing.GetObjectsDialog;
import ui.dlg.timing.GetObjectsPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.views.ProjectTab;

/**
 * Adds no state of its own. It exists as the return type of the object factories below and
 * overrides cleanup only to delegate to the base class.
 */
public class SdcGetObjectsPanel extends GetObjectsPanel
{
    /**
     * Passes every argument to GetObjectsPanel unchanged and in the same order. The factories
     * depend on that order: object kinds, default kind, single-selection flag, dialog title,
     * parent, resource, chooser text, chooser info resource, and editable flag.
     */
    public SdcGetObjectsPanel(ProjectTab projTab, List<TclFindType> objectTypes,
            TclFindType defaultObjectType, boolean singleSelectionOnly, String dialogTitle,
            Component parent, HResource resource,
            String chooserText, HResource chooserInfoResource, boolean editable)
    {
        super(projTab, objectTypes, defaultObjectType, singleSelectionOnly, dialogTitle,
                parent, resource, chooserText, chooserInfoResource, editable);
    }

    /**
     * Delegates straight to the base cleanup, so tearing down this panel behaves exactly as it
     * does for a plain GetObjectsPanel.
     */
    @Override
    public void cleanup() {
        super.cleanup();
    }

    /**
     * Chooser for the source of a basic clock. It offers ports, instance pins and nets, allows
     * several selections, defaults to ports, and limits the port search to inputs. Unlike most
     * factories here it does not write HResourceUtils.ms_tipUseCaption, so that field keeps
     * whatever value an earlier factory call left in it.
     */
    public static SdcGetObjectsPanel createSourceObjectsChooserForBasicClock(ProjectTab projTab, Component parent)
    {
        ArrayList<TclFindType> objTypes = new ArrayList<TclFindType>();
        objTypes.add(TclFindType.PORT);
        objTypes.add(TclFindType.INSTANCE_PIN);
        objTypes.add(TclFindType.NET);
        String tip = "Specify the ports, pins, or nets which are the source of the specified clock";
        // chooserText takes the long source description, and that text becomes the panel's chooser
        // text.
        String chooserText = tip;
        HResource chooserInfoResource = PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_PORTS_PINS_OR_NETS;

        tip = "Specify objects used as clock source";
        SdcGetObjectsPanel chooserPanel = new SdcGetObjectsPanel(projTab, objTypes,
                TclFindType.PORT, false, "Specify Clock Source Objects",
                parent, PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_CLOCK_SOURCE_OBJECTS,
                chooserText, chooserInfoResource, true);
        // The dialog is fetched right after construction and used without a null check, so this
        // step relies on the base constructor having built it.
        GetObjectsDialog dialog = chooserPanel.getNameChooserDialog();
        // Direction is set in two places: on the dialog for the PORT kind, and on the port options
        // container. The cast is guarded because only a pin/port options container carries a
        // direction, and the lookup may also return null.
        dialog.setIODirection(TclFindType.PORT, Direction.IN);
        GetObjectsDialog.OptionsContainer container = dialog.getOptionsContainer(TclFindType.PORT);
        if (container != null && (container instanceof GetObjectsDialog.PinPortOptionsContainer))
        {
            ((GetObjectsDialog.PinPortOptionsContainer)container).setIODirection(Direction.IN);
        }
        return chooserPanel;
    }

    /**
     * Single-selection chooser for the one master pin of a generated clock. It offers only ports
     * and instance pins and defaults to instance pins, so the user starts on pins.
     */
    public static SdcGetObjectsPanel createMasterPinChooserForGeneratedClock(
            ProjectTab projTab, Component parent)
    {
        ArrayList<TclFindType> objTypes = new ArrayList<TclFindType>();
        objTypes.add(TclFindType.PORT);
        objTypes.add(TclFindType.INSTANCE_PIN);
        String tip = "Specify the master pin from which the generated clock waveform is to be derived";
        HResource chooserInfoResource = PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_MASTER_PIN;

        // The caption is written before construction so it is already in place while the panel is
        // built. Because the field is static, the caption of the most recent factory call is the
        // one in effect.
        HResourceUtils.ms_tipUseCaption = tip;
        SdcGetObjectsPanel chooserPanel = new SdcGetObjectsPanel(projTab, objTypes,
                TclFindType.INSTANCE_PIN, true, "Specify Master Pin",
                parent, PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_MASTER_PIN,
                tip, chooserInfoResource, true);
        return chooserPanel;
    }

    /**
     * Returns a clock chooser rather than an object chooser. Its title and resources mark it as
     * picking the master clock when several clocks reach the master pin, and the tip doubles as
     * the caption.
     */
    public static SdcGetClocksPanel createMasterClockChooserForGeneratedClock(
            ProjectTab projTab, Component parent)
    {
        String tip = "Specify the master clock to be used for this generated clock if multiple clocks fan into the master pin";
        HResource chooserInfoResource = PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_MASTER_CLOCK_TOBE_USED;

        HResourceUtils.ms_tipUseCaption = tip;
        SdcGetClocksPanel panel = new SdcGetClocksPanel(
                true, projTab, true, "Specify Master Clock",
                parent, PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_MASTER_CLOCK,
                tip, chooserInfoResource, true);
        return panel;
    }

    /**
     * Chooser for the objects that carry a generated clock. It offers ports, instance pins and
     * nets, defaults to instance pins, and allows several selections.
     */
    public static SdcGetObjectsPanel createSourceObjectsChooserForGeneratedClock(
            ProjectTab projTab, Component parent)
    {
        ArrayList<TclFindType> objTypes = new ArrayList<TclFindType>();
        objTypes.add(TclFindType.PORT);
        objTypes.add(TclFindType.INSTANCE_PIN);
        objTypes.add(TclFindType.NET);
        String tip = "Specify the pin or port objects to which the generated clock should be assigned";
        HResource chooserInfoResource = PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_PIN_OR_PORT_OBJECTS;

        // Here the caption is a shorter phrase than the tip passed as chooser text, whereas
        // several other factories reuse the tip for both.
        HResourceUtils.ms_tipUseCaption = "Specify generated clock source objects";
        SdcGetObjectsPanel chooserPanel = new SdcGetObjectsPanel(projTab, objTypes,
                TclFindType.INSTANCE_PIN, false, "Specify Generated Clock Source Objects",
                parent, PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_GENERATED_CLOCK_SOURCE_OBJECTS,
                tip, chooserInfoResource, true);
        return chooserPanel;
    }

    /**
     * Clock chooser for the relative clocks of a clock latency constraint. The caption is a short
     * phrase, while the longer tip is passed as the chooser text.
     */
    public static SdcGetClocksPanel createRelativeClocksChooserForClockLatency(
            ProjectTab projTab, Component parent)
    {
        String tip = "Specify a list of clocks associated with the latency assigned to the specified objects";
        HResource chooserInfoResource = PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_LIST_OF_CLOCKS_ASSOCIATED;
        HResourceUtils.ms_tipUseCaption = "Specify relative clocks";
        SdcGetClocksPanel panel = new SdcGetClocksPanel(true, projTab,
                false, "Specify Relative Clocks",
                parent, PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_RELATIVE_CLOCKS,
                tip, chooserInfoResource, true);
        return panel;
    }

    /**
     * Chooser for the targets of a clock latency. It offers clocks, ports and instance pins,
     * defaults to instance pins, and allows several selections. Nets are not offered.
     */
    public static SdcGetObjectsPanel createObjectsChooserForClockLatency(
            ProjectTab projTab, Component parent)
    {
        ArrayList<TclFindType> objTypes = new ArrayList<TclFindType>();
        objTypes.add(TclFindType.CLOCK);
        objTypes.add(TclFindType.PORT);
        objTypes.add(TclFindType.INSTANCE_PIN);
        String tip = "Specify the clock, port, or pin objects on which to apply the latency";
        HResource chooserInfoResource = PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_CLOCK_PORT_OR_PIN_OBJECTS;

        HResourceUtils.ms_tipUseCaption = "Choose clock latency objects";
        SdcGetObjectsPanel panel = new SdcGetObjectsPanel(projTab, objTypes,
                TclFindType.INSTANCE_PIN, false, "Specify Clock Latency Objects",
                parent, PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_CLOCK_LATENCY_OBJECTS,
                tip, chooserInfoResource, true);
        return panel;
    }

    /**
     * Chooser for the targets of a simple clock uncertainty. It uses the same three kinds and the
     * same instance-pin default as the latency chooser, with multiple selection and the tip reused
     * as the caption.
     */
    public static SdcGetObjectsPanel createObjectChooserForSimpleClockUncertainty(
            ProjectTab projTab, Component parent)
    {
        ArrayList<TclFindType> objTypes = new ArrayList<TclFindType>();
        objTypes.add(TclFindType.CLOCK);
        objTypes.add(TclFindType.PORT);
        objTypes.add(TclFindType.INSTANCE_PIN);
        String tip = "Specify a list of clocks, ports, or pins for simple uncertainty";
        HResource chooserInfoResource = PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_LIST_OF_CLOCKS_PORTS;

        HResourceUtils.ms_tipUseCaption = tip;
        SdcGetObjectsPanel panel = new SdcGetObjectsPanel(projTab, objTypes,
                TclFindType.INSTANCE_PIN, false,
                "Specify Simple Clock Uncertainty Objects",
                parent, PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_SIMPLE_CLOCK_UNCERTAINTY_OBJECTS,
                tip, chooserInfoResource, true);
        return panel;
    }

    /**
     * Clock chooser for the source side of an inter-clock uncertainty. The same resource serves as
     * both the panel resource and the chooser info resource. The new panel is returned directly
     * without a local variable.
     */
    public static SdcGetClocksPanel createFromClockChooserForInterClockUncertainty(
            ProjectTab projTab, Component parent)
    {
        String tip = "Specify source clocks for inter-clock uncertainty";
        HResource chooserInfoResource = PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_SOURCE_CLOCKS_FOR_INTER_CLOCK;

        HResourceUtils.ms_tipUseCaption = tip;
        return new SdcGetClocksPanel(
                true, projTab, false, "Specify Inter-Clock Uncertainty Source Clocks",
                parent, PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_SOURCE_CLOCKS_FOR_INTER_CLOCK,
                tip, chooserInfoResource, true);
    }

    /**
     * Destination-side counterpart of the source clock chooser above. It follows the same pattern,
     * with its own title and its own resource passed for both resource slots.
     */
    public static SdcGetClocksPanel createToClockChooserForInterClockUncertainty(
            ProjectTab projTab, Component parent)
    {
        String tip = "Specify destination clocks for inter-clock uncertainty";
        HResource chooserInfoResource = PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_DESTINATION_CLOCKS_FOR_INTER_CLOCK;

        HResourceUtils.ms_tipUseCaption = tip;
        SdcGetClocksPanel panel = new SdcGetClocksPanel(
                true, projTab, false,
                "Specify Inter-Clock Uncertainty Destination Clocks",
                parent, PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_DESTINATION_CLOCKS_FOR_INTER_CLOCK,
                tip, chooserInfoResource, true);
        return panel;
    }

    /**
     * Clock chooser for the clocks that a clock sense constraint applies to. The matching pins and
     * ports are picked with the object chooser that follows.
     */
    public static SdcGetClocksPanel createClockChooserForClockSense(ProjectTab projTab, Component parent)
    {
        String tip = "Specify a list of clocks on which to apply the clock sense for the specified pins and ports";
        HResource chooserInfoResource = PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_LIST_OF_CLOCKS_ON;

        HResourceUtils.ms_tipUseCaption = tip;
        SdcGetClocksPanel panel = new SdcGetClocksPanel(
                true, projTab, false, "Specify Clock Sense Source Clocks",
                parent, PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_CLOCK_SENSE_SOURCE_CLOCKS,
                tip, chooserInfoResource, true);
        return panel;
    }

    /**
     * Chooser for the pins and ports that a clock sense propagates to. It offers only those two
     * kinds, defaults to instance pins, and allows several selections.
     */
    public static SdcGetObjectsPanel createObjectsChooserForClockSense(ProjectTab projTab, Component parent)
    {
        ArrayList<TclFindType> objTypes = new ArrayList<TclFindType>();
        objTypes.add(TclFindType.PORT);
        objTypes.add(TclFindType.INSTANCE_PIN);

        String tip = "Specify a list of ports and pins to propagate the clock sense to";
        HResource chooserInfoResource = PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_LIST_OF_PORTS_AND_PINS;

        HResourceUtils.ms_tipUseCaption = tip;
        SdcGetObjectsPanel panel = new SdcGetObjectsPanel(projTab, objTypes,
                TclFindType.INSTANCE_PIN, false, "Specify Clock Sense Objects",
                parent, PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_CLOCK_SENSE_OBJECTS,
                tip, chooserInfoResource, true);
        return panel;
    }

    /**
     * Clock chooser for an input or output delay. The panel resource comes from the caller instead
     * of a fixed constant, so one factory can serve several delay editors. The caption field is
     * not written here.
     */
    public static SdcGetClocksPanel createClockChooserForIODelay(ProjectTab projTab, Component parent,
            HResource resource)
    {
        String tip = "Specify the clock that the delay is relative to";
        HResource chooserInfoResource = PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_CLOCK_THAT_DELAY;

        SdcGetClocksPanel panel = new SdcGetClocksPanel(
                true, projTab, true, "Specify Clock",
                parent, resource, tip, chooserInfoResource, true);
        return panel;
    }

    /**
     * Single-selection chooser for the reference pin of an I/O delay. It lists instance pins
     * before ports and takes its panel resource from the caller.
     */
    public static SdcGetObjectsPanel createRefPinChooserForIODelay(ProjectTab projTab,
            Component parent, HResource resource)
    {
        ArrayList<TclFindType> objTypes = new ArrayList<TclFindType>();
        objTypes.add(TclFindType.INSTANCE_PIN);
        objTypes.add(TclFindType.PORT);
        String tip = "Specify the pin the delay is relative to";
        HResource chooserInfoResource = PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_PIN_DELAY_RELATIVE;

        SdcGetObjectsPanel chooser = new SdcGetObjectsPanel(projTab,
                objTypes, TclFindType.INSTANCE_PIN,
                true, "Specify Reference Pin",
                parent, resource, tip, chooserInfoResource, true);
        GetObjectsDialog dialog = chooser.getNameChooserDialog();
        // The filter applies to whichever options container is current once construction finishes.
        // If no container is current, the chooser is returned without the leaf filter.
        GetObjectsDialog.OptionsContainer options = dialog.getCurrentOptions();
        if (options != null)
        {
            // only leaf pins can serve as a reference pin
            options.setFilterText("is_leaf==true");
        }
        return chooser;
    }

    /**
     * The caller supplies dir, so one factory serves both input and output delays. Only ports are
     * offered, several may be selected, and the panel resource comes from the caller.
     */
    public static SdcGetObjectsPanel createPinPortsChooserForIODelay(Direction dir, ProjectTab projTab,
            Component parent, HResource resource)
    {
        ArrayList<TclFindType> objTypes = new ArrayList<TclFindType>();
        objTypes.add(TclFindType.PORT);
        String tip = "Specify the list of ports to which the delay value will be assigned";
        HResource chooserInfoResource = PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_LIST_OF_PORTS;

        SdcGetObjectsPanel chooser = new SdcGetObjectsPanel(projTab,
                objTypes, TclFindType.PORT,
                false, "Specify Delay Objects",
                parent, resource, tip, chooserInfoResource, true);

        GetObjectsDialog dialog = chooser.getNameChooserDialog();
        // Applies dir to both the instance-pin and port kinds on the dialog. The two lookups below
        // then set the same direction on each matching pin/port options container, and each lookup
        // is checked on its own because either may return null or a different container kind.
        dialog.setIODirection(TclFindType.INSTANCE_PIN, dir);
        dialog.setIODirection(TclFindType.PORT, dir);
        GetObjectsDialog.OptionsContainer container = dialog.getOptionsContainer(TclFindType.INSTANCE_PIN);
        if (container != null && (container instanceof GetObjectsDialog.PinPortOptionsContainer))
        {
            ((GetObjectsDialog.PinPortOptionsContainer)container).setIODirection(dir);
        }
        container = dialog.getOptionsContainer(TclFindType.PORT);
        if (container != null && (container instanceof GetObjectsDialog.PinPortOptionsContainer))
        {
            ((GetObjectsDialog.PinPortOptionsContainer)container).setIODirection(dir);
        }
        return chooser;
    }

    /**
     * Single-selection chooser for the output port of an external delay. The port search is preset
     * to outputs, both on the dialog and on its port options container.
     */
    public static SdcGetObjectsPanel createOutputPortChooserForExternalDelay(
            ProjectTab projTab, Component parent)
    {
        ArrayList<TclFindType> objTypes = new ArrayList<TclFindType>();
        objTypes.add(TclFindType.PORT);
        String tip = "Specify the output port for the external delay";
        HResource chooserInfoResource = PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_OUTPUT_PORT_FOR_EXTERNAL;

        HResourceUtils.ms_tipUseCaption = tip;
        SdcGetObjectsPanel chooserPanel = new SdcGetObjectsPanel(projTab, objTypes,
                TclFindType.PORT, true, "Specify Output Port",
                parent, PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_OUTPUT_PORT,
                tip, chooserInfoResource, true);

        GetObjectsDialog dialog = chooserPanel.getNameChooserDialog();
        dialog.setIODirection(TclFindType.PORT, Direction.OUT);
        GetObjectsDialog.OptionsContainer container = dialog.getOptionsContainer(TclFindType.PORT);
        if (container != null && (container instanceof GetObjectsDialog.PinPortOptionsContainer))
        {
            ((GetObjectsDialog.PinPortOptionsContainer)container).setIODirection(Direction.OUT);
        }
        return chooserPanel;
    }

    /**
     * Mirror of the output port chooser above, with the port search preset to inputs for the input
     * port of an external delay.
     */
    public static SdcGetObjectsPanel createInputPortChooserForExternalDelay(
            ProjectTab projTab, Component parent)
    {
        ArrayList<TclFindType> objTypes = new ArrayList<TclFindType>();
        objTypes.add(TclFindType.PORT);
        String tip = "Specify the input port for the external delay";
        HResource chooserInfoResource = PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_INPUT_PORT_FOR_EXTERNAL;

        HResourceUtils.ms_tipUseCaption = tip;
        SdcGetObjectsPanel chooserPanel = new SdcGetObjectsPanel(projTab, objTypes,
                TclFindType.PORT, true, "Specify Input Port",
                parent, PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_INPUT_PORT,
                tip, chooserInfoResource, true);

        GetObjectsDialog dialog = chooserPanel.getNameChooserDialog();
        dialog.setIODirection(TclFindType.PORT, Direction.IN);
        GetObjectsDialog.OptionsContainer container = dialog.getOptionsContainer(TclFindType.PORT);
        if (container != null && (container instanceof GetObjectsDialog.PinPortOptionsContainer))
        {
            ((GetObjectsDialog.PinPortOptionsContainer)container).setIODirection(Direction.IN);
        }
        return chooserPanel;
    }

    // Objects for disable_timing are cells, pins, and ports
    public static SdcGetObjectsPanel createObjectsChooserForDisableTiming(
            ProjectTab projTab, Component parent)
    {
        // Defaults to TIMING_CELL and allows only one selection, so the user picks a single cell,
        // pin or port at a time.
        ArrayList<TclFindType> objTypes = new ArrayList<TclFindType>();
        objTypes.add(TclFindType.TIMING_CELL);
        objTypes.add(TclFindType.INSTANCE_PIN);
        objTypes.add(TclFindType.PORT);
        String tip = "Specify the objects on which to disable timing arcs";
        HResource chooserInfoResource = PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_OBJECTS_ON_WHICH_TO_DISABLE;

        HResourceUtils.ms_tipUseCaption = tip;
        SdcGetObjectsPanel chooserPanel = new SdcGetObjectsPanel(projTab, objTypes,
                TclFindType.TIMING_CELL, true, "Specify Cells, Pins or Ports",
                parent, PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_CELLS_PINS_OR_PORTS,
                tip, chooserInfoResource, true);
        return chooserPanel;
    }

    /**
     * Two-argument form that fills in the standard start-point kinds (timing cells, clocks,
     * instance pins and ports), with instance pins as the default. It then delegates to the
     * four-argument overload.
     */
    public static SdcGetObjectsPanel createFromObjectsChooserPanel(
            ProjectTab projTab, Component parent)
    {
        ArrayList<TclFindType> objTypes = new ArrayList<TclFindType>();
        objTypes.add(TclFindType.TIMING_CELL);
        objTypes.add(TclFindType.CLOCK);
        objTypes.add(TclFindType.INSTANCE_PIN);
        objTypes.add(TclFindType.PORT);

        return createFromObjectsChooserPanel(projTab, parent, objTypes, TclFindType.INSTANCE_PIN);
    }

    /**
     * Chooser text and info resource are null, so start-point panels carry only the caption, title
     * and resource. Multiple selection is allowed, and the caller's list and default kind are
     * passed on as given.
     */
    public static SdcGetObjectsPanel createFromObjectsChooserPanel(
            ProjectTab projTab, Component parent, ArrayList<TclFindType> objectTypes, TclFindType defaultObjType)
    {
        HResourceUtils.ms_tipUseCaption = "Specify the objects that timing paths start from";
        SdcGetObjectsPanel panel = new SdcGetObjectsPanel(projTab, objectTypes,
                defaultObjType, false, "Specify Start Points",
                parent, PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_START_POINTS,
                null, null, true);
        return panel;
    }

    /**
     * Two-argument form for end points. It uses the same four kinds and instance-pin default as
     * the start-point form, then delegates to the four-argument overload.
     */
    public static SdcGetObjectsPanel createToObjectsChooserPanel(
            ProjectTab projTab, Component parent)
    {
        ArrayList<TclFindType> objTypes = new ArrayList<TclFindType>();
        objTypes.add(TclFindType.TIMING_CELL);
        objTypes.add(TclFindType.CLOCK);
        objTypes.add(TclFindType.INSTANCE_PIN);
        objTypes.add(TclFindType.PORT);

        return createToObjectsChooserPanel(projTab, parent, objTypes, TclFindType.INSTANCE_PIN);
    }

    /**
     * Same shape as the start-point overload, with its own caption, title and resource. Chooser
     * text and info resource are again null.
     */
    public static SdcGetObjectsPanel createToObjectsChooserPanel(
            ProjectTab projTab, Component parent, ArrayList<TclFindType> objectTypes, TclFindType defaultObjType)
    {
        HResourceUtils.ms_tipUseCaption = "Specify the objects that timing paths stop at";
        SdcGetObjectsPanel panel = new SdcGetObjectsPanel(projTab, objectTypes,
                defaultObjType, false, "Specify End Points",
                parent, PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_END_POINTS,
                null, null, true);
        return panel;
    }

    /**
     * Chooser for through points, built inline without delegating. It offers timing cells, nets
     * and instance pins, but no ports or clocks, and defaults to nets.
     */
    public static SdcGetObjectsPanel createThruObjectsChooserPanel(
            ProjectTab projTab, Component parent)
    {
        ArrayList<TclFindType> objTypes = new ArrayList<TclFindType>();
        objTypes.add(TclFindType.TIMING_CELL);
        objTypes.add(TclFindType.NET);
        objTypes.add(TclFindType.INSTANCE_PIN);

        HResourceUtils.ms_tipUseCaption = "Specify the objects that timing paths go through";
        SdcGetObjectsPanel panel = new SdcGetObjectsPanel(projTab, objTypes,
                TclFindType.NET, false, "Specify Through Points",
                parent, PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_THROUGH_POINTS,
                null, null, true);
        return panel;
    }

    /**
     * Multiple-selection chooser for the ports of a datasheet group. The port search is preset to
     * outputs, both on the dialog and on its port options container.
     */
    public static SdcGetObjectsPanel createPortChooserForDatasheetGroups(ProjectTab projTab,
            Component parent)
    {
        ArrayList<TclFindType> objTypes = new ArrayList<TclFindType>();
        objTypes.add(TclFindType.PORT);
        String tip = "Specify  a list of ports for a datasheet group.";
        HResource chooserInfoResource = PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_LIST_OF_PORTS_FOR_DATASHEET;

        HResourceUtils.ms_tipUseCaption = "Specify a list of ports for a datasheet group.";
        SdcGetObjectsPanel chooserPanel = new SdcGetObjectsPanel(projTab, objTypes,
                TclFindType.PORT, false, "Specify Datasheet Group Ports",
                parent, PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_DATASHEET_GROUP_PORTS,
                tip, chooserInfoResource, true);

        GetObjectsDialog dialog = chooserPanel.getNameChooserDialog();
        dialog.setIODirection(TclFindType.PORT, Direction.OUT);
        GetObjectsDialog.OptionsContainer container = dialog.getOptionsContainer(TclFindType.PORT);
        if (container != null && (container instanceof GetObjectsDialog.PinPortOptionsContainer))
        {
            ((GetObjectsDialog.PinPortOptionsContainer)container).setIODirection(Direction.OUT);
        }
        return chooserPanel;
    }

    /**
     * Single-selection chooser for the reference port of a datasheet group. The same resource
     * fills both resource slots, and the port search is preset to outputs, as in the group ports
     * chooser.
     */
    public static SdcGetObjectsPanel createRefChooserForDatasheetGroups(ProjectTab projTab,
            Component parent)
    {
        ArrayList<TclFindType> objTypes = new ArrayList<TclFindType>();
        objTypes.add(TclFindType.PORT);
        String tip = "Specify the reference port for a datasheet group.";
        HResource chooserInfoResource = PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_REFERENCE_PORT_FOR_DATASHEET;

        HResourceUtils.ms_tipUseCaption = tip;
        SdcGetObjectsPanel chooserPanel = new SdcGetObjectsPanel(projTab, objTypes,
                TclFindType.PORT, true, "Specify a Datasheet Group Reference Port",
                parent, PAResourceQtoS.SdcGetObjectsPanel_SPECIFY_REFERENCE_PORT_FOR_DATASHEET,
                tip, chooserInfoResource, true);

        GetObjectsDialog dialog = chooserPanel.getNameChooserDialog();
        dialog.setIODirection(TclFindType.PORT, Direction.OUT);
        GetObjectsDialog.OptionsContainer container = dialog.getOptionsContainer(TclFindType.PORT);
        if (container != null && (container instanceof GetObjectsDialog.PinPortOptionsContainer))
        {
            ((GetObjectsDialog.PinPortOptionsContainer)container).setIODirection(Direction.OUT);
        }
        return chooserPanel;
    }
}
