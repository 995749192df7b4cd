/*
 * Holds an icon string and a money amount, set together or left default.
 */
package com.evvivio.hippo.bus;

public class InfoBus {

    public String icon;
    public float money;

    public InfoBus() {

    }
    public InfoBus(String icon, float money) {
        this.icon = icon;
        this.money = money;
    }
}
