// Stand-in for the game's status effects: slow falling, fire resistance.
package net.minecraft;

public enum class_1294 { field_5906, field_5918 }
