/*
 * Security provider whose algorithm entries are registered by JsseProviderAction during
 * construction.
 */
package com.obnotix;

import java.security.AccessController;
import java.security.Provider;

public final class JsseProvider extends Provider {

    public JsseProvider() {
        super("HarmonyJSSE", 1.0, "Harmony JSSE Provider");
        AccessController.doPrivileged(new JsseProviderAction(this));
    }

}
