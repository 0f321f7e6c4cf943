package com.tencent.klevin.download.writer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Hands each worker its own WriteSession for the time it writes a response. */
public class ResponseWriter {
    private final Map<Integer, WriteSession> sessions = new ConcurrentHashMap<>();

    public WriteSession openSession(int workerId) {
        WriteSession session = new WriteSession();
        sessions.put(workerId, session);
        return session;
    }

    public void closeSession(int workerId) {
        sessions.remove(workerId);
    }
}
