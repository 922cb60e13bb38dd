/**
 * Exports the annotation package and passes reflexive's readability on to dependent modules.
 */
module software.dratevex.bugger.annotation {
    requires transitive software.dratevex.reflexive;
    exports software.dratevex.bugger.annotation;
}
