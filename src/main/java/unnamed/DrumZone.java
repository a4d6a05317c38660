/*
 * One drum piece's zone: its name, centre, normal and radius.
 */
package unnamed;

public final class DrumZone {
    public final String name;
    public final float[] center;
    public final float[] normal;
    public final float radius;

    public DrumZone(String name, float[] center, float[] normal, float radius) {
        this.name = name;
        this.center = center;
        this.normal = normal;
        this.radius = radius;
    }
}
