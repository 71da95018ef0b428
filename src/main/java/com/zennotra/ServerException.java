/*
 * An exception type whose message goes straight to the BaseException constructor.
 */
package com.zennotra;

public class ServerException extends BaseException
{

    public ServerException(String message)
    {
        super(message);
    }
}
