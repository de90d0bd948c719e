/*
 * Carries only the int key, which stays 0 until set.
 */
package navidata;

/**
 * A traffic event on the route, identified by its key.
 */
public class TrafficEvent {
    public int key;
}
