/*
 * A Greeter served by the colony that greets like a pirate.
 */
package software.dratevex.bugger.example;

import software.dratevex.bugger.annotation.Bugger;

@Bugger
public class Pirate implements Greeter {
    @Override
    public String greet(final String name) {
        return "Ahoy, " + name + "!";
    }
}
