// Stand-in for the map and navigation SDK's a1.z_2 (shrunk name): guidance info, the remaining distance and time.
package a1;

public class z_2 {
    private final int remainDistance;
    private final int remainTime;

    public z_2(int remainDistance, int remainTime) {
        this.remainDistance = remainDistance;
        this.remainTime = remainTime;
    }

    /** Remaining distance in metres. */
    public int m() {
        return remainDistance;
    }

    /** Remaining time in seconds. */
    public int n() {
        return remainTime;
    }
}
