// Stand-in for the outside graph library: a family of label placements.
package com.yworks.yfiles.graph.labelmodels;

/** Stand-in ILabelModel. */
public interface ILabelModel {
    ILabelModelParameter createDefaultParameter();
}
