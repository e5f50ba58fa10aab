package com.app.utils.util.view;

/**
 * 手势辅助（目前只作为字段类型使用）
 */
public class GestureHelper {
}
