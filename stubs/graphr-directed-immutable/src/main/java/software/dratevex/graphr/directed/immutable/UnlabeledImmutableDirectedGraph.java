/*
 * Small stand-in for the maker's immutable directed graph library: only the members this project calls.
 */
package software.dratevex.graphr.directed.immutable;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** A directed graph without edge labels; it cannot change once built. */
public final class UnlabeledImmutableDirectedGraph {
    /** A node, carrying the object it was built from. */
    public record Node(Object data) {}

    private final Map<Node, List<Node>> successors;

    UnlabeledImmutableDirectedGraph(final Map<Node, List<Node>> successors) {
        this.successors = successors;
    }

    /** The nodes, in the order they were added. */
    public Set<Node> nodes() {
        return successors.keySet();
    }

    /** The nodes that the given node points to, in the order they were connected. */
    public List<Node> successors(final Node node) {
        return successors.get(node);
    }
}
