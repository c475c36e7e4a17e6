// Stand-in for a PreciousStones protection field: its owner and where it stands.
package net.sacredlabyrinth.Phaed.PreciousStones.vectors;

/**
 * Keeps only owner, world and position, while real PreciousStones fields also carry a radius and
 * flags.
 */
public class Field {
    private String owner;
    private final String world;
    private final int x, y, z;

    public Field(String owner, String world, int x, int y, int z) {
        this.owner = owner;
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
