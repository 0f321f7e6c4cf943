/*
 * Holds one worker's measurements as public fields, filled through a Builder whose setters chain
 * and whose build() returns a clone. Because every field is a primitive, each built object is an
 * independent snapshot: builder calls made later do not change statistics already handed out. Most
 * fields are replaced by their setter, but write time, retry count and retry sleep time accumulate
 * over calls.
 */
package com.tencent.klevin.download.worker;

/** What one worker measured; times in milliseconds, speed in bytes per millisecond. */
public class WorkerStatistics implements Cloneable {
    public int workerId;
    /**
     * Both range ends start at -1 rather than 0, so a statistics object built without
     * setRangeStart or setRangeEnd carries -1 in them.
     */
    public long rangeStart = -1;
    public long rangeEnd = -1;
    public long connectTime;
    public long readTime;
    public long writeTime;
    public long totalTime;
    public long averageSpeed;
    public int redirectCount;
    public int retryCount;
    public long retrySleepTime;

    public static class Builder {
        private final WorkerStatistics statistics = new WorkerStatistics();

        public Builder setWorkerId(int workerId) {
            statistics.workerId = workerId;
            return this;
        }

        public Builder setRangeStart(long rangeStart) {
            statistics.rangeStart = rangeStart;
            return this;
        }

        public Builder setRangeEnd(long rangeEnd) {
            statistics.rangeEnd = rangeEnd;
            return this;
        }

        public Builder setConnectTime(long connectTime) {
            statistics.connectTime = connectTime;
            return this;
        }

        public Builder setReadTime(long readTime) {
            statistics.readTime = readTime;
            return this;
        }

        /**
         * Adds rather than replaces, so separate writes sum: calls with 3 and then 5 leave
         * writeTime at 8.
         */
        public Builder addWriteTime(long writeTime) {
            statistics.writeTime += writeTime;
            return this;
        }

        public Builder setTotalTime(long totalTime) {
            statistics.totalTime = totalTime;
            return this;
        }

        public Builder setAverageSpeed(long averageSpeed) {
            statistics.averageSpeed = averageSpeed;
            return this;
        }

        public Builder setRedirectCount(int redirectCount) {
            statistics.redirectCount = redirectCount;
            return this;
        }

        /**
         * Counts calls, one retry for each; there is no setter for this field.
         */
        public Builder incrementRetryCount() {
            statistics.retryCount++;
            return this;
        }

        public Builder addRetrySleepTime(long sleepTime) {
            statistics.retrySleepTime += sleepTime;
            return this;
        }

        public WorkerStatistics build() {
            try {
                // Cloning gives the caller its own copy, so the builder can keep accumulating
                // without touching earlier results.
                return (WorkerStatistics) statistics.clone();
            } catch (CloneNotSupportedException e) {
                // The class implements Cloneable, so clone() cannot throw here; the exception is
                // only rethrown to satisfy the checked signature.
                throw new AssertionError(e);
            }
        }
    }
}
