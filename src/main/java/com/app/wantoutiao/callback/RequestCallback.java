/*
 * Contract for reporting a request's stages (start, success, failure, view change), each receiving
 * an untyped list of parameters.
 */
package com.app.wantoutiao.callback;

import java.util.ArrayList;

public interface RequestCallback {

    void handleSuccess(ArrayList<Object> params);
    void handleFail(ArrayList<Object> params);
    void handleStart(ArrayList<Object> params);
    void changeView(ArrayList<Object> params);
}
