/*
 * Small stand-in for the maker's reflexive library: only the members this project calls.
 */
package software.dratevex.reflexive;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** A UTF-8 text resource, named as its anchor class names resources. */
public final class Resource {
    private final Class<?> anchor;
    private final String name;

    private Resource(final Class<?> anchor, final String name) {
        this.anchor = anchor;
        this.name = name;
    }

    public static Resource utf8(final Class<?> anchor, final String name) {
        return new Resource(anchor, name);
    }

    /** The resource's lines; a missing resource fails unchecked. */
    public List<String> read() {
        // "/" at the start names it from the root, otherwise it lies in the anchor's package.
        final String pkg = anchor.getPackageName().replace('.', '/');
        final String path = name.startsWith("/") ? name.substring(1) : pkg.isEmpty() ? name : pkg + "/" + name;
        final URL url = anchor.getClassLoader().getResource(path);
        try {
            if (url == null) {
                throw new FileNotFoundException(path);
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                return reader.lines().toList();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
