package ui.data.timing.constr.sdc.wizard;

import java.util.ArrayList;

import ui.data.timing.constr.sdc.SdcCreateGeneratedClockConstr;
import ui.data.timing.constr.sdc.SdcSetClockGroupsConstr;

/**
 * Logically exclusive clock groups whose clocks still interact: a set_clock_groups constraint
 * that comes with a generated clock for each clock of the groups. The generated clocks are
 * written before the clock groups that name them.
 */
public class MetaLogicallyExclusiveClockGroupsWithInteractionConstr extends SdcSetClockGroupsConstr {

    private final ArrayList<SdcCreateGeneratedClockConstr> m_clocks = new ArrayList<SdcCreateGeneratedClockConstr>();

    public MetaLogicallyExclusiveClockGroupsWithInteractionConstr() {
        super();
    }

    /**
     * Adds the generated clock of one clock of the groups.
     */
    public void addClock(SdcCreateGeneratedClockConstr clock) {
        m_clocks.add(clock);
    }

    /**
     * The create_generated_clock commands of the clocks, then the set_clock_groups command.
     */
    @Override
    public String[] getCmdStrs() {
        // The capacity is one per clock plus one for the clock-groups command; for example, two
        // clocks give three strings.
        ArrayList<String> cmdStrs = new ArrayList<String>(m_clocks.size() + 1);
        for (SdcCreateGeneratedClockConstr clock : m_clocks) {
            cmdStrs.add(clock.getCmdStr());
        }
        // This is the inherited set_clock_groups command, added last so that the clocks it names
        // are defined first.
        cmdStrs.add(getCmdStr());
        return cmdStrs.toArray(new String[0]);
    }
}
