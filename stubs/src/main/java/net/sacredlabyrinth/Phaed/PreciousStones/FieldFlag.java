// Stand-in for PreciousStones' field flags: only ALL, every field.
package net.sacredlabyrinth.Phaed.PreciousStones;

public enum FieldFlag {
    ALL
}
