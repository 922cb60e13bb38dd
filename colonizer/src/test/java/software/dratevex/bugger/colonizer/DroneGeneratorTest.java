/*
 * Writes small sources of package demo to a temporary directory and compiles them with the system
 * Java compiler, loading the colonizer from the processor path. The tests then read the compiler
 * output: the services file listing each generated drone and the loaded drone classes. They also
 * check the failures: a compile error on a type with two constructors, and a false result, with
 * the source still written, for a primitive parameter.
 */
package software.dratevex.bugger.colonizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileManager;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import software.dratevex.bugger.annotation.Bugger;
import software.dratevex.bugger.annotation.Drone;
import software.dratevex.bugger.annotation.EagerDrone;
import software.dratevex.bugger.annotation.LazyDrone;
import software.dratevex.exceptional.Exceptional;
import software.dratevex.reflexive.Reflexive;

class DroneGeneratorTest {
    /**
     * The ServiceLoader provider file for Drone; the first test reads each of its lines as one
     * generated drone class name.
     */
    private static final String SERVICES = "META-INF/services/software.dratevex.bugger.annotation.Drone";

    /**
     * JUnit gives each test a fresh directory; sources go under src/demo and classes and the
     * services file under out.
     */
    @TempDir
    Path dir;

    /**
     * Compiles the sources of package demo as a user's javac does, finding the colonizer on the
     * processor path.
     */
    private boolean compile(final Map<String, String> sources) throws Exception {
        final List<File> files = new ArrayList<>();
        for (final var source : sources.entrySet()) {
            final Path file = dir.resolve("src/demo/" + source.getKey() + ".java");
            Files.createDirectories(file.getParent());
            // Each map key is a simple class name; the prepended package line and wildcard import
            // let the sources use @Bugger and @Lazy bare.
            files.add(Files.writeString(file, "package demo;\nimport software.dratevex.bugger.annotation.*;\n"
                    + source.getValue()).toFile());
        }
        // The code source of each class is its jar or class directory: the processor, the
        // annotations and the two libraries they call. The same list serves as processor path and
        // class path.
        final List<URL> urls = Stream.of(DroneGenerator.class, Bugger.class, Exceptional.class, Reflexive.class)
                .map(c -> c.getProtectionDomain().getCodeSource().getLocation())
                .toList();
        final String path = urls.stream().map(u -> u.getPath()).collect(Collectors.joining(File.pathSeparator));
        final JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        final StandardJavaFileManager standard = javac.getStandardFileManager(null, null, null);
        // javac would hang its processor loader below this JVM's, which holds the processor with
        // its static TEMPLATED already used; a user's compile loads the processor afresh.
        final JavaFileManager fresh = new ForwardingJavaFileManager<>(standard) {
            @Override
            public ClassLoader getClassLoader(final Location location) {
                // The parent is the platform loader, not the test's application loader, so the
                // processor classes come only from urls.
                return new URLClassLoader(urls.toArray(URL[]::new), ClassLoader.getPlatformClassLoader());
            }
        };
        // call returns true only when compilation ends without errors; with no -s option, javac
        // writes generated sources under the -d directory too.
        return javac.getTask(null, fresh, null,
                List.of("-processorpath", path, "-cp", path, "-d", dir.resolve("out").toString()),
                null, standard.getJavaFileObjectsFromFiles(files)).call();
    }

    @Test
    void writesAndListsADroneForEachAnnotatedType() throws Exception {
        assertTrue(compile(Map.of(
                "Greeter", "public interface Greeter {}",
                "Hello", "@Bugger public class Hello implements Greeter {}",
                "Host", "@Bugger public class Host { public Host(Greeter greeter) {} }",
                "Later", "@Lazy public class Later {}",
                "Solo", "@Bugger public enum Solo { ONE }",
                "Outer", "public class Outer { @Bugger public static class Inner {} }")));

        // Set.copyOf ignores line order; a nested type's drone is named after its simple name, so
        // Outer.Inner gives demo.InnerDrone.
        assertEquals(Set.of("demo.HelloDrone", "demo.HostDrone", "demo.LaterDrone", "demo.SoloDrone", "demo.InnerDrone"),
                Set.copyOf(Files.readAllLines(dir.resolve("out").resolve(SERVICES))));
        // The parent is the test's loader, so Drone, EagerDrone and LazyDrone resolve to the same
        // classes the assertions compare against.
        try (URLClassLoader compiled = new URLClassLoader(new URL[] {dir.resolve("out").toUri().toURL()},
                getClass().getClassLoader())) {
            final Class<?> hello = compiled.loadClass("demo.HelloDrone");
            final Class<?> host = compiled.loadClass("demo.HostDrone");
            assertEquals(EagerDrone.class, hello.getSuperclass());
            assertEquals(LazyDrone.class, compiled.loadClass("demo.LaterDrone").getSuperclass());
            // Host's Greeter parameter becomes a Drone<Greeter> parameter, with its type argument
            // kept in the generic signature.
            assertEquals("software.dratevex.bugger.annotation.Drone<demo.Greeter>",
                    host.getConstructors()[0].getGenericParameterTypes()[0].getTypeName());
            // A HelloDrone is passed as the greeter drone; get on the HostDrone then yields a
            // Host.
            final Drone<?> made = (Drone<?>) host.getConstructors()[0].newInstance(hello.getConstructor().newInstance());
            assertEquals("demo.Host", made.get().getClass().getName());
            // The enum drone hands out Solo's only constant, ONE.
            assertEquals("ONE", ((Drone<?>) compiled.loadClass("demo.SoloDrone").getConstructor().newInstance())
                    .get().toString());
        }
    }

    @Test
    void typeWithTwoConstructorsFailsTheCompile() {
        // CompilationTask.call wraps an exception thrown by a processor in a RuntimeException
        // whose cause is the processor's own exception.
        final Exception failed = assertThrows(RuntimeException.class,
                () -> compile(Map.of("Twice", "@Bugger public class Twice { public Twice() {} public Twice(int i) {} }")));
        assertInstanceOf(IllegalStateException.class, failed.getCause());
    }

    @Test
    void primitiveParameterStillWritesTheDrone() throws Exception {
        // The int parameter has no drone type, so the source holds the invalid declaration
        // "Drone<> d0" and the compile returns false.
        assertFalse(compile(Map.of("Sized", "@Bugger public class Sized { public Sized(int size) {} }")));
        assertTrue(Files.readString(dir.resolve("out/demo/SizedDrone.java")).contains("Drone<> d0"));
    }

    @Test
    void compileWithNothingAnnotatedWritesNoServicesFile() throws Exception {
        // Nothing is annotated, so the compile succeeds and no services file is written.
        assertTrue(compile(Map.of("Plain", "public class Plain {}")));
        assertFalse(Files.exists(dir.resolve("out").resolve(SERVICES)));
    }
}
