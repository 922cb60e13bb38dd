/*
 * Contract that English and Pirate implement and Doorman needs.
 */
package software.dratevex.bugger.example;

public interface Greeter {
    String greet(String name);
}
