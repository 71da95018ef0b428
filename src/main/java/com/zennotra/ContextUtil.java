package com.zennotra;

public final class ContextUtil
{

    /**
     * When no tracking holder is attached, a new one is built on every call and is not stored.
     */
    public static TrackingHolder getRequestQueue(RequestHost services)
    {
        RequestHolder holder = services.getHolder();
        if (holder != null) {
            TrackingHolder trackingHolder = holder.trackingHolder;
            if (trackingHolder != null)
                return trackingHolder;
        }

        return new TrackingHolder(new DefaultNetworkStack());
    }
}
