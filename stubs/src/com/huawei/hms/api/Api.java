/* Stand-in for Huawei's HMS client: an API that a client is built with. */
package com.huawei.hms.api;

public final class Api {
}
