/*
 * Receives each detected hit: the drum piece and its velocity from 0 to 1.
 */
package unnamed;

public interface AudioKit {
    void trigger(String piece, float velocity);
}
