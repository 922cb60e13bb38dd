/**
 * Exported, since the colony builds this module's drones through reflection.
 */
module software.dratevex.bugger.example {
    requires software.dratevex.bugger.colony;
    exports software.dratevex.bugger.example;
}
