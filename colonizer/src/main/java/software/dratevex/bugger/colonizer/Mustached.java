package software.dratevex.bugger.colonizer;

import software.dratevex.reflexive.Resource;

/**
 * A named source template, read from the resource of that name beside this class, whose
 * placeholders <code>{{key}}</code> are filled one key at a time.
 */
/* default */ final class Mustached {
    private String text;

    Mustached(final String template) {
        // Lines are rejoined with the platform separator.
        this.text = String.join(System.lineSeparator(), Resource.utf8(Mustached.class, template + ".mustache").read());
    }

    void substitute(final String key, final String value) {
        // Replaces every occurrence; a missing placeholder leaves the text unchanged.
        text = text.replace("{{" + key + "}}", value);
    }

    @Override
    public String toString() {
        return text;
    }
}
