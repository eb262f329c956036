/* Stand-in for Huawei's task library: only what the project calls. */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
