/*
 * Reasons a reward load can end; RewardInitListener logs the constant's name as error_s.
 */
package org.galvalor.stark.reward;

public enum RewardErrorCode {
    REWARD_ADAPTER_NOT_FOUND,
    UNSPECIFIED,
    NULL_CONTEXT,
    INVALID_PARAMETER,
    ACTIVITY_ERROR,
    NETWORK_TIMEOUT,
    LOADER_CANCEL,
    RESULT_0K
}
