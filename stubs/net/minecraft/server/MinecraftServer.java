// Stand-in for the game's server: its overworld and player list.
package net.minecraft.server;

import net.minecraft.class_3218;
import net.minecraft.class_3324;

public record MinecraftServer(class_3218 method_30002, class_3324 method_3760) {
    public MinecraftServer() { this(new class_3218(), new class_3324()); }
}
