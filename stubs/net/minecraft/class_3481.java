// Stand-in for the game's block tags: the values are set by the game (a test).
package net.minecraft;

import java.util.HashSet;

public final class class_3481 {
    public static final class_6862<class_2248> field_22414 = new class_6862<>(new HashSet<>());
}
