/*
 * Callback for start and end events, each carrying totleSoFar and totle counts; the WithProgress
 * variants also pass useTime and a success flag.
 */
package unnamed;

public interface AdStatsListener {
    void onStart(int totleSoFar, int totle);
    void onStartWithProgress(int totleSoFar, int totle, float useTime, boolean success);
    void onEnd(int totleSoFar, int totle);
    void onEndWithProgress(int totleSoFar, int totle, float useTime, boolean success);
}
