package com.weldazo.layers;

/**
 * Base type of the layers a MapView keeps in its overlay list.
 */
public abstract class MapOverlay {
}
