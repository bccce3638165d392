// Stand-in for the game's screen.
package net.minecraft;

public interface class_437 {}
