/*
 * Single-method callback through which an IndicatorState is delivered.
 */
package unnamed;

public interface IndicatorListener {
	void onStateChanged(IndicatorState indicatorState);
}
