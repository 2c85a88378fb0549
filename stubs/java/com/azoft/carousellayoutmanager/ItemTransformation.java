package com.azoft.carousellayoutmanager;

/** Stand-in for the Azoft carousel 1.2.x ItemTransformation: scale and shift applied to one child. */
public class ItemTransformation {
    final float scaleX, scaleY, translationX, translationY;

    public ItemTransformation(float scaleX, float scaleY, float translationX, float translationY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translationX = translationX;
        this.translationY = translationY;
    }
}
