/*
 * Derives darker, lighter and pale variants of one base color by converting it to HSV and
 * adjusting value and saturation. Each method returns the HSV triple for the caller to convert
 * back to a color.
 */
package com.alridex.veda.helper;

import android.graphics.Color;

public class ColorGenerator {

    /**
     * Color setting will be used as reference to derive other colors
     */
    private int color;

    public ColorGenerator(int color) {
        this.color = color;
    }

    /**
     * Generate dark color for the base color
     *
     * @return darker color of base color
     */
    public float[] generateDarkColor() {
        int color = this.color;
        float[] hsv = new float[3];
        // Only the red, green and blue bytes are extracted; the alpha byte is ignored.
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = (color >> 0) & 0xFF;
        Color.RGBToHSV(red, green, blue, hsv);
        // Value lies between 0 and 1, so this darkens by a fifth of the range with a floor at 0: a
        // value of 0.15 becomes 0.
        hsv[2] -= 0.2f;
        if (hsv[2] < 0) {
            hsv[2] = 0;
        }

        return hsv;
    }

    /**
     * Generate light color for the base color
     *
     * @return lighter color of base color
     */
    public float[] generateLightColor() {
        int color = this.color;
        float[] hsv = new float[3];
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = (color >> 0) & 0xFF;
        Color.RGBToHSV(red, green, blue, hsv);
        hsv[2] += 0.2f;
        if (hsv[2] > 1) {
            hsv[2] = 1;
        }

        return hsv;
    }

    public float[] generateLightBgColor(){
        int color = this.color;
        float[] hsv = new float[3];
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = (color >> 0) & 0xFF;
        Color.RGBToHSV(red, green, blue, hsv);
        // Fixing saturation at 0.4 and raising value by 0.4, capped at 1, gives a washed-out tint:
        // a value of 0.8 becomes 1.0.
        hsv[1] = 0.4f;
        hsv[2] += 0.4f;
        if (hsv[2] > 1) {
            hsv[2] = 1;
        }
        return hsv;
    }

}
