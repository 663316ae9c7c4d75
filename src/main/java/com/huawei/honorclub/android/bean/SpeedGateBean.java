package com.huawei.honorclub.android.bean;

import com.huawei.honorclub.modulebase.bean.Banner;

/**
 * A speed gate entry; shown and opened like a banner.
 */
public class SpeedGateBean extends Banner {
}
