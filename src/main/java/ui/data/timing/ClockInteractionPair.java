/*
 * Gives the GUI a Java view of one native clock-pair record, keyed by source and destination
 * clock. The getters read names, path counts and slack through timingi calls on the held pointer.
 * The nested Type enum maps the timing library's numeric pair categories to display names,
 * preference-driven colours, chart highlights and tooltip resources. getTypeById folds several
 * library categories into one Type. readColorPrefs refreshes the colour cached on each constant,
 * which otherwise keeps the value read when the enum was first initialised.
 */
package ui.data.timing;

import com.jidesoft.chart.model.Highlight;

import java.awt.Color;

import ui.data.common.Wrapper;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.resource.RDIResource;

/**
 * Wraps a pair of clocks and some stats about the clock domain crossing issues
 * between them.  The clock pair is represented by [src,dest] pair of clocks.
 **/
public class ClockInteractionPair extends Wrapper
{
    /**
     * Shared chart highlights, one per Type; getHighlight maps each Type to exactly one of these,
     * so a new Type needs a matching highlight here and a case there.
     */
    public static final Highlight HIGHLIGHT_NO_PATHS = new Highlight("PAIR_NO_PATHS");
    public static final Highlight HIGHLIGHT_UNCONSTRAINED = new Highlight("PAIR_UNCONSTRAINED");
    public static final Highlight HIGHLIGHT_CONSTRAINED_PARTIAL = new Highlight("PAIR_CONSTRAINED_PARTIAL");
    public static final Highlight HIGHLIGHT_CONSTRAINED_FULL = new Highlight("PAIR_CONSTRAINED_FULL");
    public static final Highlight HIGHLIGHT_ALL_CONSTRAINED_UNSAFE = new Highlight("PAIR_ALL_CONSTRAINED_UNSAFE");
    public static final Highlight HIGHLIGHT_SOME_CONSTRAINED_UNSAFE = new Highlight("PAIR_SOME_CONSTRAINED_UNSAFE");
    public static final Highlight HIGHLIGHT_PAIR_DATAPATH_ONLY = new Highlight("PAIR_DATAPATH_ONLY");

    /**
     * Allocates a fresh native record and passes true for cMemoryOwn, marking it as owned by this
     * wrapper.
     */
    public ClockInteractionPair()
    {
        this(timingi.new_ClockInteractionPairInfo(), true);
    }

    /**
     * Wraps an existing native pointer; the caller states through cMemoryOwn whether this wrapper
     * takes ownership of it.
     */
    public ClockInteractionPair(long cPointer, boolean cMemoryOwn)
    {
        super(cPointer, cMemoryOwn);
    }

    @Override
    public void deleteCObject()
    {
        // Releases the native record with the delete call that matches the allocation made in the
        // no-argument constructor.
        timingi.delete_ClockInteractionPairInfo(m_cPtr);
    }

    public String getSrcClockName()
    {
        return timingi.ClockInteractionPairInfo_srcClkName(m_cPtr);
    }

    public String getDestClockName()
    {
        // The destination name is read from the native target-clock field.
        return timingi.ClockInteractionPairInfo_tgtClkName(m_cPtr);
    }

    public long getConstraintPathCount()
    {
        // Counts come back as long from the native record, with no narrowing here.
        return timingi.ClockInteractionPairInfo_constrainedPathCnt(m_cPtr);
    }

    public long getUnconstrainedPathCount()
    {
        return timingi.ClockInteractionPairInfo_unconstrainedPathCnt(m_cPtr);
    }

    public float getWNS()
    {
        // Worst negative slack for the pair, returned as the native float unchanged.
        return timingi.ClockInteractionPairInfo_wns(m_cPtr);
    }

    /**
     * Returns true if there are setup or hold timing paths between the clocks
     * that are constrained/unconstrained.
     */
    public boolean hasConstrainedPaths()
    {
        return timingi.ClockInteractionPairInfo_hasConstrainedPaths(m_cPtr);
    }

    public boolean hasUnconstrainedPaths()
    {
        return timingi.ClockInteractionPairInfo_hasUnconstrainedPaths(m_cPtr);
    }

