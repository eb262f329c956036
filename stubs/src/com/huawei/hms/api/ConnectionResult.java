/* Stand-in for Huawei's HMS client: why a connection failed. */
package com.huawei.hms.api;

public class ConnectionResult {
}
