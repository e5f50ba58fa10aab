// Stand-in for the closed ads SDK's video ad response.
package com.baidu.mobad.nativevideo;

public interface BaiduVideoResponse {
    String getTitle();
}
