/**
 * Needs the compiler API plus the exceptional, annotation and reflexive modules.
 */
module software.dratevex.bugger.colonizer {
    requires
        java.compiler;
    requires
        software.dratevex.exceptional;
    requires
        software.dratevex.bugger.annotation;
    requires
        software.dratevex.reflexive;
}
