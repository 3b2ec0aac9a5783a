/*
 * Models one link-training state as an elliptical graph node. getState maps a name to a StateType
 * that carries fixed grid coordinates. The constructors turn those coordinates into row and column
 * indices, size the node from its display name using font metrics, and take its colour from a
 * StateStatus. The static MAX_NODE_WIDTH is shared by all instances and only grows, so nodes built
 * later are at least as wide as earlier ones. The second constructor adds the substates and the
 * encoding, and marks link-down, reset and unknown states as invalid.
 */
package ui.data.labtools.pcie;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.styles.ShapeNodeShape;

import java.awt.Color;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.WordUtils;

import ui.data.RDISelectableType;
import ui.data.SelectableType;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.utils.yfiles.data.GraphSelectable;

public class PCIeState implements GraphSelectable {
	public static final String LINK_DOWN_SPACE = "LINK DOWN";
	public static final String LINK_DOWN_UNDERSCORE = "LINK_DOWN";
	public static final String PCIE_RESET = "PCIE RESET";
	public static final String UNKNOWN_STATE = "UNKNOWN STATE";
	public static final String UNEXPECTED_TRANSITION = "UNEXPECTED TRANSITION";
	public static final int NODE_INNER_INSET = 40;
	public static final int NODE_VERT_INSET = 50;
	public static final int FIX_NODE_WIDTH = 300;
	public static final int FIX_NODE_HEIGTH = 70;

	/**
	 * Shared, mutable width. calcNodeWidth raises it and never lowers it, so each node sized with
	 * font metrics gets the widest width measured so far rather than the width of its own text.
	 */
	public static int MAX_NODE_WIDTH = FIX_NODE_WIDTH;
	public static int MIN_NODE_COLUMN_WIDTH = -1;

	private boolean m_isValid = true;

	/**
	 * A plain class rather than an enum. The string constants are only names, and instances come
	 * from getState because the constructor is package-private.
	 */
	public static class StateType {
		public static final String DETECT = "DETECT";
		public static final String POLLING = "POLLING";
		public static final String CONFIGURATION = "CONFIGURATION";
		public static final String DISABLED = "DISABLED";
		public static final String HOTRESET = "HOTRESET";
		public static final String LOOPBACK = "LOOPBACK";
		public static final String L0 = "L0";
		public static final String L1 = "L1";
		public static final String L0S = "L0S";
		public static final String R_LOCK = "R_LOCK";
		public static final String R_CFG = "R_CFG";
		public static final String R_IDLE = "R_IDLE";
		public static final String R_SPEED = "R_SPEED";
		public static final String R_EQ = "R_EQ";
		public static final String UNKNOWN = "UNKNOWN";

		private int m_x;
		private int m_y;
		private String m_name;

		StateType(String name, int x, int y) {
			m_name = name;
			m_x = x;
			m_y = y;
		}

		/**
		 * Worked example: "R_SPEED" becomes "r speed", then "R Speed", then "R.Speed". "LINK_DOWN"
		 * becomes "Link Down" and keeps its space because it matches LINK_DOWN_SPACE.
		 */
		public String getName() {
			// Start by capitalizing the first letters of each word
			String name = WordUtils.capitalizeFully(toString().toLowerCase()
					.replace("_", " "));

			// Special states keep their spaces; all others are joined with dots
			if (!name.equalsIgnoreCase(LINK_DOWN_SPACE)
					&& !name.equalsIgnoreCase(PCIE_RESET)
					&& !name.toUpperCase().startsWith(UNEXPECTED_TRANSITION)
					&& !name.toUpperCase().startsWith(UNKNOWN_STATE)) {
				name = name.replace(" ", ".");
			}
			return name;
		}

		@Override
		public String toString() {
			return m_name;
		}

		public String getTclPropertyName() {
			// For example, "R_SPEED" gives "STATE.R.SPEED".
			return "STATE." + this.toString().replace("_", ".");
		}

		public int getX() {
			return m_x;
		}

		public int getY() {
			return m_y;
		}
	}

