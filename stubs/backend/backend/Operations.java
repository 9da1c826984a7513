// Part of the backend stand-in: one part's set of operations, registered in Registry.registerAll.
package backend;

/** Each part of the app keeps its operations in its own class implementing this. */
public interface Operations {
    void register(Registry r);
}
