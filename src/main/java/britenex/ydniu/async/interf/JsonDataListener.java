/*
 * Callback interface that passes one JSON string to its implementer.
 */
package britenex.ydniu.async.interf;

public interface JsonDataListener {
    void getJsonData(String json);
}