	/**
	 * Uppercasing the input makes the match ignore case, and a null name throws
	 * NullPointerException. The first coordinate becomes the row index and the second the column,
	 * so R_SPEED (7, 2) lands in row 7, column 2.
	 */
	public static StateType getState(String name) {
		// Always change to uppercase
		name = name.toUpperCase();

		switch (name) {
		case StateType.DETECT:
			return new StateType(StateType.DETECT, 0, 1);
		case StateType.POLLING:
			return new StateType(StateType.POLLING, 1, 1);
		case StateType.CONFIGURATION:
			return new StateType(StateType.CONFIGURATION, 2, 1);
		case StateType.DISABLED:
			return new StateType(StateType.DISABLED, 1, 3);
		case StateType.HOTRESET:
			return new StateType(StateType.HOTRESET, 2, 3);
		case StateType.LOOPBACK:
			return new StateType(StateType.LOOPBACK, 3, 3);
		case StateType.L0:
			return new StateType(StateType.L0, 4, 1);
		case StateType.L1:
			return new StateType(StateType.L1, 5, 0);
		case StateType.L0S:
			return new StateType(StateType.L0S, 6, 1); // Where we want L0s to be
		case StateType.R_LOCK:
			return new StateType(StateType.R_LOCK, 6, 2); // Where we want R_LOCK to be
		case StateType.R_CFG:
			return new StateType(StateType.R_CFG, 6, 4); // Where we want R_CFG to be
		case StateType.R_IDLE:
			return new StateType(StateType.R_IDLE, 6, 5); // Where we want R_IDLE to be
		case StateType.R_SPEED:
			return new StateType(StateType.R_SPEED, 7, 2); // Where we want R_SPEED to be
		case StateType.R_EQ:
			return new StateType(StateType.R_EQ, 8, 4); // Where we want R_EQ to be
		default:
			// An unknown name keeps its uppercased text with coordinates -1, -1. The constructor
			// stores these as unset indices, and areValidIndices then reports false.
			return new StateType(name, -1, -1);
		}
	}

	public enum StateStatus {
		/**
		 * Indices 0 to 2 are what getStatus matches against. Each colour becomes the colour of any
		 * node built with that status.
		 */
		NOT_VISITED(0, Color.LIGHT_GRAY), VISITED(1, Color.GREEN), LAST_VISITED(
				2, Color.ORANGE);

		private int m_index;
		private Color m_color;

		StateStatus(int index, Color color) {
			m_index = index;
			m_color = color;
		}

		public static boolean isVisited(StateStatus status) {
			// A null status throws NullPointerException.
			return !status.equals(NOT_VISITED);
		}

		public Color getColor() {
			return m_color;
		}

		public static StateStatus getStatus(int index) {
			for (StateStatus status : StateStatus.values()) {
				if (status.m_index == index) {
					return status;
				}
			}
			// Any index outside 0 to 2 falls back to NOT_VISITED.
			return NOT_VISITED;
		}
	};

	/**
	 * Equals the negated half of FIX_NODE_WIDTH and FIX_NODE_HEIGTH: -300/2 = -150 and -70/2 =
	 * -35.
	 */
	public static final PointD START_POINT = new PointD(-150, -35);

	private String m_stateName;
	private Color m_color;
	private double m_width;
	private double m_height;
	private String m_labelText;
	private HIcon m_imageIcon;
	private StateType m_type;
	private StateStatus m_status;
	private String m_lttsmBitEncoding = "";
	private List<PCIeSubstate> m_substates = new ArrayList<PCIeSubstate>();
	private int m_rowIdx = -1; 
	private int m_colIdx = -1; 

	public PCIeState(StateType stateType, StateStatus status, FontMetrics fm) {
		this.m_type = stateType;
		this.m_status = status;
		this.m_stateName = stateType.getName();

		// Without font metrics, or with a name that Strings.isValid rejects, the width falls back
		// to the current shared maximum.
		if (fm != null && Strings.isValid(m_stateName)) {
			this.m_width = calcNodeWidth(m_stateName, fm);
		} else {
			this.m_width = MAX_NODE_WIDTH;
		}
		// The colour is fixed from the status at construction.
		this.m_color = m_status.getColor();
		this.m_height = FIX_NODE_HEIGTH;

		// Set the row and column
		this.m_rowIdx = stateType.getX();
		this.m_colIdx = stateType.getY();

	}

	public PCIeState(StateType stateType, StateStatus status,
			String lttsmBitEncoding, FontMetrics fm, List<PCIeSubstate> substates) {
		this(stateType, status, fm);
		// Replaces the empty-string default.
		m_lttsmBitEncoding = lttsmBitEncoding;
		// Replaces the default empty list with the caller's list as given, which may be null if
		// the caller passes null.
		m_substates = substates;
		// Must run after this(...) has set m_stateName, because isInvalidState reads getName. The
		// three-argument constructor never calls checkState, so states built that way stay valid
		// unless setValid is called.
		checkState();
	}

