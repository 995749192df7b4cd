package com.evvivio.hippo.bus;

import java.io.Serializable;

/**
 * 刷新收货地址
 */

public class RefreshAddress implements Serializable {
}
