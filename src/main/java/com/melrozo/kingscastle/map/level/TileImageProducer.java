/*
 * Holds no state or behavior; its constructor does nothing.
 */
package com.melrozo.kingscastle.map.level;

public class TileImageProducer {

    public TileImageProducer(){

    }





}
