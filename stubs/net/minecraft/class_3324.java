// Stand-in for the game's player list.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_3324(List<class_3222> method_14571) {
    public class_3324() { this(new ArrayList<>()); }
}
