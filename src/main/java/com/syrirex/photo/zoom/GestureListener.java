/*
 * Callbacks that receive drag offsets, scale factors and rotation degrees, each with coordinates.
 */
package com.syrirex.photo.zoom;

public interface GestureListener {

    public void onDrag(float dx, float dy);

    public void onScale(float scaleFactor, float fX, float fY);

    public void onRotate(float degrees, float fX, float fY, float pivotY);
}
