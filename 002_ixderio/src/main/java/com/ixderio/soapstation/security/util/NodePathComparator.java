package com.ixderio.soapstation.security.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Orders nodes by their path from the document root: the position of each ancestor among its
 * siblings. Nodes at the same path compare equal, so a node and its copy at the same place (a
 * decrypted element, say) are the same part of a message.
 */
public class NodePathComparator implements Comparator<Node>
{
    public int compare(Node node1, Node node2)
    {
        // The same node needs no paths.
        if (node1 == node2)
            return 0;
        List<Integer> path1 = path(node1);
        List<Integer> path2 = path(node2);
        for (int i = 0; i < path1.size() && i < path2.size(); i++) {
            int difference = path1.get(i).compareTo(path2.get(i));
            if (difference != 0)
                return difference;
        }
        // A path that is a prefix of the other sorts first, so an ancestor comes before its
        // descendants.
        return path1.size() - path2.size();
    }

    private static List<Integer> path(Node node)
    {
        List<Integer> path = new ArrayList<Integer>();
        // Stops at the node without a parent, so the root's path is empty. A DOM attribute has no
        // parent node, so its path is empty too.
        for (Node current = node; current != null && current.getParentNode() != null; current = current.getParentNode()) {
            int position = 0;
            // The position is the count of previous siblings, found by walking them.
            for (Node sibling = current.getPreviousSibling(); sibling != null; sibling = sibling.getPreviousSibling())
                position++;
            path.add(0, position);
        }
        return path;
    }
}
