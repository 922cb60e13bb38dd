/**
 * Small stand-in for the maker's exceptional library: only what this project calls.
 */
module software.dratevex.exceptional {
    exports software.dratevex.exceptional;
}
