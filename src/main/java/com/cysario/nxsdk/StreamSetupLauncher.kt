/*
 * Builds and starts the stream on the main thread. It creates an NvConnection from the address,
 * ports, id, configuration and host details, stores it on the owner, and wires a ControllerHandler
 * to it. It then sets up touch input and calls startStream.
 */
package com.cysario.nxsdk

import com.btstream.binding.PlatformBinding
import com.btstream.binding.input.ControllerHandler
import com.btstream.nvstream.NvConnection
import com.btstream.nvstream.StreamConfiguration
import com.btstream.nvstream.http.ComputerDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StreamSetupLauncher(
    private val owner: NxCysario,
    private val address: String,
    private val port: Int,
    private val tunnelPort: Int,
    private val uniqueId: String,
    private val streamConfig: StreamConfiguration,
    private val computer: ComputerDetails,
) {
    suspend operator fun invoke() = withContext(Dispatchers.Main) {
        // Initialize the connection
        owner.connection = NvConnection(owner.activity!!.applicationContext,
            ComputerDetails.AddressTuple(address, port), tunnelPort,
            uniqueId, streamConfig, PlatformBinding.getCryptoProvider(owner.activity), computer
        )

        // This must come after the connection is assigned, because the handler is given
        // owner.connection as it stands at this point.
        owner.controllerHandler = ControllerHandler(owner.activity, owner.connection, owner, owner.config)
        owner.initTouchContext()
        owner.startStream()
    }
}
