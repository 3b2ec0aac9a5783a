package ui.dlg.device.combobox;

import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import ui.data.Floorplan;
import ui.data.ahier.AHTerminal;
import ui.data.device.OffChipTerm;
import ui.data.device.OffChipTermMgr;
import ui.data.device.SlewType;
import ui.data.device.arch.Arch;
import ui.data.device.io.IOStandard;
import ui.data.device.pkge.OutTermType;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.combobox.HComboBox;

/**
 * Combo box for choosing an off-chip termination.
 */

public class OffChipTerminationComboBox
    extends
        HComboBox
{

    /**
     * The caption suffix appended to the common default item; also compared by identity in
     * setSelectedItem, so only this instance counts as the multiple marker.
     */
    private static String DEFAULT = "(default)";
    /**
     * Returned by getSelectedItem while several netlist terms differ; never added as an item, so
     * the model keeps its own selection underneath.
     */
    private static String MULTIPLE = "(multiple)";
    /**
     * True while the selected signals carry more than one distinct off-chip term; cleared by the
     * first real selection change.
     */
    private boolean m_multipleSelected;
    /**
     * Common default of all signals, or null when the signals disagree; set on every init and used
     * for the caption and isDefault.
     */
    private OffChipTerm m_default;

    public OffChipTerminationComboBox()
    {
        super
            (
                "OffChipTerm",
                PAResourceOtoP.OffChipTerminationComboBox_CHOOSE_OFF_CHIP_TERMINATION
            );
        String tip = "Choose an off-chip termination";
    }

    /**
     * Load combo box with valid choices and initialize the selection.
     */
    public void init
        (
            AHTerminal.Directions signalDirection,
            IOStandard ioStandard,
            Integer driveStrength,
            SlewType slewType,
            OutTermType outTermType,
            Collection<Signal> signals,
            Floorplan floorplan
        )
    {
        // Items from a previous init would otherwise remain mixed with the new valid set.
        removeAllItems();

        // If called with arguments, try to set combo box selection from
        // them and then to the off-chip terms from the netlist, if any.

        Collection<OffChipTerm> validOCTerms =
            inferValidOffChipTerms
                (
                    signalDirection,
                    ioStandard,
                    driveStrength,
                    slewType,
                    outTermType,
                    signals,
                    floorplan
                );

        // Null when neither the full argument set nor signals with a floorplan were supplied; the
        // box is then left empty and disabled.
        if (validOCTerms != null)
        {
            for (OffChipTerm ocTerm : validOCTerms)
            {
                addItem(ocTerm);
            }
        }

        // Must follow the item loading, because selection is resolved against the items just
        // added.
        initSelectionState
            (
                validOCTerms,
                signalDirection,
                ioStandard,
                driveStrength,
                slewType,
                outTermType,
                signals,
                floorplan
            );
    }

    /**
     * Return the selected off-chip termination.
     */
    public OffChipTerm getOffChipTerm()
    {
        // Bypasses the override so the multiple marker and the disabled "N/A" text are never seen
        // here.
        Object o = super.getSelectedItem();
        return (o instanceof OffChipTerm) ? (OffChipTerm) o : null;
    }

    /**
     * Overridden to handle multiple off-chip terms case.
     */
    @Override
    public void setSelectedItem(Object anObject)
    {
        // Only the multiple state needs watching; otherwise the call passes straight to the
        // superclass.
        if (m_multipleSelected)
        {
            // If multiple currently selected, the combo box action listener
            // for it may be in the process of changing the selection upon
            // receiving an action event, in which case, the allowed changes
            // in the selection need to be monitored.

            if (anObject != MULTIPLE)
            {
                // Selection being changed... turn off multiple flag.
                // If selection was changed to same value as last selected
                // value, change in selection state will be unknown to
                // action listener of combo box, so fire a state change event
                // here to allow the action listener to handle this bit of
                // state change.
                m_multipleSelected = false;
                // The model already holds this item, so the superclass would raise no event; the
                // explicit one lets listeners see that the multiple state ended.
                if (anObject != null && anObject.equals(getModel().getSelectedItem()))
                {
                    fireItemStateChanged
                        (
                            new ItemEvent
                                (
                                    this,
                                    ItemEvent.ITEM_STATE_CHANGED,
                                    anObject,
                                    ItemEvent.SELECTED
                                )
                        );
                }
            }
        }

        // Always reached, including when the multiple flag was just cleared.
        super.setSelectedItem(anObject);
    }

    /**
     * Overridden to handle multiple off-chip termination case.
     */
    @Override
    public Object getSelectedItem()
    {
        // A disabled box reports "N/A" and the multiple state reports MULTIPLE, so callers needing
        // the term must use getOffChipTerm.
        return
            isEnabled() ?
            (
                (m_multipleSelected) ? MULTIPLE : super.getSelectedItem()
            ) :
            "N/A";
    }

    /**
     * Returns true if the selected off-chip termination is the default.
     */
    public boolean isDefault()
    {
        // Null when nothing is selected, which makes the result false even if m_default is null.
        OffChipTerm octerm = getOffChipTerm();
        return
            (
                octerm != null
                && octerm.equals(m_default)
            );
    }

    /**
     * Returns a combo box caption for off-chip termination values.
     */
    @Override
    public String getCaption(Object value)
    {
        // Only the item equal to the common default gets the suffix, e.g. a term shown as "X"
        // becomes "X (default)".
        return
            (value instanceof OffChipTerm
                && ((OffChipTerm) value).equals(m_default)) ?
            (super.getCaption(value) + ' ' + DEFAULT) :
            super.getCaption(value);
    }

    /**
     * Returns whther or not direction is valid for an output
     * off-chip termination.
     */
    private boolean validSignalDirection(AHTerminal.Directions signalDirection)
    {
        // Off-chip terminations apply to driven signals only; IN and null both yield false.
        return
            signalDirection == AHTerminal.Directions.OUT
            || signalDirection == AHTerminal.Directions.INOUT;
    }

    /**
     * Returns the valid OffChipTerm objects and records their common default.
     */
    private Collection<OffChipTerm> inferValidOffChipTerms
        (
             AHTerminal.Directions signalDirection,
             IOStandard ioStandard,
             Integer driveStrength,
             SlewType slewType,
             OutTermType outTermType,
             Collection<Signal> signals,
             Floorplan floorplan
        )
    {
        // Stays null when neither branch runs, which the caller treats as no choices.
        ArrayList<OffChipTerm> allValidOCTerms = null;
        OffChipTermMgr octMgr = OffChipTermMgr.getGlobal();
        OffChipTerm commonDefault = null;
        // A null floorplan passes a null arch to the manager.
        Arch arch = (floorplan != null) ? floorplan.getPart().getArch() : null;

        // The explicit arguments take precedence over any signals; the signals are ignored when
        // all five values are given.
        if  (
                validSignalDirection(signalDirection)
                && ioStandard != null
                && driveStrength != null
                && slewType != null
                && outTermType != null
            )
        {
            // If have values for all inputs at the same time,
            // generate the OffChipTerm objects directly from
            // them.

            allValidOCTerms =
                new ArrayList<OffChipTerm>
                    (
                        octMgr.getSupportedOffChipTerms
                            (
                                arch,
                                signalDirection,
                                ioStandard,
                                driveStrength,
                                slewType,
                                outTermType
                            )
                    );

            // With one set of values, its default is the common default.
            commonDefault =
                octMgr.getDefaultOffChipTerm
                    (
                        arch,
                        signalDirection,
                        ioStandard,
                        driveStrength,
                        slewType,
                        outTermType
                    );
        }
        else
        if  (
                signals != null
                && floorplan != null
            )
        {
            // For each signal, generate the OffChipTerm objects from the
            // heterogeneous collection of values.

            SignalTree signalTree = floorplan.getNetlist().getSignalTree();

            // Take the default of the first signal, then drop it as soon as
            // another signal has a different default.

            boolean foundCommonDefault = false;

            // Each missing argument is filled per signal from the netlist, so signals may differ
            // in every attribute.
            Iterator<Signal> itr = signals.iterator();
            while (itr.hasNext())
            {
                // If it was supplied during the calling context, use it, but use the value
                // from the signal if one wasn't supplied during the calling context.

                Signal signal = itr.next();
                // A non-output argument direction falls back to the signal's own direction.
                AHTerminal.Directions direction = validSignalDirection(signalDirection) ? signalDirection : signal.getDirection();
                IOStandard ioStd = (ioStandard != null) ? ioStandard : signalTree.getIOStandard(floorplan, signal);
                Integer drive = (driveStrength != null) ? driveStrength : signalTree.getDriveStrength(floorplan, signal);
                SlewType slew = (slewType != null) ? slewType : signalTree.getSlewType(floorplan, signal);
                OutTermType outTerm = (outTermType != null) ? outTermType : signalTree.getOutTermType(floorplan, signal);

                // The first signal seeds the list and later signals intersect it, so the result is
                // what every signal supports; an empty signal collection leaves it null.
                if (allValidOCTerms == null)
                {
                    // For first signal, all valid off-chip termination choices.

                    allValidOCTerms =
                        new ArrayList<OffChipTerm>
                            (
                                octMgr.getSupportedOffChipTerms
                                    (
                                        arch,
                                        direction,
                                        ioStd,
                                        drive,
                                        slew,
                                        outTerm
                                    )
                            );
                }
                else
                {
                    // For subsequent signals, throw out off-chip termination choices
                    // that aren't valid choices for the new signal.

                    allValidOCTerms.retainAll
                        (
                            octMgr.getSupportedOffChipTerms
                                (
                                    arch,
                                    direction,
                                    ioStd,
                                    drive,
                                    slew,
                                    outTerm
                                )
                        );
                }

                // Only the first signal's default is taken; later ones are compared with it.
                if (!foundCommonDefault)
                {
                    commonDefault =
                        octMgr.getDefaultOffChipTerm
                            (
                                arch,
                                direction,
                                ioStd,
                                drive,
                                slew,
                                outTerm
                            );
                    // Stays true after a mismatch, so a null commonDefault is never replaced by a
                    // later signal's default.
                    foundCommonDefault = true;
                }

                // A mismatch with any signal clears the default permanently, e.g. defaults A, A, B
                // give null.
                if  (
                        commonDefault != null
                        && !commonDefault.equals
                            (
                                octMgr.getDefaultOffChipTerm
                                (
                                    arch,
                                    direction,
                                    ioStd,
                                    drive,
                                    slew,
                                    outTerm
                                )
                            )
                    )
                {
                    // Not all signals have the same default.

                    commonDefault = null;
                }
            }
        }

        // Recorded before returning so captions built while adding items already mark the default.
        m_default = commonDefault;
        return allValidOCTerms;
    }

    /**
     * Initialize the combo box selection state.
     */
    private void initSelectionState
        (
            Collection<OffChipTerm> allValidOCTerms,
            AHTerminal.Directions signalDirection,
            IOStandard ioStandard,
            Integer driveStrength,
            SlewType slewType,
            OutTermType outTermType,
            Collection<Signal> signals,
            Floorplan floorplan
        )
    {
        //
        // Set selection from netlist, if there.
        //

        HashSet<OffChipTerm> ocTermsFromNetlist = new HashSet<OffChipTerm>();
        m_multipleSelected = false;

        // The multi-signal path runs only when no explicit values were given at all.
        if  (
                !validSignalDirection(signalDirection)
                && ioStandard == null
                && driveStrength == null
                && slewType == null
                && outTermType == null
                && signals != null
                && !signals.isEmpty()
                && floorplan != null
            )
        {
            // Called for multiple signals.

            SignalTree signalTree = floorplan.getNetlist().getSignalTree();
            Iterator<Signal> itr = signals.iterator();
            while (itr.hasNext())
            {
                Signal signal = itr.next();
                // Input-only signals carry no off-chip term and are skipped.
                if (validSignalDirection(signal.getDirection()))
                {
                    // The set removes duplicates, so signals sharing one term count once; a null
                    // term counts as one entry.
                    ocTermsFromNetlist.add(signalTree.getOffChipTerm(floorplan, signal));
                }
            }

            // The size decides among no selection, a single shared term, and the multiple state.
            int sz = ocTermsFromNetlist.size();
            if (sz > 1)
            {
                // The model selection is left unchanged; only getSelectedItem reports MULTIPLE.
                m_multipleSelected = true;
            }
            else
            {
                // Zero or 1.
                setSelectedItem((sz == 1) ? ocTermsFromNetlist.iterator().next() : null);
            }
        }
        else
        if  (
                (signals == null || signals.isEmpty())
                && validSignalDirection(signalDirection)
                && ioStandard != null
                && driveStrength != null
                && slewType != null
                && outTermType != null
            )
        {
            // A null floorplan is allowed here and yields a null arch.
            Arch arch = (floorplan != null) ? floorplan.getPart().getArch() : null;

            // Called with all values for a single signal.

            setSelectedItem
                (
                    OffChipTermMgr.getGlobal().getDefaultOffChipTerm
                        (
                            arch,
                            signalDirection,
                            ioStandard,
                            driveStrength,
                            slewType,
                            outTermType
                        )
                );
        }

        // Disable combo box for input signals or when there are no valid
        // off-chip termination choices.

        boolean isInput =
            (
                ocTermsFromNetlist.isEmpty()
                && !validSignalDirection(signalDirection)
            );

        // Disabled when there is nothing to choose, which also makes getSelectedItem return "N/A".
        setEnabled
            (
                !isInput
                && allValidOCTerms != null
                && !allValidOCTerms.isEmpty()
            );
    }
}