    /**
     * Type enables a combination of a GUI Model idx (ordinal)
     * and a timing library ID (getID)
     */
    public enum Type
    {
        /**
         * Each constant carries the library's numeric category id, a fallback display name and the
         * preference key for its colour; declaration order fixes the ordinals and the order in
         * which getTypeByName searches.
         */
        NO_PATH(
                timingi.get_RCI_PAIR_NO_PATHS(),
                "No Path",
                UserPreferences.Type.CLOCK_INTERACTION_NO_PATH
        ),
        TIMED(
                timingi.get_RCI_PAIR_ALL_CONSTRAINED(),
                "Timed",
                UserPreferences.Type.CLOCK_INTERACTION_TIMED
        ),
        PARTIAL_FALSE_PATH(
                timingi.get_RCI_PAIR_SOME_CONSTRAINED(),
                "Partial False Path",
                UserPreferences.Type.CLOCK_INTERACTION_PARTIAL_FALSE_PATH
        ),
        PAIR_DATAPATH_ONLY(
                timingi.get_RCI_PAIR_DATAPATH_ONLY(),
                "Max Delay Datapath Only",
                UserPreferences.Type.CLOCK_INTERACTION_PAIR_DATAPATH_ONLY
        ),
        /**
         * This constant holds the unconstrained id, but getTypeById also maps several clock-group
         * and hold ids onto it.
         */
        USER_IGNORED_PATHS(
                timingi.get_RCI_PAIR_UNCONSTRAINED(),
                "User Ignored Paths",
                UserPreferences.Type.CLOCK_INTERACTION_USER_IGNORED_PATHS
        ),
        TIMED_UNSAFE(
                timingi.get_RCI_PAIR_ALL_CONSTRAINED_UNSAFE(),
                "Timed (unsafe)",
                UserPreferences.Type.CLOCK_INTERACTION_TIMED_UNSAFE
        ),
        PARTIAL_FALSE_PATH_UNSAFE(
                timingi.get_RCI_PAIR_SOME_CONSTRAINED_UNSAFE(),
                "Partial False Path (unsafe)",
                UserPreferences.Type.CLOCK_INTERACTION_PARTIAL_FALSE_PATH_UNSAFE
        );
        /**
         * Library id that getTypeById compares incoming ids against.
         */
        private int m_id;
        private String m_name;
        /**
         * Mutable even though it sits on an enum constant, so any change is seen by every user of
         * that Type.
         */
        private Color m_color;
        private UserPreferences.Type m_userPref;

        private Type(int id, String name, UserPreferences.Type userPref)
        {
            m_id = id;
            m_name = name;
            m_userPref = userPref;
            // Read from shared preferences once, while the enum class initialises; setColor and
            // readColorPrefs replace it later.
            m_color = UserPreferences.sharedInstance().getGeneralColor(userPref);
        }

        public int getId()
        {
            return m_id;
        }

        public String getName(ClockInteraction cdc)
        {
            // With a ClockInteraction the label comes from cdc for this type; with null it falls
            // back to the built-in name, which is what toString uses.
            return (cdc != null) ? cdc.getGeneralClockPairTypeString(this) : m_name;
        }

        public String getAbbreviation(ClockInteraction cdc)
        {
            // First character of the name, uppercased, e.g. "Partial False Path" gives "P"; with
            // the built-in names TIMED and TIMED_UNSAFE both give "T", so abbreviations are not
            // unique. An empty name makes substring throw.
            return getName(cdc).substring(0,1).toUpperCase();
        }

        public Color getColor()
        {
            return m_color;
        }

        public void setColor(Color color)
        {
            // Changes the colour for every holder of this constant until readColorPrefs overwrites
            // it.
            m_color=color;
        }

        @Override
        public String toString()
        {
            return getName(null);
        }

        /**
         * Linear search by label as resolved through cdc, so it must receive the same cdc that
         * produced the label; with no match it returns NO_PATH rather than null.
         */
        public static Type getTypeByName(String name, ClockInteraction cdc)
        {
            for(Type type : values())
            {
                if(name.equals(type.getName(cdc)))
                {
                    return type;
                }
            }
            return NO_PATH;
        }

        /**
         * Reverse of getId, checked in order so the first matching branch wins; an id with no
         * match returns null, unlike getTypeByName.
         */
        public static Type getTypeById(int id)
        {
            if (id == NO_PATH.getId())
            {
                return NO_PATH;
            }
            // The ASYNC_GROUPS, PHYS_EXCL_GROUPS, LGCL_EXCL_GROUPS and HOLD_UNCONSTRAINED ids have
            // no constant of their own and all report as USER_IGNORED_PATHS, in line with that
            // type's tooltip about clock groups and hold analysis.
            if (id == USER_IGNORED_PATHS.getId() ||
                id == timingi.get_RCI_PAIR_ASYNC_GROUPS() ||
                id == timingi.get_RCI_PAIR_PHYS_EXCL_GROUPS() ||
                id == timingi.get_RCI_PAIR_LGCL_EXCL_GROUPS() ||
                id == timingi.get_RCI_PAIR_HOLD_UNCONSTRAINED())
            {
                return USER_IGNORED_PATHS;
            }
            if (id == TIMED.getId())
            {
                return TIMED;
            }
            if (id == PARTIAL_FALSE_PATH.getId())
            {
                return PARTIAL_FALSE_PATH;
            }
            if (id == TIMED_UNSAFE.getId())
            {
                return TIMED_UNSAFE;
            }
            if (id == PARTIAL_FALSE_PATH_UNSAFE.getId())
            {
                return PARTIAL_FALSE_PATH_UNSAFE;
            }
            if (id == PAIR_DATAPATH_ONLY.getId())
            {
                return PAIR_DATAPATH_ONLY;
            }
            return null;
        }

