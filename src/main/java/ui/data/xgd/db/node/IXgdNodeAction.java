/*
 * Operations a node carries out against an Xgd view: drawing, finding, shape lookup and drawing,
 * macro lookup, intersection tests and tree collection. Most take an offset and limit, and the
 * searchable variants also take a sub-circuit, a searchable object and a hierarchy level.
 */
package ui.data.xgd.db.node;

import java.awt.Shape;

import ui.data.xgd.Xgd;
import ui.data.xgd.db.XgdAbstractObj;
import ui.data.xgd.db.node.macro.XgdMacro;
import ui.data.xgd.helper.XgdSearchableObj;
import ui.utils.collection.couples.Triplet;
import ui.utils.tree.HTreeNode;

/**
 * Action interface for XGD nodes.
 */
public interface IXgdNodeAction
{
    public abstract void draw(Xgd xgd, int offset, int limit);

    public abstract boolean find(Xgd xgd, XgdAbstractObj subCircuit, int offset, int limit);

    public abstract Shape getShape(Xgd xgd, XgdAbstractObj subCircuit, XgdSearchableObj searchableObj, int offset, int limit, int hierarchyLevel);

    public abstract boolean drawShape(Xgd xgd, XgdAbstractObj subCircuit, XgdSearchableObj searchableObj, int offset, int limit, int hierarchyLevel);

    public abstract XgdMacro getMacro(Xgd xgd, XgdAbstractObj subCircuit, XgdSearchableObj searchableObj, int offset, int limit, int hierarchyLevel);

    public abstract boolean intersects(Xgd xgd, XgdAbstractObj subCircuit, XgdSearchableObj searchableObj, int offset, int limit, int hierarchyLevel);

    /**
     * Results go under the given parent node, whose tree holds Triplet values of Integer, Integer
     * and Short.
     */
    public abstract void getAllObjects(Xgd xgd, XgdAbstractObj xgdAbstractObj, HTreeNode<Triplet<Integer, Integer, Short>> parent);
}
