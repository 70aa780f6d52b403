/*
 * Plain holder with a getter and setter per value and no checks; w and h are whole numbers while x
 * and y keep fractions.
 */
package com.evvilio.market.ad.adhelper;

/**
 * Size and position of a native ad container as the page sends them: w and h in dp, x and y in dp
 * from the page's top left.
 */
public class StyleBean {
    private int w;
    private int h;
    private double x;
    private double y;

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}
