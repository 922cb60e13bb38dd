package software.dratevex.bugger.example;

import software.dratevex.bugger.annotation.Bugger;

/** Needs a greeter, which the colony injects. */
@Bugger
public class Doorman {
    private final Greeter greeter;

    /**
     * The only constructor, as generation demands; the first registered Greeter drone fills it.
     */
    public Doorman(final Greeter greeter) {
        this.greeter = greeter;
    }

    public String welcome(final String name) {
        return greeter.greet(name);
    }
}
