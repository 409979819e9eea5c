/*
 * Checks DeviceBrandHelper.getBrandCode against brands set through Robolectric's ShadowBuild:
 * HUAWEI gives 0, samsung gives 1, and any other brand, such as honor, gives -1.
 */
package com.cmic.sso.sdk.brand;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceBrandHelperTest {

    private static int code(String brand) {
        ShadowBuild.setBrand(brand);
        return DeviceBrandHelper.getBrandCode();
    }

    @Test
    public void huaweiIsZeroSamsungIsOneOthersMinusOne() {
        assertEquals(0, code("HUAWEI"));
        assertEquals(1, code("samsung"));
        assertEquals(-1, code("honor"));
    }
}
