// Stand-in for the image library's decoded-image info: the size ImageLoader reports.
package com.facebook.imagepipeline.image;

public interface ImageInfo {
    int getWidth();

    int getHeight();
}
