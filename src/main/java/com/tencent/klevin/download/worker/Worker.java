package com.tencent.klevin.download.worker;

import com.tencent.klevin.download.StopReason;

/** Downloads on the thread that runs it and reports to its listeners. */
public interface Worker extends Runnable {
    StringBuffer getLog();

    void setSliceProvider(SliceProvider sliceProvider);

    void setProgressListener(ProgressListener progressListener);

    void setErrorListener(ErrorListener errorListener);

    /** Ends the download with a PAUSE result that carries the reason. */
    void stop(StopReason stopReason);

    int getWorkerId();

    /** Ends the download and reports nothing more. */
    void destroy();

    WorkerStatistics getStatistics();
}
