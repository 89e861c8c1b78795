/*
 * A callback with one method that receives a submitted key and value as strings.
 */
package app.callback;

public interface PairCallback {
    void onPairSubmitted(String key, String value);
}
