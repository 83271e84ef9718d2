/*
 * Callback interface that receives a pair of strings through its single onPair method.
 */
package app.common;

public interface PairCallback
{
    void onPair(String eis, String sis);
}
