/*
 * Shows a split pane with a tree of data exchange nodes on the left and a card panel on the right
 * that holds the editor for the selected node. fillForm stores the context map and builds the tree
 * from nodes supplied by every active DataExchangeNodeFactory found through Lookup. Selecting a
 * node picks an editor keyed by a node class, reusing a cached one or asking the factories to
 * build it. Right clicks build a popup menu from the factories. fillForm should run first, because
 * selection, popups and card save/fill all pass the stored _contextMap, which is null until then.
 */
package hec.dataexchange.services.ui;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import rma.util.lookup.Lookup;

/**
 * User Interface for editing DataExchange Mapping Scripts
 */
public class DataExchangeMappingPanel extends javax.swing.JPanel
{

	private static final long serialVersionUID = -7261387416100757307L;
	Logger logger = Logger.getLogger(DataExchangeMappingPanel.class.getName());
	
	private JTree _extractNodeTree;
	private JPanel _extractNodePanel;

	/**
	 * Set only by fillForm; the same map is handed to every factory and editor call.
	 */
	private Map<Object, Object> _contextMap;
	/**
	 * Key is Class.toString() of the node that decides the editor (for example "class
	 * a.b.FooNode"); the same key names the editor's card in _extractNodePanel, so each node type
	 * gets one editor that is built once and then reused. Entries are never removed, even when
	 * fillForm rebuilds the tree.
	 */
	private Map<String, NodeEditor> _cardHash = new HashMap<String, NodeEditor>();

	public DataExchangeMappingPanel()
	{
		// The tree must exist before addListeners attaches to it.
		buildLayout();
		addListeners();
	}

