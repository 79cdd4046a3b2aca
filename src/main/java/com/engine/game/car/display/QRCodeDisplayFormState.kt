/*
 * Enumerates loading, error, no-network, QR code, paying and QR-error display states.
 */
package com.engine.game.car.display

enum class QRCodeDisplayFormState {
    SHOW_LOADING,
    SHOW_ERROR,
    SHOW_NO_NETWORK,
    SHOW_QRCODE,
    SHOW_PAYING,
    SHOW_QR_ERROR
}
