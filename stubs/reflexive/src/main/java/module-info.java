/**
 * Small stand-in for the maker's reflexive library: only what this project calls.
 */
module software.dratevex.reflexive {
    exports software.dratevex.reflexive;
}
