/*
 * A callback with one method that receives a key string and a value string.
 */
package app.callback.view;

public interface StringPairCallback {
    void onStringPairReceived(String key, String value);
}
