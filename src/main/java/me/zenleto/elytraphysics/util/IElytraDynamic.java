/*
 * Declares a getter and setter pair for one float spread-distance value.
 */
package me.zenleto.elytraphysics.util;

public interface IElytraDynamic {

    float getSpreadDistance();
    void setSpreadDistance(float spreadDistance);

}
