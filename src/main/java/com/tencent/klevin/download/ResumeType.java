package com.tencent.klevin.download;

/** Whether the server takes ranged requests, so that a download can go on from its saved bytes. */
public enum ResumeType {
    NON_SUPPORT_RESUME, SUPPORT_RESUME
}
