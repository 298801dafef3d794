package com.ur.polyscope.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.inject.Injector;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;

import java.util.List;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void aNewInstallationHoldsOnlyTheDefaultPayload() throws Exception {
        Injector injector = HostMain.start();
        PayloadSettings settings = injector.getInstance(InstallationComponentLookup.class).getComponent(PayloadSettings.class);

        List<InstallationPayloadComponent> payloads = settings.getAllPayloads();
        assertEquals(1, payloads.size());
        assertEquals("Payload", payloads.get(0).getName());
        assertSame(payloads.get(0), settings.getInstallationDefaultPayload());
    }
}