	private void addListeners()
	{
		_extractNodeTree.addTreeSelectionListener(new TreeSelectionListener(){

			public void valueChanged(TreeSelectionEvent e)
			{
				logger.log(Level.FINE,"Node selected: "+e);
				// The path is null when the selection is cleared; changeNodePanel then shows the
				// EMPTY card.
				TreePath tp = e.getNewLeadSelectionPath();
				changeNodePanel(tp);
			}});
		
		_extractNodeTree.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (SwingUtilities.isRightMouseButton(e))
				{
					Point p = e.getPoint();
					int x = p.x;
					int y = p.y;
					// Clicks on blank space give no path and no menu; a right click does not
					// change the tree selection.
					TreePath path = _extractNodeTree.getPathForLocation(x, y);
					if (null != path)
					{
						logger.log(Level.FINE,"Right click at: "+path);
						buildNodePopupMenu(e,path);
					}

				}
			}
		});
		
		
	}

	/**
	 * Resolves the editor for the path: first the _cardHash cache, then the first active factory
	 * that builds one, and otherwise the EMPTY card. The wait cursor is reset in finally, so it is
	 * restored on each early return and on exceptions.
	 */
	protected void changeNodePanel(TreePath tp)
	{
		try
		{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			if(null==tp)
			{
				CardLayout cl = (CardLayout)(_extractNodePanel.getLayout());
				cl.show(_extractNodePanel, "EMPTY");		
				return;
			}
			LinkedList<Object> linkedList = toNodeList(tp);
			Object rootNode = linkedList.getFirst();
			// The key normally comes from the top visible node. Under a "Source" or "Destination"
			// group it comes from the second node instead, so path [Source, FooNode, child] is
			// keyed by FooNode's class. Selecting the group node itself (size 1) keys on the group
			// node's own class. The match is on toString, so any node whose text is "Source" or
			// "Destination" is treated as a group.
			String firstType = linkedList.getFirst().getClass().toString();
			if( (rootNode.toString().equals("Destination")|| rootNode.toString().equals("Source")) && (linkedList.size()>1))
				firstType = linkedList.get(1).getClass().toString();
			NodeEditor nodeEditor = _cardHash.get(firstType);
			if (null!=nodeEditor)
			{
				// A cached editor is refilled on every selection so it shows the newly selected
				// path, not the one it last displayed.
				nodeEditor.fillForm(_contextMap, linkedList);
				CardLayout cl = (CardLayout)(_extractNodePanel.getLayout());
				cl.show(_extractNodePanel, firstType);
				return;
			}
			// otherwise
			Collection<? extends DataExchangeNodeFactory> factories = Lookup.getDefault().lookupAll(
				DataExchangeNodeFactory.class);
			// Factories are tried in Lookup order, and the first active one returning a non-null
			// editor wins.
			for (DataExchangeNodeFactory dxnf : factories)
			{
				if (!dxnf.isActive(_contextMap))
				{
					continue;
				}
				nodeEditor = dxnf.buildNodeEditor(_contextMap, linkedList);
				if (null!=nodeEditor)
				{
					_extractNodePanel.add(nodeEditor.getEditorComponent(), firstType);
					// Cached under the same key as the card, so later selections of this node type
					// take the cache branch above.
					_cardHash.put(firstType, nodeEditor);
					CardLayout cl = (CardLayout)(_extractNodePanel.getLayout());
					cl.show(_extractNodePanel, firstType);
					//refresh the card panel after the new card is shown
					EventQueue.invokeLater(new Runnable(){
						@Override
						public void run(){
							_extractNodePanel.invalidate();
							_extractNodePanel.validate();
							_extractNodePanel.repaint();
						}});
					break;
				}
			}

			// Nothing is cached in this case, so the next selection of this type asks the
			// factories again.
			if (null==nodeEditor)
			{
				CardLayout cl = (CardLayout)(_extractNodePanel.getLayout());
				cl.show(_extractNodePanel, "EMPTY");
			}

			
		}
		finally
		{
			this.setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Drops path component 0, the hidden root, so list index 0 is the first visible node. A path
	 * of length 0 or 1 gives an empty list.
	 */
	private LinkedList<Object> toNodeList(TreePath tp)
	{
		LinkedList<Object> ll = new LinkedList<Object>();
		int count = tp.getPathCount();
		if (count < 2)
		{
			return ll;
		}
		for (int i = 1; i < count; i++)
		{
			ll.add(tp.getPathComponent(i));
		}
		return ll;
	}

	/**
	 * Each active factory may append items for the clicked path. A separator follows each factory
	 * that added anything, so every factory's items form their own group. The menu opens at the
	 * click point in tree coordinates.
	 */
	protected void buildNodePopupMenu(MouseEvent me, TreePath tp)	{

		LinkedList<Object> linkedList = toNodeList(tp);
		JPopupMenu jpm = new JPopupMenu();
		Collection<? extends DataExchangeNodeFactory> factories = Lookup.getDefault().lookupAll(
			DataExchangeNodeFactory.class);
		for (DataExchangeNodeFactory dxnf : factories){
			if (!dxnf.isActive(_contextMap))
			{
				continue;
			}
			// Counting before and after the call is how additions by this factory are detected.
			int componentCount = jpm.getComponentCount();
			dxnf.buildPopupMenu(_contextMap,jpm,linkedList);
			if((jpm.getComponentCount()>componentCount))
				jpm.add(new JSeparator());
				
		}
		jpm.show(_extractNodeTree, me.getX(), me.getY());
	}

	private void buildLayout()
	{

		JSplitPane splitPane = new JSplitPane();

		GroupLayout thisLayout = new GroupLayout(this);
		this.setLayout(thisLayout);
		// The split pane fills the panel, with a preferred size of 450 by 300 and no upper limit.
		thisLayout.setHorizontalGroup(thisLayout.createParallelGroup()
			.addComponent(splitPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE));
		thisLayout.setVerticalGroup(thisLayout.createParallelGroup()
			.addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE));
	
		
		JScrollPane js = new JScrollPane();
		Dimension preferredSize = js.getPreferredSize();		
		// Adds 200 pixels to the scroll pane's preferred width to give the tree more room.
		preferredSize.width =preferredSize.width+200;
		js.setPreferredSize(preferredSize);
		splitPane.setLeftComponent(js);
		this._extractNodeTree = new JTree();
		// The root is hidden but handles are drawn, so top-level nodes look like separate roots.
		this._extractNodeTree.setRootVisible(false);
		this._extractNodeTree.setShowsRootHandles(true);
		js.setViewportView(this._extractNodeTree);

		// The tree stays empty until fillForm installs a real model.
		DefaultTreeModel dtm = new DefaultTreeModel(null);
		this._extractNodeTree.setModel(dtm);
		
		this._extractNodePanel = new JPanel();
		splitPane.setRightComponent(_extractNodePanel);
		this._extractNodePanel.setLayout(new CardLayout(0, 0));
		//Put an empty panel on here.
		JPanel empty = new JPanel();
		// The "EMPTY" card is what changeNodePanel shows when no path is selected or no editor
		// applies.
		this._extractNodePanel.add(empty,"EMPTY");
	}

	/**
	 * Nodes are grouped by each factory's getPosition in TreeMaps, so lower positions come first.
	 * Factories that share a position are appended in Lookup order. For example, a factory at
	 * position 2 and one at position 1 yield the position-1 nodes first. Root nodes go straight
	 * under the hidden root, followed by a "Source" group and then a "Destination" group.
	 */
	public void fillForm(Map<Object,Object> contextMap)
	{
		_contextMap = contextMap;
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
		
		NavigableMap<Integer,LinkedList<MutableTreeNode>>collectRootNodes = new TreeMap<Integer, LinkedList<MutableTreeNode>>();
		NavigableMap<Integer,LinkedList<MutableTreeNode>>collectDestinationNodes = new TreeMap<Integer, LinkedList<MutableTreeNode>>();
		NavigableMap<Integer,LinkedList<MutableTreeNode>>collectSourceNodes = new TreeMap<Integer, LinkedList<MutableTreeNode>>();
		Collection<? extends DataExchangeNodeFactory> factories = Lookup.getDefault().lookupAll(
			DataExchangeNodeFactory.class);
		for (DataExchangeNodeFactory dxnf : factories)
		{
			if(!dxnf.isActive(contextMap))
				continue;
			LinkedList<MutableTreeNode> rootTreeNodes = dxnf.getRootTreeNodes(contextMap);
			LinkedList<MutableTreeNode> destTreeNodes= dxnf.getDestinationTreeNodes(contextMap);
			LinkedList<MutableTreeNode> sourceTreeNodes = dxnf.getSourceTreeNodes(contextMap);
			int pos = dxnf.getPosition(contextMap);
			
			LinkedList<MutableTreeNode>rootNodesAtPosition = collectRootNodes.get(pos);
			if(null!=rootNodesAtPosition){
				rootNodesAtPosition.addAll(rootTreeNodes);
			}else{
				collectRootNodes.put(pos,rootTreeNodes);
			}

			LinkedList<MutableTreeNode>destinationNodesAtPosition = collectDestinationNodes.get(pos);
			if(null!=destinationNodesAtPosition){
				destinationNodesAtPosition.addAll(destTreeNodes);
			}else{
				collectDestinationNodes.put(pos,destTreeNodes);
			}
			
			LinkedList<MutableTreeNode>sourceNodesAtPosition = collectSourceNodes.get(pos);
			if(null!=sourceNodesAtPosition){
				sourceNodesAtPosition.addAll(sourceTreeNodes);
			}else{
				collectSourceNodes.put(pos,sourceTreeNodes);
			}
		}
		
		//Do Root Nodes.
		Iterator<Entry<Integer, LinkedList<MutableTreeNode>>> iterator = collectRootNodes.entrySet().iterator();
		while(iterator.hasNext()){
			LinkedList<MutableTreeNode> list = iterator.next().getValue();
			for(MutableTreeNode node : list)
				rootNode.add(node);
		}
		
		TreePath destPath = null;
		//Do Source Nodes
		TreePath srcPath = null;
		Set<Entry<Integer, LinkedList<MutableTreeNode>>> entrySet = collectSourceNodes.entrySet();
		if(!entrySet.isEmpty())
		{
			 DefaultMutableTreeNode dxnfSourceNodes = new DefaultMutableTreeNode("Source");

			 iterator = entrySet.iterator();
			while(iterator.hasNext()){
				LinkedList<MutableTreeNode> list = iterator.next().getValue();
				for(MutableTreeNode node : list)
					dxnfSourceNodes.add(node);
			}
			int childCount = dxnfSourceNodes.getChildCount();
			// The group is attached only if it got at least one node, so with no source nodes no
			// "Source" entry appears.
			if(childCount>0) 
			{
				rootNode.add(dxnfSourceNodes);
				// The path is recorded so the group can be expanded once the new model is
				// installed.
				srcPath = new TreePath(new Object[]{rootNode,dxnfSourceNodes});
			}
		}
		
		//Do Destination Nodes
		entrySet = collectDestinationNodes.entrySet();
		if(!entrySet.isEmpty())
		{
			 DefaultMutableTreeNode dxnfDestinationNodes = new DefaultMutableTreeNode("Destination");
			 iterator = entrySet.iterator();
			while(iterator.hasNext()){
				LinkedList<MutableTreeNode> list = iterator.next().getValue();
				for(MutableTreeNode node : list)
					dxnfDestinationNodes.add(node);
			}

			int childCount = dxnfDestinationNodes.getChildCount();
			if(childCount>0){
				rootNode.add(dxnfDestinationNodes);
				destPath = new TreePath(new Object[]{rootNode,dxnfDestinationNodes});
			}
		}
		
		DefaultTreeModel dtm = new DefaultTreeModel(rootNode);
		// Replaces the whole model. Editors already cached in _cardHash stay and are reused for
		// matching node types.
		_extractNodeTree.setModel(dtm);
		// Expanding by row index covers rows that appear as earlier rows expand, because
		// getRowCount is read again on each pass.
		if(null!=srcPath)
			_extractNodeTree.expandPath(srcPath);
		if(null!=destPath)
			_extractNodeTree.expandPath(destPath);
		for(int i=0; i<_extractNodeTree.getRowCount(); i++)
		{
			_extractNodeTree.expandRow(i);
		}
		_extractNodeTree.invalidate();
		_extractNodeTree.validate();
		_extractNodeTree.repaint();
	}
	
	/**
	 * Uses the same key rule as changeNodePanel, and it must stay in step with it, because it only
	 * finds an editor cached under that key. It does nothing if nothing is selected or no editor
	 * is cached.
	 */
	public void saveCurrentCard()
	{
		TreePath tp = this._extractNodeTree.getSelectionPath();
		if(tp!=null)
		{
			LinkedList<Object> linkedList = toNodeList(tp);
			Object rootNode = linkedList.getFirst();
			String firstType = linkedList.getFirst().getClass().toString();
			if( (rootNode.toString().equals("Destination")|| rootNode.toString().equals("Source")) && (linkedList.size()>1))
				firstType = linkedList.get(1).getClass().toString();
			NodeEditor nodeEditor = _cardHash.get(firstType);
			if (null!=nodeEditor)
			{
				nodeEditor.saveForm();
			}
		}
	}
	
	/**
	 * Reloads the selected node's cached editor from the current _contextMap. The key rule matches
	 * changeNodePanel and saveCurrentCard.
	 */
	public void fillCurrentCard()
	{
		TreePath tp = this._extractNodeTree.getSelectionPath();
		if(tp!=null)
		{
			LinkedList<Object> linkedList = toNodeList(tp);
			Object rootNode = linkedList.getFirst();
			String firstType = linkedList.getFirst().getClass().toString();
			if( (rootNode.toString().equals("Destination")|| rootNode.toString().equals("Source")) && (linkedList.size()>1))
				firstType = linkedList.get(1).getClass().toString();
			NodeEditor nodeEditor = _cardHash.get(firstType);
			if (null!=nodeEditor)
			{
				nodeEditor.fillForm(_contextMap, linkedList);
			}
		}
	}
}
