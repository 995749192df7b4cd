/*
 * An empty class; an instance carries meaning only through its type.
 */
package com.evvivio.hippo.bus;

public class GamingBus {
}
