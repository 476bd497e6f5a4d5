// A stand-in for AppMetrica's reporter extension (io.appmetrica.analytics:analytics-reporter-extension),
// which no registry here serves: the shrunk-named member the app calls. It adds no reporters.
package io.appmetrica.analytics.reporterextension.internal

import io.appmetrica.analytics.modulesapi.internal.client.ClientContext

class ReporterExtensionClientModuleEntryPoint {
    companion object {
        /** Starts the extension's reporters for [clientContext]; there are none here. */
        fun b(clientContext: ClientContext) {}
    }
}
