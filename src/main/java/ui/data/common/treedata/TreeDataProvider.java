/*
 * Read-only view of a tree node that TreeData implements and its static helpers accept: type, key,
 * and properties and children found by key or index.
 */
package ui.data.common.treedata;

/**
 * The interface that TreeData structures must have.
 */
public interface TreeDataProvider {
	public String getType();
	public String getKey();
	public TreeDataProvider findSubProvider(String key);
	public String findProperty(String key);
	public int getPropertyCount();
	public String getNthPropertyKey(int n);
	public int getSubProviderCount();
	public TreeDataProvider getNthSubProvider(int n);
}
