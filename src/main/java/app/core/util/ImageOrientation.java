/*
 * Declares two image orientation constants, LAND and PORTR.
 */
package app.core.util;

public enum ImageOrientation{
    LAND,PORTR;
}
