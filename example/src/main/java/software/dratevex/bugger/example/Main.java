/*
 * Runs the colony's calls on the example services and prints each result. It prints a Doorman with
 * an injected Greeter, the lazy Guestbook signed on two separate conscripts, and summon on a
 * served enum and on an unserved type, then greets with every Greeter.
 */
package software.dratevex.bugger.example;

import software.dratevex.bugger.colony.Queen;

public class Main {
    public static void main(final String[] args) {
        final Queen queen = Queen.INSTANCE;
        System.out.println("conscript(Doorman): " + queen.conscript(Doorman.class).welcome("Ada"));
        queen.conscript(Guestbook.class).sign("Ada");
        // Both names show, since each conscript hands out the same lazy Guestbook.
        System.out.println("conscript(Guestbook): " + queen.conscript(Guestbook.class).sign("Grace"));
        System.out.println("summon(Venue): " + queen.summon(Venue.class));
        System.out.println("summon(Runnable): " + queen.summon(Runnable.class));
        for (final Greeter greeter : queen.allImplementations(Greeter.class)) {
            System.out.println("allImplementations(Greeter): " + greeter.greet("Ada"));
        }
    }
}
