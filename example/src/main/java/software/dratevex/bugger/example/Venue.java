/*
 * An annotated enum, so the colony can serve its constant.
 */
package software.dratevex.bugger.example;

import software.dratevex.bugger.annotation.Bugger;

@Bugger
public enum Venue {
    HALL
}
