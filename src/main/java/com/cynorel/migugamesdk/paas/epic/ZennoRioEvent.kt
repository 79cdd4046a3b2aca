/*
 * Names cloud-game event codes as enum constants, each holding its integer in code. All the codes
 * are distinct, so matching a number against code finds at most one constant.
 */
package com.cynorel.migugamesdk.paas.epic

enum class ZennoRioEvent(val code: Int) {
    Queueing(10005),
    QueueEnd(10015),
    GameNoOperationTimeout(20104),
    BluetoothDeviceConnectionStatus(20023),
    ChangingResolution(10001),
    ChangeResolutionSuccess(10002),
    ChangeResolutionFailed(10003),
    NetworkError(10006),
    TenantConfigError(11001),
    InternalError(11111),
    GameEnd(22007),
    GameUpdating(22016),
    UserLoggedInElsewhere(22197),
    ServiceMaintenance(22297),
    SecretKeyEncryptionFailed(10103),
    DataParseFailed(10303),
    GetProtoDataFailed(10304),
    InternalChannelError(10307),
    StartStreaming(12100),
    StopStreaming(12102),
    PoorNetworkDuringGame(22093),
    BusinessQueryError(999999);
}
