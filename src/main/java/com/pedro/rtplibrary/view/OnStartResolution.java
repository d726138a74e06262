/*
 * Single-method callback interface; implementers supply the no-argument, no-result
 * onStartChangeResolution handler.
 */
package com.pedro.rtplibrary.view;

public interface OnStartResolution {
    void onStartChangeResolution();
}