        public static Highlight getHighlight(Type type)
        {
            // Every constant has a case, so default is reached only by a constant added later
            // without one; a null type makes the switch throw NullPointerException.
            switch(type)
            {
                case NO_PATH:
                    return HIGHLIGHT_NO_PATHS;
                case TIMED:
                    return HIGHLIGHT_CONSTRAINED_FULL;
                case PARTIAL_FALSE_PATH:
                    return HIGHLIGHT_CONSTRAINED_PARTIAL;
                case PAIR_DATAPATH_ONLY:
                    return HIGHLIGHT_PAIR_DATAPATH_ONLY;
                case USER_IGNORED_PATHS:
                    return HIGHLIGHT_UNCONSTRAINED;
                case TIMED_UNSAFE:
                    return HIGHLIGHT_ALL_CONSTRAINED_UNSAFE;
                case PARTIAL_FALSE_PATH_UNSAFE:
                    return HIGHLIGHT_SOME_CONSTRAINED_UNSAFE;
                default:
                    return HIGHLIGHT_NO_PATHS;
            }
        }

        public static HResource getResource(Type type)
        {
            // Stays null for any constant without a case; a null type makes the switch throw
            // NullPointerException.
            HResource resource = null;

            switch(type)
            {
                case NO_PATH:
                {
                    String tip = "No logical paths from source clock to " +
                            "destination clock.";
                    // The returned value is the resource entry, not the local string beside it.
                    resource = RDIResource.ClockInteractionPair_NO_LOGICAL_PATHS_FROM_SOURCE_CLOCK;
                    break;
                }
                case TIMED:
                {
                    String tip = "The source clock and destination clock have " +
                            "a synchronous relationship and are safely timed together.";
                    resource = RDIResource.ClockInteractionPair_SOURCE_CLOCK_AND_DESTINATION_CLOCK_HAVE;
                    break;
                }
                case PARTIAL_FALSE_PATH:
                {
                    String tip = "The source clock and destination clock have " +
                            "a synchronous relationship and are safely timed together. Some " +
                            "paths are ignored due at least one false path constraint.";
                    resource = RDIResource.ClockInteractionPair_SOURCE_CLOCK_AND_DESTINATION_CLOCK;
                    break;
                }
                case PAIR_DATAPATH_ONLY:
                {
                    String tip = "All the paths from the source clock to the destination " +
                                 "clock are covered by a combination of Max Delay Datapath Only " +
                                 "and optionally False Path constraints. For hold (min) analysis, " +
                                 "Max Delay Datapath Only constraints are treated as False.";
                    resource = RDIResource.ClockInteractionPair_ALL_PATHS_FROM_SOURCE_CLOCK;
                    break;
                }
                case USER_IGNORED_PATHS:
                {
                    String tip = "All paths from source clock to destination clock are ignored due to " +
                            "false path, asynchronous clock group, exclusive clock group or hold " +
                            "analysis due to max delay -datapath_only constraint(s).";
                    resource = RDIResource.ClockInteractionPair_ALL_PATHS_FROM_SOURCE_CLOCK_TO_DESTINATION;
                    break;
                }
                case TIMED_UNSAFE:
                {
                    String tip = "The source clock and destination clock have " +
                            "an asynchronous relationship (no common primary clock or no " +
                            "expandable period).";
                    resource = RDIResource.ClockInteractionPair_SOURCE_CLOCK_AND_DESTINATION_CLOCK_HAVE_AN;
                    break;
                }
                case PARTIAL_FALSE_PATH_UNSAFE:
                    String tip = "The source clock and destination clock have " +
                            "an asynchronous relationship (no common primary clock or no " +
                            "expandable period). Some paths are ignored due at least one false " +
                            "path constraint.";
                    resource = RDIResource.ClockInteractionPair_SOURCE_CLOCK_AND_DESTINATION_CLOCK_HAVE_ASYNCHRONOUS;
                    break;
                default:
                    break;
            }

            return resource;
        }
    }

    /**
     * Re-reads the colour of every constant from the shared preferences, discarding any setColor
     * value; it can reach the private m_userPref because the enum is nested in this class.
     */
    public static void readColorPrefs()
    {
        UserPreferences prefs = UserPreferences.sharedInstance();
        Type.NO_PATH.setColor(prefs.getGeneralColor(Type.NO_PATH.m_userPref));
        Type.TIMED.setColor(prefs.getGeneralColor(Type.TIMED.m_userPref));
        Type.PARTIAL_FALSE_PATH.setColor(prefs.getGeneralColor(Type.PARTIAL_FALSE_PATH.m_userPref));
        Type.USER_IGNORED_PATHS.setColor(prefs.getGeneralColor(Type.USER_IGNORED_PATHS.m_userPref));
        Type.TIMED_UNSAFE.setColor(prefs.getGeneralColor(Type.TIMED_UNSAFE.m_userPref));
        Type.PARTIAL_FALSE_PATH_UNSAFE.setColor(prefs.getGeneralColor(Type.PARTIAL_FALSE_PATH_UNSAFE.m_userPref));
        Type.PAIR_DATAPATH_ONLY.setColor(prefs.getGeneralColor(Type.PAIR_DATAPATH_ONLY.m_userPref));
    }
}
