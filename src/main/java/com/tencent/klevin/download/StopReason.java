/*
 * Why a download stopped; a user pause is the only reason defined.
 */
package com.tencent.klevin.download;

public enum StopReason {
    USER_PAUSE
}
