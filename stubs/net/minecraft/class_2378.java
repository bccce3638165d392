// Stand-in for the game's registry: it holds a value exactly when the value's data file is on the classpath.
package net.minecraft;

import java.util.Optional;

public record class_2378<T>(class_5321<class_2378<T>> key) {
    public Optional<class_6880.class_6883<T>> method_10223(class_2960 id) {
        String file = "data/" + id.namespace() + "/" + key.method_29177().path() + "/" + id.path() + ".json";
        return Optional.ofNullable(class_2378.class.getClassLoader().getResource(file)).map(found -> new class_6880.class_6883<>(class_5321.method_29179(key, id)));
    }
}
