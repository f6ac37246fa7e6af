/*
 * Exposes one custom permission name as a string constant.
 */
package com.belveren.huawei;

public final class Manifest {

  public static final class permission {
    /**
     * As a compile-time constant, it is inlined wherever referenced.
     */
    public static final String huawei = "getui.permission.GetuiService.com.ddz.huawei";
  }
}
