// Stand-in for the game's connection: keeps the reason it was disconnected with.
package net.minecraft;

public class class_2535 {
    public String disconnectReason;

    public void method_10747(class_2561 reason) { disconnectReason = reason.text(); }
}
