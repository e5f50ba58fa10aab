// Stand-in for the closed ads SDK's native (feed) ad response.
package com.baidu.mobad.feeds;

public interface NativeResponse {
    String getTitle();
}
