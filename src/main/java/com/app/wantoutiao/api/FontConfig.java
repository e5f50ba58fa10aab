package com.app.wantoutiao.api;

/**
 * 文章字号档位
 */
public class FontConfig {

    // 0 小, 1 中, 2 大, 3 特大
    public static int fontSizeLevel = 1;
}
