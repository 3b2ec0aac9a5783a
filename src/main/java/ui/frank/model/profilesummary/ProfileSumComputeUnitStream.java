package ui.frank.model.profilesummary;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.frank.model.FrankSelectable;
import ui.frank.model.FrankSelectableType;

/**
 * A stream connection of a profile summary, from a master compute unit port to a slave one;
 * the system diagram maps it to its stream net.
 */
public class ProfileSumComputeUnitStream implements FrankSelectable {

	/** The two ends of the stream. */
	public static class Stream {
		private final ProfileSumComputeUnitPort m_master;
		private final ProfileSumComputeUnitPort m_slave;

		public Stream(ProfileSumComputeUnitPort master, ProfileSumComputeUnitPort slave) {
			m_master = master;
			m_slave = slave;
		}

		public ProfileSumComputeUnitPort getMaster() {
			return m_master;
		}

		public ProfileSumComputeUnitPort getSlave() {
			return m_slave;
		}
	}

	private final Stream m_stream;

	public ProfileSumComputeUnitStream(ProfileSumComputeUnitPort master, ProfileSumComputeUnitPort slave) {
		// Both ends are read by getName, so neither may be null.
		m_stream = new Stream(master, slave);
	}

	public Stream getStream() {
		return m_stream;
	}

	/** "master cu/port -> slave cu/port". */
	@Override
	public String getName() {
		// For example "vadd_1/out -> vmul_1/in".
		return m_stream.getMaster().getHierName() + " -> " + m_stream.getSlave().getHierName();
	}

	@Override
	public SelectableType getObjectType() {
		// This is the same type as the connections of the system diagram, so a selection can pass
		// between the two views.
		return FrankSelectableType.FRANK_SYSTEM_CONNECTION;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public String getInfo(boolean html) {
		return getName();
	}

	/** Streams with the same ends stand for the same connection. */
	@Override
	public boolean isEquivalent(Selectable other) {
		// Only another ProfileSumComputeUnitStream can match. The names are compared with case, so
		// the direction counts: A -> B does not match B -> A.
		return other instanceof ProfileSumComputeUnitStream && getName().equals(other.getName());
	}
}
