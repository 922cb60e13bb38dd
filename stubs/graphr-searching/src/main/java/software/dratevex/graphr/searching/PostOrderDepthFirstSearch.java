/*
 * Small stand-in for the maker's graph searching library: only the members this project calls.
 */
package software.dratevex.graphr.searching;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import software.dratevex.graphr.directed.immutable.UnlabeledImmutableDirectedGraph;
import software.dratevex.graphr.directed.immutable.UnlabeledImmutableDirectedGraph.Node;

/** A depth-first search that gives every node after all the nodes it points to. */
public final class PostOrderDepthFirstSearch {
    private final Set<Node> seen = new LinkedHashSet<>();
    private boolean acyclic = true;

    public void onGraph(final UnlabeledImmutableDirectedGraph graph) {
        seen.clear();
        acyclic = true;
        final Set<Node> open = new HashSet<>();
        graph.nodes().forEach(n -> visit(graph, n, open));
    }

    private void visit(final UnlabeledImmutableDirectedGraph graph, final Node node, final Set<Node> open) {
        if (seen.contains(node)) {
            return;
        }
        // A node met again while its own search is still open closes a cycle.
        if (!open.add(node)) {
            acyclic = false;
            return;
        }
        graph.successors(node).forEach(n -> visit(graph, n, open));
        open.remove(node);
        seen.add(node);
    }

    /** False once the search met a cycle. */
    public boolean wasAcyclic() {
        return acyclic;
    }

    /** Every node in post-order. */
    public Set<Node> seen() {
        return Collections.unmodifiableSet(seen);
    }
}
