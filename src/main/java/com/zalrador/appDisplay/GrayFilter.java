/*
 * Turns each pixel into opaque gray, its level the integer mean of red, green and blue, dropping
 * the source alpha.
 */
package com.zalrador.appDisplay;

import java.awt.image.RGBImageFilter;

class GrayFilter extends RGBImageFilter {
  public GrayFilter(){
  }
  public int filterRGB(int x, int y, int rgb) {
    int r = (rgb >> 16) & 0xFF;
    int g = (rgb >> 8)  & 0xFF;
    int b =  rgb        & 0xFF;
    // average of the three channels, fully opaque
    int value = (r + g + b) / 3;
    return (0xFF << 24) | (value << 16) | (value << 8) | value;
  }
}
