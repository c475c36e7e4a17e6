// Stand-in for the PreciousStones plug-in: its fields live in memory, in one ForceFieldManager.
package net.sacredlabyrinth.Phaed.PreciousStones;

public class PreciousStones {
    private static final PreciousStones INSTANCE = new PreciousStones();
    private final ForceFieldManager forceFieldManager = new ForceFieldManager();

    public static PreciousStones getInstance() {
        return INSTANCE;
    }

    public static ForceFieldManager API() {
        return INSTANCE.forceFieldManager;
    }

    public ForceFieldManager getForceFieldManager() {
        return forceFieldManager;
    }
}
