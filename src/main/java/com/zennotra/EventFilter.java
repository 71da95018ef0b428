/*
 * Four nullable result fields; subclasses say which filter produced them.
 */
package com.zennotra;

/**
 * One filter's result from a run; a null field is not reported. Timestamps are in ms.
 */
public abstract class EventFilter {
    public Boolean booleanFlag;
    public Boolean booleanValue;
    public Long timestamp;
    public Long listTimestamp;
}
