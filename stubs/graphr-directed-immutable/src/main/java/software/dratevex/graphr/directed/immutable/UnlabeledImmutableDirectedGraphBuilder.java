/*
 * Small stand-in for the maker's immutable directed graph library: only the members this project calls.
 */
package software.dratevex.graphr.directed.immutable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import software.dratevex.graphr.directed.immutable.UnlabeledImmutableDirectedGraph.Node;

public final class UnlabeledImmutableDirectedGraphBuilder {
    private final Map<Object, List<Object>> edges = new LinkedHashMap<>();

    /** Adds a node carrying the object, unless one carries it already. */
    public UnlabeledImmutableDirectedGraphBuilder node(final Object data) {
        edges.putIfAbsent(data, new ArrayList<>());
        return this;
    }

    /** Adds an edge between the nodes carrying these objects, adding those nodes where missing. */
    public UnlabeledImmutableDirectedGraphBuilder connect(final Object from, final Object to) {
        node(from);
        node(to);
        edges.get(from).add(to);
        return this;
    }

    public UnlabeledImmutableDirectedGraph build() {
        final Map<Node, List<Node>> successors = new LinkedHashMap<>();
        edges.forEach((from, to) -> successors.put(new Node(from), to.stream().map(Node::new).toList()));
        return new UnlabeledImmutableDirectedGraph(Collections.unmodifiableMap(successors));
    }
}
