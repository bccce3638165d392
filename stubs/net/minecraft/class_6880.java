// Stand-in for the game's registry entry; class_6883 is an entry that a registry holds under a key.
package net.minecraft;

public interface class_6880<T> {
    record class_6883<T>(class_5321<T> key) implements class_6880<T> {}
}
