// Event: the bid grids are to reload for this product type id, with sort type 1 or 2 (-1 keeps the sort).
package com.evvivio.hippo.bus;

/**
 * Bundles a sort type and a product type id into one event object; both are set only in the
 * constructor and are read through the getters.
 */
public class BidGridBean {

    private int type;
    private int id;

    public BidGridBean(int type, int id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }
}
