package hec.dataexchange.services.ui;

import java.util.LinkedList;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.tree.MutableTreeNode;

/**
 * A storage lookup interface
 * Used to discover if there is special handling for a particular Storage type
 */
public interface DataExchangeNodeFactory
{
	/**
	 * This is the tree nodes that will be used to represent the root of the tree.
	 * @param contextMap contains Data exchange context
	 * @return the nodes that are to be added to the root of the tree
	 */
	public LinkedList<MutableTreeNode> getRootTreeNodes(Map<Object,Object> contextMap);
	
	
	/**
	 * This is the tree nodes that will be used to represent the root of the destination tree.
	 * @param contextMap contains Data exchange context
	 * @return the nodes that are to be added to the destination of the tree
	 */
	public LinkedList<MutableTreeNode> getDestinationTreeNodes(Map<Object,Object> contextMap);
	
	/**
	 * This is the tree nodes that will be used to represent the root of the source tree.
	 * @param contextMap contains Data exchange context
	 * @return the nodes that are to be added to the source of the tree
	 */
	public LinkedList<MutableTreeNode> getSourceTreeNodes(Map<Object,Object> contextMap);

	/**
	 * get the order of this class
	 * @param contextMap contains Data exchange context
	 * @return the position used to order the nodes of this factory
	 */
	public int getPosition(Map<Object,Object> contextMap);

	/**
	 * 
	 * @param contextMap
	 * @return true if this node and all it sub-nodes is active
	 */
	public boolean isActive(Map<Object,Object> contextMap);
	
	/**
	 * allow this class to add menu items.
	 * @param contextMap
	 * @param jpm
	 * @param linkedList
	 */
	public void buildPopupMenu(Map<Object,Object> contextMap,JPopupMenu jpm,LinkedList<Object> linkedList);

	/**
	 * Simple method:
	 * Takes in a path of tree tokens and returns the appropriate NodeEditor.
	 * @param contextMap
	 * @param linkedList
	 * @return the editor for the path, or null if this factory has none
	 */
	public NodeEditor buildNodeEditor(Map<Object,Object> contextMap, LinkedList<Object> linkedList);
	
}
