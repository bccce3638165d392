// Stand-in for the game's world: blocks by position (air where unset), time, client flag, and the
// particles and sounds played in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 {
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<Object> particles = new ArrayList<>(), sounds = new ArrayList<>();
    public final boolean client;
    public long time;

    public class_1937(boolean client) { this.client = client; }
    public void setBlock(int x, int y, int z, class_2248 block) { blocks.put(new class_2338(x, y, z), block.method_9564()); }
    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.field_10124.method_9564()); }
    public long method_75260() { return time; }
    public boolean method_8608() { return client; }
    public class_5455 method_30349() { return new class_5455(); }
    /**
     * These two only record what was played, whereas the game sends particles and sounds to nearby
     * players.
     */
    public void method_65096(class_2398 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { particles.add(particle); }
    public void method_8396(class_1657 source, class_2338 pos, class_3417 sound, class_3419 category, float volume, float pitch) { sounds.add(sound); }
}
