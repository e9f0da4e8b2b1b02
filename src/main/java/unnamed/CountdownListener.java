/*
 * Receives countdown ticks with a seconds value, and the countdown's finish.
 */
package unnamed;

public interface CountdownListener {

    void onTick(long seconds);
    void onFinish();
}
