/*
 * Checks that initSdk sends an upgrade request to the platform, and that startLogin then opens the
 * quick-register dialog.
 */
package com.sdk.ganke;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cs.csgamesdk.ui.CSQuickRegister;

import org.junit.Test;

import standin.StandInServer;

public class InitTest extends SdkTestCase {

    @Test
    public void initReachesThePlatformAndLoginOpensQuickRegister() throws Exception {
        initSdk();
        assertTrue(String.valueOf(StandInServer.requests()), StandInServer.requests().stream().anyMatch(r -> r.contains("upgrade")));
        SDKGanke.getInstance().startLogin(null);
        assertTrue(until(() -> shown(CSQuickRegister.class) != null));
        assertNotNull(shown(CSQuickRegister.class));
    }
}
