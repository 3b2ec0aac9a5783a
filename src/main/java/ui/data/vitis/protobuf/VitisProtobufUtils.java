package ui.data.vitis.protobuf;

/**
 * Helpers for the run and profile summary messages.
 */
public final class VitisProtobufUtils {

	private VitisProtobufUtils() {
	}

	/** The unit's short text ("W", "mW"); empty for an unknown unit. */
	public static String getString(VitisUnit.PowerUnit unit) {
		// A null unit is treated like an unknown one.
		if (unit == null) {
			return "";
		}
		switch (unit) {
			case WATT:
				return "W";
			case MILLIWATT:
				return "mW";
			default:
				return "";
		}
	}
}
