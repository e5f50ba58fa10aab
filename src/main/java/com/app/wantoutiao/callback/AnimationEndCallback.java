/*
 * Single-method callback fired when an animation ends, passing an int argument.
 */
package com.app.wantoutiao.callback;

/**
 * 动画结束回调
 */
public interface AnimationEndCallback {
    void animationEnd(int i);
}
