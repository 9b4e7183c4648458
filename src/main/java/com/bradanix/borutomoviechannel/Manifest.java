/*
 * Exposes the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package com.bradanix.borutomoviechannel;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.bradanix.borutomoviechannel.permission.C2D_MESSAGE";
    }
}
