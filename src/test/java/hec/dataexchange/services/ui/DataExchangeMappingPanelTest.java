/*
 * Checks DataExchangeMappingPanel's mapping tree and editor cards with three node factories
 * registered for lookup. After fillForm the tree is expected to hold the active factories' root
 * nodes ordered by getPosition, then Source and Destination groups holding their source and
 * destination nodes, with every non-leaf row expanded; Inactive adds nothing. Selecting a node is
 * expected to build one editor per node class, reuse it for later nodes of that class, show only
 * the current editor and pass it the selected path. EDITORS, filled by buildNodeEditor, is how the
 * test sees which editors were built.
 */
package hec.dataexchange.services.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

class DataExchangeMappingPanelTest
{
    /**
     * Static so each factory instance can add to it; it outlives a test, hence the clear at the
     * test's start.
     */
    static final List<Editor> EDITORS = new ArrayList<>();

    /** The editor a node factory builds; it counts its fills and saves. */
    static class Editor implements NodeEditor
    {
        final String factory;
        final JLabel component = new JLabel();
        int fills;
        int saves;
        /**
         * The options from the last fillForm call; the test expects the selected path's nodes
         * below the root.
         */
        LinkedList<Object> nodes;

        Editor(String factory)
        {
            this.factory = factory;
        }

        public JComponent getEditorComponent() { return component; }
        public void fillForm(Map<Object, Object> data, LinkedList<Object> options) { fills++; nodes = options; }
        public void clearForm() { }
        public void saveForm() { saves++; }
    }

    /** Registered first in the default lookup, at position 2; its nodes are plain tree nodes with a grandchild. */
    public static class NodesAt2 implements DataExchangeNodeFactory
    {
        /**
         * NodesAt1 overrides this so its nodes are of its own Node class; nodes() builds the same
         * shape for both.
         */
        MutableTreeNode node(String kind)
        {
            return new DefaultMutableTreeNode(getClass().getSimpleName() + " " + kind);
        }

        /**
         * Makes one node of the kind holding a "reach" child with a "gauge" grandchild, so every
         * top-level node has nested rows for the expansion check.
         */
        LinkedList<MutableTreeNode> nodes(String kind)
        {
            MutableTreeNode reach = node("reach");
            reach.insert(node("gauge"), 0);
            MutableTreeNode node = node(kind);
            node.insert(reach, 0);
            return new LinkedList<>(List.of(node));
        }

        public LinkedList<MutableTreeNode> getRootTreeNodes(Map<Object, Object> contextMap) { return nodes("root"); }
        public LinkedList<MutableTreeNode> getDestinationTreeNodes(Map<Object, Object> contextMap) { return nodes("destination"); }
        public LinkedList<MutableTreeNode> getSourceTreeNodes(Map<Object, Object> contextMap) { return nodes("source"); }
        public int getPosition(Map<Object, Object> contextMap) { return 2; }
        public boolean isActive(Map<Object, Object> contextMap) { return true; }
        public void buildPopupMenu(Map<Object, Object> contextMap, JPopupMenu jpm, LinkedList<Object> linkedList) { }

        public NodeEditor buildNodeEditor(Map<Object, Object> contextMap, LinkedList<Object> linkedList)
        {
            // Tagged with the factory's simple class name, so an editor from NodesAt1 reads
            // "NodesAt1".
            Editor editor = new Editor(getClass().getSimpleName());
            EDITORS.add(editor);
            return editor;
        }
    }

    /** Registered second, at position 1; its nodes are of their own class. */
    public static class NodesAt1 extends NodesAt2
    {
        /**
         * A node class of its own: the test expects its nodes to get an editor separate from plain
         * DefaultMutableTreeNode ones.
         */
        static class Node extends DefaultMutableTreeNode
        {
            Node(String name)
            {
                super(name);
            }
        }

        MutableTreeNode node(String kind) { return new Node(getClass().getSimpleName() + " " + kind); }
        public int getPosition(Map<Object, Object> contextMap) { return 1; }
    }

    /** Registered last and never active. */
    public static class Inactive extends NodesAt2
    {
        public boolean isActive(Map<Object, Object> contextMap) { return false; }
    }

    private static List<String> children(TreeNode node)
    {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < node.getChildCount(); i++)
        {
            names.add(node.getChildAt(i).toString());
        }
        return names;
    }

    @Test
    void treeFromActiveFactoriesAndAnEditorPerNodeClass()
    {
        EDITORS.clear();
        DataExchangeMappingPanel panel = new DataExchangeMappingPanel();
        Map<Object, Object> context = Map.of("set", "S");
        panel.fillForm(context);
        // find walks the panel's components; the panel is expected to contain one JTree.
        JTree tree = DataStoreControlsTest.find(panel, JTree.class).get(0);
        TreeNode root = (TreeNode)tree.getModel().getRoot();

        // NodesAt1 (position 1) comes before NodesAt2 (position 2) though NodesAt2 is registered
        // first; Inactive is absent.
        assertEquals(List.of("NodesAt1 root", "NodesAt2 root", "Source", "Destination"), children(root));
        assertEquals(List.of("NodesAt1 source", "NodesAt2 source"), children(root.getChildAt(2)));
        assertEquals(List.of("NodesAt1 destination", "NodesAt2 destination"), children(root.getChildAt(3)));
        for (int row = 0; row < tree.getRowCount(); row++)
        {
            // Each row must be expanded unless it is a leaf.
            assertTrue(tree.isExpanded(row) || tree.getModel().isLeaf(tree.getPathForRow(row).getLastPathComponent()), "row " + row);
        }

        // Child 1 is NodesAt2's root node, a plain DefaultMutableTreeNode, so its editor comes
        // from NodesAt2.
        tree.setSelectionPath(new TreePath(new Object[] {root, root.getChildAt(1)}));
        assertEquals(1, EDITORS.size());
        Editor plain = EDITORS.get(0);
        assertEquals("NodesAt2", plain.factory);
        assertTrue(plain.component.isVisible());

        TreeNode source = root.getChildAt(2);
        // Source's child 0 is NodesAt1's node, of class Node, so a second editor is built and the
        // plain one is hidden.
        tree.setSelectionPath(new TreePath(new Object[] {root, source, source.getChildAt(0)}));
        assertEquals(2, EDITORS.size());
        Editor ofNodeClass = EDITORS.get(1);
        assertTrue(ofNodeClass.component.isVisible());
        assertFalse(plain.component.isVisible());

        // Child 1 is NodesAt2's plain source node: the first editor is reused, so still only two
        // exist.
        tree.setSelectionPath(new TreePath(new Object[] {root, source, source.getChildAt(1)}));
        assertEquals(2, EDITORS.size());
        // One fill so far, and it carries this latest selection's path without the root.
        assertEquals(1, plain.fills);
        assertEquals(List.of(source, source.getChildAt(1)), plain.nodes);
        assertTrue(plain.component.isVisible());

        // Save and refill reach only the editor on show, the plain one; NodesAt1's editor is never
        // saved.
        panel.saveCurrentCard();
        panel.fillCurrentCard();
        assertEquals(1, plain.saves);
        assertEquals(2, plain.fills);
        assertEquals(0, ofNodeClass.saves);
    }
}
