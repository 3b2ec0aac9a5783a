package ui.frank.model.flexml;

import java.util.ArrayList;
import java.util.List;

import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/**
 * A block of the mapped graph: operators and data transfers placed together, possibly nested in
 * another block. Blocks of a matrix have a row and a column in it.
 */
public class FlexmlBlock extends FlexmlObject {

	private final ArrayList<FlexmlOperator> m_operators;
	private final ArrayList<FlexmlDataTransfer> m_dataTransfers;
	/** The names of the blocks nested in this one. */
	private final List<String> m_children;
	private final boolean m_isMatrix;
	/**
	 * Row and column only mean something for a matrix block; the reader gives 0 when they are
	 * absent.
	 */
	private final int m_row;
	private final int m_column;
	private FlexmlBlock m_parent;

	/**
	 * The lists are kept as passed, not copied. dataTransfers must not be null.
	 */
	public FlexmlBlock(String id, String name, String designName, String location, List<FlexmlProperty> properties,
			ArrayList<FlexmlOperator> operators, ArrayList<FlexmlDataTransfer> dataTransfers, List<String> children,
			boolean isMatrix, int row, int column) {
		super(id, name, designName, location, properties);
		m_operators = operators;
		m_dataTransfers = dataTransfers;
		m_children = children;
		m_isMatrix = isMatrix;
		m_row = row;
		m_column = column;
		// Transfers learn their block here. The block's own parent is set later by the reader,
		// once every block is known.
		for (FlexmlDataTransfer dataTransfer : dataTransfers) {
			dataTransfer.setParent(this);
		}
	}

	public ArrayList<FlexmlOperator> getOperators() {
		return m_operators;
	}

	public ArrayList<FlexmlDataTransfer> getDataTransfers() {
		return m_dataTransfers;
	}

	/** The names of the nested blocks. */
	public List<String> getChildren() {
		return m_children;
	}

	/** The enclosing block; null for a block at the top of its design. */
	public FlexmlBlock getParent() {
		return m_parent;
	}

	/**
	 * Package-private, so only the model reader sets parents.
	 */
	void setParent(FlexmlBlock parent) {
		m_parent = parent;
	}

	public boolean isMatrix() {
		return m_isMatrix;
	}

	public int getRow() {
		return m_row;
	}

	public int getColumn() {
		return m_column;
	}

	@Override
	public SelectableType getObjectType() {
		return FrankSelectableType.FRANK_FLEXML_BLOCK;
	}
}
