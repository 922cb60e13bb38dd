/**
 * Small stand-in for the maker's graph searching library: only what this project calls.
 */
module software.dratevex.graphr.searching {
    requires transitive software.dratevex.graphr.directed.immutable;
    exports software.dratevex.graphr.searching;
}
