package com.zennotra;

public final class ContextUtil
{

    /**
     * When no request queue is attached, a new one is built on every call and is not stored.
     */
    public static RequestQueue getRequestQueue(RequestHost services)
    {
        RequestHolder holder = services.getHolder();
        if (holder != null) {
            RequestQueue requestQueue = holder.requestQueue;
            if (requestQueue != null)
                return requestQueue;
        }

        return new RequestQueue(new DefaultNetworkStack());
    }
}
