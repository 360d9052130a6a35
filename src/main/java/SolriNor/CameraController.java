/*
 * Trails a target on a leash: whenever the target is more than 3 units away, it jumps to the point
 * exactly 3 units from the target on the line back toward where it was. Anything parented to it
 * therefore follows the target with slack.
 */
package SolriNor;

public class CameraController extends GameObject {

    public static final double MAX_DISTANCE_FROM_TARGET = 3;

    //the object the camera is following
    private GameObject target;

    public CameraController(GameObject parent, GameObject target) {
        super(parent);
        this.target = target;

    }

    public void update(double deltaTime) {
        double[] targetPosition = target.getGlobalPosition();
        double[] position = super.getGlobalPosition();
        double dx = (targetPosition[0] - position[0]);
        double dy = (targetPosition[1] - position[1]);
        if(dx*dx+dy*dy > MAX_DISTANCE_FROM_TARGET*MAX_DISTANCE_FROM_TARGET) {
            double angle = Math.atan2(dy,dx);
            super.setPosition(targetPosition[0] - MAX_DISTANCE_FROM_TARGET * Math.cos(angle), targetPosition[1] - MAX_DISTANCE_FROM_TARGET * Math.sin(angle));
        }
    }
}
