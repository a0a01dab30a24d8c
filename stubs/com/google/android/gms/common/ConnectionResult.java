// Stand-in for Play services' connection result, handed to a client's connection-failed listener.
package com.google.android.gms.common;

/**
 * This stub carries no error code.
 */
public class ConnectionResult {
}
