package software.dratevex.bugger.example;

import java.util.ArrayList;
import java.util.List;

import software.dratevex.bugger.annotation.Lazy;

/** Made on first use; the colony hands out the same book each time. */
@Lazy
public class Guestbook {
    private final List<String> names = new ArrayList<>();

    public Guestbook sign(final String name) {
        names.add(name);
        return this;
    }

    @Override
    public String toString() {
        // After Main's two signs this prints "Guestbook[Ada, Grace]", names in signing order.
        return "Guestbook" + names;
    }
}
