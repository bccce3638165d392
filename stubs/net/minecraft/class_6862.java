// Stand-in for the game's tag: the values it holds.
package net.minecraft;

import java.util.Set;

public record class_6862<T>(Set<T> values) {}