	public String getLttsmBitEncoding() {
		return m_lttsmBitEncoding;
	}

	public List<PCIeSubstate> getSubstates() {
		return m_substates;
	}

	public String getTclPropertyName() {
		return m_type.getTclPropertyName();
	}

	public boolean isVisited() {
		return StateStatus.isVisited(m_status);
	}

	private int calcNodeWidth(String s, FontMetrics fm) {

		// With a shared maximum of 300, a name measuring 180 returns 300. A name measuring 340
		// raises both the shared maximum and this node's width to 340.
		MAX_NODE_WIDTH = Math.max(Strings.getConservativeStringWidth(s, fm),
				MAX_NODE_WIDTH);

		return MAX_NODE_WIDTH;
	}

	public boolean isValid() {
		return m_isValid;
	}

	public void setValid(boolean valid) {
		m_isValid = valid;
	}

	private void checkState() {
		if (isInvalidState()) {
			m_isValid = false;
		}
	}

	public boolean isInvalidState() {
		// For example, "Link Down" and "Pcie Reset" match exactly, and any name containing
		// "UNKNOWN STATE" in any case matches. "Unexpected Transition" names are not treated as
		// invalid.
		return getName().equalsIgnoreCase(LINK_DOWN_SPACE)
				|| getName().equalsIgnoreCase(PCIE_RESET)
				|| getName().toUpperCase().contains(UNKNOWN_STATE);
	}

	// =========== Methods inherited from the Selectable interface
	public String getSelectableName(Object contextObj) {
		return m_stateName;
	}

	@Override
	public SelectableType getObjectType() {
		return RDISelectableType.HW_PCIE_STATE;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean htmlFormating) {
		return getTypeName();
	}

	// === Methods inherited from the GraphSelectable interface
	@Override
	public String getName() {
		return m_stateName;
	}

	@Override
	public Color getColor() {
		return m_color;
	}

	@Override
	public double getWidth() {
		return m_width;
	}

	@Override
	public double getHeight() {
		return m_height;
	}

	@Override
	public String getLabelText() {
		// Gives an empty string rather than null when no label has been set or Strings.isValid
		// rejects it.
		if (Strings.isValid(m_labelText)) {
			return m_labelText;
		}
		return "";
	}

	@Override
	public void setLabelText(String labelText) {
		m_labelText = labelText;
	}

	@Override
	public HIcon getImageIcon() {
		return m_imageIcon;
	}

	@Override
	public void setImageIcon(HIcon imageIcon) {
		m_imageIcon = imageIcon;
	}

	@Override
	public ShapeNodeShape getNodeShape() {
		return ShapeNodeShape.ELLIPSE;
	}

	public int getRowIndex() {
		return m_rowIdx;
	}

	public int getColumnIndex() {
		return m_colIdx;
	}

	public void setRowIndex(int x) {
		// Negative values are ignored, so these setters cannot return an index to the unset value
		// -1.
		if (x >= 0) {
			m_rowIdx = x;
		}
	}

	public void setColumnIndex(int y) {
		if (y >= 0) {
			m_colIdx = y;
		}
	}

	public boolean areValidIndices() {
		return m_rowIdx >= 0 && m_colIdx >= 0;
	}

	// ==== Methods inherited from Object ====
	@Override
	public String toString() {
		if (Strings.isValid(m_stateName)) {
			return m_stateName;
		}
		return super.toString();
	}

	public int getRowIdx() {
		return m_rowIdx;
	}

	public int getColIdx() {
		return m_colIdx;
	}

	/**
	 * Returns -1 for a null node or a tag that is not a PCIeState, which is the same value as an
	 * unset index.
	 */
	public static int getRowIdx(INode node) {
		if (node != null) {
			Object tag = node.getTag();
			if (tag instanceof PCIeState) {
				return ((PCIeState) tag).m_rowIdx;
			}
		}

		return -1;
	}

	public static int getColIdx(INode node) {
		if (node != null) {
			Object tag = node.getTag();
			if (tag instanceof PCIeState) {
				return ((PCIeState) tag).m_colIdx;
			}
		}

		return -1;
	}
}
