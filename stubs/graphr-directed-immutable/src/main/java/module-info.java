/**
 * Small stand-in for the maker's immutable directed graph library: only what this project calls.
 */
module software.dratevex.graphr.directed.immutable {
    exports software.dratevex.graphr.directed.immutable;
}
