// Stand-in for the game's fluid tags: lava.
package net.minecraft;

import java.util.Set;

public final class class_3486 {
    public static final class_6862<class_3610> field_15518 = new class_6862<>(Set.of(class_3610.LAVA));
}
